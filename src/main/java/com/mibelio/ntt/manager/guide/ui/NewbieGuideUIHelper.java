/*
 * Builds and shows step-by-step onboarding overlays. Each show method works out a highlight
 * rectangle in pixels, packs it with guide-image layout data and click behaviour into string-keyed
 * maps, registers one or more pages on a fresh NewbieGuideManager, and then displays them. Every
 * show method first records its own name and arguments in mGuideShowCache, so reShowGuideStep can
 * rebuild the current step by reflection. Page taps advance the manager, notify the caller's
 * OnGuideListener, and on a guide-ending page call executeGuideSuccess, which reads the guide data
 * that startExecuteGuide stored in mGuideData, shows a reward or finished dialog, and reports
 * completion through NoviceGuideMasterManager. Further helpers show close, exit and precondition
 * dialogs, and checkGuidePrecondition decides from the account privilege and the current device
 * code name whether a guide may start.
 */
package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.view.View;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtUIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import java.util.HashMap;
import java.util.Map;
import com.mibelio.ntt.model.udp.AddCard;
import android.view.Gravity;
import com.mibelio.ntt.manager.guide.NoviceGuideListener;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.util.UtMapGetter;
import timber.log.Timber;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ConstGuideID;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.blankj.utilcode.util.BarUtils;
import com.orhanobut.dialogplus.ViewHolder;
import java.lang.reflect.Method;

/**
 * The unchecked warnings come from casting map values such as the "guide" entry to Map<String,
 * Object>. The one shared instance keeps four pieces of state between calls: the cached status-bar
 * height, the last reward dialog, the guide data from the last successful startExecuteGuide, and a
 * snapshot of the last shown step. Only instance creation is synchronized; the other methods touch
 * these fields without locking.
 */
@SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
public class NewbieGuideUIHelper {
    // Created lazily by getInstance and kept for the life of the process, so every field below
    // outlives any single activity.
    private static NewbieGuideUIHelper mNewbieGuideUIHelper;
    // Zero means "not fetched yet"; getStatusBarHeight fills it on first use and returns the
    // cached value after that.
    private int mStatusBarHeight;
    // Holds the most recently created reward dialog, so that toCoinDetail, reached from a link
    // inside that dialog, can dismiss it before jumping elsewhere.
    private DialogPlus mSuccessDialogPlus;
    // Set in startExecuteGuide's onSuccess to the whole response body, including a null body.
    // executeGuideSuccess, executeLocalGuideSuccess and dialogCloseNewbieGuide all read its
    // "guide" submap; it stays null until the first successful start.
    private Map<String, Object> mGuideData;
    // Snapshot of the last show call, under three keys: "methodName", "params" (an Object[] in the
    // show method's own parameter order) and "newbieGuideManager". Each show call replaces the
    // whole map, so only the latest step can be re-shown.
    private Map<String, Object> mGuideShowCache;

    // Double-checked creation: the outer null test skips the lock once the instance exists, and
    // the inner test stops a second thread that waited on the lock from building another instance.
    public static NewbieGuideUIHelper getInstance() {
        if (mNewbieGuideUIHelper == null) {
            synchronized (NewbieGuideUIHelper.class) {
                if (mNewbieGuideUIHelper == null) {
                    mNewbieGuideUIHelper = new NewbieGuideUIHelper();
                }
            }
        }
        return mNewbieGuideUIHelper;
    }

