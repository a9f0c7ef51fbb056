/*
 * Keeps the current playback state in one shared instance and turns it into tracker events.
 * Playback code feeds it the voice info, URL, start and end positions, loop mode and pressing
 * button through the setters. getTrackModelData combines that state into a DTrackPlayerModel for
 * each player action. On a pause or finish it also moves the start position up to the end
 * position, so consecutive reports never count the same span twice. The remaining methods build
 * attribute maps, mostly with the current trace id, and send click, show, tab-show, login and
 * logout events only while DTracker.isTrackEnable() is true.
 */
package com.mibelio.ntt.manager.track;

import android.content.Context;
import android.view.View;

import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtResourceHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.models.DTrackPlayerModel;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class TrackDataManager {

    private String mButtonCode;

    /**
     * Holds only "normal" or "loop"; setDataTrackPlayMode maps the caller's mode onto these two
     * values.
     */
    private String mPlayMode = "normal";

    private VoiceInfo mCurrentVoiceInfo;

    //播放session
    private String mPlaySessionId;

    private String mPlayUrl;

    /**
     * Start of the span not yet reported; getTrackModelData moves it to mPlayEndPosition after
     * each pause or finish action.
     */
    private int mPlayPosition;

    private int mPlayEndPosition;

    private static TrackDataManager mTrackDataManager;

    /**
     * Created once under the class lock; later calls return the same object, so every caller
     * shares the playback fields above.
     */
    public static TrackDataManager getInstance() {
        if (mTrackDataManager == null) {
            synchronized (TrackDataManager.class) {
                if (mTrackDataManager == null) {
                    mTrackDataManager = new TrackDataManager();
                }
            }
        }
        return mTrackDataManager;
    }

    /**
     * A null view keeps the previous button code; otherwise the code becomes the resource entry
     * name of the view's id and is sent as preBtn on later player events.
     */
    public void setPreButtonCode(View view) {
        if (view != null) {
            Context applicationContext = view.getContext().getApplicationContext();
            mButtonCode = UtResourceHelper.getResourceEntryName(applicationContext, view.getId());
        }
    }

    public void setDataTrackVoiceInfo(VoiceInfo voiceInfo) {
        this.mCurrentVoiceInfo = voiceInfo;
    }


    public void setDataTrackPlayUrl(String url) {
        this.mPlayUrl = url;
    }

    public void setDataTrackPlayPosition(int position) {
        this.mPlayPosition = position;
    }

    public void setDataTrackPlayEndPosition(int endPosition) {
        this.mPlayEndPosition = endPosition;
    }

    /**
     * Only the exact value "single" selects "loop"; anything else, including null, resets the mode
     * to "normal".
     */
    public void setDataTrackPlayMode(String loopModel) {
        if ("single".equals(loopModel)) {
            this.mPlayMode = "loop";
        } else {
            this.mPlayMode = "normal";
        }
    }

    /**
     * Returns null when no voice info has been set, and callers then send nothing. Otherwise it
     * copies the stored state into a fresh model with a new attr map holding PlaySessionId, so the
     * same map can be extended by the caller.
     */
    private DTrackPlayerModel getTrackModelData(String action) {
        if (mCurrentVoiceInfo == null) {
            return null;
        }
        long trackId = mCurrentVoiceInfo.getUid();
        long albumId = mCurrentVoiceInfo.getSourceId();
        int shadwoof = mCurrentVoiceInfo.getShadowOf();

        DTrackPlayerModel dTrackPlayerModel = new DTrackPlayerModel();
        dTrackPlayerModel.setPreBtn(mButtonCode);
        dTrackPlayerModel.setTrackId(trackId);
        dTrackPlayerModel.setTShadowof(shadwoof);
        dTrackPlayerModel.setAlbumId(albumId);
        dTrackPlayerModel.setUrl(mPlayUrl);
        dTrackPlayerModel.setPosition(mPlayPosition);
        //pause 取 mPlayEndPosition - mPlayPosition 为之前已播放的长度
        if ("pause".equals(action) || "finish".equals(action)) {
            int duration = mPlayEndPosition - mPlayPosition;
            if (duration > 0) {
                dTrackPlayerModel.setDuration(duration);
            }
            // Advancing the start here makes the next pause or finish measure only what was played
            // after this one.
            mPlayPosition = mPlayEndPosition;
        }

        dTrackPlayerModel.setTraceId(UtActivityManager.getCurrentTraceId());

        dTrackPlayerModel.setPlayMode(mPlayMode);
        dTrackPlayerModel.setAction(action);
        Map<String, Object> attr = new HashMap<>();
        attr.put("PlaySessionId", mPlaySessionId);
        dTrackPlayerModel.setAttr(attr);

        return dTrackPlayerModel;
    }

    public String getPlaySessionId() {
        return mPlaySessionId;
    }


    /**
     * Each call replaces the id with 8 random characters; the play-click methods call it so the
     * click and the following player events carry the same PlaySessionId.
     */
    public void setPlaySessionId() {
        mPlaySessionId = UtStringHelper.getRandomChars(8);
    }

    public void setDataTrackAppPlayEvent(String action) {
        DTrackPlayerModel dTrackPlayerModel = getTrackModelData(action);
        if (dTrackPlayerModel == null) {
            return;
        }

        // The model is built before this check, so a pause or finish still advances mPlayPosition
        // while tracking is disabled.
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackPlayerAction(dTrackPlayerModel);
        }
    }

    public void setDataTrackAppPlaySlidEvent(String action, long point) {
        DTrackPlayerModel dTrackPlayerModel = getTrackModelData(action);
        if (dTrackPlayerModel == null) {
            return;
        }

        Map<String, Object> attr = dTrackPlayerModel.getAttr();
        if (attr != null) {
            // Written into the map getTrackModelData attached to the model, beside PlaySessionId.
            attr.put("l_postion", point);
        }

        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackPlayerAction(dTrackPlayerModel);
        }
    }

    public void trackEventLogin() {
        Map<String, Object> attr = new HashMap<>();
        String traceId = UtActivityManager.getCurrentTraceId();
        if (!UtStringHelper.isBlank(traceId)) {
            attr.put("traceId", traceId);
        }
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackLogin(attr);
        }
    }

    public void trackEventLogout() {
        Map<String, Object> attr = new HashMap<>();
        String traceId = UtActivityManager.getCurrentTraceId();
        if (!UtStringHelper.isBlank(traceId)) {
            attr.put("traceId", traceId);
        }
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackLogout(attr);
        }
    }

    public void trackEventClickTab(String pageName, String code, String title ){
        Timber.d("点击采集");
        Map<String, Object> attr = new HashMap<>();
        attr.put("title", title);
        String traceId =  UtActivityManager.getCurrentTraceId();
        if (!UtStringHelper.isBlank(traceId)){
            attr.put("traceId", traceId);
        }
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackClick(pageName, code, attr);
        }
    }

    /**
     * A null view sends nothing and leaves the button code and session id unchanged.
     */
    public void trackPlayClickEvent(View view, VoiceInfo model, int row) {
        if (view == null) {
            return;
        }
        Context applicationContext = view.getContext().getApplicationContext();
        String code = UtResourceHelper.getResourceEntryName(applicationContext, view.getId());
        String preBtn = DTracker.getCurrentActivityName();
        // The button code and a new session id are stored before the map is built, so pre_btn
        // carries this view's code and later player events reuse the new session id.
        mButtonCode = code;
        setPlaySessionId();
        String pageName = DTracker.getCurrentActivityName() + ":" + code;

        Map<String, Object> attr = new HashMap<>();
        // pre_btn is added only when the current activity name is non-blank, and its value is the
        // button code just stored, not the activity name.
        if (!UtStringHelper.isBlank(preBtn)) {
            attr.put("pre_btn", mButtonCode);
        }
        if (!UtStringHelper.isBlank(mPlaySessionId)) {
            attr.put("PlaySessionId", mPlaySessionId);
        }
        if (model != null) {
            attr.put("uid", model.getUid());
            attr.put("name", model.getName());
            attr.put("announcerId", model.getAnnouncerId());
            attr.put("announcerName", model.getAnnouncerName());
            attr.put("albumId", model.getSourceId());
        }

        // row is always sent, even when model is null and the item fields are left out.
        attr.put("row", row);

        String traceId = UtActivityManager.getCurrentTraceId();
        if (!UtStringHelper.isBlank(traceId)) {
            attr.put("traceId", traceId);
        }

        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackClick(pageName, code, attr);
        }
    }

    /**
     * Same event as the View overload, but the caller passes the button code directly, so no
     * resource lookup is needed.
     */
    public void trackPlayClickEvent(String playBtn, VoiceInfo model, int row) {
        String code = playBtn;
        mButtonCode = code;
        setPlaySessionId();
        String pageName = DTracker.getCurrentActivityName() + ":" + code;

        Map<String, Object> attr = new HashMap<>();
        if (!UtStringHelper.isBlank(DTracker.getCurrentActivityName())) {
            attr.put("pre_btn", mButtonCode);
        }
        if (!UtStringHelper.isBlank(mPlaySessionId)) {
            attr.put("PlaySessionId", mPlaySessionId);
        }
        if (model != null) {
            attr.put("uid", model.getUid());
            attr.put("name", model.getName());
            attr.put("announcerId", model.getAnnouncerId());
            attr.put("announcerName", model.getAnnouncerName());
            attr.put("albumId", model.getSourceId());
        }

        attr.put("row", row);

        String traceId = UtActivityManager.getCurrentTraceId();
        if (!UtStringHelper.isBlank(traceId)) {
            attr.put("traceId", traceId);
        }
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackClick(pageName, code, attr);
        }
    }

    public void trackShowEvent(String pageName, Map<String, Object> dataMap) {

        // The copy leaves the caller's map untouched; dataMap must not be null, since the HashMap
        // copy constructor rejects null.
        Map<String, Object> attr = new HashMap<>(dataMap);
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackShow(pageName, attr);
        }
    }

    public void trackShowTabEvent(String tabCode, String tabName) {
        String pageName = DTracker.getCurrentActivityName() + ":" + tabCode;
        Map<String, Object> attr = new HashMap<>();
        attr.put("title", tabName);
        String traceId = UtActivityManager.getCurrentTraceId();
        if (!UtStringHelper.isBlank(traceId)) {
            attr.put("traceId", traceId);
        }
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackTabShow(pageName, attr);
        }
    }

    /**
     * Unlike the other overload, traceId is written into the caller's own map; a null map skips
     * that step and is passed to trackTabShow unchanged.
     */
    public void trackShowTabEvent(String tabCode, Map<String, Object> attr) {
        String pageName = DTracker.getCurrentActivityName() + ":" + tabCode;
        String traceId = UtActivityManager.getCurrentTraceId();
        if (attr != null && !UtStringHelper.isBlank(traceId)) {
            attr.put("traceId", traceId);
        }
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackTabShow(pageName, attr);
        }
    }
    public void trackSearchClick(String pageName, String code, String searchWord){
        Timber.d("点击采集");
        Map<String, Object> attr = new HashMap<>();
        attr.put("searchKeywords", searchWord);
        String traceId =  UtActivityManager.getCurrentTraceId();
        if (!UtStringHelper.isBlank(traceId)){
            attr.put("traceId", traceId);
        }
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackClick(pageName, code, attr);
        }
    }

}
