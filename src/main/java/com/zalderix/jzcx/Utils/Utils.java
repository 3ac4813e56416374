/*
 * Static helpers for the app: opening URLs in the in-app web screen, copying membership status
 * from a JSON array into preferences, caching a device identifier, decoding cellular readings
 * (operator codes, cell ids, band numbers, distance) and building OkHttp clients. Most methods
 * stand alone; the state they share is a few mutable static fields, the last-click timestamp and
 * preference keys. The permission flow runs in a fixed order: requestAppPermissions asks for a
 * batch of permissions, and when that finishes, checkPhoneStatePermission either shows a denial
 * dialog or stores the identifier from getIMEIDeviceId. getPhoneBaseInfo fills BaseConstant's
 * static fields and uses the same identifier lookup.
 */
package com.zalderix.jzcx.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qihoo360.replugin.base.IPC;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalderix.jzcx.Constant.SpConstant;
import com.zalderix.jzcx.JzApplication;
import com.zalderix.jzcx.Moudle.BaseConstant;
import com.zalderix.jzcx.Moudle.TelephoneInfo;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.View.AlertDialogs;
import com.zalderix.jzcx.Webview.AgentWebActivity;
import com.xuexiang.xui.widget.guidview.GuideCaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public final class Utils {

    public static final String PRIVACY_POLICY_URL = "https://app.example:28344/pushutil/views/privacypolicy.html";
    public static final String USER_PRIVACY_URL = "https://app.example:28344/pushutil/views/useragreement.html";
    /**
     * Log tag used by the identifier lookups in getIMEIDeviceId.
     */
    static String TAG = "FrpcService";
    private static final String PREFS_FILE = "xupdate_prefs";

    /**
     * Window in milliseconds used by isFastClick; two calls closer together than this count as a
     * fast click.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;  //快速点击间隔
    /**
     * Time of the previous isFastClick call; it starts at 0, so the first call always returns
     * false.
     */
    private static long lastClickTime;

    public static boolean checkRZ = false;


    //是否处于任务流程中
    public static boolean isInTask = false;

    //任务流程名字
    public static String taskName="";

    //开始时间
    public static String taskStartTime="";




    /**
     * Opens AgentWebActivity with the URL under KEY_URL and the title under "name". A null name
     * acts as a guard: the screen opens only when the URL is non-empty, and otherwise nothing
     * happens. With a non-null name the screen opens even for an empty or null URL.
     */
    public static void goWeb(Context context, String url, String name) {
        if (name == null){
            if(!TextUtils.isEmpty(url)){
                Intent intent = new Intent(context, AgentWebActivity.class);
                intent.putExtra(AgentWebActivity.KEY_URL,url);
                intent.putExtra("name",name);
                context.startActivity(intent);
            }
        }else {
            Intent intent = new Intent(context, AgentWebActivity.class);
            intent.putExtra(AgentWebActivity.KEY_URL,url);
            intent.putExtra("name",name);
            context.startActivity(intent);
        }

    }




    /**
     * Multiplies the value by the screen density and adds 0.5 before the int cast truncates, so
     * the result rounds to the nearest pixel: 10 at density 2.75 gives 27.5 + 0.5 = 28.0, returned
     * as 28.
     */
    public static int dip2px(int pxValue, Context context) {
        float density = getDensity(context);
        return (int)(pxValue * density + 0.5F);
    }

    /**
     *  密度的比率
     * @param context
     * @return
     */
    private static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 刷新会员信息
     * @param jsondata
     */
    public static void getVipInfo(String jsondata){
        // All four membership keys are cleared first, so a type that is missing from the array
        // ends up as not-member with an empty end time.
        try {
            Sputils.put(SpConstant.isPro,false);
            Sputils.put(SpConstant.proEndTime,"");
            Sputils.put(SpConstant.jzEndTime,"");
            Sputils.put(SpConstant.isJzPro,false);
            // The literal "[]" is treated like empty input and skips parsing.
            if (!TextUtils.isEmpty(jsondata) && !jsondata.equals("[]")){
                JSONArray jsonArray=JSON.parseArray(jsondata);
                if (jsonArray.size()>0){
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        Integer type = jsonObject.getInteger("type");
                        boolean isVip=jsonObject.getBooleanValue("isVip");
                        // A type of 1 writes the isPro/proEndTime pair and any other value writes
                        // isJzPro/jzEndTime, so when types repeat the later entry wins. A null
                        // type throws on unboxing in this comparison. The catch below swallows
                        // that, keeping the writes from earlier entries and skipping the rest.
                        Sputils.put(type==1? SpConstant.isPro:SpConstant.isJzPro,isVip);
                        String end_time=jsonObject.getString("end_time");
                        Sputils.put(type==1? SpConstant.proEndTime:SpConstant.jzEndTime,end_time);

                        // The refresh event is posted once per entry, so subscribers may refresh
                        // several times during one call.
                        EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESHVIPINFO));
                        LogUtils.iTag("我刷新会员信息了","====================");
                    }
                }
            }else {
                // Writes the same cleared values again and still posts the event, so listeners
                // refresh even when there are no entries.
                Sputils.put(SpConstant.isPro,false);
                Sputils.put(SpConstant.proEndTime,"");
                Sputils.put(SpConstant.jzEndTime,"");
                Sputils.put(SpConstant.isJzPro,false);

                EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESHVIPINFO));
                LogUtils.iTag("我刷新会员信息了","====================");
            }
        }catch (Exception e){
        }
    }



    // 隐私点击事件 RxPermissions  READ_PHONE_STATE   READ_EXTERNAL_STORAGE
    public static void requestAppPermissions(final AppCompatActivity activity){
        // RxPermissions folds the whole batch into one Boolean. onNext ignores it and only
        // onComplete moves on. If the stream errors, onError does nothing and
        // checkPhoneStatePermission is never reached.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.LOCATION_HARDWARE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        Manifest.permission.INTERNET,
                        Manifest.permission.CHANGE_NETWORK_STATE,
                        Manifest.permission.WRITE_SETTINGS,
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Boolean aBoolean) {


                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                        // Runs once the request finishes and re-checks READ_PHONE_STATE on its
                        // own, whatever the results for the other permissions were.
                        checkPhoneStatePermission(activity);
                    }
                });


    }

    /**
     * When READ_PHONE_STATE is denied, this shows the denial dialog and stores nothing. When it is
     * granted, it resolves the identifier through getIMEIDeviceId with the application context and
     * writes it under "imei" through Sputils.
     */
    private static void checkPhoneStatePermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialogs(activity).showPermissionDeniedDialog(activity,null);
        } else {
            String imei=getIMEIDeviceId(JzApplication.getInstance());
            Sputils.put("imei",imei);

        }
    }


    /**
     * 获取IMEI
     * @param context
     * @return
     */
    public static String getIMEIDeviceId(Context context) {
        String uniqueID="";
        SPUtils share = SPUtils.getInstance();
        // A non-empty value cached under SPUtils key "imei" is returned at once, so the lookup
        // below runs only until a non-empty identifier has been stored.
        uniqueID = share.getString("imei", "");
        if (!TextUtils.isEmpty(uniqueID)) {
            Log.e(TAG,"getIMEIDeviceId  share.getString= "+uniqueID);
            return uniqueID;
        }
        String device_id="";
        // On Q and later only ANDROID_ID is read; the telephony path runs only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.e(TAG,"ANDROID_ID1= "+device_id);
        }else{
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without READ_PHONE_STATE on M and later, ANDROID_ID is taken here. That
                // non-empty value then sends the check below into its else branch, which reads
                // ANDROID_ID again.
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    Log.e(TAG,"ANDROID_ID2= "+device_id);

                }
            }
            // The telephony device id is used only when no id has been chosen yet and the manager
            // returns one; every other case falls back to ANDROID_ID.
            if (TextUtils.isEmpty(device_id) && mTelephony != null && mTelephony.getDeviceId() != null) {

                device_id = mTelephony.getDeviceId();
                Log.e(TAG,"mTelephony.getDeviceId()= "+device_id);
            } else {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                Log.e(TAG,"ANDROID_ID3= "+device_id);

            }
        }
        Log.e(TAG,"getDeviceId= "+device_id);
        // An empty result is stored too, but the check at the top treats empty as missing, so the
        // lookup runs again on the next call.
        SPUtils.getInstance().put("imei",device_id);
        return device_id;
    }


    /**
     * This is an instance method, so callers need a Utils object. It fills BaseConstant's static
     * fields with channel, version, identifiers, OS and model data, plus the orientation-sensor
     * flag. telephonyManager is dereferenced at getPhoneType outside any try block, so it must not
     * be null.
     */
    public void getPhoneBaseInfo(Context context, TelephonyManager telephonyManager) {
        try {
            // Channel and both version fields share one try block, so a failure in an earlier
            // lookup leaves the later fields unchanged and the exception is dropped.
            BaseConstant.Channel = context.getPackageManager()
                    .getApplicationInfo(IPC.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(
                            "BaiduMobAd_CHANNEL");
            BaseConstant.VerName = context.getPackageManager().getPackageInfo("com.zalderix.jzcx", 0).versionName;
            BaseConstant.VerCode = context.getPackageManager().getPackageInfo("com.zalderix.jzcx", 0).versionCode;
        } catch (Exception e) {
        }

        BaseConstant.AndroidID = getIMEIDeviceId(context);
        try {
            // IMSI and IMEI are read only when READ_PHONE_STATE is granted; otherwise they keep
            // their previous values. If the reads throw, both are set to the string "null".
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                BaseConstant.IMSI = telephonyManager.getSubscriberId();
                BaseConstant.IMEI = telephonyManager.getDeviceId();
            }

        } catch (Exception e) {
            BaseConstant.IMSI = "null";
            BaseConstant.IMEI = "null";
        }

        BaseConstant.OS = Build.VERSION.RELEASE;
        BaseConstant.Phone = Build.MODEL;
        BaseConstant.SDK = Build.VERSION.SDK_INT;
        BaseConstant.phoneType = TelephoneInfo.getPhoneTypeName(telephonyManager.getPhoneType());


        SensorManager sensor = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = sensor.getSensorList(Sensor.TYPE_ORIENTATION);
        // This method only ever sets the flag to true and never clears it, so a true value from an
        // earlier call remains.
        if (sensorList.size() > 0) {
            BaseConstant.hasOrientationSensor = true;
        }
    }

    /*
     定位类型转文字
 */
    public static String bdgpsloctype2String(int loctype){
        String errorStr  = "";
        // Codes with no case, such as 3 or 7, fall through to the default text.
        switch (loctype){
            case 0:
                errorStr = "定位失败";
                break;
            case 1:
                errorStr = "GPS";
                break;
            case 2:
                errorStr = "标准定位";
                break;
            case 4:
                errorStr = "网络定位";
                break;
            case 5:
                errorStr = "Wifi定位";
                break;
            case 6:
                errorStr = "基站定位";
                break;
            case 8:
                errorStr = "离线定位";
                break;
            default:
                errorStr = "未知";
                break;
        }
        return errorStr;
    }



    /**
     * MNC getmMnc
     *
     * @param strMnc
     */
    public static String getmMnc(String strMnc) {
        // Empty or unmatched codes return "-".
        String operator = "-";
        if (!StringUtils.isEmpty(strMnc))
        {
            // Codes are compared as exact strings, which is why single-digit forms like "2" and
            // two-digit forms like "02" are both listed.
            if ("0".equals(strMnc) || "00".equals(strMnc) || "2".equals(strMnc) || "02".equals(strMnc) || "04".equals(strMnc) || "07".equals(strMnc) || "08".equals(strMnc) || "13".equals(strMnc)){
                operator = "中国移动";
            }else if ("15".equals(strMnc)){
                operator = "中国广电";
            } else if ("20".equals(strMnc)){
                operator = "中国铁通";
            } else if ("1".equals(strMnc) || "01".equals(strMnc) || "06".equals(strMnc) || "09".equals(strMnc) || "10".equals(strMnc)){
                operator = "中国联通";
            } else if ("12".equals(strMnc) || "05".equals(strMnc) || "11".equals(strMnc) || "3".equals(strMnc) || "03".equals(strMnc)){
                operator = "中国电信";
            }
        }
        return operator;
    }

    /**
     * 看看这个基站有几个扇区
     *
     * @param cellId
     * @return int[0] 基站 int[1] 扇区
     */
    public static int[] lteCi2Short(int cellId) {
        int[] enbAndSector = new int[2];
        // Splits the cell id into a high part (divided by 256) and the low 8 bits (remainder of
        // 256): 123456 gives 482 and 64, since 482 × 256 = 123392. A negative id yields a negative
        // remainder, because Java's % keeps the sign of the dividend.
        int sector = cellId % 256;
        enbAndSector[0] = cellId / 256;
        enbAndSector[1] = sector;
        return enbAndSector;
    }

    /**
     * 是否快速点击
     * @return
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The timestamp is updated on every call, fast or not. Taps 300 ms and then 400 ms apart
        // after a first tap return false, true, true, since each is measured against the previous
        // tap, not the last accepted one.
        boolean flag = time - lastClickTime < FAST_CLICK_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }


    /**
     * 上传密文
     * @param context
     * @param data
     * @return
     */
    public static List<String> commitDataEncode(Context context, String data) {
        // Picks a random 16-character key from a dash-free UUID, encrypts the data with it through
        // Aes, then encrypts the key itself through Rsautils. The returned list always holds the
        // ciphertext first and the encrypted key second.
        List<String> list = new ArrayList<>();
        String uuid = UUID.randomUUID().toString().replace("-", "");
        // A UUID string without dashes is 32 hex characters, so range is 15 and nextInt picks a
        // start from 0 to 14. The 16-character substring then ends by index 30 at the latest.
        int range = uuid.length() - 17;
        String randomKey;
        if (range >= 0) {
            int indexOf = new Random().nextInt(range);
            randomKey = uuid.substring(indexOf, indexOf + 16);
        } else {
            randomKey = "E31640DE4DBD88F4";
        }
        String commitData = Aes.encrypt(data, randomKey);
        String commitKey = Rsautils.encrypto(randomKey);
        list.add(commitData);
        list.add(commitKey);
        return list;
    }


    /**
     * 遮罩提示
     * @param activity
     * @param targetView
     * @param text
     */
    public static void focusWithCustomAnimation(Activity activity,View targetView, String text) {
        Animation enter = AnimationUtils.loadAnimation(activity, R.anim.gcv_alpha_in);
        // The exit animation is kept in a variable so that the listener below can react when it
        // ends.
        Animation exit = AnimationUtils.loadAnimation(activity, R.anim.gcv_alpha_out);
        final GuideCaseView guideCaseView = new GuideCaseView.Builder(activity)
                .focusOn(targetView)
                .roundRectRadius(15)
                .title(text)
                .titleSize(60,0)
                .enterAnimation(enter)
                .exitAnimation(exit)
                .build();

        guideCaseView.show();

        exit.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the overlay has faded out, the tip is recorded as shown and the guide view
                // is removed.
                Sputils.put(SpConstant.isShowTip,true);
                guideCaseView.removeView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });




    }






    /**
     * Maps an NR channel number to a band label by testing ranges in order. The first matching
     * range wins, which matters where ranges overlap: 630000 lies in both the N78 and N77 ranges
     * and returns N78. A number outside every range keeps the N1 default.
     */
    public static String getBandNr(String arfcn) {
        // 未匹配任何频段时默认为 N1
        String ul="N1";
        // This default lies inside the N1 range, so non-numeric input also yields N1.
        double uarfcn=422000d;
        try
        {
            uarfcn = Double.parseDouble(arfcn);
        } catch (NumberFormatException nfe)
        {
        }

        if (uarfcn >= 422000 && uarfcn <= 424000)
        {
            ul = "N1";
        }
        else if (uarfcn >= 361000 && uarfcn <= 376000)
        {
            ul = "N3";
        }
        else if (uarfcn >= 151600 && uarfcn <= 160600)
        {
            ul = "N28";
        }
        else if (uarfcn >= 499200 && uarfcn <= 537999)
        {
            ul = "N41";
        }
        else if (uarfcn >= 620000 && uarfcn <= 653333)
        {
            ul = "N78";
        }
        else if (uarfcn >= 620000 && uarfcn <= 680000)
        {
            ul = "N77";
        }
        else if (uarfcn >= 693333 && uarfcn <= 733333)
        {
            ul = "N79";
        }
        else if (uarfcn >= 386000 && uarfcn <= 398000)
        {
            ul = "N2";
        }
        else if (uarfcn >= 173800 && uarfcn <= 178800)
        {
            ul = "N5";
        }
        else if (uarfcn >= 524001 && uarfcn <= 537999)
        {
            ul = "N7";
        }
        else if (uarfcn >= 185000 && uarfcn <= 192000)
        {
            ul = "N8";
        }
        else if (uarfcn >= 158200 && uarfcn <= 164200)
        {
            ul = "N20";
        }
        else if (uarfcn >= 514002 && uarfcn <= 523998)
        {
            ul = "N38";
        }
        else if (uarfcn >= 285400 && uarfcn <= 286400)
        {
            ul = "N51";
        }
        else if (uarfcn >= 286400 && uarfcn <= 303400)
        {
            ul = "N50";
        }
        else if (uarfcn >= 422000 && uarfcn <= 440000)
        {
            ul = "N66";
        }
        else if (uarfcn >= 399000 && uarfcn <= 404000)
        {
            ul = "N70";
        }
        else if (uarfcn >= 123400 && uarfcn <= 130400)
        {
            ul = "N71";
        }
        else if (uarfcn >= 295000 && uarfcn <= 303600)
        {
            ul = "N74";
        }
        else if (uarfcn >= 285400 && uarfcn <= 286400)
        {
            ul = "N76";
        }
        else if (uarfcn >= 286400 && uarfcn <= 303400)
        {
            ul = "N75";
        }
        else if (uarfcn >= 342000 && uarfcn <= 357000)
        {
            ul = "N80";
        }
        else if (uarfcn >= 176000 && uarfcn <= 183000)
        {
            ul = "N81";
        }
        else if (uarfcn >= 166400 && uarfcn <= 172400)
        {
            ul = "N82";
        }
        else if (uarfcn >= 140600 && uarfcn <= 149600)
        {
            ul = "N83";
        }
        else if (uarfcn >= 384000 && uarfcn <= 396000)
        {
            ul = "N84";
        }
        else if (uarfcn >= 2054167 && uarfcn <= 2104166)
        {
            ul = "N257";
        }
        else if (uarfcn >= 2016667 && uarfcn <= 2070333)
        {
            ul = "N258";
        }
        else if (uarfcn >= 2229167 && uarfcn <= 2279166)
        {
            ul = "N260";
        }
        return ul;
    }



    public static  String getband(String strFreq)
    {
        // Unparsable input leaves 0, which falls in the first range and returns "1".
        double dFreq=0;
        try
        {
            dFreq = Double.parseDouble(strFreq);
        } catch (NumberFormatException nfe)
        {
        }
        // Stays empty for values in the gaps between ranges, such as 800 or 5000, and for anything
        // below 0 or above 56739.
        String band="";

        // Ranges are checked in ascending order and each one returns at once: for example, 1300
        // falls in 1200–1949 and returns "3".
        if(dFreq>=0&&dFreq<=599)
        {
            band="1";
            return band;
        }

        else if(dFreq>=1200&&dFreq<=1949)
        {
            band="3";
            return band;
        }

        else if(dFreq>=1950&&dFreq<=2399)
        {
            band="4";
            return band;
        }

        else if(dFreq>=2400&&dFreq<=2649)
        {
            band="5";
            return band;
        }

        else if(dFreq>=2650&&dFreq<=2749)
        {
            band="6";
            return band;
        }

        else if(dFreq>=2750&&dFreq<=3449)
        {
            band="7";
            return band;
        }

        else if(dFreq>=3450&&dFreq<=3799)
        {
            band="8";
            return band;
        }
        else if(dFreq>=36000&&dFreq<=36199)
        {
            band="33";
            return band;
        }

        else if(dFreq>=36200&&dFreq<=36349)
        {
            band="34";
            return band;
        }

        else if(dFreq>=37750&&dFreq<=38249)
        {
            band="38";
            return band;
        }

        else if(dFreq>=38250&&dFreq<=38649)
        {
            band="39";
            return band;
        }

        else if(dFreq>=38650&&dFreq<=39649)
        {
            band="40";
            return band;
        }

        else if(dFreq>=39650&&dFreq<=41589)
        {
            band="41";
            return band;
        }

        else if(dFreq>=41590&&dFreq<=43589)
        {
            band="42";
            return band;
        }

        else if(dFreq>=43590&&dFreq<=45589)
        {
            band="43";
            return band;
        }

        else if(dFreq>=45590&&dFreq<=46589)
        {
            band="44";
            return band;
        }

        else if(dFreq>=46590&&dFreq<=46789)
        {
            band="45";
            return band;
        }
        else if(dFreq>=46790&&dFreq<=54539)
        {
            band="46";
            return band;
        }
        else if(dFreq>=54540&&dFreq<=55239)
        {
            band="47";
            return band;
        }
        else if(dFreq>=55240&&dFreq<=56739)
        {
            band="48";
            return band;
        }

        return band;

    }

    public static OkHttpClient.Builder createOkHttp() {
        // Only the connect timeout (20 s) is set; read and write timeouts stay at OkHttp's
        // defaults. Callers get the builder back and can add more settings before build().
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);
        // HTTPS keeps the platform's certificate and hostname checks.
        return builder;
    }

    public static SSLSocketFactory createsslsocketfactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllManager()},
                    new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    private static class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }


    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // HTTPS keeps the platform's certificate and hostname checks.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 计算距离
     * @param rssi
     * @param frequency
     * @return
     */
    public static String calculateDistance(double rssi,double frequency){
        // d= power(10,(27.55-((20*log10(f))-|SSB-RSRP|))/20)
        double sum = 27.55-((20*Math.log10(frequency)-Math.abs(rssi)));
        // Worked example: rssi -100 and frequency 3500 give 20·log10(3500) ≈ 70.88; minus 100 that
        // is -29.12, so sum ≈ 56.67, and 10^(56.67/20) ≈ 681.6 after rounding. Only the magnitude
        // of rssi is used, so -100 and 100 give the same result.
        double pow = Math.pow(10, sum / 20);
        // The double goes through its string form so that BigDecimal gets the printed digits. A
        // frequency of 0 or below makes pow infinite or NaN. BigDecimal rejects that text with a
        // NumberFormatException, which reaches the caller.
        String value = pow + "";
        //去小数点后一位
        value = round(value,1);
        return value;
    }

    private static String round(String valueStr, int scale){
        // A negative scale returns "0" straight away. Otherwise rounding is half-up, so 681.55
        // becomes 681.6 and 681.54 becomes 681.5.
        if (scale < 0){
            return "0";
        }
        BigDecimal bg = new BigDecimal(valueStr);
        return bg.setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * 是否在后台
     * @param context
     * @return
     */
    public static boolean isApplicationInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Looks only at the top task: the app counts as in the background only when that task's
        // top activity belongs to another package. A null or empty list, or a null top activity,
        // returns false.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    public static void checkLogin() {
        // Sends a broadcast through the application context with the type extra "checkLogin". The
        // login check itself happens in whichever receiver handles this action.
        Intent intent = new Intent("ZHANG_SAN2");
        intent.putExtra("type","checkLogin");
        JzApplication.getInstance().sendBroadcast(intent);
    }
}
