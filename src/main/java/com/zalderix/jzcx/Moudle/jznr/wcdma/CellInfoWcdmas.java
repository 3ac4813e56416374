package com.zalderix.jzcx.Moudle.jznr.wcdma;

import android.telephony.CellIdentityWcdma;
import android.telephony.CellSignalStrengthWcdma;

/**
 * One WCDMA cell of a scan, read from the platform objects when it is built. Registration, time
 * stamp and connection status decide only which list the caller puts it in.
 */
public class CellInfoWcdmas {
    private final CellIdentityWcdmas cellIdentityWcdmas;
    private final CellSignalStrengthWcdmas strength;

    public CellInfoWcdmas(boolean registered, long timeStamp, int cellConnectionStatus, CellIdentityWcdma cellIdentityWcdma, CellSignalStrengthWcdma cellSignalStrengthWcdma) {
        this.cellIdentityWcdmas = new CellIdentityWcdmas(cellIdentityWcdma);
        this.strength = new CellSignalStrengthWcdmas(cellSignalStrengthWcdma);
    }

    public CellIdentityWcdmas getCellIdentityWcdmas() {
        return cellIdentityWcdmas;
    }

    public CellSignalStrengthWcdmas getStrengthWcdmas() {
        return strength;
    }
}
