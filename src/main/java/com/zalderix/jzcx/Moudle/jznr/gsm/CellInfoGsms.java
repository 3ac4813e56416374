package com.zalderix.jzcx.Moudle.jznr.gsm;

import android.telephony.CellIdentityGsm;
import android.telephony.CellSignalStrengthGsm;

/**
 * One GSM cell of a scan, read from the platform objects when it is built. Registration, time
 * stamp and connection status decide only which list the caller puts it in.
 */
public class CellInfoGsms {
    private final CellIdentityGsms cellIdentityGsms;
    private final CellSignalStrengthGsms strength;

    public CellInfoGsms(boolean registered, long timeStamp, int cellConnectionStatus, CellIdentityGsm cellIdentityGsm, CellSignalStrengthGsm cellSignalStrengthGsm) {
        this.cellIdentityGsms = new CellIdentityGsms(cellIdentityGsm);
        this.strength = new CellSignalStrengthGsms(cellSignalStrengthGsm);
    }

    public CellIdentityGsms getCellIdentityGsms() {
        return cellIdentityGsms;
    }

    public CellSignalStrengthGsms getStrengthGsms() {
        return strength;
    }
}
