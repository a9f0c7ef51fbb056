/*
 * Holds the phone-side playback state shared by the play managers: the current track list, index,
 * list type, play mode and playing state. It also keeps the voice box's list type and index, and a
 * reference to the music service. The track list, list type, album id and two flags are also
 * written to one preferences file. getPhonePlayList restores the list from that JSON when none is
 * held in memory. Index, mode and state live only in memory. One instance is created lazily from
 * the application context.
 */
package com.mibelio.ntt.play.manager;

import android.content.Context;

import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.play.MusicService;
import com.mibelio.ntt.util.UtSharePreferences;
import com.google.gson.Gson;

import timber.log.Timber;

public class PlayData {

    //播放状态
    public static final int APP_PLAY_STATE_NORMAL = 0; //非播放模式
    /**
     * Values stored by setAppPlayState; NORMAL (0) is the starting value.
     */
    public static final int APP_PLAY_STATE_PREPARE = 1;//准备播放
    public static final int APP_PLAY_STATE_PLAYING = 2;//正在播放
    public static final int APP_PLAY_STATE_BUFFERING_START = 3;//缓冲
    public static final int APP_PLAY_STATE_PAUSE = 4;//暂停播放
    public static final int APP_PLAY_STATE_AUTO_COMPLETE = 5;//自然完成
    public static final int APP_PLAY_STATE_ERROR = 6;//播放错误

    //播放类型
    public static final int PLAY_TYPE_TEMP = 1;       //临时播放
    /**
     * List type codes saved by setPhonePlayListType; getPhonePlayListType treats 0, which is none
     * of these, as not yet loaded.
     */
    public static final int PLAY_TYPE_HOST = 2;       //首页播放
    public static final int PLAY_TYPE_RECORD = 3;     //播音室播放
    public static final int PLAY_TYPE_PLAN = 4;       //计划任务播放
    public static final int PLAY_TYPE_GUOXUE = 5;     //国学诵读播放任务
    public static final int PLAY_TYPE_STORY = 6;      //睡前故事播放任务
    public static final int PLAY_TYPE_MUSIC = 7;      //轻音乐播放任务（听音乐）
    public static final int PLAY_TYPE_ENGLISH = 8;    //英语口语播放任务
    public static final int PLAY_TYPE_ALARM = 9;      //闹钟播放
    public static final int PLAY_TYPE_LINEIN = 10;     //LineIn
    public static final int PLAY_TYPE_BLUETOOTH = 11;          //Bluetooth
    public static final int PLAY_TYPE_NFC = 12;                //NFC播放
    public static final int PLAY_TYPE_NFCTASK = 13;            //NFC任务

    //播放模式
    public static final String APP_PLAY_MODE_ORDER = "order";
    /**
     * Values for mPhonePlayMode; order is the starting mode.
     */
    public static final String APP_PLAY_MODE_SINGLE = "single";


    private MusicApplication mApplication;
    private static PlayData mPlayData = null;

    private boolean mAppPlay = false;
    private boolean isDefaultPushDevice = false;

    private int mPhonePlayListType;                   //手机播放类型
    /**
     * Null until set, or until getPhonePlayList restores it from preferences; several getters
     * treat null as no list.
     */
    private AlbumVoiceList mPhonePlayList = null;     //手机播放列表
    /**
     * Kept in memory only; setPhonePlayIndex turns negatives into 0.
     */
    private int mPhonePlayIndex;                      //手机播放进度
    private int mAppPlayState = APP_PLAY_STATE_NORMAL;//播放状态
    private String mPhonePlayMode = APP_PLAY_MODE_ORDER;

    private int mVoiceBoxPlayListType;
    private int mVoiceBoxPlayIndex;

    private MusicService mMusicService;

