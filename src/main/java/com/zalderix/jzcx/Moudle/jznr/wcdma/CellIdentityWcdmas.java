/*
 * Reads a WCDMA identity once, when the object is built. Numeric fields keep the platform's raw
 * ints. The MCC and MNC become text, and the combined operator code comes from the platform or is
 * pieced together from that text.
 */
package com.zalderix.jzcx.Moudle.jznr.wcdma;

import android.os.Build;
import android.telephony.CellIdentityWcdma;

import com.zalderix.jzcx.Utils.Utils;

/**
 * WCDMA identity. Numbers keep Integer.MAX_VALUE for "unknown"; MCC and MNC are text, "-" when
 * unknown; getYys is the operator name of the MNC, never null.
 */
public class CellIdentityWcdmas {
    private final int cid;
    private final int fcn;
    private final int lac;
    private final int psc;
    private final String mcc;
    private final String mnc;
    private final String mobileNetworkOperator;
    private final String yys;

    public CellIdentityWcdmas(CellIdentityWcdma identity) {
        cid = identity.getCid();
        fcn = identity.getUarfcn();
        lac = identity.getLac();
        psc = identity.getPsc();
        mcc = identity.getMcc() == Integer.MAX_VALUE ? "-" : String.valueOf(identity.getMcc());
        // Pads the MNC to two digits: 1 becomes "01", and 11 stays "11".
        mnc = identity.getMnc() == Integer.MAX_VALUE ? "-" : String.format("%02d", identity.getMnc());
        // Before Android 9 (API 28), the code is the MCC text joined to the MNC text. For example,
        // MCC 460 with MNC 1 gives "46001", and an unknown MNC gives "460-".
        mobileNetworkOperator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? identity.getMobileNetworkOperator() : mcc + mnc;
        yys = Utils.getmMnc(mnc);
    }

    public int getCid() {
        return cid;
    }

    public int getFcn() {
        return fcn;
    }

    public int getLac() {
        return lac;
    }

    public int getPsc() {
        return psc;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getMobileNetworkOperator() {
        return mobileNetworkOperator;
    }

    public String getYys() {
        return yys;
    }
}
