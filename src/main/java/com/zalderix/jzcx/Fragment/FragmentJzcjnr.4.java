package com.zalderix.jzcx.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.Unbinder;
import com.blankj.utilcode.util.LogUtils;
import com.zalderix.jzcx.JzApplication;
import com.zalderix.jzcx.Moudle.jznr.cdma.CellInfoCdmas;
import com.zalderix.jzcx.Moudle.jznr.gsm.CellInfoGsms;
import com.zalderix.jzcx.Moudle.jznr.lte.CellInfoLtes;
import com.zalderix.jzcx.Moudle.jznr.nr.CellIdentityNrs;
import com.zalderix.jzcx.Moudle.jznr.nr.CellInfoNrs;
import com.zalderix.jzcx.Moudle.jznr.nr.CellSignalStrengthNrs;
import com.zalderix.jzcx.Moudle.jznr.wcdma.CellIdentityWcdmas;
import com.zalderix.jzcx.Moudle.jznr.wcdma.CellInfoWcdmas;
import com.zalderix.jzcx.Moudle.jznr.wcdma.CellSignalStrengthWcdmas;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Utils;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the serving and neighbouring cells from one scan. Scan results are sorted into
 * per-technology lists: the "zjz" lists hold registered cells and the "lq" lists hold unregistered
 * ones. The lists are rebuilt on every scan.
 */
public class FragmentJzcjnr extends Fragment {

    @BindView(R.id.NRyys)
    AppCompatImageView NRyys;
    private TelephonyManager mTelephonyManager;
    @BindView(R.id.tv_nr_band)
    TextView tvNrBand;
    @BindView(R.id.tv_nr_ci)
    TextView tvNrCi;
    @BindView(R.id.tv_nr_fcn)
    TextView tvNrFcn;
    @BindView(R.id.tv_nr_mcc)
    TextView tvNrMcc;
    @BindView(R.id.tv_nr_mnc)
    TextView tvNrMnc;
    @BindView(R.id.tv_nr_pci)
    TextView tvNrPci;
    @BindView(R.id.tv_nr_rsrp)
    TextView tvNrRsrp;
    @BindView(R.id.tv_nr_rsrq)
    TextView tvNrRsrq;
    @BindView(R.id.tv_nr_sinr)
    TextView tvNrSinr;
    @BindView(R.id.tv_nr_tac)
    TextView tvNrTac;
    @BindView(R.id.tv_nr_yys)
    TextView tvNrYys;
    @BindView(R.id.tv_wcdma_cid)
    TextView tvWcdmaCid;
    @BindView(R.id.tv_wcdma_fcn)
    TextView tvWcdmaFcn;
    @BindView(R.id.tv_wcdma_lac)
    TextView tvWcdmaLac;
    @BindView(R.id.tv_wcdma_mcc)
    TextView tvWcdmaMcc;
    @BindView(R.id.tv_wcdma_mnc)
    TextView tvWcdmaMnc;
    @BindView(R.id.tv_wcdma_psc)
    TextView tvWcdmaPsc;
    @BindView(R.id.tv_wcdma_yys)
    TextView tvWcdmaYys;
    private Unbinder unbinder;
    @BindView(R.id.wcdmaband)
    TextView wcdmaband;
    @BindView(R.id.wcdmadbm)
    TextView wcdmadbm;
    @BindView(R.id.yyswcdma1)
    AppCompatImageView yyswcdma1;
    private final List<CellInfoLtes> ltezjz = new ArrayList<>();
    private final List<CellInfoLtes> ltelq = new ArrayList<>();
    private final List<CellInfoCdmas> cdmazjz = new ArrayList<>();
    private final List<CellInfoCdmas> cdmalq = new ArrayList<>();
    private final List<CellInfoGsms> gsmzjz = new ArrayList<>();
    private final List<CellInfoGsms> gsmlq = new ArrayList<>();
    private final List<CellInfoWcdmas> wcdmazjz = new ArrayList<>();
    private final List<CellInfoWcdmas> wcdmalq = new ArrayList<>();
    private final List<CellInfoNrs> nrzjz = new ArrayList<>();
    private final List<CellInfoNrs> nrlq = new ArrayList<>();
    Handler handler = new Handler();

