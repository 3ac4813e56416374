/*
 * Shows the phone's serving and neighbouring cells, its location fix and its device identity, and,
 * while a collection task runs, records cells and Wi-Fi access points into a local database. Two
 * handlers drive the work. handler ticks the clock every second and scans every four seconds
 * through dealdata(ArrayList), which sorts cells into the per-technology lists and then, on the UI
 * thread, rebuilds cidList, runs the cell-id alarm, fills the panels and redraws the neighbour
 * table. handlerJz calls dealdata(boolean) every three seconds and every fifteen minutes; that
 * path reads the cell list again itself and writes JzInfo, TaskInfo and WifiInfoJz rows. Location
 * arrives as EventBus events that fill the time, jd, wd, height and address fields the recording
 * path reads. onCreateView must run first, since it binds the views, sets instance and starts the
 * loops; onDestroyView stops them.
 */
package com.zalderix.jzcx.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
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
import android.text.TextUtils;
import android.util.Log;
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
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalderix.jzcx.Activity.JzTaskActivity;
import com.zalderix.jzcx.Constant.SpConstant;
import com.zalderix.jzcx.DB.Dbqhelper;
import com.zalderix.jzcx.DB.dao.JzInfoDaoImpl;
import com.zalderix.jzcx.DB.dao.TaskInfoDaoImpl;
import com.zalderix.jzcx.DB.dao.WifiInfoDaoImpl;
import com.zalderix.jzcx.DB.model.JzInfo;
import com.zalderix.jzcx.DB.model.TaskInfo;
import com.zalderix.jzcx.DB.model.WifiInfoJz;
import com.zalderix.jzcx.JzApplication;
import com.zalderix.jzcx.Moudle.BaseConstant;
import com.zalderix.jzcx.Moudle.TelephoneInfo;
import com.zalderix.jzcx.Moudle.cellz.WifiMgrUtil;
import com.zalderix.jzcx.Moudle.cellz.WifiTools;
import com.zalderix.jzcx.Moudle.jznr.BaseStationNext;
import com.zalderix.jzcx.Moudle.jznr.cdma.CellIdentityCdmas;
import com.zalderix.jzcx.Moudle.jznr.cdma.CellInfoCdmas;
import com.zalderix.jzcx.Moudle.jznr.cdma.CellSignalStrengthCdmas;
import com.zalderix.jzcx.Moudle.jznr.gsm.CellIdentityGsms;
import com.zalderix.jzcx.Moudle.jznr.gsm.CellInfoGsms;
import com.zalderix.jzcx.Moudle.jznr.gsm.CellSignalStrengthGsms;
import com.zalderix.jzcx.Moudle.jznr.lte.CellIdentityLtes;
import com.zalderix.jzcx.Moudle.jznr.lte.CellInfoLtes;
import com.zalderix.jzcx.Moudle.jznr.lte.CellSignalStrengthLtes;
import com.zalderix.jzcx.Moudle.jznr.nr.CellIdentityNrs;
import com.zalderix.jzcx.Moudle.jznr.nr.CellInfoNrs;
import com.zalderix.jzcx.Moudle.jznr.nr.CellSignalStrengthNrs;
import com.zalderix.jzcx.Moudle.jznr.wcdma.CellIdentityWcdmas;
import com.zalderix.jzcx.Moudle.jznr.wcdma.CellInfoWcdmas;
import com.zalderix.jzcx.Moudle.jznr.wcdma.CellSignalStrengthWcdmas;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.DateUtil;
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Uiutils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.View.AlertDialogs;
import com.zalderix.jzcx.View.cellzview.CsvFormView3;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

import java.io.File;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

