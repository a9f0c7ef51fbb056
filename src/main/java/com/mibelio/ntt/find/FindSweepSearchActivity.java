/*
 * Runs a search screen with one query box, a saved list of recent keywords, and two paged result
 * tabs backed by fragments. Typing, focus and the keyboard's search key decide which panel shows.
 * A focused blank box shows history chips, non-blank text shows a single keyword row, and any
 * search hides both. Every search goes through doSearch, which hides the keyboard, records the
 * keyword in SharedPreferences as a comma-separated string of at most ten entries, and forwards it
 * to both result fragments. An optional nfcId extra from the launching intent is handed on to the
 * fragments as an argument.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.mibelio.ntt.adapter.TabPagerAdapter;
import com.mibelio.ntt.customui.CmClearEditText;
import com.mibelio.ntt.customui.CmFlowLayout;
import com.mibelio.ntt.util.UtUIHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FindSweepSearchActivity extends BaseActivity {

    @BindView(R.id.sweep_search_edit)
    CmClearEditText mSweepSearchEdit;
    @BindView(R.id.sweep_search_btn)
    Button mSweepSearchBtn;
    @BindView(R.id.sweep_search_key_img)
    ImageView mSweepSearchKeyImg;
    @BindView(R.id.sweep_search_keyword_item_txt)
    TextView mSweepSearchKeywordItemTxt;
    @BindView(R.id.sweep_search_keyword_type_txt)
    TextView mSweepSearchKeywordTypeTxt;
    @BindView(R.id.sweep_search_key_item_layout)
    LinearLayout mSweepSearchKeyItemLayout;
    @BindView(R.id.sweep_delete_title_img)
    ImageView mSweepDeleteTitleImg;
    @BindView(R.id.sweep_search_history_item_view)
    CmFlowLayout mSweepSearchHistoryItemView;
    @BindView(R.id.sweep_history_view_layout)
    LinearLayout mSweepHistoryViewLayout;
    @BindView(R.id.sweep_search_tab)
    SlidingTabLayout mSweepSearchTab;
    @BindView(R.id.sweep_search_viewpager)
    ViewPager mSweepSearchViewpager;

    private Context mContext;
    private SharedPreferences mSp;
    /**
     * One editor is kept for every history write and reused after each commit.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Preference key for the history string, newest keyword first with entries joined by commas,
     * for example "cat,dog".
     */
    private static String SEARCH_KEY_HIS = "SEARCH_KEY_HIS";
    /**
     * Read from the launching intent in loadView and passed to both fragments only when non-empty.
     */
    private String mNfcId;

    private FindSweepSearchVoiceFragment mFindSweepSearchVoiceFragment;
    private FindSweepSearchAlbumFragment mFindSweepSearchAlbumFragment;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles are matched by position to mFragments, which initFragmentView fills with the album
     * fragment first and the voice fragment second.
     */
    private String[] mTitles = {"专辑", "音频"};

    /**
     * Handles the keyboard search key; returning true consumes only that action, so other editor
     * actions keep their default handling.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // The trimmed text is passed as is, so a blank box still runs a search.
                final String keyword = mSweepSearchEdit.getText().toString().trim();
                doSearch(keyword);
                return true;
            }
            return false;
        }
    };

    /**
     * Gaining focus with a blank box reopens the history panel; the clear icon shows only while
     * the box has focus and text.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                String keyString = mSweepSearchEdit.getText().toString().trim();
                if (keyString.length() == 0) {
                    showSearchViews();
                }
                // Uses the untrimmed length, so text made only of spaces still shows the clear
                // icon.
                setClearEditIconVisible(mSweepSearchEdit.getText().toString().length() > 0);
            } else {
                setClearEditIconVisible(false);
            }
        }
    };

    /**
     * Switches panels as the user types; the hasFocus guard means setText calls made while the box
     * is unfocused leave the panels alone.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (mSweepSearchEdit.hasFocus()) {
                setClearEditIconVisible(charSequence.length() > 0);
                String keyString = charSequence.toString().trim();
                // Any non-blank text replaces the history view with a single tappable row carrying
                // that text.
                if (keyString.length() > 0) {
                    showSearchKeywordView(keyString);
                } else {
                    showSearchViews();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only these three ids are routed here; the keyword row gets this listener in
            // showSearchKeywordView.
            switch (view.getId()) {
                case R.id.sweep_search_btn:
                	// This button closes the screen rather than starting a search.
                	finish();
                    break;
                case R.id.sweep_search_key_item_layout:
                    final String keyWord = mSweepSearchEdit.getText().toString().trim();
                    doSearch(keyWord);
                    break;
                case R.id.sweep_delete_title_img:
                    // Deletes the whole stored history string and hides the panel; chips already
                    // added stay in the flow layout until it is rebuilt.
                    mEditor.remove(SEARCH_KEY_HIS);
                    mEditor.commit();
                    mEditor.apply();
                    dismissSearchKeyViews();
                    break;
            }
        }
    };

    /**
     * Preferences and nfcId are set before setupViews because showSearchViews reads the history
     * and initFragmentView reads mNfcId.
     */
    @Override
    protected void loadView() {
        mContext = this;
        // History lives in the app-private preferences file named after the package.
        mSp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        mEditor = mSp.edit();
        Intent intent = getIntent();
        if (intent != null) {
            mNfcId = intent.getStringExtra("nfcId");
        }
        setupViews();
    }

    private void setupViews() {
        setActionBarGone(true);
        mSweepDeleteTitleImg.setOnClickListener(onClickListener);
        mSweepSearchBtn.setOnClickListener(onClickListener);
        mSweepSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSweepSearchEdit.setOnEditorActionListener(onEditorActionListener);
        mSweepSearchEdit.setOnFocusChangeListener(onFocusChangeListener);
        mSweepSearchEdit.addTextChangedListener(textWatcher);
        // Each of the two tabs gets half of the screen width minus dipToPx(2), passed through
        // px2dp. With a 1080-pixel screen and dipToPx returning 6, that is 537 before conversion.
        mSweepSearchTab.setTabWidth(UtUIHelper.px2dp(mContext.getResources(), (UtUIHelper.getScreenWidth(getApplicationContext()) - UtUIHelper.dipToPx(mContext.getApplicationContext(), 2)) / 2));
        showSearchViews();
        initFragmentView();
    }

    private void showSearchViews() {
        showSearchHistory();
    }

    private void dismissSearchKeyViews() {
        mSweepHistoryViewLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the history chips from scratch; removeAllViews keeps repeated calls from stacking
     * duplicates, and a null or empty array leaves the layout empty.
     */
    private void showHistoryFlowView(final String[] keyWords) {
        mSweepSearchHistoryItemView.removeAllViews();
        if (keyWords != null && keyWords.length > 0) {
            // One params object with 10dp left and top margins and 3dp right and bottom margins is
            // passed for every chip.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(
                    UtUIHelper.dipToPx(getApplicationContext(), 10),
                    UtUIHelper.dipToPx(getApplicationContext(), 10),
                    UtUIHelper.dipToPx(getApplicationContext(), 3),
                    UtUIHelper.dipToPx(getApplicationContext(), 3));
            for (int i = 0, length = keyWords.length; i < length; i++) {
                TextView flowItemTextView = (TextView) (LayoutInflater.from(mContext).inflate(R.layout.layout_flow_item_view, null));
                flowItemTextView.setId(R.id.search_history_key_item);
                flowItemTextView.setText(keyWords[i]);
                mSweepSearchHistoryItemView.addView(flowItemTextView, layoutParams);
                // Copied into a final local because the lambda cannot capture the changing loop
                // index.
                final int iTemp = i;
                flowItemTextView.setOnClickListener(v -> {
                           // Tapping a chip fills the box, moves the cursor to the end and
                           // searches that keyword directly.
                           mSweepSearchEdit.setText(keyWords[iTemp]);
                           mSweepSearchEdit.setSelection(keyWords[iTemp].length());
                           doSearch(keyWords[iTemp]);
                       }
                );
            }
        }
    }

    /**
     * The result tabs are updated only after the history is saved and the panels are hidden.
     */
    private void doSearch(final String keyword) {
        hitSearchKeywordView();
        // getSystemService may return null, hence the check before hiding the keyboard.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSweepSearchEdit.getWindowToken(), 0);
        }
        String searchHisStr = mSp.getString(SEARCH_KEY_HIS, "");
        if (searchHisStr.length() != 0) {
            String[] strArray = searchHisStr.split(",");
            boolean isHistory = false;
            // The duplicate check stops at the first exact, case-sensitive match. A keyword
            // already saved keeps its old position rather than moving to the front.
            for (String aStrArray : strArray) {
                isHistory = aStrArray.equals(keyword);
                if (isHistory) {
                    break;
                }
            }
            if (!isHistory) {
                // Under ten entries the new keyword is prepended. At ten or more, the text after
                // the last comma (the oldest entry) is cut before prepending. With
                // "j,i,h,g,f,e,d,c,b,a", searching "k" stores "k,j,i,h,g,f,e,d,c,b".
                if (strArray.length < 10) {
                    mEditor.putString(SEARCH_KEY_HIS, keyword + "," + searchHisStr);
                } else {
                    mEditor.putString(SEARCH_KEY_HIS, keyword + "," + searchHisStr.substring(0, searchHisStr.lastIndexOf(",")));
                }
                mEditor.commit();
            }
        } else {
            // With no saved history, the keyword becomes the whole string.
            mEditor.putString(SEARCH_KEY_HIS, keyword);
            mEditor.commit();
        }
        dismissSearchKeyViews();

        // Results are pushed only when both fragments exist, and each receives the same keyword.
        if (mFindSweepSearchVoiceFragment != null && mFindSweepSearchAlbumFragment != null) {
            mFindSweepSearchVoiceFragment.updateSearchVoice(keyword);
            mFindSweepSearchAlbumFragment.updateSearchAlbum(keyword);
        }
    }

    /**
     * Creates both result fragments, attaches nfcId when present, and wires them into the pager
     * and tab strip.
     */
    private void initFragmentView() {
        mFindSweepSearchVoiceFragment = FindSweepSearchVoiceFragment.getInstance();
        mFindSweepSearchAlbumFragment = FindSweepSearchAlbumFragment.getInstance();
        if (!TextUtils.isEmpty(mNfcId)) {
            // The same Bundle object is set as arguments on both fragments.
            Bundle bundle = new Bundle();
            bundle.putString("nfcId", mNfcId);
            mFindSweepSearchVoiceFragment.setArguments(bundle);
            mFindSweepSearchAlbumFragment.setArguments(bundle);
        }
        mFragments.add(mFindSweepSearchAlbumFragment);
        mFragments.add(mFindSweepSearchVoiceFragment);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mSweepSearchViewpager.setAdapter(tabPagerAdapter);
        // setViewPager reads pages and titles from the pager's adapter, so the adapter is set
        // first.
        mSweepSearchTab.setViewPager(mSweepSearchViewpager);
    }

    /**
     * Shows one row echoing the typed keyword with a fixed type label; tapping it runs doSearch on
     * the box's current text.
     */
    private void showSearchKeywordView(String keyword) {
        mSweepSearchKeyItemLayout.setVisibility(View.VISIBLE);
        mSweepSearchKeyItemLayout.setOnClickListener(onClickListener);
        mSweepSearchKeywordItemTxt.setText(keyword);
        mSweepSearchKeywordTypeTxt.setText("搜索音频");
    }

    private void hitSearchKeywordView() {
        mSweepSearchKeyItemLayout.setVisibility(View.GONE);
    }

    /**
     * setCompoundDrawables draws only drawables whose bounds are already set, so the clear icon's
     * bounds come from its minimum size. The left drawable is kept and only the right one is
     * swapped or removed.
     */
    private void setClearEditIconVisible(boolean visible) {
        Drawable right = null;
        if (visible) {
            right = ContextCompat.getDrawable(getApplicationContext(), R.drawable.cm_edit_clear);
        }
        if (right != null) {
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        mSweepSearchEdit.setCompoundDrawables(mSweepSearchEdit.getCompoundDrawables()[0], null, right, null);
    }

    /**
     * The keyword row is hidden first. The history panel is made visible only when the box is
     * blank and some history is saved; otherwise its visibility is left unchanged.
     */
    private void showSearchHistory() {
        hitSearchKeywordView();
        String searchKeyHisStr = mSp.getString(SEARCH_KEY_HIS, "");
        String eidtText = mSweepSearchEdit.getText().toString().trim();
        if (eidtText.length() == 0) {
            if (searchKeyHisStr.length() > 0) {
                mSweepHistoryViewLayout.setVisibility(View.VISIBLE);
                String[] strArray = searchKeyHisStr.split(",");
                showHistoryFlowView(strArray);
            }
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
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
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_sweep_search;
    }
}
