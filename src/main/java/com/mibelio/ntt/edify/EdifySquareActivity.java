/*
 * Shows course categories as swipeable tabs, one EdifySquareFragment per category, and offers a
 * popup grid for jumping straight to a category. On load it first refreshes the account's calendar
 * ids when the current baby has a device, then fetches the category list; both calls run
 * asynchronously and return early if the activity is already destroyed. mCategoryPos is shared
 * between the pager, the popup adapter and the item-click handler to keep the highlighted cell and
 * the shown page in step. A result from the search screen that carries a course is passed back to
 * this activity's caller, which then finishes.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmCategory;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CmCategory;
import com.mibelio.ntt.model.CmCategoryList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.plugins.track.AutoTrackManager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class EdifySquareActivity extends BaseActivity {
    @BindView(R.id.edify_square_tab)
    SlidingTabLayout mEdifySquareTab;
    @BindView(R.id.edify_square_all_category_btn)
    ImageView mEdifySquareAllCategoryBtn;
    @BindView(R.id.edify_square_viewpager)
    ViewPager mEdifySquareViewpager;
    private Context mContext;
    private CmCategoryList mCategoryList;
    private RecycleAdapterCmCategory mRecycleAdapterCmCategory;
    /**
     * Read from the launching intent with a default of 0; value 1 selects the alternate title, and
     * the value is forwarded unchanged to the search screen.
     */
    private int mCalendarAction;
    private int mCategoryPos = 0;
    private final int REQUEST_CODE_EDIFY_SEARCH = 1;
    private PopupWindow mPopupWindow = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edify_square;
    }

    @Override
    protected void loadView() {
        mContext = this;
        setupViews();
    }

    private void setupViews() {
        mCalendarAction = getIntent().getIntExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, 0);
        if (mCalendarAction == 1) {
            setBaseActionBarView("选择熏陶课程", R.drawable.edify_search_def);
        } else {
            setBaseActionBarView("熏陶课程", R.drawable.edify_search_def);
        }
        setFloatViewVisible(true);
        initData();
    }

    /**
     * Without a current baby, or with a baby that has no device id, the calendar-id request is
     * skipped and categories are loaded directly.
     */
    private void initData() {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null || currentBaby.getDeviceId() == null) {
            loadViews();
        } else {
            getCalendarCellIds();
        }
    }

    @Override
    protected void onRefreshData() {
        getEdifySubThemes();
    }

    private void getCalendarCellIds() {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                if (isDestroyed()) {
                    return;
                }
                AccountManager.getInstance().setCalendarIds(calendarIds);
                loadViews();
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isDestroyed()) {
                    return;
                }
                if (t != null) {
                    if (t.getCode() == 404 || t.getCode() == 401) {
                        AccountManager.getInstance().setCalendarIds(null);
                    }
                }
                loadViews();
            }
        });
    }

    private void loadViews() {
        getEdifySubThemes();
    }

    private void getEdifySubThemes() {
        BenewApi.getInstance().getEdifySubThemes("official",
                new BaseObserver<CmCategoryList>() {
                    @Override
                    public void onSuccess(CmCategoryList cmCategoryList) {
                        if (isDestroyed()) {
                            return;
                        }
                        setBaseViewState(VIEW_STATE_NORMAL);
                        loadSuccessData(cmCategoryList);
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

    /**
     * Titles and fragments are built at the same index, so tab i shows category i; an empty or
     * null list leaves the tabs unset and the category button without a listener.
     */
    private void loadSuccessData(CmCategoryList cmCategoryList) {
        mCategoryList = cmCategoryList;
        if (mCategoryList != null && mCategoryList.getCategories() != null
                && mCategoryList.getCategories().size() > 0) {
            mEdifySquareAllCategoryBtn.setOnClickListener(onClickListener);

            String[] strings = new String[mCategoryList.getCategories().size()];
            List<Fragment> fragmentList = new ArrayList<>();
            for (int i = 0; i < mCategoryList.getCategories().size(); i++) {
                CmCategory cmCategory = mCategoryList.getCategories().get(i);
                strings[i] = cmCategory.getName();
                fragmentList.add(EdifySquareFragment.getInstance(String.valueOf(cmCategory.getUid()), cmCategory.getName()));
            }
            // The list is created as an ArrayList above, so this cast holds.
            mEdifySquareTab.setViewPager(mEdifySquareViewpager, strings, this, (ArrayList<Fragment>) fragmentList);
            // Restores the last chosen page, which is 0 on first load.
            mEdifySquareViewpager.setCurrentItem(mCategoryPos);

            setTrackDataContent();
        }
    }

    private void setTrackDataContent() {
        TrackBindDataHelper.bindTrackSlidingTabViewContent(mEdifySquareTab, this, R.id.edify_square_tab_item);
    }

    /**
     * Returns without showing anything while the activity is finishing, lacks window focus, or the
     * anchor is null or detached, since showing a popup on such an anchor would fail.
     */
    private void showCategoryPopupWindow(View parentV) {
        if (isFinishing() || !hasWindowFocus() || parentV == null || !parentV.isAttachedToWindow()) {
            return;
        }

        if (mCategoryList == null || mCategoryList.getCategories() == null
                || mCategoryList.getCategories().size() <= 0) {
            return;
        }

        View pop_v = LayoutInflater.from(mContext).inflate(R.layout.layout_category_pop_view, null);
        TextView pop_title = pop_v.findViewById(R.id.pop_title);
        pop_title.setText("请选择分类");
        ImageView pop_right_btn = pop_v.findViewById(R.id.pop_right_btn);
        pop_right_btn.setOnClickListener(view -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        LinearLayout pop_layout = pop_v.findViewById(R.id.pop_layout);
        pop_layout.setOnClickListener(view -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        RecyclerView pop_recycle_view = pop_v.findViewById(R.id.pop_recycle_view);
        // Categories are laid out four per row; the adapter receives mCategoryPos so the current
        // category starts highlighted.
        pop_recycle_view.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecycleAdapterCmCategory = new RecycleAdapterCmCategory(R.layout.item_category_view, mCategoryList.getCategories(), mCategoryPos);
        pop_recycle_view.setAdapter(mRecycleAdapterCmCategory);
        // Both the new and the old cell are redrawn before mCategoryPos is overwritten; for a jump
        // from 2 to 5, cells 5 and 2 are refreshed, then mCategoryPos becomes 5 and the pager
        // moves to page 5.
        mRecycleAdapterCmCategory.setOnItemClickListener((adapter, view, pos) -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            mRecycleAdapterCmCategory.setCategoryPos(pos);
            if (mRecycleAdapterCmCategory != null) {
                mRecycleAdapterCmCategory.notifyItemChanged(pos);
                mRecycleAdapterCmCategory.notifyItemChanged(mCategoryPos);
            }
            mCategoryPos = pos;
            mEdifySquareViewpager.setCurrentItem(pos);

        });
        // A new window is built only when none is held; the dismiss listener nulls the field, so
        // each later opening wraps the freshly inflated content in a new window.
        if (mPopupWindow == null) {
            // Full screen width; height is the window height below the status area minus 50dp,
            // e.g. 1860 − 150 = 1710 pixels at a density of 3.
            mPopupWindow = new PopupWindow(pop_v, UtUIHelper.getScreenWidth(mContext.getApplicationContext()),
                    getWindowHeight() - UtUIHelper.dipToPx(getApplicationContext(), 50));
            AutoTrackManager.wrapWindowCallback(mPopupWindow);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable is set so that outside touches can dismiss the popup.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation_1);
            mPopupWindow.setOnDismissListener(() -> {
                if (mPopupWindow != null) {
                    mPopupWindow = null;
                }
            });
        }
        // The vertical offset stays 0, so the popup opens directly under the anchor's bottom edge.
        final int[] xLocation = {0};
        int y = 0;
        // offset the popup horizontally by half the screen width
        xLocation[0] = UtUIHelper.getScreenWidth(getApplicationContext()) / 2;
        mPopupWindow.showAsDropDown(parentV, xLocation[0], y);
    }

    /**
     * Subtracts the top of the visible display frame from the display height; with heightPixels
     * 1920 and rect.top 60 this returns 1860.
     */
    private int getWindowHeight() {
        DisplayMetrics const_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(const_dm);
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return const_dm.heightPixels - rect.top;
    }

    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.edify_square_all_category_btn) {
            // Syncs mCategoryPos with the page the user may have swiped to, so the popup
            // highlights the page actually shown.
            mCategoryPos = mEdifySquareViewpager.getCurrentItem();
            showCategoryPopupWindow(getBaseActionBar());
        }
    };

    @Override
    public void onActionBarMenuViewClick() {
        // Launching search is refused when the account-privilege check fails for the empty-baby
        // case.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_EXECUTE)) {
            return;
        }
        Intent intent = new Intent(mContext, EdifySearchActivity.class);
        intent.putExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, mCalendarAction);
        // The calendar action is forwarded so the search screen runs in the same mode; its result
        // is handled in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_EDIFY_SEARCH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only a search result carrying a course-info parcelable is forwarded; resultCode is not
        // examined, and all of the returned extras are copied into this activity's own result
        // before it finishes.
        if (requestCode == REQUEST_CODE_EDIFY_SEARCH
                && data.getExtras() != null
                && data.getExtras().getParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET) != null) {
            Intent intent = new Intent();
            intent.putExtras(data.getExtras());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
