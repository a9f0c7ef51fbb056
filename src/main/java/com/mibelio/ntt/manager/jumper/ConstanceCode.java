/*
 * Holds one Integer error code and a long list of String page keys, each a public static final
 * field, named with NATIVE_, RN_ or EN_ prefixes that the code itself never reads. Code elsewhere
 * reads them through the class name. Each String field is a compile-time constant, so javac copies
 * its literal into every class that reads it, and changing a value means rebuilding those classes
 * too. A few names share one value, and code comparing values cannot tell those names apart.
 */
package com.mibelio.ntt.manager.jumper;

/**
 * Carries only static fields and no methods, so callers read keys as ConstanceCode.NAME and never
 * need an instance.
 */
public class ConstanceCode {

    /**
     * Declared as boxed Integer, not int, so it is not a compile-time constant and is read at run
     * time; since -10001 lies outside the -128 to 127 range that Integer.valueOf caches, two boxed
     * Integers holding -10001 may be different objects, so compare with equals or intValue()
     * rather than ==.
     */
    public static final Integer NOVICE_GUIDE_UI_ERROR_CODE = -10001;

    /**
     * "UpgradeAppVersion" starts with the value of NATIVE_UP_APP, "UpgradeApp", so a
     * startsWith("UpgradeApp") check matches both keys while equals keeps them apart.
     */
    public static final String NATIVE_UPGRADE_APP_VERSION_CODE = "UpgradeAppVersion";

    public static final String NATIVE_LOOKUP_IMAGE_CODE = "CommonPhotoView";

    /**
     * Holds the same text as NATIVE_FAV_RECORD_AUDIO_HOME, so equals between the two is true and
     * putting both as case labels in one switch fails to compile as a duplicate label.
     */
    public static final String NATIVE_RECORD_AUDIO_HOME_CODE = "FavRecordAudioHome";

    /**
     * Names with and without a _CODE suffix are the same kind of String field; the suffix changes
     * nothing the compiler or a comparison sees.
     */
    public static final String NATIVE_TRACK_LIST = "TrackList";

    public static final String NATIVE_EVALUATION_HOME_CODE = "EvaluationHome";

    public static final String NATIVE_TRACK_PLAY = "TrackPlay";

    public static final String NATIVE_EVERYDAY_ALBUM_DETAIL_CODE = "EveryDayAlbumDetail";

    /**
     * The only name with the EN_ prefix; its value ends in "AlbumDetail", as do the values of
     * NATIVE_ALBUM_DETAIL_CODE, NATIVE_EVERYDAY_ALBUM_DETAIL_CODE and RN_EDIFY_ALBUM_DETAIL, so an
     * endsWith("AlbumDetail") test matches all four.
     */
    public static final String EN_EDIFY_COLLECTION_ALBUM_DETAIL = "EdifyCollectionAlbumDetail";

    public static final String NATIVE_BROADCASTER_LIST_CODE = "BroadcasterList";

    public static final String NATIVE_BROADCASTER_DETAIL_CODE = "BroadcasterDetail";

    public static final String NATIVE_ALBUM_LIST_CODE = "AlbumList";

    public static final String NATIVE_ALBUM_DETAIL_CODE = "AlbumDetail";

    public static final String NATIVE_ALBUM_CLASS_CODE = "AlbumClass";

    public static final String NATIVE_SUBJECT_CLASS_CODE = "SubjectClass";

    public static final String NATIVE_ALBUM_CAT_HOME = "AlbumCatHome";

    public static final String NATIVE_SUBJECT_CAT_ALBUM_HOME_CODE = "SubjectCatAlbumHome";

    public static final String NATIVE_TRACK_DETAIL_CODE = "TrackDetail";

    public static final String NATIVE_DYNAMIC_CARD_HOME = "DynamicCardHome";

    public static final String NATIVE_SEARCH_CONTENT_HOME_CODE = "SearchContentHome";

    public static final String NATIVE_USER_INFO = "UserInfo";

    public static final String NATIVE_RE_START_APP = "ReStartApp";

    public static final String NATIVE_EDIFY_ALBUM_LIST = "EdifyAlbumList";

