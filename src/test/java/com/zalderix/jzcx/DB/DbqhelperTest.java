package com.zalderix.jzcx.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbqhelperTest {

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        return names;
    }

    @Test
    public void createsTheCollectionTables() {
        SQLiteDatabase db = new Dbqhelper(RuntimeEnvironment.getApplication(), "queue.db").getWritableDatabase();
        for (String table : new String[]{"task", "station", "wifi", "queuelist"}) {
            assertTrue(table, !columns(db, table).isEmpty());
        }
        assertTrue(columns(db, "station").containsAll(List.of("lac", "cid", "phoneid", "address")));
        assertEquals(3, db.getVersion());
        db.close();
    }

    @Test
    public void upgradeFromVersionTwoAddsTheNewColumns() {
        Dbqhelper helper = new Dbqhelper(RuntimeEnvironment.getApplication(), "old.db");
        // create(null) opens an in-memory database, separate from the helper's old.db file, so
        // onUpgrade runs only on the two hand-built tables that carry one data column each.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table station(id integer primary key autoincrement, lac varchar(30))");
        db.execSQL("create table wifi(id integer primary key autoincrement, mac varchar(20))");
        helper.onUpgrade(db, 2, 3);
        assertTrue(columns(db, "station").containsAll(List.of("mcc", "mnc", "height", "phoneid")));
        assertTrue(columns(db, "wifi").containsAll(List.of("address", "encryption", "operator")));
        db.close();
    }
}