// Refreshes the cell signal views for LTE, GSM, CDMA, WCDMA and NR, and builds the neighbour cell list.
/**
 * Shows the serving and neighbouring cells from one scan. Scan results are sorted into
 * per-technology lists: the "zjz" lists hold registered cells and the "lq" lists hold unregistered
 * ones. The lists are rebuilt on every scan.
 * macs and cids are static, so every instance shares them and they outlive the fragment. They are
 * emptied when a task starts, so an id is written once per task unless isdb forces it.
 */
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
    /**
     * Written only by mConnectionStateListener, with "-" in place of an empty network type name.
     */
    @BindView(R.id.tv_networktype)
    TextView tvNetworktype;
    /**
     * Written only by mConnectionStateListener, with "-" in place of an empty data state name.
     */
    @BindView(R.id.tv_datastate)
    TextView tvDatastate;
    /**
     * Written only by mDataActivityListener, and only while the fragment is attached.
     */
    @BindView(R.id.tv_dataactivity)
    TextView tvDataactivity;
    /**
     * Rewritten once a second by runnable through updateCellOhterInfo.
     */
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * tvLat and tvLon show the fix from initJzDataInfo, cut to 9 and 10 characters.
     */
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

    /**
     * The sub layouts group the rows of each panel; the code below toggles the outer layouts such
     * as ltezjz1, gsmlayout and nrzjzlayout instead.
     */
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

    /**
     * Set from each fix to the location type name followed by the accuracy radius in metres.
     */
    @BindView(R.id.gps_title)
    TextView gpsTitle;

    /**
     * The phone panel is filled once by updatePhoneInfo and is not refreshed by the scan loops.
     */
    @BindView(R.id.phone_sub_layout)
    LinearLayout phoneSubLayout;

    @BindView(R.id.phone_title)
    TextView phoneTitle;

    @BindView(R.id.info_layout)
    LinearLayout infoLayout;

    /**
     * Only updated when a fix carries a non-empty address, so a fix without one leaves the
     * previous address on screen.
     */
    @BindView(R.id.tv_address)
    TextView tvaddress;

    /**
     * Toggles the cell-id alarm; initcheck sets its label and click handler.
     */
    @BindView(R.id.jzbtcheck)
    TextView jzbtcheck;

    /**
     * Holds the target cell ids, separated by single spaces; alarmcicheck splits it again on every
     * scan while the alarm is armed.
     */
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


    /**
     * Containers for the two LTE panels; dealzjz shows none, one or both, depending on how many
     * registered LTE cells the scan found.
     */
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
    /**
     * Operator icon of the NR panel, picked by getbitmap from the operator name.
     */
    @BindView(R.id.NRyys)
    AppCompatImageView NRyys;

    /**
     * Shown whenever nrlq is non-empty, because every NR cell of a scan lands in nrlq.
     */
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
    /**
     * Only the first registered WCDMA cell is shown here; any others are not displayed.
     */
    @BindView(R.id.wcdmalayout)
    LinearLayout wcdmalayout;
    @BindView(R.id.cdmalayout)
    LinearLayout cdmalayout;
    @BindView(R.id.gsmlayout)
    LinearLayout gsmlayout;
    @BindView(R.id.gsmlayout2)
    LinearLayout gsmlayout2;
    /**
     * Built fresh on each armed alarmcicheck call and holding the ids that were entered during
     * that scan, joined with "和"; an empty builder means no entry alarm.
     */
    private StringBuilder mubiao;
    /**
     * Returned by ButterKnife.bind and released in onDestroy, which is after onDestroyView has
     * already stopped the loops that write to the views.
     */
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
    /**
     * Operator icon of the first LTE panel; yystype2 belongs to the second.
     */
    @BindView(R.id.yystype)
    ImageView yystype;
    @BindView(R.id.yystype2)
    AppCompatImageView yystype2;
    /**
     * Receives a flat list of strings from deallq: five header cells followed by five cells per
     * neighbour.
     */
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
    /**
     * tvImei and tvImsi show "  -" when the identifier is stored as the text "null".
     */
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
     * True while the alarm is armed; alarmcicheck does nothing while it is false, and the click
     * handler flips it.
     */
    private boolean ischeck = false;

    /**
     * Creates an empty fragment; all set-up happens later in onCreateView.
     */
    public static FragmentJzcjnr newInstance() {
        return new FragmentJzcjnr();
    }

    /**
     * Set in onCreateView and cleared in onDestroy, but only when it still points at the fragment
     * being destroyed, so a newer fragment is not lost.
     */
    private static FragmentJzcjnr instance;

    /**
     * The fragment whose view was created last; the card pages share its alarm and cell list.
     */
    public static FragmentJzcjnr getInstance() {
        return instance;
    }

    /**
     * Binding must come before init, because updatePhoneInfo and initcheck write to bound views
     * straight away.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bs1, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set before init so that getInstance already returns this fragment once the loops start.
        instance = this;
        // onDestroyView unregisters, so a view created again registers anew.
        EventBus.getDefault().register(this);
        init();
        return view;
    }

    /**
     * Starts four loops. runGetJzs begins after 3 s and runDS after 15 min on handlerJz; runnable
     * begins at once and runnableteledata after 1 s on handler.
     */
    private void init() {
        // The collection loops; dealdata(boolean) returns at once while no task runs.
        handlerJz.postDelayed(runGetJzs, 3 * 1000);
        handlerJz.postDelayed(runDS, 15 * 60 * 1000);
        // updatePhoneInfo sets mTelephonyManager, which runnableteledata, setnr, dealdata and
        // onResume all use. If it throws, the two handler posts that follow in this try are
        // skipped as well.
        try {
            updatePhoneInfo();
            handler.postDelayed(runnable, 0);
            handler.postDelayed(runnableteledata, 1 * 1000);
        } catch (Exception e) {
            LogUtils.eTag("jzcjactivity", e.getMessage());
        }

        // Runs outside the try, so the alarm button gets wired even when the phone info step
        // fails.
        initcheck();
    }

    //报警设置
    private String[] checklist;

    /**
     * ltezjz fills the one or two LTE panels, while ltelq feeds only the neighbour table.
     * The list references are final. Contents change, but the same list objects are used for the
     * fragment's whole life.
     */
    private final List<CellInfoLtes> ltezjz = new ArrayList<>();
    /**
     * Cells the scan reports as unregistered; deallq turns the LTE ones into neighbour table rows,
     * and cidAdd adds their ids after the registered ones.
     */
    private final List<CellInfoLtes> ltelq = new ArrayList<>();
    /**
     * The cdma, gsm and wcdma pairs follow the same split into registered (zjz) and unregistered
     * (lq) cells.
     */
    private final List<CellInfoCdmas> cdmazjz = new ArrayList<>();

    private final List<CellInfoCdmas> cdmalq = new ArrayList<>();

    private final List<CellInfoGsms> gsmzjz = new ArrayList<>();

    private final List<CellInfoGsms> gsmlq = new ArrayList<>();

    private final List<CellInfoWcdmas> wcdmazjz = new ArrayList<>();

    private final List<CellInfoWcdmas> wcdmalq = new ArrayList<>();

    /**
     * cidAdd reads nrzjz, but dealdata(ArrayList) puts every NR cell into nrlq whatever its
     * registration, so nrzjz stays empty after clean.
     */
    private final List<CellInfoNrs> nrzjz = new ArrayList<>();

    private final List<CellInfoNrs> nrlq = new ArrayList<>();

    /**
     * Registered in onResume and unregistered in onDestroy. The view null check lets a callback
     * that arrives after the views are unbound pass without touching them.
     */
    private PhoneStateListener mConnectionStateListener = new PhoneStateListener() {
        @Override
        public void onDataConnectionStateChanged(int state, int networkTypeId) {
            String dataStateName = StringUtils.isEmpty(TelephoneInfo.getDataStateName(state)) ? "-" : TelephoneInfo.getDataStateName(state);
            String networkTypeName = StringUtils.isEmpty(TelephoneInfo.getNetworkTypeName(networkTypeId)) ? "-" : TelephoneInfo.getNetworkTypeName(networkTypeId);
            if (tvDatastate != null && tvNetworktype != null) {
                tvDatastate.setText(getResources().getString(R.string.MyDataState) + dataStateName);
                tvNetworktype.setText(getResources().getString(R.string.MyNetworkType) + networkTypeName);
            }
        }
    };
    /**
     * isAdded guards getResources, which requires the fragment to be attached to a context.
     */
    private PhoneStateListener mDataActivityListener = new PhoneStateListener() {
        @Override
        public void onDataActivity(int direction) {
            if (isAdded()) {
                String dataActivityName = StringUtils.isEmpty(getResources().getString(R.string.MyDataActivity) + TelephoneInfo.getDataActivityName(direction)) ? "-" : getResources().getString(R.string.MyDataActivity) + TelephoneInfo.getDataActivityName(direction);
                if (tvDataactivity != null) {
                    tvDataactivity.setText(dataActivityName);
                }
            }
        }
    };
    /**
     * Both handlers are created with the no-argument constructor, so they post to the looper of
     * the thread that builds the fragment, and every runnable below runs there.
     */
    Handler handler = new Handler();
    /**
     * Refreshes the clock and reposts itself every 1000 ms until onDestroyView removes all
     * callbacks.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateCellOhterInfo();
            //定时调用自己
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Scans every 4 s. Without fine location permission it only reschedules, and checks again 4 s
     * later.
     */
    Runnable runnableteledata = new Runnable() {
        @Override
        public void run() {
            if (ActivityCompat.checkSelfPermission(JzApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                handler.postDelayed(this, 4000);
                return;
            }
            // Outside a task it asks, by broadcast, for the location action to start; during a
            // task it sends no such broadcast.
            if (!Utils.isInTask) {
                Intent serviceIntent = new Intent("com.zalderix.coreService.start.location");
                JzApplication.getInstance().sendBroadcast(serviceIntent);
            }

            // A null result reaches dealdata, where the for loop's exception is caught and logged
            // after clean has emptied the lists.
            ArrayList<CellInfo> talist = (ArrayList<CellInfo>) mTelephonyManager.getAllCellInfo();
            dealdata(talist);

            // The next scan is scheduled after the current one finishes, whatever dealdata did.
            handler.postDelayed(this, 4000);
        }
    };
    /**
     * Ids of every cell in the latest scan, registered first, then unregistered. It is rebuilt on
     * the UI thread before each alarmcicheck, and the same id may appear twice.
     */
    public final List<String> cidList = new ArrayList<>();

    private TelephonyManager mTelephonyManager;
    /**
     * Alarm target ids that are currently in range; an id is added on entry and removed on the
     * first scan whose cidList lacks it.
     */
    List<String> checkedciList = new ArrayList<>();
    /**
     * Final list. Only its contents change.
     * Rebuilt from scratch on every deallq call, and then flattened into the table list.
     */
    private final List<BaseStationNext> baseStationNextList = new ArrayList<>();

    /**
     * Drives the database recording. It is kept apart from handler so that onDestroyView can clear
     * each set of loops, and so the display and recording periods stay independent.
     */
    Handler handlerJz = new Handler();
    /**
     * With isdb false, a cell whose id is already in cids is skipped, so each id is written once
     * until cids is emptied.
     */
    Runnable runGetJzs = new Runnable() {
        @Override
        public void run() {
            dealdata(false);
            handlerJz.postDelayed(this, 3 * 1000);
        }
    };
    /**
     * With isdb true, the cids check is bypassed, so every 15 minutes each registered cell is
     * written again even if it was written before.
     */
    Runnable runDS = new Runnable() {
        @Override
        public void run() {
            dealdata(true);
            handlerJz.postDelayed(this, 15 * 60 * 1000);
        }
    };

    /**
     * Fix time text from the last location event; compareTime parses it as "yyyy-MM-dd HH:mm:ss".
     */
    private String time = "";
    /**
     * jd is the longitude and wd the latitude of the last fix. jd at 0 means no fix yet, and
     * dealdata(boolean) writes nothing in that case.
     */
    private double jd = 0D;
    private double wd = 0D;
    private String height = "0";
    private String address = "";

    /**
     * cids holds the ids already written, across all technologies in one set: LTE ci, CDMA base
     * station id, GSM and WCDMA cid, NR nci. macs holds the BSSIDs already written.
     */
    public static HashSet<String> cids = new HashSet<String>();
    public static HashSet<String> macs = new HashSet<String>();

    /**
     * Sets the button from ischeck, forcing it off when the edit box is empty. Since ischeck
     * starts false, a new view always starts with the alarm off.
     */
    private void initcheck() {

        if ("".equals(jzeditcheck.getText().toString().replaceAll(" ", ""))) {
            ischeck = false;
        }
        if (ischeck){
            jzbtcheck.setText("停止预警");
            jzeditcheck.setEnabled(false);
        }else {
            jzbtcheck.setText("开始预警");
            jzeditcheck.setEnabled(true);
        }

        // Spaces are ignored in the empty check, so an input of only spaces counts as empty and
        // shows the toast without changing state.
        jzbtcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断参数是否为空
                if ("".equals(jzeditcheck.getText().toString().replaceAll(" ", ""))) {
                    XToast.info(getActivity(), "参数不能为空").show();
                } else {
                    // Stopping clears both id lists. The next scan refills cidList, and
                    // checkedciList then starts empty, so targets still in range alarm again as
                    // entered once the alarm is re-armed.
                    if (ischeck) {//停止预警
                        jzbtcheck.setText("开始预警");
                        jzeditcheck.setEnabled(true);
                        ischeck = false;
                        checklist =null;
                        cidList.clear();
                        checkedciList.clear();
                        checklist = jzeditcheck.getText().toString().split(" ");
                        LogUtils.e(checklist.length);

                    } else {
                        // Arming only flips the flag and locks the edit box; the next scan's
                        // alarmcicheck reads the targets.
                        jzbtcheck.setText("停止预警");
                        jzeditcheck.setEnabled(false);
                        ischeck = true;
                    }
                }
            }
        });
    }

    /**
     * getActivity must be non-null here, so this runs only while the fragment is attached.
     * Utils.getPhoneBaseInfo fills the BaseConstant fields that the lines below read.
     */
    public void updatePhoneInfo() {
        mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        new Utils().getPhoneBaseInfo(getActivity(), mTelephonyManager);

        phoneTitle.setText(getResources().getString(R.string.MyID) + BaseConstant.AndroidID);
        tvImsi.setText("IMSI:" + ("null".equals(BaseConstant.IMSI)?"  -":BaseConstant.IMSI));
        tvImei.setText("IMEI:" + ("null".equals(BaseConstant.IMEI)?"  -":BaseConstant.IMEI)); //取IMEI号
        tvPhonemodel.setText(getResources().getString(R.string.MyPhone) + BaseConstant.Phone);
        tvPhoneos.setText(getResources().getString(R.string.MySystem) + BaseConstant.OS);
        tvPhonetype.setText(getResources().getString(R.string.MyPhoneType) + BaseConstant.phoneType);

    }

    /**
     * Called every second by runnable; the text is left unchanged when the formatter returns null.
     */
    public void updateCellOhterInfo() {
        if (tvDate != null) {
            if (DateUtil.long2AllinfoCn(System.currentTimeMillis()) != null) {
                tvDate.setText(DateUtil.long2AllinfoCn(System.currentTimeMillis()));
            }
        }

    }
    /**
     * Each fix of JzTaskActivity.locService2 is kept for the collection rows and shown in the
     * location panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel event) {
        // The bus carries other event types; only location fixes are handled here.
        if (event.getType() != EventBusConfig.LOCATION_FIX) {
            return;
        }
        // The cast assumes LOCATION_FIX events always carry a BDLocation.
        BDLocation location = (BDLocation) event.getObject();
        time = location.getTime();
        jd = location.getLongitude();
        wd = location.getLatitude();
        height = String.valueOf(location.getAltitude());
        // A null address is stored as "", which keeps both dealdata(boolean) rows and the panel
        // free of null.
        address = location.getAddrStr() == null ? "" : location.getAddrStr();
        // Packs the fix into the key set that initJzDataInfo reads. A JSONObject getString on a
        // number returns its text form, which is then cut to length.
        Map<String, Object> fix = new HashMap<>();
        fix.put("jd", jd);
        fix.put("wd", wd);
        // The panel reads 1 as GPS and 4 as a network fix.
        fix.put("dwtype", location.getLocType() == BDLocation.TypeGpsLocation ? 1 : 4);
        fix.put("jqd", location.getRadius());
        fix.put("address", address);
        initJzDataInfo(new JSONObject(fix));
    }

    /**
     * Local wd and jd shadow the fields, so cutting them here changes only what is shown. Example:
     * wd 31.230416789 becomes "31.230416" (9 chars), and jd 121.4737012 becomes "121.473701" (10
     * chars).
     */
    private void initJzDataInfo(JSONObject  jobject){
        try {
            String wd = StringUtils.isEmpty(jobject.getString("wd"))?"-":jobject.getString("wd");
            String jd =StringUtils.isEmpty(jobject.getString("jd"))?"-":jobject.getString("jd");
            if (wd.length()>9) wd=wd.substring(0,9);
            if (jd.length()>10) jd=jd.substring(0,10);
            tvLat.setText("纬度："+wd);
            tvLon.setText("经度："+jd);
            // dwtype is 1 or 4 as put by onEventMainThread; jqd is the accuracy radius as text,
            // for example "35.0".
            gpsTitle.setText(Utils.bdgpsloctype2String(Integer.valueOf(jobject.getString("dwtype")))+"(精度"+ jobject.getString("jqd")+"米)");
            // With an address, one line is appended to the scan log per fix: the time formatted as
            // yyyyMMdd HH:mm:ss, then the cut longitude and latitude, separated by spaces.
            if (!StringUtils.isEmpty(jobject.getString("address"))) {
                String  dizhi = StringUtils.isEmpty(jobject.getString("address"))?"-":jobject.getString("address");
                LogUtils.d("fragmentdizhi:"+dizhi);
                tvaddress.setText("地址："+dizhi);
                File logFile = new File(SpConstant.fileScanLog+"jzcjnr.txt");
                // create the log's folder, not a folder named like the log file
                File logDir = logFile.getParentFile();
                if (logDir != null) logDir.mkdirs();
                FileIOUtils.writeFileFromString(logFile,new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date())+" "+(jd)+" "+(wd)+"\r\n",true);
            }
        } catch (JSONException e) {
            // Every key read here is put by onEventMainThread, so this is reached only if the two
            // stop agreeing on keys.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs on the UI thread after cidList is rebuilt. It first raises a leave alarm for each
     * target that is no longer present, then one combined enter alarm for the targets that just
     * appeared.
     */
    public void alarmcicheck() {
        if (ischeck){
            mubiao=new StringBuilder();
            checklist=null;
            checklist = jzeditcheck.getText().toString().split(" ");
            //遍历已连接基站队列，缩减后进行通知
            for (int p=0;p<checkedciList.size();p++){
                boolean checkciofciList=false;
                for (String cid:cidList){ if (checkedciList.get(p).equals(cid)){ checkciofciList=true; break;}}

                if (!checkciofciList){
                    AlertDialogs.overcheckalarmDialog(getActivity(), "已离开目标基站", "已离开目标小区号" + (checkedciList.get(p)) + "的基站");
                    Uiutils.vibrator(200);
                    speech("已离开目标小区号" + (checkedciList.get(p)) + "的基站");
                    // Example: with [A, B, C] and A gone, A is removed and B moves to slot 0; p
                    // drops back to -1 and then rises to 0, so B is still checked.
                    checkedciList.remove(p);
                    // Step back so the cell shifted into slot p is checked too.
                    p--;
                }
            }
            // Enter pass: a target present in cidList and not yet in checkedciList is appended. If
            // cidList holds the same id twice, the second match finds it already added, so it is
            // announced once.
            for (String checkci:checklist){
                for (String cid:cidList){
                    if (checkci.equals(cid)){
                        boolean checkciofciList=false;
                        for (String ciList:checkedciList){
                            if (cid.equals(ciList)) checkciofciList=true;
                        }
                        if (!checkciofciList){
                            // Ids are joined with "和": entering 11 and 22 in one scan gives
                            // "11和22".
                            if (!"".equals(mubiao.toString())){
                                mubiao.append("和" + cid);
                            }else {
                                mubiao.append("" + cid);
                            }
                            checkedciList.add(cid);
                        }
                    }
                }
            }
            // One dialog, vibration and speech cover all the targets entered during this scan.
            if (!"".equals(mubiao.toString())){
                AlertDialogs.overcheckalarmDialog(getActivity(), "已进入目标基站", "已进入目标小区号" + (mubiao) + "的基站");
                Uiutils.vibrator(200);
                speech("已进入目标小区号 "+ mubiao +"的基站");
            }
        }
    }

    /**
     * Shows the registered cells in the panels: LTE and GSM get up to two panels each, CDMA and
     * WCDMA one each, and NR shows the first entry of nrlq.
     */
    private void dealzjz(){
        // At most two LTE cells are shown. With three or more, the first two fill the panels.
        if (ltezjz.size() > 0) {
            switch (ltezjz.size()) {
                case 1:
                    ltezjz1.setVisibility(View.VISIBLE);
                    ltezjz2.setVisibility(View.GONE);
                    CellInfoLtes cellInfoLtes1=ltezjz.get(0);
                    CellIdentityLtes cellIdentityLtes1=cellInfoLtes1.getCellIdentityLtes();
                    CellSignalStrengthLtes cellSignalStrengthLtes1=cellInfoLtes1.getCellSignalStrengthLtes();
                    setlte1(cellIdentityLtes1,cellSignalStrengthLtes1);
                    break;
                case 2:
                default:
                    ltezjz1.setVisibility(View.VISIBLE);
                    ltezjz2.setVisibility(View.VISIBLE);
                    CellInfoLtes cellInfoLtes2=ltezjz.get(0);
                    CellIdentityLtes cellIdentityLtes2=cellInfoLtes2.getCellIdentityLtes();
                    CellSignalStrengthLtes cellSignalStrengthLtes2=cellInfoLtes2.getCellSignalStrengthLtes();
                    CellInfoLtes cellInfoLtes3=ltezjz.get(1);
                    CellIdentityLtes cellIdentityLtes3=cellInfoLtes3.getCellIdentityLtes();
                    CellSignalStrengthLtes cellSignalStrengthLtes3=cellInfoLtes3.getCellSignalStrengthLtes();
                    setlte1(cellIdentityLtes2,cellSignalStrengthLtes2);
                    setlte2(cellIdentityLtes3,cellSignalStrengthLtes3);
                    break;
            }
        } else {
            ltezjz1.setVisibility(View.GONE);
            ltezjz2.setVisibility(View.GONE);
        }

        // GSM follows the same rule as LTE: three or more fill the two panels with the first two.
        if (gsmzjz.size() > 0) {
            switch (gsmzjz.size()) {
                case 1:
                    gsmlayout.setVisibility(View.VISIBLE);
                    gsmlayout2.setVisibility(View.GONE);
                    CellInfoGsms cellInfoGsms1=gsmzjz.get(0);
                    setgsm1(cellInfoGsms1.getCellIdentityGsms(),cellInfoGsms1.getStrengthGsms());
                    break;
                case 2:
                default:
                    gsmlayout.setVisibility(View.VISIBLE);
                    gsmlayout2.setVisibility(View.VISIBLE);
                    CellInfoGsms cellInfoGsms2=gsmzjz.get(0);
                    setgsm1(cellInfoGsms2.getCellIdentityGsms(),cellInfoGsms2.getStrengthGsms());
                    CellInfoGsms cellInfoGsms3=gsmzjz.get(1);
                    setgsm2(cellInfoGsms3.getCellIdentityGsms(),cellInfoGsms3.getStrengthGsms());
                    break;
            }
        } else {
            gsmlayout.setVisibility(View.GONE);
            gsmlayout2.setVisibility(View.GONE);
        }

        // Only the first registered CDMA cell is shown.
        if (cdmazjz.size() > 0) {
            cdmalayout.setVisibility(View.VISIBLE);
            CellInfoCdmas cellInfoCdmas1=cdmazjz.get(0);
            setcdma(cellInfoCdmas1.getCellIdentityCdmas(),cellInfoCdmas1.getStrengthCdmas());
        } else {
            cdmalayout.setVisibility(View.GONE);
        }
        if (wcdmazjz.size() > 0) {
            wcdmalayout.setVisibility(View.VISIBLE);
            CellInfoWcdmas cellInfoWcdmas=wcdmazjz.get(0);
            setwcdma(cellInfoWcdmas.getCellIdentityWcdmas(),cellInfoWcdmas.getStrengthWcdmas());

        } else {
            wcdmalayout.setVisibility(View.GONE);
        }
        // The NR panel uses nrlq, whose first entry may be registered or not, because
        // dealdata(ArrayList) does not split NR cells.
        if (nrlq.size() > 0) {
            nrzjzlayout.setVisibility(View.VISIBLE);
            CellInfoNrs cellInfoNrs=nrlq.get(0);
            CellIdentityNrs cellIdentityNrs=cellInfoNrs.getCellIdentityNrs();
            CellSignalStrengthNrs cellSignalStrengthNrs=cellInfoNrs.getCellSignalStrengthNrs();
            setnr(cellIdentityNrs,cellSignalStrengthNrs);
        }else {
            nrzjzlayout.setVisibility(View.GONE);
        }

    }
    /**
     * Rebuilds the neighbour table from unregistered LTE cells and from NR entries after the
     * first, then flattens them into csvFormList's cell list.
     */
    private void deallq(){
        baseStationNextList.clear();

        if (ltelq.size() > 0) {
            for (CellInfoLtes lte:ltelq){
                CellIdentityLtes   mIdentityLte=lte.getCellIdentityLtes();
                CellSignalStrengthLtes  mStrengthLte=lte.getCellSignalStrengthLtes();
                String arfcn=mIdentityLte.getmEarfcn()+"";
                // Integer.MAX_VALUE marks an unknown EARFCN, and such a cell gets no row.
                if (mIdentityLte.getmEarfcn()==Integer.MAX_VALUE||"-".equals(arfcn)) {
                    continue;
                }
                String pci=mIdentityLte.getmPci()+"";
                String rsrp=mStrengthLte.getRsrp();
                String rsrq=mStrengthLte.getRsrq();
                String rssi=mStrengthLte.getRssi();
                // The band is looked up from the EARFCN text through Utils.getband.
                String band=Utils.getband(String.valueOf(mIdentityLte.getmEarfcn()));
                baseStationNextList.add(new BaseStationNext(band,arfcn,pci,rsrq,rsrp,rssi));
            }


        }

        // The first NR entry is the serving cell; only the others are neighbours.
        if (nrlq.size() > 0) {
            // A single NR entry is the one already shown in the NR panel, so the loop starts at
            // index 1 and needs at least two entries.
            if (nrlq.size()!=1){
                for (int i = 1; i <nrlq.size() ; i++) {
                    CellIdentityNrs cellIdentityNrs=nrlq.get(i).getCellIdentityNrs();
                    CellSignalStrengthNrs cellSignalStrengthNrs=nrlq.get(i).getCellSignalStrengthNrs();
                    // A channel number of 0 or Integer.MAX_VALUE is treated as unknown and
                    // skipped.
                    if (cellIdentityNrs.getMfcn()==0||cellIdentityNrs.getMfcn()==Integer.MAX_VALUE) {
                        continue;
                    }

                    String arfcn=cellIdentityNrs.getMfcn()+"";
                    String band=Utils.getBandNr(arfcn.trim());
                    String pci=cellIdentityNrs.getmPci()+"";

                    // Integer.MAX_VALUE becomes "-". A negative value is kept, and any other value
                    // gets a leading minus: 95 becomes "-95", -95 stays "-95", and 0 becomes "-0".
                    String rsrq=cellSignalStrengthNrs.getRsrq()==Integer.MAX_VALUE?"-":(cellSignalStrengthNrs.getRsrq()<0?cellSignalStrengthNrs.getRsrq()+"":"-"+cellSignalStrengthNrs.getRsrq());
                    String rsrp=cellSignalStrengthNrs.getRsrp()==Integer.MAX_VALUE?"-":(cellSignalStrengthNrs.getRsrp()<0?cellSignalStrengthNrs.getRsrp()+"":"-"+cellSignalStrengthNrs.getRsrp());
                    // No RSSI is available for NR rows; it is stored but the table has no RSSI
                    // column in any case.
                    String rssi="-";
                    baseStationNextList.add(new BaseStationNext(band,arfcn,pci,rsrq,rsrp,rssi));

                }
            }
        }



        // Header row; each neighbour below adds exactly five cells in the same order, so the list
        // length is always 5 + 5 × rows.
        ArrayList<String> list=new ArrayList<>();
        list.add("BAND");
        list.add("ARFCN");
        list.add("PCI");
        list.add("RSRP");
        list.add("RSRQ");
        if (baseStationNextList.size()>0){
            for (BaseStationNext baseStationNext:baseStationNextList){
                list.add(baseStationNext.getBand());
                list.add(baseStationNext.getArfcn());
                list.add(baseStationNext.getPci());
                list.add(baseStationNext.getRsrp());
                list.add(baseStationNext.getRsrq());
            }

        }
        // With no neighbours, only the header is passed, so the table clears rather than keeping
        // old rows.
        csvFormList.setContent(list);
    }


    /**
     * Utils.lteCi2Short splits the ci into two numbers, which the panel shows as enb and cellid.
     */
    private void setlte1(CellIdentityLtes cellIdentityLtes, CellSignalStrengthLtes cellSignalStrengthLtes) {
        String fcn=String.valueOf(cellIdentityLtes.getmEarfcn());
        int [] enbs = Utils.lteCi2Short(cellIdentityLtes.getmCi());
        String enb=enbs[0]+"";
        String ceid=enbs[1]+"";

            tvLteTac.setText("tac:  "+cellIdentityLtes.getmTac());
        tvLtePci.setText("pci:  "+cellIdentityLtes.getmPci());
            tvLteCi.setText("ci:  "+cellIdentityLtes.getmCi());
            tvLtefcn.setText("arfcn:  "+fcn);
            tvLteBand.setText("band:  "+ Utils.getband(fcn));
            tvLteRsrp.setText("rsrp:  "+cellSignalStrengthLtes.getRsrp());
            tvLteRsrq.setText("rsrq:  "+cellSignalStrengthLtes.getRsrq());

            tvLteEnb.setText("enb:  "+enb);
            tvLteCeid.setText("cellid:  "+ceid);
            tvLteMnc.setText("mnc:  "+cellIdentityLtes.getmMnc());
            tvltemcc.setText("mcc:  "+cellIdentityLtes.getmMcc());
            // The operator icon comes from getbitmap, which falls back to its default icon when no
            // name matches.
            Drawable drawable = getbitmap(JzApplication.getInstance(),cellIdentityLtes.getYys());
            tvLteYys.setText("运营商:  "+cellIdentityLtes.getYys());
            yystype.setImageDrawable(drawable);
    }

    /**
     * Same as setlte1, but writes the second LTE panel's fields and icon.
     */
    private void setlte2(CellIdentityLtes cellIdentityLtes, CellSignalStrengthLtes cellSignalStrengthLtes) {
        String fcn=String.valueOf(cellIdentityLtes.getmEarfcn());
        int [] enbs = Utils.lteCi2Short(cellIdentityLtes.getmCi());
        String enb=enbs[0]+"";
        String ceid=enbs[1]+"";

        tvLteTac2.setText("tac:  "+cellIdentityLtes.getmTac());
        tvLtePci2.setText("pci:  "+cellIdentityLtes.getmPci());
        tvLteCi2.setText("ci:  "+cellIdentityLtes.getmCi());
        tvLteFcn2.setText("arfcn:  "+fcn);
        tvLteBand2.setText("band:  "+ Utils.getband(fcn));
        tvLteRsrp2.setText("rsrp:  "+cellSignalStrengthLtes.getRsrp());
        tvLteRsrq2.setText("rsrq:  "+cellSignalStrengthLtes.getRsrq());
        tvLteEnb2.setText("enb:  "+enb);
        tvLteCeid2.setText("cellid:  "+ceid);
        tvLteYys2.setText("运营商:  "+cellIdentityLtes.getYys());
        tvLteMnc2.setText("mnc:  "+cellIdentityLtes.getmMnc());
        tvLteMcc2.setText("mcc:  "+cellIdentityLtes.getmMcc());
        Drawable drawable = getbitmap(JzApplication.getInstance(),cellIdentityLtes.getYys());
        yystype2.setImageDrawable(drawable);
    }

    /**
     * Fills the first GSM panel, and setgsm2 mirrors it for the second.
     */
    private void setgsm1(CellIdentityGsms cellIdentityGsms, CellSignalStrengthGsms cellSignalStrengthGsms) {

        String fcn=String.valueOf(cellIdentityGsms.getFcn());
        String dbm=cellSignalStrengthGsms.getDbm()+"";
        // The decimal text of the BSIC is parsed as hexadecimal: a BSIC of 12 becomes "12" and is
        // shown as 18.
        String bsic=decodeHEX(String.valueOf(cellIdentityGsms.getBsic()));
        Drawable drawable = getbitmap(JzApplication.getInstance(),cellIdentityGsms.getYys());

            tvGsmDbm.setText("dbm:  "+dbm);
            tvGsmYys.setText("运营商:  "+cellIdentityGsms.getYys());
            tvGsmMnc.setText("mnc:  "+cellIdentityGsms.getMnc());
            tvGsmMcc.setText("mcc:  "+cellIdentityGsms.getMcc());
            tvGsmLac.setText("lac:  "+cellIdentityGsms.getLac());
            tvGsmCid.setText("cid:  "+cellIdentityGsms.getCid());
            tvGsmFcn.setText("fcn:  "+cellIdentityGsms.getFcn());
            tvGsmBsic.setText("bsic:  "+bsic);
            // The band is looked up from the channel number through Utils.getband, the same table
            // used for LTE and WCDMA.
            tvGsmBand.setText("band:  "+ Utils.getband(fcn));
            yysgsm1.setImageDrawable(drawable);
    }

    private void setgsm2(CellIdentityGsms cellIdentityGsms, CellSignalStrengthGsms cellSignalStrengthGsms) {
        String fcn=String.valueOf(cellIdentityGsms.getFcn());
        String dbm=cellSignalStrengthGsms.getDbm()+"";
        String bsic=decodeHEX(String.valueOf(cellIdentityGsms.getBsic()));
        Drawable drawable = getbitmap(JzApplication.getInstance(),cellIdentityGsms.getYys());

        tvGsmDbm2.setText("dbm:  "+dbm);
        tvGsmYys2.setText("运营商:  "+cellIdentityGsms.getYys());
        tvGsmMnc2.setText("mnc:  "+cellIdentityGsms.getMnc());
        tvGsmMcc2.setText("mcc:  "+cellIdentityGsms.getMcc());
        tvGsmLac2.setText("lac:  "+cellIdentityGsms.getLac());
        tvGsmCid2.setText("cid:  "+cellIdentityGsms.getCid());
        tvGsmFcn2.setText("fcn:  "+cellIdentityGsms.getFcn());
        tvGsmBsic2.setText("bsic:  "+bsic);
        tvGsmBand2.setText("band:  "+ Utils.getband(fcn));
        yysgsm2.setImageDrawable(drawable);
    }

    /**
     * The CDMA panel always gets the icon for the fixed operator name passed here, whatever the
     * cell reports.
     */
    private void setcdma(CellIdentityCdmas cellIdentityCdmas, CellSignalStrengthCdmas cellSignalStrengthCdmas) {
        String bid=cellIdentityCdmas.getBid()+"";
        String nid=cellIdentityCdmas.getNid()+"";
        String sysid=cellIdentityCdmas.getSysid()+"";
        String dbm=cellSignalStrengthCdmas.getDbm()+"";

        tvCdmaBid.setText("bid:  "+bid);
        tvCdmaNid.setText("nid:  "+nid);
        tvCdmaSid.setText("sysid:  "+sysid);
        tvCdmaDbm.setText("dbm:  "+dbm);
        tvCdmaEcio.setText("ecio:  "+cellSignalStrengthCdmas.getCdmaEcio());
        // getbitmap matches "电信" within this name.
        Drawable drawable = getbitmap(JzApplication.getInstance(),"中国电信");
        yyscdma1.setImageDrawable(drawable);
    }

    private void setwcdma(CellIdentityWcdmas cellIdentity, CellSignalStrengthWcdmas cellSignalStrengthWcdma) {
        String cid = cellIdentity.getCid() + "";
        String fcn = cellIdentity.getFcn() + "";
        String lac = cellIdentity.getLac() + "";
        cellIdentity.getMobileNetworkOperator();
        String yys = cellIdentity.getYys();
        String mcc = cellIdentity.getMcc() + "";
        String mnc = cellIdentity.getMnc() + "";
        String psc = cellIdentity.getPsc() + "";
        String dbm = cellSignalStrengthWcdma.getDbm() + "";
        tvWcdmaCid.setText("cid:  " + cid);
        tvWcdmaLac.setText("lac:  " + lac);
        tvWcdmaFcn.setText("fcn:  " + fcn);
        wcdmaband.setText("band:  " + Utils.getband(fcn));
        Drawable drawable = getbitmap(JzApplication.getInstance(), yys);
        yyswcdma1.setImageDrawable(drawable);
        tvWcdmaYys.setText("运营商:  " + yys);
        tvWcdmaMnc.setText("mnc:  " + mnc);
        tvWcdmaMcc.setText("mcc:  " + mcc);
        tvWcdmaPsc.setText("psc:  " + psc);
        wcdmadbm.setText("dbm:  " + dbm);
    }

    /**
     * Below API 29 the NR panel keeps whatever text it already had, since nothing is written.
     */
    private void setnr(CellIdentityNrs cellIdentityNrs, CellSignalStrengthNrs cellSignalStrengthNr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The channel number is shown as "arfcn" and is also the input for the band lookup.
            int nrarfcn = cellIdentityNrs.getMfcn();
            String mcc = cellIdentityNrs.getmMcc();
            // The MNC comes from the SIM operator with every "460" removed, not from the cell:
            // "46011" becomes "11".
            String mnc = mTelephonyManager.getSimOperator().replace("460", "");
            LogUtils.iTag("mNci", cellIdentityNrs.getmNci() + "**************");
            int pci = cellIdentityNrs.getmPci();
            String tac = cellIdentityNrs.getmTac();
            cellSignalStrengthNr.getDbm();
            String rsrp;
            // Like deallq, but an unknown value becomes "" instead of "-": 95 becomes "-95" and
            // -95 stays "-95".
            if (cellSignalStrengthNr.getRsrp() == Integer.MAX_VALUE) {
                rsrp = "";
            } else if (cellSignalStrengthNr.getRsrp() < 0) {
                rsrp = cellSignalStrengthNr.getRsrp() + "";
            } else {
                rsrp = "-" + cellSignalStrengthNr.getRsrp();
            }
            String rsrq;
            if (cellSignalStrengthNr.getRsrq() == Integer.MAX_VALUE) {
                rsrq = "";
            } else if (cellSignalStrengthNr.getRsrq() < 0) {
                rsrq = cellSignalStrengthNr.getRsrq() + "";
            } else {
                rsrq = "-" + cellSignalStrengthNr.getRsrq();
            }
            String sinr;
            // SINR keeps its sign as reported, and only Integer.MAX_VALUE becomes "-".
            if (cellSignalStrengthNr.getSinr() == Integer.MAX_VALUE) {
                sinr = "-";
            } else {
                sinr = cellSignalStrengthNr.getSinr() + "";
            }
            long nci = cellIdentityNrs.getmNci();

            String band = Utils.getBandNr(String.valueOf(nrarfcn));
            String yys = cellIdentityNrs.getYys();
            Drawable bitmap2 = getbitmap(JzApplication.getInstance(), yys);
            NRyys.setImageDrawable(bitmap2);
            tvNrYys.setText("运营商:  " + yys);
            tvNrMnc.setText("mnc:  " + mnc);
            tvNrMcc.setText("mcc:  " + mcc);
            tvNrFcn.setText("arfcn:  " + nrarfcn);
            tvNrBand.setText("band:  " + band);
            tvNrRsrq.setText("rsrq:  " + rsrq);
            tvNrRsrp.setText("rsrp:  " + rsrp);
            tvNrSinr.setText("sinr:  " + sinr);
            tvNrTac.setText("tac:  " + tac);
            tvNrPci.setText("pci:  " + pci);
            tvNrCi.setText("ci:  " + nci);
        }
    }

    /**
     * All spaces are stripped before the text is broadcast, so "目标 1" is sent as "目标1".
     */
    private void speech(String text) {
        String str = text.replaceAll(" ", "");
        Intent intent = new Intent("HAO_PENG2");
        intent.putExtra("type", "speech");
        intent.putExtra("str", str);
        JzApplication.getInstance().sendBroadcast(intent);
    }


    /**
     * Parses the text as base 16 and returns the int value in decimal; digits beyond 32 bits are
     * dropped by intValue, and a non-hex character throws NumberFormatException.
     */
    public static String decodeHEX(String hex) {
        BigInteger bi = new BigInteger(hex, 16);
        return bi.intValue() + "";
    }

    /**
     * Checks the operator name for substrings in order and returns the first match's icon. With no
     * match, or if a matched icon is not found, it returns the icon loaded first.
     */
    public Drawable getbitmap(Context context, String yys) {
        Drawable icon = null;
        try {
            icon = context.getResources().getDrawable(R.mipmap.icon_operator_cmcc);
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
        return icon;
    }


    /**
     * Called on the handler's thread, so runOnUiThread normally runs the block at once. If the
     * fragment is detached, getActivity is null and the exception is logged after the lists have
     * been filled.
     */
    private void dealdata(final ArrayList<CellInfo> cellInfos) {
        try {
            // Emptying all ten lists first means each scan replaces the previous one rather than
            // adding to it.
            clean();
            for (CellInfo cellInfo : cellInfos) {
                if (cellInfo instanceof CellInfoLte) {
                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                    // Below API 28 the connection status stays 0, because the getter is not
                    // available there.
                    int cellConnectionStatus = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatus = cellInfoLte.getCellConnectionStatus();
                    }
                    CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                    CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                    // Registered cells go to the zjz list and the rest to the lq list; the wrapper
                    // is built the same way in both branches.
                    if (cellInfo.isRegistered()) {
                        CellInfoLtes ltes = new CellInfoLtes(cellInfo.isRegistered(), cellInfo.getTimeStamp(), cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        ltezjz.add(ltes);
                    } else {
                        CellInfoLtes ltes = new CellInfoLtes(cellInfo.isRegistered(), cellInfo.getTimeStamp(), cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        ltelq.add(ltes);
                    }
                }
                if (cellInfo instanceof CellInfoCdma) {
                    CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                    int cellConnectionStatus = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatus = cellInfoCdma.getCellConnectionStatus();
                    }
                    long timeStamp = cellInfoCdma.getTimeStamp();
                    CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
                    CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
                    if (cellInfo.isRegistered()) {
                        CellInfoCdmas cdmas = new CellInfoCdmas(cellInfo.isRegistered(), timeStamp, cellConnectionStatus, cellIdentityCdma, cellSignalStrengthCdma);
                        cdmazjz.add(cdmas);
                    } else {
                        CellInfoCdmas cdmas = new CellInfoCdmas(cellInfo.isRegistered(), timeStamp, cellConnectionStatus, cellIdentityCdma, cellSignalStrengthCdma);
                        cdmalq.add(cdmas);
                    }
                }
                if (cellInfo instanceof CellInfoGsm) {
                    CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                    CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                    CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                    long timestamp = cellInfoGsm.getTimeStamp();
                    int cellConnectionStatus = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatus = cellInfoGsm.getCellConnectionStatus();
                    }
                    if (cellInfo.isRegistered()) {
                        CellInfoGsms gsms = new CellInfoGsms(cellInfo.isRegistered(), timestamp, cellConnectionStatus, cellIdentityGsm, cellSignalStrengthGsm);
                        gsmzjz.add(gsms);
                    } else {
                        CellInfoGsms gsms = new CellInfoGsms(cellInfo.isRegistered(), timestamp, cellConnectionStatus, cellIdentityGsm, cellSignalStrengthGsm);
                        gsmlq.add(gsms);
                    }
                }
                if (cellInfo instanceof CellInfoWcdma) {
                    CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                    CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
                    int cellConnectionStatus = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatus = cellInfoWcdma.getCellConnectionStatus();
                    }
                    long timeStamp = cellInfoWcdma.getTimeStamp();
                    if (cellInfo.isRegistered()) {
                        CellInfoWcdmas wcdmas = new CellInfoWcdmas(cellInfo.isRegistered(), timeStamp, cellConnectionStatus, cellIdentityWcdma, cellSignalStrengthWcdma);
                        wcdmazjz.add(wcdmas);
                    } else {
                        CellInfoWcdmas wcdmas = new CellInfoWcdmas(cellInfo.isRegistered(), timeStamp, cellConnectionStatus, cellIdentityWcdma, cellSignalStrengthWcdma);
                        wcdmalq.add(wcdmas);
                    }
                }
                //5g
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (cellInfo instanceof CellInfoNr) {
                        CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                        CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
                        CellSignalStrengthNr cellSignalStrengthNr = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                        int cellConnectionStatus = cellInfoNr.getCellConnectionStatus();
                        long timeStamp = cellInfoNr.getTimeStamp();
                        String mnc = mTelephonyManager.getSimOperator().replace("460", "");
                        CellInfoNrs cellInfoNrs = new CellInfoNrs(cellInfo.isRegistered(), timeStamp, cellConnectionStatus, cellIdentityNr, cellSignalStrengthNr, mnc);
                        nrlq.add(cellInfoNrs);
                    }
                }
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // cidList is cleared and refilled before alarmcicheck, so the alarm compares
                    // only against this scan.
                    cidList.clear();
                    cidAdd();
                    alarmcicheck();
                    dealzjz();
                    deallq();
                }
            });
        } catch (Exception exp) {
            LogUtils.eTag("jzcjactivity", exp.getMessage());
        }
    }

    /**
     * 基站ID
     */
    private void cidAdd() {
        // Registered cells come first, then unregistered ones; ids equal to Integer.MAX_VALUE mean
        // unknown and are left out.
        for (CellInfoLtes cellInfol : ltezjz) {
            if (cellInfol.getCellIdentityLtes().getmCi() != Integer.MAX_VALUE) {
                cidList.add("" + cellInfol.getCellIdentityLtes().getmCi());
            }
        }
        for (CellInfoGsms gsms : gsmzjz) {
            // GSM and CDMA ids are compared as text against "2147483647", which is
            // Integer.MAX_VALUE written out.
            if (!"2147483647".equals(gsms.getCellIdentityGsms().getCid())) {
                cidList.add("" + gsms.getCellIdentityGsms().getCid());
            }
        }
        // For CDMA the system id is what goes into cidList.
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

        // nrzjz is empty after every scan, so NR ids enter cidList only through the nrlq loop
        // below.
        for (CellInfoNrs nrs : nrzjz) {
            if (nrs.getCellIdentityNrs().getmNci() != Integer.MAX_VALUE) {
                cidList.add(nrs.getCellIdentityNrs().getmNci() + "");
            }

        }

        //lq
        for (CellInfoLtes cellinfol : ltelq) {
            if (cellinfol.getCellIdentityLtes().getmCi() != Integer.MAX_VALUE) {
                cidList.add("" + cellinfol.getCellIdentityLtes().getmCi());
            }
        }
        for (CellInfoGsms gsms : gsmlq) {
            if (!"2147483647".equals(gsms.getCellIdentityGsms().getCid())) {
                cidList.add("" + gsms.getCellIdentityGsms().getCid());
            }
        }
        for (CellInfoCdmas cdmas : cdmalq) {
            //电信
            if (!cdmas.getCellIdentityCdmas().getSysid().equals("2147483647")) {
                cidList.add(cdmas.getCellIdentityCdmas().getSysid() + "");
            }
        }
        for (CellInfoWcdmas wcdmas : wcdmalq) {
            //联通
            if (wcdmas.getCellIdentityWcdmas().getCid() != Integer.MAX_VALUE) {
                cidList.add("" + wcdmas.getCellIdentityWcdmas().getCid());
            }
        }

        for (CellInfoNrs nrs : nrlq) {
            if (nrs.getCellIdentityNrs().getmNci() != Integer.MAX_VALUE) {
                cidList.add(nrs.getCellIdentityNrs().getmNci() + "");
            }
        }
    }

    /**
     * Empties the ten per-technology lists; cidList and baseStationNextList are cleared by their
     * own users.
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


    /**
     * Registers both listeners on each resume; mTelephonyManager must already be set by
     * updatePhoneInfo in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTelephonyManager.listen(mDataActivityListener, PhoneStateListener.LISTEN_DATA_ACTIVITY);
        mTelephonyManager.listen(mConnectionStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        mConnectionStateListener.onDataConnectionStateChanged(mTelephonyManager.getDataState());
    }

    /**
     * Removing every callback from both handlers stops the clock, scan and recording loops, so
     * none of them touches views after this point.
     */
    @Override
    public void onDestroyView() {
        // The subscription and the loops that onCreateView starts end with its view; onCreateView
        // starts them again when the view comes back.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handlerJz.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Unregistering with LISTEN_NONE before nulling each listener makes sure TelephonyManager
     * holds no callback into this fragment.
     */
    @Override
    public void onDestroy() {
        unbinder.unbind();

        mTelephonyManager.listen(mConnectionStateListener, PhoneStateListener.LISTEN_NONE);
        mConnectionStateListener = null;
        mTelephonyManager.listen(mDataActivityListener, PhoneStateListener.LISTEN_NONE);
        mDataActivityListener = null;
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns true when the last fix is at least two whole minutes old or its time does not parse.
     * Example: a fix at 10:03:45 checked at 10:05:30 is 105 s old, which gives 1 minute and false;
     * checked at 10:06:00 it is 135 s old, which gives 2 and true.
     */
    private boolean compareTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        Date fixDate = null;
        long age = 0;
        try {
            fixDate = simpleDateFormat.parse(time);
            age = now.getTime() - fixDate.getTime();
            long minutes = age / (60 * 1000);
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

    /**
     * Records registered cells and new Wi-Fi access points for the current task. It writes nothing
     * unless a task is set, fine location is granted and a fix at most two minutes old is on hand.
     */
    @SuppressLint("NewApi")
    private void dealdata(boolean isdb) {
        SQLiteDatabase db = null;
        try {
            if (!Utils.isInTask || TextUtils.isEmpty(Utils.taskName)) {
                LogUtils.iTag("JZCJMSG", "!Utils.isInTask || TextUtils.isEmpty(Utils.taskName) " + Utils.taskName);
                return;
            }
            if (ActivityCompat.checkSelfPermission(XUI.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.iTag("JZCJMSG","没有权限 Manifest.permission.ACCESS_FINE_LOCATION");
                return;
            }
            // The new fix arrives later as an event, so this run records with the fix held from
            // before.
            JzTaskActivity.getInstance().locService2.requestLocation();//请求位置信息

            Log.e("LocService", "jd:" + jd);
            if (jd == 0) {
                LogUtils.iTag("JZCJMSG","经纬度为0，jd=" + jd);
                return;
            }
            if (!TextUtils.isEmpty(time) && compareTime()) {
                LogUtils.iTag("JZCJMSG","上次定位时间超过2分钟了，time=" + time);
                return;
            }
            Log.d("JZCJMSG", "jd:" + jd);
            String phone = Sputils.get("phone", "");///登录人手机号码

            Context context = getContext();
            // A new helper and connection are opened on each run; the connection is closed at the
            // end, or in the catch block.
            Dbqhelper dbqhelper = new Dbqhelper(context, "queue.db");//初始化数据库
            db = dbqhelper.getWritableDatabase();
            // The Timestamp text ends in fractional seconds, and cutting at the last dot leaves
            // whole seconds.
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            String nowTime = String.valueOf(timestamp);
            nowTime = nowTime.substring(0, nowTime.lastIndexOf("."));
            // j counts the rows written in this run and labels each one with "手机卡" plus j; a
            // skipped cell does not advance it.
            int j = 1;

            String operators = "";

            // This reads the cell list again instead of using the display lists, so the rows
            // reflect this moment's scan.
            List<CellInfo> cellInfos = mTelephonyManager.getAllCellInfo();
            for (CellInfo cellInfo : cellInfos) {

                if (cellInfo instanceof CellInfoLte) {
                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                    CellIdentityLte identityLte = cellInfoLte.getCellIdentity();
                    CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                    // Only registered cells are recorded; an unregistered cell passes all later
                    // type checks without a row.
                    if (cellInfo.isRegistered()) {
                        if (identityLte.getTac() == Integer.MAX_VALUE || identityLte.getCi() == Integer.MAX_VALUE) {
                            continue;
                        }
                        // Without isdb, a ci already in cids is skipped; with isdb it is written
                        // again.
                        if (!isdb && cids.contains(String.valueOf(identityLte.getCi()))) {
                            continue;
                        }
                        String mnc = String.valueOf(identityLte.getMnc());
                        // A one-digit MNC gets a leading zero: 1 becomes "01".
                        if(mnc.trim().length()==1){
                            mnc = "0"+mnc;
                        }
                        // The id goes into cids before the insert, so if the insert throws it
                        // still counts as written.
                        cids.add(String.valueOf(identityLte.getCi()));
                        String lac = identityLte.getTac() + "";
                        String cid = identityLte.getCi() + "";
                        operators = Utils.getmMnc(mnc);
                        String rxlev = cellSignalStrengthLte.getDbm() + "";
                        String arfcn = identityLte.getEarfcn() + "";
                        String bsic = identityLte.getPci() + "";
                        JzInfo info = new JzInfo(lac, cid, "", "4G", operators, rxlev, arfcn, bsic, jd, wd, nowTime, Utils.taskName, phone,
                                String.valueOf(identityLte.getMcc()), mnc, height, address,
                                String.valueOf(cellSignalStrengthLte.getRsrq()), String.valueOf(cellSignalStrengthLte.getRssnr()), Utils.getband(String.valueOf(identityLte.getEarfcn())), "LTE","手机卡"+j);
                        JzInfoDaoImpl.getInstance().insert(db, info);
                        j++;
                        continue;
                    }
                }

                if (cellInfo instanceof CellInfoCdma) {
                    CellInfoCdma cdma = (CellInfoCdma) cellInfo;
                    CellIdentityCdma cellIdentityCdma = cdma.getCellIdentity();
                    CellSignalStrengthCdma cellSignalStrengthCdma = cdma.getCellSignalStrength();
                    if (cellInfo.isRegistered()) {
                        if (cellIdentityCdma.getSystemId() == Integer.MAX_VALUE ||
                                cellIdentityCdma.getBasestationId() == Integer.MAX_VALUE ||
                                cellIdentityCdma.getNetworkId() == Integer.MAX_VALUE
                        ) {
                            continue;
                        }
                        if (!isdb && cids.contains(String.valueOf(cellIdentityCdma.getBasestationId()))) {
                            continue;
                        }
                        cids.add(String.valueOf(cellIdentityCdma.getBasestationId()));
                        // For CDMA the lac column gets the system id, the cid column the network
                        // id and the bsic column the base station id, which is also the cids key.
                        String lac = cellIdentityCdma.getSystemId() + "";
                        String cid = cellIdentityCdma.getNetworkId() + "";
                        String bsic = cellIdentityCdma.getBasestationId() + "";
                        String rxlev = cellSignalStrengthCdma.getCdmaDbm() + "";
                        // The operator name and the MCC/MNC pair are fixed strings for CDMA rather
                        // than read from the cell.
                        JzInfo info = new JzInfo(lac, cid, bsic, "2G", "中国电信", rxlev, "", "", jd, wd, nowTime, Utils.taskName, phone,
                                "460","03", height, address, " ",String.valueOf(cellSignalStrengthCdma.getEvdoSnr()), " ", "CDMA","手机卡"+j);
                        JzInfoDaoImpl.getInstance().insert(db, info);
                        j++;
                        continue;
                    }
                }

                if (cellInfo instanceof CellInfoGsm) {
                    CellInfoGsm cellinfogsm = (CellInfoGsm) cellInfo;
                    CellIdentityGsm cellIdentityGsm = cellinfogsm.getCellIdentity();
                    CellSignalStrengthGsm cellSignalStrengthGsm = cellinfogsm.getCellSignalStrength();
                    if (cellInfo.isRegistered()) {
                        // GSM is skipped when the LAC or CID is Integer.MAX_VALUE; its key in cids
                        // is the CID.
                        if (cellIdentityGsm.getLac() == Integer.MAX_VALUE ||
                                cellIdentityGsm.getCid() == Integer.MAX_VALUE
                        ) {
                            continue;
                        }
                        if (!isdb && cids.contains(String.valueOf(cellIdentityGsm.getCid()))) {
                            continue;
                        }
                        String mnc = String.valueOf(cellIdentityGsm.getMnc());
                        if(mnc.trim().length()==1){
                            mnc = "0"+mnc;
                        }
                        cids.add(String.valueOf(cellIdentityGsm.getCid()));
                        String lac = cellIdentityGsm.getLac() + "";
                        String cid = cellIdentityGsm.getCid() + "";
                        operators = Utils.getmMnc(mnc);
                        String rxlev = cellSignalStrengthGsm.getDbm() + "";
                        String arfcn = cellIdentityGsm.getArfcn() + "";
                        String bsic = cellIdentityGsm.getBsic() + "";
                        JzInfo info = new JzInfo(lac, cid, "", "2G", operators, rxlev, arfcn, bsic, jd, wd, nowTime, Utils.taskName, phone,
                                String.valueOf(cellIdentityGsm.getMcc()), mnc, height, address, " ", " ", Utils.getband(String.valueOf(cellIdentityGsm.getArfcn())), "GSM","手机卡"+j);
                        JzInfoDaoImpl.getInstance().insert(db, info);
                        j++;
                        continue;
                    }
                }

                if (cellInfo instanceof CellInfoWcdma) {
                    CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                    CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
                    if (cellInfo.isRegistered()) {
                        // WCDMA follows the GSM rules, with the UARFCN as arfcn and the PSC in the
                        // bsic column.
                        if (cellIdentityWcdma.getLac() == Integer.MAX_VALUE ||
                                cellIdentityWcdma.getCid() == Integer.MAX_VALUE
                        ) {
                            continue;
                        }
                        if (!isdb && cids.contains(String.valueOf(cellIdentityWcdma.getCid()))) {
                            continue;
                        }
                        String mnc = String.valueOf(cellIdentityWcdma.getMnc());
                        if(mnc.trim().length()==1){
                            mnc = "0"+mnc;
                        }
                        cids.add(String.valueOf(cellIdentityWcdma.getCid()));
                        String lac = cellIdentityWcdma.getLac() + "";
                        String cid = cellIdentityWcdma.getCid() + "";
                        operators = Utils.getmMnc(mnc);
                        String rxlev = cellSignalStrengthWcdma.getDbm() + "";
                        String arfcn = cellIdentityWcdma.getUarfcn() + "";
                        String bsic = cellIdentityWcdma.getPsc() + "";
                        JzInfo info = new JzInfo(lac, cid, "", "3G", operators, rxlev, arfcn, bsic, jd, wd, nowTime, Utils.taskName, phone,
                                String.valueOf(cellIdentityWcdma.getMcc()), mnc, height, address, " ", " ", Utils.getband(String.valueOf(cellIdentityWcdma.getUarfcn())), "WCDMA","手机卡"+j);
                        JzInfoDaoImpl.getInstance().insert(db, info);
                        j++;
                        continue;
                    }
                }

                // NR gets its own try, so an NR failure is logged and the loop carries on with the
                // next cell.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        if (cellInfo instanceof CellInfoNr) {
                            CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                            CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
                            CellSignalStrengthNr cellSignalStrengthNr = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                            if (cellInfo.isRegistered()) {
                                // A cell with an unknown TAC or NCI falls into the empty branch
                                // and is not recorded.
                                if (cellIdentityNr.getTac() == Integer.MAX_VALUE ||
                                        cellIdentityNr.getNci() == CellInfo.UNAVAILABLE_LONG
                                ) {
                                } else {
                                    if (!isdb && cids.contains(String.valueOf(cellIdentityNr.getNci()))) {
                                        continue;
                                    }
                                    //CA信息，重复连接同一个基站显示一个
                                    String mnc = mTelephonyManager.getSimOperator().replace("460", "");
                                    cids.add(String.valueOf(cellIdentityNr.getNci()));
                                    String tac = cellIdentityNr.getTac() + "";
                                    String system_id = cellIdentityNr.getNci() + "";
                                    operators = Utils.getmMnc(mnc);
                                    //////信号强度
                                    String rxlev = "";
                                    // If the total power is Integer.MAX_VALUE, the SS-RSRP is
                                    // used, and if that is unknown too, "-" is stored.
                                    if (cellSignalStrengthNr.getDbm() != Integer.MAX_VALUE) {
                                        rxlev = cellSignalStrengthNr.getDbm() + "";
                                    } else {
                                        // 总功率不可用时改用 SS-RSRP
                                        rxlev = cellSignalStrengthNr.getSsRsrp() == Integer.MAX_VALUE ? "-" : cellSignalStrengthNr.getSsRsrp() + "";
                                    }
                                    String arfcn = cellIdentityNr.getNrarfcn() + "";
                                    String bsic = cellIdentityNr.getPci() + "";
                                    JzInfo info = new JzInfo(tac, system_id, "", "5G", operators, rxlev, arfcn, bsic, jd, wd, nowTime, Utils.taskName, phone,
                                            cellIdentityNr.getMccString(), mnc, height, address, String.valueOf(cellSignalStrengthNr.getSsRsrq()),
                                            String.valueOf(cellSignalStrengthNr.getSsSinr()), Utils.getBandNr(String.valueOf(cellIdentityNr.getNrarfcn())), "5GNR","手机卡"+j);
                                    JzInfoDaoImpl.getInstance().insert(db, info);
                                    j++;
                                }
                            }
                        }
                    } catch (Exception e) {
                        String errmsg = "采集5G基站报错了"+e.getMessage();
                        LogUtils.eTag("JZCJMSG", errmsg);
                    }
                }

            }

            // After the cells are written, the task row gets the total count for this task and
            // phone, with nowTime as both of its time fields.
            int countByTask = JzInfoDaoImpl.getInstance().getCountByTask(db, Utils.taskName, phone);///任务下基站总数
            TaskInfo info = new TaskInfo(0, Utils.taskName, nowTime, nowTime, countByTask, phone);
            TaskInfoDaoImpl.getInstance().update(db, info, Utils.taskName, phone);
            WifiManager wifiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);
            String wifieq;
            List<ScanResult> scanResults = wifiManager.getScanResults();
            for (ScanResult result : scanResults) {
                // Each BSSID is written once until macs is emptied, and access points with an
                // empty SSID are skipped.
                if(!macs.contains(result.BSSID) && !TextUtils.isEmpty(result.SSID)){
                    macs.add(result.BSSID);
                    // Inside this block the local String named macs shadows the static set. It
                    // holds the first six hex digits in upper case: "aa:bb:cc:11:22:33" becomes
                    // "AABBCC".
                    String macs = result.BSSID.replace(":","").substring(0,6).toUpperCase();
                    // The three vendor tables are searched in order, the first hit wins, and with
                    // no hit the vendor is "其他厂商".
                    if( WifiMgrUtil.macEquip.get(macs)==null ){
                        if( WifiMgrUtil.macEquip1.get(macs)==null ){
                            if( WifiMgrUtil.macEquip2.get(macs)==null ){
                                wifieq = "其他厂商";
                            }else{
                                wifieq = WifiMgrUtil.macEquip2.get(macs).toString();
                            }
                        }else{
                            wifieq = WifiMgrUtil.macEquip1.get(macs).toString();
                        }
                    }else{
                        wifieq = WifiMgrUtil.macEquip.get(macs).toString();
                    }
                    // The level is stored with a "db" suffix, and the channel is derived from the
                    // frequency by WifiTools.wifiChannel.
                    WifiInfoJz wifiInfo = new WifiInfoJz(0,result.BSSID, result.SSID, result.level + "db", result.frequency + " ", WifiTools.wifiChannel(result.frequency)+ " ", jd, wd, nowTime, Utils.taskName, phone, address,result.capabilities,wifieq);
                    WifiInfoDaoImpl.getInstance().insert(db, wifiInfo);
                }
            }
            db.close();
        } catch (Exception e) {
            LogUtils.eTag("JZCJMSG", e.getMessage());
            if (db != null) db.close();
        }
    }
}
