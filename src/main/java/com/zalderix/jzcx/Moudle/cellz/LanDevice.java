package com.zalderix.jzcx.Moudle.cellz;

/**
 * One neighbour of the ARP table. nbt is its NetBIOS name, null while unknown.
 */
public class LanDevice {
    public String ip;
    public String mac;
    public String nbt;

    public LanDevice(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }
}
