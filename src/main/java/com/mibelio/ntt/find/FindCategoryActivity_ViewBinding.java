/*
 * Wires five views of FindCategoryActivity through ButterKnife: the album category list, the
 * back-to-top image, the SmartRefreshLayout, the AppBarLayout and the label container. The
 * constructor looks up each view by id under the source view, and unbind nulls the same five
 * fields before handing over to the base class.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FindCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindCategoryActivity target;

  public FindCategoryActivity_ViewBinding(FindCategoryActivity target) {
    // The decor view is the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public FindCategoryActivity_ViewBinding(FindCategoryActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so all five views
    // must exist in the layout.
    target.mRecycleAlbumCategory = Utils.findRequiredViewAsType(source, R.id.recycle_album_category, "field 'mRecycleAlbumCategory'", RecyclerView.class);
    target.mBackTopBtn = Utils.findRequiredViewAsType(source, R.id.back_top_btn, "field 'mBackTopBtn'", ImageView.class);
    target.mAlbumSortSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.album_sort_smart_refreshLayout, "field 'mAlbumSortSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mBarLayout'", AppBarLayout.class);
    target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.l_label_container, "field 'mLabelContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindCategoryActivity target = this.target;
    // The target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleAlbumCategory = null;
    target.mBackTopBtn = null;
    target.mAlbumSortSmartRefreshLayout = null;
    target.mBarLayout = null;
    target.mLabelContainer = null;

    super.unbind();
  }
}
