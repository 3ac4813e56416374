/*
 * Maps WifiInfoJz objects to rows of the SQLite wifi table and back. Inserts build ContentValues,
 * while deletes and counts bind their arguments as ? parameters. Every read goes through the
 * private find or count helper, which share the COLUMNS projection. Methods that touch the
 * database check db.isOpen first and give false, 0 or an empty list when it is closed. update
 * always returns false without a query, and the caller owns the handle.
 */
package com.zalderix.jzcx.DB.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalderix.jzcx.DB.model.WifiInfoJz;

import java.util.LinkedList;

/**
 * Singleton access to the "wifi" table, the same way JzInfoDaoImpl serves "station": no state,
 * the caller's database, nothing done when it is closed.
 */
public class WifiInfoDaoImpl implements WifiInfoDao {
    /**
     * Projection used by find. "other" is written by insert but never read back, so it is absent
     * here. A new field needs this list, insert and find changed together.
     */
    private static final String[] COLUMNS = {"id", "mac", "name", "strength", "frequency", "channel", "lon", "lat", "inserttime", "task", "cjr", "address", "encryption", "operator"};
    private static WifiInfoDaoImpl instance = null;

    /**
     * synchronized, so two threads calling at the same time cannot create two instances; later
     * calls return the same object.
     */
    public static synchronized WifiInfoDaoImpl getInstance() {
        if (instance == null) {
            instance = new WifiInfoDaoImpl();
        }
        return instance;
    }

    @Override
    public boolean insert(SQLiteDatabase db, WifiInfoJz item) {
        ContentValues values = new ContentValues();
        values.put("mac", item.getMac());
        values.put("name", item.getName());
        values.put("strength", item.getStrength());
        values.put("frequency", item.getFrequency());
        values.put("channel", item.getChannel());
        values.put("lon", item.getLon());
        values.put("lat", item.getLat());
        // The time is stored as text, so findByTime's range checks compare strings. That works
        // only while every value uses the same fixed-width format.
        values.put("inserttime", item.getInsertTime() + "");
        values.put("task", item.getTask());
        values.put("cjr", item.getCjr());
        // The other column always gets an empty string.
        values.put("other", "");
        values.put("address", item.getAddress());
        values.put("encryption", item.getEncryption());
        values.put("operator", item.getOperator());
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so > 0 means a row was
        // written. Because of &&, nothing is inserted when the database is closed.
        return db.isOpen() && db.insert("wifi", null, values) > 0;
    }

    @Override
    public boolean delete(SQLiteDatabase db, Integer id) {
        // True only if at least one row was removed, so an unknown id gives false.
        return db.isOpen() && db.delete("wifi", "id=?", new String[]{id + ""}) > 0;
    }

    @Override
    public boolean deleteByTask(SQLiteDatabase db, String taskName, String cjrname) {
        // Removes every Wi-Fi row of one task for one collector, and is true if any row went.
        return db.isOpen() && db.delete("wifi", "task=? and cjr=?", new String[]{taskName, cjrname}) > 0;
    }

    @Override
    public boolean update(SQLiteDatabase db, WifiInfoJz item, String name, String cjrname) {
        // Collected rows are never edited, as with JzInfoDaoImpl.update.
        return false;
    }

    @Override
    public int getCount(SQLiteDatabase db, String cjrname) {
        // Counts this collector's rows across all tasks.
        return count(db, "select count(*) from wifi where cjr=?", new String[]{cjrname});
    }

    @Override
    public int getCountByTask(SQLiteDatabase db, String name, String cjrname) {
        return count(db, "select count(*) from wifi where task=? and cjr=?", new String[]{name, cjrname});
    }

    @Override
    public LinkedList<WifiInfoJz> findAll(SQLiteDatabase db, String cjrname) {
        return find(db, "cjr=?", new String[]{cjrname});
    }

    /**
     * args is {task, cjr}.
     */
    @Override
    public LinkedList<WifiInfoJz> findByTask(SQLiteDatabase db, String[] args) {
        return find(db, "task = ? and cjr=?", args);
    }

    /**
     * args is {from, to, cjr}, both bounds inclusive, in the "yyyy-MM-dd HH:mm:ss" form.
     */
    @Override
    public LinkedList<WifiInfoJz> findByTime(SQLiteDatabase db, String[] args) {
        return find(db, "inserttime >= ? and inserttime <= ? and cjr=?", args);
    }

    /**
     * Shared by both count methods. It returns 0 when the database is closed or the cursor has no
     * first row, which count(*) always supplies on an open database.
     */
    private int count(SQLiteDatabase db, String sql, String[] args) {
        int count = 0;
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Rows in ascending id order.
     */
    private LinkedList<WifiInfoJz> find(SQLiteDatabase db, String selection, String[] args) {
        LinkedList<WifiInfoJz> list = new LinkedList<>();
        if (db.isOpen()) {
            // orderBy "id" sorts ascending, which is SQLite's default direction.
            Cursor cursor = db.query("wifi", COLUMNS, selection, args, null, null, "id");
            while (cursor.moveToNext()) {
                WifiInfoJz info = new WifiInfoJz();
                // Each column index is looked up by name for every row. A name missing from
                // COLUMNS gives -1, and the read then fails.
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setMac(cursor.getString(cursor.getColumnIndex("mac")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setStrength(cursor.getString(cursor.getColumnIndex("strength")));
                info.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
                info.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
                // lon and lat are read as doubles, and SQLite returns 0.0 for a NULL in these
                // columns.
                info.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
                info.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                info.setInsertTime(cursor.getString(cursor.getColumnIndex("inserttime")));
                info.setTask(cursor.getString(cursor.getColumnIndex("task")));
                info.setCjr(cursor.getString(cursor.getColumnIndex("cjr")));
                info.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                info.setEncryption(cursor.getString(cursor.getColumnIndex("encryption")));
                info.setOperator(cursor.getString(cursor.getColumnIndex("operator")));
                list.add(info);
            }
            cursor.close();
        }
        return list;
    }
}
