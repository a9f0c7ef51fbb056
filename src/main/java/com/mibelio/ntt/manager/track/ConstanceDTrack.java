/*
 * Holds shared string constants used as tracking keys and values. They cover main-tab button names
 * and module codes, floating-layer display events, player action and play-mode values, entry-type
 * values and search-page keys. Each module code joins an activity, a fragment and the tab button
 * name with colons, so a code changes if a fragment is renamed.
 */
package com.mibelio.ntt.manager.track;

/**
 * The class has only static final fields and is never instantiated.
 */
public class ConstanceDTrack {
    //btnName---- MainTabFragment主Tab按钮名称----2
    public static final String MAIN_TAB_BUTTON_NAME = "main_tab_button";
    /**
     * TrackBindDataHelper uses this key for the button title in most of its property maps. Two of
     * its overloads store the title under "name" instead.
     */
    public static final String BUTTON_KEY_NAME = "title";

    //模块code----FindMainFragment模块code----2
    public static final String MAIN_TAB_FIND_FRAGMENT_MODULE_CODE = "MainActivity:FindMainFragment:main_tab_button";

    //模块code----FindListeningFragment模块code----2
    public static final String MAIN_TAB_INTERACT_FRAGMENT_MODULE_CODE = "MainActivity:FindListeningFragment:main_tab_button";

    //模块code----StudyPlanFragment模块code----2
    public static final String MAIN_TAB_STUDY_PLAN_FRAGMENT_MODULE_CODE = "MainActivity:StudyPlanFragment:main_tab_button";

    //模块code----MyMainFragment模块code----2
    public static final String MAIN_TAB_MY_FRAGMENT_MODULE_CODE = "MainActivity:MyMainFragment:main_tab_button";

    //显示勋章----浮层控件显示勋章----2
    public static final String TRACK_SHOW_MEDAL = "track_show_medal";

    //显示主界面浮层----浮层控件显示主界面浮层----2
    public static final String TRACK_SHOW_MAIN_FLOAT_WINDOW = "track_show_main_float_window";

    //显示运营活动----浮层控件显示运营活动----2
    public static final String TRACK_SHOW_OPERATING_ACTIVITIES = "track_show_operating_activities";

    //显示主界面推荐位的内容封面----当天的收听推荐位中的单个视频或主题，单个音频----16
    public static final String TRACK_SHOW_MAIN_RECOMMEND_COVER = "track_show_main_recommend_cover";

    //快速返回后退----播放页面顶部点右上角，快速返回上一个页面----16
    public static final String TRACK_DATA_ACTION_REBACK = "reback";
    //播放----播放页面点击的播放动作----16
    public static final String TRACK_DATA_ACTION_PLAY = "play";
    //快进----播放页面点击的快进动作----16
    public static final String TRACK_DATA_ACTION_FAST = "fast";
    //播放完毕----播放页面点点击的播放完毕动作----16
    public static final String TRACK_DATA_ACTION_FINISH = "finish";
    //暂停----播放页面点击的暂停动作----16
    public static final String TRACK_DATA_ACTION_PAUSE = "pause";


    //正常播放----播放模式为正常播放----16
    public static final String TRACK_DATA_PLAY_MODE_NORMAL = "normal";
    //循环播放----播放模式为循环播放----16
    public static final String TRACK_DATA_PLAY_MODE_LOOP = "loop";

    //链接进入播放（H5页面一级内容列表点击音频播放）----五级入口----16
    public static final String TRACK_DATA_PRE_BTN_TYPE_5 = "h5_page_play";


    //share_link_app_play_track----五级入口别名----16
    public static final String TRACK_DATA_PRE_BTN_TYPE_23 = "share_link_app_play_track";


    // ---搜索页面 ----
    public static final String SEARCH_KEYWORDS = "searchKeywords";
    /**
     * This value and SEARCH_KEYWORDS are the tracking keys used by the search page.
     */
    public static final String SOFT_KEYBOARD_SEARCH = "softKeyboard_search";
}
