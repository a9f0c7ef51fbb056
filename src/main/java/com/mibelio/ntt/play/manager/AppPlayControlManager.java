/*
 * Acts as the single playback controller that the music service reports to through
 * NttAppPlayListener, and that UI code calls to start, pause, skip, seek and change mode. Playback
 * callbacks and the control methods store the play state and the list index in PlayManager. They
 * then notify whichever UI listeners are registered, refresh the notification and record tracking
 * data through TrackDataManager. When no MusicService is available, a control call starts the
 * service instead of preparing a track. A prepare fetches the track's link from the server, and a
 * missing link or a failed request moves on to the next track. A one-second timer pushes playback
 * progress to the UI on the main thread.
 */
package com.mibelio.ntt.play.manager;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.KuKeTrackRet;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.net.retrofit.KuKeApi;
import com.mibelio.ntt.play.MusicService;
import com.mibelio.ntt.play.listener.NttAppPlayListener;
import com.mibelio.ntt.play.listener.NttAppUiPlayInfoListener;
import com.mibelio.ntt.play.listener.NttAppUiPlayModeListener;
import com.mibelio.ntt.play.listener.NttAppUiPlayProgressListener;
import com.mibelio.ntt.play.listener.NttAppUiPlayStateListener;
import com.mibelio.ntt.play.listener.NttAppUiTrackVendorListener;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtDialogHelper;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.blankj.utilcode.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class AppPlayControlManager implements NttAppPlayListener {
    /**
     * UI callbacks, each optional and replaced by its setter; every notify helper checks for null,
     * so an unregistered listener simply receives nothing.
     */
    private NttAppUiPlayProgressListener mNttAppUiPlayProgressListener;
    private NttAppUiPlayModeListener mNttAppUiPlayModeListener;
    private NttAppUiPlayStateListener mNttAppUiPlayStateListener;
    private NttAppUiPlayInfoListener mNttAppUiPlayInfoListener;
    private NttAppUiTrackVendorListener mNttAppUiTrackVendorListener;

    /**
     * Lazily created shared instance; getInstance checks it again inside the class lock so that
     * two racing first calls still create only one object.
     */
    private static AppPlayControlManager mAppPlayControlManager;

    public static AppPlayControlManager getInstance() {
        if (mAppPlayControlManager == null) {
            synchronized (AppPlayControlManager.class) {
                if (mAppPlayControlManager == null) {
                    mAppPlayControlManager = new AppPlayControlManager();
                }
            }
        }
        return mAppPlayControlManager;
    }

    /**
     * Cancels any running timer first, so repeated calls never leave two timers ticking; the first
     * tick runs at once (delay 0), then once every 1000 ms.
     */
    public void startProgressTimer() {
        cancelProgressTimer();
        mProgressTimer = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        mProgressTimer.schedule(mProgressTimerTask, 0, 1000);
    }

    /**
     * Both the Timer and its task are cancelled and nulled, which makes the method harmless to
     * call when nothing is scheduled.
     */
    public void cancelProgressTimer() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer = null;
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
            mProgressTimerTask = null;
        }
    }

    /**
     * Created by startProgressTimer and cleared by cancelProgressTimer; a cancelled Timer cannot
     * be reused, so a new pair is built on each start.
     */
    private Timer mProgressTimer;
    private ProgressTimerTask mProgressTimerTask;

    /**
     * Runs on the Timer's background thread, so it only posts setProgress to the main looper,
     * where the UI listener may touch views.
     */
    private class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            mainThreadHandler.post(AppPlayControlManager.this::setProgress);
        }
    }

    /**
     * Each setter overwrites the previous listener; only one listener per kind is held at a time.
     */
    public void setNttAppUiPlayProgressListener(NttAppUiPlayProgressListener listener) {
        mNttAppUiPlayProgressListener = listener;
    }

    public void setNttAppUiPlayModeListener(NttAppUiPlayModeListener listener) {
        mNttAppUiPlayModeListener = listener;
    }

    public void setNttAppUiPlayStateListener(NttAppUiPlayStateListener listener) {
        mNttAppUiPlayStateListener = listener;
    }

    public void setNttAppUiPlayInfoListener(NttAppUiPlayInfoListener listener) {
        mNttAppUiPlayInfoListener = listener;
    }

    public void setNttAppUiTrackVendorListener(NttAppUiTrackVendorListener listener) {
        mNttAppUiTrackVendorListener = listener;
    }

    public NttAppUiPlayStateListener getmNttAppUiPlayStateListener() {
        return mNttAppUiPlayStateListener;
    }

    /**
     * Prepares the current list index for playback: with no network it sets the error state and
     * shows a dialog; otherwise it pauses whatever is playing, sets the prepare state and starts
     * fetching the track's link.
     */
    @Override
    public void onPrepared() {
        if (!UtNetworkHelper.isNetworkConnected()) {
            setAppPlayStateAndUi(PlayData.APP_PLAY_STATE_ERROR);
            UtDialogHelper.getInstance().showUnConnectNetworkDialog();
            return;
        }
        // Pausing first keeps the old track from playing on while the new link is requested.
        controlPause();
        setAppPlayStateAndUi(PlayData.APP_PLAY_STATE_PREPARE);
        EventController.emitMusicPlayEvent(10002, "开始播放");
        getPlayTrack();
    }

    /**
     * Called once the player can start: sets the playing state before starting, starts the
     * progress timer only when a player was passed, then counts the play on the server and records
     * a "play" event at position 0.
     */
    @Override
    public void onStartPlay(MediaPlayer mp) {
        setAppPlayStateAndUi(PlayData.APP_PLAY_STATE_PLAYING);
        if (null != mp) {
            mp.start();
            startProgressTimer();
        }
        patchPlayCnt();
        EventController.emitMusicPlayEvent(10002, "开始播放");
        updatePlayTrackNotification();
        setDataTrackAppPlayEvent("play", 0);
    }

    /**
     * In "single" mode the same player restarts; in any other mode the index advances with
     * wrap-around, e.g. index 4 of 5 tracks gives (4+1)%5 = 0, and onPrepared loads that track.
     */
    @Override
    public void onAutoCompletion(MediaPlayer mp) {
        PlayManager.getInstance().postPlayRecord();
        if ("single".equals(PlayManager.getInstance().getPhonePlayMode())) {
            mp.start();
        } else {
            if (null == PlayManager.getInstance().getPhonePlayList()) {
                return;
            }
            int index = PlayManager.getInstance().getPhonePlayIndex();
            int total = PlayManager.getInstance().getPhonePlayList().getVoiceInfo().size();
            PlayManager.getInstance().setPhonePlayIndex((index + 1) % total);
            onPrepared();
            EventController.emitMusicPlayEvent(10005, "单曲播放完");
        }
        // The finish event is recorded in seconds, since getDuration returns milliseconds, e.g.
        // 183000 ms is stored as 183.
        setDataTrackAppPlayEvent("finish", mp.getDuration()/1000);
    }

    /**
     * Both positions are in seconds and are converted to milliseconds for the player, e.g. target
     * 45 seeks to 45000. While playing, the old span is closed as a "pause" at the old position
     * and a new "play" begins at the target. When paused, only the start position is moved.
     */
    @Override
    public void onSeekTo(MediaPlayer mp, int previewPosition, int targetPosition) {
        mp.seekTo(targetPosition * 1000);
        if (mp.isPlaying()) setDataTrackAppPlayEvent("pause", previewPosition);
        // The direction is labelled "fast" or "reback" by comparing the positions; an equal target
        // records no slide event.
        if (targetPosition > previewPosition) {
            setDataTrackAppPlaySlidEvent("fast", targetPosition);
        } else if (targetPosition < previewPosition) {
            setDataTrackAppPlaySlidEvent("reback", targetPosition);
        }
        if (mp.isPlaying()) setDataTrackAppPlayEvent("play", targetPosition);
        else TrackDataManager.getInstance().setDataTrackPlayPosition(targetPosition);
    }

    /**
     * Sets the error state, which controlPlayOrPause later treats as a cue to prepare the track
     * again rather than toggle the player.
     */
    @Override
    public void onError() {
        setAppPlayStateAndUi(PlayData.APP_PLAY_STATE_ERROR);
        EventController.emitMusicPlayEvent(10004, "音频出错");
    }

    /**
     * Pauses the player and records the pause position in whole seconds.
     */
    @Override
    public void onPause(MediaPlayer mp) {
        mp.pause();
        setAppPlayStateAndUi(PlayData.APP_PLAY_STATE_PAUSE);
        EventController.emitMusicPlayEvent(10003, "暂停播放");
        setDataTrackAppPlayEvent("pause", mp.getCurrentPosition()/1000);
    }

    /**
     * Resumes the existing player without fetching the track again, and records "play" at the
     * current position in seconds.
     */
    @Override
    public void onContinuePlay(MediaPlayer mp) {
        mp.start();
        setAppPlayStateAndUi(PlayData.APP_PLAY_STATE_PLAYING);
        EventController.emitMusicPlayEvent(10002, "开始播放");
        updatePlayTrackNotification();
        setDataTrackAppPlayEvent("play", mp.getCurrentPosition()/1000);
    }

    /**
     * Moves to the next index and wraps to 0 after the last, e.g. index 4 of 5 becomes 0; the list
     * must pass isPhoneAvailableListPlay before its size is read.
     */
    public void controlNext() {
        if (!PlayManager.getInstance().isPhoneAvailableListPlay()) {
            return;
        }
        int pos = PlayManager.getInstance().getPhonePlayIndex();
        int total = PlayManager.getInstance().getPhonePlayList().getVoiceInfo().size();
        pos += 1;
        if (pos == total) {//到了尾部,从头开始
            PlayManager.getInstance().setPhonePlayIndex(0);
        } else {
            PlayManager.getInstance().setPhonePlayIndex(pos);
        }
        // With no service yet, the service is started (as a foreground service on Android 8.0 and
        // above, which requires it) instead of calling onPrepared.
        if (null == PlayManager.getInstance().getMusicService()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Utils.getApp(), MusicService.class);
                Utils.getApp().startForegroundService(intent);
            } else {
                Intent intent = new Intent(Utils.getApp(), MusicService.class);
                Utils.getApp().startService(intent);
            }
        } else {
            onPrepared();
        }
        EventController.emitMusicPlayEvent(10006, "下一首");
    }

    /**
     * Mirrors controlNext: stepping back from index 0 wraps to the last track, e.g. 0 of 5 becomes
     * 4.
     */
    public void controlPrevious() {
        if (!PlayManager.getInstance().isPhoneAvailableListPlay()) {
            return;
        }
        int pos = PlayManager.getInstance().getPhonePlayIndex();
        int total = PlayManager.getInstance().getPhonePlayList().getVoiceInfo().size();
        pos -= 1;
        if (pos < 0) {//到了头部,从尾开始
            PlayManager.getInstance().setPhonePlayIndex(total - 1);
        } else {
            PlayManager.getInstance().setPhonePlayIndex(pos);
        }
        if (null == PlayManager.getInstance().getMusicService()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Utils.getApp(), MusicService.class);
                Utils.getApp().startForegroundService(intent);
            } else {
                Intent intent = new Intent(Utils.getApp(), MusicService.class);
                Utils.getApp().startService(intent);
            }
        } else {
            onPrepared();
        }
        EventController.emitMusicPlayEvent(10007, "上一首");
    }

    /**
     * Refreshes the notification only when the service reports that it actually paused; a missing
     * service or a refused pause leaves everything unchanged.
     */
    public void controlPause() {
        MusicService musicService = PlayManager.getInstance().getMusicService();
        if (null == musicService) {
            return;
        }
        if (!musicService.mediaPlayerPause()) {
            return;
        }
        updatePlayTrackNotification();
    }

    /**
     * Toggles between the two modes: "single" becomes "order", and any other stored value becomes
     * "single". The new mode goes to the UI, a toast, PlayManager and the tracking data.
     */
    public void controlPlayMode() {
        if (!PlayManager.getInstance().isPhoneAvailableListPlay()) {
            return;
        }
        String repeatModeStr = "";
        if ("single".equals(PlayManager.getInstance().getPhonePlayMode())) {
            repeatModeStr = "order";
        } else  {
            repeatModeStr = "single";
        }
        setAppPlayModeAndUi(repeatModeStr);
        if ("single".equals(repeatModeStr)) {
            UtToast.showToast("单曲循环");
        } else {
            UtToast.showToast("列表循环");
        }
        PlayManager.getInstance().setPhonePlayMode(repeatModeStr);
        TrackDataManager.getInstance().setDataTrackPlayMode(repeatModeStr);
    }

    /**
     * Hands both positions to the service, which is expected to call back into onSeekTo; without a
     * service the seek is dropped.
     */
    public void controlSeekTo(int seekStartPosition, int seekEndPosition) {
        MusicService musicService = PlayManager.getInstance().getMusicService();
        if (null == musicService) {
            return;
        }
        musicService.mediaPlayerSeekTo(seekStartPosition, seekEndPosition);
    }

    /**
     * An index at or past the list size falls back to 0, e.g. index 7 in a 5-track list plays
     * track 0; it then starts the service or prepares, like controlNext.
     */
    public void controlPlayByIndex(int trackIndex) {
        if (!PlayManager.getInstance().isPhoneAvailableListPlay()) {
            return;
        }
        if (trackIndex < PlayManager.getInstance().getPhonePlayList().getVoiceInfo().size()) {
            PlayManager.getInstance().setPhonePlayIndex(trackIndex);
        }else {
            PlayManager.getInstance().setPhonePlayIndex(0);
        }

        if (null == PlayManager.getInstance().getMusicService()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Utils.getApp(), MusicService.class);
                Utils.getApp().startForegroundService(intent);
            } else {
                Intent intent = new Intent(Utils.getApp(), MusicService.class);
                Utils.getApp().startService(intent);
            }
        } else {
            onPrepared();
        }
        EventController.emitMusicPlayEvent(10006, "下一首");
    }

    /**
     * In the error state it prepares the track again instead of toggling, because the player may
     * hold no usable source. The notification is refreshed on every path after the list check,
     * including the one that only starts the service.
     */
    public void controlPlayOrPause() {
        if (!PlayManager.getInstance().isPhoneAvailableListPlay())
            return;
        MusicService musicService = PlayManager.getInstance().getMusicService();
        if (null == musicService) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Utils.getApp(), MusicService.class);
                Utils.getApp().startForegroundService(intent);
            } else {
                Intent intent = new Intent(Utils.getApp(), MusicService.class);
                Utils.getApp().startService(intent);
            }
        } else {
            if (PlayManager.getInstance().getAppPlayState() == PlayData.APP_PLAY_STATE_ERROR) {
                onPrepared();
            } else {
                musicService.mediaPlayOrPause();
            }
        }
        updatePlayTrackNotification();
    }

    /**
     * Starts the service and returns when none exists; otherwise the service's own
     * controlPlayTrack handles it.
     */
    public void controlPlayTrack() {
        MusicService musicService = PlayManager.getInstance().getMusicService();
        if (null == musicService) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Utils.getApp(), MusicService.class);
                Utils.getApp().startForegroundService(intent);
            } else {
                Intent intent = new Intent(Utils.getApp(), MusicService.class);
                Utils.getApp().startService(intent);
            }
            return;
        }
        musicService.controlPlayTrack();
    }

    private void setAppPlayModeAndUi(String playModeStr) {
        if (null != mNttAppUiPlayModeListener) {
            mNttAppUiPlayModeListener.setAppPlayModeAndUi(playModeStr);
        }
    }

    /**
     * The state is written to PlayManager before the UI is told, so setProgress and
     * controlPlayOrPause, which read it back from PlayManager, see the new value.
     */
    private void setAppPlayStateAndUi(int playState) {
        PlayManager.getInstance().setAppPlayState(playState);
        if (null != mNttAppUiPlayStateListener) {
            mNttAppUiPlayStateListener.setAppPlayStateAndUi(playState);
        }
    }

    private void setTrackVendorInfoUi(VoiceInfo voiceInfo){
        if (null != mNttAppUiTrackVendorListener) {
            mNttAppUiTrackVendorListener.setTrackVendorInfoUi(voiceInfo);
        }
    }

    /**
     * Sends the current track to the info UI; with no current track, nothing is sent.
     */
    private void setAppPlayInfoAndUi() {
        VoiceInfo currentVoiceInfo =PlayManager.getInstance().getPhoneCurrentVoiceInfo();
        if (null == currentVoiceInfo) {
            return;
        }
        if (null != mNttAppUiPlayInfoListener) {
            mNttAppUiPlayInfoListener.setAppPlayInfoAndUi(currentVoiceInfo);
        }
    }

    /**
     * Counts consecutive failed server requests for a track link; a successful reply resets it to
     * 0.
     */
    private int mErrorCount = 0;
    /**
     * With a limit of 4, failures one to four skip ahead, and the fifth consecutive failure sets
     * the error state and stops.
     */
    private static final int ERROR_MAX_LIMIT = 4;
    /**
     * Runs on the main thread once per timer tick. Outside the playing and paused states it sends
     * all zeros so the UI shows an empty bar.
     */
    private void setProgress() {
        if (null == mNttAppUiPlayProgressListener) {
            return;
        }
        if (PlayManager.getInstance().getAppPlayState() != PlayData.APP_PLAY_STATE_PLAYING
                && PlayManager.getInstance().getAppPlayState() != PlayData.APP_PLAY_STATE_PAUSE) {
            mNttAppUiPlayProgressListener.setAppUiPlayProgressUi(0, 0, 0, 0);
            return;
        }
        MusicService musicService = PlayManager.getInstance().getMusicService();
        if (null == musicService) return;
        int duration = 0;
        // A duration outside 0 to 100000000 is treated as unknown and reported as 0.
        if (musicService.getDuration() >= 0 && musicService.getDuration() < 100000000) {
            duration = musicService.getDuration();
        }
        int position = Math.max(musicService.getCurrentPosition(), 0);
        // Progress is a whole percentage, e.g. position 30000 of 120000 ms gives 25; a zero
        // duration divides by 1 to avoid dividing by zero.
        int progress = position * 100 / (duration==0?1:duration);
        mNttAppUiPlayProgressListener.setAppUiPlayProgressUi(progress, 0, position, duration);
    }

    /**
     * The info UI is updated before the null check, so it reflects the new index even while the
     * link is still loading.
     */
    private void getPlayTrack() {
        VoiceInfo currentVoiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
        setAppPlayInfoAndUi();
        if (null == currentVoiceInfo) return;
        getTrackFromNttServer(currentVoiceInfo);
    }

    private void updatePlayTrackNotification() {
        AppPlayNotificationManager.getInstance().updateNotification();
    }

    /**
     * Requests a play address from the KuKe API, identified by a guid made of an MD5 digest of the
     * track and album identifiers, configured constants and the current time, with that time
     * appended again. An empty address or a failure falls back to the server lookup.
     */
    private void getTrackFromKuKe(VoiceInfo voiceInfo) {
        setDataTrackVoiceInfo(voiceInfo);
        setTrackVendorInfoUi(voiceInfo);
        long now = System.currentTimeMillis();
        String str = UtStringHelper.getMD5(voiceInfo.getUidVen()+UtConfig.KUKE_UID+UtConfig.KUKE_SNID+
                UtConfig.KUKE_CODE+UtConfig.KUKE_MD5_KEY + now);
        String guid = str + now;
        KuKeApi.getInstance().getKukeTrackDetailInfo(guid, voiceInfo.getUidVen(), voiceInfo.getAlbumUidVen(), new BaseObserver<KuKeTrackRet>() {
            @Override
            public void onSuccess(KuKeTrackRet trackRet) {
                if (trackRet == null || trackRet.getPlayAddress() == null || trackRet.getPlayAddress().length() <= 0) {
                    getTrackFromNttServer(voiceInfo);
                    return;
                }
                String link = trackRet.getPlayAddress();
                playTrackUrl(link);
            }

            @Override
            public void onFailure(ResponseError t) {//默认走Ntt自有的音频播放逻辑
                getTrackFromNttServer(voiceInfo);
            }
        });
    }

    /**
     * The URL is stored in the tracking data even when blank, before the blank check returns
     * without playing.
     */
    private void playTrackUrl(String url) {
        TrackDataManager.getInstance().setDataTrackPlayUrl(url);
        if (UtStringHelper.isBlank(url)) return;
        MusicService musicService = PlayManager.getInstance().getMusicService();
        if (null == musicService) return;
        musicService.mediaPlayerPlayUrl(url);
    }

    /**
     * Tracks whose state is "ONLY_DEVICE" are not fetched at all, so the play state stays at
     * prepare.
     */
    private void getTrackFromNttServer(VoiceInfo voiceInfo) {
        if (null == voiceInfo) return;
        if("ONLY_DEVICE".equals(voiceInfo.getState())){
            return;
        }
        BenewApi.getInstance().getTrackVoiceById(voiceInfo.getUid(), new BenewBaseObserver<VoiceInfo>() {
            @Override
            public void onSuccess(VoiceInfo voiceInfo) {
                setDataTrackVoiceInfo(voiceInfo);
                if (null != voiceInfo && !UtStringHelper.isBlank(voiceInfo.getLink())) {
                    String link = voiceInfo.getLink();
                    playTrackUrl(link);
                } else {
                    UtToast.showToast("获取音频失败,为您播放下一首");
                    if (PlayManager.getInstance().isPhoneAvailableListPlay()) {
                        if (PlayManager.getInstance().getPhonePlayIndex()+1 ==
                                PlayManager.getInstance().getPhonePlayList().getVoiceInfo().size()) {
                            controlPause();
                        } else {
                            controlNext();
                        }
                    }
                }
                setTrackVendorInfoUi(voiceInfo);
                mErrorCount = 0;
            }

            @Override
            public void onFailure(ResponseError t) {
                // A response code above 450 sets the error state at once and does not touch the
                // retry count.
                if (null != t && t.getCode() > 450) {//状态码大于450就无法继续播放了
                    setAppPlayStateAndUi(PlayData.APP_PLAY_STATE_ERROR);
                    return;
                }
                mErrorCount += 1;
                if (mErrorCount > ERROR_MAX_LIMIT) {
                    setAppPlayStateAndUi(PlayData.APP_PLAY_STATE_ERROR);
                    return;
                }
                UtToast.showToast("获取音频失败,为您播放下一首");
                if (PlayManager.getInstance().isPhoneAvailableListPlay()) {
                    if (PlayManager.getInstance().getPhonePlayIndex()+1 ==
                            PlayManager.getInstance().getPhonePlayList().getVoiceInfo().size()) {
                        controlPause();
                    } else {
                        controlNext();
                    }
                }
            }
        });
    }

    /**
     * Reports one play of the current track to the server; both callbacks ignore the result, so a
     * failure changes nothing locally.
     */
    private void patchPlayCnt() {
        VoiceInfo phoneCurrentVoiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
        if (null == phoneCurrentVoiceInfo) return;
        BenewApi.getInstance().patchTrackPlayCnt(phoneCurrentVoiceInfo.getUid(), new BenewBaseObserver<VoiceInfo>() {
            @Override
            public void onFailure(ResponseError t) {

            }

            @Override
            public void onSuccess(VoiceInfo voiceInfo) {

            }
        });
    }

    private void setDataTrackVoiceInfo(VoiceInfo voiceInfo) {
        TrackDataManager.getInstance().setDataTrackVoiceInfo(voiceInfo);
    }

    /**
     * "pause" and "finish" set the end of the listened span, while every other operation sets its
     * start; the operation itself is recorded after the position.
     */
    private void setDataTrackAppPlayEvent(String operate, int time) {
        if ("pause".equals(operate)
                || "finish".equals(operate)) {
            TrackDataManager.getInstance().setDataTrackPlayEndPosition(time);
        } else {
            TrackDataManager.getInstance().setDataTrackPlayPosition(time);
        }
        TrackDataManager.getInstance().setDataTrackAppPlayEvent(operate);
    }

    private void setDataTrackAppPlaySlidEvent(String move, int targetPosition) {
        TrackDataManager.getInstance().setDataTrackAppPlaySlidEvent(move, targetPosition);
    }
    /**
     * Reports false when the service does not exist yet, instead of failing.
     */
    public boolean isPlaying() {
        MusicService musicService = PlayManager.getInstance().getMusicService();
        if (null == musicService) return false;
        return musicService.isPlaying();
    }

    /**
     * Only drops the UI listeners; the progress timer keeps running until release is called.
     */
    public void onDestroy() {
        mNttAppUiPlayInfoListener = null;
        mNttAppUiPlayModeListener = null;
        mNttAppUiPlayProgressListener = null;
        mNttAppUiPlayStateListener = null;
        mNttAppUiTrackVendorListener = null;
    }

    public void release() {
        cancelProgressTimer();
    }

    public NttAppPlayListener getNttAppPlayListener() {
        return this;
    }
}
