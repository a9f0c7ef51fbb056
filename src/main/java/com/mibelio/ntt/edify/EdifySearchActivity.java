/*
 * Searches edify courses by keyword and pages the results into a RecyclerView, 20 at a time, each
 * time the list comes to rest at its last row. It also keeps a comma-joined history of at most 10
 * recent keywords in shared preferences. Typing switches between a "search this keyword" row and
 * the history chips; a search resets the offset, records the keyword, shows a load dialog and
 * fetches the first page. Tapping a row opens the detail screen. Tapping the join control either
 * returns course info to the caller (action 1), offers to exit an album already in the calendar,
 * or opens the calendar course editor. Exiting chains three requests (get the calendar, post it
 * without the album, reload the ids), and mButtonClickEnable blocks repeat joins while they run.
 */
package com.mibelio.ntt.edify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterEdify;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmClearEditText;
import com.mibelio.ntt.customui.CmFlowLayout;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.CourseBaseInfoRet;
import com.mibelio.ntt.model.Edify;
import com.mibelio.ntt.model.EdifyList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * mEdifyAction decides the join flow: 1 means this screen was opened to pick a course for a
 * calendar date, and any other value means joining from content.
 */
public class EdifySearchActivity extends Activity {

    //从内容页加入日历课程的请求
    private static final int REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN = 0x1021;
    //从日历添加课程的请求
    private static final int REQUEST_CODE_CALENDAR_FROM_DATE_JOIN = 0x1022;

    /**
     * ButterKnife fills these view fields during the bind call in onCreate, so they are null until
     * then and must not be touched earlier.
     */
    @BindView(R.id.dialogplus_title_img)
    ImageView mDialogplusTitleImg;
    @BindView(R.id.dialogplus_title_txt)
    TextView mDialogplusTitleTxt;
    @BindView(R.id.edify_search_course_btn)
    Button mEdifySearchCourseBtn;
    @BindView(R.id.edify_search_course_edit)
    CmClearEditText mEdifySearchCourseEdit;
    @BindView(R.id.edify_search_key_item_layout)
    LinearLayout mEdifySearchKeyItemLayout;
    @BindView(R.id.edify_search_keyword_item_txt)
    TextView mEdifySearchKeywordItemTxt;
    @BindView(R.id.edify_search_keyword_type_txt)
    TextView mEdifySearchKeywordTypeTxt;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    @BindView(R.id.edify_search_search_key_img)
    ImageView mEdifySearchSearchKeyImg;
    @BindView(R.id.edify_history_view_layout)
    LinearLayout mEdifyHistoryViewLayout;
    @BindView(R.id.edify_search_history_item_view)
    CmFlowLayout mEdifySearchHistoryItemView;

    /**
     * mContext is the activity itself; it is used for inflating views, starting activities and
     * creating dialogs.
     */
    private Context mContext;
    /**
     * Kept so that the exit flow can read the calendar range when it posts the trimmed calendar
     * list.
     */
    private MusicApplication mApplication;
    /**
     * Shared by the RecyclerView and the scroll listener, which asks it for the last visible
     * position to decide when to load the next page.
     */
    private LinearLayoutManager mLinearLayoutManager;
    //熏陶每次加载的个数
    private int mLimit = 20;
    //熏陶加载的位置
    private int mOffset = 0;
    //熏陶列表数据
    private List<Edify> mEdifyList = null;
    //是否可以加载更多
    private boolean mHasMoreEdify = false;
    //是否正在加载更多
    private boolean mIsLoading = false;
    //熏陶列表适配器
    private RecycleAdapterEdify mRecycleAdapterEdify;
    //Intent中传入的活动的操作类型
    private int mEdifyAction;
    //按钮点击响应状态
    private boolean mButtonClickEnable = true;
    //网络加载对话框
    private CmLoadDialog mCmLoadDialog = null;

