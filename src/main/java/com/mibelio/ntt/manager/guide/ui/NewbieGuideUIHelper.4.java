package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.view.View;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtUIHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds each newbie-guide step as a page made of a highlight map, a guide-image map and a
 * click-rule map, then shows it. The class has no fields, so one step call never carries state
 * into another here.
 */
public class NewbieGuideUIHelper {
    public  void showGuide114Step1(Activity activity, final OnGuideListener onGuideListener) {
        // Each call builds its own manager; nothing from an earlier step is reused.
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // Frame 0 of a freshly created exception is the enclosing method, so methodName is the
        // literal "showGuide114Step1". That name is what saveGuideShowCache receives, so renaming
        // the method changes the value saved for this step.
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        // The manager is handed to saveGuideShowCache before any page is added to it.
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The status bar height is added first, so the 160dp offset is measured from below the
        // status bar.
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 160);
        // Subtracting hl_left keeps an equal 5dp inset on both sides. For example, if dipToPx
        // returns 15, a 1080 px screen gives edges 15 and 1065.
        int hl_right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hl_left;
        int hl_bottom = hl_top + UtUIHelper.dipToPx(activity.getApplicationContext(), 175);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "roundRectangle", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_14_1, 80, 40,
                0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, true, false,
                false, false);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        // This runs only after every page has been added to this manager.
        newbieGuideManager.showGuidePage();
    }

    public   void showGuide114Step4(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // As in showGuide114Step1, frame 0 is this method, so the saved name is
        // "showGuide114Step4".
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 85);
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 185);
        // The box starts 85dp from the left and is 60dp wide and 85dp tall below its top offset.
        int hl_right = hl_left + UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int hl_bottom = hl_top + UtUIHelper.dipToPx(activity.getApplicationContext(), 85);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "roundRectangle", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_14_4, 80, 40,
                0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据
        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, true);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }
    /**
     * This step also takes a View, which goes to both saveGuideShowCache and addGuidePageView.
     */
    public   void showGuide114Step6(View view, Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // Frame 0 is this method, so the saved name is "showGuide114Step6".
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);

        int bottom = UtUIHelper.getScreenHeight(activity.getApplicationContext());
        // The status bar height is added to top while bottom stays at the screen height. The strip
        // is therefore 69dp minus the status bar tall. For example, height 2000, status bar 72 and
        // 69dp = 207 px give top 1865 and a 135 px strip.
        int top = getStatusBarHeight() + bottom - UtUIHelper.dipToPx(activity.getApplicationContext(), 69);
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        int left = 0;
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left,
                top, right, bottom,
                "rectangle", 0, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_14_6, 48, 40,
                0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, true);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }
    public   void showGuide114Step7(View view, Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);
        // No screen bounds are measured for this step; all four edges are passed as 0.
        int hl_left = 0;
        int hl_top = 0;
        int hl_right = 0;
        int hl_bottom = 0;
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "roundRectangle", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_14_7, 1, 0,
                0, 700, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(false, true,
                false, false, true);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }
    /**
     * Only the second page of this step receives the View; the first is built from the Activity
     * alone.
     */
    public   void showGuide114Step8(View view,Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);

        // The offset is measured below the status bar; the box is 86dp tall.
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 115);
        int hl_bottom = hl_top + UtUIHelper.dipToPx(activity.getApplicationContext(), 86);
        int hl_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The same 5dp inset is kept on both sides as in showGuide114Step1.
        int hl_right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hl_left;
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "roundRectangle", radius, 0);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_14_8, 80, 40,
                0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, false,
                false, false, true);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);


        // A second page is queued on the same manager before showGuidePage. saveGuideShowCache ran
        // once, so both pages share one saved method name. The first page went through the
        // Activity-only overload; this one goes through the View overload.
        Map<String, Object> pageContent2 = new HashMap<>();
        Map<String, Object> highLightContent2 = getHighLightContent(0,
                0, 0, 0,
                "rectangle", 0, 1);
        Map<String, Object> guideImageContent2 = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_14_10, 48, 40,
                0, 0, 0, 0);
        pageContent2.put("highLightContent", highLightContent2);//帮助页面高亮区域数据
        pageContent2.put("guideImageContent", guideImageContent2);//引导图片数据

        Map<String, Object> clickParams2 = getClickParams(false, true,
                false, false, true);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener,
                pageContent2, clickParams2);

        // showGuidePage comes only after both addGuidePageView calls on this manager.
        newbieGuideManager.showGuidePage();
    }
    public   void showGuide114Step9(View view,Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);
        // All four edges are passed as 0 here, as in showGuide114Step7.
        int hl_left = 0;
        int hl_top = 0;
        int hl_right = 0;
        int hl_bottom = 0;
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "rectangle", 0, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_14_11, 48, 60,
                0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, true,
                true, false, true);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    public   void showGuide116Step1(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        // Integer division runs before the multiply, so the edge snaps to a fifth boundary. Width
        // 1080 gives 216 * 4 = 864, and width 1083 also gives 864.
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5 * 4;
        // This uses the same pattern as showGuide114Step6: the status bar is added on top of
        // screen height minus 80dp. With the 6 px taken off the bottom, the oval is 80dp minus the
        // status bar minus 6 px tall.
        int hl_top = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int hl_right = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        // The 6 is raw pixels; unlike the other offsets it does not go through dipToPx.
        int hl_bottom = UtUIHelper.getScreenHeight(activity.getApplicationContext()) - 6;
        int imageLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "oval", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_16_1, 48, 40,
                imageLeft, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, false);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }
    public   void showGuide116Step2(View view, Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);
        // All four edges are passed as 0 here, as in showGuide114Step7.
        int hl_left = 0;
        int hl_top = 0;
        int hl_right = 0;
        int hl_bottom = 0;
        // imageLeft is the only value converted from dp that reaches the image map in this step.
        int imageLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "roundRectangle", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_16_2, 48, 40,
                imageLeft, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, false);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }
    public   void showGuide117Step2(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 200);
        // The edge is the three-quarter boundary (width / 4 * 3) minus 15 raw pixels. Width 1080
        // gives 810 - 15 = 795.
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4 * 3 - 15;
        // Width and height are both 80dp, so the "oval" bounds form a square.
        int hl_right = hl_left + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int hl_bottom = hl_top + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int imageLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "oval", radius, 1);

        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_17_2, 80, 40,
                imageLeft, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, true,
                true, false, false);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    public   void showGuide118Step1(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The highlight ends 40dp left of the screen centre, exactly where the oval of
        // showGuide118Step2 begins.
        int hl_right = UtUIHelper.getScreenWidth(activity.getApplicationContext())/2 - UtUIHelper.dipToPx(activity.getApplicationContext(), 40);
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 140);
        int hl_bottom =  hl_top + UtUIHelper.dipToPx(activity.getApplicationContext(), 160);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "roundRectangle", radius, 0);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_18_1, 80, 10,
                0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, false);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }
    public   void showGuide118Step2(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        // The oval starts 40dp left of centre and spans 80dp, so it is centred horizontally. For
        // example, with width 1080 and 40dp = 120 px it runs from 420 to 660.
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext())/2 - UtUIHelper.dipToPx(activity.getApplicationContext(), 40);
        int hl_right = hl_left + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        // The offset is measured below the status bar; the oval is 73dp tall.
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 186);
        int hl_bottom =  hl_top + UtUIHelper.dipToPx(activity.getApplicationContext(), 73);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "oval", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_18_2, 80, 40,
                30, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据
        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, true);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    public   void showGuide118Step3(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        // The negative left edge pushes the oval 5dp past the left screen edge. The right edge is
        // measured from x = 0, so the oval is 55dp wide and 50dp tall, flush under the status bar.
        int hl_left = - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hl_right = UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        // hl_top is the status bar height with no extra offset.
        int hl_top =  getStatusBarHeight();
        int hl_bottom = hl_top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);// 圆角半径
        int imageLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 40);// 向右移动
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "oval", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_18_3, 80, 40,
                imageLeft, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, true);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    public   void showGuide118Step4(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        // The left edge is the three-fifths mark. With hl_right one fifth further, the oval covers
        // the fourth fifth of the width; width 1080 gives 648 to 864.
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5 * 3;
        int hl_top = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int hl_right = hl_left + UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5;
        // The 6 is raw pixels, as in showGuide116Step1.
        int hl_bottom = UtUIHelper.getScreenHeight(activity.getApplicationContext()) - 6;
        int imageLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "oval", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_18_4, 48, 40,
                imageLeft, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, true);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    public   void showGuide118Step5(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        // A quarter of the screen width plus 2dp; this one value sets both the oval's width and
        // its right edge below.
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4 + UtUIHelper.dipToPx(activity.getApplicationContext(), 2);
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        // Despite its name, hl_right is passed below as the bottom edge. It equals hl_top +
        // hl_left - radius, so the oval ends up hl_left - radius tall.
        int hl_right = hl_top + hl_left - radius;
        Map<String, Object> pageContent = new HashMap<>();
        // The right edge is hl_left * 2, so the oval is hl_left wide. For example, a 1080 px
        // screen with dipToPx(2) = 6 and radius = 30 gives hl_left = 270 + 6 = 276, right edge 552
        // and bottom edge hl_top + 246.
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_left * 2, hl_right,
                "oval", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_18_5, 80, 40,
                30, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, false);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    public   void showGuide118Step6(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The same symmetric 5dp inset as in showGuide114Step1.
        int hl_right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hl_left;
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 72);
        // The box is 220dp tall, starting 72dp below the status bar.
        int hl_bottom = hl_top + UtUIHelper.dipToPx(activity.getApplicationContext(), 220);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int imageLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 25);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "roundRectangle", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_18_6, 80, 40,
                imageLeft, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(false, true,
                true, false, true);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    public   void showGuide160Step1(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        // The edges are the half and three-quarter marks, so the oval covers the third quarter of
        // the width; width 1080 gives 540 to 810.
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4 * 2;
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 190);
        int hl_right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4 * 3;
        int hl_bottom = hl_top + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "oval", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_60_1, 80, 40,
                20, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(false, true,
                false, false, false);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    public   void showGuide160Step2(View view,Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);
        // All four edges are passed as 0 here, as in showGuide114Step7.
        int hl_left = 0;
        int hl_top = 0;
        int hl_right = 0;
        int hl_bottom = 0;
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "roundRectangle", radius, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_60_2, 48, 40,
                0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        Map<String, Object> clickParams = getClickParams(false, true,
                true, false, false);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }
}
