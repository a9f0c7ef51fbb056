/*
 * Exposes the app's server endpoints as callback-style methods on one shared client, and also
 * forwards generic and external HTTP requests. Most methods follow the same recipe. They get a
 * service from either HttpApiHelper (BenewService, which may be null) or BenewNetHelper
 * (IBenewService). They then merge the stored user, baby and device ids and the trace id into a
 * query map, sign a serialized body where the endpoint needs it, and pass the Observable to
 * baseApiSubscribe. The three id fields are shared mutable state set through the setters. Many
 * user-scoped methods do nothing at all while userId is still 0, so setUserId must run before
 * them. Results reach the caller's observer on the main thread, except for the IO-variant calls
 * and the direct OkHttp path at the end.
 */
package com.mibelio.ntt.net.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.card.DCardManager;
import com.mibelio.ntt.model.AdList;
import com.mibelio.ntt.model.AddAlarm;
import com.mibelio.ntt.model.AddAlarmPost;
import com.mibelio.ntt.model.AddEdifyTips;
import com.mibelio.ntt.model.AlarmInfo;
import com.mibelio.ntt.model.AlarmList;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.AlbumPayContent;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.model.AlbumStatus;
import com.mibelio.ntt.model.AlbumTracks;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.AnnouncerList;
import com.mibelio.ntt.model.AnnouncerPost;
import com.mibelio.ntt.model.ApplyRcRet;
import com.mibelio.ntt.model.AppsBean;
import com.mibelio.ntt.model.ArrangementList;
import com.mibelio.ntt.model.AutoUpgrade;
import com.mibelio.ntt.model.BabyDeviceFunctionEntity;
import com.mibelio.ntt.model.BabyPortalStateEntity;
import com.mibelio.ntt.model.BaseDatas;
import com.mibelio.ntt.model.BaseResp;
import com.mibelio.ntt.model.BatteryInfo;
import com.mibelio.ntt.model.BindingLatest;
import com.mibelio.ntt.model.Book;
import com.mibelio.ntt.model.CalendarContinuePost;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarParams;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.CalendarRestart;
import com.mibelio.ntt.model.CalendarStatusPatch;
import com.mibelio.ntt.model.CardData;
import com.mibelio.ntt.model.CardTemplate;
import com.mibelio.ntt.model.Category;
import com.mibelio.ntt.model.CategoryBaseList;
import com.mibelio.ntt.model.CategoryList;
import com.mibelio.ntt.model.CellDetail;
import com.mibelio.ntt.model.CheckVersion;
import com.mibelio.ntt.model.Cloud;
import com.mibelio.ntt.model.CmCategoryList;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.CollectAlbums;
import com.mibelio.ntt.model.CoverRecommendList;
import com.mibelio.ntt.model.DebugInfoPostRet;
import com.mibelio.ntt.model.DeviceCodeList;
import com.mibelio.ntt.model.DeviceDayStatistic;
import com.mibelio.ntt.model.DeviceEdifyList;
import com.mibelio.ntt.model.DeviceEdifyParam;
import com.mibelio.ntt.model.DeviceMonthStatistic;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.DouBanIsbnPostInfo;
import com.mibelio.ntt.model.DynamicAlbums;
import com.mibelio.ntt.model.DynamicAnnouncers;
import com.mibelio.ntt.model.DynamicEdifies;
import com.mibelio.ntt.model.DynamicTracks;
import com.mibelio.ntt.model.EarProtectionSetting;
import com.mibelio.ntt.model.EdifyDetail;
import com.mibelio.ntt.model.EdifyList;
import com.mibelio.ntt.model.ExplainTracks;
import com.mibelio.ntt.model.FlowStatusEntity;
import com.mibelio.ntt.model.HotSearch;
import com.mibelio.ntt.model.InvitationInfo;
import com.mibelio.ntt.model.IsbnInfo;
import com.mibelio.ntt.model.KingHost;
import com.mibelio.ntt.model.LoginControl;
import com.mibelio.ntt.model.LoginHXTokenEntity;
import com.mibelio.ntt.model.LyricStatus;
import com.mibelio.ntt.model.LyricUploadRet;
import com.mibelio.ntt.model.MainTabData;
import com.mibelio.ntt.model.MemoryAnnouncer;
import com.mibelio.ntt.model.MemoryAnnouncerList;
import com.mibelio.ntt.model.MessageList;
import com.mibelio.ntt.model.MyBabyFunctionEntity;
import com.mibelio.ntt.model.NfcBind;
import com.mibelio.ntt.model.NfcInfo;
import com.mibelio.ntt.model.NotificationsSetting;
import com.mibelio.ntt.model.Oauth;
import com.mibelio.ntt.model.PayPkgInfo;
import com.mibelio.ntt.model.PlanDailySectionList;
import com.mibelio.ntt.model.PlanLesson;
import com.mibelio.ntt.model.PlanSyllabuList;
import com.mibelio.ntt.model.PlayPageMore;
import com.mibelio.ntt.model.PlayTrackJournal;
import com.mibelio.ntt.model.PowerSaving;
import com.mibelio.ntt.model.PrePage;
import com.mibelio.ntt.model.PresetVolumeList;
import com.mibelio.ntt.model.PsychTags;
import com.mibelio.ntt.model.QYUserInfo;
import com.mibelio.ntt.model.QiniuToken;
import com.mibelio.ntt.model.Questionnaire;
import com.mibelio.ntt.model.QuestionnaireHistorys;
import com.mibelio.ntt.model.QuestionnairePost;
import com.mibelio.ntt.model.QuestionnaireResult;
import com.mibelio.ntt.model.RecCategoryList;
import com.mibelio.ntt.model.RecallBox;
import com.mibelio.ntt.model.RecordTrackPost;
import com.mibelio.ntt.model.RecordTrackRet;
import com.mibelio.ntt.model.ReqReBindWeChat;
import com.mibelio.ntt.model.ScreenMode;
import com.mibelio.ntt.model.SearchAll;
import com.mibelio.ntt.model.SharePost;
import com.mibelio.ntt.model.ShareRet;
import com.mibelio.ntt.model.SoundEffectList;
import com.mibelio.ntt.model.SoundEffectPost;
import com.mibelio.ntt.model.Soundtrack;
import com.mibelio.ntt.model.SubjectList;
import com.mibelio.ntt.model.TimeZoneList;
import com.mibelio.ntt.model.UseBatteryPageInfo;
import com.mibelio.ntt.model.UserPutRet;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.model.VersionList;
import com.mibelio.ntt.model.VersionUpdateInfo;
import com.mibelio.ntt.model.VipVerify;
import com.mibelio.ntt.model.Voice;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.VoiceInfoRet;
import com.mibelio.ntt.model.VoicePromptList;
import com.mibelio.ntt.model.WarningTonePost;
import com.mibelio.ntt.model.WeChatLoginBody;
import com.mibelio.ntt.model.WordCardEntityList;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.model.account.AccountBabyUpToken;
import com.mibelio.ntt.model.account.AccountDeviceBody;
import com.mibelio.ntt.model.account.AccountFamilyList;
import com.mibelio.ntt.model.account.BabyResourceLevel;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.model.aiassistant.CustomerEntry;
import com.mibelio.ntt.model.announcer.AnnouncerCategory;
import com.mibelio.ntt.model.collection.CollectionButton;
import com.mibelio.ntt.model.comment.CommentDataList;
import com.mibelio.ntt.model.comment.CommentReplyDetails;
import com.mibelio.ntt.model.comment.CommentReplyList;
import com.mibelio.ntt.model.comment.RatingDetails;
import com.mibelio.ntt.model.edify.JoinedResources;
import com.mibelio.ntt.model.location.MLocationEntity;
import com.mibelio.ntt.model.location.MLocationTraceEntity;
import com.mibelio.ntt.model.login.SmsCodePost;
import com.mibelio.ntt.model.login.SmsCodeRet;
import com.mibelio.ntt.model.login.SmsCombinePost;
import com.mibelio.ntt.model.login.SmsInfoList;
import com.mibelio.ntt.model.login.SmsLoginInfo;
import com.mibelio.ntt.model.pay.RechargeResultBody;
import com.mibelio.ntt.model.setting.SettingEarProtections;
import com.mibelio.ntt.model.setting.SettingValue;
import com.mibelio.ntt.model.subject.SubjectMainContent;
import com.mibelio.ntt.model.udp.AddCard;
import com.mibelio.ntt.model.udp.DeviceDebugBaseInfo;
import com.mibelio.ntt.net.retrofit.BaseApi;
import com.mibelio.ntt.net.retrofit.BaseApiObserver;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.net.retrofit.BenewNetHelper;
import com.mibelio.ntt.net.retrofit.BenewService;
import com.mibelio.ntt.net.retrofit.ErrorHelper;
import com.mibelio.ntt.net.retrofit.IBenewService;
import com.mibelio.ntt.net.retrofit.ServerException;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bralanor.tracker.DTracker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Callers get data only through the observer they pass; every endpoint method returns void. The
 * shared instance from getInstance carries the id fields, so ids set once apply to all later
 * requests made through it. Methods differ mainly in service source, guards and which query map
 * they send.
 */
public class BenewApi implements BaseApi {

    /**
     * Key passed to hmacSHA1Encrypt in getSignatureParam; every signed request in this class uses
     * it, so changing it changes every signature produced.
     */
    private static final String SIGNATURE_SECRET_KEY = "YOUR_SIGNATURE_SECRET_KEY";

    // 静态初始化器，由JVM来保证线程安全
    private static class BenewApiHolder {
        /**
         * The JVM builds INSTANCE only when the holder class is first used, which happens on the
         * first getInstance call, so creation is lazy and needs no explicit locking.
         */
        private static final BenewApi INSTANCE = new BenewApi();
    }

    /**
     * Always returns the same holder-owned object, so ids stored through one caller are seen by
     * every other caller using getInstance.
     */
    public static BenewApi getInstance() {
        return BenewApiHolder.INSTANCE;
    }

    /**
     * The request is subscribed and disposed on the io scheduler, while results and errors are
     * delivered on the Android main thread. Observers passed here may therefore update views
     * directly.
     */
    @Override
    public void baseApiSubscribe(Observable observable, BaseObserver observer) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Identical to baseApiSubscribe except that results are also observed on io. The observer runs
     * off the main thread and must switch threads itself before touching views. downloadFile and
     * the card/template loaders use this path.
     */
    public void baseApiSubscribeIO(Observable observable, BaseObserver observer) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * An id of 0 means unset. getBaseQueryParam drops any id that is not positive, and many
     * methods return before sending while userId is 0.
     */
    private long userId = 0;
    private long deviceId = 0;
    private long babyId = 0;

    /**
     * Only stores the value. Device-scoped calls read it as a path argument and getBaseQueryParam
     * sends it as deviceId when positive.
     */
    public void setDeviceId(long id) {
        this.deviceId = id;
    }

    /**
     * Clearing the baby with 0 also clears deviceId, so no later request carries a device
     * belonging to the previous baby. The tracker header always gets the decimal text of the new
     * id, for example 42 gives "42" and a reset gives "0".
     */
    public void setBabyId(long id) {
        this.babyId = id;
        if (id == 0) {
            this.deviceId = 0;
        }
        DTracker.addHeader("BABY-ID", "" + id);
    }

    /**
     * Only stores the value. A positive id is what lets the userId-guarded methods below actually
     * send requests.
     */
    public void setUserId(long id) {
        this.userId = id;
    }

    /**
     * A fresh map is returned on each call, so methods may add their own keys without affecting
     * other requests. Example: userId 7, babyId 0, deviceId 3 and a blank trace id give {userId=7,
     * deviceId=3}. With every id at 0 and no trace id, the map is empty.
     */
    public HashMap<String, Object> getBaseQueryParam() {
        HashMap<String, Object> objectMap = new HashMap<>();
        if (userId > 0) {
            objectMap.put("userId", userId);
        }
        if (babyId > 0) {
            objectMap.put("babyId", babyId);
        }
        if (deviceId > 0) {
            objectMap.put("deviceId", deviceId);
        }
        String traceId = UtActivityManager.getCurrentTraceId();
        if (!UtStringHelper.isBlank(traceId)) {
            objectMap.put("traceId", traceId);
        }
        return objectMap;
    }

