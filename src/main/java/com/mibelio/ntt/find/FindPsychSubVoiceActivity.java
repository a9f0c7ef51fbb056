/*
 * Shows the tracks for the TagInfo passed in the launching intent, one page of up to 100 at a
 * time, filtered by an age string and a comma-separated list of category uids. getTracks sends a
 * request built from the paging and filter fields, and responseSuccessTracks either replaces the
 * list (offset 0) or appends to it, then rebuilds the row of removable filter chips. The scroll
 * listener asks for the next page when the list comes to rest at its last row, and the touch
 * listener collapses or restores the info header as the list is dragged. The filter dialog edits
 * choiceList and seletedAgeViewId, and confirming it goes through getSelectedCategoryTracks, which
 * turns both into request strings, resets offset to 0 and fetches again.
 */
package com.mibelio.ntt.find;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterMultipleItem;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.MultipleItem;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.TagInfo;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FindPsychSubVoiceActivity extends BaseActivity {

    /**
     * Index of the first track to request. A value of 0 means the response replaces the adapter;
     * the scroll listener advances it by limit, and every filter change sets it back to 0.
     */
    private int offset = 0;
    /**
     * Page size sent with each request. A page shorter than this ends paging.
     */
    private int limit = 100;
    private int mTotalVoice = 0;
    /**
     * Set just before each request and cleared at the end of responseSuccessTracks. The scroll
     * listener checks it so that a second page is not requested while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once a drag has started collapsing the header. It blocks the expand branch for
     * the rest of that gesture, and ACTION_UP resets it.
     */
    private boolean isUpMove = false;
    /**
     * True only while the last page received was full. It gates loading of further pages.
     */
    private boolean mHasMoreData = false;
    /**
     * Comma-separated uids of the chosen categories, for example "20,33". An empty string means no
     * category filter and no category chips.
     */
    private String categoriesStr = "";
    /**
     * Either empty (all ages), a fixed range such as "0-3", or a single number computed from the
     * current baby's birthday. Its length picks both the chip label and the preselected dialog
     * button.
     */
    private String ageStr = "";
    /**
     * Id of the age button last tapped in the dialog. A value of 0 (or the "all" button's id)
     * falls to the default case in getSelectedCategoryTracks and clears the age filter.
     */
    private int seletedAgeViewId = 0;

    private TagInfo mTagInfo;
    private LayoutInflater mInflater;
    /**
     * Created on the first showFilterDialog call. Each map holds "isChoice", "uid" and "name", and
     * index 0 is the catch-all entry that is never sent as a category.
     */
    private List<Map<String, Object>> choiceList;
    private DialogPlusAdapter dialogPlusAdapter;
    private ViewGroup mCategoryLayout;
    private Context mContext;
    private VoiceLinearLayoutManager mLinearLayoutManager;
    /**
     * Raw screen Y of the last ACTION_DOWN. Move and up events measure their drag distance from
     * it.
     */
    private float mEventDownRawY;
    private RecycleAdapterTrack mRecycleAdapterTrack;

    @BindView(R.id.find_psych_sub_voice_title_txt)
    TextView mFindPsychSubVoiceTitleTxt;
    @BindView(R.id.find_psych_sub_voice_info_txt)
    TextView mFindPsychSubVoiceInfoTxt;
    @BindView(R.id.find_psych_sub_voice_count_txt)
    TextView mFindPsychSubVoiceCountTxt;
    @BindView(R.id.find_psych_sub_voice_choice_txt)
    TextView mFindPsychSubVoiceChoiceTxt;
    @BindView(R.id.find_psych_sub_voice_selected_content_layout)
    LinearLayout mFindPsychSubVoiceSelectedContentLayout;
    @BindView(R.id.find_psych_sub_voice_selected_scroll_layout)
    HorizontalScrollView mFindPsychSubVoiceSelectedScrollLayout;
    @BindView(R.id.find_psych_sub_voice_info_layout)
    LinearLayout mFindPsychSubVoiceInfoLayout;
    @BindView(R.id.find_psych_sub_voice_count_layout)
    RelativeLayout mFindPsychSubVoiceCountLayout;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    @BindView(R.id.find_psy_sub_voice_parent_layout)
    LinearLayout mFindPsySubVoiceParentLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_psych_sub_voice;
    }

    @Override
    protected void loadView() {
        setUpViews();
    }

    @Override
    protected void onRefreshData() {
        getTracks();
    }

    /**
     * Does nothing beyond setting the fields when the TagInfo extra is missing: no layout manager
     * and no request. The title shows the age range as "(min-max)" or, when both ends are equal,
     * as the single age with a year suffix, for example min 3 and max 5 give "(3-5)".
     */
    private void setUpViews() {
        mContext = this;
        mInflater = LayoutInflater.from(this);
        mTagInfo = getIntent().getParcelableExtra("TagInfo");
        if (mTagInfo != null) {
            // This local shadows the ageStr field and only feeds the action bar title. The request
            // filter is left empty.
            String ageStr = "(" + (mTagInfo.getAge().getMin() == mTagInfo.getAge().getMax() ? mTagInfo.getAge().getMin() + "岁" : mTagInfo.getAge().getMin() + "-" + mTagInfo.getAge().getMax()) + ")";
            setBaseActionBarView(mTagInfo.getName() + ageStr);
            mFindPsychSubVoiceTitleTxt.setText(mTagInfo.getName());
            mFindPsychSubVoiceInfoTxt.setText(mTagInfo.getInfo());
            mLinearLayoutManager = new VoiceLinearLayoutManager(mContext);
            mCmRecycleView.setLayoutManager(mLinearLayoutManager);

            mFindPsychSubVoiceChoiceTxt.setOnClickListener(onClickListener);
            getTracks();
        }
    }

    /**
     * Differs from LinearLayoutManager only in onLayoutChildren. An IndexOutOfBoundsException
     * thrown during a layout pass is printed instead of propagating and ending the activity.
     */
    public static class VoiceLinearLayoutManager extends LinearLayoutManager {
        public VoiceLinearLayoutManager(Context context) {
            super(context);
        }

        public VoiceLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public VoiceLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the whole current adapter list to the player as the playlist, starting at the tapped
     * position, so playback can continue through the loaded tracks. The size check skips taps on
     * positions the data no longer covers.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        final List items = adapter.getData();
        if (items.size() > position) {
            AlbumVoiceList playList = new AlbumVoiceList();
            playList.setVoiceInfo(items);
            TrackDataManager.getInstance().trackPlayClickEvent(view, (VoiceInfo) items.get(position), position);
            PlayManager.getInstance().funcPlayVoice(mContext, playList, position, "temp", getTraceId());
        }
    };

    /**
     * Sends one request built from the current uid, ageStr, categoriesStr, offset and limit. A uid
     * of 0 or less returns before any dialog or request. Both callbacks drop the result if the
     * activity is finishing.
     */
    private void getTracks() {
        if (mTagInfo.getUid() <= 0) {
            return;
        }
        showLoadingDialog("加载中...", false);
        isLoading = true;
        BenewApi.getInstance().getTrackListByIds(mTagInfo.getUid(), ageStr, categoriesStr, offset, limit, new BenewBaseObserver<AlbumVoiceList>() {
            @Override
            public void onSuccess(AlbumVoiceList albumVoiceList) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();

                // An empty first page swaps in a single status item instead of the track adapter.
                // responseSuccessTracks is not reached, so the count text and filter chips are
                // left as they were.
                if (albumVoiceList.getVoiceInfo().size() == 0 && offset == 0) {
                    List<MultipleItem> multipleItemList = new ArrayList<>();
                    CmData cmData = new CmData();
                    cmData.setName(getString(R.string.app_status_string_3));
                    cmData.setIcon(R.drawable.icon_app_status_2);
                    multipleItemList.add(new MultipleItem(12, cmData));
                    RecycleAdapterMultipleItem multipleItemAdapter = new RecycleAdapterMultipleItem(multipleItemList);
                    mCmRecycleView.setAdapter(multipleItemAdapter);
                } else {
                    responseSuccessTracks(albumVoiceList);
                }
            }

            @Override
            public void onFailure(ResponseError e) {
                if (isFinishing()) {
                    return;
                }
                // A failed request switches the base view to its error state. The list and chips
                // are left untouched.
                setBaseViewState(VIEW_STATE_ERROR);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * A first page (offset 0) builds a fresh adapter with the total count and attaches the list
     * listeners; a later page is appended to the existing adapter. In both cases the chip row is
     * then rebuilt from the current filters.
     */
    private void responseSuccessTracks(AlbumVoiceList albumVoiceList) {

        setBaseViewState(VIEW_STATE_NORMAL);

        if (albumVoiceList != null) {

            if (offset == 0) {
                mTotalVoice = albumVoiceList.getTotal();
                mFindPsychSubVoiceCountTxt.setText(String.format("全部音频( %d )", mTotalVoice));

                mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, albumVoiceList.getVoiceInfo(), mContext);
                mRecycleAdapterTrack.setMoreItemAlbumVisible(true);
                mRecycleAdapterTrack.setMoreItemHostVisible(true);
                mCmRecycleView.addOnScrollListener(onScrollListener);
                mCmRecycleView.setOnTouchListener(onTouchListener);
                mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
                mCmRecycleView.setAdapter(mRecycleAdapterTrack);

                // A non-empty first page turns paging on, and the length check below may turn it
                // off again. For example, with 250 tracks and a limit of 100 the pages hold 100,
                // 100 and 50, and the third page, being shorter than the limit, stops further
                // requests.
                if (albumVoiceList.getVoiceInfo() == null || albumVoiceList.getVoiceInfo().size() <= 0) {
                    mRecycleAdapterTrack.setNewData(new ArrayList<>());
                } else {
                    mHasMoreData = true;
                }
            } else {
                if (mRecycleAdapterTrack != null) {
                    mRecycleAdapterTrack.addData(albumVoiceList.getVoiceInfo());
                }
            }

            if (albumVoiceList.getVoiceInfo() == null
                    || albumVoiceList.getVoiceInfo().size() < limit) {
                mHasMoreData = false;
            }
        }

        isLoading = false;

        // Clears and rebuilds the chip row after every successful page. Measuring with zero
        // (unspecified) specs refreshes getMeasuredHeight, which the touch listener reads to place
        // the list under the chip row.
        mFindPsychSubVoiceSelectedContentLayout.removeAllViewsInLayout();
        mFindPsychSubVoiceSelectedScrollLayout.measure(0, 0);
        mFindPsychSubVoiceSelectedContentLayout.measure(0, 0);

        if (ageStr.length() > 0) {
            // A one-character ageStr is the computed baby age, so it gets a generic label; a range
            // such as "3-4" is shown with a year suffix.
            RelativeLayout view = getSelectedView(ageStr.length() == 1 ? "宝宝年龄" : ageStr + "岁");
            // The age chip is added before any category chip, so it is always child 0. Clearing
            // seletedAgeViewId as well keeps a later getSelectedCategoryTracks call from putting
            // the age filter back.
            view.setOnClickListener((v) -> {
                mFindPsychSubVoiceSelectedContentLayout.removeViewAt(0);
                mFindPsychSubVoiceSelectedContentLayout.requestLayout();
                ageStr = "";
                seletedAgeViewId = 0;
                offset = 0;
                getTracks();
            });
            mFindPsychSubVoiceSelectedContentLayout.addView(view);
        }

        // Category chips appear only when categoriesStr is non-empty, which requires at least one
        // entry other than index 0 to have been confirmed. Each chip mirrors a choiceList entry
        // that is currently flagged.
        if (categoriesStr.length() > 0 && choiceList != null) {
            int count = choiceList.size();
            for (int i = 0; i < count; i++) {
                Map<String, Object> tempMap = choiceList.get(i);
                if ((Boolean) tempMap.get("isChoice")) {
                    String name = tempMap.get("name").toString();
                    RelativeLayout view = getSelectedView(name);
                    // Captures the loop index as an effectively final copy, so the click handler
                    // below can clear the matching choiceList entry.
                    int position = i;
                    TrackBindDataHelper.bindTrackButtonViewContent(FindPsychSubVoiceActivity.this, view, R.id.psych_sub_voice_close_item, name, i);
                    // The tag records the chip's child index at the time it is added. The click
                    // handler removes the clicked view itself.
                    view.setTag(mFindPsychSubVoiceSelectedContentLayout.getChildCount());
                    view.setOnClickListener((v) -> {
                        int tag = Integer.parseInt(v.getTag().toString());
                        choiceList.get(position).put("isChoice", false);
                        mFindPsychSubVoiceSelectedContentLayout.removeView(v);
                        mFindPsychSubVoiceSelectedContentLayout.requestLayout();
                        // Re-derives both the category and age strings from choiceList and
                        // seletedAgeViewId, then refetches from offset 0.
                        getSelectedCategoryTracks();
                    });
                    mFindPsychSubVoiceSelectedContentLayout.addView(view);
                }
            }
        }

        // Hides the chip row when no filter produced a chip, so it takes no space above the list.
        if (mFindPsychSubVoiceSelectedContentLayout.getChildCount() == 0) {
            mFindPsychSubVoiceSelectedScrollLayout.setVisibility(View.GONE);
        } else {
            mFindPsychSubVoiceSelectedScrollLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Paginates by position rather than by scroll distance. When scrolling stops with the last
     * adapter row visible, for example row 99 of 100, offset moves to 100 and the next page is
     * requested.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checking only on the idle state gives at most one request per fling. isLoading also
            // blocks a repeat while a request is in flight.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mLinearLayoutManager != null
                        && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    if (mHasMoreData && !isLoading) {
                        offset += limit;
                        getTracks();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    // Fades out / moves up the info header while the list is dragged up, and restores it when dragged back down
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Returning false leaves the event to the RecyclerView's own scrolling, while returning
        // true consumes it while the header follows the finger. When the list, header, count row,
        // chips and three margins together fit inside the parent, nothing needs collapsing and
        // every event passes through.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int margins = UtUIHelper.dipToPx(mContext, 5);

            if (mCmRecycleView.getHeight() + mFindPsychSubVoiceInfoLayout.getHeight() + mFindPsychSubVoiceCountLayout.getHeight()
                    + mFindPsychSubVoiceSelectedScrollLayout.getMeasuredHeight() + margins * 3 < mFindPsySubVoiceParentLayout.getHeight()) {
                return false;
            }

            switch (event.getAction()) {
                // On the first touch only, marked by setting the view tag, the list is made taller
                // by the info header's height plus one margin. This lets its bottom still reach
                // the parent's bottom once it is shifted up by that amount.
                case MotionEvent.ACTION_DOWN:
                    mEventDownRawY = event.getRawY();
                    if (mCmRecycleView.getTag() == null) {
                        ViewGroup.LayoutParams recyclerViewlp = mCmRecycleView.getLayoutParams();
                        recyclerViewlp.height = mCmRecycleView.getHeight() + mFindPsychSubVoiceInfoLayout.getHeight() + margins;
                        mCmRecycleView.setLayoutParams(recyclerViewlp);
                        mCmRecycleView.setTag(true);
                    }
                    break;
                // On release, a drag of more than 10 px snaps the header to whichever state the
                // drag was heading for, in a 100 ms animation. Upward drags collapse it: the info
                // fades to 0, the count row moves to the top margin, and the chips and list stack
                // below it. Downward drags restore it only when the first row is visible.
                case MotionEvent.ACTION_UP:
                    float upDy = mEventDownRawY - event.getRawY();
                    if (upDy > 10f && (mFindPsychSubVoiceInfoLayout.getAlpha() > 0 || mFindPsychSubVoiceCountLayout.getY() > margins)) {
                        ObjectAnimator a1 = ObjectAnimator.ofFloat(mFindPsychSubVoiceInfoLayout, "alpha", mFindPsychSubVoiceInfoLayout.getAlpha(), 0f);
                        ObjectAnimator a2 = ObjectAnimator.ofFloat(mFindPsychSubVoiceCountLayout, "y", mFindPsychSubVoiceCountLayout.getY(), margins);
                        ObjectAnimator a3 = ObjectAnimator.ofFloat(mCmRecycleView, "y", mCmRecycleView.getY(), mFindPsychSubVoiceSelectedScrollLayout.getMeasuredHeight() + mFindPsychSubVoiceCountLayout.getHeight() + margins);
                        ObjectAnimator a4 = ObjectAnimator.ofFloat(mFindPsychSubVoiceSelectedScrollLayout, "y", mFindPsychSubVoiceSelectedScrollLayout.getY(), mFindPsychSubVoiceCountLayout.getHeight() + margins);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setDuration(100);
                        animatorSet.playTogether(a1, a2, a3, a4);
                        animatorSet.start();
                    } else if (upDy < -10f && mLinearLayoutManager.findFirstVisibleItemPosition() == 0
                            && (mFindPsychSubVoiceInfoLayout.getAlpha() < 1 || mFindPsychSubVoiceCountLayout.getY() < mFindPsychSubVoiceInfoLayout.getHeight() + margins * 2)) {
                        ObjectAnimator a1 = ObjectAnimator.ofFloat(mFindPsychSubVoiceInfoLayout, "alpha", mFindPsychSubVoiceInfoLayout.getAlpha(), 1f);
                        ObjectAnimator a2 = ObjectAnimator.ofFloat(mFindPsychSubVoiceCountLayout, "y", mFindPsychSubVoiceCountLayout.getY(), mFindPsychSubVoiceInfoLayout.getHeight() + margins * 2);
                        ObjectAnimator a3 = ObjectAnimator.ofFloat(mCmRecycleView, "y", mCmRecycleView.getY(), mFindPsychSubVoiceSelectedScrollLayout.getMeasuredHeight() + mFindPsychSubVoiceInfoLayout.getHeight() + mFindPsychSubVoiceCountLayout.getHeight() + margins * 2);
                        ObjectAnimator a4 = ObjectAnimator.ofFloat(mFindPsychSubVoiceSelectedScrollLayout, "y", mFindPsychSubVoiceSelectedScrollLayout.getY(), mFindPsychSubVoiceCountLayout.getHeight() + mFindPsychSubVoiceInfoLayout.getHeight() + margins * 2);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setDuration(100);
                        animatorSet.playTogether(a1, a2, a3, a4);
                        animatorSet.start();
                    }
                    isUpMove = false;
                    break;
                // While dragging up by at most the header height plus a margin, the views follow
                // the finger from their layout tops. For example, with an info height of 200 px
                // and a drag of 50 px, the alpha is 1 - 50/200 = 0.75 and every view sits 50 px
                // higher.
                case MotionEvent.ACTION_MOVE:
                    float disDy = mEventDownRawY - event.getRawY();
                    if (disDy > 0 && disDy <= mFindPsychSubVoiceInfoLayout.getHeight() + margins && mFindPsychSubVoiceCountLayout.getY() > margins + 1) {
                        isUpMove = true;
                        float alpha = 1f - disDy / mFindPsychSubVoiceInfoLayout.getHeight();
                        mFindPsychSubVoiceInfoLayout.setAlpha(alpha);
                        mFindPsychSubVoiceCountLayout.setY(mFindPsychSubVoiceCountLayout.getTop() - disDy);
                        mFindPsychSubVoiceSelectedScrollLayout.setY(mFindPsychSubVoiceSelectedScrollLayout.getTop() - disDy);
                        mCmRecycleView.setY(mCmRecycleView.getTop() - disDy);
                        return true;
                    }
                    // Pulling down restores the header only when the list shows its first row and
                    // the header is partly hidden. With an info height of 200 px and a margin of
                    // 15 px, the divisor is 230, so a drag of -115 gives an alpha of 0.5, and the
                    // count row is placed at y = 115.
                    if (!isUpMove && disDy < 0 && mLinearLayoutManager.findFirstVisibleItemPosition() == 0
                            && mFindPsychSubVoiceInfoLayout.getAlpha() < 1) {
                        if (disDy >= -mFindPsychSubVoiceInfoLayout.getHeight() - margins * 2) {
                            isUpMove = false;
                            float alpha = Math.abs(disDy) / (mFindPsychSubVoiceInfoLayout.getHeight() + margins * 2);
                            mFindPsychSubVoiceInfoLayout.setAlpha(alpha);
                            mFindPsychSubVoiceCountLayout.setY(-disDy);
                            mFindPsychSubVoiceSelectedScrollLayout.setY(-disDy + mFindPsychSubVoiceCountLayout.getHeight());
                            mCmRecycleView.setY(mFindPsychSubVoiceSelectedScrollLayout.getMeasuredHeight() - disDy + mFindPsychSubVoiceCountLayout.getHeight());
                            return true;
                        }
                    }
                    break;
            }
            return false;
        }
    };

    private View.OnClickListener onClickListener = (view) -> {
        if (view.getId() == R.id.find_psych_sub_voice_choice_txt) {
            showFilterDialog();
        }
    };

    /**
     * Builds one filter chip at 100x40 dp with an 80 dp label. It is inflated without a parent, so
     * its layout params are set here by hand.
     */
    private RelativeLayout getSelectedView(String name) {
        RelativeLayout view = (RelativeLayout) mInflater.inflate(R.layout.psych_category_item_view, null);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(UtUIHelper.dipToPx(mContext, 100), UtUIHelper.dipToPx(mContext, 40));
        view.setLayoutParams(rlp);
        view.setGravity(Gravity.CENTER);
        TextView btn_view = view.findViewById(R.id.category_select_btn);
        ViewGroup.LayoutParams layoutParams = btn_view.getLayoutParams();
        layoutParams.width = UtUIHelper.dipToPx(mContext, 80);
        btn_view.setLayoutParams(layoutParams);
        btn_view.setText(name);
        return view;
    }

    /**
     * Syncs choiceList with the confirmed filter before showing the dialog, so toggles from a
     * dialog closed without confirming are discarded. The first call builds the entries with only
     * index 0 chosen, an empty filter resets to that state, and otherwise each entry is flagged
     * when its uid appears in categoriesStr.
     */
    private void showFilterDialog() {

        if (choiceList == null) {
            String[] names = {"全部", "国学经典", "中国民乐", "西方古典", "英语启蒙", "胎教音乐", "摇篮曲", "儿歌童谣", "童话寓言", "历史人文", "生活百科", "人格养成", "侦探故事", "绘本故事"};
            choiceList = new ArrayList<>();
            for (int i = 0; i < 14; i++) {
                Map<String, Object> tempMap = new HashMap<>();
                if (i == 0) {
                    tempMap.put("isChoice", true);
                } else {
                    tempMap.put("isChoice", false);
                }
                // Uids follow index + 19 except the last entry, which skips one. So index 1 maps
                // to 20, index 12 to 31 and index 13 to 33.
                tempMap.put("uid", i == 13 ? i + 20 : i + 19);
                tempMap.put("name", names[i]);
                choiceList.add(tempMap);
            }
        } else if (categoriesStr.length() == 0) {
            for (int i = 0; i < choiceList.size(); i++) {
                Map<String, Object> tempMap = choiceList.get(i);
                if (i == 0) {
                    tempMap.put("isChoice", true);
                } else {
                    tempMap.put("isChoice", false);
                }
            }
        } else {
            String[] cat = categoriesStr.split(",");
            for (int i = 0; i < choiceList.size(); i++) {
                Map<String, Object> tempMap = choiceList.get(i);
                tempMap.put("isChoice", false);
                String uid = tempMap.get("uid").toString();
                for (String cid : cat) {
                    if (uid.equals(cid)) {
                        tempMap.put("isChoice", true);
                        break;
                    }
                }
            }

        }

        // A new layout and dialog are built on every call. mCategoryLayout is kept in a field
        // because the age button listener looks up its siblings through it.
        mCategoryLayout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.find_psych_category_layout, null, false);
        DialogPlus filterDialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(mCategoryLayout))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        GridView gridView = mCategoryLayout.findViewById(R.id.find_psych_category_grid);
        dialogPlusAdapter = new DialogPlusAdapter();
        gridView.setAdapter(dialogPlusAdapter);
        // Turning on index 0 clears every other entry, and turning on any other entry clears index
        // 0. For example, {0} becomes {3} after tapping 3, and {3} becomes {0} after tapping 0.
        // Turning an entry off changes nothing else, so the set can end up empty, which produces
        // the same empty filter as index 0.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            boolean isChoice = (boolean) choiceList.get(position).get("isChoice");
            choiceList.get(position).put("isChoice", !isChoice);
            if (!isChoice) {
                if (position == 0) {
                    int count = choiceList.size();
                    for (int i = 0; i < count; i++) {
                        if (i == 0) {
                            choiceList.get(i).put("isChoice", true);
                        } else {
                            choiceList.get(i).put("isChoice", false);
                        }
                    }
                } else {
                    choiceList.get(0).put("isChoice", false);
                }
            }
            dialogPlusAdapter.notifyDataSetChanged();
        });

        mCategoryLayout.findViewById(R.id.category_ok).setOnClickListener((v) -> {
            getSelectedCategoryTracks();
            filterDialog.dismiss();
        });

        // Highlights the button matching the confirmed age filter, with any unrecognised
        // multi-character value highlighting the 5-6 button. Only the highlight is set here;
        // seletedAgeViewId keeps its confirmed value until a button is tapped.
        if (ageStr.length() > 0) {
            if (ageStr.length() == 1) {
                mCategoryLayout.findViewById(R.id.category_age_baby).setSelected(true);
            } else if (ageStr.equals("0-3")) {
                mCategoryLayout.findViewById(R.id.category_age_0_3).setSelected(true);
            } else if (ageStr.equals("3-4")) {
                mCategoryLayout.findViewById(R.id.category_age_3_4).setSelected(true);
            } else if (ageStr.equals("4-5")) {
                mCategoryLayout.findViewById(R.id.category_age_4_5).setSelected(true);
            } else {
                mCategoryLayout.findViewById(R.id.category_age_5_6).setSelected(true);
            }
        } else {
            mCategoryLayout.findViewById(R.id.category_age_all).setSelected(true);
        }
        mCategoryLayout.findViewById(R.id.category_age_all).setOnClickListener(onCategoryBtnClickListener);
        mCategoryLayout.findViewById(R.id.category_age_baby).setOnClickListener(onCategoryBtnClickListener);
        mCategoryLayout.findViewById(R.id.category_age_0_3).setOnClickListener(onCategoryBtnClickListener);
        mCategoryLayout.findViewById(R.id.category_age_3_4).setOnClickListener(onCategoryBtnClickListener);
        mCategoryLayout.findViewById(R.id.category_age_4_5).setOnClickListener(onCategoryBtnClickListener);
        mCategoryLayout.findViewById(R.id.category_age_5_6).setOnClickListener(onCategoryBtnClickListener);
        filterDialog.show();
    }

    /**
     * Makes the age buttons behave as a single choice. All of them are cleared first, so the
     * tapped one always ends up selected, and its id becomes the value getSelectedCategoryTracks
     * maps to ageStr.
     */
    private View.OnClickListener onCategoryBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCategoryLayout.findViewById(R.id.category_age_all).setSelected(false);
            mCategoryLayout.findViewById(R.id.category_age_baby).setSelected(false);
            mCategoryLayout.findViewById(R.id.category_age_0_3).setSelected(false);
            mCategoryLayout.findViewById(R.id.category_age_3_4).setSelected(false);
            mCategoryLayout.findViewById(R.id.category_age_4_5).setSelected(false);
            mCategoryLayout.findViewById(R.id.category_age_5_6).setSelected(false);
            v.setSelected(!v.isSelected());
            seletedAgeViewId = v.getId();
        }
    };


    /**
     * Draws choiceList in the dialog grid, with chosen entries shown in yellow with white text.
     * getItem and getItemId carry no data, so the grid's click handler works only from the
     * position.
     */
    private class DialogPlusAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return choiceList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one, and only inflates a new cell when
            // it does not. The text and colors are always reset, so a reused cell never keeps the
            // look of its old position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.find_psych_dialogplus_layout, null);
            }
            TextView textView = convertView.findViewById(R.id.find_psych_dialogplus_btn);
            textView.setText(choiceList.get(position).get("name").toString());
            if ((boolean) choiceList.get(position).get("isChoice")) {
                textView.setBackgroundResource(R.drawable.cm_button_solid_yellow_def);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.drawable.cm_button_solid_gray_def);
                textView.setTextColor(Color.GRAY);
            }
            return convertView;
        }
    }

    /**
     * Joins the uids of the chosen entries, skipping index 0, with commas; for example, indices 1
     * and 13 give "20,33". It then derives ageStr from seletedAgeViewId and always refetches from
     * offset 0.
     */
    private void getSelectedCategoryTracks() {
        StringBuilder catBuilder = new StringBuilder();
        for (int i = 0; i < choiceList.size(); i++) {
            if ((boolean) choiceList.get(i).get("isChoice") && i != 0) {
                String uid = choiceList.get(i).get("uid").toString();
                if (catBuilder.length() == 0) {
                    catBuilder = new StringBuilder(uid);
                } else {
                    catBuilder.append(",").append(uid);
                }
            }
        }

        switch (seletedAgeViewId) {
            case R.id.category_age_baby:
                // Age is the whole number of 365-day years since the birthday, clamped at 0; for
                // example, 800 days gives 2. With no current baby, or a birthday that fails to
                // parse, ageStr keeps its previous value.
                AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
                if (baby != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat(UtStringHelper.sdf, Locale.getDefault());
                    Date date = null;
                    try {
                        date = sdf.parse(baby.getBirthday());
                        Calendar calendar = Calendar.getInstance();
                        int ageYear = (int) ((calendar.getTimeInMillis() - date.getTime()) / 1000 / 60 / 60 / 24 / 365);
                        ageStr = "" + (ageYear < 0 ? 0 : ageYear);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.category_age_0_3:
                ageStr = "0-3";
                break;
            case R.id.category_age_3_4:
                ageStr = "3-4";
                break;
            case R.id.category_age_4_5:
                ageStr = "4-5";
                break;
            case R.id.category_age_5_6:
                ageStr = "5-6";
                break;
            default:
                ageStr = "";
                break;
        }

        // Resetting offset makes the response replace the list instead of appending to it.
        offset = 0;
        categoriesStr = catBuilder.toString();
        getTracks();
    }

    /**
     * Redraws the loaded rows. It does nothing before the first page has created the adapter.
     */
    @Override
    protected void itemNotifyDataSetChanged() {
        if (mRecycleAdapterTrack != null) {
            mRecycleAdapterTrack.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
