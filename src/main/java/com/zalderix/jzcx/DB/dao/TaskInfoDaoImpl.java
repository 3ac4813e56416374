/*
 * Manages the task table. Each task is matched by its name together with cjr, and each row keeps
 * start, end and insert times as text plus a jznum count. One shared instance comes from
 * getInstance. Each method works on a caller-owned SQLiteDatabase and returns false, 0 or an empty
 * list when it is closed. updateTime also reaches into station data: after stamping the end time,
 * it loads the task's station rows through JzInfoDaoImpl and, when an ftpup setting is present,
 * exports them to a file for upload.
 */
package com.zalderix.jzcx.DB.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalderix.jzcx.Constant.SpConstant;
import com.zalderix.jzcx.DB.model.JzInfo;
import com.zalderix.jzcx.DB.model.TaskInfo;
import com.zalderix.jzcx.Utils.DateUtil;
import com.zalderix.jzcx.Utils.ExcelUtils;
import com.zalderix.jzcx.Utils.Sputils;

import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;

public class TaskInfoDaoImpl implements TaskInfoDao {
    /**
     * Created lazily by the synchronized getInstance. It holds no state.
     */
    private static TaskInfoDaoImpl instance=null;
    public static synchronized TaskInfoDaoImpl getInstance(){
        if(instance==null){
            instance=new TaskInfoDaoImpl();
        }
        return instance;
    }
    @Override
    public boolean insert(SQLiteDatabase db, TaskInfo item) {
        ContentValues values=new ContentValues();
        values.put("name",item.getName());
        values.put("starttime",item.getStartTime()+"");
        values.put("endtime",item.getEndTime()+"");
        // inserttime is filled from the start time, not from a separate clock reading.
        values.put("inserttime",item.getStartTime()+"");
        values.put("jznum",item.getJzNum());
        values.put("cjr",item.getCjr());
        values.put("other","");
        // Only a positive row id from insert counts as success, because insert reports failure as
        // -1.
        return  db.isOpen()&& db.insert("task",null,values)>0;
    }

    @Override
    public boolean update(SQLiteDatabase db, TaskInfo item, String name, String cjrname) {
        ContentValues values=new ContentValues();
        // Only endtime and jznum change. Rows are matched by name and cjr, so every row sharing
        // both is updated, and the result is true if any row was.
        values.put("endtime",item.getEndTime()+"");
        values.put("jznum",item.getJzNum());
        return  db.isOpen()&& db.update("task",values,"name=? and cjr=?",new String[]{name,cjrname})>0;
    }

    @Override
    public boolean updateTime(SQLiteDatabase db, String name, String cjrname) {
        ContentValues values=new ContentValues();
        // Timestamp's string form ends with fractional seconds after a dot. Cutting at the last
        // dot keeps whole seconds, so "...12:30:05.123" becomes "...12:30:05".
        Timestamp times=new Timestamp(System.currentTimeMillis());
        values.put("endtime",((times+"").substring(0,(times+"").lastIndexOf("."))));
        if(db.isOpen()){
            // The station lookup on the next line runs whether or not this update matched a row.
            boolean result= db.update("task",values,"name=? and cjr=?",new String[]{name,cjrname})>0;
            List<JzInfo> list= JzInfoDaoImpl.getInstance().findByTask(db,new String[]{name,cjrname});

            // Export happens only when the task has at least one station row and the ftpup
            // preference is non-empty. The file name is the phone preference, then "_jz_", then
            // DateUtil.nowstring().
            if(list.size()>=1 &&!TextUtils.isEmpty(Sputils.get(SpConstant.ftpup,""))){
                String filename=Sputils.get("phone","")+"_jz_"+DateUtil.nowstring();
                ExcelUtils.exportTxtJzandUplodFTP(name,filename,list);

            }
            // The result reflects only the endtime update, not the export.
            return result;
        }
        return false;
    }

    @Override
    public boolean delete(SQLiteDatabase db, Integer id) {
        return  db.isOpen()&& db.delete("task","id=?",new String[]{id+""})>0;
    }

