package com.zalderix.jzcx.Moudle.jznr.lte;

import android.telephony.CellIdentityLte;

import com.zalderix.jzcx.Utils.Utils;

/**
 * LTE identity. Numbers keep the platform's Integer.MAX_VALUE for "unknown"; MCC and MNC are text,
 * "-" when unknown, the MNC with two digits at least. getYys is the operator name of the MNC, "-"
 * when it is unknown, never null.
 */
public class CellIdentityLtes {
    private final int mEarfcn;
    private final int mPci;
    private final int mCi;
    private final int mTac;
    private final String mMcc;
    private final String mMnc;
    private final String yys;

    public CellIdentityLtes(CellIdentityLte identity) {
        mEarfcn = identity.getEarfcn();
        mPci = identity.getPci();
        mCi = identity.getCi();
        mTac = identity.getTac();
        mMcc = identity.getMcc() == Integer.MAX_VALUE ? "-" : String.valueOf(identity.getMcc());
        mMnc = identity.getMnc() == Integer.MAX_VALUE ? "-" : String.format("%02d", identity.getMnc());
        yys = Utils.getmMnc(mMnc);
    }

    public int getmEarfcn() {
        return mEarfcn;
    }

    public int getmPci() {
        return mPci;
    }

    public int getmCi() {
        return mCi;
    }

    public int getmTac() {
        return mTac;
    }

    public String getmMcc() {
        return mMcc;
    }

    public String getmMnc() {
        return mMnc;
    }

    public String getYys() {
        return yys;
    }
}
