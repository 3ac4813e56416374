package com.zalderix.jzcx.Moudle.cellz;

import java.util.ArrayList;
import java.util.List;

/**
 * The access points of the last scan and the network the phone is connected to, as
 * WifiMgrUtil.fillWifiInfo leaves them.
 */
public class WifiInfo {
    public final List<WifiSpot> wifiSpots = new ArrayList<>();
    public boolean connected;
    public String ssid = "";
    public String bssid = "";
    public String ip = "";
    public String gateway = "";
    public int linkSpeed;
    public int rssi;
    public int frequency;
}
