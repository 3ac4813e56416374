package com.zalderix.jzcx.Moudle.cellz;

/**
 * One access point of a Wi-Fi scan: SSID, BSSID, signal in dBm and frequency in MHz.
 */
public class WifiSpot {
    public String ssid;
    public String bssid;
    public int rssi;
    public int frequency;
}
