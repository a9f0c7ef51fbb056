/*
 * Search entry screen where every committed keyword, whether typed, picked from a history chip,
 * picked from a hot chip or from the search row, goes through doSearch. doSearch hides the
 * keyboard and records the keyword in a comma-separated history kept in shared preferences. It
 * then jumps either to a web page for http/https input or to a search result screen, and closes
 * this screen. While the box is empty, a history section read from preferences and a hot-keyword
 * section fetched from the server are shown; once text is typed, a search row with a tab-dependent
 * prompt appears. mKeywords holds the last committed keyword and is reused on refresh, page
 * changes and fragment callbacks, and a newbie guide can drive a search with the first hot
 * keyword.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmClearEditText;
import com.mibelio.ntt.customui.CmFlowLayout;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.HotSearch;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also receives tab-switch requests from its FindSearchFragment pages through
 * onFragmentInteraction.
 */
public class FindSearchActivity extends BaseActivity implements FindSearchFragment.OnFragmentInteractionListener {
    private Context mContext;
    @BindView(R.id.find_search_cancel)
    Button mFindSearchCancel;
    @BindView(R.id.find_search_edit)
    CmClearEditText mFindSearchEdit;
    @BindView(R.id.search_keyword_item_txt)
    TextView mSearchKeywordItemTxt;
    @BindView(R.id.find_search_key_img)
    ImageView mFindSearchKeyImg;
    @BindView(R.id.search_keyword_type_txt)
    TextView mSearchKeywordTypeTxt;
    @BindView(R.id.find_search_key_item_layout)
    LinearLayout mFindSearchKeyItemLayout;
    @BindView(R.id.search_delete_record)
    ImageView mSearchDeleteRecord;
    @BindView(R.id.find_history_view_layout)
    LinearLayout mFindHistoryViewLayout;
    @BindView(R.id.find_search_history_item_view)
    CmFlowLayout mFindSearchHistoryItemView;
    @BindView(R.id.find_search_hot_view_layout)
    LinearLayout mFindSearchHotViewLayout;
    @BindView(R.id.find_search_hot_item_view)
    CmFlowLayout mFindSearchHotItemView;
    @BindView(R.id.search_sliding_tab_layout)
    SlidingTabLayout mSearchSlidingTabLayout;
    @BindView(R.id.search_viewpager)
    ViewPager mSearchViewpager;
    @BindView(R.id.find_search_key_layout)
    LinearLayout mFindSearchKeyLayout;
    @BindView(R.id.search_backup)
    ImageView mSearchBackup;
    /**
     * Last keyword handed to doSearch or chosen from a chip; null until then, which onRefreshData
     * checks before searching again.
     */
    private String mKeywords;
    /**
     * Tab titles; each is passed to FindSearchFragment.getInstance to build one page.
     * setSlidingTabView uses a literal equal to SEARCH_TYPE_ALL plus the next three constants,
     * giving four pages.
     */
    public static final String SEARCH_TYPE_ALL = "综合";
    public static final String SEARCH_TYPE_ALBUM = "专辑";
    public static final String SEARCH_TYPE_TRACK = "音频";
    public static final String SEARCH_TYPE_ANNOUNCER = "主播";
    public static final String SEARCH_TYPE_BOOK = "绘本";
    public static final String SEARCH_TYPE_EDIFY = "课程";
    /**
     * Pages in tab order; onPageSelected indexes into it by position.
     */
    private ArrayList<Fragment> mFindSearchFragments;
    /**
     * First hot keyword from the latest server response; stays null until a hot-search call
     * succeeds with at least one keyword, and executeGuideSearch does nothing while it is blank.
     */
    private String mGuideSearchHotKey;
    /**
     * Set when guide step 2 is shown and cleared by the first showGuide101Step3 call, so step 3 is
     * shown at most once per step 2.
     */
    private boolean mShowSearchGuideEnable = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_search;
    }

    @Override
    protected void loadView() {
        setUpViews();
    }

    @Override
    protected void onRefreshData() {
        // Only repeats a search once a keyword exists; otherwise doSearch would show its
        // empty-keyword toast.
        if (null != mKeywords && mKeywords.length() > 0) {
            doSearch(mKeywords);
        }
    }

    private void setUpViews() {
        setActionBarGone(true);
        // mContext must be set before setSlidingTabView, which reads resources through it.
        mContext = this;
        setClickListener();
        setSlidingTabView();
        // Makes the keyboard's action key send IME_ACTION_SEARCH, the only action
        // onEditorActionListener handles.
        mFindSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mFindSearchEdit.setOnEditorActionListener(onEditorActionListener);
        mFindSearchEdit.setOnFocusChangeListener(onFocusChangeListener);
        mFindSearchEdit.addTextChangedListener(textWatcher);
        // Initial state: history from preferences and a new hot-keyword request.
        showSearchViews();
        executeNewbieGuide();
    }

    private void setSlidingTabView() {
        int screenWidth = UtUIHelper.getScreenWidth(getApplicationContext());
        // Tab width is a quarter of the screen less 10dp. For example, on a 1080px screen where
        // 10dp is 30px, integer division gives (1080 - 30) / 4 = 262px, which is converted to dp
        // for setTabWidth.
        int width = (screenWidth - UtUIHelper.dipToPx(getApplicationContext(), 10)) / 4;
        mSearchSlidingTabLayout.setTabWidth(UtUIHelper.px2dp(mContext.getResources(), width));
        String[] titles = {"综合", SEARCH_TYPE_ALBUM, SEARCH_TYPE_TRACK, SEARCH_TYPE_ANNOUNCER};
        mFindSearchFragments = new ArrayList<>();
        for (String title : titles) {
            mFindSearchFragments.add(FindSearchFragment.getInstance(title));
        }
        // Titles and fragments are paired by index, so both must keep the same order and length.
        mSearchSlidingTabLayout.setViewPager(mSearchViewpager, titles, this, mFindSearchFragments);
        mSearchViewpager.addOnPageChangeListener(onPageChangeListener);
        mSearchViewpager.setCurrentItem(0);
        setTrackDataContent();
    }

    private void setTrackDataContent() {
        TrackBindDataHelper.bindTrackSlidingTabViewContent(mSearchSlidingTabLayout, this, R.id.search_tab_item);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The bounds check keeps a position beyond the page list from throwing; the page then
            // searches with the current keyword, which is still null if nothing was searched yet.
            if (null != mFindSearchFragments && mFindSearchFragments.size() > position) {
                FindSearchFragment searchFragment = (FindSearchFragment) mFindSearchFragments.get(position);
                searchFragment.searchByKeyWords(mKeywords);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void setClickListener() {
        mSearchDeleteRecord.setOnClickListener(onClickListener);
        mFindSearchCancel.setOnClickListener(onClickListener);
        mSearchBackup.setOnClickListener(onClickListener);
    }

    /**
     * Drives the switch between the keyword sections and the search row as the user types.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reacts only while the box has focus, so text set while it is unfocused does not
            // change the sections.
            if (mFindSearchEdit.hasFocus()) {
                // The clear icon uses the untrimmed length while the sections use the trimmed
                // text, so typing only spaces shows the icon but keeps the history view.
                setClearEditIconVisible(s.length() > 0);
                String keywords = s.toString().trim();
                if (keywords.length() > 0) {
                    showSearchBtnViews(keywords);
                } else {
                    showSearchViews();
                }
                // Tracking data for the search row is refreshed with the trimmed text on every
                // change, empty text included.
                TrackBindDataHelper.bindTrackButtonViewContent(FindSearchActivity.this, mFindSearchKeyItemLayout, keywords);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Each call reloads history from preferences and issues a new hot-search request.
     */
    private void showSearchViews() {
        mFindSearchKeyLayout.setVisibility(View.VISIBLE);
        showSearchHistory();
        showSearchHotKey();
    }

    private void dismissSearchKeyViews() {
        mFindSearchKeyLayout.setVisibility(View.GONE);
    }

    private void showSearchHotKey() {
        BenewApi.getInstance().getHotSearch(new BenewBaseObserver<HotSearch>() {
            @Override
            public void onSuccess(HotSearch hotSearch) {
                // The response can arrive after the activity has started finishing; views are left
                // alone then.
                if (isFinishing()) {
                    return;
                }
                if (hotSearch != null) {
                    // An empty or missing keyword list leaves the hot section's visibility
                    // untouched, as does a failed request.
                    if (hotSearch.getKeywords() != null && hotSearch.getKeywords().size() > 0) {
                        int length = hotSearch.getKeywords().size();
                        String[] keyWords = new String[length];
                        for (int i = 0; i < length; i++) {
                            keyWords[i] = hotSearch.getKeywords().get(i).getName();
                        }
                        mFindSearchHotViewLayout.setVisibility(View.VISIBLE);
                        // Keeps the first keyword for the newbie guide's automatic search.
                        mGuideSearchHotKey = keyWords[0];
                        showHotWordFlowView(keyWords);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

    private void showHotWordFlowView(final String[] keyWords) {
        // Old chips are removed first so repeated responses don't stack duplicates.
        mFindSearchHotItemView.removeAllViews();
        if (keyWords != null && keyWords.length > 0) {
            // One LayoutParams object is shared by every chip: 10dp left and top margins, 3dp
            // right and bottom.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(UtUIHelper.dipToPx(getApplicationContext(), 10), UtUIHelper.dipToPx(getApplicationContext(), 10),
                    UtUIHelper.dipToPx(getApplicationContext(), 3), UtUIHelper.dipToPx(getApplicationContext(), 3));
            for (int i = 0; i < keyWords.length; i++) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_flow_item_view, null);
                textView.setText(keyWords[i]);
                mFindSearchHotItemView.addView(textView, param);
                // Copies the loop index into a final local so the click lambda can capture it.
                final int keyWordIndex = i;
                // A chip click fills the box with its keyword, puts the cursor at the end and
                // searches at once.
                textView.setOnClickListener(view -> {
                    mFindSearchEdit.setText(keyWords[keyWordIndex]);
                    mFindSearchEdit.setSelection(keyWords[keyWordIndex].length());
                    mKeywords = keyWords[keyWordIndex];
                    doSearch(keyWords[keyWordIndex]);
                });
                TrackBindDataHelper.bindTrackButtonViewContent(this, textView, R.id.search_hot_key_float_item, keyWords[i], i);
            }
        }
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returns true for the search action even when the text is empty, so the keyboard's
            // default handling is skipped; other actions return false and fall through to it.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keywords = mFindSearchEdit.getText().toString().trim();
                if (keywords.length() > 0) {
                    // The click is tracked under FindMainSimilarityFragment's simple name as the
                    // page, not under this activity's name.
                    TrackDataManager.getInstance().trackSearchClick(FindMainSimilarityFragment.class.getSimpleName(),
                            "softKeyboard_search", keywords);
                    mKeywords = keywords;
                    doSearch(keywords);
                } else {
                    UtToast.showToast("关键字不能为空");
                }
                return true;
            }
            return false;
        }
    };

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Regaining focus with an empty box brings back history and hot keywords; losing focus
            // always hides the clear icon.
            if (hasFocus) {
                if (mFindSearchEdit.getText().toString().trim().length() == 0) {
                    showSearchViews();
                }
                setClearEditIconVisible(mFindSearchEdit.getText().toString().length() > 0);
            } else {
                setClearEditIconVisible(false);
            }
        }
    };

    /**
     * 显示搜索按钮
     *
     * @param keywords 关键字
     */
    private void showSearchBtnViews(String keywords) {
        mFindSearchKeyItemLayout.setVisibility(View.VISIBLE);
        mFindSearchKeyItemLayout.setOnClickListener(onClickListener);
        mSearchKeywordItemTxt.setText(keywords);
        // The prompt text depends on the selected tab; an index with no case leaves the previous
        // prompt in place.
        int currentTab = mSearchSlidingTabLayout.getCurrentTab();
        switch (currentTab) {
            case 0:
                mSearchKeywordTypeTxt.setText("搜索专辑，音频，主播");
                break;
            case 1:
                mSearchKeywordTypeTxt.setText("搜索专辑");
                break;
            case 2:
                mSearchKeywordTypeTxt.setText("搜索音频");
                break;
            case 3:
                mSearchKeywordTypeTxt.setText("搜索主播");
                break;
            case 4:
                mSearchKeywordTypeTxt.setText("搜索熏陶课程");
                break;
            case 5:
                mSearchKeywordTypeTxt.setText("搜索绘本");
                break;
            default:
                break;
        }
    }

    /**
     * Hides the search row; showSearchHistory calls it before deciding on history.
     */
    private void hitKeywordView() {
        mFindSearchKeyItemLayout.setVisibility(View.GONE);
    }

    private void showHistoryFlowView(final String[] keyWords) {
        mFindSearchHistoryItemView.removeAllViews();
        if (keyWords != null && keyWords.length > 0) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(UtUIHelper.dipToPx(getApplicationContext(), 10), UtUIHelper.dipToPx(getApplicationContext(), 10),
                    UtUIHelper.dipToPx(getApplicationContext(), 3), UtUIHelper.dipToPx(getApplicationContext(), 3));
            for (int i = 0, len = keyWords.length; i < len; i++) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_flow_item_view, null);
                textView.setText(keyWords[i]);
                mFindSearchHistoryItemView.addView(textView, param);
                final int keyWordIndex = i;
                // Same behaviour as hot chips: fill the box, move the cursor to the end, search.
                textView.setOnClickListener(view -> {
                    mFindSearchEdit.setText(keyWords[keyWordIndex]);
                    mFindSearchEdit.setSelection(keyWords[keyWordIndex].length());
                    mKeywords = keyWords[keyWordIndex];
                    doSearch(keyWords[keyWordIndex]);
                });
                TrackBindDataHelper.bindTrackButtonViewContent(this, textView, R.id.search_history_key_item, keyWords[i], i);
            }
        }
    }

    /**
     * Shared by the delete, cancel, back and search-row views, dispatched by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Searches with the trimmed box text; doSearch itself rejects empty input with a
                // toast.
                case R.id.find_search_key_item_layout:
                    String keywords = mFindSearchEdit.getText().toString().trim();
                    doSearch(keywords);
                    break;
                // Cancel and back both just close the screen.
                case R.id.find_search_cancel:
                case R.id.search_backup:
                    finish();
                    break;
                case R.id.search_delete_record:
                    // Clears the stored history and hides the section; the chips stay in the
                    // hidden layout until the next showHistoryFlowView call.
                    removeLocalSearchKey();
                    mFindHistoryViewLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private void setClearEditIconVisible(boolean visible) {
        // The drawable needs explicit bounds because setCompoundDrawables, unlike its
        // intrinsic-bounds variant, draws nothing without them.
        Drawable right = visible ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.cm_edit_clear) : null;
        if (null != right) {
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        // Keeps the existing left drawable, sets the right one and clears top and bottom.
        mFindSearchEdit.setCompoundDrawables(mFindSearchEdit.getCompoundDrawables()[0],
                null, right, null);
    }

    /**
     * Single exit for every search path: validates, remembers, records history, then jumps and
     * finishes.
     */
    private void doSearch(String keywords) {
        // TextUtils.isEmpty is true for null or zero length; callers pass trimmed text, so blank
        // input lands here.
        if (TextUtils.isEmpty(keywords)) {
            UtToast.showToast("关键字不能为空");
            return;
        }
        mKeywords = keywords;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(mFindSearchEdit.getWindowToken(), 0);
        }

        // History is saved before the jump, so links are recorded too.
        saveSearchKeywords(keywords);

        JumpModel jumpModel = new JumpModel();
        Map<String, Object> params = new HashMap<>();
        boolean isHttpHead = keywords.toLowerCase().startsWith("http://");
        boolean isHttpsHead = keywords.toLowerCase().startsWith("https://");
        // Links open the web page target with the raw text as linkUrl; anything else opens search
        // results with mKeywords. Both branches close this screen after jumping.
        if (isHttpHead || isHttpsHead) {
            params.put("linkUrl", keywords);
            jumpModel.setCode("AppActiveH5Home");
            jumpModel.setParams(params);
            DJumpManager.getInstance().jumpTo(this, jumpModel);
            finish();
        } else {
            jumpModel.setCode("SearchResult");
            params.put("keywords", mKeywords);
            jumpModel.setParams(params);
            DJumpManager.getInstance().jumpTo(this, jumpModel);
            finish();
        }
    }

    /**
     * History is one comma-separated string, newest first, capped at 10 entries. For example,
     * stored "b,c" plus new "a" gives "a,b,c", and a keyword already present is not saved again
     * and keeps its place. With 10 entries, the text after the last comma is dropped, so "x" plus
     * "k1,...,k10" becomes "x,k1,...,k9".
     */
    private void saveSearchKeywords(String keywords) {
        String localKey = getLocalSearchKey();
        if (localKey.length() != 0) {
            String[] keyWords = localKey.split(",");
            boolean hasKey = false;
            for (String savedKey : keyWords) {
                // Equality is exact and case-sensitive; the loop stops at the first match.
                hasKey = savedKey.equals(keywords);
                if (hasKey) {
                    break;
                }
            }
            if (!hasKey) {
                if (keyWords.length < 10) {
                    saveSearchKey(keywords + "," + localKey);
                } else {
                    String inputKey = keywords + "," + localKey.substring(0, localKey.lastIndexOf(","));
                    saveSearchKey(inputKey);
                }
            }
        } else {
            saveSearchKey(keywords);
        }
    }

    /**
     * History shows only when something is stored and the box is empty; otherwise the section
     * keeps its current visibility.
     */
    private void showSearchHistory() {
        hitKeywordView();
        String localKey = getLocalSearchKey();
        String keywords = mFindSearchEdit.getText().toString().trim();
        String[] keyWords;
        if (localKey.length() > 0 && keywords.length() == 0) {
            mFindHistoryViewLayout.setVisibility(View.VISIBLE);
            keyWords = localKey.split(",");
            showHistoryFlowView(keyWords);
        }
    }

    @Override
    protected void itemNotifyDataSetChanged() {
        if (isFinishing()) {
            return;
        }
    }

    /**
     * Save, read and remove all share the same preferences file and key, so they must change
     * together.
     */
    private void saveSearchKey(String keys) {
        UtSharePreferences.getInstance("ntt_sp_file_search")
                .put("SP_KEY_SEARCH_KEY_HIS", keys);
    }

    private String getLocalSearchKey() {
        // This is the default when nothing is stored, so callers test the length instead of null.
        return UtSharePreferences.getInstance("ntt_sp_file_search")
                .getString("SP_KEY_SEARCH_KEY_HIS", "");
    }

    private void removeLocalSearchKey() {
        UtSharePreferences.getInstance("ntt_sp_file_search")
                .remove("SP_KEY_SEARCH_KEY_HIS");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentInteraction(int position) {
        // Switches to the requested page, then reruns the search with the last keyword, which
        // closes this screen when a keyword is set.
        mSearchViewpager.setCurrentItem(position);
        doSearch(mKeywords);
    }


    private void executeNewbieGuide() {
        // Starts the guide for this screen; when its callback map carries uid 101, step 2 is shown
        // and step 3 is armed.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("SearchContentHome", map -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if (uid == 101) {
                showGuide101Step2();
                mShowSearchGuideEnable = true;
            }
        });
    }

    private void showGuide101Step2() {
        // Once step 2 completes, the guide searches with the first hot keyword, then tries step 3.
        NewbieGuideUIHelper.getInstance().showGuide101Step2(this, () -> {
            executeGuideSearch();
            showGuide101Step3();
        });
    }

    private void showGuide101Step3() {
        if (!mShowSearchGuideEnable) {
            return;
        }
        mShowSearchGuideEnable = false;
        NewbieGuideUIHelper.getInstance().showGuide101Step3(this, () -> {

        });
    }

    private void executeGuideSearch() {
        // Nothing happens if the hot-keyword request has not delivered a keyword yet.
        if (UtStringHelper.isBlank(mGuideSearchHotKey)) {
            return;
        }
        mFindSearchEdit.setText(mGuideSearchHotKey);
        mFindSearchEdit.setSelection(mGuideSearchHotKey.length());
        doSearch(mGuideSearchHotKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
