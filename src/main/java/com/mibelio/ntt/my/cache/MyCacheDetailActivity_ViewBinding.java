/*
 * Finds the count text and the list view by id in a root view, the window's decor view by default,
 * and assigns them to the activity's fields, failing if either is missing or of the wrong type.
 * unbind clears those fields once and throws on a second call; the superclass handles the base
 * activity's own bindings in both steps.
 */
package com.mibelio.ntt.my.cache;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class MyCacheDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCacheDetailActivity target;

  public MyCacheDetailActivity_ViewBinding(MyCacheDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCacheDetailActivity_ViewBinding(MyCacheDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCacheCountTxt = Utils.findRequiredViewAsType(source, R.id.cache_count_txt, "field 'mCacheCountTxt'", TextView.class);
    target.mCacheDetailListView = Utils.findRequiredViewAsType(source, R.id.cache_detail_list_view, "field 'mCacheDetailListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MyCacheDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCacheCountTxt = null;
    target.mCacheDetailListView = null;

    super.unbind();
  }
}
