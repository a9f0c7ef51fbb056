/*
 * Stores the novice-guide data in the SQLite file guide.sqlite through SQLitePluginHelper. It uses
 * four tables: guide main rows keyed by uid, step rows, name/value settings, and finished guides
 * keyed by guideId. The constructor creates the tables from name and column-definition arrays
 * paired by index, then loads the settings table into the in-memory settingValues list.
 * getSettingValue reads only that list, while setSettingValue updates both the list and the table.
 * Queries build WHERE-clause strings and column-type maps for the helper to read rows with.
 */
package com.mibelio.ntt.manager.guide.storage;

import android.content.Context;
import android.util.Log;

import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.guide.storage.plugin.SQLitePluginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoviceGuideLocalStorage {

    /** sqlite数据库操作插件 **/
    SQLitePluginHelper sqLitePluginHelper;
    Context mContext;

    /** 表名称 **/
    final String guideMainTableName = "guide_main_storage";
    final String guideStepsTableName = "guide_steps_storage";
    final String settingTableName = "guide_setting_storage";
    final String guideFinishedTableName = "guide_finished_storage";
    /**
     * getTables pairs tableNames and tableContents by index, so both arrays must keep the same
     * order. tableContents needs at least as many entries as tableNames.
     */
    String[] tableNames = {guideMainTableName, guideStepsTableName, settingTableName, guideFinishedTableName};
    String[] tableContents = {
            "(uid integer primary key,name text,desc text, status text,strategy text,ignore text)",
            "(id integer primary key,guideId integer,code text,ios text,android text,rn text,precondition text,desc text,content text)",
            "(name text primary key,value text)",
            "(guideId integer primary key,name text)",
    };

    /**
     * Each element is a single-entry map from a setting name to its value.
     */
    List<Map<String, String>> settingValues = new ArrayList<>();

    /**
     * 构造方法。
     *
     * @param context
     */
    public NoviceGuideLocalStorage(Context context) {
        mContext = context;
        // The database and its tables are set up before initLocalStorage reads the settings table.
        sqLitePluginHelper = new SQLitePluginHelper(context, "guide.sqlite", getTables(tableNames, tableContents));
        initLocalStorage();
    }

    /**
     * 初始化引导功能主表基础数据。
     *
     * @param oGuideMainBaseData         - 数据
     */
    public void initMainGuideBaseData(List<Map<String, Object>> oGuideMainBaseData) {
        // Empty or null batches are skipped, so no insert call is made for them.
        if (oGuideMainBaseData == null || oGuideMainBaseData.size() <= 0) return;
        sqLitePluginHelper.insertTable(guideMainTableName, oGuideMainBaseData);
    }

    /**
     * 初始化引导功能子表基础数据。
     *
     * @param oGuideSubBaseData         - 数据
     */
    public void initStepGuideBaseData(List<Map<String, Object>> oGuideSubBaseData) {
        if (oGuideSubBaseData == null || oGuideSubBaseData.size() <= 0) return;
        sqLitePluginHelper.insertTable(guideStepsTableName, oGuideSubBaseData);
    }

    /**
     * 更新设置表中的值。
     *
     * @param name         - key
     * @param value        - value
     */
    public void setSettingValue(String name, String value) {
        Map<String, String> item = findDictionaryByKey(name);
        // An existing name is overwritten in its own map. A new name gets a new single-entry map,
        // so the cache never holds one name twice.
        if (item != null) {
            item.put(name, value);
        } else {
            item = new HashMap<>();
            item.put(name, value);
            // 直接添加键值
            settingValues.add(item);
        }

        // The same name/value pair is written to the settings table on both branches.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("name", name);
        parameter.put("value", value);
        sqLitePluginHelper.insertTable(settingTableName, parameter);
    }

    /**
     * 查询设置表中的值。
     *
     * @param name         - key
     */
    public String getSettingValue(String name) {
        // Only the cache is read. The result is null when the name was neither loaded at start-up
        // nor set since.
        Map<String, String> item = findDictionaryByKey(name);
        if (item == null) return null;
        return item.get(name);
    }

    /** 清除所有表 **/
    public void clearAllGuideTable() {
        // All four tables are cleared, but the settingValues cache is left as it is.
        sqLitePluginHelper.clearAllTable(guideMainTableName);
        sqLitePluginHelper.clearAllTable(guideStepsTableName);
        sqLitePluginHelper.clearAllTable(settingTableName);
        sqLitePluginHelper.clearAllTable(guideFinishedTableName);
    }

    /** 获取主表中数据条数 **/
    public int getGuideMainItemCount() {
        return sqLitePluginHelper.getTableItemCount(guideMainTableName);
    }

    /**
     * 查找 code 相同的步骤数据。
     *
     * @param code         - key
     */
    public List<Map<String, Object>> findStepsByCode(String code) {

        // The type map names the columns to read and how to type them. The step table's "id"
        // column is not read.
        Map<String, String> typeDictionary = new HashMap<>();
        typeDictionary.put("guideId", "INTEGER");
        typeDictionary.put("code", "TEXT");
        typeDictionary.put("ios", "TEXT");
        typeDictionary.put("android", "TEXT");
        typeDictionary.put("rn", "TEXT");
        typeDictionary.put("desc", "TEXT");
        typeDictionary.put("precondition", "TEXT");
        typeDictionary.put("content", "TEXT");
        // 转义单引号，避免拼接进 SQL 时被注入
        String safeCode = code == null ? null : code.replace("'", "''");
        String whereString = String.format("where code = '%s'", safeCode);
        return sqLitePluginHelper.lookupTable(guideStepsTableName, typeDictionary, whereString);
    }

    /**
     * 查找 guideId 相同的主表数据。
     *
     * @param guideId         - key
     */
    public List<Map<String, Object>> findGuidesByGuideId(Integer guideId) {
        Map<String, String> typeDictionary = new HashMap<>();
        typeDictionary.put("uid", "INTEGER");
        typeDictionary.put("name", "TEXT");
        typeDictionary.put("desc", "TEXT");
        typeDictionary.put("status", "TEXT");
        typeDictionary.put("strategy", "TEXT");
        typeDictionary.put("ignore", "TEXT");
        // guideId is formatted straight into the clause, for example "where uid = 106".
        String whereString = String.format("where uid = %s", guideId);
        return sqLitePluginHelper.lookupTable(guideMainTableName, typeDictionary, whereString);
    }


    /**
     * 插入已完成的引导块Id.
     */
    public void insertFinishedGuide(Integer uid, String name) {
        // A null or 0 uid is ignored, which matches the uid 0 that the seed import gives entries
        // without one.
        if (uid == null || uid == 0) return;
        Map<String, Object> infoDictionary = new HashMap<>();
        infoDictionary.put("guideId", uid);
        infoDictionary.put("name", name);
        sqLitePluginHelper.insertTable(guideFinishedTableName, infoDictionary);
    }
    /**
     * 删除已完成的引导块Id.
     */
    public void deleteFinishedGuide(Integer uid) {
        if (uid == null || uid == 0) return;
        String whereString = String.format("where guideId = %s", uid);
        sqLitePluginHelper.deleteTable(guideFinishedTableName, whereString);
    }

    /**
     * 查找所有已完成的指导。
     */
    public List<Map<String, Object>> findFinishedGuides() {
        Map<String, String> typeDictionary = new HashMap<>();
        typeDictionary.put("guideId", "INTEGER");
        typeDictionary.put("name", "TEXT");

        // A null clause means no filter, so every finished guide is returned.
        String whereString = null;
        return sqLitePluginHelper.lookupTable(guideFinishedTableName, typeDictionary, whereString);
    }

    /**
     * 更新 guideId 相同的主表数据。
     *
     * @param uid             - Key
     * @param status          - 更新内容
     */
    public void updateMainGuideStatus(Integer uid, String status) {
        // A null or 0 uid is ignored, so rows seeded with the default uid 0 cannot be updated.
        if (uid == null || uid == 0) return;
        Map<String, Object> infoDictionary = new HashMap<>();
        infoDictionary.put("status", status);
        String whereString = String.format("where uid = %s", uid);
        sqLitePluginHelper.updateTable(guideMainTableName, infoDictionary, whereString);
    }

    // ==开始==================================================== 私有方法。
    private void initLocalStorage() {
        // 初始化设置表
        initSettingValues();
    }

    // 获取表。
    private List<Map<String, String>> getTables(String[] tableNames, String[] tableContents) {
        // Each table description carries its name under "name" and its column definition under
        // "content".
        List<Map<String, String>> oTable = new ArrayList<>();
        for (int i = 0; i < tableNames.length; i++) {
            String tableName = tableNames[i];
            String tContent = tableContents[i];
            Map<String, String> tTable = new HashMap<>();
            tTable.put("name", tableName);
            tTable.put("content", tContent);
            oTable.add(tTable);
        }
        return oTable;
    }

    // 初始化设置表。
    private void initSettingValues() {
        Map<String, String> typeDictionary = new HashMap<>();
        typeDictionary.put("name", "TEXT");
        typeDictionary.put("value", "TEXT");
        List<Map<String, Object>> dataItems = sqLitePluginHelper.lookupTable(settingTableName, typeDictionary, null);
        for (Map<String, Object> tItem : dataItems) {
            Map<String, String> sItem = new HashMap<>();
            // Every stored row needs a non-null name; a NULL value is kept as null.
            Object tValue = tItem.get("value");
            sItem.put(tItem.get("name").toString(), tValue == null ? null : tValue.toString());
            settingValues.add(sItem);
        }

        Log.e(NoviceGuideMasterManager.TAG, "");
    }

    // 查找键对应的设置值。
    private Map<String, String> findDictionaryByKey(String key) {
        Map<String, String> retItem = null;
        // The scan covers every entry and keeps the last map holding the key. The comparison is
        // exact and case-sensitive.
        for (Map<String, String> item : settingValues) {
            for (Map.Entry<String, String> subItem : item.entrySet()) {
                String tKey = subItem.getKey();
                if (!tKey.contentEquals(key)) continue;
                retItem = item;
            }
        }
        return retItem;
    }

}
