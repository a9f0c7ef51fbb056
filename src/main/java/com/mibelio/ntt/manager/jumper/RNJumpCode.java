/*
 * Maps React Native page names to the name of the module that hosts each page, as a fixed table
 * built in code. The static block fills the public map once, when the class is initialized, with
 * one put per page. Callers read it with rnMap.get(pageName) and get null for any name not listed.
 * Keys are matched with String.equals, so case and spelling must be exact. A page's module often
 * cannot be told from its name prefix, so each page is listed on its own. Because the map is a
 * HashMap, iterating it does not follow the order or grouping of the puts.
 */
package com.mibelio.ntt.manager.jumper;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares no constructor or methods of its own; its one field is rnMap, which the static block
 * fills the first time the JVM initializes the class, for example on the first read of rnMap,
 * since the field is not a compile-time constant.
 */
public class RNJumpCode {

    // React Native page name -> module that hosts the page
    public final static Map<String, String> rnMap = new HashMap<>();
  
    static {
        // The JVM runs this block once, under its class-initialization lock, so every thread that
        // reads rnMap after initialization sees all of these entries. HashMap.put replaces the
        // value of an existing key, so a page name maps to exactly one module. If the same name
        // were put twice, the later put would win. In this first group, the pages prefixed Account
        // map to "account".
        rnMap.put("AccountAntiFatigue", "account");
        rnMap.put("AccountBabyHiddenList", "account");
        rnMap.put("AccountBabyPhone", "account");
        rnMap.put("AccountCancellation", "account");
        rnMap.put("AccountContactsOrder", "account");
        rnMap.put("AccountDeviceHome", "account");
        rnMap.put("AccountEditContent", "account");
        rnMap.put("AccountEmergencyContactList", "account");
        rnMap.put("AccountEnablePositionSetting", "account");
        rnMap.put("AccountFamilyApply", "account");
        rnMap.put("AccountFamilyCircle", "account");
        rnMap.put("AccountFamilyInherit", "account");
        rnMap.put("AccountFamilyInvite", "account");
        rnMap.put("AccountFamilyJoin", "account");
        rnMap.put("AccountFamilyMemberInfo", "account");
        rnMap.put("AccountFamilyMemberList", "account");
        rnMap.put("AccountFunctionManagement", "account");
        rnMap.put("AccountGuardTime", "account");
        rnMap.put("AccountHomePositioningSettings", "account");
        rnMap.put("AccountHomeWifi", "account");
        rnMap.put("AccountKOCList", "account");
        rnMap.put("AccountMailList", "account");
        rnMap.put("AccountMineFamily", "account");
        rnMap.put("AccountMineNfc", "account");
        rnMap.put("AccountModifyDevicePhone", "account");
        rnMap.put("AccountMyAward", "account");
        rnMap.put("AccountParents", "account");
        rnMap.put("AccountParentsSleepMode", "account");
        rnMap.put("AccountPhoneCallLog", "account");
        rnMap.put("AccountUpgradeDeviceProtocol", "account");
        rnMap.put("AccountVerify", "account");
        // The "account" group also holds pages without the Account prefix, such as these Device*
        // play-history pages, DisableTime and the Memory* pages below. So
        // rnMap.get("DevicePlayHistory") returns "account", while most other Device* pages further
        // down return "guard".
        rnMap.put("DevicePlayAlbumHistory", "account");
        rnMap.put("DevicePlayHistory", "account");
        rnMap.put("DevicePlayTrackHistory", "account");
        rnMap.put("DisableTime", "account");
        // This key differs from "SettingMemoryContactsInformation", which is put later with the
        // value "setting". The two names resolve to different modules even though one contains the
        // other.
        rnMap.put("MemoryContactsInformation", "account");
        rnMap.put("MemoryPassword", "account");
        rnMap.put("MemoryPhoneBook", "account");




        // Pages hosted by the "album" module. The group includes names without the Album prefix,
        // such as CatagoryTags, LatestCreatedAlbum and RadioCategories.
        rnMap.put("AlbumBlackList", "album");
        rnMap.put("AlbumCombineDetail", "album");
        rnMap.put("AlbumLatestListen", "album");
        rnMap.put("AlbumTagEdit", "album");
        rnMap.put("AlbumTagList", "album");
        rnMap.put("AlbumTagListEdit", "album");
        rnMap.put("AlbumTagManager", "album");
        // Lookups must use this exact spelling and case. A caller passing any other spelling gets
        // null from rnMap.get, because HashMap matches whole keys only.
        rnMap.put("CatagoryTags", "album");
        rnMap.put("LatestCreatedAlbum", "album");
        rnMap.put("RadioCategories", "album");





        // Pages hosted by "baiduNet". Not every Baidu-related page is here: "BdNetDisk" and
        // "BdNetDiskAdd" are put with "guard", and "SettingBaiduNet" with "setting". A module must
        // therefore be looked up per page rather than guessed from the name.
        rnMap.put("BaiduCollectEdify", "baiduNet");
        rnMap.put("BaiduCollectSearch", "baiduNet");
        rnMap.put("BaiduCollectSort", "baiduNet");
        rnMap.put("BaiduDownList", "baiduNet");
        rnMap.put("BaiduDownSearch", "baiduNet");
        rnMap.put("BaiduEdify", "baiduNet");
        rnMap.put("BaiduFileDetailList", "baiduNet");
        rnMap.put("BaiduFileDetailSearch", "baiduNet");
        rnMap.put("BaiduFileSearch", "baiduNet");
        rnMap.put("BaiduFileSetting", "baiduNet");
        rnMap.put("BaiduFileSubordinate", "baiduNet");
        rnMap.put("BaiduGroupFileList", "baiduNet");
        rnMap.put("BaiduGroupFileSearch", "baiduNet");
        rnMap.put("BaiduGroupSearch", "baiduNet");
        rnMap.put("BaiduGroupSetting", "baiduNet");
        rnMap.put("BaiduNetHome", "baiduNet");
        rnMap.put("BaiduSpaceCategory", "baiduNet");
        rnMap.put("BaiduSpaceCategoryDetail", "baiduNet");
        rnMap.put("BaiduSpaceCategoryFiles", "baiduNet");
        rnMap.put("BaiduSpaceCategorySearch", "baiduNet");
        rnMap.put("BaiduSpaceEdify", "baiduNet");
        rnMap.put("BaiduSpaceFileSearch", "baiduNet");
        rnMap.put("BaiduSpaceList", "baiduNet");
        rnMap.put("BaiduSpaceManager", "baiduNet");
        rnMap.put("BaiduSpaceSearch", "baiduNet");
        rnMap.put("BaiduSpaceSetting", "baiduNet");
        rnMap.put("BaiduTransferPath", "baiduNet");
        // Listed under "baiduNet" even though it lacks the Baidu prefix. Its module comes only
        // from this entry.
        rnMap.put("GenerateShareSpace", "baiduNet");






        // First of several separate groups whose value is "ntt". The blank lines between groups
        // are only visual. Every put lands in the same map, and how entries are grouped here
        // changes nothing at run time.
        rnMap.put("BatteryStatsInfomationHome", "ntt");
        rnMap.put("BookCardClassify", "ntt");
        rnMap.put("BookCategory", "ntt");
        rnMap.put("BookClassify", "ntt");
        rnMap.put("BookClassifyDetail", "ntt");
        rnMap.put("BookCollectionDetails", "ntt");
        rnMap.put("BookDetailShare", "ntt");
        rnMap.put("BookGrindEar", "ntt");
        rnMap.put("BookLatest", "ntt");
        rnMap.put("BookRecommend", "ntt");
        rnMap.put("BookSeriesDetails", "ntt");
        rnMap.put("BookSeriesList", "ntt");
        rnMap.put("BookSeriesReal", "ntt");
        rnMap.put("BookSeriesSets", "ntt");
        rnMap.put("BookStudyDailyDetail", "ntt");
        rnMap.put("BookStudyDay", "ntt");
        rnMap.put("BookStudyMonth", "ntt");
        rnMap.put("BookStudyMonthDetail", "ntt");
        rnMap.put("BookStudyShare", "ntt");
        rnMap.put("BookStudyStatistic", "ntt");
        rnMap.put("BookWishList", "ntt");
        rnMap.put("BookrackHome", "ntt");
        rnMap.put("BookrackSeriesHome", "ntt");
        rnMap.put("CartoonbookDetail", "ntt");
        rnMap.put("ReadBookList", "ntt");



        // Another "ntt" group, separate from the one above. A page name added here behaves the
        // same as one added to any other "ntt" group.
        rnMap.put("BookApplyInput", "ntt");
        rnMap.put("BookCorrect", "ntt");
        rnMap.put("BookSearch", "ntt");
        rnMap.put("BookrackIsbnResult", "ntt");



        // Pages hosted by "chat", including ChitChatMessage, which does not share the ChatAI
        // prefix of the other three.
        rnMap.put("ChatAIEdify", "chat");
        rnMap.put("ChatAIRoleDetail", "chat");
        rnMap.put("ChatAIRoleHistory", "chat");
        rnMap.put("ChitChatMessage", "chat");




        // A third "ntt" group, holding comment pages. rnMap.get("MakeComment") returns "ntt".
        rnMap.put("BookCommentList", "ntt");
        rnMap.put("CommentShare", "ntt");
        rnMap.put("MakeComment", "ntt");




        // Common* pages return "ntt", with one exception: "CommonImage" is put further down with
        // "groupSuper". So rnMap.get("CommonPay") yields "ntt" while rnMap.get("CommonImage")
        // yields "groupSuper".
        rnMap.put("CommonAd", "ntt");
        rnMap.put("CommonDeviceOffline", "ntt");
        rnMap.put("CommonEmpty", "ntt");
        rnMap.put("CommonExchangeResult", "ntt");
        rnMap.put("CommonFriendRecommend", "ntt");
        rnMap.put("CommonFriendRecommendReport", "ntt");
        rnMap.put("CommonMessageList", "ntt");
        rnMap.put("CommonPay", "ntt");
        rnMap.put("CommonResourceLevelDetail", "ntt");
        rnMap.put("CommonResourceLevelSyntax", "ntt");
        rnMap.put("CommonTip", "ntt");
        rnMap.put("CommonVideoPlay", "ntt");
        rnMap.put("CommonWebHome", "ntt");





        // Pages hosted by "config".
        rnMap.put("ConfigDeviceGuide", "config");
        rnMap.put("ConfigIntro", "config");
        rnMap.put("ConfigPairing", "config");
        rnMap.put("ConfigQ3Upgrade", "config");
        rnMap.put("ConfigWifiConnect", "config");





        // Knowledge* pages map to "difficultyLib". The value bears no relation to the key prefix,
        // so the module string must be taken from here exactly as written.
        rnMap.put("KnowledgeAddToLib", "difficultyLib");
        rnMap.put("KnowledgeCustomMade", "difficultyLib");
        rnMap.put("KnowledgeDetail", "difficultyLib");
        rnMap.put("KnowledgeDifficultiesManage", "difficultyLib");
        rnMap.put("KnowledgeHearReadDetail", "difficultyLib");
        rnMap.put("KnowledgeHearReadList", "difficultyLib");
        rnMap.put("KnowledgeHearReadManage", "difficultyLib");
        rnMap.put("KnowledgeHome", "difficultyLib");
        rnMap.put("KnowledgeList", "difficultyLib");
        rnMap.put("KnowledgeMemoryShare", "difficultyLib");
        rnMap.put("KnowledgeShare", "difficultyLib");




        // Pages hosted by "edify". Several come in pairs with and without a New suffix, such as
        // EdifyLesson and EdifyLessonNew. These are distinct keys, and each must be listed for its
        // lookup to succeed.
        rnMap.put("EdifyAddContent", "edify");
        rnMap.put("EdifyAddList", "edify");
        rnMap.put("EdifyAddListNew", "edify");
        rnMap.put("EdifyAddPlan", "edify");
        rnMap.put("EdifyAddSchedule", "edify");
        rnMap.put("EdifyAddTime", "edify");
        rnMap.put("EdifyAdjustPlan", "edify");
        rnMap.put("EdifyAdjustPlanNew", "edify");
        rnMap.put("EdifyAlbumDetail", "edify");
        rnMap.put("EdifyAlbumDetailNew", "edify");
        rnMap.put("EdifyAlbumScheduleContent", "edify");
        rnMap.put("EdifyBestAlbum", "edify");
        rnMap.put("EdifyCollectionAlbum", "edify");
        rnMap.put("EdifyCollectionAlbumDetail", "edify");
        rnMap.put("EdifyConflict", "edify");
        rnMap.put("EdifyCourseDetail", "edify");
        rnMap.put("EdifyCourseDetailNew", "edify");
        rnMap.put("EdifyCourseList", "edify");
        rnMap.put("EdifyCoursePlanDetail", "edify");
        rnMap.put("EdifyHistory", "edify");
        rnMap.put("EdifyHome", "edify");
        rnMap.put("EdifyLesson", "edify");
        rnMap.put("EdifyLessonNew", "edify");
        rnMap.put("EdifyMyCollection", "edify");
        rnMap.put("EdifyMyRecord", "edify");
        rnMap.put("EdifyPackageList", "edify");
        rnMap.put("EdifyPlanCourseDay", "edify");
        rnMap.put("EdifyPlanList", "edify");
        rnMap.put("EdifyProgressAdjust", "edify");
        rnMap.put("EdifyTable", "edify");
        rnMap.put("EdifyTableNew", "edify");
        rnMap.put("EdifyType", "edify");
        rnMap.put("EdifyVoiceManager", "edify");






        // Two more "ntt" pages, put apart from the other "ntt" groups.
        rnMap.put("DynamicCard", "ntt");
        rnMap.put("Example", "ntt");







        // "CommonImage" maps to "groupSuper", unlike the other Common* pages, which map to "ntt".
        // The rest of this group shares the Group prefix.
        rnMap.put("CommonImage", "groupSuper");
        rnMap.put("GroupAdjustSchedule", "groupSuper");
        rnMap.put("GroupAwardShow", "groupSuper");
        rnMap.put("GroupCardMore", "groupSuper");
        rnMap.put("GroupCommonShare", "groupSuper");
        rnMap.put("GroupCourseDetail", "groupSuper");
        rnMap.put("GroupDayDetail", "groupSuper");
        rnMap.put("GroupFirstAward", "groupSuper");
        rnMap.put("GroupGetAward", "groupSuper");
        rnMap.put("GroupList", "groupSuper");
        rnMap.put("GroupOutline", "groupSuper");
        rnMap.put("GroupPromoteDetail", "groupSuper");
        rnMap.put("GroupPurchase", "groupSuper");
        rnMap.put("GroupRankNew", "groupSuper");
        rnMap.put("GroupRecord", "groupSuper");
        rnMap.put("GroupTopicSuper", "groupSuper");
        rnMap.put("GroupVoteCommentSuper", "groupSuper");
        rnMap.put("GroupVoteSuper", "groupSuper");







        // Pages hosted by "guard", with mixed prefixes: Device*, Cache*, Exclusive*, Application*
        // and others. The module for these names cannot be told from a common prefix.
        rnMap.put("AddNewWifi", "guard");
        rnMap.put("ApplicationCenter", "guard");
        rnMap.put("ApplicationComplaint", "guard");
        rnMap.put("ApplicationDetail", "guard");
        rnMap.put("BabyInfoCard", "guard");
        // Both "BdNetDisk" and "BdNetDiskAdd" map to "guard". Being separate keys, neither lookup
        // depends on the other entry.
        rnMap.put("BdNetDiskAdd", "guard");
        rnMap.put("BdNetDisk", "guard");
        rnMap.put("CacheOfficalAlbum", "guard");
        rnMap.put("CacheOfficalDetail", "guard");
        rnMap.put("CacheOfficalTracks", "guard");
        rnMap.put("CacheTask", "guard");
        rnMap.put("DeviceAppDetails", "guard");
        rnMap.put("DeviceAppManage", "guard");
        rnMap.put("DeviceAppManageSetting", "guard");
        rnMap.put("DeviceAppRecommendShield", "guard");
        rnMap.put("DeviceBuyGuard", "guard");
        rnMap.put("DeviceCacheManage", "guard");
        rnMap.put("DeviceEarProtection", "guard");
        rnMap.put("DeviceEyeProtection", "guard");
        rnMap.put("DeviceIndulge", "guard");
        rnMap.put("DeviceLockScreen", "guard");
        rnMap.put("DeviceParentPassword", "guard");
        rnMap.put("DeviceSimpleMode", "guard");
        rnMap.put("DeviceSystemPassword", "guard");
        rnMap.put("DeviceUpgrade", "guard");
        rnMap.put("DeviceUpgradeType", "guard");
        rnMap.put("DeviceUseTimeSetup", "guard");
        rnMap.put("EditEarProtection", "guard");
        rnMap.put("ExclusiveAdd", "guard");
        rnMap.put("ExclusiveAlbumSearch", "guard");
        rnMap.put("ExclusiveEntrance", "guard");
        // This key is stored with a lowercase l after Exclusive. rnMap.get("ExclusiveList") would
        // return null, because key matching is case-sensitive.
        rnMap.put("Exclusivelist", "guard");
        rnMap.put("FindDevice", "guard");
        rnMap.put("GuardBabyPhone", "guard");
        rnMap.put("GuardBatteryManager", "guard");
        rnMap.put("GuardSetupPassword", "guard");
        rnMap.put("OpenBluetooth", "guard");
        rnMap.put("ParentGuardHome", "guard");
        rnMap.put("ParentGuardSetting", "guard");
        rnMap.put("ScheduleSetting", "guard");
        rnMap.put("WifiSetting", "guard");
        // These two keys begin with a lowercase s. A caller must pass "spaceDetail" or "spaceUsed"
        // exactly, since rnMap.get("SpaceDetail") returns null.
        rnMap.put("spaceDetail", "guard");
        rnMap.put("spaceUsed", "guard");







        // Pages hosted by "lettercard", including word, phoneme, spelling and SyncStudy* pages.
        rnMap.put("ETClassify", "lettercard");
        rnMap.put("ETUnitList", "lettercard");
        rnMap.put("EditWordList", "lettercard");
        rnMap.put("LetterCalendar", "lettercard");
        rnMap.put("LetterCard", "lettercard");
        rnMap.put("LetterCardShare", "lettercard");
        rnMap.put("LetterDetail", "lettercard");
        // "Memory" is matched as a whole key. It resolves only the exact name "Memory" to
        // "lettercard". "MemoryCorrect" and the other Memory* keys each need their own put, and
        // "MemoryPassword" maps to "account".
        rnMap.put("Memory", "lettercard");
        rnMap.put("MemoryCorrect", "lettercard");
        rnMap.put("MemoryDetail", "lettercard");
        rnMap.put("MemoryShare", "lettercard");
        rnMap.put("NewWords", "lettercard");
        rnMap.put("PhonemeDetail", "lettercard");
        rnMap.put("SelectWordList", "lettercard");
        rnMap.put("SpellingDetail", "lettercard");
        rnMap.put("SyncStudy", "lettercard");
        rnMap.put("SyncStudyReport", "lettercard");
        rnMap.put("SyncStudyReportRetite", "lettercard");
        rnMap.put("SyncStudyReportTest", "lettercard");
        rnMap.put("SyncStudyUinits", "lettercard");
        rnMap.put("WordDetail", "lettercard");
        rnMap.put("WordList", "lettercard");





        // Pages hosted by "medal".
        rnMap.put("MedalDetail", "medal");
        rnMap.put("MedalMain", "medal");
        rnMap.put("MedalWall", "medal");




        // Pages hosted by "memoryCourse". "MemoryScreenCourse" belongs here even though it does
        // not start with MemoryCourse.
        rnMap.put("MemoryCourseFilterSubject", "memoryCourse");
        rnMap.put("MemoryCourseInfo", "memoryCourse");
        rnMap.put("MemoryCourseLearningModel", "memoryCourse");
        rnMap.put("MemoryCourseList", "memoryCourse");
        rnMap.put("MemoryCourseMine", "memoryCourse");
        rnMap.put("MemoryCourseSearch", "memoryCourse");
        rnMap.put("MemoryCourseSeeAllWord", "memoryCourse");
        rnMap.put("MemoryCourseSetting", "memoryCourse");
        rnMap.put("MemoryScreenCourse", "memoryCourse");

















        // Pages hosted by "mission". All five share the MissionScore prefix.
        rnMap.put("MissionScoreAllTask", "mission");
        rnMap.put("MissionScoreProductExchange", "mission");
        rnMap.put("MissionScoreProductReport", "mission");
        rnMap.put("MissionScorePublicizeTask", "mission");
        rnMap.put("MissionScoreRule", "mission");




        // The only page for "notification". Its key and value are the same text apart from case.
        rnMap.put("Notification", "notification");




        // Pages hosted by "oled". The key names themselves do not contain the module name.
        rnMap.put("AuthenticationProcess", "oled");
        rnMap.put("FlowManage", "oled");
        rnMap.put("FlowNewActivateManage", "oled");


        // The only page mapped to "pay". Related names go elsewhere: "PayResult" to "vip",
        // "CommonPay" to "ntt".
        rnMap.put("PayRecord", "pay");

        // Pages hosted by "recordNote". "SettingRecordNote" is a separate key put with "setting",
        // so it does not resolve here.
        rnMap.put("RecordNoteCategory", "recordNote");
        rnMap.put("RecordNoteDirectory", "recordNote");
        rnMap.put("RecordNoteEchoEditor", "recordNote");
        rnMap.put("RecordNoteEchoHistoryDetail", "recordNote");
        rnMap.put("RecordNoteEchoHistoryPage", "recordNote");
        rnMap.put("RecordNoteEchoMerge", "recordNote");
        rnMap.put("RecordNoteEchoRecoding", "recordNote");
        rnMap.put("RecordNotePlayer", "recordNote");




        // Pages hosted by "schedule". "ScheduleSetting" is not part of this group. It was put
        // earlier with "guard", and "SettingSchedule" is put below with "setting".
        rnMap.put("ScheduleAlarm", "schedule");
        rnMap.put("ScheduleAlarmDetail", "schedule");
        rnMap.put("ScheduleAlbumList", "schedule");
        rnMap.put("ScheduleAlbumSearchList", "schedule");
        rnMap.put("ScheduleCollectionList", "schedule");
        rnMap.put("ScheduleDetails", "schedule");
        rnMap.put("ScheduleMyCollectionAlbum", "schedule");
        rnMap.put("SchedulePlanList", "schedule");
        rnMap.put("ScheduleRepeatAlbumList", "schedule");
        rnMap.put("ScheduleRepeatClassify", "schedule");
        rnMap.put("ScheduleTimeEdit", "schedule");
        rnMap.put("ScheduleType", "schedule");





        // Pages hosted by "search". "SettingSearch" and its variants map to "setting" instead.
        rnMap.put("SearchHome", "search");
        rnMap.put("SearchResult", "search");




        // The largest group, all with value "setting". Most keys start with Setting, but the group
        // also includes "ApiTestDemo", "BabySetting", "BaseSetting", "ChooseTextbook" and
        // "ResourceChannelSetting". Several Setting* keys share a tail with keys in other groups,
        // e.g. "SettingFindDevice" here and "FindDevice" under "guard".
        rnMap.put("ApiTestDemo", "setting");
        rnMap.put("BabySetting", "setting");
        rnMap.put("BaseSetting", "setting");
        rnMap.put("ChooseTextbook", "setting");
        rnMap.put("ResourceChannelSetting", "setting");
        // "SetingVoice" here and "SettingVoice" further down are two distinct keys. Both map to
        // "setting", so either spelling resolves to the same module.
        rnMap.put("SetingVoice", "setting");
        rnMap.put("SettingAccountContactsOrder", "setting");
        rnMap.put("SettingAiRoles", "setting");
        rnMap.put("SettingAlarmAdd", "setting");
        rnMap.put("SettingAlarmChooseOption", "setting");
        rnMap.put("SettingAlarm", "setting");
        rnMap.put("SettingAppPeriodUseTimeEdit", "setting");
        rnMap.put("SettingAppTime", "setting");
        rnMap.put("SettingAppUserApply", "setting");
        rnMap.put("SettingAppUserDetail", "setting");
        rnMap.put("SettingApplicationIconSize", "setting");
        rnMap.put("SettingApplicationList", "setting");
        rnMap.put("SettingArithmeticChoose", "setting");
        rnMap.put("SettingArithmetic", "setting");
        rnMap.put("SettingAutoPickUpContactList", "setting");
        rnMap.put("SettingBaiduNet", "setting");
        rnMap.put("SettingBatteryChooseOption", "setting");
        rnMap.put("SettingBattery", "setting");
        rnMap.put("SettingBatterySavePower", "setting");
        rnMap.put("SettingBle", "setting");
        rnMap.put("SettingCallMessage", "setting");
        rnMap.put("SettingCallMode", "setting");
        rnMap.put("SettingCartoon", "setting");
        rnMap.put("SettingCartoonHome", "setting");
        rnMap.put("SettingCellularDownload", "setting");
        rnMap.put("SettingChildLockApply", "setting");
        rnMap.put("SettingCoinHome", "setting");
        rnMap.put("SettingCollectionDetail", "setting");
        rnMap.put("SettingCollectionInfoList", "setting");
        rnMap.put("SettingCommonChooseOption", "setting");
        rnMap.put("SettingControlCenter", "setting");
        rnMap.put("SettingControlTime", "setting");
        rnMap.put("SettingDemo", "setting");
        rnMap.put("SettingDeviceGeneral", "setting");
        rnMap.put("SettingDeviceInfo", "setting");
        rnMap.put("SettingDialCollectionSelector", "setting");
        rnMap.put("SettingDialContentEditor", "setting");
        rnMap.put("SettingDialContentSelector", "setting");
        rnMap.put("SettingDialContentTagSelector", "setting");
        rnMap.put("SettingDialEditor", "setting");
        rnMap.put("SettingDisplayBrightness", "setting");
        rnMap.put("SettingEmChat", "setting");
        rnMap.put("SettingEmergencyContactList", "setting");
        rnMap.put("SettingEyeProtectionApply", "setting");
        rnMap.put("SettingEyeProtection", "setting");
        rnMap.put("SettingFindDevice", "setting");
        rnMap.put("SettingGeneralTimezone", "setting");
        rnMap.put("SettingHomeScreen", "setting");
        rnMap.put("SettingInstalledAppList", "setting");
        rnMap.put("SettingMemoryContactsInformation", "setting");
        rnMap.put("SettingMemory", "setting");
        rnMap.put("SettingMemoryPhoneBook", "setting");
        rnMap.put("SettingNetWork", "setting");
        rnMap.put("SettingNeteaseCloud", "setting");
        rnMap.put("SettingNoticeDetail", "setting");
        rnMap.put("SettingNoticeList", "setting");
        rnMap.put("SettingPeriodUseTime", "setting");
        rnMap.put("SettingPeriodUseTimeEditor", "setting");
        rnMap.put("SettingPhoneMax", "setting");
        rnMap.put("SettingPhotoAlbum", "setting");
        rnMap.put("SettingPlayerBackground", "setting");
        rnMap.put("SettingPlayer", "setting");
        rnMap.put("SettingPlayerFontSize", "setting");
        rnMap.put("SettingPlayerLangue", "setting");
        rnMap.put("SettingProtectEarAdd", "setting");
        rnMap.put("SettingProtectEar", "setting");
        rnMap.put("SettingProtectVoiceLevel", "setting");
        rnMap.put("SettingRecordNote", "setting");
        rnMap.put("SettingRemindTime", "setting");
        rnMap.put("SettingResourceControl", "setting");
        rnMap.put("SettingResourceSwitchApply", "setting");
        rnMap.put("SettingRingCall", "setting");
        rnMap.put("SettingRing", "setting");
        rnMap.put("SettingRingMessage", "setting");
        rnMap.put("SettingRingVolume", "setting");
        rnMap.put("SettingScheduleAlarm", "setting");
        rnMap.put("SettingSchedule", "setting");
        rnMap.put("SettingScheduleFailList", "setting");
        rnMap.put("SettingSearchApply", "setting");
        rnMap.put("SettingSearch", "setting");
        rnMap.put("SettingSearchResultSetting", "setting");
        rnMap.put("SettingSearchSetting", "setting");
        rnMap.put("SettingSimpleMode", "setting");
        rnMap.put("SettingSimpleModeSort", "setting");
        rnMap.put("SettingSkipHead", "setting");
        rnMap.put("SettingSoundEffect", "setting");
        rnMap.put("SettingStudyMode", "setting");
        rnMap.put("SettingSubScreen", "setting");
        rnMap.put("SettingSubScreenQuickContent", "setting");
        rnMap.put("SettingSubScreenQuickPortal", "setting");
        rnMap.put("SettingSystemFont", "setting");
        rnMap.put("SettingSystemFontSize", "setting");
        rnMap.put("SettingSystemFontStyle", "setting");
        rnMap.put("SettingTextBook", "setting");
        rnMap.put("SettingTextBookUnit", "setting");
        rnMap.put("SettingUnionVip", "setting");
        rnMap.put("SettingVideoApply", "setting");
        rnMap.put("SettingVideoTime", "setting");
        rnMap.put("SettingVipHome", "setting");
        rnMap.put("SettingVision", "setting");
        rnMap.put("SettingVoice", "setting");
        rnMap.put("SettingVolumeSize", "setting");
        rnMap.put("SettingWholeDurationApply", "setting");
        rnMap.put("SettingWholePeriodTimeEdit", "setting");
        rnMap.put("SettingWholePeroidApply", "setting");
        rnMap.put("SettingWholeUseTime", "setting");




        // Pages hosted by "simpleMode". "SettingSimpleMode" maps to "setting" and
        // "DeviceSimpleMode" to "guard".
        rnMap.put("SimpleModeAPPList", "simpleMode");
        rnMap.put("SimpleModeHome", "simpleMode");
        rnMap.put("SimpleModeResourceType", "simpleMode");






        // Pages hosted by "subject". The group includes "CloudSpaceDetail", "MapNode" and
        // "MapShare", which do not share the Subject prefix.
        rnMap.put("CloudSpaceDetail", "subject");
        rnMap.put("MapNode", "subject");
        rnMap.put("MapShare", "subject");
        rnMap.put("SubjectEnglishNode", "subject");
        rnMap.put("SubjectMain", "subject");
        rnMap.put("SubjectOral", "subject");
        rnMap.put("SubjectOralRecord", "subject");
        rnMap.put("SubjectOralShareView", "subject");
        rnMap.put("SubjectPictureBook", "subject");
        rnMap.put("SubjectVideoList", "subject");




        // Pages hosted by "vip", covering coin, coupon, mall and recharge pages. "CoinHome" maps
        // here while "SettingCoinHome" maps to "setting".
        rnMap.put("CoinHome", "vip");
        rnMap.put("CoinRecord", "vip");
        rnMap.put("CommodityDetail", "vip");
        rnMap.put("CommodityPay", "vip");
        rnMap.put("CouponCode", "vip");
        rnMap.put("CouponHome", "vip");
        rnMap.put("MallHome", "vip");
        rnMap.put("PayResult", "vip");
        rnMap.put("RechargeHome", "vip");
        rnMap.put("RechargePay", "vip");
        rnMap.put("RechargeRecord", "vip");
        rnMap.put("SelectCoupon", "vip");
        rnMap.put("TMPVIPHome", "vip");




        // Put apart from the other "vip" entries but stored in the same map with the same value.
        // Its placement has no effect on lookups.
        rnMap.put("VipForceReadProtocol", "vip");

    }

}
