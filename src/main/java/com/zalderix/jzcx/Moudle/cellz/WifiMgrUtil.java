package com.zalderix.jzcx.Moudle.cellz;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.zalderix.jzcx.JzApplication;
import com.zalderix.jzcx.Utils.Dbmanager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Reads Wi-Fi scans and the connected network, and holds the vendor tables keyed by the first six
 * hex digits of a MAC, upper case ("AABBCC").
 */
public class WifiMgrUtil {
    /**
     * Vendor names from the shipped oui.db, filled when the class loads.
     */
    public static final HashMap<String, String> macEquip = new HashMap<>();
    /**
     * Searched after macEquip; empty, since oui.db is the one vendor table shipped.
     */
    public static final HashMap<String, String> macEquip1 = new HashMap<>();
    public static final HashMap<String, String> macEquip2 = new HashMap<>();
    /**
     * A scan is asked for at most this often, within Android's limit of four per two minutes.
     */
    private static final long SCAN_INTERVAL = 30 * 1000;
    private static Activity activity;
    private static long lastScan;

    static {
        SQLiteDatabase db = new Dbmanager(JzApplication.getInstance(), "oui.db").dbmanager();
        if (db != null) {
            try (Cursor cursor = db.query("mac", new String[]{"mac", "company"}, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    macEquip.put(cursor.getString(0), cursor.getString(1));
                }
            }
            db.close();
        }
    }

    /**
     * Scans are asked for only while a screen is set.
     */
    public static void setActivity(Activity activity) {
        WifiMgrUtil.activity = activity;
    }

    public static void release() {
        activity = null;
    }

    /**
     * Puts the last scan's access points and the connected network into wifi and returns it.
     */
    public static WifiInfo fillWifiInfo(WifiInfo wifi, Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (activity != null && System.currentTimeMillis() - lastScan > SCAN_INTERVAL) {
            lastScan = System.currentTimeMillis();
            wifiManager.startScan();
        }
        wifi.wifiSpots.clear();
        // null before any scan has run.
        List<ScanResult> results = wifiManager.getScanResults();
        for (ScanResult result : results == null ? Collections.<ScanResult>emptyList() : results) {
            WifiSpot spot = new WifiSpot();
            spot.ssid = result.SSID;
            spot.bssid = result.BSSID;
            spot.rssi = result.level;
            spot.frequency = result.frequency;
            wifi.wifiSpots.add(spot);
        }
        android.net.wifi.WifiInfo connection = wifiManager.getConnectionInfo();
        wifi.connected = connection != null && connection.getNetworkId() != -1;
        if (wifi.connected) {
            wifi.ssid = connection.getSSID().replace("\"", "");
            wifi.bssid = connection.getBSSID();
            wifi.ip = Formatter.formatIpAddress(connection.getIpAddress());
            wifi.linkSpeed = connection.getLinkSpeed();
            wifi.rssi = connection.getRssi();
            wifi.frequency = connection.getFrequency();
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            wifi.gateway = dhcp == null ? "" : Formatter.formatIpAddress(dhcp.gateway);
        }
        return wifi;
    }
}
