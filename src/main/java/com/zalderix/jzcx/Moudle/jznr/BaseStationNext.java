/*
 * Fixed, read-only table row: every value is set in a constructor and only returned afterwards,
 * and nothing is parsed or checked, so callers format the text before building it.
 */
package com.zalderix.jzcx.Moudle.jznr;

/**
 * One neighbour-cell row of the table: type ("lte", "gsm", "nr"), band, channel, PCI and signal
 * values, all as display text.
 */
public class BaseStationNext {
    private final String type;
    private final String band;
    private final String arfcn;
    private final String pci;
    private final String rsrq;
    private final String rsrp;
    private final String rssi;
    private final String sinr;
    private final String rssnr;

    /**
     * Row without a type, SINR or RSSNR; those read "-".
     */
    public BaseStationNext(String band, String arfcn, String pci, String rsrq, String rsrp, String rssi) {
        // Fills type, SINR and RSSNR with "-". For example, ("B3", "1850", "123", "-10", "-95",
        // "-65") gives a row whose type reads "-".
        this("-", band, arfcn, pci, rsrq, rsrp, rssi, "-", "-");
    }

    /**
     * All nine arguments are Strings, so the order matters: type comes first, and SINR and RSSNR
     * come last.
     */
    public BaseStationNext(String type, String band, String arfcn, String pci, String rsrq, String rsrp, String rssi, String sinr, String rssnr) {
        this.type = type;
        this.band = band;
        this.arfcn = arfcn;
        this.pci = pci;
        this.rsrq = rsrq;
        this.rsrp = rsrp;
        this.rssi = rssi;
        this.sinr = sinr;
        this.rssnr = rssnr;
    }

    public String getType() {
        return type;
    }

    public String getBand() {
        return band;
    }

    public String getArfcn() {
        return arfcn;
    }

    public String getPci() {
        return pci;
    }

    public String getRsrq() {
        return rsrq;
    }

    public String getRsrp() {
        return rsrp;
    }

    public String getRssi() {
        return rssi;
    }

    public String getSinr() {
        return sinr;
    }

    public String getRssnr() {
        return rssnr;
    }
}
