/*
 * Static wrappers that show XToast messages in normal, error, success, info and warning styles.
 * Each style takes either text or a string resource id, with an optional duration. Every call uses
 * the application instance as context, so no Activity reference is needed. The shared XToast
 * config is set once when the class first loads, before any of these toasts is shown.
 */
package com.zalderix.jzcx.Utils;

import com.zalderix.jzcx.JzApplication;
import com.xuexiang.xui.widget.toast.XToast;

public final class Xtoastutils {

    static {
        // Runs once when the class loads and sets alpha 200 with queueing turned off on the config
        // returned by Config.get().
        XToast.Config.get().setAlpha(200).allowQueue(false);
    }

    /**
     * Throws, so the class cannot be instantiated, even through reflection.
     */
    private Xtoastutils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void toast(CharSequence message) {
        XToast.normal(JzApplication.getInstance(), message).show();
    }

    public static void toast(int idStr) {
        XToast.normal(JzApplication.getInstance(), idStr).show();
    }

    /**
     * The duration is passed to XToast unchanged; the overloads without it use XToast's own
     * default.
     */
    public static void toast(CharSequence message, int duration) {
        XToast.normal(JzApplication.getInstance(), message, duration).show();
    }

    public static void toast(int idStr, int duration) {
        XToast.normal(JzApplication.getInstance(), idStr, duration).show();
    }

    public static void error(CharSequence message) {
        XToast.error(JzApplication.getInstance(), message).show();
    }

    public static void error(Exception message) {
        // Shows the exception's getMessage(), which is null for exceptions created without a
        // message.
        XToast.error(JzApplication.getInstance(), message.getMessage()).show();
    }

    public static void error(int idStr) {
        XToast.error(JzApplication.getInstance(), idStr).show();
    }

    public static void error(CharSequence message, int duration) {
        XToast.error(JzApplication.getInstance(), message, duration).show();
    }

    public static void error(int idStr, int duration) {
        XToast.error(JzApplication.getInstance(), idStr, duration).show();
    }

    public static void success(CharSequence message) {
        XToast.success(JzApplication.getInstance(), message).show();
    }

    public static void success(int idStr) {
        XToast.success(JzApplication.getInstance(), idStr).show();
    }

    public static void success(CharSequence message, int duration) {
        XToast.success(JzApplication.getInstance(), message, duration).show();
    }

    public static void success(int idStr, int duration) {
        XToast.success(JzApplication.getInstance(), idStr, duration).show();
    }

    public static void info(CharSequence message) {
        XToast.info(JzApplication.getInstance(), message).show();
    }

    public static void info(int idStr) {
        XToast.info(JzApplication.getInstance(), idStr).show();
    }

    public static void info(CharSequence message, int duration) {
        XToast.info(JzApplication.getInstance(), message, duration).show();
    }

    public static void info(int idStr, int duration) {
        XToast.info(JzApplication.getInstance(), idStr, duration).show();
    }

    public static void warning(CharSequence message) {
        XToast.warning(JzApplication.getInstance(), message).show();
    }

    public static void warning(int idStr) {
        XToast.warning(JzApplication.getInstance(), idStr).show();
    }

    public static void warning(CharSequence message, int duration) {
        XToast.warning(JzApplication.getInstance(), message, duration).show();
    }

    public static void warning(int idStr, int duration) {
        XToast.warning(JzApplication.getInstance(), idStr, duration).show();
    }
}
