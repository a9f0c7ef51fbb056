/*
 * Runs app-side audio playback as a Service that owns a single MediaPlayer. Pause, resume, seek
 * and prepare are handed to the NttAppPlayListener taken from AppPlayControlManager, and the
 * service itself only checks player state and audio focus first. mediaPlayerPlayUrl loads a source
 * directly and wires the MediaPlayer callbacks back to that listener. On creation it registers
 * itself with PlayManager, hooks call-state, headset-plug and media-button sources, and builds the
 * player; onDestroy undoes these. Calls, focus loss and headset unplugging all end in
 * mediaPlayerPause, and the end of a call resumes playback only if the call caused the pause.
 */
package com.mibelio.ntt.play;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mibelio.ntt.broadcast.HeadsetButtonReceiver;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.play.listener.NttAppPlayListener;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.play.manager.AppPlayNotificationManager;
import com.mibelio.ntt.play.manager.PlayData;
import com.mibelio.ntt.play.manager.PlayManager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.io.IOException;

public class MusicService extends Service {

    /**
     * Null before initMediaPlayer and after releaseMediaPlayer; every public getter checks for
     * null and returns 0 or false.
     */
    private MediaPlayer mMediaPlayer;       // 音乐播放器业务类

    /**
     * Stays null if AppPlayControlManager has no instance; each call site checks for null, so
     * pause, resume, seek and prepare then do nothing.
     */
    private NttAppPlayListener mNttAppPlayListener;

    /**
     * Set in initListener and cleared in releaseListener; while null, checkAudioFocus returns
     * false, which blocks resume and prepare.
     */
    private AudioManager mAudioManager = null;
    private ComponentName  mMediaButtonReceiverComponent;
    private HeadsetPlugReceiver mHeadsetPlugReceiver; //监听耳机状态的广播接收器
    private MobilePhoneStateListener mPhoneStateListener;
    /**
     * True only when a ringing or off-hook state actually paused playback; the idle state reads
     * and clears it.
     */
    private boolean mPausedByCall;
    @Override
    public void onCreate(){
        super.onCreate();
        init();
    }

    private void init(){
        // Registered first so PlayManager can reach this service while the rest of setup runs.
        PlayManager.getInstance().setMusicService(this);
        initListener();
        if (AppPlayControlManager.getInstance() != null) {
            mNttAppPlayListener = AppPlayControlManager.getInstance().getNttAppPlayListener();
        }
        AppPlayNotificationManager.getInstance().init(this);
        initMediaPlayer();
    }

