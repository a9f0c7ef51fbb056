/*
 * Lets the user pick several audio tracks from a list and act on them as a batch: play them on the
 * phone or the device, add them to an album that is then collected, delete them from the current
 * album, or move them to another album. setupViews reads the launch intent to choose how tracks
 * load: by an id string, by album, or by creation day. Every loader ends by putting a
 * RecycleAdapterTrack over mAlbumVoiceList. All actions share mSelectVoiceList, which item taps,
 * select-all and select-by-album change; after each change, changeShowSelectText, setupAllCount
 * and an adapter notify update the header, counter, buttons and rows. Collect and create flows
 * chain several BenewApi requests through BenewBaseObserver callbacks.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.interact.record.RecordAlbumListActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.model.AlbumTracks;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtSoftKeyboard;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 选择多个音频
 */
public class FindEditVoiceActivity extends BaseActivity {

    /**
     * Request code for the album picker that the move button starts; onActivityResult matches it
     * and runs the move with the album id that comes back.
     */
    private static final int REQUEST_CODE_MOVE_TRACK = 1;

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    @BindView(R.id.find_edit_voice_phone_play)
    TextView mFindEditVoicePhonePlay;

    @BindView(R.id.find_edit_voice_device_play)
    TextView mFindEditVoiceDevicePlay;

    @BindView(R.id.find_edit_voice_collect)
    TextView mFindEditVoiceCollect;

    @BindView(R.id.find_edit_voice_delete)
    TextView mFindEditVoiceDelete;

    @BindView(R.id.find_edit_voice_move)
    TextView mFindEditVoiceMove;

    @BindView(R.id.tv_all_count)
    TextView mTvAllCount;

    private MusicApplication mApplication;

    private RecycleAdapterTrack mRecycleAdapterTrack;
    /**
     * The tracks currently selected. This field is never reassigned, only cleared or refilled in
     * place, so the adapters built here and every action read and write one list instance.
     */
    private List<VoiceInfo> mSelectVoiceList = new ArrayList<>();
    /**
     * Album whose tracks are shown; it is set only for intent type 1. The value -100 sends loading
     * to the by-creation-day listing. The value is also the album that delete sends to and that
     * the move picker receives.
     */
    private long mUid;
    /**
     * Paging window for loading tracks. The offset stays 0, so each load is one request for up to
     * mLimit tracks; intent type 1 can override the limit.
     */
    private int mOffset = 0;
    private int mLimit = 1000;
    private String mParam1 = "";
    /**
     * Extra read from the intent for type 1 and passed through to the album track request.
     */
    private String mParam2 = "";

    /**
     * The track list on screen. Recycler positions index into its voice info list, and delete and
     * move remove entries from it directly.
     */
    private AlbumVoiceList mAlbumVoiceList;
    private Context mContext;

    //收藏专辑列表
    private List<Album> mAlbumList;
    /**
     * Adapter of the collect-to-album sheet, kept in a field so that later album pages can refresh
     * it.
     */
    private RecycleAdapterAlbum mRecycleAdapterAlbum;
    /**
     * Whether another album page may exist. It is set true when the first page arrives and false
     * once a page has fewer than mAlbumLimit albums.
     */
    private boolean mHasMoreAlbum;
    /**
     * Album type from the intent. When it equals AppData.PERSON_LISTEN, the header uses the
     * two-link spannable, the counter shows selected-of-total, and the back-view select-all toggle
     * is skipped.
     */
    private String mAlbumType = AppData.BASIC_ALBUM;

    /**
     * Offset of the next album page for the collect sheet. Pressing collect resets it to 0, and
     * scrolling to the end of the list advances it by mAlbumLimit.
     */
    private int mAlbumOffset = 0;
    private int mAlbumLimit = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_edit_voice;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    /**
     * Runs both at creation and from onRefreshData, so each call rebinds listeners and fetches
     * again. The selection list is not cleared here and survives a refresh.
     */
    private void setupViews() {
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        hideActionBarDivider();
        initViews();
        initOnClickListener();
        if (getIntent() != null) {
            // The type extra picks the loader: 0 and 2 both fetch tracks by an id string, and 1
            // loads an album. Any other value starts no load.
            int type = getIntent().getIntExtra(AppData.EDIT_MULTIPLE_VOICE, 0);
            if (type == 0) {
                mAlbumType = getIntent().getStringExtra(AppData.ALBUM_TYPE);
                mFindEditVoiceDelete.setVisibility(View.GONE);
                setBaseActionBarView("全选", "已选0音频", "关闭");
                setBaseViewState(VIEW_STATE_LOADING);
                getVoiceByTracks(getIntent().getStringExtra("ids"));
            } else if (type == 1) {
                mAlbumType = getIntent().getStringExtra(AppData.ALBUM_TYPE);
                mUid = getIntent().getLongExtra("albumId", 0);
                mParam1 = getIntent().getStringExtra("param1");
                mParam2 = getIntent().getStringExtra("param2");
                mLimit = getIntent().getIntExtra("limit", 1000);
                int familyId = getIntent().getIntExtra("familyId", 0);
                AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
                // Delete is offered only when the intent gives a nonzero family id equal to the
                // current baby's family id; otherwise the button is hidden.
                if (currentBaby != null && (familyId != 0 && currentBaby.getFamilyId() == familyId)) {
                    mFindEditVoiceDelete.setVisibility(View.VISIBLE);
                } else {
                    mFindEditVoiceDelete.setVisibility(View.GONE);
                }
                // For PERSON_LISTEN albums the left header gets the spannable with both the
                // select-all link and the select-by-album link instead of plain text.
                if (AppData.PERSON_LISTEN.equals(mAlbumType)) {
                    setBaseActionBarView(getSelectByAlbum(true), "", "关闭");
                } else {
                    setBaseActionBarView("全选", "已选0音频", "关闭");
                }

                if (mUid == -100) {
                    //某个日期的录音
                    getTrackCreated();
                } else {
                    getAlbumVoiceList();
                }
                setBaseViewState(VIEW_STATE_LOADING);
            } else if (type == 2) {
                //根据TrackId
                mAlbumType = getIntent().getStringExtra(AppData.ALBUM_TYPE);
                setBaseActionBarView("全选", "已选0音频", "关闭");
                mFindEditVoiceDelete.setVisibility(View.GONE);
                setBaseViewState(VIEW_STATE_LOADING);
                getVoiceByTracks(getIntent().getStringExtra("ids"));
            }
        }

    }