    // One page that highlights a rounded band just under the status bar. With click flags (true,
    // true, ...), a tap on the highlight advances the manager and reports onGuideFinish; a tap on
    // the guide image does nothing, because each page advances on only one of the two taps.
    public void showGuide101Step1(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        // Element 0 of a freshly created Exception's stack trace is the frame that created it, so
        // the recorded name is this method's own name. reShowGuideStep finds the method by that
        // name and invokes it with the saved array, so the saveGuideShowCache overload used here
        // must list the same arguments, in the same order, as this method's parameters.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        // Worked example used through this file: on a 1080 x 2160 px screen with a 72 px status
        // bar, and if dipToPx gives 3 px per dp, this page's highlight is left 135, top 72 + 6 =
        // 78, right 1080 - 135 = 945, bottom 225. The bottom is not offset by the status bar,
        // while the top is.
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 45);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 2);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 45);
        int bottom = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 75);
        // Corner radius of the rounded rectangle; almost every page in this class uses 10 dp.
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        // The last argument is stored under "closeButtonPos"; this class only ever passes 0 or 1
        // and gives no meaning to either.
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 0);
        // Gravity 80 is the value of Gravity.BOTTOM, the constant that later methods pass by name;
        // padding 40 and the four margins are stored as given, with no dp conversion.
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_1_1, 80, 40, 0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        // Argument order is (isHLClickEnable, isStepFinish, isGuideFinish, isBackHomeEnable,
        // isCloseBackHomeEnable); addGuidePageView reads the flags back by these names.
        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        // Must come after every addGuidePageView call for this manager, since pages are registered
        // first and then displayed together.
        newbieGuideManager.showGuidePage();
    }

    // Two pages on one manager. The first page's flags are all false, so a tap on its image moves
    // on to page two without telling the listener. Only the second page reports the step as
    // finished.
    public void showGuide101Step2(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        int top = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 3);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        // Bottom is measured from this page's top: 9 px + 150 px = 159 px on the example screen, a
        // 50 dp band.
        int bottom = top + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 0);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_1_2, 80, 40, 0, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        // All five flags false: the image tap only advances. The highlight tap is ignored and the
        // guide is not completed.
        Map<String, Object> clickParams = getClickParams(false, false, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);

        // Second-page coordinates are absolute from the top of the screen, with no status-bar
        // term: 15, 150, 1065, 660 on the example screen.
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
        // Image tap advances past the last page and fires onGuideFinish; isGuideFinish stays
        // false, so no success dialog or completion report follows.
        Map<String, Object> clickParams1 = getClickParams(false, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent1, clickParams1);
        newbieGuideManager.showGuidePage();
    }

    // Three pages in sequence. Page one advances silently on an image tap, page two advances
    // silently on a highlight tap, and page three ends the whole guide.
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

        // Integer division is applied after the subtraction: (1080 - 90) / 4 = 247 on the example
        // screen. The right edge subtracts a raw 10 px, not dp, giving 1080 / 2 - 10 = 530.
        left = (UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 30)) / 4;
        top = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 2 - 10;
        bottom = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 90);
        round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent1 = new HashMap<>();
        // "oval" shape for the middle page; the corner radius is still passed and stored even
        // though the page is not a rounded rectangle.
        Map<String, Object> highLightContent1 = getHighLightContent(left, top, right, bottom, "oval", round, 0);
        Map<String, Object> guideImageContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_search_type, 80, 40, 0, 0, 0, 0);
        pageContent1.put("highLightContent", highLightContent1);
        pageContent1.put("guideImageContent", guideImageContent1);
        // Highlight tap enabled but isStepFinish false, so the tap advances to page three without
        // calling onGuideFinish.
        Map<String, Object> clickParams1 = getClickParams(true, false, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent1, clickParams1);

        left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        top = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 90);
        right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        bottom = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 420);
        round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent2 = new HashMap<>();
        // Only the last page uses close-button position 1; the two earlier pages use 0.
        Map<String, Object> highLightContent2 = getHighLightContent(left, top, right, bottom, "roundRectangle", round, 1);
        Map<String, Object> guideImageContent2 = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_1_6, 80, 40, 0, 0, 0, 0);
        pageContent2.put("highLightContent", highLightContent2);
        pageContent2.put("guideImageContent", guideImageContent2);
        // An image tap on this last page advances, calls onGuideFinish, then runs
        // executeGuideSuccess with isBackHomeEnable false, so choosing to stay on the page in the
        // reward dialog does not open the home screen.
        Map<String, Object> clickParams2 = getClickParams(false, true, true, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent2, clickParams2);
        newbieGuideManager.showGuidePage();
    }

    // Anchored variant: the view is handed to the manager together with an all-zero rectangle, and
    // the three-argument cache overload records (view, activity, listener) to match this signature
    // for reShowGuideStep.
    public void showGuide102Step1(View pView, final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        // Uses the overload that stores the anchor view first, matching this method's parameter
        // order.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pView, pActivity, pOnGuideListener, newbieGuideManager);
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
        // The anchor overload of addGuidePageView passes the view on to
        // NewbieGuideManager.addGuidePage along with the zero rectangle.
        addGuidePageView(pView, pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    // Same anchored layout as step 1, but the image tap also ends the guide through
    // executeGuideSuccess. If the stored guide uid is 102, isShowDialog returns false for it, so
    // no dialog appears and only the completion report is sent.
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
        // Image-tap flags (false, true, true): advance, notify the listener, then run the success
        // handling.
        Map<String, Object> clickParams = getClickParams(false, true, true, false, false);
        addGuidePageView(pView, pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    // Highlights the right-most fifth of the bottom strip as an oval.
    public void showGuide103Step1(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        // Division happens before the multiplication, so the left edge is floor(width / 5) * 4:
        // 864 for a 1080 px width, but 860 for 1079 px, where 1079 * 4 / 5 would give 863.
        int left = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 5 * 4;
        int top = UtUIHelper.getScreenHeight(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext());
        // Bottom edge is a raw 6 px above the screen height, not a dp value.
        int bottom = UtUIHelper.getScreenHeight(pActivity.getApplicationContext()) - 6;
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "oval", round, 1);
        // Gravity 48 is Gravity.TOP's value. The left margin of 120 is raw pixels, unlike the
        // dp-based margins elsewhere.
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_18_4, 48, 40, 120, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    // One oval page whose height is derived from the right edge, not from a fixed dp value.
    public void showGuide103Step2(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        // Three quarters of the width minus 10 dp: 1080 / 4 * 3 - 30 = 780 on the example screen.
        int left = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 4 * 3 - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 78);
        // Height is a quarter of the right edge: with right = 1080 - 30 = 1050, bottom = top +
        // 262, integer division dropping the remainder of 2.
        int bottom = top + right / 4;
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "oval", round, 1);
        // Padding 0, and a left margin of one third of the right edge (350 px in the example),
        // placing the image relative to the highlight's horizontal extent.
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_103_2, 80, 0, right / 3, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(true, true, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);
        newbieGuideManager.showGuidePage();
    }

    // Full-width rounded card below the status bar, 140 dp down and 120 dp tall. The image tap
    // finishes the step.
    public void showGuide103Step3_1(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 140);
        // Right edge mirrors the left inset, keeping the band centred: 1080 - 15 = 1065.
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

    // Band from 50 dp to 140 dp down with no status-bar term. Only the highlight tap advances, and
    // it reports the step finished.
    public void showGuide103Step3_2(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        int top = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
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

    // Two pages: a centred oval with image layout type 2, then a rounded band. The first advances
    // silently on an image tap and the second finishes the step on a highlight tap.
    public void showGuide103Step4(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        // Centred 100 dp wide oval: 540 - 150 = 390 to 540 + 150 = 690 on the example screen.
        int left = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 2 - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 160);
        int right = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 2 + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 50);
        int bottom = top + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 60);
        int round = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 10);
        // Image left margin puts the image 90 dp left of centre, 40 dp further left than the
        // oval's own left edge: 540 - 270 = 270.
        int guideImageMarginLeft = UtUIHelper.getScreenWidth(pActivity.getApplicationContext()) / 2 - UtUIHelper.dipToPx(pActivity.getApplicationContext(), 90);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(left, top, right, bottom, "oval", round, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_3_5, 80, 40, guideImageMarginLeft, 0, 0, 0);
        pageContent.put("highLightContent", highLightContent);
        pageContent.put("guideImageContent", guideImageContent);
        Map<String, Object> clickParams = getClickParams(false, false, false, false, false);
        addGuidePageView(pActivity, newbieGuideManager, pOnGuideListener, pageContent, clickParams);

        // The second page's band is absolute (230 dp to 290 dp) and stops 80 dp short of the right
        // edge.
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

    // Single rounded band 30 dp below the status bar, 70 dp tall. Only the highlight tap advances
    // and it finishes the step.
    public void showGuide103Step5(final Activity pActivity, final OnGuideListener pOnGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(pActivity);
        // Save infos to Cache
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), pActivity, pOnGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(pActivity.getApplicationContext(), 5);
        // Top includes the status bar, so on the example screen the band spans 72 + 90 = 162 to
        // 162 + 210 = 372.
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(pActivity.getApplicationContext(), 30);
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

    // Three pages. A highlight-tap page that reports the step finished comes first, then a silent
    // image-tap page, then a page whose image tap ends the guide.
    public void showGuide103Step6(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // Records (activity, listener), which matches this method's two-parameter signature for
        // reShowGuideStep.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        int hlLeft1 = UtUIHelper.dipToPx(activity.getApplicationContext(),5);
        int hlTop1 = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),210);
        // Band stops 80 dp short of the right edge, leaving room for the second page's highlight,
        // which starts at that same x.
        int hlRight1 = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(),80);
        int hlBottom1 = hlTop1 + UtUIHelper.dipToPx(activity.getApplicationContext(),60);
        int hlRound1 = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent1 = getHighLightContent(hlLeft1, hlTop1, hlRight1, hlBottom1, "roundRectangle", hlRound1, 0);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1,R.drawable.guide_page_3_8,  80, 40, 0,  0, 0, 0);
        //第一步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams1 = getClickParams( true, true, false, false, false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);
        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        // The second page's highlight starts exactly where the first band's right edge ended
        // (width - 80 dp) and stops 6 raw px before the screen edge.
        int hlLeft2 = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(),80);
        int hlTop2 = UtUIHelper.dipToPx(activity.getApplicationContext(),230);
        // Six raw pixels, not dp, are trimmed off the right edge.
        int hlRight2 = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - 6;
        int hlBottom2 = hlTop2 + UtUIHelper.dipToPx(activity.getApplicationContext(),120);
        int hlRound2 = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第二步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent2 = getHighLightContent(hlLeft2, hlTop2, hlRight2, hlBottom2, "roundRectangle", hlRound2, 1);
        //第二步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent2 = getGuideImageContent(R.layout.layout_guide_view_type_2,R.drawable.guide_page_3_9,  80, 40, 250,  hlBottom2 - 50, 0, 0);
        //第二步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams2 = getClickParams( false, false, false, false, false);
        //第二步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig2 = new HashMap<>();
        pageConfig2.put("highLightContent", pageHLContent2);
        pageConfig2.put("guideImageContent", pageGIContent2);
        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig2, clickParams2);

        // Third page: a centred circle 140 dp wide, from 540 - 210 = 330 to 540 + 210 = 750 on the
        // example screen.
        int hlLeft3 = UtUIHelper.getScreenWidth(activity.getApplicationContext())/2 - UtUIHelper.dipToPx(activity.getApplicationContext(),70);
        int hlRight3 = UtUIHelper.getScreenWidth(activity.getApplicationContext())/2 + UtUIHelper.dipToPx(activity.getApplicationContext(),70);
        // Vertical position centres a 350 dp block on the screen and then moves 270 dp into it:
        // (2160 - 1050) / 2 + 810 = 1365, with the bottom 420 px lower at 1785.
        int hlTop3 = (UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(),350))/2 + UtUIHelper.dipToPx(activity.getApplicationContext(),270);
        int hlBottom3 = hlTop3 + UtUIHelper.dipToPx(activity.getApplicationContext(),140);
        // Image left margin is centre minus 160 dp: 540 - 480 = 60.
        int imageMarginLeft3 = UtUIHelper.getScreenWidth(activity.getApplicationContext())/2 - UtUIHelper.dipToPx(activity.getApplicationContext(),160);
        int hlRound3 = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第三步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent3 = getHighLightContent(hlLeft3, hlTop3, hlRight3, hlBottom3, "circle", hlRound3, 1);
        //第三步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent3 = getGuideImageContent(R.layout.layout_guide_view_type_1,R.drawable.guide_page_3_10,  48, 40, imageMarginLeft3,  0, 0, 0);
        //第三步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams3 = getClickParams( false, true, true, false, false);
        //第三步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig3 = new HashMap<>();
        pageConfig3.put("highLightContent", pageHLContent3);
        pageConfig3.put("guideImageContent", pageGIContent3);
        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig3, clickParams3);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // Single oval over the second quarter of the width, with image layout type 2; the highlight
    // tap finishes the step.
    public void showGuide104Step2(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        // Quarter arithmetic with integer division: left 1080 / 4 = 270, right 270 * 2 = 540. The
        // literal + 0 and - 0 terms leave the values unchanged.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext())/4;
        // Top is the status bar plus 190 dp, so the oval spans 72 + 570 = 642 to 642 + 240 = 882
        // on the example screen.
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),190) + 0;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())/4*2  - 0;
        int hlBottom = UtUIHelper.dipToPx(activity.getApplicationContext(),80) + hlTop ;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_2,R.drawable.guide_page_4_2,  80, 40, 0,  0, 0, 0);
        //第一步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams1 = getClickParams( true, true, false, false ,false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);

        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // Oval over the second fifth of the bottom strip, with the image at the top (gravity 48).
    public void showGuide105Step1(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        // Second fifth of the width: 1080 / 5 = 216 to 216 * 2 = 432.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext())/5;
        // Top adds the status bar to the full screen height before subtracting 80 dp: 72 + 2160 -
        // 240 = 1992 on the example screen, while the bottom below is 2160 - 6 = 2154.
        int hlTop = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(),80) + 0;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())/5*2  - 0;
        int hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext())  - 6 ;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1,R.drawable.guide_page_5_1,  48, 40, 0,  0, 0, 0);
        //第一步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams1 = getClickParams( true, true, false, false, false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);

        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // The highlight stays at a fixed band, but the guide image and its gravity are chosen from the
    // card type and from where the optional view sits on screen. A view also limits the highlight
    // height and switches to the anchored overload.
    public void showGuideStepInteract(String type, View view, Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // Records (view, activity, listener) under this method's name.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener,newbieGuideManager);

        // Read once here and reused for both the half-screen test and the height cap below.
        int screenHeight = UtUIHelper.getScreenHeight(activity.getApplicationContext());
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(),5);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),80);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(),205);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        // Default gravity is 80 (Gravity.BOTTOM); it changes to 48 (Gravity.TOP) only when a view
        // lies in the lower half.
        int imageGravity = 80;
        int imageResource;
        // Comparing constant-first means a null type matches no branch and falls through to the
        // last drawable.
        if (AddCard.TYPE_1.equals(type)) {
            imageResource = R.drawable.guide_page_3_2;
        } else if (AddCard.TYPE_2.equals(type)) {
            imageResource = R.drawable.guide_page_4_2;
        } else if (AddCard.TYPE_5.equals(type)) {
            imageResource = R.drawable.guide_page_48_1;
        } else {
            // Any type other than the three listed, including null, gets this drawable.
            imageResource = R.drawable.guide_page_5_2;
        }

        // Assigned on both branches below; -1 is the value getHighLightContent uses by default.
        int maxHeight;
        if (view != null) {
            // getLocationInWindow fills x into index 0 and y into index 1; only y is used.
            int[] location = new int[2];
            view.getLocationInWindow(location);
            //控件在屏幕下半部分时，引导图改为顶部显示
            if (location[1] > screenHeight / 2) {
                // TYPE_5 keeps the same drawable in both halves and changes only the gravity; the
                // other types switch to a "_top" variant.
                if (AddCard.TYPE_1.equals(type)) {
                    imageResource = R.drawable.guide_page_3_2_top;
                } else if (AddCard.TYPE_2.equals(type)) {
                    imageResource = R.drawable.guide_page_4_2_top;
                } else if (AddCard.TYPE_5.equals(type)) {
                    imageResource = R.drawable.guide_page_48_1;
                } else {
                    imageResource = R.drawable.guide_page_5_2_top;
                }
                // With the view in the lower half, the image moves to the top, presumably clear of
                // the highlight.
                imageGravity = 48;
            }
            //控件高度超过屏幕高度的2/5时限制最大高度，否则不限制
            maxHeight = screenHeight * 2 / 5;
            // Worked example: with a 2000 px screen the cap is 800. A view measuring 900 px keeps
            // the 800 cap, while one measuring 700 px sets -1, meaning no cap. The measured height
            // is 0 before the view has been measured, so an unmeasured view is never capped.
            if (view.getMeasuredHeight() <= maxHeight) {
                maxHeight = -1;
            }
        } else {
            maxHeight = -1;
            imageGravity = 80;
        }

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1, maxHeight);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1,imageResource,  imageGravity, 40, 0,  0, 0, 0);
        //第一步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams1 = getClickParams( true, true, false, false, false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        // Page maps always carry exactly these two keys, "highLightContent" and
        // "guideImageContent"; the manager reads the page from them.
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);

        //view存在，省区域相对控件定位，控件不存在，相对全屏定位
        if (view != null) {
            // With a view, the page is registered through the anchored overload.
            addGuidePageView(view, activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);
        } else {
            // Without one, the page uses only the fixed rectangle computed above.
            addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);
        }

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // Single 80 dp square oval at a fixed spot; the image left margin matches the highlight's left
    // edge.
    public void showGuide106Step1(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        //聚光灯区域为80x80dp
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),205) + 0;
        // Left edge 20 dp from the screen side; the right edge is 80 dp further on, so left 60 and
        // right 300 on the example screen.
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(),20)  - 0;
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(),80);
        int hlRight = hlLeft + UtUIHelper.dipToPx(activity.getApplicationContext(),80);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 0);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_2,R.drawable.guide_page_6_1,  80, 40, UtUIHelper.dipToPx(activity.getApplicationContext(),20),  0, 0, 0);
        //第一步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams1 = getClickParams( true, true, false, false , false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);
        // Highlight tap advances and finishes the step; the image tap is inert.
        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // Bottom-right oval with a top-gravity image. The view is optional and only chooses which
    // addGuidePageView overload registers the page.
    public void showGuide107Step1(View view, Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener,newbieGuideManager);

        // Right-most fifth, floored before multiplying: 864 to 1080 on the example screen.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5 * 4 + 0;
        int hlTop = UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 50) + 0;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())   - 0;
        // Six raw pixels above the screen bottom.
        int hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext()) - 6 ;

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object> pageHLContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1,R.drawable.guide_page_7_1,  48, 40, UtUIHelper.dipToPx(activity.getApplicationContext(), 160),  0, 0, 0);
        //第一步新手引导-聚光灯点击配置
        Map<String, Object> clickParams1 = getClickParams(true, true, false, false ,false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);

        //view存在，省区域相对控件定位，控件不存在，相对全屏定位
        if (view != null) {
            addGuidePageView(view, activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);
        } else {
            addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);
        }

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // Anchored page with a zero rectangle; unlike step 1, this method always uses the anchored
    // overload and never checks view for null.
    public void showGuide107Step2(View view, Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener,newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);
        //第一步新手引导-聚光灯省区域配置
        Map<String, Object> pageHLContent1 = getHighLightContent(0, 0, 0, 0, "roundRectangle", hlRound, 1);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1,R.drawable.guide_page_7_2,  48, 40, 0 ,  0, 0, 0);

        //第一步新手引导-聚光灯点击配置
        Map<String, Object> clickParams1 = getClickParams(true , true, false, false, false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);

        // The anchor is passed straight through, so the null handling depends on
        // NewbieGuideManager.addGuidePage.
        addGuidePageView(view, activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // Large rounded area, 255 dp tall under a 30 dp offset; the image tap ends the guide.
    public void showGuide107Step3(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(),5);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),30) + 0;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())  - UtUIHelper.dipToPx(activity.getApplicationContext(),5);
        int hlBottom = UtUIHelper.dipToPx(activity.getApplicationContext(),255) + hlTop ;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1,R.drawable.guide_page_7_3,  80, 40, 0 ,  0, 0, 0);
        //第一步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams1 = getClickParams( false, true, true, false , false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);

        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // Small top-right oval with image layout type 2; gravity 3 is Gravity.LEFT's value.
    public void showGuide108Step1(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        // Last 50 dp of the width, from 930 to 1080 on the example screen.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(),50);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),30) + 0;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())  - 0;
        int hlBottom = UtUIHelper.dipToPx(activity.getApplicationContext(),40) + hlTop ;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 0);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_2,R.drawable.guide_page_8_1,  3, 40, 0,  UtUIHelper.dipToPx(activity.getApplicationContext(),60), 0, 0);
        //第一步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams1 = getClickParams( false, true, false, false , false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);

        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // Oval near the right edge; the image uses gravity 0, the value of Gravity.NO_GRAVITY, and is
    // placed only by its margins.
    public void showGuide109Step1(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(),75);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),95) + 0;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())  - UtUIHelper.dipToPx(activity.getApplicationContext(),5);
        // Bottom is hlTop plus 80 dp, the same value used for the image's top margin below.
        int hlBottom = UtUIHelper.dipToPx(activity.getApplicationContext(),80) + hlTop ;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1,R.drawable.guide_page_9_1,  0, 40, 80,  UtUIHelper.dipToPx(activity.getApplicationContext(),80)+hlTop, 0, 0);
        //第一步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams1 = getClickParams( true, true, false, false , false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);

        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // Tall narrow column on the left; gravity 5 is Gravity.RIGHT's value.
    public void showGuide109Step2(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(),5);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),50) + 0;
        // Right edge is a fixed 90 dp, not related to the screen width.
        int hlRight = UtUIHelper.dipToPx(activity.getApplicationContext(),90);
        int hlBottom = UtUIHelper.dipToPx(activity.getApplicationContext(),200) + hlTop ;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1,R.drawable.guide_page_9_2,  5, 40, 0,  UtUIHelper.dipToPx(activity.getApplicationContext(),150) + hlTop, 0, 0);
        //第一步新手引导-聚光灯点击配置
        Map<String, Object>  clickParams1 = getClickParams( false, true, false, false , false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);

        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    // Oval over the second fifth of the bottom strip; the highlight tap ends the whole guide.
    public void showGuide119Step1(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext())/5 + 0;
        // Same overflowing formula as showGuide105Step1: status bar plus full height minus 80 dp.
        int hlTop = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(),80) + 0;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())/5*2  - 0;
        int hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext()) - 6 ;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        //第一步新手引导-聚光灯省区域配置
        Map<String, Object>  pageHLContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        //第一步新手引导-聚光灯外区域配置
        Map<String, Object> pageGIContent1 = getGuideImageContent(R.layout.layout_guide_view_type_1,R.drawable.guide_page_11_9,  48, 40, 0 ,  0, 0, 0);

        //第一步新手引导-聚光灯点击配置
        Map<String, Object> clickParams1 = getClickParams(true , true, true, false, false);
        //第一步新手引导-聚光灯页面集合
        Map<String, Object>  pageConfig1 = new HashMap<>();
        pageConfig1.put("highLightContent", pageHLContent1);
        pageConfig1.put("guideImageContent", pageGIContent1);

        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    /**
     * 展示引导 109，第 3 步
     *
     * @param activity           activity
     * @param onGuideListener    可获取引导流程中的行为回调
     */
    public void showGuide109Step3(final Activity activity, final OnGuideListener onGuideListener) {

        // 初始化 NewbieGuideManager 并记录当前方法名
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // The name is captured into a local before caching; the value is the same as the inline
        // form used in older methods.
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4;
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 140);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 2;
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        // 引导图的参数
        int marginRight = 0;
        // Both image margins are raw: 50 px right of the highlight's right edge and 50 px below
        // its bottom, with gravity 0 so only the margins place it.
        int marginTop = hlBottom + 50;
        int marginLeft = hlRight + 50;
        int imageGravity = 0;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_2,
                R.drawable.guide_page_9_3, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(true, true, false, false, false);

        // 增加引导页到引导流程中，并展示引导
        addGuidePageView(activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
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
        // The image starts 10 dp under the highlight's bottom edge.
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
        // Records (view, activity, listener) so reShowGuideStep can call back with the same three
        // arguments.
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
        // -1 matches the default that the seven-argument getHighLightContent applies; the
        // eight-argument form is used here only to pass it explicitly.
        int maxHeight = -1;

        // 引导图的参数
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 0, maxHeight);
        Map<String, Object> giContentMap = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_9_5, imageGravity, 40, marginLeft, marginTop, marginRight, 0);
        contentMap.put("highLightContent", hlContentMap);
        contentMap.put("guideImageContent", giContentMap);

        // 引导页的点击配置
        Map<String, Object> clickMap = getClickParams(false, true, true, false, false);

        // 增加引导页到引导流程中，并展示引导
        if (view != null) {
            // Uses the view-relative overload when a view is supplied.
            addGuidePageView(view, activity, newbieGuideManager, onGuideListener, contentMap, clickMap);
        } else {
            // Falls back to the fixed zero rectangle when the view is null.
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
        // Same name-capture pattern as the other documented steps.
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
        // The image top is 45 dp below hlTop, which is 5 dp above the oval's bottom, so the image
        // overlaps the oval's lower edge.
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
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5 * 4;
        int hlTop = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 86);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext());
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
        // Records (view, activity, listener) so the re-show call can find this three-parameter
        // method.
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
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
        // Top gravity with no margins; the rectangle is all zero and the page is anchored to the
        // view.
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
        // Top uses the same status-bar-plus-height form as the other bottom-strip highlights, 115
        // dp up from there.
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
        final String tagName = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(tagName, activity, onGuideListener, newbieGuideManager);

        // 高亮框的参数
        int hlLeft = 0;
        // No status-bar term, and the radius is 0 even though the shape is an oval.
        int hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 125);
        // Left-most fifth of the width: 0 to 216 on the example screen.
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5;
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int hlRound = 0;

        // 引导图的参数
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int imageGravity = 80;

        // 引导页的内容配置
        Map<String, Object> contentMap = new HashMap<>();
        Map<String, Object> hlContentMap = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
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

    // Full-width rounded card 175 dp tall, 160 dp under the status bar.
    public  void showGuide114Step1(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // Same frame-zero lookup as elsewhere, split into two locals.
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        // Horizontal inset of 5 dp on both sides, since the right edge subtracts hl_left again.
        int hl_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 160);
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

        // Highlight tap advances and reports the step finished.
        Map<String, Object> clickParams = getClickParams(true, true, false,
                false, false);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    // Small 60 x 85 dp rounded box at a fixed offset, with image layout type 2.
    public   void showGuide114Step4(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 85);
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 185);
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
        // The last flag, isCloseBackHomeEnable, is true, so leaving the guide through the close
        // dialog also opens the home screen.
        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, true);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }
    // Full-width bottom strip as a plain rectangle, anchored to the view.
    public   void showGuide114Step6(View view, Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);

        // The bottom is the raw screen height, and the top is 69 dp above it after adding the
        // status bar: 72 + 2160 - 207 = 2025 on the example screen.
        int bottom = UtUIHelper.getScreenHeight(activity.getApplicationContext());
        int top = getStatusBarHeight() + bottom - UtUIHelper.dipToPx(activity.getApplicationContext(), 69);
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        int left = 0;
        Map<String, Object> pageContent = new HashMap<>();
        // "rectangle" with radius 0, the only combination this class uses for that shape.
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
    // Anchored page with gravity 1, the value of Gravity.CENTER_HORIZONTAL, and a raw 700 px top
    // margin placing the image.
    public   void showGuide114Step7(View view, Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);
        int hl_left = 0;
        int hl_top = 0;
        int hl_right = 0;
        int hl_bottom = 0;
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_right, hl_bottom,
                "roundRectangle", radius, 1);
        // Padding 0 and a 700 px top margin; these values are raw pixels and are not scaled by
        // density.
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_14_7, 1, 0,
                0, 700, 0, 0);
        pageContent.put("highLightContent", highLightContent);//帮助页面高亮区域数据
        pageContent.put("guideImageContent", guideImageContent);//引导图片数据

        // Image tap advances and reports the step finished; closing sends the user home.
        Map<String, Object> clickParams = getClickParams(false, true,
                false, false, true);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }
    // Two pages: a fixed band whose highlight tap advances silently, then an anchored full-view
    // rectangle whose image tap finishes the step.
    public   void showGuide114Step8(View view,Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);

        // Band 115 dp under the status bar and 86 dp tall: 417 to 675 on the example screen.
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 115);
        int hl_bottom = hl_top + UtUIHelper.dipToPx(activity.getApplicationContext(), 86);
        int hl_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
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

        // isStepFinish is false here, so the first page's highlight tap advances to page two
        // without calling onGuideFinish.
        Map<String, Object> clickParams = getClickParams(true, false,
                false, false, true);
        // The first page ignores the view parameter; only the second page is anchored.
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);


        Map<String, Object> pageContent2 = new HashMap<>();
        // Zero rectangle in "rectangle" shape for the anchored page.
        Map<String, Object> highLightContent2 = getHighLightContent(0,
                0, 0, 0,
                "rectangle", 0, 1);
        Map<String, Object> guideImageContent2 = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_14_10, 48, 40,
                0, 0, 0, 0);
        pageContent2.put("highLightContent", highLightContent2);//帮助页面高亮区域数据
        pageContent2.put("guideImageContent", guideImageContent2);//引导图片数据

        Map<String, Object> clickParams2 = getClickParams(false, true,
                false, false, true);
        // The second page is anchored to the view passed in.
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener,
                pageContent2, clickParams2);

        newbieGuideManager.showGuidePage();
    }
    // Anchored rectangle with padding 60; the highlight tap ends the guide and closing returns
    // home.
    public   void showGuide114Step9(View view,Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);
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

        // Flags (true, true, true, false, true): the highlight tap runs everything; the reward
        // dialog does not go home on "stay", but the close dialog does.
        Map<String, Object> clickParams = getClickParams(true, true,
                true, false, true);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    // Right-most fifth of the bottom strip, with the image at the top and a 60 dp left margin.
    public   void showGuide116Step1(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5 * 4;
        // Same status-bar-plus-height top as the other bottom-strip ovals, here 80 dp up.
        int hl_top = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int hl_right = UtUIHelper.getScreenWidth(activity.getApplicationContext());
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
    // Anchored rounded rectangle reusing the 60 dp image margin from step 1.
    public   void showGuide116Step2(View view, Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);
        int hl_left = 0;
        int hl_top = 0;
        int hl_right = 0;
        int hl_bottom = 0;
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
    // 80 dp oval near the right, 200 dp under the status bar; the highlight tap ends the guide.
    public   void showGuide117Step2(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 200);
        // Three quarters of the width minus a raw 15 px: 810 - 15 = 795, with the right edge 240
        // px further at 1035.
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4 * 3 - 15;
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

    // Left-half card 160 dp tall with padding 10; the same geometry is repeated in
    // showGuide125Step1.
    public   void showGuide118Step1(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // Right edge stops 40 dp short of the centre: 540 - 120 = 420.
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
    // Centred 80 dp oval (420 to 660 on the example screen) with image layout type 2 and a raw 30
    // px margin.
    public   void showGuide118Step2(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext())/2 - UtUIHelper.dipToPx(activity.getApplicationContext(), 40);
        int hl_right = hl_left + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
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
        // The highlight tap finishes the step; closing returns home.
        Map<String, Object> clickParams = getClickParams(true, true,
                false, false, true);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    // Oval in the top-left corner that starts 5 dp past the left edge.
    public   void showGuide118Step3(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        // A negative left edge makes the oval extend off screen to the left: -15 on the example
        // screen.
        int hl_left = - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hl_right = UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        // The oval starts at the status bar's bottom and is 50 dp tall.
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
        // Fourth fifth of the bottom strip: 648 to 648 + 216 = 864 on the example screen.
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5 * 3;
        int hl_top = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int hl_right = hl_left + UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5;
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

    // Oval whose width and height both derive from hl_left, so its size follows the screen width.
    public   void showGuide118Step5(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        // A quarter of the width plus 2 dp: 270 + 6 = 276 on the example screen.
        int hl_left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4 + UtUIHelper.dipToPx(activity.getApplicationContext(), 2);
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        // hl_bottom is the bottom edge passed below. It equals hl_top +
        // hl_left - radius, so the oval ends up hl_left - radius tall.
        int hl_bottom = hl_top + hl_left - radius;
        Map<String, Object> pageContent = new HashMap<>();
        // The right edge is hl_left * 2, so the oval's width equals hl_left: 276 to 552. With
        // radius 30, its height from the formula above is 276 - 30 = 246, spanning 312 to 558.
        Map<String, Object> highLightContent = getHighLightContent(hl_left,
                hl_top, hl_left * 2, hl_bottom,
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

    // Wide card 220 dp tall; the image tap ends the guide and closing returns home.
    public   void showGuide118Step6(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        int hl_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hl_right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hl_left;
        int hl_top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 72);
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

        // Flags (false, true, true, false, true): image tap with success handling; "stay" in the
        // reward dialog keeps the page, while leaving via the close dialog goes home.
        Map<String, Object> clickParams = getClickParams(false, true,
                true, false, true);
        addGuidePageView(activity, newbieGuideManager, onGuideListener,
                pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    // Oval over the third quarter of the width with image layout type 2; the image tap finishes
    // the step.
    public   void showGuide160Step1(Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, activity, onGuideListener, newbieGuideManager);
        // Third quarter: 1080 / 4 * 2 = 540 to 1080 / 4 * 3 = 810.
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

    // Anchored zero rectangle; the image tap ends the guide.
    public   void showGuide160Step2(View view,Activity activity, final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[0];
        String methodName = stackTraceElement.getMethodName();
        saveGuideShowCache(methodName, view, activity, onGuideListener, newbieGuideManager);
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

    // Oval at the right edge, 100 dp wide, with the image top margin set to the oval's bottom so
    // the image starts directly below it.
    public void showGuide123Step1(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 100);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 120);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 70);
        int imageMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        // Reuses hlBottom so the image's top aligns with the highlight's bottom edge.
        int imageMarginTop = hlBottom;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "oval", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_23_1, 3, 40, imageMarginLeft, imageMarginTop, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        // Click params are built inline: the highlight tap advances and finishes the step.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    // Oval over the third quarter whose height is derived from its right edge.
    public void showGuide124Step2(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4 * 2;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 4 * 3;
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 78);
        // Height is a third of the right edge minus the radius: 810 / 3 - 30 = 240 px on the
        // example screen.
        int hlBottom = hlTop + hlRight / 3 - hlRound;
        // Image left margin is also a third of the right edge, 270 px.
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

    // Three pages: a centred oval, a wide band and a top-right oval. The first two advance
    // silently on image taps, and the third's image tap ends the guide.
    public void showGuide124Step3(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        // Centred 180 dp oval: 540 - 270 = 270 to 270 + 540 = 810.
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
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, false, false, false, false));

        // The second and third pages reuse the same locals; each rebuilds fresh maps, so the
        // earlier pages' data stay unchanged.
        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // Absolute 270 dp with no status-bar term, unlike the first page's top.
        hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 270);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 120);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        guidePageContent = new HashMap<>();
        highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_24_4, 80, 40, 0, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, false, false, false, false));

        // Top-right 60 dp oval starting 5 dp from the top with no status-bar term; the image uses
        // gravity 3 and dp margins of 100 and 50.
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
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    // Same geometry and drawable as showGuide118Step1; the highlight tap finishes the step.
    public void showGuide125Step1(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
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

    // Full-width band far down the screen; the highlight tap finishes the step.
    public void showGuide125Step2(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The status-bar height is added twice: 72 + 72 + 936 = 1080 on the example screen, with
        // the bottom 270 px lower at 1350.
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

    // An 80 dp oval at the right edge. The view is used only to anchor the page, while the fixed
    // rectangle is still computed.
    public void showGuide125Step3(View view, Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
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
        // The highlight tap ends the guide.
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    // Anchored zero-rectangle oval with image layout type 2 and a 140 dp left margin.
    public void showGuide127Step2(View view, Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        int imageMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 140);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0, "oval", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_27_2, 48, 40, imageMarginLeft, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    // Oval near the right edge, three quarters down the screen; the image left margin is a raw 520
    // px.
    public void showGuide127Step3(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlTop = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) / 4 * 3;
        // 60 dp wide from 50 dp before the right edge: 930 to 1110 on the example screen.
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

    // Large rounded area from 40 percent of the height down to 70 dp above the bottom. Every flag
    // except the highlight tap is on.
    public void showGuide127Step4(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The double is truncated to int before adding: (int)(2160 * 0.4) = 864, so top = 72 + 864
        // - 90 = 846.
        int hlTop = getStatusBarHeight() + (int) (UtUIHelper.getScreenHeight(activity.getApplicationContext()) * 0.4) - UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        int hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 70);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, R.drawable.guide_page_27_4, 48, 40, 0, 0, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        // Image tap ends the guide; "stay" in the reward dialog then opens home, and so does
        // leaving via the close dialog.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, true, true));
        newbieGuideManager.showGuidePage();
    }

    // Anchored oval page whose image sits at a fixed top margin with negative padding.
    public void showGuide129Step2(View view, Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);
        // Negative padding of 20 dp (-60 px on the example screen) is stored as is.
        int imagePadding = -UtUIHelper.dipToPx(activity.getApplicationContext(), 20);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int imageBase = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 240);
        int offsetY = 50;
        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0, "oval", hlRound, 0);
        // Top margin = status bar + 240 dp + 50 raw px: 72 + 720 + 50 = 842 on the example screen,
        // with gravity 3.
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, R.drawable.guide_page_29_2, 3, imagePadding, 0, imageBase + offsetY, 0, 0);
        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    // Full-width 48 dp band, with image padding 0; the image tap finishes the step.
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

    // Band covering the bottom 203 dp of the screen, without a status-bar term: 1551 to 2160 on
    // the example screen.
    public void showGuide129Step4(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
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

    // Anchored page with gravity 1 (CENTER_HORIZONTAL) and a raw 800 px top margin; closing
    // returns home.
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

    // Rounded box over the second seventh of the width, 45 dp in; the highlight tap finishes the
    // step and closing returns home.
    public void showGuide129Step6(Activity activity, OnGuideListener onGuideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        // 1080 / 7 = 154 (integer division), plus 135 gives 289; the right edge adds another
        // seventh, giving 443.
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

    // Anchored zero rectangle; the highlight tap finishes the step.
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

    // Three pages: two fixed bands whose image taps advance silently, then a zero rectangle
    // anchored to achievementView that finishes the step on a highlight tap.
    public void showGuide129Step8(View achievementView, final Activity activity, final OnGuideListener guideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), achievementView, activity, guideListener, newbieGuideManager);

        // Only hlRound receives the 0 initialiser; the Java compiler requires the other four to be
        // assigned before use, which happens just below.
        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int closeButtonPos = 1;
        String hlShape = "roundRectangle";

        // First band 115 dp under the status bar and 86 dp tall, the same as the first page of
        // showGuide114Step8.
        hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 115);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 86);
        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent1 = new HashMap<String, Object>();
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

        // Only isCloseBackHomeEnable is set, so a tap on the image advances and leaving via the
        // close dialog goes home.
        Map<String, Object> clickParams1 = getClickParams(false, false, false, false, true);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent1, clickParams1);

        // left, right and round stay as on the first page
        hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 251);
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

        // The third page resets the rectangle to zero and switches to "rectangle", because the
        // anchored overload is used for it.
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
        // Gravity.TOP is passed by name here; it is the same value 48 that other methods pass as a
        // literal.
        int imageGravity3 = Gravity.TOP;
        int imageMarginLeft3 = 0;
        int imageMarginTop3 = 0;
        int imageMarginRight3 = 0;
        int imageMarginBottom3 = 0;
        int imagePadding3 = 40;
        int imageLayout3 = R.layout.layout_guide_view_type_1;
        Map<String, Object> guideImageContent3 = getGuideImageContent(imageLayout3, imageRes3, imageGravity3, imagePadding3, imageMarginLeft3, imageMarginTop3, imageMarginRight3, imageMarginBottom3);

        pageContent3.put("highLightContent", hlContent3);
        pageContent3.put("guideImageContent", guideImageContent3);
        // The highlight tap advances and reports the step finished; closing returns home.
        Map<String, Object> clickParams3 = getClickParams(true, true, false, false, true);
        addGuidePageView(achievementView, activity, newbieGuideManager, guideListener, pageContent3, clickParams3);

        newbieGuideManager.showGuidePage();
    }

    // Two pages, each anchored to a different view: farmView for the first, btnView for the
    // second.
    public void showGuide129Step9(View farmView, View btnView, Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // The two-view overload records (farmView, btnView, activity, listener), the same order as
        // this method's parameters, so reShowGuideStep can call it back.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), farmView, btnView, activity, guideListener, newbieGuideManager);

        String hlShape = "roundRectangle";
        // As in step 8, only the last declared variable gets the 0 initialiser; the other three
        // are assigned before use.
        int hlTop,hlBottom,hlRight,hlLeft = 0;
        int closeButtonPos = 1;
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        //第一步
        Map<String, Object> pageContent1 = new HashMap<String, Object>();
        Map<String, Object> hlContent = getHighLightContent(0, 0, 0, 0, hlShape, hlRound, closeButtonPos);

        // Gravity.CENTER_HORIZONTAL, with the image pushed down by a raw 800 px top margin.
        int imageGravity = Gravity.CENTER_HORIZONTAL;
        int imageMarginLeft = 0;
        int imageMarginTop = 800;
        int imageMarginRight = 0;
        int imageMarginBottom = 0;
        int imagePadding = 40;
        int imageRes = R.drawable.guide_page_29_10;
        int imageLayout = R.layout.layout_guide_view_type_1;
        Map<String, Object> guideContent = getGuideImageContent(imageLayout, imageRes, imageGravity, imagePadding, imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);

        pageContent1.put("highLightContent", hlContent);
        pageContent1.put("guideImageContent", guideContent);
        // All flags false: the image tap only advances to the second page.
        Map<String, Object> clickParams = getClickParams(false, false, false, false, false);
        addGuidePageView(farmView, activity, newbieGuideManager, guideListener, pageContent1, clickParams);

        //第二步
        hlShape = "rectangle";
        hlRound = 0;
        imageGravity = Gravity.TOP;
        imageMarginLeft = 0;
        imageMarginTop = 0;
        imageMarginRight = 0;
        imageMarginBottom = 0;
        imagePadding = 40;

        int screenWidth = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        int screenHeight = UtUIHelper.getScreenHeight(activity.getApplicationContext());
        // Full-width bottom band 50 dp tall, with no status-bar term: 2010 to 2160 on the example
        // screen.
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
        // The last page's highlight tap ends the guide; closing returns home.
        Map<String, Object> clickParams2 = getClickParams(true, true, true, false, true);
        addGuidePageView(btnView, activity, newbieGuideManager, guideListener, pageContent2, clickParams2);

        newbieGuideManager.showGuidePage();
    }

    // Single anchored band with close-button position 0 and a 20 dp image margin.
    public void showGuide130Step4(View freeBattleGuideView, final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), freeBattleGuideView, activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int closeButtonPos = 0;
        String hlShape = "roundRectangle";

        // 5 dp inset band, 73 dp under the status bar and 50 dp tall.
        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 73);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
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
        // Although a band rectangle is computed, the page goes through the anchored overload with
        // freeBattleGuideView.
        addGuidePageView(freeBattleGuideView, activity, newbieGuideManager, guideListener, pageContent1, clickParams1);

        newbieGuideManager.showGuidePage();
    }

    // Plain rectangle covering the lower area from 240 dp above the bottom to the screen height;
    // the image tap ends the guide.
    public void showGuide130Step5(final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, guideListener, newbieGuideManager);

        // Only hlRight receives the 0 initialiser; the other edges are assigned below.
        int hlTop,hlBottom,hlLeft,hlRight = 0;
        int closeButtonPos = 1;
        String hlShape = "rectangle";

        hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        // Top = 72 + 2160 - 720 = 1512 on the example screen; the bottom is the raw height, 2160.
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

    // Oval whose vertical position follows the target view when it exists; the horizontal position
    // is always fixed from the right edge.
    public void showGuide132Step2(View levelUpBtnGuideTarget, final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), levelUpBtnGuideTarget, activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound = 0;
        int closeButtonPos = 0;
        String hlShape = "oval";

        // highlight starts at the target's top when it is known
        if(levelUpBtnGuideTarget != null) {
            int[] location = new int[2];
            levelUpBtnGuideTarget.getLocationInWindow(location);
            hlTop = location[1];
        }else {
            hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        }
        // Oval 76 dp tall from whichever top was chosen.
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 76);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 20);
        // 110 dp wide, ending 20 dp from the right edge: 690 to 1020 on the example screen.
        hlLeft = hlRight - UtUIHelper.dipToPx(activity.getApplicationContext(), 110);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        int guideMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 200);

        Map<String, Object> pageContent1 = new HashMap<String, Object>();
        Map<String, Object> hlContent1 = getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, closeButtonPos);

        int imageRes1 = R.drawable.guide_page_32_2;
        int imageGravity1 = Gravity.BOTTOM;
        int imageMarginLeft1 = guideMarginLeft;
        // The image starts at the oval's bottom edge and is offset 200 dp to the right.
        int imageMarginTop1 = hlBottom;
        int imageMarginRight1 = 0;
        int imageMarginBottom1 = 0;
        int imagePadding1 = 0;
        int imageLayout1 = R.layout.layout_guide_view_type_1;
        Map<String, Object> guideContent1 = getGuideImageContent(imageLayout1, imageRes1, imageGravity1, imagePadding1, imageMarginLeft1, imageMarginTop1, imageMarginRight1, imageMarginBottom1);

        pageContent1.put("highLightContent", hlContent1);
        pageContent1.put("guideImageContent", guideContent1);

        Map<String, Object> clickParams1 = getClickParams(true, true, false, false, false);
        // The target view only sets the top; the page is registered without an anchor.
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent1, clickParams1);

        newbieGuideManager.showGuidePage();
    }

    // Anchored zero rectangle; the local imgPos is passed as the close-button position.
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
        // The highlight tap advances and finishes the step.
        addGuidePageView(levelUpBtnGuideTarget, activity, newbieGuideManager, guideListener, pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    // Same anchored layout as showGuide134Step2 with a different drawable.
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

    // Band 30 dp under the status bar and 50 dp tall; the highlight tap finishes the step.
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

    // Three stacked bands. The first two advance silently on image taps, and the third finishes
    // the step on an image tap.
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
        // The second and third bands use absolute tops (265 dp and 320 dp) with no status-bar
        // term.
        hlTop = UtUIHelper.dipToPx(activity.getApplicationContext(), 265);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);
        Map<String, Object> pageContent1 = new HashMap<String, Object>();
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

        // Only the third page reports the step as finished.
        Map<String, Object> clickParams2 = getClickParams(false, true, false, false, false);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent2, clickParams2);

        newbieGuideManager.showGuidePage();
    }

    // Band from 370 dp down, 120 dp tall; the image tap ends the guide and "stay" then opens home.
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

        // Flags (false, true, true, true, false).
        Map<String, Object> clickParams = getClickParams(false, true, true, true, false);
        addGuidePageView(activity, newbieGuideManager, guideListener, pageContent, clickParams);

        newbieGuideManager.showGuidePage();
    }

    // Anchored plain rectangle with image layout type 2 and a 100 dp left margin.
    public void showGuide137Step2(View guiderTargetBtn, final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), guiderTargetBtn, activity, guideListener, newbieGuideManager);

        // Only imgMarginLeft receives the 0 initialiser; it is reassigned below anyway.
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

    // Card 50 dp under the status bar and 200 dp tall; the image tap ends the guide.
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

    // Centred circle on the bottom strip, widened by 20 dp on each side.
    public void showGuide138Step1(final Activity activity, final OnGuideListener guideListener) {
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, guideListener, newbieGuideManager);

        int hlTop,hlBottom,hlLeft,hlRight,hlRound,imgMarginLeft = 0;
        int imgPos = 1;
        String hlShape = "circle";

        // Middle fifth widened: 432 - 60 = 372 to 648 + 60 = 708 on the example screen.
        hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext())/5 * 2 - UtUIHelper.dipToPx(activity.getApplicationContext(), 20);
        hlTop = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 90);
        hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())/5 * 3 + UtUIHelper.dipToPx(activity.getApplicationContext(), 20);
        // The bottom is the raw screen height, while the top adds the status bar to the height
        // minus 90 dp.
        hlBottom = UtUIHelper.getScreenHeight(activity.getApplicationContext());
        imgMarginLeft = UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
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

    // Oval at the left edge three quarters down the screen; the image tap ends the guide and
    // "stay" then opens home.
    public void showGuide138Step2(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_38_2;
        String shape = "oval";
        boolean isHLClickEnable = false;
        boolean isBackHomeEnable = true;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // the guide is recorded under the name of the calling show method
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        // A negative left edge of 15 dp lets the oval run past the screen's left side: -45 to 150
        // on the example screen.
        int left = -UtUIHelper.dipToPx(activity.getApplicationContext(), 15);
        int top = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) / 4*3;
        int right = UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int margin_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 30);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 1);
        // Padding 0 with a raw 450 px bottom margin and gravity 48.
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, drawableId, 48, 0, margin_left, 0, 0, 450);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        // isHLClickEnable is false, so the image tap advances.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, true, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    // Two pages: an anchored oval first, then a fixed top-right oval. Both advance on a highlight
    // tap, and closing either returns home.
    public void showGuide139Step2(View view, Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_39_2;
        String shape = "oval";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener, newbieGuideManager);

        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(0, 0, 0, 0, shape, radius, 1);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, drawableId, 48, 40, 400, 0, 0, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        // The first page's highlight tap advances silently (isStepFinish false).
        addGuidePageView(view, activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, false, false, false, true));


        // The second page reuses the locals and builds a new content map.
        drawableId = R.drawable.guide_page_39_3;
        shape = "oval";
        isHLClickEnable = true;
        isBackHomeEnable = false;

        // Top-right 60 dp oval starting at y 0 with no status-bar term: 900 to 1080 across, 0 to
        // 150 down.
        int left = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        int top = 0;
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int margin_top = UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        content = new HashMap<>();
        highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 0);
        // Gravity 3 with a 60 dp top margin and a raw 30 px right margin.
        imageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, drawableId, 3, 40, 0, margin_top, 30, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        // The second page's highlight tap reports the step finished.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, false, false, true));
        newbieGuideManager.showGuidePage();
    }

    // Circle near the bottom-left corner; the highlight tap ends the guide, "stay" opens home, and
    // closing returns home.
    public void showGuide139Step3(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_39_4;
        String shape = "circle";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = true;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        // dipToPx receives 40 + 140 = 180 dp, so top = 72 + 2160 - 540 = 1692 on the example
        // screen.
        int top = getStatusBarHeight() + UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 40 + 140);
        // The value named left is passed below as the right edge: 20 + 240 = 260 px.
        int left = 10 * 2 + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 80);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        // The left edge is a literal 20 px, and the variable left supplies the right edge.
        Map<String, Object> highlightContent = getHighLightContent(20, top, left, bottom, shape, radius, 1);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_2, drawableId, 48, 40, 70, 0, 0, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, true, isBackHomeEnable, true));
        newbieGuideManager.showGuidePage();
    }

    // Anchored rounded rectangle with close-button position 1; the highlight tap finishes the
    // step.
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

    // Same as step 2 except for close-button position 0 and bottom gravity.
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

    // Oval in the top-right corner just above the status bar; the image top margin equals the
    // oval's bottom.
    public void showGuide140Step4(Activity activity, OnGuideListener onGuideListener) {
        int drawableId = R.drawable.guide_page_40_4;
        String shape = "oval";
        boolean isHLClickEnable = true;
        boolean isBackHomeEnable = false;

        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        // The width is read with the activity itself rather than its application context; the
        // other calls use the latter.
        int left = UtUIHelper.getScreenWidth(activity) - UtUIHelper.dipToPx(activity.getApplicationContext(), 60);
        // Subtracts a raw 35 px from the status-bar height: 72 - 35 = 37, with the bottom 150 px
        // lower at 187.
        int top = getStatusBarHeight() - 35;
        int right = UtUIHelper.getScreenWidth(activity.getApplicationContext());
        int bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int margin_left = UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> content = new HashMap<>();
        Map<String, Object> highlightContent = getHighLightContent(left, top, right, bottom, shape, radius, 0);
        Map<String, Object> imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId, 80, 40, margin_left, bottom, 0, 0);

        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, true, false, isBackHomeEnable, false));
        newbieGuideManager.showGuidePage();
    }

    // Three stacked bands. The first two advance silently on image taps, and the third's image tap
    // ends the guide.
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
        // Records only (activity, listener), matching this two-parameter signature.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener, newbieGuideManager);
        int left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        int top = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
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
        // Later bands use absolute tops of 270 dp and 370 dp with no status-bar term.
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

        // Image tap on the last band advances, reports the step finished, and runs success
        // handling.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable3, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    // Anchored rounded rectangle with close-button position 0; the highlight tap finishes the
    // step.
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

    // Card 30 dp under the status bar and 200 dp tall; the highlight tap finishes the step.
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

    // Two bands. The first's highlight tap advances silently; the second's image tap ends the
    // guide.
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

        // On the first page isHLClickEnable is true but isStepFinish is false, so its highlight
        // tap advances without notifying.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable, false, false, isBackHomeEnable, false));

        left = UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        // The second band's top is an absolute 95 dp.
        top = UtUIHelper.dipToPx(activity.getApplicationContext(), 95);
        right = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 5);
        bottom = top + UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        radius = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        content = new HashMap<>();
        highlightContent = getHighLightContent(left, top, right, bottom, shape2, radius, 0);
        imageContent = getGuideImageContent(R.layout.layout_guide_view_type_1, drawableId2, 80, 40, 0, 0, 0, 0);
        content.put("highLightContent", highlightContent);
        content.put("guideImageContent", imageContent);

        // The second page uses the image tap, which reports the step finished and runs success
        // handling.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, content, getClickParams(isHLClickEnable2, true, true, isBackHomeEnable2, false));

        newbieGuideManager.showGuidePage();
    }

    // Anchored rounded rectangle; the image tap ends the guide.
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

    // Anchored rectangle with close-button position 0; the highlight tap finishes the step.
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

    // Large card 55 dp under the status bar and 250 dp tall; the image tap ends the guide.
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

    // Anchored rounded rectangle; the highlight tap finishes the step.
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

    // Card 150 dp tall under a 30 dp offset; the image tap ends the guide.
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

    /**
     * 显示 145 引导页 STEP 2
     */
    public void showGuide145Step2(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // The method name is the cache key, exactly as in the other steps.
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, anchorView, activity, onGuideListener, newbieGuideManager);

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_45_2, 48, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        // Anchored page; the highlight tap advances and finishes the step.
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 145 引导页 STEP 2_1
     */
    public void showGuide145Step2_1(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // Records this method's own name, so re-showing calls this variant and not
        // showGuide145Step2.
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
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        saveGuideShowCache(guideKey, activity, onGuideListener, newbieGuideManager);

        // Card 60 dp under the status bar and 250 dp tall.
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(),5);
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
        // Image tap ends the guide.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 146 引导页 STEP 2
     */
    public void showGuide146Step2(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        // Anchored variant; (anchorView, activity, listener) matches the signature for re-showing.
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
        // Image tap ends the guide, with the image placed at the bottom.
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

        // Oval over the second fifth of the bottom 50 dp strip, with a top-gravity image.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) /5;
        int hlTop = getStatusBarHeight()+ UtUIHelper.getScreenHeight(activity.getApplicationContext())
                - UtUIHelper.dipToPx(activity.getApplicationContext(), 50);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) /5 *2;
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
        // The highlight tap advances and finishes the step.
        addGuidePageView(activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(true, true, false, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * 显示 149 引导页 STEP 1
     */
    public void showGuide149Step1(View anchorView, final Activity activity , final OnGuideListener onGuideListener) {
        final NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        final String guideKey = new Exception().getStackTrace()[0].getMethodName();
        // Steps 1 to 4 of this series share one layout and differ only in drawable; each image tap
        // finishes its step.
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
        // Flags (false, true, false, false, false).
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
        // Overwrites the "params" entry that saveGuideShowCache just wrote, because this method
        // has a fourth parameter. The array is (anchorView, activity, imageResourceId, listener),
        // in signature order, so reShowGuideStep can pass imageResourceId back through reflection.
        mGuideShowCache.put("params", new Object[]{anchorView, activity, imageResourceId, onGuideListener});

        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(), 10);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1);
        // The drawable comes from the caller instead of a fixed resource.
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
        // Height cap of 120 dp (360 px on the example screen) passed through the eight-argument
        // form.
        int maxHeight = UtUIHelper.dipToPx(activity.getApplicationContext(), 120);

        Map<String, Object> guidePageContent = new HashMap<>();
        Map<String, Object> highLightContent = getHighLightContent(0, 0, 0, 0,
                "roundRectangle", hlRound, 1, maxHeight);
        Map<String, Object> guideImageContent = getGuideImageContent(R.layout.layout_guide_view_type_1,
                R.drawable.guide_page_49_6, 80, 40,
                0, 0, 0, 0);

        guidePageContent.put("highLightContent", highLightContent);
        guidePageContent.put("guideImageContent", guideImageContent);
        // Image tap ends the guide.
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
        // Same page as step 6 with a 150 dp cap instead of 120 dp.
        int maxHeight = UtUIHelper.dipToPx(activity.getApplicationContext(), 150);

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
        // Image tap ends the guide with a top-gravity image.
        addGuidePageView(anchorView, activity, newbieGuideManager, onGuideListener, guidePageContent, getClickParams(false, true, true, false, false));
        newbieGuideManager.showGuidePage();
    }

    /**
     * highLightContent
     */
    private Map<String, Object> getHighLightContent(int hlLeft, int hlTop, int hlRight, int hlBottom,
                                                    String hlShape, int hlRound, int closeBtnPosition) {
        // Supplies -1 for maxHeight, the value that showGuideStepInteract uses for "no cap".
        return getHighLightContent(hlLeft, hlTop, hlRight, hlBottom, hlShape, hlRound, closeBtnPosition, -1);
    }

    /**
     * highLightContent
     */
    private Map<String, Object> getHighLightContent(int hlLeft, int hlTop, int hlRight, int hlBottom,
                                                    String hlShape, int hlRound, int closeBtnPosition, int highLightViewMaxHeight) {
        // Builds a fresh map on each call, so pages never share a highlight map. The keys are the
        // names that NewbieGuideManager receives.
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
        // Values are stored unconverted; callers have already turned dp into pixels where they
        // wanted to.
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
        // One boolean per key. addGuidePageView reads them back with these exact spellings, so
        // renaming a key on one side only would make that flag read as whatever UtMapGetter
        // returns for a missing key.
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
        // Without click params the page is never added, so the manager shows one page fewer.
        if (clickParams == null) {
            return;
        }
        // The flags are read once and captured by the listener below, so later changes to the map
        // do not affect this page.
        final boolean isHLClickEnable = UtMapGetter.getMapObjectBoolen(clickParams, "isHLClickEnable");
        final boolean isStepFinish = UtMapGetter.getMapObjectBoolen(clickParams, "isStepFinish");
        final boolean isGuideFinish = UtMapGetter.getMapObjectBoolen(clickParams, "isGuideFinish");
        final boolean isBackHomeEnable = UtMapGetter.getMapObjectBoolen(clickParams, "isBackHomeEnable");
        final boolean isCloseBackHomeEnable = UtMapGetter.getMapObjectBoolen(clickParams, "isCloseBackHomeEnable");

        // Registers the page without an anchor; the page's position comes from the rectangle in
        // guidePageContent.
        newbieGuideManager.addGuidePage(guidePageContent, new OnGuideClickListener() {
            @Override
            public void onHighLightClick() {
                // Exactly one of the two taps advances, chosen by isHLClickEnable. The order is:
                // advance, then notify the caller, then run success handling.
                if (isHLClickEnable) {
                    newbieGuideManager.showNextPage();
                    // The caller's listener may be null; it is called only when this page ends a
                    // step.
                    if (isStepFinish && onGuideListener != null) {
                        onGuideListener.onGuideFinish();
                    }
                    if (isGuideFinish) {
                        // Completion uses mGuideData, which startExecuteGuide stored earlier.
                        executeGuideSuccess(activity, isBackHomeEnable);
                    }
                }
            }

            @Override
            public void onImageClickClick(int id) {
                // The mirror of the highlight branch: the image tap advances only when the
                // highlight tap does not.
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
                // Closing always asks for confirmation first; isCloseBackHomeEnable decides
                // whether confirming also opens the home screen.
                dialogCloseNewbieGuide(activity, newbieGuideManager, isCloseBackHomeEnable);
            }
        });
    }

    // Same click logic as the overload above; the only difference is that the anchor view is
    // passed to NewbieGuideManager.addGuidePage.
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

        // The page is registered with the anchor view.
        newbieGuideManager.addGuidePage(anchorView, guidePageContent, new OnGuideClickListener() {
            @Override
            public void onHighLightClick() {
                // Highlight tap handling, identical to the non-anchored overload.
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
            public void onImageClickClick(int id) {
                // Image tap handling, identical to the non-anchored overload.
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
                // Same close confirmation as the non-anchored overload.
                dialogCloseNewbieGuide(activity, newbieGuideManager, isCloseBackHomeEnable);
            }
        });
    }

    /**
     * 新手引导 执行请求
     */
    public void startExecuteGuide(String funnelCode, final OnGuideStartListener onGuideStartListener) {
        // Sends the funnel code to NoviceGuideMasterManager with null as the second argument. The
        // start listener is called only when the response holds a non-null "guide" map.
        NoviceGuideMasterManager.getInstance().executeNoviceGuide(funnelCode, null, new NoviceGuideListener() {
            @Override
            public void onSuccess(Map<String, Object> body) {
                // Stored before the null checks, so a null body also clears any earlier guide
                // data.
                mGuideData = body;
                Timber.d("guideData==================>" + mGuideData);
                if (body == null) {
                    return;
                }
                // The "guide" submap is what executeGuideSuccess and dialogCloseNewbieGuide read
                // later.
                Map<String, Object> guide = (Map<String, Object>) body.get("guide");
                if (guide == null) {
                    return;
                }
                // Copies the body's top-level "initiative" flag into the guide map. This is the
                // same map object held by mGuideData, so later readers see the flag as well.
                guide.put("initiative", UtMapGetter.getMapObjectBoolen(body, "initiative"));
                onGuideStartListener.onGuideSuccess(guide);
            }

            @Override
            public void onFailed(Map<String, Object> body) {
                // Failure is only logged; mGuideData keeps whatever an earlier success stored, and
                // the start listener is not called.
                Timber.d("error body====================>"  + body);
            }
        });
    }

    // Package-private; reached from page taps. It returns quietly when no guide data or "guide"
    // map is present, so pages shown before a successful start complete silently.
    void executeGuideSuccess(Activity activity, boolean isBackHomeEnable) {
        if (mGuideData == null) return;
        Map<String, Object> mapGuide = (Map<String, Object>) mGuideData.get("guide");
        if (mapGuide == null) return;
        int uid = UtMapGetter.getMapObject2Int(mapGuide, "uid");
        String status = UtMapGetter.getMapObject2String(mapGuide, "status");
        // The point count is read now, before the delayed dialog, so the dialog shows the value
        // current at the tap.
        int taskPoint = NoviceGuideMasterManager.getInstance().getTaskPoints();

        // For the uids in isShowDialog's list no dialog is shown at all, and execution goes
        // straight to the completion report.
        if (isShowDialog(uid)) {
            // A guide whose status is already "finished" gets the plain finished dialog instead of
            // the reward dialog.
            if ("finished".equals(status)) {
                dialogFinished(activity, isBackHomeEnable);
            } else {
                AccountManager.getInstance().getCurrentBaby();
                // For this device series and uid 117, the completion is reported and the method
                // returns, skipping the reward dialog; the report below is not reached, so it is
                // sent only once.
                if (DeviceTypeUtils.INSTANCE.isM1Series() && uid == 117) {
                    postGuideCompleteData(mGuideData);
                    return;
                }

                // Posted 500 ms later on the main looper; dialogNewbieGuideSuccess checks again
                // that the activity is not finishing when the delay ends.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    dialogNewbieGuideSuccess(activity, uid, taskPoint, isBackHomeEnable, false);
                }, 500);
            }
        }

        // Reached on every path except the early return above, whether or not a dialog was shown.
        postGuideCompleteData(mGuideData);
    }

    // Completion for a known guide id without stored data: the reward dialog is scheduled after
    // 500 ms with no isShowDialog check, and a minimal {"guide": {"uid": id}} map is reported.
    public void guidanceComplete(Activity activity, int guideUid) {
        int taskPoint = NoviceGuideMasterManager.getInstance().getTaskPoints();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dialogNewbieGuideSuccess(activity, guideUid, taskPoint, false, false);
        }, 500);

        // The report carries only the uid; for example, guideUid 117 gives {guide={uid=117}}.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> guideMap = new HashMap<>();
        guideMap.put("uid", guideUid);
        map.put("guide", guideMap);
        postGuideCompleteData(map);
    }


    // Hands the stored guide data to the manager's local completion; it does nothing before a
    // successful start.
    public void executeLocalGuideSuccess() {
        if (mGuideData == null) return;
        NoviceGuideMasterManager.getInstance().completeLocalGuideData(mGuideData);
    }

    // Non-cancellable notice. Dismissal by any route closes the guide through the dismiss
    // listener, and the button may also open home.
    private void dialogFinished(Activity activity, boolean isBackHomeEnable) {
        final CmAlertDialog dialog = new CmAlertDialog(activity).getInstance()
                .setTitle("引导结束")
                .setMessage("如果有不懂的可以重新引导噢！有任何疑问，请联系客服咨询")
                .setNegativeButton("好的", (dialog1, which) -> {
                    dialog1.dismiss();
                    if (isBackHomeEnable) toOpenMainHome(activity);
                })
                .create();
        // Closing the guide lives in the dismiss listener, not the button handler, so it runs on
        // every dismissal.
        dialog.setOnDismissListener(dialog1 -> NoviceGuideMasterManager.getInstance().closeNoviceGuide());
        dialog.setCancelable(false);
        dialog.show();
    }


    // Public variant that works on caller-supplied data instead of mGuideData. It posts the dialog
    // without the 500 ms delay, has no device-series special case, and can hide the back-to-task
    // button.
    public void executeGuideSuccess(Activity activity, Map<String, Object> guideData, boolean isBackHomeEnable, boolean isBackTaskButtonGone) {
        if (guideData == null) return;
        Map<String, Object> mapGuide = (Map<String, Object>) guideData.get("guide");
        if (mapGuide == null) return;
        String status = UtMapGetter.getMapObject2String(mapGuide, "status");
        int uid = UtMapGetter.getMapObject2Int(mapGuide, "uid");
        int taskPoint = NoviceGuideMasterManager.getInstance().getTaskPoints();

        if (isShowDialog(uid)) {
            if ("finished".equals(status)) {
                dialogFinished(activity, isBackHomeEnable);
            } else {
                // post with no delay still defers the dialog to a later main-thread turn.
                new Handler(Looper.getMainLooper()).post(() -> dialogNewbieGuideSuccess(activity, uid, taskPoint, isBackHomeEnable, isBackTaskButtonGone));
            }
        }

        postGuideCompleteData(guideData);
    }

    // Reports completion to NoviceGuideMasterManager; neither outcome is acted on here.
    private void postGuideCompleteData(Map<String, Object> guideData) {
        NoviceGuideMasterManager.getInstance().completeCertainGuideData(guideData, new NoviceGuideListener() {
            @Override
            public void onSuccess(Map<String, Object> map) {
            }

            @Override
            public void onFailed(Map<String, Object> map) {
            }
        });
    }


    // Builds the reward dialog from a layout with title, message, info and two buttons. It returns
    // early if the activity is gone or finishing, which also covers the delayed posts.
    private void dialogNewbieGuideSuccess(Activity activity, int uid, int taskPoint, boolean isBackHomeEnable, boolean isBackTaskButtonGone) {
        if (activity == null || activity.isFinishing()) return;
        // Width in dp, converted to pixels for DialogPlus below.
        int mDialogWidth = 320;
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_dialog_guide_view_1, null);
        TextView title = viewGroup.findViewById(R.id.title);
        TextView message = viewGroup.findViewById(R.id.message);
        TextView info = viewGroup.findViewById(R.id.info);
        TextView button = viewGroup.findViewById(R.id.button);
        TextView button1 = viewGroup.findViewById(R.id.button1);

        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        if (isBackTaskButtonGone)
            button.setVisibility(View.INVISIBLE);

        title.setText(UtFontSizeHelper.formatFontStyleBold("完成任务", 26));
        // LinkMovementMethod is what lets the ClickableSpan in the message receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(getSpannableString1(taskPoint));
        info.setText(getSpannableString(taskPoint));
        button.setText(UtFontSizeHelper.formatFontStyleBold("回到任务列表", 16));
        button1.setText("留在当前页");
        // The dialog is stored in the field so toCoinDetail can dismiss it from the link's click.
        mSuccessDialogPlus = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(viewGroup))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentBackgroundResource(R.color.transparent)
                .setContentWidth(UtUIHelper.dipToPx(activity.getApplicationContext(), mDialogWidth))
                .create();
        mSuccessDialogPlus.show();
        // Both buttons dismiss first, then navigate.
        button.setOnClickListener(v -> {
            mSuccessDialogPlus.dismiss();
            toOpenMineMissionScore(activity, uid);
        });
        // "Stay" only leaves the page when isBackHomeEnable is set.
        button1.setOnClickListener(v -> {
            mSuccessDialogPlus.dismiss();
            if (isBackHomeEnable)
                toOpenMainHome(activity);
        });
    }

    // Dismisses the reward dialog if it is showing, then jumps with the coin-record code.
    private void toCoinDetail() {
        if (mSuccessDialogPlus != null && mSuccessDialogPlus.isShowing()) mSuccessDialogPlus.dismiss();
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode(JumpCoinRecord);
        DJumpManager.getInstance().jumpTo(jumpModel);
    }


    // Builds reward text of a two-character prefix, the number, and a two-character suffix. The
    // whole text is bold, and only the number is coloured.
    private SpannableStringBuilder getSpannableString(int taskPoint) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("奖励");
        // Start index of the number. For taskPoint 50 the text is 6 characters long, with the
        // number at indices 2 up to 4, since each CJK character counts as one char.
        int a = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(taskPoint));
        int b = spannableStringBuilder.length();
        spannableStringBuilder.append("牛币");

        // 设置字体为加粗样式
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The bold span covers the full built length, 0 to 6 in the example.
        spannableStringBuilder.setSpan(boldSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan pennyColorSpan = new ForegroundColorSpan(Color.parseColor("#FFE788"));
        // The colour applies only to [a, b), the digits of the point count.
        spannableStringBuilder.setSpan(pennyColorSpan, a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    // Message text with a clickable label. For taskPoint 50, the prefix up to the opening quote is
    // 11 characters, so the span covers indices 11 to 15.
    private SpannableString getSpannableString1(int taskPoint) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("已获得" + taskPoint + "牛币，请在\"");
        // c is taken after the opening quote, so the quote marks stay outside the clickable span.
        int c = stringBuilder.length();
        stringBuilder.append("牛币明细");
        int d = stringBuilder.length();
        stringBuilder.append("\"里查看");

        SpannableString spannableString = new SpannableString(stringBuilder);
        // Exclusive-exclusive flags keep the span from growing if text is inserted at its edges.
        spannableString.setSpan(new TextClickableSpan(), c, d, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    // Inner (non-static) class, so it can call toCoinDetail on the singleton.
    private class TextClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            toCoinDetail();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link style: white and underlined.
            ds.setColor(Color.parseColor("#ffffff"));
            ds.setUnderlineText(true);
        }
    }

    // 牛币明细
    private static final String JumpCoinRecord = "CoinRecord";

    // Opens MainActivity with a JSON jump description. For uid 117 the content carries code
    // "MissionScoreAllTask" and params {"guideId": 117}.
    private void toOpenMineMissionScore(Context activity, int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", "MissionScoreAllTask");
        Map<String, Object> params = new HashMap<>();
        params.put("guideId", uid);
        map.put("params", params);
        String content = JSON.toJSONString(map);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(AppData.MAIN_JUMP_CONTENT, content);
        // NEW_TASK together with CLEAR_TOP starts MainActivity from any Context and clears
        // activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    // Same flags as above with no jump content, so MainActivity opens in its default state.
    private void toOpenMainHome(Context activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }


    // Confirm dialog for closing the guide. The message mentions the reward only when guide data
    // exist, the status is not "finished", the point count is positive, and the current guide id
    // is one that shows dialogs.
    public void dialogCloseNewbieGuide(Activity activity, NewbieGuideManager newbieGuideManager, boolean isCloseBackHomeEnable) {
        int bean = 0;
        String msg = "是否退出引导？";
        if (mGuideData != null && mGuideData.get("guide") != null) {
            Map<String, Object> mapGuide = (Map<String, Object>) mGuideData.get("guide");
            String status = null;
            if (mapGuide != null) {
                status = UtMapGetter.getMapObject2String(mapGuide, "status");
            }
            // A missing status counts as unfinished.
            if (status == null || !"finished".equals(status)) {
                bean = NoviceGuideMasterManager.getInstance().getTaskPoints();
                // The reward wording uses the manager's current guide id, not the uid in
                // mGuideData.
                if (bean > 0 && isShowDialog(NoviceGuideMasterManager.getInstance().getCurrentGuideId()))
                    msg = "完成新手任务可以获取" + bean + "牛币，是否退出？";
            }
        }
        new CmAlertDialog(activity).getInstance()
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("取消", null)
                .setNegativeButton("退出", (dialogInterface, i) -> {
                    // On confirm, the order is: close the guide in the manager, remove the overlay
                    // pages, and optionally open home.
                    dialogInterface.dismiss();
                    NoviceGuideMasterManager.getInstance().closeNoviceGuide();

                    handleCloseCalendarGuide(activity.getApplicationContext());

                    // Removes this manager's pages; other managers from earlier steps are not
                    // touched here.
                    newbieGuideManager.removeGuidePage();
                    if (isCloseBackHomeEnable) toOpenMainHome(activity);
                })
                .create()
                .show();
    }

    // Maps a precondition index to message and button labels. Blank labels suppress their button,
    // and the dismiss listener always closes the guide.
    public void dialogGuidePrecondition(Activity activity, int index) {
        if (activity == null) return;
        String title = "提示";
        String message = "课表已暂停，请恢复课表后再试一次吧！";
        String positive = "";
        String negative = "知道了";
        // Indices 11 and 12 keep the default message with only the negative button. Unlisted
        // indices blank out message and both buttons.
        switch (index) {
            case 1:
                message = "这个任务需要绑定牛听听才可以继续哦！";
                negative = "立即绑定";
                positive = "取消";
                break;
            case 2:
                message = "当前牛听听不支持进行该任务，切换到其他牛听听试试看吧！";
                positive = "取消";
                negative = "绑定新设备";
                break;
            case 3:
                message = "数据异常，无法进行该任务。请稍等再试一次吧！";
                negative = "好的";
                break;
            case 4:
                message = "你还没添加课程，无法进行该任务哦！先添加一个课程到课表，再试一次吧！";
                negative = "好的";
                break;
            case 6:
                message = "你还没解锁英语成长地图关卡，无法进行该任务哦！解锁关卡后再试一次吧！";
                negative = "好的";
                break;
            case 7:
                message = "当前牛听听关机，无法进行该任务哦！请开机后再试一次吧！";
                negative = "好的";
                break;
            case 8:
                message = "无法进行该任务哦！先添加一个艾兵浩斯的课程到课表，再试一次吧！";
                negative = "好的";
                break;
            case 9:
                message = "课程已排满，请删除部分课程后，重新开始引导!";
                negative = "好的";
                break;
            case 11:
            case 12:
                positive = "";
                break;
            case 5:
            case 10:
                // Indices 5 and 10 share one message; only 10 also opens home on dismiss.
                message = "当前牛听听不在线，无法进行该任务哦！请开机后再试一次吧！";
                positive = "";
                negative = "好的";
                break;
            default:
                message = "";
                positive = "";
                negative = "";
                break;
        }
        CmAlertDialog.Builder builder = new CmAlertDialog(activity).getInstance();
        builder.setTitle(title);
        builder.setMessage(message);
        // A positive button is added only for a non-blank label, with no click action.
        if (!UtStringHelper.isBlank(positive)) {
            builder.setPositiveButton(positive, null);
        }
        if (!UtStringHelper.isBlank(negative)) {
            builder.setNegativeButton(negative, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                // After dismiss, 1 and 2 open the device-selection screen and 12 finishes the
                // calling activity; other indices do nothing more.
                switch (index) {
                    case 1:
                    case 2:
                        activity.startActivity(new Intent(activity, ConfigDeviceSelectActivity.class));
                        break;
                    case 12:
                        activity.finish();
                        break;
                }
            });
        }

        final CmAlertDialog dialog = builder.create();
        // Runs on every dismissal, including after the negative button's own dismiss.
        dialog.setOnDismissListener(dialog1 -> {
            NoviceGuideMasterManager.getInstance().closeNoviceGuide();

            if (index == 10)
                toOpenMainHome(activity);
        });
        // Not cancellable, so the dialog closes only through its buttons.
        dialog.setCancelable(false);
        dialog.show();
    }


    // Exit confirmation whose wording depends on whether the current guide is one that shows
    // dialogs. Confirming resets the guide and opens home.
    public void dialogExitNewbieGuide(Activity activity) {
        String dialogMsg;
        dialogMsg = isShowDialog(NoviceGuideMasterManager.getInstance().getCurrentGuideId())
                ? "是否退出引导？"
                : "引导还未完成，是否退出新手引导？";
        new CmAlertDialog(activity).getInstance()
                .setTitle("温馨提示")
                .setMessage(dialogMsg)
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    NoviceGuideMasterManager.getInstance().resetGuide();
                    toOpenMainHome(activity);
                })
                .create().show();
    }

    // Returns false, after showing a dialog where a guide group matches, when the guide cannot run
    // for this account or device. It returns true otherwise.
    public boolean checkGuidePrecondition(Activity activity, int guideId) {
        if (activity == null) return false;
        int userPrivilege = AccountManager.getInstance().getUserPrivilege();
        // Privilege 2 or below refuses every guide without any dialog.
        if (userPrivilege <= 2) return false;
        // Privilege 3 blocks only the guides in the first group, with precondition index 1.
        if (userPrivilege == 3) {
            for (int id : ConstGuideID.GUIDE_PRECONDITION_GROUP_1) {
                if (guideId == id) {
                    getInstance().dialogGuidePrecondition(activity, 1);
                    return false;
                }
            }
        }
        // Privilege 4 checks the current child profile's device code name against one of three
        // guide groups, and all of them use index 2. A missing profile, a null code name or an
        // unlisted code name lets every guide through.
        if (userPrivilege == 4) {
            AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
            if (currentBaby != null && currentBaby.getCodeName() != null) {
                String codeName = currentBaby.getCodeName();
                if ("device".equals(codeName)) {
                    for (int id : ConstGuideID.GUIDE_PRECONDITION_GROUP_2) {
                        if (guideId == id) {
                            getInstance().dialogGuidePrecondition(activity, 2);
                            return false;
                        }
                    }
                } else if ("ntt001w".equals(codeName)) {
                    for (int id : ConstGuideID.GUIDE_PRECONDITION_GROUP_3) {
                        if (guideId == id) {
                            getInstance().dialogGuidePrecondition(activity, 2);
                            return false;
                        }
                    }
                } else if ("nttr1".equals(codeName) || "nttr1s".equals(codeName)) {
                    for (int id : ConstGuideID.GUIDE_PRECONDITION_GROUP_4) {
                        if (guideId == id) {
                            getInstance().dialogGuidePrecondition(activity, 2);
                            return false;
                        }
                    }
                }
            }
        }
        // Privileges above 4 and all unmatched cases reach this line.
        return true;
    }


    // Used by show methods whose parameters are (Activity, OnGuideListener); the stored array must
    // match that parameter order for reflection.
    public void saveGuideShowCache(String methodName, Activity activity, OnGuideListener onGuideListener, NewbieGuideManager newbieGuideManager) {
        mGuideShowCache = new HashMap<>();
        mGuideShowCache.put("methodName", methodName);
        mGuideShowCache.put("params", new Object[]{activity, onGuideListener});
        mGuideShowCache.put("newbieGuideManager", newbieGuideManager);
    }

    // Used by show methods whose parameters are (View, Activity, OnGuideListener).
    public void saveGuideShowCache(String methodName, View anchor, Activity activity, OnGuideListener onGuideListener, NewbieGuideManager newbieGuideManager) {
        mGuideShowCache = new HashMap<>();
        mGuideShowCache.put("methodName", methodName);
        mGuideShowCache.put("params", new Object[]{anchor, activity, onGuideListener});
        mGuideShowCache.put("newbieGuideManager", newbieGuideManager);
    }

    // Used by showGuide129Step9, whose parameters are (View, View, Activity, OnGuideListener).
    public void saveGuideShowCache(String methodName, View anchor, View v, Activity activity, OnGuideListener onGuideListener, NewbieGuideManager newbieGuideManager) {
        mGuideShowCache = new HashMap<>();
        mGuideShowCache.put("methodName", methodName);
        mGuideShowCache.put("params", new Object[]{anchor, v, activity, onGuideListener});
        mGuideShowCache.put("newbieGuideManager", newbieGuideManager);
    }

    // Rebuilds the last recorded step. It reads the cached name, arguments and manager with type
    // checks, removes the old manager's pages, and calls the show method again through reflection,
    // which records a new cache entry.
    public void reShowGuideStep() {
        if (mGuideShowCache != null) {
            try {
                String methodName = null;
                Object objMethodName = mGuideShowCache.get("methodName");
                if (objMethodName instanceof String) {
                    methodName = (String) objMethodName;
                }
                Object[] params = null;
                Object objParams = mGuideShowCache.get("params");
                if (objParams instanceof Object[]) {
                    params = (Object[]) objParams;
                }
                NewbieGuideManager newbieGuideManager = null;
                Object objNewbieGuideManager = mGuideShowCache.get("newbieGuideManager");
                if (objNewbieGuideManager instanceof NewbieGuideManager) {
                    newbieGuideManager = (NewbieGuideManager) objNewbieGuideManager;
                }

                // Needs both a non-empty name and an argument array; otherwise nothing happens.
                if (!TextUtils.isEmpty(methodName) && params != null) {
                    // getDeclaredMethods also lists private members. The first one whose name
                    // matches is used, so show method names must stay unique; an overload with the
                    // same name could be picked instead.
                    Method[] methods = this.getClass().getDeclaredMethods();
                    Method method = null;
                    for (Method eachMethod : methods) {
                        if (eachMethod.getName().equals(methodName)) {
                            method = eachMethod;
                            break;
                        }
                    }
                    if (method != null) {
                        if (newbieGuideManager != null) {
                            // The old pages are removed before the call, so the re-shown step does
                            // not stack on top of them.
                            newbieGuideManager.removeGuidePage();
                        }
                        // The Object[] is spread as the method's arguments. A count or type
                        // mismatch throws and is only printed below.
                        method.invoke(this, params);
                    }
                }
            } catch (Exception exception) {
                // Any reflection or invocation failure is printed and swallowed; no step is shown
                // in that case.
                exception.printStackTrace();
            }
        }
    }


    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // The height is cached after the first call. If BarUtils returns 0, the check fails again
        // and it is asked again on each later call.
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = BarUtils.getStatusBarHeight();
        }
        return mStatusBarHeight;
    }

    private void handleCloseCalendarGuide(Context applicationContext) {
    }

    // Returns false for uid 102 and for uids 148 through 160, which suppresses the reward and
    // finished dialogs and changes the close and exit wording. Every other uid, including 0,
    // returns true.
    public boolean isShowDialog(int uid) {
        boolean isShow = true;
        switch (uid) {
            case 102:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
                isShow = false;
                break;

        }
        return isShow;
    }

    /**
     * startExecuteGuide listener named by its guide result: onGuideSuccess hands the result to
     * OnExecuteNewbieGuide.
     */
    public interface OnNewbieGuideListener extends OnGuideStartListener {
        /**
         * Implementers supply this method; the default onGuideSuccess below forwards the start
         * result to it.
         */
        void OnExecuteNewbieGuide(Map<String, Object> map);

        @Override
        default void onGuideSuccess(Map<String, Object> pageContent) {
            OnExecuteNewbieGuide(pageContent);
        }
    }

    /**
     * Step listener named by the tap on the guide layout: onGuideFinish calls
     * onClickCallBackListener.
     */
    public interface GuideLayoutClickListener extends OnGuideListener {
        /**
         * Implementers supply this callback; the default onGuideFinish forwards to it.
         */
        void onClickCallBackListener();

        @Override
        default void onGuideFinish() {
            onClickCallBackListener();
        }
    }
}