    public static final String NATIVE_BIND_DEVICE_WIFI_CODE = "BindDeviceWIFI";

    public static final String NATIVE_SCAN_ISBN_RESULT_HOME_CODE = "ScanISBNResultHome";

    public static final String NATIVE_SCAN_NFC_RESULT_HOME_CODE = "ScanNFCResultHome";

    public static final String NATIVE_SEARCH_BIND_NFC_HOME = "SearchBindNfcHome";

    public static final String NATIVE_EDIT_TIP_TRACK_HOME_CODE = "EditTipTrackHome";

    public static final String NATIVE_UPGRADE_DEVICE_VERSION_CODE = "UpgradeDeviceVersion";

    public static final String NATIVE_MY_SUBSCRIBE_HOME = "MySubscribeHome";

    public static final String NATIVE_GUIDE_VIDEO_HOME_CODE = "GuideVideoHome";

    public static final String NATIVE_ANNOUNCER_HOME = "AnnouncerHome";

    public static final String NATIVE_PLAY_VIDEO = "PlayVideo";

    public static final String NATIVE_YOUZAN_STORE_HOME = "YouzanStoreHome";

    public static final String RN_EDIFY_BEST_ALBUM = "EdifyBestAlbum";

    public static final String NATIVE_SELECT_TIP_TRACK_HOME = "SelectTipTrackHome";

    public static final String NATIVE_OPEN_JD_APP_CODE = "OpenJDApp";

    public static final String NATIVE_OPEN_TAOBAO_APP_CODE = "OpenTaobaoApp";

    /**
     * Same text as NATIVE_CREATE_BABY_HOME_CODE, so either name yields an equal key and the two
     * cannot both be case labels in one switch.
     */
    public static final String NATIVE_CREATE_BABY_CODE = "CreateBabyHome";

    public static final String NATIVE_TIP_TRACK_HOME_CODE = "TipTrackHome";

    /**
     * The key is the value "MallHome", not the field name, so searching the code base for the
     * name's wording will not find places that use the literal directly.
     */
    public static final String RN_APP_NTT_COIN_STORE_HOME_CODE = "MallHome";

    public static final String NATIVE_DEVICE_NET_HOME_CODE = "DeviceNetHome";

    public static final String NATIVE_DEVICE_MORE_HOME_CODE = "DeviceMoreHome";

    public static final String NATIVE_DEVICE_PLAY_HISTORY_RECORD_HOME = "DevicePlayHistoryRecordHome";

    public static final String NATIVE_MINE_CLOUD_STORAGE_HOME_CODE = "MineCloudStorageHome";

    public static final String NATIVE_RECORD_ALBUM_HOME = "RecordAlbumHome";

    public static final String NATIVE_SUBSCRIBE_HOME_CODE = "SubscribeHome";

    /**
     * Value "PhonePlayHome" carries an extra word that the name lacks; code matching by value must
     * use this exact text.
     */
    public static final String NATIVE_PLAY_HOME_CODE = "PhonePlayHome";

    public static final String NATIVE_MAIN_HOME_CODE = "MainHome";

    /**
     * Value is "MainBabyHome", not "MyBabyHome", even though the name says MY_BABY.
     */
    public static final String NATIVE_MY_BABY_HOME_CODE = "MainBabyHome";

    public static final String NATIVE_BABY_INFO_HOME = "BabyInfoHome";

    public static final String NATIVE_EDIFY_TIME_AND_DATE_HOME = "EdifyTimeAndDateHome";

    public static final String NATIVE_DEVICE_SETTING_WEEKS = "DeviceSettingWeeks";

    /**
     * "EdifyAdjustPlanNew" and NATIVE_EDIFY_ADJUST_HOME's "EdifyAdjustHome" share the prefix
     * "EdifyAdjust", so only a full equals separates them.
     */
    public static final String RN_EDIFY_ADJUST_PLAN_NEW = "EdifyAdjustPlanNew";

    public static final String RN_COMMODITY_DETAIL = "CommodityDetail";

    public static final String NATIVE_EDIFY_ADJUST_HOME = "EdifyAdjustHome";

    public static final String NATIVE_EDIFY_PLAN_DETAIL_CODE = "EdifyPlanDetail";

