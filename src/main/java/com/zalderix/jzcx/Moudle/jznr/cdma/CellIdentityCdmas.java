package com.zalderix.jzcx.Moudle.jznr.cdma;

import android.telephony.CellIdentityCdma;

/**
 * CDMA identity: base station, network and system id. The system id is text ("2147483647" when
 * unknown).
 */
public class CellIdentityCdmas {
    private final int bid;
    private final int nid;
    private final String sysid;

    public CellIdentityCdmas(CellIdentityCdma identity) {
        bid = identity.getBasestationId();
        nid = identity.getNetworkId();
        sysid = String.valueOf(identity.getSystemId());
    }

    public int getBid() {
        return bid;
    }

    public int getNid() {
        return nid;
    }

    public String getSysid() {
        return sysid;
    }
}
