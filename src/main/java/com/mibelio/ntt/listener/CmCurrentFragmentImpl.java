package com.mibelio.ntt.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The current fragment is the page a FragmentPagerAdapter added for the pager's current item,
 * found by the tag that adapter gives its pages; null while that page is not added.
 */
public class CmCurrentFragmentImpl implements CmCurrentFragment {

    private final ViewPager mViewPager;
    private final FragmentManager mFragmentManager;

    public CmCurrentFragmentImpl(ViewPager viewPager, FragmentManager fragmentManager) {
        this.mViewPager = viewPager;
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public Fragment currentFragment() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return null;
        }
        int position = mViewPager.getCurrentItem();
        long itemId = adapter instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) adapter).getItemId(position) : position;
        return mFragmentManager.findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + itemId);
    }
}
