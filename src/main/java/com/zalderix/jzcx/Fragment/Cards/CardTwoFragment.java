/*
 * Shows cell data for events of type CELL_INFO_CARD2. Each event carries a list of CellInfo and an
 * operator name. dealdata sorts the list by radio technology into paired lists: registered cells
 * go to the zjz lists and unregistered cells to the lq lists. From those lists, cidAdd feeds ids
 * to FragmentJzcjnr's cidList before its alarm check, dealzjz fills the detail panels and shows or
 * hides them, and deallq builds the neighbour table in csvFormList. Every event clears and refills
 * the shared lists. Views are bound by ButterKnife in onCreateView and released in onDestroy,
 * which also ends the EventBus registration made in onCreate.
 */
package com.zalderix.jzcx.Fragment.Cards;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.jzcx.Fragment.FragmentJzcjnr;
import com.zalderix.jzcx.JzApplication;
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
import com.zalderix.jzcx.Utils.EventBusConfig;
import com.zalderix.jzcx.Utils.EventBusModel;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.View.cellzview.CsvFormView3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds ButterKnife-bound views for two LTE slots, two GSM slots, one CDMA panel, one WCDMA panel,
 * one NR panel and a neighbour table, plus the per-technology lists that each event refills.
 */
public class CardTwoFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Operator logo of the first LTE slot. Every logo image in this class is set from
     * FragmentJzcjnr.getbitmap.
     */
    @BindView(R.id.yystype)
    ImageView yystype;
    @BindView(R.id.yystype2)
    AppCompatImageView yystype2;
    @BindView(R.id.NRyys)
    AppCompatImageView NRyys;
    @BindView(R.id.yysgsm1)
    AppCompatImageView yysgsm1;
    @BindView(R.id.yysgsm2)
    AppCompatImageView yysgsm2;
    @BindView(R.id.yyscdma1)
    AppCompatImageView yyscdma1;
    @BindView(R.id.yyswcdma1)
    AppCompatImageView yyswcdma1;
    @BindView(R.id.cdma_sub_layout)
    LinearLayout cdmaSubLayout;
    @BindView(R.id.lte_sub_layout2)
    LinearLayout lteSubLayout2;
    @BindView(R.id.gsm_sub_layout2)
    LinearLayout gsmSubLayout2;
    @BindView(R.id.lte_sub_layout)
    LinearLayout lteSubLayout;
    @BindView(R.id.gsm_sub_layout)
    LinearLayout gsmSubLayout;
    @BindView(R.id.wcdma_sub_layout)
    LinearLayout wcdmaSubLayout;
    @BindView(R.id.nr_sub_layout)
    LinearLayout nrSubLayout;
    /**
     * Neighbour table. deallq hands it one flat list whose first six entries are headers and each
     * following six entries are one row.
     */
    @BindView(R.id.csv_form_list)
    CsvFormView3 csvFormList;
    /**
     * NR panel. dealzjz makes it visible whenever nrlq has an entry.
     */
    @BindView(R.id.nrzjzlayout)
    LinearLayout nrzjzlayout;
    /**
     * Operator name taken from the content of the latest event. Every set method except setcdma
     * uses it for the operator label and the logo lookup.
     */
    private String yysName;
    /**
     * Slot for the first registered LTE cell; ltezjz2 is the slot for the second.
     */
    @BindView(R.id.ltezjz1)
    LinearLayout ltezjz1;
    /**
     * Slot for the first registered GSM cell; gsmlayout2 is the slot for the second.
     */
    @BindView(R.id.gsmlayout)
    LinearLayout gsmlayout;
    @BindView(R.id.cdmalayout)
    LinearLayout cdmalayout;
    @BindView(R.id.wcdmalayout)
    LinearLayout wcdmalayout;
    @BindView(R.id.ltezjz2)
    LinearLayout ltezjz2;
    @BindView(R.id.gsmlayout2)
    LinearLayout gsmlayout2;
    @BindView(R.id.nowmsg)
    RelativeLayout nowmsg;
    @BindView(R.id.gsmmsg)
    RelativeLayout gsmmsg;
    @BindView(R.id.cdmamsg)
    RelativeLayout cdmamsg;
    @BindView(R.id.wcdmamsg)
    RelativeLayout wcdmamsg;
    @BindView(R.id.gsmmsg2)
    RelativeLayout gsmmsg2;
    @BindView(R.id.wcdmadbm)
    TextView wcdmadbm;
    @BindView(R.id.cellidlinout)
    LinearLayout cellidlinout;
    @BindView(R.id.cellidlinout2)
    LinearLayout cellidlinout2;
    @BindView(R.id.tv_nr_mccmnc)
    TextView tvNrMccmnc;
    @BindView(R.id.tv_nr_mcc)
    TextView tvNrMcc;
    @BindView(R.id.tv_nr_fcn)
    TextView tvNrFcn;
    @BindView(R.id.tv_nr_band)
    TextView tvNrBand;
    @BindView(R.id.tv_nr_rsrq)
    TextView tvNrRsrq;
    @BindView(R.id.tv_nr_rsrp)
    TextView tvNrRsrp;
    @BindView(R.id.tv_nr_sinr)
    TextView tvNrSinr;
    @BindView(R.id.tv_nr_tac)
    TextView tvNrTac;
    @BindView(R.id.tv_nr_mnc)
    TextView tvNrMnc;
    @BindView(R.id.tv_nr_ci)
    TextView tvNrCi;
    @BindView(R.id.tv_nr_pci)
    TextView tvNrPci;
    @BindView(R.id.tv_nr_yys)
    TextView tvNrYys;
    @BindView(R.id.tv_lte_band2)
    TextView tvLteBand2;
    @BindView(R.id.tv_lte_rsrp2)
    TextView tvLteRsrp2;
    @BindView(R.id.tv_lte_rsrq2)
    TextView tvLteRsrq2;
    @BindView(R.id.tv_lte_tac2)
    TextView tvLteTac2;
    @BindView(R.id.tv_lte_enb2)
    TextView tvLteEnb2;
    @BindView(R.id.tv_lte_pci2)
    TextView tvLtePci2;
    @BindView(R.id.tv_lte_ci2)
    TextView tvLteCi2;
    @BindView(R.id.tv_lte_mnc2)
    TextView tvLteMnc2;
    @BindView(R.id.tv_lte_ceid2)
    TextView tvLteCeid2;
    @BindView(R.id.tv_lte_yys2)
    TextView tvLteYys2;
    @BindView(R.id.tv_lte_fcn2)
    TextView tvLteFcn2;
    @BindView(R.id.tv_lte_mcc2)
    TextView tvLteMcc2;
    @BindView(R.id.tv_lte_yys)
    TextView tvLteYys;
    @BindView(R.id.tv_lte_mnc)
    TextView tvLteMnc;
    @BindView(R.id.tv_lte_tac)
    TextView tvLteTac;
    @BindView(R.id.tv_lte_pci)
    TextView tvLtePci;
    @BindView(R.id.tv_lte_ci)
    TextView tvLteCi;
    @BindView(R.id.tv_lte_ceid)
    TextView tvLteCeid;
    @BindView(R.id.tv_lte_mccmnc)
    TextView tvLteMccmnc;
    @BindView(R.id.tv_lte_enb)
    TextView tvLteEnb;
    @BindView(R.id.tv_lte_band)
    TextView tvLteBand;
    @BindView(R.id.tv_lte_fcn)
    TextView tvLtefcn;
    @BindView(R.id.tv_lte_rsrp)
    TextView tvLteRsrp;
    @BindView(R.id.tv_lte_rsrq)
    TextView tvLteRsrq;
    @BindView(R.id.tv_lte_mcc)
    TextView tvltemcc;
    @BindView(R.id.tv_lte_mccmnc2)
    TextView tvLteMccmnc2;
    @BindView(R.id.tv_gsm_cid)
    TextView tvGsmCid;
    @BindView(R.id.tv_gsm_dbm)
    TextView tvGsmDbm;
    @BindView(R.id.tv_gsm_mccmnc2)
    TextView tvGsmMccmnc2;
    @BindView(R.id.tv_gsm_lac)
    TextView tvGsmLac;
    @BindView(R.id.tv_gsm_fcn)
    TextView tvGsmFcn;
    @BindView(R.id.tv_gsm_yys)
    TextView tvGsmYys;
    @BindView(R.id.tv_gsm_mcc)
    TextView tvGsmMcc;
    @BindView(R.id.tv_gsm_mnc)
    TextView tvGsmMnc;
    @BindView(R.id.tv_gsm_bcch)
    TextView tvGsmBcch;
    @BindView(R.id.tv_gsm_band)
    TextView tvGsmBand;
    @BindView(R.id.tv_gsm_bsic)
    TextView tvGsmBsic;
    @BindView(R.id.tv_gsm_mccmnc)
    TextView tvGsmMccmnc;
    @BindView(R.id.tv_gsm_cid2)
    TextView tvGsmCid2;
    @BindView(R.id.tv_gsm_dbm2)
    TextView tvGsmDbm2;
    @BindView(R.id.tv_gsm_lac2)
    TextView tvGsmLac2;
    @BindView(R.id.tv_gsm_yys2)
    TextView tvGsmYys2;
    @BindView(R.id.tv_gsm_mcc2)
    TextView tvGsmMcc2;
    @BindView(R.id.tv_gsm_mnc2)
    TextView tvGsmMnc2;
    @BindView(R.id.tv_gsm_bcch2)
    TextView tvGsmBcch2;
    @BindView(R.id.tv_gsm_band2)
    TextView tvGsmBand2;
    @BindView(R.id.tv_gsm_bsic2)
    TextView tvGsmBsic2;
    @BindView(R.id.tv_gsm_fcn2)
    TextView tvGsmFcn2;
    @BindView(R.id.tv_cdma_bid)
    TextView tvCdmaBid;
    @BindView(R.id.tv_cdma_nid)
    TextView tvCdmaNid;
    @BindView(R.id.tv_cdma_dbm)
    TextView tvCdmaDbm;
    @BindView(R.id.tv_cdma_sid)
    TextView tvCdmaSid;
    @BindView(R.id.tv_cdma_ecio)
    TextView tvCdmaEcio;
    @BindView(R.id.tv_cdma_mccmnc)
    TextView tvCdmaMccmnc;
    @BindView(R.id.tv_wcdma_cid)
    TextView tvWcdmaCid;
    @BindView(R.id.tv_wcdma_lac)
    TextView tvWcdmaLac;
    @BindView(R.id.tv_wcdma_fcn)
    TextView tvWcdmaFcn;
    @BindView(R.id.tv_wcdma_yys)
    TextView tvWcdmaYys;
    @BindView(R.id.tv_wcdma_mcc)
    TextView tvWcdmaMcc;
    @BindView(R.id.tv_wcdma_mnc)
    TextView tvWcdmaMnc;
    @BindView(R.id.tv_wcdma_psc)
    TextView tvWcdmaPsc;
    @BindView(R.id.tv_wcdma_mccmnc)
    TextView tvWcdmaMccmnc;
    @BindView(R.id.wcdmaband)
    TextView wcdmaband;
    /**
     * Registered LTE cells of the current event; ltelq holds the unregistered ones. The other
     * zjz/lq pairs split the same way, and clean empties all ten lists at the start of each event.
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
    private String mParam1;
    private String mParam2;
    private Unbinder unbinder;
    /**
     * Rows of the neighbour table. deallq rebuilds it from scratch on each call: LTE rows first,
     * then GSM rows, then NR rows.
     */
    private final List<BaseStationNext> baseStationNextList = new ArrayList<>();


    /**
     * The framework recreates fragments through a no-argument constructor, so values must go
     * through newInstance's arguments and not constructor parameters.
     */
    public CardTwoFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments set here survive recreation of the fragment, and onCreate reads them back from the
     * same keys.
     */
    public static CardTwoFragment newInstance(String param1, String param2) {
        CardTwoFragment fragment = new CardTwoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was created without newInstance; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Paired with unregister in onDestroy. Without that call the default bus would keep a
        // reference to this fragment and keep delivering to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_card_two, container, false);
        // Fills every @BindView field from this view. The Unbinder is kept so onDestroy can
        // release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * ThreadMode.MAIN delivers on the Android main thread, so dealdata and all the view updates it
     * triggers run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel eventBusModel) {
        // Events of any other type are ignored.
        if (eventBusModel.getType() == EventBusConfig.CELL_INFO_CARD2) {
            // The payload must be an ArrayList of CellInfo. Any other object throws
            // ClassCastException here, outside dealdata's try block.
            List<CellInfo> list = (ArrayList<CellInfo>) eventBusModel.getObject();
            // Stored before dealdata runs, because the set methods read yysName while filling the
            // panels.
            yysName = eventBusModel.getContent();
            dealdata((ArrayList<CellInfo>) list);
        }

    }

    /**
     * Sorts the cells into the ten lists, then updates the UI. Each cell is tested against each
     * CellInfo subtype, and the subtypes are distinct classes, so a cell lands in at most one
     * list. Subtypes not tested here are dropped.
     */
    private void dealdata(ArrayList<CellInfo> list) {
        try {
            // Clearing first makes the lists hold only this event's cells. An empty input list
            // therefore hides every panel and leaves a table with only the header row.
            clean();
            // 逻辑获取cell信息并解析
            //区分出注册和未注册的基站
            for (CellInfo cellInfo : list) {
                // Lte
                if (cellInfo instanceof CellInfoLte) {
                    // getCellConnectionStatus exists only from API 28. Below that the status stays
                    // 0, which is CellInfo.CONNECTION_NONE.
                    int cellConnectionStatuslet = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatuslet = ((CellInfoLte) cellInfo).getCellConnectionStatus();
                    }

                    CellIdentityLte cellIdentityLte = ((CellInfoLte) cellInfo).getCellIdentity();
                    CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) cellInfo).getCellSignalStrength();
                    //区分注册与未注册的基站
                    if (cellInfo.isRegistered()) {
                        // Both branches build the same wrapper; registration only decides whether
                        // it goes to ltezjz or ltelq.
                        CellInfoLtes cellInfoLtes = new CellInfoLtes(
                                cellInfo.isRegistered(),
                                cellInfo.getTimeStamp(),
                                cellConnectionStatuslet,
                                cellIdentityLte, cellSignalStrengthLte);
                        ltezjz.add(cellInfoLtes);
                    } else {
                        CellInfoLtes cellInfoLtes = new CellInfoLtes(
                                cellInfo.isRegistered(),
                                cellInfo.getTimeStamp(),
                                cellConnectionStatuslet,
                                cellIdentityLte, cellSignalStrengthLte);
                        ltelq.add(cellInfoLtes);
                    }

                }
                // cdma
                if (cellInfo instanceof CellInfoCdma) {
                    int cellConnectionStatuscdma = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatuscdma = ((CellInfoCdma) cellInfo).getCellConnectionStatus();
                    }
                    long timeStamp = ((CellInfoCdma) cellInfo).getTimeStamp();
                    CellIdentityCdma cellidentitycdma = ((CellInfoCdma) cellInfo).getCellIdentity();
                    CellSignalStrengthCdma cellSignalStrengthcdma = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                    //区分注册与未注册的基站
                    if (cellInfo.isRegistered()) {
                        CellInfoCdmas cellInfocdmas = new CellInfoCdmas(
                                cellInfo.isRegistered(),
                                timeStamp,
                                cellConnectionStatuscdma,
                                cellidentitycdma,
                                cellSignalStrengthcdma);
                        // dealzjz shows only the first registered CDMA cell; cdmalq is read only
                        // by cidAdd.
                        cdmazjz.add(cellInfocdmas);
                    } else {
                        CellInfoCdmas cellInfocdmas = new CellInfoCdmas(
                                cellInfo.isRegistered(),
                                timeStamp,
                                cellConnectionStatuscdma,
                                cellidentitycdma,
                                cellSignalStrengthcdma);
                        cdmalq.add(cellInfocdmas);
                    }
                }

                // gsm
                if (cellInfo instanceof CellInfoGsm) {

                    CellIdentityGsm cellidentitygsm = ((CellInfoGsm) cellInfo).getCellIdentity();
                    CellSignalStrengthGsm cellSignalStrengthgsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                    long timeStamp = ((CellInfoGsm) cellInfo).getTimeStamp();
                    int cellConnectionStatusgsm = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatusgsm = ((CellInfoGsm) cellInfo).getCellConnectionStatus();
                    }
                    //区分注册与未注册的基站
                    if (cellInfo.isRegistered()) {
                        CellInfoGsms cellInfogsm = new CellInfoGsms(
                                cellInfo.isRegistered(),
                                timeStamp,
                                cellConnectionStatusgsm,
                                cellidentitygsm,
                                cellSignalStrengthgsm);
                        // At most the first two registered GSM cells reach the GSM slots;
                        // unregistered ones become rows of the neighbour table.
                        gsmzjz.add(cellInfogsm);
                    } else {
                        CellInfoGsms cellInfogsm = new CellInfoGsms(
                                cellInfo.isRegistered(),
                                timeStamp,
                                cellConnectionStatusgsm,
                                cellidentitygsm,
                                cellSignalStrengthgsm);
                        gsmlq.add(cellInfogsm);
                    }

                }
                // wcdma
                if (cellInfo instanceof CellInfoWcdma) {

                    CellIdentityWcdma cellidentitywcdma = ((CellInfoWcdma) cellInfo).getCellIdentity();
                    CellSignalStrengthWcdma cellSignalStrengthwcdma = ((CellInfoWcdma) cellInfo).getCellSignalStrength();

                    int cellConnectionStatuswcdama = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatuswcdama = ((CellInfoWcdma) cellInfo).getCellConnectionStatus();
                    }

                    long timeStamp = ((CellInfoWcdma) cellInfo).getTimeStamp();
                    //区分注册与未注册的基站
                    if (cellInfo.isRegistered()) {
                        CellInfoWcdmas cellInfowcdma = new CellInfoWcdmas(
                                cellInfo.isRegistered(),
                                timeStamp,
                                cellConnectionStatuswcdama,
                                cellidentitywcdma, cellSignalStrengthwcdma);
                        // Only the first registered WCDMA cell reaches a panel; wcdmalq is read
                        // only by cidAdd.
                        wcdmazjz.add(cellInfowcdma);
                    } else {
                        CellInfoWcdmas cellInfowcdma = new CellInfoWcdmas(
                                cellInfo.isRegistered(),
                                timeStamp,
                                cellConnectionStatuswcdama,
                                cellidentitywcdma, cellSignalStrengthwcdma);
                        wcdmalq.add(cellInfowcdma);
                    }
                }
                //nr: every NR cell goes into nrlq, registered or not
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // CellInfoNr exists only from API 29, hence the Q guard around the instanceof
                    // test.
                    if (cellInfo instanceof CellInfoNr) {

                        // CellInfoNr declares the base CellIdentity and CellSignalStrength return
                        // types, so both results are cast to their NR subclasses.
                        CellIdentityNr cellidentitynr = (CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity();
                        CellSignalStrengthNr cellSignalStrengthnr = (CellSignalStrengthNr) ((CellInfoNr) cellInfo).getCellSignalStrength();
                        // No P check is needed here, because the Q guard already implies API 28 or
                        // later.
                        int cellConnectionStatusnr = ((CellInfoNr) cellInfo).getCellConnectionStatus();

                        long timeStamp = ((CellInfoNr) cellInfo).getTimeStamp();
                        // getMncString can return null when the MNC is unknown; the value is
                        // passed on unchanged.
                        String mnc = ((CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity()).getMncString();

                        CellInfoNrs cellInfonr = new CellInfoNrs(
                                cellInfo.isRegistered(),
                                timeStamp,
                                cellConnectionStatusnr,
                                cellidentitynr, cellSignalStrengthnr, mnc);
                        nrlq.add(cellInfonr);


                    }

                }

            }
            //转为主项程更新ui
            getActivity().runOnUiThread(new Runnable() {
                // dealdata already runs on the main thread through the MAIN subscription, so
                // runOnUiThread runs this at once. Exceptions thrown inside it therefore still
                // reach the catch below.
                @Override
                public void run() {
                    //将cid加入到alarm进行告警判断
                    cidAdd();
                    // cidAdd has to run first so that the alarm check sees this event's ids.
                    // dealzjz and deallq afterwards only read the lists.
                    FragmentJzcjnr.getInstance().alarmcicheck();

                    // 处理注册数据
                    dealzjz();

                    //处理未注册数据
                    deallq();
                }
            });

        } catch (Exception e) {
            // Any failure drops the rest of this update and is logged. The lists may be partly
            // filled, and the views may show a mix of this event and earlier ones.
            String message = e.getMessage();
            Log.e("CardTwoFragment", message, e);

        }

    }


    /**
     * Appends the id of every cell in all ten lists to FragmentJzcjnr's cidList as decimal
     * strings, registered lists first. Integer.MAX_VALUE is Android's value for an unavailable id
     * and is skipped. GSM and CDMA ids are strings here, so they are compared with its text form.
     * CDMA cells contribute their system id. The method only appends; nothing here removes earlier
     * entries.
     */
    private void cidAdd() {


        for (CellInfoLtes cellInfoLtes : ltezjz) {
            // Example: a CI of 2147483647 is skipped, while a CI of 12345 is added as "12345".
            if (cellInfoLtes.getCellIdentityLtes().getmCi() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoLtes.getCellIdentityLtes().getmCi()));
            }
        }
        for (CellInfoGsms cellInfoGsms : gsmzjz) {
            // With the constant on the left, a null cid does not throw; it counts as present and
            // String.valueOf adds "null".
            if (!"2147483647".equals(cellInfoGsms.getCellIdentityGsms().getCid())) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoGsms.getCellIdentityGsms().getCid()));
            }
        }
        for (CellInfoCdmas cellInfoCdmas : cdmazjz) {
            if (!"2147483647".equals(cellInfoCdmas.getCellIdentityCdmas().getSysid())) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoCdmas.getCellIdentityCdmas().getSysid()));
            }
        }
        for (CellInfoWcdmas cellInfoWcdmas : wcdmazjz) {
            if (cellInfoWcdmas.getCellIdentityWcdmas().getCid() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoWcdmas.getCellIdentityWcdmas().getCid()));
            }
        }
        // Compared as longs, so only the exact value Integer.MAX_VALUE is skipped.
        for (CellInfoNrs cellInfoNrs : nrzjz) {

            if (cellInfoNrs.getCellIdentityNrs().getmNci() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoNrs.getCellIdentityNrs().getmNci()));
            }
        }

        for (CellInfoLtes cellInfoLtes : ltelq) {
            if (cellInfoLtes.getCellIdentityLtes().getmCi() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoLtes.getCellIdentityLtes().getmCi()));
            }
        }
        for (CellInfoGsms cellInfoGsms : gsmlq) {
            if (!"2147483647".equals(cellInfoGsms.getCellIdentityGsms().getCid())) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoGsms.getCellIdentityGsms().getCid()));
            }
        }
        for (CellInfoCdmas cellInfoCdmas : cdmalq) {
            // Unlike the registered CDMA loop, this calls equals on the sysid itself. A null sysid
            // throws NullPointerException here, and dealdata's catch ends the rest of the update.
            if (!cellInfoCdmas.getCellIdentityCdmas().getSysid().equals("2147483647")) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoCdmas.getCellIdentityCdmas().getSysid()));
            }
        }
        for (CellInfoWcdmas cellInfoWcdmas : wcdmalq) {
            if (cellInfoWcdmas.getCellIdentityWcdmas().getCid() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoWcdmas.getCellIdentityWcdmas().getCid()));
            }
        }
        // NR ids come from nrlq, which receives every NR cell, registered or not.
        for (CellInfoNrs cellInfoNrs : nrlq) {
            if (cellInfoNrs.getCellIdentityNrs().getmNci() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoNrs.getCellIdentityNrs().getmNci()));
            }
        }
    }

    /**
     * Empties the ten per-technology lists. baseStationNextList is cleared separately, at the
     * start of deallq.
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
     * Shows or hides each panel from the registered lists, except NR, which reads nrlq. A panel is
     * hidden when its list is empty. Hidden views keep their last text until a later event fills
     * them again.
     */
    private void dealzjz() {
        if (ltezjz.size() > 0) {
            // At most two registered LTE cells are shown. With three or more the first two fill
            // the slots.
            switch (ltezjz.size()) {
                // Hiding the second slot stops a cell from an earlier event from staying on
                // screen.
                case 1:
                    ltezjz1.setVisibility(View.VISIBLE);
                    ltezjz2.setVisibility(View.GONE);
                    CellInfoLtes cellInfoLte = ltezjz.get(0);
                    CellIdentityLtes cellIdentityLte = cellInfoLte.getCellIdentityLtes();
                    CellSignalStrengthLtes cellSignalStrengthLte = cellInfoLte.getCellSignalStrengthLtes();
                    setlte1(cellIdentityLte, cellSignalStrengthLte);
                    break;
                // Example with three registered cells: get(0) and get(1) fill the slots, and
                // get(2) only reaches cidAdd.
                case 2:
                default:
                    ltezjz1.setVisibility(View.VISIBLE);
                    ltezjz2.setVisibility(View.VISIBLE);
                    CellInfoLtes cellInfoLte1 = ltezjz.get(0);
                    CellIdentityLtes cellIdentityLte1 = cellInfoLte1.getCellIdentityLtes();
                    CellSignalStrengthLtes cellSignalStrengthLte1 = cellInfoLte1.getCellSignalStrengthLtes();

                    CellInfoLtes cellInfoLte2 = ltezjz.get(1);
                    CellIdentityLtes cellIdentityLte2 = cellInfoLte2.getCellIdentityLtes();
                    CellSignalStrengthLtes cellSignalStrengthLte2 = cellInfoLte2.getCellSignalStrengthLtes();

                    setlte1(cellIdentityLte1, cellSignalStrengthLte1);
                    setlte2(cellIdentityLte2, cellSignalStrengthLte2);

                    break;
            }
        } else {
            ltezjz1.setVisibility(View.GONE);
            ltezjz2.setVisibility(View.GONE);
        }
        //gsm in

        if (gsmzjz.size() > 0) {
            // Same rule as LTE: three or more registered GSM cells fill both slots with the first
            // two.
            switch (gsmzjz.size()) {
                // Like the LTE case 1, this hides the second GSM slot so that no earlier cell
                // remains visible.
                case 1:
                    gsmlayout.setVisibility(View.VISIBLE);
                    gsmlayout2.setVisibility(View.GONE);
                    CellInfoGsms cellInfogsm = gsmzjz.get(0);
                    CellIdentityGsms cellidentitygsm = cellInfogsm.getCellIdentityGsms();
                    CellSignalStrengthGsms cellSignalStrengthgsm = cellInfogsm.getStrengthGsms();

                    setgsm1(cellidentitygsm, cellSignalStrengthgsm);

                    break;
                case 2:
                default:

                    gsmlayout.setVisibility(View.VISIBLE);
                    gsmlayout2.setVisibility(View.VISIBLE);

                    CellInfoGsms cellInfogsm1 = gsmzjz.get(0);
                    CellIdentityGsms cellidentitygsm1 = cellInfogsm1.getCellIdentityGsms();
                    CellSignalStrengthGsms cellSignalStrengthgsm1 = cellInfogsm1.getStrengthGsms();


                    setgsm1(cellidentitygsm1, cellSignalStrengthgsm1);

                    CellInfoGsms cellInfogsm2 = gsmzjz.get(1);
                    CellIdentityGsms cellidentitygsm2 = cellInfogsm2.getCellIdentityGsms();
                    CellSignalStrengthGsms cellSignalStrengthgsm2 = cellInfogsm2.getStrengthGsms();
                    setgsm2(cellidentitygsm2, cellSignalStrengthgsm2);

                    break;
            }
        } else {
            gsmlayout.setVisibility(View.GONE);
            gsmlayout2.setVisibility(View.GONE);
        }
        //cdma in
        if (cdmazjz.size() > 0) {

            // There is one CDMA panel, so only cdmazjz.get(0) is shown.
            cdmalayout.setVisibility(View.VISIBLE);
            CellInfoCdmas cellInfocdma = cdmazjz.get(0);
            CellIdentityCdmas cellidentitycdma = cellInfocdma.getCellIdentityCdmas();
            CellSignalStrengthCdmas cellSignalStrengthcdma = cellInfocdma.getStrengthCdmas();


            setcdma(cellidentitycdma, cellSignalStrengthcdma);

        } else {
            cdmalayout.setVisibility(View.GONE);
        }


        //wcdma
        if (wcdmazjz.size() > 0) {
            // There is one WCDMA panel, so only wcdmazjz.get(0) is shown.
            wcdmalayout.setVisibility(View.VISIBLE);
            CellInfoWcdmas cellInfowcdma = wcdmazjz.get(0);
            CellIdentityWcdmas cellidentitywcdma = cellInfowcdma.getCellIdentityWcdmas();
            CellSignalStrengthWcdmas cellSignalStrengthwcdma = cellInfowcdma.getStrengthWcdmas();

            setwcdma(cellidentitywcdma, cellSignalStrengthwcdma);
        } else {
            wcdmalayout.setVisibility(View.GONE);
        }
        //nr: the first NR cell is shown as the serving one
        if (nrlq.size() > 0) {

            // Reads nrlq, so the first NR cell appears here whether or not it is registered.
            // deallq skips that same index 0.
            nrzjzlayout.setVisibility(View.VISIBLE);
            CellInfoNrs cellInfonr = nrlq.get(0);
            CellIdentityNrs cellidentitynr = cellInfonr.getCellIdentityNrs();
            CellSignalStrengthNrs cellSignalStrengthnr = cellInfonr.getCellSignalStrengthNrs();
            setnr(cellidentitynr, cellSignalStrengthnr);
        } else {
            nrzjzlayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the neighbour table from ltelq, gsmlq and nrlq only; unregistered CDMA and WCDMA
     * cells get no rows. Rows are collected in baseStationNextList, then flattened into stringList
     * as six header cells followed by six cells per row, and handed to csvFormList.
     */
    private void deallq() {
        baseStationNextList.clear();
        if (ltelq.size() > 0) {
            for (CellInfoLtes cellInfoLtelq : ltelq) {
                CellIdentityLtes cellIdentityLte = cellInfoLtelq.getCellIdentityLtes();
                CellSignalStrengthLtes cellSignalStrengthLte = cellInfoLtelq.getCellSignalStrengthLtes();

                String arfcn = cellIdentityLte.getmEarfcn() + "";
                // An LTE cell whose EARFCN is unavailable (Integer.MAX_VALUE) gets no row.
                if (cellIdentityLte.getmEarfcn() == Integer.MAX_VALUE || "-".equals(arfcn)) {
                } else {
                    String pci1 = cellIdentityLte.getmPci() + "";
                    String rsrp1 = cellSignalStrengthLte.getRsrp();
                    String rsrq1 = cellSignalStrengthLte.getRsrq();
                    String rssi = cellSignalStrengthLte.getRssi();
                    // The band comes from the EARFCN text through Utils.getband, the same helper
                    // used for GSM and WCDMA channels.
                    String band1 = Utils.getband(String.valueOf(cellIdentityLte.getmEarfcn()));
                    String rssnr = cellSignalStrengthLte.getRssnr();

                    baseStationNextList.add(new BaseStationNext("lte", band1, arfcn, pci1, rsrq1, rsrp1, rssi, "-", rssnr));
                }
            }
        }
        if (gsmlq.size() > 0) {

            for (CellInfoGsms cellInfogsmlq : gsmlq) {
                CellIdentityGsms cellIdentityGsm = cellInfogsmlq.getCellIdentityGsms();
                String band1 = Utils.getband(String.valueOf(cellIdentityGsm.getFcn()));
                // The channel is trimmed before both tests, so " - " also counts as missing. A
                // null getFcn throws at trim, and dealdata's catch ends the update.
                if ("-".equals(cellIdentityGsm.getFcn().trim()) || "2147483647".equals(cellIdentityGsm.getFcn().trim())) {
                } else {
                    String fcn = cellIdentityGsm.getFcn();
                    // GSM rows carry only band and channel; every other field is "-".
                    baseStationNextList.add(new BaseStationNext("gsm", band1, fcn, "-", "-", "-", "-", "-", "-"));
                }
            }
        }

        // the first NR cell is skipped, it is shown as the serving one
        if (nrlq.size() > 0) {
            // A single NR cell gets no row, because it is already shown in the NR panel.
            if (nrlq.size() == 1) {
            } else {
                for (int k = 1; k < nrlq.size(); k++) {
                    CellIdentityNrs cellIdentityNrs1 = nrlq.get(k).getCellIdentityNrs();
                    CellSignalStrengthNrs cellSignalStrengthNrs1 = nrlq.get(k).getCellSignalStrengthNrs();
                    // A channel of 0 or Integer.MAX_VALUE counts as unknown, and the cell is left
                    // out of the table.
                    if (cellIdentityNrs1.getMfcn() == 0 || cellIdentityNrs1.getMfcn() == Integer.MAX_VALUE) {
                    } else {
                        String arfcn = cellIdentityNrs1.getMfcn() + "";
                        String band1 = Utils.getBandNr(arfcn.trim());
                        String pci1 = cellIdentityNrs1.getmPci() + "";

                        String rsrq1;
                        // RSRQ rule: the unavailable value becomes "-", a negative value is kept
                        // as is, and a non-negative value gets a minus sign in front. For example,
                        // 11 becomes "-11" and 0 becomes "-0".
                        if (cellSignalStrengthNrs1.getRsrq() == Integer.MAX_VALUE) {
                            rsrq1 = "-";
                        } else {
                            if (cellSignalStrengthNrs1.getRsrq() < 0) {
                                rsrq1 = cellSignalStrengthNrs1.getRsrq() + "";
                            } else {
                                rsrq1 = "-" + cellSignalStrengthNrs1.getRsrq();
                            }
                        }
                        String rsrp1;
                        // RSRP follows the same rule: -95 stays "-95", and 95 also becomes "-95".
                        if (cellSignalStrengthNrs1.getRsrp() == Integer.MAX_VALUE) {
                            rsrp1 = "-";
                        } else {
                            if (cellSignalStrengthNrs1.getRsrp() < 0) {
                                rsrp1 = cellSignalStrengthNrs1.getRsrp() + "";
                            } else {
                                rsrp1 = "-" + cellSignalStrengthNrs1.getRsrp();
                            }
                        }
                        String sinr1;
                        // SINR can be positive or negative, so only the unavailable value is
                        // replaced.
                        if (cellSignalStrengthNrs1.getSinr() == Integer.MAX_VALUE) {
                            sinr1 = "-";
                        } else {
                            sinr1 = cellSignalStrengthNrs1.getSinr() + "";
                        }
                        baseStationNextList.add(new BaseStationNext("nr", band1, arfcn, pci1, rsrq1, rsrp1, "-", sinr1, "-"));
                    }
                }
            }

        }

        // stringList is filled row by row: six header cells first, then six cells per row in the
        // same column order.
        ArrayList<String> stringList = new ArrayList<>();

        stringList.add("BAND");
        stringList.add("ARFCN");
        stringList.add("PCI");
        stringList.add("RSSI");
        stringList.add("RSRP");
        stringList.add("RSRQ");

        // The fourth header is renamed as rows are added. Rows arrive LTE, then GSM, then NR. LTE
        // and GSM rows find RSSI and add getRssi. The first NR row renames RSSI to SINR, and every
        // NR row then adds getSinr.
        for (BaseStationNext baseStationNext : baseStationNextList) {
            stringList.add(baseStationNext.getBand());
            stringList.add(baseStationNext.getArfcn());
            stringList.add(baseStationNext.getPci());
            //有返回nr 是 返回 sinr
            if (baseStationNext.getType().equals("nr")) {
                if (stringList.contains("RSSI")) {
                    int index = stringList.indexOf("RSSI");
                    stringList.remove(index);
                    stringList.add(index, "SINR");
                }

            }
            if (stringList.contains("SINR")) {
                stringList.add(baseStationNext.getSinr());
            }
            // An LTE row that came after an NR row would switch the header back to RSSI. With the
            // row order above, no LTE row follows an NR row.
            if (baseStationNext.getType().equals("lte")) {
                if (stringList.contains("SINR")) {
                    int index = stringList.indexOf("SINR");
                    stringList.remove(index);
                    stringList.add(index, "RSSI");
                }
            }
            // The header holds either RSSI or SINR, never both, so exactly one of the two checks
            // adds a cell and each row stays six cells long.
            if (stringList.contains("RSSI")) {
                stringList.add(baseStationNext.getRssi());
            }

            stringList.add(baseStationNext.getRsrp());
            stringList.add(baseStationNext.getRsrq());
        }
        // LTE rows hold RSSI and NR rows SINR in the fourth column, so a table with both names both.
        if (stringList.contains("SINR") && "lte".equals(baseStationNextList.get(0).getType())) {
            // Example: one LTE row and one NR row give the header BAND, ARFCN, PCI, RSSI/SINR,
            // RSRP, RSRQ. With only GSM and NR rows, the first row is GSM and the header stays
            // SINR. get(0) is reached only when SINR is present, which requires an NR row, so the
            // list has at least one entry.
            stringList.set(stringList.indexOf("SINR"), "RSSI/SINR");
        }


        // An event with no neighbour rows still passes the six header cells.
        csvFormList.setContent(stringList);

    }


    //            lte信息设置
    private void setlte1(CellIdentityLtes cellIdentityLtes, CellSignalStrengthLtes cellSignalStrengthLtes) {

        // Fills the first LTE slot. Utils.lteCi2Short turns the CI into an int array whose first
        // two entries are shown as enb and cellid. The band label comes from Utils.getband on the
        // EARFCN text. The operator label and logo use yysName from the event, not the cell's own
        // MCC and MNC.
        String arfcn = String.valueOf(cellIdentityLtes.getmEarfcn());
        int[] ints = Utils.lteCi2Short(cellIdentityLtes.getmCi());
        String enb = ints[0] + "";
        String cellid = ints[1] + "";

        tvLteTac.setText("tac:  " + cellIdentityLtes.getmTac());
        tvLtePci.setText("pci:  " + cellIdentityLtes.getmPci());
        tvLteCi.setText("ci:  " + cellIdentityLtes.getmCi());
        tvLtefcn.setText("arfcn:  " + arfcn);
        tvLteBand.setText("band:  " + Utils.getband(arfcn));

        tvLteRsrp.setText("rsrp:  " + cellSignalStrengthLtes.getRsrp());
        tvLteRsrq.setText("rsrq:  " + cellSignalStrengthLtes.getRsrq());
        tvLteEnb.setText("enb:  " + enb);
        tvLteCeid.setText("cellid:  " + cellid);
        tvLteMnc.setText("mnc:  " + cellIdentityLtes.getmMnc());
        tvltemcc.setText("mcc:  " + cellIdentityLtes.getmMcc());
        tvLteYys.setText("运营商:  " + yysName);

        Drawable bitmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
        yystype.setImageDrawable(bitmap);
    }

    /**
     * Same as setlte1, but for the second slot's views and yystype2. Keep the two methods in step
     * when changing the fields shown.
     */
    private void setlte2(CellIdentityLtes cellIdentityLtes, CellSignalStrengthLtes cellSignalStrengthLtes) {

        String arfcn = String.valueOf(cellIdentityLtes.getmEarfcn());
        int[] ints = Utils.lteCi2Short(cellIdentityLtes.getmCi());
        String enb = ints[0] + "";
        String cellid = ints[1] + "";

        tvLteTac2.setText("tac:  " + cellIdentityLtes.getmTac());
        tvLtePci2.setText("pci:  " + cellIdentityLtes.getmPci());
        tvLteCi2.setText("ci:  " + cellIdentityLtes.getmCi());
        tvLteFcn2.setText("arfcn:  " + arfcn);
        tvLteBand2.setText("band:  " + Utils.getband(arfcn));

        tvLteRsrp2.setText("rsrp:  " + cellSignalStrengthLtes.getRsrp());
        tvLteRsrq2.setText("rsrq:  " + cellSignalStrengthLtes.getRsrq());
        tvLteEnb2.setText("enb:  " + enb);
        tvLteCeid2.setText("cellid:  " + cellid);
        tvLteYys2.setText("运营商:  " + yysName);
        tvLteMnc2.setText("mnc:  " + cellIdentityLtes.getmMnc());
        tvLteMcc2.setText("mcc:  " + cellIdentityLtes.getmMcc());
        Drawable bitmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
        yystype2.setImageDrawable(bitmap);
    }

    /**
     * Fills the first GSM slot. The BSIC is shown after FragmentJzcjnr.decodeHEX is applied to its
     * string form. The band comes from Utils.getband on the channel.
     */
    private void setgsm1(CellIdentityGsms cellidentitygsm1, CellSignalStrengthGsms cellSignalStrengthgsm1) {
        String dbm = "" + cellSignalStrengthgsm1.getDbm();
        String bsic = FragmentJzcjnr.decodeHEX(String.valueOf(cellidentitygsm1.getBsic()));
        Drawable bitmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
        String band1 = Utils.getband(String.valueOf(cellidentitygsm1.getFcn()));

        tvGsmDbm.setText("dbm:  " + dbm);
        tvGsmYys.setText("运营商:  " + yysName);
        tvGsmMnc.setText("mnc:  " + cellidentitygsm1.getMnc());
        tvGsmMcc.setText("mcc:  " + cellidentitygsm1.getMcc());
        tvGsmLac.setText("lac:  " + cellidentitygsm1.getLac());
        tvGsmCid.setText("cid:  " + cellidentitygsm1.getCid());
        tvGsmFcn.setText("fcn:  " + cellidentitygsm1.getFcn());
        tvGsmBsic.setText("bsic:  " + bsic);
        tvGsmBand.setText("band:  " + band1);

        yysgsm1.setImageDrawable(bitmap);

    }

    /**
     * Mirror of setgsm1 for the second slot. Despite the parameter names, dealzjz passes the cell
     * at gsmzjz.get(1) here.
     */
    private void setgsm2(CellIdentityGsms cellidentitygsm1, CellSignalStrengthGsms cellSignalStrengthgsm1) {
        String dbm = "" + cellSignalStrengthgsm1.getDbm();
        String bsic = FragmentJzcjnr.decodeHEX(String.valueOf(cellidentitygsm1.getBsic()));
        Drawable bitmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
        String band1 = Utils.getband(String.valueOf(cellidentitygsm1.getFcn()));
        tvGsmDbm2.setText("dbm:  " + dbm);
        tvGsmYys2.setText("运营商:  " + yysName);
        tvGsmMnc2.setText("mnc:  " + cellidentitygsm1.getMnc());
        tvGsmMcc2.setText("mcc:  " + cellidentitygsm1.getMcc());
        tvGsmLac2.setText("lac:  " + cellidentitygsm1.getLac());
        tvGsmCid2.setText("cid:  " + cellidentitygsm1.getCid());
        tvGsmFcn2.setText("fcn:  " + cellidentitygsm1.getFcn());
        tvGsmBsic2.setText("bsic:  " + bsic);
        tvGsmBand2.setText("band:  " + band1);

        yysgsm2.setImageDrawable(bitmap);

    }

    /**
     * Fills the single CDMA panel with BID, NID, system id, dBm and Ec/Io, each converted to text
     * by concatenation.
     */
    private void setcdma(CellIdentityCdmas cellidentitycdma, CellSignalStrengthCdmas cellSignalStrengthcdma) {

        String bid = "" + cellidentitycdma.getBid();
        String nid = "" + cellidentitycdma.getNid();
        String sid = "" + cellidentitycdma.getSysid();
        String dbm = "" + cellSignalStrengthcdma.getDbm();

        tvCdmaBid.setText("bid:  " + bid);
        tvCdmaNid.setText("nid:  " + nid);
        tvCdmaSid.setText("sysid:  " + sid);
        tvCdmaDbm.setText("dbm:  " + dbm);
        tvCdmaEcio.setText("ecio:  " + cellSignalStrengthcdma.getCdmaEcio());
        // The logo is looked up with a fixed operator-name literal instead of yysName, so the CDMA
        // logo does not follow the operator named in the event.
        Drawable bitmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), "中国电信");
        yyscdma1.setImageDrawable(bitmap);

    }

    /**
     * Fills the single WCDMA panel. The band label uses Utils.getband on the channel text, like
     * the LTE and GSM slots. The operator label and logo use yysName.
     */
    private void setwcdma(CellIdentityWcdmas cellidentitywcdma, CellSignalStrengthWcdmas cellSignalStrengthwcdma) {
        String cid = "" + cellidentitywcdma.getCid();
        String fcn = "" + cellidentitywcdma.getFcn();
        String lac = "" + cellidentitywcdma.getLac();
        String operator = cellidentitywcdma.getMobileNetworkOperator();
        String yys = cellidentitywcdma.getYys();
        String mcc = "" + cellidentitywcdma.getMcc();
        String mnc = "" + cellidentitywcdma.getMnc();
        String psc = "" + cellidentitywcdma.getPsc();

        String dbm = "" + cellSignalStrengthwcdma.getDbm();


        tvWcdmaCid.setText("cid:  " + cid);
        tvWcdmaLac.setText("lac:  " + lac);
        tvWcdmaFcn.setText("fcn:  " + fcn);
        wcdmaband.setText("band:  " + Utils.getband(fcn));
        Drawable bitmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
        yyswcdma1.setImageDrawable(bitmap);

        tvWcdmaYys.setText("运营商:  " + yysName);
        tvWcdmaMnc.setText("mnc:  " + mnc);
        tvWcdmaMcc.setText("mcc:  " + mcc);
        tvWcdmaPsc.setText("psc:  " + psc);

        wcdmadbm.setText("dbm:  " + dbm);


    }

    /**
     * Fills the NR panel. dealdata adds NR entries only from API 29, so below Q nrlq stays empty,
     * dealzjz keeps the panel hidden, and this method is not called.
     */
    private void setnr(CellIdentityNrs cellidentitynr, CellSignalStrengthNrs cellSignalStrengthnr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int mfcn = cellidentitynr.getMfcn();
            String mcc = cellidentitynr.getmMcc();
            String mnc = cellidentitynr.getmMnc();
            long nci = cellidentitynr.getmNci();
            int mPci = cellidentitynr.getmPci();
            String tac = cellidentitynr.getmTac();
            String dbm = "" + cellSignalStrengthnr.getDbm();
            String rsrp1;
            // An unavailable RSRP or RSRQ is shown as an empty string here rather than the "-"
            // used in the table. Other values follow deallq's sign rule, so 90 shows as "-90".
            if (cellSignalStrengthnr.getRsrp() == Integer.MAX_VALUE) {
                rsrp1 = "";
            } else {
                if (cellSignalStrengthnr.getRsrp() < 0) {
                    rsrp1 = cellSignalStrengthnr.getRsrp() + "";
                } else {
                    rsrp1 = "-" + cellSignalStrengthnr.getRsrp();
                }
            }
            String rsrq1;
            if (cellSignalStrengthnr.getRsrq() == Integer.MAX_VALUE) {
                rsrq1 = "";
            } else {
                if (cellSignalStrengthnr.getRsrq() < 0) {
                    rsrq1 = cellSignalStrengthnr.getRsrq() + "";
                } else {
                    rsrq1 = "-" + cellSignalStrengthnr.getRsrq();
                }
            }
            String sinr1;
            // SINR uses the same rule as the table: the unavailable value becomes "-", and any
            // other value is shown with its own sign.
            if (cellSignalStrengthnr.getSinr() == Integer.MAX_VALUE) {
                sinr1 = "-";
            } else {
                sinr1 = cellSignalStrengthnr.getSinr() + "";
            }

            long nci1 = cellidentitynr.getmNci();
            // NR bands come from Utils.getBandNr on the NR-ARFCN, not from Utils.getband.
            String band = Utils.getBandNr(String.valueOf(mfcn));
            String yys = cellidentitynr.getYys();
            Drawable bitmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
            NRyys.setImageDrawable(bitmap);
            tvNrYys.setText("运营商:  " + yysName);
            tvNrMnc.setText("mnc:  " + mnc);
            tvNrMcc.setText("mcc:  " + mcc);
            tvNrFcn.setText("arfcn:  " + mfcn);
            tvNrBand.setText("band:  " + band);
            tvNrRsrq.setText("rsrq:  " + rsrq1);
            tvNrRsrp.setText("rsrp:  " + rsrp1);
            tvNrSinr.setText("sinr:  " + sinr1);
            tvNrTac.setText("tac:  " + tac);
            tvNrPci.setText("pci:  " + mPci);
            // The full NCI is shown as a long; unlike the LTE CI, it is not split into parts.
            tvNrCi.setText("ci:  " + nci1);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unbinder is assigned only in onCreateView, so this line expects the view to have been
        // created. Unregistering afterwards stops any further event from reaching dealdata.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
