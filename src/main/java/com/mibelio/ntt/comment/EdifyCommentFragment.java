/*
 * Shows a rating summary and a paged, sortable comment list for one resource inside
 * EdifyDetailActivity's pager. loadView registers for EventBus events and calls getRatingDetails;
 * only when that succeeds is the first page of comments requested and the scroll listener
 * attached. getCommentList fetches 30 comments at the current offset: at offset 0 it rebuilds the
 * adapter data, header and footer, and at later offsets it appends. The sort buttons, the retry
 * button and the comment-list update event all reset offset to 0 before reloading. The fields
 * offset, isLoading, isEnding, isFirst and mCommentDataList are shared state that gates paging and
 * maps taps to items.
 */
package com.mibelio.ntt.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCommentSystem;
import com.mibelio.ntt.customui.CmStarView;
import com.mibelio.ntt.edify.EdifyDetailActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.comment.CommentDataList;
import com.mibelio.ntt.model.comment.CommentResource;
import com.mibelio.ntt.model.comment.RatingDetails;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventType;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pager fragment for the comment tab. It must be attached to an EdifyDetailActivity, because
 * onAttach casts the context to that type.
 */
public class EdifyCommentFragment extends BasePagerFragment {
    @BindView(R.id.cm_recycle_view)
    RecyclerView mRecycle;
    @BindView(R.id.no_score)
    TextView mNoScore;
    /**
     * Set once in onAttach. A host of any other Context type makes that cast throw
     * ClassCastException.
     */
    private EdifyDetailActivity mActivity;
    private RecycleAdapterCommentSystem adapterCommentSystem;
    /**
     * Loading footer that is reused between pages. Its text switches to the no-more text when the
     * list ends, and it is re-inflated for every offset-0 page so that old text does not carry
     * over.
     */
    private View viewFooter;
    /**
     * Used as the resource type until setResourcesId replaces it.
     */
    private String mResourcesType = "edify";
    private long mResourcesId;
    /**
     * Last rating summary from getRatingDetails. setHeadInformation and addEmptyFooterView do
     * nothing with it while it is null.
     */
    private RatingDetails mRatingDetails;
    /**
     * 默认排序
     */
    private static final String ORDER_DEFAULT = "default";
    /**
     * 点赞数排序
     */
    private static final String ORDER_THUMB_CNT = "thumbCnt";
    /**
     * 最新排序
     */
    private static final String ORDER_CREATED = "created";

    /**
     * Order used by scroll paging and rating reloads. The sort handlers assign it only after
     * starting their own request, which passes the order as an argument.
     */
    private String sortOrder = ORDER_DEFAULT;

    private RelativeLayout mFractionRelative;

    private TextView mTvAlbumFraction;

    private TextView mTvEvaluatedCount;

    private ProgressBar mProgress1;
    private ProgressBar mProgress2;
    private ProgressBar mProgress3;
    private ProgressBar mProgress4;
    private ProgressBar mProgress5;
    private TextView sortComprehensive;

    private TextView sortFabulousCount;

    private TextView sortNewest;
    /**
     * Model of the loaded comments. Later pages are appended to its list in the same order as in
     * the adapter, so item clicks and thumb events can index into it.
     */
    private CommentDataList mCommentDataList;
    @BindView(R.id.ll_ViewPager_bg)
    LinearLayout mLlViewPagerBg;
    /**
     * 排序
     */
    private LinearLayout mLlSortLayout;
    /**
     * 评论入口
     */
    @BindView(R.id.comment_entrance)
    RelativeLayout mRelativeComment;

    /**
     * 评分（可点击）
     */
    @BindView(R.id.star_view)
    CmStarView mStarView;
    /**
     * Must be called before loadView, because getRatingDetails reads both values to build its
     * request.
     */
    public void setResourcesId(long resourcesId, String resourcesType) {
        mResourcesId = resourcesId;
        mResourcesType = resourcesType;
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        // Tags the root view with the simple class name, here "EdifyCommentFragment".
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_review;
    }

