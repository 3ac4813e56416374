/*
 * Holds one scanned access point as plain fields with getters and setters. These are the MAC and
 * name, signal, frequency and channel as text, the position as two doubles, and when, by whom and
 * under which task it was recorded. It does no parsing or checking, so values keep whatever form
 * the caller gave them.
 */
package com.zalderix.jzcx.DB.model;

/**
 * One row of the wifi table, and one element of a query reply's collectData.
 * operator is the device vendor looked up from the MAC.
 */
public class WifiInfoJz {
    /**
     * Stays 0 after the no-arg constructor until setId runs; the full constructor takes it as its
     * first argument.
     */
    private int id;
    /**
     * Stored as given; nothing normalises case or separators, so two spellings of one address make
     * two distinct values.
     */
    private String mac;
    private String name;
    private String strength;
    /**
     * Frequency and channel are separate texts; nothing here checks that they agree.
     */
    private String frequency;
    private String channel;
    /**
     * Defaults to 0.0, as does lat, when no position is set.
     */
    private double lon;
    private double lat;
    private String insertTime;
    private String task;
    private String cjr;
    private String address;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String encryption;
    private String operator;

    public WifiInfoJz() {
    }

    /**
     * Takes all 14 fields in declaration order. Since 11 of them are Strings, a swapped pair of
     * text arguments compiles unnoticed.
     */
    public WifiInfoJz(int id, String mac, String name, String strength, String frequency, String channel, double lon, double lat, String insertTime, String task, String cjr, String address, String encryption, String operator) {
        this.id = id;
        this.mac = mac;
        this.name = name;
        this.strength = strength;
        this.frequency = frequency;
        this.channel = channel;
        this.lon = lon;
        this.lat = lat;
        this.insertTime = insertTime;
        this.task = task;
        this.cjr = cjr;
        this.address = address;
        this.encryption = encryption;
        this.operator = operator;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
