/*
 * Declares the operations on WifiInfoJz records: insert, delete by id or by task and cjr, update,
 * counts per cjr or per task, and lists by task or time. Every method takes a SQLiteDatabase owned
 * by the caller. findByTask and findByTime take their filter values as a String array.
 */
package com.zalderix.jzcx.DB.dao;

import android.database.sqlite.SQLiteDatabase;

import com.zalderix.jzcx.DB.model.WifiInfoJz;

import java.util.LinkedList;

public interface WifiInfoDao {
    public boolean insert(SQLiteDatabase db,WifiInfoJz item);
    public boolean delete(SQLiteDatabase db, Integer id);
    public boolean deleteByTask(SQLiteDatabase db, String taskName,String cjrname);
    public boolean update(SQLiteDatabase db,WifiInfoJz item,String name,String cjrname);
    public int getCount(SQLiteDatabase db,String cjrname);
    public int getCountByTask(SQLiteDatabase db,String name,String cjrname);
    public LinkedList<WifiInfoJz> findAll(SQLiteDatabase db,String cjrname);
    public LinkedList<WifiInfoJz> findByTask(SQLiteDatabase db,String[] args);
    public LinkedList<WifiInfoJz> findByTime(SQLiteDatabase db,String[] args);

}
