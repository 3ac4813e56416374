/*
 * Holds one station record as plain fields with getters and setters and no logic. Nothing is
 * parsed, checked or derived, so every measurement except the two coordinates travels as text
 * exactly as it was set. Callers either build an empty row and fill it through the setters, or use
 * the long constructor, which leaves id at 0 for setId to supply afterwards. toString joins every
 * field into one line for logging.
 */
package com.zalderix.jzcx.DB.model;

/**
 * One row of the station table: a cell seen during a collection task (基站信息).
 */
public class JzInfo {
    /**
     * Stays 0 until setId is called. Neither constructor assigns it, so a freshly built row
     * carries 0 rather than a real key.
     */
    private int id;
    private String lac;
    private String cid;
    private String bid;
    private String standard;
    private String operator;
    /**
     * Kept as text, so a caller must parse it before comparing signal levels numerically.
     */
    private String strength;
    private String frequency;
    private String pci;
    /**
     * Plain doubles default to 0.0, so a row whose position was never set reads as 0.0, 0.0 and
     * cannot be told apart from a real point there.
     */
    private double lon;
    private double lat;
    /**
     * Kept as text in whatever format the caller passes; nothing here parses or orders it.
     */
    private String insertTime;
    private String task;
    private String cjr;
    private String mcc;
    private String mnc;
    private String height;
    private String address;
    private String rsrq;
    private String sinr;
    private String band;
    private String zhishi;
    private String phoneid;

    /**
     * Leaves every String field null and lon, lat and id at zero until the setters run.
     */
    public JzInfo() {
    }

    /**
     * Takes 22 values in field order, 20 of them Strings. Swapping two neighbouring text
     * arguments, such as lac and cid, still compiles and silently stores each in the other's
     * field. id is not among them.
     */
    public JzInfo(String lac, String cid, String bid, String standard, String operator, String strength, String frequency, String pci, double lon, double lat, String insertTime, String task, String cjr, String mcc, String mnc, String height, String address, String rsrq, String sinr, String band, String zhishi, String phoneid) {
        this.lac = lac;
        this.cid = cid;
        this.bid = bid;
        this.standard = standard;
        this.operator = operator;
        this.strength = strength;
        this.frequency = frequency;
        this.pci = pci;
        this.lon = lon;
        this.lat = lat;
        this.insertTime = insertTime;
        this.task = task;
        this.cjr = cjr;
        this.mcc = mcc;
        this.mnc = mnc;
        this.height = height;
        this.address = address;
        this.rsrq = rsrq;
        this.sinr = sinr;
        this.band = band;
        this.zhishi = zhishi;
        this.phoneid = phoneid;
    }

    public int getId() {
        return id;
    }

    /**
     * The only way to give a row its id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getLac() {
        return lac;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getPci() {
        return pci;
    }

    public void setPci(String pci) {
        this.pci = pci;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRsrq() {
        return rsrq;
    }

    public void setRsrq(String rsrq) {
        this.rsrq = rsrq;
    }

    public String getSinr() {
        return sinr;
    }

    public void setSinr(String sinr) {
        this.sinr = sinr;
    }

    public String getBand() {
        return band;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public String getZhishi() {
        return zhishi;
    }

    public void setZhishi(String zhishi) {
        this.zhishi = zhishi;
    }

    public String getPhoneid() {
        return phoneid;
    }

    public void setPhoneid(String phoneid) {
        this.phoneid = phoneid;
    }

    @Override
    public String toString() {
        // Concatenates fields without quotes, so a null field and the text "null" print the same.
        // Doubles print through Double.toString, so a longitude of 116.4 shows as lon=116.4.
        return "JzInfo{" +
                "id=" + id +
                ", lac=" + lac +
                ", cid=" + cid +
                ", bid=" + bid +
                ", standard=" + standard +
                ", operator=" + operator +
                ", strength=" + strength +
                ", frequency=" + frequency +
                ", pci=" + pci +
                ", lon=" + lon +
                ", lat=" + lat +
                ", insertTime=" + insertTime +
                ", task=" + task +
                ", cjr=" + cjr +
                ", mcc=" + mcc +
                ", mnc=" + mnc +
                ", height=" + height +
                ", address=" + address +
                ", rsrq=" + rsrq +
                ", sinr=" + sinr +
                ", band=" + band +
                ", zhishi=" + zhishi +
                ", phoneid=" + phoneid +
                '}';
    }
}
