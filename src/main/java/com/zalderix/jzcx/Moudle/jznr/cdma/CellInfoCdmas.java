package com.zalderix.jzcx.Moudle.jznr.cdma;

import android.telephony.CellIdentityCdma;
import android.telephony.CellSignalStrengthCdma;

/**
 * One CDMA cell of a scan, read from the platform objects when it is built. Registration, time
 * stamp and connection status decide only which list the caller puts it in.
 */
public class CellInfoCdmas {
    private final CellIdentityCdmas cellIdentityCdmas;
    private final CellSignalStrengthCdmas strength;

    public CellInfoCdmas(boolean registered, long timeStamp, int cellConnectionStatus, CellIdentityCdma cellIdentityCdma, CellSignalStrengthCdma cellSignalStrengthCdma) {
        this.cellIdentityCdmas = new CellIdentityCdmas(cellIdentityCdma);
        this.strength = new CellSignalStrengthCdmas(cellSignalStrengthCdma);
    }

    public CellIdentityCdmas getCellIdentityCdmas() {
        return cellIdentityCdmas;
    }

    public CellSignalStrengthCdmas getStrengthCdmas() {
        return strength;
    }
}
