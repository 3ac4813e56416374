package com.zalderix.jzcx.Utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's preferences. The type of the default value picks the stored type; the store is the
 * one Utils.getIMEIDeviceId uses.
 */
public final class Sputils {

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SPUtils sp = SPUtils.getInstance();
        Object value;
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        SPUtils sp = SPUtils.getInstance();
        if (value instanceof Boolean) {
            sp.put(key, (Boolean) value);
        } else if (value instanceof Integer) {
            sp.put(key, (Integer) value);
        } else if (value instanceof Long) {
            sp.put(key, (Long) value);
        } else if (value instanceof Float) {
            sp.put(key, (Float) value);
        } else {
            sp.put(key, value == null ? null : value.toString());
        }
    }
}