    PlayData(Context context) {
        mApplication = (MusicApplication) context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever they
     * pass.
     */
    public static PlayData getInstance(Context context) {
        if (null == mPlayData) {
            synchronized (PlayData.class) {
                if (null == mPlayData) {
                    mPlayData = new PlayData(context);
                }
            }
        }
        return mPlayData;
    }

    public AlbumVoiceList getPhonePlayList() {
        if (null == mPhonePlayList) {
            String playList = UtSharePreferences.getInstance("ntt_sp_file_play").getString("preferences_current_tracks");
            try {
                // The empty string that setPhonePlayList stores for null makes Gson return null,
                // so the field stays null and the next call reads the preference again.
                mPhonePlayList = new Gson().fromJson(playList, AlbumVoiceList.class);
            } catch (Exception ex) {
                // Unparsable JSON yields null and leaves the stored text as it was.
                return null;
            }
        }
        return mPhonePlayList;
    }

    public void setPhonePlayList(AlbumVoiceList mPlayList) {
        // Storage and field are updated together so the saved copy matches memory; a null list is
        // stored as an empty string.
        UtSharePreferences.getInstance("ntt_sp_file_play").put("preferences_current_tracks", mPlayList != null ? new Gson().toJson(mPlayList) : "");
        mPhonePlayList = mPlayList;
    }

    public void setPhonePlayAlbumId(long albumId) {
        UtSharePreferences.getInstance("ntt_sp_file_play").put("preferences_current_play_albumId", albumId);
    }

    public long getPhonePlayAlbumId() {
        return UtSharePreferences.getInstance("ntt_sp_file_play").getLong(
                "preferences_current_play_albumId",
                0
        );
    }

    int getPhonePlayListType() {
        // The saved type is read only when a list is held and the memory value is still 0, so a
        // list restored after a restart gets its saved type back.
        if (null != mPhonePlayList && mPhonePlayListType == 0) {
            mPhonePlayListType = UtSharePreferences.getInstance("ntt_sp_file_play").getInt(
                    "preferences_current_tracks_type",
                    0
            );
        }
        return mPhonePlayListType;
    }

    void setPhonePlayListType(int playListType) {
        UtSharePreferences.getInstance("ntt_sp_file_play").put("preferences_current_tracks_type", playListType);
        mPhonePlayListType = playListType;
    }

    int getPhonePlayIndex() {
        if (null != mPhonePlayList) {
            // With a list held, an index below 0 or above the list size reads as 0, while the
            // field keeps its value; without a list the raw field is returned.
            if (mPhonePlayIndex > mPhonePlayList.getVoiceInfo().size() || mPhonePlayIndex < 0) {
                return 0;
            }
        }
        return mPhonePlayIndex;
    }

    void setPhonePlayIndex(int mPlayIndex) {

        mPhonePlayIndex = mPlayIndex < 0 ? 0 : mPlayIndex;
    }

    void setAppPlayState(int appState) {
        Timber.d("测试播放状 -> App:%s", appState);
        mAppPlayState = appState;
    }

    int getAppPlayState() {
        return mAppPlayState;
    }

    String getPhonePlayMode() {
        return mPhonePlayMode;
    }

    void setPhonePlayMode(String mPhonePlayMode) {
        this.mPhonePlayMode = mPhonePlayMode;
    }

    public VoiceInfo getPhoneCurrentVoiceInfo() {
        if (null == mPhonePlayList) {
            return null;
        }
        // Unlike getPhonePlayIndex, this resets a negative index to 0 in the field itself.
        if (mPhonePlayIndex < 0) {
            mPhonePlayIndex = 0;
        }
        if (null != mPhonePlayList.getVoiceInfo()) {
            // An index at or past the end gives null rather than wrapping. Example: with three
            // tracks, index 3 returns null.
            if (mPhonePlayList.getVoiceInfo().size() > mPhonePlayIndex) {
                return mPhonePlayList.getVoiceInfo().get(mPhonePlayIndex);
            }
        }
        return null;
    }

    boolean isPhoneAvailableListPlay() {
        PlayManager.getInstance().getPhonePlayList();
        // True only when a list is held and has a track at the current index, that is, an index
        // from 0 to size minus 1.
        return null != mPhonePlayList && null != mPhonePlayList.getVoiceInfo() && mPhonePlayList.getVoiceInfo().size() > mPhonePlayIndex && mPhonePlayIndex >= 0;
    }

    int getVoiceBoxPlayListType() {
        return mVoiceBoxPlayListType;
    }

    void setVoiceBoxPlayListType(int mPlayListType) {
        this.mVoiceBoxPlayListType = mPlayListType;
    }

    int getVoiceBoxPlayIndex() {
        return mVoiceBoxPlayIndex;
    }

    void setVoiceBoxPlayIndex(int mPlayIndex) {
        // Negatives are turned into 0 as with the phone index; there is no upper bound.
        mVoiceBoxPlayIndex = mPlayIndex < 0 ? 0 : mPlayIndex;
    }

    public MusicService getMusicService() {
        return mMusicService;
    }

    void setMusicService(MusicService mService) {
        this.mMusicService = mService;
    }

    boolean getAppPlay() {
        return mAppPlay;
    }

    /**
     * The value is kept in memory and in preferences, but getAppPlay returns only the memory
     * value, which starts false in each new instance.
     */
    void setAppPlay(boolean appPlay) {
        mAppPlay = appPlay;
        UtSharePreferences.getInstance("ntt_sp_file_play").put("appPlay", appPlay);
    }

    boolean isDefaultPushDevice() {
        return isDefaultPushDevice;
    }

    void setDefaultPushDevice(boolean defaultPushDevice) {
        isDefaultPushDevice = defaultPushDevice;
        UtSharePreferences.getInstance("ntt_sp_file_play").put("defaultPushPlay", defaultPushDevice);
    }

    void clearLocalPhonePlayInfo() {
        // Writes empty values under three keys of the play preferences file; the list, index and
        // type held in memory are left as they are.
        UtSharePreferences.getInstance("ntt_sp_file_play").put("phonePlayList", "");
        UtSharePreferences.getInstance("ntt_sp_file_play").put("phonePlayTrackType", 0);
        UtSharePreferences.getInstance("ntt_sp_file_play").put("phonePlayIndex", 0);
    }
}
