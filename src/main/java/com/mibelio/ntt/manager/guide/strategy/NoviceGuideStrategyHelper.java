/*
 * Chooses which novice guide to run and builds the data to show for it. rollStrategyData reads the
 * first status row of each group, selects one by uid or by the first non-ignored unfinished guide,
 * then dispatches on its "strategy" value. Strategy "a" returns the matching step content at once.
 * Strategy "b" first checks a JSON precondition against the current account's device or calendar
 * data. Results hold "guide" and "step" keys, or "status" and "desc" explaining why a guide cannot
 * run, and null means nothing qualified.
 */
package com.mibelio.ntt.manager.guide.strategy;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountDevice;
import com.mibelio.ntt.util.UtStringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NoviceGuideStrategyHelper {
    Context mContext = null;

    public NoviceGuideStrategyHelper(Context context) {
        mContext = context;
    }

    /**
     * 策略数据，根据策略返回特定的数据内容
     *
     * @param guideData   引导步骤数据
     * @param statusData  引导状态数据
     * @param guideUid    指定引导的uid，0 表示取第一个未忽略的引导
     * @return 计算结果的引导数据
     */
    public Map<String, Object> rollStrategyData(List<Map<String, Object>> guideData, List<List<Map<String, Object>>> statusData, int guideUid) {
        List<Map<String, Object>> statusRows = new ArrayList<>();
        for (int index = 0; index < statusData.size(); index++) {
            // Only the first row of each inner list is read, so every inner list must be
            // non-empty.
            Map<String, Object> statusRow = statusData.get(index).get(0);
            close:
            {
                // Leaving the labeled block skips the add, acting as a continue: with guideUid > 0
                // every row is kept, otherwise only rows whose status is "unfinished".
                if (!"unfinished".equals(statusRow.get("status")) && guideUid <= 0) break close;
                statusRows.add(statusRow);
            }
        }
        if (statusRows.size() <= 0)
            return null;
        Map<String, Object> executeGroup = null;
        for (int index = 0; index < statusRows.size(); index++) {
            int uidID = (int) statusRows.get(index).get("uid");
            String ignore = (String) statusRows.get(index).get("ignore");
            // && binds tighter than ||, so a row matches when its uid equals guideUid, or when
            // guideUid is 0 and ignore is "no"; the first match wins. Example: guideUid 0 with
            // rows (uid 5, "yes") and (uid 7, "no") selects uid 7.
            if (guideUid == uidID || guideUid == 0 && "no".equals(ignore)) {
                executeGroup = statusRows.get(index);
                break;
            }
        }
        //解析策略ID
        if (executeGroup == null || executeGroup.size() <= 0) return null;
        // Throws NullPointerException when the selected status row has no "strategy" entry.
        Objects.requireNonNull(executeGroup.get("strategy")).toString();
        String strategy = executeGroup.get("strategy").toString();
        Map<String, Object> result = null;
        if (strategy.contentEquals("a"))//策略配置
            return strategyA(guideData, executeGroup);
        else if (strategy.contentEquals("b"))//策略课表
            return strategyB(guideData, executeGroup);
        // Any strategy other than "a" or "b" returns null.
        return result;
    }

    /**
     * 解析策略A，无场景，直解引导内容
     *
     * @param stepList 步骤引导数据
     * @param rs       状态数据
     * @return 计算结果的引导数据
     */
    private Map<String, Object> strategyA(List<Map<String, Object>> stepList, Map<String, Object> rs) {
        Map<String, Object> stepStrategy = new HashMap<String, Object>();
        for (int index = 0; index < stepList.size(); index++) {
            Map<String, Object> stepData = stepList.get(index);
            // "guideId" and "uid" must be stored as Integer; another type or a missing key throws
            // on the cast.
            int gID = (int) stepData.get("guideId");
            int rsID = (int) rs.get("uid");
            if (gID != rsID) continue;
            Map<String, Object> contentD = jsonString2Map((String) stepData.get("content"));
            if (contentD != null) {
                contentD.put("guideId", rsID);
                // When several step rows match, the last one with parsable content wins; "guide"
                // is set even if no step matched.
                stepStrategy.put("step", contentD);
            }
        }
        stepStrategy.put("guide", rs);
        return stepStrategy;
    }

    /**
     * 解析策略B，有场景，根据引导前置条件
     *
     * @param stepList 步骤引导数据
     * @param rs       状态数据
     * @return 计算结果的引导数据
     */
    private Map<String, Object> strategyB(List<Map<String, Object>> stepList, Map<String, Object> rs) {
        //从步骤中找到需要的 step 配置
        Map<String, Object> stepStrategy = new HashMap<String, Object>();
        int rID = (int) rs.get("uid");
        Map<String, Object> stepMatch = null;
        for (Map<String, Object> stepItem : stepList) {
            int stepID = (int) stepItem.get("guideId");
            if (stepID != rID) continue;
            // No break here, so the last step row with a matching guideId is used.
            stepMatch = stepItem;
        }
        if (stepMatch == null) return null;
        //前置条件转换
        Map<String, Object> preconditionD = jsonString2Map((String) stepMatch.get("precondition"));
        if (preconditionD == null) {
            Log.e(NoviceGuideMasterManager.TAG, "前置条件数据转换失败，无法进行引导");
            return null;
        }

        //策略解析内容
        int stretegyResult = parsePreconditionWithStrategyB(preconditionD);
        if (stretegyResult == 1) {
            Map<String, Object> contentD = jsonString2Map((String) stepMatch.get("content"));
            if (contentD != null) {
                contentD.put("guideId", rID);
                stepStrategy.put("step", contentD);
            }
            stepStrategy.put("guide", rs);
        } else if (stretegyResult == -1) {

            // Failure results carry only "status" and "desc", with no "guide" or "step".
            stepStrategy.put("status", "none-device");
            stepStrategy.put("desc", "无绑定设备,请先绑定设");
        } else if (stretegyResult == -2) {
            stepStrategy.put("status", "none-courses");
            stepStrategy.put("desc", "课表不满足条件");
        }
        return stepStrategy;
    }

    /**
     * 解析策略B，取出B的前置条件，判断是否满足
     *
     * @param precondition 前置条件
     * @return 满足请求的条件
     */
    private int parsePreconditionWithStrategyB(Map<String, Object> precondition) {
        //取出需要的参数
        if (precondition.get("device") != null) {
            AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
            if (baby == null) return -1;
            AccountDevice device = baby.getDevice();
            // A device uid of 0 counts as no device.
            if (device == null || device.getUid() == 0) return -1;
        } else if (precondition.get("courses") != null) {//课表是否存在,存在的话，计算数量是否满足需求
            CalendarIds calendarIds = AccountManager.getInstance().getCalendarIds();
            if (calendarIds == null) return -2;
            int calendarCount = calendarIds.getTotal();
            // The calendar total must lie in 1..7 inclusive; for example a total of 0 or 8 returns
            // -2.
            if (calendarCount < 1 || calendarCount > 7) return -2;
        }
        return 1;
    }

    private Map<String, Object> jsonString2Map(String jsonString) {
        if (UtStringHelper.isBlank(jsonString))
            return null;
        try {
            // fastjson's JSONObject implements Map, so it is returned directly; blank or malformed
            // JSON yields null instead of an exception.
            return JSONObject.parseObject(jsonString);
        } catch (Exception e) {
            return null;
        }
    }
}
