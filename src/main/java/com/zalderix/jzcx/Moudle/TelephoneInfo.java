/*
 * Turns TelephonyManager's integer codes into short uppercase labels. Each of the four static
 * methods is a single switch on one kind of code and holds no state. A value a method does not
 * list falls to its default label rather than failing.
 */
package com.zalderix.jzcx.Moudle;

import android.telephony.TelephonyManager;

/**
 * Names of TelephonyManager codes, for the phone-state lines of the collection screen.
 */
public class TelephoneInfo {

    /**
     * PHONE_TYPE_NONE has no case of its own: it and any unlisted value both come out as "NONE",
     * unlike the other methods, whose fallback is "UNKNOWN".
     */
    public static String getPhoneTypeName(int phoneType) {
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return "NONE";
        }
    }

    /**
     * For example, DATA_CONNECTED gives "CONNECTED", while DATA_UNKNOWN and any other unlisted
     * code give "UNKNOWN".
     */
    public static String getDataStateName(int state) {
        switch (state) {
            case TelephonyManager.DATA_DISCONNECTED:
                return "DISCONNECTED";
            case TelephonyManager.DATA_CONNECTING:
                return "CONNECTING";
            case TelephonyManager.DATA_CONNECTED:
                return "CONNECTED";
            case TelephonyManager.DATA_SUSPENDED:
                return "SUSPENDED";
            case TelephonyManager.DATA_DISCONNECTING:
                return "DISCONNECTING";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * The case labels are compile-time constants copied into this class, so the switch also runs
     * on devices older than some constants; there such a type is simply never reported.
     * NETWORK_TYPE_UNKNOWN and any type without a case here return "UNKNOWN".
     */
    public static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO_A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO_B";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "IDEN";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "EHRPD";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPAP";
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "GSM";
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "TD_SCDMA";
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "IWLAN";
            // Each label is the constant's name without its NETWORK_TYPE_ prefix, so the shown
            // text matches the platform name.
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * DATA_ACTIVITY_INOUT gives "INOUT" and DATA_ACTIVITY_DORMANT gives "DORMANT"; any other code
     * gives "UNKNOWN".
     */
    public static String getDataActivityName(int direction) {
        switch (direction) {
            case TelephonyManager.DATA_ACTIVITY_NONE:
                return "NONE";
            case TelephonyManager.DATA_ACTIVITY_IN:
                return "IN";
            case TelephonyManager.DATA_ACTIVITY_OUT:
                return "OUT";
            case TelephonyManager.DATA_ACTIVITY_INOUT:
                return "INOUT";
            case TelephonyManager.DATA_ACTIVITY_DORMANT:
                return "DORMANT";
            default:
                return "UNKNOWN";
        }
    }
}
