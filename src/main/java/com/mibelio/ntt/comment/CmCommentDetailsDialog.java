/*
 * Shows one comment and its paged replies inside a full-height bottom sheet, with a floating input
 * bar for posting replies. Callers run setData and then show(). show() opens the sheet and calls
 * getReplyHead, whose success starts getReplyList. Network callbacks post message codes to
 * UpHandler, which switches the UI between building the adapter, refreshing the list, the error
 * panel and the input bar. The fields offset, limit, isFirst, isEnding and isLoading hold the
 * paging state shared by the list request, the scroll listener and the reply submission.
 * mRespondentId records which reply the next submission answers.
 */
package com.mibelio.ntt.comment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCommentReply;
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
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 媒体评论
 */
public class CmCommentDetailsDialog extends RelativeLayout {
    /**
     * Message codes handled by UpHandler.handleMessage. Each code selects exactly one UI method,
     * so adding a state means adding both a code and a case.
     */
    private static final int COMMENT_EMPTY_UI = 0; //空界面
    private static final int COMMENT_NOT_EMPTY_UI = 1; //非空界面
    private static final int COMMENT_ERROR_VIEW = 2; //错误界面
    private static final int COMMENT_SUCCESS_VIEW = 3; //加载成功界面
    private static final int COMMENT_ON_REFRESH = 4;  //刷新ui

    private Context mContext;
    private RecyclerView mRecyclerView;
    private View vTopMantle;
    private RelativeLayout mRLayoutTitle;
    private Button mOkButton;
    private EditText editText;
    private LinearLayout mLlFloatEditText;
    private View mViewMantle;
    private View viewFooter;
    private ImageView mShareIcon;
    private String mType;
    private LinearLayout mErrorView;
    private TextView mErrorText;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Loading overlay. show() makes it visible, and it is hidden again once the header request
     * succeeds or fails.
     */
    private final RelativeLayout mRLoadAnimation;

    /**
     * Stays null until the first list response builds it in setAdapter, which is why addFooterView
     * and showErrorView test it before use.
     */
    private RecycleAdapterCommentReply adapterCommentReply;

    //评论列表头部控件
    private RelativeLayout mAlbumDetails;
    private View mYellowLabel;
    private RoundedImageView mAlbumIcon;
    private TextView mReplyCount;
    private TextView mAlbumName;
    private TextView mAlbumSynopsis;
    private CmStarView mStarView;
    private TextView mReleaseTime;
    private RoundedImageView mIconQualityEvaluation;
    private ImageView mIconAgreeWith;
    private TextView mCommentCount;
    private TextView mBePraisedCount;
    private RoundedImageView mUserIcon;
    private TextView mUserName;
    private TextView mEvaluationContent;
    private LinearLayout mLlThumb;
    private ImageView mCommentLZ; //楼主
    private LinearLayout mLlCommentReply;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Index of the first reply to request. It advances by limit on each scroll load, for example 0
     * → 30 → 60, and goes back to 0 when the list is reloaded.
     */
    private int offset = 0;
    private int limit = 30;
    /**
     * True until a non-empty page first builds the adapter. Later non-empty pages take the refresh
     * or append branches instead.
     */
    private boolean isFirst = true;
    /**
     * Set by the scroll listener once the requested page reaches the total count, which stops
     * further page loads. It is cleared only after a successful reply submission.
     */
    private boolean isEnding = false;
    /**
     * Starts as true, so the scroll listener cannot request a page before the first list response
     * arrives. getReplyList sets it to false on success.
     */
    private boolean isLoading = true;
    /**
     * uid of the reply being answered, sent as replyId. A value of 0 means the reply goes to the
     * main comment. It is set by tapping a reply and reset by tapping the header reply area or,
     * below API R, when the keyboard closes.
     */
    private int mRespondentId = 0;
    private CommentResource commentResource;

