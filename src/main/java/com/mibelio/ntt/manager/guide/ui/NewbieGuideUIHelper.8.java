package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.view.View;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.guide.NoviceGuideListener;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Builds each step of the newbie guide as a highlight config plus an image config. Click handling
 * is set by getClickParams and hooked up in addGuidePageView, then the page is shown.
 */
@SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
public class NewbieGuideUIHelper {

    // The last response body from startExecuteGuide. It is null until the first success and is
    // replaced on every success, even when that body is null.
    private Map<String, Object> mGuideData;


    /**
     * 显示 145 引导页 STEP 2
     */
    public void showGuide145Step2(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        // Each call builds its own manager. The pages added to it are shown by showGuidePage at
        // the end, and the click handlers keep this same instance.
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // The key is the name of this very method, taken from the first stack frame of a new
        // exception, so here it is "showGuide145Step2". Renaming the method changes the key.
        // Copying this line into another method yields that method's name, not this one.
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        // 48 and 80 equal Gravity.TOP and Gravity.BOTTOM. The padding 40 and the margins are
        // passed as given and are not converted from dp here.
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_45_2, 48, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        // The highlight click advances this page and fires onGuideFinish. Image clicks are
        // ignored, and the whole guide is not ended.
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 145 引导页 STEP 2_1
     */
    public void showGuide145Step2_1(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_45_2_1, 48, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 145 引导页 STEP 3
     */
    public void showGuide145Step3(final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // As in the other steps, the key becomes the enclosing method's name, "showGuide145Step3",
        // so a rename changes it.
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, activity, onGuideListener, newbieGuideManager);

        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(),5);
        // Example at density 2 with a 48 px status bar: top 48+120 = 168, bottom 168+500 = 668,
        // left 10, right screen width minus 10.
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 250);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom,
                "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_45_3, 80, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        // Here the image click advances, fires onGuideFinish and also runs the whole-guide success
        // handling, with no return home.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 146 引导页 STEP 2
     */
    public void showGuide146Step2(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_46_2, 48, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 146 引导页 STEP 3
     */
    public void showGuide146Step3(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_46_3, 80, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 148 引导页 STEP 1
     */
    public void showGuide148Step1(final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, activity, onGuideListener, newbieGuideManager);

        // Example on a 1080x1920 screen, density 2, status bar 48 px: left 216 and right 432,
        // because width/5 is truncated before doubling. Top is 48+1920-100 = 1868 and bottom is
        // 1914.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) /5;
        int hlTop = getStatusBarHeight()+ UtUIHelper.getScreenHeight(activity.getApplicationContext())
                - UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) /5 *2;
        // This 6 is raw pixels, not dp, so the gap from the bottom edge shrinks on denser screens.
        int hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext()) - 6;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom,
                "oval", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_4_1, 48, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 149 引导页 STEP 1
     */
    public void showGuide149Step1(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_49_1, 80, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 149 引导页 STEP 2
     */
    public void showGuide149Step2(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_49_2, 80, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 149 引导页 STEP 3
     */
    public void showGuide149Step3(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_49_3, 80, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 149 引导页 STEP 4
     */
    public void showGuide149Step4(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_49_4, 80, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 149 引导页 STEP 5
     */
    public void showGuide149Step5(View anchorView, final Activity activity , int imageResourceId, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        // Unlike the other steps, the image comes from the caller, so it must be a drawable id
        // usable in this layout.
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                imageResourceId, 80, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 149 引导页 STEP 6
     */
    public void showGuide149Step6(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        // Cap of 120dp. Step 149_9 uses the same image with a 150dp cap.
        int maxHeight = UtUIHelper.dipToPx(activity.getApplicationContext(), 120);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1, maxHeight);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_49_6, 80, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 149 引导页 STEP 9
     */
    public void showGuide149Step9(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int maxHeight = UtUIHelper.dipToPx(activity.getApplicationContext(), 150);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1, maxHeight);
        // This reuses the step 6 image; only the height cap differs from showGuide149Step6.
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_49_6, 80, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 150 引导页 STEP 1
     */
    public void showGuide150Step1(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_50_1, 48, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * highLightContent
     */
    private Map<String, Object> getHighLightContent(int hlLeft, int hlTop, int hlRight, int hlBottom,
                                                    String hlShape, int hlRound, int closeBtnPosition) {
        // -1 is sent as maxHeight whenever the caller gives no cap. Only steps 149_6 and 149_9 use
        // the capped form.
        return getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, closeBtnPosition, -1);
    }

    /**
     * highLightContent
     */
    private Map<String, Object> getHighLightContent(int hlLeft, int hlTop, int hlRight, int hlBottom,
                                                    String hlShape, int hlRound, int closeBtnPosition, int highLightViewMaxHeight) {
        // These key names are what the guide manager is handed. A renamed key drops that value
        // without any error here.
        Map<String, Object> highLightViewConfig = new HashMap<>();
        highLightViewConfig.put("hlLeft", hlLeft);
        highLightViewConfig.put("hlTop", hlTop);
        highLightViewConfig.put("hlRight", hlRight);
        highLightViewConfig.put("hlBottom", hlBottom);
        highLightViewConfig.put("hlShape", hlShape);
        highLightViewConfig.put("hlRound", hlRound);
        highLightViewConfig.put("closeButtonPos", closeBtnPosition);
        highLightViewConfig.put("maxHeight", highLightViewMaxHeight);
        return highLightViewConfig;
    }

    /**
     * guideImageContent
     */
    private Map<String, Object> getGuideImageContent(int layoutId, int resourceId, int gravity, int padding, int marginLeft,
                                                     int marginTop, int marginRight, int marginBottom) {
        Map<String, Object> guideImageConfig = new HashMap<>();
        guideImageConfig.put("guide_image_layout", layoutId);
        guideImageConfig.put("guide_image_resource", resourceId);
        guideImageConfig.put("guide_image_gravity", gravity);
        guideImageConfig.put("guide_image_padding", padding);
        guideImageConfig.put("guide_image_margin_left", marginLeft);
        guideImageConfig.put("guide_image_margin_top", marginTop);
        guideImageConfig.put("guide_image_margin_right", marginRight);
        guideImageConfig.put("guide_image_margin_bottom", marginBottom);
        return guideImageConfig;
    }

    /**
     * 获取 引导页的 点击行为
     */
    private Map<String, Object> getClickParams(boolean isHLClickEnable, boolean isStepFinish, boolean isGuideFinish, boolean isBackHomeEnable, boolean isCloseBackHomeEnable) {
        // The arguments are positional booleans. Swapping two still compiles but changes click
        // behaviour, and the key names must match those read in addGuidePageView.
        Map<String, Object> clickParams =  new HashMap<>();
        clickParams.put("isHLClickEnable", isHLClickEnable);
        clickParams.put("isStepFinish", isStepFinish);
        clickParams.put("isGuideFinish", isGuideFinish);
        clickParams.put("isBackHomeEnable", isBackHomeEnable);
        clickParams.put("isCloseBackHomeEnable", isCloseBackHomeEnable);
        return clickParams;
    }

    /**
     * ===== 公共方法 =====
     */
    private void addGuidePageView(final Activity activity, final NewbieGuideManager newbieGuideManager, final OnGuideListener onGuideListener,
                                  Map<String, Object> guidePageContent, Map<String, Object> clickParams) {
        // With null click params the page is never added to the manager, so showGuidePage has
        // nothing from this call to show.
        if (clickParams == null) {
            return;
        }
        // The flags are read once here and captured by the handlers, so later changes to the map
        // do not affect clicks.
        final boolean isHLClickEnable = UtMapGetter.getMapObjectBoolen(clickParams, "isHLClickEnable");
        final boolean isStepFinish = UtMapGetter.getMapObjectBoolen(clickParams, "isStepFinish");
        final boolean isGuideFinish = UtMapGetter.getMapObjectBoolen(clickParams, "isGuideFinish");
        final boolean isBackHomeEnable = UtMapGetter.getMapObjectBoolen(clickParams, "isBackHomeEnable");
        final boolean isCloseBackHomeEnable = UtMapGetter.getMapObjectBoolen(clickParams, "isCloseBackHomeEnable");

        newbieGuideManager.addGuidePage(guidePageContent, new OnGuideClickListener() {
            @Override
            public void onHighLightClick() {
                // Exactly one of the highlight and image handlers advances the guide, chosen by
                // isHLClickEnable. The other kind of click does nothing on this page.
                if (isHLClickEnable) {
                    // The next page is requested first, then the step listener runs, then the
                    // whole-guide success handling.
                    newbieGuideManager.showNextPage();
                    if (isStepFinish && onGuideListener != null) {
                        onGuideListener.onGuideFinish();
                    }
                    // This is independent of isStepFinish, so a page could end the whole guide
                    // without calling onGuideFinish. Every shown caller that sets isGuideFinish
                    // also sets isStepFinish.
                    if (isGuideFinish) {
                        executeGuideSuccess(activity, isBackHomeEnable);
                    }
                }
            }

            @Override
            public void onImageClickClick(int actionType) {
                if (!isHLClickEnable) {
                    newbieGuideManager.showNextPage();
                    if (isStepFinish && onGuideListener != null) {
                        onGuideListener.onGuideFinish();
                    }
                    if (isGuideFinish) {
                        executeGuideSuccess(activity, isBackHomeEnable);
                    }
                }
            }

            @Override
            public void onCloseClick() {
                // Close is handled on every page whatever the other flags are. Only whether it
                // goes back home comes from the params.
                dialogCloseNewbieGuide(activity, newbieGuideManager, isCloseBackHomeEnable);
            }
        });
    }

    // This matches the overload above except that the page is added with anchorView. Keep the two
    // sets of click handlers in step when changing either.
    private void addGuidePageView(View anchorView, final Activity activity, final NewbieGuideManager newbieGuideManager,
                                  final OnGuideListener onGuideListener, Map<String, Object> guidePageContent, Map<String, Object> clickParams) {
        if (clickParams == null) {
            return;
        }
        final boolean isHLClickEnable = UtMapGetter.getMapObjectBoolen(clickParams, "isHLClickEnable");
        final boolean isStepFinish = UtMapGetter.getMapObjectBoolen(clickParams, "isStepFinish");
        final boolean isGuideFinish = UtMapGetter.getMapObjectBoolen(clickParams, "isGuideFinish");
        final boolean isBackHomeEnable = UtMapGetter.getMapObjectBoolen(clickParams, "isBackHomeEnable");
        final boolean isCloseBackHomeEnable = UtMapGetter.getMapObjectBoolen(clickParams, "isCloseBackHomeEnable");

        newbieGuideManager.addGuidePage(anchorView, guidePageContent, new OnGuideClickListener() {
            @Override
            public void onHighLightClick() {
                if (isHLClickEnable) {
                    newbieGuideManager.showNextPage();
                    if (isStepFinish && onGuideListener != null) {
                        onGuideListener.onGuideFinish();
                    }
                    if (isGuideFinish) {
                        executeGuideSuccess(activity, isBackHomeEnable);
                    }
                }
            }

            @Override
            public void onImageClickClick(int actionType) {
                if (!isHLClickEnable) {
                    newbieGuideManager.showNextPage();
                    if (isStepFinish && onGuideListener != null) {
                        onGuideListener.onGuideFinish();
                    }
                    if (isGuideFinish) {
                        executeGuideSuccess(activity, isBackHomeEnable);
                    }
                }
            }

            @Override
            public void onCloseClick() {
                dialogCloseNewbieGuide(activity, newbieGuideManager, isCloseBackHomeEnable);
            }
        });
    }

    /**
     * 新手引导 执行请求
     */
    public void startExecuteGuide(String funnelCode, final OnGuideStartListener onGuideStartListener) {
        NoviceGuideMasterManager.getInstance().executeNoviceGuide(funnelCode, null, new NoviceGuideListener() {
            @Override
            public void onSuccess(Map<String, Object> body) {
                // This is stored before the null checks, so a null or guide-less response still
                // replaces the data kept from an earlier call.
                mGuideData = body;
                Timber.d("guideData==================>" + mGuideData);
                // A null body returns quietly and onGuideSuccess is not called, the same outcome
                // as a failure.
                if (body == null) {
                    return;
                }
                // This cast is covered by the class-level "unchecked" suppression. A "guide" value
                // that is not a Map throws ClassCastException here, inside the callback.
                Map<String, Object> guide = (Map<String, Object>) body.get("guide");
                if (guide == null) {
                    return;
                }
                // "initiative" is read from the top level of the response and copied into the
                // nested guide map, so the listener gets it with the guide fields. The map is
                // changed in place, and mGuideData holds the same body, so the added entry shows
                // up there too.
                guide.put("initiative", UtMapGetter.getMapObjectBoolen(body, "initiative"));
                // onGuideStartListener is used without a null check, so callers must pass one
                // whenever the request can succeed.
                onGuideStartListener.onGuideSuccess(guide);
            }

            @Override
            public void onFailed(Map<String, Object> body) {
                // A failure is only logged. Neither mGuideData nor the start listener is touched.
                Timber.d("error body====================>"  + body);
            }
        });
    }

}
