package com.zalderix.jzcx.Moudle.jznr.gsm;

import android.telephony.CellIdentityGsm;

import com.zalderix.jzcx.Utils.Utils;

/**
 * GSM identity. Cell id and ARFCN are text ("2147483647" when unknown), the BSIC stays a number.
 * MCC and MNC are text, "-" when unknown; getYys is the operator name of the MNC, never null.
 */
public class CellIdentityGsms {
    private final String cid;
    private final String fcn;
    private final int bsic;
    private final int lac;
    private final String mcc;
    private final String mnc;
    private final String yys;

    public CellIdentityGsms(CellIdentityGsm identity) {
        cid = String.valueOf(identity.getCid());
        fcn = String.valueOf(identity.getArfcn());
        bsic = identity.getBsic();
        lac = identity.getLac();
        mcc = identity.getMcc() == Integer.MAX_VALUE ? "-" : String.valueOf(identity.getMcc());
        mnc = identity.getMnc() == Integer.MAX_VALUE ? "-" : String.format("%02d", identity.getMnc());
        yys = Utils.getmMnc(mnc);
    }

    public String getCid() {
        return cid;
    }

    public String getFcn() {
        return fcn;
    }

    public int getBsic() {
        return bsic;
    }

    public int getLac() {
        return lac;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getYys() {
        return yys;
    }
}