    private void initMediaPlayer(){
        // Releasing any existing player first keeps a repeated call from leaving an earlier native
        // player unreleased.
        releaseMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void initListener(){
        // Call-state listening is registered only when the permission check passes; otherwise
        // mPhoneStateListener stays null and releaseListener skips unregistering it.
        boolean granted = PermissionUtils.isGranted("PHONE");
        Log.e("MusicService", "initListener: granted="+granted );
        //注册手机通话状态监听
        if(granted) {
            TelephonyManager phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (phoneManager != null) {
                mPhoneStateListener = new MobilePhoneStateListener();
                phoneManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
        //注册接收是否有耳机插入的广播
        registerHeadsetPlugReceiver();
        //注册媒体按钮广播，用来监听耳机按钮
        mAudioManager = (AudioManager)this.getSystemService(AUDIO_SERVICE);
        mMediaButtonReceiverComponent = new ComponentName(this.getPackageName(), HeadsetButtonReceiver.class.getName());
        // Sends headset button events to HeadsetButtonReceiver rather than to this service.
        mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiverComponent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // super returns the default sticky result, and a system restart then delivers a null
        // intent, so preparePlay runs only for explicit start requests.
        if(intent != null){
            preparePlay();  //先执行播放设置初始化
        }


        return super.onStartCommand(intent,flags,startId);
    }



    /**
     * A null player counts as not playing, so this takes the resume path, which then returns
     * without doing anything.
     */
    public void mediaPlayOrPause() {
        if (isPlaying()) {
            mediaPlayerPause();
        } else {
            mediaPlayerContinuePlay();
        }
    }

    private void mediaPlayerContinuePlay() {
        // Focus is requested before the null-player check, so a refused request stops the resume
        // even when a player exists.
        if (!checkAudioFocus())
            return;
        // 媒体播放器为空,直接退出
        if (getMediaPlayer() == null)
            return;
        // 继续播放
        if (mNttAppPlayListener != null)
            mNttAppPlayListener.onContinuePlay(getMediaPlayer());
    }


    public void controlPlayTrack() {
        preparePlay();
    }

    /**
     * Recreates the player if it was released, asks for focus, then leaves choosing and loading
     * the source to the listener's onPrepared.
     */
    private void preparePlay(){

        if(getMediaPlayer() == null)
            initMediaPlayer();

        if (!checkAudioFocus())
            return;

        if (mNttAppPlayListener != null)
            mNttAppPlayListener.onPrepared();

    }


    /**
     * 播放路径音频
     *
     * @param audioPath 音频文件路径
     */
    public void mediaPlayerPlayUrl(String audioPath) {
        // 媒体播放器为空,直接退出
        if (getMediaPlayer() == null)
            return;

        // reset puts the player back in the idle state so setDataSource is accepted whatever it
        // was doing before; prepareAsync returns at once and the prepared listener fires later.
        // Any exception thrown here is only printed, and no listener is told.
        try {
            // 重置播放器后设置新的数据源并异步准备
            getMediaPlayer().reset();
            getMediaPlayer().setDataSource(getApplicationContext(), Uri.parse(audioPath));
            getMediaPlayer().prepareAsync();
            getMediaPlayer().setOnPreparedListener(mediaPlayerPrepareListener);
            getMediaPlayer().setOnErrorListener(mediaPlayerErrorListener);
            getMediaPlayer().setOnCompletionListener(mediaPlayerCompletionListener);
            getMediaPlayer().setOnBufferingUpdateListener(mediaPlayerBufferingUpdateListener);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * MediaPlayer 准备监听
     */
    private MediaPlayer.OnPreparedListener mediaPlayerPrepareListener = mp -> {
        // 播放音乐的开始
        if (mNttAppPlayListener != null)
            mNttAppPlayListener.onStartPlay(mp);
    };

    /**
     * MediaPlayer 播放完成监听
     */
    private MediaPlayer.OnCompletionListener mediaPlayerCompletionListener = mp -> {

        // 通知播放自动完成
        if (mNttAppPlayListener != null)
            mNttAppPlayListener.onAutoCompletion(mp);

    };

    /**
     * MediaPlayer播放的错误监听
     */
    private MediaPlayer.OnErrorListener mediaPlayerErrorListener = (mp, what, extra) -> {
        if (mNttAppPlayListener != null) {
            mNttAppPlayListener.onError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    };

    /**
     * MediaPlayer播放的BufferingUpdate监听
     */
    private MediaPlayer.OnBufferingUpdateListener mediaPlayerBufferingUpdateListener = (mp, percent) -> {

    };



    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * 是否在播放
     */
    public boolean isPlaying() {
        return getMediaPlayer() != null && getMediaPlayer().isPlaying();
    }

    /**
     * 暂停播放
     */
    public boolean mediaPlayerPause() {
        // 媒体播放器不能为空
        if (getMediaPlayer() == null)
            return false;

        // 没有播放的时候,不能暂停
        if (!getMediaPlayer().isPlaying())
            return false;

        // 暂停播放
        if (mNttAppPlayListener != null)
            mNttAppPlayListener.onPause(getMediaPlayer());
        // True means the player existed and was playing, even if no listener was attached to pause
        // it; the call handler relies on this value to set mPausedByCall.
        return true;
    }

    /**
     * 获取播放总进度
     */
    public int getDuration() {

        // 媒体播放器为空时,返回0
        if (getMediaPlayer() == null)
            return 0;

        // Milliseconds; MediaPlayer returns -1 when no duration is available, and that value is
        // passed through unchanged.
        return getMediaPlayer().getDuration();
    }

    /**
     * 获取当前播放进度
     */
    public int getCurrentPosition() {
        // 媒体播放器为空时,返回0
        if (getMediaPlayer() == null)
            return 0;

        return getMediaPlayer().getCurrentPosition();
    }

    /**
     * Both positions go to the listener unchanged; the service neither clamps nor orders them.
     */
    public boolean mediaPlayerSeekTo(int seekStartPosition, int seekEndPosition) {
        // 媒体播放器为空时,返回false
        if (getMediaPlayer() == null)
            return false;

        // 移动播放器进度条
        if (mNttAppPlayListener != null)
            mNttAppPlayListener.onSeekTo(getMediaPlayer(), seekStartPosition, seekEndPosition);

        return true;
    }


    private void releaseMediaPlayer() {
        // 媒体播放器不能为空
        if (getMediaPlayer() == null)
            return;

        // stop is called only while playing, then release frees native resources; nulling the
        // field makes every later getter see no player.
        if (getMediaPlayer().isPlaying())
            getMediaPlayer().stop();
        getMediaPlayer().release();
        mMediaPlayer = null;
    }


    private class MobilePhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogUtils.d("手机状态监听 state -> "+state);
            switch (state) {
                // Playback resumes only if it was paused by the call.
                case TelephonyManager.CALL_STATE_IDLE:
                    // 通话结束
                    if (mPausedByCall) {
                        mPausedByCall = false;
                        mediaPlayerContinuePlay();
                    }
                    break;
                // Off-hook falls through to the ringing case. For example, a call rings (pause
                // succeeds, flag set) and is then answered (mediaPlayerPause returns false, flag
                // stays true); when it hangs up, idle resumes once.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 通话中
                case TelephonyManager.CALL_STATE_RINGING:
                    // 来电响铃
                    if (mediaPlayerPause())
                        mPausedByCall = true;
                    break;
            }

        }
    }


    /**
     * Only a permanent loss also posts the play record. Gain and duck do nothing, so playback is
     * not resumed on its own after a transient loss.
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {
        LogUtils.d("音频焦点监听 focusChange --》 "+focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                //资源重新获得焦点
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                //其他应用抢占音频焦点走了： 资源不会归还，所以应该停止播放
                mediaPlayerPause();
                PlayManager.getInstance().postPlayRecord();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //音频焦点暂时短暂失去了：比如来电或者某个应用需要播放提示短音。
                //暂停播放，但是播放器并没有释放控制音频的资源。
                mediaPlayerPause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //另一个应用短暂拿到了音频焦点
                break;
        }


    };


    /**
     * Requests gain on the music stream on every call, matching the stream set on the player;
     * returns false before initListener and after releaseListener.
     */
    public boolean checkAudioFocus() {
        return mAudioManager != null
                && this.mAudioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    private void registerHeadsetPlugReceiver(){
        // Guard keeps a repeated call from registering a second receiver.
        if(mHeadsetPlugReceiver != null)
            return;
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    private void unRegisterHeadsetPlugReceiver(){
        // Guard keeps a repeated call from unregistering a receiver that is no longer registered,
        // which would throw.
        if(mHeadsetPlugReceiver == null)
            return;
        unregisterReceiver(mHeadsetPlugReceiver);
        this.mHeadsetPlugReceiver = null;
    }
    private class HeadsetPlugReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.hasExtra("state")) {
                // A state extra of 0 means the headset was unplugged; playback pauses only if it
                // is currently running.
                if (intent.getIntExtra("state", 0) == 0) {
                    if (getMediaPlayer() != null && getMediaPlayer().isPlaying())
                        mediaPlayerPause();
                } else {
                    intent.getIntExtra("state", 0);
                }
            }
        }
    }



    /**
     * Returns no binder, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: reset app play state, emit the stop event, release the notification,
        // player and system listeners, detach from PlayManager, then remove the foreground
        // notification.
        release();
    }

    private void release(){
        PlayManager.getInstance().setAppPlayState(PlayData.APP_PLAY_STATE_NORMAL);
        EventController.emitMusicPlayEvent(10009, "停止播放");
        AppPlayNotificationManager.getInstance().release();
        releaseMediaPlayer();
        releaseListener();
        PlayManager.getInstance().setMusicService(null);
        stopForeground(true);
    }

    private void releaseListener(){

        if (mPhoneStateListener != null) {
            TelephonyManager phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // LISTEN_NONE stops call-state callbacks for this listener.
            if (phoneManager != null)
                phoneManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }
        // Gives focus back so other apps are not left waiting on it.
        if(mAudioManager != null && focusChangeListener != null)
            mAudioManager.abandonAudioFocus(focusChangeListener);
        unRegisterHeadsetPlugReceiver();
        mMediaButtonReceiverComponent = null;
        // Cleared last; from here on checkAudioFocus returns false.
        mAudioManager = null;
    }

}
