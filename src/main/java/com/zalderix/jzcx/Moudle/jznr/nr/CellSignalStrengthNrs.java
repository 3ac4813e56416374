/*
 * Reads an NR signal once, when the object is built, and keeps the raw ints, so callers must check
 * each value before they show it.
 */
package com.zalderix.jzcx.Moudle.jznr.nr;

import android.os.Build;
import android.telephony.CellSignalStrengthNr;

import androidx.annotation.RequiresApi;

/**
 * NR signal: dBm and the SS RSRP, RSRQ and SINR, Integer.MAX_VALUE when unavailable.
 */
@RequiresApi(Build.VERSION_CODES.Q)
public class CellSignalStrengthNrs {
    private final int dbm;
    private final int rsrp;
    private final int rsrq;
    private final int sinr;

    public CellSignalStrengthNrs(CellSignalStrengthNr strength) {
        // Unlike the LTE class, nothing is turned into text here.
        dbm = strength.getDbm();
        rsrp = strength.getSsRsrp();
        rsrq = strength.getSsRsrq();
        sinr = strength.getSsSinr();
    }

    public int getDbm() {
        return dbm;
    }

    public int getRsrp() {
        return rsrp;
    }

    public int getRsrq() {
        return rsrq;
    }

    public int getSinr() {
        return sinr;
    }
}