    private CommentReplyDetails mCommentReplyDetails;
    private CommentReplyList mCommentReplyList;

    private String commentUid;
    /**
     * The handler holds this view through a weak reference, so pending messages do not keep the
     * view reachable. Messages that arrive after the view has been collected are dropped.
     */
    private UpHandler handler = new UpHandler(this);

    public CmCommentDetailsDialog(Context context) {
        this(context, null);
    }

    public CmCommentDetailsDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When true, the keyboard listeners below only toggle the mantle and do not move or fade the
     * floating input bar.
     */
    private boolean isMeizu = false;

    /**
     * Inflates the layout, binds the views and installs a keyboard visibility detector. Below API
     * R, the detector also animates the floating input bar to sit above the keyboard. From R
     * onward, it only shows or hides the dimming mantle.
     */
    public CmCommentDetailsDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_comment, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        vTopMantle = findViewById(R.id.v_top_mantel);
        mRLayoutTitle = (RelativeLayout) findViewById(R.id.r_comment_header);
        mOkButton = (Button) findViewById(R.id.butt_ok);
        editText = (EditText) findViewById(R.id.edit_text);
        mLlFloatEditText = (LinearLayout) findViewById(R.id.ll_editText);
        mViewMantle = findViewById(R.id.v_mantle);
        mShareIcon = (ImageView) findViewById(R.id.share_icon);
        mErrorView = (LinearLayout) findViewById(R.id.ll_load_error_view);
        mErrorText = (TextView) findViewById(R.id.app_status_error_btn);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRLoadAnimation = findViewById(R.id.Loading);

