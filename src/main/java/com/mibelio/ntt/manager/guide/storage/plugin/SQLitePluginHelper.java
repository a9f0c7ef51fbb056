/*
 * Keeps a SQLite database whose tables are described by a list of maps, each giving a table name
 * under "name" and its column definition under "content", and offers insert, update, delete,
 * lookup, count and clear operations on those tables. The SQLiteOpenHelper framework calls
 * onCreate for a new database and onUpgrade when the stored version is lower than this helper's.
 * Both paths build tables from the same list, and an upgrade first drops every listed table, so
 * stored rows are lost. Each data method runs in its own transaction on the helper's database and
 * catches any exception inside it, ending the transaction without marking it successful so the
 * change is rolled back.
 */
package com.mibelio.ntt.manager.guide.storage.plugin;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import timber.log.Timber;

public class SQLitePluginHelper extends SQLiteOpenHelper {
    public static final String SQL_TEXT = "TEXT";
    public static final String SQL_INTEGER = "INTEGER";

    Context mContext = null;


    /**
     * Table definitions shared by createTables and dropTables; when null, neither method touches
     * the schema.
     */
    List<Map<String, String>> sqlTables;

    public SQLitePluginHelper(Context context, String dataBaseName, List<Map<String, String>> sqlTables) {
        super(context, dataBaseName, null, SQLITE_PLUGIN_STORE_VERSION);
        mContext = context;
        this.sqlTables = sqlTables;
    }

    /**
     * Raising this number makes existing databases go through onUpgrade, which drops and recreates
     * every listed table.
     */
    private static final int SQLITE_PLUGIN_STORE_VERSION = 6;

    @Override
    public void onCreate(SQLiteDatabase db) {
        Timber.d(NoviceGuideMasterManager.TAG, "SQLitePluginHelper onCreate");
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first is needed because createTables uses "if not exists" and would otherwise
        // keep each old table with its old columns.
        dropTables(db);
        createTables(db);
    }

    private void createTables(SQLiteDatabase database) {
        if (sqlTables == null) return;
        for (int index = 0; index < sqlTables.size(); index++) {
            Map<String, String> table = sqlTables.get(index);
            String tableName = table.get("name");
            String tableContent = table.get("content");
            // Example: {"name": "guide", "content": "(uid INTEGER primary key, status TEXT)"} runs
            // "create table if not exists guide (uid INTEGER primary key, status TEXT)".
            database.execSQL("create table if not exists " + tableName + " " + (tableContent == null ? "" : tableContent));
        }
    }

    private void dropTables(SQLiteDatabase database) {
        if (sqlTables == null) return;
        for (int i = 0; i < sqlTables.size(); i++) {
            String str = "drop table if exists %s";
            // Only the "name" entry of each definition is used here.
            database.execSQL(String.format(str, sqlTables.get(i).get("name")));
        }
    }


    /**
     * 接口函数，插入数据表中的数据
     *
     * @param tableName 数据表名称
     * @param rows      数据列表
     *                  *
     */
    public void insertTable(String tableName, List<Map<String, Object>> rows) {
        // Each row gets its own transaction through the single-row overload, so an earlier row
        // stays written when a later one fails, and a row that fails inside its transaction does
        // not stop the loop.
        for (int i = 0; i < rows.size(); i++) {
            insertTable(tableName, rows.get(i));
        }
    }

