/*
 * Builds and shows a bottom-sheet menu of actions for one track picked from a track list. The
 * nested Builder collects the list, the index, option flags, an album, an album type and a
 * listener. build() resolves the selected track, and showDialog() fills a RecyclerView with rows
 * from initData(), which depend on the account's privilege level and the flags. Tapping a row
 * dismisses the menu and dispatches on the row's type string to a handler. Play, share, dislike,
 * NFC binding, collecting and navigation are handled here; move, edit and confirmed delete are
 * forwarded to the listener with the track index.
 */
package com.mibelio.ntt.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.find.FindAnnouncerDetailActivity;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.NfcBindData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.ShareRet;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtPushNotification;
import com.mibelio.ntt.util.UtQRContentHandle;
import com.mibelio.ntt.util.UtShareHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.nttinterface.UniversalCallbackInterface;
import com.mibelio.ntt.wxapi.WXShareManager;
import com.blankj.utilcode.util.StringUtils;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频详情弹出框框
 */
public class DialogTrackOptions {
    /**
     * Position of the selected track in mTrackList; toPlay uses it as the starting position, and
     * move, edit and delete report it to the listener.
     */
    private int mTrackIndex;
    private List<VoiceInfo> mTrackList;
    private Builder mBuilder;
    /**
     * Stays null when the list is null or the index is not below its size. showDialog then opens
     * nothing, so menu actions only run with a track set.
     */
    private VoiceInfo mTrack;
    private OnItemVoiceDetailClickListener mOnItemDetailClickListener;

    /**
     * The builder reference is kept, so its option flags, album and album type are read later,
     * when the menu is built or an action runs.
     */
    private DialogTrackOptions(Builder builder) {
        mBuilder = builder;
        mTrackIndex = builder.index;
        mOnItemDetailClickListener = builder.onItemClickListener;
        mTrackList = mBuilder.tracks;

        // With 3 tracks, index 2 selects the third track, while index 3 leaves mTrack null. The
        // chosen track's state is copied into the builder.
        if (mTrackList != null && mTrackList.size() > mTrackIndex) {
            // 获取当前音频
            mTrack = mBuilder.tracks.get(mTrackIndex);
            // 获取音频状态
            mBuilder.setState(mTrack.getState());
        }
    }

