package com.zalderix.jzcx.Moudle.jznr.nr;

import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;

import androidx.annotation.RequiresApi;

import com.zalderix.jzcx.Utils.Utils;

/**
 * NR identity. An unknown NCI (CellInfo.UNAVAILABLE_LONG) reads 2147483647, the "unknown" value
 * the callers filter on. getYys is the operator name of the given MNC, "-" when it is unknown.
 */
@RequiresApi(Build.VERSION_CODES.Q)
public class CellIdentityNrs {
    private final int mfcn;
    private final String mMcc;
    private final String mMnc;
    private final long mNci;
    private final int mPci;
    private final String mTac;
    private final String yys;

    public CellIdentityNrs(CellIdentityNr identity, String mnc) {
        mfcn = identity.getNrarfcn();
        mMcc = identity.getMccString();
        mMnc = mnc;
        mNci = identity.getNci() == CellInfo.UNAVAILABLE_LONG ? Integer.MAX_VALUE : identity.getNci();
        mPci = identity.getPci();
        mTac = String.valueOf(identity.getTac());
        yys = Utils.getmMnc(mnc);
    }

    public int getMfcn() {
        return mfcn;
    }

    public String getmMcc() {
        return mMcc;
    }

    public String getmMnc() {
        return mMnc;
    }

    public long getmNci() {
        return mNci;
    }

    public int getmPci() {
        return mPci;
    }

    public String getmTac() {
        return mTac;
    }

    public String getYys() {
        return yys;
    }
}