    private final List<String> cidList = new ArrayList<>();

    private String time = "";


    private void setwcdma(CellIdentityWcdmas cellIdentity, CellSignalStrengthWcdmas cellSignalStrengthWcdma) {
        String Cid = cellIdentity.getCid() + "";
        String Fcn = cellIdentity.getFcn() + "";
        String Lac = cellIdentity.getLac() + "";
        cellIdentity.getMobileNetworkOperator();
        String Yys = cellIdentity.getYys();
        String Mcc = cellIdentity.getMcc() + "";
        String Mnc = cellIdentity.getMnc() + "";
        String Psc = cellIdentity.getPsc() + "";
        String dbm = cellSignalStrengthWcdma.getDbm() + "";
        tvWcdmaCid.setText("cid:  " + Cid);
        tvWcdmaLac.setText("lac:  " + Lac);
        tvWcdmaFcn.setText("fcn:  " + Fcn);
        // The band is derived from the channel number string, not from a value reported by the
        // cell.
        wcdmaband.setText("band:  " + Utils.getband(Fcn));
        Drawable bitmap1 = getbitmap(JzApplication.getInstance(), Yys);
        yyswcdma1.setImageDrawable(bitmap1);
        tvWcdmaYys.setText("运营商:  " + Yys);
        tvWcdmaMnc.setText("mnc:  " + Mnc);
        tvWcdmaMcc.setText("mcc:  " + Mcc);
        tvWcdmaPsc.setText("psc:  " + Psc);
        wcdmadbm.setText("dbm:  " + dbm);
    }

