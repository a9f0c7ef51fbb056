/*
 * Binds the search screen's view fields to the views found by id and clears them again on unbind;
 * the base class binds first and is released last.
 */
package com.mibelio.ntt.album;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmClearEditText;
import com.mibelio.ntt.customui.CmFlowLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class AlbumSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumSearchActivity target;

  public AlbumSearchActivity_ViewBinding(AlbumSearchActivity target) {
    // Looks up the views in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumSearchActivity_ViewBinding(AlbumSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, when the view is missing or is of another type.
    target.mAlbumSearchEdit = Utils.findRequiredViewAsType(source, R.id.album_search_edit, "field 'mAlbumSearchEdit'", CmClearEditText.class);
    target.mAlbumSearchCancel = Utils.findRequiredViewAsType(source, R.id.album_search_cancel, "field 'mAlbumSearchCancel'", Button.class);
    target.mAlbumSearchHistoryClear = Utils.findRequiredViewAsType(source, R.id.album_search_history_clear, "field 'mAlbumSearchHistoryClear'", TextView.class);
    target.mAlbumSearchHistoryItemView = Utils.findRequiredViewAsType(source, R.id.album_search_history_item_view, "field 'mAlbumSearchHistoryItemView'", CmFlowLayout.class);
    target.mAlbumSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.album_search_history_layout, "field 'mAlbumSearchHistoryLayout'", LinearLayout.class);
    target.mSearchTabLayout = Utils.findRequiredViewAsType(source, R.id.search_tab_layout, "field 'mSearchTabLayout'", SlidingTabLayout.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.content_view_pager, "field 'mContentViewPager'", ViewPager.class);
    target.mHsBabyLayout = Utils.findRequiredViewAsType(source, R.id.hs_baby_layout, "field 'mHsBabyLayout'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    AlbumSearchActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds references to its views after
    // unbinding.
    target.mAlbumSearchEdit = null;
    target.mAlbumSearchCancel = null;
    target.mAlbumSearchHistoryClear = null;
    target.mAlbumSearchHistoryItemView = null;
    target.mAlbumSearchHistoryLayout = null;
    target.mSearchTabLayout = null;
    target.mContentViewPager = null;
    target.mHsBabyLayout = null;

    // The base class's bindings are released after this class's own fields.
    super.unbind();
  }
}
