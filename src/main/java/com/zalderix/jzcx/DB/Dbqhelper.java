/*
 * SQLiteOpenHelper for a local database whose file name the caller supplies. onCreate creates four
 * tables if they are missing: queuelist keyed by consumer, plus task, station and wifi with
 * autoincrement ids. The station and wifi definitions already include the columns that onUpgrade
 * adds to a version 2 database, so fresh installs and upgraded ones end with the same columns.
 * SQLiteOpenHelper calls onUpgrade with the stored version whenever it is lower than DB_VERSION.
 */
package com.zalderix.jzcx.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

public class Dbqhelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, passing the version
     * stored in the file as oldVersion.
     */
    private static final int DB_VERSION = 3;

    public Dbqhelper(Context context, String name) {
        // A null cursor factory selects the default cursor.
        super(context, name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // consumer is the primary key, so a second row with the same consumer fails on a plain
        // insert.
        String sql="create table if not exists queuelist(consumer varchar(40) primary key," +
                "topic varchar(80)," +
                "ip varchar(20)," +
                "port varchar(10)," +
                "province varchar(30),"+
                "city varchar(30),"+
                "county varchar(30),"+
                "type varchar(20),"+
                "other varchar(60)"+
                ")";
        db.execSQL(sql);
        LogUtils.iTag("info","queuelist创建一次");

        db.execSQL("create table if not exists task(" +
                "id integer primary key autoincrement," +
                "name varchar(30)," +
                "starttime varchar(25)," +
                "endtime varchar(25)," +
                "inserttime varchar(25)," +
                "jznum integer," +
                "cjr varchar(20)," +
                "other varchar(30)"+
                ")");
        Log.i("onUpgrade", "task创建一次");

        //lon经度
        db.execSQL("create table if not exists station(" +
                "id integer primary key autoincrement," +
                "lac varchar(30)," +
                "cid varchar(30)," +
                "bid varchar(10)," +
                "standard varchar(30)," +   //制式
                "operator varchar(30)," +
                "strength varchar(30)," +
                "frequency varchar(30)," +
                "pci varchar(30)," +

                "lon double," +
                "lat double," +
                "inserttime varchar(25)," +

                "task varchar(30)," +
                "cjr varchar(20)," +
                "other varchar(30),"+

                "mcc varchar(10),"+     //新增
                "mnc varchar(10),"+
                "height varchar(10),"+  //海拔
                "address varchar(66),"+
                "rsrq varchar(10),"+
                "sinr varchar(10),"+
                "band varchar(10),"+
                "zhishi varchar(10),"+
                "phoneid varchar(10)"+
                ")");
        Log.i("onUpgrade", "station创建一次");
        db.execSQL("create table if not exists wifi(" +
                "id integer primary key autoincrement," +
                "mac varchar(20)," +
                "name varchar(30)," +
                "strength varchar(30)," +
                "frequency varchar(30)," +
                "channel varchar(30)," +

                "lon double," +
                "lat double," +
                "inserttime varchar(25)," +

                "task varchar(30)," +
                "cjr varchar(20)," +
                "other varchar(30),"+

                "address varchar(66),"+
                "encryption varchar(30),"+
                "operator varchar(30) "+
                ")");
        Log.i("onUpgrade", "wifi创建一次");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions 0 and 1 fall through to onCreate, which creates only the tables that are
        // missing because of if not exists; version 2 adds columns, and any other oldVersion
        // changes nothing.
        switch (oldVersion){
            case 0:
            case 1:
                onCreate(db);
                break;
            case 2:
                //station新增字段
                db.execSQL("Alter table station add column mcc varchar(10)");
                db.execSQL("Alter table station add column mnc varchar(10)");
                db.execSQL("Alter table station add column height varchar(10)");
                db.execSQL("Alter table station add column address varchar(66)");
                db.execSQL("Alter table station add column rsrq varchar(10)");
                db.execSQL("Alter table station add column sinr varchar(10)");
                db.execSQL("Alter table station add column band varchar(10)");
                db.execSQL("Alter table station add column zhishi varchar(10)");
                db.execSQL("Alter table station add column phoneid varchar(10)");

                //wifi新增字段
                db.execSQL("Alter table wifi add column address varchar(66) ");
                db.execSQL("Alter table wifi add column encryption varchar(30) ");
                db.execSQL("Alter table wifi add column operator varchar(30) ");
                break;
        }
    }
}
