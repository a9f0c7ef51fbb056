/*
 * Deletes every user table from the app's storage.db SQLite file through a lazily created
 * singleton. clearAllTables first collects the table names from sqlite_master, then drops them one
 * by one, each in its own transaction.
 */
package com.mibelio.ntt.rn.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReactPlugin {
    private static final String TAG = "ReactPlugin";

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization creates the single instance exactly once.
     */
    private static class ReactPluginHolder {
        private static final ReactPlugin instance = new ReactPlugin();
    }

    public static ReactPlugin getInstance() {
        return ReactPluginHolder.instance;
    }

    /**
     * 删除数据库中的所有表
     */
    public void clearAllTables(Context context) {
        if(context==null){
            return;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            String DB_NAME = "storage.db";
            File f = context.getDatabasePath(DB_NAME);
            Log.i(TAG, "数据库路径: " + f.getAbsolutePath());
            // If the file does not exist, nothing is created or dropped and the method returns.
            if (!f.exists()) {
                Log.v("info", "Copying pre-populated db asset to destination");
                return;
            }
            db = SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
            if (db == null) {
                return;
            }
            List<String> values = new ArrayList<>();
            db.beginTransaction();


            // sqlite_sequence is excluded because SQLite manages it itself and refuses to drop it.
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
            while (cursor.moveToNext()) {//遍历出表名
                String name = cursor.getString(0);
                values.add(name);
            }
            db.setTransactionSuccessful();
            if (db.inTransaction()) {
                db.endTransaction();
            }
            cursor.close();


            for (int i = 0; i < values.size(); i++) {
                String sql = "DROP TABLE " + values.get(i);
                Log.i(TAG, "删除表 = " + sql);
                // Each drop commits on its own, so with tables a and b, a failure dropping b
                // leaves a already dropped.
                db.beginTransaction();
                db.execSQL(sql);
                db.setTransactionSuccessful();
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
        } catch (Exception ex) {
            // Ending a transaction that was not marked successful rolls it back; the exception is
            // neither rethrown nor logged.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }
}
