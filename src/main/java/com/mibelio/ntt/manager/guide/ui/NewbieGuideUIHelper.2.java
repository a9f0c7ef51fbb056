package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.view.View;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.udp.AddCard;
import com.mibelio.ntt.util.UtUIHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds newbie-guide overlays. Each method makes its own NewbieGuideManager, records its own
 * method name, adds one or more highlight pages in call order, and only then calls showGuidePage.
 * Most highlight bounds are fixed offsets worked out from screen size and status bar height at
 * call time. They do not follow real view positions unless a View is passed.
 */
public class NewbieGuideUIHelper {

    public void showGuide103Step6(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        // Frame 0 of a freshly created exception's stack trace is this method, so the value passed
        // is "showGuide103Step6". Renaming the method changes the value handed to
        // saveGuideShowCache. The same pattern in every method below ties each one to its own
        // name.
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        int hlLeft1 = UtUIHelper.dipToPx(activity.getApplicationContext(),5);
        // The highlight sits below the status bar, so its height is added before the fixed 210dp
        // offset.
        int hlTop1 = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),210);
        // Step 1 ends 80dp short of the right edge, and step 2 starts at that same x. Change both
        // together to keep the two areas side by side.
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

        int hlLeft2 = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(),80);
        int hlTop2 = UtUIHelper.dipToPx(activity.getApplicationContext(),230);
        // Unlike the other edges, 6 is subtracted as raw pixels and is not converted from dp.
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

        // Centres a 140dp-wide area horizontally, 70dp each side of the screen midpoint.
        int hlLeft3 = UtUIHelper.getScreenWidth(activity.getApplicationContext())/2 - UtUIHelper.dipToPx(activity.getApplicationContext(),70);
        int hlRight3 = UtUIHelper.getScreenWidth(activity.getApplicationContext())/2 + UtUIHelper.dipToPx(activity.getApplicationContext(),70);
        // Centres a 350dp-tall band vertically and starts the highlight 270dp into it. For
        // example, with a 2400px screen and 350dp = 1050px, 270dp = 810px: (2400 - 1050) / 2 + 810
        // = 1485.
        int hlTop3 = (UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(),350))/2 + UtUIHelper.dipToPx(activity.getApplicationContext(),270);
        int hlBottom3 = hlTop3 + UtUIHelper.dipToPx(activity.getApplicationContext(),140);
        // Puts the image's left edge 160dp left of the screen centre, which keeps it centred
        // together with the step 3 highlight.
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

    public void showGuide104Step2(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        // Integer division happens before the multiplication, so this covers the second quarter of
        // the width. At width 1080 that is 270..540. At width 1082 the right edge is 270 * 2 =
        // 540, not 541.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext())/4;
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

    public void showGuide105Step1(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        // Covers the second fifth of the width, for example 216..432 at width 1080.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext())/5;
        // The top includes the status bar height but hlBottom does not, so the area's height is
        // 80dp minus 6px minus the status bar height.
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

    public void showGuideStepInteract(String type, View view, Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener,newbieGuideManager);

        int screenHeight = UtUIHelper.getScreenHeight(activity.getApplicationContext());
        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(),5);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),80);
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - hlLeft;
        int hlBottom = hlTop + UtUIHelper.dipToPx(activity.getApplicationContext(),205);
        int hlRound = UtUIHelper.dipToPx(activity.getApplicationContext(),10);

        // Defaults to bottom placement (Gravity.BOTTOM). It changes to top only when the target
        // view lies in the lower half.
        int imageGravity = 80;
        int imageResource;
        // The TYPE_5 image is the same in both branches below. For TYPE_5 only the gravity
        // changes.
        if (AddCard.TYPE_1.equals(type)) {
            imageResource = R.drawable.guide_page_3_2;
        } else if (AddCard.TYPE_2.equals(type)) {
            imageResource = R.drawable.guide_page_4_2;
        } else if (AddCard.TYPE_5.equals(type)) {
            imageResource = R.drawable.guide_page_48_1;
        } else {
            imageResource = R.drawable.guide_page_5_2;
        }

        int maxHeight;
        if (view != null) {
            int[] location = new int[2];
            // Window coordinates are compared against the screen height, so location[1] greater
            // than half the screen height means the view starts in the lower half.
            view.getLocationInWindow(location);
            //控件在屏幕下半部分时，引导图改为顶部显示
            if (location[1] > screenHeight / 2) {
                if (AddCard.TYPE_1.equals(type)) {
                    imageResource = R.drawable.guide_page_3_2_top;
                } else if (AddCard.TYPE_2.equals(type)) {
                    imageResource = R.drawable.guide_page_4_2_top;
                } else if (AddCard.TYPE_5.equals(type)) {
                    imageResource = R.drawable.guide_page_48_1;
                } else {
                    imageResource = R.drawable.guide_page_5_2_top;
                }
                imageGravity = 48;
            }
            //控件高度超过屏幕高度的2/5时限制最大高度，否则不限制
            maxHeight = screenHeight * 2 / 5;
            if (view.getMeasuredHeight() <= maxHeight) {
                maxHeight = -1;
            }
        } else {
            // Without a view there is no position or height to read, so the image stays at the
            // bottom and the height is not limited.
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

    public void showGuide106Step1(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        //聚光灯区域为80x80dp
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),205) + 0;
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
        addGuidePageView(activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    public void showGuide107Step1(View view, Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), view, activity, onGuideListener,newbieGuideManager);

        // Covers the last fifth of the width up to the right edge, for example 864..1080 at width
        // 1080. The area sits between 50dp above the bottom and 6px above it.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) / 5 * 4 + 0;
        int hlTop = UtUIHelper.getScreenHeight(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(), 50) + 0;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())   - 0;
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

        addGuidePageView(view, activity,  newbieGuideManager, onGuideListener, pageConfig1, clickParams1);

        //创建并显示新手导航层
        newbieGuideManager.showGuidePage();
    }

    public void showGuide107Step3(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        // Spans the full width less 5dp each side, starting 30dp below the status bar and 255dp
        // tall.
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

    public void showGuide108Step1(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        // The top-right corner area is 50dp wide and 40dp tall, and its right edge touches the
        // screen edge.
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

    public void showGuide109Step1(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext()) - UtUIHelper.dipToPx(activity.getApplicationContext(),75);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),95) + 0;
        int hlRight = UtUIHelper.getScreenWidth(activity.getApplicationContext())  - UtUIHelper.dipToPx(activity.getApplicationContext(),5);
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

    public void showGuide109Step2(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        int hlLeft = UtUIHelper.dipToPx(activity.getApplicationContext(),5);
        int hlTop = getStatusBarHeight() + UtUIHelper.dipToPx(activity.getApplicationContext(),50) + 0;
        // The right edge is an absolute 90dp, not an offset from hlLeft, so the area is 85dp wide.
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

    public void showGuide119Step1(Activity activity, OnGuideListener onGuideListener) {
        //必须初始化
        NewbieGuideManager newbieGuideManager = new NewbieGuideManager(activity);
        saveGuideShowCache(new Exception().getStackTrace()[0].getMethodName(), activity, onGuideListener,newbieGuideManager);

        // Same second-fifth column and bottom band as showGuide105Step1. Only the image and click
        // settings differ.
        int hlLeft = UtUIHelper.getScreenWidth(activity.getApplicationContext())/5 + 0;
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
}