    /**
     * Only the keyboard's search action starts a search; the text is trimmed first. Returning true
     * consumes the action, and every other action returns false so the editor keeps its default
     * handling.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWord = mEdifySearchCourseEdit.getText().toString().trim();
                doSearch(keyWord);
                return true;
            }
            return false;
        }
    };

    /**
     * On focus gain the history is shown only for a blank field, while the clear icon uses the
     * untrimmed length, so a field holding only spaces shows the icon but still gets the history.
     * On focus loss the icon is always hidden.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                String keyWord = mEdifySearchCourseEdit.getText().toString().trim();
                if (keyWord.length() == 0) {
                    showSearchHistory();
                }
                //输入内容大于0，Edit右侧显示清除内容的图标
                setClearEditIconVisible(mEdifySearchCourseEdit.getText().toString().length() > 0);
            } else {
                setClearEditIconVisible(false);
            }
        }
    };

    /**
     * Reacts only while the field has focus, so text changes made while it is unfocused leave the
     * panels alone. Non-blank text shows the keyword suggestion row; blank text brings the history
     * back.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mEdifySearchCourseEdit.hasFocus()) {
                //输入内容大于0，Edit右侧显示清除内容的图标
                setClearEditIconVisible(s.length() > 0);
                String keyWord = s.toString().trim();
                if (keyWord.length() > 0) {
                    showSearchKeyword(keyWord);
                } else {
                    showSearchHistory();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Handles taps on a row's child view, the join control. The row's Edify is read back from the
     * adapter data, and a null entry is ignored.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        Edify edify = (Edify) adapter.getData().get(position);
        if (edify == null) return;
        handleJoinClickEvent(edify);
    };

    /**
     * Paging is checked only when scrolling settles into the idle state, not on every scroll step.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager != null) {
                int lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                //判断是否滚动到底部并且数据允许更新并且当前没有在更新中
                if (lastVisiblePosition >= mLinearLayoutManager.getItemCount() - 1 && mHasMoreEdify && !mIsLoading) {
                    String keyWord = mEdifySearchCourseEdit.getText().toString().trim();
                    // The offset moves forward by one page before the request, so the first
                    // load-more after offset 0 asks for items 20 to 39. mIsLoading is set inside
                    // getEdifySearch, which stops a second idle event from sending a duplicate
                    // request.
                    mOffset += mLimit;
                    getEdifySearch(keyWord);
                }
            }
        }
    };

    /**
     * One listener serves three views, told apart by id: the course button closes the screen, the
     * title image wipes the history, and the keyword row searches the current text.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.edify_search_course_btn:
                    finish();
                    break;
                case R.id.dialogplus_title_img:
                    // Wiping the history also removes the adapter and hides the chips, leaving an
                    // empty screen until the next search.
                    removeLocalSearchKey();
                    mCmRecycleView.setAdapter(null);
                    dismissHistoryFlowView();
                    break;
                case R.id.edify_search_key_item_layout:
                    String keyWord = mEdifySearchCourseEdit.getText().toString().trim();
                    doSearch(keyWord);
                    break;
            }
        }
    };

    //熏陶的条目点击事件
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Edify edify = (Edify) adapter.getData().get(position);
            if (edify == null) return;
            // In date-picking mode the action is passed on and the date request code is used, so
            // onActivityResult can forward the chosen course info to the caller.
            if (mEdifyAction == 1) {
                //活动的操作类型为从日历添加课程
                Intent intent = new Intent(mContext, EdifyDetailActivity.class);
                intent.putExtra("edifyId", edify.getUid());
                intent.putExtra("device_edify_id", edify.getDeviceEdifyId());
                intent.putExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, mEdifyAction);
                startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_DATE_JOIN);
            } else {
                // Outside date mode the content request code is used, so a calendar update made in
                // the detail screen is reported back through onActivityResult.
                Intent intent = new Intent(mContext, EdifyDetailActivity.class);
                intent.putExtra("edifyId", edify.getUid());
                intent.putExtra("device_edify_id", edify.getDeviceEdifyId());
                startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN);
            }
        }
    };

    /**
     * setContentView must run before ButterKnife.bind, or the bound fields stay null. The action
     * defaults to 0 when the intent does not carry it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edify_search);
        ButterKnife.bind(this);
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        mEdifyAction = getIntent().getIntExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, 0);
        setupViews();
    }

    /**
     * Wires the listeners once and sets the search action on the keyboard. The keyword row gets
     * its click listener later, in showSearchKeyword.
     */
    private void setupViews() {
        mDialogplusTitleImg.setOnClickListener(onClickListener);
        mEdifySearchCourseBtn.setOnClickListener(onClickListener);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mEdifySearchCourseEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEdifySearchCourseEdit.setOnEditorActionListener(onEditorActionListener);
        mEdifySearchCourseEdit.setOnFocusChangeListener(onFocusChangeListener);
        mEdifySearchCourseEdit.addTextChangedListener(textWatcher);

        // Shows any saved history right away, because the field starts empty.
        showSearchHistory();
    }

