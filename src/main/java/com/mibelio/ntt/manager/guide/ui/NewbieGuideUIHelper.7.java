package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.view.View;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtUIHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the newbie guide overlays. Each show method makes its own NewbieGuideManager and records
 * itself through saveGuideShowCache. It then adds one or more pages and calls showGuidePage once,
 * at the end. Every page is a map with a "highLightContent" entry and a "guideImageContent" entry.
 */
public class NewbieGuideUIHelper {

    /**
     * One page with an oval highlight at three quarters of the screen height. Highlight clicks are
     * off and the back-home flag is on.
     */
    public void showGuide138Step2(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_38_2;
        String shape = "oval";
        boolean isHLClickEnable = false;
        boolean isBackHomeEnable = true;

        // A new manager is made per call, so every page of this guide is added to this one
        // instance.
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // the guide is recorded under the name of the calling show method
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        // The left edge is negative, 15 dp past the left side of the screen. At density 2 that is
        // -30 px.
        int left = -UtUIHelper.dipToPx(activity.getApplicationContext(), 15);
        // Integer arithmetic runs left to right, so the height is divided by 4 before it is
        // multiplied by 3. A 1922 px height gives 480 * 3 = 1440, not 1441. The status bar height
        // is added on top of that.
        int top = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) / 4*3;
        int right = UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int margin_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 1);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, drawableId, 48, 0, margin_left, 0, 0, 450);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, true, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * Two pages on one manager. The first is built with the given view. The second highlights a
     * strip in the top right corner.
     */
    public void showGuide139Step2(View view, Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_39_2;
        String shape = "oval";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // getStackTrace()[0] is the frame where the Exception was created, which is this method.
        // Renaming the method, or moving this call into a helper, changes the name that is
        // recorded.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);

        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        // Pages that receive a view compute no edges. The rect is all zero, and the view is handed
        // to addGuidePageView with it.
        Map<String, Object> highlightContent = getHighLightContent(0, 0, 0, 0, shape, radius, 1);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, drawableId, 48, 40, 400, 0, 0, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, false, false, false, true));


        drawableId = R.drawable.guide_page_39_3;
        shape = "oval";
        isHLClickEnable = true;
        isBackHomeEnable = false;

        // The highlight spans the last 60 dp of the screen width. On a 1080 px screen at density
        // 3, left is 1080 - 180 = 900 and right is 1080.
        int left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        // Top is 0 with no status bar height added, unlike the activity-only pages that measure
        // from the status bar.
        int top = 0;
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int margin_top = UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        content = new HashMap<>();
        highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 0);
        imageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, drawableId, 3, 40, 0, margin_top, 30, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        // This page is added after the view page, on the same manager, and showGuidePage follows
        // only once both are in.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, false, false, true));
        newbieGuideManager.showGuidePage();
    }

    /**
     * One page with a circular highlight near the bottom left. Both highlight clicks and back-home
     * are enabled.
     */
    public void showGuide139Step3(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_39_4;
        String shape = "circle";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = true;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        // 40 + 140 is converted as a single 180 dp value. Top is the status bar height plus the
        // screen height, minus 180 dp. At density 3 that subtracts 540 px.
        int top = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 40 + 140);
        // This value is passed below as the right edge, with a fixed 20 px as the left edge. 10 *
        // 2 is raw pixels, not dp. At density 2 the right edge is 20 + 160 = 180 px, which with
        // the 80 dp bottom gives a 160 px square.
        int left = 10 * 2 + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(20, top, left, bottom, shape, radius, 1);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, drawableId, 48, 40, 70, 0, 0, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, true, isBackHomeEnable, true));
        newbieGuideManager.showGuidePage();
    }

    /**
     * One page built with the given view: a rounded rectangle on the type 1 layout, with highlight
     * clicks allowed.
     */
    public void showGuide140Step2(View view, Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_40_2;
        String shape = "roundRectangle";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(0, 0, 0, 0, shape, radius, 1);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 48, 40, 0, 0, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, false, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * One page built with the given view. It is the same as step 2 apart from its drawable, the
     * image argument of 80 instead of 48, and a final highlight argument of 0.
     */
    public void showGuide140Step3(View view, Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_40_3;
        String shape = "roundRectangle";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);

        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(0, 0, 0, 0, shape, radius, 0);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, 0, 0, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, false, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * One page with an oval highlight in the top right corner, near the status bar.
     */
    public void showGuide140Step4(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_40_4;
        String shape = "oval";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int left = UtUIHelper.getScreenWidth(activity) - UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        // The 35 here is raw pixels, not dp. Top is negative whenever the status bar is shorter
        // than 35 px.
        int top = getStatusBarHeight() - 35;
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int margin_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 0);
        // The highlight's bottom edge is passed in the same argument position where
        // showGuide139Step2 passes margin_top.
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, margin_left, bottom, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, false, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * Three pages, each a full-width rounded strip inset 5 dp on both sides. None of them allows
     * highlight clicks. Only the last passes true for the second and third click flags.
     */
    public void showGuide140Step5(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_40_5;
        int drawableId2 = R.drawable.guide_page_40_6;
        int drawableId3 = R.drawable.guide_page_40_7;
        String shape = "roundRectangle";
        String shape2 = "roundRectangle";
        String shape3 = "roundRectangle";
        boolean isHLClickEnable = false;
        boolean isHLClickEnable2 = false;
        boolean isHLClickEnable3 = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        // On a 720 px wide screen at density 2, left is 10 and right is 710, so the strip is 700
        // px wide.
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 180);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 0);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, 0, 0, 0, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, false, false, false, false));

        left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // Unlike the first page, this page and the next measure 270 dp and 370 dp with no status
        // bar height added. At density 3 those are 810 px and 1110 px.
        top = UtUIHelper.dipToPx(activity.getApplicationContext(), 270);
        right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        content = new HashMap<>();
        highlightContent = getHighLightContent(left, top, right, bottom, shape2, radius, 0);
        imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId2, 80, 40, 0, 0, 0, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable2, false, false, false, false));

        left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        top = UtUIHelper.dipToPx(activity.getApplicationContext(), 370);
        right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        content = new HashMap<>();
        highlightContent = getHighLightContent(left, top, right, bottom, shape3, radius, 1);
        imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId3, 80, 40, 0, 0, 0, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        // showGuidePage runs once, after all three pages have been added.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable3, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * One page built with the given view: a rounded rectangle with highlight clicks allowed.
     */
    public void showGuide141Step3(View view, Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_41_3;
        String shape = "roundRectangle";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(0, 0, 0, 0, shape, radius, 0);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, 0, 0, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, false, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * One page with a strip 200 dp tall that starts 30 dp below the status bar height.
     */
    public void showGuide141Step4(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_41_4;
        String shape = "roundRectangle";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 200);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 0);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, 0, 0, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, false, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * Two pages. The first strip runs from 30 dp to 80 dp below the status bar height, and only
     * that page allows highlight clicks.
     */
    public void showGuide141Step5(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_41_5;
        int drawableId2 = R.drawable.guide_page_41_7;
        String shape = "roundRectangle";
        String shape2 = "roundRectangle";
        boolean isHLClickEnable = true;
        boolean isHLClickEnable2 = false;
        boolean isBackHomeEnable = false;
        boolean isBackHomeEnable2 = false;


        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 0);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, 0, 0, 0, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, false, false, isBackHomeEnable, false));

        left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The second strip runs from 95 dp to 145 dp with no status bar height added. On a screen
        // with a 24 dp status bar it therefore starts 41 dp below where the first page ends.
        top = UtUIHelper.dipToPx(activity.getApplicationContext(), 95);
        right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        content = new HashMap<>();
        highlightContent = getHighLightContent(left, top, right, bottom, shape2, radius, 0);
        imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId2, 80, 40, 0, 0, 0, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable2, true, true, isBackHomeEnable2, false));

        newbieGuideManager.showGuidePage();
    }

    /**
     * One page built with the given view. Highlight clicks are off, and the second and third click
     * flags are both true.
     */
    public void showGuide142Step3(View view, Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_42_3;
        String shape = "roundRectangle";
        boolean isHLClickEnable = false;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(0, 0, 0, 0, shape, radius, 1);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, 0, 0, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, true, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * One page built with the given view: a rounded rectangle with highlight clicks allowed.
     */
    public void showGuide143Step3(View view, Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_43_3;
        String shape = "roundRectangle";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(0, 0, 0, 0, shape, radius, 0);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, 0, 0, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, false, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * One page with a strip 250 dp tall that starts 55 dp below the status bar height. Highlight
     * clicks are off.
     */
    public void showGuide143Step4(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_43_4;
        String shape = "roundRectangle";
        boolean isHLClickEnable = false;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 55);
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 250);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 1);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, 0, 0, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, true, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * One page built with the given view. Highlight clicks are allowed and the final highlight
     * argument is 1.
     */
    public void showGuide144Step3(View view, Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_44_3;
        String shape = "roundRectangle";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(0, 0, 0, 0, shape, radius, 1);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, 0, 0, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, false, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * One page with a strip 150 dp tall that starts 30 dp below the status bar height. Highlight
     * clicks are off.
     */
    public void showGuide144Step4(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_44_4;
        String shape = "roundRectangle";
        boolean isHLClickEnable = false;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 150);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 0);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, 0, 0, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, true, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }
}