    @Override
    public boolean deleteByName(SQLiteDatabase db, String name,String cjrname) {
        return  db.isOpen()&& db.delete("task","name=? and cjr=?",new String[]{name,cjrname})>0;
    }

    @Override
    public LinkedList<TaskInfo> findAll(SQLiteDatabase db,String cjrname) {
        LinkedList<TaskInfo> list=new LinkedList<>();
        if(db.isOpen()){
            // Rows come back in ascending id order. cjr is used as a filter but is not copied into
            // the returned objects.
            Cursor cursor= db.query("task", new String[]{"id", "name", "starttime","endtime","jznum"}, "cjr=?", new String[]{cjrname}, null, null, " id ");
            while (cursor.moveToNext()) {
                TaskInfo info=new TaskInfo();
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setStartTime(cursor.getString(cursor.getColumnIndex("starttime")));
                info.setEndTime(cursor.getString(cursor.getColumnIndex("endtime")));
                info.setJzNum(cursor.getInt(cursor.getColumnIndex("jznum")));
                list.add(info);

            }
            cursor.close();
        }
        return list;
    }
    public LinkedList<TaskInfo> findAllExcept(SQLiteDatabase db,String cjrname,String nowTask) {
        LinkedList<TaskInfo> list=new LinkedList<>();
        if(db.isOpen()){
            // Every task of cjr except nowTask, newest id first. getCountExcept uses the same filter,
            // so its count matches this list's size.
            Cursor cursor= db.query("task", new String[]{"id", "name", "starttime","endtime","jznum"}, "cjr=? and name != ?", new String[]{cjrname,nowTask}, null, null, " id DESC");
            while (cursor.moveToNext()) {
                TaskInfo info=new TaskInfo();
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setStartTime(cursor.getString(cursor.getColumnIndex("starttime")));
                info.setEndTime(cursor.getString(cursor.getColumnIndex("endtime")));
                info.setJzNum(cursor.getInt(cursor.getColumnIndex("jznum")));
                list.add(info);

            }
            cursor.close();
        }
        return list;
    }

    @Override
    public int getCount(SQLiteDatabase db,String cjrname) {
        int count=0;
        if(db.isOpen()){
            Cursor cursor=db.rawQuery("select count(*) from task where cjr=?",new String[]{cjrname});
            while (cursor.moveToNext()){
                count=cursor.getInt(0);
            }
            cursor.close();

        }
        return count;
    }

    @Override
    public int getCountExcept(SQLiteDatabase db,String cjrname,String nowTask) {
        int count=0;
        if(db.isOpen()){
            // Uses the same cjr and name filter as findAllExcept.
            Cursor cursor=db.rawQuery("select count(*) from task where cjr=? and name!=?",new String[]{cjrname,nowTask});
            while (cursor.moveToNext()){
                count=cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    @Override
    public boolean checkAdd(SQLiteDatabase db, String name,String cjrname) {
        boolean result=false;
        if(db.isOpen()){
            // select * serves only as an existence test: moveToFirst is true when at least one
            // task with this name and cjr exists.
            Cursor cursor=db.rawQuery("select * from task where name=? and cjr=? ",new String[]{name,cjrname});
            result=cursor.moveToFirst();
            cursor.close();
        }
        return result;
    }

    @Override
    public LinkedList<TaskInfo> findByName(SQLiteDatabase db, String[] args) {
        LinkedList<TaskInfo> list=new LinkedList<>();
        if(db.isOpen()){
            // args must be {name, cjr}. If several rows share both values, all of them come back,
            // newest id first.
            Cursor cursor= db.query("task", new String[]{"id", "name", "starttime","endtime","jznum"}, "name = ? and cjr=?", args, null, null, "id desc");
            while (cursor.moveToNext()) {
                TaskInfo info=new TaskInfo();
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setStartTime(cursor.getString(cursor.getColumnIndex("starttime")));
                info.setEndTime(cursor.getString(cursor.getColumnIndex("endtime")));
                info.setJzNum(cursor.getInt(cursor.getColumnIndex("jznum")));
                list.add(info);

            }
            cursor.close();
        }
        return list;
    }


}