    @Override
    protected void loadView() {
        // The guard keeps a repeated loadView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated without a parent. addFooterView attaches it later only when the adapter has no
        // footer.
        viewFooter = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        getRatingDetails();
        // The adapter starts with no data. Items arrive through setNewData and addData in
        // getCommentList.
        adapterCommentSystem = new RecycleAdapterCommentSystem(R.layout.adapter_evaluation_details, null);
        mRecycle.setAdapter(adapterCommentSystem);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first attach stores the activity. Later attaches keep the existing reference.
        if (mActivity == null)
            mActivity = (EdifyDetailActivity) context;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in loadView, so events stop reaching this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records a tab-show event each time the tab becomes visible, not only the first time.
        if (isVisibleToUser)
            TrackDataManager.getInstance().trackShowTabEvent(EdifyCommentFragment.class.getSimpleName(), "评价");
    }

    /**
     * First step of every full reload: fetches the rating summary and, on success, chains into
     * getCommentList with the current sortOrder and offset. Callers that want a fresh list reset
     * offset to 0 before calling.
     */
    private void getRatingDetails() {
        showLoadingDialog("正在加载中……", false);
        BenewApi.getInstance().getRatingDetails(mResourcesId, mResourcesType, new BenewBaseObserver<RatingDetails>() {
            @Override
            public void onSuccess(RatingDetails ratingDetails) {
                dismissLoadingDialog();
                // The response can arrive after the fragment is detached. Touching views or
                // resources then would fail, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                // A null body only dismisses the dialog. No comments are requested and the list
                // stays as it was.
                if (ratingDetails != null) {
                    mRatingDetails = ratingDetails;
                    getCommentList(sortOrder);
                    // Paging is enabled only once a rating has loaded. The listener acts only
                    // after mCommentDataList is set.
                    mRecycle.addOnScrollListener(onScrollListener);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                // setFooterView replaces any footer with the error view. Its retry button resets
                // offset and calls this method again.
                adapterCommentSystem.setFooterView(addEmptyFooterView(R.drawable.icon_app_status_3, "哎呀！程序员哥哥打瞌睡了~", "重新加载"));
            }
        });
    }
    /**
     * Index of the first comment in the next request. It goes 0, 30, 60 as the scroll listener
     * adds limit, and sort, retry and refresh set it back to 0.
     */
    private int offset = 0;
    private int limit = 30;
    /**
     * Loads one page for the given order. offset decides whether the response replaces the list
     * (0) or extends it (anything greater).
     */
    private void getCommentList(String sortOrder) {
        showLoadingDialog("正在加载中……", false);
        BenewApi.getInstance().
                getCommentList(mResourcesType, mResourcesId, sortOrder, offset, limit, new BenewBaseObserver<CommentDataList>() {
                    @Override
                    public void onSuccess(CommentDataList commentDataList) {
                        dismissLoadingDialog();
                        if (!isAdded()) {
                            return;
                        }
                        // A missing body or list only shows a toast. isLoading and isEnding are
                        // left as they were.
                        if (commentDataList == null || commentDataList.getDatas() == null) {
                            UtToast.showToast("出错啦……");

                            return;
                        }
                        // Cleared here so the scroll listener may ask for the next page.
                        isLoading = false;
                        // A page at offset 0 starts a fresh list. The end flag is reset and the
                        // old footers are removed, and a new loading footer is inflated for
                        // addFooterView to attach.
                        if (offset == 0) {
                            isEnding = false;
                            adapterCommentSystem.removeAllFooterView();
                            viewFooter = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
                        }
                        // An empty first page still gets the header, so the rating summary shows,
                        // plus an empty-state footer. addEmptyFooterView also hides the sort row
                        // and sets isEnding.
                        if (commentDataList.getDatas().size() == 0 && offset == 0) {
                            //没有评论
                            adapterCommentSystem.addHeaderView(addHeadView());
                            adapterCommentSystem.addFooterView(addEmptyFooterView(R.drawable.icon_app_comment_empty, getString(R.string.app_status_string_8), ""));
                        } else if (offset == 0) {
                            mCommentDataList = commentDataList;
                            // isFirst is never set back to true. Only the first non-empty first
                            // page wires the item click and thumb listeners, builds the header and
                            // highlights the sort button. Later offset-0 pages only replace the
                            // data.
                            if (isFirst) {
                                isFirst = false;
                                // The adapter gets its own copy of the list. Appends are then made
                                // to both lists separately, in the else branch below.
                                adapterCommentSystem.setNewData(new ArrayList<>(commentDataList.getDatas()));
                                adapterCommentSystem.setOnItemClickListener(onItemClickListener);
                                adapterCommentSystem.removeAllHeaderView();
                                adapterCommentSystem.removeAllFooterView();
                                adapterCommentSystem.addHeaderView(addHeadView());
                                initSortButton(sortOrder);
                                //设置点赞监听
                                setLikingMonitoring();
                            } else {
                                adapterCommentSystem.setNewData(new ArrayList<>(commentDataList.getDatas()));
                            }
                            // Refreshes the score, count and bars from mRatingDetails into
                            // whichever header is currently bound.
                            setHeadInformation();
                        } else {
                            // Appends to the adapter and the model in the same order, so a
                            // position in one still matches the same item in the other.
                            adapterCommentSystem.addData(commentDataList.getDatas());
                            adapterCommentSystem.notifyDataSetChanged();
                            mCommentDataList.getDatas().addAll(commentDataList.getDatas());
                        }
                        // Adds the loading footer only if the adapter has no footer yet.
                        addFooterView();
                        // Ends paging once this page reaches the total. With a count of 65, offset
                        // 60 gives 90 ≥ 65 and ends, while offset 30 gives 60 < 65 and keeps
                        // going.
                        if (offset + limit >= commentDataList.getCount()) {
                            //没有更多评论
                            isEnding = true;
                            ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("没有更多了");
                        }
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        dismissLoadingDialog();
                        // addEmptyFooterView first removes existing footers, so the error view
                        // replaces the loading footer. It also sets isEnding, which stops scroll
                        // paging.
                        adapterCommentSystem.addFooterView(addEmptyFooterView(R.drawable.icon_app_status_3, "哎呀！程序员哥哥打瞌睡了~", "重新加载"));
                    }
                });
    }

    /**
     * Inflates a new header and rebinds every header field to its views, after removing any
     * earlier header so that only one remains. setHeadInformation runs last, because it needs the
     * progress bars and text views bound.
     */
    private View addHeadView() {
        if (adapterCommentSystem.getHeaderLayout() != null) {
            adapterCommentSystem.removeAllHeaderView();
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.comment_system_head, null);
        mFractionRelative = (RelativeLayout) view.findViewById(R.id.r_fraction);
        mProgress1 = view.findViewById(R.id.progress_1);
        mProgress2 = view.findViewById(R.id.progress_2);
        mProgress3 = view.findViewById(R.id.progress_3);
        mProgress4 = view.findViewById(R.id.progress_4);
        mProgress5 = view.findViewById(R.id.progress_5);
        mTvAlbumFraction = view.findViewById(R.id.tv_fraction);
        mTvEvaluatedCount = view.findViewById(R.id.tv_evaluated_count);
        sortComprehensive = (TextView) view.findViewById(R.id.button_sorting_synthesis);
        sortFabulousCount = (TextView) view.findViewById(R.id.button_fabulous_count);
        sortNewest = view.findViewById(R.id.button_newest);
        mLlSortLayout = (LinearLayout) view.findViewById(R.id.ll_sort_layout);
        setStar();
        setOnClickListener();
        setHeadInformation();
        return view;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (mRecycle != null) {
            return mRecycle.canScrollVertically(direction);
        } else {
            return false;
        }
    }

    /**
     * 设置点击事件
     */
    private void setOnClickListener() {
        sortNewest.setOnClickListener(onClickListener);
        sortFabulousCount.setOnClickListener(onClickListener);
        sortComprehensive.setOnClickListener(onClickListener);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // Passes the parent's remaining fling distance on to the list as a smooth scroll.
        mRecycle.smoothScrollBy(0, y);
    }

    /**
     * 点击Item
     */
    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, i) -> {
        // i is used directly as an index into mCommentDataList, whose items were added in the same
        // order as the adapter's data.
        CommentResource comment = mCommentDataList.getDatas().get(i);
        // Taps on comments that cannot be replied to are ignored.
        if (!comment.isCanReply()) {
            return;
        }
        //跳转评论详情
        showCommentDialog(comment);
    };