    /**
     * "EdifyAddHome" differs from NATIVE_EDIFY_ADD_MODIFY_HOME_CODE's "EdifyAddModifyHome" only by
     * the inserted "Modify"; startsWith("EdifyAdd") matches both.
     */
    public static final String NATIVE_EDIFY_ADD_HOME_CODE = "EdifyAddHome";

    public static final String NATIVE_EDIFY_ADD_MODIFY_HOME_CODE = "EdifyAddModifyHome";

    public static final String NATIVE_MAIN_STUDY_HOME_CODE = "MainStudyHome";

    public static final String NATIVE_OPEN_WX_MINI_PROGRAM_CODE = "OpenWechatMiniProgram";

    public static final String NATIVE_OPEN_WX_CUSTOMER_SERVICE_CODE = "OpenWechatCustomerService";

    public static final String NATIVE_OPEN_DOUYIN_APP_CODE = "OpenDouYin";

    public static final String NATIVE_STUDY_EDIFY_MAIN_HOME_CODE = "StudyEdifyMainHome";

    public static final String NATIVE_CONFIG_INPUT_WIFI = "ConfigInputWifi";

    public static final String RN_BOOK_APPLY_INPUT_CODE = "BookApplyInput";

    public static final String RN_BAIDU_DISK_HOME = "BaiduDiskHome";

    public static final String RN_WEB_BAIDU_DISK = "BaiduDisk";

    public static final String NATIVE_BIND_DEVICE_HOME = "BindDeviceHome";

    public static final String NATIVE_QIYU_SERVICE_HOME_CODE = "QiYuService";

    public static final String NATIVE_DEVICE_MODE_HOME = "DeviceModeHome";

    /**
     * Value is "ScheduleAlarm" with no Home suffix, unlike most NATIVE_ names ending in HOME.
     */
    public static final String NATIVE_DEVICE_SCHEDULE_ALARM_HOME = "ScheduleAlarm";

    /**
     * Starts with a lower-case letter; String.equals is case-sensitive, so "ToMyCache" would not
     * match, and the value is unrelated to NATIVE_DEVICE_CACHE_HOME_CODE's "DeviceCacheHome".
     */
    public static final String NATIVE_DEVICE_CACHE = "toMyCache";

    public static final String RN_BOOK_CATEGORY_CODE = "BookCategory";

    public static final String RN_BOOKRACK_SERIES_HOME = "BookrackSeriesHome";

    public static final String RN_BOOKRACK_ISBN_RESULT_CODE = "BookrackIsbnResult";

    public static final String NATIVE_DEVICE_CACHE_HOME_CODE = "DeviceCacheHome";

    /**
     * The name speaks of a mission home, but the value is "CoinHome", which shares the "Coin"
     * prefix with RN_COIN_RECORD_CODE's "CoinRecord".
     */
    public static final String RN_MINE_MISSION_HOME_CODE = "CoinHome";

    public static final String RN_MINE_VIP_HOME_CODE = "VIPHome";

    public static final String RN_BOOK_SEARCH = "BookSearch";

    public static final String RN_READBOOK_LISTL = "ReadBookList";

    public static final String RN_SCHEDULE_REPEAT_LIST = "ScheduleRepeatClassify";

    public static final String RN_MINE_BOOKRACK_HOME_CODE = "BookrackHome";

    public static final String RN_RESOURCE_LEVEL_DETAIL = "CommonResourceLevelDetail";

    public static final String RN_SCHEDULE_DETAILS = "ScheduleDetails";

    public static final String RN_DEVICE_UPGRADE = "DeviceUpgrade";

    public static final String NATIVE_DEVICE_DNS_HOME = "DeviceDNSHome";

    public static final String RN_MISSION_SCORE_PRODUCT_EXCHANGE = "MissionScoreProductExchange";

    public static final String RN_ACCOUNT_PARENTS = "AccountParents";

    public static final String RN_EDIFY_PLAN_LIST = "EdifyPlanList";

    /**
     * "EdifyAddList" is a prefix of RN_EDIFY_ADD_LIST_NEW's "EdifyAddListNew"; the two stay
     * distinct only under an exact comparison.
     */
    public static final String RN_EDIFY_ADD_LIST = "EdifyAddList";