    /**
     * 展示更多弹出框框
     */
    public void showDialog() {
        // Works against whatever activity UtActivityManager reports as current at call time, not a
        // context handed in by the caller.
        Activity activity = UtActivityManager.getCurrentActivity();

        if (activity == null || activity.isFinishing() || mTrack == null) return;

        try {
            ViewGroup vg = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.find_play_voice_more_dialog, null);

            TextView title = vg.findViewById(R.id.find_voice_title);
            RecyclerView recyclerView = vg.findViewById(R.id.more_recycle_view);
            TextView cancel = vg.findViewById(R.id.find_voice_cancel);

            // The menu sits at the bottom and can be cancelled; after create() the holder
            // background is replaced with the helper's bottom-dialog drawable.
            DialogPlus moreDialog = DialogPlus.newDialog(activity)
                    .setContentHolder(new ViewHolder(vg))
                    .setContentBackgroundResource(R.color.transparent)
                    .setGravity(Gravity.BOTTOM)
                    .setCancelable(true)
                    .create();
            moreDialog.getHolderView().setBackground(UtUIHelper.getBottomDialogBg());
            moreDialog.show();

            // 设置标题
            String albumTitleTv = mTrack.getName() != null ? mTrack.getName() : "";
            title.setText(albumTitleTv);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Rows appear in the order initData() adds them, and the click handler reads the same
            // list back through adapter1.getData().
            RecycleAdapterCmData adapter = new RecycleAdapterCmData(R.layout.layout_cm_item_data_view, initData(), 1);
            recyclerView.setAdapter(adapter);

            // The menu is dismissed before the action runs, so any follow-up dialog or activity
            // opens after it closes.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // 关闭窗口
                moreDialog.dismiss();
                CmData data = (CmData) adapter1.getData().get(position);
                if (data == null) return;

                // Each case string must match a setType value used in initData(); a row whose type
                // matches no case just closes the menu.
                switch (data.getType()) {
                    case "bindNfc":
                        // NFC 绑定
                        handleBindNfc();
                        break;
                    case "collect":
                        // 收藏
                        handleCollectTrack();
                        break;
                    case "announcer":
                        // 跳转到主播详情
                        handleJumpToAnnouncer();
                        break;
                    case "album":
                        // 跳转到专辑详情
                        handleJumpToAlbumDetail();
                        break;
                    case "share":
                        // 分享
                        handleShareTrack();
                        break;
                    case "delete":
                        // 从列表中删除对应行
                        handleRemoveTrack();
                        break;
                    case "move":
                        // 移动
                        handleMoveTrack();
                        break;
                    case "edit":
                        // 编辑
                        handleEditTrack();
                        break;
                    case "phonePlay":
                        // 手机播放
                        toPlay(true, view);
                        break;
                    case "devicePlay":
                        // 设备播放
                        handlePushToDevicePlay(view);
                        break;
                    case "dislike":
                        handleClickDislike();
                        break;
                }
            });

            cancel.setOnClickListener(v -> moreDialog.dismiss());
        } catch (Exception e) {
            // Exceptions during inflation or setup are printed and not rethrown, so the caller
            // never sees a failure.
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private List<CmData> initData() {
        // Rows are added in a fixed order: device play at privilege 4 or above, then phone play
        // and share always. At privilege 3 or above come NFC binding (not on Max or N1PRO
        // devices), collect and dislike. Announcer and album follow their flags, then move, edit
        // and delete, which also need privilege 3. For example, privilege 2 with no flags gives
        // only phone play and share.
        List<CmData> data = new ArrayList<>();
        int userPrivilege = AccountManager.getInstance().getUserPrivilege();

        if (userPrivilege >= 4) {
            CmData data1 = new CmData();
            data1.setName(StringUtils.getString(R.string.find_main_voice_adapter_string_1) + "（推送前100首音频）");
            data1.setIcon(R.drawable.ui_device_play);
            data1.setType("devicePlay");
            data.add(data1);
        }

        // 手机播放
        CmData data2 = new CmData();
        data2.setName(StringUtils.getString(R.string.find_main_voice_adapter_string_2));
        data2.setIcon(R.drawable.ui_phone_play);
        data2.setType("phonePlay");
        data.add(data2);

        // 分享
        CmData data7 = new CmData();
        data7.setName(StringUtils.getString(R.string.find_main_voice_adapter_string_4));
        data7.setIcon(R.drawable.ui_share);
        data7.setType("share");
        data.add(data7);

        if (userPrivilege >= 3) {
            if (!DeviceTypeUtils.isMax() && !DeviceTypeUtils.INSTANCE.isN1PRO()) {
                CmData data8 = new CmData();
                data8.setName(StringUtils.getString(R.string.find_main_voice_adapter_string_5));
                data8.setIcon(R.drawable.ui_bind_nfc);
                data8.setType("bindNfc");
                data.add(data8);
            }

            // 收藏
            CmData data_collect = new CmData();
            data_collect.setName(StringUtils.getString(R.string.find_main_voice_adapter_string_6));
            data_collect.setIcon(R.drawable.ui_collect);
            data_collect.setType("collect");
            data.add(data_collect);

            // 不喜欢
            CmData data_like = new CmData();
            data_like.setName(StringUtils.getString(R.string.find_main_voice_adapter_string_12));
            data_like.setIcon(R.drawable.ui_dislike);
            data_like.setType("dislike");
            data.add(data_like);
        }

        // mTrack is non-null here because showDialog returns before calling initData when it is
        // null.
        if (mBuilder.hasOptionHost) {
            // 跳转到主播详情
            CmData data3 = new CmData();
            // Uses the announcer's name as the label when it is not empty; otherwise it falls back
            // to a generic string resource.
            String title = !TextUtils.isEmpty(mTrack.getAnnouncerName()) ? "主播：" + mTrack.getAnnouncerName() : StringUtils.getString(R.string.find_main_voice_adapter_string_7);
            data3.setName(title);
            data3.setIcon(R.drawable.ui_anchor);
            data3.setType("announcer");
            data.add(data3);
        }

        if (mBuilder.hasOptionAlbum) {
            // 跳转到专辑详情
            CmData data4 = new CmData();
            data4.setName(StringUtils.getString(R.string.find_main_voice_adapter_string_11));
            data4.setIcon(R.drawable.ui_album);
            data4.setType("album");
            data.add(data4);
        }

        if (userPrivilege >= 3) {

            if (mBuilder.hasOptionMove) {
                // 移动
                CmData data5 = new CmData();
                data5.setName(StringUtils.getString(R.string.find_main_voice_adapter_string_8));
                data5.setIcon(R.drawable.ui_move);
                data5.setType("move");
                data.add(data5);
            }

            if (mBuilder.hasOptionEdit) {
                // 编辑
                CmData data6 = new CmData();
                data6.setName(StringUtils.getString(R.string.find_main_voice_adapter_string_9));
                data6.setIcon(R.drawable.ui_edit);
                data6.setType("edit");
                data.add(data6);
            }

            AccountBaby builder = AccountManager.getInstance().getCurrentBaby();

            // Delete needs an album, a current baby with a non-zero family id, and a matching
            // album family id. Album family 7 with baby family 7 shows it; baby family 0 hides it
            // even if the album's is also 0.
            if (mBuilder.mAlbum != null && builder != null && builder.getFamilyId() != 0 && mBuilder.mAlbum.getFamilyId() == builder.getFamilyId()) {
                // 删除
                if (mBuilder.hasOptionDelete) {
                    CmData data10 = new CmData();
                    data10.setName(StringUtils.getString(R.string.find_main_voice_adapter_string_10));
                    data10.setIcon(R.drawable.ui_delete);
                    data10.setType("delete");
                    data.add(data10);
                }
            }
        }

        // 统计所需
        if (mTrack != null) {
            for (CmData vm : data) {
                vm.setAlbumId(mTrack.getSourceId());
                vm.setTrackId(mTrack.getUid());
                vm.setAnnouncerId(mTrack.getAnnouncerId());
            }
        }

        return data;
    }


    /**
     * Asks for confirmation and then reports "delete" with the position; removing the track from
     * any list is left to the listener.
     */
    private void dialogDeleteTrack(int position) {
        Activity activity = UtActivityManager.getCurrentActivity();

        if (activity == null) return;

        new CmAlertDialog(activity).getInstance().setTitle("删除音频")
                .setMessage("确定要删除选中的音频吗?")
                .setPositiveButton(StringUtils.getString(R.string.button_cancel), (dialog, which) -> dialog.dismiss())
                .setNegativeButton(StringUtils.getString(R.string.button_ok), (dialog, which) -> {

                    dialog.dismiss();

                    if (mOnItemDetailClickListener != null) {
                        mOnItemDetailClickListener.setOnItemDetailClickListener("delete", position);
                    }
                }).create().show();
    }

    /**
     * 移动
     */
    private void handleMoveTrack() {
        if (mTrack == null) return;

        if (mOnItemDetailClickListener != null) {
            // Move only notifies the listener with the current index; nothing is changed here.
            mOnItemDetailClickListener.setOnItemDetailClickListener("move", mTrackIndex);
        }
    }

    /**
     * 编辑
     */
    private void handleEditTrack() {
        if (mTrack == null) return;

        if (mOnItemDetailClickListener != null) {
            mOnItemDetailClickListener.setOnItemDetailClickListener("edit", mTrackIndex);
        }
    }


    /*******
     * 移除
     *******/
    private void handleRemoveTrack() {
        if (mTrack == null) return;

        // Removal always goes through the confirmation dialog first.
        dialogDeleteTrack(mTrackIndex);
    }

    /*************
     * 收藏音频
     ************/
    private void handleCollectTrack() {
        Activity activity = UtActivityManager.getCurrentActivity();

        if (activity == null) return;

        // Returns without collecting when funcPrivilegeEnable reports the privilege is missing.
        if (!AccountManager.getInstance().funcPrivilegeEnable(activity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG))
            return;

        // 延迟操作弹出框框
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // 临时-弹窗选择收藏到哪个专辑
                    CollectTrackHelper.getInstance().dialogCollectToAlbum(getSelectTrackList());
                });
    }

    /**
     * 收藏到专辑
     *
     * @param collectionUid
     */
    private void handleCollectAlbumTrack(Long collectionUid) {
        // The collection uid is passed as a string. A right-button tap that carries an Album is
        // forwarded to handleClickItem, and a left-button tap does nothing.
        UtPushNotification.INSTANCE.handleCollectAlbumTrack(String.valueOf(collectionUid), new UniversalCallbackInterface() {
            @Override
            public void onRightButton(Object o, String s, DialogPlus dialogPlus) {
                if (o instanceof Album) {
                    handleClickItem((Album) o, dialogPlus);
                }
            }

            @Override
            public void onLeftButton(Object o, DialogPlus dialogPlus) {

            }
        });
    }

    /**
     * 收藏音频
     *
     * @param album
     * @param dialogPlus
     */
    private void handleClickItem(Album album,
                                 DialogPlus dialogPlus) {
        if (album == null) return;

        // An album can hold at most 500 tracks: with 500 tracks, 501 > 500 shows the "full" toast
        // and stops, while with 499 tracks the post goes ahead.
        if (album.getTrackCnt() + 1 > 500) {
            UtToast.showToast(StringUtils.getString(R.string.collect_voice_full_tips));
            return;
        }

        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }

        // 专辑
        postAlbumTracks(album.getUid());
    }

    /**
     * 收藏音频到专辑
     *
     * @param albumId
     */
    private void postAlbumTracks(long albumId) {
        Map<String, Object> param = new HashMap<>();
        // Sends the selected track's uid as a one-element list, or an empty list when no track is
        // set.
        param.put("trackIds", getSelectTrackList());
        BenewApi.getInstance().postAlbumTracks(albumId, param, new BenewBaseObserver<Done>() {
            @Override
            public void onSuccess(Done t) {
                UtToast.showToast(StringUtils.getString(R.string.collect_success_tips));
                // On success it posts the integer 10 on the default EventBus; failures are ignored
                // with no message.
                EventBus.getDefault().post(10);
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * 跳转到专辑详情
     */
    private void handleJumpToAlbumDetail() {
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null || mTrack == null) {
            return;
        }
        Intent intent = new Intent(activity, FindMainVoiceActivity.class);
        // A source id of 0 means none is set, so the track's own album id is used instead.
        intent.putExtra("albumId", mTrack.getSourceId() == 0 ? mTrack.getAlbumId() : mTrack.getSourceId());
        activity.startActivity(intent);
    }

    /**
     * 设备端播放
     *
     * @param view
     */
    private void handlePushToDevicePlay(View view) {

        Activity activity = UtActivityManager.getCurrentActivity();

        if (activity == null) return;

        if (!AccountManager.getInstance().funcPrivilegeEnable(activity, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG))
            return;

        // Checked only after the privilege check passes, so a user without privilege never sees
        // the offline toast.
        if (DeviceInfoManager.getInstance().getDeviceStatus() != DeviceInfoManager.DEVICE_STATUS_ONLINE) {
            UtToast.showToast("设备不在线哦！");
            return;
        }

        // Device play shares the phone-play path and differs only in the isPhonePlay flag.
        toPlay(false, view);
    }

    /**
     * 音频不喜欢
     */
    private void handleClickDislike() {
        if (mTrack == null) {
            return;
        }
        // The local flag is set only after the server confirms, so a second tap on the same
        // VoiceInfo shows the "already disliked" toast instead of posting again.
        if (mTrack.isDislike()) {
            UtToast.showToast("该音频已经被标记过不喜欢了");
        } else {
            BenewApi.getInstance().postDislikeTracks(mTrack.getUid(), new BenewBaseObserver<Done>() {
                @Override
                public void onSuccess(Done t) {
                    mTrack.setDislike(true);
                    UtToast.showToast(StringUtils.getString(R.string.activity_play_string_2));
                }

                @Override
                public void onFailure(ResponseError t) {

                }
            });
        }
    }

    /**
     * 跳转到主播详情
     */
    private void handleJumpToAnnouncer() {
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null || mTrack == null) {
            return;
        }
        Intent intent = new Intent(activity, FindAnnouncerDetailActivity.class);
        intent.putExtra("announcerId", mTrack.getAnnouncerId());
        // Adds isChannel only when the builder's album type equals the channel constant; otherwise
        // the extra is absent.
        if (mBuilder.AlbumType != null && mBuilder.AlbumType.equals(AppData.CHANNEL_ALBUM)) {
            intent.putExtra("isChannel", true);
        }
        activity.startActivity(intent);
    }

    /**
     * 绑定NFC
     */
    private void handleBindNfc() {
        Activity activity = UtActivityManager.getCurrentActivity();

        if (activity == null || mTrack == null) return;

        try {
            // With camera permission granted, it opens the QR flow with bind data of type "track".
            // Otherwise it waits 500 ms and then shows the settings prompt on the main thread.
            if (checkoutPermissionPosition(activity)) {
                NfcBindData data = new NfcBindData();
                data.setType("track");
                data.setUid(mTrack.getUid());
                data.setName(mTrack.getName());

                new UtQRContentHandle(data, activity).initQRActivity();
            } else {
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> showNoPermission());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 没有权限弹窗
     */
    private void showNoPermission() {
        Activity activity = UtActivityManager.getCurrentActivity();

        if (activity == null) return;

        // The prompt cannot be dismissed by tapping outside. "去设置" opens this app's details page
        // in system settings in a new task, and "拒绝" only closes it.
        CmAlertDialog dialog = new CmAlertDialog(activity).getInstance()
                .setTitle("权限申请")
                .setMessage("在设置-应用-牛听听-权限中开启相机权限,以正常使用牛听听")
                .setPositiveButton("拒绝", (dialog1, which) -> dialog1.dismiss())
                .setNegativeButton("去设置", (dialog12, which) -> {

                    dialog12.dismiss();

                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }).create();

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 判断是否有权限
     *
     * @param context
     * @return
     */
    private boolean checkoutPermissionPosition(Activity context) {
        // 检查是否有相机权限授权
        int permissionCode = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        // Only checks the current grant and never requests the permission, so a denial leads to
        // the settings prompt rather than a system dialog.
        return permissionCode == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 音频播放
     *
     * @param isPhonePlay
     * @param view
     */
    private void toPlay(boolean isPhonePlay, View view) {
        Activity activity = UtActivityManager.getCurrentActivity();

        if (activity == null || mTrack == null) return;

        // The whole list is handed to the player with mTrackIndex as the start, so playback can
        // continue past the selected track.
        AlbumVoiceList albumVoiceList = new AlbumVoiceList();
        albumVoiceList.setVoiceInfo(mTrackList);

        // 统计传play
        TrackDataManager.getInstance().trackPlayClickEvent(view, mTrack, mTrackIndex);

        long sourceId = 0;
        // Only a "BASIC_ALBUM" album type passes the track's source id; every other type,
        // including null, passes 0.
        if ("BASIC_ALBUM".equals(mBuilder.getAlbumType()))
            sourceId = mTrack.getSourceId();

        PlayManager.getInstance().funcPlayVoice(activity, sourceId, albumVoiceList, mTrackIndex, isPhonePlay, mBuilder.type, "");
    }

    /**
     * 获取选中音频的id列表
     *
     * @return
     */
    private List<Long> getSelectTrackList() {
        // Builds a list with at most one id, used both for the collect picker and for the post
        // body.
        List<Long> trackIds = new ArrayList<>();

        if (mTrack != null) {
            trackIds.add(mTrack.getUid());
        }

        return trackIds;
    }

    /********
     * 分享音频
     ********/
    private void handleShareTrack() {
        // Delayed by 500 ms like collecting, so the link request and share sheet start after the
        // options menu closes.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> getShareTrackLink());
    }

    /**
     * 获取音频分享链接
     */
    private void getShareTrackLink() {
        // On failure nothing is shown, so the user simply gets no share sheet.
        UtShareHelper.getInstance().getShareTrackLink(mTrack, new UtShareHelper.CallbackShareRet() {
            @Override
            public void onSuccess(ShareRet data) {
                dialogShareTrack(data);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 分享音频
     */
    private void dialogShareTrack(ShareRet share) {
        Activity context = UtActivityManager.getCurrentActivity();

        if (context == null || context.isFinishing()) return;

        ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_share, null);

        TextView friends = vg.findViewById(R.id.share_friends_textview);
        TextView community = vg.findViewById(R.id.share_community_textview);
        TextView cancel = vg.findViewById(R.id.share_cancel);
        TextView tv_copy_link = vg.findViewById(R.id.share_copy_link_txt);

        // Unlike the options menu, this sheet uses the cm_dialog_bg drawable as its holder
        // background.
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(vg))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialogPlus.show();

        friends.setOnClickListener(view -> {
            dialogPlus.dismiss();
            // Both WeChat buttons check that WeChat is installed first; friends passes 2000 and
            // community passes 1000 to shareTrackLink.
            if (!WXShareManager.isWXAppInstalled()) {
                UtToast.showErrorToast(context.getApplicationContext(), "没有安装微信");
            } else {
                UtShareHelper.getInstance().shareTrackLink(share, 2000, mTrack);
            }
        });

        community.setOnClickListener(view -> {
            dialogPlus.dismiss();
            if (!WXShareManager.isWXAppInstalled()) {
                UtToast.showErrorToast(context.getApplicationContext(), "没有安装微信");
            } else {
                UtShareHelper.getInstance().shareTrackLink(share, 1000, mTrack);
            }
        });

        tv_copy_link.setOnClickListener(v -> {
            dialogPlus.dismiss();
            UtShareHelper.getInstance().shareCopyLink(share.getLink());
        });

        cancel.setOnClickListener(view -> {
            dialogPlus.dismiss();
        });

        // Tracking data (uid, name, link) is bound to the three share buttons only when the host
        // activity is a BaseAutoTrackerActivity and a track is set.
        if (mTrack != null && context instanceof BaseAutoTrackerActivity) {
            BaseAutoTrackerActivity baseAutoTrackerActivity = (BaseAutoTrackerActivity) context;
            Map<String, Object> params = new HashMap<>();
            params.put("uid", mTrack.getUid());
            params.put("name", mTrack.getName());
            params.put("link", share.getLink());

            TrackBindDataHelper.bindTrackButtonViewContent(baseAutoTrackerActivity, friends, params);
            TrackBindDataHelper.bindTrackButtonViewContent(baseAutoTrackerActivity, community, params);
            TrackBindDataHelper.bindTrackButtonViewContent(baseAutoTrackerActivity, tv_copy_link, params);
        }
    }

    /**
     * 供外部调用的点击监听
     */
    public interface OnItemVoiceDetailClickListener {
        /**
         * type is "move", "edit" or "delete", and position is the index given to the builder.
         */
        void setOnItemDetailClickListener(String type, int position);
    }

    /**
     * 构建类
     */
    public static class Builder {
        /**
         * Defaults to 0, so without setIndex the first track of the list is selected.
         */
        private int index;
        /**
         * Passed to PlayManager.funcPlayVoice as the play type; "temp" is used unless setTrackType
         * changes it.
         */
        private String type = "temp";
        private List<VoiceInfo> tracks;
        private boolean hasOptionAlbum = false;
        private boolean hasOptionHost = false;
        private boolean hasOptionDelete = false;
        private boolean hasOptionMove = false;
        private boolean hasOptionEdit = false;
        /**
         * Read only by initData, to decide whether the delete row may appear.
         */
        private Album mAlbum;
        private OnItemVoiceDetailClickListener onItemClickListener;
        /**
         * Overwritten by the constructor with the selected track's state whenever a track is
         * found.
         */
        private String state;
        /**
         * Compared with AppData.CHANNEL_ALBUM for the announcer jump and with "BASIC_ALBUM" when
         * choosing the play source id.
         */
        private String AlbumType;

        /**
         * 添加编辑
         */
        public Builder addEditOption(boolean hasOption) {
            this.hasOptionEdit = hasOption;
            return this;
        }

        /**
         * 添加移动
         */
        public Builder addMoveOption(boolean hasOption) {
            this.hasOptionMove = hasOption;
            return this;
        }

        /**
         * 添加删除
         */
        public Builder addDeleteOption(boolean hasOption) {
            this.hasOptionDelete = hasOption;
            return this;
        }

        /**
         * 添加主播
         */
        public Builder addHostOption(boolean hasOption) {
            this.hasOptionHost = hasOption;
            return this;
        }

        /**
         * 添加专辑
         */
        public Builder addAlbumOption(boolean hasOption) {
            this.hasOptionAlbum = hasOption;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setTracks(List<VoiceInfo> tracks) {
            this.tracks = tracks;
            return this;
        }

        public Builder setTrackType(String type) {
            this.type = type;
            return this;
        }

        public Builder addItemClickListener(OnItemVoiceDetailClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder addAlbum(Album album) {
            this.mAlbum = album;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setAlbumType(String AlbumType) {
            this.AlbumType = AlbumType;
            return this;
        }

        public String getAlbumType() {
            return this.AlbumType;
        }

        /**
         * The index, list and listener are read once in the constructor, while the flags, album
         * and album type are read through the builder later. Set tracks and index before calling
         * build().
         */
        public DialogTrackOptions build() {
            return new DialogTrackOptions(this);
        }
    }
}
