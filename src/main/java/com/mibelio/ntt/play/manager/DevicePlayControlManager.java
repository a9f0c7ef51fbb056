/*
 * Bridges a connected playback device and the app's playback screens. Status pushes arrive on
 * EventBus (after init registers the singleton) as DevStatus and PlayInfoRec events. PlayInfoRec
 * is cached and split into many listener callbacks, and a few fields (volume, play state, play
 * mode, list type, track id) are remembered so unchanged values are not sent again. Key handlers
 * read that cached status, check DeviceInfoManager and PlayManager state, then send commands
 * through NetHelper, show toasts or dialogs, or load track lists through BenewApi. Ear-protection
 * settings are fetched per client type into a map that caps the volume keys.
 */
package com.mibelio.ntt.play.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData1;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.AlarmInfo;
import com.mibelio.ntt.model.AlarmList;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.EarProtectionSetting;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.mqtt.DevStatus;
import com.mibelio.ntt.model.mqtt.PlayInfoRec;
import com.mibelio.ntt.model.mqtt.Track;
import com.mibelio.ntt.model.setting.SettingEarProtections;
import com.mibelio.ntt.model.udp.AbRepeat;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.listener.NttDeviceActionUiListener;
import com.mibelio.ntt.play.listener.NttDevicePlayBaseUiListener;
import com.mibelio.ntt.play.listener.NttDevicePlayUiListener;
import com.mibelio.ntt.play.listener.NttDeviceStateUiListener;
import com.mibelio.ntt.play.listener.NttPlayLoadingListener;
import com.mibelio.ntt.util.UtDateHelper;
import com.mibelio.ntt.util.UtDeviceVersionManager;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicePlayControlManager {

    /**
     * Stored by init and used for string resources and the volume toast; while it is null,
     * controlPushToDevicePlay and toastDeviceVolumeValue return without doing anything.
     */
    private Context mContext;
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static DevicePlayControlManager mDevicePlayControlManger;
    private NttDevicePlayUiListener mNttDevicePlayUiListener;
    private NttDeviceStateUiListener mNttDeviceStateUiListener;
    private NttDeviceActionUiListener mNttDeviceActionUiListener;
    private NttDevicePlayBaseUiListener mNttDevicePlayBaseUiListener;
    private NttPlayLoadingListener mNttPlayLoadingListener;
    /**
     * -1 means no volume has been received yet, and controlDeviceVolume does nothing while it is
     * negative; once the first status arrives, setDevicePlayVolumeUi clamps it to 0 or more.
     */
    private int mDeviceCurrentVolume = -1;
    /**
     * Last list type sent to the play UI: a channel name, "temp", "voice", "none" or empty.
     * setDevicePlayTypeUi compares against it to skip repeat callbacks.
     */
    private String mDeviceListType = "";
    /**
     * Set only when the record key starts a recording; while UtStringHelper.isDateExpire with an
     * argument of 3 is false for it, the record key only shows the record_short_tips toast.
     */
    private Date mRecordStartDate = null;
    /**
     * Set by the lock, play-mode and bluetooth keys; onPlayInfoRec skips its whole UI refresh
     * until isDateExpire(mKeyDate, 3) holds, so an incoming status does not at once overwrite the
     * UI the key handler just set.
     */
    private Date mKeyDate;
    /**
     * Latest status from the device, stored even when the UI refresh is skipped; null before the
     * first event or after resetDevicePlayInfo, and most key handlers return early in that case.
     */
    private PlayInfoRec mPlayInfoRec;
    /**
     * Only read and written through getStandbyType and setStandbyType, and set to 0 by
     * resetDevicePlayInfo.
     */
    private int mStandbyType;
    /**
     * Last mode sent to the UI ("single", "loop", "sequence" or a picker value). It is used both
     * to drop repeats and to choose the next mode in the toggle methods.
     */
    private String mDevicePlayMode = "";
    /**
     * Last play state sent to the base UI; only a change is forwarded.
     */
    private String mDevicePlayState = "";
    /**
     * Uid of the last track resolved by uid in setDevicePlayTrackInfoUi; -1 after a reset.
     * setDevicePlayIndex skips tracks whose uid equals it.
     */
    private long mDevicePlayTrackId;
    /**
     * Track info for mDevicePlayTrackId, reused so the same uid is not fetched again on every
     * status event.
     */
    private VoiceInfo mVoiceInfo;
    /**
     * Keyed by "DEVICE", "BUDS" or "PEDESTAL". A key mapped to null gives a volume cap of 15 in
     * getDeviceMaxVolume; a missing key, or a null map, gives -1, which blocks
     * controlDeviceVolume.
     */
    private Map<String, List<EarProtectionSetting>> mEarProtectionSettingsMap;

    /**
     * Double-checked creation: the unlocked check avoids taking the lock on every call once the
     * instance exists.
     */
    public static DevicePlayControlManager getInstance() {
        if (mDevicePlayControlManger == null) {
            synchronized (DevicePlayControlManager.class) {
                if (mDevicePlayControlManger == null) {
                    mDevicePlayControlManger = new DevicePlayControlManager();
                }
            }
        }
        return mDevicePlayControlManger;
    }

    /**
     * Unlike resetDevicePlayInfo, this keeps mPlayInfoRec and mStandbyType but sets the volume
     * back to -1, which disables the volume keys until the next status event.
     */
    public void resetNttDevicePlayData() {
        mVoiceInfo = null;
        mDeviceCurrentVolume = -1;
        mDevicePlayTrackId = -1;
        mDeviceListType = "";
        mDevicePlayMode = "";
        mDevicePlayState = "";
    }

    /**
     * Each setter replaces the single listener of its kind. Most call sites null-check these
     * listeners, so passing null mainly turns that group of callbacks off.
     */
    public void setNttDevicePlayUiListener(NttDevicePlayUiListener listener) {
        this.mNttDevicePlayUiListener = listener;
    }

    public void setNttDeviceStateUiListener(NttDeviceStateUiListener listener) {
        this.mNttDeviceStateUiListener = listener;
    }

    public void setNttDeviceActionUiListener(NttDeviceActionUiListener listener) {
        this.mNttDeviceActionUiListener = listener;
    }

    public void setNttDevicePlayBaseUiListener(NttDevicePlayBaseUiListener listener) {
        this.mNttDevicePlayBaseUiListener = listener;
    }

    public void setNttPlayLoadingListener(NttPlayLoadingListener listener) {
        this.mNttPlayLoadingListener = listener;
    }

    /**
     * The isRegistered guard stops repeated calls from registering twice; the context is replaced
     * on every call.
     */
    public void init(Context context) {
        this.mContext = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Forwarded on the main thread because the listener updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevStatus(DevStatus event) {
        if (mNttDeviceStateUiListener != null) {
            mNttDeviceStateUiListener.setDeviceStateAndUi(event);
        }
    }

    /**
     * Priority 100 makes EventBus deliver this event to this subscriber before lower-priority
     * subscribers of the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onPlayInfoRec(PlayInfoRec event) {
        // Stored before the checks below, so the key handlers and getters always work from the
        // newest status, even when the UI refresh is skipped.
        mPlayInfoRec = event;
        if (mPlayInfoRec == null) return;
        // Inside the window after a key press, the pushed status is cached but not shown.
        if (!UtStringHelper.isDateExpire(mKeyDate, 3)) return;
        //设备播放的index
        setDevicePlayIndex(event);
        //音量UI
        setDevicePlayVolumeUi(event.getVolume());
        //蓝牙
        setDeviceBluetoothStateUi("bt".equals(event.getChannel()) ? event.getBluetooth() : "");
        //linein
        setDevicePlayLineInStateUi(event.getLineinEnabled());
        //充电状态
        setDevicePlayChargeStateUi(event.getCharge());
        //倍速
        setDevicePlaySpeedUi(event.getSpeed());
        setDevicePlayRepeatUi(event.getAbRepeat(), event.getState());
        //设置锁状态
        setDevicePlayLockStateUi(event.getChildLock());
        //播放模式
        setDevicePlayModeUi(event.getPlayMode(), event.getSingleCycle());
        //播放进度
        setDevicePlayProgressUi((int) event.getPosition(), (int) event.getDuration());
        setDevicePlayStateUi(event.getState());
        setDeviceStateUi(event.getDeviceStatus());
        //播放key的状态
        setDevicePlayTypeUi(event);
        //音频信息显示逻辑
        setDevicePlayTrackInfoUi(event.getTrack());
        //单曲播放次数
        setDeviceSinglePlayCount(event.getSinglePlayCount());
        //设置关机状态
        if (DeviceTypeUtils.INSTANCE.isM1Series())
            setDeviceStandbyType(event.getTiming(), event.getTimingTask());
        //处理额外的控制器显示逻辑
        setDevicePlayExtraControllerUi(event);
    }

    /**
     * Picks the key type in order of priority: channel, then temp list, then voices. For example,
     * channel "story" with a non-null list gives "story". When all three are absent and there is
     * no track, the cached track and type are cleared; when all three are absent but a track
     * exists, nothing changes.
     */
    private void setDevicePlayTypeUi(PlayInfoRec playInfoRec) {
        if (playInfoRec == null) return;
        if (!UtStringHelper.isBlank(playInfoRec.getChannel())) {
            if (playInfoRec.getChannel().equals(mDeviceListType)) return;
            setDevicePlayKeyUi(playInfoRec.getChannel());
        } else if (playInfoRec.getList() != null) {
            if ("temp".equals(mDeviceListType)) return;
            setDevicePlayKeyUi("temp");
        } else if (playInfoRec.getVoices() != null) {
            if ("voice".equals(mDeviceListType)) return;
            setDevicePlayKeyUi("voice");
        } else if (playInfoRec.getTrack() == null) {
            // Clearing the track id makes the next track go through setDevicePlayIndex and the uid
            // lookup again.
            mDevicePlayTrackId = -1;
            mDeviceListType = "";
            setDevicePlayKeyUi("none");
        }
    }

    /**
     * The type is recorded before notifying, even when no listener is set, so later calls still
     * deduplicate.
     */
    private void setDevicePlayKeyUi(String type) {
        mDeviceListType = type;
        if (mNttDevicePlayUiListener != null)
            mNttDevicePlayUiListener.setDevicePlayTypeUi(type);
    }

    /**
     * A track that has a name is shown by name only, and mDevicePlayTrackId is not updated in that
     * case, so setDevicePlayIndex runs again on every status. An unnamed track is resolved by uid,
     * first from mVoiceInfo and otherwise by a request for that single id.
     */
    private void setDevicePlayTrackInfoUi(Track track) {
        if (track == null || mNttDevicePlayBaseUiListener == null) return;
        if (track.getName() != null) {
            mNttDevicePlayBaseUiListener.setDevicePlayTrackName(track.getName());
        } else {
            Long trackId = track.getUid();
            // Recording the uid here makes setDevicePlayIndex skip this track on later status
            // events.
            mDevicePlayTrackId = trackId;
            if (mVoiceInfo != null && mVoiceInfo.getUid() == trackId.longValue()) {
                mNttDevicePlayBaseUiListener.setDevicePlayTrackInfoUi(mVoiceInfo);
            } else {
                // The request is for one id (offset 0, limit 20), and only the first returned item
                // is used.
                BenewApi.getInstance().getTrackListByIds(String.valueOf(trackId), 0, 20, new BenewBaseObserver<AlbumVoiceLists>() {
                    @Override
                    public void onSuccess(AlbumVoiceLists o) {
                        // An empty or null result leaves the previous track info on screen and in
                        // mVoiceInfo.
                        if (o != null && o.getVoiceInfo() != null && o.getVoiceInfo().size() > 0) {
                            mVoiceInfo = o.getVoiceInfo().get(0);
                            mNttDevicePlayBaseUiListener.setDevicePlayTrackInfoUi(mVoiceInfo);
                        }
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        // On failure null is sent so the listener can clear the track info.
                        if (mNttDevicePlayBaseUiListener != null)
                            mNttDevicePlayBaseUiListener.setDevicePlayTrackInfoUi(null);
                    }
                });
            }
        }
    }

    private void setDeviceSinglePlayCount(int count) {
        if (mNttDevicePlayUiListener != null) {
            mNttDevicePlayUiListener.setDeviceSinglePlayCount(count);
        }
    }

    private void setDeviceStandbyType(int state, int type) {
        if (mNttDevicePlayUiListener != null) {
            mNttDevicePlayUiListener.setDeviceStandbyType(state, type);
        }
    }

    /**
     * Pushes the device's current index to PlayManager once per new uid. On the "host" channel
     * with a full list, the index becomes the uid's position in that list: list [7, 12, 30] with
     * uid 12 gives 1, whatever track.getIndex() says. If the uid is not in the list, the track's
     * own index is kept.
     */
    private void setDevicePlayIndex(PlayInfoRec event) {
        if (event == null) return;
        Track track = event.getTrack();
        if (track == null) return;
        long trackId = track.getUid();
        if (trackId == mDevicePlayTrackId) return;
        int index = track.getIndex();
        //如果是全量的话，根据当前id在集合中的位置设置当前index
        if (("host").equals(event.getChannel()) && event.getList() != null && event.getList().size() > 0) {
            // The long uid is cast to int so that indexOf compares it with the list's boxed
            // Integer values.
            if (event.getList().indexOf((int) trackId) >= 0) {
                index = event.getList().indexOf((int) trackId);
            }
        }
        PlayManager.getInstance().setVoiceBoxPlayIndex(index);
    }

    private void setDevicePlayProgressUi(int currentTime, int maxTime) {
        if (mNttDevicePlayBaseUiListener != null) {
            mNttDevicePlayBaseUiListener.setDevicePlayProgressUi(currentTime, maxTime);
        }
    }

    private void setDeviceStateUi(String state) {
        if (mNttDevicePlayUiListener != null) {
            mNttDevicePlayUiListener.setDeviceStateUi(state);
        }
    }

    /**
     * Null states are ignored, and only a change is forwarded and stored.
     */
    private void setDevicePlayStateUi(String state) {
        if (state == null || state.equals(mDevicePlayState)) return;
        mDevicePlayState = state;
        if (mNttDevicePlayBaseUiListener != null) {
            mNttDevicePlayBaseUiListener.setDevicePlayStateUi(state);
        }
    }

    /**
     * A non-blank playMode wins and the flag is ignored. The internal key handlers rely on this by
     * passing false. With a blank mode, the flag maps to "single" when true and to "loop" when
     * false.
     */
    private void setDevicePlayModeUi(String playMode, boolean state) {
        if (!UtStringHelper.isBlank(playMode)) {
            if (mDevicePlayMode.equals(playMode)) return;
            mDevicePlayMode = playMode;
            if (mNttDevicePlayUiListener != null) {
                mNttDevicePlayUiListener.setDevicePlayModeUi(playMode);
            }
        } else {
            if (state) {
                if (("single").equals(mDevicePlayMode)) return;
                mDevicePlayMode = "single";
                if (mNttDevicePlayUiListener != null) {
                    mNttDevicePlayUiListener.setDevicePlayModeUi("single");
                }
            } else {
                if (("loop").equals(mDevicePlayMode)) return;
                mDevicePlayMode = "loop";
                if (mNttDevicePlayUiListener != null) {
                    mNttDevicePlayUiListener.setDevicePlayModeUi("loop");
                }
            }
        }
    }

    /**
     * The comparison uses the raw value, but a negative value is stored as 0. So a repeated -3 is
     * sent to the UI as 0 each time, because 0 never equals -3.
     */
    private void setDevicePlayVolumeUi(int volume) {
        if (mDeviceCurrentVolume == volume) return;
        mDeviceCurrentVolume = volume;
        if (mDeviceCurrentVolume < 0) mDeviceCurrentVolume = 0;
        if (mNttDevicePlayUiListener != null) {
            mNttDevicePlayUiListener.setDevicePlayVolumeUi(mDeviceCurrentVolume);
        }
    }

    private void setDevicePlayLockStateUi(boolean state) {
        if (mNttDevicePlayUiListener != null) {
            mNttDevicePlayUiListener.setDevicePlayLockStateUi(state);
        }
    }

    private void setDevicePlayRepeatUi(AbRepeat abRepeat, String playState) {
        if (mNttDevicePlayUiListener != null)
            mNttDevicePlayUiListener.setDevicePlayRepeatUi(abRepeat, playState);
    }

    private void setDevicePlayChargeStateUi(int state) {
        if (mNttDevicePlayUiListener != null)
            mNttDevicePlayUiListener.setDevicePlayChargeStateUi(state);
    }

    private void setDeviceBluetoothStateUi(String status) {
        if (mNttDevicePlayUiListener != null)
            mNttDevicePlayUiListener.setDeviceBluetoothStateUi(status);
    }

    private void setDevicePlayLineInStateUi(boolean state) {
        if (mNttDevicePlayUiListener != null)
            mNttDevicePlayUiListener.setDevicePlayLineInStateUi(state);
    }

    private void setDevicePlaySpeedUi(float speed) {
        if (mNttDevicePlayUiListener != null)
            mNttDevicePlayUiListener.setDevicePlaySpeedUi(speed);
    }

    private void setDevicePlayExtraControllerUi(PlayInfoRec playInfoRec) {
        if (mNttDevicePlayUiListener != null)
            mNttDevicePlayUiListener.setDevicePlayExtraController(playInfoRec);
    }

    /**
     * 点击列表按钮调用
     */
    public void controlDeviceClickList() {
        control_opera_list();
    }

    /**
     * Chooses where the list comes from: the temp id list, then the recorded voice ids, then the
     * channel. With no status at all, only a toast is shown.
     */
    private void control_opera_list() {
        if (mPlayInfoRec == null) {
            UtToast.showToast("当前设备没有播放喔～");
            return;
        }
        //临时播放列表
        if (mPlayInfoRec.getList() != null) {
            devicePlayGetTempList(mPlayInfoRec.getList());
        } else if (mPlayInfoRec.getVoices() != null) {
            //音频集合
            devicePlayGetRecordList(mPlayInfoRec.getVoices());
        } else if (!UtStringHelper.isBlank(mPlayInfoRec.getChannel())) {
            getDevicePlayChannel(mPlayInfoRec);
        }
    }

    private void getDevicePlayChannel(PlayInfoRec playInfoRec) {
        String channel = playInfoRec.getChannel();
        // Without a track, the first page (index 0) is loaded.
        int index = playInfoRec.getTrack() != null ? playInfoRec.getTrack().getIndex() : 0;
        // Only the four favourite channels and "host" load a list; for any other channel nothing
        // happens and no loading indicator is shown.
        switch (channel) {
            case "music":
            case "story":
            case "english":
            case "guoxue":
                devicePlayGetFavList(channel, index);
                break;
            case "host":
                devicePlayGetHostVoiceList(index);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the tracks for the device's temporary id list in one page, since the limit equals the
     * number of ids. The result is wrapped in an AlbumVoiceList because that is the type
     * setDevicePlayListAndUi takes. The loading indicator is stopped in onComplete, and onFailure
     * does nothing.
     */
    private void devicePlayGetTempList(ArrayList<Integer> list) {
        if (list == null || list.size() == 0) return;
        String voiceIds = getVoiceIds(list);
        if (UtStringHelper.isBlank(voiceIds)) return;
        if (mNttPlayLoadingListener != null) mNttPlayLoadingListener.onStartLoading();
        BenewApi.getInstance().getTrackListByIds(voiceIds, 0, list.size(), new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists o) {
                if (mNttDeviceActionUiListener != null && o != null) {
                    AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                    albumVoiceList.setVoiceInfo(o.getVoiceInfo());
                    mNttDeviceActionUiListener.setDevicePlayListAndUi(albumVoiceList);
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mNttPlayLoadingListener != null) mNttPlayLoadingListener.onLoadStop();
            }
        });
    }

    /**
     * Same flow as devicePlayGetTempList, applied to the ids in the status's voices list.
     */
    private void devicePlayGetRecordList(ArrayList<Integer> voices) {
        if (voices == null || voices.size() == 0) return;
        String voiceIds = getVoiceIds(voices);
        if (UtStringHelper.isBlank(voiceIds)) return;
        if (mNttPlayLoadingListener != null) mNttPlayLoadingListener.onStartLoading();
        BenewApi.getInstance().getTrackListByIds(voiceIds, 0, voices.size(), new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists o) {
                if (mNttDeviceActionUiListener != null && o != null) {
                    AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                    albumVoiceList.setVoiceInfo(o.getVoiceInfo());
                    mNttDeviceActionUiListener.setDevicePlayListAndUi(albumVoiceList);
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mNttPlayLoadingListener != null) mNttPlayLoadingListener.onLoadStop();
            }
        });
    }

    /**
     * Joins ids with commas: [3, 5, 9] gives "3,5,9". An empty or null list gives "", which both
     * callers treat as blank and stop on.
     */
    private String getVoiceIds(List<Integer> voices) {
        if (voices == null) return "";
        StringBuilder voiceIds = new StringBuilder();
        int size = voices.size();
        for (int i = 0; i < size; i++) {
            if (i == 0)
                voiceIds.append(voices.get(i));
            else
                voiceIds.append(",").append(voices.get(i));
        }
        return voiceIds.toString();
    }

    /**
     * Loads the 100-item page of the host list that contains the device's current index.
     */
    private void devicePlayGetHostVoiceList(int index) {
        if (mNttPlayLoadingListener != null) mNttPlayLoadingListener.onStartLoading();
        BenewApi.getInstance().getUserHostsVoiceList(getOffset(index, 100), 100, new BaseObserver<AlbumVoiceList>() {
            @Override
            public void onSuccess(AlbumVoiceList o) {
                if (mNttDeviceActionUiListener != null) {
                    mNttDeviceActionUiListener.setDevicePlayListAndUi(o);
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mNttPlayLoadingListener != null) mNttPlayLoadingListener.onLoadStop();
            }
        });
    }

    private int getOffset(int index, int limit) {
        // Start of the page that holds the index: index 250 with limit 100 gives 200, and index 99
        // gives 0. Any negative index also gives 0 through the first branch.
        return index < limit ? 0 : (index / limit) * limit;
    }

    /**
     * Loads the 100-item page of the channel's full voice list that contains index; a blank
     * channel name stops before the loading indicator is shown.
     */
    private void devicePlayGetFavList(String type, int index) {
        if (UtStringHelper.isBlank(type)) return;
        if (mNttPlayLoadingListener != null) mNttPlayLoadingListener.onStartLoading();
        BenewApi.getInstance().getChannelAllVoices(type, getOffset(index, 100), 100, new BenewBaseObserver<AlbumVoiceList>() {
            @Override
            public void onSuccess(AlbumVoiceList o) {
                if (mNttDeviceActionUiListener != null) {
                    mNttDeviceActionUiListener.setDevicePlayListAndUi(o);
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mNttPlayLoadingListener != null) mNttPlayLoadingListener.onLoadStop();
            }
        });
    }

    /**
     * Checks the conditions in order and stops at the first one that applies: missing context,
     * status or device code name; no phone play list (list type 0 or a null list); device shut
     * down; a course playing on the "plan" channel; line-in; then the night, early and lunch time
     * windows. If none applies, the plain confirmation is shown. Because "plan" is checked first,
     * its message wins even late at night.
     */
    public void controlPushToDevicePlay(String traceId) {
        if (mContext == null) return;
        if (mPlayInfoRec == null) return;
        // 获取当前选择的设备
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null || currentBaby.getCodeName() == null) return;
        if (PlayManager.getInstance().getPhonePlayListType() == 0 || PlayManager.getInstance().getPhonePlayList() == null)
            return;
        if (("shutdown").equals(mPlayInfoRec.getDeviceStatus())) {
            // The device code name "device" selects a different tip string than other device
            // types.
            if (("device").equals(currentBaby.getCodeName()))
                UtToast.showToast(mContext.getString(R.string.device_ntt_blackout_status_tips));
            else
                UtToast.showToast(mContext.getString(R.string.device_ntt_p_standby_status_tips));
            return;
        }

        if (("plan").equals(mPlayInfoRec.getChannel())) {
            //说明设备在播放课程
            dialogPhoneAudioPushToDevice("planStatus", traceId);
            return;
        }
        if (("linein").equals(mPlayInfoRec.getChannel())) {
            if (("device").equals(currentBaby.getCodeName()))
                UtToast.showToast(mContext.getString(R.string.activity_play_string_3));
            else
                UtToast.showToast(mContext.getString(R.string.activity_play_string_4));
            return;
        }
        // The night window uses OR, so it is treated as wrapping past midnight: it matches when
        // now is later than the start time or earlier than the end time.
        if (UtDateHelper.getTime(AppData.TIME_NIGHT_START, 0) - new Date().getTime() < 0 ||
                UtDateHelper.getTime(AppData.TIME_NIGHT_END, 0) - new Date().getTime() > 0) {
            dialogPhoneAudioPushToDevice("timeLate", traceId);
            return;
        }
        // The early and lunch windows use AND: now must lie strictly between that window's start
        // and end times.
        if (UtDateHelper.getTime(AppData.TIME_EARLY_START, 0) - new Date().getTime() < 0 &&
                UtDateHelper.getTime(AppData.TIME_EARLY_END, 0) - new Date().getTime() > 0) {
            dialogPhoneAudioPushToDevice("timeEarly", traceId);
            return;
        }
        if (UtDateHelper.getTime(AppData.TIME_LUNCH_START, 0) - new Date().getTime() < 0 &&
                UtDateHelper.getTime(AppData.TIME_LUNCH_END, 0) - new Date().getTime() > 0) {
            dialogPhoneAudioPushToDevice("timeLunch", traceId);
            return;
        }
        dialogPhoneAudioPushToDevice("normalStatus", traceId);
    }

    /**
     * Builds the confirmation text for the given case and shows it in a dialog on the top
     * activity. The button ids are the reverse of their labels: positiveButton is labelled cancel
     * and only dismisses, while negativeButton performs the push. Unknown types fall back to the
     * plain confirmation.
     */
    private void dialogPhoneAudioPushToDevice(String type, String traceId) {
        String deviceName = DeviceTypeUtils.INSTANCE.deviceName();
        String msg = "";
        switch (type) {
            case "timeLate":
                msg = "时间有点晚啦！宝宝在休息吗？推送到" + deviceName + "播放可能会打扰到宝宝休息!";
                break;
            case "timeEarly":
                msg = "宝宝起床了吗？推送到" + deviceName + "播放可能会打扰到宝宝休息!";
                break;
            case "remoteStatus":
                msg = "您当前可能不在牛听听旁边,推送到" + deviceName + "播放可能会打扰到宝宝休息哦!";
                break;
            case "timeLunch":
                msg = "现在是午休时间，宝宝在午休吗？推送到" + deviceName + "播放可能会打扰宝宝午休哦！";
                break;
            case "planStatus":
                msg = deviceName + "正在播放熏陶课程,推送将会中断牛听听播放熏陶课程哦!";
                break;
            case "normalStatus":
            default:
                msg = "是否将当前手机播放的音频推送到" + DeviceTypeUtils.INSTANCE.deviceName() + "播放？";
                break;
        }
        Activity currentActivity = ActivityUtils.getTopActivity();
        // With no activity on top, no dialog is shown and nothing is pushed.
        if (currentActivity == null) return;
        final ViewGroup holder = (ViewGroup) LayoutInflater.from(currentActivity).inflate(R.layout.cm_alert_dialog, null);
        TextView title = holder.findViewById(R.id.title);
        TextView message = holder.findViewById(R.id.message);
        Button positiveButton = holder.findViewById(R.id.positiveButton);
        Button negativeButton = holder.findViewById(R.id.negativeButton);
        title.setText(UtFontSizeHelper.formatFontStyleBold("音频推送", 20));
        message.setText(msg);
        positiveButton.setText("取消");
        positiveButton.setBackground(UtUIHelper
                .get360GradientDrawableOnlyStroke(
                        ContextCompat.getColor(mContext, R.color.main_text),
                        1));
        negativeButton.setText("推送");
        new GradientDrawableWidget().setupActiveStatus(negativeButton);
        // Width is 5/6 of the screen, using integer division first: a 1080 px screen gives 180 * 5
        // = 900.
        final DialogPlus dialog = DialogPlus.newDialog(currentActivity)
                .setContentHolder(new ViewHolder(holder))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentWidth(ScreenUtils.getScreenWidth() / 6 * 5)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialog.show();
        positiveButton.setOnClickListener(view -> dialog.dismiss());
        // The push only happens when PlayManager reports the phone list as playable. The phone
        // list type picks the command: 3 sends it as a voices list; 7, 5, 8 and 6 send it as the
        // music, guoxue, english and story channel lists, passing the index twice; any other type
        // sends a temp list with the album id and traceId.
        negativeButton.setOnClickListener(view -> {
            dialog.dismiss();
            if (PlayManager.getInstance().isPhoneAvailableListPlay()) {
                int index = PlayManager.getInstance().getPhonePlayIndex();
                if (PlayManager.getInstance().getPhonePlayListType() == 3)
                    NetHelper.getInstance().sendVoicesPlayCtrlList(PlayManager.getInstance().getPhonePlayList().getVoiceInfo(), index);
                else if (PlayManager.getInstance().getPhonePlayListType() == 7) {
                    NetHelper.getInstance().sendChannelPlayList(PlayManager.getInstance().getPhonePlayList().getVoiceInfo(), "music", index, index);
                } else if (PlayManager.getInstance().getPhonePlayListType() == 5) {
                    NetHelper.getInstance().sendChannelPlayList(PlayManager.getInstance().getPhonePlayList().getVoiceInfo(), "guoxue", index, index);
                } else if (PlayManager.getInstance().getPhonePlayListType() == 8) {
                    NetHelper.getInstance().sendChannelPlayList(PlayManager.getInstance().getPhonePlayList().getVoiceInfo(), "english", index, index);
                } else if (PlayManager.getInstance().getPhonePlayListType() == 6) {
                    NetHelper.getInstance().sendChannelPlayList(PlayManager.getInstance().getPhonePlayList().getVoiceInfo(), "story", index, index);
                } else {
                    long albumId = PlayManager.getInstance().getPhonePlayAlbumId();
                    NetHelper.getInstance().sendTempPlayCtrlList(albumId, PlayManager.getInstance().getPhonePlayList().getVoiceInfo(), index, traceId);
                }
                mNttDevicePlayUiListener.setPushToDevice("正在推送到设备……");
            }
        });
        Map<String, Object> data = new HashMap<>();
        data.put("title", "推送");
        // Attaches tracking data ("title" = "推送") to the push button; the top activity is cast to
        // BaseAutoTrackerActivity for this.
        TrackBindDataHelper.bindTrackDialogButtonContent((BaseAutoTrackerActivity) currentActivity, negativeButton, data);
    }

    /**
     * Only runs when DeviceInfoManager reports status 0. It fetches up to 100 alarms and passes
     * the first one of type "sleep", or null if there is none, to the shutdown UI.
     */
    public void controlClickShutdownKey() {
        if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) return;
        if (mNttPlayLoadingListener != null) mNttPlayLoadingListener.onStartLoading();
        BenewApi.getInstance().getAlarmList(0, 100, new BaseObserver<AlarmList>() {
            @Override
            public void onSuccess(AlarmList o) {
                List<AlarmInfo> alarmInfoList = o.getAlarms();
                AlarmInfo cloneInfo = null;
                for (int i = 0; i < alarmInfoList.size(); i++) {
                    if (("sleep").equals(alarmInfoList.get(i).getType())) {
                        cloneInfo = alarmInfoList.get(i);
                        break;
                    }
                }
                if (mNttDeviceActionUiListener != null) {
                    mNttDeviceActionUiListener.setDeviceShutdownAndUi(cloneInfo);
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mNttPlayLoadingListener != null) mNttPlayLoadingListener.onLoadStop();
            }
        });
    }

    /**
     * Play list type 10 shows the same tip as the "linein" channel does and sends nothing.
     * Otherwise the UI is updated right away without touching mDeviceListType, so the next status
     * whose channel differs from the cached type notifies again.
     */
    public void controlClickFuncKey(String type) {
        if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) return;
        if (PlayManager.getInstance().getVoiceBoxPlayListType() == 10) {
            toastLineInModeTips();
            return;
        }
        NetHelper.getInstance().sendChannelKey(type);
        if (mNttDevicePlayUiListener != null)
            mNttDevicePlayUiListener.setDevicePlayTypeUi(type);
    }

    /**
     * Toggles recording based on the cached device status. Only a start updates mRecordStartDate
     * and immediately shows the recording state; a stop sends the command and waits for the next
     * status.
     */
    public void controlClickRecordKey() {
        if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) return;
        if (mPlayInfoRec == null)
            return;
        if (PlayManager.getInstance().getVoiceBoxPlayListType() == 10) {
            toastLineInModeTips();
            return;
        }
        if (UtStringHelper.isDateExpire(mRecordStartDate, 3)) {
            if ("recording".equals(mPlayInfoRec.getDeviceStatus())) {
                NetHelper.getInstance().sendRecordControl("stop");
            } else {
                //开始录音
                NetHelper.getInstance().sendRecordControl("start");
                setDeviceStateUi("recording");
                mRecordStartDate = new Date();
            }
        } else {
            UtToast.showToast(mContext.getString(R.string.record_short_tips));
        }
    }

    /**
     * Flips the child lock from the cached status value and updates the UI optimistically;
     * resetKeyDate goes first so the status pushes that follow do not flip the icon back inside
     * the window.
     */
    public void controlClickLockKey() {
        if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) return;
        if (mPlayInfoRec == null) return;
        resetKeyDate();
        if (mPlayInfoRec.getChildLock()) {
            NetHelper.getInstance().sendPlayCtrlChildLock(false);
            UtToast.showToast("童锁已关闭");
            setDevicePlayLockStateUi(false);
        } else {
            NetHelper.getInstance().sendPlayCtrlChildLock(true);
            UtToast.showToast("童锁已开启");
            setDevicePlayLockStateUi(true);
        }
    }

    /**
     * Next and previous are sent without checking device status or cached playback.
     */
    public void controlClickNextKey() {
        NetHelper.getInstance().sendPlayCtrlJump("next");
    }

    public void controlClickPreviousKey() {
        NetHelper.getInstance().sendPlayCtrlJump("prev");
    }

    /**
     * The device type picks the behaviour: Ntt uses a two-state toggle, M1 series, R2 and N1PRO
     * get a picker dialog, and all others cycle through three modes. A missing baby or code name
     * returns before the key window starts.
     */
    public void controlClickPlayModeKey(Context context) {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null || currentBaby.getCodeName() == null) return;
        resetKeyDate();
        if (DeviceTypeUtils.INSTANCE.isNtt())
            executeOldVerSwitchPlayMode();
        else if (DeviceTypeUtils.INSTANCE.isM1Series() || DeviceTypeUtils.INSTANCE.isR2() || DeviceTypeUtils.INSTANCE.isN1PRO())
            executeM1SwitchPlayMode(context);
        else
            executeSwitchPlayMode();
    }

    /**
     * 在单曲循环与顺序播放之间切换
     */
    private void executeOldVerSwitchPlayMode() {
        // "loop" sends true and shows "single"; "single" or "sequence" sends false and shows
        // "loop". An empty or unknown cached mode does nothing, so the key has no effect before
        // the first status is received.
        String playMode = mDevicePlayMode;
        switch (playMode) {
            case "loop":
                NetHelper.getInstance().sendPlayCtrlMode(true);
                UtToast.showToast("单曲循环");
                setDevicePlayModeUi("single", false);
                break;
            case "single":
            case "sequence":
                NetHelper.getInstance().sendPlayCtrlMode(false);
                UtToast.showToast("顺序播放");
                setDevicePlayModeUi("loop", false);
                break;
            default:
                break;
        }
    }

    /**
     * 按 单曲循环 → 列表循环 → 顺序播放 → 单曲循环 轮转
     */
    private void executeSwitchPlayMode() {
        // Any cached mode outside the three listed, such as "random" or an empty string, leaves
        // the key without effect.
        String playMode = mDevicePlayMode;
        switch (playMode) {
            case "single":
                NetHelper.getInstance().sendPlayCtrlMode("loop");
                UtToast.showToast("列表循环");
                setDevicePlayModeUi("loop", false);
                break;
            case "loop":
                NetHelper.getInstance().sendPlayCtrlMode("sequence");
                UtToast.showToast("顺序播放");
                setDevicePlayModeUi("sequence", false);
                break;
            case "sequence":
                NetHelper.getInstance().sendPlayCtrlMode("single");
                UtToast.showToast("单曲循环");
                setDevicePlayModeUi("single", false);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter hides the field of the same name, so the dialog is inflated with the caller's
     * context. Picking an item sends that mode, shows its name, and updates the cached mode and
     * the UI before dismissing.
     */
    private void executeM1SwitchPlayMode(Context mContext) {
        final ViewGroup content = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_shut_down_view, null);
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(content))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialog.show();
        TextView tvContent = content.findViewById(R.id.dialog_title);
        RecyclerView recycleView = content.findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        TextView tvCancel = content.findViewById(R.id.cancel);
        tvCancel.setOnClickListener(view -> dialog.dismiss());
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText("播放模式");
        RecycleAdapterCmData1 recycleAdapterCmData1 = new RecycleAdapterCmData1(R.layout.adapter_shut_down_item_view, getData(), true);
        recycleView.setAdapter(recycleAdapterCmData1);
        recycleAdapterCmData1.setOnItemClickListener((adapter, view, position) -> {
            CmData cmData = (CmData) adapter.getData().get(position);
            NetHelper.getInstance().sendPlayCtrlMode(cmData.getPlaybackMode());
            UtToast.showToast(cmData.getName());
            setDevicePlayModeUi(cmData.getPlaybackMode(), false);
            dialog.dismiss();
        });
    }

    /**
     * Five fixed picker entries in display order; each pairs the mode string sent to the device
     * with its label.
     */
    private List<CmData> getData() {
        List<CmData> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CmData cmData = new CmData();
            switch (i) {
                case 0: {
                    cmData.setPlaybackMode("single");
                    cmData.setName("单曲循环");
                    list.add(cmData);
                }
                break;
                case 1: {
                    cmData.setPlaybackMode("loop");
                    cmData.setName("列表循环");
                    list.add(cmData);
                }
                break;
                case 2: {
                    cmData.setPlaybackMode("sequence");
                    cmData.setName("顺序播放");
                    list.add(cmData);
                }
                break;
                case 3: {
                    cmData.setPlaybackMode("random");
                    cmData.setName("随机播放");
                    list.add(cmData);
                }
                break;
                case 4: {
                    cmData.setPlaybackMode("reverse");
                    cmData.setName("反序播放");
                    list.add(cmData);
                }
                break;
                default:
                    break;
            }
        }
        return list;
    }

    /**
     * Play list type 11 is treated as bluetooth on, so the key turns it off; otherwise it turns
     * bluetooth on and shows "open" at once. Turning it off leaves the UI to the next status.
     */
    public void controlClickBluetoothKey() {
        if (mPlayInfoRec == null) return;
        resetKeyDate();
        if (PlayManager.getInstance().getVoiceBoxPlayListType() == 11) {
            NetHelper.getInstance().sendCommonCmd("off", "bluetooth");
            UtToast.showToast("蓝牙关闭");
        } else {
            NetHelper.getInstance().sendCommonCmd("on", "bluetooth");
            UtToast.showToast("蓝牙开启");
            setDeviceBluetoothStateUi("open");
        }
    }

    private void resetKeyDate() {
        mKeyDate = new Date();
    }

    /**
     * Chooses stop or start from the cached state "play"; the UI is not changed here and waits for
     * the device status.
     */
    public void controlClickPlayPauseKey() {
        if (mPlayInfoRec == null) return;

        if (isPlaying()) {
            NetHelper.getInstance().sendPlayCtrlPlay("stop");
            UtToast.showToast("暂停播放");
        } else {
            NetHelper.getInstance().sendPlayCtrlPlay("start");
            UtToast.showToast("开始播放");
        }
    }

    /**
     * Shows the same two code-name-dependent tips used for the "linein" channel.
     */
    private void toastLineInModeTips() {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null || currentBaby.getCodeName() == null) return;
        if (("device").equals(currentBaby.getCodeName()))
            UtToast.showToast(mContext.getString(R.string.activity_play_string_3));
        else
            UtToast.showToast(mContext.getString(R.string.activity_play_string_4));
    }

    /**
     * 获取设备当前的播放 track id
     */
    public long getPlayTrackId() {
        // Returns 0 when nothing is known, unlike the -1 used internally for mDevicePlayTrackId.
        if (mPlayInfoRec != null && mPlayInfoRec.getTrack() != null) {
            return mPlayInfoRec.getTrack().getUid();
        }
        return 0;
    }

    public VoiceInfo getDevicePlayVoiceInfo() {
        return mVoiceInfo;
    }

    /**
     * 调节设备音量
     *
     * @param isDecrease 音量减
     */
    public void controlDeviceVolume(boolean isDecrease) {
        // Works only with device status 0, a known volume and a cached status. A cap of -1 (no
        // ear-protection entry) blocks the change. mDeviceCurrentVolume is not updated here, so
        // two quick presses up from 5 both send 6 until a status arrives.
        if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) return;
        if (mDeviceCurrentVolume >= 0 && mPlayInfoRec != null) {
            Pair<Integer, Boolean> maxVolume = getDeviceMaxVolume(mPlayInfoRec);
            int deviceAllowMaxVolume = maxVolume.first;
            if (deviceAllowMaxVolume == -1) return;
            int currentVolume = mDeviceCurrentVolume;
            if (isDecrease) {
                // Example with cap 8: from 5 it goes to 4, and from 10 (above the cap) it drops
                // straight to 0 rather than to 9.
                currentVolume = currentVolume <= 0 || currentVolume > deviceAllowMaxVolume ? 0 : currentVolume - 1;
            } else {
                // Example with cap 8: from 7 it goes to 8, and from 10 it is pulled down to 8.
                currentVolume = currentVolume < deviceAllowMaxVolume ? currentVolume + 1 : deviceAllowMaxVolume;
            }
            toastDeviceVolumeValue(currentVolume, maxVolume);
            if (mNttDevicePlayUiListener != null) mNttDevicePlayUiListener.setDevicePlayVolumeUi(currentVolume);
            NetHelper.getInstance().sendPlayCtrlVolume(currentVolume);
        }
    }

    /**
     * Returns the volume cap and whether it comes from ear protection. Device types other than M1
     * series, Max and N1PRO get a fixed 12. Otherwise the ear mode picks the client type. With a
     * stored entry, the first time range containing the current time supplies the cap (flag true),
     * and 15 is used when no range matches or the entry is null. Without an entry the cap is -1.
     */
    private Pair<Integer, Boolean> getDeviceMaxVolume(PlayInfoRec playInfoRec) {
        if (!DeviceTypeUtils.INSTANCE.isM1Series() && !DeviceTypeUtils.isMax() && !DeviceTypeUtils.INSTANCE.isN1PRO())
            return new Pair<>(12, false);
        String clientType = EarProtectionSetting.Companion.getTypeByEarMode(playInfoRec);
        if (mEarProtectionSettingsMap != null && mEarProtectionSettingsMap.containsKey(clientType)) {
            List<EarProtectionSetting> list = mEarProtectionSettingsMap.get(clientType);
            if (list != null) {
                Calendar calendar = Calendar.getInstance();
                // Seconds since midnight at minute resolution, compared with inclusive from and to
                // bounds: 21:30 gives 21 * 3600 + 30 * 60 = 77400.
                int currentTimeSum = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
                for (EarProtectionSetting earProtectionSetting : list) {
                    if (currentTimeSum >= earProtectionSetting.getFrom() && currentTimeSum <= earProtectionSetting.getTo()) {
                        return new Pair<>(earProtectionSetting.getMaxVolume(), true);
                    }
                }
            }
            return new Pair<>(15, false);
        } else
            return new Pair<>(-1, false);
    }

    /**
     * At or above the cap, the "maximum" message is shown; 0 shows "mute"; anything else shows
     * current and cap. The ear-protection word is added only when the pair's flag is true. Example
     * with cap 12: 12 gives the maximum message and 7 gives "7 of 12".
     */
    private void toastDeviceVolumeValue(int currentVolume, Pair<Integer, Boolean> maxVolumePair) {
        if (mContext == null) return;
        int maxVal = maxVolumePair.first;
        if (currentVolume < 0) {
            currentVolume = 0;
        }
        if (currentVolume > maxVal - 1)
            UtToast.showToast("已是最大" + (!maxVolumePair.second ? "" : "护耳") + "音量（" + maxVal + "级）");
        else if (currentVolume == 0)
            UtToast.showToast("静音");
        else
            UtToast.showToast("当前音量" + currentVolume + "级（最大" + (!maxVolumePair.second ? "" : "护耳") + maxVal + "级）");
    }

    public int getStandbyType() {
        return mStandbyType;
    }

    public void setStandbyType(int standbyType) {
        this.mStandbyType = standbyType;
    }

    /**
     * Clears the cached status and track caches but keeps the volume and the ear-protection map;
     * after this, most key handlers return early until a new status arrives.
     */
    public void resetDevicePlayInfo() {
        mStandbyType = 0;
        mPlayInfoRec = null;
        mVoiceInfo = null;
        mDevicePlayState = "";
        mDevicePlayMode = "";
        mDevicePlayTrackId = -1;
        mDeviceListType = "";
    }

    /**
     * Uses the combined settings request when UtDeviceVersionManager reports support; otherwise
     * reads the guard detail and fetches each client type only when earProtect is true. When it is
     * off or the request fails, each type is stored as null, which later gives the 15 cap instead
     * of the -1 that blocks volume keys.
     */
    public void getAllEarProtectSettings() {
        if (UtDeviceVersionManager.INSTANCE.isSupportSettings())
            getSettingEarProtectionSettings();
        else {
            BenewApi.getInstance().getParentGuardDetail(new BenewBaseObserver<Map<String, Object>>() {
                @Override
                public void onSuccess(Map<String, Object> object) {
                    boolean earProtect = false;
                    if (object != null) {
                        Object earProtectObject = object.get("earProtect");
                        if (earProtectObject != null) {
                            // The "earProtect" value is read as a Boolean, and a missing value
                            // counts as off.
                            earProtect = (Boolean) earProtectObject;
                        }
                    }
                    if (earProtect) {
                        getEarProtectionSettings("DEVICE");
                        getEarProtectionSettings("BUDS");
                        getEarProtectionSettings("PEDESTAL");
                    } else {
                        handleEarProtectionSettings("DEVICE", null);
                        handleEarProtectionSettings("BUDS", null);
                        handleEarProtectionSettings("PEDESTAL", null);
                    }
                }

                @Override
                public void onFailure(ResponseError t) {
                    super.onFailure(t);
                    handleEarProtectionSettings("DEVICE", null);
                    handleEarProtectionSettings("BUDS", null);
                    handleEarProtectionSettings("PEDESTAL", null);
                }
            });
        }
    }

    /**
     * Each client type is stored on its own when its response arrives; on failure null is stored,
     * so the key always exists after the request ends.
     */
    private void getEarProtectionSettings(String clientType) {
        BenewApi.getInstance().getEarProtectionSettings(clientType, new BenewBaseObserver<List<EarProtectionSetting>>() {
            @Override
            public void onSuccess(List<EarProtectionSetting> earProtectionSettings) {
                handleEarProtectionSettings(clientType, earProtectionSettings);
            }

            @Override
            public void onFailure(ResponseError t) {
                handleEarProtectionSettings(clientType, null);
            }
        });
    }

    /**
     * A single request covers all three client types; each type's list is stored only when
     * earProtect is on, and null is stored otherwise or on failure.
     */
    private void getSettingEarProtectionSettings() {
        String[] clientTypes = new String[]{"DEVICE",
                "BUDS",
                "PEDESTAL"};
        BenewApi.getInstance().getSettingEarProtectionSettings(clientTypes, new BenewBaseObserver<SettingEarProtections>() {
            @Override
            public void onSuccess(SettingEarProtections settingEarProtections) {
                if (settingEarProtections.getEarProtect()) {
                    for (String s : clientTypes) {
                        List<EarProtectionSetting> list;
                        switch (s){
                            case "DEVICE":
                                list = settingEarProtections.getDEVICE();
                                break;
                            case "BUDS":
                                list = settingEarProtections.getBUDS();
                                break;
                            case "PEDESTAL":
                                list = settingEarProtections.getPEDESTAL();
                                break;
                            default:
                                list = null;
                                break;
                        }
                        handleEarProtectionSettings(s, list);
                    }
                } else {
                    for (String s : clientTypes) {
                        handleEarProtectionSettings(s, null);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                super.onFailure(t);
                for (String s : clientTypes) {
                    handleEarProtectionSettings(s, null);
                }
            }
        });
    }

    /**
     * Creates the map on first use; a later response for the same client type replaces the earlier
     * one.
     */
    private void handleEarProtectionSettings(String clientType, List<EarProtectionSetting> earProtectionSettings) {
        if (mEarProtectionSettingsMap == null) {
            mEarProtectionSettingsMap = new HashMap<>();
        }
        mEarProtectionSettingsMap.put(clientType, earProtectionSettings);
    }

    public boolean isPlaying() {
        // Reads only the cached status: true when its state is exactly "play", and false when no
        // status is cached.
        return mPlayInfoRec != null && "play".equals(mPlayInfoRec.getState());
    }

    public PlayInfoRec getPlayInfoRec() {
        return mPlayInfoRec;
    }
}
