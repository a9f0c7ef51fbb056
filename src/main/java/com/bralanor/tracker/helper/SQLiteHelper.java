/*
 * Stores tracking records in one SQLite table and serves them back in batches for upload. Callers
 * insert rows, read content and id pairs for a type, then delete everything up to the last id they
 * handled. Rows of a given trackType with duration 0 are treated as open: the filtered reads, the
 * count and the three-argument id delete skip them, getDataByTabShow finds the latest one,
 * updateTrackDataById fills in its duration so it becomes visible, and deleteDaysAgo purges stale
 * ones. Each query or write runs in its own transaction and catches its errors, returning
 * defaults.
 */
package com.bralanor.tracker.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** SQLiteHelper class
 * use for data track storage and track data delete , update and insert */
public class SQLiteHelper extends SQLiteOpenHelper {

  private final String normalTableName = "normal_tracker_list_storage";

  Context context;

  /** init database */
  public SQLiteHelper(Context context, int version) {
    //版本
    super(context, "ntt_tracker",null, version);
    this.context=context;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    createTable(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change drops the table and recreates it, so every stored record is lost on
    // upgrade.
    dropTable(db);
    createTable(db);
  }

  private void createTable(SQLiteDatabase db) {
    // id is an INTEGER PRIMARY KEY, so SQLite assigns one above the current largest id when an
    // insert omits it; the deletes by id depend on that order. ts is compared in milliseconds by
    // deleteDaysAgo.
    String sql = String
      .format("create table if not exists  %s (id integer primary key,type text,trackType text,prePage text,pCode text,mCode text,duration integer,ts integer,content text); ",
        normalTableName);
    db.execSQL(sql);
  }

  private void dropTable(SQLiteDatabase db) {
    String sql = String.format("drop table if exists %s", normalTableName);
    if (db != null) {
      db.execSQL(sql);
    }
  }

  /**
   * Insert data With Data type
   *
   * @param type Data type
   */
  public void insertByType(
    String type,
    String trackType,
    String prePage,
    String pCode,
    String mCode,
    long duration,
    long ts,
    String content) {
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.beginTransaction();
      String string = content;
      // content must not be null: length() would throw, the catch prints it, and the transaction
      // ends uncommitted so no row is written. Single quotes become backticks, so it's is stored
      // as it`s.
      if (string.length() > 0) {
        string = string.replaceAll("'", "`");
      }
      // duration and ts are written into the SQL text as numbers while the strings are bound;
      // String.valueOf turns a null string into the text null. No id or other unique column is
      // given, so each call adds a new row despite insert or replace.
      String sql =
        String.format(
          "insert or replace into %s (type,trackType,prePage,pCode,mCode,duration,ts,content) values(?,?,?,?,?,%s,%s,?)",
          normalTableName,
          duration,
          ts);
      db.execSQL(sql, new Object[] {
        String.valueOf(type),
        String.valueOf(trackType),
        String.valueOf(prePage),
        String.valueOf(pCode),
        String.valueOf(mCode),
        string});
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; after an exception it rolls
      // the insert back.
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }
  }