    /**
     * Math.random() lies in [0,1), so (r*9+1)*10000000 lies in [10000000, 100000000). The int cast
     * truncates, which always yields an eight-digit nonce; for example r = 0.5 gives 55000000. The
     * timestamp comes from UtStringHelper and is taken once, so the signed text and the ts key
     * share the same value.
     */
    public HashMap<String, Object> getSignatureParam(String json) {
        // 生成随机数
        int randomNum = (int) ((Math.random() * 9 + 1) * 10000000);
        // 生成时间戳
        long timeStamp = UtStringHelper.getTimeStamp();
        // The signed text appends timestamp and nonce to the JSON with no separator. For json
        // {"a":1}, ts 123 and nonce 55000000, realTarget becomes c={"a":1}12355000000&ts=123.
        // Callers must sign the same serialization the endpoint expects, because any change in
        // field order or spacing changes the signature.
        String signContent = json + timeStamp + randomNum;
        String realTarget = "c=" + signContent + "&ts=" + timeStamp;
        // 生成hash
        HashMap<String, Object> signatureParams = new HashMap<>();
        // The hmacSHA1Encrypt output is passed through getFormatMD5 before being stored. If either
        // helper throws, the stack trace is printed and the map comes back empty. The request then
        // still goes out, just without ts, nonce and signature.
        try {
            String signature = UtStringHelper.hmacSHA1Encrypt(realTarget, SIGNATURE_SECRET_KEY);
            String signatureSJC = UtStringHelper.getFormatMD5(signature);
            signatureParams.put("ts", timeStamp);
            signatureParams.put("nonce", randomNum);
            signatureParams.put("signature", signatureSJC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureParams;
    }

    // 微信登录校验
    public void weChatLogin(WeChatLoginBody weChatLoginBody, BaseObserver<Oauth> cb) {
        // When HttpApiHelper has no service the method returns with no observer callback. The body
        // is serialized with GsonUtils for signing, while the object itself is what the service
        // receives as the body.
        BenewService service = HttpApiHelper.getInstance().getApi();
        if (service == null) return;
        String json = GsonUtils.toJson(weChatLoginBody);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(service.weChatLogin(signatureParam, weChatLoginBody), cb);
    }

    // 极光登录
    public void jverifyLogin(Map<String, Object> loginbody, BaseObserver<Oauth> cb) {
        // This login forwards the caller's map as is, with no signature and no base query map.
        BenewService service = HttpApiHelper.getInstance().getApi();
        if (service == null) return;
        baseApiSubscribe(service.jverifyLogin(loginbody), cb);
    }

    // 退出登录
    public void exit(BaseObserver<Done> cb) {
        // The stored userId goes into the path with no zero check, so a call made before setUserId
        // sends 0.
        BenewService service = HttpApiHelper.getInstance().getApi();
        if (service == null) return;
        baseApiSubscribe(service.exit(userId, getBaseQueryParam()), cb);
    }

    // 获取用户信息
    public void getUser(BenewBaseObserver<Announcer> cb) {
        // IBenewService path with no null check and no base query map; only the stored userId
        // identifies the user.
        baseApiSubscribe(getIBenewService().getUser(userId), cb);
    }

    // 获取文件上传凭证
    public void getUploadToken(String type, BaseObserver<Object> cb) {
        // Wraps the type one level deep. For example, type "x" becomes the body
        // {"params":{"type":"x"}}, and the base query rides along separately.
        BenewService service = HttpApiHelper.getInstance().getApi();
        if (service == null) return;
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        body.put("params", params);
        baseApiSubscribe(service.getUploadToken(body, getBaseQueryParam()), cb);
    }

    // 用户信息更新
    public void patchUser(Announcer body, BaseObserver<UserPutRet> cb) {
        // The Announcer object is the patch body and is not signed, unlike most other write calls
        // that go through BenewService.
        BenewService service = HttpApiHelper.getInstance().getApi();
        if (service == null) return;
        baseApiSubscribe(service.patchUser(userId, getBaseQueryParam(), body), cb);
    }

    // 获取专辑声音列表
    public void getAlbumsVoiceList(long albumsId, Integer offset, Integer limit, String order, BenewBaseObserver<AlbumVoiceList> cb) {
        // Paging and order values are forwarded untouched; this class does no range check on
        // offset or limit.
        baseApiSubscribe(getIBenewService().getAlbumsVoiceList(albumsId, offset, limit, order, getBaseQueryParam()), cb);
    }

    // 获取专属厅专辑列表
    public void getKingHostAlbumList(long kingHostId, Integer offset, Integer limit, BenewBaseObserver<CollectAlbumList> cb) {
        // kingHostId goes straight into the service call; there is no user guard, so it also works
        // before login.
        baseApiSubscribe(getIBenewService().getKingHostAlbumList(kingHostId, offset, limit, getBaseQueryParam()), cb);
    }

    // 获取主播的专辑列表
    public void getAnnouncerAlbumList(long kingHostId, Integer offset, Integer limit, String name, BenewBaseObserver<CollectAlbumList> cb) {
        // Same paging as getKingHostAlbumList, plus a name filter passed as given.
        baseApiSubscribe(getIBenewService().getAnnouncerAlbumList(kingHostId, offset, limit, name, getBaseQueryParam()), cb);
    }

    /**
     * Returns the category list for one host through the IBenewService path, with the base query
     * map attached.
     */
    public void getAnnouncerCategory(long kingHostId, BenewBaseObserver<List<AnnouncerCategory>> cb) {
        baseApiSubscribe(getIBenewService().getAnnouncerCategory(kingHostId, getBaseQueryParam()), cb);
    }

    // 获取专属厅声音列表
    public void getKingHostVoiceList(long kingHostId, Integer offset, Integer limit, BenewBaseObserver<AlbumVoiceList> cb) {
        // Voice list counterpart of getKingHostAlbumList, with the same paging arguments.
        baseApiSubscribe(getIBenewService().getKingHostVoiceList(kingHostId, offset, limit, getBaseQueryParam()), cb);
    }

    // 获取搜索热词
    public void getHotSearch(BenewBaseObserver<HotSearch> cb) {
        // Takes no arguments beyond the base query map, so results can vary only with the stored
        // ids and trace id.
        baseApiSubscribe(getIBenewService().getHotSearch(getBaseQueryParam()), cb);
    }

    // 全局搜索
    public void getAllSearch(String q, BaseObserver<SearchAll> cb) {
        // The search text is forwarded without trimming or empty checks. A null service ends the
        // call with no callback.
        BenewService service = HttpApiHelper.getInstance().getApi();
        if (service == null) return;
        baseApiSubscribe(service.getSearchAllList(q, getBaseQueryParam()), cb);
    }

    // 搜索专辑
    public void getAlbumSearch(String q, Integer offset, Integer limit, BaseObserver<AlbumList> cb) {
        // Paged album search. The service is re-fetched from HttpApiHelper on every call rather
        // than cached.
        BenewService service = HttpApiHelper.getInstance().getApi();
        if (service == null) return;
        baseApiSubscribe(service.getSearchAlbumsList(q, offset, limit, getBaseQueryParam()), cb);
    }

    /**
     * Both queryBabyId and resourceType are plain strings, sent alongside the base map that may
     * already carry babyId from the field.
     */
    public void getOwnAlbumsList(String key, String queryBabyId, String resourceType, BenewBaseObserver<CollectAlbumList> cb) {
        baseApiSubscribe(getIBenewService().getOwnAlbumsList(key, queryBabyId, resourceType, getBaseQueryParam()), cb);
    }

    // 搜索声音
    public void getVoiceSearch(String q, Integer offset, Integer limit, BaseObserver<AlbumVoiceList> cb) {
        // Paged voice search over the same BenewService path as getAlbumSearch.
        BenewService service = HttpApiHelper.getInstance().getApi();
        if (service == null) return;
        baseApiSubscribe(service.getSearchVoiceList(q, offset, limit, getBaseQueryParam()), cb);
    }

    // 搜索专属厅主播
    public void getHostSearch(String q, Integer offset, Integer limit, BaseObserver<KingHost> cb) {
        // Host search, paged, with results typed as KingHost.
        BenewService service = HttpApiHelper.getInstance().getApi();
        if (service == null) return;
        baseApiSubscribe(service.getSearchHostList(q, offset, limit, getBaseQueryParam()), cb);
    }

    // 主播订阅
    public void postHostSubscribe(AnnouncerPost body, BaseObserver<Announcer> cb) {
        // First of many guards that return without touching the observer while userId is 0, so the
        // caller sees neither success nor failure. The Gson serialization of the body is what gets
        // signed, and userId and deviceId also go into the path.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postHostSubscribe(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 取消主播订阅
    public void deleteHostSubscribe(long id, BaseObserver<Announcer> cb) {
        // Unsubscribe needs no signature; the target id is the only value taken from the caller.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.deleteHostSubscribe(userId, deviceId, id, getBaseQueryParam()), cb);
    }

    // 获取播主列表
    public void getUserHosts(BaseObserver<AnnouncerList> cb) {
        // Lists hosts for the stored user and device. The early returns leave the observer
        // untouched.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getUserHosts(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 获取播主声音列表
    public void getUserHostsVoiceList(Integer offset, Integer limit, BaseObserver<AlbumVoiceList> cb) {
        // Unlike its neighbours there is no userId guard here, so before login the path carries 0
        // for both ids.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getUserHostsVoiceList(userId, deviceId, offset, limit, getBaseQueryParam()), cb);
    }

    // 获取新版声音列表
    public void getTrackListByIds(long tagId, String age, String categories, Integer offset, Integer limit, BaseObserver<AlbumVoiceList> cb) {
        // The first of two overloads. It filters by tag, age and categories, and the Integer
        // paging values pass through unchanged.
        baseApiSubscribe(getIBenewService().getTrackListByIds(tagId, age, categories, offset, limit, getBaseQueryParam()), cb);
    }

    /**
     * The second overload takes ints and moves the order string after offset and limit when
     * calling the service, so argument positions differ between the two service methods.
     */
    public void getTrackListByIds(String orderTrackValues, int offset, int limit, BenewBaseObserver<AlbumVoiceLists> cb) {
        baseApiSubscribe(getIBenewService().getTrackListByIds(offset, limit, orderTrackValues, getBaseQueryParam()), cb);
    }

    // 获取播主独占专辑列表
    public void getAlbumsListByIds(String albumIds, BenewBaseObserver<AlbumList> cb) {
        // albumIds is a single string that the caller must already format; no joining happens
        // here.
        baseApiSubscribe(getIBenewService().getAlbumsListByIds(albumIds, getBaseQueryParam()), cb);
    }

    //获取本地专辑专辑列表
    public void getDailyListen(BenewBaseObserver<Album> cb) {
        // Result type is a single Album, delivered through the IBenewService path.
        baseApiSubscribe(getIBenewService().getDailyListen(getBaseQueryParam()), cb);
    }

    //获取指定的专辑信息
    public void getAlbumsByIds(String albumIds, BenewBaseObserver<Album> cb) {
        // Same string-formatted id argument as getAlbumsListByIds, returning one Album.
        baseApiSubscribe(getIBenewService().getAlbumsByIds(albumIds, getBaseQueryParam()), cb);
    }

    //获取收藏夹专辑列表
    public void getAlbumCollectionDetail(String uid, BenewBaseObserver<AlbumCollectionEntity> cb) {
        // The collection uid is a string here, while other collection methods take it as a long.
        baseApiSubscribe(getIBenewService().getAlbumCollectionDetail(uid, getBaseQueryParam()), cb);
    }

    // 专辑加入收藏夹
    public void insertAlbumToCollection(Map<String, Object> resourceIds, long collectionUid, boolean removeDefault, String type, BenewBaseObserver<AlbumCollectionEntity> cb) {
        // The first service argument is always the literal "app". removeDefault and type are
        // forwarded as given and the caller's map is sent as the body.
        baseApiSubscribe(getIBenewService().insertAlbumToCollection("app",collectionUid, removeDefault, type, resourceIds, getBaseQueryParam()), cb);
    }

    //多次将专辑加入某个收藏夹中
    public void multiInsertAlbums(Map<String, Object> resourceIds, String removeId, String type, BenewBaseObserver<Boolean> cb) {
        // Same "app" prefix as insertAlbumToCollection, with removeId passed as a string.
        baseApiSubscribe(getIBenewService().multiInsertAlbums("app",removeId, type, resourceIds, getBaseQueryParam()), cb);
    }

    // 删除收藏夹专辑
    public void deleteCollectionAlbum(Map<String, Object> resourceId, String uid, BenewBaseObserver<Boolean> cb) {
        // Deletes using the caller's map plus the collection uid, again with the "app" literal
        // first.
        baseApiSubscribe(getIBenewService().deleteCollectionAlbum("app",uid, resourceId, getBaseQueryParam()), cb);
    }

    //更新收藏夹模式
    public void postUpdateAlbums(Map<String, Object> body, long collectionUid, BenewBaseObserver<Boolean> cb) {
        // The caller's map is the body; collectionUid is a long here.
        baseApiSubscribe(getIBenewService().postUpdateAlbums("app",collectionUid, body, getBaseQueryParam()), cb);
    }

    // 获取添加课程的tips
    public void getAddEdifyTips(long albumId, int repeat, int circle, String algorithm, BaseObserver<AddEdifyTips> cb) {
        // The service is checked before the map is built, so a missing service costs nothing.
        // repeat and circle are always added, even when 0.
        BenewService service = HttpApiHelper.getInstance().getApi();
        if (service == null) return;
        // Starts from the base map and adds the request-specific keys "repeat" and "circle".
        HashMap<String, Object> objectMap = getBaseQueryParam();
        objectMap.put("repeat", repeat);
        objectMap.put("circle", circle);
        // An empty or null algorithm is left out entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(algorithm)) {
            objectMap.put("algorithm", algorithm);
        }
        baseApiSubscribe(service.getAddEdifyTips(albumId, objectMap), cb);
    }

    // 更新声音播放统计次数
    public void patchTrackPlayCnt(long trackId, BenewBaseObserver<VoiceInfo> cb) {
        // Increments the play count for one track; nothing here stops repeated calls from counting
        // twice.
        baseApiSubscribe(getIBenewService().patchTrackPlayCnt(trackId, getBaseQueryParam()), cb);
    }

    // 获取频道所有声音
    public void getChannelAllVoices(String channelName, Integer offset, Integer limit, BenewBaseObserver<AlbumVoiceList> cb) {
        // Sends only the channel name and paging, with no base query map and so no ids or trace
        // id.
        baseApiSubscribe(getIBenewService().getChannelAllVoices(channelName, offset, limit), cb);
    }

    // 添加闹钟
    public void postAddAlarm(AddAlarm body, BaseObserver<AddAlarmPost> cb) {
        // Guarded and signed like postHostSubscribe; the AddAlarm body is serialized with Gson for
        // the signature.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postAddAlarm(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取闹钟列表
    public void getAlarmList(int offset, int limit, BaseObserver<AlarmList> cb) {
        // int paging rather than Integer, so a value is always sent.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getAlarmList(userId, deviceId, offset, limit, getBaseQueryParam()), cb);
    }

    // 编辑闹钟
    public void putEditAlarm(String alarmId, AddAlarm body, BaseObserver<AddAlarmPost> cb) {
        // The alarm id goes into the path as a string, and the edited body is signed with the same
        // Gson serialization.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.putEditAlarm(userId, deviceId, alarmId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 删除闹钟
    public void deleteAlarm(String alarmId, BaseObserver<AlarmList> cb) {
        // Deletion is not signed, and the result is typed as an AlarmList.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.deleteAlarm(userId, deviceId, alarmId, getBaseQueryParam()), cb);
    }

    // 获取主播详情
    public void getHostInfo(long hostId, BaseObserver<Announcer> cb) {
        // No user guard, so host details can be read before login.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getHostInfo(hostId, getBaseQueryParam()), cb);
    }

    // 获取声音详情
    public void getTrackFromBeNew(Integer id, BaseObserver<VoiceInfo> cb) {
        // The id is an Integer and is forwarded without a null check.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getTrackFromBeNew(id, getBaseQueryParam()), cb);
    }

    // 获取宝贝月健康数据统计
    public void getDeviceMonthStatistic(String month, BaseObserver<DeviceMonthStatistic> cb) {
        // Older form that puts userId and deviceId in the path; compare
        // getDeviceMonthStatisticNew.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDeviceMonthStatistic(userId, deviceId, month, getBaseQueryParam()), cb);
    }

    //获取宝贝月健康数据
    public void getDeviceMonthStatisticNew(String month, BenewBaseObserver<DeviceMonthStatistic> cb) {
        // Newer form that relies only on the base query map for ids and has no userId guard.
        baseApiSubscribe(getIBenewService().getDeviceMonthStatistic(month, getBaseQueryParam()), cb);
    }

    // 获取宝贝日健康数据统计
    public void getDeviceDayStatistic(String day, BaseObserver<DeviceDayStatistic> cb) {
        // Daily counterpart of getDeviceMonthStatistic, with the same guards.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDeviceDayStatistic(userId, deviceId, day, getBaseQueryParam()), cb);
    }

    //获取宝贝日健康数据
    public void getDeviceDayStatisticNew(String day, BenewBaseObserver<DeviceDayStatistic> cb) {
        // Daily counterpart of getDeviceMonthStatisticNew, with ids carried only by the base
        // query.
        baseApiSubscribe(getIBenewService().getDeviceDayStatistic(day, getBaseQueryParam()), cb);
    }

    // 获取心理标签
    public void getPsychTags(boolean isTop, Integer sub, BenewBaseObserver<PsychTags> cb) {
        // Both isTop and sub are forwarded; sub is an Integer.
        baseApiSubscribe(getIBenewService().getPsychTags(isTop, sub, getBaseQueryParam()), cb);
    }

    // 获取下级心理标签
    public void getSecondaryPsychTags(long id, BenewBaseObserver<PsychTags> cb) {
        // Takes a parent tag id and returns its child tags.
        baseApiSubscribe(getIBenewService().getSecondaryPsychTags(id, getBaseQueryParam()), cb);
    }

    // 获取要填写的问卷
    public void getQuestionnaire(BaseObserver<Questionnaire> cb) {
        // No userId guard; userId and deviceId are sent in the path as stored, even if 0.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getQuestionnaire(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 提交问卷
    public void postQuestionnaire(QuestionnairePost body, BaseObserver<QuestionnaireResult> cb) {
        // Signed submit without a user guard, unlike most signed calls here.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postQuestionnaire(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取推荐列表
    public void getRecommendTracks(Integer offset, Integer limit, BaseObserver<AlbumVoiceList> cb) {
        // Paged recommendations with ids in the path and no zero check.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getRecommendTracks(userId, deviceId, offset, limit, getBaseQueryParam()), cb);
    }

    // 获取问卷调查历史
    public void getQuestionNaireHistory(BaseObserver<QuestionnaireHistorys> cb) {
        // Reads the history for the stored user and device.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getQuestionNaireHistory(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 获取指定声音
    public void getTrackVoiceById(long trackId, BenewBaseObserver<VoiceInfo> cb) {
        // IBenewService variant of a track lookup that takes a long id.
        baseApiSubscribe(getIBenewService().getTrackVoiceById(trackId, getBaseQueryParam()), cb);
    }

    // 上传排障数据
    public void postDebugInfo(DeviceDebugBaseInfo body, BaseObserver<DebugInfoPostRet> cb) {
        // Debug info is signed like other bodies, and the call is made even when no user is set.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postDebugInfo(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取用户的下载历史记录
    public void getBindHistoryLatest(BaseObserver<BindingLatest> cb) {
        // Uses userId only; deviceId is not part of this path.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getBindHistoryLatest(userId, getBaseQueryParam()), cb);
    }

    // 删除指定的下载历史记录
    public void deleteBindHistoryLatest(Integer historyId, BaseObserver<Done> cb) {
        // historyId is an Integer and goes into the path together with userId.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.deleteBindHistoryLatest(userId, historyId, getBaseQueryParam()), cb);
    }

    //创建采集数据
    public void postRecordTrack(long albumId, RecordTrackPost createBody, BenewBaseObserver<RecordTrackRet> cb) {
        // Creates a record under albumId; the body is sent unsigned.
        baseApiSubscribe(getIBenewService().postRecordTrack(albumId, getBaseQueryParam(), createBody), cb);
    }

    //修改采集数据
    public void patchRecordTrack(long trackId, VoiceInfo voiceInfo, BenewBaseObserver<VoiceInfoRet> cb) {
        // Patches by track id with the VoiceInfo object as the body.
        baseApiSubscribe(getIBenewService().patchRecordTrack(trackId, getBaseQueryParam(), voiceInfo), cb);
    }

    // 转移专辑到采集
    public void moveRecordTrack(Map<String, Object> objectMap, BenewBaseObserver<AlbumList> cb) {
        // Has a userId guard but, since IBenewService has no null check, nothing else stops the
        // request.
        if (userId == 0) return;
        baseApiSubscribe(getIBenewService().moveRecordTrack(objectMap, getBaseQueryParam()), cb);
    }

    // 获取录音采集分类
    public void getNewRecordList(String created, BaseObserver<AlbumVoiceList> cb) {
        // Paging is fixed at 0 and 0, the flag at false and the last string at empty; only created
        // varies per call.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getNewRecordList(userId, deviceId, 0, 0, false, created, "", getBaseQueryParam()), cb);
    }

    // 获取分类列表
    public void getCategories(BaseObserver<CategoryList> cb) {
        // Base query only, with no path ids.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getCategories(getBaseQueryParam()), cb);
    }

    // 获取日历表
    public void postCalendarList(CalendarPost calendarPost, BaseObserver<CalendarList> cb) {
        // Guarded, signed list request whose CalendarPost body is serialized with Gson.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(calendarPost);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postCalendarList(userId, deviceId, getBaseQueryParam(), signatureParam, calendarPost), cb);
    }

    //获取日历表
    public void getCalendarList(BaseObserver<CalendarList> cb) {
        // GET counterpart of postCalendarList with the same guards.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getCalendarList(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 获取课程详情
    public void getCalendarCell(Integer day, String start, BaseObserver<CellDetail> cb) {
        // day and start identify the cell; both are forwarded unchanged.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getCalendarCell(userId, deviceId, day, start, getBaseQueryParam()), cb);
    }

    // 更新日历表状态
    public void patchCalendarStatus(CalendarStatusPatch body, BaseObserver<CalendarList> cb) {
        // Status patches are signed over the CalendarStatusPatch body.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.patchCalendarStatus(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取首页推荐课程列表
    public void getRecommendEdifies(Integer offset, Integer limit, BaseObserver<EdifyList> cb) {
        // Paged recommendations that need a stored userId.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getRecommendEdifies(userId, deviceId, offset, limit, getBaseQueryParam()), cb);
    }

    // 获取课程详情
    public void getEdifyDetailNew(Integer edifyId, BaseObserver<EdifyDetail> cb) {
        // New-style detail call; same arguments as getEdifyDetail but a different service method.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getEdifyDetailNew(edifyId, getBaseQueryParam()), cb);
    }

    // 获取课程详情
    public void getEdifyDetail(Integer edifyId, BaseObserver<EdifyDetail> cb) {
        // Older detail call kept alongside getEdifyDetailNew.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getEdifyDetail(edifyId, getBaseQueryParam()), cb);
    }

    // 获取分享信息
    public void getShare(long uid, String type, BaseObserver<ShareRet> cb) {
        // Uses IBenewService while typed with a plain BaseObserver, so it has no null-service
        // branch.
        baseApiSubscribe(getIBenewService().getShare(uid, type, getBaseQueryParam()), cb);
    }

    // 生成分享
    public void postShare(SharePost body, BaseObserver<ShareRet> cb) {
        // Signed without any userId guard, so sharing can be generated before login.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postShare(getBaseQueryParam(), signatureParam, body), cb);
    }

    // 首页封面滚动推荐
    public void getCoverRecommends(BaseObserver<CoverRecommendList> cb) {
        // Base query only.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getCoverRecommends(getBaseQueryParam()), cb);
    }

    //获取课程搜索列表
    public void getEdifySearch(String q, Integer offset, Integer limit, BaseObserver<EdifyList> cb) {
        // Guarded by userId even though userId is not passed to the service itself.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getEdifySearch(q, offset, limit, getBaseQueryParam()), cb);
    }

    //获取主题专辑分类
    public void getCategorySubThemes(long id, BenewBaseObserver<List<List<Category>>> cb) {
        // The result is a nested list of categories, in the shape the service returns.
        baseApiSubscribe(getIBenewService().getCategorySubThemes(id, getBaseQueryParam()), cb);
    }

    // 获取循环列表
    public void getCalendarCellIds(BaseObserver<CalendarIds> cb) {
        // Guarded call that returns calendar cell ids for the stored user and device.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getCalendarCellIds(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 获取用户的循环的资源列表
    public void getEdifyJoinedResources(BaseObserver<CalendarIds> cb) {
        // resourceType is fixed to "ALBUM" on a fresh copy of the base map.
        HashMap<String, Object> objectMap = getBaseQueryParam();
        objectMap.put("resourceType", "ALBUM");
        Observable<BaseResp<JoinedResources>> respObservable = getIBenewService().getEdifyJoinedResource(objectMap);
        // The response is reshaped into the same CalendarIds type that getCalendarCellIds returns,
        // so callers can treat both sources alike.
        Observable<CalendarIds> map = respObservable.flatMap(new Function<BaseResp<JoinedResources>, ObservableSource<CalendarIds>>() {
            @Override
            public ObservableSource<CalendarIds> apply(@NotNull BaseResp<JoinedResources> joinedResourcesBaseResp) throws Throwable {
                JoinedResources data = joinedResourcesBaseResp.getData();
                Long[] resourceIds = data.getResourceIds();
                CalendarIds calendarIds = new CalendarIds();
                // total is the array length, or 0 when the array is null; for example three ids
                // give total 3.
                calendarIds.setTotal(resourceIds == null ? 0 : resourceIds.length);
                // The list wraps a clone, so it no longer shares storage with the response array,
                // and Arrays.asList makes it fixed-size. If getData() returns null, apply throws
                // and RxJava delivers the exception to the observer as an error.
                calendarIds.setAlbumIds(resourceIds == null ? null : Arrays.asList(resourceIds.clone()));
                return Observable.just(calendarIds);
            }
        });
        baseApiSubscribe(map, cb);
    }

    // 从新开始
    public void postCalendarFinishRestart(CalendarRestart body, BaseObserver<Done> cb) {
        // Guarded, signed restart request over the CalendarRestart body.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postCalendarFinishRestart(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 从失败的地方继续
    public void postCalendarFailedContinue(CalendarContinuePost body, BaseObserver<Done> cb) {
        // Same guards and signing as postCalendarFinishRestart, for the continue body.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postCalendarFailedContinue(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取分类列表
    public void getDynamicCategories(BaseObserver<RecCategoryList> cb) {
        // Base query only.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDynamicCategories(getBaseQueryParam()), cb);
    }

    // 获取主播分类
    public void getAnnouncerSubThemes(BaseObserver<CmCategoryList> cb) {
        // Base query only.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getAnnouncerSubThemes(getBaseQueryParam()), cb);
    }

    // 获取主播分类列表
    public void getCategoryAnnouncers(int offset, int limit, String categoryIds, BaseObserver<KingHost> cb) {
        // categoryIds is a single string that the caller formats.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getCategoryAnnouncers(offset, limit, categoryIds, getBaseQueryParam()), cb);
    }

    // 获取主播历史推荐列表
    public void getMemoryAnchorList(int offset, int limit, BenewBaseObserver<MemoryAnnouncerList> cb) {
        // int paging on the IBenewService path.
        baseApiSubscribe(getIBenewService().getMemoryAnnouncerList(offset, limit, getBaseQueryParam()), cb);
    }

    // 获取历史推荐关注列表
    public void getMemoryFollowList(int offset, int limit, BenewBaseObserver<MemoryAnnouncerList> cb) {
        // Same paging shape as getMemoryAnchorList.
        baseApiSubscribe(getIBenewService().getMemoryFollowList(offset, limit, getBaseQueryParam()), cb);
    }
    // 历史推荐关注或取关播主
    public void postMemoryFollow(long announcerId , BenewBaseObserver<MemoryAnnouncer> cb) {
        // Calls postFollowAnnouncer with the announcer id; the shown code sends no follow/unfollow
        // flag.
        baseApiSubscribe(getIBenewService().postFollowAnnouncer(announcerId, getBaseQueryParam()), cb);
    }
    /**
     * switchOn is forwarded as given, so the same method both enables and disables.
     */
    public void postChannelM1Enable(long announcerId , boolean switchOn, BenewBaseObserver<Done> cb) {
        baseApiSubscribe(getIBenewService().postChannelM1Enable(announcerId,switchOn, getBaseQueryParam()), cb);
    }

    /**
     * Single announcer lookup on the IBenewService path.
     */
    public void getNewAnnouncerInfo(long announcerId , BenewBaseObserver<MemoryAnnouncer> cb) {
        baseApiSubscribe(getIBenewService().getNewAnnouncerInfo(announcerId, getBaseQueryParam()), cb);
    }

    // 获取日历安排信息
    public void getTimelineArrangement(int day, BaseObserver<ArrangementList> cb) {
        // Guarded timeline read keyed by day.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getTimelineArrangement(userId, deviceId, day, getBaseQueryParam()), cb);
    }

    //获取主题音频列表信息
    public void getDynamicTracks(int categories, int offset, int limit, BaseObserver<DynamicTracks> cb) {
        // categories is a single int id despite the plural name.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDynamicTracks(categories, offset, limit, getBaseQueryParam()), cb);
    }

    //获取主题课程列表信息
    public void getDynamicEdifies(int categories, int offset, int limit, BaseObserver<DynamicEdifies> cb) {
        // Same argument shape as getDynamicTracks.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDynamicEdifies(categories, offset, limit, getBaseQueryParam()), cb);
    }

    //获取主题播主列表信息
    public void getDynamicAnnouncers(int categories, int offset, int limit, BaseObserver<DynamicAnnouncers> cb) {
        // Same argument shape as getDynamicTracks.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDynamicAnnouncers(categories, offset, limit, getBaseQueryParam()), cb);
    }

    //获取主题专辑列表信息
    public void getDynamicAlbums(int categories, int offset, int limit, BaseObserver<DynamicAlbums> cb) {
        // Same argument shape as getDynamicTracks.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDynamicAlbums(categories, offset, limit, getBaseQueryParam()), cb);
    }

    // 获取闹钟详情
    public void getAlarmInfo(String alarmId, BaseObserver<AlarmInfo> cb) {
        // Guarded single alarm read; alarmId is a string.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getAlarmInfo(userId, deviceId, alarmId, getBaseQueryParam()), cb);
    }

    //获取nfc详情信息
    public void getNfcDetailInfo(String nfcId, BenewBaseObserver<NfcInfo> cb) {
        // The nfc id is a string path value.
        baseApiSubscribe(getIBenewService().getNfcDetailInfo(nfcId, getBaseQueryParam()), cb);
    }

    //绑定NFC卡片
    public void postBindNfcCard(String nfcId, NfcBind bodyParams, BenewBaseObserver<NfcInfo> cb) {
        // The NfcBind body is sent unsigned.
        baseApiSubscribe(getIBenewService().postBindNfcCard(nfcId, bodyParams, getBaseQueryParam()), cb);
    }

    // 解绑与NFC的关于
    public void patchBindGroup(long group, Map<String, Object> body, BaseObserver<Map<String, Object>> cb) {
        // Guarded, but userId and deviceId are not in this path; group identifies the target.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        // The map body is serialized with Gson here; the signature covers that text.
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.patchBindGroup(group, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取课程列表
    public void getEdifyList(String type, String categoryIds, int offset, int limit, BaseObserver<EdifyList> cb) {
        // The service receives offset and limit before type and categoryIds, in a different order
        // from this method's parameters.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getEdifyList(offset, limit, type, categoryIds, getBaseQueryParam()), cb);
    }

    // 获取课程的分类列表
    public void getEdifySubThemes(String type, BaseObserver<CmCategoryList> cb) {
        // Base query plus a type string.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getEdifySubThemes(type, getBaseQueryParam()), cb);

    }

    // 获取图书信息
    public void getIsbnDetailInfo(String isbnId, BaseObserver<IsbnInfo> cb) {
        // Guarded read keyed by an isbn string.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getIsbnDetailInfo(isbnId, getBaseQueryParam()), cb);

    }

    // 申请获取远程控制用户
    public void postApplyRcUser(Done body, BaseObserver<ApplyRcRet> cb) {
        // Signs the Done body serialized with Gson.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postApplyRcUser(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取提示音列表
    public void getVoicePromptList(BaseObserver<VoicePromptList> cb) {
        // Guarded list read for the stored user and device.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getVoicePromptList(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 修改提示音
    public void putPromptVoice(WarningTonePost body, BaseObserver<WarningTonePost> cb) {
        // The same WarningTonePost type serves as signed body and as result.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.putPromptVoice(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 设置护眼屏模式
    public void putLightSettingInfo(Map<String, Object> body, BaseObserver<Map<String, Object>> cb) {
        // The map is serialized with fastjson for signing, unlike the Gson bodies elsewhere, so
        // key order and formatting follow that library.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = JSON.toJSONString(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.putLightSettingInfo(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取护眼屏模式
    public void getLightSettingInfo(BaseObserver<Map<String, Object>> cb) {
        // Guarded read paired with putLightSettingInfo.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getLightSettingInfo(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 获取电池状态
    public void getBatteryInfo(BaseObserver<BatteryInfo> cb) {
        // Guarded, with ids in the path and the base query attached.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getBatteryInfo(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 获取推送开关
    public void getNotificationsSetting(BaseObserver<NotificationsSetting> cb) {
        // Sends only userId, with no base query map.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getNotificationsSetting(userId), cb);
    }

    // 更改推送开关
    public void putNotificationsSetting(JsonObject jsonObject, BaseObserver<JsonObject> cb) {
        // The JsonObject body is sent unsigned and without the base query.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.putNotificationsSetting(userId, jsonObject), cb);
    }

    // 获取省电设置
    public void getPowerSaving(BaseObserver<PowerSaving> cb) {
        // Guarded read paired with putPowerSaving.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getPowerSaving(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 设置省电设置
    public void putPowerSaving(PowerSaving body, BaseObserver<PowerSaving> cb) {
        // Unlike most guarded writes, the PowerSaving body is not signed.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.putPowerSaving(userId, deviceId, getBaseQueryParam(), body), cb);
    }

    // 获取推送消息列表
    public void getPushedMessageList(int offset, int limit, BaseObserver<MessageList> cb) {
        // userId only, plus paging.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getPushedMessageList(userId, offset, limit, getBaseQueryParam()), cb);
    }

    // 获取音效列表
    public void getSoundEffect(BaseObserver<SoundEffectList> cb) {
        // Guarded read paired with putSoundEffect.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getSoundEffect(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 更改音效列表
    public void putSoundEffect(SoundEffectPost body, BaseObserver<SoundEffectList> cb) {
        // Signed over the Gson form of SoundEffectPost.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.putSoundEffect(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取启动页（版本管理）
    @Deprecated
    public void getStartPage(BaseObserver<Map<String, Object>> cb) {
        // Returns a raw map; getPrePage is the list-typed alternative.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getStartPage(getBaseQueryParam()), cb);
    }

    // 获取启动页列表（版本管理新版）
    public void getPrePage(BenewBaseObserver<List<PrePage>> cb) {
        // IBenewService path returning a typed list.
        baseApiSubscribe(getIBenewService().getPrePage(getBaseQueryParam()), cb);
    }

    // 获取登录设置模块开关接口
    public void getLoginControl(BaseObserver<LoginControl> cb) {
        // Sends no ids at all, so it can run before login.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getLoginControl(), cb);
    }

    // 获取歌词的上传下载列表
    public void getLyricUpload(long trackId, BenewBaseObserver<LyricUploadRet> cb) {
        // Keyed only by trackId plus the base query.
        baseApiSubscribe(getIBenewService().getLyricUpload(trackId, getBaseQueryParam()), cb);
    }

    // 获取isbn图书信息
    public void postIsbnInfo(DouBanIsbnPostInfo body, BaseObserver<Book> cb) {
        // Guarded and signed, though neither userId nor deviceId goes into the path.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postIsbnInfo(getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取用户歌词已上传的状态
    public void getUploadLyricStatus(long trackId, BenewBaseObserver<LyricStatus> cb) {
        // Status read paired with getLyricUpload.
        baseApiSubscribe(getIBenewService().getUploadLyricStatus(trackId, getBaseQueryParam()), cb);
    }

    /**
     * Sends nothing from this class; the service call takes no arguments.
     */
    public void getSmsCallingCode(BaseObserver<SmsInfoList> cb) {
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getSmsCallingCode(), cb);
    }

    /**
     * Signed but without the base query map, since no user exists yet during code requests.
     */
    public void getSmsCode(SmsCodePost body, BaseObserver<SmsCodeRet> cb) {
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.getSmsCode(signatureParam, body), cb);
    }

    /**
     * type is passed first to the service; the signature covers only the body.
     */
    public void postSmsLogin(SmsLoginInfo body, String type, BaseObserver<Oauth> cb) {
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postSmsLogin(type, signatureParam, body), cb);
    }

    /**
     * Password login, signed over the Gson body and sent without base query.
     */
    public void postPasswordLogin(SmsLoginInfo body, BaseObserver<Oauth> cb) {
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postPasswordLogin(signatureParam, body), cb);
    }

    /**
     * Same SmsLoginInfo body type as the logins, sent as a patch.
     */
    public void patchPasswordLogin(SmsLoginInfo smsLoginInfo, BaseObserver<SmsCodeRet> cb) {
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(smsLoginInfo);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.patchPasswordLogin(signatureParam, smsLoginInfo), cb);
    }

    /**
     * Signed combine request without base query.
     */
    public void postSmsCombine(SmsCombinePost body, BaseObserver<Oauth> cb) {
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postSmsCombine(signatureParam, body), cb);
    }

    // 获取预设音量
    public void getPresetVolumeList(BaseObserver<PresetVolumeList> cb) {
        // Guarded read paired with postPresetVolumeList.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getPresetVolumeList(userId, deviceId, getBaseQueryParam()), cb);
    }

    // 设置预设音量
    public void postPresetVolumeList(PresetVolumeList body, BaseObserver<PresetVolumeList> cb) {
        // The same PresetVolumeList type is signed body and result.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postPresetVolumeList(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取VIP状态
    public void getVipCheck(String vendorId, BaseObserver<VipVerify> cb) {
        // vendorId is forwarded with userId; no deviceId here.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getVipCheck(userId, vendorId, getBaseQueryParam()), cb);
    }

    // vip二次验证
    public void getVipVerify(String mskId, BaseObserver<Done> cb) {
        // The second check is a GET keyed by the mskId string.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getVipVerify(userId, mskId, getBaseQueryParam()), cb);
    }

    // 不喜欢歌曲
    public void postDislikeTracks(long trackId, BenewBaseObserver<Done> cb) {
        // Single track id on the IBenewService path.
        baseApiSubscribe(getIBenewService().postDislikeTracks(trackId, getBaseQueryParam()), cb);
    }

    // 日历参数
    public void patchCalendarParams(CalendarParams body, BaseObserver<CalendarList> cb) {
        // Guarded, signed patch over the CalendarParams body.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.patchCalendarParams(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 获取七鱼用户信息
    public void getUserInfo4QiYu(BaseObserver<QYUserInfo> cb) {
        // No userId guard; 0 is sent before login.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getUserInfo4QiYu(userId, getBaseQueryParam()), cb);
    }

    // 获取专辑主题分类
    public void getCategoryThemeList(BenewBaseObserver<CategoryList> cb) {
        // Base query only.
        baseApiSubscribe(getIBenewService().getCategoryThemeList(getBaseQueryParam()), cb);
    }

    // 获取专辑列表
    public void getAlbumLists(int offset, int limit, String type, BenewBaseObserver<CollectAlbumList> cb) {
        // The three ids are passed explicitly, and the base map also carries the positive ones, so
        // they can appear twice in the request.
        baseApiSubscribe(getIBenewService().getAlbumList(
                userId, deviceId, babyId, type, offset, limit, getBaseQueryParam()), cb);
    }

    // 获取专辑收藏夹列表
    public void getCollectionAlbum(String type, boolean isQueryAll, int offset, int limit, String queryBabyId, BenewBaseObserver<CollectAlbumList> cb) {
        // The two getCollectionAlbum overloads differ by the flag here versus the tagId in the
        // other one.
        baseApiSubscribe(getIBenewService().getCollectionAlbum(type, isQueryAll, offset, limit, queryBabyId, getBaseQueryParam()), cb);
    }

    // 获取收藏夹的专辑列表
    public void getCollectionAlbum(String type, int offset, int limit, String queryBabyId, String tagId, BenewBaseObserver<CollectAlbumList> cb) {
        // This overload's last string, tagId, narrows the collection, in contrast to the boolean
        // flag overload.
        baseApiSubscribe(getIBenewService().getCollectionAlbum(type, offset, limit, queryBabyId, tagId, getBaseQueryParam()), cb);
    }

    //获取收藏夹列表
    public void getCollectionList(int offset, int limit, String uniformBabyId, String name, String type, BenewBaseObserver<BaseDatas<AlbumCollectionEntity>> cb){
        // uniformBabyId, name and type are all strings forwarded without checks.
        baseApiSubscribe(getIBenewService().getCollectionList(offset, limit, uniformBabyId, name, type, getBaseQueryParam()), cb);
    }
    // 获取收藏夹明细数据
    public void getCollectionAlbumList(String uid, int offset, int limit, BenewBaseObserver<CollectAlbumList> cb) {
        // The collection uid is a string, with int paging.
        baseApiSubscribe(getIBenewService().getCollectionAlbumList(uid, offset, limit, getBaseQueryParam()), cb);
    }

    //获取收藏夹专辑列表
    public void getCollectionAlbums(String client, String collectionUid, int offset, int limit, BenewBaseObserver<BaseDatas<Album>> cb){
        // The client string is supplied by the caller here rather than fixed to "app".
        baseApiSubscribe(getIBenewService().getCollectionAlbums(client, collectionUid, offset, limit, getBaseQueryParam()), cb);
    }

    // 获取用户的原声列表
    public void getSoundtrackList(int offset, int limit, BenewBaseObserver<Soundtrack> cb) {
        // Plain paged read.
        baseApiSubscribe(getIBenewService().getSoundtrackList(offset, limit, getBaseQueryParam()), cb);
    }

    // 获取用户的存储空间
    public void getCloudSpace(BenewBaseObserver<Cloud> cb) {
        // Base query only.
        baseApiSubscribe(getIBenewService().getCloudSpace(getBaseQueryParam()), cb);
    }

    // 获取用户的收藏列表
    public void getCollectAlbumList(int offset, int limit, BenewBaseObserver<CollectAlbumList> cb) {
        // Plain paged read.
        baseApiSubscribe(getIBenewService().getCollectAlbumList(offset, limit, getBaseQueryParam()), cb);
    }

    // 获取专辑或点读列表
    public void getAlbumList(long categoryId, int offset, int limit, int order, List<Long> tagIds, BenewBaseObserver<CollectAlbumList> cb) {
        // The tagIds list is passed to the service as given.
        baseApiSubscribe(getIBenewService().getAlbumList(
                categoryId, offset, limit, order, tagIds, getBaseQueryParam()), cb);
    }

    // 获取专辑列表
    public void getAlbumList(int categoryId, int offset, int limit, String subthemeIds, BaseObserver<AlbumList> cb) {
        // This overload takes an int categoryId and goes through BenewService, returning without a
        // callback when that service is null.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        // subthemeIds is a single string that the caller formats.
        baseApiSubscribe(api.getAlbumList(categoryId, offset, limit, subthemeIds, getBaseQueryParam()), cb);
    }

    // 修改专辑的钥匙绑定
    public void postAlbumBindKey(Map<String, Object> bodyKey, long albumId, BenewBaseObserver<Album> cb) {
        // The key-binding map is the body; albumId is the path value.
        baseApiSubscribe(getIBenewService().postAlbumBindKey(albumId, bodyKey, getBaseQueryParam()), cb);
    }

    // 删除专辑声音
    public void deleteAlbumTracks(long id, AlbumTracks body, BenewBaseObserver<Done> cb) {
        // AlbumTracks is sent as the body of this delete.
        baseApiSubscribe(getIBenewService().deleteAlbumTracks(id, body, getBaseQueryParam()), cb);
    }

    // 增加专辑声音
    public void postAlbumTracks(long albumId, Map<String, Object> trackIds, BenewBaseObserver<Done> cb) {
        // The service gets the base query before the trackIds body, reversed from
        // deleteAlbumTracks.
        baseApiSubscribe(getIBenewService().postAlbumTracks(albumId, getBaseQueryParam(), trackIds), cb);
    }

    // 新建生词本
    public void addNewWordBook(Map<String, Object> body, BenewBaseObserver<Boolean> cb) {
        // The caller's map is the whole body.
        baseApiSubscribe(getIBenewService().addNewWordBook(body, getBaseQueryParam()), cb);
    }

    //开启环信
    public void loginHx(BenewBaseObserver<LoginHXTokenEntity> cb) {
        // Sends no arguments; any identity comes from outside this class.
        baseApiSubscribe(getIBenewService().loginHx(), cb);
    }

    //获取设备功能
    public void getBabyDeviceFunctionData(BenewBaseObserver<BabyDeviceFunctionEntity> cb) {
        // Base query only.
        baseApiSubscribe(getIBenewService().getBabyDeviceFunctionData(getBaseQueryParam()), cb);
    }

    //设置设备功能
    public void postBabyDeviceFunctionData(Map<String, Object> body, BenewBaseObserver<Boolean> cb) {
        // The body is sent without the base query map.
        baseApiSubscribe(getIBenewService().postBabyDeviceFunctionData(body), cb);
    }

    //导入用户
    public void importUserToYz(BenewBaseObserver<Map<String, Object>> cb) {
        // Base query only; the result is a raw map.
        baseApiSubscribe(getIBenewService().importUserToYz(getBaseQueryParam()), cb);
    }

    //授权成功后调用
    public void postEmpowerSucceed(BenewBaseObserver<Object> cb) {
        // Sends no arguments.
        baseApiSubscribe(getIBenewService().postEmpowerSucceed(), cb);
    }

    //获取收藏专辑列表
    public void postCollectAlbums(int offset, int limit, AlbumTracks body, BaseObserver<AlbumList> cb) {
        // Guarded and signed, with userId and paging in the path.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postCollectAlbums(userId, offset, limit, getBaseQueryParam(), signatureParam, body), cb);
    }

    // 取消收藏
    public void noCollectionAlbum(long albumId, BenewBaseObserver<Done> cb) {
        // Guarded, but the IBenewService path has no null check.
        if (userId == 0) return;
        baseApiSubscribe(getIBenewService().noCollectionAlbum(albumId, getBaseQueryParam()), cb);
    }

    //专辑是否存在于该账号任意收藏夹检索
    public void getAlbumToCollection(String albumId, long uniformBabyId, BenewBaseObserver<List<AlbumCollectionEntity>> cb) {
        // "app" is fixed and uniformBabyId is a long.
        baseApiSubscribe(getIBenewService().getAlbumToCollection("app",albumId, uniformBabyId, getBaseQueryParam()), cb);
    }

    //获取专辑是否可以更新
    public void getCanUpdatePage(String albumId, long uniformBabyId, BenewBaseObserver<CollectAlbums> cb) {
        // The resource type is fixed to "COLLECTION".
        baseApiSubscribe(getIBenewService().getCanUpdatePage("COLLECTION",albumId, uniformBabyId, getBaseQueryParam()), cb);
    }

    //判断专辑是否可以删除
    public void postNoCollectionAlbum(Map<String, Object> albumIds, BenewBaseObserver<Boolean> cb) {
        // "app" is fixed and the caller's map is the body.
        baseApiSubscribe(getIBenewService().postNoCollectionAlbum("app",albumIds, getBaseQueryParam()), cb);
    }

    //更新收藏夹信息
    public void postUpdateCollectionAlbum(Map<String, Object> albumIds, BenewBaseObserver<Boolean> cb) {
        // Same shape as postNoCollectionAlbum.
        baseApiSubscribe(getIBenewService().postUpdateCollectionAlbum("app",albumIds, getBaseQueryParam()), cb);
    }

    //单独删除专辑
    public void deleteAlbum(long id, BenewBaseObserver<Object> cb) {
        // Single album id path.
        baseApiSubscribe(getIBenewService().deleteAlbum(id, getBaseQueryParam()), cb);
    }

    //收藏夹收藏数据删除
    public void deleteCollections(Map<String, Object> data, BenewBaseObserver<Boolean> cb) {
        // "app" is fixed and the data map is the body.
        baseApiSubscribe(getIBenewService().deleteCollections("app",data, getBaseQueryParam()), cb);
    }

    //获取所有钥匙绑定的专辑或点读
    public void getAllKeyBindAlbum(BenewBaseObserver<AlbumList> cb) {
        // Base query only.
        baseApiSubscribe(getIBenewService().getAllKeyBindAlbum(getBaseQueryParam()), cb);
    }

    //创建专辑
    public void postCreateAlbum(Map<String, Object> params, BenewBaseObserver<AlbumRet> cb) {
        // The service receives the base query before the params body.
        baseApiSubscribe(getIBenewService().postCreateAlbum(getBaseQueryParam(),params), cb);
    }
    //创建收藏夹
    public void postCreateCollection(long uniformBabyId,String type, Map<String, Object> params, BenewBaseObserver<AlbumCollectionEntity> cb) {
        // uniformBabyId and type come before the params body.
        baseApiSubscribe(getIBenewService().postCreateCollection(uniformBabyId,type, params, getBaseQueryParam()), cb);
    }
    //同步支持开关修改
    public void postSwitchCollectionsPortal(long uid, boolean syncPortal, BenewBaseObserver<Boolean> cb) {
        // syncPortal is forwarded so one call serves both states.
        baseApiSubscribe(getIBenewService().postSwitchCollectionsPortal(uid, syncPortal, getBaseQueryParam()), cb);
    }
    //获取已同步的收藏夹列表
    public void getPortalCollections(String baby_id, BenewBaseObserver<List<AlbumCollectionEntity>> cb) {
        // baby_id is a string here.
        baseApiSubscribe(getIBenewService().getPortalCollections(baby_id, getBaseQueryParam()), cb);
    }
    //重命名收藏夹
    public void postUpdateCollection(String uid, Map<String, Object> params, BenewBaseObserver<AlbumCollectionEntity> cb) {
        // Renames by uid with the caller's map.
        baseApiSubscribe(getIBenewService().postUpdateCollection(uid, params, getBaseQueryParam()), cb);
    }
    //移动收藏夹列表
    public void postShiftCollection(Map<String, Object> body, BenewBaseObserver<Boolean> cb) {
        // Whole map forwarded.
        baseApiSubscribe(getIBenewService().postShiftCollection(body, getBaseQueryParam()), cb);
    }
    //复制移动收藏夹列表
    public void postDuplicateCollection(Map<String, Object> body, BenewBaseObserver<Object> cb) {
        // Whole map forwarded; the result is untyped.
        baseApiSubscribe(getIBenewService().postDuplicateCollection(body, getBaseQueryParam()), cb);
    }
    //更新专辑信息
    public void patchAlbumInfo(long id , Map<String, Object> params, BenewBaseObserver<AlbumRet> cb){
        // Patch by numeric id with the caller's map.
        baseApiSubscribe(getIBenewService().patchAlbumInfo(id,params, getBaseQueryParam()), cb);
    }
    //修改音频列表
    public void modifyAudioList(long id , Map<String, Object> params, BenewBaseObserver<Object> cb){
        // Same shape as patchAlbumInfo.
        baseApiSubscribe(getIBenewService().modifyAudioList(id,params, getBaseQueryParam()), cb);
    }

    // 获取消息列表
    public void getEventMessageList(BaseObserver<Map<String, Object>> cb) {
        // Guarded read by userId.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getEventMessageList(userId, getBaseQueryParam()), cb);
    }

    // 获取专辑的一些状态
    public void getAlbumStatus(Integer id, BaseObserver<AlbumStatus> cb) {
        // Guarded, with the Integer album id after userId.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getAlbumStatus(userId, id, getBaseQueryParam()), cb);
    }

    //获取指定孩子的指定课程详情
    public void getDeviceEdifyDetail(int deviceEdifyId, BaseObserver<EdifyDetail> cb) {
        // No userId guard; the stored ids go in the path as they are.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDeviceEdifyDetail(userId, deviceId, deviceEdifyId, getBaseQueryParam()), cb);
    }

    //获取用户声音/专辑/课程 分类的option
    public void getAlbumSubThemes(String type, BaseObserver<CmCategoryList> cb) {
        // The type string selects which kind of options to return.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getAlbumSubThemes(type, getBaseQueryParam()), cb);
    }

    //自由模式更新
    public void patchDeviceEdifyParams(long id, DeviceEdifyParam bodyParams, BaseObserver<Done> cb) {
        // Guarded and signed over the Gson form of DeviceEdifyParam.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(bodyParams);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.patchDeviceEdifyParams(userId, deviceId, id, getBaseQueryParam(), signatureParam, bodyParams), cb);
    }

    //获取指定课程的目录
    public void getEdifySyllabusList(Integer id, BaseObserver<PlanSyllabuList> cb) {
        // Course-level read with no user ids in the path.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getEdifySyllabusList(id, getBaseQueryParam()), cb);
    }

    //获取指定孩子指定课程的目录
    public void getDeviceEdifySyllabusList(Integer id, BaseObserver<PlanSyllabuList> cb) {
        // Same as getEdifySyllabusList but scoped by the stored ids.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDeviceEdifySyllabusList(userId, deviceId, id, getBaseQueryParam()), cb);
    }

    //获取指定指定课程当前日课程的内容
    public void getEdifyDailySectionTracks(Integer id, String publishedAt, Boolean isEasy, BaseObserver<AlbumVoiceList> cb) {
        // publishedAt and isEasy are forwarded as given, and isEasy may be null.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getEdifyDailySectionTracks(id, publishedAt, isEasy, getBaseQueryParam()), cb);
    }

    //获取指定课程日知识点列表
    public void getEdifyDailySection(Integer id, String publishedAt, Boolean isEasy, BaseObserver<PlanDailySectionList> cb) {
        // Guarded, although the service call takes no user ids directly.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getEdifyDailySection(id, publishedAt, isEasy, getBaseQueryParam()), cb);
    }

    //获取指定孩子指定课程日知识点列表
    public void getDeviceEdifyDailySection(Integer id, String publishedAt, Boolean isEasy, BaseObserver<PlanDailySectionList> cb) {
        // Guarded, and scoped by the stored ids in the path.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDeviceEdifyDailySection(userId, deviceId, id, publishedAt, isEasy, getBaseQueryParam()), cb);
    }

    //获取指定孩子指定课程当前日课程的内容
    public void getDeviceEdifyDailySectionTracks(Integer id, String publishedAt, Boolean isEasy, BaseObserver<AlbumVoiceList> cb) {
        // Unlike getDeviceEdifyDailySection, there is no userId guard.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDeviceEdifyDailySectionTracks(userId, deviceId, id, publishedAt, isEasy, getBaseQueryParam()), cb);

    }

    /**
     * Guarded read of one day's lesson.
     */
    public void getEdifyLesson(Integer id, Integer day, BaseObserver<PlanLesson> cb) {

        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getEdifyLesson(id, day, getBaseQueryParam()), cb);
    }

    //获取指定孩子的指定课程当天的learn，review的列表，current为当天完成的内容，total表示无论完成多少。都是当天全部的内容
    public void getDeviceEdifyLesson(Integer id, Integer day, BaseObserver<PlanLesson> cb) {
        // Device-scoped form of getEdifyLesson.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDeviceEdifyLesson(userId, deviceId, id, day, getBaseQueryParam()), cb);

    }

    //获取支付信息
    public void getPayAlbumInfo(String id, BaseObserver<PayPkgInfo> cb) {
        // Guarded, with the id as a string.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getPayAlbumInfo(id, getBaseQueryParam()), cb);
    }

    //重新绑定手机号
    public void postRebindPhone(SmsLoginInfo body, BaseObserver<Done> cb) {
        // Guarded and signed over the Gson SmsLoginInfo body.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postRebindPhone(getBaseQueryParam(), signatureParam, body), cb);
    }

    //获取支付文章的完整详情
    public void getArticleDetail(int id, BaseObserver<AlbumPayContent> cb) {
        // The int id is the only path value.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getArticleDetail(id, getBaseQueryParam()), cb);
    }

    //获取专题页的课程分类index
    public void getSubjectCategories(int id, BaseObserver<CategoryBaseList> cb) {
        // Base query plus one int id.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getSubjectCategories(id, getBaseQueryParam()), cb);
    }

    //获取专题下的内容
    public void getSubjectContent(int id, int categoryId, int offset, int limit, BaseObserver<SubjectMainContent> cb) {
        // All four values are forwarded without range checks.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getSubjectContent(id, categoryId, offset, limit, getBaseQueryParam()), cb);
    }

    //获取点读讲解列表
    public void getExplainTracks(long id, BaseObserver<ExplainTracks> cb) {
        // Guarded read by a long id.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getExplainTracks(id, getBaseQueryParam()), cb);
    }

    //升级管理
    public void putAutoUpgrade(AutoUpgrade body, BaseObserver<AutoUpgrade> cb) {
        // Guarded and signed; the body type doubles as the result.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.putAutoUpgrade(userId, deviceId, getBaseQueryParam(), signatureParam, body), cb);
    }

    //获取指定宝贝的课程列表
    public void getDeviceEdifyList(int offset, int limit, BaseObserver<DeviceEdifyList> cb) {
        // Guarded paged read with ids in the path.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDeviceEdifyList(userId, deviceId, offset, limit, getBaseQueryParam()), cb);

    }

    //获取专辑订阅列表
    public void getAlbumSubscribeList(int offset, int limit, BenewBaseObserver<CollectAlbumList> cb) {
        // Plain paged read.
        baseApiSubscribe(getIBenewService().getAlbumSubscribeList(offset, limit, getBaseQueryParam()), cb);
    }

    //专辑订阅
    public void postAlbumSubscribe(long uid, BenewBaseObserver<Boolean> cb) {
        // The uid is a long despite its name.
        baseApiSubscribe(getIBenewService().postAlbumSubscribe(uid, getBaseQueryParam()), cb);
    }

    //取消专辑订阅
    public void deleteAlbumSubscribe(long id, BenewBaseObserver<Boolean> cb) {
        // Cancels by numeric id.
        baseApiSubscribe(getIBenewService().deleteAlbumSubscribe(id, getBaseQueryParam()), cb);
    }

    //获取订阅的专辑列表
    public void getSubscribedAlbumList(int offset, int limit, BenewBaseObserver<CollectAlbumList> cb) {
        // Plain paged read.
        baseApiSubscribe(getIBenewService().getSubscribedAlbumList(offset, limit, getBaseQueryParam()), cb);
    }

    /**
     * Delegates to albumTopping for one id.
     */
    public void setAlbumsTopping(long id, BenewBaseObserver<Done> cb) {
        baseApiSubscribe(getIBenewService().albumTopping(id, getBaseQueryParam()), cb);
    }

    //m1将专辑加入某个收藏夹
    public void collectionAddAlbum(long albumId,Map<String, Object> resourceIds ,BenewBaseObserver<Done> cb) {
        baseApiSubscribe(getIBenewService().collectionAddAlbum(albumId,resourceIds, getBaseQueryParam()), cb);
    }

    //m1添加到云单词或云课程
    public void AlbumAddCloud(String encUid, BenewBaseObserver<Map<String, Object>> cb) {
        // encUid is forwarded unchanged.
        baseApiSubscribe(getIBenewService().AlbumAddCloud(encUid, getBaseQueryParam()), cb);
    }




    //////////////////////////////b端/////////////////////////////////////
    //获取用户家庭详情
    public void getFamilyList(BenewBaseObserver<AccountFamilyList> cb) {
        // Guarded; only userId is sent and the base query is not attached.
        if (userId == 0) return;
        baseApiSubscribe(getIBenewService().getFamilyList(userId), cb);
    }

    // 获取邀请信息
    public void getInvitationInfo(BaseObserver<InvitationInfo> cb) {
        // Unlike most methods, a missing service is reported through onFailure with
        // ErrorHelper.apiIsNullError() instead of returning silently.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) {
            cb.onFailure(ErrorHelper.apiIsNullError());
            return;
        }
        baseApiSubscribe(api.getInvitationInfo(), cb);
    }

    //创建宝宝信息
    public void postCreateBaby(AccountBabyBody body, BenewBaseObserver<AccountBaby> cb) {
        // Guarded; the body goes with userId only.
        if (userId == 0) return;
        baseApiSubscribe(getIBenewService().postCreateBaby(userId, body), cb);
    }

    //获取宝宝信息
    public void getBabyData(BenewBaseObserver<AccountBaby> cb) {
        // Guarded read by userId only.
        if (userId == 0) return;
        baseApiSubscribe(getIBenewService().getBabyData(userId), cb);
    }

    //修改宝宝信息
    public void patchBabyInfo(long id, AccountBabyBody body, BenewBaseObserver<AccountBaby> cb) {
        // Guarded; the baby id comes from the argument, not from the field.
        if (userId == 0) return;
        baseApiSubscribe(getIBenewService().patchBabyInfo(id, body, getBaseQueryParam()), cb);
    }

    //解绑宝宝
    public void deleteBaby(long id, BenewBaseObserver<Done> cb) {
        // No guard; the id is the argument.
        baseApiSubscribe(getIBenewService().deleteBaby(id, getBaseQueryParam()), cb);
    }

    //同步wifi
    public void setWifis(long id, AccountBabyBody body, BenewBaseObserver<Boolean> cb) {
        // Forwards the AccountBabyBody for the given id.
        baseApiSubscribe(getIBenewService().setWifis(id, body, getBaseQueryParam()), cb);
    }

    // 查询设备绑定的TA信息
    public void getDeviceBindBabyFamily(long deviceId, BaseObserver<Family> cb) {
        // The deviceId parameter shadows the field, so the path uses the caller's value.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        // A private map holds userId only; stored baby and device ids and the trace id are left
        // out.
        HashMap<String, Object> baseQueryParam = new HashMap<>();
        if (userId > 0) {
            baseQueryParam.put("userId", userId);
        }
        baseApiSubscribe(api.getDeviceBindBabyFamily(userId, deviceId, baseQueryParam), cb);
    }

    // 宝宝和设备解除绑定
    public void relieveBabyDevice(BaseObserver<AccountBaby> cb) {
        // Base query from the stored ids.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.relieveBabyDevice(userId, getBaseQueryParam()), cb);
    }

    // 宝宝和设备解除绑定
    public void relieveBabyDevice(String deviceId, BaseObserver<AccountBaby> cb) {
        // This overload's query map holds only the deviceId string, with no userId key and no
        // trace id.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        HashMap<String, Object> baseQueryParam = new HashMap<>();
        baseQueryParam.put("deviceId", deviceId);
        baseApiSubscribe(api.relieveBabyDevice(userId, baseQueryParam), cb);
    }

    /**
     * Guarded read by userId.
     */
    public void getBabyCoverUpToken(BaseObserver<AccountBabyUpToken> cb) {
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getBabyCoverUpToken(userId, getBaseQueryParam()), cb);
    }


    // 宝宝绑定设备
    public void bindBabyDevice(AccountDeviceBody accountDeviceBody, long babyId, BaseObserver<AccountFamilyList> cb) {
        // The babyId parameter shadows the field, so the query uses the caller's value.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        // userId and babyId go in only when positive, and deviceId and trace id are never added,
        // unlike getBaseQueryParam.
        HashMap<String, Object> baseQueryParam = new HashMap<>();
        if (userId > 0) {
            baseQueryParam.put("userId", userId);
        }
        if (babyId > 0) {
            baseQueryParam.put("babyId", babyId);
        }
        // The signature covers the Gson form of accountDeviceBody.
        String json = new Gson().toJson(accountDeviceBody);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.bindBabyDevice(userId, baseQueryParam, signatureParam, accountDeviceBody), cb);
    }

    //获取孩子当前时区信息
    public void getTimeZoneList(BaseObserver<TimeZoneList> cb) {
        // Guarded read scoped by the stored ids.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getTimeZoneList(userId, deviceId, getBaseQueryParam()), cb);
    }


    //获取专题数据
    public void getSubjectList(int offset, int limit, BaseObserver<SubjectList> cb) {
        // Plain paged read.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getSubjectList(offset, limit, getBaseQueryParam()), cb);
    }

    // 获取单页信息
    public void getPageContent(String code, int offset, int limit, BaseObserver<Map<String, Object>> cb) {
        // Like getInvitationInfo, a missing service goes to onFailure instead of a silent return.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) {
            cb.onFailure(ErrorHelper.apiIsNullError());
            return;
        }
        baseApiSubscribe(api.getPageContent(code, offset, limit, getBaseQueryParam()), cb);

    }

    // 获取系统日期和时间
    public void getDateAndTimeTips(String pageCode, BaseObserver<Map<String, Object>> cb) {
        // Only pageCode is sent.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDateAndTimeTips(pageCode), cb);
    }


    // 获取单页信息
    public void getCardDetail(int cardId, int offset, int limit, BaseObserver<Map<String, Object>> cb) {
        // int card id with paging.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getCardDetail(cardId, offset, limit, getBaseQueryParam()), cb);
    }

    /**
     * The caller's params map is forwarded together with the base query.
     */
    public void getAlterCeil(int cardId, Map<String, Object> params, BaseObserver<Map<String, Object>> cb) {
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getAlterCeil(cardId, params, getBaseQueryParam()), cb);
    }

    // 获取设备码
    public void getDeviceCode(BaseObserver<DeviceCodeList> cb) {
        // userId in the path with no guard.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getDeviceCode(userId, getBaseQueryParam()), cb);
    }

    // 获取唤醒词和唤醒词仅孩子模式
    public void getWakeVoiceSetting(BaseObserver<Map<String, Object>> cb) {
        // Scoped by babyId rather than deviceId.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getWakeVoiceSetting(babyId, getBaseQueryParam()), cb);
    }

    // 设置唤醒词和唤醒词仅孩子模式
    public void postWakeVoiceSetting(Map<String, Object> body, BaseObserver<Map<String, Object>> cb) {
        // Guarded, and the body is serialized with fastjson for signing.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = JSON.toJSONString(body);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postWakeVoiceSetting(babyId, getBaseQueryParam(), signatureParam, body), cb);
    }


    // 获取专辑推荐
    public void getSimilarityAlbums(long albumId, BenewBaseObserver<Map<String, Object>> cb) {
        // Single album id.
        baseApiSubscribe(getIBenewService().getSimilarityAlbums(albumId, getBaseQueryParam()), cb);
    }

    // 搜本搜索
    public void getSearchBook(int offset, int limit, Map<String, Object> params, BaseObserver<Map<String, Object>> cb) {
        // No guard, and the params map is signed through its fastjson serialization.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = JSON.toJSONString(params);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.getSearchBook(offset, limit, getBaseQueryParam(), signatureParam, params), cb);
    }

    //获取协议
    public void getVersionProtocol(BenewBaseObserver<Map<String, Object>> cb) {
        // Base query only.
        baseApiSubscribe(getIBenewService().getVersionProtocol(getBaseQueryParam()), cb);
    }

    //同意协议
    public void postVersionProtocol(String version, BenewBaseObserver<Boolean> cb) {
        // The body is {"version": version}; for example "x" gives {"version":"x"}.
        Map<String, Object> data = new HashMap<>();
        data.put("version", version);
        baseApiSubscribe(getIBenewService().postVersionProtocol(data, getBaseQueryParam()), cb);
    }

    //调用TA创建的列表的专辑
    public void getTracksByCreated(int offset, int limit, BenewBaseObserver<Map<String, Object>> cb) {
        // Plain paged read.
        baseApiSubscribe(getIBenewService().getTracksByCreated(offset, limit, getBaseQueryParam()), cb);
    }

    //技能信息
    public void getSpeechSkill(BaseObserver<Map<String, Object>> cb) {
        // Sends the stored ids only, without the base query map.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getSpeechSkill(userId, deviceId), cb);
    }

    /**
     * Guarded and signed; the result is a raw ResponseBody.
     */
    public void postPayOrderInfo(Map<String, Object> payOrderReqBody, BaseObserver<ResponseBody> cb) {
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        String json = new Gson().toJson(payOrderReqBody);
        HashMap<String, Object> signatureParam = getSignatureParam(json);
        baseApiSubscribe(api.postPayOrder(getBaseQueryParam(), signatureParam, payOrderReqBody), cb);
    }

    /**
     * Guarded; the prepay id is the key.
     */
    public void getOrderPayResult(String prepayId, BaseObserver<RechargeResultBody> cb) {
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getPayOrderResult(prepayId, getBaseQueryParam()), cb);
    }

    /**
     * Guarded, but this write is not signed and takes userId directly.
     */
    public void postPayOrderStatus(String prepayId, Map<String, Object> payOrderReqBody, BaseObserver<ResponseBody> cb) {
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.postPayOrderStatus(prepayId, userId, payOrderReqBody), cb);
    }

    /**
     * Guarded call by userId.
     */
    public void getYouzanAuth(BaseObserver<ResponseBody> cb) {
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getYouzanAuth(userId), cb);
    }

    /**
     * Guarded call by userId.
     */
    public void getYouzanLogout(BaseObserver<ResponseBody> cb) {
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getYouzanLogout(userId), cb);
    }

    /**
     * Needs both a user and a baby; either id at 0 returns without a callback.
     */
    public void getNewbieGuideStatus(BaseObserver<Map<String, Object>> cb) {
        if (userId == 0 || babyId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getNewbieGuideStatus(getBaseQueryParam()), cb);
    }

    /**
     * The stored ids are passed directly, without the base query.
     */
    public void getInteractionCards(BaseObserver<List<AddCard>> cb) {
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getInteractiveList(userId, deviceId), cb);
    }

    //获取设置模式
    public void getGeneralSetting(BaseObserver<ScreenMode> cb) {
        // deviceId only.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getGeneralSetting(deviceId), cb);

    }

    //设置屏幕模式
    public void postGeneralSetting(Map<String, Object> bodyParams, BaseObserver<ScreenMode> cb) {
        // deviceId and the caller's body only.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.postGeneralSetting(deviceId, bodyParams), cb);
    }

    //获取智能语音唤醒配置
    public void getVoice(BenewBaseObserver<Voice> cb) {
        // deviceId only, on the IBenewService path.
        baseApiSubscribe(getIBenewService().getVoiceWakeUp(deviceId), cb);

    }

    //智能语音唤醒设置
    public void postIntelligentVoiceTime(Map<String, Object> bodyParams, BenewBaseObserver<Voice> cb) {
        // deviceId and the body; no base query.
        baseApiSubscribe(getIBenewService().setVoiceTime(deviceId, bodyParams), cb);
    }

    //操控时间设定
    public void postControlTime(Map<String, Object> bodyParams, BenewBaseObserver<Voice> cb) {
        // Unlike the deviceId-only voice calls, this one uses the base query map.
        baseApiSubscribe(getIBenewService().setControlTime(bodyParams, getBaseQueryParam()), cb);
    }

    // 切换宝宝
    public void switchBaby(long babyId, BenewBaseObserver<Boolean> cb) {
        // The babyId argument is sent, but the field is not changed; the base query still carries
        // the previously set id.
        baseApiSubscribe(getIBenewService().switchBaby(babyId, getBaseQueryParam()), cb);
    }

    // 获取百度token
    public void getBaiduToken(BenewBaseObserver<Map<String, Object>> cb) {
        // The first argument is the fixed string "gd".
        baseApiSubscribe(getIBenewService().getBaiduToken("gd", getBaseQueryParam()), cb);
    }

    // 首页广告
    public void getBabyHomeAdInfo(BaseObserver<AdList> cb) {
        // Delegates with the fixed type "babyhomeads", so the userId guard of getAdInfo applies.
        getAdInfo("babyhomeads", cb);
    }

    // 获取广告
    public void getAdInfo(String type, BaseObserver<AdList> cb) {
        // Guarded; only userId and type are sent.
        if (userId == 0) return;
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;
        baseApiSubscribe(api.getAdInfo(userId, type), cb);
    }

    // 签到
    public void postUserSignIn(int taskId, BenewBaseObserver<Object> cb) {
        // A missing service is reported through onFailure.
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) {
            cb.onFailure(ErrorHelper.apiIsNullError());
            return;
        }
        // For example taskId 5 gives the body {taskType=signIn, taskId=5}.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("taskType", "signIn");
        objectMap.put("taskId", taskId);
        baseApiSubscribe(api.postUserSignIn(userId, objectMap), cb);
    }

    // 获取应用列表
    public void getApps(BenewBaseObserver<AppsBean> cb) {
        // Base query only.
        baseApiSubscribe(getIBenewService().getApps(getBaseQueryParam()), cb);
    }

    // 下载文件
    public void downloadFile(String type, BaseObserver<ResponseBody> cb) {
        // Uses the IO variant, so the observer gets the ResponseBody off the main thread.
        baseApiSubscribeIO(getIBenewService().downloadFile(type), cb);
    }
    // 学习单词列表
    public void getWordsList(long albumId, int offset, int limit, BenewBaseObserver<WordCardEntityList> cb) {
        // No base query; albumId and paging only.
        baseApiSubscribe(getIBenewService().getWordsList(albumId,offset,limit), cb);
    }

    /**
     * Base query only.
     */
    public void getRecall(BenewBaseObserver<RecallBox> recall) {
        baseApiSubscribe(getIBenewService().getRecallBox(getBaseQueryParam()),recall);
    }

    //使用电池(场景)页面信息
    public void getUseBatteryNewPage(BenewBaseObserver<UseBatteryPageInfo> cb) {
        // deviceId only.
        baseApiSubscribe(getIBenewService().getUseBatteryNewPage(deviceId), cb);
    }

    // 卡片数据-拼接卡片信息 --new
    public void getCardDetailNew(int cardId, int offset, int limit, BenewBaseObserver<Map<String, Object>> cb) {
        // IBenewService counterpart of getCardDetail, typed with a BenewBaseObserver.
        baseApiSubscribe(getIBenewService().getCardDetail(cardId, offset, limit, getBaseQueryParam()), cb);
    }

    //获取播放页更多信息
    public void getPlayPageMore(long trackId,long albumId,  BenewBaseObserver<PlayPageMore> cb) {
        // The two ids only; no base query.
        baseApiSubscribe(getIBenewService().getPlayPageMore(trackId,albumId ), cb);
    }

    //删除播主别名
    public void deleteAlias(BenewBaseObserver<Object> cb) {
        // userId with no guard.
        baseApiSubscribe(getIBenewService().deleteAlias(userId), cb);
    }

    //重新绑定微信
    public void postRebindWeChat(ReqReBindWeChat bindWeChat, BenewBaseObserver<Object> cb) {
        // Forwards the caller's body unsigned.
        baseApiSubscribe(getIBenewService().postRebindWeChat(bindWeChat), cb);
    }

    //获取版本更新通知信息
    public void getUpdate(String type, boolean info, BenewBaseObserver<VersionInfo> cb) {
        // info is forwarded as a flag.
        baseApiSubscribe(getIBenewService().getUpdate(type, info, getBaseQueryParam()), cb);
    }

    //获取设备版本
    public void getNewDeviceUpdate(BenewBaseObserver<VersionUpdateInfo> cb) {
        // Base query only.
        baseApiSubscribe(getIBenewService().getNewDeviceUpdate(getBaseQueryParam()), cb);
    }

    //版本更新
    public void getNewAppUpdate( BenewBaseObserver<VersionUpdateInfo> cb) {
        // The platform and version arguments are literals, so this request does not change with
        // the installed build.
        baseApiSubscribe(getIBenewService().getNewAppUpdate("ANDROID","3.1.7",getBaseQueryParam()), cb);
    }

    //我的宝贝-设备数据
    public void getDeviceFunction(BenewBaseObserver<List<MyBabyFunctionEntity>> cb) {
        // Base query only.
        baseApiSubscribe(getIBenewService().getDeviceFunction(getBaseQueryParam()), cb);
    }

    //隐藏宝贝
    public void postHideBaby(long id ,BenewBaseObserver<Boolean> cb) {
        // Single baby id.
        baseApiSubscribe(getIBenewService().postHideBaby(id,getBaseQueryParam()), cb);
    }
    //待绑定设备
    public void postBabyCreateBindDevice(Map<String, Object> body ,BenewBaseObserver<Object> cb) {
        // The service receives the base query before the body.
        baseApiSubscribe(getIBenewService().postBabyCreateBindDevice(getBaseQueryParam(),body), cb);
    }
    //绑定设备
    public void postBabyBindDevice(String babyId , String code , String deviceId,BenewBaseObserver<Object> cb) {
        // All three ids are put in the body as strings; the base query may also carry the numeric
        // field values.
        Map<String, Object> data = new HashMap<>();
        data.put("code", code);
        data.put("deviceId", deviceId);
        data.put("babyId", babyId);
        baseApiSubscribe(getIBenewService().postBabyBindDevice(getBaseQueryParam(),data), cb);
    }

    //获取已有设备码
    public void getDeiceCodeCreate(BenewBaseObserver<Object> cb) {
        // Base query only.
        baseApiSubscribe(getIBenewService().getDeiceCodeCreate(getBaseQueryParam()), cb);
    }

    /**
     * Guarded by userId on the IBenewService path.
     */
    public void getVersionList(int offset , int limit , BenewBaseObserver<VersionList> cb) {
        if(userId == 0)return;
        baseApiSubscribe(getIBenewService().getVersionList(offset,limit,getBaseQueryParam()), cb);
    }
    //版本更新检查
    public void getVersionCheck(BenewBaseObserver<CheckVersion> cb) {
        // Base query only.
        baseApiSubscribe(getIBenewService().getVersionCheck(getBaseQueryParam()), cb);
    }

    //获取卡片模板
    public void getTemplateOpt(String stamp, BenewBaseObserver<CardTemplate> baseObserver) {
        // Uses a fresh map instead of the base one, so no ids or traceId are sent. "stamp" is
        // included only when stamp is not empty.
        HashMap<String, Object> baseQueryParam = new HashMap<>();
        // The map is sent even if empty.
        if(!TextUtils.isEmpty(stamp))baseQueryParam.put("stamp",stamp);
        // Observed on io, so the observer must switch threads before touching the UI.
        baseApiSubscribeIO(getIBenewService().getTemplateOpt(baseQueryParam), baseObserver);
    }

    //各页面数据
    public void getCardPage(String type, int offset, int limit, BenewBaseObserver<CardData> baseObserver) {
        // A fresh DCardManager is created to call downloadTemplates(true) before every page
        // request, and the page result arrives on io.
        new DCardManager().downloadTemplates(true);
        baseApiSubscribeIO(getIBenewService().getCardPage(type,offset,limit,getBaseQueryParam()), baseObserver);
    }
    //主tab页面数据
    public void getMainTabCard(String age, BenewBaseObserver<MainTabData> baseObserver) {
        // Same template call and io delivery as getCardPage.
        new DCardManager().downloadTemplates(true);
        baseApiSubscribeIO(getIBenewService().getMainTabCard(age,getBaseQueryParam()), baseObserver);
    }

    //发现tab页面数据
    public void getDiscoverTabCard( BenewBaseObserver<MainTabData> baseObserver) {
        // Same template call and io delivery as getCardPage.
        new DCardManager().downloadTemplates(true);
        baseApiSubscribeIO(getIBenewService().getMDiscoverTabCard(getBaseQueryParam()), baseObserver);
    }

    //cardId数据
    public void getCardById(int Id,int page, BenewBaseObserver<Map<String, Object>> baseObserver) {
        // Unlike the page loaders, this one delivers on the main thread and does not touch
        // templates.
        baseApiSubscribe(getIBenewService().getCardById(Id,page,getBaseQueryParam()), baseObserver);
    }

    //磁贴刷新
    public void getSwitchTab(int cardId ,int tabId,BenewBaseObserver<Map<String, Object>> baseObserver) {
        // Two int ids plus the base query.
        baseApiSubscribe(getIBenewService().getSwitchTab(cardId,tabId,getBaseQueryParam()), baseObserver);
    }

    //上报播放埋点数据
    public void postAppTrack(Map<String, Object> body ,BenewBaseObserver<PlayTrackJournal> baseObserver) {
        // The body is forwarded without the base query.
        baseApiSubscribe(getIBenewService().postAppTrack(body), baseObserver);
    }
    //获取评分
    public void getRatingDetails(long resourceId,String type, BenewBaseObserver<RatingDetails> cb) {
        // The service takes type first, then resourceId, and always a false flag.
        baseApiSubscribe(getIBenewService().getRatingDetails(type, resourceId, false ,getBaseQueryParam()), cb);
    }
    //评论列表
    public void getCommentList(String resourceType, long resourceId, String order,int offset,int limit, BenewBaseObserver<CommentDataList> cb) {
        // All arguments are forwarded in the same order.
        baseApiSubscribe(getIBenewService().getCommentList(resourceType, resourceId, order ,offset ,limit ,getBaseQueryParam()), cb);
    }
    //点赞
    public void postAgreeWith(String resourceType, String commentId ,BenewBaseObserver<RatingDetails> cb) {
        // comment id as a string.
        baseApiSubscribe(getIBenewService().postAgreeWith(resourceType, commentId,getBaseQueryParam()), cb);
    }

    //回复详情
    public void getReplyDetails(String resourceType, String commentId, BenewBaseObserver<CommentReplyDetails> cb) {
        // Keyed by type and comment id.
        baseApiSubscribe(getIBenewService().getReplyDetails(resourceType, commentId,getBaseQueryParam()), cb);
    }
    //回复列表
    public void getReplyList( String resourceType,String commentId, int offset , int limit , BenewBaseObserver<CommentReplyList> cb) {
        // Paged replies for one comment.
        baseApiSubscribe(getIBenewService().getReplyList(resourceType,commentId,offset,limit,getBaseQueryParam()), cb);
    }
    //发表评论
    public void postCommentReply(String resourceType , String commentId,  Map<String, Object> body , BenewBaseObserver<CommentReplyDetails> cb) {
        // The caller's body is the reply.
        baseApiSubscribe(getIBenewService().postCommentReply(resourceType,commentId,body,getBaseQueryParam()), cb);
    }

    /**
     * Base query only.
     */
    public void AlbumInitialsSort(BenewBaseObserver<Done> cb) {
        baseApiSubscribe(getIBenewService().AlbumInitialsSort(getBaseQueryParam()), cb);
    }

    /**
     * The caller's ordering map is the body.
     */
    public void albumManualSort(Map<String, Object> bodyParams, BenewBaseObserver<Done> cb) {
        baseApiSubscribe(getIBenewService().albumManualSort(bodyParams,getBaseQueryParam()), cb);
    }

    /**
     * baby_id and orderType precede the body.
     */
    public void updateCollectionOrder(String baby_id , String orderType, Map<String, Object> bodyParams , BenewBaseObserver<Boolean> cb) {
        baseApiSubscribe(getIBenewService().updateCollectionOrder(baby_id,orderType,bodyParams,getBaseQueryParam()), cb);
    }

    /**
     * Single album id.
     */
    public void trackInitialsSort(long aid , BenewBaseObserver<Done> cb) {
        baseApiSubscribe(getIBenewService().trackInitialsSort(aid,getBaseQueryParam()), cb);
    }

    /**
     * No base query; the three values are forwarded as given.
     */
    public void getLocationNow(String deviceCondition, int num , String sessionId,BenewBaseObserver<MLocationEntity> baseObserver) {
        baseApiSubscribe(getIBenewService().getLocationNow(deviceCondition,num,sessionId), baseObserver);
    }

    /**
     * Same arguments as getLocationNow on a separate service method.
     */
    public void getLocationNowOled(String deviceCondition, int num , String sessionId,BenewBaseObserver<MLocationEntity> baseObserver) {
        baseApiSubscribe(getIBenewService().getLocationNowOled(deviceCondition,num,sessionId), baseObserver);
    }


    /**
     * No arguments.
     */
    public void getLocationTraces(BenewBaseObserver<List<MLocationEntity>> baseObserver) {
        baseApiSubscribe(getIBenewService().getLocationTraces(), baseObserver);
    }

    /**
     * No arguments.
     */
    public void getHistoryLocationTraces(BenewBaseObserver<List<MLocationTraceEntity>> baseObserver) {
        baseApiSubscribe(getIBenewService().getHistoryLocationTraces(), baseObserver);
    }

    /**
     * Only the date string.
     */
    public void uploadLocationTraces(String date, BenewBaseObserver<Object> baseObserver) {
        baseApiSubscribe(getIBenewService().uploadLocationTraces(date), baseObserver);
    }

    /**
     * Both values are forwarded with the base query.
     */
    public void getBabyGuard(int v,String guardType,BenewBaseObserver<MLocationEntity> baseObserver) {
        baseApiSubscribe(getIBenewService().getBabyGuard(v,guardType,getBaseQueryParam()), baseObserver);
    }

    /**
     * MLocationEntity is the body.
     */
    public void postBabyGuard(int v,MLocationEntity body,BenewBaseObserver<MLocationEntity> baseObserver)  {
        baseApiSubscribe(getIBenewService().postBabyGuard(v,body,getBaseQueryParam()), baseObserver);
    }

    /**
     * type plus the base query.
     */
    public void getMoveTag(String type,BenewBaseObserver<List<Map<String, Object>>> baseObserver) {
        baseApiSubscribe(getIBenewService().getMoveTag(type,getBaseQueryParam()), baseObserver);
    }

    /**
     * Base query only.
     */
    public void getParentsConfig(BenewBaseObserver<Map<String, Object>> baseObserver)  {
        baseApiSubscribe(getIBenewService().getParentsConfig(getBaseQueryParam()), baseObserver);
    }

    /**
     * The caller's map is the body.
     */
    public void postParentsConfig(Map<String, Object> body , BenewBaseObserver<Map<String, Object>> baseObserver) {
        baseApiSubscribe(getIBenewService().postParentsConfig(body,getBaseQueryParam()), baseObserver);
    }

    /**
     * The caller's map is the body.
     */
    public void postBabyGuardConfig(Map<String, Object> body , BenewBaseObserver<Boolean> baseObserver) {
        baseApiSubscribe(getIBenewService().postBabyGuardConfig(body,getBaseQueryParam()), baseObserver);
    }

    /**
     * Base query only.
     */
    public void getParentGuardDetail(BenewBaseObserver<Map<String, Object>> baseObserver) {
        baseApiSubscribe(getIBenewService().getParentGuardDetail(getBaseQueryParam()), baseObserver);
    }

    /**
     * deviceId plus the base query.
     */
    public void getM1PhoneNum(BenewBaseObserver<Map<String, Object>> baseObserver) {
        baseApiSubscribe(getIBenewService().getM1PhoneNum(deviceId,getBaseQueryParam()), baseObserver);
    }

    /**
     * Base query only.
     */
    public void postSwitchAd(BenewBaseObserver<Map<String, Object>> baseObserver) {
        baseApiSubscribe(getIBenewService().postSwitchAd(getBaseQueryParam()), baseObserver);
    }

    /**
     * Base query only.
     */
    public void getFlowMealStatus(BenewBaseObserver<FlowStatusEntity> baseObserver) {
        baseApiSubscribe(getIBenewService().getFlowMealStatus(getBaseQueryParam()), baseObserver);
    }

    /**
     * The HashMap body is sent with no base query.
     */
    public void postAgoraLogin(HashMap<String,Object> body, BaseObserver<Object> baseObserver){
        baseApiSubscribe(getIBenewService().postAgoraLogin(body), baseObserver);
    }

    /**
     * Base query only.
     */
    public void getFunctionState(BenewBaseObserver<BabyPortalStateEntity> baseObserver){
        baseApiSubscribe(getIBenewService().getFunctionState(getBaseQueryParam()), baseObserver);
    }


    /**
     * Only the type string.
     */
    public void getEarProtectionSettings(String type, BenewBaseObserver<List<EarProtectionSetting>> baseObserver){
        baseApiSubscribe(getIBenewService().getEarProtectionSettings(type), baseObserver);

    }

    /**
     * Joins the array into one comma list. {"a","b"} builds "a,b," and the trailing comma is
     * dropped to give "a,b"; an empty array gives "".
     */
    public void getSettingEarProtectionSettings(String[] type, BenewBaseObserver<SettingEarProtections> baseObserver){

        StringBuilder requestType= new StringBuilder();
        for(String s : type){
            requestType.append(s).append(",");
        }
        // 去掉末尾的逗号
        String request = requestType.length() > 0 ? requestType.substring(0,requestType.length()-1) : "";

        // The joined string is the only argument.
        baseApiSubscribe(getIBenewService().getSettingEarProtectionSettings(request), baseObserver);

    }

    /**
     * Base query only.
     */
    public void getDeviceBabyMapSetting(BenewBaseObserver<BabyDeviceFunctionEntity> baseObserver){
        baseApiSubscribe(getIBenewService().getDeviceBabyMapSetting(getBaseQueryParam()), baseObserver);
    }

    /**
     * baby_id as a string.
     */
    public void getBabyButtonCollections(String baby_id, BenewBaseObserver<List<AlbumCollectionEntity>> baseObserver){
        baseApiSubscribe(getIBenewService().getBabyButtonCollections(baby_id,getBaseQueryParam()), baseObserver);
    }


    /**
     * Base query only.
     */
    public void getDeviceCollectionButtons( BenewBaseObserver<List<CollectionButton>> baseObserver){
        baseApiSubscribe(getIBenewService().getDeviceCollectionButtons(getBaseQueryParam()), baseObserver);
    }

    public void bindCollectionToButton(long uniformBabyId ,long collectionId, String buttonName, BenewBaseObserver<Object> baseObserver){
        // The button name is sent under the key "button".
        HashMap<String, Object> queryBody = new HashMap<>();
        queryBody.put("collectionId",collectionId);
        queryBody.put("button",buttonName);

        HashMap<String, Object> queryParam = getBaseQueryParam();
        // uniformBabyId is added to the base query.
        queryParam.put("uniformBabyId",uniformBabyId);

        baseApiSubscribe(getIBenewService().bindCollectionToButton(queryBody,queryParam), baseObserver);
    }


    /**
     * Adds uniformBabyId to the base map.
     */
    public void getBabyLevelDetail(long id, BenewBaseObserver<BabyResourceLevel> baseObserver){
        HashMap<String, Object> baseQueryParam = getBaseQueryParam();
        baseQueryParam.put("uniformBabyId",id);
        baseApiSubscribe(getIBenewService().getBabyLevelDetail(baseQueryParam), baseObserver);
    }


    /**
     * The types array is the body under "types".
     */
    public void getQiniuUploadToken( String[] types,BenewBaseObserver<QiniuToken> baseObserver){
        HashMap<String, Object> baseQueryParam = getBaseQueryParam();
        Map<String, Object> body = new HashMap<>();
        body.put("types",types);
        baseApiSubscribe(getIBenewService().getQiniuUploadToken(body,baseQueryParam), baseObserver);

    }


    /**
     * The body carries key, the app version name from AppUtils, and fileSize.
     */
    public void upLoadLog( String key,long size ,BenewBaseObserver<Object> baseObserver){
        Map<String, Object> body = new HashMap<>();
        body.put("key",key);
        body.put("version", AppUtils.getAppVersionName());
        body.put("fileSize",size);

        HashMap<String, Object> baseQueryParam = getBaseQueryParam();
        baseApiSubscribe(getIBenewService().uploadLog(body,baseQueryParam), baseObserver);
    }



    /**
     * Base query only.
     */
    public void getAiAssistantCustomerEntry(BenewBaseObserver<CustomerEntry>observer){
        HashMap<String, Object> baseQueryParam = getBaseQueryParam();
        baseApiSubscribe(getIBenewService().getAiAssistantCustomerEntry(baseQueryParam), observer);
    }

    /**
     * Sends the keys list as {"data": keys}.
     */
    public void getSettingValue(List<String> keys, BenewBaseObserver<List<SettingValue>>observer){
        HashMap<String, Object> baseQueryParam = getBaseQueryParam();
        HashMap<String, Object> body = new HashMap<>();
        body.put("data",keys);
        baseApiSubscribe(getIBenewService().getSettingValue(baseQueryParam,body), observer);
    }

    /**
     * Each pair becomes {id, value}; [("a",1)] gives {"data":[{"id":"a","value":1}]}, and an empty
     * list gives an empty data array.
     */
    public void setSettingValue(List<Pair<String,Object>> keyValues, BenewBaseObserver<Boolean>observer){
        HashMap<String, Object> baseQueryParam = getBaseQueryParam();
        HashMap<String, Object> body = new HashMap<>(1);

        List<Map> inner = new ArrayList<>(keyValues.size());
        for (Pair<String, Object> keyValue : keyValues) {
            Map<String, Object> item = new HashMap<>(2);
            item.put("id",keyValue.getFirst());
            item.put("value",keyValue.getSecond());
            inner.add(item);
        }
        body.put("data",inner);

        baseApiSubscribe(getIBenewService().setSettingValue(baseQueryParam,body), observer);
    }


    /**
     * albumId plus the base query.
     */
    public void postAddAlbumToBlackList(long albumId,BaseObserver<CustomerEntry>observer){
        baseApiSubscribe(getIBenewService().postAddAlbumToBlackList(albumId, getBaseQueryParam()), observer);
    }

    /**
     * No arguments.
     */
    public void getDeviceOfflineTips(BaseObserver<BaseResp> observer) {
        baseApiSubscribe(getIBenewService().getDeviceOfflineTips(), observer);
    }

    /**
     * A new proxy is created on every call.
     */
    private IBenewService getIBenewService() {
        return BenewNetHelper.getHelper().create(IBenewService.class);
    }

    /**
     * A BaseResp with any code other than 200 becomes a ServerException carrying its code and
     * message, so the observer sees it as an error; code 200 passes through.
     */
    private Observable convertRn(Observable<BaseResp> respObservable) {
        return respObservable.flatMap(new Function<BaseResp, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NotNull BaseResp baseResp) throws Throwable {
                if (baseResp.getCode() != 200) {
                    return Observable.error(new ServerException(baseResp.getCode(), baseResp.getMessage()));
                }
                return Observable.just(baseResp);
            }
        });
    }


    /**
     * The service is re-fetched, and a null service returns silently.
     */
    public void httpRequest(String method, String uri, Map<String, Object> params, BaseObserver<ResponseBody> observer){
        BenewService api = HttpApiHelper.getInstance().getApi();
        if (api == null) return;

        // Null params become an empty map, so the JSON is {}.
        if(params == null){
            params = new HashMap<>();
        }
        String json = new Gson().toJson(params);
        // A uri without a leading slash gets "/v6/" added, so "a/b" becomes "/v6/a/b". The uri
        // must be non-empty, because charAt(0) is read.
        if(uri.charAt(0) != '/'){
            uri = "/v6/"+uri;
        }
        // Method names match exactly, so "get" matches no case and nothing is sent. GET and DELETE
        // are not signed, and GET sends no params.
        switch (method){
            case "GET":
                baseApiSubscribe(api.httpGet(uri), observer);
                break;
            case "POST":
                baseApiSubscribe(api.httPost(uri,getSignatureParam(json), params), observer);
                break;
            case "DELETE":
                baseApiSubscribe(api.httpDeleteBody(uri,params), observer);
                break;
            case "PUT":
                baseApiSubscribe(api.httPut(uri,getSignatureParam(json), params), observer);
                break;
            case "PATCH":
                baseApiSubscribe(api.httPatch(uri,getSignatureParam(json), params), observer);
                break;

        }
    }

    /**
     * Goes to the IBenewService path with no uri rewriting.
     */
    public void netApiRequest(String method, String uri, Map<String, Object> params, BaseObserver<BaseResp> observer){
        IBenewService service = BenewNetHelper.getHelper().create(IBenewService.class);
        if (service == null) return;

        if(params == null){
            params = new HashMap<>();
        }
        String json = new Gson().toJson(params);


        // Same method cases as httpRequest, but each response passes through convertRn.
        switch (method){
            case "GET":
                baseApiSubscribe(convertRn(service.httpGet(uri)), observer);
                break;
            case "POST":
                baseApiSubscribe(convertRn(service.httPost(uri,getSignatureParam(json), params)), observer);
                break;
            case "DELETE":
                baseApiSubscribe(convertRn(service.httpDeleteBody(uri,params)), observer);
                break;
            case "PUT":
                baseApiSubscribe(convertRn(service.httPut(uri,getSignatureParam(json), params)), observer);
                break;
            case "PATCH":
                baseApiSubscribe(convertRn(service.httPatch(uri,getSignatureParam(json), params)), observer);
                break;

        }

    }

    /**
     * Builds OkHttp requests directly, bypassing both services and signing; uri must be absolute.
     */
    public void netOutApiRequest(String method, String uri, String userAgent, Map<String, Object> params, BaseApiObserver observer, boolean isPart) {


        switch (method){
            case "GET":
                // Any prior User-Agent is removed, so only userAgent is sent. params are not used
                // for GET.
                Request getRequest = new Request.Builder().url(uri)
                        .removeHeader("User-Agent").addHeader("User-Agent", userAgent)
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("charset", "UTF-8").get().build();
                launchHttp(getRequest,observer);
                break;
            case "POST":
                // Here JSON names the media type, not the fastjson class.
                MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
                JSONObject jsonObj = new JSONObject(params);
                RequestBody body;

                // Each entry becomes text, so a value of 5 is sent as "5".
                if(isPart) {
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, Object> map : params.entrySet()) {
                        builder.addFormDataPart(map.getKey()+"",map.getValue()+"");
                    }
                    body =  builder.build();
                }else {
                    // Without isPart, the params become one JSON object body.
                    body = RequestBody.create(JSON, jsonObj.toString());
                }

                Request request = new Request.Builder().url(uri)
                        .removeHeader("User-Agent").addHeader("User-Agent", userAgent)
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("charset", "UTF-8").post(body).build();
                launchHttp(request,observer);
                break;
        }
    }
    /**
     * A new client with 15-second connect and read timeouts is built per call.
     */
    private void launchHttp(Request okRequest, BaseApiObserver observer){
        LogUtils.d("网络请求 -》 "+okRequest.toString());
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(okRequest);
        // The callback runs on OkHttp threads, and results are posted to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.runOnUiThread(()->{
                    observer.onFailure(e.getMessage());
                    LogUtils.d("网络请求失败 -》 "+e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read before posting, and any HTTP status reaches onSuccess with
                    // its text.
                    String res = Objects.requireNonNull(response.body()).string();
                    ThreadUtils.runOnUiThread(()->{
                        observer.onSuccess(res);
                        LogUtils.d("网络请求成功 -》 "+res);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    ThreadUtils.runOnUiThread(() -> observer.onFailure(e.getMessage()));
                }
            }

        });
    }

}
