/*
 * Holds the app's shared key strings, command names, device model identifiers, URL path fragments
 * and numeric codes as static fields, with no methods or logic. Most fields are static final, so a
 * String or primitive initialised from a constant expression is a compile-time constant that Java
 * copies into any class that reads it; changing such a value means recompiling those readers too.
 * Some fields are plain static and can be reassigned at runtime: four boolean flags that start
 * false, and a number of String and int values. Several constants are built by concatenating a
 * base constant with a suffix, so changing the base changes every derived value.
 */
package com.mibelio.ntt;

public class AppData {

    /**
     * Two Android package-name strings, written in the usual reverse-domain form; a package lookup
     * must use them exactly as written.
     */
    public static final String APP_DOUYIN_PACKAGE_NAME = "com.ss.android.ugc.aweme";
    public static final String APP_GAODE_PACKAGE_NAME = "com.autonavi.minimap";
    /**
     * Four distinct codes, 0 to 3. Code that branches on them depends on each value being unique
     * within this group.
     */
    public static final int BABY_FUNC_ACTION_MODIFY = 0;
    public static final int BABY_FUNC_ACTION_CREATE = 1;
    public static final int BABY_FUNC_ACTION_FIRST_CREATE = 2;
    public static final int BABY_FUNC_ACTION_CREATE_AND_BIND = 3;

    /**
     * These codes reuse 0 to 2, the same numbers as the BABY_FUNC_ACTION group. A bare int
     * therefore cannot show which group it belongs to; the field or key that carries it has to.
     */
    public static final int CALENDAR_COURSE_ACTION_NORMAL = 0;
    public static final int CALENDAR_COURSE_ACTION_COURSE_JOIN = 1;
    public static final int CALENDAR_COURSE_ACTION_FROM_HISTORY = 2;

    public static final String ANNOUNCER_ID = "announcerId";
    /**
     * Holds the same string, "device", as VENDOR_DEVICE, so an equals test cannot tell the two
     * apart.
     */
    public static final String DEVICE_MODEL_NTT = "device";
    /**
     * Model identifiers are compared as exact, case-sensitive strings. "nttm1" is a prefix of
     * "nttm1w", "nttm1o", "nttm1s", "nttm1os", "nttm1c", "nttm1op" and the derived wifi values, so
     * a startsWith("nttm1") test matches all of them, while equals matches only this one.
     */
    public static final String DEVICE_MODEL_NTT_M_1 = "nttm1";
    public static final String DEVICE_MODEL_NTT_M_2 = "nttm2";
    public static final String DEVICE_MODEL_NTT_M_1_W = "nttm1w";
    public static final String DEVICE_MODEL_NTT_M_1_O = "nttm1o";
    public static final String DEVICE_MODEL_NTT_M_1_S = "nttm1s";
    public static final String DEVICE_MODEL_NTT_M_1_OS = "nttm1os";
    public static final String DEVICE_MODEL_NTT_M_1_C = "nttm1c";
    public static final String DEVICE_MODEL_NTT_M_1_OP = "nttm1op";
    public static final String DEVICE_MODEL_NTT_L_1 = "nttl1";
    public static final String DEVICE_MODEL_NTT_A_3_W_C_1 = "ntta3wc1";
    public static final String DEVICE_MODEL_NTT_A_3_C_1 = "ntta3c1";
    public static final String DEVICE_MODEL_NTT_A_3_W = "ntta3w";
    public static final String DEVICE_MODEL_NTT_W = "ntt001w";
    public static final String DEVICE_MODEL_NTT_C = "ntt001c";
    public static final String DEVICE_MODEL_NTT_R_1_S = "nttr1s";
    public static final String DEVICE_MODEL_NTT_R_1 = "nttr1";
    public static final String DEVICE_MODEL_NTT_R_2 = "nttr2";
    /**
     * Unlike the other model strings, this one is mixed case and lacks the "ntt" prefix. Prefix
     * tests on "ntt" miss it, and equals must match "redBoy" exactly.
     */
    public static final String DEVICE_MODEL_NTT_P = "redBoy";
    public static final String DEVICE_MODEL_NTT_P_1_S = "nttp1s";
    /**
     * Concatenating two constants is a constant expression, so this resolves at compile time to
     * "nttm1wifi", and the result stays a compile-time constant.
     */
    public static final String DEVICE_MODEL_NTT_M_1_Wifi = DEVICE_MODEL_NTT_M_1+"wifi";//app自定义的设备标识
    /**
     * Resolves to "nttm1cwifi". It also starts with "nttm1", so it passes the same prefix test as
     * the base M1 models.
     */
    public static final String DEVICE_MODEL_NTT_M_1_C_Wifi = DEVICE_MODEL_NTT_M_1_C+"wifi";//app自定义的设备标识
    public static final String DEVICE_MODEL_NTT_N_1_PRO = "nttn1pro";
    /**
     * This is a boxed Long, not a long, so it is not a compile-time constant. 233712 lies outside
     * the small range that Long.valueOf caches, so comparing it to another Long with == compares
     * references; use equals or unbox it first.
     */
    public static final Long BAIDU_MAP_SERVICE_ID_OLED = 233712L;
    public static final String DEVICE_MODEL_NTT_P_2 = "nttp2";
    /**
     * Resolves to "nttm1wssfe", built from DEVICE_MODEL_NTT_M_1_W ("nttm1w") plus "ssfe".
     */
    public static final String DEVICE_MODEL_NTT_M_1_W_SINGLE = DEVICE_MODEL_NTT_M_1_W+"ssfe";//app自定义的设备标识
    /**
     * The three constants from here down resolve to "nttm2pro", "nttm2max" and "nttm2ultra". Each
     * starts with "nttm2", so a startsWith check on DEVICE_MODEL_NTT_M_2 matches the base model
     * and all three variants.
     */
    public static final String DEVICE_MODEL_NTT_M_2_P = DEVICE_MODEL_NTT_M_2+"pro";//app自定义的设备标识
    public static final String DEVICE_MODEL_NTT_M_2_MAX = DEVICE_MODEL_NTT_M_2+"max";//app自定义的设备标识
    public static final String DEVICE_MODEL_NTT_M_2_MAX_ULTRA = DEVICE_MODEL_NTT_M_2+"ultra";//app自定义的设备标识


