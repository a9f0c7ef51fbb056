/*
 * Connects MyCacheDesActivity's mCacheDeleteBtn to the cache_delete_btn view, which is looked up
 * in the given view or, by default, the window's decor view; findRequiredViewAsType throws when
 * the view is absent or not a Button. unbind clears the field once and throws
 * IllegalStateException on a repeat call.
 */
package com.mibelio.ntt.my.cache;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class MyCacheDesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCacheDesActivity target;

  public MyCacheDesActivity_ViewBinding(MyCacheDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCacheDesActivity_ViewBinding(MyCacheDesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCacheDeleteBtn = Utils.findRequiredViewAsType(source, R.id.cache_delete_btn, "field 'mCacheDeleteBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MyCacheDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCacheDeleteBtn = null;

    super.unbind();
  }
}