    public static final String RN_EDIFY_ADD_LIST_NEW = "EdifyAddListNew";

    public static final String NATIVE_COURSE_HOME_CODE = "CourseHome";

    public static final String RN_EDIFY_HOME = "EdifyHome";

    public static final String RN_MEMORY_COURSE_LIST = "MemoryCourseList";

    public static final String RN_EDIFY_PACKAGE_LIST = "EdifyPackageList";

    public static final String RN_RECORD_NOTE_PLAYER = "RecordNotePlayer";

    public static final String RN_ALBUM_COMBINE_DETAIL = "AlbumCombineDetail";

    public static final String RN_BOOK_WISH_LIST = "BookWishList";

    public static final String RN_CONFIG_PAIRING = "ConfigPairing";

    public static final String RN_M1_OLED_FLOW_MANAGE = "FlowManage";

    public static final String RN_COMMODITY_PAY = "CommodityPay";

    public static final String RN_CLOUD_SPACE_DETAIL = "CloudSpaceDetail";

    public static final String RN_COMMON_DEVICE_OFFLINE = "CommonDeviceOffline";

    public static final String NATIVE_DEVICE_ALARM_HOME_CODE = "DeviceAlarmHome";

    /**
     * Value is "ParentChildChat", while NATIVE_NET_WORK_CALL holds the separate key "networkCall";
     * the two are not interchangeable.
     */
    public static final String NATIVE_NETWORK_PHONE = "ParentChildChat";

    public static final String RN_RECHARGE_HOME = "RechargeHome";

    public static final String NATIVE_CREATE_BABY_HOME_CODE = "CreateBabyHome";

    public static final String NATIVE_MINE_FAVORITE_HOME = "MineFavoriteHome";

    public static final String RN_COUPON_HOME = "CouponHome";

    public static final String RN_PAY_RECORD = "PayRecord";

    public static final String RN_SEARCH_RESULT = "SearchResult";

    public static final String RN_MEDAL_DETAIL = "MedalDetail";

    public static final String RN_COMMON_PAY = "CommonPay";

    public static final String NATIVE_MINE_ALBUM_HOME = "MineAlbumHome";

    public static final String RN_COIN_RECORD_CODE = "CoinRecord";

    public static final String NATIVE_RECORD_BG_MUSIC_HOME = "RecordBgMusicHome";

    /**
     * Mixed-case field name used as it stands; "Memory" is a prefix of RN_MEMORY_COURSE_LIST's
     * "MemoryCourseList", so only equals tells them apart.
     */
    public static final String RN_Memory = "Memory";

    public static final String RN_SUBJECT_ORAL_RECORD = "SubjectOralRecord";

    public static final String RN_RADIO_CATEGORIES = "RadioCategories";

    public static final String NATIVE_SUBJECT_LIST_HOME = "SubjectListHome";

    /**
     * Value "MissionScoreAllTask" shares the "MissionScore" prefix with
     * RN_MISSION_SCORE_PRODUCT_EXCHANGE, not any "Guide" wording from the name.
     */
    public static final String RN_GUIDE_ALL_TASK = "MissionScoreAllTask";

    public static final String RN_ORALPRACTICE_HOME_CODE = "SubjectOral";

    public static final String NATIVE_LOGIN_HOME = "LoginHome";

    /**
     * The value "SubjectMain" and the next field's "SubjectPictureBook" follow the Subject naming
     * of other keys rather than the GROWTHMAP wording in their field names.
     */
    public static final String RN_GROWTHMAP_ENGLISH_HOME_CODE = "SubjectMain";

    public static final String RN_GROWTHMAP_GROWTH_MANUAL_HOME_CODE = "SubjectPictureBook";

    public static final String NATIVE_COURSE_SETTING_HOME = "CourseSettingHome";

    public static final String NATIVE_LOCATION_HOME = "LocationHome";

    public static final String NATIVE_LOCATION_ADDRESS_SETTING = "LocationAddressSetting";

    /**
     * The literal is spelled "CatagoryTags", and an equals check needs those exact characters;
     * "CategoryTags" would not match.
     */
    public static final String RN_CATEGORY_TAGS = "CatagoryTags";

