package com.zalderix.jzcx.Moudle.jznr.nr;

import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellSignalStrengthNr;

import androidx.annotation.RequiresApi;

/**
 * One NR cell of a scan, read from the platform objects when it is built. The MNC comes from the
 * caller, who reads it from the SIM or the identity.
 */
@RequiresApi(Build.VERSION_CODES.Q)
public class CellInfoNrs {
    private final CellIdentityNrs cellIdentityNrs;
    private final CellSignalStrengthNrs cellSignalStrengthNrs;

    public CellInfoNrs(boolean registered, long timeStamp, int cellConnectionStatus, CellIdentityNr cellIdentityNr, CellSignalStrengthNr cellSignalStrengthNr, String mnc) {
        this.cellIdentityNrs = new CellIdentityNrs(cellIdentityNr, mnc);
        this.cellSignalStrengthNrs = new CellSignalStrengthNrs(cellSignalStrengthNr);
    }

    public CellIdentityNrs getCellIdentityNrs() {
        return cellIdentityNrs;
    }

    public CellSignalStrengthNrs getCellSignalStrengthNrs() {
        return cellSignalStrengthNrs;
    }
}