    /**
     * Builds the header text "select all  |  select by album" (or "cancel all") with two tap
     * regions. The first span covers the prefix and the second covers the last 7 characters.
     * Example: the prefix "全选  " has length 4 and the whole text has length 12, so the spans are
     * 0..4 and 5..12, leaving the bar at index 4 untappable. With the 6-character cancel prefix
     * the spans are 0..6 and 7..14.
     */
    private SpannableStringBuilder getSelectByAlbum(boolean isSelectAll) {
        String text = isSelectAll ? "全选  " : "取消全选  ";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text + "|  按专辑选中");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Toggles all-or-none, then refreshes the counter. changeShowSelectText, called
                // inside the toggle, rebuilds this header with the opposite prefix.
                setupSelectAllVoiceView();
                setupAllCount();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                FindEditVoiceActivity.this.updateDrawState(ds);
            }
        };
        stringBuilder.setSpan(clickableSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Album ids come from the loaded tracks, so with no tracks the tap only refreshes
                // the counter.
                if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo()
                        .size() > 0) {
                    getAlbumListByIds();
                }
                setupAllCount();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                FindEditVoiceActivity.this.updateDrawState(ds);
            }
        };
        stringBuilder
                .setSpan(clickableSpan1, stringBuilder.length() - 7, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    /**
     * Draw style shared by both header links: no underline and the text_2 color, so they match the
     * rest of the header text.
     */
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);    //去掉下划线
        ds.setColor(ContextCompat.getColor(this, R.color.text_2));
    }

    private void initViews() {
        showBottomVoiceEditViews();
    }

    /**
     * Blank ids make no request. Otherwise it fetches up to 100 tracks for the ids in one call and
     * wraps them in an AlbumVoiceList, so they reach the same display code as album loads.
     */
    private void getVoiceByTracks(String ids) {
        if (UtStringHelper.isBlank(ids)) {
            return;
        }
        BenewApi.getInstance().getTrackListByIds(ids, 0, 100, new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists albumVoiceLists) {
                if (albumVoiceLists != null) {
                    AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                    albumVoiceList.setVoiceInfo(albumVoiceLists.getVoiceInfo());
                    loadVoiceLayoutViews(albumVoiceList);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    @Override
    protected void onRefreshData() {
        setupViews();
    }

    /**
     * Used by the by-id path. A missing or empty track list shows the empty state and puts in no
     * adapter, so mRecycleAdapterTrack stays as it was.
     */
    private void loadVoiceLayoutViews(AlbumVoiceList object) {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (object != null && object.getVoiceInfo() != null && object.getVoiceInfo().size() > 0) {
            mAlbumVoiceList = object;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            mCmRecycleView.setLayoutManager(linearLayoutManager);
            // The adapter gets the displayed list and the shared selection list. Every later
            // selection change in this class is followed by a notify call on this adapter so the
            // rows redraw.
            mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mAlbumVoiceList.getVoiceInfo(), mContext, 7, mSelectVoiceList);
            mCmRecycleView.setAdapter(mRecycleAdapterTrack);
            setupAllCount();
            mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
        } else {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
        }
    }

    /**
     * Shared callback for album track loads: success goes to loadLayoutViews and failure shows the
     * error state.
     */
    private BenewBaseObserver<AlbumVoiceList> simpleCallback = new BenewBaseObserver<AlbumVoiceList>() {
        @Override
        public void onSuccess(AlbumVoiceList albumVoiceList) {
            loadLayoutViews(albumVoiceList);
        }

        @Override
        public void onFailure(ResponseError t) {
            setBaseViewState(VIEW_STATE_ERROR);
        }
    };

    private void getAlbumVoiceList() {
        BenewApi.getInstance().getAlbumsVoiceList(mUid, mOffset, mLimit, mParam2, simpleCallback);
    }

    /**
     * Loads tracks grouped by creation day. The response map holds a "datas" list of day entries;
     * a null map or a missing list returns without changing the view state.
     */
    private void getTrackCreated() {
        BenewApi.getInstance().getTracksByCreated(mOffset, mLimit, new BenewBaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> stringObjectMap) {
                if (stringObjectMap == null) {
                    return;
                }
                List orderTracks = (List) stringObjectMap.get("datas");
                if (orderTracks == null) {
                    return;
                }
                // formatVoiceList builds a new list on each call. The field is set here, then
                // loadLayoutViews replaces it with the second result, which is the one the adapter
                // shows.
                mAlbumVoiceList = formatVoiceList(orderTracks);

                loadLayoutViews(formatVoiceList(orderTracks));
            }
        });
    }

    /**
     * Flattens day groups into one list. Each entry's "tracks" value is turned back into JSON with
     * fastjson and parsed as VoiceInfo, and each of those tracks gets the entry's "day" as its
     * created value. Example: days with 2 and 3 tracks give 5 tracks, and the first 2 carry the
     * first day.
     */
    private AlbumVoiceList formatVoiceList(List<Map<String, Object>> orderTracks) {
        AlbumVoiceList albumVoiceList = new AlbumVoiceList();
        List<VoiceInfo> voiceInfos = new ArrayList<>();
        for (Map<String, Object> map : orderTracks) {
            String tracks = JSON.toJSONString(map.get("tracks"));
            List<VoiceInfo> voiceInfoTrack = JSON.parseArray(tracks, VoiceInfo.class);
            for (VoiceInfo voiceInfo : voiceInfoTrack) {
                voiceInfo.setCreated(UtMapGetter.getMapObject2String(map, "day"));
            }
            voiceInfos.addAll(voiceInfoTrack);
        }
        albumVoiceList.setVoiceInfo(new ArrayList<>(voiceInfos));
        return albumVoiceList;
    }

    /**
     * Unlike loadVoiceLayoutViews, an empty list here shows the empty state and still puts in an
     * adapter and counter. So whenever the response is non-null, mRecycleAdapterTrack is non-null
     * afterwards.
     */
    private void loadLayoutViews(AlbumVoiceList object) {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (object != null) {
            mAlbumVoiceList = object;

            if (mAlbumVoiceList.getVoiceInfo() == null || mAlbumVoiceList.getVoiceInfo().size() == 0) {
                setBaseViewState(VIEW_STATE_EMPTY_DATA);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            mCmRecycleView.setLayoutManager(linearLayoutManager);
            mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mAlbumVoiceList.getVoiceInfo(), mContext, 7, mSelectVoiceList);
            mCmRecycleView.setAdapter(mRecycleAdapterTrack);
            setupAllCount();
            mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * All five bottom buttons share one listener that branches on the view id.
     */
    private void initOnClickListener() {
        mFindEditVoiceDevicePlay.setOnClickListener(onClickListener);
        mFindEditVoicePhonePlay.setOnClickListener(onClickListener);
        mFindEditVoiceCollect.setOnClickListener(onClickListener);
        mFindEditVoiceDelete.setOnClickListener(onClickListener);
        mFindEditVoiceMove.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch checks a privilege, a non-empty selection, or both, before acting. The
            // dimmed alpha from showBottomVoiceEditViews does not disable clicks, so these checks
            // are what stop an action with nothing selected.
            switch (v.getId()) {
                case R.id.find_edit_voice_phone_play:
                    if (mSelectVoiceList == null || mSelectVoiceList.size() <= 0) {
                        UtToast.showToast("还没选择任何音频呢！");
                        return;
                    }
                    // Plays the selection on the phone from index 0. The selection list object
                    // itself is set as the voice info.
                    AlbumVoiceList phoneVoiceList = new AlbumVoiceList();
                    phoneVoiceList.setVoiceInfo(mSelectVoiceList);
                    PlayManager.getInstance().funcPlayVoice(mContext, phoneVoiceList, 0, true, "temp", getTraceId());
                    break;
                case R.id.find_edit_voice_device_play:
                    if (!AccountManager.getInstance()
                            .funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                        return;
                    }

                    // A device status of 2 stops device playback with the offline toast. This is
                    // checked before the selection, so an offline device is reported first.
                    if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
                        UtToast.showToast("牛听听不在线");
                        return;
                    }
                    if (mSelectVoiceList == null || mSelectVoiceList.size() <= 0) {
                        UtToast.showToast("还没选择任何音频呢！");
                        return;
                    }
                    // Reports a play click for the first selected track before playback starts.
                    TrackDataManager.getInstance().trackPlayClickEvent(v, mSelectVoiceList.get(0), 0);
                    AlbumVoiceList deviceVoiceList = new AlbumVoiceList();
                    deviceVoiceList.setVoiceInfo(mSelectVoiceList);
                    PlayManager.getInstance().funcPlayVoice(mContext, deviceVoiceList, 0, false, "temp", getTraceId());
                    break;
                case R.id.find_edit_voice_move:
                    if (!AccountManager.getInstance()
                            .funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                        return;
                    }
                    if (mAlbumVoiceList == null || mSelectVoiceList == null || mSelectVoiceList.size() <= 0) {
                        UtToast.showToast("请选择要移动的音频");
                        return;
                    }
                    // Opens the album picker with the current album id and type. The move itself
                    // runs in onActivityResult once an album id comes back.
                    Intent intent = new Intent(mContext, RecordAlbumListActivity.class);
                    intent.putExtra("albumId", mUid);
                    intent.putExtra(AppData.ALBUM_TYPE, mAlbumType);
                    startActivityForResult(intent, REQUEST_CODE_MOVE_TRACK);
                    break;
                case R.id.find_edit_voice_collect:
                    if (!AccountManager.getInstance()
                            .funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                        return;
                    }
                    if (mSelectVoiceList == null || mSelectVoiceList.size() <= 0) {
                        UtToast.showToast("还没选择任何音频呢！");
                        return;
                    }
                    // Resetting the offset makes getAlbumList treat the response as a first page,
                    // which opens the collect sheet.
                    mAlbumOffset = 0;
                    getAlbumList();
                    break;
                case R.id.find_edit_voice_delete:
                    if (!AccountManager.getInstance()
                            .funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                        return;
                    }
                    if (mAlbumVoiceList == null || mSelectVoiceList == null || mSelectVoiceList.size() <= 0) {
                        UtToast.showToast("请选择要删除的音频");
                        return;
                    }
                    // Delete goes through a confirm dialog; deleteChoiceVoice runs only from its
                    // confirm button.
                    dialogDeleteVoiceTips();
                    break;
            }
        }

    };

    /**
     * 获取该音频所包含的专辑Id,list2String把数组元素都加进来，但是要注意去除"[" 和 "]"的影响
     */
    private String getAlbumIdStr() {
        // Returns the distinct origin source ids of all displayed tracks as a comma-separated
        // string, made by cutting the brackets off List.toString. Example: tracks from albums 5, 5
        // and 9 give [5, 9], then "5, 9". With no tracks the result is the empty string.
        String array = "";
        if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo()
                .size() > 0) {
            List<Long> albumIds = new ArrayList<>();
            for (VoiceInfo voiceInfo : mAlbumVoiceList.getVoiceInfo()) {
                if (!albumIds.contains(voiceInfo.getOriginSourceId())) {
                    albumIds.add(voiceInfo.getOriginSourceId());
                }
            }
            String s = albumIds.toString();
            array = s.substring(1, s.length() - 1);

        }
        return array;
    }

    /**
     * 获取收藏专辑列表 通过专辑Id 批量
     */
    private void getAlbumListByIds() {
        // Fetches the albums that the displayed tracks come from and offers them as a picker. A
        // failure is ignored and no sheet appears.
        BenewApi.getInstance().getAlbumsListByIds(getAlbumIdStr(), new BenewBaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                showDeleteAlbumVoiceDialog(albumList.getAlbums());
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * 删除选中的音频
     */
    private void deleteChoiceVoice() {
        // An empty selection makes no request. Otherwise it sends the selected track uids for
        // removal from album mUid, with a loading dialog shown until the response arrives.
        if (mSelectVoiceList == null || mSelectVoiceList.size() <= 0) {
            return;
        }
        showLoadingDialog("正在删除...", false);
        AlbumTracks albumTracks = new AlbumTracks();
        albumTracks.setTrackIds(getSelectTrackList());
        BenewApi.getInstance().deleteAlbumTracks(mUid, albumTracks, new BenewBaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
                dismissLoadingDialog();
                if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null) {
                    return;
                }
                // Tracks are removed from the screen and the selection is cleared only after the
                // server confirms; then the header, counter and rows refresh. If the album ends up
                // empty, the screen closes.
                mAlbumVoiceList.getVoiceInfo().removeAll(mSelectVoiceList);
                mSelectVoiceList.clear();
                changeShowSelectText();
                setupAllCount();
                UtToast.showToast("删除成功");
                if (mRecycleAdapterTrack != null) {
                    mRecycleAdapterTrack.notifyDataSetChanged();
                }
                showSelectVoiceCountView();
                //通知专辑列表更新
                EventController.postEventDataUpdateMessage("更新专辑列表", 4);
                if (mAlbumVoiceList.getVoiceInfo().size() == 0) {
                    FindEditVoiceActivity.this.finish();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 删除音频确认窗口
     */
    private void dialogDeleteVoiceTips() {
        // The positive slot carries the cancel label with no action; the negative slot carries the
        // confirm label and runs the delete.
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("确定要删除选择的所有音频?")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    deleteChoiceVoice();
                })
                .create().show();
    }

    /**
     * 移动专辑音频
     */
    private void moveTrackToAlbum(final long albumId) {
        // The request body holds the current album type, the target album id and the selected
        // track uids. On a non-null response the moved tracks leave the displayed list and the
        // selection is cleared; a failure is ignored.
        Map<String, Object> bodyParam = new HashMap<>();
        bodyParam.put("resourceType", mAlbumType);
        bodyParam.put("toAlbumId", albumId);
        bodyParam.put("trackIds", getVoiceTrackIdList(mSelectVoiceList));
        BenewApi.getInstance().moveRecordTrack(bodyParam, new BenewBaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                if (albumList != null) {
                    mAlbumVoiceList.getVoiceInfo().removeAll(mSelectVoiceList);
                    mSelectVoiceList.clear();
                    if (mRecycleAdapterTrack != null) {
                        mRecycleAdapterTrack.notifyDataSetChanged();
                    }
                    changeShowSelectText();
                    UtToast.showToast("移动成功");
                    //通知专辑列表更新
                    EventController.postEventDataUpdateMessage("更新专辑列表", 4);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * Maps each track to its uid in list order. For the selection this gives the same result as
     * getSelectTrackList, but it takes any list.
     */
    private List<Long> getVoiceTrackIdList(List<VoiceInfo> voiceInfoList) {
        List<Long> trackIds = new ArrayList<>();
        for (VoiceInfo voiceInfo : voiceInfoList) {
            trackIds.add(voiceInfo.getUid());
        }
        return trackIds;
    }

    /**
     * 显示收藏专辑选择dialog
     */
    private void showDeleteAlbumVoiceDialog(final List<Album> albumList) {
        // Shows the albums behind the displayed tracks as a bottom sheet; picking one replaces the
        // selection with that album's tracks. A null or empty list shows nothing.
        if (albumList == null || albumList.size() <= 0) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_album_select_view, null);
        TextView cancelTxt = (TextView) viewGroup.findViewById(R.id.cancel);
        RecyclerView recyclerView = (RecyclerView) viewGroup.findViewById(R.id.cm_recycle_view);
        TextView title = viewGroup.findViewById(R.id.title);
        title.setText("按专辑选择音频");
        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(viewGroup))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .setCancelable(true)
                .create();
        dialogPlus.show();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleAdapterAlbum adapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, albumList);
        recyclerView.setAdapter(adapterAlbum);

        adapterAlbum.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                dialogPlus.dismiss();
                // Checks that the position is inside the adapter data before reading the album.
                if (adapter.getData().size() > position) {
                    Album album = (Album) adapter.getData().get(position);
                    selectAlbumVoice(album.getUid());
                    setupAllCount();
                }
        });
        cancelTxt.setOnClickListener((View v) -> dialogPlus.dismiss());
    }

    /**
     * Replaces the selection, rather than adding to it, with the tracks whose origin source id
     * equals albumId, then scrolls to the first match. Example: tracks from albums 5, 9, 5 with
     * albumId 5 select entries 0 and 2 and scroll to 0. With no match the selection ends empty and
     * no scroll happens.
     */
    private void selectAlbumVoice(long albumId) {
        if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null || mAlbumVoiceList.getVoiceInfo()
                .size() <= 0) {
            return;
        }
        List<VoiceInfo> voiceInfoList = new ArrayList<>();
        for (VoiceInfo voiceInfo : mAlbumVoiceList.getVoiceInfo()) {
            if (voiceInfo.getOriginSourceId() == albumId) {
                voiceInfoList.add(voiceInfo);
            }
        }
        mSelectVoiceList.clear();
        mSelectVoiceList.addAll(voiceInfoList);

        if (mRecycleAdapterTrack != null) {
            mRecycleAdapterTrack.notifyDataSetChanged();
        }
        if (mSelectVoiceList.size() > 0) {
            VoiceInfo t = mSelectVoiceList.get(0);
            int position = mAlbumVoiceList.getVoiceInfo().indexOf(t);
            mCmRecycleView.scrollToPosition(position);
            showSelectVoiceCountView();
        }
        changeShowSelectText();
    }

    //显示已选多少首音频
    private void showSelectVoiceCountView() {
        // For PERSON_LISTEN albums the title is blank because the counter view shows the selected
        // count. Otherwise the title shows how many tracks are selected.
        setBaseActionBarView(AppData.PERSON_LISTEN.equals(mAlbumType) ? "" : "已选" + mSelectVoiceList.size() + "首音频");
        showBottomVoiceEditViews();
    }

    private void changeShowSelectText() {
        // Rebuilds the left header text: "cancel all" when at least one track is shown and every
        // shown track is selected, else "select all". PERSON_LISTEN uses the tappable spannable
        // instead. It ends by refreshing the title and the button alpha.
        TextView textView = getBaseActionBar().getActionBarLeftText();
        if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo()
                .size() > 0 && mAlbumVoiceList.getVoiceInfo().size() == mSelectVoiceList.size()) {
            if (AppData.PERSON_LISTEN.equals(mAlbumType)) {
                textView.setText(getSelectByAlbum(false));
                // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent
                // highlight color hides the press background.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(Color.parseColor("#00000000"));
            } else {
                textView.setText("取消全选");
            }
        } else {
            if (AppData.PERSON_LISTEN.equals(mAlbumType)) {
                textView.setText(getSelectByAlbum(true));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(Color.parseColor("#00000000"));//还可以未设置文字链接的背景色
            } else {
                textView.setText("全选");
            }
        }
        showSelectVoiceCountView();
    }

    /**
     * Buttons show full opacity when anything is selected and half opacity otherwise; only their
     * look changes.
     */
    private void showBottomVoiceEditViews() {
        if (mSelectVoiceList != null && mSelectVoiceList.size() > 0) {
            mFindEditVoicePhonePlay.setAlpha(1.0f);
            mFindEditVoiceCollect.setAlpha(1.0f);
            mFindEditVoiceDelete.setAlpha(1.0f);
            mFindEditVoiceDevicePlay.setAlpha(1.0f);
            mFindEditVoiceMove.setAlpha(1.0f);
        } else {
            mFindEditVoicePhonePlay.setAlpha(0.5f);
            mFindEditVoiceCollect.setAlpha(0.5f);
            mFindEditVoiceDelete.setAlpha(0.5f);
            mFindEditVoiceDevicePlay.setAlpha(0.5f);
            mFindEditVoiceMove.setAlpha(0.5f);
        }
    }

    /**
     * 获取收藏专辑列表
     */
    private void getAlbumList() {
        // Loads one page of the user's PERSON_LISTEN albums. The first page (offset 0) stores the
        // list and opens the collect sheet; later pages add to the same list and refresh its
        // adapter. Example: with a limit of 20, a page of 20 keeps paging on and a page of 13
        // turns it off.
        BenewApi.getInstance().getAlbumLists(mAlbumOffset, mAlbumLimit, AppData.PERSON_LISTEN,
                new BenewBaseObserver<CollectAlbumList>() {
            @Override
            public void onSuccess(CollectAlbumList userAlbum) {
                if (userAlbum != null) {
                    if (0 == mAlbumOffset) {
                        mHasMoreAlbum = true;
                        mAlbumList = userAlbum.getAlbums();
                        dialogCollectToAlbum();
                    } else {
                        // Adding into the list the sheet's adapter was built on lets
                        // notifyDataSetChanged show the new page.
                        if (mAlbumList != null) {
                            mAlbumList.addAll(userAlbum.getAlbums());
                            if (mRecycleAdapterAlbum != null) {
                                mRecycleAdapterAlbum.notifyDataSetChanged();
                            }
                        }
                    }
                    if (userAlbum.getAlbums() == null || userAlbum.getAlbums().size() < mAlbumLimit) {
                        mHasMoreAlbum = false;
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * 显示收藏专辑dialog
     */
    private void dialogCollectToAlbum() {
        // Bottom sheet listing the albums to collect the selection into, plus a create button.
        // Nothing is shown until the first album page has been stored.
        if (mAlbumList == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_collect_to_album_view, null);
        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(viewGroup))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        dialogPlus.show();
        TextView cancelTxt = (TextView) viewGroup.findViewById(R.id.cancel);
        TextView createTxt = (TextView) viewGroup.findViewById(R.id.create_txt);
        RecyclerView mRecyclerView = (RecyclerView) viewGroup.findViewById(R.id.cm_recycle_view);
        cancelTxt.setOnClickListener((View v) -> dialogPlus.dismiss());
        createTxt.setOnClickListener((View v) -> {
            AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
            int limitCnt = 0;
            if (accountBaby != null && accountBaby.getLimit() != null && accountBaby.getLimit().getAlbum() != null) {
                limitCnt = accountBaby.getLimit().getAlbum().getCreatedCnt();
            }
            // A created-album limit of zero or less, or none, falls back to 24. Creation is
            // offered only while the loaded album list is smaller than that limit.
            if (limitCnt <= 0) {
                limitCnt = 24;
            }
            if (mAlbumList != null && mAlbumList.size() < limitCnt) {
                dialogPlus.dismiss();
                // Opens the create dialog 500 ms after dismissing this sheet.
                new Handler().postDelayed(() -> showCreateListenSheetDialog(), 500);
            } else {
                UtToast.showToast("最多创建" + limitCnt + "个专辑");
            }

        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, mAlbumList, 5);
        mRecyclerView.setAdapter(mRecycleAdapterAlbum);
        // With no albums an empty-state footer is shown. addEmptyFooterView reads
        // mRecycleAdapterAlbum, so it runs only after the adapter is assigned above.
        if (mAlbumList.size() == 0) {
            View contentView = addEmptyFooterView(R.drawable.icon_app_status_2,
                    getString(R.string.app_status_string_9));
            mRecycleAdapterAlbum.addFooterView(contentView);
        }
        setupAllCount();
        mRecycleAdapterAlbum.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                if (mAlbumList.size() > position) {

                    Album album = mAlbumList.get(position);
                    // Albums whose listen type is "album", in any letter case, are refused with a
                    // toast.
                    if (album.getListenType() != null && album.getListenType().equalsIgnoreCase("album")) {
                        UtToast.showToast("音频不能加入收藏夹哦~");
                        return;
                    }
                    // An album holds at most 500 tracks. An album already at 500 is refused; if
                    // selected plus existing tracks exceed 500, a confirm dialog comes first.
                    // Example: 480 existing plus 30 selected is 510, so the dialog shows; 480 plus
                    // 20 is exactly 500 and the tracks are posted directly.
                    if (album.getTrackCnt() >= 500) {
                        UtToast.showToast(getString(R.string.collect_voice_full_tips));
                    } else {
                        if (mSelectVoiceList != null) {
                            if ((mSelectVoiceList.size() + album.getTrackCnt()) > 500) {
                                showVoiceOffLimitTips(dialogPlus, album.getUid());
                            } else {
                                dialogPlus.dismiss();
                                // Adding to an existing album passes false, so a successful add is
                                // followed by insertCollect for that album.
                                postAlbumTracks(album.getUid(), false);
                            }
                        }
                    }
                }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page when scrolling stops with the last item visible and more
                // pages may exist. Example: a first page of 20 albums ends at index 19, so the
                // offset goes to 20. getAlbumList with a nonzero offset adds to the list instead
                // of opening a new sheet.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (linearLayoutManager.findLastVisibleItemPosition()) >= (
                        linearLayoutManager.getItemCount() - 1) && mHasMoreAlbum) {
                    //还有下一页
                    mAlbumOffset += mAlbumLimit;
                    getAlbumList(); //拉取下一页
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 添加没有数据的提示
     */
    private View addEmptyFooterView(int resId, String tips) {
        // Removes earlier footers and calls setNewData(null) before building the empty view. The
        // icon is set only for a nonzero resource and the text only when it is not blank;
        // exceptions are printed and the view is still returned.
        if (mRecycleAdapterAlbum.getFooterLayout() != null) {
            mRecycleAdapterAlbum.removeAllFooterView();
        }
        mRecycleAdapterAlbum.setNewData(null);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_multi_content_unusual_view_2, null);
        ImageView iconImg = (ImageView) contentView.findViewById(R.id.content_icon);
        TextView descTxt = (TextView) contentView.findViewById(R.id.content_des);
        try {
            if (resId != 0) {
                iconImg.setImageResource(resId);
            }

            if (!UtStringHelper.isBlank(tips)) {
                descTxt.setText(tips);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    /**
     * 收藏音频超过最大值，提示取消
     */
    private void showVoiceOffLimitTips(final DialogPlus collectDialog, final long sheetId) {
        // Confirm for when the selection would push an existing album past 500 tracks. It is set
        // non-cancelable; confirming closes both dialogs and still posts the tracks.
        CmAlertDialog dialog = new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage(getString(R.string.collect_voice_off_limit_tips))
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (di, i) -> {
                    di.dismiss();
                    collectDialog.dismiss();
                    postAlbumTracks(sheetId, false);
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 收藏音频超过最大值，提示取消
     */
    private void showVoiceOffLimitTips(final DialogPlus collectDialog, final String title) {
        // The same confirm for a new album. Confirming creates the album through postListenSheet
        // with false, so the new album is also collected.
        CmAlertDialog dialog = new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage(getString(R.string.collect_voice_off_limit_tips))
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (di, i) -> {
                    di.dismiss();
                    collectDialog.dismiss();
                    postListenSheet(title, false);
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 添加专辑FM列表的声音
     *
     * @param sheetId 专辑ID
     * @param isCreateAlbum 是否创建专辑
     */
    private void postAlbumTracks(long sheetId, final boolean isCreateAlbum) {
        // Adds the selected track uids to album sheetId. When isCreateAlbum is true the flow ends
        // here: the selection is cleared and the update event is posted. Otherwise insertCollect
        // is chained. Both callbacks return early once the activity is finishing.
        if (mSelectVoiceList == null) {
            return;
        }
        final long listenSheetId = sheetId;
        Map<String, Object> bodyParam = new HashMap<>();
        bodyParam.put("trackIds", getSelectTrackList());
        BenewApi.getInstance().postAlbumTracks(listenSheetId, bodyParam, new BenewBaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
                if (isFinishing()) {
                    return;
                }
                if (isCreateAlbum) {
                    mSelectVoiceList.clear();
                    changeShowSelectText();
                    if (mRecycleAdapterTrack != null) {
                        mRecycleAdapterTrack.notifyDataSetChanged();
                    }
                    //通知专辑列表更新
                    EventController.postEventDataUpdateMessage("更新新专辑列表", 10);
                    UtToast.showToast(mContext.getString(R.string.collect_success_tips));
                } else {
                    insertCollect(listenSheetId);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) {
                    return;
                }
                UtToast.showToast("操作失败");
            }
        });
    }

    //添加到收藏专辑列表中
    private void insertCollect(long albumId) {
        // Sends the single album id as a one-element array under "albumIds". On success the
        // selection is cleared, rows and header refresh, and an update event is posted.
        Map<String, Object> map = new HashMap<>();
        map.put("albumIds", new Long[]{albumId});
        BenewApi.getInstance().insertAlbumToCollection(map, -1L, false, "COLLECTION",
                new BenewBaseObserver<AlbumCollectionEntity>() {
            @Override
            public void onSuccess(AlbumCollectionEntity entity) {
                if (isFinishing()) {
                    return;
                }
                mSelectVoiceList.clear();
                changeShowSelectText();
                if (mRecycleAdapterTrack != null) {
                    mRecycleAdapterTrack.notifyDataSetChanged();
                }
                //通知专辑列表更新
                EventController.postEventDataUpdateMessage("更新新专辑列表", 10);
                UtToast.showToast(mContext.getString(R.string.collect_success_tips));
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) {
                    return;
                }
                UtToast.showToast("操作失败");
            }
        });
    }

    /**
     * Selected track uids in selection order, or an empty list when nothing is selected. Delete
     * and add both build their requests from this.
     */
    private List<Long> getSelectTrackList() {
        List<Long> trackIds = new ArrayList<>();
        if (mSelectVoiceList != null && mSelectVoiceList.size() > 0) {
            for (VoiceInfo voiceInfo : mSelectVoiceList) {
                trackIds.add(voiceInfo.getUid());
            }
        }
        return trackIds;
    }

    private String getSelectTrackStr() {
        if (mSelectVoiceList == null || mSelectVoiceList.size() == 0) {
            return "";
        }
        StringBuilder trackStr = new StringBuilder();
        for (int i = 0; i < mSelectVoiceList.size(); i++) {
            VoiceInfo voiceInfo = mSelectVoiceList.get(i);
            if (i == 0) {
                trackStr.append(voiceInfo.getUid());
            } else {
                trackStr.append(",").append(voiceInfo.getUid());
            }
        }
        return trackStr.toString();
    }

    /**
     * 显示创建专辑dialog
     */
    private void showCreateListenSheetDialog() {
        // Centered dialog for naming a new album. It is prefilled with the first selected track's
        // name and asks the soft keyboard to show for the text field.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_create_album_view,
                null);
        TextView cancelTxt = (TextView) viewGroup.findViewById(R.id.cancel);
        TextView okTxt = (TextView) viewGroup.findViewById(R.id.ok);
        okTxt.setBackground(new GradientDrawableWidget().setupActiveStatus());
        final EditText editText = (EditText) viewGroup.findViewById(R.id.edit_text);

        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(viewGroup))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentWidth(UtUIHelper.dipToPx(mContext, 320))
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialogPlus.show();
        if (mSelectVoiceList != null && mSelectVoiceList.size() > 0) {
            editText.setText(mSelectVoiceList.get(0).getName());
        }
        cancelTxt.setOnClickListener((View v) -> {
            dialogPlus.dismiss();
            UtSoftKeyboard.hideSoftKeyboard();
        });

        okTxt.setOnClickListener((View v) -> {
            String name = editText.getText().toString();
            // An empty name is refused with a toast. More than 500 selected tracks go through the
            // over-limit confirm, which creates with false; 500 or fewer create with true.
            // Example: 501 tracks shows the confirm.
            if (name.length() > 0) {
                if (mSelectVoiceList != null) {

                    if (mSelectVoiceList.size() > 500) {
                        showVoiceOffLimitTips(dialogPlus, name);
                    } else {
                        dialogPlus.dismiss();
                        UtSoftKeyboard.hideSoftKeyboard();
                        postListenSheet(name, true);
                    }
                }
            } else {
                UtToast.showToast("请输入专辑标题");
            }
        });
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Creates a PERSON_LISTEN album with the given name and empty info, then passes its uid and
     * the isCreateAlbum flag to postAlbumTracks. A null response or a failure stops the chain
     * without a message.
     */
    private void postListenSheet(String title, final boolean isCreateAlbum) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("name", title);
        bodyMap.put("info", "");
        bodyMap.put("type", AppData.PERSON_LISTEN);
        BenewApi.getInstance().postCreateAlbum(bodyMap, new BenewBaseObserver<AlbumRet>() {
            @Override
            public void onSuccess(AlbumRet album) {
                if (album != null) {
                    postAlbumTracks(album.getUid(), isCreateAlbum);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * 设置总数字
     */
    public void setupAllCount() {
        // The counter is hidden until a track adapter exists. Outside PERSON_LISTEN it shows the
        // adapter's item count; for PERSON_LISTEN it shows the selected count and the item count.
        // Example: 3 of 12 selected passes 3 and 12 to the string.
        if (mRecycleAdapterTrack != null) {
            if (!AppData.PERSON_LISTEN.equals(mAlbumType)) {
                mTvAllCount.setText(getString(R.string.all_track_count, mRecycleAdapterTrack.getItemCount()));
            } else {
                mTvAllCount.setText(getString(R.string.selected_track_count, mSelectVoiceList.size(),
                        mRecycleAdapterTrack.getItemCount()));
            }
            mTvAllCount.setVisibility(View.VISIBLE);
        } else {
            mTvAllCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActionBarMenuViewClick() {
        finish();
    }

    @Override
    public void onActionBarBackViewClick() {
        // For PERSON_LISTEN, select-all is driven by the header's tappable span, so this tap does
        // nothing there; elsewhere it toggles all-or-none.
        if (!AppData.PERSON_LISTEN.equals(mAlbumType)) {
            setupSelectAllVoiceView();
        }
    }

    /**
     * 全选或者取消全选
     */
    private void setupSelectAllVoiceView() {
        // If the selection size equals the list size, the selection is cleared; otherwise it
        // becomes every displayed track. Example: 3 of 5 selected becomes 5, and 5 of 5 becomes 0.
        // Only the sizes are compared, not the contents.
        if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null) {
            return;
        }
        if (mSelectVoiceList == null) {
            return;
        }
        if (mSelectVoiceList.size() == mAlbumVoiceList.getVoiceInfo().size()) {
            mSelectVoiceList.clear();
            changeShowSelectText();
            if (mRecycleAdapterTrack != null) {
                mRecycleAdapterTrack.notifyDataSetChanged();
            }
        } else {
            mSelectVoiceList.clear();
            mSelectVoiceList.addAll(mAlbumVoiceList.getVoiceInfo());
            changeShowSelectText();
            if (mRecycleAdapterTrack != null) {
                mRecycleAdapterTrack.notifyDataSetChanged();
            }
        }

    }

    /**
     * Single item listener set on each track adapter this class builds; it toggles the tapped
     * track in the selection.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position must fall inside the displayed list. The toggle uses contains and
                // remove, so membership follows VoiceInfo equality; only the tapped row is
                // redrawn.
                if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null || mAlbumVoiceList.getVoiceInfo()
                        .size() <= position) {
                    return;
                }
                VoiceInfo voiceInfo = mAlbumVoiceList.getVoiceInfo().get(position);
                if (mSelectVoiceList.contains(voiceInfo)) {
                    mSelectVoiceList.remove(voiceInfo);
                } else {
                    mSelectVoiceList.add(voiceInfo);
                }
                changeShowSelectText();
                setupAllCount();
                if (mRecycleAdapterTrack != null) {
                    mRecycleAdapterTrack.notifyItemChanged(position);
                }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data there is nothing to do. Only a positive album id returned for the
        // move request starts the move.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_MOVE_TRACK) {
            long albumId = data.getLongExtra("albumId", 0);
            if (albumId > 0) {
                moveTrackToAlbum(albumId);
            }
        }
    }


}
