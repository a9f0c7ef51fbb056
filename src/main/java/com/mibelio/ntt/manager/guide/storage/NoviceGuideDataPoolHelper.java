/*
 * Seeds the local guide database from the bundled asset novice_guide.json and wraps the queries
 * and updates that the guide manager makes on it. initLocalStorage reads the asset and compares
 * its entry count with the rows already in the main table. When the table has fewer rows, each
 * entry is split into one main-table row and one step row per element of its "steps" array, and
 * both batches are stored through NoviceGuideLocalStorage. The remaining public methods translate
 * maps with "uid" keys into storage calls, and findStepByCode pairs matching steps with their
 * guide rows.
 */
package com.mibelio.ntt.manager.guide.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.util.UtMapGetter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoviceGuideDataPoolHelper {
    /** 本地数据容器 **/
    private NoviceGuideLocalStorage localStorage;
    private Context mContext;

    /**
     * Each helper owns one NoviceGuideLocalStorage, which opens guide.sqlite and loads its
     * settings cache when it is built.
     */
    public NoviceGuideDataPoolHelper(Context context) {
        mContext = context;
        if (localStorage == null) {
            localStorage = new NoviceGuideLocalStorage(context);
        }
    }

    /**
     * 初始化本地数据。
     */
    public void initLocalStorage() {

        // Import is skipped when the main table already holds at least as many rows as the file
        // has entries. For example, 8 entries and 8 rows means no import, while 5 rows re-imports
        // all 8 entries.
        int count = localStorage.getGuideMainItemCount();
        String jsonData = readAssetsJsonFile("novice_guide.json");
        JSONArray jsonArray = jsonString2Array(jsonData);
        if (jsonArray != null && count >= jsonArray.length()) return;

        // When the asset could not be read, jsonData is "" and jsonString2Array returned null, so
        // this branch logs and stops. Text that is present but is not a valid array goes on to the
        // import, where each half catches its own parse failure.
        if (jsonData.isEmpty()) {
            Log.e(NoviceGuideMasterManager.TAG, "本地基础数据配置文件 novice_guide.json 读取失败");
            return;
        }
        initGuideBaseData(jsonData);
    }

    /**
     * 更新配置的引导状态数据，保存到本地。
     *
     * @param data                    - 配置数据
     */
    public void updateGuideStorage(List<Map<String, Object>> data) {
        // Each item supplies "uid" and "status". A uid of 0 is dropped by updateMainGuideStatus.
        for (Map<String, Object> item : data) {
            int uid = UtMapGetter.getMapObject2Int(item, "uid");
            String status = UtMapGetter.getMapObject2String(item, "status");
            localStorage.updateMainGuideStatus(uid, status);
        }
    }

    /**
     * 查找本地数据，查找可触发的代码步骤。
     *
     * @param code              - 步骤代码
     * @param guideId           - 引导块Id，为 0 时按步骤查找所有引导块。
     */
    public Map<String, Object> findStepByCode(String code, int guideId) {
        // The result holds "steps", the steps matching code, and "guides", a list of guide-row
        // lists. With guideId 0 there is one list per step, so steps sharing a guide repeat it.
        List<Map<String, Object>> oSteps = localStorage.findStepsByCode(code);
        List<List<Map<String, Object>>> oGuides = new ArrayList<>();

        // 说明是块功能预加载，预加载多个模块。
        if (guideId == 0) {
            for (Map<String, Object> item : oSteps) {
                // The cast requires the stored guideId to come back as an Integer. A missing value
                // throws.
                int gID = (int) item.get("guideId");
                List<Map<String, Object>> gData = localStorage.findGuidesByGuideId(gID);
                oGuides.add(gData);
            }
        } else {
            List<Map<String, Object>> gData = localStorage.findGuidesByGuideId(guideId);
            oGuides.add(gData);
        }

        Map<String, Object> resultItem = new HashMap<>();
        resultItem.put("steps", oSteps);
        resultItem.put("guides", oGuides);
        return resultItem;
    }

    /**
     * 查找本地数据。
     */
    public List<Map<String, Object>> findGuidesByGuideId(int guideId) {
        return localStorage.findGuidesByGuideId(guideId);
    }

    /**
     * 设置是否跳过引导功能。
     */
    public void setGuideSkip(boolean skip) {
        // The flag is stored as the string "1" or "0".
        localStorage.setSettingValue("guideSkip", skip ? "1" : "0");
    }
    /**
     * 获取是否跳过引导功能。
     */
    public boolean getGuideSkip() {
        // Only "1" reads as true, so a flag that was never set (null) means no skip.
        return "1".equals(localStorage.getSettingValue("guideSkip"));
    }

    /** 清除已存的所有表 **/
    public void clearAllTable() {
        localStorage.clearAllGuideTable();
    }

    /**
     * 插入完成的引导块Id.
     */
    public void insertFinishedGuide(Map<String, Object> info) {
        if (info == null) return;
        // info must carry "uid" as an Integer, because the unboxing cast throws when it is
        // missing.
        int uid = (int) info.get("uid");
        String name = (String) info.get("name");
        localStorage.insertFinishedGuide(uid, name);
    }
    /**
     * 删除已完成的引导块Id.
     */
    public void deleteFinishedGuide(Map<String, Object> info) {
        if (info == null) return;
        int uid = (int) info.get("uid");
        localStorage.deleteFinishedGuide(uid);
    }

    /**
     * 更新本地数据的status数据。
     */
    public void updateFinishGuide(Map<String, Object> info, String status) {
        if (info == null) return;
        // The row is matched by uid. A uid of 0 is ignored by storage.
        int uid = (int) info.get("uid");
        localStorage.updateMainGuideStatus(uid, status);
    }


    /* 私有方法。 */

    /**
     * 初始化引导功能的本地数据。
     *
     * @param jsonData               - 配置数据
     */
    private void initGuideBaseData(String jsonData) {
        //主表数据导入
        separateGuideMainData(jsonData);
        //子表数据导入
        separateGuideStepData(jsonData);
    }

    /**
     * 配置引导主表的数据
     *
     * @param jsonData               - 配置数据
     */
    private void separateGuideMainData(String jsonData) {
        try {
            List<Map<String, Object>> oGuideMainBaseData = new ArrayList<>();
            JSONArray jsonArr = new JSONArray(jsonData);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject obj = jsonArr.getJSONObject(i);
                Map<String, Object> mainData = new HashMap<>();
                // Missing fields default to uid 0 and empty strings, except "ignore", which
                // defaults to "yes".
                mainData.put("uid", obj.has("uid") ? obj.getInt("uid") : 0);
                mainData.put("name", obj.has("name") ? obj.getString("name") : "");
                mainData.put("desc", obj.has("desc") ? obj.getString("desc") : "");
                mainData.put("status", obj.has("status") ? obj.getString("status") : "");
                mainData.put("strategy", obj.has("strategy") ? obj.getString("strategy") : "");
                mainData.put("ignore", obj.has("ignore") ? obj.getString("ignore") : "yes");
                oGuideMainBaseData.add(mainData);
            }
            Log.d(NoviceGuideMasterManager.TAG, "初始化引导主表基础数据完成，数据长度为 = " + oGuideMainBaseData.size());
            // The batch is inserted only after the loop, so any exception above means no main rows
            // are written.
            localStorage.initMainGuideBaseData(oGuideMainBaseData);
        } catch (Exception e) {
            Log.e(NoviceGuideMasterManager.TAG, "初始化引导主表的基础数据失败");
        }
    }

    /**
     * 配置引导子表的数据
     *
     * @param jsonData               - 配置数据
     */
    private void separateGuideStepData(String jsonData) {
        try {
            List<Map<String, Object>> oGuideSubBaseData = new ArrayList<>();
            JSONArray baseJsonArr = new JSONArray(jsonData);
            for (int i = 0; i < baseJsonArr.length(); i++) {
                JSONObject obj = baseJsonArr.getJSONObject(i);
                // Unlike the main import, "uid" and "steps" are required here. One bad entry
                // throws and aborts the whole step batch.
                int uid = obj.getInt("uid");
                String steps = obj.getString("steps");

                // getString returns the array's text, which is parsed again into a JSONArray.
                JSONArray stepArray = new JSONArray(steps);
                for (int ii = 0; ii < stepArray.length(); ii++) {
                    JSONObject stepItem = stepArray.getJSONObject(ii);
                    Map<String, Object> stepData = new HashMap<>();
                    stepData.put("guideId", uid);
                    stepData.put("code", stepItem.has("code") ? stepItem.getString("code") : "");
                    stepData.put("ios", stepItem.has("ios") ? stepItem.getString("ios") : "");
                    stepData.put("android", stepItem.has("android") ? stepItem.getString("android") : "");
                    stepData.put("rn", stepItem.has("rn") ? stepItem.getString("rn") : "");
                    stepData.put("desc", stepItem.has("desc") ? stepItem.getString("desc") : "");
                    stepData.put("precondition", stepItem.has("precondition") ? stepItem.getString("precondition") : "");
                    // The complete step JSON is kept in "content", so fields without their own
                    // column are not lost.
                    stepData.put("content", stepItem.toString());
                    oGuideSubBaseData.add(stepData);
                }
            }
            Log.d(NoviceGuideMasterManager.TAG, "初始化引导子表基础数据完成，数据长度为 = " + oGuideSubBaseData.size());
            localStorage.initStepGuideBaseData(oGuideSubBaseData);
        } catch (Exception e) {
            Log.e(NoviceGuideMasterManager.TAG, "初始化引导子表的基础数据失败");
        }

    }

    // 本地读取json文件
    private String readAssetsJsonFile(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = mContext.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine drops line breaks, so lines are joined without separators. This only works
            // for JSON whose line breaks are whitespace between tokens.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an IOException, whatever was read so far is returned, which is usually "".
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    // jsonString to JsonArray，解析失败返回 null
    private JSONArray jsonString2Array(String json) {
        JSONArray jsonArray = null;
        try {
            // Empty or invalid text throws here, and the method then returns null.
            jsonArray = new JSONArray(json);

        } catch (Exception e) {
        }
        return jsonArray;
    }

}