    /**
     * These four flags are not final and start false. Once code sets one, it stays set until code
     * clears it again, for as long as the class stays loaded. Nothing in this class stores or
     * resets them.
     */
    public static boolean STUDY_PLAN_NEED_REFRESH = false;
    public static boolean UP_HIDE_BABY_DATA = false;
    public static boolean UP_BABY_DATA = false;
    public static boolean DYNAMIC_CARD_NEED_REFRESH = false;
    /**
     * Algorithm names are mixed-case strings, and any comparison must match that case exactly;
     * "SuperEbbinghaus" also begins with the letters of "Ebbinghaus" only after its "Super"
     * prefix.
     */
    public static final String COURSE_ALGORITHM_EBBINGHAUS = "Ebbinghaus";
    public static final String COURSE_ALGORITHM_SUPEREBBINGHAUS = "SuperEbbinghaus";
    public static final String COURSE_ALGORITHM_GROUP = "Group";//打卡
    public static final String COURSE_ALGORITHM_PSYCH = "Psych";
    public static final String COURSE_ALGORITHM_RESTART_EVERYDAY = "RestartEveryday";
    public static final String COURSE_ALGORITHM_SEQUENCE = "Sequence";
    public static final String SWEEP_INPUT_CONTENT_DATA = "sweep_result_content_data";
    public static final String CUSTOMER_TAG = "customer";
    public static final String AD_BABY_HOME_ADS = "babyhomeads";
    public static final String AD_BABY_PAGE_VIP = "BabyPageVipAd";
    public static final String NFC_TYPE_DAILY_COURSE_REPLACE = "dailyCourseNfcReplace";
    public static final String NFC_TYPE_RADIO_REPLACE = "radioNfcReplace";
    public static final String NFC_TYPE_PUNCH_COURSE_REPLACE = "punchCourseNfcReplace";
    public static final String NFC_TYPE_GROUP_REPLACE = "groupNfcReplace";
    public static final int EVENT_GUIDE_CATEGORY = 0;
    /**
     * Key names for stored values. Renaming one means stored data kept under the old key is no
     * longer read back under the new name.
     */
    public static final String MMKV_PUSH_CACHE_LIST = "push_cache_list";
    public static final String MMKV_PLAYING_DEVICE_FUNCTION = "playing_device_function";
    public static final String MMKV_PLAYING_DEVICE_FUNCTION_DATA_KEY = "playing_device_function_data_key";
    public static final String MMKV_PLAYING_DEVICE_FUNC_RED_DOT = "playing_device_func_red_dot";
    public static final String MAIN_RE_CATEGORY_WE_CHAT_PUBLICIZE = "weChatPublicize";
    public static final String EDIFY_OPEN_DETAIL_FROM_RN = "edify_open_detail_from_rn";

