/*
 * Every half second, refreshes a table of nearby access points and a table of LAN neighbours read
 * from the ARP cache, looking up vendor names by MAC prefix in a local OUI database. onAutoRefresh
 * rebuilds nameList (SSIDs) and macList (BSSIDs) from the latest scan, and checkmac compares them
 * with the user's space-separated targets and, when the switch is on, with keywords fetched by
 * getMGC. checkmac raises "entered" and "left" alarms by keeping the already announced matches in
 * checkedmacList or checkedmacList1. On each tick the runnable fills lanlist from readArp, then
 * calls onAutoRefresh and then onautorefreshWifiNerber, which empties lanlist again. The loop
 * reschedules itself until onDestroyView removes the handler callbacks.
 */
package com.zalderix.jzcx.Fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalderix.jzcx.JzApplication;
import com.zalderix.jzcx.Moudle.cellz.LanDevice;
import com.zalderix.jzcx.Moudle.cellz.WiFiConnectedView;
import com.zalderix.jzcx.Moudle.cellz.WifiInfo;
import com.zalderix.jzcx.Moudle.cellz.WifiMgrUtil;
import com.zalderix.jzcx.Moudle.cellz.WifiSpot;
import com.zalderix.jzcx.Moudle.cellz.WifiTools;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Dbmanager;
import com.zalderix.jzcx.Utils.Uiutils;
import com.zalderix.jzcx.Utils.Utils;
import com.zalderix.jzcx.View.AlertDialogs;
import com.zalderix.jzcx.View.cellzview.CsvFormView;
import com.zalderix.jzcx.View.cellzview.CsvFormView2;
import com.zalderix.jzcx.View.cellzview.KeyValueFormView;
import com.xuexiang.xui.widget.toast.XToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentWifi#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentWifi extends Fragment {
    private final int YMIN = -100;
    @BindView(R.id.csv_form_wifi_list)
    CsvFormView csvFormWifiList;
    @BindView(R.id.csv_form_wifi_list_nerber)
    CsvFormView2 csvFormWifiListNerber;
    /**
     * SSIDs that head a group in the latest scan; rebuilt on every onAutoRefresh and read by
     * checkmac to decide which SSID targets are still in range.
     */
    private final List<String> nameList = new ArrayList<>();
    /**
     * BSSIDs from the latest scan, collected only while alerting is on and the AP checkbox is
     * ticked; checkmac compares MAC-form targets against this list.
     */
    private final List<String> macList = new ArrayList<>();
    @BindView(R.id.wifibtncheck)
    TextView wifibtncheck;
    @BindView(R.id.wifieditcheck)
    EditText wifieditcheck;
    @BindView(R.id.super_switch_tag)
    ImageButton switchTag;
    @BindView(R.id.layout_connected)
    LinearLayout layoutConnected;
    @BindView(R.id.tv_ap)
    TextView tvAp;
    @BindView(R.id.tv_spot)
    TextView tvSpot;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.key_value_base)
    KeyValueFormView keyValueBase;
    @BindView(R.id.cbox_mac)
    CheckBox cboxMac;
    @BindView(R.id.layout_net)
    LinearLayout layoutNet;
    @BindView(R.id.tv_no_net)
    TextView tvNoNet;
    @BindView(R.id.cbox_ap)
    CheckBox cboxAp;
    /**
     * True while alerting on the user's targets; set and cleared by the button wired in initcheck,
     * and forced off at setup when the input is blank.
     */
    private boolean ischeck = false;
    /**
     * When true, SSIDs are also matched against the downloaded keywords in arrayData; toggled by
     * switchTag.
     */
    private boolean isMGCcheck = false;
    /**
     * Keyword list that getMGC replaces from its HTTP callback on a successful response; it stays
     * empty until then, and checkmac requests it again whenever it is still empty.
     */
    private JSONArray arrayData = new JSONArray();
    WiFiConnectedView connectedView;
    private StringBuilder target;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Static cache from BSSID to vendor name, shared by every instance and not cleared here; an
     * empty value means the lookup found nothing.
     */
    private static final HashMap<String, String> companyMap = new HashMap<>();
    private Unbinder unbinder;

    private Dbmanager dbManager;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragmentWifi.
     */
    public static FragmentWifi newInstance() {
        return new FragmentWifi();
    }

    public FragmentWifi() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi1, container, false);
        unbinder = ButterKnife.bind(this, view);


        //初始化viewed
        keyValueBase.setColumnWeights(new int[]{1, 2});
        csvFormWifiList.setColumnWeights(new int[]{4, 5, 2, 2, 2});
        // The OUI database may fail to open, so both vendor lookups check sqLiteDatabase for null
        // first.
        dbManager = new Dbmanager(JzApplication.getInstance(), "oui.db");
        sqLiteDatabase = dbManager.dbmanager();
        connectedView = new WiFiConnectedView(view, sqLiteDatabase,dbManager);
        WifiTools.init();
        WifiMgrUtil.setActivity(getActivity());

        initcheck();
        // Starts the polling loop one second after the view is built; after that the runnable
        // reposts itself every 500 ms.
        handler.postDelayed(runnable, 1000);
        // Fetched early so the keywords are already present when keyword matching is switched on.
        getMGC();
        switchTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching keyword matching off clears checkedmacList1, so those matches get no
                // "left" alarm and raise a fresh "entered" alarm after it is switched on again.
                if (isMGCcheck) {
                    isMGCcheck = false;
                    checkedmacList1.clear();
                    switchTag.setImageDrawable(getActivity().getDrawable(R.drawable.s_closed));
                } else {
                    isMGCcheck = true;
                    switchTag.setImageDrawable(getActivity().getDrawable(R.drawable.s_open));
                }

            }
        });
        isMGCcheck = false;
        return  view;
    }

    public void onAutoRefresh() {
        // getResources() throws when the fragment is not attached, so a tick that fires while
        // detached returns at once.
        if (!isAdded()) {
            return;
        }
        WifiInfo wifi = new WifiInfo();
        wifi = WifiMgrUtil.fillWifiInfo(wifi, JzApplication.getInstance());
        connectedView.updateInfo(wifi, JzApplication.getInstance());
        // contentList is a flat row-major table: five header cells, then five cells per row,
        // matching the five column weights set in onCreateView.
        List<String> contentList = new ArrayList<>();
        contentList.add(JzApplication.getInstance().getResources().getString(R.string.SSID));
        // MAC mode swaps the vendor and RSSI columns for the BSSID and an estimated distance.
        if (cboxMac.isChecked()) {
            contentList.add("MAC");
            contentList.add("距离");
        } else {
            contentList.add(JzApplication.getInstance().getResources().getString(R.string.device));
            contentList.add(JzApplication.getInstance().getResources().getString(R.string.RSSI));
        }
        contentList.add(getResources().getString(R.string.FREQUENCY));
        contentList.add(getResources().getString(R.string.CHANNEL));

        // Groups scan results by SSID with a linear search over the existing groups; an empty SSID
        // never joins a group, so each hidden spot stays alone. Example: A(-60), B(-50), A(-40)
        // become [A, A] and [B].
        ArrayList<List<WifiSpot>> spotListsSorted = new ArrayList<>();
        for (WifiSpot wifiSpot : wifi.wifiSpots) {
            boolean alreadyAdded = false;
            for (List<WifiSpot> spots : spotListsSorted) {
                if (!TextUtils.isEmpty(wifiSpot.ssid) && spots.size() > 0 &&
                        wifiSpot.ssid.equals(spots.get(0).ssid)) {
                    spots.add(wifiSpot);
                    alreadyAdded = true;
                    break;
                }
            }
            if (!alreadyAdded) {
                List<WifiSpot> spotList = new ArrayList<>();
                spotList.add(wifiSpot);
                spotListsSorted.add(spotList);
            }
        }

        // RSSI is in negative dBm, so o2 - o1 puts the strongest first: [A -60, A -40] becomes [A
        // -40, A -60].
        for (List<WifiSpot> spots : spotListsSorted) {
            Collections.sort(spots, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return ((WifiSpot) o2).rssi - ((WifiSpot) o1).rssi;
                }
            });
        }
        // Groups are then ordered by their strongest member, which sits at index 0 after the sort
        // above; A at -40 goes before B at -50.
        Collections.sort(spotListsSorted, new Comparator<List<WifiSpot>>() {
            @Override
            public int compare(List<WifiSpot> o1, List<WifiSpot> o2) {
                return o2.get(0).rssi - o1.get(0).rssi;
            }
        });

        // Cleared on every refresh so checkmac only sees networks from this scan; anything no
        // longer present then counts as left.
        macList.clear();
        nameList.clear();
        for (List<WifiSpot> spotList : spotListsSorted) {
            for (int i = 0; i < spotList.size(); i++) {
                WifiSpot wifiSpot = spotList.get(i);
                // The first row of a group carries the SSID, and later rows show "-" so their
                // BSSIDs read as part of the group above. A group whose SSID is empty is skipped,
                // and since such a group has a single spot, hidden networks add no rows.
                if (i == 0) {
                    if (!TextUtils.isEmpty(wifiSpot.ssid)) {
                        contentList.add(TextUtils.isEmpty(wifiSpot.ssid) ? "< Hidden SSID >" : wifiSpot.ssid);
                        nameList.add(wifiSpot.ssid);
                    } else {
                        continue;
                    }
                } else if (i < spotList.size() - 1) {
                    contentList.add("-");

                } else {
                    contentList.add("-");
                }

                if (cboxMac.isChecked()) {
                    contentList.add(wifiSpot.bssid != null ? wifiSpot.bssid : "-");
                    LogUtils.e("bssid" + wifiSpot.bssid);
                    contentList.add(Utils.calculateDistance(wifiSpot.rssi, wifiSpot.frequency) + "米");
                } else {
                    // Vendor lookup checks the cache first, then queries the "mac" table with the
                    // first six hex digits of the BSSID, e.g. "12:34:56:78:9a:bc" gives "123456".
                    // An empty cached name shows the BSSID instead.
                    String company = wifiSpot.bssid;
                    if (companyMap.containsKey(company)) {
                        company = StringUtils.isEmpty(companyMap.get(company)) ? company : companyMap.get(company);
                    } else {
                        if (company != null && company.length() > 6) {
                            if (null != sqLiteDatabase) {
                                company = company.replace(":", "").substring(0, 6).toUpperCase();
                                company = dbManager.querymac("mac", sqLiteDatabase, new String[]{"company"}, "mac=?", new String[]{company});
                            } else {
                                company = "";
                            }
                            // The result is cached even when empty, so each BSSID is queried at
                            // most once.
                            companyMap.put(wifiSpot.bssid, company);
                        } else {
                            company = "";
                        }
                    }
                    contentList.add(wifiSpot.bssid != null ? company : "-");
                    contentList.add(String.valueOf(wifiSpot.rssi));
                }
                contentList.add(String.valueOf(wifiSpot.frequency));
                contentList.add(String.valueOf(WifiTools.getChannel(wifiSpot.frequency)));
                // Without the AP checkbox, only the strongest BSSID of each SSID gets a row, and
                // macList stays empty, so MAC targets find nothing to match.
                if (!cboxAp.isChecked())
                    break;
                if (ischeck) {
                    macList.add(wifiSpot.bssid != null ? wifiSpot.bssid : "");
                    LogUtils.e("macList.size()" + macList.get(0));
                }
            }
        }
        csvFormWifiList.setContent(contentList, checkedmacList, checkedmacList1);
        // Runs after nameList and macList have been rebuilt, so the alarms reflect this scan.
        checkmac();
    }


    /**
     * Filled by the runnable from readArp and emptied by onautorefreshWifiNerber on every tick.
     */
    List<LanDevice> lanlist = new ArrayList<>();

    /**
     * Builds a three-column table of IP, MAC, and vendor followed by the NetBIOS name when
     * present. With isOrdered set and more than eight devices listed, it also counts devices per
     * vendor in dataMap.
     */
    public void onautorefreshWifiNerber(boolean isOrdered) {
        // ButterKnife nulls bound views on unbind, so a tick after the view is gone returns here.
        if (csvFormWifiListNerber == null)
            return;
        Map<String, Integer> dataMap = new HashMap(16);
        List<String> contentList = new ArrayList<>();
        contentList.add("IP");
        contentList.add("MAC");
        contentList.add(JzApplication.getInstance().getResources().getString(R.string.device));
        String company;
        for (int i = 0; i < lanlist.size(); i++) {
            LanDevice lan = lanlist.get(i);
            contentList.add(lan.ip);
            contentList.add(lan.mac);
            company = "";
            if (sqLiteDatabase != null) {
                // Same six-digit prefix key as in onAutoRefresh, but uncached, so every device is
                // looked up again on every tick.
                company = lan.mac.replace(":", "").substring(0, 6).toUpperCase();
                company = dbManager.querymac("mac", sqLiteDatabase, new String[]{"company"}, "mac=?", new String[]{company});
            }
            if (isOrdered && lanlist.size() > 8 && !TextUtils.isEmpty(company)) {
                if (dataMap.containsKey(company)) {
                    dataMap.put(company, dataMap.get(company) + 1);
                } else {
                    dataMap.put(company, 1);
                }
            }

            String deviceInfo = company;
            if (!TextUtils.isEmpty(lan.nbt)) {
                deviceInfo += " " + lan.nbt;
            }
            contentList.add(deviceInfo);
        }
        csvFormWifiListNerber.setContent(contentList);
        // Cleared after drawing so the next ARP read does not pile up duplicate rows.
        lanlist.clear();
        if (isOrdered && dataMap.size() >= 3) {

            Collections.sort(new ArrayList<Map.Entry<String, Integer>>(dataMap.entrySet()), new Comparator<Map.Entry<String, Integer>>() {
                // 降序排序
                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    return o2.getValue().compareTo(o1.getValue());
                }
            });

        }
    }

    Handler handler = new Handler();
    /**
     * Each tick turns readArp's "ip,mac" strings into LanDevice entries, refreshes both tables and
     * reposts itself 500 ms later; readArp's file or process I/O runs on the handler's thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            List<String> arpEntries = readArp();
            for (String arp : arpEntries) {
                String[] fields = arp.split(",");
                lanlist.add(new LanDevice(fields[0], fields[1]));
            }
            onAutoRefresh();
            onautorefreshWifiNerber(true);
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Sends an asynchronous GET for the keyword list. A JSON reply with code 200 replaces
     * arrayData with its "data" array. Failures are only logged and leave the old list in place.
     */
    public void getMGC() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(com.zalderix.jzcx.okhttp.Constant.WIFIKEYWORD)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                try {
                    LogUtils.d("getMGC", e.getMessage());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // the body can only be read once
                    String body = Objects.requireNonNull(response.body()).string();
                    JSONObject parse = JSON.parseObject(body);
                    // getInteger returns an Integer, so a reply without "code" fails on unboxing,
                    // and the catch below logs it.
                    if (parse.getInteger("code") == 200) {
                        arrayData = parse.getJSONArray("data");

                    }
                    LogUtils.d("getMGC", "onResponse: " + body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Keeps the button label and the input's enabled state in step with ischeck. Stopping clears
     * the scan lists and the announced targets, and starting runs checkmac at once instead of
     * waiting for the next tick.
     */
    private void initcheck() {
        if ("".equals(wifieditcheck.getText().toString().replaceAll(" ", ""))) {
            ischeck = false;
        }
        if (ischeck) {
            wifibtncheck.setText("停止预警");
            wifieditcheck.setEnabled(false);
        } else {
            wifibtncheck.setText("开始预警");
            wifieditcheck.setEnabled(true);
        }
        wifibtncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("".equals(wifieditcheck.getText().toString().replaceAll(" ", ""))) {

                    XToast.info(FragmentWifi.this.getActivity(), "参数不能为空").show();

                } else {
                    if (ischeck) {
                        wifibtncheck.setText("开始预警");
                        wifieditcheck.setEnabled(true);
                        ischeck = false;
                        macList.clear();
                        nameList.clear();
                        // Clearing here means targets matched before stopping get no "left" alarm.
                        checkedmacList.clear();
                    } else {
                        wifibtncheck.setText("停止预警");
                        wifieditcheck.setEnabled(false);
                        ischeck = true;
                        checkmac();
                    }
                }
            }
        });
    }

    /**
     * Keyword matches found while alerting is off; a set, so each SSID is announced once until it
     * leaves.
     */
    private final Set<String> checkedmacList1 = new HashSet<>();
    /**
     * SSIDs or BSSIDs matched while alerting is on and already announced; an entry stays until it
     * leaves the scan.
     */
    private final List<String> checkedmacList = new ArrayList<>();

    private void checkmac() {
        // target is rebuilt on every call, so an "entered" alarm lists only what matched for the
        // first time in this call.
        target = new StringBuilder();
        if (ischeck) {
            String[] split = wifieditcheck.getText().toString().split(" ");
            String nochecked = "";
            // Drops announced targets that are in neither nameList nor macList and gathers them
            // for one "left" alarm; i-- keeps the element after a removed one from being skipped.
            for (int i = 0; i < checkedmacList.size(); i++) {
                boolean stillSeen = nameList.contains(checkedmacList.get(i));
                if (macList.contains(checkedmacList.get(i))) {
                    stillSeen = true;
                }
                if (!stillSeen) {
                    nochecked = nochecked + checkedmacList.get(i) + "\r\n";
                    checkedmacList.remove(i);
                    i--;
                }
            }
            if (!TextUtils.isEmpty(nochecked)) {
                AlertDialogs.overcheckalarmDialog(getActivity(), "已离开目标WIFI", "您已离开目标为\r\n" + nochecked + "的WIFI");
                Uiutils.vibrator(400);
            }

            for (String s : split) {
                String checkStr = s.replace(" ", "");
                if (!TextUtils.isEmpty(checkStr)) {
                    LogUtils.i("目标mac：" + checkStr);
                    // A token in MAC form is compared case-insensitively with scanned BSSIDs, its
                    // '-' or ',' separators read as ':'. Any other token is a case-insensitive
                    // substring of an SSID, e.g. "cafe" matches "MyCafe_5G".
                    if (isValidMac(checkStr)) {
                        for (String mac : macList) {
                            if (mac.equalsIgnoreCase(checkStr.replaceAll("[-,]", ":")) && !checkedmacList.contains(mac)) {
                                // The first name is prefixed with a space and later ones with
                                // CRLF, giving one name per line in the dialog.
                                if (!"".equals(target.toString())) {
                                    target.append("\r\n" + checkStr);
                                } else target.append(" " + checkStr);
                                checkedmacList.add(mac);
                            }
                        }

                    } else {
                        // isCheck is true when this SSID does not contain the token, and only then
                        // is it checked against the keywords. Example: token "cafe" and keyword
                        // "lib": "Library" misses the token but matches the keyword.
                        boolean isCheck = false;
                        for (String ssid : nameList) {
                            if (ssid.toLowerCase().contains(checkStr.toLowerCase())) {
                                if (!checkedmacList.contains(ssid)) {
                                    if (!"".equals(target.toString())) {
                                        target.append("\r\n" + ssid);
                                    } else target.append(" " + ssid);
                                    checkedmacList.add(ssid);
                                }
                                isCheck = false;
                            } else {
                                isCheck = true;
                            }
                            if (isCheck && isMGCcheck) {
                                if (arrayData.size() > 0) {
                                    for (int i = 0; i < arrayData.size(); i++) {
                                        String keyword = arrayData.getString(i);
                                        if (TextUtils.isEmpty(keyword)) continue;
                                        if (ssid.toLowerCase().contains(keyword.toLowerCase()) && !checkedmacList.contains(ssid)) {
                                            if (!"".equals(target.toString())) {
                                                target.append("\r\n" + ssid);
                                            } else target.append(" " + ssid);
                                            checkedmacList.add(ssid);
                                        }
                                    }
                                } else {
                                    // An empty keyword list triggers one new request per scanned
                                    // SSID on every tick until a list arrives.
                                    getMGC();
                                }
                            }
                        }

                    }
                }

            }
            if (!"".equals(target.toString())) {
                AlertDialogs.checkalarmDialog(getActivity(), "已进入目标WIFI", "您已经进入目标为\r\n" + target + "\r\n的WIFI");
                Uiutils.vibrator(400);
                speech("已进入目标 " + target.toString().replaceAll(":", " ") + "的WIFI");
            }
        } else {
            String nochecked = "";
            // Iterator.remove allows dropping entries from the set while walking it.
            Iterator<String> iterator = checkedmacList1.iterator();
            while (iterator.hasNext()) {
                String s = iterator.next();
                boolean stillSeen = nameList.contains(s);
                if (macList.contains(s)) {
                    stillSeen = true;
                }
                if (!stillSeen) {
                    nochecked = nochecked + s + "\r\n";
                    iterator.remove();
                }
            }
            if (!TextUtils.isEmpty(nochecked)) {
                AlertDialogs.overcheckalarmDialog(getActivity(), "已离开目标WIFI", "您已离开目标为\r\n" + nochecked + "的WIFI");
                Uiutils.vibrator(400);
            }
            // With alerting off, only the downloaded keywords are matched, and only while the
            // switch is on.
            for (String ssid : nameList) {
                if (isMGCcheck) {
                    if (arrayData.size() > 0) {
                        for (int i = 0; i < arrayData.size(); i++) {
                            String keyword = arrayData.getString(i);
                            if (TextUtils.isEmpty(keyword)) continue;
                            if (ssid.toLowerCase().contains(keyword.toLowerCase()) && !checkedmacList1.contains(ssid)) {
                                if (!"".equals(target.toString())) {
                                    target.append("\r\n" + ssid);
                                } else target.append(" " + ssid);
                                checkedmacList1.add(ssid);
                            }
                        }
                    } else {
                        getMGC();
                    }
                }
            }
            if (!"".equals(target.toString())) {
                AlertDialogs.checkalarmDialog(getActivity(), "已进入目标WIFI", "您已经进入目标为\r\n" + target + "\r\n的WIFI");
                Uiutils.vibrator(400);
                speech("已进入目标 " + target.toString().replaceAll(":", " ") + "的WIFI");
            }
        }
    }

    private void speech(String s) {
    }

    private ArrayList<String> readArp() {
        ArrayList<String> strList = new ArrayList<String>();
        String line;
        String UNDEFINED = "00:00:00:00:00:00";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String command = "ip neigh show";
                Process process = null;
                process = Runtime.getRuntime().exec(command);
                if (null != process) {
                    InputStream input = process.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    while ((line = reader.readLine()) != null) {
                        LogUtils.eTag("kalshen", "run: " + line);
                        //这里有坑，会存在不是标准内容的行，在获取是直接跳过
                        if (!line.contains(UNDEFINED) && line.contains("lladdr")) { //不包含错误的arp
                            String[] row = line.split(" ");
                            if (row.length > 4) {
                                String ip_addr = row[0];
                                String mac_addr = row[4];
                                strList.add(ip_addr + "," + mac_addr);
                            }
                        }
                    }
                    reader.close();
                    process.destroy();
                }
            } else {
                BufferedReader mBufferedReader = new  BufferedReader(new FileReader("/proc/net/arp"));
                while ((line = mBufferedReader.readLine()) != null) {
                    try {
                        line = line.trim();
                        // A line shorter than 63 characters cannot hold the MAC column at 41–63;
                        // the header row is skipped because it contains "IP".
                        if (line.length() < 63){
                            continue;
                        }
                        if (!line.toUpperCase(Locale.US).contains("IP")) {
                            String ip = line.substring(0, 17).trim();
                            String flag = line.substring(29, 32).trim();
                            String mac = line.substring(41, 63).trim();
                            if (mac.contains(UNDEFINED)){
                                continue;
                            }
                            strList.add(ip + "," + mac);
                        }
                    }
                    catch (Exception e) {
                        // A line that fails to parse is printed and skipped, so one bad row does
                        // not end the whole read.
                        System.out.print(e);
                    }
                }
                mBufferedReader.close();
                return strList;
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
        return strList;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every handler callback stops the self-reposting runnable; without that, ticks
        // would keep running after the view is gone.
        unbinder.unbind();
        WifiMgrUtil.release();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * True when every non-empty space-separated token is a valid MAC, so blank input passes as
     * well.
     */
    private boolean checkMacArr(String macArr) {
        String[] split = macArr.split(" ");
        // split只有当split[k]==null时无效，" "分割不会为null
        for (String mac : split) {
            if (!"".equals(mac.replaceAll(" ", "")) && !isValidMac(mac)) {
                return false;
            }
        }
        return true;
    }

    private boolean isValidMac(String mac) {
        if (mac == null || mac.equals("")) return false;
        // Six hex pairs, each of the first five followed by '-', ',' or ':', with separators free
        // to mix, e.g. "12-34:56,78:9A:bc" matches.
        String macPattern = "([A-Fa-f0-9]{2}[-,:]){5}[A-Fa-f0-9]{2}";
        if (mac.matches(macPattern)) {
            LogUtils.i("it is a valid MAC address");
            return true;
        } else {
            LogUtils.i("it is not a valid MAC address!!!");
            return false;
        }
    }


}
