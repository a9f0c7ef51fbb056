/*
 * Supplies greenrobot EventBus with a precomputed table of which handler methods each subscriber
 * class registers, so the bus can skip scanning those classes by reflection. The static
 * initializer fills one shared map once, when the class loads, by routing every entry through
 * putIndex, and getSubscriberInfo only reads that map afterwards. Each entry names a subscriber
 * class and lists, per handler, a method name, the event type it accepts, and optionally a
 * delivery thread, a priority and a sticky flag. The table only takes effect once an instance is
 * given to an EventBus builder through addIndex. Entries are matched to real methods by name and
 * parameter type, so each must agree with its subscriber class.
 */
package com.mibelio.ntt;

import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.UpgradeInfo;
import com.mibelio.ntt.model.Voice;
import com.mibelio.ntt.model.comment.CommentResource;
import com.mibelio.ntt.model.event.CmEventMessage;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventEdifyUpdate;
import com.mibelio.ntt.model.event.EventGlobalUIDot;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.model.event.EventNotificationBody;
import com.mibelio.ntt.model.event.MusicPlayEventMessage;
import com.mibelio.ntt.model.mqtt.DevStatus;
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent;
import com.mibelio.ntt.model.mqtt.PlayInfoRec;
import com.mibelio.ntt.model.mqtt.WifiSignalRet;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.model.udp.DeviceDebugBaseInfo;
import com.mibelio.ntt.model.udp.DeviceDebugInfo;
import com.mibelio.ntt.model.udp.NetworkChangeEvent;
import com.mibelio.ntt.model.udp.RetAllStorageList;
import com.mibelio.ntt.model.udp.RetClearStorage;
import com.mibelio.ntt.model.udp.RetLightStatus;
import com.mibelio.ntt.model.udp.RetStorageDetailList;
import com.mibelio.ntt.model.udp.RetSwitchWifi;
import com.mibelio.ntt.model.udp.RetTimeZone;
import com.mibelio.ntt.model.udp.RetWifiList;
import com.mibelio.ntt.model.udp.UnConnectNetworkUpgradeFailure;
import com.mibelio.ntt.rn.classes.ReactNativeEventMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex contract: one lookup method that either describes a
 * class's handlers or returns null so the bus scans that class itself.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so a lookup for a class not listed here, including a
     * subclass of a listed class, finds nothing. The map is written only during static
     * initialization and never changed afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map must exist before any putIndex call below, because putIndex writes straight into
        // it; moving this assignment after the entries would make the first put throw a
        // NullPointerException during class loading.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument asks EventBus to go on and look up the superclass as well, so handlers
        // declared in a parent class are still found. The library resolves each method name with a
        // declared-method lookup on this exact class and parameter type, so a renamed handler or a
        // changed parameter type here makes registration fail with an EventBusException.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.find.FindVIPAreaActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCmEventMessage", com.mibelio.ntt.model.event.CmEventMessage.class, ThreadMode.MAIN),
        }));

        // Both handlers take Map, and with the library's default event inheritance a posted
        // HashMap is delivered to every subscriber of Map. Any Map post therefore reaches all the
        // Map handlers in this table at once, for example setVideoRelease, setRefreshHome,
        // initialsSort, onUpdateHideBaby and UpPlaybackProgress, so each must ignore maps not
        // meant for it.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.find.FindMainTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setVideoRelease", Map.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setRefreshHome", Map.class, ThreadMode.MAIN),
        }));

        // BACKGROUND means that if the response is posted from the main thread the handler runs on
        // the bus's background thread; if it is posted from any other thread it runs on that
        // thread.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.login.WechatBindActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSendAuthResp", SendAuth.Resp.class, ThreadMode.BACKGROUND),
        }));

        // Two handlers on one class: comment list updates arrive as EventDataUpdate and thumb
        // counts as CommentResource, both delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.comment.EdifyCommentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateCommentList", EventDataUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateThumbCnt", CommentResource.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.find.FindMainWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        // The two-argument SubscriberMethodInfo form leaves the thread mode at POSTING, priority 0
        // and not sticky, so onRefresh runs on whichever thread posted the EventMyAlbum, unlike
        // initialsSort, which is forced onto the main thread.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.album.collection.AlbumCollectionMyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefresh", EventMyAlbum.class),
            new SubscriberMethodInfo("initialsSort", Map.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.edify.ScheduleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.edify.EdifyTodayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.album.AlbumSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefresh", EventMyAlbum.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.verManager.VersionManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpgradeInfo", UpgradeInfo.class, ThreadMode.MAIN),
        }));

        // Same event type as the onEventGlobalUIDot handlers in FindMainFragment and
        // MyMainFragment, so one EventGlobalUIDot post updates all three.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGlobalUIDot", EventGlobalUIDot.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.find.FindMainVoiceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCmEventMessage", CmEventMessage.class, ThreadMode.MAIN),
        }));

        // One screen listens to three separate event types; each posted object goes only to the
        // handler whose parameter type it matches.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.upgrade.UpgradeFirmwareActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUnConnectNetworkUpgradeFailure", UnConnectNetworkUpgradeFailure.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpgradeInfo", UpgradeInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDevStatus", DevStatus.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.album.collection.AlbumCollectionRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefresh", EventMyAlbum.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.album.AlbumBindKeyDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.ScreenModeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshPage", Voice.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.SettingAboutLogActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeviceDebugBaseInfo", DeviceDebugBaseInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeviceDebugInfo", DeviceDebugInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.rn.ReactMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReactNativeEventMessage", ReactNativeEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.subscribe.SubscribeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        // The five-argument form sets priority 100 for onPlayInfoRec. Among subscribers of
        // PlayInfoRec with the same thread mode, higher priority is delivered first, so this one
        // precedes priority-0 subscribers such as onPlayInfoRec in RCTNTTNotificationModule,
        // except where thread modes differ. The final false means the handler does not receive the
        // last sticky PlayInfoRec on registration.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.play.manager.DevicePlayControlManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDevStatus", DevStatus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPlayInfoRec", PlayInfoRec.class, ThreadMode.MAIN, 100, false),
        }));

        // Four classes register setToRefresh on EventMyAlbum with BACKGROUND, while the onRefresh
        // handlers on the same event use POSTING, so one EventMyAlbum post can run its handlers on
        // different threads.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.memory.FindMainMemory.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setToRefresh", EventMyAlbum.class, ThreadMode.BACKGROUND),
        }));

        // This class registers six handlers. onDevStatus carries priority 1000, higher than the
        // priority-0 onDevStatus entries elsewhere, so among subscribers with the same thread mode
        // it is delivered first.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.find.FindMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setToRefresh", EventMyAlbum.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onDeviceConnectEvent", DeviceConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDevStatus", DevStatus.class, ThreadMode.MAIN, 1000, false),
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGlobalUIDot", EventGlobalUIDot.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCmEventMessage", CmEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.album.AlbumSearchMyCollectionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefresh", EventMyAlbum.class),
            new SubscriberMethodInfo("initialsSort", Map.class, ThreadMode.MAIN),
        }));

        // Both handlers run off the main thread when the event is posted from it, so any UI work
        // they trigger must be posted back to the main thread.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.net.NetHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkChangeEvent", NetworkChangeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onDeviceConnectEvent", DeviceConnectEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.interact.record.RecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.interact.InteractFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventNotificationBody", EventNotificationBody.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.edify.EdifyTabWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        // Three handlers here omit the thread mode and so run on the posting thread:
        // onUpdateHideBaby, onEventNotificationBody and onCmEventMessage. Other classes handle
        // EventNotificationBody and CmEventMessage on MAIN or BACKGROUND, so the same post can run
        // these on a different thread from theirs.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.MyMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGlobalUIDot", EventGlobalUIDot.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateHideBaby", Map.class),
            new SubscriberMethodInfo("onDevStatus", DevStatus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWifiSignalRet", WifiSignalRet.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateDeviceOffLine", DeviceConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventNotificationBody", EventNotificationBody.class),
            new SubscriberMethodInfo("onCmEventMessage", CmEventMessage.class),
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.youzan.FindListeningFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setToRefresh", EventMyAlbum.class, ThreadMode.BACKGROUND),
        }));

        // The event type is the nested Resp class of the WeChat SDK's SendMessageToWX, written
        // fully qualified because only SendAuth is imported above.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.rn.classes.RCTNTTNativeModule.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSendMessageToWXResp", com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.cache.MyCacheDesActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRetClearStorage", RetClearStorage.class, ThreadMode.MAIN),
        }));

        // The method name is taken literally and matched against a declared method called
        // RetTimeZone that accepts a RetTimeZone. Priority 1000 puts it ahead of lower-priority
        // RetTimeZone subscribers with the same thread mode, and it is not sticky.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.TimeZoneSetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("RetTimeZone", RetTimeZone.class, ThreadMode.MAIN, 1000, false),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.find.FindDiscoverFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setToRefresh", EventMyAlbum.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.subscribe.SubscribeTrackFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("UpPlaybackProgress", Map.class, ThreadMode.MAIN),
        }));

        // onRetWifiList gets priority 1000, while the other two handlers on this class keep the
        // default 0. Priority orders delivery across subscribers of the same event, not across the
        // different event types of one class.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.network.NetworkMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWifiSignalRet", WifiSignalRet.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRetWifiList", RetWifiList.class, ThreadMode.MAIN, 1000, false),
            new SubscriberMethodInfo("onRetSwitchingWifi", RetSwitchWifi.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.login.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSendAuthResp", SendAuth.Resp.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.album.collection.AlbumMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.active.CommonH5X5HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCmEventMessage", CmEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        // Unlike WechatBindActivity and LoginActivity, which take SendAuth.Resp on BACKGROUND,
        // this class takes it on MAIN, so one post runs its handler on the main thread and theirs
        // off it when posted from the main thread.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.login.SetPhoneDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSendAuthResp", SendAuth.Resp.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.find.FindMainVoiceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("UpPlaybackProgress", Map.class, ThreadMode.MAIN),
        }));

        // The two handlers use different modes: ReactNativeEventMessage arrives on the main
        // thread, while EventDataUpdate goes to a background thread when posted from the main
        // thread, unlike the MAIN handlers for it on other classes.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.find.FindMainAlbumCollectionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReactNativeEventMessage", ReactNativeEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.BACKGROUND),
        }));

        // This onCmEventMessage accepts CalendarList, not CmEventMessage, so only CalendarList
        // posts reach it; the lookup uses the listed parameter type, and CmEventMessage posts
        // never arrive here.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.edify.StudyPlanFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setToRefresh", EventMyAlbum.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onCmEventMessage", CalendarList.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.edify.EdifyDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCmEventMessage", CmEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.verManager.VersionManagerDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpgradeInfo", UpgradeInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.SettingNetworkOptimizationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWifiSignalRet", WifiSignalRet.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.album.AlbumSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.cache.MyCacheActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRetAllStorageList", RetAllStorageList.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.comment.FindBookReviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateCommentList", EventDataUpdate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateThumbCnt", CommentResource.class, ThreadMode.MAIN),
        }));

        // Handler name and event type follow the StudyPlanFragment entry: the method takes a
        // CalendarList, so its parameter type must stay CalendarList for the lookup to succeed.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.card.DynamicCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCmEventMessage", CalendarList.class, ThreadMode.MAIN),
        }));

        // No thread mode is given, so the handler runs on the posting thread, unlike the many MAIN
        // handlers for EventDataUpdate.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.yunFile.YunFileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class),
        }));

        // Six handlers with mixed modes: five are BACKGROUND and onDeviceConnectEvent is MAIN, so
        // that one event is the only one guaranteed to reach this module on the main thread.
        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.rn.classes.RCTNTTNotificationModule.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReactNativeEventMessage", ReactNativeEventMessage.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onMusicPlayEventMessage", MusicPlayEventMessage.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEventNotificationBody", EventNotificationBody.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onPlayInfoRec", PlayInfoRec.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onDeviceConnectEvent", DeviceConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReactFuncEvent", ReactFuncEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.album.collection.AlbumCollectionCloudFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefresh", EventMyAlbum.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.find.FindCardDynamicActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.cache.MyCacheDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRetStorageDetailList", RetStorageDetailList.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.IntelligentVoiceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshPage", EventEdifyUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.LightManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRetLightStatus", RetLightStatus.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.rn.ReactMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReactNativeEventMessage", ReactNativeEventMessage.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.aiassistant.AiAssistantCustomerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCmEventMessage", CmEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.my.evaluation.EvaluationRecommendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDateUpdate", EventDataUpdate.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.mibelio.ntt.edify.EdifyTabVoiceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("UpPlaybackProgress", Map.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Registers one entry under the class it describes, taken from the info object. A second entry
     * for the same class would silently replace the first, so each class must be listed once with
     * all its handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus when a class registers, with the class being examined. A non-null result
     * supplies that class's handler list; null leads the library to scan the class by reflection
     * for annotated handler methods.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Plain hash lookup on the exact class. For example, asking for MainActivity.class returns
        // the entry with its single onEventGlobalUIDot handler, while an unlisted class yields
        // null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null is the agreed answer for an unlisted class, not an error; the bus then finds
            // that class's handlers by reflection.
            return null;
        }
    }
}
