/*
 * Drives an album search screen with a search box, a saved keyword history, a row of baby selector
 * tabs and three pager tabs of search results. loadView registers for EventBus events, builds the
 * baby row and the three result fragments, then wires up the search box and decides whether
 * history or results show first. A search, a history tag or a baby tab updates mKeyword or
 * mSelectUniformBabyId, posts a refresh event and asks the visible fragment to reload its list.
 * History is stored in shared preferences as one comma-joined string, newest first, capped at ten
 * entries. Results from other screens either trigger a repeated search or are passed back to this
 * screen's caller.
 */
package com.mibelio.ntt.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmClearEditText;
import com.mibelio.ntt.customui.CmFlowLayout;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专辑搜索页面
 **/
public class AlbumSearchActivity extends BaseActivity {

    /**
     * onActivityResult treats this request code as a cue to search again; any other request code
     * with result code 1 has its track forwarded to this screen's caller.
     */
    private static final int REQUEST_CODE_ITEM_CLICK = 0;

    @BindView(R.id.album_search_edit)
    CmClearEditText mAlbumSearchEdit;
    @BindView(R.id.album_search_cancel)
    Button mAlbumSearchCancel;
    @BindView(R.id.album_search_history_clear)
    TextView mAlbumSearchHistoryClear;
    @BindView(R.id.album_search_history_item_view)
    CmFlowLayout mAlbumSearchHistoryItemView;
    @BindView(R.id.album_search_history_layout)
    LinearLayout mAlbumSearchHistoryLayout;
    @BindView(R.id.search_tab_layout)
    SlidingTabLayout mSearchTabLayout;
    @BindView(R.id.content_view_pager)
    ViewPager mContentViewPager;
    @BindView(R.id.hs_baby_layout)
    HorizontalScrollView mHsBabyLayout;
    private Context mContext;
    private ArrayList<Fragment> mFragments;
    protected List<Long> mSelectAlbumIds = new ArrayList<>();

    @Override
    protected void loadView() {
        // Must be set before any view is built, because initBabyName, createLine and
        // createBabyView all read it.
        mContext = this;
        // The guard avoids registering twice if loadView runs again, since EventBus rejects a
        // duplicate registration; onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mTargetType must be read before setupViews, which shows history or results depending on
        // whether it is null.
        if (getIntent() != null) {
            mTargetType = getIntent().getStringExtra(AppData.ALBUM_TYPE);
        }
        initTabView();
        setActionBarGone(true);
        setupViews();
    }

    private void setupViews() {
        setClickListener();
        // Makes the keyboard offer a search key; onEditorActionListener reacts to that action.
        mAlbumSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mAlbumSearchEdit.setOnEditorActionListener(onEditorActionListener);
        mAlbumSearchEdit.setOnFocusChangeListener(onFocusChangeListener);
        mAlbumSearchEdit.addTextChangedListener(textWatcher);

        if (mTargetType == null) {
            // 未指定专辑类型，显示搜索历史
            mAlbumSearchEdit.requestFocus();   //获取焦点
            showSearchHistory();
        } else {
            // 已指定专辑类型，直接显示搜索内容
            showSearchContentView();
        }
    }

    private void setClickListener() {
        mAlbumSearchCancel.setOnClickListener(onClickListener);
        mAlbumSearchHistoryClear.setOnClickListener(onClickListener);
    }

