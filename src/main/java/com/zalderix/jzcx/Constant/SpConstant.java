/*
 * Holds the preference keys read through Sputils, the jump flags that pages pass around, and the
 * log folder paths under the storage root returned by FileUtils. jumpIntent turns a jump flag into
 * a started activity. Only three flags have a target there: station query, station history and the
 * member page. The member page lives in another package and is opened by explicit component name,
 * with a URL built from stored openid and phone values.
 */
package com.zalderix.jzcx.Constant;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.zalderix.jzcx.Activity.JzHistoryActivity;
import com.zalderix.jzcx.Activity.JzQueryActivity1;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.FileUtils;
import com.zalderix.jzcx.Utils.Sputils;
import com.zalderix.jzcx.okhttp.Constant;

public class SpConstant {

    /**
     * These keys are not final, unlike the constants below; isPro and isJzPro are read in
     * jumpIntent to choose the member page title.
     */
    public static String isPro="isPro";
    public static String isJzPro="isJzPro";
    public static String isShowTip="isShowTip";
    public static String bannerInfo="bannerInfo";
    public static String proEndTime = "proEndTime";
    public static String jzEndTime = "jzEndTime";
    public static String ftpup="ftpup";
    public static final String CONFIRM="confirm";
    public static final String REGESTER="register";
    public static final String LOGINTYPE="login";
    public static final String DECTETURL="dectetUrl";
    public static final String RESTART="restart";
    public static final String NEWYEARCHECK="0";
    public static final String NEWYEARRECEIVE="1";
    public static final String ISRECEIVE="isReceived";
    public static final String ISNOTSHOW="isNotShow";
    public static final String ISCLOSEDIALOG="isCloseDialog";
    public static final String REQUESTSTATUS="requestStatus";
    public static final String CERIFI_TCODE="requestCode";
    public static final String ISCLICKRECEIVE="isclickreceive";
    public static final String ISCLICKSHAPE="isclickshaped";
    public static final String ANDROIDMAP="AndroidMap";
    public static final String ANDROIDREFRESHSERVEL="AndroidRefreshServel";
    public static final String ANDROIDREFRESHVIP="AndroidRefreshVip";
    public static final String ANDROIDCER="AndroidCer";
    public static final String ANDROIDWX="AndroidWx";
    public static final String NEWYEARURL="newyearurl";
    public static final String ANDROIDCLOSEKEYBROAD="AndroidCloseKeyBroad";
    public static final String ANDROIDLOADING="AndroidLoading";
    public static final String ANDROIDCALLPHONE="AndroidCallPhone";
    public static final String BACKTOANDROID="BackToAndroid";
    public static final String JUDGEINTENT="AndroidJudgeIntent";
    public static final String ANDROIDCLOSEPAGE="AndroidClosePage";
    public static final String ANDROIDWEBLOADING="AndroidWebLoading";
    /**
     * Flags compared in jumpIntent; any flag other than JUMP_STATION, JUMP_STATION_HISTORY or
     * JUMP_VIP matches no case and starts nothing.
     */
    public static final String JUMP_SMS="JUMP_SMS";
    public static final String JUMP_AP="JUMP_AP";
    public static final String JUMP_VIRTUAL_NUMBER="JUMP_VIRTUAL_NUMBER";
    public static final String JUMP_CERTIFICATION="JUMP_CERTIFICATION";
    public static final String JUMP_HOME="JUMP_HOME";
    public static final String JUMP_IP="JUMP_IP";
    public static final String JUMP_IMEI="JUMP_IMEI";
    public static final String JUMP_STATION="JUMP_STATION";
    public static final String JUMP_CAR_NUMBER="JUMP_CAR_NUMBER";
    public static final String JUMP_MISSION="JUMP_MISSION";
    public static final String JUMP_INVITE="JUMP_INVITE";
    public static final String JUMP_MALL="JUMP_MALL";
    public static final String JUMP_CONTROL="JUMP_CONTROL";
    public static final String JUMP_DETECT="JUMP_DETECT";
    public static final String JUMP_INTERCOM="JUMP_INTERCOM";
    public static final String JUMP_CLASSROOM="JUMP_CLASSROOM";
    public static final String JUMP_SCAN="JUMP_SCAN";
    public static final String JUMP_GPS_CAR="JUMP_GPS_CAR";
    public static final String JUMP_STATION_TASK="JUMP_STATION_TASK";
    public static final String JUMP_STATION_DETAIL="JUMP_STATION_DETAIL";
    public static final String JUMP_STATION_HISTORY="JUMP_STATION_HISTORY";
    public static final String JUMP_STATION_IMPORT="JUMP_STATION_IMPORT";
    public static final String JUMP_STATION_HELP="JUMP_STATION_HELP";
    public static final String JUMP_VIP="JUMP_VIP";

    public static final String IMEIFAIL="app_imei_fail_123456789";
    /**
     * Built once when the class is first loaded, from whatever FileUtils.getsdcardpath returns at
     * that moment; fileLog is not final, so other code can reassign it.
     */
    public static final String fileScanLog= FileUtils.getsdcardpath()+ "/log/scan/";
    public static final String fileSensitiveLog= FileUtils.getsdcardpath()+ "/log/sensitive/";
    public static String fileLog= FileUtils.getsdcardpath()+ "/CrashTest/log/";

    /**
     * 根据跳转标志跳转到对应页面
     * @param activity
     * @param flag
     */
    public static void jumpIntent(Activity activity, String flag){
        // TextUtils.isEmpty already returns true for null, but the early return matters because a
        // switch on a null String throws a NullPointerException.
        if(flag == null || TextUtils.isEmpty(flag)){
            return;
        }
        switch (flag){
            case SpConstant.JUMP_STATION:
                Intent intent = new Intent(activity, JzQueryActivity1.class);//基站查询
                activity.startActivity(intent);
                break;
            case SpConstant.JUMP_STATION_HISTORY://基站查询记录
                Intent intent2 = new Intent(activity, JzHistoryActivity.class);
                activity.startActivity(intent2);
                break;
            case SpConstant.JUMP_VIP://会员详情页
                // Both flags default to false when nothing is stored, which gives the title for
                // members who have not yet joined.
                Boolean isProFlag = Sputils.get(SpConstant.isPro,false);
                Boolean isJzProFlag = Sputils.get(SpConstant.isJzPro,false);

                String openId = Sputils.get("openid", "");
                String phone = Sputils.get("phone", "");
                Intent vipIntent = new Intent();
                // The package name comes from the app_police string resource and the class name is
                // fixed, so this opens an activity in another package; startActivity throws
                // ActivityNotFoundException when no such component is installed.
                ComponentName name = new ComponentName(activity.getString(R.string.app_police), "com.zalderix.police.Webview.TBSH5Activity");
                vipIntent.setComponent(name);
                // Query values are appended without URL encoding; with openid "abc" and phone
                // "138" the extra is VIPINFO + "?wxid=abc&phone=138", and with nothing stored it
                // ends in "?wxid=&phone=".
                vipIntent.putExtra("key_url", Constant.VIPINFO+"?wxid="+openId+"&phone="+phone);
                // Either membership flag being true is enough to show the details title instead of
                // the join title.
                vipIntent.putExtra("key_name", isProFlag || isJzProFlag ? "会员详情" : "开通会员");
                vipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(vipIntent);
                break;
        }
    }
}
