package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.view.View;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtUIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton that builds guide pages. Each showGuide method creates its own
 * NewbieGuideManager, records the call through saveGuideShowCache, adds one or more highlight
 * pages and then shows them, so no manager is shared between calls.
 */
public class NewbieGuideUIHelper {
    private static NewbieGuideUIHelper mNewbieGuideUIHelper;
    private int mStatusBarHeight;
    private DialogPlus mSuccessDialogPlus;
    private Map<String, Object> mGuideData;
    private Map<String, Object> mGuideShowCache;

    public static NewbieGuideUIHelper getInstance() {
        if (mNewbieGuideUIHelper == null) {
            synchronized (NewbieGuideUIHelper.class) {
                // Checked again under the lock so that two threads which both passed the first
                // check still create only one instance.
                if (mNewbieGuideUIHelper == null) {
                    mNewbieGuideUIHelper = new NewbieGuideUIHelper();
                }
            }
        }
        return mNewbieGuideUIHelper;
    }

    /**
     * Single-page step. pActivity supplies both the manager and the application context for every
     * size conversion.
     */
    public void showGuide101Step1(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        // The top frame of a newly created Exception is the method that created it, so this passes
        // "showGuide101Step1" as the cache key. Renaming any showGuide method changes the key it
        // is saved under.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 45);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 2);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 45);
        // Top is shifted by the status bar height but bottom is a fixed dp value, so a taller
        // status bar makes the box shorter.
        int bottom = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 75);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        // The shape is either "roundRectangle" or "oval", and round is passed for both. All edges
        // are values from dipToPx or the screen size, and the last argument is 0 or 1.
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 0);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_1_1, 80, 40, 0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        // In every step, only the last page added passes true as the second click flag, and
        // earlier pages pass false. Keep that pattern when inserting or reordering pages.
        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        // Pages are added in the order written, and showGuidePage is called once, after the last
        // addGuidePageView.
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    /**
     * Two pages shown in one manager run. Only the second passes true as the second click flag.
     */
    public void showGuide101Step2(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        // Unlike the first step, top here does not add getStatusBarHeight().
        int top = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 3);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        int bottom = top + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 0);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_1_2, 80, 40, 0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(false, false, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);

        // Second page in the same manager. The variables are reused, so every edge and round is
        // reassigned before the next getHighLightContent call.
        left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        top = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        bottom = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 220);
        round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent1 = new HashMap<>();
        Map<String, Object> highLightContent1 = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 0);
        Map<String, Object> guideImageContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_1_3, 80, 40, 0, 0, 0, 0);
        pageContent1.put("highLightContent", highLightContent1);
        pageContent1.put("guideImageContent", guideImageContent1);
        Map<String, Object> clickParams1 = getClickParams(false, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent1, clickParams1);
        newbieGuideManager.showGuidePage();
    }

    /**
     * Three pages shown in one manager run, with an oval highlight on the middle one.
     */
    public void showGuide101Step3(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        int bottom = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 90);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 0);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_1_4, 80, 40, 0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(false, false, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);

        // This is integer arithmetic, and the right edge subtracts a raw 10 that is not passed
        // through dipToPx. On a 1080 px screen with dipToPx(30) = 90, left is (1080 - 90) / 4 =
        // 247 and right is 540 - 10 = 530.
        left = (UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 30)) / 4;
        top = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 2 - 10;
        bottom = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 90);
        round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent1 = new HashMap<>();
        Map<String, Object> highLightContent1 = getHighLightContent(left, top, right, bottom, "oval", round, 0);
        Map<String, Object> guideImageContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_search_type, 80, 40, 0, 0, 0, 0);
        pageContent1.put("highLightContent", highLightContent1);
        pageContent1.put("guideImageContent", guideImageContent1);
        Map<String, Object> clickParams1 = getClickParams(true, false, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent1, clickParams1);

        left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        top = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 90);
        right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        bottom = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 420);
        round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent2 = new HashMap<>();
        // This last page passes 1 as the final highlight argument, while the earlier pages of this
        // step pass 0.
        Map<String, Object> highLightContent2 = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 1);
        Map<String, Object> guideImageContent2 = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_1_6, 80, 40, 0, 0, 0, 0);
        pageContent2.put("highLightContent", highLightContent2);
        pageContent2.put("guideImageContent", guideImageContent2);
        Map<String, Object> clickParams2 = getClickParams(false, true, true, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent2, clickParams2);
        newbieGuideManager.showGuidePage();
    }

    /**
     * Single page built against pView as well as pActivity.
     */
    public void showGuide102Step1(View pView, final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pView, pActivity, pOnGuideListener, newbieGuideManager);
        // The rectangle is all zero here. The two 102 steps are the only ones that pass pView,
        // both to saveGuideShowCache and to the View-taking overload of addGuidePageView.
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_2_1, 80, 40, 0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(false, true, false, false, false);
        addGuidePageView(pView, pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    public void showGuide102Step2(View pView, final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pView, pActivity, pOnGuideListener, newbieGuideManager);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_2_2, 80, 40, 0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(false, true, true, false, false);
        addGuidePageView(pView, pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    public void showGuide103Step1(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        // The division happens before the multiply, so a 1080 px width gives 1080 / 5 = 216, then
        // 216 * 4 = 864.
        int left = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 5 * 4;
        int top = UtUIHelper.getScreenHeight(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 5 * 2;
        // Bottom sits a raw 6 above the screen height, a value not passed through dipToPx.
        int bottom = UtUIHelper.getScreenHeight(pActivity.getApplicationContext()) - 6;
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "oval", round, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_18_4, 48, 40, 120, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    /**
     * The round value is computed first but used only by the oval highlight below. Left and right
     * are measured from the screen width, and top from the status bar.
     */
    public void showGuide103Step2(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        int left = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 4 * 3 - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 78);
        // The box height comes from the right edge, not from a dp value. If the screen is 1080 px
        // wide and dipToPx(10) returns 30, right is 1050 and bottom is top + 262 after integer
        // division.
        int bottom = top + right / 4;
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "oval", round, 1);
        // The fifth argument is the image's left margin, as guideImageMarginLeft in
        // showGuide103Step4 shows. With the same numbers it is 1050 / 3 = 350.
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_103_2, 80, 0, right / 3, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    public void showGuide103Step3_1(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 140);
        // Right mirrors the left inset, so the box keeps equal margins on both sides at any screen
        // width.
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - left;
        int bottom = top + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 120);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_3_3, 80, 40, 0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(false, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    public void showGuide103Step3_2(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        int top = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        // Same mirroring as the left inset, giving equal side margins.
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - left;
        int bottom = top + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 90);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 0);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_3_4, 80, 40, 0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    /**
     * Two pages. The first is the only page that uses layout_guide_view_type_2, and its image
     * margin is computed from the screen width.
     */
    public void showGuide103Step4(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 2 - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 160);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 2 + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        int bottom = top + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 60);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        // The highlight edges and this image margin are all measured from half the screen width,
        // so they shift together when the width changes.
        int guideImageMarginLeft = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 2 - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 90);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "oval", round, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_3_5, 80, 40, guideImageMarginLeft, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(false, false, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);

        left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        top = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 230);
        right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 80);
        bottom = top + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 60);
        round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent1 = new HashMap<>();
        Map<String, Object> highLightContent1 = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 0);
        Map<String, Object> guideImageContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_3_6, 80, 40, 0, 0, 0, 0);
        pageContent1.put("highLightContent", highLightContent1);
        pageContent1.put("guideImageContent", guideImageContent1);
        Map<String, Object> clickParams1 = getClickParams(true, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent1, clickParams1);
        newbieGuideManager.showGuidePage();
    }

    public void showGuide103Step5(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        // Save infos to Cache
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 30);
        // Same mirroring as the left inset, giving equal side margins.
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - left;
        int bottom = top + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 70);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 0);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_3_7, 80, 40, 0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

}
