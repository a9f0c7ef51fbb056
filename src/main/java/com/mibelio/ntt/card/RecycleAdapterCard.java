/*
 * Builds a RecyclerView list in which each item is a dynamic card view created from a data map,
 * and routes card actions to network calls, playback, jumps and tracking. Each card's view type is
 * its own index into mData, so a holder is never shared between cards, and a card is re-rendered
 * by swapping its map and clearing the view pool. Two parallel lists are kept: mData holds
 * rendered template-injected maps and mCardData holds the raw card data, and both are edited in
 * place when a card changes. Play-state and video callbacks gathered while views are created
 * receive later broadcasts. Exposure and click tracking read both lists, plus page code and body
 * age, to build tracking maps.
 */
package com.mibelio.ntt.card;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mibelio.ddynamiccards.DDynamicCard;
import com.mibelio.ddynamiccards.listener.OnPageChangeListener;
import com.mibelio.ddynamiccards.listener.OnPlayListener;
import com.mibelio.ddynamiccards.listener.OnVideoPlaybackStatus;
import com.mibelio.ddynamiccards.model.ActionModel;
import com.mibelio.ddynamiccards.utils.CardGsonUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.find.FindHomeVideoActivity;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarStatusPatch;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.blankj.utilcode.util.GsonUtils;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.bralanor.tracker.base.DTrackFragmentHelper;
import com.bralanor.tracker.utils.TrackAdapterUtils;
import com.ntt.benew.guide.util.LogUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Items are raw card maps; every holder wraps a view built by DDynamicCard rather than an inflated
 * layout.
 */
public class RecycleAdapterCard extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {
    /**
     * Filled as card views are created; playStatusChanged pushes the current uid and play state to
     * each entry.
     */
    private List<OnPlayListener> mInvalidateListeners = new ArrayList<>();
    /**
     * Raw card data that is assumed to line up index for index with mData; trackSlideIn compares
     * the two at the same position.
     */
    private List<Map<String, Object>> mCardData;

    /**
     * Templates handed to DCardParseManager.injectData whenever a card is re-rendered from a
     * server response.
     */
    private List<Map<String, Object>> mTemplates;
    private AVLoadingIndicatorView indicatorView;

    /**
     * Maps a cardId to the next page to request in refreshCard; a card with no entry asks for page
     * 2.
     */
    private Map<Integer, Integer> mPages;
    /**
     * Holds only the callback of the most recently created card that exposes one; each new such
     * card replaces it.
     */
    private OnVideoPlaybackStatus onVideoPlaybackStatus;

    /**
     * Uid of the voice playing on the phone; new cards receive it so they can mark the matching
     * item.
     */
    private long playingVoiceUid;

    /**
     * Tab responses keyed "cardId_tabId", for example "12_3"; setCardData replaces it with an
     * empty map.
     */
    private Map<String, Map<String, Object>> mRadioCache = new HashMap<>();
    /**
     * Both tracking fields stay a single space until setPageCode or setBodyAge is called.
     */
    private String mPageCode = " ";
    private String mBodyAge = " ";

    /**
     * Reads the current voice at construction so that cards built before any playStatusChanged
     * call still get a real uid.
     */
    public RecycleAdapterCard(List<Map<String, Object>> data) {
        super(data);
        VoiceInfo voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
        if (voiceInfo != null) {
            playingVoiceUid = voiceInfo.getUid();
        }
    }

