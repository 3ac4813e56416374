/*
 * Carries one task's name, start and end times, station count and cjr between storage and screens,
 * with no logic of its own.
 */
package com.zalderix.jzcx.DB.model;

/**
 * One row of the task table: a named collection task of one collector (cjr).
 */
public class TaskInfo {
    private int id;
    private String name;
    /**
     * Times are text in the caller's format; nothing checks that startTime precedes endTime.
     */
    private String startTime;
    private String endTime;
    /**
     * A stored number, set through the constructor or setJzNum. Nothing here counts station rows
     * to keep it current.
     */
    private int jzNum;
    private String cjr;

    public TaskInfo() {
    }

    /**
     * Unlike the station row's constructor, this one also takes the id.
     */
    public TaskInfo(int id, String name, String startTime, String endTime, int jzNum, String cjr) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.jzNum = jzNum;
        this.cjr = cjr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getJzNum() {
        return jzNum;
    }

    public void setJzNum(int jzNum) {
        this.jzNum = jzNum;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }
}