  /**
   * Delete data With Data type
   *
   * @param type Data type
   */
  public void deleteAllByType(String type) {
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.beginTransaction();
      // Removes every row of the type, open ones included.
      String sql = String.format("delete from %s where type=?", normalTableName);
      db.execSQL(sql, new Object[] {String.valueOf(type)});
      db.setTransactionSuccessful();
    } catch (Exception e) {
    } finally {
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }
  }

  /**
   * Delete the data up to the record with the given content in the specified type
   *
   * @param type Data type
   */
  public void deleteOldByType(String type, String content) {
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.beginTransaction();
      // The subquery yields one matching row's id; if content matches no row it yields NULL, id <=
      // NULL is never true, and nothing is deleted. With content X at id 40, every row of the type
      // with id up to 40 goes.
      String sql =
        String.format(
          "delete from %s where id <= (select id from %s where content=? and type=?) and type=?;",
          normalTableName, normalTableName);
      db.execSQL(sql, new Object[] {
        String.valueOf(content), String.valueOf(type), String.valueOf(type)});
      db.setTransactionSuccessful();
    } catch (Exception e) {

    } finally {
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }
  }

  /**
   * Delete the data up to the given id in the specified type
   *
   * @param type Data type
   */
  public void deleteOldByIds(String type, int id) {
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.beginTransaction();
      String sql =
        String.format(
          "delete from %s where id <= %s and type=?;",
          normalTableName, id);
      db.execSQL(sql, new Object[] {String.valueOf(type)});
      db.setTransactionSuccessful();
    } catch (Exception e) {

    } finally {
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }
  }

  /**
   * Delete the data up to the given id in the specified type, keeping
   * records of the given track type whose duration is still 0
   *
   * @param type Data type
   */
  public void deleteOldByIds(String type, String trackType, int id) {
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.beginTransaction();
      String sql =
        String.format(
          "delete from %s where id <= %s and type=? and (trackType!=? or (trackType=? and duration != 0));",
          normalTableName,
          id);
      db.execSQL(sql, new Object[] {
        String.valueOf(type), String.valueOf(trackType), String.valueOf(trackType)});
      db.setTransactionSuccessful();
    } catch (Exception e) {

    } finally {
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }
  }

  /** delete trackData before days ago */
  public void deleteDaysAgo(String type, String trackType, int days, int queueCount) {
    SQLiteDatabase db = getWritableDatabase();
    try {
      long time = System.currentTimeMillis();
      // Cutoff in epoch milliseconds: days 7 gives 7 × 86,400,000 = 604,800,000 ms before now;
      // 1000L keeps the product in long arithmetic.
      time = time - 1000L * 60 * 60 * 24 * days;
      db.beginTransaction();
      String sql =
        String.format(
          "delete from %s where id in (select id from %s where type=? and trackType=? and duration = 0 and ts < %s order by id limit %s);",
          normalTableName, normalTableName, time, queueCount);
      db.execSQL(sql, new Object[] {String.valueOf(type), String.valueOf(trackType)});
      db.setTransactionSuccessful();
    } catch (Exception e) {

    } finally {
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }
  }

  /**
   * Get the data with the specified data type according to a certain
   * limit,Map("content":"","id":0)
   */
  public ArrayList<Map<String, Object>> getDataByType(String type, int limit) {
    ArrayList<Map<String, Object>> resultList = new ArrayList();
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = null;
    try {
      db.beginTransaction();
      // limit 0,N means offset 0 and at most N rows; no order by clause is given. Each map holds
      // content and id.
      String sql =
        String.format(
          "select content,id from %s where type=? limit 0,%s",
          normalTableName, limit);

      cursor =
        db.rawQuery(
          sql,
          new String[] {String.valueOf(type)});
      while (cursor.moveToNext()) {
        Map<String, Object> obj = new LinkedHashMap<>();
        String content = cursor.getString(0);
        int id = cursor.getInt(1);
        obj.put("content", content);
        obj.put("id", id);
        resultList.add(obj);
      }
      cursor.close();
      if (db.inTransaction()) {
        db.endTransaction();
      }
    } catch (Exception e) {
      // On error the rows already collected are still returned, so the list can be partial or
      // empty.
      if (cursor != null) {
        cursor.close();
      }
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }
    return resultList;
  }

  /**
   * Get the data with the specified data type according to a certain
   * limit,Map("content":"","id":0)
   */
  public ArrayList<Map<String, Object>> getDataByType(
    String type, String trackType, int limit) {
    ArrayList<Map<String, Object>> resultList = new ArrayList();
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = null;
    try {
      db.beginTransaction();
      String sql =
        String.format(
          "select content,id from %s where type=? and (trackType!=? or (trackType=? AND duration!=0)) limit 0,%s",
          normalTableName, limit);

      cursor =
        db.rawQuery(
          sql,
          new String[] {
            String.valueOf(type), String.valueOf(trackType), String.valueOf(trackType)});
      while (cursor.moveToNext()) {
        Map<String, Object> obj = new LinkedHashMap<>();
        String content = cursor.getString(0);
        int id = cursor.getInt(1);
        obj.put("content", content);
        obj.put("id", id);
        resultList.add(obj);
      }
      cursor.close();
      if (db.inTransaction()) {
        db.endTransaction();
      }
    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }

    return resultList;
  }

  /** Select the amount of data based on the type */
  public int getDataCountByType(String type, String trackType) {
    int count = 0;
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = null;
    try {
      db.beginTransaction();
      String sql =
        String.format(
          "select count(*) from %s where type=? and (trackType!=? or (trackType=? AND duration!=0)) ",
          normalTableName);

      cursor =
        db.rawQuery(
          sql,
          new String[] {
            String.valueOf(type), String.valueOf(trackType), String.valueOf(trackType)});
      cursor.moveToFirst();
      count = cursor.getInt(0);
      cursor.close();

      if (db.inTransaction()) {
        db.endTransaction();
      }
    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }
    return count;
  }

  /** query the last data with stay time 0 according to previous page, page code, module code and track type */
  public Map<String, Object> getDataByTabShow(
    String trackType, String prePage, String pageCode, String mCode) {
    Map<String, Object> resultObj = new HashMap<>();
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = null;
    try {
      db.beginTransaction();
      String countSQL =
        String.format(
          "select id,ts,content from %s where prePage=? and pCode=? and mCode=? and duration=0 and trackType=?;",
          normalTableName);
      cursor = db.rawQuery(countSQL, new String[] {
        String.valueOf(prePage),
        String.valueOf(pageCode),
        String.valueOf(mCode),
        String.valueOf(trackType)});
      // moveToLast picks the last matching row in the result; when nothing matches it returns
      // false, getInt throws, and the caller gets an empty map instead of id, ts and content.
      cursor.moveToLast();
      int id = cursor.getInt(0);
      long ts = cursor.getLong(1);
      String content = cursor.getString(2);
      resultObj.put("id", id);
      resultObj.put("ts", ts);
      resultObj.put("content", content);
      cursor.close();
      if (db.inTransaction()) {
        db.endTransaction();
      }
    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }
    return resultObj;
  }

  /** update track data && return update state */
  public boolean updateTrackDataById(int id, long diff, String content) {
    SQLiteDatabase db = getWritableDatabase();
    boolean isUpdate = false;
    try {
      db.beginTransaction();
      String sql =
          String.format(
              "update %s set duration=%s,content=? where id=%s", normalTableName, diff, id);
      db.execSQL(sql, new Object[] {String.valueOf(content)});
      db.setTransactionSuccessful();
      // true only means the statement ran without error; an id matching no row still returns true.
      isUpdate = true;
      if (db.inTransaction()) {
        db.endTransaction();
      }
    } catch (Exception e) {
      isUpdate = false;
      if (db.inTransaction()) {
        db.endTransaction();
      }
    }
    return isUpdate;
  }

  public void update() {
  }
}
