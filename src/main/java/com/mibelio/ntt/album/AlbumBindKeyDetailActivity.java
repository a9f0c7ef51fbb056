/*
 * Shows the audio tracks of the album bound to one key channel, lets the user filter them by
 * source album, delete them, play them, and open the bind or edit screens. The channel arrives as
 * an intent extra; the server's key-bound album list is searched for that channel, and the match
 * is stored in mAlbum, which drives the track fetch. Loaded tracks live in mAlbumVoiceList, shared
 * by the adapter, click handlers, filter and delete paths. An EventBus event arms
 * mRefreshDataEnable, and returning from the bind or edit screen reloads data only while that flag
 * is armed.
 */
package com.mibelio.ntt.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.common.DialogTrackOptions;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.AlbumTracks;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumBindKeyDetailActivity extends BaseActivity {
    /**
     * Set to this activity in loadView; used as the context for adapters, dialogs and intents.
     */
    private Context mContext;

    /**
     * Request code for the key-bind screen; onActivityResult uses it to re-run the full album
     * lookup.
     */
    private static final int REQUEST_CODE_KEY_BIND = 4114;
    /**
     * Request code for the edit screen; onActivityResult uses it to reload tracks from offset
     * zero.
     */
    private static final int REQUEST_CODE_EDIT_VOICE = 4115;

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    @BindView(R.id.album_key_bind_detail_des)
    TextView mAlbumKeyBindDetailDes;
    @BindView(R.id.album_key_bind_detail_title)
    TextView mAlbumKeyBindDetailTitle;

    @BindView(R.id.album_key_bind_detail_title_layout)
    RelativeLayout mAlbumKeyBindDetailTitleLayout;

    @BindView(R.id.album_key_bind_detail_count)
    TextView mAlbumKeyBindDetailCount;
    @BindView(R.id.album_key_bind_detail_find_album)
    TextView mAlbumKeyBindDetailFindAlbum;
    @BindView(R.id.album_key_bind_detail_edit)
    TextView mAlbumKeyBindDetailEdit;

    /**
     * Created in initClickListener; the scroll listener reads it to tell when the last row is
     * visible.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds every page fetched so far; later pages are appended to its voice list rather than
     * replacing it.
     */
    private AlbumVoiceList mAlbumVoiceList;
    private RecycleAdapterTrack mRecycleAdapterTrack;
    /**
     * True while a track request is in flight, so the scroll listener does not fire a second
     * request.
     */
    private boolean mIsLoading = false;
    private int mOffset = 0;
    /**
     * Page size for each fetch; a page shorter than this marks the end of the data.
     */
    private int mLimit = 1000;

    /**
     * Set true when the first page has items and false once a page comes back shorter than mLimit.
     */
    private boolean mHasMoreData = false;

    private String mChannel;
    /**
     * Server-reported track count, decremented locally after each successful delete.
     */
    private int mTotal;

    private Album mAlbum;

    /**
     * Tracks highlighted by the album filter, handed to the track adapter's constructor and
     * refilled in place by selectSameAlbumVoice.
     */
    private List<VoiceInfo> mSelectVoiceList = new ArrayList<>();

    /**
     * Replaced by the intent's album-type extra when present, and forwarded to the bind screen.
     */
    private String mAlbumType = AppData.BASIC_ALBUM;

    /**
     * Armed by the data-update event and cleared before each reload in onActivityResult, so one
     * event triggers at most one reload.
     */
    private boolean mRefreshDataEnable = false;

    @Override
    protected void loadView() {
        mContext = this;
        // Without a channel setupViews is skipped, so no title, listeners or data are loaded.
        mChannel = getIntent().getStringExtra("channel");
        hideActionBarDivider();
        if (getIntent().getStringExtra(AppData.ALBUM_TYPE) != null) {
            mAlbumType = getIntent().getStringExtra(AppData.ALBUM_TYPE);
        }
        if (mChannel != null) {
            setupViews();
        }
        // The check avoids registering twice if loadView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setupViews() {
        // Listeners and the layout manager are set before the fetch starts, because the scroll
        // listener later reads mLinearLayoutManager.
        initClickListener();
        showTitleView();
        getAllKeyBindAlbum();
    }

    private void showTitleView() {
        // A channel not matched by any case leaves the action bar title unset by this method.
        switch (mChannel) {
            case "story":
                setBaseActionBarView("故事类别");
                break;
            case "guoxue":
                setBaseActionBarView("国学类别");

                break;
            case "english":
                setBaseActionBarView("英语类别");

                break;
            case "music":
                setBaseActionBarView("音乐类别");
                break;
        }
    }


    private void initClickListener() {
        mAlbumKeyBindDetailFindAlbum.setOnClickListener(onClickListener);
        mAlbumKeyBindDetailEdit.setOnClickListener(onClickListener);
        mAlbumKeyBindDetailTitleLayout.setOnClickListener(onClickListener);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Asks the server for the albums whose ids appear among the loaded tracks, then opens the
     * picker dialog; a failure is ignored, so no dialog appears.
     */
    private void getAlbumList() {
        BenewApi.getInstance().getAlbumsListByIds(getAlbumIdStr(), new BenewBaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList object) {
                showAlbumListDialog(object.getAlbums());
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    /**
     * Builds a comma-separated list of distinct source album ids, using the origin source id when
     * non-zero and the source id otherwise. Example: tracks with (origin 0, source 7), (origin 9,
     * source 3) and (origin 9, source 5) give [7, 9], whose toString "[7, 9]" loses its brackets
     * to become "7, 9". Returns an empty string when no tracks are loaded.
     */
    private String getAlbumIdStr() {
        String albumKeyList = "";
        if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > 0) {
            List<Long> idList = new ArrayList<>();
            for (VoiceInfo voiceInfo : mAlbumVoiceList.getVoiceInfo()) {
                long sameAlbumId = 0;
                if (voiceInfo.getOriginSourceId() == 0) {
                    sameAlbumId = voiceInfo.getSourceId();
                } else {
                    sameAlbumId = voiceInfo.getOriginSourceId();
                }
                // Duplicates are skipped so each album id is requested once.
                if (!idList.contains(sameAlbumId)) {
                    idList.add(sameAlbumId);
                }
            }
            String jsonStr = idList.toString();
            // Drops the first and last characters, the brackets from List.toString, leaving the
            // comma-separated ids.
            albumKeyList = jsonStr.substring(1, jsonStr.length() - 1);
        }
        return albumKeyList;
    }

    /**
     * Builds a bottom-sheet picker of albums; an empty or null list shows nothing. Picking an
     * album closes the sheet and highlights that album's tracks.
     */
    private void showAlbumListDialog(final List<Album> albumList) {
        if (albumList != null && albumList.size() > 0) {
            ViewGroup contentHolder = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_album_select_view, null);
            RecyclerView recyclerView = (RecyclerView) contentHolder.findViewById(R.id.cm_recycle_view);
            TextView textView = contentHolder.findViewById(R.id.title);
            textView.setText("按专辑筛选中");
            TextView cancelTextView = contentHolder.findViewById(R.id.cancel);
            DialogPlus dialog = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(contentHolder))
                    .setContentBackgroundResource(R.color.transparent)
                    .setGravity(Gravity.BOTTOM)
                    .setCancelable(true)
                    .create();
            dialog.getHolderView().setBackground(UtUIHelper.getBottomDialogBg());
            dialog.show();

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            RecycleAdapterAlbum adapter = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, albumList);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    //添加偏移
                    if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                        outRect.bottom = SizeUtils.dp2px(10);
                    } else {
                        outRect.bottom = 0;
                    }
                }
            });
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                dialog.dismiss();
                // Bounds check guards against a stale position after the adapter data changes.
                if (adapter1.getData().size() > position) {
                    selectSameAlbumVoice(((Album) adapter1.getData().get(position)).getUid());
                }
            });
            cancelTextView.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
    }

    /**
     * Collects every loaded track whose source album id, chosen by the same origin-or-source rule
     * as getAlbumIdStr, equals uid, and makes those the highlighted set.
     */
    private void selectSameAlbumVoice(long uid) {
        if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > 0) {
            List<VoiceInfo> lirstSelectList = new ArrayList<>();
            for (int i = 0; i < mAlbumVoiceList.getVoiceInfo().size(); i++) {
                VoiceInfo voiceInfo = mAlbumVoiceList.getVoiceInfo().get(i);
                long sameAlbumId = 0;
                if (voiceInfo.getOriginSourceId() == 0) {
                    sameAlbumId = voiceInfo.getSourceId();
                } else {
                    sameAlbumId = voiceInfo.getOriginSourceId();
                }
                if (sameAlbumId == uid) {
                    lirstSelectList.add(voiceInfo);
                }
            }
            // Clears and refills the existing list instead of assigning a new one, so
            // mSelectVoiceList stays the same object passed to the track adapter.
            mSelectVoiceList.clear();
            mSelectVoiceList.addAll(lirstSelectList);
            if (mRecycleAdapterTrack != null) {
                mRecycleAdapterTrack.notifyDataSetChanged();
            }
            // Scrolls to the first match's position in the full list; with no match the selection
            // is still cleared but the list does not move.
            if (mSelectVoiceList.size() > 0) {
                VoiceInfo item = mSelectVoiceList.get(0);
                int indexSelectItem = mAlbumVoiceList.getVoiceInfo().indexOf(item);
                mCmRecycleView.scrollToPosition(indexSelectItem);
            }
        }
    }

    /**
     * Fetches every key-bound album and passes them to filterBindKeyType; a failure or a null
     * album list leaves the screen unchanged.
     */
    private void getAllKeyBindAlbum() {
        BenewApi.getInstance().getAllKeyBindAlbum(new BenewBaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                if (albumList != null && albumList.getAlbums() != null) {
                    filterBindKeyType(albumList.getAlbums());
                }
            }

            @Override
            public void onFailure(ResponseError e) {
            }
        });
    }

    /**
     * For each album whose channel equals mChannel, stores it in mAlbum, sets the edit button's
     * visibility, shows its name and fetches its tracks from offset zero.
     */
    private void filterBindKeyType(List<Album> albums) {
        int len = albums.size();
        for (int i = 0; i < len; i++) {
            Album album = albums.get(i);
            if (album.getChannel() != null && album.getChannel().equals(mChannel)) {
                mAlbum = album;
                AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
                // Without a current baby the method returns before the title is set or any tracks
                // are fetched.
                if (currentBaby == null) {
                    return;
                }
                // Edit is shown only when the album has a non-zero family id equal to the current
                // baby's; an album with family id 0 never shows it.
                if (mAlbum.getFamilyId() == 0 || currentBaby.getFamilyId() != mAlbum.getFamilyId()) {
                    mAlbumKeyBindDetailEdit.setVisibility(View.GONE);
                } else {
                    mAlbumKeyBindDetailEdit.setVisibility(View.VISIBLE);
                }
                viewAlbumName(album.getName());
                // Resetting the offset makes getAlbumVoices treat the response as a fresh first
                // page and rebuild the adapter.
                mOffset = 0;
                getAlbumVoices();
            }
        }
    }

    /**
     * Falls back to a fixed title when the name is null or empty.
     */
    private void viewAlbumName(String name) {
        if (name != null && name.length() > 0) {
            mAlbumKeyBindDetailTitle.setText(name);
        } else {
            mAlbumKeyBindDetailTitle.setText("专辑详情");

        }
    }

    /**
     * Fetches one page of mAlbum's tracks at mOffset and mLimit. At offset zero the result
     * replaces mAlbumVoiceList and a new adapter is built; at later offsets its tracks are
     * appended and the adapter refreshed. Does nothing while mAlbum is null.
     */
    private void getAlbumVoices() {
        if (mAlbum != null) {
            mIsLoading = true;
            BenewApi.getInstance().getAlbumsVoiceList(mAlbum.getUid(), mOffset, mLimit, "", new BenewBaseObserver<AlbumVoiceList>() {
                @Override
                public void onSuccess(AlbumVoiceList object) {
                    if (object != null) {
                        if (mOffset == 0) {
                            mAlbumVoiceList = object;
                            if (mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > 0) {
                                // Assumes more data after a non-empty first page; the page-size
                                // check further down can clear it again in the same callback.
                                mHasMoreData = true;

                                // The adapter is built on the response's own voice list, so later
                                // appends to mAlbumVoiceList show up after notifyDataSetChanged.
                                mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mAlbumVoiceList.getVoiceInfo(), mContext, RecycleAdapterTrack.TRACK_ITEM_VIEW_TYPE_9, mSelectVoiceList);
                                mRecycleAdapterTrack.setMoreItemAlbumVisible(true);
                                mRecycleAdapterTrack.setMoreItemHostVisible(true);
                                mRecycleAdapterTrack.setMoreItemDeleteVisible(true);
                                mCmRecycleView.setAdapter(mRecycleAdapterTrack);
                                mCmRecycleView.addOnScrollListener(onScrollListener);
                                mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
                                mRecycleAdapterTrack.setOnVoiceDetailItemClickListener(onItemVoiceDetailClickListener);

                                setSheetDetailListType();
                            } else {
                                // An empty first page replaces the list with a single status item
                                // and creates no track adapter.
                                setUnusualView(R.drawable.icon_app_status_2, getString(R.string.app_status_string_3), "");
                            }

                        } else if (object.getVoiceInfo() != null) {
                            mAlbumVoiceList.getVoiceInfo().addAll(object.getVoiceInfo());
                            if (mRecycleAdapterTrack != null) {
                                mRecycleAdapterTrack.notifyDataSetChanged();
                            }
                        }
                        // Example with mLimit 1000: a page of 1000 tracks leaves more data
                        // possible and the next scroll asks for offset 1000; a page of 420 ends
                        // paging.
                        if (object.getVoiceInfo() == null || object.getVoiceInfo().size() < mLimit) {
                            mHasMoreData = false;
                        }

                        mTotal = object.getTotal();
                        showVoiceCount(mTotal);
                    }
                    // Cleared on success, even for a null response, and on failure, so paging is
                    // never stuck in the loading state.
                    mIsLoading = false;
                }

                @Override
                public void onFailure(ResponseError e) {
                    mIsLoading = false;
                }
            });
        }
    }

    /**
     * Replaces the track adapter with one built on a single content item whose map holds the icon,
     * description and button text under fixed keys.
     */
    private void setUnusualView(int icon, String des, String button) {
        List<MultiItemContent> multipleContent = new ArrayList<>();
        MultiItemContent multiItemContent = new MultiItemContent(MultiItemContent.ITEM_CONTENT_TYPE_UNUSUAL);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("icon", icon);
        hashMap.put("desc", des);
        hashMap.put("button", button);
        multiItemContent.setData(hashMap);
        multipleContent.add(multiItemContent);

        RecycleAdapterContentMultipleItem multipleItemAdapter = new RecycleAdapterContentMultipleItem(multipleContent);
        mCmRecycleView.setAdapter(multipleItemAdapter);
    }


    private void setSheetDetailListType() {
        if (mRecycleAdapterTrack != null) {
            // Tags the adapter with the channel, or with "temp" when there is no channel, the same
            // fallback the play call uses.
            mRecycleAdapterTrack.setPlayListType(mChannel == null ? "temp" : mChannel);
        }
    }

    private void showVoiceCount(int total) {
        mAlbumKeyBindDetailCount.setText("全部音频（" + total + "）");
    }

    /**
     * Opens the bind screen with the channel and album type; the result returns under
     * REQUEST_CODE_KEY_BIND.
     */
    private void bindKeyEvent(String channel) {
        Intent intent = new Intent(mContext, AlbumBindKeyActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra(AppData.ALBUM_TYPE, mAlbumType);
        startActivityForResult(intent, REQUEST_CODE_KEY_BIND);
    }

    /**
     * Asks the server to remove one track from mAlbum; on success removes the same object from the
     * local list, decrements the count and refreshes the adapter. Nothing is sent while mAlbum is
     * null.
     */
    private void deleteAlbumTracks(VoiceInfo item) {
        if (mAlbum != null) {
            AlbumTracks tracks = new AlbumTracks();
            List<Long> trackIds = new ArrayList<>();
            trackIds.add(item.getUid());
            tracks.setTrackIds(trackIds);
            BenewApi.getInstance().deleteAlbumTracks(mAlbum.getUid(), tracks, new BenewBaseObserver<Done>() {
                @Override
                public void onSuccess(Done object) {
                    if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null) {
                        UtToast.showToast("删除成功");
                        // Removal is by object equality on the list, not by position.
                        mAlbumVoiceList.getVoiceInfo().remove(item);
                        mTotal--;
                        showVoiceCount(mTotal);
                        if (mRecycleAdapterTrack != null) {
                            mRecycleAdapterTrack.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(ResponseError e) {
                    UtToast.showErrorToast(getApplicationContext(), "删除音频失败");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result alone does not reload; the data-update event must have armed the flag first.
        if (requestCode == REQUEST_CODE_KEY_BIND) {
            if (mRefreshDataEnable) {
                mRefreshDataEnable = false;
                // After binding, the whole album lookup reruns because the channel may now map to
                // a different album.
                getAllKeyBindAlbum();
            }
        } else if (requestCode == REQUEST_CODE_EDIT_VOICE) {
            if (mRefreshDataEnable) {
                mRefreshDataEnable = false;
                // After editing, only the tracks reload, starting again from the first page.
                mOffset = 0;
                getAlbumVoices();
            }
        }

    }

    /**
     * Shared handler for the edit, filter and title views, chosen by view id.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.album_key_bind_detail_edit:
                // Edit and filter both refuse to act when no tracks are loaded and show a toast
                // instead.
                if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null || mAlbumVoiceList.getVoiceInfo().size() <= 0) {
                    UtToast.showToast("该专辑没有音频");
                    return;
                }
                if (mAlbum != null) {
                    Intent intent = new Intent(mContext, AlbumEditVoiceActivity.class);
                    intent.putExtra("albumId", mAlbum.getUid());
                    startActivityForResult(intent, REQUEST_CODE_EDIT_VOICE);
                }
                break;
            case R.id.album_key_bind_detail_find_album:
                if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null || mAlbumVoiceList.getVoiceInfo().size() <= 0) {
                    UtToast.showToast("该专辑没有音频");
                    return;
                }
                getAlbumList();
                break;
            case R.id.album_key_bind_detail_title_layout:
                // The title row opens the album's main page only once an album has been found.
                if (mAlbum != null) {
                    Intent intent = new Intent(mContext, FindMainVoiceActivity.class);
                    intent.putExtra("albumId", mAlbum.getUid());
                    startActivity(intent);
                }
                break;
        }
    };

    /**
     * Handles track menu actions; only the "delete" key is acted on, and only for a position
     * inside the loaded list.
     */
    private DialogTrackOptions.OnItemVoiceDetailClickListener onItemVoiceDetailClickListener = (key, position) -> {
        if (mAlbum == null) {
            return;
        }
        if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > position) {
            VoiceInfo voiceInfo = mAlbumVoiceList.getVoiceInfo().get(position);
            if ("delete".equals(key)) {
                deleteAlbumTracks(voiceInfo);
            }
        }
    };

    /**
     * Logs the click and starts playback of the whole loaded list from the tapped position, with
     * the channel or "temp" as the play-list tag.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > position) {
                TrackDataManager.getInstance().trackPlayClickEvent(view, mAlbumVoiceList.getVoiceInfo().get(position), position);
                PlayManager.getInstance().funcPlayVoice(mContext, mAlbumVoiceList, position, mChannel != null ? mChannel : "temp", getTraceId());
            }
        }
    };


    /**
     * Requests the next page when scrolling stops with the last row visible, more data is expected
     * and no request is in flight.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1 && mHasMoreData && !mIsLoading) {
                // Advances by one page, so offsets step 0, 1000, 2000 with the current limit.
                mOffset += mLimit;
                getAlbumVoices();
            }
        }
    };

    /**
     * Runs on the main thread; only arms the refresh flag, and the reload itself waits for
     * onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate event) {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        // Events are ignored unless there is a current baby with a non-null code name.
        if (currentBaby != null && currentBaby.getCodeName() != null) {
            if (event == null) return;
            switch (event.getType()) {
                case 4:
                    mRefreshDataEnable = true;
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadView so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_key_bind_detail;
    }
}
