/*
 * Shows one comment in full (author, score, likes, text and the resource it belongs to) above a
 * paged list of its replies, with a bottom input bar for posting a reply. loadView reads the
 * comment uid and type from the intent and builds the adapter with an inflated header whose child
 * views are cached in fields. getReplyHead then fetches the comment, fills that header and starts
 * the first getReplyList page. Paging state (offset, limit, isLoading, isEnding) is shared by the
 * scroll listener, the list callback and the post-reply callback. mRespondentId holds which reply
 * the next post answers, and a keyboard listener slides the input bar above the soft keyboard.
 */
package com.mibelio.ntt.comment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCommentReply;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.customui.CmStarView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.comment.CommentReplyDetails;
import com.mibelio.ntt.model.comment.CommentReplyList;
import com.mibelio.ntt.model.comment.CommentResource;
import com.mibelio.ntt.model.comment.RatingDetails;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.mibelio.ntt.util.softKeyboardTools.KeyboardStatusDetector;
import com.blankj.utilcode.util.ToastUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WabCommentDetailsActivity extends BaseActivity {

    //评论详情页
    @BindView(R.id.layout_top_action_bar_back)
    ImageView mLayoutTopActionBarBack;

    @BindView(R.id.layout_top_action_bar_title_one)
    CmMarqueeTextView mLayoutTopActionBarTitleOne;//中间title

    @BindView(R.id.layout_top_action_bar_right)
    ImageView mLayoutTopActionBarRight;

    @BindView(R.id.butt_ok)
    Button mButtOk;//发布评论

    @BindView(R.id.edit_text)
    EditText mEditText;

    @BindView(R.id.recycle_view)//内容
    RecyclerView mRecycleView;

    @BindView(R.id.layout_top_action_bar)
    RelativeLayout mLayoutTopActionBarBackground;//顶部背景

    @BindView(R.id.ll_editText)
    LinearLayout mLlEditText;

    @BindView(R.id.v_mantle)
    View mVMantle;

    /**
     * Index of the first reply in the page being requested. It moves forward by limit for each
     * page and goes back to 0 after a reply is posted.
     */
    private int offset = 0;
    /**
     * Page size. With a server count of 75, pages are requested at offsets 0, 30 and 60, and the
     * last one ends paging because 60 + 30 >= 75.
     */
    private int limit = 30;
    private RecycleAdapterCommentReply adapterCommentReply;
    /**
     * Set once offset + limit reaches the server count. It stops the scroll listener from
     * requesting more pages.
     */
    private boolean isEnding = false;
    /**
     * Starts true so the scroll listener cannot request a page before the first page has arrived.
     * Only getReplyList's success callback clears it.
     */
    private boolean isLoading = true;
    /**
     * Loading footer inflated once in loadView and reused. Its footer_text is switched to the
     * end-of-list message when paging ends.
     */
    private View viewFooter;

    private Context mContext;
    /**
     * First-page response, stored only when offset is 0 and the count is non-zero. Its count
     * drives end detection in the scroll listener, and its list is indexed by item clicks.
     */
    private CommentReplyList mCommentReplyList;
    private LinearLayoutManager mLinearLayoutManager;

    private TextView textStatus;
    private View mYellowLabel;//黄色标签
    private TextView mReplyCount;//回复数量
    private RoundedImageView mUserIcon;//头像
    private TextView mUserName;//用户昵称
    private CmStarView mStarView;//评分
    private RoundedImageView mIconQualityEvaluation;//优质标签
    private TextView mCommentCount;//评论数量
    private TextView mBePraisedCount;//被赞次数
    private ImageView mIconAgreeWith;//同意/反对观点
    private TextView mEvaluationContent;//评价内容
    private TextView mReleaseTime;//发布时间
    private RelativeLayout mAlbumDetails;//动画详情
    private RoundedImageView mAlbumIcon;//动画图标
    private TextView mAlbumName;//动画名字
    private TextView mAlbumSynopsis;//动画简介

    private LinearLayout mLlThumb;//赞
    private LinearLayout mLlCommentReply;//回复

    /**
     * Uid of the reply being answered, sent as replyId when posting. 0 means the post answers the
     * top comment.
     */
    private int mRespondentId;
    /**
     * Comment uid from the intent; it defaults to "0" when blank, and mType defaults to "album".
     */
    private String commentUid;
    private String mType;
    /**
     * Details of the top comment. It stays null until getReplyHead succeeds, so the click handlers
     * check it first.
     */
    private CommentReplyDetails mCommentReplyDetails;


    /**
     * 滚动监听
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mLinearLayoutManager != null) {
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isEnding && !isLoading) {
                    // Marked busy before the request so that repeated idle events cannot fetch the
                    // same page twice.
                    isLoading = true;
                    // Offset is advanced before getReplyList because the request reads the field
                    // directly.
                    offset += limit;
                    getReplyList();
                    // Ends paging early from the first page's count. With a count of 50, the first
                    // scroll sets offset to 30, and 30 + 30 >= 50, so the footer shows the end
                    // text while that page is still loading.
                    if (offset + limit >= mCommentReplyList.getCount()) {
                        isEnding = true;
                        TextView textView = viewFooter.findViewById(R.id.footer_text);
                        textView.setText("没有更多了");
                    }
                    // Adds the footer only when the adapter has none, so calling it on every page
                    // does not stack footers.
                    addFooterView();
                }
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    /**
     * One handler for the header rows, share icon, mask and send button, chosen by view id.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.ll_thumb:
                // Stops here when the account privilege check fails for this action.
                if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                    return;
                }
                if (mCommentReplyDetails == null) {
                    return;
                }
                // A comment already liked by this user cannot be liked again.
                if (mCommentReplyDetails.isThumb()) {
                    UtToast.showWarningToast(mContext, "您已经点过赞啦~");
                    return;
                }
                // The icon switches to the liked state before the request finishes;
                // setAgreeViewpoints restores the plain icon if the request fails.
                mIconAgreeWith.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_moment_like));
                setAgreeViewpoints(mIconAgreeWith);
                break;

            case R.id.ll_comment_reply:
                // Reset to 0 so the post answers the top comment rather than a reply tapped
                // earlier.
                mRespondentId = 0;
                replyRelease(mCommentReplyDetails);
                break;

            //动画详情页跳转
            case R.id.r_album_details:
                if (mCommentReplyDetails != null && mCommentReplyDetails.getResource() != null) {
                    Map<String, Object> resource = mCommentReplyDetails.getResource();
                    if (resource == null) {
                        return;
                    }
                    // The navigation target is stored under "jump" in the resource map, as a code
                    // plus a params map.
                    Map<String, Object> jump = (Map<String, Object>) resource.get("jump");
                    String code = UtMapGetter.getMapObject2String(jump, "code");
                    // With no jump data the tap does nothing.
                    if (jump == null || jump.isEmpty()) {
                        break;
                    }
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(code);
                    jumpModel.setParams((Map<String, Object>) jump.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
                break;


            //分享
            case R.id.layout_top_action_bar_right:
                // Sharing hands the comment's uid and type to the "CommentShare" jump target.
                Map<String, Object> params = new HashMap<>();
                params.put("uid", commentUid);
                params.put("type", mType);
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("CommentShare");
                jumpModel.setParams(params);
                DJumpManager.getInstance().jumpTo(jumpModel);
                break;


            //发布评论
            case R.id.butt_ok:
                if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                    return;
                }
                submitComment();
                break;

            //遮罩
            case R.id.v_mantle:
                // Tapping the mask hides the keyboard; the keyboard listener then hides the mask
                // and resets the input state.
                IBinder windowToken = mLlEditText.getWindowToken();
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }

    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_comment_details;
    }

    @Override
    protected void loadView() {
        mContext = this;
        commentUid = getIntent().getStringExtra("comment_reply_uid");
        mType = getIntent().getStringExtra("comment_reply_type");
        if (UtStringHelper.isBlank(commentUid)) {
            commentUid = "0";
        }
        if (UtStringHelper.isBlank(mType)) {
            mType = "album";
        }
        setActionBarGone(true);
        mLayoutTopActionBarBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Inflated with no parent; addFooterView detaches it from any earlier parent before adding
        // it again.
        viewFooter = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_footer_view, null);
        mLayoutTopActionBarBack.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ui_back_black));
        mLayoutTopActionBarBack.setOnClickListener(v -> finish());

        mLayoutTopActionBarRight.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_comment_share));
        mLayoutTopActionBarTitleOne.setText("评论详情");
        // All eight radii are 45, so every corner of the input background is rounded equally.
        mEditText.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mContext, R.color.bg_5),
                new float[]{45f, 45f, 45f, 45f, 45f, 45f, 45f, 45f}));
        setAdapter();
        addKeyBoardListener();
        getReplyHead();
    }


    @Override
    protected void setBaseStatusBar() {
        // On API 23 and above the layout extends under a translucent status bar and requests dark
        // status-bar icons, a flag those versions support. Older versions get a plain white status
        // bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    private void getReplyHead() {
        // Shows the loading state, then fetches the comment. On success it fills the header and
        // only then requests the reply list, so the list always follows the header. onRefreshData
        // also calls it for retries.
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getReplyDetails(mType, commentUid, new BenewBaseObserver<CommentReplyDetails>() {
            @Override
            public void onSuccess(CommentReplyDetails data) {
                // The loading state is cleared before the destroyed check, so it is cleared even
                // if the activity has been destroyed.
                setBaseViewState(VIEW_STATE_NORMAL);
                if (isDestroyed()) {
                    return;
                }

                // When data is null the screen returns to normal with an empty header and no list
                // request.
                if (data != null) {
                    mCommentReplyDetails = data;
                    setAlbumInformation();
                    getReplyList();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isDestroyed()) {
                    return;
                }
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    @Override
    protected void onRefreshData() {
        getReplyHead();
    }

    private void getReplyList() {
        // Requests the page at the current offset. The first page replaces the adapter data and
        // later pages are appended.
        BenewApi.getInstance().getReplyList(mType, commentUid, offset, limit, new BenewBaseObserver<CommentReplyList>() {
            @Override
            public void onSuccess(CommentReplyList data) {
                if (isDestroyed()) {
                    return;
                }
                // Clearing the flag lets the scroll listener ask for the next page.
                isLoading = false;

                if (data != null && data.getDatas() != null) {
                    // An empty first page replaces any footer with the empty-state view.
                    if (data.getDatas().size() == 0 && offset == 0) {
                        adapterCommentReply.setFooterView(addEmptyFooterView(R.drawable.icon_app_comment_empty, "没有内容哦~快来抢占沙发吧！", ""));
                    } else {
                        // Any footer is replaced with the shared loading footer before the new
                        // rows are shown.
                        adapterCommentReply.removeAllFooterView();
                        addFooterView();
                        // The first non-empty page is stored, and item clicks and the scroll
                        // listener are installed now that mCommentReplyList exists for them to
                        // read.
                        if (offset == 0 && data.getCount() != 0) {
                            mCommentReplyList = data;
                            setReplyListener();
                            mReplyCount.setText("全部回复 (" + data.getCount() + ")");
                            mRecycleView.addOnScrollListener(onScrollListener);
                            adapterCommentReply.setNewData(data.getDatas());
                        } else {
                            // Later pages are appended to the adapter, whose list is
                            // mCommentReplyList's own, so an item click position still indexes
                            // the same reply in both.
                            adapterCommentReply.addData(data.getDatas());
                        }
                    }
                    // End check against the server count. For example, with a count of 25 and
                    // offset 0, 0 + 30 >= 25, so the first page is also the last one.
                    if (offset + limit >= data.getCount()) {
                        TextView textView = viewFooter.findViewById(R.id.footer_text);
                        textView.setText("没有更多了");
                        isEnding = true;
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                // A failure on any page switches the whole screen to the error state.
                if (isDestroyed()) {
                    return;
                }
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void setAdapter() {
        // The adapter starts with no data and only the header. The reply label and count are shown
        // with 0 until the first page arrives.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // Reply rows use the same layout resource that addHeadView inflates for the header.
        adapterCommentReply = new RecycleAdapterCommentReply(R.layout.adapter_evaluation_details, null);
        adapterCommentReply.addHeaderView(addHeadView());
        mYellowLabel.setVisibility(View.VISIBLE);
        mReplyCount.setVisibility(View.VISIBLE);
        mReplyCount.setText("全部回复(0)");
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setAdapter(adapterCommentReply);
    }

    private void setReplyListener() {
        // The click position is used as an index into the stored first-page list to find the
        // reply.
        adapterCommentReply.setOnItemClickListener((adapter, view, position) -> {
            //回复
            CommentReplyDetails replyDetails = mCommentReplyList.getDatas().get(position);
            String status = replyDetails.getAuditStatus();
            // A null audit status is allowed. Any other value except "PASSED" blocks replying with
            // a warning.
            if (status != null && !status.equals("PASSED")) {
                UtToast.showWarningToast(mContext, "该评论正在审核中！暂时不能评论哦~");
                return;
            }
            replyRelease(replyDetails);
            // Set after replyRelease has opened the keyboard. It is cleared again when the
            // keyboard hides.
            mRespondentId = replyDetails.getUid();
        });
    }

    private void addFooterView() {
        // Only adds the footer when none is present. The footer is first removed from any earlier
        // parent, because a view can have only one parent.
        if (adapterCommentReply != null && adapterCommentReply.getFooterLayoutCount() == 0) {
            ViewGroup viewGroup = (ViewGroup) viewFooter.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            adapterCommentReply.addFooterView(viewFooter);
        }

    }


    private void addKeyBoardListener() {
        // Keeps the input bar above the soft keyboard by animating its translationY, and shows or
        // hides the mask to match.
        new KeyboardStatusDetector().registerView(getWindow().getDecorView()).setmVisibilityListener(visible -> {
            if (visible) {
                int delta;
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The visible frame height is compared with the screen height minus the status
                // bar. With a screen of 2000, a status bar of 80 and a visible height of 1200,
                // delta is 1920 - 1200 = 720, so the bar slides to -720 over 250 ms.
                int heightDifference = rect.bottom - rect.top;
                int screenResolution = UtUIHelper.getScreenHeight(mContext) - UtUIHelper.getStatusBarHeight(mContext);
                delta = screenResolution - heightDifference;
                float currentTranslate = mLlEditText.getTranslationY();
                float translate = -delta;
                ObjectAnimator animator = ObjectAnimator.ofFloat(mLlEditText, "translationY", currentTranslate, translate);
                animator.setDuration(250);
                animator.start();
                mLlEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Alpha is restored to fully opaque shortly before the animation ends.
                        mLlEditText.setAlpha(1f);
                    }
                }, 190);
                // The mask catches taps outside the input bar so that they close the keyboard.
                mVMantle.setVisibility(View.VISIBLE);
            } else {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int heightDifference = rect.bottom - rect.top;
                int screenResolution = UtUIHelper.getScreenHeight(mContext) - UtUIHelper.getStatusBarHeight(mContext);
                // Measured again after the keyboard closes. When the visible height equals 1920,
                // delta is 0 and the bar animates back to 0.
                int delta = screenResolution - heightDifference;
                float currentTranslate = mLlEditText.getTranslationY();
                float translate = delta;
                ObjectAnimator animator = ObjectAnimator.ofFloat(mLlEditText, "translationY", currentTranslate, translate);
                animator.setDuration(200);
                animator.start();
                mVMantle.setVisibility(View.GONE);
                mEditText.clearFocus();
                // Closing the keyboard drops the reply target and restores the default hint, so
                // the next post answers the top comment.
                mRespondentId = 0;
                mLlEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLlEditText.setAlpha(1f);
                    }
                }, 100);
                mEditText.setHint(getString(R.string.comment_edit_text_hint));
            }

        });
    }

    private void setAlbumInformation() {
        // Fills the cached header views from mCommentReplyDetails; it does nothing when no details
        // have been loaded.
        if (mCommentReplyDetails == null) {
            return;
        }

        if (mCommentReplyDetails.getHeadImg() != null) {
            UtImageLoader.displayImage(mContext, mCommentReplyDetails.getHeadImg(), mUserIcon, R.drawable.icon_cover_def_1);
        }

        mUserName.setText(String.valueOf(mCommentReplyDetails.getUserName()));

        // The score is halved for the star view, so 7 shows as 3.5 stars.
        mStarView.setMark(mCommentReplyDetails.getScore() / 2.0F);

        if (mCommentReplyDetails.isGood()) {
            mIconQualityEvaluation.setVisibility(View.VISIBLE);
        } else {
            mIconQualityEvaluation.setVisibility(View.GONE);
        }

        //评论数量
        mCommentCount.setText(String.valueOf(mCommentReplyDetails.getCommentCnt()));
        //被赞次数

        mBePraisedCount.setText(String.valueOf(mCommentReplyDetails.getThumbCnt()));
        //赞次数

        if (mCommentReplyDetails.isThumb()) {
            // The like icon reflects whether this user has already liked the comment.
            mIconAgreeWith.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_moment_like));
        } else {
            mIconAgreeWith.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_moment));
        }

        //评价内容

        mEvaluationContent.setMaxLines(Integer.MAX_VALUE);
        // The text is shown in full because the line limit was lifted just above.
        mEvaluationContent.setText(mCommentReplyDetails.getContent());

        //评论时间
        mReleaseTime.setText(UtStringHelper.formatDateInterval(mCommentReplyDetails.getCreated()));

        //动画详情
        mAlbumDetails.setVisibility(View.VISIBLE);
        // Cover, title and intro are read from the resource map by key through UtMapGetter.
        Map<String, Object> resource = mCommentReplyDetails.getResource();
        String imgUrl = UtMapGetter.getMapObject2String(resource, "coverUrl");
        String name = UtMapGetter.getMapObject2String(resource, "title");
        String intro = UtMapGetter.getMapObject2String(resource, "info");

        UtImageLoader.displayImage(mContext,imgUrl,mAlbumIcon, R.drawable.icon_cover_def_1);

        mAlbumName.setText(name);
        mAlbumSynopsis.setText(intro);


        mButtOk.setBackground(new GradientDrawableWidget().setupActiveStatus());


        // A comment that cannot be replied to shows the audit-status tag.
        if (!mCommentReplyDetails.isCanReply()) {
            textStatus.setVisibility(View.VISIBLE);
            textStatus.setText("审核中");
            textStatus.setBackground(UtUIHelper.getGradientDrawable(5,
                    ContextCompat.getColor(mContext, R.color.bg_3)));
        }

    }

    private View addHeadView() {
        // Inflated with no parent and returned for the adapter to use as its header. Every header
        // view field is assigned here, so nothing may touch those fields before setAdapter runs.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_evaluation_details, null);
        //黄色标签
        mYellowLabel = view.findViewById(R.id.v_yellow_label);
        //回复数量
        mReplyCount = view.findViewById(R.id.tv_album_count);
        //头像
        mUserIcon = view.findViewById(R.id.icon_user_avatar);
        //用户昵称
        mUserName = view.findViewById(R.id.name);
        //评分
        mStarView = view.findViewById(R.id.cm_star);
        //优质标签
        mIconQualityEvaluation = view.findViewById(R.id.icon_quality_evaluation);
        //评论数量
        mCommentCount = view.findViewById(R.id.tv_comment_count);
        //被赞次数
        mBePraisedCount = view.findViewById(R.id.tv_be_praised_count);
        //同意/反对观点
        mIconAgreeWith = view.findViewById(R.id.icon_agree_with);

        //评价内容
        mEvaluationContent = view.findViewById(R.id.evaluation_content);
        //发布时间
        mReleaseTime = view.findViewById(R.id.tv_release_time);
        //动画详情
        mAlbumDetails = view.findViewById(R.id.r_album_details);
        //动画图标
        mAlbumIcon = view.findViewById(R.id.album_icon);
        //动画名字
        mAlbumName = view.findViewById(R.id.album_name);
        //动画简介
        mAlbumSynopsis = view.findViewById(R.id.album_synopsis);
        //赞
        mLlThumb = view.findViewById(R.id.ll_thumb);
        //回复
        mLlCommentReply = view.findViewById(R.id.ll_comment_reply);
        //审核状态
        textStatus = view.findViewById(R.id.tv_audit_status);
        // Must run after the assignments above, because it wires click listeners on these header
        // views.
        setOnClickListener();
        return view;
    }

    /**
     * 添加点击事件
     */
    private void setOnClickListener() {
        mLlThumb.setOnClickListener(onClickListener);
        mAlbumDetails.setOnClickListener(onClickListener);
        mLlCommentReply.setOnClickListener(onClickListener);
        // The share icon, mask and send button are activity views that are already bound, and they
        // are wired here together with the header rows.
        mLayoutTopActionBarRight.setOnClickListener(onClickListener);
        mVMantle.setOnClickListener(onClickListener);
        mButtOk.setOnClickListener(onClickListener);
    }

    /**
     * 回复评论
     */
    private void replyRelease(CommentReplyDetails replyDetails) {
        // Focuses the input, opens the keyboard and sets a hint naming the reply's author. The
        // keyboard listener then lifts the bar.
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, 0);
        mEditText.setHint("回复 " + replyDetails.getUserName() + ":");
        // Puts the cursor after any text already typed.
        mEditText.setSelection(mEditText.getText().length());
    }

    /**
     * 发布评论
     */
    private void submitComment() {
        // Rejects an empty reply and any reply shorter than 10 characters. For example, a
        // 9-character reply is refused with a warning and nothing is sent.
        String content = mEditText.getText().toString();
        if (content.isEmpty()) {
            UtToast.showWarningToast(mContext, "你还没输入内容哦~");
            return;
        }
        if (content.length() < 10) {
            UtToast.showWarningToast(mContext, "回复字数不能少于十个哦~");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // 0 posts a reply to the top comment; otherwise the value is the uid of the tapped reply.
        params.put("replyId", mRespondentId);

        // The keyboard is hidden without waiting for the response. The reply target was already
        // copied into params, so the reset that follows on keyboard close does not affect this
        // post.
        commentReply(mType, commentUid, params);
        IBinder windowToken = mLlEditText.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /*
     *回复评论
     * */

    private void commentReply(String type, String commentId, Map<String, Object> params) {
        // On success, clears the input, restores the default hint and reloads the replies from the
        // first page.
        BenewApi.getInstance().postCommentReply(type, commentId, params, new BenewBaseObserver<CommentReplyDetails>() {
            @Override
            public void onSuccess(CommentReplyDetails replyDetails) {
                mEditText.setText("");
                mEditText.setHint(mContext.getString(R.string.comment_edit_text_hint));
                // Offset 0 with isEnding cleared sends getReplyList down its first-page branch,
                // which replaces the list.
                offset = 0;
                isEnding = false;
                getReplyList();
                ToastUtils.showShort("评论成功");
            }

            @Override
            public void onFailure(ResponseError t) {
                // A toast is shown only when the error carries a detail message.
                if (t.getErrorDetail() != null && t.getErrorDetail().getDetail() != null) {
                    ToastUtils.showShort(t.getErrorDetail().getDetail());
                }
            }
        });
    }


    /**
     * 同意观点
     */
    private void setAgreeViewpoints(ImageView v) {
        // Posts a like for the top comment. On success it marks the comment as liked, shows the
        // count plus one and posts a CommentResource on the EventBus for other subscribers.
        BenewApi.getInstance().postAgreeWith(mType, commentUid, new BenewBaseObserver<RatingDetails>() {
            @Override
            public void onSuccess(RatingDetails details) {
                mCommentReplyDetails.setThumb(true);
                // Only the displayed text is incremented; the stored thumbCnt stays the same.
                mBePraisedCount.setText(String.valueOf(mCommentReplyDetails.getThumbCnt() + 1));
                v.setEnabled(true);
                CommentResource commentResource = new CommentResource();
                commentResource.setResourceId(commentUid);
                commentResource.setResourceType(mType);
                EventBus.getDefault().post(commentResource);
            }

            @Override
            public void onFailure(ResponseError t) {
                // Failure restores the unliked icon that was set before the request.
                v.setEnabled(true);
                v.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_moment));
            }
        });

    }

    private View addEmptyFooterView(int resId, String contentStr, String btnText) {
        // Inflates the empty-state view. A resId of 0 or blank text keeps the layout's defaults,
        // and the button appears only with non-blank text, reloading the first page when tapped.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_multi_content_unusual_view_2, null);
        ImageView contentIcon = emptyView.findViewById(R.id.content_icon);
        TextView contentDes = emptyView.findViewById(R.id.content_des);
        TextView contentBtn = emptyView.findViewById(R.id.content_btn);

        // Any error while filling the view is logged, and the view is still returned.
        try {
            if (resId != 0) {
                contentIcon.setImageResource(resId);
            }

            if (!UtStringHelper.isBlank(contentStr)) {
                contentDes.setText(contentStr);
            }

            if (!UtStringHelper.isBlank(btnText)) {
                contentBtn.setVisibility(View.VISIBLE);
                contentBtn.setText(btnText);
                contentBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
                contentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying starts again from the first page.
                        offset = 0;
                        getReplyList();
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return emptyView;
    }
}
