package com.zalderix.jzcx.Moudle.jznr.lte;

import android.telephony.CellIdentityLte;
import android.telephony.CellSignalStrengthLte;

/**
 * One LTE cell of a scan, read from the platform objects when it is built. Registration, time
 * stamp and connection status decide only which list the caller puts it in.
 */
public class CellInfoLtes {
    private final CellIdentityLtes cellIdentityLtes;
    private final CellSignalStrengthLtes cellSignalStrengthLtes;

    public CellInfoLtes(boolean registered, long timeStamp, int cellConnectionStatus, CellIdentityLte cellIdentityLte, CellSignalStrengthLte cellSignalStrengthLte) {
        this.cellIdentityLtes = new CellIdentityLtes(cellIdentityLte);
        this.cellSignalStrengthLtes = new CellSignalStrengthLtes(cellSignalStrengthLte);
    }

    public CellIdentityLtes getCellIdentityLtes() {
        return cellIdentityLtes;
    }

    public CellSignalStrengthLtes getCellSignalStrengthLtes() {
        return cellSignalStrengthLtes;
    }
}
