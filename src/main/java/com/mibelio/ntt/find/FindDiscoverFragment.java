/*
 * Shows the discover tabs that the server sends, each page a FindMainTabFragment built from a
 * menu's code, its position, its name and the current baby's age in years. loadView registers for
 * events, wires the "more" button and the overlay, and calls loadTabs. The network answer moves to
 * the UI thread, where setupTabs removes the old page fragments and rebuilds the titles, the pager
 * and the grid of all tabs in the overlay. An EventMyAlbum only sets a flag, and onResume or
 * setUserVisibleHint acts on it by reloading the open page's cards. mMenus and mFragments stay in
 * the same order, so one pager position names both a menu and its fragment.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterHomeTab;
import com.mibelio.ntt.customui.CmViewPager;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.MainTabData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.ThreadUtils;
import com.bralanor.tracker.base.DTrackFragmentHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现. The server's discover menus, one FindMainTabFragment each, with a "more" panel that lists
 * every tab.
 */
public class FindDiscoverFragment extends BaseFragment {

    @BindView(R.id.discover_status_bar)
    View mStatusBar;
    @BindView(R.id.discover_page_tab)
    SlidingTabLayout mHomePageTab;
    @BindView(R.id.discover_page_tab_more)
    ImageView mHomePageTabMore;
    @BindView(R.id.find_main_discover_tab_viewpager)
    CmViewPager mHomeViewPager;
    @BindView(R.id.discover_recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.discover_ll_background)
    LinearLayout mLlBackground;
    @BindView(R.id.discover_ll_dialog)
    LinearLayout mLlDialogBack;
    @BindView(R.id.discover_tab_bar)
    ConstraintLayout mTabLayout;

    /**
     * Set on attach from the host context, which must be a MainActivity or the cast throws
     * ClassCastException. It is cleared on detach. It supplies the fragment manager for the tab
     * fragments and the context for the grid.
     */
    private MainActivity mActivity;

    /**
     * Whether this list is empty decides the status view: loading, empty and error show only while
     * no tabs exist, and otherwise the shown tabs stay.
     */
    private final List<Map<String, Object>> mMenus = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private RecycleAdapterHomeTab mTabAdapter;
    /**
     * Set before the request and cleared only on the UI thread when an answer arrives. A refresh
     * asked for during a load is dropped, not queued.
     */
    private boolean mIsLoading;

    /**
     * Set from EventMyAlbum on a background thread and applied when the page is next shown.
     */
    private boolean isToRefresh;

    public FindDiscoverFragment() {

    }

    public static FindDiscoverFragment newInstance() {
        return new FindDiscoverFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_discover;
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps the first activity until onDetach clears it; a later attach then
        // takes the new one.
        if (mActivity == null) {
            mActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        // Unregisters on detach. loadView registers again only when not registered, so a view
        // rebuilt after a reattach subscribes again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadView() {
        // EventBus throws when a subscriber registers twice, so the check lets loadView run more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UtUIHelper.setStatusBarHeight(mStatusBar);
        mHomePageTabMore.setOnClickListener(v -> showTabDialog());
        // Tapping the dimmed overlay hides it, which closes the tab grid.
        mLlBackground.setOnClickListener(v -> mLlBackground.setVisibility(View.GONE));
        // The overlay grid puts four tabs in a row; six menus, for example, fill one row of 4 and
        // one of 2.
        mRecycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        loadTabs();
    }

    @Override
    protected void onRefreshData() {
        loadTabs();
    }

    /**
     * Gives the current baby's age as text from the birthday, or "" with no baby or a blank
     * birthday. The same value goes to every tab of one rebuild.
     */
    private String getBabyAge() {
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby == null || UtStringHelper.isBlank(baby.getBirthday())) {
            return "";
        }
        return String.valueOf(UtStringHelper.formatBirthdayInt(baby.getBirthday()));
    }