    private void setnr(CellIdentityNrs cellIdentityNrs, CellSignalStrengthNrs cellSignalStrengthNr) {
        // The whole body runs only on API 29 and above, the level at which the platform NR cell
        // classes exist. On older devices the NR views are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Despite its name, nci holds the channel number (getMfcn). It is shown as "arfcn" and
            // is also the input for the band lookup. The cell id is nci1.
            int nci = cellIdentityNrs.getMfcn();
            String mcc = cellIdentityNrs.getmMcc();
            // Strips "460" from the SIM operator code to get the MNC, e.g. "46001" becomes "01".
            // Every occurrence is removed, and a code without "460" passes through unchanged.
            String Mnc = mTelephonyManager.getSimOperator().replace("460", "");
            LogUtils.iTag("mNci", cellIdentityNrs.getmNci() + "**************");
            int pci = cellIdentityNrs.getmPci();
            String tac = cellIdentityNrs.getmTac();
            cellSignalStrengthNr.getDbm();
            String rsrp;
            // Integer.MAX_VALUE is the platform's "unavailable" marker and is shown as an empty
            // value. Positive readings get a "-" prefix so they display as dBm, e.g. 95 is shown
            // as "-95".
            if (cellSignalStrengthNr.getRsrp() == Integer.MAX_VALUE) {
                rsrp = "";
            } else if (cellSignalStrengthNr.getRsrp() < 0) {
                rsrp = cellSignalStrengthNr.getRsrp() + "";
            } else {
                rsrp = "-" + cellSignalStrengthNr.getRsrp();
            }
            String rsrq;
            // Uses the same rule as rsrp: the unavailable marker is shown as empty and a positive
            // value gets a leading "-".
            if (cellSignalStrengthNr.getRsrq() == Integer.MAX_VALUE) {
                rsrq = "";
            } else if (cellSignalStrengthNr.getRsrq() < 0) {
                rsrq = cellSignalStrengthNr.getRsrq() + "";
            } else {
                rsrq = "-" + cellSignalStrengthNr.getRsrq();
            }
            String sinr;
            // Unlike rsrp and rsrq, an unavailable SINR is shown as "-" and real values are shown
            // with their sign unchanged.
            if (cellSignalStrengthNr.getSinr() == Integer.MAX_VALUE) {
                sinr = "-";
            } else {
                sinr = cellSignalStrengthNr.getSinr() + "";
            }
            long nci1 = cellIdentityNrs.getmNci();

            String band = Utils.getBandNr(String.valueOf(nci));
            String yys = cellIdentityNrs.getYys();
            Drawable bitmap2 = getbitmap(JzApplication.getInstance(), yys);
            NRyys.setImageDrawable(bitmap2);
            tvNrYys.setText("运营商:  " + yys);
            tvNrMnc.setText("mnc:  " + Mnc);
            tvNrMcc.setText("mcc:  " + mcc);
            tvNrFcn.setText("arfcn:  " + nci);
            tvNrBand.setText("band:  " + band);
            tvNrRsrq.setText("rsrq:  " + rsrq);
            tvNrRsrp.setText("rsrp:  " + rsrp);
            tvNrSinr.setText("sinr:  " + sinr);
            tvNrTac.setText("tac:  " + tac);
            tvNrPci.setText("pci:  " + pci);
            tvNrCi.setText("ci:  " + nci1);
        }
    }

    /**
     * Spaces are removed before the text is broadcast for speech.
     */
    private void speech(String fun) {
        String str = fun.replaceAll(" ", "");
        Intent intent6 = new Intent("HAO_PENG2");
        intent6.putExtra("type", "speech");
        intent6.putExtra("str", str);
        JzApplication.getInstance().sendBroadcast(intent6);
    }


    /**
     * Parses base-16 text and keeps only the low 32 bits as a signed int. For example, "FFFFFFFF"
     * gives "-1", and wider values wrap around. Empty or non-hex input throws
     * NumberFormatException.
     */
    public static String decodeHEX(String hex) {
        BigInteger bi = new BigInteger(hex, 16);
        return bi.intValue() + "";
    }

    /**
     * Picks the operator icon by substring match on the operator name, and the first match wins.
     * An unmatched name falls back to the first icon. The result is null only if resource loading
     * throws. A null name is not caught here.
     */
    public Drawable getbitmap(Context context, String yys) {
        Drawable bp = null;
        try {
            bp = context.getResources().getDrawable(R.mipmap.icon_operator_cmcc);
            if (yys.contains("移动")) {
                return context.getResources().getDrawable(R.mipmap.icon_operator_cmcc);
            }
            if (yys.contains("联通")) {
                return context.getResources().getDrawable(R.mipmap.icon_operator_unicom);
            }
            if (yys.contains("电信")) {
                return context.getResources().getDrawable(R.mipmap.icon_operator_telec);
            }
            if (yys.contains("广电")) {
                return context.getResources().getDrawable(R.mipmap.guangdian);
            }

        } catch (Resources.NotFoundException e) {
            Log.e("asdafaef", e.getMessage());
        }
        return bp;
    }


    private void dealdata(final ArrayList<CellInfo> cellInfo2) {
        try {
            // Empties all lists first, so that each display reflects only this scan and not an
            // accumulation of earlier ones.
            clean();
            for (CellInfo cellInfo1 : cellInfo2) {
                if (cellInfo1 instanceof CellInfoLte) {
                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo1;
                    int cellConnectionStatus = 0;
                    // The connection status exists only from API 28 onwards. On older devices it
                    // stays 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatus = cellInfoLte.getCellConnectionStatus();
                    }
                    CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                    CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                    // The registration flag alone decides which list a cell goes to. Both branches
                    // build the same object.
                    if (cellInfo1.isRegistered()) {
                        CellInfoLtes ltes = new CellInfoLtes(cellInfo1.isRegistered(), cellInfo1.getTimeStamp(), cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        ltezjz.add(ltes);
                    } else {
                        CellInfoLtes ltes = new CellInfoLtes(cellInfo1.isRegistered(), cellInfo1.getTimeStamp(), cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        ltelq.add(ltes);
                    }
                }
                if (cellInfo1 instanceof CellInfoCdma) {
                    CellInfoCdma cellInfoLte = (CellInfoCdma) cellInfo1;
                    int cellConnectionStatus = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatus = cellInfoLte.getCellConnectionStatus();
                    }
                    long timeStamp = cellInfoLte.getTimeStamp();
                    CellIdentityCdma cellIdentityLte = cellInfoLte.getCellIdentity();
                    CellSignalStrengthCdma cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                    if (cellInfo1.isRegistered()) {
                        CellInfoCdmas ltes = new CellInfoCdmas(cellInfo1.isRegistered(), timeStamp, cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        cdmazjz.add(ltes);
                    } else {
                        CellInfoCdmas ltes = new CellInfoCdmas(cellInfo1.isRegistered(), timeStamp, cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        cdmalq.add(ltes);
                    }
                }
                if (cellInfo1 instanceof CellInfoGsm) {
                    CellInfoGsm cellInfoLte = (CellInfoGsm) cellInfo1;
                    CellIdentityGsm cellIdentityLte = cellInfoLte.getCellIdentity();
                    CellSignalStrengthGsm cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                    long timestamp = cellInfoLte.getTimeStamp();
                    int cellConnectionStatus = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatus = cellInfoLte.getCellConnectionStatus();
                    }
                    if (cellInfo1.isRegistered()) {
                        CellInfoGsms ltes = new CellInfoGsms(cellInfo1.isRegistered(), timestamp, cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        gsmzjz.add(ltes);
                    } else {
                        CellInfoGsms ltes = new CellInfoGsms(cellInfo1.isRegistered(), timestamp, cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        gsmlq.add(ltes);
                    }
                }
                if (cellInfo1 instanceof CellInfoWcdma) {
                    CellInfoWcdma cellInfoLte = (CellInfoWcdma) cellInfo1;
                    CellIdentityWcdma cellIdentityLte = cellInfoLte.getCellIdentity();
                    CellSignalStrengthWcdma cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                    int cellConnectionStatus = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatus = cellInfoLte.getCellConnectionStatus();
                    }
                    long timeStamp = cellInfoLte.getTimeStamp();
                    if (cellInfo1.isRegistered()) {
                        CellInfoWcdmas ltes = new CellInfoWcdmas(cellInfo1.isRegistered(), timeStamp, cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        wcdmazjz.add(ltes);
                    } else {
                        CellInfoWcdmas ltes = new CellInfoWcdmas(cellInfo1.isRegistered(), timeStamp, cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        wcdmalq.add(ltes);
                    }
                }
                //5g
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (cellInfo1 instanceof CellInfoNr) {
                        CellInfoNr cellInfoLte = (CellInfoNr) cellInfo1;
                        CellIdentityNr cellIdentityLte = (CellIdentityNr) cellInfoLte.getCellIdentity();
                        CellSignalStrengthNr cellSignalStrengthLte = (CellSignalStrengthNr) cellInfoLte.getCellSignalStrength();
                        int cellConnectionStatus = cellInfoLte.getCellConnectionStatus();
                        long timeStamp = cellInfoLte.getTimeStamp();
                        String Mnc = mTelephonyManager.getSimOperator().replace("460", "");
                        CellInfoNrs cellInfoNrs = new CellInfoNrs(cellInfo1.isRegistered(), timeStamp, cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte, Mnc);
                        nrlq.add(cellInfoNrs);
                    }
                }
            }
            // View updates must run on the main thread. If the fragment is detached, getActivity()
            // returns null and the resulting exception falls into the catch below.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Cleared before refilling so that the list holds only ids from the current
                    // scan.
                    cidList.clear();
                    cidAdd();
                    alarmcicheck();
                    dealzjz();
                    deallq();
                }
            });
        } catch (Exception exp) {
            exp.getMessage();
        }
    }

    /**
     * 基站ID
     */
    private void cidAdd() {
        // Serving-cell ids are added before neighbour ids, so the registered cells come first in
        // cidList. Duplicate ids are kept.
        for (CellInfoLtes cellInfol : ltezjz) {
            if (cellInfol.getCellIdentityLtes().getmCi() != Integer.MAX_VALUE) {
                cidList.add("" + cellInfol.getCellIdentityLtes().getmCi());
            }
        }
        for (CellInfoGsms gsms : gsmzjz) {
            // 2147483647 is Integer.MAX_VALUE, the "unavailable" marker. The GSM cell id and CDMA
            // system id are held as strings here, so the marker is compared as text.
            if (!"2147483647".equals(gsms.getCellIdentityGsms().getCid())) {
                cidList.add("" + gsms.getCellIdentityGsms().getCid());
            }
        }
        for (CellInfoCdmas cdmas : cdmazjz) {
            if (!"2147483647".equals(cdmas.getCellIdentityCdmas().getSysid())) {
                cidList.add("" + cdmas.getCellIdentityCdmas().getSysid());
            }
            //电信
        }

        for (CellInfoWcdmas wcdmas : wcdmazjz) {
            //联通
            if (wcdmas.getCellIdentityWcdmas().getCid() != Integer.MAX_VALUE) {
                cidList.add("" + wcdmas.getCellIdentityWcdmas().getCid());
            }

        }

        for (CellInfoNrs nrs : nrzjz) {
            // Skips NR cells whose id equals Integer.MAX_VALUE, so only NR cells that report an id
            // are added.
            if (nrs.getCellIdentityNrs().getmNci() != 2147483647) {
                cidList.add(nrs.getCellIdentityNrs().getmNci() + "");
            }

        }

        //lq
        for (CellInfoLtes cellinfol : ltelq) {
            if (cellinfol.getCellIdentityLtes().getmCi() != Integer.MAX_VALUE) {
                cidList.add("" + cellinfol.getCellIdentityLtes().getmCi());
            }
        }
        for (CellInfoGsms ltes : gsmlq) {
            if (!"2147483647".equals(ltes.getCellIdentityGsms().getCid())) {
                cidList.add("" + ltes.getCellIdentityGsms().getCid());
            }
        }
        for (CellInfoCdmas ltes : cdmalq) {
            //电信
            if (!ltes.getCellIdentityCdmas().getSysid().equals("2147483647")) {
                cidList.add(ltes.getCellIdentityCdmas().getSysid() + "");
            }
        }
        for (CellInfoWcdmas ltes : wcdmalq) {
            //联通
            if (ltes.getCellIdentityWcdmas().getCid() != Integer.MAX_VALUE) {
                cidList.add("" + ltes.getCellIdentityWcdmas().getCid());
            }
        }

        for (CellInfoNrs ltes : nrlq) {
            if (ltes.getCellIdentityNrs().getmNci() != 2147483647L) {
                cidList.add(ltes.getCellIdentityNrs().getmNci() + "");
            }
        }


        for (String cid : cidList) {
        }


    }

    /**
     * Must run before a scan is sorted. Otherwise cells from the previous scan would remain in the
     * lists.
     */
    private void clean() {
        ltezjz.clear();
        ltelq.clear();
        cdmazjz.clear();
        cdmalq.clear();
        gsmzjz.clear();
        gsmlq.clear();
        wcdmazjz.clear();
        wcdmalq.clear();
        nrzjz.clear();
        nrlq.clear();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers for data activity and connection changes each time the fragment becomes
        // visible.
        mTelephonyManager.listen(mDataActivityListener, PhoneStateListener.LISTEN_DATA_ACTIVITY);
        mTelephonyManager.listen(mConnectionStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        // Pushes the current data state immediately, so the listener runs without waiting for the
        // next change.
        mConnectionStateListener.onDataConnectionStateChanged(mTelephonyManager.getDataState());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

        // Listening is stopped with LISTEN_NONE before the references are dropped, so the
        // telephony service no longer calls back into this fragment.
        mTelephonyManager.listen(mConnectionStateListener, PhoneStateListener.LISTEN_NONE);
        mConnectionStateListener = null;
        mTelephonyManager.listen(mDataActivityListener, PhoneStateListener.LISTEN_NONE);
        mDataActivityListener = null;
        // Drops pending handler work, so nothing posted earlier runs against views released by
        // unbind.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns true once the stored time is at least two whole minutes old. Minutes are truncated,
     * so 119 seconds counts as 1 and returns false, while 120 seconds returns true. An unparseable
     * time also returns true.
     */
    private boolean compareTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        Date date2 = null;
        long time3 = 0;
        try {
            date2 = simpleDateFormat.parse(time);
            time3 = now.getTime() - date2.getTime();
            long minutes = time3 / (60 * 1000);
            if (minutes < 2) {
                return false;
            } else {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }
}