    @Override
    public DTrackBaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The context is taken from the parent because card construction, dialogs and activity
        // starts all use mContext.
        mContext = parent.getContext();
        // header, loading, footer and empty view types are handled by the base adapter
        if (viewType == 546 || viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return super.onCreateViewHolder(parent, viewType);
        } else {
            try {
                // getItemViewType returns the item's index as its type, so the type doubles as the
                // position in mData of the card to build.
                final Map<String, Object> item = mData.get(viewType);
                if (item == null) {
                    return new DTrackBaseViewHolder(new View(mContext));
                }
                // The flag is written into the shared item map before DDynamicCard reads it.
                item.put("isAbandon", true);
                DDynamicCard card = new DDynamicCard(mContext, item);
                OnPlayListener onPlayListener = card.getOnPlayListener();
                if (onPlayListener != null) {
                    addInvalidateListener(onPlayListener);
                    // A new card starts with play state 0 and the current uid, until
                    // playStatusChanged sends the real state.
                    Map<String, Object> map = new HashMap<>();
                    map.put("uid", playingVoiceUid);
                    map.put("playState", 0);
                    onPlayListener.onPlay(map);
                }
                //卡片曝光回调
                card.setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position, Map<String, Object> objectMap) {
                        trackShowEvent(item, position, objectMap);
                    }
                });
                //卡片点击回调
                card.setOnClickListener((v, actionModel) -> {
                    onClickView(v, viewType, actionModel);
                });

                //卡片手势回调
                card.setOnTouchListener((view, event, actionModel) -> {
                    trackClick(view, viewType, actionModel);
                });

                // An earlier card's video callback is replaced here, so the video control methods
                // reach only the latest one.
                if (card.getOnVideoPlaybackStatus() != null) {
                    onVideoPlaybackStatus = card.getOnVideoPlaybackStatus();
                }
                return new DTrackBaseViewHolder(card.getView());

            } catch (Exception e) {
                return new DTrackBaseViewHolder(new LinearLayout(mContext));
            }
        }
    }

    private void addInvalidateListener(OnPlayListener onPlayListener) {
        if (onPlayListener == null) return;
        if (mInvalidateListeners != null) {
            mInvalidateListeners.add(onPlayListener);
        }
    }


    public void setTemplates(List<Map<String, Object>> templates) {
        this.mTemplates = templates;
    }

    /**
     * 设置 data 信息
     */
    public void setCardData(List<Map<String, Object>> data) {
        mRadioCache = new HashMap<>();
        this.mCardData = data;
    }

    /**
     * Appends to the existing raw data and keeps the tab cache; data must not be null because
     * addAll is called on it.
     */
    public void addCardData(List<Map<String, Object>> data) {
        if (mCardData == null) {
            mCardData = new ArrayList<>();
        }
        mCardData.addAll(data);
    }


    public List<Map<String, Object>> getCardData() {
        return mCardData;
    }


    @Override
    public int getItemViewType(int position) {
        // Base types cover header, loading, footer and empty rows; any other row gets its data
        // index as its type.
        int type = super.getItemViewType(position);

        // header, loading, footer and empty view types keep their own type
        if (type == 546 || type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) {
            return type;
        }
        // With one header, adapter position 3 gives index 2 and type 2; positions past mData keep
        // the base type.
        int index = position - getHeaderLayoutCount();
        if (index < mData.size()) {
            type = index;
            return type;
        }
        return type;

    }

    /**
     * 事件处理
     *
     * @param v
     * @param model
     */
    private void onClickView(View v, int position, ActionModel model) {

        // Actions with no type or no data are dropped without tracking; the others are tracked
        // before dispatch, including types the switch does not handle.
        String type = model.getType();
        if (type == null)
            return;
        if (model.getData() == null) {
            return;
        }
        trackClick(v, position, model);
        switch (type) {
            case "switchTab":
                executeSwitchTab(position, model);
                break;
            case "playTrack":
                executePlayTrack(model);
                break;
            case "EdifyLesson":
                executeEdifyLesson(model);
                break;
            case "refresh":
                refreshCard(position, model);
                break;
            case "jump":
                clickCard(model);
                break;
            case "resumeEdify":
                resumeEdify();
                break;
            case "subscribeAlbum":
                subscribeAlbum(position, model);
                break;
            case "playVideo":
                playVideo(model);
                break;
            case "toDevicePlay":
                toDevicePlay(model);
                break;
        }
    }

    /**
     * 课程打卡弹窗
     */
    private void executeEdifyLesson(ActionModel model) {
        Map<String, Object> data = model.getData();
        if (data == null) {
            return;
        }
        // Reads position, start date string and albumId from the action data and lets PlayManager
        // show the lesson dialog.
        int position = UtMapGetter.getMapObject2Int(data, "position");
        String dateStr = UtMapGetter.getMapObject2String(data, "start");
        int albumId = UtMapGetter.getMapObject2Int(data, "albumId");
        PlayManager.getInstance().pushEdifySectionHasDialog(mContext, albumId, position, dateStr);

    }

    /**
     * 点击卡片
     */
    private void clickCard(ActionModel model) {
        //处理卡片点击事件信息
        JumpModel jumpModel = JSONObject.parseObject(CardGsonUtils.toJson(model.getData()), JumpModel.class);
        LogUtil.d("萨达达 \n" + GsonUtils.toJson(jumpModel));
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    /**
     * 切换当前 card 的某一页内容
     */
    private void refreshCard(int position, ActionModel model) {
        Map<String, Object> data = model.getData();
        // A cardId of 0 means the action carries no card, so nothing is requested.
        final int cardId = UtMapGetter.getMapObject2Int(data, "cardId");

        if (cardId == 0) {
            return;
        }
        // First refresh of a card asks for page 2; after that the server's nextPage is used. For
        // example, card 15 requests page 2, gets nextPage 3 back, and the next tap requests page
        // 3.
        int page = 2;
        if (mPages != null && mPages.get(cardId) != null) {
            page = mPages.get(cardId);
        }

        BenewApi.getInstance().getCardById(cardId, page, new BenewBaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                if (response != null) {
                    if (mPages == null) {
                        mPages = new HashMap<>();
                    }
                    // The next page is stored even when the response cannot be rendered.
                    mPages.put(cardId, UtMapGetter.getMapObject2Int(response, "nextPage"));

                    // Only when a rendered map comes back are the raw list and the displayed list
                    // both updated, so the two stay in step.
                    final Map<String, Object> stringObjectMap = DCardParseManager.injectData(mTemplates, response);
                    if (stringObjectMap != null) {
                        editDataByCardId(cardId, response, mCardData);
                        notifyItemChanged(position, stringObjectMap);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError error) {
            }
        });
    }

    /**
     * 订阅专辑
     */
    private void subscribeAlbum(int position, ActionModel model) {
        final Map<String, Object> data = model.getData();

        // The action's uid is the album id, and the current subscribed flag is inverted to choose
        // the request: true leads to the delete call and the "unsubscribed" toast.
        final int albumId = UtMapGetter.getMapObject2Int(data, "uid");
        boolean preState = UtMapGetter.getMapObjectBoolen(data, "subscribed");
        final boolean subscribed = !preState;
        BenewBaseObserver<Boolean> observer = new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // After success the raw card is found by cardId, its matching cells are flagged,
                // and it is re-rendered with the template chosen by its templateCode.
                Map<String, Object> stringObjectMap = DCardParseManager.findDataByCardId(UtMapGetter.getMapObject2Int(data, "cardId"), mCardData);
                if (stringObjectMap != null) {
                    changeSubscribed(albumId, subscribed, stringObjectMap);
                    Map<String, Object> templateMap = DCardParseManager.findTemplateByTemplateCode(UtMapGetter.getMapObject2String(stringObjectMap, "templateCode"), mTemplates);
                    final Map<String, Object> tempData = DCardParseManager.injectData(templateMap, stringObjectMap);

                    if (tempData != null) {
                        notifyItemChanged(position, tempData);
                    }

                }
                UtToast.showToast(subscribed ? "订阅成功" : "已取消订阅");

                // Other listeners are told that subscription content changed, whether or not the
                // card was found.
                EventController.postEventDataUpdateMessage("更新订阅内容", 2);
            }

            @Override
            public void onFailure(ResponseError error) {
                UtToast.showErrorToast(mContext, subscribed ? "订阅失败" : "取消订阅失败");
            }
        };
        if (subscribed) {
            BenewApi.getInstance().postAlbumSubscribe(albumId, observer);
        } else {
            BenewApi.getInstance().deleteAlbumSubscribe(albumId, observer);
        }
    }

    /**
     * 下拉菜单切换
     */
    private void executeSwitchTab(int position, ActionModel model) {
        final Map<String, Object> data = model.getData();
        final int cardId = UtMapGetter.getMapObject2Int(data, "cardId");
        final int tabId = UtMapGetter.getMapObject2Int(data, "tabId");

        // A cached response for the same card and tab is rendered at once without a network call.
        if (cardId != 0) {
            Map<String, Object> tabData = mRadioCache.get(cardId + "_" + tabId);

            if (tabData != null) {
                setupRadio(cardId, position, tabData);
                return;
            }
            BenewApi.getInstance().getSwitchTab(cardId, tabId, new BenewBaseObserver<Map<String, Object>>() {
                @Override
                public void onSuccess(Map<String, Object> response) {
                    // setupRadio runs before caching; inside it, editDataByCardId caches the
                    // outgoing card under its own active tab, so switching back to that tab also
                    // hits the cache.
                    setupRadio(cardId, position, response);
                    mRadioCache.put(cardId + "_" + tabId, response);
                }

                @Override
                public void onFailure(ResponseError error) {
                }
            });
        }
    }

    /**
     * A null response or a failed template injection leaves both lists untouched.
     */
    private void setupRadio(int cardId, int position, Map<String, Object> response) {
        if (response != null) {
            final Map<String, Object> stringObjectMap = DCardParseManager.injectData(mTemplates, response);
            if (stringObjectMap != null) {
                editDataByCardId(cardId, response, mCardData);
                notifyItemChanged(position, stringObjectMap);
            }
        }
    }

    /**
     * 刷新 CARD
     */
    private void notifyItemChanged(int position, Map<String, Object> map) {
        // Replaces the rendered map at the data index. This overload takes a data index, while the
        // base notifyItemChanged below needs the adapter position, hence the header offset.
        mData.remove(position);
        mData.add(position, map);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // Because the view type is the index, a pooled view of this type would still show the
            // old card; clearing the pool makes the replacement come from onCreateViewHolder with
            // the new map.
            RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
            pool.clear();
        }
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    private void changeSubscribed(int albumId, boolean subscribed, Map<String, Object> stringObjectMap) {
        // Each cell must be a map whose uid is an Integer; for albumId 7 and cell uids [5, 7],
        // only the second cell gets the new subscribed value.
        Object cells = stringObjectMap.get("cells");
        if (cells instanceof List) {
            List<?> tempList = (List<?>) cells;
            for (Object o : tempList) {
                Object uid = ((Map<?, ?>) o).get("uid");
                Integer albumid = (Integer) uid;
                if (albumId == (int) albumid) {
                    ((Map<String, Object>) o).put("subscribed", subscribed);
                }
            }
        }
    }

    public void playStatusChanged() {
        // Without a current voice nothing is sent; otherwise the stored uid is refreshed so cards
        // created later also get it.
        if (mInvalidateListeners == null) return;
        VoiceInfo voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
        if (voiceInfo == null) {
            return;
        }
        playingVoiceUid = voiceInfo.getUid();
        int playState = PlayManager.getInstance().getAppPlayState();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", playingVoiceUid);
        map.put("playState", playState);
        for (OnPlayListener onPlayListener : mInvalidateListeners) {
            if (onPlayListener != null) {
                onPlayListener.onPlay(map);
            }
        }
    }

    /**
     * Each of these video controls is a no-op when no card has provided a video callback.
     */
    public void setPlaybackStatus(boolean isPause) {
        if (onVideoPlaybackStatus != null) {
            onVideoPlaybackStatus.onPauseState(isPause);
        }
    }

    public void setMute(boolean mute) {
        if (onVideoPlaybackStatus != null) {
            onVideoPlaybackStatus.onMute(mute);
        }
    }

    public void setResumePlayback() {
        if (onVideoPlaybackStatus != null) {
            onVideoPlaybackStatus.onResumePlayback();
        }
    }


    public void setVideoRelease() {
        if (onVideoPlaybackStatus != null) {
            onVideoPlaybackStatus.onRelease();
        }
    }

    /**
     * 视频播放
     *
     * @param model
     */
    private void playVideo(ActionModel model) {
        Map<String, Object> data = model.getData();
        if (data == null) {
            return;
        }
        Intent intent = new Intent(mContext, FindHomeVideoActivity.class);
        String url = UtMapGetter.getMapObject2String(data, "url");
        // The loop and autoplay extras are added only when the card sends those keys, so the
        // activity's own defaults apply otherwise.
        if (data.containsKey("loop")) {
            intent.putExtra("loop", UtMapGetter.getMapObjectBoolen(data, "loop"));
        }
        if (data.containsKey("autoplay")) {
            intent.putExtra("autoplay", UtMapGetter.getMapObjectBoolen(data, "autoplay"));
        }
        intent.putExtra("linkUrl", url);
        mContext.startActivity(intent);
    }

    /**
     * 直接播放声音
     */
    private void executePlayTrack(ActionModel model) {
        Map<String, Object> data = model.getData();
        if (data == null) {
            return;
        }
        Object trackIds = data.get("trackIds");
        // A uid of 0 or a missing trackIds list ends the action; the uid must also appear in the
        // list.
        int uId = UtMapGetter.getMapObject2Int(data, "uid");
        if (trackIds == null || uId == 0) {
            return;
        }

        // For trackIds [11, 22, 33] and uid 22 the index is 1, and playback starts at that index.
        List<Long> list = toLongIds((List<?>) trackIds);
        int index = list.indexOf((long) uId);
        if (index < 0 || index >= list.size()) {
            return;
        }
        List<Long> trackIdsList = getPhonePlayListTrackIds();
        // Without a music service the tracks are fetched and played. If the phone playlist has the
        // same size and the same ids, ignoring their order, tapping the playing index calls
        // funcBackgroundPause, and any other index switches to it. Every other case fetches the
        // list and plays it anew.
        if (PlayManager.getInstance().getMusicService() == null) {//无音频服务
            getTrackById(list, index);
        } else if (PlayManager.getInstance().getMusicService() != null && list.size() == trackIdsList.size() && list.containsAll(trackIdsList)) {
            //当前播放的列表与原列表相同
            if (PlayManager.getInstance().getPhonePlayIndex() == index) {//当前的 index 与播放的 index
                PlayManager.getInstance().funcBackgroundPause();
            } else {
                AppPlayControlManager.getInstance().controlPlayByIndex(index);
            }
        } else {
            getTrackById(list, index);
        }
    }

    /**
     * Numbers of any boxed type become longs; other entries become null so that positions stay
     * aligned with the input.
     */
    private static List<Long> toLongIds(List<?> ids) {
        List<Long> result = new ArrayList<>();
        for (Object o : ids) {
            result.add(o instanceof Number ? ((Number) o).longValue() : null);
        }
        return result;
    }

    /**
     * Returns the uids of the phone playlist, or an empty list when there is no playlist or voice
     * list.
     */
    private List<Long> getPhonePlayListTrackIds() {
        List<Long> trackIds = new ArrayList<>();
        if (PlayManager.getInstance().getPhonePlayList() == null || PlayManager.getInstance().getPhonePlayList().getVoiceInfo() == null) {
            return trackIds;
        }
        List<VoiceInfo> voiceInfos = PlayManager.getInstance().getPhonePlayList().getVoiceInfo();
        for (int i = 0; i < PlayManager.getInstance().getPhonePlayList().getVoiceInfo().size(); i++) {
            trackIds.add(Long.valueOf(voiceInfos.get(i).getUid()));
        }
        return trackIds;
    }

    /**
     * Joins the ids with commas, for example [11, 22, 33] gives "11,22,33"; an empty list gives an
     * empty string.
     */
    private String getTrackIdStr(List<Long> tIds) {
        StringBuilder uIds = new StringBuilder();

        for (int i = 0; i < tIds.size(); i++) {
            if (i == 0) {
                uIds.append(tIds.get(i));
            } else {
                uIds.append(",");
                uIds.append(tIds.get(i));
            }
        }
        return uIds.toString();
    }

    /**
     * Requests every id from offset 0 with the list size as the count, then starts background
     * playback at the chosen index; failures are ignored.
     */
    private void getTrackById(List<Long> list, final int index) {
        String uIds = getTrackIdStr(list);
        BenewApi.getInstance().getTrackListByIds(uIds, 0, list.size(), new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists response) {
                if (response != null) {
                    AlbumVoiceList voiceList = new AlbumVoiceList();
                    voiceList.setVoiceInfo(response.getVoiceInfo());
                    PlayManager.getInstance().funcBackgroundPlay(mContext, voiceList, index);
                }
            }

            @Override
            public void onFailure(ResponseError error) {
            }
        });
    }


    /**
     * A non-cancelable dialog blocks input while the calendar status is patched to "executing"; it
     * is dismissed on both success and failure, and only success posts the result on EventBus.
     */
    private void resumeEdify() {
        final CmLoadDialog cmLoadDialog = new CmLoadDialog(mContext, "正在提交数据");
        cmLoadDialog.setCancelable(false);
        cmLoadDialog.show();
        CalendarStatusPatch calendarStatusPatch = new CalendarStatusPatch();
        calendarStatusPatch.setStatus("executing");
        BenewApi.getInstance().patchCalendarStatus(calendarStatusPatch, new BaseObserver<CalendarList>() {

            @Override
            public void onSuccess(CalendarList model) {
                EventBus.getDefault().post(model);
                cmLoadDialog.dismiss();
            }

            @Override
            public void onFailure(ResponseError t) {

                cmLoadDialog.dismiss();
            }
        });
    }

    /**
     * 呼唤智能设备播放
     */
    private void toDevicePlay(ActionModel model) {
        Map<String, Object> data = model.getData();
        if (data == null) {
            return;
        }
        // Here trackIds is read as a comma string, and the request count comes from the split, so
        // "11,22" asks for 2 tracks; playback then starts at the first track.
        String trackIds = UtMapGetter.getMapObject2String(data, "trackIds");
        if (TextUtils.isEmpty(trackIds)) {
            return;
        }
        final CmLoadDialog cmLoadDialog = new CmLoadDialog(mContext, "正在提交数据");
        cmLoadDialog.setCancelable(false);
        cmLoadDialog.show();
        BenewApi.getInstance().getTrackListByIds(trackIds, 0, trackIds.split(",").length, new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists response) {
                cmLoadDialog.dismiss();
                if (response != null && response.getVoiceInfo() != null) {
                    AlbumVoiceList voiceList = new AlbumVoiceList();
                    voiceList.setVoiceInfo(response.getVoiceInfo());
                    PlayManager.getInstance().funcPlayVoice(mContext, voiceList, 0, false, "temp", "");
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                cmLoadDialog.dismiss();
            }
        });
    }


    /**
     * Finds the first raw card whose uid equals cardId and replaces it in place. Every non-null
     * entry checked before the match must have an Integer uid for the cast. Before the
     * replacement, a card with stateInfo is cached under "cardId_activeId", which keeps the tab
     * currently shown available for a later switch back.
     */
    public void editDataByCardId(int cardId, Map<String, Object> stringObjectMap, List<Map<String, Object>> data) {
        if (data == null) {
            return;
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            Map<String, Object> map = data.get(i);
            if (map == null) {
                continue;
            }

            int uid = (int) map.get("uid");
            if (cardId == uid) {
                Object stateInfo = map.get("stateInfo");
                if (stateInfo != null) {
                    int activeId = UtMapGetter.getMapObject2Int((Map<String, Object>) stateInfo, "activeId");
                    mRadioCache.put(cardId + "_" + activeId, map);
                }
                data.remove(i);
                data.add(i, stringObjectMap);
                return;
            }
        }
    }

    /**
     * 根据cardCode 查找卡片
     */
    public static Map<String, Object> findDataByCardCode(String cardCode, List<Map<String, Object>> data) {
        if (data == null) {
            return null;
        }
        for (Map<String, Object> datum : data) {
            if (datum == null) {
                continue;
            }
            Object tempCardCode = datum.get("cardCode");
            if (cardCode.equals(tempCardCode)) {
                return datum;
            }
        }
        return null;
    }

    @Override
    public void trackSlideIn(DTrackBaseViewHolder holder, int position) {
        // Tracking data already tagged on the view from an earlier slide-in is reused instead of
        // being rebuilt.
        int pos = position - getHeaderLayoutCount();
        Object trackData = holder.itemView.getTag(R.id.track_data_tag);
        if (trackData != null) {
            TrackAdapterUtils.trackSlideIn(holder, pos, trackData);
            return;
        }

        final List<Map<String, Object>> data = getData();
        if (pos < 0 || data.size() <= pos) {
            return;
        }

        Object o1 = data.get(pos);

        // The raw list must reach this index too. The raw entry at the same index is used when its
        // cardCode matches, otherwise the raw list is searched by cardCode, and a card without a
        // cardCode gets no tracking data.
        if (mCardData == null || mCardData.size() <= pos) {
            return;
        }
        Object o2 = mCardData.get(pos);
        if (o1 == null || o2 == null) {
            return;
        }

        Map<String, Object> card = (Map<String, Object>) o1;
        Map<String, Object> cardData = (Map<String, Object>) o2;
        String cardCode = (String) card.get("cardCode");
        Map<String, Object> tempCardData;
        if (!TextUtils.isEmpty(cardCode)) {
            if (cardCode.equals(cardData.get("cardCode"))) {
                tempCardData = cardData;
            } else {
                tempCardData = findDataByCardCode(cardCode, mCardData);
            }
        } else {
            tempCardData = null;
        }
        final Map<String, Object> dataMap = filterTrackData(tempCardData);

        if (dataMap != null) {
            dataMap.put("bodyAge", mBodyAge);
            dataMap.put("pageCode", mPageCode);
        }

        //埋点收集数据
        TrackAdapterUtils.trackSlideIn(holder, pos, dataMap);
        holder.itemView.setTag(R.id.track_data_tag, dataMap);
    }

    /**
     * position is a data index. Page code, body age, action type, card code and trace id are
     * merged with the flattened action data and bound to the view only inside a
     * BaseAutoTrackerActivity. The view id is set from its hash before binding, and any exception
     * is swallowed so tracking cannot break the click.
     */
    public void trackClick(View v, int position, ActionModel actionModel) {
        try {
            if (v != null) {
                final List<Map<String, Object>> data = getData();
                if (position > -1 && position < data.size()) {
                    Map<String, Object> card = data.get(position);
                    if (card != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("bodyAge", mBodyAge);
                        map.put("pageCode", mPageCode);
                        map.put("type", actionModel.getType());
                        map.put("cardCode", card.get("cardCode"));
                        map.put("traceId", card.get("traceId"));
                        collectMapData(map, actionModel.getData());


                        if (mContext instanceof BaseAutoTrackerActivity) {
                            v.setId(v.hashCode());
                            TrackBindDataHelper.bindTrackButtonViewContent(((BaseAutoTrackerActivity) mContext), v, map);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // tracking failures are ignored
        }
    }


    /**
     * Flattens source into dest. Nested maps are merged into the same level and their own key is
     * dropped, lists become JSON strings, and null values are skipped. For example
     * {"a":1,"b":{"c":2},"d":[1,2]} yields a=1, c=2, d="[1,2]", and a later key overwrites an
     * earlier one with the same name.
     */
    private void collectMapData(Map<String, Object> destMap, Map<String, Object> sourceMap) {
        if (sourceMap != null) {
            for (String key : sourceMap.keySet()) {
                Object obj = sourceMap.get(key);
                if (obj != null) {
                    if (obj instanceof Map) {
                        collectMapData(destMap, (Map<String, Object>) obj);
                    } else if (obj instanceof List) {
                        destMap.put(key, GsonUtils.toJson(obj));
                    } else {
                        destMap.put(key, obj);
                    }
                }
            }
        }
    }

    @Override
    public void trackSlideOut(DTrackBaseViewHolder holder) {
        if (holder == null) {
            return;
        }
        // Only holders marked as shown report slide-out, using the data that slide-in tagged on
        // the view.
        if (!holder.getIsShow()) {
            return;
        }
        int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
        Object trackData = holder.itemView.getTag(R.id.track_data_tag);
        TrackAdapterUtils.trackSlideOut(holder, pos, trackData);
    }


    /**
     * Builds the card-level tracking map. headerTitle is reported as title and the cell uids are
     * joined as ids, so cells with uids 5 and 7 give "5,7".
     */
    private Map<String, Object> filterTrackData(Map<String, Object> data) {
        if (data == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cardCode", data.get("cardCode"));
        map.put("title", data.get("headerTitle"));
        map.put("traceId", data.get("traceId"));

        Object o1 = data.get("cells");
        if (o1 != null) {
            List<Map<String, Object>> cells = (List<Map<String, Object>>) o1;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cells.size(); i++) {
                if (i == 0) {
                    sb.append(cells.get(i).get("uid"));
                } else {
                    sb.append(",");
                    sb.append(cells.get(i).get("uid"));
                }
            }
            map.put("ids", sb.toString());
        }

        return map;
    }

    private void trackShowEvent(Map<String, Object> card, int position, Map<String, Object> objectMap) {
        try {
            String current = DTrackFragmentHelper.getCurrentFragmentName();
            // Exposure is reported only while the current fragment name is FindMainFragment. The
            // page map is copied so that removing action, style and masks leaves the card's own
            // data unchanged.
            if (!"FindMainFragment".equals(current) || objectMap == null) {
                return;
            }
            Map<String, Object> tempMap = new HashMap<>(objectMap);
            tempMap.remove("action");
            tempMap.remove("style");
            tempMap.remove("masks");
            tempMap.put("currentIndex", position);
            if (card != null) {
                tempMap.put("cardCode", card.get("cardCode"));
            }
            TrackDataManager.getInstance().trackShowEvent("track_show_main_recommend_cover", tempMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageCode(String pageCode) {
        this.mPageCode = pageCode;
    }

    public void setBodyAge(String bodyAge) {
        this.mBodyAge = bodyAge;
    }

    /**
     * Like filterTrackData, but it flattens a single cell into the map. A missing cells list or an
     * out-of-range index returns just the card code, title and trace id.
     */
    private Map<String, Object> filterTrackShowData(Map<String, Object> cardData, int cellIndex) {
        if (cardData == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cardCode", cardData.get("cardCode"));
        map.put("title", cardData.get("headerTitle"));
        map.put("traceId", cardData.get("traceId"));

        Object o1 = cardData.get("cells");
        if (o1 == null) {
            return map;
        }
        List<Map<String, Object>> cells = (List<Map<String, Object>>) o1;
        if (cellIndex < 0 || cellIndex >= cells.size()) {
            return map;
        }
        Map<String, Object> mapCells = cells.get(cellIndex);
        if (mapCells != null) {
            collectMapData(map, mapCells);
        }

        return map;
    }
}
