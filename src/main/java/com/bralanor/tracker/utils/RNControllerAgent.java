/*
 * Holds one process-wide current React Native page name in a static field and reports it with a
 * Controller suffix, e.g. "Home" becomes "HomeController".
 */
package com.bralanor.tracker.utils;

import android.text.TextUtils;

/**
 * ReactNative 页面代理
 */
public class RNControllerAgent {
    private static String mRnPageName;

    /**
     * 设置当前Rn页面的名称
     *
     * @param rnPageName 页面名称
     */
    public static void setRnPageName(String rnPageName) {
        mRnPageName = rnPageName;
    }

    /**
     * 获取当前Rn页面的名称
     *
     * @return 加上 Controller 后缀的名称，未设置时返回空串
     */
    public static String getRnPageName() {
        if (TextUtils.isEmpty(mRnPageName)) {
            return "";
        }

        // Checked on the stored name before the suffix is added.
        if ("EmptyHomeController".equals(mRnPageName)) {
            return "";
        }

        return mRnPageName + "Controller";
    }

}