    /**
     * setCompoundDrawables draws a drawable at its current bounds, so the icon is given bounds
     * from its minimum size first; without them it would be drawn with no size. The left drawable
     * is kept, and the top and bottom drawables are cleared.
     */
    private void setClearEditIconVisible(boolean isVisible) {
        Drawable right = isVisible ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.cm_edit_clear) : null;
        if (right != null) {
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        mEdifySearchCourseEdit.setCompoundDrawables(mEdifySearchCourseEdit.getCompoundDrawables()[0],
                null, right, null);
    }

    //显示搜索关键字
    private void showSearchKeyword(String keyWord) {
        // Shows a single tappable row that echoes the typed keyword. Tapping it searches the
        // field's current text, not the echoed string. The listener is set again on every call.
        mEdifySearchKeyItemLayout.setVisibility(View.VISIBLE);
        mEdifySearchKeyItemLayout.setOnClickListener(onClickListener);
        mEdifySearchKeywordItemTxt.setText(keyWord);
        mEdifySearchKeywordTypeTxt.setText("搜索熏陶课程");
    }

    private void hitSearchKeywordView() {
        // Hides the keyword suggestion row; both the history display and the search path call this
        // first.
        mEdifySearchKeyItemLayout.setVisibility(View.GONE);
    }

    //显示搜索历史
    private void showSearchHistory() {
        // The chips appear only when some history is saved and the field is blank. Otherwise only
        // the suggestion row is hidden, and the current result list stays as it is.
        hitSearchKeywordView();

        String keyWords = getLocalSearchKey();
        String keyWord = mEdifySearchCourseEdit.getText().toString().trim();
        if (keyWords.length() > 0 && keyWord.length() == 0) {
            mCmRecycleView.setAdapter(null);
            // History is stored as one comma-joined string, so a keyword that itself contains a
            // comma is shown as several chips.
            String[] keyArray = keyWords.split(",");
            showHistoryFlowView(keyArray);
        }
    }

