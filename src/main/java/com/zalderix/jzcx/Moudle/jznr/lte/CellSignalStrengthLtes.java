/*
 * Turns an LTE signal into display text once, when the object is built, so callers never have to
 * test for Integer.MAX_VALUE themselves.
 */
package com.zalderix.jzcx.Moudle.jznr.lte;

import android.os.Build;
import android.telephony.CellSignalStrengthLte;

/**
 * LTE signal values as text; an unavailable value (Integer.MAX_VALUE) reads "-". RSSI is
 * reported from Android 10 on and reads "-" before.
 */
public class CellSignalStrengthLtes {
    private final String rsrp;
    private final String rsrq;
    private final String rssi;
    private final String rssnr;

    public CellSignalStrengthLtes(CellSignalStrengthLte strength) {
        rsrp = text(strength.getRsrp());
        rsrq = text(strength.getRsrq());
        // getRssi is not called below Android 10 (API 29).
        rssi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? text(strength.getRssi()) : "-";
        rssnr = text(strength.getRssnr());
    }

    /**
     * For example, -95 gives "-95" and Integer.MAX_VALUE gives "-".
     */
    private static String text(int value) {
        return value == Integer.MAX_VALUE ? "-" : String.valueOf(value);
    }

    public String getRsrp() {
        return rsrp;
    }

    public String getRsrq() {
        return rsrq;
    }

    public String getRssi() {
        return rssi;
    }

    public String getRssnr() {
        return rssnr;
    }
}
