package com.zalderix.jzcx.Fragment;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalderix.jzcx.Constant.SpConstant;
import com.zalderix.jzcx.Moudle.BaseConstant;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.DateUtil;
import com.zalderix.jzcx.Utils.Uiutils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.View.AlertDialogs;
import com.xuexiang.xui.widget.toast.XToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentJzcjnr extends Fragment {
    //报警设置
    private String[] checklist;
    private boolean ischeck=false;
    private StringBuilder mubiao;
    private final List<String> cidList = new ArrayList<>();
    List<String> checkedciList= new ArrayList<>();
    private void initcheck() {

        // A blank box forces the stopped state even if warning was on.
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

        jzbtcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断参数是否为空
                if ("".equals(jzeditcheck.getText().toString().replaceAll(" ", ""))) {
                    XToast.info(getActivity(), "参数不能为空").show();
                } else {
                    // Stopping clears both cell lists, so the next start reports every matching
                    // target as newly entered.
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
                        jzbtcheck.setText("停止预警");
                        jzeditcheck.setEnabled(false);
                        ischeck = true;
                    }
                }
            }
        });
    }

    public void updatePhoneInfo() {
        mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Fills the BaseConstant fields read below, so it must run first.
        new Utils().getPhoneBaseInfo(getActivity(), mTelephonyManager);

        phoneTitle.setText(getResources().getString(R.string.MyID) + BaseConstant.AndroidID);
        // The literal text "null" is shown as "  -".
        tvImsi.setText("IMSI:" + ("null".equals(BaseConstant.IMSI)?"  -":BaseConstant.IMSI));
        tvImei.setText("IMEI:" + ("null".equals(BaseConstant.IMEI)?"  -":BaseConstant.IMEI)); //取IMEI号
        tvPhonemodel.setText(getResources().getString(R.string.MyPhone) + BaseConstant.Phone);
        tvPhoneos.setText(getResources().getString(R.string.MySystem) + BaseConstant.OS);
        tvPhonetype.setText(getResources().getString(R.string.MyPhoneType) + BaseConstant.getPhoneType);

    }

    public void updateCellOhterInfo() {
        if (tvDate != null) {
            if (DateUtil.long2AllinfoCn(System.currentTimeMillis()) != null) {
                tvDate.setText(DateUtil.long2AllinfoCn(System.currentTimeMillis()));
            }
        }

    }
    private void initJzDataInfo(JSONObject  jobject){
        try {
            String wd = StringUtils.isEmpty(jobject.getString("wd"))?"-":jobject.getString("wd");
            String jd =StringUtils.isEmpty(jobject.getString("jd"))?"-":jobject.getString("jd");
            // Latitude is cut to 9 characters and longitude to 10, e.g. "30.123456789" shows as
            // "30.123456".
            if (wd.length()>9) wd=wd.substring(0,9);
            if (jd.length()>10) jd=jd.substring(0,10);
            tvLat.setText("纬度："+wd);
            tvLon.setText("经度："+jd);
            // dwtype must be integer text; anything else throws NumberFormatException, which the
            // JSONException catch does not handle.
            gpsTitle.setText(Utils.bdgpsloctype2String(Integer.valueOf(jobject.getString("dwtype")))+"(精度"+ jobject.getString("jqd")+"米)");
            if (!StringUtils.isEmpty(jobject.getString("address"))) {
                String  dizhi = StringUtils.isEmpty(jobject.getString("address"))?"-":jobject.getString("address");
                LogUtils.d("fragmentdizhi:"+dizhi);
                tvaddress.setText("地址："+dizhi);
                // A log line is appended only when an address is present: timestamp, longitude,
                // latitude, ending in CRLF.
                File f1 = new File(SpConstant.fileScanLog+"jzcjnr.txt");
                // create the log's folder, not a folder named like the log file
                File logDir = f1.getParentFile();
                if (logDir != null) logDir.mkdirs();
                FileIOUtils.writeFileFromString(f1,new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date())+" "+(jd)+" "+(wd)+"\r\n",true);
            }
        } catch (JSONException e) {
            // getString throws when a key is absent, so a missing field fails the whole update.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs only while warning is on. First announces every cell in checkedciList no longer found
     * in cidList, then collects target cells now in cidList that were not yet announced, so each
     * target is reported once per entry and once per exit.
     */
    private void alarmcicheck() {
        if (ischeck){
            mubiao=new StringBuilder();
            checklist=null;
            // Targets are re-read from the box on every pass and split on single spaces, so "12
            // 34" gives "12" and "34"; a double space yields an empty entry.
            checklist = jzeditcheck.getText().toString().split(" ");
            //遍历已连接基站队列，缩减后进行通知
            for (int p=0;p<checkedciList.size();p++){
                boolean checkciofciList=false;
                for (String cid:cidList){ if (checkedciList.get(p).equals(cid)){ checkciofciList=true; break;}}

                if (!checkciofciList){
                    AlertDialogs.overcheckalarmDialog(getActivity(), "已离开目标基站", "已离开目标小区号" + (checkedciList.get(p)) + "的基站");
                    Uiutils.vibrator(200);
                    speech("已离开目标小区号" + (checkedciList.get(p)) + "的基站");
                    checkedciList.remove(p);
                }
            }
            for (String checkci:checklist){
                for (String cid:cidList){
                    if (checkci.equals(cid)){
                        boolean checkciofciList=false;
                        for (String ciList:checkedciList){
                            if (cid.equals(ciList)) checkciofciList=true;
                        }
                        if (!checkciofciList){
                            // Newly entered cells are joined with "和" into one message, e.g. 12
                            // then 34 gives "12和34", so one dialog, vibration and speech covers
                            // them all.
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
            if (!"".equals(mubiao.toString())){
                AlertDialogs.overcheckalarmDialog(getActivity(), "已进入目标基站", "已进入目标小区号" + (mubiao) + "的基站");
                Uiutils.vibrator(200);
                speech("已进入目标小区号 "+ mubiao +"的基站");
            }
        }
    }


    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_lon)
    TextView tvLon;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.tv_address)
    TextView tvaddress;
    @BindView(R.id.gps_title)
    TextView gpsTitle;
    @BindView(R.id.phone_title)
    TextView phoneTitle;
    @BindView(R.id.tv_imsi)
    TextView tvImsi;
    @BindView(R.id.tv_imei)
    TextView tvImei;
    @BindView(R.id.tv_phonemodel)
    TextView tvPhonemodel;
    @BindView(R.id.tv_phoneos)
    TextView tvPhoneos;
    @BindView(R.id.tv_phonetype)
    TextView tvPhonetype;

    private TelephonyManager mTelephonyManager;

    //报警设置
    @BindView(R.id.jzeditcheck)
    EditText jzeditcheck;
    @BindView(R.id.jzbtcheck)
    TextView jzbtcheck;
}
