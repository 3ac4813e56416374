package com.zalderix.jzcx.Fragment;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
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
import com.zalderix.jzcx.Moudle.jznr.wcdma.CellInfoWcdmas;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.View.cellzview.CsvFormView3;
import java.util.ArrayList;
import java.util.List;

// Refreshes the cell signal views for LTE, GSM, CDMA, WCDMA and NR, and builds the neighbour cell list.
public class FragmentJzcjnr extends Fragment {
    @BindView(R.id.cdmalayout)
    LinearLayout cdmalayout;
    @BindView(R.id.csv_form_list)
    CsvFormView3 csvFormList;
    @BindView(R.id.gsmlayout)
    LinearLayout gsmlayout;
    @BindView(R.id.gsmlayout2)
    LinearLayout gsmlayout2;
    @BindView(R.id.ltezjz1)
    LinearLayout ltezjz1;
    @BindView(R.id.ltezjz2)
    LinearLayout ltezjz2;
    @BindView(R.id.nrzjzlayout)
    LinearLayout nrzjzlayout;
    @BindView(R.id.tv_gsm_band)
    TextView tvGsmBand;
    @BindView(R.id.tv_gsm_band2)
    TextView tvGsmBand2;
    @BindView(R.id.tv_gsm_bsic)
    TextView tvGsmBsic;
    @BindView(R.id.tv_gsm_bsic2)
    TextView tvGsmBsic2;
    @BindView(R.id.tv_gsm_cid)
    TextView tvGsmCid;
    @BindView(R.id.tv_gsm_cid2)
    TextView tvGsmCid2;
    @BindView(R.id.tv_gsm_dbm)
    TextView tvGsmDbm;
    @BindView(R.id.tv_gsm_dbm2)
    TextView tvGsmDbm2;
    @BindView(R.id.tv_gsm_fcn)
    TextView tvGsmFcn;
    @BindView(R.id.tv_gsm_fcn2)
    TextView tvGsmFcn2;
    @BindView(R.id.tv_gsm_lac)
    TextView tvGsmLac;
    @BindView(R.id.tv_gsm_lac2)
    TextView tvGsmLac2;
    @BindView(R.id.tv_gsm_mcc)
    TextView tvGsmMcc;
    @BindView(R.id.tv_gsm_mcc2)
    TextView tvGsmMcc2;
    @BindView(R.id.tv_gsm_mnc)
    TextView tvGsmMnc;
    @BindView(R.id.tv_gsm_yys)
    TextView tvGsmYys;
    @BindView(R.id.tv_lte_band)
    TextView tvLteBand;
    @BindView(R.id.tv_lte_band2)
    TextView tvLteBand2;
    @BindView(R.id.tv_lte_ceid)
    TextView tvLteCeid;
    @BindView(R.id.tv_lte_ceid2)
    TextView tvLteCeid2;
    @BindView(R.id.tv_lte_ci)
    TextView tvLteCi;
    @BindView(R.id.tv_lte_ci2)
    TextView tvLteCi2;
    @BindView(R.id.tv_lte_enb)
    TextView tvLteEnb;
    @BindView(R.id.tv_lte_enb2)
    TextView tvLteEnb2;
    @BindView(R.id.tv_lte_fcn2)
    TextView tvLteFcn2;
    @BindView(R.id.tv_lte_mcc2)
    TextView tvLteMcc2;
    @BindView(R.id.tv_lte_mnc)
    TextView tvLteMnc;
    @BindView(R.id.tv_lte_mnc2)
    TextView tvLteMnc2;
    @BindView(R.id.tv_lte_pci)
    TextView tvLtePci;
    @BindView(R.id.tv_lte_pci2)
    TextView tvLtePci2;
    @BindView(R.id.tv_lte_rsrp)
    TextView tvLteRsrp;
    @BindView(R.id.tv_lte_rsrp2)
    TextView tvLteRsrp2;
    @BindView(R.id.tv_lte_rsrq)
    TextView tvLteRsrq;
    @BindView(R.id.tv_lte_rsrq2)
    TextView tvLteRsrq2;
    @BindView(R.id.tv_lte_tac)
    TextView tvLteTac;
    @BindView(R.id.tv_lte_tac2)
    TextView tvLteTac2;
    @BindView(R.id.tv_lte_yys)
    TextView tvLteYys;
    @BindView(R.id.tv_lte_yys2)
    TextView tvLteYys2;
    @BindView(R.id.tv_lte_fcn)
    TextView tvLtefcn;
    @BindView(R.id.tv_lte_mcc)
    TextView tvltemcc;
    @BindView(R.id.wcdmalayout)
    LinearLayout wcdmalayout;
    @BindView(R.id.yysgsm1)
    AppCompatImageView yysgsm1;
    @BindView(R.id.yystype)
    ImageView yystype;
    @BindView(R.id.yystype2)
    AppCompatImageView yystype2;