        editText.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mContext, R.color.bg_5), new float[]{45, 45, 45, 45, 45, 45, 45, 45}));
        mShareIcon.setOnClickListener(onClickListener);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        findViewById(R.id.v_top_strip).setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mContext, R.color.text_5), new float[]{12, 12, 12, 12, 12, 12, 12, 12}));
        // Inflated without a root, so this one footer view stays detached and can be reused.
        // addFooterView detaches it from any old parent before adding it.
        viewFooter = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_footer_view, null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String brand = Build.BRAND;
            // The brand is lowercased before comparison, so any letter case of the brand string
            // sets the flag.
            if (brand.toLowerCase().equals("meizu")) isMeizu = true;
            int screenHeight = UtUIHelper.getScreenHeight(mContext);
            // When focus changes, the bar is hidden and parked at screenHeight / 1.5 (for example,
            // 2400 px gives y = 1600) so it does not jump. The keyboard-shown branch below
            // restores its alpha after it animates into place.
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (isMeizu) return;
                mLlFloatEditText.setAlpha(0);
                mLlFloatEditText.setY((float) ((float) screenHeight / 1.5));
            });
            KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector();
            keyboardStatusDetector.registerView(this.getRootView());
            // The keyboard height is taken as screen height minus status bar minus visible frame
            // height. For example, 2400 − 80 − 1300 = 1020, and the bar then animates from its
            // current translationY to −1020 over 250 ms, becoming visible again after 190 ms.
            keyboardStatusDetector.setmVisibilityListener(visibility -> {
                if (visibility) {//键盘弹出
                    mViewMantle.setVisibility(VISIBLE);
                    if (isMeizu) return;
                    Rect rect = new Rect();
                    getRootView().getWindowVisibleDisplayFrame(rect);
                    int windHowHeight = rect.bottom - rect.top;
                    int softKeyHeight = UtUIHelper.getScreenHeight(mContext) - UtUIHelper.getStatusBarHeight(mContext) - windHowHeight;
                    float translationY = mLlFloatEditText.getTranslationY();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mLlFloatEditText, "translationY", translationY, -softKeyHeight);
                    animator.setDuration(250);
                    animator.start();
                    mLlFloatEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLlFloatEditText.setAlpha(1);
                        }
                    },190);
                    Log.d("CmCommentDetailsDialog", "弹出时: curTranslationY = " + translationY);
                    Log.d("CmCommentDetailsDialog", "弹出时: softKeyHeight = " + softKeyHeight);
                } else {//键盘收起
                    mViewMantle.setVisibility(GONE);
                    if (isMeizu) return;
                    Rect rect = new Rect();
                    getRootView().getWindowVisibleDisplayFrame(rect);
                    int windHowHeight = rect.bottom - rect.top;
                    int softKeyHeight = UtUIHelper.getScreenHeight(mContext) - UtUIHelper.getStatusBarHeight(mContext) - windHowHeight;
                    float translationY = mLlFloatEditText.getTranslationY();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mLlFloatEditText, "translationY", translationY, softKeyHeight);
                    animator.setDuration(200);
                    animator.start();
                    editText.clearFocus();
                    mRespondentId = 0;
                    mLlFloatEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLlFloatEditText.setAlpha(1);
                        }
                    },100);
                    editText.setHint(context.getString(R.string.comment_edit_text_hint));
                    Log.d("CmCommentDetailsDialog", "收起时: curTranslationY = " + translationY);
                    Log.d("CmCommentDetailsDialog", "收起时: softKeyHeight = " + softKeyHeight);
                }
            });
        } else {
            // From API R onward, the bar is not moved here, and only the mantle that catches taps
            // to close the keyboard is toggled.
            KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector();
            keyboardStatusDetector.registerView(this.getRootView());
            keyboardStatusDetector.setmVisibilityListener(visibility -> {
                if (visibility) {//键盘弹出
                    mViewMantle.setVisibility(VISIBLE);
                } else {//键盘收起
                    mViewMantle.setVisibility(GONE);
                }
            });
        }

    }

    /**
     * Must be called before show(). Both values are passed to every API request and to the share
     * jump.
     */
    public void setData(String commentUid,String type) {
        this.commentUid = commentUid;
        mType=type;
    }

    /**
     * Builds a new BottomSheetDialog around this view each time it is called, starts the header
     * request and then shows the dialog. The requests' isShowing guards rely on the dialog
     * existing before any response returns.
     */
    public void show() {
        mRLoadAnimation.setVisibility(View.VISIBLE);
        bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(this);
        // getParent() is the sheet container only after setContentView, so this line must follow
        // that call.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) getParent());

        // A peek height equal to the screen height makes the sheet open fully expanded instead of
        // half-collapsed.
        bottomSheetBehavior.setPeekHeight(ScreenUtils.getScreenHeight());
        Objects.requireNonNull(bottomSheetDialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // slideOffset is negative between the collapsed and hidden positions. If the sheet settles
        // after being dragged to −0.3 or lower, it is forced to hidden instead of snapping back.
        // At −0.99 or lower, the dialog is dismissed and the keyboard hidden, which casts
        // getContext() and so needs an Activity context.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            private float slideOffset;

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                Log.d("CmRelativeLayout", "onStateChanged: newState = " + newState);
                if (newState == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -0.3) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                this.slideOffset = slideOffset;
                Log.d("CmRelativeLayout", "onStateChanged: slideOffset = " + slideOffset);
                if (slideOffset <= -0.99) {
                    bottomSheetDialog.dismiss();
                    KeyboardUtils.hideSoftInputByToggle((Activity) getContext());
                }
            }
        });
        // Tapping the transparent area above the sheet hides the keyboard first and then dismisses
        // the dialog.
        vTopMantle.setOnClickListener(view1 -> {
            IBinder windowToken = mLlFloatEditText.getWindowToken();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            bottomSheetDialog.dismiss();
        });
        ((View) getParent()).setBackgroundColor(0);

        setHeaderStyle();

        getReplyHead();

        bottomSheetDialog.show();
    }

    /**
     * Loads the main comment. This is the first request from show() and also the retry action on
     * the error panel. On success, it hides the loading overlay and any error panel, stores the
     * details, chains the first list request and posts SUCCESS. A null body stops the chain with
     * only the overlay hidden. A failure posts ERROR.
     */
    private void getReplyHead() {

        BenewApi.getInstance().getReplyDetails(mType,commentUid, new BenewBaseObserver<CommentReplyDetails>() {

            @Override
            public void onSuccess(CommentReplyDetails commentReplyDetails) {

                // Responses that arrive after the sheet is dismissed are ignored, so no views of a
                // closed dialog are updated.
                if (!bottomSheetDialog.isShowing()) return;
                mRLoadAnimation.setVisibility(View.GONE);
                if (mErrorView.getVisibility() == View.VISIBLE) {
                    mErrorView.setVisibility(View.GONE);
                    mLlFloatEditText.setVisibility(View.VISIBLE);
                }
                if (commentReplyDetails != null) {
                    mCommentReplyDetails = commentReplyDetails;
                    getReplyList();
                    handler.sendMessage(Message.obtain(handler, COMMENT_SUCCESS_VIEW));
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                handler.sendMessage(Message.obtain(handler, COMMENT_ERROR_VIEW));
                mRLoadAnimation.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests one page at offset and limit. A non-empty first page builds the adapter, a
     * non-empty page at offset 0 replaces the list, and a later page is appended before a refresh.
     * An empty page at offset 0 with a total of 0 shows the empty state. The footer switches to
     * its end text once offset + limit ≥ count; for example, count 45 at offset 30 gives 60 ≥ 45.
     */
    private void getReplyList() {
        BenewApi.getInstance().getReplyList(mType,commentUid, offset, limit, new BenewBaseObserver<CommentReplyList>() {

            @Override
            public void onSuccess(CommentReplyList commentReplyList) {

                if (!bottomSheetDialog.isShowing()) return;
                isLoading = false;
                if (commentReplyList != null && commentReplyList.getDatas() != null) {
                    if (commentReplyList.getDatas().size() != 0) {
                        if (isFirst) {
                            isFirst = false;
                            mCommentReplyList = commentReplyList;
                            handler.sendMessage(Message.obtain(handler, COMMENT_NOT_EMPTY_UI));
                        } else if (offset == 0) {
                            mCommentReplyList = commentReplyList;
                            handler.sendMessage(Message.obtain(handler, COMMENT_ON_REFRESH));
                        } else {
                            // Later pages extend the stored list, and onRefresh then only redraws.
                            mCommentReplyList.getDatas().addAll(commentReplyList.getDatas());
                            handler.sendMessage(Message.obtain(handler, COMMENT_ON_REFRESH));
                        }
                    } else {
                        // 没有数据了

                        if (offset == 0 && commentReplyList.getCount() == 0) {
                            handler.sendMessage(Message.obtain(handler, COMMENT_EMPTY_UI));
                        }
                    }
                    if (offset + limit >= commentReplyList.getCount()) {
                        ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("没有更多了");
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                handler.sendMessage(Message.obtain(handler, COMMENT_ERROR_VIEW));
            }
        });
    }

    /**
     * The handler is created during view construction, so messages run on the looper of the thread
     * that built the view. The switch ignores any code it does not know.
     */
    private static class UpHandler extends Handler {
        private WeakReference<CmCommentDetailsDialog> mReference;

        UpHandler(CmCommentDetailsDialog commentDetailsDialog) {
            mReference = new WeakReference<>(commentDetailsDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            CmCommentDetailsDialog commentDetailsDialog = mReference.get();
            if (commentDetailsDialog == null) {
                return;
            }
            switch (msg.what) {
                case COMMENT_ON_REFRESH:
                    commentDetailsDialog.onRefresh();
                    break;
                case COMMENT_NOT_EMPTY_UI:
                    commentDetailsDialog.setAdapter(false);
                    break;
                case COMMENT_EMPTY_UI:
                    commentDetailsDialog.setAdapter(true);
                    break;
                case COMMENT_ERROR_VIEW:
                    commentDetailsDialog.showErrorView();
                    break;
                case COMMENT_SUCCESS_VIEW:
                    commentDetailsDialog.showSuccessView();
                    break;
            }
        }
    }

    /**
     * Only replies whose isCanReply is true open the composer. The tapped reply's uid becomes
     * mRespondentId, so the next submission answers that reply.
     */
    private void setReplyListener() {
        adapterCommentReply.setOnItemClickListener((adapter, view, position) -> {
            CommentReplyDetails commentReplyDetails = mCommentReplyList.getDatas().get(position);
            if (!commentReplyDetails.isCanReply()) {
                return;
            }
            replyRelease(commentReplyDetails);
            mRespondentId = commentReplyDetails.getUid();
        });

    }


    /**
     * Loads the next page when scrolling stops with the last item visible, unless the end was
     * reached or a load is running. offset advances before the request. For example, with count 70
     * the load at offset 30 (30 + 30 = 60 < 70) leaves paging open, while the load at 60 (90 ≥ 70)
     * sets isEnding.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mLinearLayoutManager != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    if (!isEnding && !isLoading) {
                        isLoading = true;
                        offset += limit;
                        getReplyList();

                        if (offset + limit >= mCommentReplyList.getCount()) {
                            isEnding = true;
                            ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("没有更多了");
                        }
                        addFooterView();
                    }
                }
            }
        }
    };

    private void setHeaderStyle() {
        mRLayoutTitle.setBackground(UtUIHelper.getBottomDialogBg());
        vTopMantle.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent));
        mOkButton.setBackground(new GradientDrawableWidget().setupActiveStatus());
    }

    /**
     * Inflates a new header each time the adapter is built. It rebinds every header field to the
     * new views, fills them from mCommentReplyDetails and wires their clicks.
     */
    private View addHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_evaluation_details, null);
        mAlbumDetails = view.findViewById(R.id.r_album_details);
        mYellowLabel = view.findViewById(R.id.v_yellow_label);
        mAlbumIcon = view.findViewById(R.id.album_icon);
        mReplyCount = view.findViewById(R.id.tv_album_count);
        mAlbumName = view.findViewById(R.id.album_name);
        mAlbumSynopsis = view.findViewById(R.id.album_synopsis);
        mStarView = view.findViewById(R.id.cm_star);
        mReleaseTime = view.findViewById(R.id.tv_release_time);
        mIconQualityEvaluation = view.findViewById(R.id.icon_quality_evaluation);
        mIconAgreeWith = view.findViewById(R.id.icon_agree_with);
        mCommentCount = view.findViewById(R.id.tv_comment_count);
        mBePraisedCount = view.findViewById(R.id.tv_be_praised_count);
        mUserIcon = view.findViewById(R.id.icon_user_avatar);
        mUserName = view.findViewById(R.id.name);
        mEvaluationContent = view.findViewById(R.id.evaluation_content);
        mLlThumb = (LinearLayout) view.findViewById(R.id.ll_thumb);
        mCommentLZ = (ImageView) view.findViewById(R.id.icon_response_comments);
        mLlCommentReply = (LinearLayout) view.findViewById(R.id.ll_comment_reply);
        setAlbumInformation();
        setOnClickListener();
        return view;
    }

    // 空页面
    private View addEmptyFooterView(int res, String des, String btn) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_multi_content_unusual_view_2, null);
        ImageView contentIcon = (ImageView) view.findViewById(R.id.content_icon);
        TextView contentText = (TextView) view.findViewById(R.id.content_des);
        TextView contentBtn = (TextView) view.findViewById(R.id.content_btn);
        try {
            if (res != 0) {
                contentIcon.setImageResource(res);
            }
            if (!UtStringHelper.isBlank(des)) {
                contentText.setText(des);
            }
            if (!UtStringHelper.isBlank(btn)) {
                contentBtn.setVisibility(View.VISIBLE);
                contentBtn.setText(btn);
                contentBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
                contentBtn.setOnClickListener(view1 -> {
                    offset = 0;
                    getReplyList();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * 添加底部加载视图
     */
    private void addFooterView() {
        if (adapterCommentReply != null) {
            if (adapterCommentReply.getFooterLayoutCount() == 0) {
                ViewGroup parent = (ViewGroup) viewFooter.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                adapterCommentReply.addFooterView(viewFooter);
            }
        }
    }


    /**
     * Does nothing until the details have loaded. It fills the user row, rating, counters and
     * thumb state, then the album block from the details' resource map using the keys coverUrl,
     * title and info.
     */
    private void setAlbumInformation() {
        if (mCommentReplyDetails == null) {
            return;
        }
        if (mCommentReplyDetails.getHeadImg() != null) {
            UtImageLoader.displayImage(mContext, mCommentReplyDetails.getHeadImg(), mUserIcon, R.drawable.icon_cover_def_1);
        }
        mUserName.setText(String.valueOf(mCommentReplyDetails.getUserName()));

        //评论分数
        mStarView.setMark((float) (mCommentReplyDetails.getScore()) / 2);

        //是否是优质评论
        if (mCommentReplyDetails.isGood()) {
            mIconQualityEvaluation.setVisibility(View.VISIBLE);
        } else {
            mIconQualityEvaluation.setVisibility(View.GONE);
        }
        //评论回复
        mCommentCount.setText(String.valueOf(mCommentReplyDetails.getCommentCnt()));
        //点赞计数
        mBePraisedCount.setText(String.valueOf(mCommentReplyDetails.getThumbCnt()));
        //是否已经点过赞
        if (mCommentReplyDetails.isThumb()) {
            mIconAgreeWith.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_moment_like));
        } else {
            mIconAgreeWith.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_moment));
        }
        //内容
        mEvaluationContent.setMaxLines(Integer.MAX_VALUE);
        mEvaluationContent.setText(mCommentReplyDetails.getContent());
        mReleaseTime.setText(UtStringHelper.formatDateInterval(mCommentReplyDetails.getCreated()));
        mAlbumDetails.setVisibility(VISIBLE);
        //填充专辑信息

        Map<String, Object> resource = mCommentReplyDetails.getResource();
        String coverUrl = UtMapGetter.getMapObject2String(resource, "coverUrl");
        String title = UtMapGetter.getMapObject2String(resource, "title");
        String info = UtMapGetter.getMapObject2String(resource, "info");
        setupAlbumIconWH(coverUrl);
        UtImageLoader.displayImage(mContext, coverUrl, mAlbumIcon, R.drawable.icon_cover_def_1);
        mAlbumName.setText(title);
        mAlbumSynopsis.setText(info);
    }

    /**
     * Sizes the cover from its URL's w and h query parameters, converted from dp to pixels. For
     * example, "?w=90&h=120" gives 90 × 120 dp, and "90.5" is truncated to 90. A missing
     * parameter, missing layout params or any exception leaves the layout size unchanged.
     */
    private void setupAlbumIconWH(String coverUrl) {
        try {
            ViewGroup.LayoutParams layoutParams = mAlbumIcon.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            Uri uri = Uri.parse(coverUrl);
            String w = uri.getQueryParameter("w");
            String h = uri.getQueryParameter("h");
            if (w == null || h == null) {
                return;
            }
            float height = Float.parseFloat(h);
            float width = Float.parseFloat(w);
            layoutParams.height = UtUIHelper.dipToPx(mContext, (int) height);
            layoutParams.width = UtUIHelper.dipToPx(mContext, (int) width);
        } catch (Exception e) {

        }
    }

    /**
     * Called from addHeadView because the album, thumb and reply views exist only after the header
     * is inflated. The OK button and mantle belong to the main layout but are bound here as well.
     */
    private void setOnClickListener() {
        mAlbumDetails.setOnClickListener(onClickListener);
        mLlThumb.setOnClickListener(onClickListener);
        mOkButton.setOnClickListener(onClickListener);
        mViewMantle.setOnClickListener(onClickListener);
        mLlCommentReply.setOnClickListener(onClickListener);
    }

    /**
     * One listener for all clickable views, dispatched by view id. Both the thumb and the submit
     * paths first pass an account privilege check. A thumb is refused if the details are missing
     * or already thumbed; otherwise the liked icon is shown before the request returns. The share
     * click opens the jump code "CommentShare" with uid and type parameters.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.r_album_details:
                bottomSheetDialog.dismiss();
                break;

            case R.id.ll_thumb:
                if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG)){
                    return;
                }
                if (mCommentReplyDetails == null) {
                    return;
                }
                if (mCommentReplyDetails.isThumb()) {
                    UtToast.showWarningToast(mContext, "您已经点过赞啦~");
                    return;
                }
                mIconAgreeWith.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_moment_like));
                setAgreeViewpoints(mIconAgreeWith);
                break;

            case R.id.v_mantle:
                IBinder windowToken = mLlFloatEditText.getWindowToken();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.ll_comment_reply:
                mRespondentId = 0;
                replyRelease(mCommentReplyDetails);
                break;

            case R.id.butt_ok:

                if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG)){
                    return;
                }
                submitComment();
                break;
            case R.id.share_icon:

                Map<String, Object> map = new HashMap<>();
                map.put("uid", commentUid);
                map.put("type", mType);
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("CommentShare");
                jumpModel.setParams(map);
                DJumpManager.getInstance().jumpTo(jumpModel);
                break;
            default:
                break;
        }
    };


    /**
     * Posts a thumb for this comment. On success, it marks the details as thumbed, shows thumbCnt
     * + 1 and posts a CommentResource through EventBus so subscribers can refresh that resource.
     * On failure, it restores the unliked icon. Both callbacks do nothing once the sheet is
     * closed.
     */
    private void setAgreeViewpoints(ImageView imageView) {
        BenewApi.getInstance().postAgreeWith(mType,commentUid, new BenewBaseObserver<RatingDetails>() {

            @Override
            public void onSuccess(RatingDetails ratingDetails) {

                if (!bottomSheetDialog.isShowing()) return;
                mCommentReplyDetails.setThumb(true);
                mBePraisedCount.setText(String.valueOf(mCommentReplyDetails.getThumbCnt() + 1));
                imageView.setEnabled(true);
                commentResource = new CommentResource();
                commentResource.setResourceId(commentUid);
                commentResource.setResourceType(mType);
                EventBus.getDefault().post(commentResource);
            }

            @Override
            public void onFailure(ResponseError t) {

                if (!bottomSheetDialog.isShowing()) return;
                imageView.setEnabled(true);
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_moment));
            }
        });
    }


    /**
     * Focuses the input, opens the keyboard, sets the hint to the target user's name and moves the
     * caret to the end of any draft. It does not change mRespondentId, so callers set that
     * themselves.
     */
    private void replyRelease(CommentReplyDetails commentReplyDetails) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        editText.setHint("回复 " + commentReplyDetails.getUserName() + ":");
        editText.setSelection(editText.getText().length());
    }

    /**
     * Rejects empty text, then text shorter than 10 characters as counted by String.length (UTF-16
     * units), so 9 characters show a warning. Otherwise, it sends the content with the current
     * mRespondentId and hides the keyboard without waiting for the response.
     */
    private void submitComment() {
        String s = editText.getText().toString();
        if (s.isEmpty()) {
            UtToast.showWarningToast(mContext, "你还没输入内容哦~");
            return;
        }
        if (s.length() < 10) {
            UtToast.showWarningToast(mContext, "回复字数不能少于十个哦~");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("content", s);
        map.put("replyId", mRespondentId);
        commentReply(mType,commentUid, map);
        IBinder windowToken = mLlFloatEditText.getWindowToken();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * On success, it clears the input, restores the default hint, resets offset and isEnding, and
     * reloads the first page. If earlier pages existed, this takes the offset-0 refresh branch. If
     * the list had been empty, isFirst is still true, so the new page builds the adapter.
     */
    private void commentReply(String type,String commentId, Map<String, Object> content) {
        BenewApi.getInstance().postCommentReply(type,commentId, content, new BenewBaseObserver<CommentReplyDetails>() {

            @Override
            public void onSuccess(CommentReplyDetails commentReplyDetails) {
                editText.setText("");
                editText.setHint(mContext.getString(R.string.comment_edit_text_hint));
                offset = 0;
                isEnding = false;
                getReplyList();
                ToastUtils.showShort("评论成功");
            }

            @Override
            public void onFailure(ResponseError t) {
                ToastUtils.showShort("呀！出错了！");
            }
        });
    }

    /**
     * The empty branch uses a null list, an empty-state footer, a count of 0 and no scroll
     * listener, so it never pages. The non-empty branch binds the loaded list, attaches the paging
     * listener, shows the total count, wires reply taps and adds the loading footer.
     */
    private void setAdapter(boolean isEmpty) {
        if (isEmpty) {
            adapterCommentReply = new RecycleAdapterCommentReply(R.layout.adapter_evaluation_details, null);
            adapterCommentReply.addHeaderView(addHeadView());
            adapterCommentReply.setFooterView(addEmptyFooterView(R.drawable.icon_app_comment_empty, "没有回复内容哦~快来抢占沙发吧！", ""));
            mYellowLabel.setVisibility(VISIBLE);
            mReplyCount.setVisibility(VISIBLE);
            mReplyCount.setText("全部回复 (0)");
            mRecyclerView.setAdapter(adapterCommentReply);
        } else {
            adapterCommentReply = new RecycleAdapterCommentReply(R.layout.adapter_evaluation_details, mCommentReplyList.getDatas());
            adapterCommentReply.addHeaderView(addHeadView());

            mRecyclerView.addOnScrollListener(onScrollListener);
            mRecyclerView.setAdapter(adapterCommentReply);

            mYellowLabel.setVisibility(VISIBLE);
            mReplyCount.setVisibility(VISIBLE);
            mReplyCount.setText("全部回复 (" + mCommentReplyList.getCount() + ")");
            setSeeBigPicture();
            setReplyListener();
            addFooterView();
        }
    }

    private void setSeeBigPicture() {
    }

    /**
     * Clears any listed replies, shows the error panel whose button retries getReplyHead, and
     * hides the input bar. A successful retry hides the panel and restores the bar again.
     */
    private void showErrorView() {
        if (adapterCommentReply != null) {
            adapterCommentReply.setNewData(null);
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorText.setOnClickListener(view1 -> getReplyHead());
        mErrorText.setBackground(new GradientDrawableWidget().setupActiveStatus());
        mLlFloatEditText.setVisibility(View.GONE);
    }

    private void showSuccessView() {
        mLlFloatEditText.setVisibility(View.VISIBLE);
    }

    private void onRefresh() {
        // At offset 0 the whole list and the total count are replaced. Otherwise the page was
        // already appended to the adapter's list, so it is only redrawn.
        if (offset == 0) {
            mReplyCount.setText("全部回复 (" + mCommentReplyList.getCount() + ")");
            adapterCommentReply.setNewData(mCommentReplyList.getDatas());
        } else {
            adapterCommentReply.notifyDataSetChanged();
        }

        // The footer is added again only if the adapter has none, for example after setNewData.
        addFooterView();
    }
}
