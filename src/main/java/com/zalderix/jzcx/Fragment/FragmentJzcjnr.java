package com.zalderix.jzcx.Fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalderix.jzcx.JzApplication;
import com.zalderix.jzcx.Moudle.TelephoneInfo;
import com.zalderix.jzcx.Moudle.jznr.BaseStationNext;
import com.zalderix.jzcx.Moudle.jznr.cdma.CellInfoCdmas;
import com.zalderix.jzcx.Moudle.jznr.gsm.CellInfoGsms;
import com.zalderix.jzcx.Moudle.jznr.lte.CellInfoLtes;
import com.zalderix.jzcx.Moudle.jznr.nr.CellInfoNrs;
import com.zalderix.jzcx.Moudle.jznr.wcdma.CellInfoWcdmas;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.View.cellzview.CsvFormView3;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentJzcjnr extends Fragment {
    @BindView(R.id.tv_gsm_fcn)
    TextView tvGsmFcn;
    @BindView(R.id.tv_gsm_fcn2)
    TextView tvGsmFcn2;
    @BindView(R.id.tv_gsm_bcch)
    TextView tvGsmBcch;
    @BindView(R.id.tv_gsm_bcch2)
    TextView tvGsmBcch2;
    @BindView(R.id.tv_gsm_bsic)
    TextView tvGsmBsic;
    @BindView(R.id.tv_gsm_bsic2)
    TextView tvGsmBsic2;
    @BindView(R.id.tv_gsm_dbm)
    TextView tvGsmDbm;
    @BindView(R.id.tv_gsm_dbm2)
    TextView tvGsmDbm2;
    @BindView(R.id.tv_networktype)
    TextView tvNetworktype;
    @BindView(R.id.tv_datastate)
    TextView tvDatastate;
    @BindView(R.id.tv_dataactivity)
    TextView tvDataactivity;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.tv_lon)
    TextView tvLon;
    @BindView(R.id.tv_lte_ci)
    TextView tvLteCi;
    @BindView(R.id.tv_lte_ci2)
    TextView tvLteCi2;

    @BindView(R.id.tv_lte_tac)
    TextView tvLteTac;
    @BindView(R.id.tv_lte_tac2)
    TextView tvLteTac2;
    @BindView(R.id.tv_phonetype)
    TextView tvPhonetype;
    @BindView(R.id.tv_lte_pci)
    TextView tvLtePci;
    @BindView(R.id.tv_lte_pci2)
    TextView tvLtePci2;

    @BindView(R.id.gsm_sub_layout)
    LinearLayout gsmSubLayout;

    @BindView(R.id.gsm_sub_layout2)
    LinearLayout gsmSubLayout2;

    @BindView(R.id.lte_sub_layout)
    LinearLayout lteSubLayout;
    @BindView(R.id.lte_sub_layout2)
    LinearLayout lteSubLayout2;

    @BindView(R.id.nr_sub_layout)
    LinearLayout nrSubLayout;

    @BindView(R.id.cdma_sub_layout)
    LinearLayout cdmaSubLayout;
    @BindView(R.id.wcdma_sub_layout)
    LinearLayout wcdmaSubLayout;

    @BindView(R.id.gps_sub_layout)
    LinearLayout gpsSubLayout;

    @BindView(R.id.gps_title)
    TextView gpsTitle;

    @BindView(R.id.phone_sub_layout)
    LinearLayout phoneSubLayout;

    @BindView(R.id.phone_title)
    TextView phoneTitle;

    @BindView(R.id.info_layout)
    LinearLayout infoLayout;

    @BindView(R.id.tv_address)
    TextView tvaddress;

    @BindView(R.id.jzbtcheck)
    TextView jzbtcheck;

    @BindView(R.id.jzeditcheck)
    EditText jzeditcheck;


    @BindView(R.id.bottom)
    LinearLayout bottom;
    /*phone*/
    @BindView(R.id.tv_phoneos)
    TextView tvPhoneos;
    @BindView(R.id.tv_phonemodel)
    TextView tvPhonemodel;

    /*
     *
     * 4g
     * */
    @BindView(R.id.tv_lte_mcc)
    TextView tvltemcc;

    @BindView(R.id.tv_lte_mcc2)
    TextView tvLteMcc2;

    @BindView(R.id.tv_lte_mnc)
    TextView tvLteMnc;
    @BindView(R.id.tv_lte_mnc2)
    TextView tvLteMnc2;

    @BindView(R.id.tv_lte_fcn)
    TextView tvLtefcn;

    @BindView(R.id.tv_lte_fcn2)
    TextView tvLteFcn2;

    @BindView(R.id.tv_lte_enb)
    TextView tvLteEnb;

    @BindView(R.id.tv_lte_enb2)
    TextView tvLteEnb2;

    @BindView(R.id.tv_lte_mccmnc)
    TextView tvLteMccmnc;
    @BindView(R.id.tv_lte_mccmnc2)
    TextView tvLteMccmnc2;
    @BindView(R.id.tv_lte_band)
    TextView tvLteBand;
    @BindView(R.id.tv_lte_band2)
    TextView tvLteBand2;

    @BindView(R.id.tv_lte_rsrp)
    TextView tvLteRsrp;

    @BindView(R.id.tv_lte_rsrp2)
    TextView tvLteRsrp2;

    @BindView(R.id.tv_lte_rsrq)
    TextView tvLteRsrq;
    @BindView(R.id.tv_lte_rsrq2)
    TextView tvLteRsrq2;

    @BindView(R.id.tv_lte_ceid)
    TextView tvLteCeid;
    @BindView(R.id.tv_lte_ceid2)
    TextView tvLteCeid2;

    @BindView(R.id.tv_lte_yys)
    TextView tvLteYys;
    @BindView(R.id.tv_lte_yys2)
    TextView tvLteYys2;


    @BindView(R.id.ltezjz1)
    LinearLayout ltezjz1;
    @BindView(R.id.ltezjz2)
    LinearLayout ltezjz2;
    /*
     *
     *
     * 5g
     * */
    @BindView(R.id.tv_nr_pci)
    TextView tvNrPci;
    @BindView(R.id.tv_nr_tac)
    TextView tvNrTac;
    @BindView(R.id.tv_nr_ci)
    TextView tvNrCi;
    @BindView(R.id.tv_nr_fcn)
    TextView tvNrFcn;
    @BindView(R.id.tv_nr_mcc)
    TextView tvNrMcc;
    @BindView(R.id.tv_nr_mnc)
    TextView tvNrMnc;
    @BindView(R.id.tv_nr_mccmnc)
    TextView tvNrMccmnc;
    @BindView(R.id.tv_nr_band)
    TextView tvNrBand;

    @BindView(R.id.tv_nr_rsrp)
    TextView tvNrRsrp;

    @BindView(R.id.tv_nr_rsrq)
    TextView tvNrRsrq;

    @BindView(R.id.tv_nr_sinr)
    TextView tvNrSinr;

    @BindView(R.id.tv_nr_yys)
    TextView tvNrYys;
    @BindView(R.id.NRyys)
    AppCompatImageView NRyys;

    @BindView(R.id.nrzjzlayout)
    LinearLayout nrzjzlayout;
    /*
     *
     * 3g
     * */

    @BindView(R.id.tv_wcdma_cid)
    TextView tvWcdmaCid;

    @BindView(R.id.tv_wcdma_lac)
    TextView tvWcdmaLac;

    @BindView(R.id.tv_wcdma_mcc)
    TextView tvWcdmaMcc;
    @BindView(R.id.tv_wcdma_mnc)
    TextView tvWcdmaMnc;
    @BindView(R.id.tv_wcdma_mccmnc)
    TextView tvWcdmaMccmnc;
    @BindView(R.id.wcdmaband)
    TextView wcdmaband;
    @BindView(R.id.tv_wcdma_fcn)
    TextView tvWcdmaFcn;

    @BindView(R.id.tv_wcdma_psc)
    TextView tvWcdmaPsc;

    @BindView(R.id.wcdmadbm)
    TextView wcdmadbm;
    @BindView(R.id.tv_wcdma_yys)
    TextView tvWcdmaYys;
    @BindView(R.id.wcdmalayout)
    LinearLayout wcdmalayout;
    @BindView(R.id.cdmalayout)
    LinearLayout cdmalayout;
    @BindView(R.id.gsmlayout)
    LinearLayout gsmlayout;
    @BindView(R.id.gsmlayout2)
    LinearLayout gsmlayout2;
    private StringBuilder mubiao;
    private Unbinder unbinder;

    /*
     * cdma
     * */
    @BindView(R.id.tv_cdma_mccmnc)
    TextView tvCdmaMccmnc;
    @BindView(R.id.tv_cdma_sid)
    TextView tvCdmaSid;
    @BindView(R.id.tv_cdma_nid)
    TextView tvCdmaNid;
    @BindView(R.id.tv_cdma_bid)
    TextView tvCdmaBid;
    @BindView(R.id.tv_cdma_ecio)
    TextView tvCdmaEcio;
    @BindView(R.id.tv_cdma_dbm)
    TextView tvCdmaDbm;
    @BindView(R.id.yystype)
    ImageView yystype;
    @BindView(R.id.yystype2)
    AppCompatImageView yystype2;
    @BindView(R.id.csv_form_list)
    CsvFormView3 csvFormList;

    @BindView(R.id.gsmmsg)
    RelativeLayout gsmmsg;
    @BindView(R.id.gsmmsg2)
    RelativeLayout gsmmsg2;
    @BindView(R.id.cdmamsg)
    RelativeLayout cdmamsg;
    @BindView(R.id.wcdmamsg)
    RelativeLayout wcdmamsg;
    @BindView(R.id.phonemsg)
    RelativeLayout phonemsg;
    @BindView(R.id.jwmsg)
    RelativeLayout jwmsg;
    @BindView(R.id.nowmsg)
    RelativeLayout nowmsg;
    @BindView(R.id.yyswcdma1)
    AppCompatImageView yyswcdma1;
    @BindView(R.id.yysgsm1)
    AppCompatImageView yysgsm1;
    @BindView(R.id.yysgsm2)
    AppCompatImageView yysgsm2;
    @BindView(R.id.yyscdma1)
    AppCompatImageView yyscdma1;
    @BindView(R.id.tv_gsm_mccmnc)
    TextView tvGsmMccmnc;
    @BindView(R.id.tv_gsm_mccmnc2)
    TextView tvGsmMccmnc2;
    @BindView(R.id.tv_gsm_band)
    TextView tvGsmBand;
    @BindView(R.id.tv_gsm_band2)
    TextView tvGsmBand2;
    @BindView(R.id.tv_gsm_lac)
    TextView tvGsmLac;
    @BindView(R.id.tv_gsm_lac2)
    TextView tvGsmLac2;
    @BindView(R.id.tv_imei)
    TextView tvImei;
    @BindView(R.id.tv_imsi)
    TextView tvImsi;
    @BindView(R.id.tv_gsm_yys)
    TextView tvGsmYys;
    @BindView(R.id.tv_gsm_yys2)
    TextView tvGsmYys2;
    @BindView(R.id.tv_gsm_cid)
    TextView tvGsmCid;
    @BindView(R.id.tv_gsm_cid2)
    TextView tvGsmCid2;
    @BindView(R.id.cellidlinout)
    LinearLayout cellidlinout;
    @BindView(R.id.cellidlinout2)
    LinearLayout cellidlinout2;
    @BindView(R.id.tv_gsm_mcc)
    TextView tvGsmMcc;
    @BindView(R.id.tv_gsm_mcc2)
    TextView tvGsmMcc2;
    @BindView(R.id.tv_gsm_mnc)
    TextView tvGsmMnc;
    @BindView(R.id.tv_gsm_mnc2)
    TextView tvGsmMnc2;
    /**
     * Starts false for each new instance.
     */
    private boolean ischeck = false;

    /**
     * Takes no arguments, so nothing is put in a Bundle that would be restored on recreation.
     */
    public static FragmentJzcjnr newInstance() {
        return new FragmentJzcjnr();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_bs1, container, false);
        // The Unbinder is kept so the bindings can be released later. Bound fields are null until
        // this line runs.
        unbinder = ButterKnife.bind(this, view);
        // Registering here means an unregister is needed for every onCreateView, or this instance
        // keeps receiving events after its views are gone.
        EventBus.getDefault().register(this);
        init();
        return view;
    }

    private void init() {
        // A failure in updatePhoneInfo is only logged. It also skips both postDelayed calls, so
        // neither loop starts, but initcheck still runs.
        try {
            updatePhoneInfo();
            // The 1 s refresh loop starts at once. The 4 s cell scan is held back by 1 s, so the
            // first scan runs after the first refresh.
            handler.postDelayed(runnable, 0);
            handler.postDelayed(runnableteledata, 1 * 1000);
        } catch (Exception e) {
            LogUtils.eTag("jzcjactivity", e.getMessage());
        }

        // Runs outside the try, so an exception here reaches onCreateView.
        initcheck();
    }

    private String[] checklist;

    /**
     * The list references are final. Contents change, but the same list objects are used for the
     * fragment's whole life.
     */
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

    private PhoneStateListener mConnectionStateListener = new PhoneStateListener() {
        @Override
        public void onDataConnectionStateChanged(int state, int networkTypeId) {
            // An empty or null state name is shown as "-".
            String dataStateName = StringUtils.isEmpty(TelephoneInfo.getDataStateName(state)) ? "-" : TelephoneInfo.getDataStateName(state);
            String networkTypeName = StringUtils.isEmpty(TelephoneInfo.getNetworkTypeName(networkTypeId)) ? "-" : TelephoneInfo.getNetworkTypeName(networkTypeId);
            // Views are null-checked because the callback can arrive when no views are bound.
            if (tvDatastate != null && tvNetworktype != null) {
                tvDatastate.setText(getResources().getString(R.string.MyDataState) + dataStateName);
                tvNetworktype.setText(getResources().getString(R.string.MyNetworkType) + networkTypeName);
            }
        }
    };
    private PhoneStateListener mDataActivityListener = new PhoneStateListener() {
        @Override
        public void onDataActivity(int direction) {
            // getResources() needs the fragment to be attached, so callbacks that arrive while it
            // is detached are dropped.
            if (isAdded()) {
                // The label is always part of the tested string, so "-" shows only if the label
                // resource is empty and the activity name is empty too.
                String dataActivityName = StringUtils.isEmpty(getResources().getString(R.string.MyDataActivity) + TelephoneInfo.getDataActivityName(direction)) ? "-" : getResources().getString(R.string.MyDataActivity) + TelephoneInfo.getDataActivityName(direction);
                if (tvDataactivity != null) {
                    tvDataactivity.setText(dataActivityName);
                }
            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. All
     * runnables on it touch views, so that must be the main thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateCellOhterInfo();
            //定时调用自己
            handler.postDelayed(this, 1000);
        }
    };
    Runnable runnableteledata = new Runnable() {
        @Override
        public void run() {
            // Without ACCESS_FINE_LOCATION the scan is skipped but the runnable keeps polling
            // every 4 s, so scanning starts on its own once the permission is granted.
            if (ActivityCompat.checkSelfPermission(JzApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                handler.postDelayed(this, 4000);
                return;
            }
            // The location start broadcast is sent on every 4 s pass while Utils.isInTask is
            // false, not just once.
            if (!Utils.isInTask) {
                Intent serviceIntent = new Intent("com.zalderix.coreService.start.location");
                JzApplication.getInstance().sendBroadcast(serviceIntent);
            }

            // getAllCellInfo() needs fine location, so the scan runs only after the check above
            // passes. The cast assumes the returned list is an ArrayList.
            ArrayList<CellInfo> talist = (ArrayList<CellInfo>) mTelephonyManager.getAllCellInfo();
            dealdata(talist);

            // Rescheduled only at the end of a pass, so if dealdata throws, this loop stops for
            // good.
            handler.postDelayed(this, 4000);
        }
    };
    /**
     * Final list. Only its contents change.
     */
    private final List<String> cidList = new ArrayList();

    private TelephonyManager mTelephonyManager;
    List<String> checkedciList = new ArrayList<>();
    /**
     * Final list. Only its contents change.
     */
    private final List<BaseStationNext> baseStationNextList = new ArrayList<>();

    Handler handlerJz = new Handler();
    Runnable runGetJzs = new Runnable() {
        @Override
        public void run() {
            // Repeats every 3 s on handlerJz, separate from the scan loops on handler.
            dealdata(false);
            handlerJz.postDelayed(this, 3 * 1000);
        }
    };
    Runnable runDS = new Runnable() {
        @Override
        public void run() {
            // Repeats every 15 min: 15 * 60 * 1000 = 900000 ms.
            dealdata(true);
            handlerJz.postDelayed(this, 15 * 60 * 1000);
        }
    };

    private String time = "";
    /**
     * Stays 0 until a position is stored, so 0/0 can't be told apart from a real fix.
     */
    private double jd = 0D;
    private double wd = 0D;
    /**
     * Kept as text, starting at "0".
     */
    private String height = "0";
    private String address = "";

    /**
     * Static, so the set is shared by every instance of this fragment and kept when the fragment
     * is recreated.
     */
    public static HashSet<String> cids = new HashSet<String>();
    /**
     * Static like cids, with the same sharing and lifetime.
     */
    public static HashSet<String> macs = new HashSet<String>();

}
