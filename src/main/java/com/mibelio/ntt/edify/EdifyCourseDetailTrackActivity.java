/*
 * Shows every track of one album in a paged list and starts playback when a row is tapped.
 * setupViews reads the album id from the launching intent and, only when it is positive, calls
 * getAlbumsVoiceList. That request pulls mLimit tracks starting at mOffset.
 * responseSuccessEdifyTracks builds the adapter from the first page and appends later pages to the
 * same list. The scroll listener requests the next page when the last row is visible, guarded by
 * the isLoading and isHasMoreVoice flags. The batch-edit button opens FindEditVoiceActivity for
 * the whole album.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.find.FindEditVoiceActivity;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class EdifyCourseDetailTrackActivity extends BaseActivity {

    private Context mContext;

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private RecycleAdapterTrack mRecycleAdapterTrack;

    /**
     * Read from the "albumId" intent extra, defaulting to 0. A value of 0 or less means no request
     * is made at all.
     */
    private int mAlbumId;

    /**
     * Total track count reported by the first page. It is shown in the header label and passed as
     * the page size when opening the batch editor.
     */
    private int mTotalVoice;
    /**
     * Holds the first page's response. Later pages are appended into its voice list, and item taps
     * index into that list.
     */
    private AlbumVoiceList mAlbumVoiceList;

    private LinearLayoutManager mLinearLayoutManager;

    @BindView(R.id.list_multiple_choice_count)
    TextView mListMultipleChoiceCount;

    @BindView(R.id.list_multiple_choice_button)
    TextView mListMultipleChoiceButton;

    @BindView(R.id.list_multiple_choice_layout)
    RelativeLayout mListMultipleChoiceLayout;

    /**
     * Paging window. mOffset starts at 0 and grows by mLimit for each later page, so with a total
     * of 250 the requests use offsets 0, 100 and 200.
     */
    private int mOffset = 0;
    private int mLimit = 100;

    /**
     * isHasMoreVoice stops further paging once a short or failed page arrives. isLoading stops a
     * second request from starting while one is in flight.
     */
    private boolean isHasMoreVoice = true;
    private boolean isLoading = false;

    @Override
    protected void loadView() {
        setupViews();
    }

    @Override
    protected void onRefreshData() {
        getAlbumsVoiceList();
    }

    private void setupViews() {
        mContext = this;
        setBaseActionBarView("音频列表");
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mListMultipleChoiceButton.setOnClickListener(onClickListener);
        mAlbumId = getIntent().getIntExtra("albumId", 0);
        if (mAlbumId > 0) {
            getAlbumsVoiceList();
        }
    }

    private void getAlbumsVoiceList() {
        // Set before the request so that scroll events arriving in the meantime cannot start an
        // overlapping page load.
        isLoading = true;
        BenewApi.getInstance().getAlbumsVoiceList(mAlbumId, mOffset, mLimit, "",
                new BenewBaseObserver<AlbumVoiceList>() {
                    @Override
                    public void onSuccess(AlbumVoiceList albumVoiceList) {
                        // The callback can arrive after the activity is gone. Returning early
                        // avoids touching views that no longer exist.
                        if (isDestroyed()) {
                            return;
                        }
                        responseSuccessEdifyTracks(albumVoiceList);
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        if (isDestroyed()) {
                            return;
                        }
                        isLoading = false;
                        // A failed page also ends paging, so the scroll listener will not retry
                        // until mOffset and the flags are reset.
                        isHasMoreVoice = false;
                        setBaseViewState(VIEW_STATE_ERROR);
                    }
                });
    }

    private void responseSuccessEdifyTracks(AlbumVoiceList albumVoiceList) {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (albumVoiceList != null) {
            // An offset of 0 marks the first page. Only that page creates the adapter, sets the
            // count label, and attaches the scroll and item listeners.
            if (mOffset == 0) {
                mTotalVoice = albumVoiceList.getTotal();
                if (albumVoiceList.getVoiceInfo() != null && albumVoiceList.getVoiceInfo().size() > 0) {
                    mListMultipleChoiceCount.setText("全部音频（" + albumVoiceList.getTotal() + "）");
                    mAlbumVoiceList = albumVoiceList;
                    isHasMoreVoice = true;
                    mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, albumVoiceList.getVoiceInfo(), mContext);
                    mRecycleAdapterTrack.setMoreItemAlbumVisible(true);
                    mRecycleAdapterTrack.setMoreItemHostVisible(true);
                    mCmRecycleView.setAdapter(mRecycleAdapterTrack);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
                } else {
                    // The first page came back with no tracks. isHasMoreVoice is then cleared by
                    // the check below, because the list size is 0.
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);
                }
            } else {
                if (albumVoiceList.getVoiceInfo() != null) {
                    // Appends into the list held by mAlbumVoiceList, which is the same list object
                    // that was handed to the adapter's constructor on the first page.
                    mAlbumVoiceList.getVoiceInfo().addAll(albumVoiceList.getVoiceInfo());
                }
                if (mRecycleAdapterTrack != null) {
                    mRecycleAdapterTrack.notifyDataSetChanged();
                }
            }
            // A page shorter than mLimit is the last one. With a limit of 100, a page of 50 tracks
            // sets isHasMoreVoice to false, while a full page of 100 leaves it true.
            if (albumVoiceList.getVoiceInfo() == null || albumVoiceList.getVoiceInfo().size() == 0
                    || albumVoiceList.getVoiceInfo().size() < mLimit) {
                isHasMoreVoice = false;
            }
        }
        // Cleared on every success path, including a null response, so paging is unblocked again.
        isLoading = false;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Runs only once scrolling settles. It fires when the last visible position
                // reaches the final adapter row.
                if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    if (isHasMoreVoice && !isLoading) {
                        // The offset advances before the request, so the next page starts right
                        // after the rows already loaded.
                        mOffset = mOffset + mLimit;
                        getAlbumsVoiceList();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.list_multiple_choice_button) {
                if (mTotalVoice > 0) {
                    Intent intent = new Intent(mContext, FindEditVoiceActivity.class);
                    intent.putExtra(AppData.EDIT_MULTIPLE_VOICE, 1);
                    intent.putExtra("albumId", mAlbumId);
                    intent.putExtra("param1", "asc");
                    intent.putExtra("param2", "natural");
                    // The full track count is used as the limit so the editor can request every
                    // track of the album in one page.
                    intent.putExtra("limit", mTotalVoice);
                    startActivity(intent);
                } else {
                    UtToast.showToast("没有音频");
                }
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The bounds check keeps a tap on a row index that the list does not hold from
            // reaching get().
            if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > position) {
                TrackDataManager.getInstance().trackPlayClickEvent(view, mAlbumVoiceList.getVoiceInfo().get(position), position);
                // Passes the whole loaded list and the tapped index, so playback can continue
                // through the tracks already fetched.
                PlayManager.getInstance().funcPlayVoice(mContext, mAlbumVoiceList, position, "temp", getTraceId());
            }
        }
    };

    @Override
    protected void itemNotifyDataSetChanged() {
        if (mRecycleAdapterTrack != null) {
            mRecycleAdapterTrack.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edify_course_detail_track;
    }
}
