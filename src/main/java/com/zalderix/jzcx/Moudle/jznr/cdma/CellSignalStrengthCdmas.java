/*
 * Reads a CDMA signal's dBm and Ec/Io once, when the object is built, and keeps them as ints.
 */
package com.zalderix.jzcx.Moudle.jznr.cdma;

import android.telephony.CellSignalStrengthCdma;

/**
 * CDMA signal: dBm and Ec/Io.
 */
public class CellSignalStrengthCdmas {
    private final int dbm;
    private final int cdmaEcio;

    public CellSignalStrengthCdmas(CellSignalStrengthCdma strength) {
        dbm = strength.getCdmaDbm();
        cdmaEcio = strength.getCdmaEcio();
    }

    public int getDbm() {
        return dbm;
    }

    public int getCdmaEcio() {
        return cdmaEcio;
    }
}
