/*
 * Declares the operations on JzInfo records: insert, delete by id or by task and cjr, update,
 * counts per cjr or per task, and lists by task or time. Each method takes a SQLiteDatabase that
 * the caller owns. findByTask and findByTime take their filter values as a String array.
 */
package com.zalderix.jzcx.DB.dao;

import android.database.sqlite.SQLiteDatabase;

import com.zalderix.jzcx.DB.model.JzInfo;

import java.util.LinkedList;

public interface JzInfoDao {
    public boolean insert(SQLiteDatabase db, JzInfo item);
    public boolean delete(SQLiteDatabase db, Integer id);
    public boolean deleteByTask(SQLiteDatabase db, String taskName,String cjrname);
    public boolean update(SQLiteDatabase db,JzInfo item,String name,String cjrname);
    public int getCount(SQLiteDatabase db,String cjrname);
    public int getCountByTask(SQLiteDatabase db, String name,String cjrname);
    public LinkedList<JzInfo> findAll(SQLiteDatabase db,String cjrname);
    public LinkedList<JzInfo> findByTask(SQLiteDatabase db,String[] args);
    public LinkedList<JzInfo> findByTime(SQLiteDatabase db,String[] args);
}
