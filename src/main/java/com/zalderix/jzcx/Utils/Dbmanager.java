package com.zalderix.jzcx.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;

/**
 * A database shipped in the assets, such as oui.db (table mac: mac = first six hex digits of a MAC
 * upper case, company = its vendor). It is copied to the app's databases on first use.
 */
public class Dbmanager {
    private final Context context;
    private final String dbName;

    public Dbmanager(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    /**
     * Opens the database read-only; null when it cannot be copied or opened.
     */
    public SQLiteDatabase dbmanager() {
        File file = context.getDatabasePath(dbName);
        try {
            if (!file.exists() && !FileIOUtils.writeFileFromIS(file, context.getAssets().open(dbName))) {
                return null;
            }
            return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            LogUtils.eTag("Dbmanager", dbName, e.getMessage());
            return null;
        }
    }

    /**
     * The first column of the first matching row, "" when no row matches.
     */
    public String querymac(String table, SQLiteDatabase db, String[] columns, String selection, String[] selectionArgs) {
        try (Cursor cursor = db.query(table, columns, selection, selectionArgs, null, null, null, "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }
}