    /**
     * 点击事件
     */
    private final View.OnClickListener onClickListener = v -> {
        // Each case highlights the tapped button, greys out the other two and reloads from offset
        // 0 with that order. Reloading goes straight to getCommentList, so mRatingDetails is not
        // fetched again.
        switch (v.getId()) {
            case R.id.button_sorting_synthesis:
                //综合排序
                sortComprehensive.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
                sortComprehensive.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4),
                        new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
                sortFabulousCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortFabulousCount.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                sortNewest.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortNewest.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                // Reset first, so the response is handled as a fresh list instead of being
                // appended.
                offset = 0;
                getCommentList(ORDER_DEFAULT);
                sortOrder = ORDER_DEFAULT;
                break;
            case R.id.button_fabulous_count:
                //点赞数排序
                sortFabulousCount.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
                sortFabulousCount.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4),
                        new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
                sortComprehensive.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortComprehensive.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                sortNewest.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortNewest.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                offset = 0;
                getCommentList(ORDER_THUMB_CNT);
                sortOrder = ORDER_THUMB_CNT;
                break;
            case R.id.button_newest:
                //最新排序
                sortNewest.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
                sortNewest.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4),
                        new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
                sortFabulousCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortFabulousCount.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                sortComprehensive.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortComprehensive.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                offset = 0;
                getCommentList(ORDER_CREATED);
                sortOrder = ORDER_CREATED;
                break;
            default:
                break;
        }
    };


    /**
     * 加载状态
     */
    private boolean isFirst = true;
    /**
     * Starts true so that scrolling cannot request a page before the first page has arrived.
     */
    private boolean isLoading = true;
    /**
     * Set when the last page has been reached or an empty or error footer is shown. It blocks
     * further page requests.
     */
    private boolean isEnding;
    /**
     * Requests the next page when scrolling stops with the last adapter item visible. The footer
     * counts as an item.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mRecycle == null || mRecycle.getLayoutManager() == null) {
                return;
            }
            // Only the idle state is checked, so a single fling triggers at most one request.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // The cast fails unless the list uses a LinearLayoutManager or a subclass of it.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycle.getLayoutManager();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            if (lastPosition >= layoutManager.getItemCount() - 1 && mCommentDataList != null
                    && !isEnding && !isLoading) {
                // Set before the request so that further idle events cannot start a duplicate
                // load. getCommentList clears it on success.
                isLoading = true;
                offset += limit;
                getCommentList(sortOrder);
                // Predicts the end from the count in the first-page model. With a count of 50,
                // offset becomes 30 and 30 + 30 = 60 ≥ 50, so the footer shows the no-more text
                // now.
                if (offset + limit >= mCommentDataList.getCount()) {
                    isEnding = true;
                    ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("没有更多了");
                }
                addFooterView();
            }
        }

    };

    /**
     * 展示评论详情
     */
    private void showCommentDialog(CommentResource comment) {
        // Opens the reply-detail dialog for the comment's uid and this fragment's resource type.
        CmCommentDetailsDialog mDialog = new CmCommentDetailsDialog(getActivity());
        mDialog.setData(String.valueOf(comment.getUid()), mResourcesType);
        mDialog.show();
    }

    /**
     * 设置评分
     */
    private void setStar() {
        // Every new header starts with an empty, enabled star bar.
        mStarView.setMark(0f);
        mStarView.setEnabled(true);
        mStarView.setStarBackgroundBitmap(ContextCompat.getDrawable(mActivity, R.drawable.icon_star_ash));
        mStarView.setOnStarCountLister(score -> {
            // Without the privilege, the tap only shows the account dialog, and the stars clear
            // after 1 second.
            if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                mStarView.postDelayed(() -> mStarView.setMark(0), 1000);
                return;
            }
            JumpModel jumpModel = new JumpModel();
            // Jumps to the comment-writing target, passing the resource and the chosen score.
            jumpModel.setCode("MakeComment");
            Map<String, Object> params = new HashMap<>();
            params.put("type", mResourcesType);
            params.put("uid", mResourcesId);
            // The star score is doubled before sending, so 3 stars are sent as 6.
            params.put("score", score * 2);
            jumpModel.setParams(params);
            DJumpManager.getInstance().jumpTo(jumpModel);
            // Clears the stars 1 second after the jump, so the bar shows empty when the user
            // returns.
            mStarView.postDelayed(() -> mStarView.setMark(0), 1000);
        });
    }

    /**
     * 设置头部评分信息
     */
    private void setHeadInformation() {
        // Does nothing until a rating has loaded. The header fields must also be bound, because
        // they are used without null checks.
        if (mRatingDetails == null) {
            return;
        }
        if (mRatingDetails.isCanComment()) {
            mRelativeComment.setVisibility(View.VISIBLE);
        } else {
            mRelativeComment.setVisibility(View.GONE);
        }
        if (mRatingDetails.isShowScore()) {
            mFractionRelative.setVisibility(View.VISIBLE);
            mNoScore.setVisibility(View.GONE);
            mTvAlbumFraction.setText(String.valueOf(mRatingDetails.getAvgScore()));
            mTvEvaluatedCount.setText(mRatingDetails.getTotalComment() + "人评价");
            // With zero comments every bar is set to 0 instead of dividing by the total.
            if (mRatingDetails.getTotalComment() == 0) {
                mProgress1.setProgress(0);
                mProgress2.setProgress(0);
                mProgress3.setProgress(0);
                mProgress4.setProgress(0);
                mProgress5.setProgress(0);
            } else {
                // levelScores index 0 fills mProgress5 and index 4 fills mProgress1. Each bar
                // shows its share as a percentage: 12 of 40 gives 0.3 × 100 = 30. Entries past
                // index 4 are ignored.
                for (int i = 0; i < mRatingDetails.getLevelScores().size(); i++) {

                    switch (i) {

                        case 0:
                            mProgress5.setProgress((int) ((float) mRatingDetails.getLevelScores().get(i) / mRatingDetails.getTotalComment() * 100));
                            break;
                        case 1:
                            mProgress4.setProgress((int) ((float) mRatingDetails.getLevelScores().get(i) / mRatingDetails.getTotalComment() * 100));
                            break;
                        case 2:
                            mProgress3.setProgress((int) ((float) mRatingDetails.getLevelScores().get(i) / mRatingDetails.getTotalComment() * 100));
                            break;
                        case 3:
                            mProgress2.setProgress((int) ((float) mRatingDetails.getLevelScores().get(i) / mRatingDetails.getTotalComment() * 100));
                            break;
                        case 4:
                            mProgress1.setProgress((int) ((float) mRatingDetails.getLevelScores().get(i) / mRatingDetails.getTotalComment() * 100));
                            break;
                    }


                }
            }


        } else {
            // When scores are hidden, the tips text replaces the score panel only if it is
            // non-blank. With blank tips the panel's visibility is left unchanged.
            if (!UtStringHelper.isBlank(mRatingDetails.getTips())) {
                mNoScore.setText(mRatingDetails.getTips());
                mNoScore.setVisibility(View.VISIBLE);
                // With the comment entrance hidden, the tips text gets 15 dp left and 10 dp top
                // and bottom margins as a LinearLayout child.
                if (mRelativeComment.getVisibility() == View.GONE) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(UtUIHelper.dipToPx(mActivity,15),UtUIHelper.dipToPx(mActivity,10),0,UtUIHelper.dipToPx(mActivity,10));
                    mNoScore.setLayoutParams(layoutParams);
                }

                mFractionRelative.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 初始化排序按钮（传入的是选中的按钮）
     *
     * @param sortOrder 排序规则 当前选中的按钮
     */
    private void initSortButton(String sortOrder) {
        // Shows the sort row and highlights the selected order. Unlike the click handler, it does
        // not change the text color of the unselected buttons.
        mLlSortLayout.setVisibility(View.VISIBLE);
        if (sortOrder.equals(ORDER_THUMB_CNT)) {
            sortFabulousCount.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
            sortFabulousCount.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4),
                    new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
            sortComprehensive.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            sortNewest.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        } else if (sortOrder.equals(ORDER_CREATED)) {
            sortNewest.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
            sortNewest.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4),
                    new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
            sortFabulousCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            sortComprehensive.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        } else {
            sortComprehensive.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
            sortComprehensive.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4),
                    new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
            sortFabulousCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            sortNewest.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        }
    }


    /**
     * 添加空布局
     *
     * @param icon       显示的图片
     * @param title      显示的文字
     * @param btnContent 按钮文字
     */
    private View addEmptyFooterView(int icon, String title, String btnContent) {
        // Builds an empty or error footer after removing any existing footers. It refreshes the
        // header from mRatingDetails, hides the sort row and sets isEnding, so scroll paging stops
        // until an offset-0 load resets it.
        if (adapterCommentSystem.getFooterLayout() != null) {
            adapterCommentSystem.removeAllFooterView();
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_multi_content_unusual_view_2, null);
        ImageView content_icon = (ImageView) view.findViewById(R.id.content_icon);
        TextView content_des = (TextView) view.findViewById(R.id.content_des);
        TextView content_btn = (TextView) view.findViewById(R.id.content_btn);
        // Skipped when no header has been built, because setHeadInformation uses header views
        // without null checks.
        if (mFractionRelative != null) {
            setHeadInformation();
        }
        // 评分或头部尚未加载时跳过
        if (mRatingDetails != null && mFractionRelative != null) {
            if (mRatingDetails.isShowScore()) {
                mFractionRelative.setVisibility(View.VISIBLE);
            } else {
                mFractionRelative.setVisibility(View.GONE);
            }
            if (mRatingDetails.isCanComment()) {
                mRelativeComment.setVisibility(View.VISIBLE);
            } else {
                mRelativeComment.setVisibility(View.GONE);
            }
        }
        if (mLlSortLayout != null) {
            mLlSortLayout.setVisibility(View.GONE);
        }
        // Stops scroll paging until a later offset-0 page clears the flag.
        isEnding = true;
        try {
            // An icon value of 0 keeps the layout's default image.
            if (icon != 0) {
                content_icon.setImageResource(icon);
            }
            if (!UtStringHelper.isBlank(title)) {
                content_des.setText(title);
            }
            // The button appears only for non-blank text. The empty-comments case passes "", so it
            // shows no button.
            if (!UtStringHelper.isBlank(btnContent)) {
                content_btn.setVisibility(View.VISIBLE);
                content_btn.setText(btnContent);
                content_btn.setBackground(new GradientDrawableWidget().setupActiveStatus());
                content_btn.setOnClickListener(v -> {
                    // Retry restarts the whole chain from the rating request with a fresh list.
                    offset = 0;
                    getRatingDetails();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * 点赞监听
     */
    private void setLikingMonitoring() {
        // Handles a thumb tap: it needs the account privilege and ignores comments already
        // thumbed. The icon shows as liked and is disabled until setAgreeViewpoints reports the
        // result.
        adapterCommentSystem.setThumbOnListener((view, commentResource) -> {
            if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                return;
            }
            if (commentResource.isThumb()) {
                return;
            }
            try {
                // Expects the tapped view to be a LinearLayout holding the thumb icon. Any
                // exception while finding or updating the icon is caught and printed.
                LinearLayout mFatherLayout = (LinearLayout) view;
                ImageView imageView = mFatherLayout.findViewById(R.id.icon_agree_with);
                //点赞
                setAgreeViewpoints(commentResource, imageView);
                imageView.setEnabled(false);
                imageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_moment_like));

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * 设置点赞观点
     *
     * @param commentResource 当前资源
     * @param imageView       赞
     */
    private void setAgreeViewpoints(CommentResource commentResource, ImageView imageView) {
        // On success the comment is marked as thumbed, its count grows by one and the list is
        // redrawn. On failure the icon goes back to the unliked image. In both cases the icon is
        // re-enabled, and the success response body is not read.
        BenewApi.getInstance().postAgreeWith(mResourcesType, String.valueOf(commentResource.getUid()), new BenewBaseObserver<RatingDetails>() {
            @Override
            public void onSuccess(RatingDetails ratingDetails) {
                if (!isAdded()) {
                    return;
                }
                commentResource.setThumb(true);
                commentResource.setThumbCnt(commentResource.getThumbCnt() + 1);
                adapterCommentSystem.notifyDataSetChanged();
                imageView.setEnabled(true);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) {
                    return;
                }
                imageView.setEnabled(true);
                imageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_moment));
            }
        });

    }

    /**
     * 刷新列表数据
     *
     * @param eventDataUpdate 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentList(EventDataUpdate eventDataUpdate) {
        // A type of 0 is treated the same as a missing event.
        if (eventDataUpdate == null || eventDataUpdate.getType() == 0) {
            return;
        }
        if (eventDataUpdate.getType() == EventType.EVENT_TYPE_UPDATE_COMMENT_LIST) {
            //评论
            offset = 0;
            // A comment-list update reloads everything from the rating onward, starting at offset
            // 0.
            getRatingDetails();
        }
    }

    /**
     * 刷新点赞数
     *
     * @param commentResource 当前资源
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateThumbCnt(CommentResource commentResource) {
        // Applies a thumb made elsewhere to the matching loaded comment. Only the first comment
        // whose uid equals the event's resourceId is changed.
        if (commentResource == null || UtStringHelper.isBlank(commentResource.getResourceId())) {
            return;
        }
        if (mCommentDataList == null || mCommentDataList.getDatas() == null) {
            return;
        }
        CommentResource commentResource1;
        for (int i = 0; i < mCommentDataList.getDatas().size(); i++) {
            commentResource1 = mCommentDataList.getDatas().get(i);
            // The ids are compared as strings, so a resourceId of "123" matches a comment whose
            // uid is 123.
            if (commentResource.getResourceId().equals(String.valueOf(commentResource1.getUid()))) {
                //点赞
                commentResource1.setThumb(true);
                commentResource1.setThumbCnt(commentResource1.getThumbCnt() + 1);
                // Replaces the item at data position i so the list redraws it with the new count.
                adapterCommentSystem.setData(i, commentResource1);
                break;
            }
        }
    }

    private void addFooterView() {
        // Attaches the shared loading footer only when no footer is present. It is first removed
        // from its old parent, because a view can have only one parent and adding it twice would
        // throw.
        if (adapterCommentSystem != null && adapterCommentSystem.getFooterLayoutCount() == 0) {
            ViewGroup parent = (ViewGroup) viewFooter.getParent();
            if(parent != null) {
                parent.removeAllViews();
            }
            adapterCommentSystem.addFooterView(viewFooter);
        }
    }

}
