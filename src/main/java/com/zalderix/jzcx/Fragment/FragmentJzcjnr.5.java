package com.zalderix.jzcx.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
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
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.blankj.utilcode.util.LogUtils;
import com.zalderix.jzcx.Activity.JzTaskActivity;
import com.zalderix.jzcx.DB.Dbqhelper;
import com.zalderix.jzcx.DB.dao.JzInfoDaoImpl;
import com.zalderix.jzcx.DB.dao.TaskInfoDaoImpl;
import com.zalderix.jzcx.DB.dao.WifiInfoDaoImpl;
import com.zalderix.jzcx.DB.model.JzInfo;
import com.zalderix.jzcx.DB.model.TaskInfo;
import com.zalderix.jzcx.DB.model.WifiInfoJz;
import com.zalderix.jzcx.Moudle.cellz.WifiMgrUtil;
import com.zalderix.jzcx.Moudle.cellz.WifiTools;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.Utils.Utils;
import com.xuexiang.xui.XUI;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;

/**
 * macs and cids are static, so every instance shares them and they outlive the fragment. Nothing
 * here ever removes entries, so an id is written once per process unless isdb forces it.
 */
public class FragmentJzcjnr extends Fragment {
    private TelephonyManager mTelephonyManager;
    private String time = "";
    private double jd = 0, wd = 0;
    private String height = "0";
    private String address = "";
    public static HashSet<String> macs = new HashSet<>();
    public static HashSet<String> cids = new HashSet<>();
    /**
     * Writes one row to queue.db for each registered cell and each new Wi-Fi network. Every row is
     * tagged with the task name, the phone, the current position and one shared timestamp. isdb
     * true turns off only the cell duplicate check.
     */
    @SuppressLint("NewApi")
    private void dealdata(boolean isdb) {
        try {
            // Nothing is collected unless a task is running and named, because the task name goes
            // into every row and into the task update.
            if (!Utils.isInTask || TextUtils.isEmpty(Utils.taskName)) {
                LogUtils.iTag("JZCJMSG", "!Utils.isInTask || TextUtils.isEmpty(Utils.taskName) " + Utils.taskName);
                return;
            }
            if (ActivityCompat.checkSelfPermission(XUI.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.iTag("JZCJMSG","没有权限 Manifest.permission.ACCESS_FINE_LOCATION");
                return;
            }
            // The jd, wd and time checks below read the fields as they stand when reached, and
            // this method never assigns them.
            JzTaskActivity.getInstance().locService2.requestLocation();//请求位置信息

            Log.e("LocService", "jd:" + jd);
            // A longitude of exactly 0 is taken as no fix yet, and the method returns before the
            // database is opened.
            if (jd == 0) {
                LogUtils.iTag("JZCJMSG","经纬度为0，jd=" + jd);
                return;
            }
            // Per the log text, compareTime() true means the last fix is older than two minutes.
            // An empty time skips this check.
            if (!TextUtils.isEmpty(time) && compareTime()) {
                LogUtils.iTag("JZCJMSG","上次定位时间超过2分钟了，time=" + time);
                return;
            }
            Log.d("JZCJMSG", "jd:" + jd);
            String phone = Sputils.get("phone", "");///登录人手机号码

            Context context = getContext();
            Dbqhelper dbqhelper = new Dbqhelper(context, "queue.db");//初始化数据库
            SQLiteDatabase db = dbqhelper.getWritableDatabase();
            Timestamp t2 = new Timestamp(System.currentTimeMillis());
            String nowTime = String.valueOf(t2);
            // Timestamp.toString ends in ".fraction", and cutting at the last '.' keeps whole
            // seconds, e.g. "12:30:05.123" becomes "12:30:05".
            nowTime = nowTime.substring(0, nowTime.lastIndexOf("."));
            int j = 1;

            String operators = "";

            List<CellInfo> cellInfos = mTelephonyManager.getAllCellInfo();
            for (CellInfo cellInfo : cellInfos) {

                if (cellInfo instanceof CellInfoLte) {
                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                    CellIdentityLte identityLte = cellInfoLte.getCellIdentity();
                    CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                    if (cellInfo.isRegistered()) {
                        // Integer.MAX_VALUE is the platform value for an unavailable identity
                        // field. Such cells are skipped before the id reaches cids, so a later
                        // read with a real id still gets through.
                        if (identityLte.getTac() == Integer.MAX_VALUE || identityLte.getCi() == Integer.MAX_VALUE) {
                            continue;
                        }
                        // The same cids set holds LTE CI, CDMA base station id, GSM and WCDMA CID
                        // and NR NCI as plain strings. An id seen under one technology therefore
                        // also suppresses an equal id under another. The check is bypassed when
                        // isdb is true, which lets already-seen cells be written again.
                        if (!isdb && cids.contains(String.valueOf(identityLte.getCi()))) {
                            continue;
                        }
                        String mnc = String.valueOf(identityLte.getMnc());
                        // A single-digit MNC is padded to two digits, e.g. 1 becomes "01", before
                        // the operator lookup and before it is stored.
                        if(mnc.trim().length()==1){
                            mnc = "0"+mnc;
                        }
                        cids.add(String.valueOf(identityLte.getCi()));
                        String lac = identityLte.getTac() + "";
                        String cid = identityLte.getCi() + "";
                        operators = Utils.getmMnc(mnc);
                        String rxlev = cellSignalStrengthLte.getDbm() + "";
                        String arfcn = identityLte.getEarfcn() + "";
                        String bsic = identityLte.getPci() + "";
                        // j rises after every inserted cell of any type, so "手机卡" labels follow
                        // insertion order within this pass, starting at 1.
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
                        // CDMA rows store system id in the lac column, network id in the cid
                        // column and base station id in the third column. MCC, MNC and operator
                        // are fixed, and the base station id is the duplicate key.
                        String lac = cellIdentityCdma.getSystemId() + "";
                        String cid = cellIdentityCdma.getNetworkId() + "";
                        String bsic = cellIdentityCdma.getBasestationId() + "";
                        String rxlev = cellSignalStrengthCdma.getCdmaDbm() + "";
                        JzInfo info = new JzInfo(lac, cid, bsic, "2G", "中国电信", rxlev, "", "", jd, wd, nowTime, Utils.taskName, phone,
                                "460","03", height, address, " ",String.valueOf(cellSignalStrengthCdma.getEvdoSnr()), " ", "TDSCDMA","手机卡"+j);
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

                // CellInfoNr and its identity and signal classes exist only from Android Q, so
                // older devices never touch them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Only the NR branch has its own catch, so a failure there is logged and the
                    // loop goes on to the remaining cells and the Wi-Fi scan.
                    try {
                        if (cellInfo instanceof CellInfoNr) {
                            CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                            android.telephony.CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
                            android.telephony.CellSignalStrengthNr cellSignalStrengthNr = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                            if (cellInfo.isRegistered()) {
                                if (cellIdentityNr.getTac() == Integer.MAX_VALUE ||
                                        cellIdentityNr.getNci() == Integer.MAX_VALUE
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
                                    // This is the only branch that can write "-" as signal
                                    // strength. The other types store getDbm unchanged.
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

            // The task row is refreshed with the stored cell count for this task and phone even
            // when this pass inserted nothing.
            int countByTask = JzInfoDaoImpl.getInstance().getCountByTask(db, Utils.taskName, phone);///任务下基站总数
            TaskInfo info = new TaskInfo(0, Utils.taskName, nowTime, nowTime, countByTask, phone);
            TaskInfoDaoImpl.getInstance().update(db, info, Utils.taskName, phone);
            WifiManager wifiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);
            String wifieq;
            List<ScanResult> scanResults = wifiManager.getScanResults();
            for (ScanResult result : scanResults) {
                // Wi-Fi is deduplicated by BSSID through the static macs set whatever isdb is.
                // Networks with an empty SSID are skipped before being added, so the same BSSID is
                // still recorded if it later reports an SSID.
                if(!macs.contains(result.BSSID) && !TextUtils.isEmpty(result.SSID)){
                    macs.add(result.BSSID);
                    // The BSSID without colons, cut to six hex digits and uppercased, is the
                    // vendor prefix, e.g. "aa:bb:cc:dd:ee:ff" gives "AABBCC". It is looked up in
                    // macEquip, then macEquip1, then macEquip2, and the first hit wins. This local
                    // shadows the static macs set for the rest of the block.
                    String macs = result.BSSID.replace(":","").substring(0,6).toUpperCase();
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
                    // Level is stored with a "db" suffix and frequency and channel with a trailing
                    // space, all as text.
                    WifiInfoJz info2 = new WifiInfoJz(0,result.BSSID, result.SSID, result.level + "db", result.frequency + " ", WifiTools.wifiChannel(result.frequency)+ " ", jd, wd, nowTime, Utils.taskName, phone, address,result.capabilities,wifieq);
                    WifiInfoDaoImpl.getInstance().insert(db, info2);
                }
            }
            db.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
