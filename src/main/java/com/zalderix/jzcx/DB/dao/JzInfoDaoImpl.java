/*
 * Reads and writes rows of the station table, each row scoped by task and cjr. One shared instance
 * comes from getInstance. Each method that touches the database works on a SQLiteDatabase the
 * caller opens and closes, and checks isOpen first. When the database is closed it returns false,
 * 0 or an empty list. Lookups map each cursor row back into a JzInfo field by field, and the
 * counts read a single count(*) row.
 */
package com.zalderix.jzcx.DB.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalderix.jzcx.DB.model.JzInfo;

import java.util.LinkedList;

public class JzInfoDaoImpl implements JzInfoDao {
   /**
    * Created lazily by getInstance. The class has no other fields, so the shared instance carries
    * no state between calls.
    */
   private static JzInfoDaoImpl instance=null;
    /**
     * Synchronized so that two threads calling at once cannot both see null and create two
     * instances.
     */
    public static synchronized JzInfoDaoImpl getInstance(){
        if(instance==null){
            instance=new JzInfoDaoImpl();
        }
        return instance;
    }
    @Override
    public boolean insert(SQLiteDatabase db, JzInfo item) {
        // These column names must match the ones findByTask and findByTime read back. id is not
        // put here, so its value comes from the table's own definition.
        ContentValues values=new ContentValues();
        values.put("lac",item.getLac());
        values.put("cid",item.getCid());
        values.put("bid",item.getBid());
        values.put("standard",item.getStandard());
        values.put("operator",item.getOperator());
        values.put("strength",item.getStrength());
        values.put("frequency",item.getFrequency());
        values.put("pci",item.getPci());
        values.put("lon",item.getLon());
        values.put("lat",item.getLat());
        // Stores the string form of getInsertTime(). This is the text that findByTime compares
        // against its two bounds.
        values.put("inserttime",item.getInsertTime()+"");
        values.put("task",item.getTask());
        values.put("cjr",item.getCjr());
        // other is always written as an empty string, and neither find method selects it.
        values.put("other","");
        values.put("mcc",item.getMcc());
        values.put("mnc",item.getMnc());
        values.put("height",item.getHeight());
        values.put("address",item.getAddress());
        values.put("rsrq",item.getRsrq());
        values.put("sinr",item.getSinr());
        values.put("band",item.getBand());
        values.put("zhishi",item.getZhishi());
        values.put("phoneid",item.getPhoneid());
        // The isOpen check short-circuits before any insert. SQLiteDatabase.insert returns the new
        // row id, or -1 on failure, so only a positive id counts as success.
        return db.isOpen() && db.insert("station",null,values)>0;
    }

    @Override
    public boolean delete(SQLiteDatabase db, Integer id) {
        // True only when at least one row with that id was removed. A missing id and a closed
        // database both give false.
        return db.isOpen() &&db.delete("station","id=?",new String[]{id+""})>0;
    }

    @Override
    public boolean deleteByTask(SQLiteDatabase db, String taskName,String cjrname) {
        // Removes every station row of one task for one cjr. It returns false when nothing
        // matched, so a false result can mean an empty task as well as a closed database.
        return db.isOpen() &&db.delete("station","task=? and cjr=?",new String[]{taskName,cjrname})>0;
    }

    @Override
    public boolean update(SQLiteDatabase db, JzInfo item, String name, String cjrname) {
        return false;
    }

    @Override
    public int getCount(SQLiteDatabase db,String cjrname) {
        int count=0;
        if(db.isOpen()){
            // count(*) yields exactly one row, so the loop runs once. count stays 0 if the
            // database is closed.
            Cursor cursor=db.rawQuery("select count(*) from station where cjr=?",new String[]{cjrname});
            while (cursor.moveToNext()){
                count=cursor.getInt(0);
            }
            cursor.close();

        }
        return count;
    }

    @Override
    public int getCountByTask(SQLiteDatabase db, String name,String cjrname) {
        int count=0;
        if(db.isOpen()){
            // Same single-row count as getCount, narrowed to one task. For example, 3 stored rows
            // with task "T1" and cjr "u1" give 3 for ("T1", "u1").
            Cursor cursor=db.rawQuery("select count(*) from station where task=? and cjr=? ",new String[]{name,cjrname});
            while (cursor.moveToNext()){
                count=cursor.getInt(0);
            }
            cursor.close();
        }
        return  count;
    }

    @Override
    public LinkedList<JzInfo> findAll(SQLiteDatabase db,String cjrname) {
        LinkedList<JzInfo> list=new LinkedList<>();

        return list;

    }

