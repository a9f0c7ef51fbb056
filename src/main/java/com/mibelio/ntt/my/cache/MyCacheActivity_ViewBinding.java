/*
 * Connects MyCacheActivity's four @BindView fields to their views. The one-argument constructor
 * searches the window's decor view; the two-argument one looks up each id in the given view with
 * findRequiredViewAsType, which throws when a view is missing or of another type. unbind clears
 * those fields and the stored target before the base class unbinds.
 */
package com.mibelio.ntt.my.cache;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class MyCacheActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCacheActivity target;

  public MyCacheActivity_ViewBinding(MyCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCacheActivity_ViewBinding(MyCacheActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCacheProgressBar = Utils.findRequiredViewAsType(source, R.id.cache_progress_bar, "field 'mCacheProgressBar'", ProgressBar.class);
    target.mCacheProgressInfo = Utils.findRequiredViewAsType(source, R.id.cache_progress_info, "field 'mCacheProgressInfo'", TextView.class);
    target.mCacheRecycleView = Utils.findRequiredViewAsType(source, R.id.cache_recycle_view, "field 'mCacheRecycleView'", RecyclerView.class);
    target.mCacheSizeDes = Utils.findRequiredViewAsType(source, R.id.cache_size_des, "field 'mCacheSizeDes'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCacheActivity target = this.target;
    // The stored target doubles as the bound flag, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCacheProgressBar = null;
    target.mCacheProgressInfo = null;
    target.mCacheRecycleView = null;
    target.mCacheSizeDes = null;

    super.unbind();
  }
}
