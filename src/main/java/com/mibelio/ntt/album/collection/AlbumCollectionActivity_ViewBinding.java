/*
 * ButterKnife-style binder for the collection activity: the base binder runs first, then the back
 * button and search layout are looked up and stored in the activity. With only the activity given,
 * the window's decor view is used as the source. unbind clears this class's two fields before
 * handing over to the base unbind.
 */
package com.mibelio.ntt.album.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class AlbumCollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumCollectionActivity target;

  public AlbumCollectionActivity_ViewBinding(AlbumCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumCollectionActivity_ViewBinding(AlbumCollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLayoutBarBack = Utils.findRequiredViewAsType(source, R.id.layout_bar_back, "field 'mLayoutBarBack'", ImageView.class);
    target.mLlSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'mLlSearchLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumCollectionActivity target = this.target;
    // A second unbind throws here, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBarBack = null;
    target.mLlSearchLayout = null;

    // The base binder's own fields are released last, after this subclass's fields are cleared.
    super.unbind();
  }
}
