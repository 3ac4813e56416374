/*
 * Finds its views once in the constructor. On each updateInfo it switches between the connected
 * panel and the no-network panel. When connected, it writes the network's figures and looks the
 * access point's vendor up in the oui database.
 */
package com.zalderix.jzcx.Moudle.cellz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.zalderix.jzcx.R;
import com.zalderix.jzcx.Utils.Dbmanager;
import com.zalderix.jzcx.View.cellzview.KeyValueFormView;

import java.util.Arrays;

/**
 * The connected-network panel of the Wi-Fi page (layout_connected): network name, number of
 * access points around, IP and link speed, then the access point's details in key_value_base.
 * While the phone is on no Wi-Fi, layout_net ("no network") shows instead.
 */
public class WiFiConnectedView {
    private final View layoutConnected;
    private final View layoutNet;
    private final TextView tvAp;
    private final TextView tvSpot;
    private final TextView tvDevice;
    private final TextView tvMore;
    private final KeyValueFormView keyValue;
    private final SQLiteDatabase ouiDb;
    private final Dbmanager dbManager;

    /**
     * root must contain every id below; a missing one leaves its field null, and updateInfo then
     * throws.
     */
    public WiFiConnectedView(View root, SQLiteDatabase ouiDb, Dbmanager dbManager) {
        layoutConnected = root.findViewById(R.id.layout_connected);
        layoutNet = root.findViewById(R.id.layout_net);
        tvAp = root.findViewById(R.id.tv_ap);
        tvSpot = root.findViewById(R.id.tv_spot);
        tvDevice = root.findViewById(R.id.tv_device);
        tvMore = root.findViewById(R.id.tv_more);
        keyValue = root.findViewById(R.id.key_value_base);
        this.ouiDb = ouiDb;
        this.dbManager = dbManager;
    }

    public void updateInfo(WifiInfo wifi, Context context) {
        layoutConnected.setVisibility(wifi.connected ? View.VISIBLE : View.GONE);
        layoutNet.setVisibility(wifi.connected ? View.GONE : View.VISIBLE);
        if (!wifi.connected) {
            // Returns before touching the texts, so the hidden panel keeps the previous network's
            // values.
            return;
        }
        String vendor = "";
        // The length check guards substring: "aa:bb:cc:dd:ee:ff" loses its colons to
        // "aabbccddeeff" and becomes the key "AABBCC". A BSSID under 8 characters, or no database,
        // leaves the vendor empty.
        if (ouiDb != null && wifi.bssid != null && wifi.bssid.length() >= 8) {
            vendor = dbManager.querymac("mac", ouiDb, new String[]{"company"}, "mac=?", new String[]{wifi.bssid.replace(":", "").substring(0, 6).toUpperCase()});
        }
        tvAp.setText(wifi.ssid);
        tvSpot.setText("周边热点 " + wifi.wifiSpots.size() + " 个");
        tvDevice.setText("IP " + wifi.ip);
        tvMore.setText("速率 " + wifi.linkSpeed + "Mbps");
        // setContent receives alternating key and value entries; String.valueOf turns a null BSSID
        // into the text "null".
        keyValue.setContent(Arrays.asList(
                "BSSID", String.valueOf(wifi.bssid),
                "厂商", vendor,
                "网关", wifi.gateway,
                "信号", wifi.rssi + "dBm",
                "频率", wifi.frequency + "MHz",
                "信道", String.valueOf(WifiTools.getChannel(wifi.frequency))));
    }
}