    /**
     * Value "LatestCreatedAlbum" does not contain the name's wording "NewAlbum".
     */
    public static final String RN_NEW_ALBUM = "LatestCreatedAlbum";

    public static final String RN_ACCOUNT_MINE_FAMILY = "AccountMineFamily";

    public static final String RN_GROUP_HOME_CODE = "GroupHome";

    public static final String RN_GROUP_LIST = "GroupList";

    public static final String RN_GROUP_DETAIL_CODE = "GroupDetail";

    public static final String RN_GROUP_DAY_DETAIL = "GroupDayDetail";

    public static final String RN_GROUP_COURSE_DETAIL = "GroupCourseDetail";

    public static final String RN_BOOKSERIES_DETAILL = "BookSeriesDetail";

    public static final String RN_BOOK_SERIES_LIST = "BookSeriesList";

    public static final String RN_CARTOONBOOK_DETAIL = "CartoonbookDetail";

    public static final String RN_GROUP_TOPIC = "GroupTopic";

    public static final String RN_MAKE_COMMENT = "MakeComment";

    public static final String RN_SETTING_SIMPLE_MODE = "SettingSimpleMode";

    public static final String RN_DEVICE_SIMPLE_MODE = "DeviceSimpleMode";

    public static final String RN_GROUP_PLAN = "GroupPlan";

    public static final String RN_ACCOUNT_ENABLE_POSITION_SETTING = "AccountEnablePositionSetting";

    public static final String RN_ACCOUNT_HOME_POSITIONING_SETTINGS = "AccountHomePositioningSettings";

    /**
     * Value is "GroupVoteComment" rather than any form of the field name's wording.
     */
    public static final String RN_GROUP_TOPICTIER_DETIAL_CODE = "GroupVoteComment";

    public static final String RN_ACCOUNT_MINE_NFC = "AccountMineNfc";

    public static final String NATIVE_QRCODE_SCAN_HOME_CODE = "QrcodeScanHome";

    public static final String NATIVE_QUESTIONNAIRE_SUREVEY_HOME_CODE = "QuestionnaireSurveyHome";

    /**
     * Lower-case first letter, unlike nearly every other value here; any case-sensitive match must
     * keep it.
     */
    public static final String NATIVE_NET_WORK_CALL = "networkCall";

    public static final String NATIVE_PSYCH_HOME = "PsychHome";

    public static final String NATIVE_COURSE_HISTORY_RECORD_HOME_CODE = "CourseHistoryRecordHome";

    /**
     * "OLEDLocationAddressSetting" and the next value "OLEDLocationHome" end with the values of
     * NATIVE_LOCATION_ADDRESS_SETTING and NATIVE_LOCATION_HOME, so an endsWith test matches both
     * forms of each.
     */
    public static final String NATIVE_OLED_LOCATION_ADDRESS = "OLEDLocationAddressSetting";

    public static final String NATIVE_OLED_LOCATION_HOME = "OLEDLocationHome";

    public static final String NATIVE_COMMENT_DETAIL = "CommentDetail";

    public static final String NATIVE_ALBUM_SET_COURSE_PARAMS = "AlbumSetCourseParams";

    public static final String RN_BOOK_STUDY_DAY = "BookStudyDay";

    public static final String RN_BOOK_CLASSIFY = "BookClassify";

    public static final String NATIVE_ALBUM_SHEET_SORT_MANAGE = "AlbumSheetSortManage";

    public static final String NATIVE_ALBUM_SHEET_DETAIL_HOME = "AlbumSheetDetailHome";

    public static final String RN_EDIFY_COURSE_LIST = "EdifyCourseList";

    public static final String RN_EDIFY_COURSE_DETAIL = "EdifyCourseDetail";

    public static final String RN_EDIFY_TABLE = "EdifyTable";

    public static final String RN_SchedulePlanList = "SchedulePlanList";

    public static final String RN_EDIFY_LESSON = "EdifyLesson";

    public static final String RN_EDIFY_ALBUM_DETAIL = "EdifyAlbumDetail";

    public static final String RN_EDIFY_HISTORY = "EdifyHistory";