    /**
     * Rebuilds the chip area from scratch each time it is called. Without removeAllViews, every
     * call would add duplicate chips.
     */
    private void showHistoryFlowView(final String[] keyWords) {
        //显示查询历史view
        mEdifyHistoryViewLayout.setVisibility(View.VISIBLE);
        mEdifySearchHistoryItemView.removeAllViews();
        //将关键字设置到item布局
        if (keyWords != null && keyWords.length > 0) {
            // A single LayoutParams object is shared by all chips: 10dp margins on the left and
            // top, 3dp on the right and bottom, converted to pixels.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(UtUIHelper.dipToPx(getApplicationContext(), 10),
                    UtUIHelper.dipToPx(getApplicationContext(), 10),
                    UtUIHelper.dipToPx(getApplicationContext(), 3),
                    UtUIHelper.dipToPx(getApplicationContext(), 3));

            for (int i = 0; i < keyWords.length; i++) {
                // The chip is inflated without a parent, so the layout params of its XML root are
                // dropped and lp is applied through addView instead.
                final TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_flow_item_view, null);
                textView.setText(keyWords[i]);
                mEdifySearchHistoryItemView.addView(textView, lp);
                // The index is copied into a final local so the click lambda can capture it.
                final int keyIndex = i;
                textView.setOnClickListener((View view) -> {
                    // setText fires the text watcher, which shows the keyword row if the field has
                    // focus; doSearch hides that row again right after. setSelection moves the
                    // cursor to the end of the keyword.
                    mEdifySearchCourseEdit.setText(keyWords[keyIndex]);
                    mEdifySearchCourseEdit.setSelection(keyWords[keyIndex].length());
                    doSearch(keyWords[keyIndex]);
                });
            }
        }
    }

    private void dismissHistoryFlowView() {
        mEdifyHistoryViewLayout.setVisibility(View.GONE);
    }

    //搜索点击事件
    private void doSearch(String keyWord) {
        // Every search starts a new result set: the suggestion row is hidden, the offset goes back
        // to 0 and the soft keyboard is closed.
        hitSearchKeywordView();

        //重置请求偏移量
        mOffset = 0;
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is hidden only when the manager is
        // available.
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEdifySearchCourseEdit.getWindowToken(), 0);
        }
        // The loop stops at the first stored key equal to the keyword. A keyword that is already
        // saved is not stored again and keeps its place in the list.
        boolean isEqual = false;
        String keyWords = getLocalSearchKey();
        if (keyWords.length() != 0) {
            String[] keys = keyWords.split(",");
            for (String key : keys) {
                isEqual = key.equals(keyWord);
                if (isEqual) {
                    break;
                }
            }

            // New keywords go at the front. Once 10 keys are stored, the oldest (last) one is cut
            // off at the last comma first, so "a,...,j" becomes "k,a,...,i" and the count stays at
            // 10.
            if (!isEqual) {
                //保存本次记录，最多保留10条
                if (keys.length < 10) {
                    keyWords = keyWord + "," + keyWords;
                } else {
                    keyWords = keyWords.substring(0, keyWords.lastIndexOf(","));
                    keyWords = keyWord + "," + keyWords;
                }
                saveSearchKey(keyWords);
            }
        } else {
            // With no history yet, the keyword is stored on its own, with no comma.
            saveSearchKey(keyWord);
        }
        // The dialog goes up before the first-page request. responseSuccessEdifySearch or the
        // failure callback closes it again.
        showNetLoadDialog();
        getEdifySearch(keyWord);
    }

    //搜索熏陶
    private void getEdifySearch(String keyWord) {
        // mIsLoading is raised before the asynchronous call so that the scroll listener cannot
        // start another page while this one is in flight.
        mIsLoading = true;
        dismissHistoryFlowView();
        // The request uses the current mOffset and mLimit: 0 after doSearch, or the advanced
        // offset when more is being loaded.
        BenewApi.getInstance().getEdifySearch(keyWord, mOffset, mLimit, new BaseObserver<EdifyList>() {
            @Override
            public void onSuccess(EdifyList edifyList) {
                // Callbacks can arrive after the activity has been destroyed; in that case they
                // return without touching any views.
                if (EdifySearchActivity.this.isDestroyed()) {
                    return;
                }
                responseSuccessEdifySearch(edifyList);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (EdifySearchActivity.this.isDestroyed()) {
                    return;
                }
                // A failed request stops further paging and clears the list, even when the failure
                // happened on a later page.
                mHasMoreEdify = false;
                mCmRecycleView.setAdapter(null);
                dismissLoadDialog();
            }
        });
    }

    //熏陶搜索成功后的处理
    private void responseSuccessEdifySearch(EdifyList edifyList) {
        // mOffset tells a new search (0) apart from a load-more. Only a new search replaces the
        // adapter; later pages append to it.
        if (edifyList != null) {
            dismissLoadDialog();
            if (mOffset == 0) {
                // Only an empty, non-null list counts as "no results". A null list passes this
                // check, and the final check then turns paging off.
                if (edifyList.getEdifies() != null && edifyList.getEdifies().size() == 0) {
                    UtToast.showToast("无搜索结果");
                    mHasMoreEdify = false;
                    mCmRecycleView.setAdapter(null);
                    mIsLoading = false;
                    return;
                }
                mHasMoreEdify = true;
                // The adapter is given this same list object, so the addAll in the load-more
                // branch changes the adapter's data directly before notifyDataSetChanged.
                mEdifyList = edifyList.getEdifies();
                mRecycleAdapterEdify = new RecycleAdapterEdify(R.layout.edify_course_item_adapter,
                        mEdifyList, 1, mEdifyAction);
                mCmRecycleView.setAdapter(mRecycleAdapterEdify);
                mRecycleAdapterEdify.setOnItemClickListener(onItemClickListener);
                mRecycleAdapterEdify.setOnItemChildClickListener(onItemChildClickListener);
                mCmRecycleView.addOnScrollListener(onScrollListener);
            } else {
                // Load-more pages are added only when a first page has already built the list and
                // the adapter.
                if (mEdifyList != null && mRecycleAdapterEdify != null && edifyList.getEdifies() != null) {
                    mEdifyList.addAll(edifyList.getEdifies());
                    mRecycleAdapterEdify.notifyDataSetChanged();
                }
            }
            // A page shorter than mLimit ends paging. For example, 20 items keeps paging on and 13
            // turns it off; a final page of exactly 20 leads to one more request.
            if (edifyList.getEdifies() == null ||
                    (edifyList.getEdifies() != null && edifyList.getEdifies().size() < mLimit)) {
                mHasMoreEdify = false;
            }
        }
        mIsLoading = false;
    }

    //存储本次搜索记录
    private void saveSearchKey(String keyWords) {
        // saveSearchKey, getLocalSearchKey and removeLocalSearchKey must use the same preference
        // file and key, or the history will not round-trip.
        UtSharePreferences.getInstance("ntt_sp_file_search").put("EDIFY_SEARCH_KEY", keyWords);
    }

    //获取搜索记录
    private String getLocalSearchKey() {
        // The default is an empty string, so callers can check length() without a null check.
        return UtSharePreferences.getInstance("ntt_sp_file_search").getString("EDIFY_SEARCH_KEY", "");
    }

    //删除本地搜索记录
    private void removeLocalSearchKey() {
        UtSharePreferences.getInstance("ntt_sp_file_search").remove("EDIFY_SEARCH_KEY");
    }

    //显示网络加载对话框
    private void showNetLoadDialog() {
        // No dialog is shown while the activity is finishing. At most one is kept: if one already
        // exists, nothing happens. The user can cancel it.
        if (isFinishing()) {
            return;
        }
        if (mCmLoadDialog == null) {
            mCmLoadDialog = new CmLoadDialog(mContext, getString(R.string.net_load_dialog_message));
            mCmLoadDialog.setCancelable(true);
            mCmLoadDialog.show();
        }
    }

    //隐藏网络加载对话框
    private void dismissLoadDialog() {
        // The field is set back to null after dismissing, so the next showNetLoadDialog builds a
        // new dialog.
        if (mCmLoadDialog != null) {
            mCmLoadDialog.dismiss();
            mCmLoadDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closes any open load dialog so that none stays attached to the destroyed activity's
        // window.
        super.onDestroy();
        dismissLoadDialog();
    }

    /**
     * 课程加入处理
     */
    private void handleJoinClickEvent(Edify edify) {
        // The checks run in order: account privilege, then playable tracks, then the click lock.
        // Any one of them failing ends the tap without side effects.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        //若该熏陶资源无可用音频，则无法加入课程
        if (edify.getTracksCnt() <= 0) {
            UtToast.showToast(getString(R.string.edify_custom_course_no_voice_tips));
            return;
        }
        if (!mButtonClickEnable) {
            return;
        }

        // The limit count is used only in the over-limit messages.
        int edifyCnt = AccountManager.getInstance().getEdifyCnt();
        // In date mode the limit is not enforced for an album that is already in the calendar,
        // because adding it again does not start a new course.
        if (mEdifyAction == 1) {
            //将所选熏陶课程信息返回给日历
            //课程数量已达上限且该专辑不在日历中时，无法加入
            if (AccountManager.getInstance().isJoinCalendarOverLimit()
                    && !AccountManager.getInstance().isAlbumInCalendar(edify.getAlbumId())) {
                UtToast.showToast("同时只能开始" + edifyCnt + "个课程，" +
                        "选择退出其他的熏陶课程才能开始新的课程！");
                return;
            }
            // The chosen course goes back as a parcelable and this screen finishes, returning
            // straight to the calendar caller.
            Intent intent = new Intent();
            CourseBaseInfoRet courseBaseInfoRet = new CourseBaseInfoRet();
            courseBaseInfoRet.setCourseId(edify.getAlbumId());
            courseBaseInfoRet.setCourseName(edify.getName());
            courseBaseInfoRet.setCourseEdifyId(edify.getUid());
            Bundle bundle = new Bundle();
            bundle.putParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET, courseBaseInfoRet);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // An album already in the calendar is offered for exit; any other album must pass the
            // limit check before the calendar editor opens.
            if (AccountManager.getInstance().isAlbumInCalendar(edify.getAlbumId())) {
                showExitPlanDialogTips(edify);
            } else {
                if (AccountManager.getInstance().isJoinCalendarOverLimit()) {
                    UtToast.showToast("同时只能开始" + edifyCnt + "个课程，" +
                            "选择退出其他的熏陶课程才能开始新的课程！");
                    return;
                }
                //跳转到日历课程编辑页面
                Intent intent = new Intent(mContext, CalendarEditCourseActivity.class);
                CalendarCourseInfo calendarCourseInfo = new CalendarCourseInfo();
                calendarCourseInfo.setAlbumId(edify.getAlbumId());
                calendarCourseInfo.setCourseName(edify.getName());
                calendarCourseInfo.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
                // Course action 0 is set here, in the content-join path.
                calendarCourseInfo.setCourseAction(0);
                CourseAlbumParam courseAlbumParam = new CourseAlbumParam();
                courseAlbumParam.setUid(edify.getAlbumId());
                courseAlbumParam.setEdifyId(edify.getUid());
                calendarCourseInfo.setCourseAlbumParam(courseAlbumParam);
                Bundle bundle = new Bundle();
                bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, calendarCourseInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN);
            }
        }
    }

    /**
     * 获取Calendar列表
     */
    private void getCalendarList(Edify edify) {
        // Clears the click lock and shows the dialog before the first request. The failure
        // callbacks of each request in the chain, and the final success, set the lock back to
        // true.
        mButtonClickEnable = false;
        showNetLoadDialog();
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (calendarList != null) {
                    List<Cell> cells = calendarList.getCells();
                    if (cells != null && cells.size() > 0) {
                        CalendarPost calendarPost = new CalendarPost();
                        List<Cell> cellList = new ArrayList<>();
                        for (Cell cell : cells) {
                            // Keeps every cell except the ones whose uid equals the album id, so
                            // posting this list removes the album from the calendar.
                            if (cell.getUid() != edify.getAlbumId()) {
                                cellList.add(cell);
                            }
                        }
                        calendarPost.setCells(cellList);
                        // The posted list carries the calendar range held by the application.
                        calendarPost.setRange(mApplication.getCalendarRange());
                        //上传Calendar列表
                        postCalendarList(calendarPost, edify);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                mButtonClickEnable = true;
                dismissLoadDialog();
            }
        });
    }

    /**
     * 上传Calendar列表
     */
    private void postCalendarList(CalendarPost calendarPost, Edify edify) {
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // Only a successful post moves on to reloading the ids; a failure releases the
                // lock and closes the dialog.
                getCalendarCellIds(edify);
            }

            @Override
            public void onFailure(ResponseError t) {
                mButtonClickEnable = true;
                dismissLoadDialog();
            }
        });
    }

    /**
     * 获取Calendar列表Ids
     */
    private void getCalendarCellIds(Edify edify) {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                // Closes the dialog, sets this item's device edify id to -1 and stores the new ids
                // in AccountManager. It then redraws the list, releases the lock and posts a
                // schedule-update event.
                dismissLoadDialog();
                //退出课程成功
                edify.setDeviceEdifyId(-1);
                AccountManager.getInstance().setCalendarIds(calendarIds);
                if (mRecycleAdapterEdify != null) {
                    mRecycleAdapterEdify.notifyDataSetChanged();
                }
                mButtonClickEnable = true;
                //发布课表更新的事件
                String msg = "更新课表";
                EventController.postEventDataUpdateMessage(msg, 1);
            }

            @Override
            public void onFailure(ResponseError t) {
                mButtonClickEnable = true;
                dismissLoadDialog();
            }
        });
    }

    //显示退出课程提示框
    private void showExitPlanDialogTips(Edify edify) {
        // Builds a centred, cancelable dialog from an inflated layout. The button with the id
        // positiveButton is labelled "取消" and only closes the dialog; negativeButton is labelled
        // "确定" and starts the exit chain.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.upgrade_dialog_layout, null, false);
        TextView title = viewGroup.findViewById(R.id.title);
        title.setText(R.string.edify_exit_course);
        TextView message = viewGroup.findViewById(R.id.message);
        message.setText(getExeSpannableStringBuilder(edify.getName()));
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(viewGroup))
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();
        Button positiveButton = viewGroup.findViewById(R.id.positiveButton);
        positiveButton.setText("取消");
        positiveButton.setOnClickListener(view -> dialog.dismiss());
        Button negativeButton = viewGroup.findViewById(R.id.negativeButton);
        negativeButton.setText("确定");
        negativeButton.setOnClickListener(view -> {
            dialog.dismiss();
            //获取Calendar列表
            getCalendarList(edify);
        });
    }

    /**
     * Styles only the course name. With the five-character prefix "确定要退出" and a three-character
     * name, the italic red spans cover indices 5 to 8, end exclusive. EXCLUSIVE_EXCLUSIVE keeps
     * text inserted at either edge from picking up the style.
     */
    private SpannableStringBuilder getExeSpannableStringBuilder(final String planName) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String msg = "确定要退出";
        spannableStringBuilder.append(msg);
        int prefixLen = msg.length();
        msg = planName;
        int suffixStartIndex = prefixLen + msg.length();
        spannableStringBuilder.append(msg);
        spannableStringBuilder.append(" 课程?退出后该次课程的记录将中止!");
        spannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), prefixLen,
                suffixStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.red)),
                prefixLen, suffixStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data is ignored entirely, whatever its result code.
        if (data == null) {
            return;
        }
        // A calendar change made in a child screen redraws this list and is passed on to the
        // caller, but this screen stays open.
        if (requestCode == REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN) {
            boolean actionUpdate = data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false);
            if (actionUpdate) {
                if (mRecycleAdapterEdify != null) {
                    mRecycleAdapterEdify.notifyDataSetChanged();
                }
                //返回日历更新结果
                Intent intent = new Intent();
                intent.putExtra(AppData.ACTION_CALENDAR_UPDATE, true);
                setResult(RESULT_OK, intent);
            }
        } else if (requestCode == REQUEST_CODE_CALENDAR_FROM_DATE_JOIN) {
            // The chosen course info is forwarded unchanged and this screen finishes, so a pick
            // made in the detail screen reaches the caller.
            if (data.getExtras() != null
                    && data.getExtras().getParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET) != null) {
                //返回所选课程信息
                Intent intent = new Intent();
                intent.putExtras(data.getExtras());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
