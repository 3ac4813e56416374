package com.zalderix.jzcx.Moudle.jznr.wcdma;

import android.telephony.CellSignalStrengthWcdma;

/**
 * WCDMA signal strength in dBm.
 */
public class CellSignalStrengthWcdmas {
    private final int dbm;

    public CellSignalStrengthWcdmas(CellSignalStrengthWcdma strength) {
        dbm = strength.getDbm();
    }

    public int getDbm() {
        return dbm;
    }
}
