/*
 * Declares the Retrofit HTTP contract for the app's backend: albums and tracks, baby collections,
 * cards and comments, device and baby settings, location guarding, version checks and account
 * data. Each abstract method maps to one request built from its annotations, and a Retrofit
 * instance turns the interface into a working client. Every method returns an RxJava 3 Observable,
 * so no request is sent until a caller subscribes, and each new subscription sends a fresh call.
 * Most methods also take a caller-built HashMap that Retrofit appends as extra query parameters,
 * so shared request data travels through that map rather than through fixed parameters.
 */
package com.mibelio.ntt.net.retrofit;

import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.model.AlbumTracks;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.AppsBean;
import com.mibelio.ntt.model.BabyDeviceFunctionEntity;
import com.mibelio.ntt.model.BabyPortalStateEntity;
import com.mibelio.ntt.model.BaseDatas;
import com.mibelio.ntt.model.BaseResp;
import com.mibelio.ntt.model.CardData;
import com.mibelio.ntt.model.CardTemplate;
import com.mibelio.ntt.model.Category;
import com.mibelio.ntt.model.CategoryList;
import com.mibelio.ntt.model.CheckVersion;
import com.mibelio.ntt.model.Cloud;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.CollectAlbums;
import com.mibelio.ntt.model.DeviceDayStatistic;
import com.mibelio.ntt.model.DeviceMonthStatistic;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.EarProtectionSetting;
import com.mibelio.ntt.model.FlowStatusEntity;
import com.mibelio.ntt.model.HotSearch;
import com.mibelio.ntt.model.LoginHXTokenEntity;
import com.mibelio.ntt.model.LyricStatus;
import com.mibelio.ntt.model.LyricUploadRet;
import com.mibelio.ntt.model.MainTabData;
import com.mibelio.ntt.model.MemoryAnnouncer;
import com.mibelio.ntt.model.MemoryAnnouncerList;
import com.mibelio.ntt.model.MyBabyFunctionEntity;
import com.mibelio.ntt.model.NfcBind;
import com.mibelio.ntt.model.NfcInfo;
import com.mibelio.ntt.model.PlayPageMore;
import com.mibelio.ntt.model.PlayTrackJournal;
import com.mibelio.ntt.model.PrePage;
import com.mibelio.ntt.model.PsychTags;
import com.mibelio.ntt.model.QiniuToken;
import com.mibelio.ntt.model.RecallBox;
import com.mibelio.ntt.model.RecordTrackPost;
import com.mibelio.ntt.model.RecordTrackRet;
import com.mibelio.ntt.model.ReqReBindWeChat;
import com.mibelio.ntt.model.ShareRet;
import com.mibelio.ntt.model.Soundtrack;
import com.mibelio.ntt.model.TestNew;
import com.mibelio.ntt.model.UseBatteryPageInfo;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.model.VersionList;
import com.mibelio.ntt.model.VersionUpdateInfo;
import com.mibelio.ntt.model.Voice;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.VoiceInfoRet;
import com.mibelio.ntt.model.WordCardEntityList;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.model.account.AccountFamilyList;
import com.mibelio.ntt.model.account.BabyResourceLevel;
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
import com.mibelio.ntt.model.setting.SettingEarProtections;
import com.mibelio.ntt.model.setting.SettingValue;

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
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IBenewService {
    /**
     * The result is decoded straight into AppsBean, not wrapped in BaseResp, so the converter must
     * find AppsBean's fields at the top level of the JSON. All query parameters come from the map,
     * so an empty map sends the request with no query string at all.
     */
    @GET("/ucenters-app/app/portal/state")
    Observable<AppsBean> getApps(@QueryMap HashMap<String, Object> param);


    /**
     * The payload arrives wrapped in BaseResp, so callers unwrap the CustomerEntry from it. Only
     * the caller's map adds query parameters, so whatever the endpoint needs to pick the entry has
     * to be put in that map first.
     */
    @GET("/ai-assistant/customer/entry")
    Observable<BaseResp<CustomerEntry>> getAiAssistantCustomerEntry(@QueryMap HashMap<String, Object> param);

    @POST("/resources-app/albums/black-list/{albumId}/add")
    Observable<BaseResp<CustomerEntry>> postAddAlbumToBlackList(@Path("albumId") long albumId, @QueryMap HashMap<String, Object> param);

    /**
     * 图书模块-宝贝PC接口
     **/
    @POST("books-app/word/glossary/notebook")
    Observable<BaseResp<Boolean>> addNewWordBook(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 专辑模块-添加专辑资源至线上收藏夹
     *
     * @param body
     * @param param
     * @return
     */
    @POST("/resources-app/babyCollection/{client}/{uid}/insertAlbums")
    Observable<BaseResp<AlbumCollectionEntity>> insertAlbumToCollection(@Path("client") String clent, @Path("uid") long uid, @Query("removeDefault") boolean removeDefault, @Query("type") String type, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 增加收藏夹
     *
     * @param body
     * @param param
     * @return
     */
    @POST("/resources-app/babyCollection/app/createCollection")
    Observable<BaseResp<AlbumCollectionEntity>> postCreateCollection(@Query("uniformBabyId") long uniformBabyId, @Query("type") String appType, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 删除收藏夹
     *
     * @param collectionIds
     * @param param
     * @return
     */
    @POST("/resources-app/babyCollection/{client}/deleteCollections")
    Observable<BaseResp<Boolean>> deleteCollections(@Path("client") String clent, @Body Map<String, Object> collectionIds, @QueryMap HashMap<String, Object> param);

    /**
     * 修改收藏夹
     *
     * @param collectionUid
     * @param body
     * @param param
     * @return
     */
    @POST("/resources-app/babyCollection/app/{uid}/updateCollection")
    Observable<BaseResp<AlbumCollectionEntity>> postUpdateCollection(@Path("uid") String collectionUid, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 获取收藏夹接口
     *
     * @param offset
     * @param limit
     * @param uniformBabyId
     * @param param
     * @return
     */
    @GET("/resources-app/babyCollection/app/getPage")
    Observable<BaseResp<BaseDatas<AlbumCollectionEntity>>> getCollectionList(@Query("offset") int offset, @Query("limit") int limit, @Query("uniformBabyId") String uniformBabyId, @Query("name") String name, @Query("type") String appType, @QueryMap HashMap<String, Object> param);

    /**
     * 获取专辑收藏夹内有没有此专辑
     *
     * @param clent
     * @param albumId
     * @param uniformBabyId
     * @param param
     * @return
     */
    @GET("/resources-app/babyCollection/{client}/{albumId}/getContainCollections")
    Observable<BaseResp<List<AlbumCollectionEntity>>> getAlbumToCollection(@Path("client") String clent, @Path("albumId") String albumId, @Query("uniformBabyId") long uniformBabyId, @QueryMap HashMap<String, Object> param);

    /**
     * 线上收藏夹移入移出资源接口
     *
     * @param body
     * @param param
     * @return 更新收藏
     */
    @POST("/resources-app/babyCollection/{client}/{uid}/updateAlbums")
    Observable<BaseResp<Boolean>> postUpdateAlbums(@Path("client") String clent, @Path("uid") long collectionUid, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 获取我今日可更新的专辑列表
     *
     * @param type:0更新预订,1更新排行榜
     * @param param
     * @return
     */
    @GET("/resources-app/babyCollection/app/getCanUpdatePage")
    Observable<BaseResp<CollectAlbums>> getCanUpdatePage(@Query("type") String type, @Query("albumId") String albumId, @Query("uniformBabyId") long uniformBabyId, @QueryMap HashMap<String, Object> param);

    /**
     * This path has no leading slash, so it resolves against the base URL's own path instead of
     * the host root. There is no query map parameter, so unlike most methods here the shared
     * parameters are never attached. The offset and limit are boxed Integers, and passing null
     * leaves either one out of the URL.
     */
    @GET("resources-app/album/{albumId}/words")
    Observable<BaseResp<WordCardEntityList>> getWordsList(@Path("albumId") long albumId, @Query("offset") Integer offset, @Query("limit") Integer limit);

    /**
     * The uids value goes in as a single query parameter that Retrofit URL-encodes, so the caller
     * builds the full id string beforehand. The response is decoded as a bare AlbumList, not as a
     * BaseResp, so error handling cannot rely on a BaseResp status wrapper here.
     */
    @GET("/resources-app/albums/listByUids/new")
    Observable<AlbumList> getAlbumsListByIds(@Query("uids") String uids, @QueryMap HashMap<String, Object> param);

    /**
     * 所有专辑列表
     * 分页获取数据
     *
     * @param offset 偏移量
     * @param limit  获取个数
     * @param param
     * @return
     */
    @GET("/resources-app/albums/listByType")
    Observable<BaseResp<CollectAlbumList>> getAlbumList(@Query("userId") long userId, @Query("deviceId") long deviceId, @Query("babyId") long babyId, @Query("type") String type, @Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * 获取分类二级列表
     *
     * @param uid    一级分类 maskLevel==1
     * @param offset 偏移量，从0索引
     * @param limit  页码，返回数据大小
     * @return
     */
    @GET("/resources-app/category/{uid}/albums")
    Observable<BaseResp<CollectAlbumList>> getAlbumList(@Path("uid") long uid, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("order") int order, @Query("tagIds") List<Long> tagIds, @QueryMap HashMap<String, Object> param);

    /**
     * Takes no fixed arguments: the request is exactly this path plus whatever the caller's map
     * holds. It decodes straight into AlbumList, the same unwrapped type used by the lookup by
     * several ids above.
     */
    @GET("/resources-app/albums/channels/binds")
    Observable<AlbumList> getAllKeyBindAlbum(@QueryMap HashMap<String, Object> param);

    /**
     * 获取线上收藏夹，播放列表
     *
     * @param clent
     * @param collectionUid
     * @param param
     * @return
     */
    @GET("/resources-app/babyCollection/{client}/{uid}/getAlbums")
    Observable<BaseResp<BaseDatas<Album>>> getCollectionAlbums(@Path("client") String clent, @Path("uid") String collectionUid, @Query("offset") int offset, @Query("limit") int limit, @QueryMap HashMap<String, Object> param);

    /**
     * 获取宝贝默认收藏夹信息
     * 「access, type」 安卓大屏为:android-lp;其他均为:android
     *
     * @param collectionUid 收藏夹uid
     * @return 默认收藏夹信息
     */
    @GET("/resources-app/babyCollection/app/{uid}/detail")
    Observable<BaseResp<AlbumCollectionEntity>> getAlbumCollectionDetail(@Path("uid") String collectionUid, @QueryMap HashMap<String, Object> param);

    /**
     * 获取宝贝默认收藏夹播放列表
     *
     * @param uniformBabyId
     * @return
     */
    @GET("/resources-app/babyCollection/app/getBindButtonCollections")
    Observable<BaseResp<List<AlbumCollectionEntity>>> getBabyButtonCollections(@Query("uniformBabyId") String uniformBabyId, @QueryMap HashMap<String, Object> param);

    /**
     * 获取所有非默认的的通过按钮的所有收藏夹
     *
     * @param uniformBabyId
     * @param param
     */
    @GET("/resources-app/babyCollection/app/getPortalCollections")
    Observable<BaseResp<List<AlbumCollectionEntity>>> getPortalCollections(@Query("uniformBabyId") String uniformBabyId, @QueryMap HashMap<String, Object> param);

    /**
     * 线上收藏夹移出专辑列表
     *
     * @param body
     * @param param
     * @return
     */
    @POST("/resources-app/babyCollection/{client}/removeFromCollections")
    Observable<BaseResp<Boolean>> postNoCollectionAlbum(@Path("client") String clent, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 绑定到对应的按钮
     *
     * @param body
     * @param param
     * @return
     */
    @POST("/resources-app/babyCollection/app/bindCollectionToButton")
    Observable<BaseResp<Object>> bindCollectionToButton(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 儿歌预约
     *
     * @param uiformBabyId 宝贝uid
     * @param offset       当前
     * @param limit        获取个数
     * @param param
     * @return
     */
    @GET("/resources-app/albums/{uid}/listen/albums")
    Observable<BaseResp<CollectAlbumList>> getCollectionAlbumList(@Path("uid") String uiformBabyId, @Query("offset") int offset, @Query("limit") int limit, @QueryMap HashMap<String, Object> param);

    /**
     * Although the method name is plural, this builds one path segment from a single uid string
     * and returns one Album inside BaseResp. Retrofit encodes the uid as a path segment, so a
     * slash inside it would not open a new segment. A null uid throws before any request is sent.
     */
    @GET("/resources-app/albums/{uid}/new")
    Observable<BaseResp<Album>> getAlbumsByIds(@Path("uid") String uid, @QueryMap HashMap<String, Object> param);

    /**
     * The album uid goes into the path while paging and ordering travel as query values. Because
     * offset and limit are boxed, passing null for both requests the endpoint's default page. A
     * null order string is dropped too, so the URL then carries only offset, limit and the map
     * entries that are set.
     */
    @GET("/resources-app/albums/{uid}/tracks")
    Observable<BaseResp<AlbumVoiceList>> getAlbumsVoiceList(@Path("uid") long uid, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("order") String order, @QueryMap HashMap<String, Object> param);

    /**
     * Looks up one track by the numeric uid in its path. The result decodes into VoiceInfo inside
     * BaseResp, and the map supplies any extra query parameters the caller needs to send.
     */
    @GET("/resources-app/track/{uid}")
    Observable<BaseResp<VoiceInfo>> getTrackVoiceById(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * The track ids travel in the JSON body built from the given map, so the converter decides how
     * the map's values are serialized. The reply decodes into a bare AlbumList, unlike most POSTs
     * here, which wrap their result in BaseResp.
     */
    @POST("/resources-app/albums/tracks/move")
    Observable<AlbumList> moveRecordTrack(@Body Map<String, Object> trackIds, @QueryMap HashMap<String, Object> param);

    /**
     * Paged with boxed Integers, so a null offset or limit is left out of the URL. The sibling
     * method for subscribed albums uses the same parameter shape against a different path and
     * returns the same CollectAlbumList type.
     */
    @GET("/resources-app/subscribe/page")
    Observable<BaseResp<CollectAlbumList>> getAlbumSubscribeList(@Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * 我订阅的专辑列表
     */
    @GET("/resources-app/subscribe/my")
    Observable<BaseResp<CollectAlbumList>> getSubscribedAlbumList(@Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * This overload and the one after it share a name and the listByType path family, and Java
     * picks one by argument types. A call such as getCollectionAlbum("t", true, 0, 20, "b", map)
     * has a boolean second argument, so it binds here and hits v2. Passing isQueryAll is the only
     * way to reach v2.
     */
    @GET("/resources-app/albums/listByType/v2")
    Observable<BaseResp<CollectAlbumList>> getCollectionAlbum(@Query("type") String type, @Query("isQueryAll") boolean isQueryAll, @Query("offset") int offset, @Query("limit") int limit, @Query("querybabyId") String querybabyId, @QueryMap HashMap<String, Object> param);

    /**
     * The v3 overload swaps isQueryAll for a trailing tagId string. For example,
     * getCollectionAlbum("t", 0, 20, "b", null, map) binds here because its second argument is an
     * int, and the null tagId is then left out of the query string.
     */
    @GET("/resources-app/albums/listByType/v3")
    Observable<BaseResp<CollectAlbumList>> getCollectionAlbum(@Query("type") String type, @Query("offset") int offset, @Query("limit") int limit, @Query("querybabyId") String querybabyId, @Query("tagId") String tagId, @QueryMap HashMap<String, Object> param);

    /**
     * 搜索自己的专辑
     */
    @GET("/resources-app/albums/own/search")
    Observable<BaseResp<CollectAlbumList>> getOwnAlbumsList(@Query("key") String key, @Query("queryBabyId") String queryBabyId, @Query("resourceType") String resourceType, @QueryMap HashMap<String, Object> param);


    /**
     * 线上收藏夹移出列表 专辑
     */
    @POST("/resources-app/babyCollection/{client}/{uid}/removeAlbums")
    Observable<BaseResp<Boolean>> deleteCollectionAlbum(@Path("client") String clent, @Path("uid") String collectionUid, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 移除收藏夹保存的专辑
     */
    @POST("/resources-app/albums/{uid}/delete")
    Observable<BaseResp<Object>> deleteAlbum(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * 上传专辑封面
     */
    @POST("/resources-app/qiniu/uptoken")
    Observable<BaseResp<QiniuToken>> getQiniuUploadToken(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * pc创建专辑
     */
    @POST("/resources-app/albums/create")
    Observable<BaseResp<AlbumRet>> postCreateAlbum(@QueryMap HashMap<String, Object> param, @Body Map<String, Object> body);

    /**
     * 增加专辑收藏为内容列表
     */
    @POST("/resources-app/albums/{uid}/albums/join")
    Observable<BaseResp<Done>> collectionAddAlbum(@Path("uid") long uid, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * pc添加音频到音频列表
     */
    @POST("/resources-app/albums/{uid}/tracks/join")
    Observable<BaseResp<Done>> postAlbumTracks(@Path("uid") long uid, @QueryMap HashMap<String, Object> param, @Body Map<String, Object> body);

    /**
     * pc添加音频到音频列表（同步到线上收藏夹时，先去重，如果收藏夹有此音频，则update）
     */
    @POST("/resources-app/babyCollection/{client}/multiInsertAlbums")
    Observable<BaseResp<Boolean>> postUpdateCollectionAlbum(@Path("client") String clent, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 多个专辑插入收藏夹
     */
    @POST("/resources-app/babyCollection/{client}/multiInsertAlbums")
    Observable<BaseResp<Boolean>> multiInsertAlbums(@Path("client") String clent, @Query("removeId") String removeId, @Query("type") String type, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 设置宝贝默认播放列表
     * @param collectionId 默认收藏夹ID
     * @param open 播放状态 0关闭，1打开
     */
    @POST("/resources-app/babyCollection/app/switchCollectionsPortal")
    Observable<BaseResp<Boolean>> postSwitchCollectionsPortal(@Query("collectionId") long collectionId,
                                                              @Query("open") boolean open,
                                                              @QueryMap HashMap<String, Object> param);
    /**
     * 专辑置顶
     */
    @GET("/resources-app/albums/{uid}/setAhead")
    Observable<BaseResp<Done>> albumTopping(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * 我的专辑按名称排序
     */
    @POST("/resources-app/albums/my/sortByName")
    Observable<BaseResp<Done>> AlbumInitialsSort(@QueryMap HashMap<String, Object> param);

    /**
     * 我的专辑手动排序
     */
    @POST("resources-app/albums/my/sort")
    Observable<BaseResp<Done>> albumManualSort(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 专辑内音频按名称排序
     */
    @GET("resources-app/track/{albumId}/sortByName")
    Observable<BaseResp<Done>> trackInitialsSort(@Path("albumId") long albumId, @QueryMap HashMap<String, Object> param);

    /**
     * 分享的专辑加入云空间
     */
    @POST("/resources-app/cloud/web/share/albums/{encUid}/collect")
    Observable<BaseResp<Map<String, Object>>> AlbumAddCloud(@Path("encUid") String encUid, @QueryMap HashMap<String, Object> param);

    /**
     * 专辑收藏取消
     */
    @POST("/resources-app/albums/{uid}/unfavorite")
    Observable<BaseResp<Done>> noCollectionAlbum(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * 修改专辑收藏为内容列表
     */
    @POST("/resources-app/albums/{uid}/tracks/update")
    Observable<BaseResp<Object>> modifyAudioList(@Path("uid") long uid, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 专辑简介编辑保存
     */
    @POST("/resources-app/albums/{uid}/update")
    Observable<BaseResp<AlbumRet>> patchAlbumInfo(@Path("uid") long uid, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 他人的专辑列表
     */
    @GET("/resources-app/users/{userId}/albums")
    Observable<BaseResp<CollectAlbumList>> getKingHostAlbumList(@Path("userId") long userId, @Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * 他人的音频列表
     */
    @GET("/resources-app/users/{userId}/tracks")
    Observable<BaseResp<AlbumVoiceList>> getKingHostVoiceList(@Path("userId") long userId, @Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * 讲者的专辑列表
     */
    @GET("resources-app/channel/annourcers/{announcerId}/albums")
    Observable<BaseResp<CollectAlbumList>> getAnnouncerAlbumList(@Path("announcerId") long announcerId, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("name") String name, @QueryMap HashMap<String, Object> param);

    /**
     * 讲者的分类标签树
     */
    @GET("resources-app/category/tags/tree/{announcerId}")
    Observable<BaseResp<List<AnnouncerCategory>>> getAnnouncerCategory(@Path("announcerId") long announcerId, @QueryMap HashMap<String, Object> param);

    /**
     * 全部讲者列表
     */
    @GET("resources-app/channel/annourcers/all")
    Observable<BaseResp<MemoryAnnouncerList>> getMemoryAnnouncerList(@Query("offset") int offset, @Query("limit") int limit, @QueryMap HashMap<String, Object> param);

    /**
     * 关注的频道列表
     */
    @GET("resources-app/channel/annourcers/followed/list")
    Observable<BaseResp<MemoryAnnouncerList>> getMemoryFollowList(@Query("offset") int offset, @Query("limit") int limit, @QueryMap HashMap<String, Object> param);

    /**
     * 关注讲者
     */
    @POST("resources-app/channel/annourcers/{announcerId}/follow")
    Observable<BaseResp<MemoryAnnouncer>> postFollowAnnouncer(@Path("announcerId") long announcerId, @QueryMap HashMap<String, Object> param);

    /**
     * 单个讲者信息详情
     */
    @GET("resources-app/channel/annourcers/{announcerId}/detail")
    Observable<BaseResp<MemoryAnnouncer>> getNewAnnouncerInfo(@Path("announcerId") long announcerId, @QueryMap HashMap<String, Object> param);

    /**
     * 获取分享信息
     */
    @GET("/resources-app/common/share")
    Observable<BaseResp<ShareRet>> getShare(@Query("uid") long uid, @Query("type") String type, @QueryMap HashMap<String, Object> param);

    /**
     * 获取讲者详情
     */
    @GET("/ucenters-app/users/{userId}/detail")
    Observable<BaseResp<Announcer>> getUser(@Path("userId") long uid);

    /**
     * 单个通道音频列表
     */
    @GET("resources-app/albums/channel/{channelName}/tracks")
    Observable<BaseResp<AlbumVoiceList>> getChannelAllVoices(@Path("channelName") String channelName, @Query("offset") Integer offset, @Query("limit") Integer limit);

    /**
     * The response body is typed as a raw Map of String to Object, so callers read the recommended
     * albums by key and cast the values themselves. How the converter turns nested JSON into map
     * values depends on the converter, and it is not declared here.
     */
    @GET("/resources-app/albums/{uid}/recommends")
    Observable<BaseResp<Map<String, Object>>> getSimilarityAlbums(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * 设置宝贝信息
     */
    @POST("/ucenters-app/baby/{uniformBabyId}/update")
    Observable<BaseResp<AccountBaby>> patchBabyInfo(@Path("uniformBabyId") long babyId, @Body AccountBabyBody patchBabyInfoBean, @QueryMap HashMap<String, Object> param);

    /**
     * 获取一级栏目数据接口
     */
    @GET("/resources-app/category/album")
    Observable<CategoryList> getCategoryThemeList(@QueryMap HashMap<String, Object> param);

    /**
     * 专辑收藏
     *
     * @param offset
     * @param param 参数可选 onlyFavorite：是否只查询收藏专辑，默认false
     * @return
     */
    @GET("/resources-app/albums/favorites")
    Observable<BaseResp<CollectAlbumList>> getCollectAlbumList(@Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * 获取二级栏目数据接口
     *
     * @param categoryId 栏目Id
     */
    @GET("/resources-app/category/{uid}/tags")
    Observable<BaseResp<List<List<Category>>>> getCategorySubThemes(@Path("uid") long categoryId, @QueryMap HashMap<String, Object> param);

    /**
     * 获取标签列表
     *
     * @param type 类型 （1 长文，2 长音频，3 长视频，4 玩法，5 作息）
     * @return
     */
    @GET("/resources-app/tags/custom")
    Observable<BaseResp<List<Map<String, Object>>>> getMoveTag(@Query("type") String type, @QueryMap HashMap<String, Object> param);

    /**
     * 获取标签列表
     *
     * @param isTop 是否顶级标签
     * @return
     */
    @GET("/resources-app/growth/tags")
    Observable<PsychTags> getPsychTags(@Query("isTop") boolean isTop, @Query("sub") Integer sub, @QueryMap HashMap<String, Object> param);

    /**
     * 获取私人标签二级列表
     */
    @GET("/resources-app/growth/tags/{uid}/subtags")
    Observable<PsychTags> getSecondaryPsychTags(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * 获取私人标签二级列表内所有音频列表
     *
     * @param age          年龄
     * @param offset       当前
     * @param limit        获取个数
     * @param param
     * @return
     */
    @GET("/resources-app/growth/tags/{uid}/tracks")
    Observable<BaseResp<AlbumVoiceList>> getTrackListByIds(@Path("uid") long uid, @Query("age") String age, @Query("categories") String categories, @Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * 按uid批量获取音频
     */
    @GET("/resources-app/track/listByUids")
    Observable<AlbumVoiceLists> getTrackListByIds(@Query("offset") Integer offset, @Query("limit") Integer limit, @Query("uids") String uid, @QueryMap HashMap<String, Object> param);

    /**
     * 订阅专辑
     */
    @POST("/resources-app/subscribe/{uid}/sub")
    Observable<BaseResp<Boolean>> postAlbumSubscribe(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * 取消订阅专辑
     */
    @POST("/resources-app/subscribe/{uid}/unsub")
    Observable<BaseResp<Boolean>> deleteAlbumSubscribe(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * 删除专辑音频
     */
    @POST("/resources-app/albums/{uid}/tracks/delete")
    Observable<BaseResp<Done>> deleteAlbumTracks(@Path("uid") long uid, @Body AlbumTracks trackIds, @QueryMap HashMap<String, Object> param);

    /**
     * 查询我的设备入口列表
     */
    @GET("/ucenters-app/myDeviceEntrance/list")
    Observable<BaseResp<List<MyBabyFunctionEntity>>> getDeviceFunction(@QueryMap HashMap<String, Object> param);

    /**
     * 查询宝贝基础信息【APP端】
     */
    @GET("/ucenters-app/baby/app/info")
    Observable<BaseResp<AccountBaby>> getBabyData(@Query("userId") long userId);

    /**
     * 查询到设备状态
     */
    @GET("/ucenters-app/deviceControlEntrance/getBabySetting")
    Observable<BaseResp<BabyDeviceFunctionEntity>> getBabyDeviceFunctionData(@QueryMap HashMap<String, Object> param);

    /**
     * 更新到设备状态
     */
    @POST("/ucenters-app/deviceControlEntrance/updateBabySetting")
    Observable<BaseResp<Boolean>> postBabyDeviceFunctionData(@Body Map<String, Object> body);

    /**
     * 查询宝贝地图设置
     */
    @GET("/ucenters-app/deviceControlEntrance/getBabyMapSetting")
    Observable<BaseResp<BabyDeviceFunctionEntity>> getDeviceBabyMapSetting(@QueryMap HashMap<String, Object> param);

    /**
     * 删除推送别名
     */
    @DELETE("ucenters-app/jpush/aliase/{userId}")
    Observable<BaseResp<Object>> deleteAlias(@Path("userId") long userId);

    /**
     * m1 创建绑定码
     */
    @GET("/ucenters-app/device/bind/code/create")
    Observable<BaseResp<Object>> getDeiceCodeCreate(@QueryMap HashMap<String, Object> param);

    /*  获取M1绑定手机号码 */
    @GET("ucenters-app/device/{deviceId}/phone")
    Observable<BaseResp<Map<String, Object>>> getM1PhoneNum(@Path("deviceId") long deviceId, @QueryMap HashMap<String, Object> param);

    /**
     * 声网登陆
     * */
    @POST("/ucenters-app/phonebook/agora/login")
    Observable<Object> postAgoraLogin(@Body HashMap<String, Object> param);
/**
 * 通用请求，地址由调用方传入
 * */
@POST
Observable<BaseResp> httPost(@Url String url, @QueryMap HashMap<String, Object> param, @Body Map<String, Object> body);
/**
 * Has no query map and no body: the whole request, query string included, must already be inside
 * the URL string. An absolute URL overrides the base URL completely, while a relative one is
 * resolved against it.
 */
@GET
Observable<BaseResp> httpGet(@Url String url);
@PUT
Observable<BaseResp> httPut(@Url String url, @QueryMap HashMap<String, Object> param, @Body Map<String, Object> body);
@HTTP(method = "DELETE", hasBody = true)
Observable<BaseResp> httDelete(@Url String url, @Body Map<String, Object> body);
/**
 * A generic PATCH that takes both a query map and a JSON body. As with the PUT and POST variants,
 * passing a null map throws IllegalArgumentException instead of sending the request without query
 * parameters.
 */
@PATCH
Observable<BaseResp> httPatch(@Url String url, @QueryMap HashMap<String, Object> param, @Body Map<String, Object> body);

/**
 * Has the same annotation and parameter list as the generic DELETE above, so both build the same
 * request for the same arguments. The two differ only in their method names.
 */
@HTTP(method = "DELETE", hasBody = true)
Observable<BaseResp> httpDeleteBody(@Url String url, @Body Map<String, Object> body);

    /**
     * The page code is encoded into the path, and offset and limit page through the page's cards.
     * This path has no leading slash, so it resolves under the base URL's path, and the result
     * decodes into CardData.
     */
    @GET("resources-app/card/page/{pageCode}")
    Observable<BaseResp<CardData>> getCardPage(@Path("pageCode") String pageCode, @Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * Takes the card id as an int path segment together with optional boxed paging values. The
     * detail decodes into an untyped Map, so callers look up fields by key.
     */
    @GET("resources-app/card/asList/{cardId}")
    Observable<BaseResp<Map<String, Object>>> getCardDetail(@Path("cardId") int cardId, @Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * Pages by a page number rather than an offset. Passing page as null leaves it out of the
     * query, so the request carries only the card id and the map entries.
     */
    @GET("resources-app/card/refresh/{cardId}")
    Observable<BaseResp<Map<String, Object>>> getCardById(@Path("cardId") int cardId, @Query("page") Integer page, @QueryMap HashMap<String, Object> param);

    /**
     * Sends only the caller's map as query parameters. The response decodes into CardTemplate
     * inside BaseResp.
     */
    @GET("resources-app/card/templateOpt")
    Observable<BaseResp<CardTemplate>> getTemplateOpt(@QueryMap HashMap<String, Object> param);

    /**
     * Both cardId and tabId are primitive ints, so they can never be null. Because of that, tabId
     * is always written to the query string.
     */
    @GET("resources-app/card/switchTab/{cardId}")
    Observable<BaseResp<Map<String, Object>>> getSwitchTab(@Path("cardId") int cardId, @Query("tabId") int tabId, @QueryMap HashMap<String, Object> param);

    /**
     * 评论列表
     *
     * @param type       资源类型
     * @param resourceId 资源id
     * @param order      排序
     * @param offset     offset
     * @param limit      limit
     * @param param      forceRefresh
     * @return 评论列表
     */
    @GET("resources-app/comment/{resourceType}/comments")
    Observable<BaseResp<CommentDataList>> getCommentList(@Path("resourceType") String type, @Query("resourceId") long resourceId, @Query("order") String order, @Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * 评分详情
     *
     * @param category     资源类型
     * @param resourceId   资源id
     * @param withResource 是否返回资源
     * @param param        forceRefresh
     * @return 评分详情
     */
    @GET("resources-app/comment/{resourceType}/summary")
    Observable<BaseResp<RatingDetails>> getRatingDetails(@Path("resourceType") String category, @Query("resourceId") long resourceId, @Query("withResource") boolean withResource, @QueryMap HashMap<String, Object> param);

    /**
     * 回复列表
     */
    @GET("resources-app/comment/{resourceType}/replies")
    Observable<BaseResp<CommentReplyList>> getReplyList(@Path("resourceType") String type, @Query("commentId") String commentId, @Query("offset") int offset, @Query("limit") int limit, @QueryMap HashMap<String, Object> param);

    /**
     * 获取评论详情
     */
    @GET("resources-app/comment/{resourceType}/reply/detail")
    Observable<BaseResp<CommentReplyDetails>> getReplyDetails(@Path("resourceType") String type, @Query("commentId") String commentId, @QueryMap HashMap<String, Object> param);

    /**
     * 回复
     */
    @POST("resources-app/comment/{resourceType}/reply")
    Observable<BaseResp<CommentReplyDetails>> postCommentReply(@Path("resourceType") String type, @Query("commentId") String commentId, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 同意「true/false」
     */
    @POST("resources-app/comment/{resourceType}/dothumb")
    Observable<RatingDetails> postAgreeWith(@Path("resourceType") String category, @Query("commentId") String targetId, @QueryMap HashMap<String, Object> param);

    /**
     * 护耳设置
     * {"clientType": "app"}
     */
    @GET("/ucenters-app/earProtect/getClientSettings")
    Observable<BaseResp<List<EarProtectionSetting>>> getEarProtectionSettings(@Query("clientType") String clientType);

    /**
     * 护耳设置项
     * {"clientType": "app"}
     */
    @GET("/ucenters-app/earProtect/settings")
    Observable<BaseResp<SettingEarProtections>> getSettingEarProtectionSettings(@Query("clientType") String clientType);

    /**
     * 获取App最新版本
     *
     * @return
     */

    @GET("/appstore-app/ntt/app/last/version/{type}")
    Observable<BaseResp<VersionUpdateInfo>> getNewAppUpdate(@Path("type") String type, @Query("version") String version, @QueryMap HashMap<String, Object> param);

    /**
     * 设备更新
     *
     * @param param
     * @return
     */
    @GET("/appstore-app/os/upgrade/version/app/check")
    Observable<BaseResp<VersionUpdateInfo>> getNewDeviceUpdate(@QueryMap HashMap<String, Object> param);

    /**
     * 获取版本更新协议
     *
     * @param
     * @return
     */
    @GET("/ucenters-app/app/protocol")
    Observable<BaseResp<Map<String, Object>>> getVersionProtocol(@QueryMap HashMap<String, Object> param);

    /**
     * 提交版本协议
     *
     * @param body
     * @param param
     * @return
     */
    @POST("/ucenters-app/app/protocol")
    Observable<BaseResp<Boolean>> postVersionProtocol(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 微信登陆重新绑定手机
     */
    @POST("auth/wechat/rebind")
    Observable<BaseResp<Object>> postRebindWeChat(@Body ReqReBindWeChat reqReBindWeChat);

    /**
     * 获取云空间信息
     */
    @GET("/resources-app/cloud/info")
    Observable<BaseResp<Cloud>> getCloudSpace(@QueryMap HashMap<String, Object> param);

    /**
     * 上传音频
     */
    @POST("/resources-app/albums/{uid}/tracks/upload")
    Observable<BaseResp<RecordTrackRet>> postRecordTrack(@Path("uid") long uid, @QueryMap HashMap<String, Object> param, @Body RecordTrackPost trackPost);

    /**
     * 获取歌词上传状态
     */
    @GET("/resources-app/track/{uid}/lyric/upload")
    Observable<BaseResp<LyricStatus>> getUploadLyricStatus(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * 歌词上传跳过
     */
    @POST("/resources-app/track/{uid}/lyric/upload")
    Observable<BaseResp<LyricUploadRet>> getLyricUpload(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);


    /**
     * 获取版本信息
     */
    @GET("ucenters-app/version/{type}?v=true")
    Observable<BaseResp<VersionInfo>> getUpdate(@Path("type") String type, @Query("info") boolean info, @QueryMap HashMap<String, Object> param);

    /**
     * 检查版本
     */
    @GET("ucenters-app/version/check?v=true")
    Observable<BaseResp<CheckVersion>> getVersionCheck(@QueryMap HashMap<String, Object> param);

    /**
     * 版本更新列表
     */
    @GET("ucenters-app/version/update/list?v=true")
    Observable<BaseResp<VersionList>> getVersionList(@Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);

    /**
     * 设备每日播放统计
     */
    @GET("resources-app/track/play/history/day")
    Observable<BaseResp<DeviceDayStatistic>> getDeviceDayStatistic(@Query("day") String day, @QueryMap HashMap<String, Object> param);

    /**
     * The monthly counterpart of the daily statistic call, using the same relative path family.
     * The month value is passed through as a plain string without being checked here, so the
     * format the endpoint expects is up to the caller.
     */
    @GET("resources-app/track/play/history/month")
    Observable<BaseResp<DeviceMonthStatistic>> getDeviceMonthStatistic(@Query("month") String month, @QueryMap HashMap<String, Object> param);

    /**
     * 首页个性收听
     */
    @GET("/resources-app/daily/listen/suitableOne")
    Observable<BaseResp<Album>> getDailyListen(@QueryMap HashMap<String, Object> param);

    /**
     * 个性收听适合的音频列表
     */
    @GET("/resources-app/daily/listen/suitableTracks")
    Observable<BaseResp<Map<String, Object>>> getTracksByCreated(@Query("offset") Integer offset, @Query("limit") Integer limit, @QueryMap HashMap<String, Object> param);


    /**
     * 儿歌频道大结构卡片
     */
    @GET("resources-app/card/homepage/menus")
    Observable<BaseResp<MainTabData>> getMainTabCard(@Query("age") String age, @QueryMap HashMap<String, Object> param);

    /**
     * The baby uid and order type are query values while the new order travels in the JSON body.
     * Passing null for orderType drops it from the URL, yet the body is still sent.
     */
    @POST("/resources-app/babyCollection/app/updateCollectionOrder")
    Observable<BaseResp<Boolean>> updateCollectionOrder(@Query("uniformBabyId") String babyUid, @Query("orderType") String orderType, @Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 发送日志
     */
    @POST("/ucenters-app/users/upload/app/log")
    Observable<BaseResp> uploadLog(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 获取热门搜索关键词
     */
    @GET("/resources-app/common/search/keywords")
    Observable<HotSearch> getHotSearch(@QueryMap HashMap<String, Object> param);

    /**
     * 家长守护详情
     */
    @GET("ucenters-app/parentGuard/detail")
    Observable<BaseResp<Map<String, Object>>> getParentGuardDetail(@QueryMap HashMap<String, Object> param);

    /**
     * 查询设置开关
     */
    @GET("ucenters-app/function/control/setting")
    Observable<BaseResp<Map<String, Object>>> getParentsConfig(@QueryMap HashMap<String, Object> param);

    /**
     * 设置设置开关
     */
    @POST("ucenters-app/function/control/save/setting")
    Observable<BaseResp<Map<String, Object>>> postParentsConfig(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 切换广告
     */
    @POST("ucenters-app/users/switch/advert")
    Observable<BaseResp<Map<String, Object>>> postSwitchAd(@QueryMap HashMap<String, Object> param);

    /**
     * 通知提示
     */
    @GET("ucenters-app/notify/tips")
    Observable<BaseResp<RecallBox>> getRecallBox(@QueryMap HashMap<String, Object> param);

    /**
     * M1 频道开关设置
     */
    @POST("resources-app/channel/m1/portal/{announcerId}/enable")
    Observable<BaseResp<Done>> postChannelM1Enable(@Path("announcerId") long announcerId, @Query("switchOn") boolean switchOn, @QueryMap HashMap<String, Object> param);

    /**
     * 不喜欢该音频
     */
    @POST("/resources-app/track/{uid}/dislike")
    Observable<BaseResp<Done>> postDislikeTracks(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * 上报播放
     */
    @POST("https://data-cube.example/api/collect/appTracklog")
    Observable<PlayTrackJournal> postAppTrack(@Body Map<String, Object> param);

    /**
     * 判断是否开启电子围栏
     */
    @GET("/ucenters-app/babyGuard/fence/get")
    Observable<BaseResp<MLocationEntity>> getBabyGuard(@Query("v") int v, @Query("guardType") String guardType, @QueryMap HashMap<String, Object> param);

    /**
     * 创建电子围栏，楼层传1.M1传2
     */
    @POST("/ucenters-app/babyGuard/fence/save")
    Observable<BaseResp<MLocationEntity>> postBabyGuard(@Query("v") int v, @Body MLocationEntity param, @QueryMap HashMap<String, Object> params);

    /**
     * 宝贝守护配置
     */
    @POST("ucenters-app/babyGuard/config")
    Observable<BaseResp<Boolean>> postBabyGuardConfig(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * Takes no query map, so only deviceConditon, num and sessionId reach the endpoint, and a null
     * string among them is left out. Its sibling below uses the same path with v=1 fixed into the
     * URL.
     */
    @GET("/ucenters-app/babyGuard/cur/coordinate")
    Observable<BaseResp<MLocationEntity>> getLocationNow(@Query("deviceConditon") String deviceConditionv, @Query("num") int num, @Query("sessionId") String sessionId);

    /**
     * 楼层传入1
     */
    @GET("/ucenters-app/babyGuard/cur/coordinate?v=1")
    Observable<BaseResp<MLocationEntity>> getLocationNowOled(@Query("deviceConditon") String deviceConditionv, @Query("num") int num, @Query("sessionId") String sessionId);

    /**
     * 查询宝宝轨迹
     */
    @GET("/ucenters-app/babyGuard/trace")
    Observable<BaseResp<List<MLocationEntity>>> getLocationTraces();

    /**
     * 查询逆向轨迹日期
     */
    @GET("/ucenters-app/babyGuard/history/trace")
    Observable<BaseResp<List<MLocationTraceEntity>>> getHistoryLocationTraces();

    /**
     * 上传逆向轨迹
     */
    @POST("/ucenters-app/babyGuard/history/trace/upload/confirm")
    Observable<BaseResp<Object>> uploadLocationTraces(@Query("date") String date);

    /**
     * 获取使用电量界面信息
     */
    @GET("ucenters-app/device/{deviceId}/battery/guide")
    Observable<BaseResp<UseBatteryPageInfo>> getUseBatteryNewPage(@Path("deviceId") long deviceId);

    /**
     * 获取语音唤醒状态
     */
    @GET("ucenters-app/devicesetting/{deviceId}/voice/config")
    Observable<BaseResp<Voice>> getVoiceWakeUp(@Path("deviceId") long deviceId);

    /**
     * 设置语音唤醒
     */
    @POST("ucenters-app/devicesetting/{deviceId}/voice/config/update")
    Observable<BaseResp<Voice>> setVoiceTime(@Path("deviceId") long deviceId, @Body Map<String, Object> body);

    /**
     * 设置制定时间
     */
    @POST("/ucenters-app/function/control/save/setting")
    Observable<BaseResp<Voice>> setControlTime(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 查询宝贝桌面入口状态
     */
    @GET("/ucenters-app/baby/portal/state")
    Observable<BaseResp<BabyPortalStateEntity>> getFunctionState(@QueryMap HashMap<String, Object> param);

    /**
     * 导入用户
     */
    @POST("/activities-app/activity/import/yz/user")
    Observable<BaseResp<Map<String, Object>>> importUserToYz(@QueryMap HashMap<String, Object> param);

    /**
     * 设置宝贝对应的wifi
     */
    @POST("/ucenters-app/baby/{uid}/setWifis")
    Observable<BaseResp<Boolean>> setWifis(@Path("uid") long babyUid, @Body AccountBabyBody accountBabyBody, @QueryMap HashMap<String, Object> param);

    /**
     * 查询按键设置
     */
    @GET("/ucenters-app/deviceButton/getCollectionButtons")
    Observable<BaseResp<List<CollectionButton>>> getDeviceCollectionButtons(@QueryMap HashMap<String, Object> param);

   /**
    * Has no query map, so only the bizId query value is sent next to the track id path segment.
    * Both are primitive longs and are always written.
    */
   @GET("resources-app/track/{trackId}/oprights")
    Observable<BaseResp<PlayPageMore>> getPlayPageMore(@Path("trackId") long id, @Query("bizId") long bizId);

    @POST("/resources-app/track/{uid}/played")
    Observable<BaseResp<VoiceInfo>> patchTrackPlayCnt(@Path("uid") long id, @QueryMap HashMap<String, Object> param);

    /**
     * The whole VoiceInfo object is serialized as the request body, with the track id in the path.
     * The reply is a different type, VoiceInfoRet, so callers cannot assume they get the VoiceInfo
     * they sent back unchanged.
     */
    @POST("/resources-app/track/{uid}/update")
    Observable<BaseResp<VoiceInfoRet>> patchRecordTrack(@Path("uid") long trackId, @QueryMap HashMap<String, Object> param, @Body VoiceInfo post);

    /**
     * The key binding travels in the JSON body under whatever keys the caller puts in the map. The
     * album the server returns afterwards decodes into Album.
     */
    @POST("/resources-app/albums/{uid}/channels/bind")
    Observable<BaseResp<Album>> postAlbumBindKey(@Path("uid") long albumId, @Body Map<String, Object> code, @QueryMap HashMap<String, Object> param);

    //获取儿歌分组卡片列表
    @GET("resources-app/card/discover-page/menus")
    Observable<BaseResp<MainTabData>> getMDiscoverTabCard(@QueryMap HashMap<String, Object> param);

    //查询宝贝等级详情
    @GET("/learn-app/levelAssessment/baby/level/detail")
    Observable<BaseResp<BabyResourceLevel>> getBabyLevelDetail(@QueryMap HashMap<String, Object> param);

    //获取百度token
    @GET("/ucenters-app/baidu/token/info")
    Observable<BaseResp<Map<String, Object>>> getBaiduToken(@Query("from") String from, @QueryMap HashMap<String, Object> param);

    /**
     * 隐藏宝贝
     */
    @POST("/ucenters-app/baby/{uid}/hide")
    Observable<BaseResp<Boolean>> postHideBaby(@Path("uid") long uid, @QueryMap HashMap<String, Object> param);

    /**
     * 登陆环信
     */
    @GET("/sns-app/im/user/app/init")
    Observable<BaseResp<LoginHXTokenEntity>> loginHx();

    /**
     * 查询家庭列表
     */
    @GET("/ucenters-app/family/families")
    Observable<AccountFamilyList> getFamilyList(@Query("userId") long userId);

    /**
     * 创建宝贝
     */
    @POST("/ucenters-app/baby/create")
    Observable<BaseResp<AccountBaby>> postCreateBaby(@Query("userId") long userId, @Body AccountBabyBody accountBabyBody);

    /**
     * 删除宝贝
     */
    @POST("/ucenters-app/baby/{babyId}/delete")
    Observable<BaseResp<Done>> deleteBaby(@Path("babyId") long babyId, @QueryMap HashMap<String, Object> param);

    /**
     * Unlike most methods here, the query map comes first and the body second. The order of Java
     * parameters does not change the request Retrofit builds.
     */
    @POST("/ucenters-app/baby/device/bind/code/update")
    Observable<BaseResp<Object>> postBabyBindDevice(@QueryMap HashMap<String, Object> param, @Body Map<String, Object> map);

    /**
     * Has the same parameter shape as the bind-code update above but targets the create path. The
     * reply is an untyped Object inside BaseResp, so callers cast its payload themselves.
     */
    @POST("/ucenters-app/baby/bind/code/create")
    Observable<BaseResp<Object>> postBabyCreateBindDevice(@QueryMap HashMap<String, Object> param, @Body Map<String, Object> map);

    /**
     * 参与课程
     */
    @GET("/resources-edify/course/joined/resource")
    Observable<BaseResp<JoinedResources>> getEdifyJoinedResource(@QueryMap HashMap<String, Object> param);

    /**
     * 流量充值状态查询
     */
    @GET("/ucenters-app/dataplan/open/state")
    Observable<BaseResp<FlowStatusEntity>> getFlowMealStatus(@QueryMap HashMap<String, Object> param);

    /**
     * 设备离线tips贴
     */
    @GET("/dcenter-app/device/offline/profile")
    Observable<BaseResp> getDeviceOfflineTips();

    /**
     * 获取设置值
     * [{"cType": "A_PL", "key": "defaultPlaybackMode"}]
     */
    @POST("/dcenter-app/setting/fetch")
    Observable<BaseResp<List<SettingValue>>> getSettingValue(@QueryMap HashMap<String, Object> param, @Body Map<String, Object> map);

    /**
     * 修改设置值
     */
    @PATCH("/dcenter-app/setting/items")
    Observable<BaseResp<Boolean>> setSettingValue(@QueryMap HashMap<String, Object> param, @Body Map<String, Object> map);

    /**
     * The baby id is a path segment and no body is declared, so the POST goes out with an empty
     * body. The caller's map adds any further query values.
     */
    @POST("/ucenters-app/users/switch/{babyId}/baby")
    Observable<BaseResp<Boolean>> switchBaby(@Path("babyId") long babyUid, @QueryMap HashMap<String, Object> param);

    /**
     * The collections to move, along with their target, travel in the JSON body built from the
     * map. The outcome comes back as a Boolean inside BaseResp.
     */
    @POST("/resources-app/babyCollection/app/moveCollections")
    Observable<BaseResp<Boolean>> postShiftCollection(@Body Map<String, Object> body, @QueryMap HashMap<String, Object> param);

    /**
     * 启动前置页
     */
    @GET("/resources-app/app/startup/prepage")
    Observable<BaseResp<List<PrePage>>> getPrePage(@QueryMap HashMap<String, Object> param);

    /**
     * 背景音列表
     */
    @GET("/resources-app/albums/background/tracks")
    Observable<BaseResp<Soundtrack>> getSoundtrackList(@Query("offset") int offset, @Query("limit") int limit, @QueryMap HashMap<String, Object> param);

    /**
     * 查询NFC卡信息
     */
    @GET("/resources-app/nfc/{nfcId}")
    Observable<BaseResp<NfcInfo>> getNfcDetailInfo(@Path("nfcId") String nfcId, @QueryMap HashMap<String, Object> param);

    /**
     * 绑定NFC卡
     */
    @POST("/resources-app/nfc/{nfcId}/bind")
    Observable<BaseResp<NfcInfo>> postBindNfcCard(@Path("nfcId") String nfcId, @Body NfcBind nfcBind, @QueryMap HashMap<String, Object> param);

    /**
     * Takes no arguments at all: the request is the relative path on its own, with no query map
     * attached.
     */
    @GET("activities-app/activities/students/error/cust")
    Observable<BaseResp<TestNew>> testNew();

    /**
     * Sends the collection ids in a JSON body together with extra query parameters from the map.
     * The payload is an untyped Object inside BaseResp, so callers cast it themselves.
     */
    @POST("/resources-app/babyCollection/app/copyCollections")
    Observable<BaseResp<Object>> postDuplicateCollection(@Body Map<String, Object> collectionIds, @QueryMap HashMap<String, Object> param);

    /**
     * Declares no parameters, so Retrofit sends this POST with an empty body and no query string.
     */
    @POST("/activities-app/activity/import/succeed")
    Observable<BaseResp<Object>> postEmpowerSucceed();

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

}
