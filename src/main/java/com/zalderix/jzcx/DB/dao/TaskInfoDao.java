/*
 * Declares the operations on stored tasks, each scoped to a cjr: insert, updates of end time and
 * count, deletes, lookups, counts and an existence check. Every method takes an open
 * SQLiteDatabase owned by the caller.
 */
package com.zalderix.jzcx.DB.dao;

import android.database.sqlite.SQLiteDatabase;

import com.zalderix.jzcx.DB.model.TaskInfo;

import java.util.LinkedList;

public interface TaskInfoDao {
    public boolean insert(SQLiteDatabase db,TaskInfo item);
    public boolean update(SQLiteDatabase db,TaskInfo item,String name,String cjrname);
    public boolean updateTime(SQLiteDatabase db,String name,String cjrname);
    public boolean delete(SQLiteDatabase db,Integer id);
    public boolean deleteByName(SQLiteDatabase db,String name,String cjrname);
    public LinkedList<TaskInfo> findAll(SQLiteDatabase db,String cjrname);
    /**
     * The "Except" variants leave out the named task.
     */
    public LinkedList<TaskInfo> findAllExcept(SQLiteDatabase db,String cjrname,String name);
    public LinkedList<TaskInfo> findByName(SQLiteDatabase db,String[] args);
    public int getCount(SQLiteDatabase db,String cjrname);
    public int getCountExcept(SQLiteDatabase db,String cjrname,String name);
    /**
     * Implemented as a check that a task with this name already exists for cjrname.
     */
    public boolean checkAdd(SQLiteDatabase db,String name,String cjrname);
}