    /**
     * ltezjz fills the one or two LTE panels, while ltelq feeds only the neighbour table.
     */
    private final List<CellInfoLtes> ltezjz = new ArrayList<>();
    private final List<CellInfoLtes> ltelq = new ArrayList<>();
    private final List<CellInfoCdmas> cdmazjz = new ArrayList<>();
    private final List<CellInfoGsms> gsmzjz = new ArrayList<>();
    private final List<CellInfoWcdmas> wcdmazjz = new ArrayList<>();

    /**
     * nrlq serves both views: entry 0 fills the NR panel, and entries from 1 on go into the
     * neighbour table.
     */
    private final List<CellInfoNrs> nrlq = new ArrayList<>();

    /**
     * Rebuilt from scratch on every deallq call, and then flattened into the table list.
     */
    private final List<BaseStationNext> baseStationNextList = new ArrayList<>();

    /**
     * Refreshes the serving-cell panels. An empty list hides its panels, and a non-empty one shows
     * and fills them.
     */
    private void dealzjz(){
        // At most two LTE cells are shown. With three or more, the default branch changes neither
        // panel's visibility nor its text.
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
                default:
                    break;
            }
        } else {
            ltezjz1.setVisibility(View.GONE);
            ltezjz2.setVisibility(View.GONE);
        }

        // GSM follows the same one-or-two rule as LTE, with the same default branch for three or
        // more.
        if (gsmzjz.size() > 0) {
            switch (gsmzjz.size()) {
                case 1:
                    gsmlayout.setVisibility(View.VISIBLE);
                    gsmlayout2.setVisibility(View.GONE);
                    CellInfoGsms cellInfoGsms1=gsmzjz.get(0);
                    setgsm1(cellInfoGsms1.getCellIdentityGsms(),cellInfoGsms1.getStrengthCdmas());
                    break;
                case 2:
                    gsmlayout.setVisibility(View.VISIBLE);
                    gsmlayout2.setVisibility(View.VISIBLE);
                    CellInfoGsms cellInfoGsms2=gsmzjz.get(0);
                    setgsm1(cellInfoGsms2.getCellIdentityGsms(),cellInfoGsms2.getStrengthCdmas());
                    CellInfoGsms cellInfoGsms3=gsmzjz.get(1);
                    setgsm2(cellInfoGsms3.getCellIdentityGsms(),cellInfoGsms3.getStrengthCdmas());
                    break;
                default:
                    break;
            }
        } else {
            gsmlayout.setVisibility(View.GONE);
            gsmlayout2.setVisibility(View.GONE);
        }

        // CDMA, WCDMA and NR show only the first entry of their lists. Later CDMA and WCDMA
        // entries are not shown anywhere, while later NR entries go to the neighbour table.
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
     * Rebuilds the neighbour table from ltelq and from nrlq past its first entry. LTE rows come
     * before NR rows.
     */
    private void deallq(){
        // Cleared first so each refresh replaces the table rows instead of appending to the
        // previous ones.
        baseStationNextList.clear();

        if (ltelq.size() > 0) {
            for (CellInfoLtes lte:ltelq){
                CellIdentityLtes   mIdentityLte=lte.getCellIdentityLtes();
                CellSignalStrengthLtes  mStrengthLte=lte.getCellSignalStrengthLtes();
                String arfcn=mIdentityLte.getmEarfcn()+"";
                // Cells whose EARFCN is Integer.MAX_VALUE are left out, since no channel or band
                // can be shown for them.
                if (mIdentityLte.getmEarfcn()==Integer.MAX_VALUE||"-".equals(arfcn)) {
                    continue;
                }
                String pci=mIdentityLte.getmPci()+"";
                String rsrp=mStrengthLte.getRsrp();
                String rsrq=mStrengthLte.getRsrq();
                String rssi=mStrengthLte.getRssi();
                String band=Utils.getband(String.valueOf(mIdentityLte.getmEarfcn()));
                baseStationNextList.add(new BaseStationNext(band,arfcn,pci,rsrq,rsrp,rssi));
            }


        }

        // The first NR entry is the serving cell; only the others are neighbours.
        if (nrlq.size() > 0) {
            if (nrlq.size()!=1){
                // Index 0 is skipped because dealzjz shows it in the NR panel. A list with one
                // entry adds no NR rows.
                for (int i = 1; i <nrlq.size() ; i++) {
                    CellIdentityNrs cellIdentityNrs=nrlq.get(i).getCellIdentityNrs();
                    CellSignalStrengthNrs cellSignalStrengthNrs=nrlq.get(i).getCellSignalStrengthNrs();
                    // A channel of 0 or Integer.MAX_VALUE counts as no reading, and the cell is
                    // left out of the table.
                    if (cellIdentityNrs.getMfcn()==0||cellIdentityNrs.getMfcn()==Integer.MAX_VALUE) {
                        continue;
                    }

                    String arfcn=cellIdentityNrs.getMfcn()+"";
                    String band=Utils.getBandNr(arfcn.trim());
                    String pci=cellIdentityNrs.getmPci()+"";

                    // Signal values become text three ways: Integer.MAX_VALUE counts as no reading
                    // and shows as "-", a negative value is kept as is, and any other value gets a
                    // minus sign in front, so 95 becomes "-95" and 0 becomes "-0". RSRP on the
                    // next line follows the same rule.
                    String rsrq=cellSignalStrengthNrs.getRsrq()==Integer.MAX_VALUE?"-":(cellSignalStrengthNrs.getRsrq()<0?cellSignalStrengthNrs.getRsrq()+"":"-"+cellSignalStrengthNrs.getRsrq());
                    String rsrp=cellSignalStrengthNrs.getRsrp()==Integer.MAX_VALUE?"-":(cellSignalStrengthNrs.getRsrp()<0?cellSignalStrengthNrs.getRsrp()+"":"-"+cellSignalStrengthNrs.getRsrp());
                    // NR neighbours carry "-" for RSSI. The table never shows RSSI; it is kept
                    // only in BaseStationNext.
                    String rssi="-";
                    baseStationNextList.add(new BaseStationNext(band,arfcn,pci,rsrq,rsrp,rssi));

                }
            }
        }



        // The table is one flat list. The first five strings are the column headers, then each
        // neighbour adds five cells in the same order, so 3 neighbours give 5 + 15 = 20 entries. A
        // new column means changing the header and the per-row adds together.
        ArrayList<String> list=new ArrayList<>();
        list.add("BAND");
        list.add("ARFCN");
        list.add("PCI");
        list.add("RSRP");
        list.add("RSRQ");
        // With no neighbours the table still gets the five header cells.
        if (baseStationNextList.size()>0){
            for (BaseStationNext baseStationNext:baseStationNextList){
                list.add(baseStationNext.getBand());
                list.add(baseStationNext.getArfcn());
                list.add(baseStationNext.getPci());
                // RSRP goes before RSRQ to match the header, even though BaseStationNext is built
                // with rsrq before rsrp.
                list.add(baseStationNext.getRsrp());
                list.add(baseStationNext.getRsrq());
            }

        }
        csvFormList.setContent(list);
    }


    /**
     * Fills the first LTE panel. setlte2 does the same for the second panel, so the two must be
     * changed together.
     */
    private void setlte1(CellIdentityLtes cellIdentityLtes, CellSignalStrengthLtes cellSignalStrengthLtes) {
        String fcn=String.valueOf(cellIdentityLtes.getmEarfcn());
        // Element 0 is shown as the eNB and element 1 as the cell id. Both come from the full CI
        // shown beside them.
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
            // The operator name picks the icon and is also shown as text.
            Drawable drawable = getbitmap(JzApplication.getInstance(),cellIdentityLtes.getYys());
            tvLteYys.setText("运营商:  "+cellIdentityLtes.getYys());
            yystype.setImageDrawable(drawable);
    }

    /**
     * Second-panel twin of setlte1, writing to the fields ending in 2 and to yystype2.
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
     * Fills the first GSM panel, and setgsm2 mirrors it for the second. Here getStrengthCdmas
     * returns the GSM signal strength.
     */
    private void setgsm1(CellIdentityGsms cellIdentityGsms, CellSignalStrengthGsms cellSignalStrengthGsms) {

        String fcn=String.valueOf(cellIdentityGsms.getFcn());
        String dbm=cellSignalStrengthGsms.getDbm()+"";
        // String.valueOf turns the BSIC into its decimal digits before decodeHEX gets it.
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
     * Fills the CDMA panel from the first CDMA cell only.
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
        // The icon is looked up with a fixed operator name, not taken from the CDMA identity, so
        // every CDMA cell shows the same icon.
        Drawable drawable = getbitmap(JzApplication.getInstance(),"中国电信");
        yyscdma1.setImageDrawable(drawable);
    }

}
