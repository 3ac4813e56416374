/*
 * Turns cell snapshots posted on EventBus into the cell panels and neighbour table of one card
 * screen. onEventMainThread receives a list of CellInfo together with an operator name. dealdata
 * sorts each cell by radio type and registration state into paired lists. A UI-thread step then
 * appends cell ids to FragmentJzcjnr's cidList, triggers its alarmcicheck, fills the serving-cell
 * panels in dealzjz and rebuilds the neighbour table in deallq. The lists and yysName are
 * overwritten on every snapshot, so the screen reflects only the latest event; onCreate registers
 * with EventBus and onDestroy unregisters and releases the view bindings.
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
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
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

public class CardOneFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and from which onCreate reads
     * them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Operator icon of the first LTE panel; setlte1 sets it from yysName through
     * FragmentJzcjnr.getbitmap.
     */
    @BindView(R.id.yystype1)
    ImageView yystype;

    /**
     * CDMA panel icon; setcdma looks it up with a fixed literal name rather than yysName.
     */
    @BindView(R.id.yyscdma11)
    AppCompatImageView yyscdma1;

    @BindView(R.id.yyswcdma11)
    AppCompatImageView yyswcdma1;

    @BindView(R.id.yysgsm11)
    AppCompatImageView yysgsm1;
    @BindView(R.id.NRyys1)
    AppCompatImageView NRyys;

    /**
     * Operator icon of the second LTE panel, written only by setlte2 when two or more registered
     * LTE cells are present.
     */
    @BindView(R.id.yystype21)
    AppCompatImageView yystype2;

    @BindView(R.id.yysgsm21)
    AppCompatImageView yysgsm2;

    @BindView(R.id.nowmsg1)
    RelativeLayout nowmsg;

    /**
     * The two LTE panel containers; dealzjz shows none, one or both depending on how many
     * registered LTE cells the snapshot holds.
     */
    @BindView(R.id.ltezjz11)
    LinearLayout ltezjz1;

    @BindView(R.id.ltezjz21)
    LinearLayout ltezjz2;

    /**
     * The two GSM panel containers, toggled by dealzjz in the same way as the LTE pair and filled
     * by setgsm1 and setgsm2.
     */
    @BindView(R.id.gsmlayout1)
    LinearLayout gsmlayout;

    @BindView(R.id.gsmlayout21)
    LinearLayout gsmlayout2;

    /**
     * WCDMA and CDMA each have a single container, so at most one registered cell of either type
     * is ever displayed.
     */
    @BindView(R.id.wcdmalayout1)
    LinearLayout wcdmalayout;

    @BindView(R.id.cdmalayout1)
    LinearLayout cdmalayout;

    @BindView(R.id.gsmmsg1)
    RelativeLayout gsmmsg;

    @BindView(R.id.gsmmsg21)
    RelativeLayout gsmmsg2;

    @BindView(R.id.cdmamsg1)
    RelativeLayout cdmamsg;

    @BindView(R.id.wcdmamsg1)
    RelativeLayout wcdmamsg;

    @BindView(R.id.tv_wcdma_cid1)
    TextView tvWcdmaCid;

    @BindView(R.id.tv_wcdma_lac1)
    TextView tvWcdmaLac;

    @BindView(R.id.tv_wcdma_fcn1)
    TextView tvWcdmaFcn;

    @BindView(R.id.wcdmaband1)
    TextView wcdmaband;

    @BindView(R.id.cdma_sub_layout1)
    LinearLayout cdmaSubLayout;

    @BindView(R.id.gsm_sub_layout1)
    LinearLayout gsmSubLayout;

    @BindView(R.id.gsm_sub_layout21)
    LinearLayout gsmSubLayout2;

    @BindView(R.id.wcdma_sub_layout1)
    LinearLayout wcdmaSubLayout;

    @BindView(R.id.lte_sub_layout1)
    LinearLayout lteSubLayout;

    @BindView(R.id.lte_sub_layout21)
    LinearLayout lteSubLayout2;

    @BindView(R.id.nr_sub_layout1)
    LinearLayout nrSubLayout;

    /**
     * Container of the NR panel, shown only when nrlq is non-empty, which needs API 29 or later.
     */
    @BindView(R.id.nrzjzlayout1)
    LinearLayout nrzjzlayout;

    /**
     * Receives from deallq one flat list of strings: six header cells followed by six cells for
     * every neighbour row.
     */
    @BindView(R.id.csv_form_list1)
    CsvFormView3 csvFormList;

    @BindView(R.id.wcdmadbm1)
    TextView wcdmadbm;

    @BindView(R.id.cellidlinout1)
    LinearLayout cellidlinout;

    @BindView(R.id.cellidlinout21)
    LinearLayout cellidlinout2;

    @BindView(R.id.tv_lte_mccmnc1)
    TextView tvLteMccmnc;

    @BindView(R.id.tv_lte_pci1)
    TextView tvLtePci;

    @BindView(R.id.tv_lte_ci1)
    TextView tvLteCi;

    @BindView(R.id.tv_lte_band21)
    TextView tvLteBand2;

    @BindView(R.id.tv_lte_band1)
    TextView tvLteBand;

    @BindView(R.id.tv_lte_rsrp21)
    TextView tvLteRsrp2;

    @BindView(R.id.tv_lte_rsrp1)
    TextView tvLteRsrp;

    @BindView(R.id.tv_lte_rsrq1)
    TextView tvLteRsrq;

    @BindView(R.id.tv_lte_rsrq21)
    TextView tvLteRsrq2;

    @BindView(R.id.tv_lte_enb1)
    TextView tvLteEnb;

    @BindView(R.id.tv_lte_ceid1)
    TextView tvLteCeid;

    @BindView(R.id.tv_wcdma_psc1)
    TextView tvWcdmaPsc;

    @BindView(R.id.tv_wcdma_yys1)
    TextView tvWcdmaYys;

    @BindView(R.id.tv_wcdma_mcc1)
    TextView tvWcdmaMcc;

    @BindView(R.id.tv_wcdma_mnc1)
    TextView tvWcdmaMnc;

    @BindView(R.id.tv_wcdma_mccmnc1)
    TextView tvWcdmaMccmnc;


    @BindView(R.id.tv_cdma_bid1)
    TextView tvCdmaBid;

    @BindView(R.id.tv_cdma_nid1)
    TextView tvCdmaNid;

    @BindView(R.id.tv_cdma_sid1)
    TextView tvCdmaSid;

    @BindView(R.id.tv_cdma_mccmnc1)
    TextView tvCdmaMccmnc;

    @BindView(R.id.tv_cdma_ecio1)
    TextView tvCdmaEcio;

    @BindView(R.id.tv_cdma_dbm1)
    TextView tvCdmaDbm;

    @BindView(R.id.tv_gsm_yys1)
    TextView tvGsmYys;

    @BindView(R.id.tv_gsm_yys21)
    TextView tvGsmYys2;

    @BindView(R.id.tv_gsm_mcc1)
    TextView tvGsmMcc;

    @BindView(R.id.tv_gsm_mcc21)
    TextView tvGsmMcc2;

    @BindView(R.id.tv_gsm_cid1)
    TextView tvGsmCid;

    @BindView(R.id.tv_gsm_cid21)
    TextView tvGsmCid2;

    @BindView(R.id.tv_gsm_fcn1)
    TextView tvGsmFcn;

    @BindView(R.id.tv_gsm_fcn21)
    TextView tvGsmFcn2;

    @BindView(R.id.tv_gsm_bcch1)
    TextView tvGsmBcch;

    @BindView(R.id.tv_gsm_bcch21)
    TextView tvGsmBcch2;

    @BindView(R.id.tv_gsm_bsic1)
    TextView tvGsmBsic;

    @BindView(R.id.tv_gsm_bsic21)
    TextView tvGsmBsic2;

    @BindView(R.id.tv_gsm_mccmnc1)
    TextView tvGsmMccmnc;

    @BindView(R.id.tv_gsm_mccmnc21)
    TextView tvGsmMccmnc2;

    @BindView(R.id.tv_gsm_mnc1)
    TextView tvGsmMnc;

    @BindView(R.id.tv_gsm_mnc21)
    TextView tvGsmMnc2;

    @BindView(R.id.tv_gsm_lac1)
    TextView tvGsmLac;

    @BindView(R.id.tv_gsm_lac21)
    TextView tvGsmLac2;

    @BindView(R.id.tv_gsm_band1)
    TextView tvGsmBand;

    @BindView(R.id.tv_gsm_band21)
    TextView tvGsmBand2;

    @BindView(R.id.tv_gsm_dbm1)
    TextView tvGsmDbm;

    @BindView(R.id.tv_gsm_dbm21)
    TextView tvGsmDbm2;

    @BindView(R.id.tv_lte_mcc21)
    TextView tvLteMcc2;

    @BindView(R.id.tv_lte_mccmnc21)
    TextView tvLteMccmnc2;

    @BindView(R.id.tv_lte_fcn21)
    TextView tvLteFcn2;

    @BindView(R.id.tv_lte_pci21)
    TextView tvLtePci2;

    @BindView(R.id.tv_lte_ci21)
    TextView tvLteCi2;

    @BindView(R.id.tv_lte_fcn1)
    TextView tvLtefcn;

    @BindView(R.id.tv_lte_yys21)
    TextView tvLteYys2;

    @BindView(R.id.tv_lte_yys1)
    TextView tvLteYys;

    @BindView(R.id.tv_lte_tac1)
    TextView tvLteTac;

    @BindView(R.id.tv_lte_tac21)
    TextView tvLteTac2;

    @BindView(R.id.tv_lte_enb21)
    TextView tvLteEnb2;

    @BindView(R.id.tv_lte_mnc1)
    TextView tvLteMnc;

    @BindView(R.id.tv_lte_ceid21)
    TextView tvLteCeid2;

    @BindView(R.id.tv_lte_mnc21)
    TextView tvLteMnc2;

    @BindView(R.id.tv_lte_mcc1)
    TextView tvltemcc;


    @BindView(R.id.tv_nr_mccmnc1)
    TextView tvNrMccmnc;

    @BindView(R.id.tv_nr_pci1)
    TextView tvNrPci;

    @BindView(R.id.tv_nr_ci1)
    TextView tvNrCi;

    @BindView(R.id.tv_nr_band1)
    TextView tvNrBand;

    @BindView(R.id.tv_nr_rsrp1)
    TextView tvNrRsrp;

    @BindView(R.id.tv_nr_rsrq1)
    TextView tvNrRsrq;

    @BindView(R.id.tv_nr_sinr1)
    TextView tvNrSinr;

    @BindView(R.id.tv_nr_tac1)
    TextView tvNrTac;

    @BindView(R.id.tv_nr_yys1)
    TextView tvNrYys;

    @BindView(R.id.tv_nr_mnc1)
    TextView tvNrMnc;

    @BindView(R.id.tv_nr_mcc1)
    TextView tvNrMcc;

    @BindView(R.id.tv_nr_fcn1)
    TextView tvNrFcn;


    /**
     * Operator name from the content of the latest CELL_INFO_CARD1 event; the LTE, GSM, WCDMA and
     * NR panels all label and pick their icon from it, whichever cell they show.
     */
    private String yysName;

    /**
     * Paired lists per radio type: names ending in zjz collect cells whose isRegistered() is true,
     * names ending in lq the rest. clean() empties them before each refill, and cidAdd, dealzjz
     * and deallq read them in the same UI pass.
     */
    private final List<CellInfoLtes> ltezjz = new ArrayList<>();
    private final List<CellInfoLtes> ltelq = new ArrayList<>();
    private final List<CellInfoCdmas> cdmazjz = new ArrayList<>();
    private final List<CellInfoCdmas> cdmalq = new ArrayList<>();

    private final List<CellInfoGsms> gsmzjz = new ArrayList<>();
    private final List<CellInfoGsms> gsmlq = new ArrayList<>();

    private final List<CellInfoWcdmas> wcdmazjz = new ArrayList<>();
    private final List<CellInfoWcdmas> wcdmalq = new ArrayList<>();

    /**
     * NR is handled differently: dealdata adds every NR cell to nrlq whatever its registration
     * flag; dealzjz shows nrlq's first entry in the NR panel and deallq tables only the entries
     * after it.
     */
    private final List<CellInfoNrs> nrzjz = new ArrayList<>();
    private final List<CellInfoNrs> nrlq = new ArrayList<>();

    /**
     * Rows of the neighbour table, cleared and refilled by deallq in the order LTE, GSM, NR; the
     * header renaming in deallq depends on that order.
     */
    private final List<BaseStationNext> baseStationNextList = new ArrayList<>();


    public CardOneFragment() {
        // Required empty public constructor
    }
    /**
     * Set by ButterKnife.bind in onCreateView; onDestroy calls unbind on it without a null check,
     * so the view is expected to have been created by then.
     */
    private Unbinder unbinder;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CardOneFragment.
     */
    public static CardOneFragment newInstance(String param1, String param2) {
        // Passing the strings through setArguments lets the system recreate the fragment with the
        // same Bundle, from which onCreate reads them again.
        CardOneFragment fragment = new CardOneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Pairs with unregister in onDestroy; between the two calls onEventMainThread receives
        // every EventBusModel posted to the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card_one, container, false);
         // The returned Unbinder is kept so onDestroy can release the bound fields.
         unbinder = ButterKnife.bind(this, view);
        return view;
    }

    //接收eventbus信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel event) {
        // A snapshot event carries an ArrayList of CellInfo as its object and the operator name as
        // its content. Only the ArrayList cast is checked here; its elements are cast when
        // dealdata iterates them, inside that method's try block.
        if (event.getType() == EventBusConfig.CELL_INFO_CARD1) {
            ArrayList<CellInfo> info = (ArrayList<CellInfo>) event.getObject();
            // yysName is assigned before dealdata so that the set* methods, which run later in
            // this same call, label cells with this event's operator.
            yysName = event.getContent();
            dealdata(info);

        }

      // Signal-strength events only produce log lines. On API 29 and later, getCellSignalStrengths
      // is walked and NR SS-RSRP and LTE RSRP are logged. Nothing on screen changes, and on older
      // releases the event is ignored.
      if (event.getType() == EventBusConfig.CELL_INFO_CARD1_SIGN) {
         SignalStrength signalStrength = (SignalStrength) event.getObject();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (CellSignalStrength child : signalStrength.getCellSignalStrengths()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (child instanceof CellSignalStrengthNr) {
                            Log.e("srgsaefasda", "" + ((CellSignalStrengthNr) child).getSsRsrp());
                        }
                    }
                    if (child instanceof CellSignalStrengthLte) {
                        Log.e("srgsaefassdsdda", "" + ((CellSignalStrengthLte) child).getRsrp());
                    }
                }
            }

        }
    }

    /**
     * Because the event is delivered with ThreadMode.MAIN, runOnUiThread below runs its Runnable
     * at once on the current thread. The lists are therefore filled and consumed within this
     * single call, with no second thread touching them.
     */
    private void dealdata(ArrayList<CellInfo> info) {
        try {
            // Clearing first keeps cells from earlier snapshots from lingering. With an empty
            // snapshot every list stays empty, dealzjz hides all panels and deallq passes only the
            // six header cells.
            clean();
            //遍历
            for (CellInfo cellInfo : info) {
                // Defaults to 0 (CellInfo.CONNECTION_NONE) because getCellConnectionStatus exists
                // only from API 28. The CDMA, GSM and WCDMA branches use the same default.
                int cellConnectionStatus = 0;
                //判断是否是lte
                if (cellInfo instanceof CellInfoLte) {
                    //强转为lte
                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                    //获取连接状况
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cellConnectionStatus = cellInfoLte.getCellConnectionStatus();
                    }
                    CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                    CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                    // Both branches build the same wrapper and differ only in the target list:
                    // registered cells go to ltezjz, others to ltelq. The CDMA, GSM and WCDMA
                    // branches below split the same way.
                    if (cellInfo.isRegistered()) {
                        CellInfoLtes cellInfoLtes1 = new CellInfoLtes(cellInfo.isRegistered(), cellInfo.getTimeStamp(), cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        ltezjz.add(cellInfoLtes1);
                    } else {
                        CellInfoLtes cellInfoLtes1 = new CellInfoLtes(cellInfo.isRegistered(), cellInfo.getTimeStamp(), cellConnectionStatus, cellIdentityLte, cellSignalStrengthLte);
                        ltelq.add(cellInfoLtes1);
                    }


                }
                // These are separate ifs rather than else-if, but a CellInfo is at most one of
                // these sibling types, so each cell lands in at most one list. Types not tested
                // here, such as CellInfoTdscdma, are dropped.
                if (cellInfo instanceof CellInfoCdma) {
                    CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                    int connection = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        connection = cellInfoCdma.getCellConnectionStatus();
                    }
                    long timeStamp = cellInfoCdma.getTimeStamp();
                    CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
                    CellSignalStrengthCdma cdma = cellInfoCdma.getCellSignalStrength();
                    if (cellInfo.isRegistered()) {
                        CellInfoCdmas cellInfoCdmas = new CellInfoCdmas(cellInfo.isRegistered(), timeStamp, connection, cellIdentityCdma, cdma);
                        cdmazjz.add(cellInfoCdmas);
                    } else {
                        CellInfoCdmas cellInfoCdmas = new CellInfoCdmas(cellInfo.isRegistered(), timeStamp, connection, cellIdentityCdma, cdma);
                        cdmalq.add(cellInfoCdmas);
                    }


                }
                if (cellInfo instanceof CellInfoGsm) {
                    CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                    CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                    CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                    long timeStamp = cellInfoGsm.getTimeStamp();
                    int connect = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        connect = cellInfoGsm.getCellConnectionStatus();
                    }
                    if (cellInfo.isRegistered()) {
                        CellInfoGsms cellInfoGsms = new CellInfoGsms(cellInfo.isRegistered(), timeStamp, connect, cellIdentityGsm, cellSignalStrengthGsm);
                        gsmzjz.add(cellInfoGsms);
                    } else {
                        CellInfoGsms cellInfoGsms = new CellInfoGsms(cellInfo.isRegistered(), timeStamp, connect, cellIdentityGsm, cellSignalStrengthGsm);
                        gsmlq.add(cellInfoGsms);
                    }


                }
                if (cellInfo instanceof CellInfoWcdma) {
                    CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                    CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
                    int connection = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        connection = cellInfoWcdma.getCellConnectionStatus();
                    }
                    long timeStamp = cellInfoWcdma.getTimeStamp();
                    if (cellInfo.isRegistered()) {
                        CellInfoWcdmas cellInfoWcdmas = new CellInfoWcdmas(cellInfo.isRegistered(), timeStamp, connection, cellIdentityWcdma, cellSignalStrengthWcdma);
                        wcdmazjz.add(cellInfoWcdmas);
                    } else {
                        CellInfoWcdmas cellInfoWcdmas = new CellInfoWcdmas(cellInfo.isRegistered(), timeStamp, connection, cellIdentityWcdma, cellSignalStrengthWcdma);
                        wcdmalq.add(cellInfoWcdmas);
                    }

                }
                // CellInfoNr exists only from API 29. On older releases NR cells are never
                // collected, nrlq stays empty and the NR panel stays hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (cellInfo instanceof CellInfoNr) {
                        CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                        // CellInfoNr's getters are typed as the base CellIdentity and
                        // CellSignalStrength, hence the casts. The MNC string is read separately
                        // and handed to the wrapper as an extra argument.
                        CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
                        CellSignalStrengthNr cellSignalStrengthNr = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                        int cellConnectionStatus1 = cellInfoNr.getCellConnectionStatus();
                        long timeStamp = cellInfoNr.getTimeStamp();
                        String mncString = ((CellIdentityNr) cellInfoNr.getCellIdentity()).getMncString();
                        CellInfoNrs cellInfoNrs = new CellInfoNrs(cellInfo.isRegistered(), timeStamp, cellConnectionStatus1, cellIdentityNr, cellSignalStrengthNr, mncString);
                        // Added to nrlq regardless of isRegistered(); the order of the incoming
                        // list decides which NR cell becomes the panel entry (index 0) and which
                        // become table rows.
                        nrlq.add(cellInfoNrs);

                    }
                }
            }

            // getActivity() returns null once the fragment is detached, which throws here and ends
            // in the catch below without any redraw.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // cidAdd must run before alarmcicheck so the check sees this snapshot's ids,
                    // and both run before the panels and table are redrawn.
                    cidAdd();
                  FragmentJzcjnr.getInstance().alarmcicheck();
                    dealzjz();
                    deallq();
                }
            });
        } catch (Exception e) {
            // On any exception the rest of the redraw is skipped: the views keep the previous
            // snapshot's values even though the lists may already have been cleared.
            Log.e("CardOneFragment", e.getMessage(), e);
        }
    }

    /**
     * Appends the id of every collected cell to FragmentJzcjnr's shared cidList as text:
     * registered cells first, then neighbours, each in the order LTE, GSM, CDMA, WCDMA, NR. Ids
     * equal to Integer.MAX_VALUE, which the platform reports when a value is unavailable, are
     * skipped; string-typed ids are compared with its decimal form. Nothing here clears or
     * de-duplicates cidList, so a cell present in successive snapshots is appended each time.
     */
    private void cidAdd() {
        for (CellInfoLtes cellInfoLtes : ltezjz) {
            //lte
            if (cellInfoLtes.getCellIdentityLtes().getmCi() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoLtes.getCellIdentityLtes().getmCi()));
            }
        }
        for (CellInfoGsms cellInfoGsms : gsmzjz) {
            //gsm
            if (!"2147483647".equals(cellInfoGsms.getCellIdentityGsms().getCid())) {
                // String.valueOf on a String returns it unchanged, so GSM ids are stored exactly
                // as the wrapper formats them; a null cid would pass the check above and be stored
                // as "null".
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoGsms.getCellIdentityGsms().getCid()));
            }
        }
        //cdma
        for (CellInfoCdmas cellInfoCdmas : cdmazjz) {
            // For CDMA the system id from getSysid is what gets recorded, not the base station id
            // that setcdma shows as bid.
            if (!"2147483647".equals(cellInfoCdmas.getCellIdentityCdmas().getSysid())) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoCdmas.getCellIdentityCdmas().getSysid()));
            }
        }

        //wcdma
        for (CellInfoWcdmas cellInfoWcdmas : wcdmazjz) {
            if (cellInfoWcdmas.getCellIdentityWcdmas().getCid() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoWcdmas.getCellIdentityWcdmas().getCid()));
            }
        }

        //nr
        for (CellInfoNrs cellInfoNrs : nrzjz) {
            if (cellInfoNrs.getCellIdentityNrs().getmNci() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoNrs.getCellIdentityNrs().getmNci()));
            }
        }
        //lq
        for (CellInfoLtes cellInfoLtes : ltelq) {
            //lte
            if (cellInfoLtes.getCellIdentityLtes().getmCi() != Integer.MAX_VALUE) {
                // Neighbour cells use the same filters as registered ones, so cidList ends up
                // holding serving and neighbour ids side by side with nothing marking which is
                // which.
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoLtes.getCellIdentityLtes().getmCi()));
            }
        }
        for (CellInfoGsms cellInfoGsms : gsmlq) {
            //gsm
            if (!"2147483647".equals(cellInfoGsms.getCellIdentityGsms().getCid())) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoGsms.getCellIdentityGsms().getCid()));

            }
        }
        //cdma
        for (CellInfoCdmas cellInfoCdmas : cdmalq) {
            if (!cellInfoCdmas.getCellIdentityCdmas().getSysid().equals("2147483647")) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoCdmas.getCellIdentityCdmas().getSysid()));

            }
        }
        //wcdma
        for (CellInfoWcdmas cellInfoWcdmas : wcdmalq) {
            if (cellInfoWcdmas.getCellIdentityWcdmas().getCid() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoWcdmas.getCellIdentityWcdmas().getCid()));

            }
        }
        //nr
        for (CellInfoNrs cellInfoNrs : nrlq) {
            if (cellInfoNrs.getCellIdentityNrs().getmNci() != Integer.MAX_VALUE) {
                FragmentJzcjnr.getInstance().cidList.add(String.valueOf(cellInfoNrs.getCellIdentityNrs().getmNci()));

            }
        }
    }

    /**
     * Empties all ten cell lists. baseStationNextList is cleared separately at the start of
     * deallq.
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

    //驻地小区显示
    private void dealzjz() {
        // At most two registered LTE cells are shown. With three or more, the first two fill the
        // panels.
        if (ltezjz.size() > 0) {
            // Case 1 shows only the first panel and explicitly hides the second, so a second panel
            // left over from an earlier two-cell snapshot disappears.
            int s = ltezjz.size();
            switch (s) {
                case 1:
                    ltezjz1.setVisibility(View.VISIBLE);
                    ltezjz2.setVisibility(View.GONE);
                    CellInfoLtes c1 = ltezjz.get(0);
                    CellIdentityLtes cellIdentityLtes = c1.getCellIdentityLtes();
                    CellSignalStrengthLtes cellSignalStrengthLtes = c1.getCellSignalStrengthLtes();
                    setlte1(cellIdentityLtes, cellSignalStrengthLtes);
                    break;

                case 2:
                default:
                    ltezjz1.setVisibility(View.VISIBLE);
                    ltezjz2.setVisibility(View.VISIBLE);
                    CellInfoLtes cellInfoLtes = ltezjz.get(0);
                    CellIdentityLtes cellIdentityLtes1 = cellInfoLtes.getCellIdentityLtes();
                    CellSignalStrengthLtes cellSignalStrengthLtes1 = cellInfoLtes.getCellSignalStrengthLtes();
                    CellInfoLtes cellInfoLtes2 = ltezjz.get(1);
                    CellIdentityLtes cellIdentityLtes2 = cellInfoLtes2.getCellIdentityLtes();
                    CellSignalStrengthLtes cellSignalStrengthLtes2 = cellInfoLtes2.getCellSignalStrengthLtes();
                    setlte1(cellIdentityLtes1, cellSignalStrengthLtes1);
                    setlte2(cellIdentityLtes2, cellSignalStrengthLtes2);
                    break;


            }
        } else {
            ltezjz1.setVisibility(View.GONE);
            ltezjz2.setVisibility(View.GONE);
        }

        // Same rule as for LTE: three or more GSM cells fill the two panels with the first two.
        if (gsmzjz.size() > 0) {
            int s1 = gsmzjz.size();
            switch (s1) {
                case 1:
                    gsmlayout.setVisibility(View.VISIBLE);
                    gsmlayout2.setVisibility(View.GONE);
                    CellInfoGsms cellInfoGsms = gsmzjz.get(0);
                    CellIdentityGsms cellIdentityGsms = cellInfoGsms.getCellIdentityGsms();
                    CellSignalStrengthGsms cellSignalStrengthGsms = cellInfoGsms.getStrengthGsms();
                    setgsm1(cellIdentityGsms, cellSignalStrengthGsms);
                    break;
                case 2:
                default:
                    gsmlayout.setVisibility(View.VISIBLE);
                    gsmlayout2.setVisibility(View.VISIBLE);
                    CellInfoGsms cellInfoGsms1 = gsmzjz.get(0);
                    CellIdentityGsms cellIdentityGsms1 = cellInfoGsms1.getCellIdentityGsms();
                    CellSignalStrengthGsms cellSignalStrengthGsms1 = cellInfoGsms1.getStrengthGsms();
                    // setgsm1 and setgsm2 differ only in which views they write; the first
                    // registered GSM cell always goes to the first panel.
                    setgsm1(cellIdentityGsms1, cellSignalStrengthGsms1);
                    CellInfoGsms cellInfoGsms2 = gsmzjz.get(1);
                    CellIdentityGsms cellIdentityGsms2 = cellInfoGsms2.getCellIdentityGsms();
                    CellSignalStrengthGsms cellSignalStrengthGsms2 = cellInfoGsms2.getStrengthGsms();
                    setgsm2(cellIdentityGsms2, cellSignalStrengthGsms2);
                    break;
            }


        } else {
            gsmlayout.setVisibility(View.GONE);
            gsmlayout2.setVisibility(View.GONE);
        }

        // Only the first registered CDMA cell is shown, and the same holds for WCDMA below.
        // Non-registered CDMA and WCDMA cells are not added to the neighbour table by deallq
        // either; they only reach cidList.
        if (cdmazjz.size() > 0) {
            cdmalayout.setVisibility(View.VISIBLE);
            CellInfoCdmas cellInfoCdmas = cdmazjz.get(0);
            CellIdentityCdmas cellIdentityCdmas = cellInfoCdmas.getCellIdentityCdmas();
            CellSignalStrengthCdmas cdmas = cellInfoCdmas.getStrengthCdmas();
            setcdma(cellIdentityCdmas, cdmas);

        } else {
            cdmalayout.setVisibility(View.GONE);
        }

        if (wcdmazjz.size() > 0) {
            wcdmalayout.setVisibility(View.VISIBLE);
            CellInfoWcdmas cellInfoWcdmas = wcdmazjz.get(0);
            CellIdentityWcdmas cellIdentityWcdmas = cellInfoWcdmas.getCellIdentityWcdmas();
            CellSignalStrengthWcdmas cellSignalStrengthWcdmas = cellInfoWcdmas.getStrengthWcdmas();
            setwcdma(cellIdentityWcdmas, cellSignalStrengthWcdmas);
        } else {
            wcdmalayout.setVisibility(View.GONE);
        }
        // The NR panel reads nrlq rather than a registered-only list, so on API 29+ the first NR
        // cell in the snapshot is shown here whether or not it is registered.
        if (nrlq.size() > 0) {
            nrzjzlayout.setVisibility(View.VISIBLE);
            CellInfoNrs cellInfoNrs = nrlq.get(0);
            CellIdentityNrs cellIdentityNrs = cellInfoNrs.getCellIdentityNrs();
            CellSignalStrengthNrs cellSignalStrengthNrs = cellInfoNrs.getCellSignalStrengthNrs();
            setnr(cellIdentityNrs, cellSignalStrengthNrs);
        } else {
            nrzjzlayout.setVisibility(View.GONE);
        }
    }

    //邻区小区显示
    private void deallq() {
        // Rebuilt from scratch on every snapshot, so neighbours that vanish from the radio report
        // also vanish from the table.
        baseStationNextList.clear();
        if (ltelq.size() > 0) {

            for (CellInfoLtes cellInfoLtes : ltelq) {
                CellIdentityLtes identityLte = cellInfoLtes.getCellIdentityLtes();
                CellSignalStrengthLtes strengthLte = cellInfoLtes.getCellSignalStrengthLtes();
                String fcnlq = "" + identityLte.getmEarfcn();
                // LTE neighbours whose EARFCN is Integer.MAX_VALUE are left out. RSRP, RSRQ, RSSI
                // and RSSNR are taken as the wrapper's ready-made strings, whereas NR values below
                // are formatted here.
                if (identityLte.getmEarfcn()!=Integer.MAX_VALUE&&!"-".equals(fcnlq)) {
                    String pcilq = "" + identityLte.getmPci();
                    String rsrplq = strengthLte.getRsrp();
                    String rsrqlq = strengthLte.getRsrq();
                    String rssilq = strengthLte.getRssi();
                    String bandlq = Utils.getband(String.valueOf(identityLte.getmEarfcn()));
                    String rssnrlq = strengthLte.getRssnr();
                    baseStationNextList.add(new BaseStationNext("lte", bandlq, fcnlq, pcilq, rsrqlq, rsrplq, rssilq, "-", rssnrlq));
                }
            }

        }
        if (gsmlq.size() > 0) {

            for (CellInfoGsms cellInfoGsms : gsmlq) {

                CellIdentityGsms cellIdentityGsms = cellInfoGsms.getCellIdentityGsms();
                // The band is computed from the raw channel text before filtering. Rows whose
                // channel is "-" or the text of Integer.MAX_VALUE after trimming are dropped.
                // Accepted GSM rows carry "-" in every other column, because only the channel is
                // used.
                String bandlq = Utils.getband(String.valueOf(cellIdentityGsms.getFcn()));
                if (!"-".equals(cellIdentityGsms.getFcn().trim()) && !"2147483647".equals(cellIdentityGsms.getFcn().trim())) {
                    String fcnlq = cellIdentityGsms.getFcn();
                    baseStationNextList.add(new BaseStationNext("gsm", bandlq, fcnlq,"-","-","-","-","-", "-"));
                }

            }

        }
        // Needs at least two NR entries, since index 0 is already shown in the NR panel; with
        // exactly one NR cell the table gets no NR rows.
        if (nrlq.size() > 0 && nrlq.size() != 1) {
            for (int i = 1; i < nrlq.size(); i++) {
                CellIdentityNrs cellIdentityNrs = nrlq.get(i).getCellIdentityNrs();
                CellSignalStrengthNrs cellSignalStrengthNrs = nrlq.get(i).getCellSignalStrengthNrs();
                // Channels of 0 or Integer.MAX_VALUE are treated as unknown and the cell gets no
                // row.
                if (cellIdentityNrs.getMfcn() != 0 && cellIdentityNrs.getMfcn() != Integer.MAX_VALUE) {
                    //获取fcn
                    String fcnnr = "" + cellIdentityNrs.getMfcn();
                    fcnnr = fcnnr.trim();
                    String bandnr = Utils.getBandNr(fcnnr);
                    String pcinr = "" + cellIdentityNrs.getmPci();
                    String rsrq = "";
                    String rsrp = "";
                    String sinr = "";
                    // RSRQ and RSRP are always written as negative figures, whatever sign the
                    // wrapper returns: -11 stays "-11", 11 becomes "-11", 0 becomes "-0", and
                    // Integer.MAX_VALUE becomes "-". SINR below keeps its own sign.
                    if (cellSignalStrengthNrs.getRsrq() == Integer.MAX_VALUE) {
                        rsrq = "-";
                    } else {
                        if (cellSignalStrengthNrs.getRsrq() < 0) {
                            rsrq = cellSignalStrengthNrs.getRsrq() + "";
                        } else {
                            rsrq = "-" + cellSignalStrengthNrs.getRsrq();
                        }
                    }
                    if (cellSignalStrengthNrs.getRsrp() == Integer.MAX_VALUE) {
                        rsrp = "-";
                    } else {
                        if (cellSignalStrengthNrs.getRsrp() < 0) {
                            rsrp = cellSignalStrengthNrs.getRsrp() + "";
                        } else {
                            rsrp = "-" + cellSignalStrengthNrs.getRsrp();
                        }
                    }
                    if (cellSignalStrengthNrs.getSinr() == Integer.MAX_VALUE) {
                        sinr = "-";
                    } else {
                        sinr = cellSignalStrengthNrs.getSinr() + "";
                    }
                    baseStationNextList.add(new BaseStationNext("nr", bandnr, fcnnr, pcinr, rsrq, rsrp, "-", sinr, "-"));
                }
            }
        }
        // The first six strings are the header; every row then contributes band, ARFCN, PCI, one
        // fourth-column value, RSRP and RSRQ. Example: a single LTE row yields 12 strings with
        // "RSSI" at index 3 and the row's RSSI at index 9.
        List<String> listarfcn = new ArrayList<>();
        listarfcn.add("BAND");
        listarfcn.add("ARFCN");
        listarfcn.add("PCI");
        listarfcn.add("RSSI");
        listarfcn.add("RSRP");
        listarfcn.add("RSRQ");
        // For the fourth column, a GSM row takes getSinr or getRssi depending on the header's
        // current name, and both are "-" for GSM rows.
        for (BaseStationNext baseStationNext : baseStationNextList) {
            listarfcn.add(baseStationNext.getBand());
            listarfcn.add(baseStationNext.getArfcn());
            listarfcn.add(baseStationNext.getPci());
            // The fourth header cell is renamed to SINR on an NR row and back to RSSI on an LTE
            // row, so it carries the label of the most recent NR or LTE row. LTE rows come before
            // NR rows, so a table with both ends on SINR; the check after the loop names both.
            if (baseStationNext.getType().equals("nr")) {
                // indexOf finds the header cell at index 3 as long as no data cell is the text
                // "RSSI" or "SINR". Removing and re-adding at the same index renames it in place,
                // keeping the six-cell header width.
                if (listarfcn.contains("RSSI")) {
                    int rssi = listarfcn.indexOf("RSSI");
                    listarfcn.remove(rssi);
                    listarfcn.add(rssi, "SINR");//代表SINR
                }
            }
            // Trace for an NR row under an "RSSI" header: the header becomes "SINR", getSinr is
            // appended, the LTE block is skipped, and "RSSI" is now absent, so exactly six cells
            // are added. For an LTE row under "RSSI", only getRssi is appended.
            if (listarfcn.contains("SINR")) {
                listarfcn.add(baseStationNext.getSinr());
            }
            if (baseStationNext.getType().equals("lte")) {
                if (listarfcn.contains("SINR")) {
                    int sinr = listarfcn.indexOf("SINR");
                    listarfcn.remove(sinr);
                    listarfcn.add(sinr, "RSSI");//代表RSSI
                }
            }
            if (listarfcn.contains("RSSI")) {
                listarfcn.add(baseStationNext.getRssi());
            }
            listarfcn.add(baseStationNext.getRsrp());
            listarfcn.add(baseStationNext.getRsrq());

        }
        // LTE rows hold RSSI and NR rows SINR in the fourth column, so a table with both names both.
        if (listarfcn.contains("SINR") && "lte".equals(baseStationNextList.get(0).getType())) {
            // This is reached only after some NR row renamed the header, so baseStationNextList is
            // not empty and get(0) has an element. Rows LTE then NR give "RSSI/SINR"; GSM then NR,
            // or NR alone, leave "SINR"; no NR rows leave "RSSI".
            listarfcn.set(listarfcn.indexOf("SINR"), "RSSI/SINR");
        }


        // Called on every snapshot, so the table is replaced even when only the header row
        // remains.
        csvFormList.setContent(listarfcn);
    }

    /**
     * Fills the first LTE panel. Utils.lteCi2Short splits the CI into two numbers shown as enb and
     * cellid, with the raw CI shown alongside. The band comes from Utils.getband on the EARFCN
     * text, the same helper used for GSM and WCDMA channels, while NR uses Utils.getBandNr.
     */
    private void setlte1(CellIdentityLtes cellIdentityLtes, CellSignalStrengthLtes cellSignalStrengthLtes) {
        String fcn = String.valueOf(cellIdentityLtes.getmEarfcn());
        int cid = cellIdentityLtes.getmCi();
        int[] ltecid = Utils.lteCi2Short(cid);
        String ltenrb = "" + ltecid[0];
        String ltecellid = "" + ltecid[1];
        tvLteTac.setText("tac:  " + cellIdentityLtes.getmTac());
        tvLtePci.setText("pci:  " + cellIdentityLtes.getmPci());
        tvLteCi.setText("ci:  " + cellIdentityLtes.getmCi());
        tvLtefcn.setText("arfcn:  " + fcn);
        tvLteBand.setText("band:  " + Utils.getband(fcn));
        tvLteRsrp.setText("rsrp:  " + cellSignalStrengthLtes.getRsrp());
        tvLteRsrq.setText("rsrq:  " + cellSignalStrengthLtes.getRsrq());
        tvLteEnb.setText("enb:  " + ltenrb);
        tvLteCeid.setText("cellid:  " + ltecellid);
        tvLteMnc.setText("mnc:  " + cellIdentityLtes.getmMnc());
        tvltemcc.setText("mcc:  " + cellIdentityLtes.getmMcc());
        tvLteYys.setText("运营商:  " + yysName);
        // The icon is looked up from yysName on each call, so every LTE panel shows the operator
        // of the latest event, not one derived from the cell's own MCC and MNC.
        Drawable yydrawmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
        yystype.setImageDrawable(yydrawmap);
    }

    /**
     * Same steps as setlte1, but writes the second panel's views and yystype2.
     */
    private void setlte2(CellIdentityLtes cellIdentityLtes, CellSignalStrengthLtes cellSignalStrengthLtes) {
        String fcn = String.valueOf(cellIdentityLtes.getmEarfcn());
        int cid = cellIdentityLtes.getmCi();
        int[] ltecid = Utils.lteCi2Short(cid);
        String ltenrb = "" + ltecid[0];
        String ltecellid = "" + ltecid[1];
        tvLteTac2.setText("tac:  " + cellIdentityLtes.getmTac());
        tvLtePci2.setText("pci:  " + cellIdentityLtes.getmPci());
        tvLteCi2.setText("ci:  " + cellIdentityLtes.getmCi());
        tvLteFcn2.setText("arfcn:  " + fcn);
        tvLteBand2.setText("band:  " + Utils.getband(fcn));
        tvLteRsrp2.setText("rsrp:  " + cellSignalStrengthLtes.getRsrp());
        tvLteRsrq2.setText("rsrq:  " + cellSignalStrengthLtes.getRsrq());
        tvLteEnb2.setText("enb:  " + ltenrb);
        tvLteCeid2.setText("cellid:  " + ltecellid);
        tvLteYys2.setText("运营商:  " + yysName);
        tvLteMnc2.setText("mnc:  " + cellIdentityLtes.getmMnc());
        tvLteMcc2.setText("mcc:  " + cellIdentityLtes.getmMcc());

        Drawable yydrawmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
        yystype2.setImageDrawable(yydrawmap);
    }

    /**
     * Fills the first GSM panel. The BSIC is turned into text and replaced by whatever
     * FragmentJzcjnr.decodeHEX returns before display. The dBm and channel values are shown as the
     * wrappers give them.
     */
    private void setgsm1(CellIdentityGsms cellIdentityGsms, CellSignalStrengthGsms cellSignalStrengthGsms) {
        String gsmdbm = "" + cellSignalStrengthGsms.getDbm();
        String bsic = "" + cellIdentityGsms.getBsic();
        bsic = FragmentJzcjnr.decodeHEX(bsic);
        Drawable yydrawmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
        String band = Utils.getband(String.valueOf(cellIdentityGsms.getFcn()));

        tvGsmDbm.setText("dbm:  " + gsmdbm);
        tvGsmYys.setText("运营商:  " + yysName);
        tvGsmMnc.setText("mnc:  " + cellIdentityGsms.getMnc());
        tvGsmMcc.setText("mcc:  " + cellIdentityGsms.getMcc());
        tvGsmLac.setText("lac:  " + cellIdentityGsms.getLac());
        tvGsmCid.setText("cid:  " + cellIdentityGsms.getCid());
        tvGsmFcn.setText("fcn:  " + cellIdentityGsms.getFcn());
        tvGsmBsic.setText("bsic:  " + bsic);
        tvGsmBand.setText("band:  " + band);
        yysgsm1.setImageDrawable(yydrawmap);

    }

    /**
     * Mirror of setgsm1 that writes the second GSM panel's views and the yysgsm2 icon.
     */
    private void setgsm2(CellIdentityGsms cellIdentityGsms, CellSignalStrengthGsms cellSignalStrengthGsms) {
        String gsmdbm = "" + cellSignalStrengthGsms.getDbm();
        String bsic = "" + cellIdentityGsms.getBsic();
        bsic = FragmentJzcjnr.decodeHEX(bsic);
        Drawable yydrawmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
        String band = Utils.getband(String.valueOf(cellIdentityGsms.getFcn()));

        tvGsmDbm2.setText("dbm:  " + gsmdbm);
        tvGsmYys2.setText("运营商:  " + yysName);
        tvGsmMnc2.setText("mnc:  " + cellIdentityGsms.getMnc());
        tvGsmMcc2.setText("mcc:  " + cellIdentityGsms.getMcc());
        tvGsmLac2.setText("lac:  " + cellIdentityGsms.getLac());
        tvGsmCid2.setText("cid:  " + cellIdentityGsms.getCid());
        tvGsmFcn2.setText("fcn:  " + cellIdentityGsms.getFcn());
        tvGsmBsic2.setText("bsic:  " + bsic);
        tvGsmBand2.setText("band:  " + band);
        yysgsm2.setImageDrawable(yydrawmap);

    }

    /**
     * Unlike the other panels, the CDMA icon comes from a fixed literal operator name instead of
     * yysName, and no operator text or band is written. The sysid shown here is the value cidAdd
     * records as the CDMA id.
     */
    private void setcdma(CellIdentityCdmas cellIdentityCdmas, CellSignalStrengthCdmas cdmas) {
        String bid = "" + cellIdentityCdmas.getBid();
        String nid = "" + cellIdentityCdmas.getNid();
        String sysid = "" + cellIdentityCdmas.getSysid();
        String cdmadbm = "" + cdmas.getDbm();
        tvCdmaBid.setText("bid:  " + bid);
        tvCdmaNid.setText("nid:  " + nid);
        tvCdmaSid.setText("sysid:  " + sysid);
        tvCdmaDbm.setText("dbm:  " + cdmadbm);
        tvCdmaEcio.setText("ecio:  " + cdmas.getCdmaEcio());
        Drawable yydrawmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), "中国电信");
        yyscdma1.setImageDrawable(yydrawmap);
    }

    /**
     * Fills the single WCDMA panel. The band reuses Utils.getband on the channel text, and the
     * operator label and icon come from yysName.
     */
    private void setwcdma(CellIdentityWcdmas cellIdentityWcdmas, CellSignalStrengthWcdmas cellSignalStrengthWcdmas) {
        String cid = "" + cellIdentityWcdmas.getCid();
        String fcn = "" + cellIdentityWcdmas.getFcn();
        String lac = "" + cellIdentityWcdmas.getLac();
        cellIdentityWcdmas.getMobileNetworkOperator();
        cellIdentityWcdmas.getYys();
        String mcc = "" + cellIdentityWcdmas.getMcc();
        String mnc = "" + cellIdentityWcdmas.getMnc();
        String psc = "" + cellIdentityWcdmas.getPsc();
        String wcdmadbmtext = "" + cellSignalStrengthWcdmas.getDbm();
        tvWcdmaCid.setText("cid:  " + cid);
        tvWcdmaLac.setText("lac:  " + lac);
        tvWcdmaFcn.setText("fcn:  " + fcn);
        wcdmaband.setText("band:  " + Utils.getband(fcn));
        Drawable yydrawmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
        yyswcdma1.setImageDrawable(yydrawmap);
        tvWcdmaYys.setText("运营商:  " + yysName);
        tvWcdmaMnc.setText("mnc:  " + mnc);
        tvWcdmaMcc.setText("mcc:  " + mcc);
        tvWcdmaPsc.setText("psc:  " + psc);
        wcdmadbm.setText("dbm:  " + wcdmadbmtext);
    }

    /**
     * Writes nothing below API 29, leaving the NR views as they were. On API 29+, RSRP and RSRQ
     * get the same sign handling as in deallq, except that an unavailable value
     * (Integer.MAX_VALUE) shows here as an empty string rather than "-". Example: RSRP 95 shows
     * "rsrp:  -95", and unavailable shows "rsrp:  ".
     */
    private void setnr(CellIdentityNrs cellIdentityNrs, CellSignalStrengthNrs cellSignalStrengthNrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int mFcn = cellIdentityNrs.getMfcn();
            String mmcc = cellIdentityNrs.getmMcc();
            String mmnc = cellIdentityNrs.getmMnc();
            cellIdentityNrs.getmNci();
            int pci = cellIdentityNrs.getmPci();
            String tac = cellIdentityNrs.getmTac();
            cellSignalStrengthNrs.getDbm();
            int rsrp = cellSignalStrengthNrs.getRsrp();
            String rsrptext="";
            if(rsrp==Integer.MAX_VALUE){
                rsrptext="";
            }else {
                if (cellSignalStrengthNrs.getRsrp() < 0) {
                    rsrptext = cellSignalStrengthNrs.getRsrp() + "";
                } else {
                    rsrptext = "-" + cellSignalStrengthNrs.getRsrp();
                }
            }
            int rsrq = cellSignalStrengthNrs.getRsrq();
            String rsrqtext="";
            if(rsrq==Integer.MAX_VALUE){
                rsrqtext="";
            }else {
                if (cellSignalStrengthNrs.getRsrq() < 0) {
                    rsrqtext = cellSignalStrengthNrs.getRsrq() + "";
                } else {
                    rsrqtext = "-" + cellSignalStrengthNrs.getRsrq();
                }
            }
            int sinr = cellSignalStrengthNrs.getSinr();
            String sinrtext="";
            // SINR that is unavailable shows as "-" here, unlike RSRP and RSRQ above, and
            // otherwise keeps its sign.
            if(sinr==Integer.MAX_VALUE){
               sinrtext="-";
            }else {
                sinrtext = cellSignalStrengthNrs.getSinr() + "";
            }
            // The NCI is held in a long for the "ci" label; the band text comes from
            // Utils.getBandNr on the channel.
            long cid=cellIdentityNrs.getmNci();
            String band = Utils.getBandNr(String.valueOf(mFcn));
            cellIdentityNrs.getYys();
            Drawable yydrawmap = FragmentJzcjnr.getInstance().getbitmap(JzApplication.getInstance(), yysName);
            NRyys.setImageDrawable(yydrawmap);
            tvNrYys.setText("运营商:  " + yysName);
            tvNrMnc.setText("mnc:  " + mmnc);
            tvNrMcc.setText("mcc:  " + mmcc);
            tvNrFcn.setText("arfcn:  " + mFcn);
            tvNrBand.setText("band:  " + band);
            tvNrRsrq.setText("rsrq:  " + rsrqtext);
            tvNrRsrp.setText("rsrp:  " + rsrptext);
            tvNrSinr.setText("sinr:  " + sinrtext);
            tvNrTac.setText("tac:  " + tac);
            tvNrPci.setText("pci:  " + pci);
            tvNrCi.setText("ci:  " + cid);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the binding from onCreateView and the registration from onCreate; after
        // unregister, no further snapshots reach dealdata.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
