package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.view.View;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtUIHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * @describe NewbieGuideUI工具类
 */

public class NewbieGuideUIHelper {

    /**
     * Builds and shows one guide page with an oval highlight near the right edge, below the status
     * bar. Every showGuide method keeps the same order: new manager, cache the call, compute
     * bounds, add pages, and call showGuidePage last.
     */
    public void showGuide123Step1(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // Element 0 of a fresh exception's stack trace is the method that created it, so the key
        // passed here is this method's own name, "showGuide123Step1". Renaming the method changes
        // that key. The same line is copied into every showGuide method for this reason.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 100);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 120);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 70);
        int imageMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        // Reuses hlBottom, so the image margin starts at the lower edge of the 70 dp tall
        // highlight.
        int imageMarginTop = hlBottom;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_23_1, 3, 40, imageMarginLeft, imageMarginTop, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide124Step2(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        // Integer division happens before the multiply. At a width of 1080 px this gives 1080 / 4
        // * 2 = 540, and hlRight gives 810, so the box is the third quarter of the width.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4 * 2;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4 * 3;
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 78);
        // The height comes from hlRight, not from the screen height. With hlRight at 810 px and
        // hlRound at 30 px, the box is 810 / 3 - 30 = 240 px tall.
        int hlBottom = hlTop + hlRight / 3 - hlRound;
        // With hlRight at 810 px, the image margin is 270 px.
        int imageMarginLeft = hlRight / 3;
        int imageMarginTop = 0 ;
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_24_2, 80, 0, imageMarginLeft, imageMarginTop, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide124Step3(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 2 - UtUIHelper.dipToPx(activity.getApplicationContext(), 90);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int hlRight = hlLeft + UtUIHelper.dipToPx(activity.getApplicationContext(), 180);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 100);
        int imageMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int imageMarginTop = 0;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_24_3, 80, 40, imageMarginLeft, imageMarginTop, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        // This is page one of three. All three go to the same manager, and showGuidePage runs only
        // once, after the last addGuidePageView.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, false, false, false, false));

        // These are reassigned for the second page. Unlike the first page, hlTop here has no
        // status bar offset.
        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 270);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 120);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        // A new map is built for each page, so the map already passed on for the first page is not
        // changed afterwards.
        guidePageContent = new HashMap<>();
        highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        // The second page passes literal zero margins, so the margins computed for the first page
        // are not carried over.
        guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_24_4, 80, 40, 0, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, false, false, false, false));

        // Third page: a box 60 dp wide at the top-right corner, 5 dp below the top edge, again
        // with no status bar offset.
        hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 40);
        imageMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 100);
        imageMarginTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        guidePageContent = new HashMap<>();
        highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 0);
        guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_24_5, 3, 40, imageMarginLeft, imageMarginTop, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        // Only this last page passes any true click params. Pages one and two pass all false.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide125Step1(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The box runs from 5 dp in to 40 dp short of the middle. At 1080 px width, the right edge
        // is 540 px minus 40 dp.
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 2 - UtUIHelper.dipToPx(activity.getApplicationContext(), 40);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 140);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 160);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 0);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_18_1, 80, 10, 0, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide125Step2(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlTop = getStatusBarHeight() + getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 312);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 90);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_25_2, 80, 40, 0, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * This overload takes a View and hands it to both saveGuideShowCache and addGuidePageView,
     * unlike the Activity-only methods.
     */
    public void showGuide125Step3(View view, Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        // The box is 80 dp wide and ends exactly at the screen's right edge.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int hlRight = hlLeft + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 330);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int imageMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_25_3, 48, 40, imageMarginLeft, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide127Step2(View view, Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        int imageMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 140);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        // The bounds here are all zero, as in showGuide129Step2, showGuide129Step5 and
        // showGuide129Step7. All four also hand the View to addGuidePageView.
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0, "oval", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_27_2, 48, 40, imageMarginLeft, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide127Step3(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        // The top is three quarters down the screen height plus the status bar. Integer division
        // comes first, so a 2000 px height gives 1500.
        int hlTop = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) / 4 * 3;
        // The box is 60 dp wide but starts only 50 dp from the right edge, so its right side lies
        // 10 dp beyond the screen width.
        int hlRight = hlLeft + UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_27_3, 48, 40, 520, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide127Step4(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The cast truncates 40% of the screen height: 2000 px gives 800. Then 30 dp is taken off
        // and the status bar height is added.
        int hlTop = getStatusBarHeight() + (int) (UtUIHelper.getScreenHeight(activity.getApplicationContext()) * 0.4) - UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        // The bottom is measured from the full screen height with no status bar term, 70 dp above
        // the bottom.
        int hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 70);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_27_4, 48, 40, 0, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, true, true));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide129Step2(View view, Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        // Negated, so the pixel value of 20 dp is passed as a negative number.
        int imagePadding = -UtUIHelper.dipToPx(activity.getApplicationContext(), 20);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int imageBase = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 240);
        // offsetY is a plain 50 added to the pixel value imageBase without dipToPx, so the shift
        // stays 50 px whatever dipToPx returns.
        int offsetY = 50;
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0, "oval", hlRound, 0);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_29_2, 3, imagePadding, 0, imageBase + offsetY, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide129Step3(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 105);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 48);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_29_3, 80, 0, 0, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide129Step4(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        // The box covers the bottom 203 dp of the screen height, inset 5 dp at each side.
        int hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext());
        int hlTop = hlBottom - UtUIHelper.dipToPx(activity.getApplicationContext(), 203);
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_29_4, 48, 40, 0, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide129Step5(View view, Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0, "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_29_6, 1, 0, 0, 800, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, false, false, true));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide129Step6(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 7 + UtUIHelper.dipToPx(activity.getApplicationContext(), 45);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 157);
        int hlRight = hlLeft + UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 7;
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 85);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_13_4, 80, 40, 0, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, true));
        newbieGuideManager.showGuidePage();
    }

    public void showGuide129Step7(View view, Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0, "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_29_12, 80, 40, 0, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

}