    /**
     * 259200 is three times 24*60*60 (86400), the expression used by
     * DURATION_MESSAGE_ICON_TIPS_DURATION below, so both are expressed in the same unit.
     */
    public static final int DURATION_OPEN_NOTIFICATION = 259200;
    /**
     * 1209600 is 14 × 86400, fourteen times the value of DURATION_MESSAGE_ICON_TIPS_DURATION.
     */
    public static final int DURATION_OPEN_SHARE_TASK = 1209600;
    /**
     * Written as 24 * 60 * 60, which Java folds at compile time to the int 86400.
     */
    public static final int DURATION_MESSAGE_ICON_TIPS_DURATION = 24 * 60 * 60;
    public final static String NTT_FIRST_TIME_USING = "firstTimeUsing";
    public final static String SWEEP_RESULT_DATA = "sweep_result_data";
    public final static String SWEEP_SCAN_BIND_DEVICE_RESULT = "sweep_scan_bind_deivce_qr_result";
    public static final String M1_SIGNATURE = "signature";
    public static final String PROTOCOL_VERSION = "1.0.1";
    /**
     * Vendor identifiers are lowercase strings. VENDOR_DEVICE ("device") has the same value as
     * DEVICE_MODEL_NTT.
     */
    public static final String VENDOR_DEVICE = "device";
    public static final String VENDOR_YOURBAY = "yourbay";
    public static final String VENDOR_BENEW = "benew";
    public static final String VENDOR_APP = "app";
    public static final String VENDOR_XIMALAYA = "xmly";
    // 厂商标识
    public static final String VENDOR_KUKE = "kuke";
    public static final String VENDOR_WEB = "web";
    public static final String SESSION_ID = "sessionId";
    // 设备ID
    public static final String DEVICE_ID = "deviceId";
    public static final String TRACE_ID = "traceId";
    public static final String ACTION = "action";
    public static final String UNIFORM_BABY_ID = "uniformBabyId";
    public static final String Big_Baby_ID = "bigBabyId";
    public static final String IS_LOGINC_LOSEBTN_GONE = "isLoginCloseBtnGone";
    public static final String IS_FROM_SCHEDULE = "isFromSchedule";
    /**
     * These ACTION strings are static but not final, so they are not inlined. Each read sees the
     * current value, and an assignment anywhere changes it for every later reader.
     */
    public static String ACTION_ALARM_UPDATE = "action_alarm_update";
    public static String ACTION_BACK_UP_MAIN = "action_back_up_main";
    public static String ACTION_LOGIN_BIND_WE_CHAT = "action_login_bind_we_chat";//登录绑定微信号
    public static String ACTION_LOGIN_BIND_WE_CHAT_PHONE = "action_login_bind_we_chat_phone";//登录绑定微信号携带手机号
    public static String ACTION_LOGIN_BIND_WE_CHAT_CALLING_CODE = "action_login_bind_we_chat_phone_calling_code";//登录绑定微信号携带区号
    public static String ACTION_CERTIFICATE_PHONE_NUMBER_IS_BACK = "action_certificate_phone_number_is_back";//绑定手机号码和微信确认
    public static String ACTION_IS_LOGIN_CERTIFICATE_NUMBER = "action_is_login_certificate_number";//传递是否是登录验证号码
    public static String ACTION_REBIND_PHONE_UPDATE = "action_rebind_phone_update";
    public static String ACTION_ANNOUNCER_UPDATE = "action_announcer_update";
    public static String ACTION_CALENDAR_UPDATE = "action_calendar_update";
    /**
     * This field has no initialiser, so Java gives it the default 0, completing the sequence 0, 1,
     * 2, 3 with the next three fields. All four are non-final and could be reassigned so that two
     * of them share a value.
     */
    public static int ACTION_LOGIN_RESET_PASSWORD;
    public static int ACTION_LOGIN_REGISTER = 1;
    public static int ACTION_LOGIN_SET_PASSWORD = 2;
    public static int ACTION_LOGIN_MODIFY_PASSWORD = 3;
    /**
     * These three final codes are 0 to 2, the same numbers as other action groups in this class,
     * so the meaning comes from which key carries them.
     */
    public static final int ACTION_EDIT_VOICE_BY_IDS = 0;//通过id列表编辑音频
    public static final int ACTION_EDIT_VOICE_BY_ALBUM_VOICE = 1;//通过专辑音频编辑音频
    public static final int ACTION_EDIT_VOICE_BY_RECOMMEND_VOICE = 2;//通过推荐音频编辑音频
    public static String ACTON_COURSE_CONTENT_ADJUST = "action_course_content_adjust";
    public static String EDIT_MULTIPLE_VOICE = "edit_multiple_voice";
    /**
     * A fixed count of 100. As a final int it is inlined wherever it is read.
     */
    public static final int VOICE_LIMIT = 100;
    public static final String GUIDE_CODE_STEP = "guide_code";
    public static final String NOVICE_GUIDE_SET_RESULT_CONTINUE = "novice_guide_set_result_continue";
    /**
     * INTENT_JUMP and INTENT_NEED_FINISH are non-final, unlike IS_LOGIN_JUMP and INTENT_BABY_ID
     * beside them, so they are read at runtime rather than copied in at compile time.
     */
    public static String INTENT_JUMP = "jump";
    public static final String IS_LOGIN_JUMP = "isLoginJump";
    public static final String INTENT_BABY_ID = "babyId";
    public static String INTENT_NEED_FINISH = "intent_need_finish";
    public static String INTENT_NETWORK_WIFI_INFO = "intent_network_wifi_info";
    public static final String COLLECTION_TYPE = "collection_type";
    /**
     * The code is the String "1", not the int 1, so it matches only in string comparisons.
     */
    public static final String COLLECTION_ACTION_ADD_READALONG = "1";
    public static String COLLECTION_ADD_ALBUM = "COLLECTION_ADD_ALBUM";
    public static final String ALBUM_ID = "albumId";
    public static final String ALBUM_INFO = "albumInfo";
    public static String ALBUM_TYPE = "album_type";
    public static final String ALBUM_COVER = "albumCover";
    public static final String ALBUM_NAME = "albumName";
    /**
     * "COLLECTION" and "CLOUD" are uppercase, while the neighbouring id keys are camelCase, so
     * each must be matched with its exact casing.
     */
    public static final String TYPE_COLLECTION = "COLLECTION";
    public static final String TYPE_CLOUD = "CLOUD";
    public static final String COURSE_ID = "courseId";
    public static final String END_COURSE_ID = "endCourseId";
    /**
     * Command names are exact, case-sensitive strings that mix camelCase ("bindRequest") with
     * all-lowercase ("poweron", "abrepeat"). Each has to be used exactly as written here.
     */
    public static final String CMD_BINDING = "binding";
    public static final String CMD_BIND_REQUEST = "bindRequest";
    public static final String CMD_BIND_FAMILY = "bindFamily";
    public static final String CMD_UNBIND_FAMILY = "unbindFamily";
    public static final String CMD_TIME_ZONE = "timezone";
    public static final String CMD_PLAY_MODE = "playMode";
    public static final String CMD_PLAY_CTRL = "playCtrl";
    public static final String CMD_PLAY_INFO = "playInfo";
    public static final String CMD_GET_WIFI_LIST = "getWifiList";
    public static final String CMD_GET_ACTIVITIES_WIFI = "getActivitiesWiFi";
    public static final String CMD_UPGRADE = "upgrade";
    public static final String CMD_UPGRADE_INFO = "upgradeInfo";
    public static final String CMD_REBOOT = "reboot";
    /**
     * "poweron", "poweroff" and "shutdown" are three separate command strings; none is an alias of
     * another.
     */
    public static final String CMD_POWER_ON = "poweron";
    public static final String CMD_POWER_OFF = "poweroff";
    public static final String CMD_SHELL = "shell";
    public static final String CMD_CLEAR_STORAGE = "clearStorage";
    public static final String CMD_SHUT_DOWN = "shutdown";
    public static final String CMD_BLUE_TOOTH = "bluetooth";
    public static final String CMD_REFRESH_PLAY_HISTORY = "refreshPlayHistory";
    public static final String CMD_SDCARD = "sdcard";
    public static final String CMD_DELETE_STORAGE = "deleteStorage";
    public static final String CMD_GET_STORAGE_LIST = "getStorageLists";
    public static final String CMD_GET_STORAGE_DETAIL_LIST = "getStorageTrackLists";
    public static final String CMD_AB_REPEAT = "abrepeat";
    public static final String CMD_MEDAL_RES = "medalRes";
    public static final String CMD_TASK_RES = "taskRes";
    public static final String CMD_APP_UPGRADE = "appUpgrade";
    public static final String ALBUM_REAL_ID = "realUid";
    /**
     * TIME_NIGHT_START (20) is larger than TIME_NIGHT_END (4), so this span wraps past the top of
     * the range. A single start <= x && x < end test can never be true for it; the check needs
     * start <= x || x < end instead.
     */
    public static int TIME_NIGHT_START = 20;
    public static final String CATEGORY_ID = "categoryId";
    public static int TIME_NIGHT_END = 4;
    /**
     * A leading zero makes 04 an octal literal. It still equals 4, matching TIME_NIGHT_END, but
     * writing 08 or 09 the same way would not compile.
     */
    public static int TIME_EARLY_START = 04;
    public static int TIME_EARLY_END = 8;
    /**
     * The lunch span, 12 to 14, does not wrap, so a plain start <= x < end test works for it.
     */
    public static int TIME_LUNCH_START = 12;
    public static int TIME_LUNCH_END = 14;
    /**
     * These content-type strings are non-final. PERSON_TRACK and PERSON_ALBUM hold just "TRACK"
     * and "ALBUM", without the "PERSON" part of their names.
     */
    public static String DAILY_LISTEN = "DAILY_LISTEN";
    public static String PERSON_TRACK = "TRACK";
    public static String OFFICIAL_LISTEN = "OFFICIAL_LISTEN";
    public static String RECORDING_STORY = "RECORDING_STORY";
    public static String PERSON_LISTEN = "PERSON_LISTEN";
    /**
     * FAVORITES and FAVORITES_ALBUM (below) both hold "favorites", so the value alone cannot show
     * which of the two was meant.
     */
    public static String FAVORITES = "favorites";
    public static String PERSON_ALBUM = "ALBUM";
    public static String CHANNEL_ALBUM = "CHANNEL_ALBUM";
    public static String RADIO = "RADIO";
    /**
     * The lowercase calendar course types "album" and "edify" are the same strings as ALBUM_TAG,
     * EDIFY_TAG, COMMENT_ALBUM and COMMENT_EDIFY.
     */
    public static String CALENDAR_COURSE_GROUP = "group";
    public static String CALENDAR_COURSE_ALBUM = "album";
    public static String FAVORITES_ALBUM = "favorites";
    public static String BASIC_ALBUM = "BASIC_ALBUM";
    public static String SUBSCRIBE_ALBUM = "SUBSCRIBE_ALBUM";
    public static String CALENDAR_COURSE_EDIFY = "edify";
    public static String COME_FROM = "comeFrom";
    // 云空间
    public static String CLOUD_ALBUM = "CLOUD_ALBUM";
    /**
     * Each path fragment ends in "=", so a value is appended directly. For example, DEVICE_BINDING
     * + 8080 gives "/binding?param=xiaotingting&port=8080".
     */
    public static final String DEVICE_BINDING = "/binding?param=xiaotingting&port=";
    public static final String DEVICE_BINDING_RET = "/binding?param=xiaotingting&deviceId=";
    /**
     * These three binding fragments share the "/binding?param=xiaotingting&" part and differ only
     * in the final parameter: port, deviceId or binded.
     */
    public static final String DEVICE_STOP_BROADCAST = "/binding?param=xiaotingting&binded=";
    /**
     * Base for the play-control fragments below, each built as "/playCtrl?" plus a parameter name
     * and "=".
     */
    public static final String PLAY_CTRL_RET = "/playCtrl?";
    /**
     * Resolves to "/playCtrl?childLock=". Appending a value such as 1 gives
     * "/playCtrl?childLock=1".
     */
    public static final String PLAY_CTRL_CHILDLOCK = PLAY_CTRL_RET + "childLock=";//子锁
    public static final String PLAY_CTRL_STOP = PLAY_CTRL_RET + "stop=";
    public static final String PLAY_CTRL_PLAY = PLAY_CTRL_RET + "play=";
    public static final String PlAY_CTRL_MODE = PLAY_CTRL_RET + "mode=";
    public static final String PLAY_CTRL_JUMP = PLAY_CTRL_RET + "jump=";
    public static final String PLAY_CTRL_PROGRESS = PLAY_CTRL_RET + "progress=";
    /**
     * For example, PLAY_CTRL_VOLUME + 50 gives "/playCtrl?volume=50". The fragment adds no
     * separator, so appending a second parameter needs its own "&".
     */
    public static final String PLAY_CTRL_VOLUME = PLAY_CTRL_RET + "volume=";
    public static final String PLAY_CTRL_LIST = PLAY_CTRL_RET + "list=";
    public static final String PLAY_CTRL_RECORD = PLAY_CTRL_RET + "record=";
    /**
     * The discovery fragments follow the same pairing as binding: one carries
     * "param=xiaotingting&port=", the other "data=".
     */
    public static final String DEVICE_DISCOVERY = "/discovery?param=xiaotingting&port=";
    public static final String DEVICE_DISCOVERY_RET = "/discovery?data=";
    public static final String DEVICE_DEBUG_INFO = "/debugInfo?data=";
    public static final String DEVICE_DEBUG_BASE_INFO = "/debugBaseInfo?data=";
    /**
     * Uses the same "/debugBaseInfo" path as DEVICE_DEBUG_BASE_INFO and differs only in the
     * parameter: "port=" here, "data=" there.
     */
    public static final String DEVICE_GET_DEBUG_INFO = "/debugBaseInfo?port=";
    public static final String DEVICE_DEBUG_INFO_Finish = "/debugInfo?received=";
    public static final String DEVICE_BLOCK_INFO = "/debugInfo?block=";
    /**
     * Upgrade and play-info fragments come in pairs on the same path, one ending "port=" and the
     * other "data=".
     */
    public static final String GET_DEVICE_UPGRADE = "/upgradeInfo?port=";
    public static final String DEVICE_UPGRADE_RET = "/upgradeInfo?data=";
    public static final String DEVICE_UPGRADE = "/upgrade?port=";
    public static final String DEVICE_UPDATE = "/update?data=";
    public static final String GET_PLAY_INFO = "/playInfo?port=";
    public static final String PLAY_INFO_RET = "/playInfo?data=";
    /**
     * Ends at "?" with no parameter name, unlike the other fragments, so the caller must supply
     * the whole "name=value" part.
     */
    public static final String PLAY_STATUS_RET = "/playStatus?";
    //MQTT 事件
    public static final String CMD_LIGHT_STATUS = "getLightStatus";
    /**
     * CMD_LIGHT_SPEED and CMD_SPEED both hold "speed", and CMD_LIST_SPEED differs as "listspeed",
     * so only the first two collide.
     */
    public static final String CMD_LIGHTENESS = "lightness";
    public static final String CMD_LIGHT = "light";
    public static final String CMD_LIGHT_SPEED = "speed";
    public static final String CMD_LETTER_CARD = "letterCard";
    public static final String CMD_GET_SIM_STATE = "getSimState";
    public static final String CMD_WIFI_SIGNAL = "getWifiSignal";
    public static final String CMD_SWITCHING_WIFI = "switchingWifi";
    public static final String CMD_SPEED = "speed";
    public static final String CMD_LIST_SPEED = "listspeed";
    public static final String CMD_UPGRADE_BAIDU_CLOUD_TOKEN = "upgradeBaiduCloudToken";
    public static final String CMD_DELETE_FOLDER_RETURN = "deleteFolderReturn";
    /**
     * Mixed case, "BaiDuPanMqtt", unlike the camelCase commands around it; it must be matched
     * exactly.
     */
    public static final String CMD_BAIDU_PAN_KEY = "BaiDuPanMqtt";
    public static final String CMD_REVISE_BAIDU_CLOUD_FILE_LIST = "reviseBaiduCloudFileList";
    public static final String CMD_REVISE_BAIDU_FILE = "reviseBaiduFile";
    public static final String CMD_DELETE_DOWNLOAD_TASK = "deleteDownloadTask";
    public static final String CMD_ADD_DOWNLOAD_TASK = "addDownloadTask";
    public static final String CMD_LOCATION_UPDATE_NEW_LOCATIONS = "updateNewLocations";
    public static final String CMD_APP_UNINSTALL = "uninstallApp";
    public static final String CMD_APP_UNINSTALL_INFO = "uninstallAppInfo";
    /**
     * The key is the plural "tracks", not "trackIds" as the field name might suggest.
     */
    public static final String TRACK_IDS = "tracks";
    public static final String ALBUM_LOCAL_TYPE_ALARM = "alarm";
    public static final String ALBUM_WEB_ID = "album_web_id";
    /**
     * The four order codes combine a sort basis, "def" or "create", with a direction, "asc" or
     * "desc", joined by an underscore.
     */
    public static final String TRACK_ORDER_DEF_ASC = "def_asc";
    public static final String TRACK_ORDER_DEF_DESC = "def_desc";
    public static final String TRACK_ORDER_CREATE_ASC = "create_asc";
    public static final String TRACK_ORDER_CREATE_DESC = "create_desc";
    /**
     * The INTENT_ keys below are all non-final, so each read uses the current value. Each key is
     * its string value; for example, INTENT_CALENDAR_COURSE_ACTION holds
     * "intent_bundle_calendar_action".
     */
    public static String INTENT_AD_LAUNCH_TYPE = "intent_ad_launch_type";
    public static String INTENT_CALENDAR_COURSE_ACTION = "intent_bundle_calendar_action";
    public static String INTENT_BUNDLE_CALENDAR_CELL_ITEM = "intent_bundle_calendar_cell_item";
    public static String INTENT_BUNDLE_CALENDAR_DAY_INFO_LIST = "intent_bundle_calendar_day_info_list";
    public static String INTENT_BUNDLE_CALENDAR_COURSE_INFO_FROM = "intent_bundle_calendar_course_info_from";
    public static String INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME = "intent_bundle_calendar_course_album_time";
    public static String INTENT_BUNDLE_CALENDAR_COURSE_INFO = "intent_bundle_calendar_course_info";
    public static String INTENT_SELECT_PHOTO_PATH = "intent_select_photo_path";
    public static String INTENT_BUNDLE_CALENDAR_LIST = "intent_bundle_calendar_list";
    public static String INTENT_COVER_EDIT_TYPE = "intent_cover_edit_type";
    public static String INTENT_NETWORK_WIFI_INDEX = "intent_network_wifi_index";
    public static String INTENT_CALENDAR_LIMIT_DURATION = "intent_calendar_limit_duration";
    public static String INTENT_PRESET_NETWORK_UPDATE_ENABLE = "intent_preset_network_update_enable";
    public static String INTENT_COVER_UPDATE_SUCCESS_ENABLE = "intent_cover_update_success_enable";
    public static String INTENT_SUBSCRIBE_LIST_REFRESH_ENABLE = "intent_subscribe_list_refresh_enable";
    public static String INTENT_EVALUATION_REFRESH_ENABLE = "intent_evaluation_refresh_enable";
    public static String INTENT_ARTICLE_IMAGE_SRC = "intent_article_image_src";
    public static String INTENT_WEB_LOADING_URL = "intent_web_loading_url";
    public static String INTENT_CROP_IMAGE_PATH = "intent_crop_image_path";
    public static String INTENT_COVER_NEW_CREATE = "intent_cover_new_create";
    public static String INTENT_WEB_LOADING_TITLE = "intent_web_loading_title";
    public static String INTENT_WEB_LOADING_BACK_ENABLE = "intent_web_loading_back_enable";
    public static String INTENT_WEB_ARTICLE_UID = "intent_web_article_uid";
    public static String INTENT_WEB_SHARE_GONE = "intent_web_share_gone";
    public static String INTENT_SUBJECT_ID = "intent_subject_id";
    public static String INTENT_SUBJECT_TITLE = "intent_subject_title";
    public static String INTENT_FIRST_LOGIN_TO_CREATE_BABY = "intent_first_login_to_create_baby";
    public static String INTENT_LOGIN_PASSWORD_INTERFACE_ACTION = "intent_login_password_action";
    public static String INTENT_BABY_FUNC_TYPE = "intent_baby_func_type";
    public static String INTENT_WEB_LOADING_ACTION_BAR_GONE = "intent_web_loading_action_bar_gone";
    public static String INTENT_COMMON_EDIT_TITLE = "intent_common_edit_title";
    public static String INTENT_COMMON_EDIT_CONTENT = "intent_common_edit_content";
    public static String INTENT_COMMON_EDIT_CONTENT_HIT = "intent_common_edit_content_hit";
    public static String INTENT_COMMON_SOFT_KEY_LIMIT = "intent_common_soft_key_limit";
    public static String INTENT_BUNDLE_NFC_BIND_DATA = "intent_bundle_nfc_bind_data";
    public static String INTENT_BUNDLE_COURSE_BASE_INFO_RET = "intent_bundle_course_base_info_ret";
    /**
     * Unlike the INTENT_ keys above, this key is final and so is inlined at compile time.
     */
    public static final String FUNC_FORCE_UPGRADE_ENABLE = "func_force_upgrade_enable";
    /**
     * The tag strings are short lowercase words. EDIFY_TAG and ALBUM_TAG equal
     * CALENDAR_COURSE_EDIFY and CALENDAR_COURSE_ALBUM, so a tag and a calendar course type cannot
     * be told apart by value.
     */
    public static final String TOPIC_TAG = "topic";
    public static final String CHAT_TAG = "chat";
    public static final String SOCIAL_TAG = "social";
    public static final String LINK_TAG = "link";
    public static final String EDIFY_TAG = "edify";
    public static final String CALENDAR_TAG = "calendar";
    public static final String YOUZAN_TAG = "youzan";
    public static final String ALBUM_TAG = "album";
    public static final String TRACK_TAG = "track";
    public static final String RECORD_TAG = "record";
    public static final String FAMILY_TAG = "family";
    public static final String ANNOUNCER_TAG = "announcer";
    public static final String RESOURCE_ID = "resourceId";
    public static final String RESOURCE_TYPE = "resourceType";
    public static final String EDIFY_ID = "edifyId";
    public static final String FAMILY_ID = "familyId";
    /**
     * Four distinct keys, one per network-configuration method named in the trailing comments.
     */
    public static final String CONFIG_USE_SMARTCONFIG = "useSmartConfig"; //SSID广播配网
    public static final String CONFIG_USE_DEVICE_NAME = "useDeviceNameConfig";  //DEVICE_NAME广播配网
    public static final String CONFIG_USE_BLEFICONFIG = "useBleFiConfig"; //蓝牙配网
    public static final String CONFIG_USE_PCMAUDIO = "usePCMAudio"; //声波配网
    public static String MAIN_JUMP_CONTENT = "main_jump_content";
    public static final String NTT_YOUZAN_STORE = "https://store.example/v2/showcase/homepage?alias=example";
    /**
     * Written as 6 * 60 * 60, which is 21600, a quarter of DURATION_MESSAGE_ICON_TIPS_DURATION's
     * 86400.
     */
    public static final int DURATION_LOW_POWER_TIPS_DURATION = 6 * 60 * 60;
    /**
     * Each URL is a full literal with its own host and path, and none is built from a shared base,
     * so changing a host means editing every constant that uses it.
     */
    public static final String URL_VIP_HOME_MAIN_LINK = "https://cloud.vendor.example/fh5/vip";
    public static final String URL_VIP_HOME_DEMO_LINK = "https://cloud-demo.vendor.example/fh5/vip";
    public static final String URL_FUNCTION_INTRO = "https://cloud.vendor.example/fh5/guide/M1allSeriesPage?homeUid=1";
    public static final String URL_FUNCTION_CLOUD = "https://cloud.vendor.example/fh5/article/610";
    public static final String URL_FUNCTION_CALENDAR = "http://cloud.vendor.example/ts/xxx/syllabus_p";
    public static final String URL_FUNCTION_REPEAT_SPEED = "http://cloud.vendor.example/ts/xxx/ab_p";
    public static final String URL_FUNCTION_NFC = "https://cloud.vendor.example/ts/xxx/app_nfc";
    public static final String URL_FUNCTION_RECORD = "https://cloud.vendor.example/ts/xxx/app_record";
    public static final String URL_FUNCTION_CACHE = "https://cloud.vendor.example/ts/xxx/app_storage";
    public static final String URL_FUNCTION_REMOTE_CONTROL = "https://cloud.vendor.example/ts/xxx/app_remote";
    public static final String URL_FUNCTION_CONFIG_NETWORK = "https://cloud.vendor.example/ts/xxx/app_wifi";
    public static final String URL_FUNCTION_REPORT = "https://cloud.vendor.example/ts/app/Complain";
    public static final String URL_M1_OLED_FLOW_EXCHANGE = "https://cloud.vendor.example/fh5/traffic/redeem";
    public static final String URL_PRIVACY_PROTOCOL = "https://cloud.vendor.example/fh5/article/20693";
    public static final String URL_LAW_PROTOCOL = "https://cloud.vendor.example/fh5/article/20688";
    /**
     * Ends in "/", so an article id is appended directly. For example, appending 610 gives the
     * same path as URL_FUNCTION_CLOUD.
     */
    public static final String URL_CURRENCY_ARTICLE_ADDRESS = "https://cloud.vendor.example/fh5/article/";
    public static final String URL_YUN_FILE_UPGRADE_GUIDE = "https://cloud.vendor.example/ts/xxx/app_cloud";
    public static final String URL_MAIN_TAIN_SERVICE = "https://cloud.vendor.example/repair";
    public static final String URL_CERT = "https://cloud.vendor.example/fh5/article/24453";
    /**
     * LOW_POWER_MIN_VALUE (10) is below LOW_POWER_LIMIT_VALUE (20), giving two levels that checks
     * can compare against.
     */
    public static final int LOW_POWER_MIN_VALUE = 10;
    public static final int LOW_POWER_LIMIT_VALUE = 20;
    /**
     * Two codes, 0 and 1. The same pair of numbers is reused by EDIFY_INTERFACE_TYPE_NORMAL and
     * EDIFY_INTERFACE_TYPE_DEVICE.
     */
    public static final int COVER_EDIT_TYPE_DEVICE = 0;
    public static final int COVER_EDIT_TYPE_USER = 1;
    /**
     * 保存各个本地数据到mmkv
     */
    public static final String PREFERENCES_NOTIFICATION_DOT_ENABLE = "preferences_notification_dot_enable";
    /**
     * NFC id and type strings in camelCase. Each type name ends in a different word, so none is a
     * prefix of another.
     */
    public static final String NFC_ID = "nfcId";
    public static final String NFC_TYPE_READ_BOOK = "bookrackReadBook";
    public static final String NFC_TYPE_APPLY_INPUTE_BOOK = "applyInputBook";
    public static final String NFC_TYPE_GROUP_BIND = "groupBindNFC";
    public static final String DEVICE_EDIFY_ID = "device_edify_id";//设备当前的课程或英语听力多种类型id
    public static final String PLAY_DEVICE_ALL_FUNCTION_CODE = "play_all_function";
    public static final String COMMENT_REPLY_UID = "comment_reply_uid";
    public static final String COMMENT_REPLY_TYPE = "comment_reply_type";
    /**
     * Comment target types are lowercase with no separators, for example "booklistgroup". Because
     * "booklist" and "book" are prefixes of longer values, only exact equals picks the right one.
     */
    public static final String COMMENT_ALBUM = "album";//评论专辑
    public static final String COMMENT_OFFICIAL_LISTEN = "officiallisten";//评论官方发现音频
    public static final String COMMENT_PERSON_LISTEN = "personlisten";//评论个人发现点读话题音频
    public static final String COMMENT_DAILY_LISTEN = "dailylisten";//评论每日一听
    public static final String COMMENT_SUBSCRIBE_ALBUM = "subscribealbum";//订阅专辑
    public static final String COMMENT_EDIFY = "edify";//课程
    public static final String COMMENT_EDIFY_PLAN = "edifyplan";//课程计划
    public static final String COMMENT_RECORD_STORY = "recordstory";//点读话题
    public static final String COMMENT_CLOUD_ALBUM = "cloudalbum";//云空间音频列表
    public static final String COMMENT_BOOK = "book";//绘本
    public static final String COMMENT_BOOK_LIST = "booklist";//绘本列表
    public static final String COMMENT_LIST_GROUP = "booklistgroup";//绘本和音频组合
    /**
     * Standby codes fall in separate bands: 0 to 2, 10 to 14, 21 to 32, and 40. None overlap, so a
     * code's band shows which group it belongs to.
     */
    public static final int STANDBY_MODE = 0;//待机模式
    public static final int STANDBY_MODE_EVERY_DAY = 1;//待机模式
    public static final int STANDBY_MODE_NOW = 2;//待机模式
    /**
     * The song codes run 10 to 14 in steps of one, but the song counts run 1, 2, 3, 5, 10. The
     * count cannot be computed from the code by subtraction, so the mapping has to be looked up.
     */
    public static final int STANDBY_MODE_SONG_1 = 10;//待机模式
    public static final int STANDBY_MODE_SONG_2 = 11;//待机模式
    public static final int STANDBY_MODE_SONG_3 = 12;//待机模式
    public static final int STANDBY_MODE_SONG_5 = 13;//待机模式
    public static final int STANDBY_MODE_SONG_10 = 14;//待机模式
    /**
     * For the minute codes, code = 20 + minutes / 5. For example, STANDBY_MODE_MIN_35 gives 20 +
     * 35 / 5 = 27, and 60 minutes gives 32.
     */
    public static final int STANDBY_MODE_MIN_5 = 21;//待机模式
    public static final int STANDBY_MODE_MIN_10 = 22;//待机模式
    public static final int STANDBY_MODE_MIN_15 = 23;//待机模式
    public static final int STANDBY_MODE_MIN_20 = 24;//待机模式
    public static final int STANDBY_MODE_MIN_25 = 25;//待机模式
    public static final int STANDBY_MODE_MIN_30 = 26;//待机模式
    public static final int STANDBY_MODE_MIN_35 = 27;//待机模式
    public static final int STANDBY_MODE_MIN_40 = 28;//待机模式
    public static final int STANDBY_MODE_MIN_45 = 29;//待机模式
    public static final int STANDBY_MODE_MIN_50 = 30;//待机模式
    public static final int STANDBY_MODE_MIN_55 = 31;//待机模式
    public static final int STANDBY_MODE_MIN_60 = 32;//待机模式
    /**
     * 40 sits apart from every other band, so it cannot be confused with a song or minute code.
     */
    public static final int STANDBY_MODE_ALWAYS = 40;//待机模式
    public static final int EDIFY_INTERFACE_TYPE_NORMAL = 0;//添加课程
    public static final int EDIFY_INTERFACE_TYPE_DEVICE = 1;//远程窗口操作课程
    /**
     * The regular minimum is 15 minutes and the group minimum is 30, twice as long.
     */
    public static final int COURSE_MIN_DURATION = 15;//最小课程时长分钟
    public static final int COURSE_GROUP_MIN_DURATION = 30;//最小课程时长分钟
    /**
     * Written as 30 * 60, so it holds 1800. The field is non-final, so code can change it at
     * runtime; the final constants are not affected.
     */
    public static int EDIFY_CELL_DURATION = 30 * 60;//课程充值时长
    /**
     * Key under which the EDIFY_INTERFACE_TYPE_NORMAL or EDIFY_INTERFACE_TYPE_DEVICE code is
     * carried. The key itself is non-final.
     */
    public static String EDIFY_INTERFACE_TYPE = "edify_interface_type";

    //点读弹窗权限
    public static String MMKV_WINDOW_PERMISSION = "mmkv_window_permission";

    /**
     * These two keys are camelCase, while MMKV_PUSH_CACHE_LIST and the other MMKV_ keys use
     * snake_case. Each stored value is found only under its exact key.
     */
    public static String MMKV_KEY_AD_PUSH_STATUS = "adPushStatus";
    public static String MMKV_KEY_SHOW_AD_DIALOG = "showAdSwitchDialog";
}
