package com.zalderix.jzcx.DB.model;

/**
 * The content of a base-station query QR code.
 * mnc: 0 移动, 1 联通, 11 电信, 15 广电; standard: JSON array text such as ["2G","4G"];
 * distance: whole metres.
 */
public class JzQBean {
    private String mnc;
    private String standard;
    private String distance;
    private String address;
    private double lat;
    private double lont;

    public JzQBean() {
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLont() {
        return lont;
    }

    public void setLont(double lont) {
        this.lont = lont;
    }
}