    /**
     * 接口函数，插入当前数据表中的数据
     *
     * @param tableName 数据表名称
     * @param data      数据
     *                  *
     */
    public void insertTable(String tableName, Map<String, Object> data) {
        //执行插入语句
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.beginTransaction();

            // Values are stored in the same entry-set pass that builds the column list, so the
            // i-th "?" binds to the i-th key. Example: {uid=3, status="done"} gives "insert or
            // replace into T (uid,status) values (?,?)" with args [3, "done"], in the map's
            // iteration order.
            Object[] argsID = new Object[data.size()];
            int i = 0;
            String colData = "";
            String colDupln = "";
            for (Map.Entry<String, Object> item : data.entrySet()) {
                colData += item.getKey() + ",";
                colDupln += "?,";
                argsID[i] = item.getValue();
                i++;
            }
            // Trims the trailing comma; an empty map leaves both strings empty.
            if (colData.length() > 0)
                colData = colData.substring(0, colData.length() - 1);
            if (colDupln.length() > 0)
                colDupln = colDupln.substring(0, colDupln.length() - 1);

            // "or replace" makes a row that clashes on a primary or unique key overwrite the
            // existing row instead of failing.
            String str = "insert or replace into %s (%s) values (%s)";

            db.execSQL(String.format(str, tableName, colData, colDupln), argsID);

            db.setTransactionSuccessful();
            if (db.inTransaction())
                db.endTransaction();
        } catch (Exception e) {
            // On any exception setTransactionSuccessful was skipped, so ending here rolls back;
            // the exception is not rethrown and the caller gets no signal.
            if (db.inTransaction())
                db.endTransaction();
        }
    }

    /**
     * 接口函数，更新当前数据表中的数据
     *
     * @param tableName 数据表名称
     * @param data      数据
     * @param where     数据库语句
     *                  *
     */
    public void updateTable(String tableName, Map<String, Object> data, String where) {
        //执行更新语句
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.beginTransaction();

            Object[] argsID = new Object[data.size()];
            int i = 0;
            String colData = "";
            for (Map.Entry<String, Object> item : data.entrySet()) {
                colData += item.getKey() + " = ?,";
                argsID[i] = item.getValue();
                i++;
            }
            if (colData.length() > 0)
                colData = colData.substring(0, colData.length() - 1);
            String str = "update %s set %s %s";
            // The where text is appended verbatim after the SET list, so it must carry its own
            // keyword, e.g. {status="done"} with "where uid = 3" gives "update T set status = ?
            // where uid = 3"; null updates every row.
            db.execSQL(String.format(str, tableName, colData, where == null ? "" : where), argsID);

            db.setTransactionSuccessful();
            if (db.inTransaction())
                db.endTransaction();
        } catch (Exception e) {
            if (db.inTransaction())
                db.endTransaction();
        }
    }

    /**
     * 接口函数，删除当前数据表中的数据
     *
     * @param tableName 数据表名称
     * @param where     数据库语句
     *                  *
     */
    public void deleteTable(String tableName, String where) {
        //执行删除语句
        SQLiteDatabase db = getWritableDatabase();

        try {
            db.beginTransaction();

            String str = "delete from %s %s";
            // A null where deletes every row in the table.
            db.execSQL(String.format(str, tableName, where == null ? "" : where));

            db.setTransactionSuccessful();
            if (db.inTransaction())
                db.endTransaction();
        } catch (Exception e) {
            if (db.inTransaction())
                db.endTransaction();
        }
    }

    /**
     * 接口函数，查存当前数据表中的数据
     *
     * @param tableName 需要查询的数据表
     * @param colParams 需要查询的表头和表头类型
     * @param where     数据库语句
     * @return 查询的数据
     */
    public List<Map<String, Object>> lookupTable(String tableName, Map<String, String> colParams, @Nullable String where) {
        List<Map<String, Object>> objList = new ArrayList<>();
        // As in updateTable, where must include the "where" keyword; null or empty selects all
        // rows.
        String str = "select * from " + tableName + " " + (where == null || where.isEmpty() ? "" : where);

        SQLiteDatabase db = getReadableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(str, null);
            while (cursor.moveToNext()) {
                // colParams decides whether and how each column is read: "TEXT" uses getString,
                // "INTEGER" uses getInt, and any column not listed or with another type is left
                // out. Example: colParams {uid=INTEGER} over columns uid and status gives {uid=3}.
                String[] colHeaders = cursor.getColumnNames();
                Map<String, Object> rowDict = new HashMap<>();
                for (int i = 0; i < colHeaders.length; i++) {
                    String header = colHeaders[i];

                    for (Map.Entry<String, String> item : colParams.entrySet()) {
                        if (header.contentEquals(item.getKey())) {
                            if (item.getValue().contentEquals(SQL_TEXT))
                                rowDict.put(header, cursor.getString(i));
                            else if (item.getValue().contentEquals(SQL_INTEGER))
                                rowDict.put(header, cursor.getInt(i));
                        }
                    }
                }
                // A row is added even when no column matched, giving an empty map.
                objList.add(rowDict);
            }
            cursor.close();
            db.setTransactionSuccessful();
            if (db.inTransaction())
                db.endTransaction();
        } catch (Exception e) {
            // Rows read before a failure stay in the returned list, so a partial result is
            // possible.
            if (db.inTransaction())
                db.endTransaction();
        }
        // Never null; empty when nothing matched or the query failed before its first row.
        return objList;
    }

    /**
     * 接口函数，查询当前数据表中的item数量
     *
     * @param tableName 需要查询的数据表
     * @return 查询结果
     */
    public int getTableItemCount(String tableName) {

        String str = "select count(*) from " + tableName;
        SQLiteDatabase db = getReadableDatabase();
        int result = 0;
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(str, null);
            // count(*) always yields one row, so the moveToFirst result is not checked; on failure
            // result stays 0.
            cursor.moveToFirst();
            result = cursor.getInt(0);
            cursor.close();
            if (db.inTransaction())
                db.endTransaction();
        } catch (Exception e) {
            if (db.inTransaction())
                db.endTransaction();
        }
        return result;
    }

    /**
     * 接口函数，清除数据表中数据
     *
     * @param tableName 清除的数据表
     */
    public void clearAllTable(String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // Removes every row but keeps the table itself, unlike dropTables.
            String str = "delete from " + tableName;
            db.execSQL(str);
            db.setTransactionSuccessful();
            if (db.inTransaction())
                db.endTransaction();
        } catch (Exception e) {
            if (db.inTransaction())
                db.endTransaction();
        }
    }

}
