/*
 * Singleton that runs the novice guide flow. It keeps the current guide ID, task points, last code
 * and an initiative flag, and coordinates a local data pool, a strategy helper and server calls.
 * initGuide must run first, because the server callbacks and most methods use the helpers it
 * creates. prepareGuide sets the guide and points ahead of executeNoviceGuide, which looks up
 * steps by code, lets the strategy helper pick one and reports through NoviceGuideListener.
 * Completing, resetting or closing a guide calls releaseNoviceGuide, which restores the defaults.
 */
package com.mibelio.ntt.manager.guide;

import android.content.Context;
import android.util.Log;

import com.mibelio.ntt.manager.guide.storage.NoviceGuideDataPoolHelper;
import com.mibelio.ntt.manager.guide.strategy.NoviceGuideStrategyHelper;
import com.mibelio.ntt.manager.jumper.ConstanceCode;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtSharePreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

public class NoviceGuideMasterManager {
    public static String TAG = "NoviceGuide";

    private static NoviceGuideMasterManager instance;

    private NoviceGuideDataPoolHelper dataPoolHelper;
    private NoviceGuideStrategyHelper strategyHelper;

    /**
     * Task points are 100 by default; prepareGuide overwrites them and releaseNoviceGuide puts 100
     * back.
     */
    private int mPoints = 100;

    /**
     * 0 means no guide is chosen: executeNoviceGuide then accepts only a first step, and
     * isGuideOpened returns false.
     */
    private int currentGuideId = 0;
    private String currentCode;

    /**
     * This is true only between prepareGuide and the next release. While it is set, neither the
     * skip flag nor a guide's ignore flag blocks executeNoviceGuide.
     */
    private boolean isInitiative = false;

