/*
 * Shows the rating summary and a paged, sortable list of reviews for one resource, identified by
 * the id and type passed through getInstance. loadView registers for bus events and reads the
 * arguments. It then requests rating details, and only after that succeeds does it request the
 * first page of comments and attach the scroll listener. Each list response either replaces the
 * rows (offset 0, which also builds or refreshes the header with score bars and sort buttons) or
 * appends them, and a footer shows loading, "no more" or an error with a retry. offset, limit,
 * isEnding, isLoading and sortOrder are shared by the sort buttons, the scroll listener and the
 * bus handlers. Rating with stars and liking a comment both pass an account privilege check first.
 */
package com.mibelio.ntt.comment;

import android.content.Context;
import android.os.Bundle;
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
import com.mibelio.ntt.find.FindMainVoiceActivity;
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
 * 评价列表界面
 */
public class FindBookReviewFragment extends BasePagerFragment {
    /**
     * Argument keys written by getInstance and read back in loadView.
     */
    private static final String KEY_ALBUM_ID = "getAlbumID";
    private static final String KEY_ALBUM_TYPE = "getAlbumType";
    /**
     * 按点赞数排序
     */
    private final static String ORDER_THUMB_CNT = "thumbCnt";
    /**
     * 综合排序
     */
    private final static String ORDER_DEFAULT = "default";

    /**
     * 按创建时间排序
     */
    private final static String ORDER_CREATED = "created";
    @BindView(R.id.cm_recycle_view)
    RecyclerView mRecycle;
    @BindView(R.id.comment_entrance)
    RelativeLayout mRelativeComment;
    @BindView(R.id.star_view)
    CmStarView mStarView;
    @BindView(R.id.no_score)
    TextView mNoScore;

    /**
     * Created in loadView with no rows; the header, rows and footer are all added later by the
     * request callbacks.
     */
    private RecycleAdapterCommentSystem adapterCommentSystem;

    /**
     * Holds the first page's response, and later pages are appended to its list. Its indices stay
     * in step with the adapter rows, so onItemClickListener and updateThumbCnt can index it
     * directly.
     */
    private CommentDataList mCommentDataList;     // 评论 消息
    /**
     * The comment most recently tapped for a like; the like request's success callback updates
     * this object.
     */
    private CommentResource mCommentRes;          // 当前点赞的评论
    /**
     * Replaced in loadView by the argument value whenever arguments are present.
     */
    private String mResourcesType = "album";
    private long mResourcesId;

    /**
     * 顶部内容
     */
    private RatingDetails mRatingDetails;
    /**
     * Header views; addHeadView re-finds them each time it inflates a new header, so they always
     * point at the latest header.
     */
    private RelativeLayout mFractionRelative;    // 分数相对布局
    private TextView mTvAlbumFraction;           // 平均分
    private TextView mTvEvaluatedCount;          // 评论条目
    private LinearLayout mLlSortLayout;

    /**
     * Sort buttons inside the header; onClickListener tells them apart by view id.
     */
    private TextView sortComprehensive, sortFabulousCount, sortNewest;

    /**
     * Score bars; setHeadInformation fills them from levelScores in reverse order, so index 0 goes
     * to mProgress5.
     */
    private ProgressBar mProgress1;
    private ProgressBar mProgress2;
    private ProgressBar mProgress3;
    private ProgressBar mProgress4;
    private ProgressBar mProgress5;

    /**
     * 排序方式
     */
    private String sortOrder = ORDER_DEFAULT;
    /**
     * Index of the first comment to request; 0 means a fresh first page, which takes the replace
     * branch in getCommentList.
     */
    private int offset = 0;       // 开始加载item
    /**
     * Page size. Example: with a count of 45, the first page gives 0 + 30 < 45, so loading
     * continues; the next scroll sets offset to 30, and 30 + 30 >= 45 marks the list as ended.
     */
    private int limit = 30;       // 每次加载个数

    /**
     * Loading footer. It is inflated without a parent and inflated again on each first-page
     * response; its footer_text becomes "没有更多了" once the end is reached.
     */
    private View viewFooter;

    /**
     * When true, the scroll listener stops requesting pages; addEmptyFooterView also sets it.
     */
    private boolean isEnding;        // 是否加载完毕
    /**
     * Set by the scroll listener before a page request and cleared on a successful non-null
     * response, so one idle scroll cannot start a second request.
     */
    private boolean isLoading;       // 正在加载
    /**
     * True until the first non-empty page arrives; that first page builds the header and attaches
     * the item and like listeners once.
     */
    private boolean isFirst = true;

