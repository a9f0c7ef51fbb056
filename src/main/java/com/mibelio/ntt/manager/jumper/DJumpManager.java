/*
 * Turns navigation requests, each a string code plus a parameter map, into started screens or
 * direct side actions. A JSON string enters through doWebJump and is parsed into a JumpModel.
 * jumpTo starts whatever Intent parseIntent returns; the overload without an activity also checks
 * an account privilege and may start the screen for a result. parseIntent first rewrites some
 * codes on the JumpModel itself, then dispatches on the code as it arrived: many codes go to the
 * React Native host, others go to builders that copy params into extras, and some run their own
 * action and return null. FlowManage queries a server first and re-enters jumpTo when the reply
 * arrives.
 */
package com.mibelio.ntt.manager.jumper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.ForceUpgradeActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.aiassistant.AiAssistantCustomerActivity;
import com.mibelio.ntt.album.AlbumEditVoiceActivity;
import com.mibelio.ntt.album.collection.AlbumCollectionActivity;
import com.mibelio.ntt.amap.AMapHomeErrorActivity;
import com.mibelio.ntt.amap.baiduMap.BaiduMapHomeActivity;
import com.mibelio.ntt.amap.baiduMap.BaiduSetGuardAddressActivity;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.calendar.CalendarSettingActivity;
import com.mibelio.ntt.calendar.CalendarTimeActivity;
import com.mibelio.ntt.card.DynamicCardActivity;
import com.mibelio.ntt.comment.WabCommentDetailsActivity;
import com.mibelio.ntt.common.CommonPhotoViewActivity;
import com.mibelio.ntt.edify.EdifyCourseAdjustActivity;
import com.mibelio.ntt.edify.EdifyDetailActivity;
import com.mibelio.ntt.edify.EdifySquareActivity;
import com.mibelio.ntt.find.FindAnnouncerActivity;
import com.mibelio.ntt.find.FindAnnouncerDetailActivity;
import com.mibelio.ntt.find.FindBoutiqueSubjectActivity;
import com.mibelio.ntt.find.FindCardDynamicActivity;
import com.mibelio.ntt.find.FindCategoryActivity;
import com.mibelio.ntt.find.FindContentCategoryActivity;
import com.mibelio.ntt.find.FindHomeVideoActivity;
import com.mibelio.ntt.find.FindMainAlbumCollectionActivity;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.find.FindPsychActivity;
import com.mibelio.ntt.find.FindSearchActivity;
import com.mibelio.ntt.find.FindSubjectActivity;
import com.mibelio.ntt.find.FindSweepBindNfcActivity;
import com.mibelio.ntt.find.FindSweepSearchActivity;
import com.mibelio.ntt.find.FindVIPAreaActivity;
import com.mibelio.ntt.interact.record.RecordActivity;
import com.mibelio.ntt.interact.record.RecordMainActivity;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.GuideVideoActivity;
import com.mibelio.ntt.manager.qiyu.QiYuManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarTime;
import com.mibelio.ntt.model.CalendarTimeInfo;
import com.mibelio.ntt.model.FlowStatusEntity;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.NfcBindData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Voice;
import com.mibelio.ntt.model.Weeks;
import com.mibelio.ntt.model.aiassistant.CustomerEntry;
import com.mibelio.ntt.my.AddTimePeriodActivity;
import com.mibelio.ntt.my.BatteryActivity;
import com.mibelio.ntt.my.LightManagerActivity;
import com.mibelio.ntt.my.ScreenModeActivity;
import com.mibelio.ntt.my.SettingActivity;
import com.mibelio.ntt.my.SettingNetworkOptimizationActivity;
import com.mibelio.ntt.my.SoundEffectActivity;
import com.mibelio.ntt.my.UserInfoActivity;
import com.mibelio.ntt.my.account.AccountBabyInfoActivity;
import com.mibelio.ntt.my.alarm.AlarmActivity;
import com.mibelio.ntt.my.cache.MyCacheActivity;
import com.mibelio.ntt.my.evaluation.EvaluationActivity;
import com.mibelio.ntt.my.evaluation.EvaluationQuestionActivity;
import com.mibelio.ntt.my.history.MyHistoryActivity;
import com.mibelio.ntt.my.network.NetworkMainActivity;
import com.mibelio.ntt.my.upgrade.UpgradeFirmwareActivity;
import com.mibelio.ntt.my.upgrade.UpgradeSoftwareActivity;
import com.mibelio.ntt.my.volume.PresetVolumeActivity;
import com.mibelio.ntt.my.warningTone.WarningToneActivity;
import com.mibelio.ntt.my.yunFile.YunFileActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.DeviceFunctionOnClickManage;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.smartconfig.ConfigInputWifiActivity;
import com.mibelio.ntt.subscribe.SubscribeActivity;
import com.mibelio.ntt.subscribe.SubscribeAlbumActivity;
import com.mibelio.ntt.subscribe.SubscribeRecommendActivity;
import com.mibelio.ntt.util.JsonHelper;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtApplicationHelper;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtDeviceVersionManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtQRContentHandle;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.youzan.YouzanHomeActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeim.HxMainActivity;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 跳转页面统一的跳转管理器
 */
public class DJumpManager {

    /**
     * Tag for the log line written from the status callback in toOpenJDApp.
     */
    private final String TAG = "DJumpManager";
    /**
     * Single shared instance, created on the first getInstance call; besides the final TAG it is
     * the class's only field, so callers share nothing else through this class.
     */
    private static DJumpManager instance;

    /**
     * Creates the instance lazily; the second null check inside the class lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static DJumpManager getInstance(){
        if (instance == null){
            synchronized (DJumpManager.class){
                if (instance == null){
                    instance= new DJumpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Entry point for JSON jump requests. Null input gives false; otherwise the parsed model goes
     * to jumpTo(Activity, JumpModel), so neither the privilege gate nor requestCode handling
     * applies here. The result is false whenever no Intent comes back, which includes codes that
     * act on their own, such as TrackPlay, and the FlowManage query, even when a screen or
     * playback follows.
     */
    public boolean doWebJump(Activity activity,String jumpArgs) {
        if (jumpArgs == null){
            return false;
        }
        JumpModel jumpModel = jsonStr2JumpModel(jumpArgs);
        return jumpTo(activity,jumpModel);
    }

    /**
     * Parses text of the form {"code":"AlbumDetail","params":{"uid":"A1"}}; without a params key
     * the map is an empty HashMap.
     */
    private JumpModel jsonStr2JumpModel(String jumpArgs){
        JumpModel jumpModel = new JumpModel();
        // Any failure is swallowed: invalid JSON, a missing code, a code that is not a String (the
        // cast throws) or a params value that is not an object all stop before setCode, so neither
        // code nor params is set on the model.
        try {
            JSONObject jsonObject = new JSONObject(jumpArgs);
            String jumpCode = (String) jsonObject.get("code");
            Map<String, Object> paramMap = new HashMap<>();
            // params is optional; when present it is converted with JsonHelper.toMap, and the
            // value types it yields decide how hashmap2Bundle later stores each entry.
            if (jsonObject.has("params")){
                JSONObject jumpParam = jsonObject.getJSONObject("params");
                paramMap = JsonHelper.toMap(jumpParam);
            }
            jumpModel.setCode(jumpCode);
            jumpModel.setParams(paramMap);
        } catch (Exception e) {
        }
        // The model is created before the try block, so doWebJump always passes a non-null model
        // on, even after a parse failure.
        return jumpModel;
    }

    /**
     * Starts the built Intent from the given activity without the privilege gate used by
     * jumpTo(JumpModel); returns true only when an Intent was built and started.
     */
    public boolean jumpTo(Activity activity,JumpModel jumpModel){
        if (activity == null || jumpModel == null){
            return false;
        }

        // parseIntent may already have acted, for example by playing audio or opening another app,
        // and still return null, in which case this reports false.
        Intent intent = parseIntent(activity, jumpModel);
        if (intent == null){
            return false;
        }

        activity.startActivity(intent);
       return true;
    }

