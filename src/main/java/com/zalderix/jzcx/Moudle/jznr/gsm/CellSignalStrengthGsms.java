/*
 * Reads a GSM signal's dBm once, when the object is built, and keeps it.
 */
package com.zalderix.jzcx.Moudle.jznr.gsm;

import android.telephony.CellSignalStrengthGsm;

/**
 * GSM signal strength in dBm.
 */
public class CellSignalStrengthGsms {
    private final int dbm;

    public CellSignalStrengthGsms(CellSignalStrengthGsm strength) {
        dbm = strength.getDbm();
    }

    public int getDbm() {
        return dbm;
    }
}