    /**
     * Set from the host in onAttach; the cast there needs the host to be a FindMainVoiceActivity.
     */
    private FindMainVoiceActivity mActivity;

    /**
     * Builds the fragment with the resource id and type stored in its arguments bundle.
     */
    public static FindBookReviewFragment getInstance(long albumId, String albumType) {
        FindBookReviewFragment fragment = new FindBookReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ALBUM_TYPE, albumType);
        bundle.putLong(KEY_ALBUM_ID, albumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_review;
    }

    @Override
    protected void setBaseViewTag(View view) {
        // Tags the root view with this class's simple name under id_fragment_name_tag.
        view.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
    }

    @Override
    protected void loadView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // loadView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mResourcesType = getArguments().getString(KEY_ALBUM_TYPE);
            mResourcesId = getArguments().getLong(KEY_ALBUM_ID);
        }
        // Inflated with a null parent; addFooterView attaches it to the adapter later.
        viewFooter = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        // The comment list and the scroll listener are requested from inside this call's success
        // callback, not here.
        getRatingDetails(); // 请求详情
        adapterCommentSystem = new RecycleAdapterCommentSystem(R.layout.adapter_evaluation_details, null);
        mRecycle.setAdapter(adapterCommentSystem);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records a tab-show event each time this page becomes visible to the user.
        if (isVisibleToUser)
            TrackDataManager.getInstance().trackShowTabEvent(FindBookReviewFragment.class.getSimpleName(), "评价");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the first context it gets; every later inflate and resource lookup uses it.
        if (mActivity == null)
            mActivity = (FindMainVoiceActivity) context;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in loadView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 请求评论分数 详情
     */
    private void getRatingDetails() {
        // The dialog is dismissed in both callbacks before the isAdded check, so a detached
        // fragment does not leave it showing.
        showLoadingDialog("正在加载中……", false);
        BenewApi.getInstance().getRatingDetails(mResourcesId, mResourcesType, new BenewBaseObserver<RatingDetails>() {
            @Override
            public void onSuccess(RatingDetails ratingDetails) {
                dismissLoadingDialog();
                // Skips all view work once the fragment is no longer attached.
                if (!isAdded()) return;
                if (ratingDetails != null) {
                    mRatingDetails = ratingDetails;
                    // Uses the current sortOrder, so a refresh keeps the sort the user last chose.
                    getCommentList(sortOrder);   // 请求列表
                    mRecycle.addOnScrollListener(onScrollListener);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                // Replaces the footer with an error view whose retry button resets offset and
                // calls this method again.
                adapterCommentSystem.setFooterView(addEmptyFooterView(R.drawable.icon_app_status_3, "哎呀！"
                        + "程序员哥哥打盹睡了~", "重新加载"));
            }
        });
    }

    /**
     * 获取评价列表
     */
    private void getCommentList(String order) {
        showLoadingDialog("正在加载中……", false);
        // Requests limit comments starting at offset, in the given order.
        BenewApi.getInstance().getCommentList(mResourcesType, mResourcesId, order, offset, limit,
                new BenewBaseObserver<CommentDataList>() {
                    @Override
                    public void onSuccess(CommentDataList commentDataList) {
                        dismissLoadingDialog();
                        if (!isAdded()) return;
                        if (commentDataList != null && commentDataList.getDatas() != null) {
                            isLoading = false;
                            // An empty first page: the header is rebuilt, and the empty-state
                            // footer clears the rows, hides the sort bar and sets isEnding.
                            if (commentDataList.getDatas().size() == 0 && offset == 0) {   // 没有评论
                                adapterCommentSystem.removeAllHeaderView();
                                adapterCommentSystem.addHeaderView(addHeadView());
                                adapterCommentSystem.addFooterView(addEmptyFooterView(R.drawable.icon_app_comment_empty,
                                        getString(R.string.app_status_string_8), ""));   // 评价列表为空
                            } else {
                                // offset 0 means a fresh list (first load, sort change or
                                // refresh); any other offset appends a page.
                                if (offset == 0) {
                                    mCommentDataList = commentDataList;
                                    isEnding = false;
                                    adapterCommentSystem.removeAllFooterView();
                                    // A fresh footer view replaces the one just removed, so
                                    // addFooterView can attach it without a parent conflict.
                                    viewFooter = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
                                    if (isFirst) {  // 第一次进入评论系统 当前加载界面
                                        isFirst = false;
                                        // A new list, so the adapter's list and mCommentDataList's
                                        // list are separate lists holding the same comment
                                        // objects.
                                        adapterCommentSystem.setNewData(new ArrayList<>(commentDataList.getDatas()));
                                        adapterCommentSystem.setOnItemClickListener(onItemClickListener);

                                        adapterCommentSystem.removeAllHeaderView();
                                        adapterCommentSystem.removeAllFooterView();

                                        adapterCommentSystem.addHeaderView(addHeadView());
                                        // 初始化排序
                                        initSortButton(order);
                                        // 点赞监听
                                        setLikingMonitoring();
                                    } else {     // 刷新数据
                                        // A later first page (sort change or refresh) reuses the
                                        // existing header and only swaps the rows.
                                        adapterCommentSystem.setNewData(new ArrayList<>(commentDataList.getDatas()));
                                    }
                                    // Refreshes the score area from mRatingDetails, which may have
                                    // been reloaded before this page.
                                    setHeadInformation();  // 设置数据
                                } else {
                                    // Appends to the adapter and to mCommentDataList in the same
                                    // order, so indices in both stay aligned.
                                    adapterCommentSystem.addData(commentDataList.getDatas());
                                    adapterCommentSystem.notifyDataSetChanged();
                                    mCommentDataList.getDatas().addAll(commentDataList.getDatas());
                                }
                                // Adds the loading footer only if the adapter has no footer yet.
                                addFooterView();
                                // Example: offset 30, limit 30, count 55 gives 60 >= 55, so no
                                // more pages are requested.
                                if (offset + limit >= commentDataList.getCount()) {
                                    isEnding = true;
                                    ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("没有更多了");
                                }
                            }
                        } else {
                            // A null body or null data list only shows a toast; isLoading stays as
                            // it was.
                            UtToast.showToast("出错啦……");
                        }
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        dismissLoadingDialog();
                        // addEmptyFooterView removes the existing footers and clears the rows
                        // before this error footer is added.
                        adapterCommentSystem.addFooterView(addEmptyFooterView(R.drawable.icon_app_status_3, "哎呀！"
                                + "程序员哥哥打盹睡了~", "重新加载"));
                    }
                });
    }
    /*——————————————————————————————————————评价列表初始化——————————————————————————————————————————————*/

    /**
     * 添加顶布局
     */
    private View addHeadView() {
        // Inflates a new header on every call and rebinds all header fields to it.
        View mHeadView = LayoutInflater.from(mActivity).inflate(R.layout.comment_system_head, null);
        mFractionRelative = mHeadView.findViewById(R.id.r_fraction);

        mProgress1 = mHeadView.findViewById(R.id.progress_1);
        mProgress2 = mHeadView.findViewById(R.id.progress_2);
        mProgress3 = mHeadView.findViewById(R.id.progress_3);
        mProgress4 = mHeadView.findViewById(R.id.progress_4);
        mProgress5 = mHeadView.findViewById(R.id.progress_5);

        mTvAlbumFraction = mHeadView.findViewById(R.id.tv_fraction);
        mTvEvaluatedCount = mHeadView.findViewById(R.id.tv_evaluated_count);

        sortComprehensive = mHeadView.findViewById(R.id.button_sorting_synthesis);
        sortFabulousCount = mHeadView.findViewById(R.id.button_fabulous_count);
        sortNewest = mHeadView.findViewById(R.id.button_newest);
        mLlSortLayout = mHeadView.findViewById(R.id.ll_sort_layout);

        // The star view and the comment entrance are bound fields outside the header, but they are
        // set up here each time a header is built.
        setStar(); // 初始化对分数按钮处理
        setOnClickListener();
        setHeadInformation();

        return mHeadView;
    }

    /**
     * 添加点击事件
     */
    private void setOnClickListener() {
        // The three sort buttons share one listener that switches on the view id.
        mRelativeComment.setOnClickListener(onClickListener);
        sortNewest.setOnClickListener(onClickListener);
        sortFabulousCount.setOnClickListener(onClickListener);
        sortComprehensive.setOnClickListener(onClickListener);
    }

    /**
     * 详情dialog 评论按钮点击事件
     */
    private void showCommentDialog(CommentResource commentRes) {
        // Opens the details dialog for the comment's uid and the current resource type.
        CmCommentDetailsDialog cmCommentDetailsDialog = new CmCommentDetailsDialog(getActivity());
        cmCommentDetailsDialog.setData(String.valueOf(commentRes.getUid()), mResourcesType);
        cmCommentDetailsDialog.show();
    }

    /**
     * 触摸
     */
    @Override
    public boolean canScrollVertically(int direction) {
        // Lets the pager ask whether the list can still scroll; returns false before the list is
        // bound.
        return mRecycle != null && mRecycle.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // Hands the remaining fling distance to the list as a smooth scroll.
        mRecycle.smoothScrollBy(0, y);
    }

    private void setStar() {
        // Starts at zero stars each time a header is built.
        mStarView.setMark(0);  // 默认值
        mStarView.setEnabled(true); // 可以点击
        mStarView.setStarBackgroundBitmap(ContextCompat.getDrawable(mActivity, R.drawable.icon_star_ash));  // 添加背景bmp

        mStarView.setOnStarCountLister(mark -> {
            // If the privilege check fails, the stars reset after one second. Otherwise it jumps
            // to "MakeComment" with the score doubled (4 stars gives 8.0) and then resets the
            // stars the same way.
            if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG))
                mStarView.postDelayed(() -> mStarView.setMark(0), 1000);//获取登录状态，判断添加评论
            else {
                JumpModel jumpModel;
                jumpModel = new JumpModel();
                jumpModel.setCode("MakeComment");
                Map<String, Object> maps = new HashMap<>();
                maps.put("type", mResourcesType);
                maps.put("uid", mResourcesId);
                maps.put("score", mark * 2f);
                jumpModel.setParams(maps);
                DJumpManager.getInstance().jumpTo(jumpModel);
                mStarView.postDelayed(() -> mStarView.setMark(0), 1000);
            }
        });
    }

    /**
     * 添加页面数据
     */
    private void setHeadInformation() {
        // Does nothing until rating details have loaded.
        if (mRatingDetails == null) return;

        if (mRatingDetails.isCanComment()) {
            mRelativeComment.setVisibility(View.VISIBLE);     // 显示 评论
        } else {
            mRelativeComment.setVisibility(View.GONE);    // 隐藏 评论
        }

        if (mRatingDetails.isShowScore()) {       // 显示评论分数
            mFractionRelative.setVisibility(View.VISIBLE);
            mNoScore.setVisibility(View.GONE);
            mTvAlbumFraction.setText(mRatingDetails.getAvgScore() + "");
            mTvEvaluatedCount.setText(mRatingDetails.getTotalComment() + "人评价");
            // A total of zero would make each percentage a division by zero, so all bars are set
            // to zero instead.
            if (mRatingDetails.getTotalComment() == 0) {
                mProgress1.setProgress(0);
                mProgress2.setProgress(0);
                mProgress3.setProgress(0);
                mProgress4.setProgress(0);
                mProgress5.setProgress(0);
            } else {
                // Each bar shows count / total * 100, truncated. Example: 7 of 20 gives 35.
                // Entries past index 4 match no case and are skipped.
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
        } else {   // 不显示分数 提示语显示
            // With a blank tip, nothing here changes, and the score area keeps whatever visibility
            // it had before.
            if (!UtStringHelper.isBlank(mRatingDetails.getTips())) {
                mNoScore.setText(mRatingDetails.getTips());
                mNoScore.setVisibility(View.VISIBLE);
                // When the comment entrance is hidden, the tip gets its own margins: 15dp on the
                // left and 10dp above and below.
                if (mRelativeComment.getVisibility() == View.GONE) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(UtUIHelper.dipToPx(mActivity, 15), UtUIHelper.dipToPx(mActivity, 10), 0, UtUIHelper.dipToPx(mActivity, 10));
                    mNoScore.setLayoutParams(lp);
                }
                mFractionRelative.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 排序
     */
    private void initSortButton(String order) {
        // Highlights the button for the given order and clears the other two backgrounds; unlike
        // onClickListener, it leaves their text colors alone.
        mLlSortLayout.setVisibility(View.VISIBLE);
        if (order.equals(ORDER_THUMB_CNT)) {
            sortFabulousCount.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
            sortFabulousCount.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4), new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
            sortComprehensive.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            sortNewest.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        } else if (order.equals(ORDER_CREATED)) {
            sortNewest.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
            sortNewest.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4), new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
            sortFabulousCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            sortComprehensive.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        } else {
            sortComprehensive.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
            sortComprehensive.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4), new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
            sortFabulousCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            sortNewest.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        }
    }
    /*——————————————————————————————————————缺省页1——————————————————————————————————————————————*/

    /**
     * 添加空页面
     */
    private View addEmptyFooterView(int errorImage, String errorInformation, String btnText) {
        // 移除脚布局
        if (adapterCommentSystem.getFooterLayout() != null)
            adapterCommentSystem.removeAllFooterView();
        // Clears all rows so that only the header and this footer show.
        adapterCommentSystem.setNewData(null);
        View mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_multi_content_unusual_view_2, null);
        ImageView netError = mFooterView.findViewById(R.id.content_icon);
        TextView emptyNetWorkText = mFooterView.findViewById(R.id.content_des);
        TextView againBtn = mFooterView.findViewById(R.id.content_btn);
        // 详情或顶布局尚未加载时跳过分数相关处理
        if (mRatingDetails != null && mFractionRelative != null) {
            // Refreshes the header first, then sets the score-area and comment-entrance visibility
            // directly from the details.
            setHeadInformation(); // 显示分数相关
            if (mRatingDetails.isShowScore())
                mFractionRelative.setVisibility(View.VISIBLE);
            else
                mFractionRelative.setVisibility(View.GONE);
            if (mRatingDetails.isCanComment()) {
                mRelativeComment.setVisibility(View.VISIBLE);     // 显示 评论
            } else {
                mRelativeComment.setVisibility(View.GONE);    // 隐藏 评论
            }
            // With no rows, there is nothing to sort.
            mLlSortLayout.setVisibility(View.GONE);    // 隐藏排序
        }
        // Stops the scroll listener from requesting more pages while the empty or error view
        // shows.
        isEnding = true;   // 不加载数据
        try {
            // Passing 0, or a blank text, keeps the layout's default image or text.
            if (errorImage != 0)
                netError.setImageResource(errorImage);
            if (!UtStringHelper.isBlank(errorInformation))   // 如果此字符不为空 修改默认提示语
                emptyNetWorkText.setText(errorInformation);
            // The empty-list case passes "", so only the error view shows the retry button.
            if (!UtStringHelper.isBlank(btnText)) {
                againBtn.setVisibility(View.VISIBLE);
                againBtn.setText(btnText);
                againBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());  // 按钮样式
                // Retry resets to the first page and restarts from the details request.
                againBtn.setOnClickListener(v -> {
                    offset = 0;
                    getRatingDetails();   // 加载
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFooterView;
    }
    /*——————————————————————————————————————点赞列表——————————————————————————————————————————————*/

    /**
     * 点赞监听
     */
    private void setLikingMonitoring() {
        // Runs on a like tap. It checks the privilege and ignores comments already liked, then
        // remembers the comment, sends the request and shows the liked icon before the reply
        // arrives.
        adapterCommentSystem.setThumbOnListener((view, mCommentRes) -> {
            if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG))
                return;//获取登录状态，判断点赞
            if (mCommentRes.isThumb()) return;
            this.mCommentRes = mCommentRes;
            try {
                // The tapped view must be a LinearLayout holding icon_agree_with; any exception is
                // only printed.
                ImageView mImageView = ((LinearLayout) view).findViewById(R.id.icon_agree_with);
                setAgreeViewpoints(mCommentRes, mImageView);
                // The icon is disabled while the request is pending, and both callbacks enable it
                // again.
                mImageView.setEnabled(false);
                mImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_moment_like));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 请求点赞
     */
    private void setAgreeViewpoints(CommentResource mCommentRes, ImageView mImageView) {
        // Sends the like for the comment's uid under the current resource type.
        BenewApi.getInstance().postAgreeWith(mResourcesType, String.valueOf(mCommentRes.getUid()), new BenewBaseObserver<RatingDetails>() {
            @Override
            public void onSuccess(RatingDetails ratingDetails) {
                if (!isAdded()) return;
                // Marks the remembered comment as liked and adds one to its count, then redraws
                // the whole list.
                FindBookReviewFragment.this.mCommentRes.setThumb(true);
                FindBookReviewFragment.this.mCommentRes.setThumbCnt(FindBookReviewFragment.this.mCommentRes.getThumbCnt() + 1);
                adapterCommentSystem.notifyDataSetChanged();
                mImageView.setEnabled(true);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) return;
                mImageView.setEnabled(true);
                // On failure, restores the unliked icon.
                mImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_moment));
            }
        });
    }

    /*——————————————————————————————————————更新评论——————————————————————————————————————————————*/

    /**
     * 刷新评论列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentList(EventDataUpdate mEvent) {
        // Only EVENT_TYPE_UPDATE_COMMENT_LIST is handled; it reloads the details and then the
        // first page, keeping the current sort.
        if (mEvent != null && mEvent.getType() != 0) {
            switch (mEvent.getType()) {
                case EventType.EVENT_TYPE_UPDATE_COMMENT_LIST:
                    offset = 0;
                    getRatingDetails();   // 刷新分数
                    break;
            }
        }
    }

    /**
     * 当回复点赞时 刷新点赞量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateThumbCnt(CommentResource mEvent) {
        // Events without a resource id are ignored.
        if (mEvent == null || UtStringHelper.isBlank(mEvent.getResourceId()))
            return;
        // Finds the first comment whose uid, as a string, equals the event's resource id, marks it
        // liked, adds one to its count and updates that row. The same index works for the adapter
        // because both lists grow in step.
        for (int i = 0; i < mCommentDataList.getDatas().size(); i++) {
            CommentResource commentRes = mCommentDataList.getDatas().get(i);
            if (mEvent.getResourceId().equals(String.valueOf(commentRes.getUid()))) {
                commentRes.setThumb(true);
                commentRes.setThumbCnt(commentRes.getThumbCnt() + 1);
                adapterCommentSystem.setData(i, commentRes);
                break;
            }
        }
    }

    /*——————————————————————————————————————尾部添加加载更多——————————————————————————————————————————————*/

    /**
     * 添加加载更多尾布局
     */
    private void addFooterView() {
        // Only one footer is kept. If viewFooter is still inside an old container, that container
        // is emptied first, since a view cannot be added while it still has a parent.
        if (adapterCommentSystem != null && adapterCommentSystem.getFooterLayoutCount() == 0) {
            if (viewFooter.getParent() != null) {
                ((ViewGroup) viewFooter.getParent()).removeAllViews();
            }
            adapterCommentSystem.addFooterView(viewFooter);
        }
    }

    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // position is used as an index into mCommentDataList; only comments that allow replies
        // open the dialog.
        CommentResource mCommentRes = mCommentDataList.getDatas().get(position);
        if (!mCommentRes.isCanReply())     // not comment
            return;
        showCommentDialog(mCommentRes);
    };

    /**
     * Each sort button highlights itself, greys the other two, resets offset and requests the
     * first page in its order. sortOrder is saved so that later pages and refreshes use the same
     * order.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.button_sorting_synthesis:
                sortComprehensive.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
                sortComprehensive.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4), new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
                sortFabulousCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortFabulousCount.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                sortNewest.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortNewest.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                offset = 0;
                getCommentList(ORDER_DEFAULT);
                sortOrder = ORDER_DEFAULT;
                break;
            case R.id.button_fabulous_count:
                sortFabulousCount.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
                sortFabulousCount.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4), new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
                sortComprehensive.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortComprehensive.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                sortNewest.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortNewest.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                offset = 0;
                getCommentList(ORDER_THUMB_CNT);
                sortOrder = ORDER_THUMB_CNT;
                break;
            case R.id.button_newest:
                sortNewest.setTextColor(ContextCompat.getColor(mActivity, R.color.main_text));
                sortNewest.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.orange_type_4), new float[]{50, 50, 50, 50, 50, 50, 50, 50}));
                sortFabulousCount.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortFabulousCount.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                sortComprehensive.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                sortComprehensive.setTextColor(ContextCompat.getColor(mActivity, R.color.text_3));
                offset = 0;
                getCommentList(ORDER_CREATED);
                sortOrder = ORDER_CREATED;
                break;
        }
    };

    /**
     * 上拉加载的列表监听
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() { // 滑动监听
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Does nothing until the list and its layout manager exist.
            if (mRecycle == null || mRecycle.getLayoutManager() == null)
                return;
            // Checks only when scrolling stops, not on each scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycle.getLayoutManager();
                // 底部自动加载
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 && mCommentDataList != null && !isEnding && !isLoading) {
                    isLoading = true; // 正在加载
                    // Moves to the next page before the request; example: 30 becomes 60.
                    offset += limit;//偏移加上取值长度
                    getCommentList(sortOrder);

                    // Uses the count from the first page. Example: count 70, offset 30 gives 60 <
                    // 70, so loading continues; the next load at offset 60 gives 90 >= 70, so the
                    // list ends.
                    if (offset + limit >= mCommentDataList.getCount()) {
                        isEnding = true;
                        ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("没有更多了");
                    }
                    // Shows the loading footer if the adapter has none yet.
                    addFooterView();//添加加载中尾布局
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // No extra work; paging is decided only in onScrollStateChanged.
            super.onScrolled(recyclerView, dx, dy);
        }
    };
}
