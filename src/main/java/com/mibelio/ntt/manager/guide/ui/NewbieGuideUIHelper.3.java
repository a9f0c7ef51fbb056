package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.view.View;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtUIHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the newbie guide pages. Each method builds a highlight area and a guide image, then shows the page.
 */
public class NewbieGuideUIHelper {


    /**
     * 展示引导 109，第 3 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide109Step3(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // getStackTrace()[0] is the frame of the method that created the Exception, so tagName is
        // this method's own name, "showGuide109Step3". Renaming the method changes the tag handed
        // to saveGuideShowCache.
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        // The same manager instance goes to saveGuideShowCache here and later to addGuidePageView
        // and showGuidePage.
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4;
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 140);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 2;
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginRight = 0;
        // These offsets add a raw 50 to the box edges. That is pixels, not dp, so the gap to the
        // box does not scale with screen density.
        int marginTop = hlBottom + 50;
        int marginLeft = hlRight + 50;
        int imageGravity = 0;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        // Only steps 3 and 4 of guide 109 use layout_guide_view_type_2; every other step uses type
        // 1.
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_2,
                R.drawable.guide_page_9_3, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(true, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        // showGuidePage runs only after the page has been added to this manager.
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 109，第 4 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide109Step4(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // As in step 3, tagName is this method's own name, so renaming the method changes the tag.
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 90);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 70);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = 280;
        // The image starts 10dp below the bottom edge of the box.
        int marginTop = hlBottom + UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int marginRight = 0;
        int imageGravity = 3;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 0);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_2,
                R.drawable.guide_page_9_4, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(true, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 109，第 5 步
     *
     * @param view               高亮的 view，可为 null
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide109Step5(final View view, final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // tagName is this method's own name. The view may be null here and is passed to
        // saveGuideShowCache as given.
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, view, activity, onGuideListener, newbieGuideManager);

        // 以下计算结果未被使用
        UtUIHelper.getScreenHeight(activity.getApplicationContext());
        UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        getStatusBarHeight();
        UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        UtUIHelper.getScreenWidth(activity.getApplicationContext());
        UtUIHelper.dipToPx(activity.getApplicationContext(), 205);

        // 高亮框的参数
        int hlLeft = 0;
        int hlTop = 0;
        int hlRight = 0;
        int hlBottom = 0;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int maxHeight = -1;

        // 引导图的参数
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        // Only this step uses the eight-argument getHighLightContent, passing maxHeight as the
        // extra value.
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 0, maxHeight);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_9_5, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(false, true, true, false, false);

        // 增加引导页到引导流程中，并展示引导
        if (view != null) {
            addGuidePageView(view, activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        } else {
            addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        }
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 110，第 1 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide110Step1(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // tagName is this method's own name, as in the steps above.
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 75);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 85);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = 0;
        // This is measured from hlTop, not hlBottom. It is 45dp below the box top, which is 5dp
        // above the bottom of the 50dp-tall box.
        int marginTop = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 45);
        int marginRight = 0;
        int imageGravity = 3;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_10_1, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(true, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 110，第 2 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide110Step2(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 40);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 145);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 0);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_10_2, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(true, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 110，第 3 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide110Step3(final Activity activity, final OnGuideListener onGuideListener) {
        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 40);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 0);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_10_3, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(false, true, true, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 111，第 1 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide111Step1(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 100);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 150);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_11_1, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(false, true, true, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 112，第 1 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide112Step1(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // tagName is this method's own name, so renaming it changes the tag.
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5 * 4;
        // hlTop adds the status bar height but hlBottom does not. The box height is therefore 86dp
        // minus 6px minus the status bar height. For example, if 86dp comes to 258px and the
        // status bar is 72px, the box is 180px tall.
        int hlTop = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 86);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        // The 6 is pixels, not dp.
        int hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext()) - 6;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 48;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_12_1, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(true, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 112，第 2 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide112Step2(final Activity activity, final OnGuideListener onGuideListener) {
        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 0);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_12_2, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(true, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 112，第 3 步
     *
     * @param view               高亮的 view
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide112Step3(final View view, final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        // The view goes to saveGuideShowCache as given.
        saveGuideShowCache(tagName, view, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = 0;
        int hlTop = 0;
        int hlRight = 0;
        int hlBottom = 0;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 48;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_12_3, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(false, true, true, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 112，第 4 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide112Step4(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // tagName is this method's own name, as in the other steps.
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 120);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 250);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = 10;
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "circle", hlRound, 1);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_12_4, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(false, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 112，第 5 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide112Step5(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 95);
        int hlTop = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 115);
        int hlRight = hlLeft + UtUIHelper.dipToPx(activity.getApplicationContext(), 90);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 90);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 90);
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 48;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "circle", hlRound, 1);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_12_5, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(false, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 112，第 6 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide112Step6(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 2;
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 42);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 0);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_12_6, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(false, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 112，第 7 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide112Step7(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 100);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 250);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_12_7, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(false, true, true, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 113，第 1 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide113Step1(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // tagName is this method's own name, as in the other steps.
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = 0;
        // Unlike the other steps, hlTop does not add the status bar height, so it is 125dp from
        // the top of the screen.
        int hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 125);
        // The box covers the first fifth of the width, for example 1080/5 = 216px, and is 80dp
        // tall.
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5;
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        // There is no corner radius here; every other step uses 10dp.
        int hlRound = 0;

        // 引导图的参数
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        // The fourth argument is 10 here; every other step passes 40.
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_13_1, imageGravity, 10, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(true, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        newbieGuideManager.showGuidePage();
    }
}
