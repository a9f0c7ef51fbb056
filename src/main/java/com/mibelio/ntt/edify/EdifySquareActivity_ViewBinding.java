/*
 * Binds the category tab strip, the all-categories button and the view pager into an
 * EdifySquareActivity, after the base activity binding has bound its own views. unbind clears
 * these three fields and then delegates to the base binding.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.flyco.tablayout.SlidingTabLayout;

public class EdifySquareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EdifySquareActivity target;

  public EdifySquareActivity_ViewBinding(EdifySquareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The base binding runs first, so its views are bound before this class looks up its own.
   */
  public EdifySquareActivity_ViewBinding(EdifySquareActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEdifySquareTab = Utils.findRequiredViewAsType(source, R.id.edify_square_tab, "field 'mEdifySquareTab'", SlidingTabLayout.class);
    target.mEdifySquareAllCategoryBtn = Utils.findRequiredViewAsType(source, R.id.edify_square_all_category_btn, "field 'mEdifySquareAllCategoryBtn'", ImageView.class);
    target.mEdifySquareViewpager = Utils.findRequiredViewAsType(source, R.id.edify_square_viewpager, "field 'mEdifySquareViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EdifySquareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdifySquareTab = null;
    target.mEdifySquareAllCategoryBtn = null;
    target.mEdifySquareViewpager = null;

    // The base binding's fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