    /**
     * The answer arrives on an IO thread. A failure keeps the tabs already shown.
     */
    private void loadTabs() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // A refresh over tabs that are already shown keeps them on screen instead of covering them
        // with the loading view.
        if (mMenus.isEmpty()) {
            mBaseStatusView.showLoadingView();
        }
        BenewApi.getInstance().getDiscoverTabCard(new BenewBaseObserver<MainTabData>() {
            @Override
            public void onSuccess(MainTabData data) {
                // The menus are read on the callback's thread and handed to the UI-thread task; a
                // null body counts as an empty list.
                final List<Map<String, Object>> menus = data != null ? data.getMenus() : null;
                ThreadUtils.runOnUiThread(() -> {
                    // The flag is cleared before the isAdded check, so a fragment that was
                    // detached meanwhile can still load later.
                    mIsLoading = false;
                    if (!isAdded()) return;
                    // An empty answer changes nothing while tabs are shown; only a page without
                    // tabs shows the empty view.
                    if (menus == null || menus.isEmpty()) {
                        if (mMenus.isEmpty()) {
                            mBaseStatusView.showEmptyView();
                        }
                        return;
                    }
                    mBaseStatusView.showSuccessView();
                    setupTabs(menus);
                });
            }

            @Override
            public void onFailure(ResponseError error) {
                ThreadUtils.runOnUiThread(() -> {
                    mIsLoading = false;
                    if (!isAdded()) return;
                    if (mMenus.isEmpty()) {
                        mBaseStatusView.showErrorView();
                    }
                });
            }
        });
    }

    private void setupTabs(List<Map<String, Object>> menus) {
        // Fragments of an earlier list are removed first, since the tab layout's pager adapter
        // would otherwise find them again by position.
        if (!mFragments.isEmpty()) {
            // commitNowAllowingStateLoss removes the old pages at once, before setViewPager adds
            // the new ones, and does not throw once state has been saved.
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
            mFragments.clear();
        }
        mMenus.clear();
        mMenus.addAll(menus);
        String age = getBabyAge();
        String[] titles = new String[mMenus.size()];
        for (int i = 0; i < mMenus.size(); i++) {
            Map<String, Object> menu = mMenus.get(i);
            String name = UtMapGetter.getMapObject2String(menu, "name");
            // A menu without a name gets an empty title, so the titles array holds no null.
            titles[i] = name == null ? "" : name;
            // The third menu, for example, gets position 2, its own code and title, and the age
            // read once above.
            mFragments.add(FindMainTabFragment.getInstance(UtMapGetter.getMapObject2String(menu, "code"), i, titles[i], age));
        }
        mHomePageTab.setViewPager(mHomeViewPager, titles, mActivity, mFragments);
        mHomeViewPager.setCurrentItem(0);
        // With one menu only its page shows; two or more show the tab bar.
        mTabLayout.setVisibility(mMenus.size() > 1 ? View.VISIBLE : View.GONE);

        // A new adapter for each rebuild over mMenus, with index 0 highlighted and no red-dot
        // list.
        mTabAdapter = new RecycleAdapterHomeTab(R.layout.item_home_tab, mMenus, 0, null);
        mRecycleView.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            mLlBackground.setVisibility(View.GONE);
            mHomeViewPager.setCurrentItem(position, false);
        });
    }

    private void showTabDialog() {
        // Before the first successful load there is no adapter, so the "more" button does nothing.
        if (mTabAdapter == null) {
            return;
        }
        mTabAdapter.setIndex(mHomeViewPager.getCurrentItem());
        mTabAdapter.notifyDataSetChanged();
        mLlBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the cards of the open tab.
     */
    private void refreshContent() {
        isToRefresh = false;
        int position = mHomeViewPager.getCurrentItem();
        // The bounds check skips the refresh when no fragments exist yet, such as pager position 0
        // with an empty list.
        if (position >= 0 && position < mFragments.size()) {
            ((FindMainTabFragment) mFragments.get(position)).OnRefresh(UtMapGetter.getMapObject2String(mMenus.get(position), "code"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager field is null until the views are bound, so a flag set earlier waits for the
        // next time the page is shown.
        if (getUserVisibleHint() && isToRefresh && mHomeViewPager != null) {
            refreshContent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports each visibility change to the tracker under this class's simple name.
        DTrackFragmentHelper.setUserPageVisibleHint(isVisibleToUser, FindDiscoverFragment.class.getSimpleName());
        if (isVisibleToUser && isToRefresh && mHomeViewPager != null) {
            refreshContent();
        }
    }

    /**
     * Runs on a background thread, so it stores the flag and leaves all view work to onResume and
     * setUserVisibleHint.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void setToRefresh(EventMyAlbum eventMyAlbum) {
        if (eventMyAlbum == null) {
            return;
        }
        // A later event carrying false clears a refresh that is still pending.
        isToRefresh = eventMyAlbum.isToRefresh();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int action);
    }
}