    /**
     * The literal reads "BatteryStatsInfomationHome", and a match must reproduce that spelling
     * exactly.
     */
    public static final String RN_BATTERY_STATS_INFORMATION_HONE_CODE = "BatteryStatsInfomationHome";

    public static final String RN_ACCOUNT_CANCELLATION = "AccountCancellation";

    public static final String RN_ACCOUNT_FAMILY_CIRCLE = "AccountFamilyCircle";

    public static final String RN_ACCOUNT_FAMILY_APPLY = "AccountFamilyApply";

    /**
     * Value "MedalMain" and RN_MEDAL_DETAIL's "MedalDetail" share the "Medal" prefix but are
     * different keys.
     */
    public static final String RN_MINE_MEDAL_HOME_CODE = "MedalMain";

    public static final String RN_PARENT_GUARD_HOME = "ParentGuardHome";

    public static final String RN_PARENT_GUARD_SETTING = "ParentGuardSetting";

    public static final String NATIVE_DEVICE_EFFECT_HOME_CODE = "DeviceEffectHome";

    /**
     * Duplicates NATIVE_RECORD_AUDIO_HOME_CODE's value; changing one without the other makes the
     * two names point at different keys.
     */
    public static final String NATIVE_FAV_RECORD_AUDIO_HOME = "FavRecordAudioHome";

    public static final String NATIVE_APP_ACTIVE_H5_HOME_CODE = "AppActiveH5Home";

    public static final String NATIVE_APP_VIP_CONTENT_AREA_CODE = "VIPContentArea";

    public static final String NATIVE_COURSE_CELL_DETAIL_HOME_CODE = "CourseCellDetailHome";

    public static final String NATIVE_COURSE_CELL_SET_PARAMS_HOME_CODE = "CourseCellSetParamsHome";

    public static final String RN_COMMENT_SHARE = "CommentShare";

    public static final String NATIVE_DEVICE_LIGHT_HOME_CODE = "DeviceLightHome";

    /**
     * Value "Notification" is a single word with no Home suffix, even though the name says
     * MESSAGE_HOME.
     */
    public static final String RN_APP_MESSAGE_HOME_CODE = "Notification";

    public static final String RN_CHIT_CHAT_CODE = "ChitChatMessage";

    public static final String NATIVE_DEVICE_BATTERY_USED_HOME_CODE = "DeviceBatteryUsedHome";

    /**
     * Holds the same text as RN_FAMILY_INVITE_MEMBER_CODE on the next field; both names yield one
     * key.
     */
    public static final String RN_ACCOUNT_FAMILY_INVITE = "AccountFamilyInvite";

    public static final String RN_FAMILY_INVITE_MEMBER_CODE = "AccountFamilyInvite";

    public static final String RN_ACCOUNT_MY_AWARD_CODE = "AccountMyAward";

    public static final String NATIVE_MAIN_INTERACTION_HOME = "MainInteractionHome";

    public static final String NATIVE_DEVICE_FIXED_VOLUME_HOME_CODE = "DeviceFixedVolumeHome";

    public static final String NATIVE_DEVICE_ADD_FIXED_VOLUME_HOME_CODE = "DeviceAddFixedVolumeHome";

    public static final String NATIVE_DEVICE_ADD_ALARM_HOME_CODE = "DeviceAddAlarmHome";

    public static final String NATIVE_ACCOUNT_SETTING = "AccountSetting";

    public static final String NATIVE_OLD_WEBVIEW_HOME_CODE = "OldWebViewHome";

    /**
     * "UpgradeApp" is a strict prefix of NATIVE_UPGRADE_APP_VERSION_CODE's value, so prefix
     * matching must test the longer key first.
     */
    public static final String NATIVE_UP_APP = "UpgradeApp";

    public static final String NATIVE_PLAN_COURSE_ADD_CODE = "PlanCourseAddHome";

    public static final String RN_COMMON_FRIEND_RECOMMEND_SHARE_CODE = "CommonFriendRecommend";

    /**
     * A new key is added as another static final String here; reusing an existing value makes the
     * new name interchangeable with the old one, as the duplicated pairs above show.
     */
    public static final String RN_LETTER_CARD = "LetterCard";
}
