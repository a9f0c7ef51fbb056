/*
 * Looks up the album fragment's header, refresh, tab, pager, app bar, horizontal scroller and text
 * views in a root view and stores them in the fragment's fields, then clears those fields on
 * unbind. Each lookup goes through ButterKnife's Utils, which throws IllegalStateException when
 * the id is absent or the view is of another type. Any layout used with this fragment must
 * therefore keep every one of these ids. Unbind must be called only once.
 */
package com.mibelio.ntt.album.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AlbumMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here means the bindings were already cleared.
   */
  private AlbumMainFragment target;

  @UiThread
  public AlbumMainFragment_ViewBinding(AlbumMainFragment target, View source) {
    this.target = target;

    target.mMainHeadLayout = Utils.findRequiredViewAsType(source, R.id.main_head_layout, "field 'mMainHeadLayout'", LinearLayout.class);
    target.mAlbumRefreshLayout = Utils.findRequiredViewAsType(source, R.id.album_refresh_layout, "field 'mAlbumRefreshLayout'", SmartRefreshLayout.class);
    target.mCollectionPageTab = Utils.findRequiredViewAsType(source, R.id.collection_page_tab, "field 'mCollectionPageTab'", SlidingTabLayout.class);
    target.mCollectionPageTabViewpager = Utils.findRequiredViewAsType(source, R.id.collection_page_tab_viewpager, "field 'mCollectionPageTabViewpager'", CmViewPager.class);
    target.mAppBarlayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'mAppBarlayout'", AppBarLayout.class);
    target.mHsBabyLayout = Utils.findRequiredViewAsType(source, R.id.hs_baby_layout, "field 'mHsBabyLayout'", HorizontalScrollView.class);
    // Bound with findRequiredView rather than findRequiredViewAsType, so no type check is made and
    // the field only needs to be a View.
    target.mViewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'mViewBar'");
    target.mTvBabyTitle = Utils.findRequiredViewAsType(source, R.id.tv_baby_title, "field 'mTvBabyTitle'", TextView.class);
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    target.mTvMinimalismTips = Utils.findRequiredViewAsType(source, R.id.tv_minimalism_tips, "field 'mTvMinimalismTips'", TextView.class);
    target.layoutSimpleMode = Utils.findRequiredViewAsType(source, R.id.layoutSimpleMode, "field 'layoutSimpleMode'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AlbumMainFragment target = this.target;
    // Checking and nulling the target first makes a second unbind fail fast instead of quietly
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment outlive its view tree without holding on to
    // the old views.
    target.mMainHeadLayout = null;
    target.mAlbumRefreshLayout = null;
    target.mCollectionPageTab = null;
    target.mCollectionPageTabViewpager = null;
    target.mAppBarlayout = null;
    target.mHsBabyLayout = null;
    target.mViewBar = null;
    target.mTvBabyTitle = null;
    target.mTvSort = null;
    target.mTvMinimalismTips = null;
    target.layoutSimpleMode = null;
  }
}