    @Override
    public LinkedList<JzInfo> findByTask(SQLiteDatabase db, String[] args) {
        LinkedList<JzInfo> list=new LinkedList<>();
        if(db.isOpen()){
            // args must be {task, cjr} in that order, to match the two placeholders. Rows come
            // back in ascending id order. The projection leaves out the cjr and other columns.
            Cursor cursor= db.query("station", new String[]{"id", "lac", "cid","bid","standard","operator","strength","frequency","pci","lon","lat","inserttime","task","mcc","mnc","height","address","rsrq","sinr","band","zhishi","phoneid"}, "task = ? and cjr=?", args, null, null, "id");
            while (cursor.moveToNext()) {
                JzInfo info=new JzInfo();
                // getColumnIndex looks each column up by name, so the order of the projection
                // array does not matter to the reads below.
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setLac(cursor.getString(cursor.getColumnIndex("lac")));
                info.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                info.setBid(cursor.getString(cursor.getColumnIndex("bid")));
                info.setStandard(cursor.getString(cursor.getColumnIndex("standard")));
                info.setOperator(cursor.getString(cursor.getColumnIndex("operator")));
                info.setStrength(cursor.getString(cursor.getColumnIndex("strength")));
                info.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
                info.setPci(cursor.getString(cursor.getColumnIndex("pci")));
                // lon and lat are read as doubles. Every other field except id is read as text.
                info.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
                info.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                info.setInsertTime(cursor.getString(cursor.getColumnIndex("inserttime")));
                // cjr and task are not selected, so they are copied from args, which every
                // returned row matched.
                info.setCjr(args[1]);
                info.setTask(args[0]);
                info.setMcc(cursor.getString(cursor.getColumnIndex("mcc")));
                info.setMnc(cursor.getString(cursor.getColumnIndex("mnc")));
                info.setHeight(cursor.getString(cursor.getColumnIndex("height")));
                info.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                info.setRsrq(cursor.getString(cursor.getColumnIndex("rsrq")));
                info.setSinr(cursor.getString(cursor.getColumnIndex("sinr")));
                info.setBand(cursor.getString(cursor.getColumnIndex("band")));
                info.setZhishi(cursor.getString(cursor.getColumnIndex("zhishi")));
                info.setPhoneid(cursor.getString(cursor.getColumnIndex("phoneid")));
                list.add(info);
                // Each row is logged at info level as it is built.
                Log.i("JZCJMSG findByTask",info.toString());
            }
            cursor.close();
        }
        return list;
    }

    @Override
    public LinkedList<JzInfo> findByTime(SQLiteDatabase db, String[] args) {
        LinkedList<JzInfo> list=new LinkedList<>();
        if(db.isOpen()){
            // args must be {from, to, cjr}. Both time bounds are inclusive and are bound as
            // strings, so they need the same text form that insert stored in inserttime.
            Cursor cursor= db.query("station", new String[]{"id", "lac", "cid","bid","standard","operator","strength","frequency","pci","lon","lat","inserttime","task","mcc","mnc","height","address","rsrq","sinr","band","zhishi","phoneid"}, "inserttime >= ? and inserttime <= ? and cjr=?", args, null, null, "id");
            while (cursor.moveToNext()) {
                JzInfo info=new JzInfo();
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setLac(cursor.getString(cursor.getColumnIndex("lac")));
                info.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                info.setBid(cursor.getString(cursor.getColumnIndex("bid")));
                info.setStandard(cursor.getString(cursor.getColumnIndex("standard")));
                info.setOperator(cursor.getString(cursor.getColumnIndex("operator")));
                info.setStrength(cursor.getString(cursor.getColumnIndex("strength")));
                info.setFrequency(cursor.getString(cursor.getColumnIndex("frequency")));
                info.setPci(cursor.getString(cursor.getColumnIndex("pci")));
                info.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
                info.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                info.setInsertTime(cursor.getString(cursor.getColumnIndex("inserttime")));
                // Only cjr comes from args here. task is read from each row because one time range
                // can cover several tasks.
                info.setCjr(args[2]);
                info.setTask(cursor.getString(cursor.getColumnIndex("task")));
                info.setMcc(cursor.getString(cursor.getColumnIndex("mcc")));
                info.setMnc(cursor.getString(cursor.getColumnIndex("mnc")));
                info.setHeight(cursor.getString(cursor.getColumnIndex("height")));
                info.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                info.setRsrq(cursor.getString(cursor.getColumnIndex("rsrq")));
                info.setSinr(cursor.getString(cursor.getColumnIndex("sinr")));
                info.setBand(cursor.getString(cursor.getColumnIndex("band")));
                info.setZhishi(cursor.getString(cursor.getColumnIndex("zhishi")));
                info.setPhoneid(cursor.getString(cursor.getColumnIndex("phoneid")));
                list.add(info);
                Log.i("JZCJMSG findByTime",info.toString());
            }
            cursor.close();
        }
        return list;
    }


}
