/*
 * Plays an audio list either on the phone, through MusicService and the NewPlayActivity screen, or
 * by pushing it to a connected device through NetHelper. The public funcPlayVoice and
 * funcBackgroundPlay entries pick the target and call handlePlayVoice, which asks for the PHONE
 * permission and then runs startPlay. startPlay checks the chosen track's state and the device's
 * online status, drops unplayable tracks, and reports the outgoing phone track. It then starts the
 * service or stores the play type and index before pushing the list and opening the player. All
 * state lives in one PlayData built by init, which must run before any other call that reaches
 * playData.
 */
package com.mibelio.ntt.play.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.customui.PermissionRemarkDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.AlbumStatus;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.PlayTrackJournal;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.MusicService;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtDataHelper;
import com.mibelio.ntt.util.UtDialogHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtToast;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PlayManager {

    private static PlayManager instance;
    private MusicApplication application;
    /**
     * Holds every phone and device playback field; it stays null until init, so any delegate below
     * throws NullPointerException if called earlier.
     */
    private PlayData playData;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static PlayManager getInstance(){
        if (instance == null){
            synchronized (PlayManager.class){
                if (instance == null){
                    instance = new PlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the application context is kept, so an Activity passed in is not retained;
     * DevicePlayControlManager is initialised before PlayData is built, and both restored flags
     * default to false when never stored.
     */
    public void init(Context context){
        application = (MusicApplication) context.getApplicationContext();
        DevicePlayControlManager.getInstance().init(context);
        playData = new PlayData(context);
        boolean appPlay = UtSharePreferences.getInstance("ntt_sp_file_play").getBoolean("appPlay", false);
        playData.setAppPlay(appPlay);
        boolean defaultPushDevice = UtSharePreferences.getInstance("ntt_sp_file_play").getBoolean("defaultPushPlay", false);
        playData.setDefaultPushDevice(defaultPushDevice);
    }

    /**
     * The app-side controller is released first; the service is stopped only if PlayData still
     * holds a reference to it.
     */
    public void release() {
        AppPlayControlManager.getInstance().release();
        if (getMusicService() != null){
            getMusicService().stopSelf();
        }
    }

    /**
     * The accessors from here to setDefaultPushDevice only forward to playData and add no logic.
     */
    public AlbumVoiceList getPhonePlayList() {
        return playData.getPhonePlayList();
    }

    public void setPhonePlayList(AlbumVoiceList phonePlayList) {
        playData.setPhonePlayList(phonePlayList);
    }

    public void setPhonePlayAlbumId(long albumId){
        playData.setPhonePlayAlbumId(albumId);
    }

    public long getPhonePlayAlbumId() {
        return playData.getPhonePlayAlbumId();
    }

    public int getPhonePlayListType() {
        return playData.getPhonePlayListType();
    }

    public void setPhonePlayListType(int phonePlayListType) {
        playData.setPhonePlayListType(phonePlayListType);
    }

    public int getPhonePlayIndex() {
        return playData.getPhonePlayIndex();
    }

    public void setPhonePlayIndex(int phonePlayIndex) {
        playData.setPhonePlayIndex(phonePlayIndex);
    }


    public void setAppPlayState(int appPlayState) {
        playData.setAppPlayState(appPlayState);
    }

    public int getAppPlayState() {
        return playData.getAppPlayState();
    }

    public String getPhonePlayMode() {
        return playData.getPhonePlayMode();
    }

    public void setPhonePlayMode(String phonePlayMode) {
        playData.setPhonePlayMode(phonePlayMode);
    }

    public VoiceInfo getPhoneCurrentVoiceInfo() {
        return playData.getPhoneCurrentVoiceInfo();
    }

    public boolean isPhoneAvailableListPlay(){
        return playData.isPhoneAvailableListPlay();
    }

    public int getVoiceBoxPlayListType() {
        return playData.getVoiceBoxPlayListType();
    }

    public void setVoiceBoxPlayListType(int voiceBoxPlayListType) {
        playData.setVoiceBoxPlayListType(voiceBoxPlayListType);
    }

    public int getVoiceBoxPlayIndex() {
        return playData.getVoiceBoxPlayIndex();
    }

    public void setVoiceBoxPlayIndex(int voiceBoxPlayIndex) {
        playData.setVoiceBoxPlayIndex(voiceBoxPlayIndex);
    }

    public MusicService getMusicService() {
        return playData.getMusicService();
    }

    public void setMusicService(MusicService musicService) {
        playData.setMusicService(musicService);
    }

    public boolean getAppPlay() {
        return playData.getAppPlay();
    }

    public void setAppPlay(boolean appPlay) {
        playData.setAppPlay(appPlay);
    }

    public boolean isDefaultPushDevice() {
        return playData.isDefaultPushDevice();
    }

    public void setDefaultPushDevice(boolean defaultPushDevice){
        playData.setDefaultPushDevice(defaultPushDevice);
    }

    private void clearLocalPhonePlayInfo(){
        playData.clearLocalPhonePlayInfo();
    }

    /**
     * Stops the service through the application context, then resets both the phone and the device
     * list type and index to 0; the phone list becomes null, so getPhonePlayList returns null
     * until a new list is set.
     */
    public void resetPlayInfo() {
        Intent intent = new Intent(application.getApplicationContext(), MusicService.class);
        application.stopService(intent);
        setPhonePlayList(null);
        setPhonePlayListType(0);
        setPhonePlayIndex(0);
        setAppPlayState(PlayData.APP_PLAY_STATE_NORMAL);
        setVoiceBoxPlayListType(0);
        setVoiceBoxPlayIndex(0);
        clearLocalPhonePlayInfo();
    }

    /**
     * Privilege 4 is the only case where the target follows the stored push setting; any other
     * privilege always plays on the phone. Example: privilege 4 with defaultPushDevice true gives
     * isAppPlay false, so the list is pushed to the device; albumId is sent as 0.
     */
    public void funcPlayVoice(Context context, AlbumVoiceList albumVoiceList, int index, String type, String traceId) {
        if (AccountManager.getInstance().getUserPrivilege()!=4){
            handlePlayVoice(context, 0, albumVoiceList, index, type, false, true, traceId);
        }else{
            handlePlayVoice(context, 0, albumVoiceList, index, type, false, !isDefaultPushDevice(), traceId);
        }
    }

    /**
     * Same target choice as the overload above, but it forwards the caller's album id.
     */
    public void funcPlayVoice(Context context, long albumId, AlbumVoiceList albumVoiceList, int index, String type,
                              String traceId) {
        if (AccountManager.getInstance().getUserPrivilege()!=4){
            handlePlayVoice(context, albumId, albumVoiceList, index, type, false, true, traceId);
        }else{
            handlePlayVoice(context, albumId, albumVoiceList, index, type, false, !isDefaultPushDevice(), traceId);
        }
    }

    /**
     * The caller fixes the target directly, with no privilege check; albumId is 0.
     */
    public void funcPlayVoice(Context context, AlbumVoiceList albumVoiceList, int index, boolean isAppPlay, String type, String traceId) {
        handlePlayVoice(context, 0, albumVoiceList, index, type, false, isAppPlay, traceId);
    }

    public void funcPlayVoice(Context context, long albumId, AlbumVoiceList albumVoiceList, int index, boolean isAppPlay, String type,
            String traceId) {
        handlePlayVoice(context,albumId, albumVoiceList, index, type, false, isAppPlay, traceId);
    }

    /**
     * Background play never opens the player screen; the target follows only defaultPushDevice,
     * the type is "temp" and the trace id is empty.
     */
    public void funcBackgroundPlay(Context context, AlbumVoiceList albumVoiceList, int index) {
        handlePlayVoice(context, 0, albumVoiceList, index, "temp", true, !isDefaultPushDevice(), "");
    }

    public void funcBackgroundPause() {
        AppPlayControlManager.getInstance().controlPlayOrPause();
    }

    /**
     * Every early return here stops playback without notifying the caller; the dialogs shown by
     * the checks are the only feedback.
     */
    private void startPlay(Context context, long albumId, AlbumVoiceList albumVoiceList, int index, String type, boolean isBackgroundPlay,boolean isAppPlay, String traceId) {

        // The track is taken before filtering so that it can be found again in the filtered list;
        // handlePlayVoice has already checked the upper bound of index.
        VoiceInfo voiceInfo = albumVoiceList.getVoiceInfo().get(index);
        if(!checkTrackPlayEnable(context, voiceInfo)){
            return;
        }
        // Only device playback consults the online state; when the device is offline, a dialog may
        // re-enter handlePlayVoice later with isAppPlay true.
        if(!isAppPlay && !inspectDevicePlay(context, albumVoiceList, index, type, isBackgroundPlay, traceId)){
            return;
        }
        // Filtering builds a new list, so the caller's list is left unchanged.
        albumVoiceList = filterForbidPlayVoice(albumVoiceList);
        if (albumVoiceList.getVoiceInfo() == null || albumVoiceList.getVoiceInfo().size() == 0){
            UtToast.showWarningToast(context.getApplicationContext(), "音频列表不能播放");
            return;
        }
        // The index is remapped into the filtered list. Example: with [A BANNED, B, C] and C
        // chosen at 2, the filtered list is [B, C] and index becomes 1. A track whose state is
        // none of null, NORMAL or ONLY_DEVICE gives -1 here and nothing plays.
        index = albumVoiceList.getVoiceInfo().indexOf(voiceInfo);
        if (index<0){
            return;
        }
        // Reports the position of the phone track that is still current, before the new list
        // replaces it.
        getInstance().postPlayRecord();
        // appPlay must be set before isPlayCurrentTrack and pushPlayInfo, which both branch on it;
        // setting it later would route to the previous target.
        getInstance().setAppPlay(isAppPlay);
        // When the chosen track is already playing, nothing is pushed and only the player screen
        // opens, so playback is not restarted.
        boolean isPlayingTrack = isPlayCurrentTrack(voiceInfo);
        // The background path ignores isPlayingTrack and always restarts with the whole filtered
        // list.
        if (isBackgroundPlay) {
            executeBackgroundPlay(context, index, albumVoiceList);
        } else {
            if (!isPlayingTrack){
                // On every device, Max too, the index is recomputed for the list returned by
                // getLimitVoiceList with limit 100. The unlimited index is also passed as originIndex.
                pushPlayInfo(albumId, UtDataHelper.getLimitVoiceList(albumVoiceList, index, 100), type, UtDataHelper.getLimitPlayIndex(albumVoiceList, index, 100), index, traceId);
            }
            // The player screen opens on every foreground play, even when the track is already
            // playing.
            executeForegroundPlay(context);
        }
    }

    private void handlePlayVoice(Context context, long albumId, AlbumVoiceList albumVoiceList, int index, String type, boolean isBackgroundPlay,
                                 boolean isAppPlay, String traceId) {
        // A null list or an index at or past its size returns silently; a negative index is not
        // caught here.
        if (albumVoiceList == null || albumVoiceList.getVoiceInfo() == null || albumVoiceList.getVoiceInfo().size() <= index) return;
        // The permission request needs an Activity, so a non-Activity context falls back to the
        // top Activity.
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();

        if (activity != null) {
            PermissionRemarkDialog permissionRemarkDialog = PermissionRemarkDialog.Companion.checkShow(activity, "phone");
            // Playback starts in the callback whether or not the permission was granted;
            // isAllGranted is only logged. The explanatory dialog is closed first.
            PermissionUtils.permission("PHONE").callback(new PermissionUtils.SingleCallback() {
                @Override
                public void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
                    if (permissionRemarkDialog != null) {
                        permissionRemarkDialog.dismiss();
                    }
                    Log.d("PlayManager", "handlePlayVoice: 授权回调+"+isAllGranted);
                    startPlay(context, albumId,albumVoiceList, index, type, isBackgroundPlay, isAppPlay, traceId);
                }
            }).request();
        } else {
            Log.d("PlayManager", "playContext is null");
            // With no Activity, the permission step is skipped and playback starts at once.
            startPlay(context, albumId,albumVoiceList, index, type, isBackgroundPlay, isAppPlay, traceId);
        }
    }

    /**
     * Returns true when the device is online so that startPlay continues; otherwise it shows a
     * dialog and returns false. Playback resumes only asynchronously, through the phone-play
     * button, as a new phone play with albumId 0.
     */
    private boolean inspectDevicePlay(Context context, AlbumVoiceList albumVoiceList, int index, String type, boolean isBackgroundPlay, String traceId){
        if(!DeviceInfoManager.getInstance().isDeviceOffline()){
            return true;
        }
        new CmAlertDialog(UtActivityManager.getCurrentActivity()).getInstance()
                .setTitle("温馨提示")
                .setMessage("设备不在线噢！要使用手机播放吗？")
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton("手机播放", (dialog, which) -> {
                    dialog.dismiss();
                    handlePlayVoice(context, 0, albumVoiceList, index, type, isBackgroundPlay, true, traceId);

                }).create().show();
        return false;
    }

    /**
     * The index, list and phone list type 1 are stored before the service is started; on Android O
     * and later a service started this way must call startForeground soon after, as the platform
     * requires.
     */
    private void executeBackgroundPlay(Context context, int index, AlbumVoiceList albumVoiceList){
        getInstance().setPhonePlayIndex(index);
        getInstance().setPhonePlayList(albumVoiceList);
        getInstance().setPhonePlayListType(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            context.startForegroundService(new Intent(context, MusicService.class));
        }else {
            context.startService(new Intent(context, MusicService.class));
        }
    }

    private void  executeForegroundPlay(Context context){
        Intent intent = new Intent(context, NewPlayActivity.class);
        // Starting an Activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns false after showing a dialog only for the states NO_RIGHTS and BANNED; any other
     * state, null included, passes here and is judged later by filterForbidPlayVoice.
     */
    private boolean checkTrackPlayEnable(Context context, VoiceInfo voiceInfo){
        if("NO_RIGHTS".equals(voiceInfo.getState())){
            String tip = "不能播放该音频";
            // The default tip is replaced only by a non-empty limit message; the BANNED branch
            // below uses any non-null message, even an empty one.
            if(!TextUtils.isEmpty(voiceInfo.getLimitMessage()) ){
                tip = voiceInfo.getLimitMessage();
            }
            String title = "提示";
            String negativeButtonName = "我知道了";
            Map<String, Object> vendorJump =  voiceInfo.getVendorJump();
            // The title and button text change only when vendorJump holds a non-null "jump" entry.
            if(vendorJump!=null && vendorJump.get("jump")!=null){//若是合作商,则弹框跳转权限购买页
                title = "想畅听该专辑?";
                negativeButtonName = "立即解锁";
            }
            DialogViewInfo dialogViewInfo = new DialogViewInfo();
            dialogViewInfo.setTitle(title);
            dialogViewInfo.setMessage(tip);
            dialogViewInfo.setNegativeName(negativeButtonName);
            UtDialogHelper.getInstance().showPurchaseVipDialog(dialogViewInfo, new UtDialogHelper.IDialogClickListener() {
                @Override
                public void onPositiveButtonClick() {
                }
                @Override
                public void onNegativeButtonClick() {
                    // Nothing happens when the privilege check fails; otherwise the button only
                    // navigates and never restarts playback.
                    if(!AccountManager.getInstance().funcPrivilegeEnable(UtActivityManager.getCurrentActivity(), AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_EXECUTE)) return;
                    Map<String, Object> vendorJump =  voiceInfo.getVendorJump();
                    if(vendorJump!=null){
                        // The "jump" value and its "params" value are cast to Map, so any other
                        // type there throws ClassCastException.
                        Map jumpOutsidePayMap =  (Map) vendorJump.get("jump");
                        if(jumpOutsidePayMap!=null){
                            JumpModel jump = new JumpModel();
                            jump.setCode(UtMapGetter.getMapObject2String(jumpOutsidePayMap,"code"));
                            jump.setParams((Map) jumpOutsidePayMap.get("params"));
                            DJumpManager.getInstance().jumpTo(jump);
                        }
                    }
                }
                @Override
                public void onDismissListener() {

                }
            });

            // The dialog is asynchronous, so this returns false at once and the play request ends.
            return false;
        }else if("BANNED".equals(voiceInfo.getState())){
            String tip = voiceInfo.getLimitMessage()!=null?voiceInfo.getLimitMessage():"因合作方要求，该资源暂时无法收听，我们正在努力争取歌曲回归";
            Activity activity = UtActivityManager.getCurrentActivity();
            new CmAlertDialog(activity).getInstance()
                    .setTitle("温馨提示")
                    .setMessage(tip)
                    .setNegativeButton("知道了", (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();
            return false;
        }
        return true;
    }

    /**
     * Maps the type string to a list type number and writes it to the phone field or the device
     * field, depending on appPlay, so appPlay must be set first. Example: "story" with appPlay
     * false sets voiceBoxPlayListType to 6. Unknown types map to 1, and a null type makes the
     * switch throw NullPointerException.
     */
    private void setPlayType(String type){
        switch (type) {
            case "record":
                if(getInstance().getAppPlay()){
                    getInstance().setPhonePlayListType(3);
                }else{
                    getInstance().setVoiceBoxPlayListType(3);
                }
                break;
            case "story":
                if(getInstance().getAppPlay()){
                    getInstance().setPhonePlayListType(6);
                }else{
                    getInstance().setVoiceBoxPlayListType(6);
                }
                break;
            case "guoxue":
                if(getInstance().getAppPlay()){
                    getInstance().setPhonePlayListType(5);
                }else{
                    getInstance().setVoiceBoxPlayListType(5);
                }
                break;
            case "english":
                if(getInstance().getAppPlay()){
                    getInstance().setPhonePlayListType(8);
                }else{
                    getInstance().setVoiceBoxPlayListType(8);
                }
                break;
            case "music":
                if(getInstance().getAppPlay()){
                    getInstance().setPhonePlayListType(7);
                }else{
                    getInstance().setVoiceBoxPlayListType(7);
                }
                break;
            default:
                if(getInstance().getAppPlay()){
                    getInstance().setPhonePlayListType(1);
                }else{
                    getInstance().setVoiceBoxPlayListType(1);
                }
                break;
        }
    }

    /**
     * Routed by appPlay in the same way as setPlayType.
     */
    private void setPlayListIndex(int index){
        if(getInstance().getAppPlay()){
            getInstance().setPhonePlayIndex(index);
        }else{
            getInstance().setVoiceBoxPlayIndex(index);
        }
    }

    /**
     * Sets device list type 4, for which pushPlayInfoToDevice sends nothing, and sends the section
     * as a "plan" command instead; the Activity is started without FLAG_ACTIVITY_NEW_TASK, so
     * context needs to be an Activity.
     */
    public void pushEdifySection(Context context, int index,String start){
        getInstance().setVoiceBoxPlayListType(4);
        NetHelper.getInstance().sendPlayEdifySection("plan", index, start);
        context.startActivity(new Intent(context, NewPlayActivity.class));

    }

    public void pushEdifySectionHasDialog(Context context,int albumId, int index, String start){
        // After the privilege check, only device statuses 0, 1 and 100 continue; any other status
        // shows a toast, and an albumId of 0 or less does nothing further.
        if (!AccountManager.getInstance().funcPrivilegeEnable(context, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) return;
        int deviceStatus = DeviceInfoManager.getInstance().getDeviceStatus();
        if (deviceStatus == 0 || deviceStatus == 1 || deviceStatus == 100) {
            if (albumId > 0) {
                // The loading dialog cannot be cancelled, so it stays until a response arrives;
                // both callbacks close it when context is non-null.
                CmLoadDialog cmLoadDialog = new CmLoadDialog(context, "退出中，请稍后...");
                cmLoadDialog.setCancelable(false);
                cmLoadDialog.show();
                BenewApi.getInstance().getAlbumStatus(albumId, new BaseObserver<AlbumStatus>() {
                    @Override
                    public void onSuccess(AlbumStatus albumStatus) {
                        if (albumStatus != null && context!=null) {
                            cmLoadDialog.dismiss();
                            CmAlertDialog.Builder dialog = new CmAlertDialog(context).getInstance();
                            // When the album can be used, a confirm dialog leads to
                            // pushEdifySection; otherwise the server's title, message and button
                            // text are shown, and the button follows the jump when one is present.
                            if (albumStatus.isCanExe()) {
                                dialog.setTitle("温馨提示")
                                        .setMessage("是否确定熏陶本节？")
                                        .setPositiveButton("取消", null)
                                        .setNegativeButton("确认", (confirmDialog, which) -> {
                                            confirmDialog.dismiss();
                                            pushEdifySection(context, index,start);
                                        });
                            } else {
                                dialog.setTitle(albumStatus.getTitle())
                                        .setMessage(albumStatus.getLimitMessage())
                                        .setShowCloseIcon(true)
                                        .setNegativeButton(albumStatus.getButtonText(), (limitDialog, which) -> {
                                            limitDialog.dismiss();
                                            JumpModel jump = albumStatus.getJump();
                                            if (jump != null){
                                                DJumpManager.getInstance().jumpTo(jump);
                                            }
                                        });
                            }
                            dialog.create().show();
                        }
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        if (context == null){
                            return;
                        }
                            cmLoadDialog.dismiss();
                            UtToast.showToast("熏陶失败");
                    }
                });
            }
        } else {
            UtToast.showToast("牛听听不在线,请开机联网后重新尝试");
        }
    }

    /**
     * On the phone, the uid is compared with PlayData's current track; on the device, it is
     * compared with DevicePlayControlManager's track id, where 0 means nothing is playing.
     */
    private boolean isPlayCurrentTrack(VoiceInfo voiceInfo){
        if(getInstance().getAppPlay()) {
            VoiceInfo currentVoiceInfo = getInstance().getPhoneCurrentVoiceInfo();
            if(currentVoiceInfo==null){
                return false;
            }
            return voiceInfo.getUid() == currentVoiceInfo.getUid();
        }else{
            long trackId = DevicePlayControlManager.getInstance().getPlayTrackId();
            if(trackId==0){
                return false;
            }
            return trackId == voiceInfo.getUid();
        }
    }

    /**
     * setPlayType and setPlayListIndex first write the target's type and index fields, which
     * pushPlayInfoToDevice reads back. currentIndex is the position in the limited list, while
     * originIndex is the position in the full filtered list.
     */
    private void pushPlayInfo(long albumId, AlbumVoiceList albumVoiceList, String type, int currentIndex, int originIndex, String traceId) {
        setPlayType(type);
        setPlayListIndex(currentIndex);
        if(getInstance().getAppPlay()){
            getInstance().setPhonePlayList(albumVoiceList);
            getInstance().setPhonePlayAlbumId(albumId);
            pushPlayInfoToPhone();
        }else{
            pushPlayInfoToDevice(albumId, albumVoiceList, originIndex, traceId);
        }
    }

    /**
     * To dev
     */
    private void pushPlayInfoToDevice(long albumId, AlbumVoiceList albumVoiceList, int originalPlayIndex, String traceId) {
        // These are read back from what setPlayType and setPlayListIndex just stored.
        int playListType = getInstance().getVoiceBoxPlayListType();
        int playIndex = getInstance().getVoiceBoxPlayIndex();
        if (albumVoiceList == null || albumVoiceList.getVoiceInfo() == null || albumVoiceList.getVoiceInfo().size() == 0) {
            return;
        }

        // M1-series devices get only two message kinds: type 3 sends the voices list, and every
        // other type, channel types included, sends the temp list; originalPlayIndex is unused.
        if (DeviceTypeUtils.INSTANCE.isM1Series()){
            if(playListType==3){
                NetHelper.getInstance().sendVoicesPlayCtrlList(albumVoiceList.getVoiceInfo(), playIndex);
            }else{
                NetHelper.getInstance().sendTempPlayCtrlList(albumId, albumVoiceList.getVoiceInfo(), playIndex, traceId);
            }
            return;
        }

        // Example: type "music" was stored as 7, so the list goes out as a "music" channel list
        // with both indices. Type 4 sends nothing here, and unknown types fall back to the temp
        // list with the album id and trace id.
        switch (playListType) {
            case 3:
                NetHelper.getInstance().sendVoicesPlayCtrlList(albumVoiceList.getVoiceInfo(), playIndex);
                break;
            case 4:
                break;
            case 6:
                NetHelper.getInstance().sendChannelPlayList(albumVoiceList.getVoiceInfo(), "story", playIndex, originalPlayIndex);
                break;
            case 5:
                NetHelper.getInstance().sendChannelPlayList(albumVoiceList.getVoiceInfo(), "guoxue", playIndex, originalPlayIndex);
                break;
            case 7:
                NetHelper.getInstance().sendChannelPlayList(albumVoiceList.getVoiceInfo(), "music", playIndex, originalPlayIndex);
                break;
            case 8:
                NetHelper.getInstance().sendChannelPlayList(albumVoiceList.getVoiceInfo(), "english", playIndex, originalPlayIndex);
                break;
            default:
                NetHelper.getInstance().sendTempPlayCtrlList(albumId, albumVoiceList.getVoiceInfo(), playIndex, traceId);
                break;
        }
    }

    /**
     * To App
     */
    private void pushPlayInfoToPhone() {
        // The phone list and album id are already stored by pushPlayInfo, so the controller can
        // read them.
        AppPlayControlManager.getInstance().controlPlayTrack();
    }

    //删除不可以播放的音频
    private static AlbumVoiceList filterForbidPlayVoice(AlbumVoiceList albumVoiceList){
        // Keeps tracks whose state is null, NORMAL or ONLY_DEVICE, in their original order; only
        // the voice list is set on the new object. Example: [NORMAL, BANNED, null] becomes
        // [NORMAL, null].
        AlbumVoiceList albumVoice = new AlbumVoiceList();
        List<VoiceInfo> newVoices = new ArrayList<>();
        for (int i = 0; i < albumVoiceList.getVoiceInfo().size(); i++) {
            VoiceInfo voiceInfo = albumVoiceList.getVoiceInfo().get(i);
            if(voiceInfo.getState()==null || "NORMAL".equals(voiceInfo.getState()) || "ONLY_DEVICE".equals(voiceInfo.getState())){
                newVoices.add(voiceInfo);
            }
        }
        albumVoice.setVoiceInfo(newVoices);
        return albumVoice;
    }

     /**
      * Does nothing without a stored service or a current phone track; otherwise it posts one log
      * entry holding the track uid, the position and a local timestamp.
      */
     public void postPlayRecord() {
        MusicService musicService = getInstance().getMusicService();
        if (musicService == null ){
            return;
        }
        if (getInstance().getPhoneCurrentVoiceInfo() == null){
            return;
        }
        Map<String, Object> postMap = new ArrayMap<>();
        List<Map<String,Object>> logList = new ArrayList<>();
        Map<String,Object> journal = new HashMap<>();
        journal.put("trackId",getInstance().getPhoneCurrentVoiceInfo().getUid());
        // Integer division by 1000 drops the remainder, so 65400 becomes 65.
        journal.put("position",musicService.getCurrentPosition()/1000);
        // The timestamp uses the device's default locale and time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        journal.put("dt",sf.format(new Date(System.currentTimeMillis())));
        logList.add(journal);
        postMap.put("logs",logList);
        BenewApi.getInstance().postAppTrack(postMap, new BenewBaseObserver<PlayTrackJournal>() {
            @Override
            public void onSuccess(PlayTrackJournal playTrackJournal) {
                // On success the same journal map is posted to EventBus, so subscribers receive a
                // Map event; failures get only the base observer's handling.
                EventBus.getDefault().post(journal);
            }

            @Override
            public void onFailure(ResponseError t) {
                super.onFailure(t);
            }
        });
    }

}
