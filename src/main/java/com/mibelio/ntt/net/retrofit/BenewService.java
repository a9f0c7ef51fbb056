/*
 * Declares the app's HTTP API for Retrofit, which generates the client; each method is one
 * request. The annotation gives the verb and path. @Path arguments are substituted into that path,
 * @Query and @QueryMap arguments are appended as URL query parameters, and an @Body argument is
 * serialized by the converter configured on the Retrofit instance. Every method returns an RxJava
 * 3 Observable, so the Retrofit instance needs an RxJava 3 call adapter, and a request is sent
 * only when something subscribes. Arguments named headMap are also bound with @QueryMap, so their
 * entries travel in the query string, not in HTTP headers. Paths start with a slash, which
 * Retrofit resolves against the host of the base URL, dropping any path the base URL carries.
 */
package com.mibelio.ntt.net.retrofit;

import com.mibelio.ntt.model.AdList;
import com.mibelio.ntt.model.AddAlarm;
import com.mibelio.ntt.model.AddAlarmPost;
import com.mibelio.ntt.model.AddEdifyTips;
import com.mibelio.ntt.model.AlarmInfo;
import com.mibelio.ntt.model.AlarmList;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.AlbumPayContent;
import com.mibelio.ntt.model.AlbumStatus;
import com.mibelio.ntt.model.AlbumTracks;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.AnnouncerList;
import com.mibelio.ntt.model.AnnouncerPost;
import com.mibelio.ntt.model.ApplyRcRet;
import com.mibelio.ntt.model.ArrangementList;
import com.mibelio.ntt.model.AutoUpgrade;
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
import com.mibelio.ntt.model.CategoryBaseList;
import com.mibelio.ntt.model.CategoryList;
import com.mibelio.ntt.model.CellDetail;
import com.mibelio.ntt.model.CmCategoryList;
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
import com.mibelio.ntt.model.EdifyDetail;
import com.mibelio.ntt.model.EdifyList;
import com.mibelio.ntt.model.ExplainTracks;
import com.mibelio.ntt.model.InvitationInfo;
import com.mibelio.ntt.model.IsbnInfo;
import com.mibelio.ntt.model.KingHost;
import com.mibelio.ntt.model.LoginControl;
import com.mibelio.ntt.model.MessageList;
import com.mibelio.ntt.model.NotificationsSetting;
import com.mibelio.ntt.model.Oauth;
import com.mibelio.ntt.model.PayPkgInfo;
import com.mibelio.ntt.model.PlanDailySectionList;
import com.mibelio.ntt.model.PlanLesson;
import com.mibelio.ntt.model.PlanSyllabuList;
import com.mibelio.ntt.model.PowerSaving;
import com.mibelio.ntt.model.PresetVolumeList;
import com.mibelio.ntt.model.QYUserInfo;
import com.mibelio.ntt.model.Questionnaire;
import com.mibelio.ntt.model.QuestionnaireHistorys;
import com.mibelio.ntt.model.QuestionnairePost;
import com.mibelio.ntt.model.QuestionnaireResult;
import com.mibelio.ntt.model.RecCategoryList;
import com.mibelio.ntt.model.ScreenMode;
import com.mibelio.ntt.model.SearchAll;
import com.mibelio.ntt.model.SharePost;
import com.mibelio.ntt.model.ShareRet;
import com.mibelio.ntt.model.SoundEffectList;
import com.mibelio.ntt.model.SoundEffectPost;
import com.mibelio.ntt.model.SubjectList;
import com.mibelio.ntt.model.TimeZoneList;
import com.mibelio.ntt.model.UserPutRet;
import com.mibelio.ntt.model.UserSignInEntity;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.model.VersionList;
import com.mibelio.ntt.model.VipVerify;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.VoicePromptList;
import com.mibelio.ntt.model.WarningTonePost;
import com.mibelio.ntt.model.WeChatLoginBody;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.model.account.AccountBabyUpToken;
import com.mibelio.ntt.model.account.AccountDeviceBody;
import com.mibelio.ntt.model.account.AccountFamilyList;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.model.login.SmsCodePost;
import com.mibelio.ntt.model.login.SmsCodeRet;
import com.mibelio.ntt.model.login.SmsCombinePost;
import com.mibelio.ntt.model.login.SmsInfoList;
import com.mibelio.ntt.model.login.SmsLoginInfo;
import com.mibelio.ntt.model.pay.RechargeResultBody;
import com.mibelio.ntt.model.subject.SubjectMainContent;
import com.mibelio.ntt.model.udp.AddCard;
import com.mibelio.ntt.model.udp.DeviceDebugBaseInfo;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface BenewService {
    /**
     * Interface fields are implicitly public static final, so these are constants shared by every
     * user of the interface. The two grant values are the standard OAuth 2.0 grant_type strings
     * for a client-credentials grant and for a refresh-token exchange. None of the methods below
     * references them.
     */
    String grantType = "client_credentials";
    String grantTypeRefresh = "refresh_token";
    /**
     * No annotation in this interface attaches this value to a request, so declaring it here does
     * not by itself change any request's User-Agent header.
     */
    String userAgent = "NTT-App-Android";

    /**
     * Query parameters are added in argument order, then the map's entries in HashMap iteration
     * order, which is unspecified. Example: offset 0, limit 20 and a map holding k=v give GET
     * /v6/music/essay/album/subjects?offset=0&limit=20&k=v. A null Integer drops its parameter. A
     * null key or value inside the map makes Retrofit throw IllegalArgumentException before
     * anything is sent.
     */
    @GET("/v6/music/essay/album/subjects")
    Observable<SubjectList> getSubjectList(
            @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @QueryMap HashMap<String, Object> map);

    /**
     * The Integer subjectId fills the path segment, and Retrofit rejects a null path value.
     * Example: subjectId 5, categoryId null, offset 0, limit 10 give
     * /v6/music/subject/5/contents?offset=0&limit=10. The null categoryId is simply omitted, so a
     * null categoryId requests the subject's contents without a category filter.
     */
    @GET("/v6/music/subject/{subjectId}/contents")
    Observable<SubjectMainContent> getSubjectContent(
            @Path("subjectId") Integer subjectId
            , @Query("categoryId") Integer categoryId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @QueryMap HashMap<String, Object> map);

    /**
     * Only the subject id and the common map go out. The returned CategoryBaseList supplies the
     * categoryId values that getSubjectContent accepts for the same subject.
     */
    @GET("/v6/music/subject/{subjectId}/content/categories")
    Observable<CategoryBaseList> getSubjectCategories(
            @Path("subjectId") Integer subjectId
            , @QueryMap HashMap<String, Object> map);

    /**
     * Combines query parameters with a JSON body built from WeChatLoginBody; a null body makes
     * Retrofit throw IllegalArgumentException when the call is built. The reply is decoded into
     * Oauth, the same type every login method here returns.
     */
    @POST("/auth/wechat")
    Observable<Oauth> weChatLogin(@QueryMap HashMap<String, Object> map, @Body WeChatLoginBody body);

    /**
     * Takes no common map, so the request carries only what the caller puts in the body map.
     */
    @POST("/auth/sms/jpush/verify")
    Observable<Oauth> jverifyLogin(@Body Map<String, Object> body);

    /**
     * Has no parameters, so it always requests exactly this path with no query string.
     */
    @GET("/auth/login/control")
    Observable<LoginControl> getLoginControl();

    @DELETE("/v6/user/{userId}/auth")
    Observable<Done> exit(@Path("userId") long userId, @QueryMap HashMap<String, Object> map);

    /**
     * userId is a primitive long, so it can never be null. The Announcer body is the user profile
     * being patched, and the reply comes back as UserPutRet, not as an Announcer.
     */
    @PATCH("/v6/user/{userId}")
    Observable<UserPutRet> patchUser(@Path("userId") long userId, @QueryMap HashMap<String, Object> map, @Body Announcer body);

    @PATCH("/v6/user/{userId}/baby")
    Observable<AccountBaby> patchBabyInfo(@Path("userId") long userId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body AccountBabyBody body);

    /**
     * Example: userId 12, deviceId 34 give POST /v6/user/12/device/34/announcer with the
     * AnnouncerPost body. The reply is the subscribed Announcer.
     */
    @POST("/v6/user/{userId}/device/{deviceId}/announcer")
    Observable<Announcer> postHostSubscribe(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body AnnouncerPost body);

    @HTTP(method = "DELETE", path = "/v6/user/{userId}/device/{deviceId}/announcer/{hostId}")
    Observable<Announcer> deleteHostSubscribe(@Path("userId") long userId, @Path("deviceId") long deviceId, @Path("hostId") long hostId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/music/host/{hostId}")
    Observable<Announcer> getHostInfo(@Path("hostId") long hostId, @QueryMap HashMap<String, Object> map);

    /**
     * A Done instance serves as the request body here, so the same model type is used both as a
     * reply and as a payload.
     */
    @POST("/v6/user/{userId}/device/{deviceId}/rc/apply")
    Observable<ApplyRcRet> postApplyRcUser(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body Done body);

    /**
     * pageCardId is a primitive int, so it is always filled in. The reply is decoded into an
     * untyped Map, so callers read fields by key and must check their types themselves.
     */
    @GET("/v6/music/personalList/{pageCardId}")
    Observable<Map<String, Object>> getCardDetail(@Path("pageCardId") int pageCardId, @Query("offset") Integer offset
            , @Query("limit") Integer limit, @QueryMap HashMap<String, Object> map);

    /**
     * target is a String path value. Retrofit percent-encodes it, so a "/" becomes %2F and stays
     * inside one segment, and a null target throws IllegalArgumentException.
     */
    @GET("/v6/user/{userId}/lineAd/{target}")
    Observable<AdList> getAdInfo(@Path("userId") long userId, @Path("target") String target);

    @GET("/v6/music/startup/page")
    Observable<Map<String, Object>> getStartPage(@QueryMap HashMap<String, Object> map);

    /**
     * info is a primitive boolean, so it is always sent, for example
     * /v6/version/android?info=false for type "android" and info false.
     */
    @GET("/v6/version/{type}")
    Observable<VersionInfo> getUpdate(@Path("type") String type
            , @Query("info") boolean info
            , @QueryMap HashMap<String, Object> map);

    @GET("/v6/newbieGuide/status")
    Observable<Map<String, Object>> getNewbieGuideStatus(@QueryMap HashMap<String, Object> map);

    @GET("/v6/music/recommends")
    Observable<CoverRecommendList> getCoverRecommends(@QueryMap HashMap<String, Object> map);

    /**
     * played is a primitive boolean and always appears. The String filters created and ids are
     * dropped when null. Example: offset 0, limit 20, played true, created null, ids "1,2" give
     * ?offset=0&limit=20&played=true&ids=1%2C2, because Retrofit encodes the comma in a query
     * value.
     */
    @GET("/v6/user/{userId}/device/{deviceId}/tracks")
    Observable<AlbumVoiceList> getNewRecordList(@Path("userId") long userId
            , @Path("deviceId") long deviceId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @Query("played") boolean played
            , @Query("created") String created
            , @Query("ids") String ids
            , @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/deviceEdify/albumStatus/{albumId}")
    Observable<AlbumStatus> getAlbumStatus(@Path("userId") long userId, @Path("albumId") Integer albumId, @QueryMap HashMap<String, Object> map);

    /**
     * Reply is decoded into QYUserInfo for the given user; only the common map accompanies the id.
     */
    @GET("/v6/user/{userId}/getUserInfo4Qiyu")
    Observable<QYUserInfo> getUserInfo4QiYu(@Path("userId") long userId, @QueryMap HashMap<String, Object> map);

    //edifies
    @GET("/v6/music/edify/categories")
    Observable<CmCategoryList> getEdifySubThemes(@Query("type") String type, @QueryMap HashMap<String, Object> map);

    @GET("/v6/music/announcer/categories")
    Observable<CmCategoryList> getAnnouncerSubThemes(@QueryMap HashMap<String, Object> map);

    /**
     * Four methods share this exact URL and parameters. They differ only in the model the same
     * response is decoded into (edifies, announcers, tracks or albums), so the caller must pick
     * the one matching what that category holds.
     */
    @GET("/v6/music/category/{categoryId}/dynamic")
    Observable<DynamicEdifies> getDynamicEdifies(
            @Path("categoryId") Integer categoryId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @QueryMap HashMap<String, Object> map);

    /**
     * Identical request to getDynamicEdifies; only the decoded type differs.
     */
    @GET("/v6/music/category/{categoryId}/dynamic")
    Observable<DynamicAnnouncers> getDynamicAnnouncers(
            @Path("categoryId") Integer categoryId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @QueryMap HashMap<String, Object> map);

    @GET("/v6/music/category/{categoryId}/dynamic")
    Observable<DynamicTracks> getDynamicTracks(
            @Path("categoryId") Integer categoryId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @QueryMap HashMap<String, Object> map);

    /**
     * Same request again; a mismatch between the chosen type and the category's content surfaces
     * as missing or default fields, or as a converter error.
     */
    @GET("/v6/music/category/{categoryId}/dynamic")
    Observable<DynamicAlbums> getDynamicAlbums(
            @Path("categoryId") Integer categoryId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @QueryMap HashMap<String, Object> map);

    /**
     * Retrofit binds each overload to its own annotations, so both getAlbumList variants hit the
     * same path. Passing a null orderBy here produces the same URL as the shorter overload.
     * subthemeIds is one string, so the caller formats any list of ids into it.
     */
    @GET("/v6/music/category/{categoryId}/albums")
    Observable<AlbumList> getAlbumList(
            @Path("categoryId") Integer categoryId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @Query("subthemeIds") String subthemeIds
            , @Query("orderBy") String orderBy
            , @QueryMap HashMap<String, Object> map);

    /**
     * Same as the previous overload without orderBy, so the server's default ordering applies.
     */
    @GET("/v6/music/category/{categoryId}/albums")
    Observable<AlbumList> getAlbumList(
            @Path("categoryId") Integer categoryId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @Query("subthemeIds") String subthemeIds
            , @QueryMap HashMap<String, Object> map);

    /**
     * categoryIds is a single query value the caller formats; when null, the parameter is omitted
     * and no category filter is sent.
     */
    @GET("/v6/music/edifies")
    Observable<EdifyList> getEdifyList(
            @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @Query("type") String type
            , @Query("categoryIds") String categoryIds
            , @QueryMap HashMap<String, Object> map);

    @GET("/v6/music/edify/{edifyId}")
    Observable<EdifyDetail> getEdifyDetail(@Path("edifyId") Integer edifyId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/music/edify/{edifyId}/syllabus")
    Observable<PlanSyllabuList> getEdifySyllabusList(@Path("edifyId") Integer edifyId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/music/edify/{edifyId}/lesson/{lessonId}")
    Observable<PlanLesson> getEdifyLesson(@Path("edifyId") Integer edifyId, @Path("lessonId") Integer lessonId, @QueryMap HashMap<String, Object> map);

    /**
     * date is sent exactly as the caller formats it. auto is a boxed Boolean, so null omits it
     * while true or false are sent literally.
     */
    @GET("/v6/music/edify/{edifyId}/daily")
    Observable<PlanDailySectionList> getEdifyDailySection(@Path("edifyId") Integer edifyId
            , @Query("date") String date, @Query("auto") Boolean auto, @QueryMap HashMap<String, Object> map);

    /**
     * Takes the same date and auto parameters as getEdifyDailySection but targets the /tracks
     * sub-path, returning that day's tracks as an AlbumVoiceList instead of sections.
     */
    @GET("/v6/music/edify/{edifyId}/daily/tracks")
    Observable<AlbumVoiceList> getEdifyDailySectionTracks(@Path("edifyId") Integer edifyId
            , @Query("date") String date, @Query("auto") Boolean auto, @QueryMap HashMap<String, Object> map);

    /**
     * Differs from getEdifyDetail only by the /detail suffix; both decode into EdifyDetail.
     */
    @GET("/v6/music/edify/{edifyId}/detail")
    Observable<EdifyDetail> getEdifyDetailNew(@Path("edifyId") Integer edifyId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/music/search/all")
    Observable<SearchAll> getSearchAllList(@Query("q") String q, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/recommended/tracks")
    Observable<AlbumVoiceList> getRecommendTracks(@Path("userId") long userId
            , @Path("deviceId") long deviceId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @QueryMap HashMap<String, Object> map);

    /**
     * trackId is a boxed Integer used in the path, so null throws before sending.
     */
    @GET("/v6/music/track/{trackId}")
    Observable<VoiceInfo> getTrackFromBeNew(
            @Path("trackId") Integer trackId
            , @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/recommended/edifies")
    Observable<EdifyList> getRecommendEdifies(@Path("userId") long userId
            , @Path("deviceId") long deviceId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @QueryMap HashMap<String, Object> map);

    @GET("/v6/music/search/edifies")
    Observable<EdifyList> getEdifySearch(@Query("q") String q
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit, @QueryMap HashMap<String, Object> map);

    /**
     * headMap here is a plain query map like the others: its entries follow q, offset and limit in
     * the URL.
     */
    @GET("/v6/music/search/tracks")
    Observable<AlbumVoiceList> getSearchVoiceList(@Query("q") String q
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit, @QueryMap HashMap<String, Object> headMap);

    @GET("/v6/music/search/announcers")
    Observable<KingHost> getSearchHostList(@Query("q") String q, @Query("offset") Integer offset
            , @Query("limit") Integer limit, @QueryMap HashMap<String, Object> headMap);

    @GET("/v6/music/search/albums")
    Observable<AlbumList> getSearchAlbumsList(@Query("q") String q, @Query("offset") Integer offset
            , @Query("limit") Integer limit, @QueryMap HashMap<String, Object> headMap);

    /**
     * offset and limit are primitive ints and always sent, alongside both maps, while the search
     * criteria travel in the POST body map. The reply stays an untyped Map.
     */
    @POST("/v6/bookshelf/search/books")
    Observable<Map<String, Object>> getSearchBook(@Query("offset") int offset, @Query("limit") int limit
            , @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body Map<String, Object> body);

    /**
     * userId and deviceId go in the query string, not the path: 7 and 9 give
     * /v6/interaction/home?userId=7&deviceId=9. The reply is a JSON array decoded into a List of
     * AddCard.
     */
    @GET("/v6/interaction/home")
    Observable<List<AddCard>> getInteractiveList(@Query("userId") long userId, @Query("deviceId") long deviceId);

    @GET("/v6/music/categories")
    Observable<CategoryList> getCategories(@QueryMap HashMap<String, Object> map);

    //根据分类id获取主播的列表接口
    @GET("/v6/music/announcers/")
    Observable<KingHost> getCategoryAnnouncers(@Query("offset") Integer offset, @Query("limit") Integer limit, @Query("categoryIds") String categoryId, @QueryMap HashMap<String, Object> headMap);

    //可选分类
    @GET("/v6/music/dynamic/categories")
    Observable<RecCategoryList> getDynamicCategories(@QueryMap HashMap<String, Object> map);

    /**
     * day and month strings are sent exactly as given; this interface does no date formatting.
     */
    @GET("/v6/user/{userId}/device/{deviceId}/statistic/day")
    Observable<DeviceDayStatistic> getDeviceDayStatistic(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @Query("day") String day, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/statistic/month")
    Observable<DeviceMonthStatistic> getDeviceMonthStatistic(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @Query("month") String month, @QueryMap HashMap<String, Object> map);

    /**
     * Paging for a device's edify statistics; a null offset or limit is omitted rather than sent
     * as zero.
     */
    @GET("/v6/user/{userId}/device/{deviceId}/calendar/statistic")
    Observable<DeviceEdifyList> getDeviceEdifyList(@Path("userId") long userId
            , @Path("deviceId") long deviceId
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit
            , @QueryMap HashMap<String, Object> map);

    /**
     * The deviceEdify methods mirror the /v6/music/edify endpoints but are scoped to one user and
     * device, addressed by deviceEdifyId instead of edifyId, and decode into the same model types.
     */
    @GET("/v6/user/{userId}/device/{deviceId}/deviceEdify/{deviceEdifyId}")
    Observable<EdifyDetail> getDeviceEdifyDetail(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @Path("deviceEdifyId") Integer deviceEdifyId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/deviceEdify/{deviceEdifyId}/syllabus")
    Observable<PlanSyllabuList> getDeviceEdifySyllabusList(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @Path("deviceEdifyId") Integer deviceEdifyId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/deviceEdify/{deviceEdifyId}/lesson/{lessonId}")
    Observable<PlanLesson> getDeviceEdifyLesson(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @Path("deviceEdifyId") Integer deviceEdifyId, @Path("lessonId") Integer lessonId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/deviceEdify/{deviceEdifyId}/daily")
    Observable<PlanDailySectionList> getDeviceEdifyDailySection(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @Path("deviceEdifyId") Integer deviceEdifyId
            , @Query("date") String date, @Query("auto") Boolean auto, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/deviceEdify/{deviceEdifyId}/daily/tracks")
    Observable<AlbumVoiceList> getDeviceEdifyDailySectionTracks(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @Path("deviceEdifyId") Integer deviceEdifyId
            , @Query("date") String date, @Query("auto") Boolean auto, @QueryMap HashMap<String, Object> map);

    /**
     * Uses the same path as getPageContent but sends no paging and no common map, so the request
     * holds only pageCode.
     */
    @GET("/v6/music/pageArrange/{pageCode}")
    Observable<Map<String, Object>> getDateAndTimeTips(@Path("pageCode") String pageCode);

    /**
     * @param pageCardId 所传页的固定页面ID.
     * @param headerMap  公共头.
     * @param map        公共参数.
     */
    @GET("/v6/music/alterCeil/{pageCardId}")
    Observable<Map<String, Object>> getAlterCeil(@Path("pageCardId") int pageCardId
            , @QueryMap Map<String, Object> headerMap, @QueryMap HashMap<String, Object> map);

    /**
     * Same pageArrange path as getDateAndTimeTips, with paging and common parameters added; both
     * replies are untyped Maps.
     */
    @GET("/v6/music/pageArrange/{pageCode}")
    Observable<Map<String, Object>> getPageContent(@Path("pageCode") String pageCode
            , @Query("offset") Integer offset
            , @Query("limit") Integer limit, @QueryMap HashMap<String, Object> map);

    @GET("/v6/h5-api/web/article/{articleId}/html")
    Observable<AlbumPayContent> getArticleDetail(@Path("articleId") Integer articleId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/codes")
    Observable<DeviceCodeList> getDeviceCode(@Path("userId") long userId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/family")
    Observable<Family> getDeviceBindBabyFamily(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    /**
     * Takes no common map, so only userId identifies the request.
     */
    @GET("/v6/user/{userId}/families")
    Observable<AccountFamilyList> getFamilyList(@Path("userId") long userId);

    @GET("/v6/user/{userId}/device/{deviceId}/sound/effect")
    Observable<SoundEffectList> getSoundEffect(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    /**
     * The reply is decoded into a SoundEffectList, the same type getSoundEffect reads, so callers
     * can refresh from it directly.
     */
    @PUT("/v6/user/{userId}/device/{deviceId}/sound/effect")
    Observable<SoundEffectList> putSoundEffect(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body SoundEffectPost body);

    /**
     * The same WarningTonePost type serves as request body and reply.
     */
    @PUT("/v6/user/{userId}/device/{deviceId}/voice/prompt")
    Observable<WarningTonePost> putPromptVoice(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body WarningTonePost body);

    /**
     * PATCH and POST on this path are separate calls: the PATCH reply decodes as SmsCodeRet, while
     * the POST below returns an Oauth token.
     */
    @PATCH("/v6/sms/login/password")
    Observable<SmsCodeRet> patchPasswordLogin(@QueryMap HashMap<String, Object> map, @Body SmsLoginInfo body);

    @POST("/v6/sms/login/password")
    Observable<Oauth> postPasswordLogin(@QueryMap HashMap<String, Object> map, @Body SmsLoginInfo body);

    @POST("/v6/sms/rebind")
    Observable<Done> postRebindPhone(@QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body SmsLoginInfo body);

    /**
     * type is a String path segment, so the token endpoint is chosen at runtime; it is
     * percent-encoded like any path value.
     */
    @POST("/v6/sms/{type}/token")
    Observable<Oauth> postSmsLogin(@Path("type") String type, @QueryMap HashMap<String, Object> map, @Body SmsLoginInfo body);

    @POST("/v6/sms/combines")
    Observable<Oauth> postSmsCombine(@QueryMap HashMap<String, Object> map, @Body SmsCombinePost body);

    @GET("/v6/user/{userId}/device/{deviceId}/power")
    Observable<PowerSaving> getPowerSaving(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    /**
     * Sends only headMap as query parameters, no second common map, and a PowerSaving body; the
     * reply uses the same type.
     */
    @PUT("/v6/user/{userId}/device/{deviceId}/power")
    Observable<PowerSaving> putPowerSaving(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @Body PowerSaving body);

    @GET("/v6/user/{userId}/device/{deviceId}/preset/volume")
    Observable<PresetVolumeList> getPresetVolumeList(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    @POST("/v6/user/{userId}/device/{deviceId}/preset/volume")
    Observable<PresetVolumeList> postPresetVolumeList(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body PresetVolumeList body);

    /**
     * Both generalSetting methods take only deviceId and no common maps; the POST body is a
     * free-form Map.
     */
    @GET("/v6/device/{deviceId}/generalSetting")
    Observable<ScreenMode> getGeneralSetting(@Path("deviceId") long deviceId);

    @POST("/v6/device/{deviceId}/generalSetting")
    Observable<ScreenMode> postGeneralSetting(@Path("deviceId") long deviceId, @Body Map<String, Object> body);

    @GET("/v6/version/update/list")
    Observable<VersionList> getVersionList(@Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> map);

    /**
     * vipCheck and vipVerify share the vendor path pattern but decode differently: VipVerify
     * versus a bare Done.
     */
    @GET("/v6/user/{userId}/vendor/{vendorName}/vipCheck")
    Observable<VipVerify> getVipCheck(@Path("userId") long userId, @Path("vendorName") String vendorName, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/vendor/{vendorName}/vipVerify")
    Observable<Done> getVipVerify(@Path("userId") long userId, @Path("vendorName") String vendorName, @QueryMap HashMap<String, Object> map);

    @GET("/v6/pay/servicePkg/{productId}")
    Observable<PayPkgInfo> getPayAlbumInfo(@Path("productId") String productId, @QueryMap HashMap<String, Object> map);

    /**
     * prepayId is a String path value, so any reserved characters in it are percent-encoded.
     */
    @GET("/v6/pay/order/{prepayId}")
    Observable<RechargeResultBody> getPayOrderResult(@Path("prepayId") String prepayId, @QueryMap HashMap<String, Object> map);

    /**
     * Takes no arguments, so the request is always this fixed path with no query string.
     */
    @GET("/activities-app/invite/item")
    Observable<InvitationInfo> getInvitationInfo();

    /**
     * Despite the get prefix this is a POST, sending the SmsCodePost body plus the common map.
     */
    @POST("/v6/sms/token")
    Observable<SmsCodeRet> getSmsCode(@QueryMap HashMap<String, Object> map, @Body SmsCodePost body);

    @GET("/v6/sms/callingCode")
    Observable<SmsInfoList> getSmsCallingCode();

    /**
     * day is a boxed Integer and is omitted when null.
     */
    @GET("/v6/user/{userId}/device/{deviceId}/time/arrangements")
    Observable<ArrangementList> getTimelineArrangement(@Path("userId") long userId, @Path("deviceId") long deviceId
            , @Query("day") Integer day, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/notice/setting")
    Observable<NotificationsSetting> getNotificationsSetting(@Path("userId") long userId);

    /**
     * Sent as POST even though named put. The body and reply are raw Gson JsonObject trees, so
     * callers build and read the JSON fields themselves.
     */
    @POST("/v6/user/{userId}/notice/setting")
    Observable<JsonObject> putNotificationsSetting(@Path("userId") long userId, @Body JsonObject jObject);

    /**
     * Returns the raw OkHttp ResponseBody without conversion; callers parse it and must close or
     * fully read it to release the connection.
     */
    @POST("/v6/pay/order")
    Observable<ResponseBody> postPayOrder(@QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body Map<String, Object> body);

    /**
     * Mixes a path prepayId, a query userId that is always sent because it is primitive, and a Map
     * body; the reply is again a raw ResponseBody.
     */
    @POST("/v6/pay/order/status/{prepayId}")
    Observable<ResponseBody> postPayOrderStatus(@Path("prepayId") String prepayId, @Query("userId") long userId, @Body Map<String, Object> body);

    /**
     * The DouBanIsbnPostInfo body is serialized by the configured converter, and the reply decodes
     * into a Book.
     */
    @POST("/v6/music/isbn/upload")
    Observable<Book> postIsbnInfo
            (@QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body DouBanIsbnPostInfo body);

    @POST("/v6/music/share")
    Observable<ShareRet> postShare(@QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body SharePost body);

    @GET("/v6/music/track/{trackId}/explainTracks")
    Observable<ExplainTracks> getExplainTracks(@Path("trackId") long trackId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/battery/info")
    Observable<BatteryInfo> getBatteryInfo(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    /**
     * 保存用户预约的播报信息
     *
     * @param userId   用户id
     * @param deviceId 设备id
     * @param headMap  请求头公共参数
     * @param map      请求公共参数
     * @param body     请求参数封装在Calendar对象中返回
     * @return CalendarList
     */
    @POST("/v6/user/{userId}/device/{deviceId}/calendar")
    Observable<CalendarList> postCalendarList(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap
            , @QueryMap HashMap<String, Object> map, @Body CalendarPost body);

    /**
     * Same calendar base path as postCalendarList, but a PATCH to /params with a CalendarParams
     * body; the reply is again a CalendarList.
     */
    @PATCH("/v6/user/{userId}/device/{deviceId}/calendar/params")
    Observable<CalendarList> patchCalendarParams(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap
            , @QueryMap HashMap<String, Object> map, @Body CalendarParams body);

    @GET("/v6/user/{userId}/device/{deviceId}/calendar")
    Observable<CalendarList> getCalendarList(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/calendar/cell/ids")
    Observable<CalendarIds> getCalendarCellIds(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    /**
     * day is boxed and omitted when null; start is sent exactly as the caller formats it.
     */
    @GET("/v6/user/{userId}/device/{deviceId}/calendar/cell")
    Observable<CellDetail> getCalendarCell(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @Query("day") Integer day
            , @Query("start") String start, @QueryMap HashMap<String, Object> map);

    /**
     * Like the other calendar writes, it takes both query maps and returns the refreshed
     * CalendarList.
     */
    @PATCH("/v6/user/{userId}/device/{deviceId}/calendar/status")
    Observable<CalendarList> patchCalendarStatus(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap
            , @QueryMap HashMap<String, Object> map, @Body CalendarStatusPatch body);

    /**
     * The failed/continue and finished/restart calls both answer with only Done, so callers must
     * refetch the calendar to see its new state.
     */
    @POST("/v6/user/{userId}/device/{deviceId}/calendar/failed/cell/continue")
    Observable<Done> postCalendarFailedContinue(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap
            , @QueryMap HashMap<String, Object> map, @Body CalendarContinuePost body);

    @POST("/v6/user/{userId}/device/{deviceId}/calendar/finished/cell/restart")
    Observable<Done> postCalendarFinishRestart(@Path("userId") long userId
            , @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap
            , @QueryMap HashMap<String, Object> map, @Body CalendarRestart body);

    @GET("/v6/user/{userId}/device/{deviceId}/questionnaire/histories")
    Observable<QuestionnaireHistorys> getQuestionNaireHistory(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/questionnaire")
    Observable<Questionnaire> getQuestionnaire(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    @POST("/v6/user/{userId}/device/{deviceId}/questionnaire/answer")
    Observable<QuestionnaireResult> postQuestionnaire(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body QuestionnairePost body);

    /**
     * Paged pushed messages; the event list below takes no paging and returns an untyped Map.
     */
    @GET("/v6/user/{userId}/messages/pushed")
    Observable<MessageList> getPushedMessageList(@Path("userId") long userId, @Query("offset") Integer offset
            , @Query("limit") Integer limit, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/messages/event")
    Observable<Map<String, Object>> getEventMessageList(@Path("userId") long userId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/voice/prompt")
    Observable<VoicePromptList> getVoicePromptList(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    @POST("/v6/user/{userId}/device/{deviceId}/debug")
    Observable<DebugInfoPostRet> postDebugInfo(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body DeviceDebugBaseInfo body);

    /**
     * Takes no common map; everything beyond userId goes in the body map.
     */
    @POST("/v6/user/{userId}/task/finish")
    Observable<UserSignInEntity> postUserSignIn(@Path("userId") long userId, @Body Map<String, Object> body);

    @GET("/v6/music/album/categories")
    Observable<CmCategoryList> getAlbumSubThemes(@Query("groupName") String groupName, @QueryMap HashMap<String, Object> map);

    @GET("/v6/music/album/{albumId}/edify/info")
    Observable<AddEdifyTips> getAddEdifyTips(@Path("albumId") long albumId, @QueryMap HashMap<String, Object> map);

    /**
     * historyId is a boxed Integer path value, so null throws IllegalArgumentException when the
     * call is built.
     */
    @DELETE("/v6/user/{userId}/bind/history/{historyId}")
    Observable<Done> deleteBindHistoryLatest(@Path("userId") long userId, @Path("historyId") Integer historyId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/timeZones")
    Observable<TimeZoneList> getTimeZoneList(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    /**
     * alarmId is a String path value shared by edit, delete and info. Edit is a PUT to it, while
     * creating an alarm below POSTs to the collection path without an id.
     */
    @PUT("/v6/user/{userId}/device/{deviceId}/alarm/{alarmId}")
    Observable<AddAlarmPost> putEditAlarm(@Path("userId") long userId, @Path("deviceId") long deviceId, @Path("alarmId") String alarmId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body AddAlarm body);

    @POST("/v6/user/{userId}/device/{deviceId}/alarm")
    Observable<AddAlarmPost> postAddAlarm(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body AddAlarm body);

    /**
     * The DELETE sends no body and decodes the reply as an AlarmList.
     */
    @HTTP(method = "DELETE", path = "/v6/user/{userId}/device/{deviceId}/alarm/{alarmId}")
    Observable<AlarmList> deleteAlarm(@Path("userId") long userId, @Path("deviceId") long deviceId, @Path("alarmId") String alarmId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/alarm/{alarmId}")
    Observable<AlarmInfo> getAlarmInfo(@Path("userId") long userId, @Path("deviceId") long deviceId, @Path("alarmId") String alarmId, @QueryMap HashMap<String, Object> map);

    /**
     * Paged list; a null offset or limit is left out of the query.
     */
    @GET("/v6/user/{userId}/device/{deviceId}/alarms")
    Observable<AlarmList> getAlarmList(@Path("userId") long userId, @Path("deviceId") long deviceId, @Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> map);

    @PUT("/v6/user/{userId}/device/{deviceId}/autoUpgrade/switch")
    Observable<AutoUpgrade> putAutoUpgrade(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body AutoUpgrade body);

    /**
     * The PUT and GET of light/free both use untyped Maps, so the payload shape is set entirely by
     * callers.
     */
    @PUT("/v6/user/{userId}/device/{deviceId}/light/free")
    Observable<Map<String, Object>> putLightSettingInfo(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body Map<String, Object> body);

    @GET("/v6/user/{userId}/device/{deviceId}/light/free")
    Observable<Map<String, Object>> getLightSettingInfo(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/announcers")
    Observable<AnnouncerList> getUserHosts(@Path("userId") long userId, @Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/baby/avatar/uptoken")
    Observable<AccountBabyUpToken> getBabyCoverUpToken(@Path("userId") long userId, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/bind/history/latest")
    Observable<BindingLatest> getBindHistoryLatest(@Path("userId") long userId, @QueryMap HashMap<String, Object> map);

    /**
     * groupId is a primitive long, so it is always present; the NFC membership change travels in
     * the Map body.
     */
    @PATCH("/v6/punchcard/group/{groupId}/member/nfc")
    Observable<Map<String, Object>> patchBindGroup(@Path("groupId") long groupId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body Map<String, Object> body);

    /**
     * The reply is declared as Object, so callers get whatever generic structure the converter
     * produces and must check its type before use.
     */
    @POST("/v6/image/upload/token")
    Observable<Object> getUploadToken(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> map);

    @GET("/v6/user/{userId}/device/{deviceId}/announcers/tracks")
    Observable<AlbumVoiceList> getUserHostsVoiceList(@Path("userId") long userId, @Path("deviceId") long deviceId, @Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> map);

    /**
     * deviceEdifyId is a primitive long here, while the GET methods use a boxed Integer for the
     * same segment, so this one cannot be null.
     */
    @PATCH("/v6/user/{userId}/device/{deviceId}/deviceEdify/{deviceEdifyId}/params")
    Observable<Done> patchDeviceEdifyParams(@Path("userId") long userId, @Path("deviceId") long deviceId, @Path("deviceEdifyId") long deviceEdifyId, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body DeviceEdifyParam body);

    /**
     * POST carrying paging in the query and an AlbumTracks body; the reply is paged AlbumList
     * data.
     */
    @POST("/v6/user/{userId}/track/channel/albums")
    Observable<AlbumList> postCollectAlbums(@Path("userId") long userId, @Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> headMap, @QueryMap HashMap<String, Object> map, @Body AlbumTracks body);

    /**
     * vendor and trackIds are dropped from the URL when null; trackIds is a single string the
     * caller formats.
     */
    @GET("/v6/user/{userId}/device/{deviceId}/albums")
    Observable<AlbumList> getCollectAlbumList(@Path("userId") long userId, @Path("deviceId") long deviceId, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("vendor") String vendor, @Query("trackIds") String trackIds, @QueryMap HashMap<String, Object> map);

    @GET("/v6/music/isbn/{isbnId}")
    Observable<IsbnInfo> getIsbnDetailInfo(@Path("isbnId") String isbnId, @QueryMap HashMap<String, Object> map);

    @GET
    Observable<ResponseBody> httpGet(@Url String url);

    @POST
    Observable<ResponseBody> httPost(@Url String url, @QueryMap HashMap<String, Object> headMap, @Body Map<String, Object> body);

    @PUT
    Observable<ResponseBody> httPut(@Url String url, @QueryMap HashMap<String, Object> headMap, @Body Map<String, Object> body);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<ResponseBody> httpDeleteBody(@Url String url, @Body Map<String, Object> body);

    /**
     * Identical to httpDeleteBody: a DELETE to the given URL carrying the Map body.
     */
    @HTTP(method = "DELETE", hasBody = true)
    Observable<ResponseBody> httDelete(@Url String url, @Body Map<String, Object> body);

    @PATCH
    Observable<ResponseBody> httPatch(@Url String url, @QueryMap HashMap<String, Object> headMap, @Body Map<String, Object> body);

    /**
     * Takes only path ids, no common maps; the reply stays an untyped Map read by key.
     */
    @GET("/v6/user/{userId}/device/{deviceId}/getVoiceArticleLink")
    Observable<Map<String, Object>> getSpeechSkill(@Path("userId") long userId, @Path("deviceId") long deviceId);

    /**
     * The login and logout calls return raw ResponseBody objects that callers must read and close
     * themselves.
     */
    @GET("/v6/user/{userId}/youzan/login")
    Observable<ResponseBody> getYouzanAuth(@Path("userId") long userId);

    @GET("/v6/user/{userId}/youzan/logout")
    Observable<ResponseBody> getYouzanLogout(@Path("userId") long userId);

    @GET("/v6/baby/{babyId}/setting/voice/wakeUp")
    Observable<Map<String, Object>> getWakeVoiceSetting(@Path("babyId") long babyId, @QueryMap HashMap<String, Object> map);

    /**
     * The wake-up voice setting is keyed by babyId rather than by userId or deviceId, and GET and
     * POST both use untyped Maps.
     */
    @POST("/v6/baby/{babyId}/setting/voice/wakeUp")
    Observable<Map<String, Object>> postWakeVoiceSetting(@Path("babyId") long babyId, @QueryMap HashMap<String, Object> headMap
            , @QueryMap HashMap<String, Object> map, @Body Map<String, Object> body);

    /**
     * 删除设备绑定信息
     */
    @DELETE("/v6/user/{userId}/baby/device")
    Observable<AccountBaby> relieveBabyDevice(@Path("userId") long userId, @QueryMap HashMap<String, Object> map);

    /**
     * 添加设备绑定信息
     */
    @POST("/v6/user/{userId}/baby/device")
    Observable<AccountFamilyList> bindBabyDevice(@Path("userId") long userId, @QueryMap HashMap<String, Object> headMap
            , @QueryMap HashMap<String, Object> map, @Body AccountDeviceBody body);
}