    public static NoviceGuideMasterManager getInstance() {
        if (instance == null) {
            synchronized (NoviceGuideMasterManager.class) {
                if (instance == null) {
                    instance = new NoviceGuideMasterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each helper is created only once, but initLocalStorage runs on every call, so later calls
     * keep the helpers built with the first context.
     */
    public void initGuide(Context context) {
        if (dataPoolHelper == null) {
            dataPoolHelper = new NoviceGuideDataPoolHelper(context);
        }
        dataPoolHelper.initLocalStorage();

        if (strategyHelper == null) {
            strategyHelper = new NoviceGuideStrategyHelper(context);
        }
    }

    /**
     * initGuide must have run first, because the success callback writes through dataPoolHelper.
     */
    public void initAccessTokenRequest() {
        executeInitGuideData();
    }

    private void executeInitGuideData() {
        BenewApi.getInstance().getNewbieGuideStatus(new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> objectMap) {
                // 成功之后执行到更新中
                if (objectMap == null) {
                    return;
                }
                // The status entry must be a list of guide maps; it is passed on as is, null
                // included.
                List<Map<String, Object>> guides = (List<Map<String, Object>>) objectMap.get("status");
                dataPoolHelper.updateGuideStorage(guides);
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * 本地记录完成的引导并通知服务器
     */
    public void completeCertainGuideData(Map<String, Object> data, NoviceGuideListener listener) {
        // insertFinishedGuide runs before the POST, so it happens whether or not the server call
        // later succeeds.
        if (data == null) {
            return;
        }
        Map<String, Object> guide = (Map<String, Object>) data.get("guide");
        if (guide == null) {
            return;
        }

        dataPoolHelper.insertFinishedGuide(guide);

        // uid must be an Integer, since the cast unboxes it and throws when it is null. For uid
        // 140 the URL becomes newbieGuide/140/finished, sent with an empty parameter map.
        int guideId = (int) guide.get("uid");

        HashMap<String, Object> paramMap = new HashMap<>();
        String url = String.format(Locale.getDefault(), "newbieGuide/%d/finished", guideId);
        BenewApi.getInstance().httpRequest("POST", url, paramMap, new BaseObserver<ResponseBody>() {
            // Only on success are updateFinishGuide and then deleteFinishedGuide called before the
            // listener gets an empty map. On failure the listener gets an empty map as well, and
            // the data pool is left untouched.
            @Override
            public void onSuccess(ResponseBody responseBody) {
                //服务器的请求掉用成功,调用数据库的相关接口
                dataPoolHelper.updateFinishGuide(guide, "finished");
                dataPoolHelper.deleteFinishedGuide(guide);
                if (listener != null) {
                    listener.onSuccess(new HashMap<>());
                }
            }
            @Override
            public void onFailure(ResponseError t) {
                HashMap<String, Object> paramMap = new HashMap<>();
                if (listener != null) {
                    listener.onFailed(paramMap);
                }
            }
        });

        // This runs right after the request is sent, not in its callbacks, so the manager state is
        // reset before the server answers.
        releaseNoviceGuide();


    }

    /**
     * It repeats the local steps of completeCertainGuideData and also marks the guide finished,
     * with no server call. data must be non-null, since it is read without a check.
     */
    public void completeLocalGuideData(Map<String, Object> data) {
        Map<String, Object> guide = (Map<String, Object>) data.get("guide");
        if (guide == null) {
            return;
        }
        dataPoolHelper.insertFinishedGuide(guide);
        dataPoolHelper.updateFinishGuide(guide, "finished");
        releaseNoviceGuide();
    }

    /**
     * Example: prepareGuide(140, 50) makes the next lookup use guide 140 and getTaskPoints return
     * 50, and it lets that run bypass the skip and ignore checks.
     */
    public void prepareGuide(int guideId, int points) {
        mPoints = points;
        currentGuideId = guideId;
        isInitiative = true;
    }

    public int getGuideId() {
        return currentGuideId;
    }

    /**
     * Every failure reaches the listener as a map with errCode and msg: -1 for bad data, -2 when
     * no guide may start, -3 when skipped, -4 when disabled, and NOVICE_GUIDE_UI_ERROR_CODE with
     * the status the strategy returned.
     */
    public void executeNoviceGuide(String code, @Nullable Map<String, Object> params, NoviceGuideListener listener) {
        // Any non-null listener ends the call here with -4, before currentCode is stored; only a
        // null listener reaches the steps below.
        if (listener != null) {

            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("errCode", -4);
            resultMap.put("msg", "禁用引导");
            listener.onFailed(resultMap);
            return;
        }

        // currentCode is stored before the helper check, so getCurrentCode reflects this call even
        // if it returns at the next line.
        currentCode = code;
        if (dataPoolHelper == null) {
            return;
        }
        boolean skipEnable = dataPoolHelper.getGuideSkip();
        Map<String, Object> resultMap = new HashMap<>();
        if (skipEnable && !isInitiative) {
            if (listener != null) {
                resultMap.put("errCode", -3);
                resultMap.put("msg", "已经跳过了引导");
                listener.onFailed(resultMap);
            }
            return;
        }

        //>> 查询, 判断, 赋予, 成功
        try {
            // The lookup is scoped by currentGuideId, which is 0 unless a guide was prepared or
            // found earlier.
            Map<String, Object> queryData = dataPoolHelper.findStepByCode(code, currentGuideId);
            List<Map<String, Object>> stepList = (List<Map<String, Object>>) queryData.get("steps");
            List<List<Map<String, Object>>> guideQueue = (List<List<Map<String, Object>>>) queryData.get("guides");
            if (stepList == null || stepList.size() <= 0 || guideQueue == null || guideQueue.size() <= 0) {
                if (listener != null) {
                    resultMap.put("errCode", -1);
                    resultMap.put("msg", "数据异常,无法进行引导");
                    listener.onFailed(resultMap);
                }
                return;
            }

            // From here a null result, a status entry, or a missing guide or step each end in
            // failure; only a guide and step with no status go on.
            Map<String, Object> strategyData = strategyHelper.rollStrategyData(stepList, guideQueue, currentGuideId);
            if (strategyData == null) {
                if (listener != null) {
                    resultMap.put("errCode", -2);
                    resultMap.put("msg", "不需要启动引导");
                    listener.onFailed(resultMap);
                }
                return;
            }

            String resultStatus = (String) strategyData.get("status");
            if (resultStatus != null) {
                if (listener != null) {
                    resultMap.put("errCode", ConstanceCode.NOVICE_GUIDE_UI_ERROR_CODE);
                    resultMap.put("status", resultStatus);
                    // A missing desc makes requireNonNull throw. The catch block then overwrites
                    // errCode and msg with -1, while the status entry stays in the map.
                    resultMap.put("msg", Objects.requireNonNull(strategyData.get("desc")));
                    listener.onFailed(resultMap);
                }
                return;
            }

            Map<String, Object> guide = (Map<String, Object>) strategyData.get("guide");
            Map<String, Object> step = (Map<String, Object>) strategyData.get("step");
            if (guide == null || step == null) {
                if (listener != null) {
                    resultMap.put("errCode", -1);
                    resultMap.put("msg", "数据异常,无法进行引导");
                    listener.onFailed(resultMap);
                }
                return;
            }

            String ignore = (String) guide.get("ignore");
            if (ignore != null && "yes".contentEquals(ignore) && !isInitiative) {
                if (listener != null) {
                    resultMap.put("errCode", -2);
                    resultMap.put("msg", "当前引导为可忽略引导并且没有从任务入口进入，无法开启");
                    listener.onFailed(resultMap);
                }
                return;
            }

            // A missing idx throws on unboxing and ends in the catch block as -1.
            int idx = (int) step.get("idx");
            if (currentGuideId == 0 && idx != 1) {      // 未指定引导时只能从第一步开始
                if (listener != null) {
                    resultMap.put("errCode", -2);
                    resultMap.put("msg", "查找到了未知的引导步骤数据，视为错误数据");
                    listener.onFailed(resultMap);
                }
                return;
            }

            // From here the found guide becomes current, so the next call looks up steps within
            // it, and any step index is then accepted.
            currentGuideId = (int) guide.get("uid");

            strategyData.put("initiative", isInitiative);
            if (listener != null) {
                listener.onSuccess(strategyData);
            }

        } catch (Exception exception) {
            // Any cast or null failure above, including one inside the helpers, ends here with -1
            // and a log line.
            if (listener != null) {
                resultMap.put("errCode", -1);
                resultMap.put("msg", "数据异常,无法进行引导");
                listener.onFailed(resultMap);
            }
            Log.e(TAG, "执行引导，数据异常");
        }
    }

    /**
     * The stored skip flag makes later executeNoviceGuide calls fail with -3 unless a guide is
     * prepared first.
     */
    public void closeNoviceGuide() {
        releaseNoviceGuide();
        dataPoolHelper.setGuideSkip(true);
    }

    public void resetGuide() {
        releaseNoviceGuide();
    }

    public void clearAllGuideTable() {
        dataPoolHelper.clearAllTable();
    }


    /**
     * currentCode is not reset here, so getCurrentCode still returns the last code.
     */
    private void releaseNoviceGuide() {
        mPoints = 100;
        currentGuideId = 0;
        isInitiative = false;
    }

    public void doSyncStorageFinishedGuide() {
    }


    public boolean isGuideOpened() {
        // Example: a current ID of 140 gives true, while 0 or 117 gives false.
        return currentGuideId > 0 && currentGuideId != ConstGuideID.GUIDE_ID_117;
    }

    // 日历引导的开启
    public boolean isGuideCalendarEnable() {
        // The preference defaults to false, so with no current guide this returns true until that
        // key is set to true.
        boolean enable = UtSharePreferences.getInstance().getBoolean("preferences_close_calendar_guide_enable", false);
        return currentGuideId == 0 && !enable;
    }

    public int getTaskPoints() {
        return mPoints;
    }

    public int getCurrentGuideId() {
        return currentGuideId;
    }

    public String getCurrentCode() {
        return currentCode;
    }
}