    /**
     * Launch path for callers without an activity: it uses whichever activity UtActivityManager
     * reports as current, so the screen starts from that activity. Nothing happens when there is
     * none, or when AccountManager refuses ACCOUNT_PRIVILEGE_EMPTY_DEVICE with the execute action.
     */
    public void jumpTo(JumpModel jumpModel){
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null || jumpModel == null){
            return;
        }
        if (!AccountManager.getInstance().funcPrivilegeEnable(activity,AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE,AccountManager.ACTION_PRIVILEGE_EXECUTE)){
            return;
        }
        // The code and params are logged before parsing, so requests that end in a side action or
        // a null Intent still show up in the log.
        Timber.d("jumpCode====================>"+jumpModel.getCode());
        Timber.d("jumpModel===================>"+jumpModel.getParams());
        LogUtils.d("当前跳转使用的activity -> "+activity.getLocalClassName());
        Intent intent = parseIntent(activity, jumpModel);
        if (intent == null){
            return;
        }
        // A nonzero requestCode in params switches to startActivityForResult, so the current
        // activity receives the result under that code; for example requestCode 100 on a React
        // Native route starts ReactMainActivity for result 100.
        if (jumpModel.getParams() != null){
            int requestCode = UtMapGetter.getMapObject2Int(jumpModel.getParams(),"requestCode");
            if (requestCode != 0){
                // Builders such as toOpenRnActivity set FLAG_ACTIVITY_NEW_TASK, and Android
                // cancels the result at once for an activity launched into a new task, so that one
                // flag is masked off and all others are kept.
                intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(intent,requestCode);
                return;
            }
        }
        activity.startActivity(intent);
    }

    /**
     * Builds the Intent for a request, or runs the request's action itself and returns null. The
     * JumpModel must be non-null. A null params map is replaced by an empty one, so builders can
     * read jumpParam without null checks, but that empty map is not stored back on the model here.
     */
    private Intent parseIntent(Activity activity, JumpModel jumpModel){
        String jumpCode = jumpModel.getCode();
        Map<String, Object> jumpParam;
        if (jumpModel.getParams() == null){
            jumpParam = new HashMap<>();
        }else {
            jumpParam = jumpModel.getParams();
        }
        // A code that UtStringHelper.isBlank rejects ends the request before any rewriting.
        if (UtStringHelper.isBlank(jumpCode)){
            return null;
        }

        // The first pass rewrites the code on jumpModel only; the local jumpCode keeps the
        // incoming value, so the second switch still matches the old name while toOpenRnActivity
        // reads the new one from the model. For example BaiduDiskHome is dispatched as
        // BaiduDiskHome but looked up in RNJumpCode.rnMap as BaiduNetHome.
        switch(jumpCode){
            // BaiduDisk is renamed on the model, yet the second switch still routes it by the old
            // name to toBaiduDisk, which does not read the code.
            case "BaiduDisk":
                jumpModel.setCode("BdNetDisk");
                break;
            case "BaiduDiskHome":
                jumpModel.setCode("BaiduNetHome");
                break;
            // When UtDeviceVersionManager reports new-edify support, EdifyAddList is renamed by
            // edifyType: EDIFY_ADDLIST_ALBUM gives EdifyBestAlbum and any other value gives
            // EdifyCourseList. The second switch still matches EdifyAddList and opens the React
            // Native route under the new name; without that support the route keeps the name
            // EdifyAddList.
            case "EdifyAddList":
                if (UtDeviceVersionManager.INSTANCE.isSupportNewEdify()){
                    String edifyType = UtMapGetter.getMapObject2String(jumpParam, "edifyType");
                    switch (edifyType){
                        case "EDIFY_ADDLIST_COURSE":
                            jumpModel.setCode("EdifyCourseList");
                            break;
                        case "EDIFY_ADDLIST_ALBUM":
                            jumpModel.setCode("EdifyBestAlbum");
                            break;
                        default:
                            jumpModel.setCode("EdifyCourseList");
                            break;
                    }
                }
                break;
            // FlowManage may be handled asynchronously: this call returns null, and any jump
            // happens later from the callback, each time through jumpTo(JumpModel) and whichever
            // activity is current then.
            case "FlowManage":
                Object isHandle = jumpParam.get("isHandle");
                // 尚未处理过时先查询流量套餐状态
                boolean canJump = isHandle == null || (isHandle instanceof Boolean && !(Boolean) isHandle);
                // canJump is true only for a missing isHandle or a Boolean false. A Boolean true,
                // or a non-Boolean such as the text "false", skips the query and lets the code
                // reach the second switch, where FlowManage falls into the default React Native
                // lookup.
                if (canJump) {
                    // Copied into a final local because jumpParam is assigned in two branches and
                    // an anonymous class can only capture effectively final locals; it is the same
                    // map object, or the fresh empty map when the model had no params.
                    Map<String, Object> finalJumpParam = jumpParam;
                    BenewApi.getInstance().getFlowMealStatus(new BenewBaseObserver<FlowStatusEntity>() {
                        @Override
                        public void onSuccess(FlowStatusEntity flowStatusEntity) {
                            // A missing entity or state ends the flow with no jump and no message.
                            if (flowStatusEntity == null || flowStatusEntity.getState() == null) {
                                return;
                            }
                            // The server-supplied jump is required even for states that do not use
                            // it, so a null jump also cancels the retry of the requested page.
                            JumpModel currentJumpModel = flowStatusEntity.getJump();
                            if (currentJumpModel == null) {
                                return;
                            }

                            // Only a Boolean true shows the toasts below; any other value,
                            // including the text "true", keeps them silent.
                            Object isShowTip = finalJumpParam.get("isShowTip");
                            boolean canShowTip = isShowTip instanceof Boolean && (Boolean) isShowTip;

                            switch (flowStatusEntity.getState()) {
                                // For UN_OPEN and EXPIRED the user is sent to the jump from the
                                // server instead of the requested page.
                                case "UN_OPEN":
                                    if (canShowTip) {
                                        UtToast.showToast("还未开通王卡！");
                                    }
                                    DJumpManager.getInstance().jumpTo(currentJumpModel);
                                    break;
                                case "EXPIRED":
                                    if (canShowTip) {
                                        UtToast.showToast("王卡已过期！");
                                    }
                                    DJumpManager.getInstance().jumpTo(currentJumpModel);
                                    break;
                                // Any other state lets the request go ahead: marking isHandle true
                                // makes the repeated parseIntent skip the query, which would
                                // otherwise run again on every successful reply.
                                default:
                                    finalJumpParam.put("isHandle", true);
                                    // Needed when the model had no params, because the empty map
                                    // created in parseIntent was never attached to it; otherwise
                                    // this reattaches the same map.
                                    jumpModel.setParams(finalJumpParam);
                                    DJumpManager.getInstance().jumpTo(jumpModel);
                                    break;
                            }

                        }
                    });
                    // Returning null makes jumpTo(Activity, JumpModel) and doWebJump report false
                    // for this request even though a jump may follow from the callback.
                    return null;
                }
                break;

        }

        // The second pass dispatches on the code as received. Cases that return hand their result
        // straight back; cases that break have already run their own action and end at the final
        // return null.
        switch(jumpCode){
            // These codes open the React Native host with no extra privilege check;
            // toOpenRnActivity still returns null if the model's code is not a key of
            // RNJumpCode.rnMap.
            case "ScheduleDetails":
            case "MissionScoreAllTask":
            case "BookrackIsbnResult":
            case "BookrackSeriesHome":
            case "Memory":
            case "RechargeHome":
            case "BookSeriesList":
            case "BookClassify":
            case "LatestCreatedAlbum":
            case "CommodityDetail":
            case "AccountFamilyApply":
            case "EdifyCourseDetail":
            case "BookApplyInput":
            case "EdifyAddList":
            case "MemoryCourseList":
            case "CloudSpaceDetail":
            case "BookSeriesDetail":
            case "SchedulePlanList":
            case "EdifyPackageList":
            case "BookStudyDay":
            case "EdifyHome":
            case "AlbumCombineDetail":
            case "BookSearch":
            case "CommonFriendRecommend":
            case "MallHome":
            case "SearchResult":
            case "AccountFamilyCircle":
            case "CartoonbookDetail":
            case "AccountFamilyInvite":
            case "CommonPay":
            case "GroupPlan":
            case "CoinRecord":
            case "CommodityPay":
            case "ReadBookList":
            case "Notification":
            case "AccountMineNfc":
            case "EdifyHistory":
            case "AccountCancellation":
            case "EdifyPlanList":
            case "BookWishList":
            case "AccountEnablePositionSetting":
            case "SubjectOral":
            case "EdifyTable":
            case "AccountHomePositioningSettings":
            case "EdifyLesson":
            case "EdifyAlbumDetail":
            case "SubjectOralRecord":
            case "BookrackHome":
            case "BookCategory":
            case "ScheduleRepeatClassify":
                return toOpenRnActivity(activity, jumpModel);
            // Sends a WeChat customer-service request; no Intent is produced.
            case "OpenWechatCustomerService":
                toOpenWxCustomerService(activity,jumpParam);
                break;
            // EdifyAlbumList, AlbumList, TrackList and BroadcasterList reach builders that each
            // produce the same FindCardDynamicActivity Intent with uid, title and newcard.
            case "EdifyAlbumList":
                return toEdifyList(activity,jumpParam);
            case "AlbumList":
                return toAlbumList(activity,jumpParam);
            // OLEDLocationHome opens the Baidu map screen directly, without the device and version
            // checks that LocationHome goes through in toAMapHome.
            case "OLEDLocationHome":
                return toBaiduAMapHome(activity,jumpParam);
            case "networkCall":
                return toNetworkPhone(activity,jumpParam);
            case "DeviceModeHome":
                return toOpenDeviceModeHome(activity,jumpParam);
            case "SubscribeHome":
                return toSubscribeHome(activity,jumpParam);
            case "ScanNFCResultHome":
                return toFindSweepBindNfc(activity, jumpParam);
            case "TrackDetail":
                toTrackDetail(activity,jumpParam);
                break;
            case "SubjectListHome":
                return toOpenSubjectListHome(activity,jumpParam);
            // Starts the firmware upgrade screen itself and returns no Intent, so a requestCode in
            // params has no effect for this code.
            case "UpgradeDeviceVersion":
                toUpgradeDevice(activity,jumpParam);
                break;
            case "VIPContentArea":
                return toVIPContentArea(activity,jumpParam);
            // These codes reach the React Native host only after AccountManager allows
            // ACCOUNT_PRIVILEGE_EMPTY_DEVICE with the dialog action; BaiduDiskHome is looked up
            // here under its rewritten name.
            case "GroupVoteComment":
            case "CouponHome":
            case "GroupCourseDetail":
            case "ChitChatMessage":
            case "BaiduDiskHome":
            case "GroupTopic":
            case "CoinHome":
            case "MedalMain":
            case "SubjectPictureBook":
            case "GroupHome":
            case "GroupList":
            case "MedalDetail":
            case "SubjectMain":
            case "PayRecord":
            case "GroupDayDetail":
            case "AccountMineFamily":
            case "GroupDetail":
                return toOpenRnActivity(activity, jumpModel, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE);
            case "TrackList":
                return toTrackList(activity,jumpParam);
            // Playback begins only after a network reply, so parseIntent returns null before
            // anything plays.
            case "TrackPlay":
                toPlayTrack(activity,jumpParam);
                break;
            case "EdifyAdjustHome":
                return toEdifyAdjustHome(activity,jumpParam);
            case "DeviceFixedVolumeHome":
                return toPresetVolumeActivity(activity,jumpParam);
            case "DeviceLightHome":
                return toLightManagerActivity(activity,jumpParam);
            case "SubjectClass":
                return toSubjectClass(activity,jumpParam);
            case "PsychHome":
                return toPsychHome(activity,jumpParam);
            case "RecordAlbumHome":
                return toRecordAlbumHome(activity,jumpParam);
            case "CommentDetail":
                return toCommentReply(activity,jumpParam);
            // Opens the course editor directly; the caller receives null.
            case "PlanCourseAddHome":
                toAddCourse(activity,jumpParam);
                break;
            case "MineAlbumHome":
                return toMineAlbumHome(activity,jumpParam);
            case "AlbumCatHome":
                return toAlbumCatHome(activity,jumpParam);
            case "LocationAddressSetting":
                return toAMapSetGuardAddress(activity,jumpParam);
            // Hands the link to the Kepler SDK, which may open another app or a WebView; nothing
            // is returned.
            case "OpenJDApp":
                toOpenJDApp(activity,jumpParam);
                break;
            case "SearchBindNfcHome":
                return toOpenSearchBindNfcHome(activity,jumpParam);
            case "DeviceEffectHome":
                return toSoundEffectActivity(activity,jumpParam);
            case "EveryDayAlbumDetail":
                return toEveryDayAlbumDetail(activity,jumpParam);
            case "EvaluationHome":
                return toEvaluationHome(activity, jumpParam);
            // Delegates to UtQRContentHandle with the name, uid and type; the caller gets null.
            case "QrcodeScanHome":
                return toQrcodeScan(activity,jumpParam);
            case "UserInfo":
                return toUserInfo(activity);
            case "toMyCache":
                return toMyCacheActivity(activity,jumpParam);
            case "DynamicCardHome":
                return toOpenDynamicCardHome(activity,jumpParam);
            // Matches the incoming name, not BdNetDisk, and toBaiduDisk returns null after calling
            // DeviceFunctionOnClickManage.
            case "BaiduDisk":
                return toBaiduDisk(jumpCode);
            case "EdifyTimeAndDateHome":
                return toCalendarTime(activity,jumpParam);
            case "FavRecordAudioHome":
                return toRecordHome(activity,jumpParam);
            case "UpgradeApp":
                return toWebUpgradeApp(activity,jumpParam);
            case "MainHome":
                return toMainHome(activity,jumpParam);
            // MineFavoriteHome and CourseHome are accepted but do nothing; returning null here
            // also keeps them out of the default React Native lookup.
            case "MineFavoriteHome":
                return null;
            case "LocationHome":
                return toAMapHome(activity,jumpParam);
            case "ParentChildChat":
                return toHxMainHome(activity,jumpParam);
            case "PlayVideo":
                return toPlayVideo(activity,jumpParam);
            case "CourseHome":
                return null;
            case "BabyInfoHome":
                return toBabyInfoHome(activity,jumpParam);
            // Resets the app through AccountManager; params are ignored.
            case "ReStartApp":
                toRestartApp(activity,jumpParam);
                break;
            case "LoginHome":
                return toLoginHome(activity,jumpParam);
            case "CommonPhotoView":
                return toCommonImageView(activity,jumpParam);
            case "YouzanStoreHome":
                return toYouzanStore(activity, jumpParam);
            case "AlbumDetail":
                return toAlbumDetail(activity,jumpParam);
            case "CourseSettingHome":
                return toCourseSettingHome(activity,jumpParam);
            case "TipTrackHome":
                return toWarningToneActivity(activity,jumpParam);
            case "GuideVideoHome":
                return toGuideVideoHome(activity,jumpParam);
            case "DeviceDNSHome":
                return toSettingNetworkOptimizationActivity(activity,jumpParam);
            // UpgradeAppVersion starts ForceUpgradeActivity itself, while UpgradeApp returns an
            // UpgradeSoftwareActivity Intent for the caller to start.
            case "UpgradeAppVersion":
                toUpgradeApp(activity,jumpParam);
                break;
            case "BindDeviceHome":
                return toBindDeviceHome(activity,jumpParam);
            case "EdifyPlanDetail":
                return toEdifyPlanDetail(activity,jumpParam);
            // Chooses between two customer-service screens after a server reply; the caller gets
            // null.
            case "QiYuService":
                toQiYuService(activity, jumpParam);
                break;
            case "QuestionnaireSurveyHome":
                return toQuestionHome(activity, jumpParam);
            case "DeviceBatteryUsedHome":
                return toBatteryHome(activity, jumpParam);
            // Launches a WeChat mini program when params carry routeName; nothing is returned.
            case "OpenWechatMiniProgram":
                toOpenWxMiniProgram(activity,jumpParam);
                break;
            case "ConfigInputWifi":
                return toConfigWifiInput(activity,jumpParam);
            case "BroadcasterList":
                return toBroadcasterList(activity,jumpParam);
            case "OLEDLocationAddressSetting":
                return toBaiduSetGuardAddress(activity,jumpParam);
            case "AlbumClass":
                return toAlbumClass(activity,jumpParam);
            case "AppActiveH5Home":
                return toAppActiveH5(activity,jumpParam);
            case "VIPHome":
                return toOpenVIPHome(activity,jumpParam);
            case "DevicePlayHistoryRecordHome":
                return toDevicePlayHistoryRecordHome(activity,jumpParam);
            case "BroadcasterDetail":
                return toBroadcasterDetail(activity,jumpParam);
            // Opens the link through UtApplicationHelper.jumpToTaoBao when linkUrl is present;
            // nothing is returned.
            case "OpenTaobaoApp":
                toOpenTaobao(activity,jumpParam);
                break;
            case "AnnouncerHome":
                return toAnnouncerHome(activity,jumpParam);
            case "DeviceAlarmHome":
                return toAlarmActivity(activity,jumpParam);
            case "MySubscribeHome":
                return toMySubscribeHome(activity,jumpParam);
            case "DeviceNetHome":
                return toNetworkMainActivity(activity,jumpParam);
            case "AccountSetting":
                return toAccountSetting(activity);
            case "SearchContentHome":
                return toSearchContentHome(activity,jumpParam);
            case "OpenDouYin":
                return toDouYin(activity,jumpParam);
            case "AlbumSheetDetailHome":
                return toAlbumCollection(activity,jumpParam);
            case "MineCloudStorageHome":
                return toMineCloudStorage(activity,jumpParam);
            case "DeviceSettingWeeks":
                return toSettingWeeks(activity,jumpParam);
            case "CreateBabyHome":
                return toCreateBabyHome(activity,jumpParam);
            case "AlbumSheetSortManage":
                return toCollectionSort(activity,jumpParam);
            // Any code not listed is tried as a React Native route, so an unlisted code that is
            // not a key of RNJumpCode.rnMap yields null and nothing starts.
            default:
                return toOpenRnActivity(activity, jumpModel);
        }

        // Reached only by the cases that break, which have run their own action.
        return null;
    }


    /**
     * BatteryActivity opens without extras; params are not read.
     */
    private Intent toBatteryHome(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, BatteryActivity.class);
    }

    /**
     * Converts a numeric value through its text form, truncating toward zero: 12.9 gives 12, -3.7
     * gives -3 and null gives 0; text that is not a number throws NumberFormatException.
     */
    private long double2Long(Object value){
        return value != null ? Double.valueOf(value.toString()).longValue() : 0;
    }

    /**
     * Same conversion narrowed to int; Java's double-to-int conversion clamps, so 3.0E9 becomes
     * Integer.MAX_VALUE.
     */
    private int double2Int(Object value){
        return value != null ? Double.valueOf(value.toString()).intValue() : 0;
    }

    /**
     * Flattens params for the React Native route: a value of exact class HashMap becomes its JSON
     * text, Integer and Float keep their types, and everything else is stored as toString(). For
     * an Integer uid 12, a Boolean isShow true and a Double score 1.5, the Bundle holds int 12,
     * the string "true" and the string "1.5".
     */
    private Bundle hashmap2Bundle(Map<String, Object> params){
        Bundle bundle = new Bundle();
        try {
            // A null map yields an empty Bundle, which toOpenRnActivity still extends with isMain.
            if (params == null){
                return bundle;
            }
            for (Map.Entry<String, Object> entry : params.entrySet()){
                if (entry == null){
                    continue;
                }
                String key = entry.getKey();
                Object value = entry.getValue();
                // Null values are skipped, so the key is absent from the Bundle rather than stored
                // as null.
                if (value == null){
                    continue;
                }
                // The class is compared exactly, so a subclass such as LinkedHashMap fails this
                // test and is stored through toString() instead of as JSON.
                if (value.getClass().equals(HashMap.class)){
                    HashMap hashMap = (HashMap) entry.getValue();
                    bundle.putString(key, new JSONObject(hashMap).toString());
                }else if (value instanceof Integer){
                    bundle.putInt(key,(int) value);
                }else if (value instanceof Float){
                    bundle.putFloat(key,(Float) value);
                }else {
                    bundle.putString(key, value.toString());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Gated variant: when AccountManager refuses the privilege with the dialog action the route is
     * dropped, and any exception while building the Intent becomes null.
     */
    private Intent toOpenRnActivity(Activity activity, JumpModel jumpModel, int requestPrivilege){
        // 查看当前的账号类型是否能进行当前操作
        if (!AccountManager.getInstance().funcPrivilegeEnable(activity, requestPrivilege, AccountManager.ACTION_PRIVILEGE_DIALOG)){
            return null;
        }
        try {
            return toOpenRnActivity(activity,jumpModel);
        }catch (Exception e){

        }
        return null;
    }

    //跳转到rn新的页面
    private Intent toOpenRnActivity(Activity activity, JumpModel jumpModel){
        // Reads the code from the model, not parseIntent's local, so codes rewritten in the first
        // switch are looked up under their new names.
        String jumpCode = jumpModel.getCode();
        if (jumpCode == null || jumpCode.length() == 0){
            return null;
        }
        // Only codes registered in RNJumpCode.rnMap are routed; this keeps the default case in
        // parseIntent from opening the host for arbitrary codes.
        if (!RNJumpCode.rnMap.containsKey(jumpCode)){
            return null;
        }

        Intent intent = new Intent(activity, ReactMainActivity.class);
        // isMain is put after the params, so it overrides any isMain value the request carried.
        Bundle bundle = hashmap2Bundle(jumpModel.getParams());
        bundle.putBoolean("isMain",true);
        // ReactMainActivity.encodeRouteBundle packs the route code together with the Bundle into
        // the extras the host reads.
        intent.putExtras(ReactMainActivity.encodeRouteBundle(jumpCode, bundle));
        // setFlags replaces all earlier flags with NEW_TASK; jumpTo(JumpModel) removes this flag
        // again when starting for a result.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The album id is sent as text either way: a String uid passes through unchanged and a numeric
     * uid is read as long and written as decimal digits, so both forms reach FindMainVoiceActivity
     * under albumId.
     */
    private Intent toAlbumDetail(Activity activity, Map<String, Object> jumpParam) {
        try{
            Object uidObj = jumpParam.get("uid");
            String albumUid = uidObj instanceof String ? (String) uidObj :  String.valueOf(UtMapGetter.getMapObject2Long(jumpParam,"uid"));
            Intent intent = new Intent(activity, FindMainVoiceActivity.class);
            intent.putExtra("albumId",albumUid);
            setTraceIdToIntent(intent,jumpParam);
            return intent;
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Opens AccountBabyInfoActivity in create mode; toBabyInfoHome opens the same activity in
     * modify mode.
     */
    private Intent toCreateBabyHome(Activity activity, Map<String, Object> jumpParam) {
        Intent createBabyIntent = new Intent(activity, AccountBabyInfoActivity.class);
        createBabyIntent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, AppData.BABY_FUNC_ACTION_CREATE);
        setTraceIdToIntent(createBabyIntent,jumpParam);
        return createBabyIntent;
    }

    /**
     * The screen is started here with NEW_TASK rather than returned, so parseIntent ends with null
     * for this code.
     */
    private void toUpgradeDevice(Activity activity, Map<String, Object> jumpParam) {
        Intent upgradeSoftIntent = new Intent(activity, UpgradeFirmwareActivity.class);
        upgradeSoftIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setTraceIdToIntent(upgradeSoftIntent,jumpParam);
        activity.startActivity(upgradeSoftIntent);
    }

    /**
     * Starts ForceUpgradeActivity here with func_force_upgrade_enable set to false and returns
     * nothing.
     */
    private void toUpgradeApp(Activity activity, Map<String, Object> jumpParam) {
        Intent forceUpgradeIntent = new Intent(activity, ForceUpgradeActivity.class);
        setTraceIdToIntent(forceUpgradeIntent,jumpParam);
        forceUpgradeIntent.putExtra("func_force_upgrade_enable",false);
        activity.startActivity(forceUpgradeIntent);
    }

    /**
     * Returns the UpgradeSoftwareActivity Intent without traceId; params are not read.
     */
    private Intent toWebUpgradeApp(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, UpgradeSoftwareActivity.class);
    }

    private void toRestartApp(Activity activity, Map<String, Object> jumpParam) {
        AccountManager.getInstance().resetApp();
    }

    private Intent toSearchContentHome(Activity activity, Map<String, Object> jumpParam) {
        Intent searchIntent = new Intent(activity, FindSearchActivity.class);
        setTraceIdToIntent(searchIntent,jumpParam);
        return searchIntent;
    }

    /**
     * Opens SubscribeAlbumActivity; traceId is the only value taken from params.
     */
    private Intent toEveryDayAlbumDetail(Activity activity, Map<String, Object> jumpParam) {
        try{
            Intent everyDayDetailIntent = new Intent(activity, SubscribeAlbumActivity.class);
            setTraceIdToIntent(everyDayDetailIntent,jumpParam);
            return everyDayDetailIntent;
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Produces the same Intent as toTrackList, toEdifyList and toBroadcasterList:
     * FindCardDynamicActivity with uid as int, title and newcard, plus traceId when present.
     */
    private Intent toAlbumList(Activity activity, Map<String, Object> jumpParam) {
        try{
            int pageCardId = UtMapGetter.getMapObject2Int(jumpParam, "uid");
            String albumTitle = UtMapGetter.getMapObject2String(jumpParam, "title");
            Intent albumDetailIntent = new Intent(activity, FindCardDynamicActivity.class);
            setTraceIdToIntent(albumDetailIntent,jumpParam);
            albumDetailIntent.putExtra("uid", pageCardId);
            albumDetailIntent.putExtra("title", albumTitle);
            boolean newcard = UtMapGetter.getMapObjectBoolen(jumpParam, "newcard");
            albumDetailIntent.putExtra("newcard", newcard);
            return albumDetailIntent;
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Plays the single track named by uid, passing traceId on to PlayManager.
     */
    private void toTrackDetail(Activity activity, Map<String, Object> jumpParam) {
        String trackId = UtMapGetter.getMapObject2String(jumpParam, "uid");
        String traceId = UtMapGetter.getMapObject2String(jumpParam, "traceId");
        toPlayDetailTrack(activity,trackId,traceId);
    }

    /**
     * Blank ids are ignored. Otherwise the server is asked for the tracks by id and, when at least
     * one comes back, they are wrapped in an AlbumVoiceList and played from index 0 with the
     * string temp; an empty or failed reply plays nothing and shows nothing.
     */
    private void toPlayDetailTrack(Activity activity, String canpTrackId,String traceId){
        if(UtStringHelper.isBlank(canpTrackId)){
            return;
        }
        BenewApi.getInstance().getTrackListByIds(canpTrackId,0,20, new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists albumVoiceLists) {
                if (albumVoiceLists != null && albumVoiceLists.getVoiceInfo() != null && albumVoiceLists.getVoiceInfo().size()>0){
                    AlbumVoiceList voiceList = new AlbumVoiceList();
                    voiceList.setVoiceInfo(albumVoiceLists.getVoiceInfo());
                    PlayManager.getInstance().funcPlayVoice(activity,voiceList,0,"temp",traceId);
                }
            }

            // Failures are ignored without calling the base observer's onFailure, unlike
            // toQiYuService.
            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * trackIds takes priority and uid is the fallback, so a request with only uid plays that track
     * while a request carrying both uses trackIds.
     */
    private void toPlayTrack(Activity activity, Map<String, Object> jumpParam) {
        String trackIds = UtMapGetter.getMapObject2String(jumpParam, "trackIds");
        String trackId = UtMapGetter.getMapObject2String(jumpParam, "uid");
        String traceId = UtMapGetter.getMapObject2String(jumpParam, "traceId");
        if(UtStringHelper.isBlank(trackIds)){
            trackIds=trackId;
        }
        if(UtStringHelper.isBlank(trackIds)){
            return;
        }
        // isBackground is read before the request so the callback captures a fixed value; true
        // routes to funcBackgroundPlay, which is not given the traceId.
        boolean isBackground = UtMapGetter.getMapObjectBoolen(jumpParam, "isBackground");
        BenewApi.getInstance().getTrackListByIds(trackIds,0,20, new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists albumVoiceLists) {
                if (albumVoiceLists != null && albumVoiceLists.getVoiceInfo() != null && albumVoiceLists.getVoiceInfo().size()>0){
                    AlbumVoiceList voiceList = new AlbumVoiceList();
                    voiceList.setVoiceInfo(albumVoiceLists.getVoiceInfo());
                    if (isBackground) {
                        PlayManager.getInstance().funcBackgroundPlay(activity, voiceList, 0);
                    } else {
                        PlayManager.getInstance().funcPlayVoice(activity, voiceList, 0, "temp", traceId);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * Opens FindBoutiqueSubjectActivity; traceId is the only value taken from params.
     */
    private Intent toSubjectClass(Activity activity, Map<String, Object> jumpParam){
        Intent subjectClassIntent = new Intent(activity, FindBoutiqueSubjectActivity.class);
        setTraceIdToIntent(subjectClassIntent,jumpParam);
        return subjectClassIntent;
    }

    private Intent toTrackList(Activity activity, Map<String, Object> jumpParam) {
        try{
            int pageCardId = UtMapGetter.getMapObject2Int(jumpParam, "uid");
            String albumTitle = UtMapGetter.getMapObject2String(jumpParam, "title");
            Intent albumDetailIntent = new Intent(activity, FindCardDynamicActivity.class);
            setTraceIdToIntent(albumDetailIntent,jumpParam);
            albumDetailIntent.putExtra("uid", pageCardId);
            albumDetailIntent.putExtra("title", albumTitle);
            boolean newcard = UtMapGetter.getMapObjectBoolen(jumpParam, "newcard");
            albumDetailIntent.putExtra("newcard", newcard);
            return albumDetailIntent;
        }catch (Exception e){

        }
        return null;
    }

    private Intent toRecordHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, RecordMainActivity.class);
        setTraceIdToIntent(intent,jumpParam);
        return intent;
    }

    private Intent toQuestionHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, EvaluationQuestionActivity.class);
        setTraceIdToIntent(intent,jumpParam);
        return intent;
    }
    /**
     * Starts CalendarEditCourseActivity itself with a new CalendarCourseInfo whose courseAction is
     * 1, passed as a Parcelable under INTENT_BUNDLE_CALENDAR_COURSE_INFO; only traceId is taken
     * from params.
     */
    private void toAddCourse(Activity activity, Map<String, Object> jumpParam) {
        Intent bintent = new Intent(activity, CalendarEditCourseActivity.class);
        setTraceIdToIntent(bintent,jumpParam);
        CalendarCourseInfo calendarCourseInfo = new CalendarCourseInfo();
        calendarCourseInfo.setCourseAction(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO,calendarCourseInfo);
        bintent.putExtras(bundle);
        activity.startActivity(bintent);
    }

    /**
     * isChannel and hideTab are always written as booleans, whatever getMapObjectBoolen yields for
     * missing keys.
     */
    private Intent toAnnouncerHome(Activity activity, Map<String, Object> jumpParam) {
        Intent announcerIntent = new Intent(activity, FindAnnouncerActivity.class);
        boolean isChannel = UtMapGetter.getMapObjectBoolen(jumpParam,"isChannel");
        boolean hideTab = UtMapGetter.getMapObjectBoolen(jumpParam,"hideTab");
        announcerIntent.putExtra("isChannel",isChannel);
        announcerIntent.putExtra("hideTab",hideTab);
        setTraceIdToIntent(announcerIntent,jumpParam);
        return announcerIntent;
    }

    private Intent toEdifyList(Activity activity, Map<String, Object> jumpParam) {
        try{
            int pageCardId = UtMapGetter.getMapObject2Int(jumpParam, "uid");
            String albumTitle = UtMapGetter.getMapObject2String(jumpParam, "title");
            Intent albumDetailIntent = new Intent(activity, FindCardDynamicActivity.class);
            setTraceIdToIntent(albumDetailIntent,jumpParam);
            albumDetailIntent.putExtra("uid", pageCardId);
            albumDetailIntent.putExtra("title", albumTitle);
            boolean newcard = UtMapGetter.getMapObjectBoolen(jumpParam, "newcard");
            albumDetailIntent.putExtra("newcard", newcard);
            return albumDetailIntent;
        }catch (Exception e){

        }
        return null;
    }

    private Intent toSubscribeHome(Activity activity, Map<String, Object> jumpParam) {
        Intent everyDayAlbumIntent = new Intent(activity, SubscribeRecommendActivity.class);
        setTraceIdToIntent(everyDayAlbumIntent,jumpParam);
        return everyDayAlbumIntent;
    }

    private Intent toBroadcasterList(Activity activity, Map<String, Object> jumpParam) {
        try{
            int pageCardId = UtMapGetter.getMapObject2Int(jumpParam, "uid");
            String albumTitle = UtMapGetter.getMapObject2String(jumpParam, "title");
            Intent albumDetailIntent = new Intent(activity, FindCardDynamicActivity.class);
            setTraceIdToIntent(albumDetailIntent,jumpParam);
            albumDetailIntent.putExtra("uid", pageCardId);
            albumDetailIntent.putExtra("title", albumTitle);
            boolean newcard = UtMapGetter.getMapObjectBoolen(jumpParam, "newcard");
            albumDetailIntent.putExtra("newcard", newcard);
            return albumDetailIntent;
        }catch (Exception e){

        }
        return null;
    }

    /**
     * uid is read as long and sent as announcerId, so FindAnnouncerDetailActivity gets a long
     * extra there, alongside the boolean isChannel.
     */
    private Intent toBroadcasterDetail(Activity activity, Map<String, Object> jumpParam) {
        try{
            long broadcasterId = UtMapGetter.getMapObject2Long(jumpParam,"uid");
            Intent announcerDetailIntent = new Intent(activity, FindAnnouncerDetailActivity.class);
            setTraceIdToIntent(announcerDetailIntent,jumpParam);
            announcerDetailIntent.putExtra("announcerId", broadcasterId);
            boolean isChannel = UtMapGetter.getMapObjectBoolen(jumpParam,"isChannel");
            announcerDetailIntent.putExtra("isChannel",isChannel);
            return announcerDetailIntent;
        }catch (Exception e){

        }
        return null;
    }

    /**
     * categoryTitle prefers name and falls back to title: {"name":"","title":"Songs"} gives Songs.
     * The extras mix types, with uid and position as int but tagId as long, so the receiver must
     * read each with the matching getter.
     */
    private Intent toAlbumClass(Activity activity, Map<String, Object> jumpParam) {
        try{
            int categoryId = UtMapGetter.getMapObject2Int(jumpParam, "uid");
            String categoryTitle = UtMapGetter.getMapObject2String(jumpParam, "name");
            if(UtStringHelper.isBlank(categoryTitle)){
                 categoryTitle = UtMapGetter.getMapObject2String(jumpParam, "title");
            }
            int position = UtMapGetter.getMapObject2Int(jumpParam,"position");
            String orderBy = UtMapGetter.getMapObject2String(jumpParam,"orderBy");
            String subthemIds = UtMapGetter.getMapObject2String(jumpParam,"subthemIds");
            long tagId = UtMapGetter.getMapObject2Long(jumpParam,"tagId");

            Intent albumDetailIntent = new Intent(activity, FindCategoryActivity.class);
            setTraceIdToIntent(albumDetailIntent,jumpParam);
            albumDetailIntent.putExtra("categoryId", categoryId);
            albumDetailIntent.putExtra("categoryPos", position);
            albumDetailIntent.putExtra("categoryTitle", categoryTitle);
            albumDetailIntent.putExtra("orderBy", orderBy);
            albumDetailIntent.putExtra("subthemIds", subthemIds);
            albumDetailIntent.putExtra("tagId", tagId);
            return albumDetailIntent;
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Opens FindVIPAreaActivity only if AccountManager allows ACCOUNT_PRIVILEGE_EMPTY_DEVICE with
     * the dialog action; otherwise null.
     */
    private Intent toVIPContentArea(Activity activity, Map<String, Object> jumpParam) {
        if (!AccountManager.getInstance().funcPrivilegeEnable(activity,AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE,AccountManager.ACTION_PRIVILEGE_DIALOG)){
            return null;
        }
        Intent vipIntent = new Intent(activity, FindVIPAreaActivity.class);
        setTraceIdToIntent(vipIntent,jumpParam);
        return vipIntent;
    }

    /**
     * uid is sent as edifyId and deviceEdifyId as device_edify_id, both as int.
     */
    private Intent toEdifyPlanDetail(Activity activity, Map<String, Object> jumpParam) {
        try{
            int edifyId = UtMapGetter.getMapObject2Int(jumpParam, "uid");
            int deviceEdifyId = UtMapGetter.getMapObject2Int(jumpParam, "deviceEdifyId");
            Intent edifyDetailIntent = new Intent(activity, EdifyDetailActivity.class);
            setTraceIdToIntent(edifyDetailIntent,jumpParam);
            edifyDetailIntent.putExtra("edifyId", edifyId);
            edifyDetailIntent.putExtra("device_edify_id", deviceEdifyId);
            return edifyDetailIntent;
        }catch (Exception e){

        }
        return null;
    }

    private Intent toAlbumCatHome(Activity activity, Map<String, Object> jumpParam){
        Intent intent = new Intent(activity, FindContentCategoryActivity.class);
        setTraceIdToIntent(intent,jumpParam);
        return intent;
    }

    private Intent toEdifyHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, EdifySquareActivity.class);
        setTraceIdToIntent(intent,jumpParam);
        return intent;
    }

    private Intent toLoginHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, LoginActivity.class);
        setTraceIdToIntent(intent,jumpParam);
        return intent;
    }

    private Intent toPsychHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, FindPsychActivity.class);
        setTraceIdToIntent(intent,jumpParam);
        return intent;
    }

    /**
     * Passes linkUrl and title under YouzanHomeActivity's own keys; unlike many builders it does
     * not copy traceId.
     */
    private Intent  toYouzanStore(Activity activity, Map<String, Object> jumpParam) {
        String linkUrl = UtMapGetter.getMapObject2String(jumpParam, "linkUrl");
        String title = UtMapGetter.getMapObject2String(jumpParam, "title");
        Intent intent = new Intent();
        intent.setClass(activity, YouzanHomeActivity.class);
        intent.putExtra(YouzanHomeActivity.KEY_URL, linkUrl);
        intent.putExtra(YouzanHomeActivity.KEY_TITLE, title);
        return intent;
    }

    private Intent toMineCloudStorage(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, YunFileActivity.class);
        setTraceIdToIntent(intent,jumpParam);
        return intent;
    }


    /**
     * Gated like toVIPContentArea before EvaluationActivity is built.
     */
    private Intent toEvaluationHome(Activity activity, Map<String, Object> jumpParam) {
        if (!AccountManager.getInstance().funcPrivilegeEnable(activity,AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE,AccountManager.ACTION_PRIVILEGE_DIALOG)){
            return null;
        }

        Intent intent = new Intent(activity, EvaluationActivity.class);
        setTraceIdToIntent(intent,jumpParam);
        return intent;
    }

    /**
     * Asks the server which customer-service entry to use: getNewEntry true opens the in-app
     * assistant page and false opens the QiYuManager service; a failed request also falls back to
     * QiYuManager after the base observer's onFailure runs.
     */
    private void toQiYuService(Activity activity, Map<String, Object> jumpParam) {
        BenewApi.getInstance().getAiAssistantCustomerEntry(new BenewBaseObserver<CustomerEntry>() {
            @Override
            public void onSuccess(CustomerEntry customerEntry) {
                if(customerEntry.getNewEntry()) {
                    toAiAssistantCustomer(activity);
                }else{
                    QiYuManager.getInstance().executeCustomerQiYu(activity);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                super.onFailure(t);
                QiYuManager.getInstance().executeCustomerQiYu(activity);
            }
        });
    }

    /**
     * Public and started directly from the given activity with NEW_TASK. It loads UtConfig's
     * helper server address with a fixed title, passes the current user id as the article uid and
     * keeps the action bar shown.
     */
    public void toAiAssistantCustomer(Activity activity) {
        Intent customerIntent = new Intent();
        customerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customerIntent.putExtra(AppData.INTENT_WEB_LOADING_URL, UtConfig.getInstance().getHelperServer());
        customerIntent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "官方客服");
        customerIntent.putExtra(AppData.INTENT_WEB_ARTICLE_UID, AccountManager.getInstance().getCurrentUserId());
        customerIntent.putExtra(AppData.INTENT_WEB_LOADING_ACTION_BAR_GONE, false);
        customerIntent.setClass(activity, AiAssistantCustomerActivity.class);
        activity.startActivity(customerIntent);
    }

    /**
     * Builds the bind data from name, uid and type and lets UtQRContentHandle.initQRActivity act
     * on it; null tells parseIntent there is nothing more to start.
     */
    private Intent toQrcodeScan(Activity activity, Map<String, Object> jumpParam) {
        String name = UtMapGetter.getMapObject2String(jumpParam, "name");
        long uid = UtMapGetter.getMapObject2Long(jumpParam, "uid");
        String type = UtMapGetter.getMapObject2String(jumpParam, "type");
        NfcBindData nfcBindData = new NfcBindData();
        nfcBindData.setName(name);
        nfcBindData.setUid(uid);
        nfcBindData.setType(type);
        new UtQRContentHandle(nfcBindData,activity).initQRActivity();
        return null;
    }

    private Intent toFindSweepBindNfc(Activity activity, Map<String, Object> jumpParam) {
        //扫码绑定
        Intent intent = new Intent(activity, FindSweepBindNfcActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String name = UtMapGetter.getMapObject2String(jumpParam, "name");
        long uid = UtMapGetter.getMapObject2Long(jumpParam, "uid");
        String nfcId = UtMapGetter.getMapObject2String(jumpParam, "nfcId");
        String type = UtMapGetter.getMapObject2String(jumpParam, "type");
        // The scanned nfcId goes under sweep_result_data, while name, uid and type travel together
        // as a Parcelable NfcBindData under INTENT_BUNDLE_NFC_BIND_DATA.
        intent.putExtra("sweep_result_data",nfcId);
        setTraceIdToIntent(intent,jumpParam);
        NfcBindData nfcBindData = new NfcBindData();
        nfcBindData.setName(name);
        nfcBindData.setUid(uid);
        nfcBindData.setType(type);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppData.INTENT_BUNDLE_NFC_BIND_DATA,nfcBindData);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * NEW_TASK with CLEAR_TOP: if MainActivity already exists in the task, the activities above it
     * are finished and it comes to the front; params are ignored.
     */
    private Intent toMainHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * linkUrl and status are passed as text, and the NEW_TASK flag is stripped by
     * jumpTo(JumpModel) only when a requestCode asks for a result.
     */
    private Intent toGuideVideoHome(Activity activity, Map<String, Object> jumpParam) {
        String linkUrl = UtMapGetter.getMapObject2String(jumpParam, "linkUrl");
        String status = UtMapGetter.getMapObject2String(jumpParam, "status");
        Intent guideIntent = new Intent(activity, GuideVideoActivity.class);
        guideIntent.putExtra("linkUrl", linkUrl);
        guideIntent.putExtra("status", status);
        setTraceIdToIntent(guideIntent,jumpParam);
        guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return guideIntent;
    }

    /**
     * Opens the in-app web page. The request is dropped only when linkUrl is blank and uid is 0
     * together, so either alone is enough: {"uid":5} opens with article uid 5 and whatever linkUrl
     * reads as.
     */
    private Intent toAppActiveH5(Activity activity, Map<String, Object> jumpParam) {
        String linkUrl = UtMapGetter.getMapObject2String(jumpParam, "linkUrl");
        String title = UtMapGetter.getMapObject2String(jumpParam, "title");
        int uid = UtMapGetter.getMapObject2Int(jumpParam, "uid");
        boolean shareGone = UtMapGetter.getMapObjectBoolen(jumpParam, "shareGone");
        boolean actionBarGone = UtMapGetter.getMapObjectBoolen(jumpParam, "actionBarGone");
        if(UtStringHelper.isBlank(linkUrl)&&uid==0){
            return null;
        }
        Intent appActiveIntent = new Intent();
        appActiveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appActiveIntent.putExtra(AppData.INTENT_WEB_LOADING_URL, linkUrl);
        appActiveIntent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, title);
        appActiveIntent.putExtra(AppData.INTENT_WEB_SHARE_GONE, shareGone);
        appActiveIntent.putExtra(AppData.INTENT_WEB_ARTICLE_UID, uid);
        appActiveIntent.putExtra(AppData.INTENT_WEB_LOADING_ACTION_BAR_GONE, actionBarGone);

        // A nested INTENT_JUMP object is passed as JSON text produced by GsonUtils rather than as
        // the object itself.
        if (jumpParam != null && jumpParam.get(AppData.INTENT_JUMP) != null){
            Object jumpObj = jumpParam.get(AppData.INTENT_JUMP);
            String strJson = GsonUtils.toJson(jumpObj);
            appActiveIntent.putExtra(AppData.INTENT_JUMP, strJson);
        }
        setTraceIdToIntent(appActiveIntent,jumpParam);
        appActiveIntent.setClass(activity, CommonH5X5HomeActivity.class);
        return appActiveIntent;
    }

    /**
     * A blank linkUrl does nothing.
     */
    private void toOpenJDApp(Activity activity, Map<String, Object> jumpParam) {
        String linkUrl = UtMapGetter.getMapObject2String(jumpParam, "linkUrl");
        if(UtStringHelper.isBlank(linkUrl)){
            return;
        }
        try {
            // openJDUrlPage reports progress through onStatus; exceptions from the SDK, both here
            // and in the WebView fallback, are swallowed, so a failure ends silently.
            KeplerApiManager.getWebViewService().openJDUrlPage(linkUrl, "", activity, new OpenAppAction() {
                @Override
                public void onStatus(int i) {
                    // Every status value is logged under TAG before the fallback check.
                    Log.d(TAG, "打开京东App 状态值 = " + i);

                    // 状态值为 4 时改用 WebView 打开链接
                    if (i == 4) {
                        try {
                            KeplerApiManager.getWebViewService().openJDUrlWebViewPage(linkUrl, new KeplerAttachParameter());
                        } catch (Exception e) {
                        }
                    }
                }
            }, 3);
        }catch (Exception e){

        }
    }

    private void toOpenWxMiniProgram(Activity activity, Map<String, Object> jumpParam) {
        // routeName is required and routePath defaults to empty text; both are cast to String, so
        // they must arrive as text.
        String xsNo = jumpParam.get("routeName") != null ? (String) jumpParam.get("routeName") : null;
        String path = jumpParam.get("routePath") != null ?  (String) jumpParam.get("routePath") : "";
        if(xsNo==null){
            return;
        }
        // A new IWXAPI is created on each call from the activity and the fixed app id, and sendReq
        // hands the launch request to WeChat.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //小程序id
        req.userName = xsNo;
        //拉起小程序页面路径，不填默认拉起小程序首页
        req.path = path;
        wxApi.sendReq(req);
    }

    /**
     * Ignores params: the customer-service chat uses the fixed corpId and url set below.
     */
    private void toOpenWxCustomerService(Activity activity, Map<String, Object> jumpParam) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = "YOUR_WECHAT_CORP_ID";
        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
        api.sendReq(req);
    }

    private void toOpenTaobao(Activity activity, Map<String, Object> jumpParam) {
        String linkUrl = UtMapGetter.getMapObject2String(jumpParam, "linkUrl");
        if(UtStringHelper.isBlank(linkUrl)){
            return;
        }
        UtApplicationHelper.jumpToTaoBao(activity,linkUrl);
    }

    /**
     * A blank imageUrl returns null; otherwise the photo viewer gets it under
     * INTENT_ARTICLE_IMAGE_SRC with NEW_TASK set.
     */
    private Intent toCommonImageView(Activity activity, Map<String, Object> jumpParam) {
        String imageUrl = UtMapGetter.getMapObject2String(jumpParam, "imageUrl");
        if(UtStringHelper.isBlank(imageUrl)){
            return null;
        }
        Intent commonImageView = new Intent(activity, CommonPhotoViewActivity.class);
        commonImageView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        commonImageView.putExtra(AppData.INTENT_ARTICLE_IMAGE_SRC,imageUrl);
        return commonImageView;
    }

    /**
     * A blank linkUrl is replaced by one of two fixed VIP page addresses, picked by
     * UtConfig.isMainServer(); the page opens with the action bar hidden.
     */
    private Intent toOpenVIPHome(Activity activity, Map<String, Object> jumpParam) {
        String linkUrl = UtMapGetter.getMapObject2String(jumpParam, "linkUrl");
        String title = UtMapGetter.getMapObject2String(jumpParam, "title");
        if (UtStringHelper.isBlank(linkUrl)){
            if (UtConfig.getInstance().isMainServer()){
                linkUrl = "https://cloud.app.example/fh5/vip";
            }else {
                linkUrl = "https://cloud-demo.app.example/fh5/vip";
            }
        }
        Intent vipHomeIntent = new Intent();
        vipHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        vipHomeIntent.putExtra(AppData.INTENT_WEB_LOADING_URL, linkUrl);
        vipHomeIntent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, title);
        vipHomeIntent.putExtra(AppData.INTENT_WEB_LOADING_ACTION_BAR_GONE, true);
        setTraceIdToIntent(vipHomeIntent,jumpParam);
        vipHomeIntent.setClass(activity, CommonH5X5HomeActivity.class);
        return vipHomeIntent;
    }

    /**
     * Shared by many builders: traceId is copied only when present and not blank, so receivers see
     * no extra instead of an empty one.
     */
    private void setTraceIdToIntent(Intent intent,Map<String, Object> jumpParam){
        if(intent==null){
            return;
        }
        String traceId = UtMapGetter.getMapObject2String(jumpParam, "traceId");
        if(UtStringHelper.isBlank(traceId)){
            return;
        }
        intent.putExtra("traceId",traceId);
    }

    /**
     * Round-trips params through Gson twice on the same JSON, once into CalendarTimeInfo and once
     * into CalendarTime, which is then set on the info, so matching field names in params fill
     * both objects. If either step throws, the Intent is still returned, only without the
     * INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME extra.
     */
    private Intent toCalendarTime(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, CalendarTimeActivity.class);
        if (jumpParam != null){
            Gson gson = new Gson();
            try {
                String jsonStr = gson.toJson(jumpParam);
                CalendarTimeInfo calendarTimeInfo = gson.fromJson(jsonStr,CalendarTimeInfo.class);
                calendarTimeInfo.setCalendarTime(gson.fromJson(jsonStr,CalendarTime.class));
                intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME, calendarTimeInfo);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return intent;
    }

    private Intent toMySubscribeHome(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, SubscribeActivity.class);
    }

    private Intent toCourseSettingHome(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, CalendarSettingActivity.class);
    }

    /**
     * Gated like toVIPContentArea. index is passed through, and isSelectTrack true adds ALBUM_TYPE
     * alarm; false leaves ALBUM_TYPE unset.
     */
    private Intent toMineAlbumHome(Activity activity, Map<String, Object> jumpParam) {
        if (!AccountManager.getInstance().funcPrivilegeEnable(activity,AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)){
            return null;
        }
        int pos = UtMapGetter.getMapObject2Int(jumpParam,"index");
        boolean isSelectTrack = UtMapGetter.getMapObjectBoolen(jumpParam,"isSelectTrack");
        Intent albumCollectionIntent = new Intent(activity, AlbumCollectionActivity.class);
        albumCollectionIntent.putExtra("index", pos);
        if (isSelectTrack){
            albumCollectionIntent.putExtra(AppData.ALBUM_TYPE,"alarm");
        }
        return albumCollectionIntent;
    }

    private Intent toDevicePlayHistoryRecordHome(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, MyHistoryActivity.class);
    }

    private Intent toBindDeviceHome(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, ConfigDeviceSelectActivity.class);
    }

    private Intent toRecordAlbumHome(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, RecordActivity.class);
    }

    private Intent toOpenDeviceModeHome(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, ScreenModeActivity.class);
    }

    /**
     * uid goes under INTENT_SUBJECT_ID and tagId as int; name is added under INTENT_SUBJECT_TITLE
     * only when non-empty, so an empty name leaves that extra absent.
     */
    private Intent toOpenSubjectListHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity,FindSubjectActivity.class);
        int uid = UtMapGetter.getMapObject2Int(jumpParam,"uid");
        int tagId = UtMapGetter.getMapObject2Int(jumpParam,"tagId");
        intent.putExtra(AppData.INTENT_SUBJECT_ID,uid);
        intent.putExtra("tagId",tagId);
        String name = UtMapGetter.getMapObject2String(jumpParam,"name");
        if (!TextUtils.isEmpty(name)){
            intent.putExtra(AppData.INTENT_SUBJECT_TITLE,name);
        }
        return intent;
    }

    /**
     * A cardId that makes getMapObject2Long throw is sent as 0 instead of failing the jump; title
     * and pageCode are copied as read.
     */
    private Intent toOpenDynamicCardHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity,DynamicCardActivity.class);
        String title = UtMapGetter.getMapObject2String(jumpParam,"title");
        String pageCode = UtMapGetter.getMapObject2String(jumpParam,"pageCode");
        long cardId= 0;
        try {
            cardId =  UtMapGetter.getMapObject2Long(jumpParam,"cardId");
        }catch (Exception e){}
        intent.putExtra("title",title);
        intent.putExtra("pageCode",pageCode);
        intent.putExtra("cardId",cardId);
        return intent;
    }

    private Intent toOpenSearchBindNfcHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity,FindSweepSearchActivity.class);
        intent.putExtra("nfcId",UtMapGetter.getMapObject2String(jumpParam,"nfcId"));
        return intent;
    }

    /**
     * The id is tried in three forms: if the int read gives 0 the long read is tried, and if that
     * is also 0 the raw text of uid is used; the winner is sent as text under comment_reply_uid. A
     * uid that really is 0 therefore ends up as its text form.
     */
    private Intent toCommentReply(Activity activity, Map<String, Object> jumpParam) {
        Intent commentIntent = new Intent(activity, WabCommentDetailsActivity.class);
        int commentReplyId  = UtMapGetter.getMapObject2Int(jumpParam, "uid");
        String commentType = UtMapGetter.getMapObject2String(jumpParam,"resourceType");
        String commentReplyIdStr = String.valueOf(commentReplyId);
        if (commentReplyId == 0){
            long commentReplyLongId = UtMapGetter.getMapObject2Long(jumpParam,"uid");
            commentReplyIdStr = String.valueOf(commentReplyLongId);
            if (commentReplyLongId == 0){
                commentReplyIdStr = UtMapGetter.getMapObject2String(jumpParam,"uid");
            }
        }
        commentIntent.putExtra("comment_reply_uid", commentReplyIdStr);
        commentIntent.putExtra("comment_reply_type", commentType);
        return commentIntent;
    }

    /**
     * loop and autoplay are put only when their keys exist, so an absent key sends nothing and the
     * local true defaults never leave this method; containsKey relies on parseIntent always
     * supplying a non-null map.
     */
    private Intent toPlayVideo(Activity activity, Map<String, Object> jumpParam) {
        Intent playVideoIntent = new Intent(activity, FindHomeVideoActivity.class);
        String linkUrl = UtMapGetter.getMapObject2String(jumpParam,"url");
        boolean loop = true;
        boolean autoplay = true;
        if (jumpParam.containsKey("loop")) {
            loop = UtMapGetter.getMapObjectBoolen(jumpParam, "loop");
            playVideoIntent.putExtra("loop", loop);
        }
        if (jumpParam.containsKey("autoplay")) {
            autoplay = UtMapGetter.getMapObjectBoolen(jumpParam, "autoplay");
            playVideoIntent.putExtra("autoplay", autoplay);
        }
        playVideoIntent.putExtra("linkUrl", linkUrl);
        return playVideoIntent;
    }

    /**
     * isProgress picks EdifyCourseAdjustActivity over EdifyDetailActivity. A positive day is
     * lowered by one, so day 3 is sent as 2 and day 0 stays 0. A positive deviceEdifyId wins over
     * uid and sets interface type 1: uid 10 with deviceEdifyId 4 sends edifyId 4 and type 1, while
     * deviceEdifyId 0 sends edifyId 10 and type 0.
     */
    private Intent toEdifyAdjustHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent();
        // With a null map the Intent is returned with no target class and no extras; parseIntent
        // never passes null.
        if (jumpParam != null) {
            boolean isProgress = UtMapGetter.getMapObjectBoolen(jumpParam, "isProgress");
            int uid = UtMapGetter.getMapObject2Int(jumpParam, "uid");
            int deviceEdifyId = UtMapGetter.getMapObject2Int(jumpParam, "deviceEdifyId");
            int day = UtMapGetter.getMapObject2Int(jumpParam, "day");
            String algorithm = UtMapGetter.getMapObject2String(jumpParam, "algorithm");
            if (isProgress) {
                intent.setClass(activity, EdifyCourseAdjustActivity.class);
            } else {
                intent.setClass(activity, EdifyDetailActivity.class);
            }
            int edifyId;
            int interfaceType;
            if (day > 0) {
                day--;
            }
            if (deviceEdifyId > 0) {
                interfaceType = 1;
                edifyId = deviceEdifyId;
            } else {
                interfaceType = 0;
                edifyId = uid;
            }
            intent.putExtra("algorithm", algorithm);
            intent.putExtra("day", day);
            intent.putExtra("edifyId", edifyId);
            intent.putExtra(AppData.EDIFY_INTERFACE_TYPE, interfaceType);
        }
        return intent;
    }

    /**
     * weeks is re-serialized with Gson and parsed as a List of Weeks; a missing weeks key becomes
     * JSON null and leaves the list null. The list travels inside a Voice Parcelable in a nested
     * Bundle under bundleWeek, with index and isL1Time true beside it.
     */
    private Intent toSettingWeeks(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, AddTimePeriodActivity.class);
        int position = UtMapGetter.getMapObject2Int(jumpParam, "index");
        Voice voice = new Voice();
        Gson gson = new Gson();
        Object object = jumpParam.get("weeks");
        String webWeeks = gson.toJson(object);
        List<Weeks> weeksList = gson.fromJson(webWeeks, new TypeToken<List<Weeks>>() {}.getType());
        voice.setWeeks(weeksList);
        intent.putExtra("index",position);
        intent.putExtra("isL1Time",true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("mVoice",voice);
        intent.putExtra("bundleWeek",bundle);
        return intent;
    }

    /**
     * Every id is read as long and copied under the same key name, except uid, which becomes
     * albumId; with a null map the Intent carries no extras.
     */
    private Intent toAlbumCollection(Activity activity, Map<String, Object> jumpParam) {
        Intent albumCollectionIntent = new Intent(activity, FindMainAlbumCollectionActivity.class);
        if (jumpParam != null){
            long albumId = UtMapGetter.getMapObject2Long(jumpParam, "uid");
            boolean isFromSchedule = UtMapGetter.getMapObjectBoolen(jumpParam,"isFromSchedule");
            String action = UtMapGetter.getMapObject2String(jumpParam,"action");
            long courseId = UtMapGetter.getMapObject2Long(jumpParam,"courseId");
            long sessionId = UtMapGetter.getMapObject2Long(jumpParam,"sessionId");
            long resourceId = UtMapGetter.getMapObject2Long(jumpParam,"resourceId");
            long categoryId = UtMapGetter.getMapObject2Long(jumpParam,"categoryId");
            long endCourseId = UtMapGetter.getMapObject2Long(jumpParam,"endCourseId");
            String resourceType = UtMapGetter.getMapObject2String(jumpParam,"resourceType");
            String type = UtMapGetter.getMapObject2String(jumpParam,"type");
            albumCollectionIntent.putExtra("albumId", albumId);
            albumCollectionIntent.putExtra("isFromSchedule", isFromSchedule);
            albumCollectionIntent.putExtra("action", action);
            albumCollectionIntent.putExtra("courseId", courseId);
            albumCollectionIntent.putExtra("sessionId", sessionId);
            albumCollectionIntent.putExtra("resourceId", resourceId);
            albumCollectionIntent.putExtra("resourceType", resourceType);
            albumCollectionIntent.putExtra("categoryId", categoryId);
            albumCollectionIntent.putExtra("endCourseId", endCourseId);
            albumCollectionIntent.putExtra("type", type);
        }
        return albumCollectionIntent;
    }

    private Intent toBabyInfoHome(Activity activity, Map<String, Object> jumpParam) {
        Intent babyIntent = new Intent(activity, AccountBabyInfoActivity.class);
        babyIntent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, AppData.BABY_FUNC_ACTION_MODIFY);
        return babyIntent;
    }

    private Intent toAlarmActivity(Activity activity, Map<String, Object> jumpParam) {
        return  new Intent(activity, AlarmActivity.class);
    }

    private Intent toMyCacheActivity(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, MyCacheActivity.class);
    }

    private Intent toSettingNetworkOptimizationActivity(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, SettingNetworkOptimizationActivity.class);
    }

    private Intent toWarningToneActivity(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, WarningToneActivity.class);
    }

    private Intent toSoundEffectActivity(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, SoundEffectActivity.class);
    }

    private Intent toLightManagerActivity(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, LightManagerActivity.class);
    }

    private Intent toPresetVolumeActivity(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, PresetVolumeActivity.class);
    }

    private Intent toNetworkMainActivity(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, NetworkMainActivity.class);
    }

    /**
     * networkCall and ParentChildChat open the same HxMainActivity, told apart only by the type
     * extra, phone or home.
     */
    private Intent toNetworkPhone(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, HxMainActivity.class);
        return intent.putExtra("type","phone");
    }

    private Intent toHxMainHome(Activity activity, Map<String, Object> jumpParam) {
        Intent intent = new Intent(activity, HxMainActivity.class);
        return intent.putExtra("type","home");
    }

    /**
     * Devices that DeviceTypeUtils reports as location devices go straight to the Baidu
     * guard-address screen; for others versionCompareUpdate compares 2.9.9 with the current baby's
     * software version, true again using Baidu and false showing AMapHomeErrorActivity.
     */
    private Intent toAMapSetGuardAddress(Activity activity, Map<String, Object> jumpParam) {
        if (DeviceTypeUtils.INSTANCE.isHaveLocationDevice()){
            return toBaiduSetGuardAddress(activity,jumpParam);
        }

        if (UtStringHelper.versionCompareUpdate("2.9.9", AccountManager.getInstance().getCurrentBaby().getSwVer())) {
            return toBaiduSetGuardAddress(activity,jumpParam);
        }else {
            return new Intent(activity, AMapHomeErrorActivity.class);
        }
    }

    /**
     * Same device and version choice as toAMapSetGuardAddress, ending at the Baidu map home or the
     * error screen.
     */
    private Intent toAMapHome(Activity activity, Map<String, Object> jumpParam) {
        if (DeviceTypeUtils.INSTANCE.isHaveLocationDevice()){
            return toBaiduAMapHome(activity,jumpParam);
        }

        if (UtStringHelper.versionCompareUpdate("2.9.9", AccountManager.getInstance().getCurrentBaby().getSwVer())) {
            return toBaiduAMapHome(activity,jumpParam);
        }else {
            return new Intent(activity, AMapHomeErrorActivity.class);
        }
    }

    private Intent toBaiduAMapHome(Activity activity, Map<String, Object> jumpParam) {
        return new Intent(activity, BaiduMapHomeActivity.class);
    }

    /**
     * type is sent as guardType next to title.
     */
    private Intent toBaiduSetGuardAddress(Activity activity, Map<String, Object> jumpParam) {
        String type = UtMapGetter.getMapObject2String(jumpParam, "type");
        String title = UtMapGetter.getMapObject2String(jumpParam, "title");
        Intent mapIntent = new Intent(activity, BaiduSetGuardAddressActivity.class);
        mapIntent.putExtra("guardType", type);
        mapIntent.putExtra("title", title);
        return mapIntent;
    }

    /**
     * Builds a plain VIEW intent for linkUrl when the package checked here is installed; otherwise
     * an error toast is shown and the null result means nothing is started.
     */
    private Intent toDouYin(Activity activity, Map<String, Object> jumpParam) {
        if(UtApplicationHelper.isInstallApk(activity,"com.ss.android.ugc.aweme")){
            String linkUrl = UtMapGetter.getMapObject2String(jumpParam, "linkUrl");

            Intent aweme = new Intent();
            aweme.setAction("android.intent.action.VIEW");
            aweme.addCategory("android.intent.category.DEFAULT");
            Uri content_url = Uri.parse(linkUrl);
            aweme.setData(content_url);
            return aweme;
        }else {
            UtToast.showErrorToast(activity,"请安装抖音APP后再尝试！");
            return null;
        }
    }

    /**
     * Opens AlbumEditVoiceActivity for a personal album in COLLECTION mode with isPersonSort set;
     * params are ignored.
     */
    private Intent toCollectionSort(Activity activity, Map<String, Object> jumpParam) {
        Intent albumIntent = new Intent(activity, AlbumEditVoiceActivity.class);
        albumIntent.putExtra(AppData.ALBUM_TYPE, AppData.PERSON_ALBUM);
        albumIntent.putExtra("collection_type", "COLLECTION");
        albumIntent.putExtra("isPersonSort", true);
        return albumIntent;
    }

    /**
     * babyId is passed on as text.
     */
    private Intent toConfigWifiInput(Activity activity, Map<String, Object> jumpParam) {
        Intent configWifiInput = new Intent(activity, ConfigInputWifiActivity.class);
        configWifiInput.putExtra("babyId",UtMapGetter.getMapObject2String(jumpParam, "babyId"));
        return configWifiInput;
    }

    private Intent toAccountSetting(Activity activity) {
        return new Intent(activity, SettingActivity.class);
    }

    /**
     * Delegates to DeviceFunctionOnClickManage.doJumpBaiduDisk and returns null; the code argument
     * is not read.
     */
    private Intent toBaiduDisk(String code) {
        DeviceFunctionOnClickManage.INSTANCE.doJumpBaiduDisk();
        return null;
    }

    private Intent toUserInfo(Activity activity) {
        return new Intent(activity, UserInfoActivity.class);
    }
}
