package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtUIHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the multi-page newbie guide overlays. Each public method creates its own
 * NewbieGuideManager, registers its pages in call order, and only then calls showGuidePage, so two
 * guides share no state. Every page is a map with the keys "highLightContent" and
 * "guideImageContent", and these strings are the same in every method.
 */
public class NewbieGuideUIHelper {

    /**
     * Three pages: two rounded bands across the width with no anchor view, then an all-zero
     * rectangle registered together with achievementView.
     */
    public void showGuide129Step8(View achievementView, final Activity activity, final OnGuideListener guideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // The first stack frame is this method, so the string passed is "showGuide129Step8".
        // Renaming the method changes the value passed.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), achievementView, activity, guideListener, newbieGuideManager);

        // Only hlRound gets the 0 here. The other four are declared without a value, and Java will
        // not compile the method unless each one is assigned before the first getHighLightContent
        // call.
        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int closeButtonPos = 1;
        String hlShape = "roundRectangle";

        // The first band starts below the status bar at statusBar + 115dp and is 86dp tall.
        hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 115);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 86);
        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The left and right insets are equal. For example, on a 1080 px wide screen with hlLeft =
        // 15 px, hlRight is 1065 px.
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent1 = new HashMap<String, Object>();
        // The last argument is the same slot that other methods fill from a variable named imgPos.
        // Every call passes 0 or 1.
        Map<String, Object> hlContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, closeButtonPos);

        int imageRes1 = R.drawable.guide_page_29_7;
        int imageGravity1 = Gravity.BOTTOM;
        int imageMarginLeft1 = 0;
        int imageMarginTop1 = 0;
        int imageMarginRight1 = 0;
        int imageMarginBottom1 = 0;
        int imagePadding1 = 0;
        int imageLayout1 = R.layout.layout_guide_view_type_1;
        Map<String, Object> guideContent1 = getGuideImageContent(imageLayout1, imageRes1, imageGravity1, imagePadding1, imageMarginLeft1, imageMarginTop1, imageMarginRight1, imageMarginBottom1);

        pageContent1.put("highLightContent", hlContent1);
        pageContent1.put("guideImageContent", guideContent1);

        Map<String, Object> clickParams1 = getClickParams(false, false, false, false, true);
        // This overload takes no view, so the page's position comes only from hlContent1.
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent1, clickParams1);

        // left, right and round stay as on the first page
        hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 251);
        // Unlike the first band, this top is 251dp from the screen top with no status bar height
        // added. The band is 80dp tall.
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        Map<String, Object> pageContent2 = new HashMap<String, Object>();
        Map<String, Object> hlContent2 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, closeButtonPos);

        int imageRes2 = R.drawable.guide_page_29_8;
        int imageGravity2 = Gravity.BOTTOM;
        int imageMarginLeft2 = 0;
        int imageMarginTop2 = 0;
        int imageMarginRight2 = 0;
        int imageMarginBottom2 = 0;
        int imagePadding2 = 0;
        int imageLayout2 = R.layout.layout_guide_view_type_1;
        Map<String, Object> guideContent2 = getGuideImageContent(imageLayout2, imageRes2, imageGravity2, imagePadding2, imageMarginLeft2, imageMarginTop2, imageMarginRight2, imageMarginBottom2);

        pageContent2.put("highLightContent", hlContent2);
        pageContent2.put("guideImageContent", guideContent2);
        Map<String, Object> clickParams2 = getClickParams(false, false, false, false, true);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent2, clickParams2);

        // The third page sets all edges to zero and switches to a plain rectangle, so hlRound is
        // reset to 0 as well.
        hlTop = 0;
        hlBottom = 0;
        hlLeft = 0;
        hlRight = 0;
        hlRound = 0;
        closeButtonPos = 1;
        hlShape = "rectangle";
        Map<String, Object> pageContent3 = new HashMap<String, Object>();
        Map<String, Object> hlContent3 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, closeButtonPos);

        int imageRes3 = R.drawable.guide_page_29_9;
        int imageGravity3 = Gravity.TOP;
        int imageMarginLeft3 = 0;
        int imageMarginTop3 = 0;
        int imageMarginRight3 = 0;
        int imageMarginBottom3 = 0;
        // imagePadding and the image margins are passed as written, without dipToPx. Only values
        // wrapped in dipToPx are converted by it.
        int imagePadding3 = 40;
        int imageLayout3 = R.layout.layout_guide_view_type_1;
        Map<String, Object> guideImageContent3 = getGuideImageContent(imageLayout3, imageRes3, imageGravity3, imagePadding3, imageMarginLeft3, imageMarginTop3, imageMarginRight3, imageMarginBottom3);

        pageContent3.put("highLightContent", hlContent3);
        pageContent3.put("guideImageContent", guideImageContent3);
        Map<String, Object> clickParams3 = getClickParams(true, true, false, false, true);
        // Only this last page passes a view to addGuidePageView. The two earlier pages rely on
        // their computed rectangles alone.
        addGuidePageView(achievementView, activity, newbieGuideManager, guideListener, pageContent3, clickParams3);

        // Called only after every page of this guide has been added.
        newbieGuideManager.showGuidePage();
    }

    /**
     * Two pages: an all-zero rounded highlight tied to farmView, then a full-width strip along the
     * bottom edge tied to btnView.
     */
    public void showGuide129Step9(View farmView, View btnView, Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), farmView, btnView, activity, guideListener, newbieGuideManager);

        String hlShape = "roundRectangle";
        // Only hlLeft is initialised here. hlTop, hlBottom and hlRight get their values just
        // before the second page, which is the first place they are read.
        int hlTop,hlBottom,hlRight,hlLeft = 0;
        int closeButtonPos = 1;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        //第一步
        Map<String, Object> pageContent1 = new HashMap<String, Object>();
        // The first page passes literal zeros instead of the variables, which are still unassigned
        // at this point.
        Map<String, Object> hlContent = getHighLightContent(0, 0, 0, 0, hlShape, hlRound, closeButtonPos);

        int imageGravity = Gravity.CENTER_HORIZONTAL;
        int imageMarginLeft = 0;
        // 800 is passed as is, not through dipToPx, unlike the highlight sizes in this class.
        int imageMarginTop = 800;
        int imageMarginRight = 0;
        int imageMarginBottom = 0;
        int imagePadding = 40;
        int imageRes = R.drawable.guide_page_29_10;
        int imageLayout = R.layout.layout_guide_view_type_1;
        Map<String, Object> guideContent = getGuideImageContent(imageLayout, imageRes, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);

        pageContent1.put("highLightContent", hlContent);
        pageContent1.put("guideImageContent", guideContent);
        Map<String, Object> clickParams = getClickParams(false, false, false, false, false);
        addGuidePageView(farmView, activity, newbieGuideManager, guideListener, pageContent1, clickParams);

        //第二步
        hlShape = "rectangle";
        // The second page switches to a plain rectangle, so its corner radius drops to 0.
        hlRound = 0;
        imageGravity = Gravity.TOP;
        imageMarginLeft = 0;
        imageMarginTop = 0;
        imageMarginRight = 0;
        imageMarginBottom = 0;
        imagePadding = 40;

        int screenWidth = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        int screenHeight = UtUIHelper.getScreenHeight(activity.getApplicationContext());
        // A 50dp strip at the very bottom across the full width. For example, a 2340 px screen
        // height with dipToPx(50) = 150 gives top 2190 and bottom 2340.
        hlTop = screenHeight - UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        hlBottom = screenHeight;
        hlLeft = 0;
        hlRight = screenWidth;

        Map<String, Object> pageContent2 = new HashMap<String, Object>();

        int imageRes2 = R.drawable.guide_page_29_11;
        int imageLayout2 = R.layout.layout_guide_view_type_1;
        Map<String, Object> hlContent2 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, closeButtonPos);
        Map<String, Object> guideContent2 = getGuideImageContent(imageLayout2, imageRes2, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);

        pageContent2.put("highLightContent", hlContent2);
        pageContent2.put("guideImageContent", guideContent2);
        Map<String, Object> clickParams2 = getClickParams(true, true, true, false, true);
        addGuidePageView(btnView, activity, newbieGuideManager, guideListener, pageContent2, clickParams2);

        newbieGuideManager.showGuidePage();
    }

    /**
     * Single page: a 50dp band below the status bar, inset 5dp on both sides, anchored to
     * freeBattleGuideView.
     */
    public void showGuide130Step4(View freeBattleGuideView, final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), freeBattleGuideView, activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        // This uses 0 where most other pages in this class pass 1.
        int closeButtonPos = 0;
        String hlShape = "roundRectangle";

        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 73);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        // Used only as the image's left margin. The value is in pixels after conversion.
        int guideMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 20);

        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent1 = new HashMap<String, Object>();
        Map<String, Object> hlContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, closeButtonPos);

        int imageRes1 = R.drawable.guide_page_30_4;
        int imageGravity1 = Gravity.BOTTOM;
        int imageMarginLeft1 = guideMarginLeft;
        int imageMarginTop1 = 0;
        int imageMarginRight1 = 0;
        int imageMarginBottom1 = 0;
        int imagePadding1 = 40;
        int imageLayout1 = R.layout.layout_guide_view_type_1;
        Map<String, Object> guideContent1 = getGuideImageContent(imageLayout1, imageRes1, imageGravity1, imagePadding1, imageMarginLeft1, imageMarginTop1, imageMarginRight1, imageMarginBottom1);

        pageContent1.put("highLightContent", hlContent1);
        pageContent1.put("guideImageContent", guideContent1);

        Map<String, Object> clickParams1 = getClickParams(true, true, false, false, false);
        addGuidePageView(freeBattleGuideView, activity, newbieGuideManager, guideListener, pageContent1, clickParams1);

        newbieGuideManager.showGuidePage();
    }

    /**
     * Single page covering the lower part of the screen, with no anchor view.
     */
    public void showGuide130Step5(final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight = 0;
        int closeButtonPos = 1;
        String hlShape = "rectangle";

        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        // The status bar height is added to the top, but hlBottom is the plain screen height, so
        // the band is 240dp minus the status bar tall. For example, with dipToPx(240) = 720, a 63
        // px status bar and a 2340 px screen, the band runs from 1683 to 2340 and is 657 px tall.
        hlTop = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 240);
        hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext());

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent1 = new HashMap<String, Object>();
        Map<String, Object> hlContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, closeButtonPos);

        int imageRes1 = R.drawable.guide_page_30_5;
        int imageGravity1 = Gravity.TOP;
        int imageMarginLeft1 = 0;
        int imageMarginTop1 = 0;
        int imageMarginRight1 = 0;
        int imageMarginBottom1 = 0;
        int imagePadding1 = 40;
        int imageLayout1 = R.layout.layout_guide_view_type_1;
        Map<String, Object> guideContent1 = getGuideImageContent(imageLayout1, imageRes1, imageGravity1, imagePadding1, imageMarginLeft1, imageMarginTop1, imageMarginRight1, imageMarginBottom1);

        pageContent1.put("highLightContent", hlContent1);
        pageContent1.put("guideImageContent", guideContent1);
        Map<String, Object> clickParams1 = getClickParams(false, true, true, false, false);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent1, clickParams1);

        newbieGuideManager.showGuidePage();
    }

    /**
     * Single oval page at the upper right. It is placed from the target's window position when a
     * target is given, and from the status bar otherwise.
     */
    public void showGuide132Step2(View levelUpBtnGuideTarget, final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), levelUpBtnGuideTarget, activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int closeButtonPos = 0;
        String hlShape = "oval";

        // highlight starts at the target's top when it is known
        if(levelUpBtnGuideTarget != null) {
            int[] location = new int[2];
            // getLocationInWindow fills the array with [x, y]. Only y is read, so the horizontal
            // placement always comes from the screen width.
            levelUpBtnGuideTarget.getLocationInWindow(location);
            hlTop = location[1];
        }else {
            hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        }
        // In both branches, the oval's box is 76dp tall measured from hlTop.
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 76);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 20);
        // The box is 110dp wide and ends 20dp from the right edge. For example, with width 1080,
        // dipToPx(20) = 60 and dipToPx(110) = 330, left is 690 and right is 1020.
        hlLeft = hlRight - UtUIHelper.dipToPx(activity.getApplicationContext(), 110);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int guideMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 200);

        Map<String, Object> pageContent1 = new HashMap<String, Object>();
        Map<String, Object> hlContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, closeButtonPos);

        int imageRes1 = R.drawable.guide_page_32_2;
        int imageGravity1 = Gravity.BOTTOM;
        int imageMarginLeft1 = guideMarginLeft;
        // The image's top margin is the highlight's bottom edge in pixels, so it follows whichever
        // hlTop branch was taken.
        int imageMarginTop1 = hlBottom;
        int imageMarginRight1 = 0;
        int imageMarginBottom1 = 0;
        int imagePadding1 = 0;
        int imageLayout1 = R.layout.layout_guide_view_type_1;
        Map<String, Object> guideContent1 = getGuideImageContent(imageLayout1, imageRes1, imageGravity1, imagePadding1, imageMarginLeft1, imageMarginTop1, imageMarginRight1, imageMarginBottom1);

        pageContent1.put("highLightContent", hlContent1);
        pageContent1.put("guideImageContent", guideContent1);

        Map<String, Object> clickParams1 = getClickParams(true, true, false, false, false);
        // levelUpBtnGuideTarget is read only for the position above. This page is added through
        // the overload that takes no view.
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent1, clickParams1);

        newbieGuideManager.showGuidePage();
    }

    /**
     * Single page with an all-zero rounded highlight. The only position-related argument for this
     * page is the view passed to addGuidePageView.
     */
    public void showGuide134Step2(View levelUpBtnGuideTarget, final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), levelUpBtnGuideTarget, activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int imgPos = 1;
        String hlShape = "roundRectangle";

        hlTop = 0;
        hlBottom = 0;
        hlLeft = 0;
        hlRight = 0;
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<String, Object>();
        // imgPos fills the same last parameter that other methods name closeButtonPos.
        Map<String, Object> hlContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, imgPos);

        int imageRes = R.drawable.guide_page_34_2;
        int imageGravity = Gravity.BOTTOM;
        int imageMarginLeft = 0;
        int imageMarginTop = 0;
        int imageMarginRight = 0;
        int imageMarginBottom = 0;
        int imagePadding = 40;
        int imageLayout = R.layout.layout_guide_view_type_1;
        Map<String, Object> imageContent = getGuideImageContent(imageLayout, imageRes, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);

        pageContent.put("highLightContent", hlContent);
        pageContent.put("guideImageContent", imageContent);

        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(levelUpBtnGuideTarget, activity, newbieGuideManager, guideListener, pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    /**
     * Same structure as showGuide134Step2. Only the drawable and the view passed in differ.
     */
    public void showGuide136Step2(View targetBtnGuideTarget, final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), targetBtnGuideTarget, activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int imgPos = 1;
        String hlShape = "roundRectangle";

        hlTop = 0;
        hlBottom = 0;
        hlLeft = 0;
        hlRight = 0;
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<String, Object>();
        Map<String, Object> hlContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, imgPos);

        int imageRes = R.drawable.guide_page_36_2;
        int imageGravity = Gravity.BOTTOM;
        int imageMarginLeft = 0;
        int imageMarginTop = 0;
        int imageMarginRight = 0;
        int imageMarginBottom = 0;
        int imagePadding = 40;
        int imageLayout = R.layout.layout_guide_view_type_1;
        Map<String, Object> imageContent = getGuideImageContent(imageLayout, imageRes, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);

        pageContent.put("highLightContent", hlContent);
        pageContent.put("guideImageContent", imageContent);

        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(targetBtnGuideTarget, activity, newbieGuideManager, guideListener, pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    /**
     * One rounded band 30dp below the status bar, 50dp tall, inset 5dp on both sides.
     */
    public void showGuide136Step3(final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int imgPos = 0;
        String hlShape = "roundRectangle";

        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<String, Object>();
        Map<String, Object> hlContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, imgPos);

        int imageRes = R.drawable.guide_page_36_3;
        int imageGravity = Gravity.BOTTOM;
        int imageMarginLeft = 0;
        int imageMarginTop = 0;
        int imageMarginRight = 0;
        int imageMarginBottom = 0;
        int imagePadding = 40;
        int imageLayout = R.layout.layout_guide_view_type_1;
        Map<String, Object> imageContent = getGuideImageContent(imageLayout, imageRes, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);

        pageContent.put("highLightContent", hlContent);
        pageContent.put("guideImageContent", imageContent);

        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    /**
     * Three pages. The first is a 200dp band below the status bar. The next two are bands whose
     * tops are fixed dp offsets from the screen top.
     */
    public void showGuide136Step4(final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int imgPos = 0;
        String hlShape = "roundRectangle";

        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 200);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<String, Object>();
        Map<String, Object> hlContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, imgPos);

        int imageRes = R.drawable.guide_page_36_4;
        int imageGravity = Gravity.BOTTOM;
        int imageMarginLeft = 0;
        int imageMarginTop = 0;
        int imageMarginRight = 0;
        int imageMarginBottom = 0;
        int imagePadding = 40;
        int imageLayout = R.layout.layout_guide_view_type_1;
        Map<String, Object> imageContent = getGuideImageContent(imageLayout, imageRes, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);

        pageContent.put("highLightContent", hlContent);
        pageContent.put("guideImageContent", imageContent);

        Map<String, Object> clickParams = getClickParams(false, false, false, false, false);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent, clickParams);

        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // Measured from the screen top without getStatusBarHeight, unlike the first page of this
        // method. The same applies to the third page.
        hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 265);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent1 = new HashMap<String, Object>();
        // The last argument is the literal 1, whereas the first page passed imgPos, which is 0.
        Map<String, Object> hlContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, 1);

        int imageRes1 = R.drawable.guide_page_36_5;
        int imageGravity1 = Gravity.BOTTOM;
        int imageMarginLeft1 = 0;
        int imageMarginTop1 = 0;
        int imageMarginRight1 = 0;
        int imageMarginBottom1 = 0;
        int imagePadding1 = 40;
        int imageLayout1 = R.layout.layout_guide_view_type_1;
        Map<String, Object> imageContent1 = getGuideImageContent(imageLayout1, imageRes1, imageGravity1, imagePadding1, imageMarginLeft1, imageMarginTop1, imageMarginRight1, imageMarginBottom1);

        pageContent1.put("highLightContent", hlContent1);
        pageContent1.put("guideImageContent", imageContent1);

        Map<String, Object> clickParams1 = getClickParams(false, false, false, false, false);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent1, clickParams1);

        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 320);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent2 = new HashMap<String, Object>();
        Map<String, Object> hlContent2 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, 1);

        int imageRes2 = R.drawable.guide_page_36_6;
        int imageGravity2 = Gravity.BOTTOM;
        int imageMarginLeft2 = 0;
        int imageMarginTop2 = 0;
        int imageMarginRight2 = 0;
        int imageMarginBottom2 = 0;
        int imagePadding2 = 40;
        int imageLayout2 = R.layout.layout_guide_view_type_1;
        Map<String, Object> imageContent2 = getGuideImageContent(imageLayout2, imageRes2, imageGravity2, imagePadding2, imageMarginLeft2, imageMarginTop2, imageMarginRight2, imageMarginBottom2);

        pageContent2.put("highLightContent", hlContent2);
        pageContent2.put("guideImageContent", imageContent2);

        // Only the last page's click parameters differ from those of the two pages before it.
        Map<String, Object> clickParams2 = getClickParams(false, true, false, false, false);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent2, clickParams2);

        newbieGuideManager.showGuidePage();
    }

    /**
     * Single band 370dp from the screen top and 120dp tall, with no status bar offset.
     */
    public void showGuide136Step5(final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int imgPos = 1;
        String hlShape = "roundRectangle";

        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 370);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 120);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<String, Object>();
        Map<String, Object> hlContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, imgPos);

        int imageRes = R.drawable.guide_page_36_7;
        int imageGravity = Gravity.BOTTOM;
        int imageMarginLeft = 0;
        int imageMarginTop = 0;
        int imageMarginRight = 0;
        int imageMarginBottom = 0;
        int imagePadding = 40;
        int imageLayout = R.layout.layout_guide_view_type_1;
        Map<String, Object> imageContent = getGuideImageContent(imageLayout, imageRes, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);


        pageContent.put("highLightContent", hlContent);
        pageContent.put("guideImageContent", imageContent);

        Map<String, Object> clickParams = getClickParams(false, true, true, true, false);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    /**
     * Single page with an all-zero rectangle anchored to guiderTargetBtn. It uses
     * layout_guide_view_type_2 with a 100dp left image margin.
     */
    public void showGuide137Step2(View guiderTargetBtn, final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), guiderTargetBtn, activity, guideListener, newbieGuideManager);

        // Only imgMarginLeft gets the 0 here. All the others are assigned below before they are
        // read.
        int hlTop,hlBottom,hlLeft,hlRight,hlRound,imgMarginLeft = 0;
        int imgPos = 1;
        String hlShape = "rectangle";

        hlTop = 0;
        hlBottom = 0;
        hlLeft = 0;
        hlRight = 0;
        imgMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 100);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<String, Object>();
        Map<String, Object> hlContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, imgPos);

        int imageRes = R.drawable.guide_page_37_2;
        int imageGravity = Gravity.BOTTOM;
        int imageMarginLeft = imgMarginLeft;
        int imageMarginTop = 0;
        int imageMarginRight = 0;
        int imageMarginBottom = 0;
        int imagePadding = 40;
        int imageLayout = R.layout.layout_guide_view_type_2;
        Map<String, Object> imageContent = getGuideImageContent(imageLayout, imageRes, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);
        pageContent.put("highLightContent", hlContent);
        pageContent.put("guideImageContent", imageContent);

        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(guiderTargetBtn, activity, newbieGuideManager, guideListener, pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    public void showGuide137Step3(final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int imgPos = 0;
        String hlShape = "roundRectangle";

        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 200);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<String, Object>();
        Map<String, Object> hlContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, imgPos);

        int imageRes = R.drawable.guide_page_37_3;
        int imageGravity = Gravity.BOTTOM;
        int imageMarginLeft = 0;
        int imageMarginTop = 0;
        int imageMarginRight = 0;
        int imageMarginBottom = 0;
        int imagePadding = 40;
        int imageLayout = R.layout.layout_guide_view_type_1;
        Map<String, Object> imageContent = getGuideImageContent(imageLayout, imageRes, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);


        pageContent.put("highLightContent", hlContent);
        pageContent.put("guideImageContent", imageContent);

        Map<String, Object> clickParams = getClickParams(false, true, true, false, false);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    /**
     * Single circle highlight around the bottom centre of the screen, using
     * layout_guide_view_type_2.
     */
    public void showGuide138Step1(final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound,imgMarginLeft = 0;
        int imgPos = 1;
        String hlShape = "circle";

        // The integer division runs first, so the fifth is truncated. A width of 1080 gives 216,
        // so left is 432 - dipToPx(20) and right is 648 + dipToPx(20). A width of 1082 also gives
        // 216.
        hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext())/5 * 2 - UtUIHelper.dipToPx(activity.getApplicationContext(), 20);
        // As in showGuide130Step5, the status bar height is added to the top but not to the
        // bottom, so the box is 90dp minus the status bar tall.
        hlTop = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 90);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())/5 * 3 + UtUIHelper.dipToPx(activity.getApplicationContext(), 20);
        hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext());
        imgMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        // hlRound is computed even for the circle shape, because getHighLightContent always takes
        // a radius.
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<String, Object>();
        Map<String, Object> hlContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, imgPos);

        int imageRes = R.drawable.guide_page_38_1;
        int imageGravity = Gravity.TOP;
        int imageMarginLeft = imgMarginLeft;
        int imageMarginTop = 0;
        int imageMarginRight = 0;
        int imageMarginBottom = 0;
        int imagePadding = 40;
        int imageLayout = R.layout.layout_guide_view_type_2;
        Map<String, Object> imageContent = getGuideImageContent(imageLayout, imageRes, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);
        pageContent.put("highLightContent", hlContent);
        pageContent.put("guideImageContent", imageContent);

        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }
}