    /**
     * 设置输入框清除图标是否显示
     */
    private void setClearEditIconVisible(boolean isShow) {
        Drawable right = null;

        if (isShow) {
            right = ContextCompat.getDrawable(getApplicationContext(), R.drawable.cm_edit_clear);
        }

        if (right != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is applied first.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        // Only the right slot changes: the left drawable is kept, top and bottom are cleared, and
        // a null right hides the icon.
        mAlbumSearchEdit.setCompoundDrawables(mAlbumSearchEdit.getCompoundDrawables()[0],
                null, right, null);
    }

    /**
     * 取消、清空历史及宝宝切换的点击处理
     */
    private final View.OnClickListener onClickListener = view -> {
        // Baby tabs have no fixed resource id, so their clicks reach the default branch.
        switch (view.getId()) {
            case R.id.album_search_cancel:
                finish();
                break;
            case R.id.album_search_history_clear:
                executeClearHistory();
                break;
            default:
                if (view instanceof TextView) {
                    // createBabyView gives baby tabs small ids (0, 2, 4, ...); an id below 100 has
                    // fewer than three digits, which separates them from TextViews that carry
                    // resource ids.
                    if (String.valueOf(view.getId()).length() < 3) {
                        // The row built by initBabyName is the scroll view's only child, and its
                        // children alternate tab and divider, so each tab's id equals its child
                        // index.
                        LinearLayout linearLayout = (LinearLayout) mHsBabyLayout.getChildAt(0);
                        LinearLayout.LayoutParams selectLp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        LinearLayout.LayoutParams otherLp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(33));

                        // Two babies give five children (three tabs and two dividers), so every
                        // tab then shares the width by weight.
                        if (linearLayout.getChildCount() >= 5) {
                            selectLp.weight = 1;
                            otherLp.weight = 1;
                        }
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if (linearLayout.getChildAt(i) instanceof TextView) {
                                TextView textView = (TextView) linearLayout.getChildAt(i);
                                // Tabs are matched by child index: in the row baby0, line, baby1,
                                // line, all, a click on id 4 selects child 4, the all tab, and
                                // restyles the others; the instanceof check skips dividers.
                                if (view.getId() == i) {
                                    textView.setBackground(UtUIHelper.getGradientDrawable(
                                            ContextCompat.getColor(mContext, R.color.white), getBgRad(true)));
                                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_1));
                                    textView.setLayoutParams(selectLp);
                                    // The tag holds the baby id, which is 0 for the all tab;
                                    // getSelectUniformBabyId then reports it as null.
                                    if (textView.getTag() instanceof Long) {
                                        mSelectUniformBabyId = (long) textView.getTag();
                                        LogUtils.d("当前选中的大宝宝id -> " + this.mSelectUniformBabyId);
                                    }
                                    // Runs only for the matched tab, so each click triggers one
                                    // refresh.
                                    startRefresh();
                                } else {
                                    textView.setBackground(UtUIHelper.getGradientDrawable(
                                            ContextCompat.getColor(mContext, R.color.bg_3), getBgRad(false)));
                                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_8));
                                    textView.setLayoutParams(otherLp);
                                }
                            }
                        }
                    }
                }
                break;
        }
    };

    /**
     * Announces the refresh to EventBus subscribers, then asks the fragment behind the current tab
     * to reload; fragments of other types are left alone.
     */
    private void startRefresh() {
        EventMyAlbum eventMyAlbum = new EventMyAlbum();
        eventMyAlbum.setToRefresh(true);
        EventBus.getDefault().post(eventMyAlbum);
        // Both can be null before initTabView has run or after the bindings are cleared.
        if (mSearchTabLayout != null && mFragments != null) {
            int currentItem = mSearchTabLayout.getCurrentTab();
            Fragment fragment = mFragments.get(currentItem);
            if (fragment instanceof AlbumSearchMyCollectionFragment) {
                AlbumSearchMyCollectionFragment searchFragment = (AlbumSearchMyCollectionFragment) fragment;
                searchFragment.getAlbumLists();
            } else if (fragment instanceof AlbumSearchFragment) {
                AlbumSearchFragment albumSearchFragment = (AlbumSearchFragment) fragment;
                albumSearchFragment.getAlbumLists();
            }
        }
    }

    private final TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only the keyboard search action is consumed; returning false leaves every other
            // action to its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = mAlbumSearchEdit.getText().toString().trim();
                doSearch(keyword);
                return true;
            }
            return false;
        }
    };

    private final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // On gaining focus with an empty box the history reappears; the clear icon shows only
            // while the box is focused and non-empty, and losing focus hides it.
            if (hasFocus) {
                if (mAlbumSearchEdit.getText().toString().trim().length() == 0) { //没有搜索内容
                    showSearchHistory();
                }
                setClearEditIconVisible(mAlbumSearchEdit.getText().toString().length() > 0);
            } else {
                setClearEditIconVisible(false);
            }
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Ignored while the box is unfocused, so text set on an unfocused box toggles neither
            // the icon nor the history.
            if (mAlbumSearchEdit.hasFocus()) {
                setClearEditIconVisible(s.length() > 0);
                String value = s.toString().trim();
                // Clearing the box, or leaving only spaces in it, brings the history list back.
                if (UtStringHelper.isBlank(value)) {
                    showSearchHistory();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 执行清空历史纪录
     */
    private void executeClearHistory() {
        // Deletes the stored keywords, hides the history panel and shows the result tabs and pager
        // in its place.
        removeLocalSearchKey();
        hitHistoryFlowView();
        mSearchTabLayout.setVisibility(View.VISIBLE);
        mContentViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 页面展示历史搜索
     */
    private void showSearchHistory() {
        String localKey = getLocalSearchKey();
        String currentKey = mAlbumSearchEdit.getText().toString().trim();

        // With no stored keywords, the result view is shown instead of an empty history panel.
        if (localKey.length() == 0) {
            // 没有搜索历史
            showSearchContentView();
            return;
        }
        // Typed text leaves the current view as it is, so history does not cover results in the
        // middle of a search.
        if (currentKey.length() > 0) {
            // 输入框已有内容
            return;
        }
        // For example, the stored string "b,a" becomes two tags, b then a, newest first.
        showHistoryFlowView(localKey.split(","));
    }

    private void hitHistoryFlowView() {
        // Only the history panel is hidden; the result views are left as they are.
        mAlbumSearchHistoryLayout.setVisibility(View.GONE);
    }

    /**
     * 显示搜索内容列表
     */
    private void showSearchContentView() {
        mSearchTabLayout.setVisibility(View.VISIBLE);
        mContentViewPager.setVisibility(View.VISIBLE);
        // Also reveals the baby row that initBabyName left hidden.
        mHsBabyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示历史纪录标签流
     */
    private void showHistoryFlowView(final String[] arr) {
        mAlbumSearchHistoryLayout.setVisibility(View.VISIBLE);
        // Old tags are removed before the rebuild, so repeated calls do not stack duplicate tags.
        mAlbumSearchHistoryItemView.removeAllViews();
        if (arr == null || arr.length <= 0) {
            return;
        }

        // A single params object, with 10dp left and top margins and 3dp right and bottom margins,
        // is shared by every tag.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginLeft = UtUIHelper.dipToPx(getApplicationContext(), 10);
        int marginTop = UtUIHelper.dipToPx(getApplicationContext(), 10);
        int marginRight = UtUIHelper.dipToPx(getApplicationContext(), 3);
        int marginBottom = UtUIHelper.dipToPx(getApplicationContext(), 3);
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);

        for (int i = 0; i < arr.length; i++) {
            // addView
            final TextView tempTvTag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_flow_item_view, null);
            tempTvTag.setText(arr[i]);
            mAlbumSearchHistoryItemView.addView(tempTvTag, lp);

            // The click lambda needs an effectively final copy of the loop index.
            final int k = i;
            // A tag click fills the box, moves the cursor to the end and searches at once.
            tempTvTag.setOnClickListener(v -> {
                mAlbumSearchEdit.setText(arr[k]);
                mAlbumSearchEdit.setSelection(arr[k].length());
                doSearch(arr[k]);
            });

            // Registers each tag with its keyword and position for tracking.
            TrackBindDataHelper.bindTrackButtonViewContent(this, tempTvTag, R.id.search_mine_album_history_key_item, arr[i], i);
        }

    }

    /**
     * 执行搜索,存储搜索纪录
     */
    private void doSearch(String keyword) {
        // Blank or whitespace-only keywords change nothing, not even which panels are visible.
        if (UtStringHelper.isBlank(keyword)) {
            return;
        }

        showSearchContentView();
        hitHistoryFlowView();

        // Hides the keyboard; getSystemService can return null, hence the check.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mAlbumSearchEdit.getWindowToken(), 0);
        }

        // 历史纪录
        String localKey = getLocalSearchKey();

        // With an empty history, the keyword becomes the whole stored string.
        if (localKey.length() == 0) {
            saveSearchKey(keyword);
        } else {
            String[] arrKeys = localKey.split(",");
            boolean exists = false;

            // The match is exact and case-sensitive; a keyword that is already stored keeps its
            // place and is not moved to the front.
            for (String arrKey : arrKeys) {
                exists = arrKey.equals(keyword);
                if (exists) {
                    break;
                }
            }

            if (!exists) {
                // Below ten entries, the new keyword is simply prepended.
                if (arrKeys.length < 10) {
                    saveSearchKey(keyword + "," + localKey);
                } else {
                    // At ten or more entries, the last entry is cut off at the final comma before
                    // prepending: "a,...,j" plus "k" becomes "k,a,...,i", which keeps ten entries.
                    String temp = localKey.substring(0, localKey.lastIndexOf(","));
                    saveSearchKey(keyword + "," + temp);
                }
            }
        }

        // Stored before startRefresh, so the new keyword is in place when the refresh runs.
        mKeyword = keyword;
        startRefresh();
    }

    private void saveSearchKey(String localKey) {
        // getLocalSearchKey and removeLocalSearchKey use the same preference file and key;
        // renaming either one here leaves the stored history unreachable.
        UtSharePreferences prefs = UtSharePreferences.getInstance("ntt_sp_file_search");
        prefs.put("SP_KEY_ALBUM_SEARCH_KEY", localKey);
    }

    private String getLocalSearchKey() {
        UtSharePreferences prefs = UtSharePreferences.getInstance("ntt_sp_file_search");
        // A missing key yields an empty string, which the callers treat as no history.
        return prefs.getString("SP_KEY_ALBUM_SEARCH_KEY", "");
    }

    private void removeLocalSearchKey() {
        UtSharePreferences prefs = UtSharePreferences.getInstance("ntt_sp_file_search");
        prefs.remove("SP_KEY_ALBUM_SEARCH_KEY");
    }

    /**
     * 专辑类型
     */
    protected String mTargetType;
    /**
     * The last keyword passed to doSearch; null until the first search.
     */
    protected String mKeyword;

    /**
     * 初始化tab页
     */
    private void initTabView() {
        // The guard makes repeated calls harmless, so the fragments are created only once.
        if (mFragments != null) {
            LogUtils.d("已初始化！");
            return;
        }

        // The baby row is built before the tabs.
        initBabyName();
        String[] titles = new String[3];
        titles[0] = "收藏";
        titles[1] = "云盘";
        titles[2] = "录音";
        mFragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each tab gets one fragment, given the album type that getType returns for the same
            // index.
            mFragments.add(new AlbumSearchFragment(getType(i)));
        }
        mSearchTabLayout.setViewPager(mContentViewPager, titles, this, mFragments);
        // The page listener fires only when the page changes, so the title of the first tab, shown
        // at start, is bolded here.
        mSearchTabLayout.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mContentViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private String getType(int index) {
        // Index 0 maps to favorites, 1 to cloud, and any other index to recording stories.
        if (index == 0) {
            //收藏
            return AppData.FAVORITES;
        } else if (index == 1) {
            //云盘
            return AppData.CLOUD_ALBUM;
        } else {
            //录音故事
            return AppData.RECORDING_STORY;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no data is ignored, whatever the request code.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_ITEM_CLICK) {
            //刷新数据
            executeEventDataRefresh();
        } else {
            // Result code 1 passes the chosen track to this screen's caller, with trackId
            // defaulting to 0 when absent, and closes the screen.
            if (resultCode == 1) {
                Intent intent = new Intent();
                intent.putExtra("trackId", data.getLongExtra("trackId", 0));
                intent.putExtra("trackName", data.getStringExtra("trackName"));
                setResult(resultCode, intent);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in loadView.
        EventBus.getDefault().unregister(this);
    }

    private void executeEventDataRefresh() {
        // The current search is repeated only after an EventDataUpdate of type 4 has arrived, and
        // a blank box skips it.
        if (mRefreshDataEnable) {
            String keyword = mAlbumSearchEdit.getText().toString().trim();
            if (!UtStringHelper.isBlank(keyword)) {
                doSearch(keyword);
            }
        }
    }

    /**
     * 监听切换tab
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Bolds the selected title and resets every other title to normal.
            int tabCount = mSearchTabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TextView titleView = mSearchTabLayout.getTitleView(i);
                if (titleView != null) {
                    if (i == position) {
                        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_search;
    }

    /**
     * 是否需要刷新数据
     */
    private boolean mRefreshDataEnable = false;

    /**
     * Delivered on the main thread. The event is ignored when there is no current baby or its code
     * name is null; type 4 sets mRefreshDataEnable, and nothing in this class clears it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {

        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();

        if (baby == null || baby.getCodeName() == null) {
            return;
        }

        if (eventDataUpdate == null) {
            return;
        }

        if (eventDataUpdate.getType() == 4) {
            mRefreshDataEnable = true;
        }
    }

    /**
     * 关闭弹窗
     */
    protected void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * 选择的宝宝ID，0代表全部
     */
    private long mSelectUniformBabyId;

    /**
     * Lists the visible babies with the current one first, records its id as the selection and
     * builds the selector row; fewer than two visible babies means no row is built.
     */
    private void initBabyName() {
        Family family = AccountManager.getInstance().getFamily();
        if (family == null || family.getUniformBabies() == null) {
            return;
        }

        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        // Without a current baby nothing is built, and the selection stays 0, which means all.
        if (currentBaby == null) {
            return;
        }

        List<AccountBaby> babies = family.getUniformBabies();
        List<AccountBaby> mAccountBabies = new ArrayList<>();
        for (AccountBaby baby : babies) {
            // Hidden babies get no tab.
            if (baby.isHidden()) {
                continue;
            }
            if (baby.getUniformBabyId() == currentBaby.getUniformBabyId()) {
                // 当前选择
                mAccountBabies.add(0, baby);
                mSelectUniformBabyId = baby.getUniformBabyId();
            } else {
                mAccountBabies.add(baby);
            }
        }

        if (mAccountBabies.size() <= 1) {
            return;
        }

        // The row stays hidden until showSearchContentView makes it visible.
        mHsBabyLayout.setVisibility(View.GONE);

        //header
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBaselineAligned(false);
        linearLayout.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams selectLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams otherLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(33));

        mHsBabyLayout.addView(linearLayout);

        // With two babies the row spans the screen width and the tabs share it by weight; ids 0, 2
        // and 4 match the tab positions around the two dividers.
        if (mAccountBabies.size() == 2) {
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getAppScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            selectLp.weight = 1;
            otherLp.weight = 1;
            TextView selectTv = createBabyView(mAccountBabies.get(0).getName(), selectLp, 0,
                    R.color.white, R.color.text_1, getBgRad(false), mAccountBabies.get(0).getUniformBabyId());
            linearLayout.addView(selectTv);
            linearLayout.addView(createLine());
            TextView textView = createBabyView(mAccountBabies.get(1).getName(), otherLp, 2,
                    R.color.bg_3, R.color.text_8, getBgRad(false), mAccountBabies.get(1).getUniformBabyId());
            linearLayout.addView(textView);
            linearLayout.addView(createLine());
            TextView allTv = createBabyView("全部", otherLp, 4,
                    R.color.bg_3, R.color.text_8, getBgRad(true), 0);
            linearLayout.addView(allTv);
            return;
        }
        // With three or more babies, one extra pass adds the all tab after them. For three babies
        // the ids are 0, 2, 4 and 6 (all), each tab is followed by a divider, and the row has
        // eight children.
        for (int i = 0; i < mAccountBabies.size() + 1; i++) {
            if (i == mAccountBabies.size()) {
                TextView allTv = createBabyView("全部", otherLp, i * 2,
                        R.color.bg_3, R.color.text_8, getBgRad(false), 0);
                linearLayout.addView(allTv);
                linearLayout.addView(createLine());
            } else {
                AccountBaby baby = mAccountBabies.get(i);
                // The first entry is the current baby, so it starts out selected.
                if (i == 0) {
                    TextView selectTv = createBabyView(baby.getName(), selectLp, i * 2,
                            R.color.white, R.color.text_1, getBgRad(true), baby.getUniformBabyId());
                    linearLayout.addView(selectTv);
                } else {
                    TextView textView = createBabyView(baby.getName(), otherLp, i * 2,
                            R.color.bg_3, R.color.text_8, getBgRad(false), baby.getUniformBabyId());
                    linearLayout.addView(textView);
                }
                linearLayout.addView(createLine());
            }
        }
    }

    private View createLine() {
        View view = new View(mContext);
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ntt_337A8A99));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(1),
                SizeUtils.dp2px(20));
        lp.gravity = Gravity.CENTER;
        // This margin is in raw pixels, unlike the dp-converted size above.
        lp.topMargin = 10;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Returns eight corner-radius values: when left is true, the first four are 12dp and the last
     * four 0; otherwise all eight are 0.
     */
    private float[] getBgRad(boolean left) {
        float[] rect = new float[8];
        int round = SizeUtils.dp2px(12);
        if (left) {
            rect[0] = round;
            rect[1] = round;
            rect[2] = round;
            rect[3] = round;
            rect[4] = 0;
            rect[5] = 0;
            rect[6] = 0;
            rect[7] = 0;
        }
        return rect;
    }


    private TextView createBabyView(String text, ViewGroup.LayoutParams lp, int id, int bgColor,
                                    int textColor, float[] rad, long tag) {
        TextView textView = new TextView(mContext);
        textView.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mContext,
                bgColor), rad));
        textView.setText(text);
        textView.setLayoutParams(lp);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The tag carries the baby id that the click handler reads back.
        textView.setTag(tag);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(mContext, textColor));
        textView.setTextSize(17);
        // The id must equal the view's child index in the row, because the click handler matches
        // on it.
        textView.setId(id);
        textView.setMinWidth(SizeUtils.dp2px(110));
        textView.setOnClickListener(onClickListener);
        textView.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10),
                0);
        return textView;
    }

    /**
     * 当前选中的宝宝ID，全部时返回null
     */
    protected String getSelectUniformBabyId() {
        if (mSelectUniformBabyId == 0) {
            return null;
        }
        return String.valueOf(mSelectUniformBabyId);
    }
}
