/*
 * Binds the view fields of EdifyTodayActivity by id and releases them again. The one-argument
 * constructor searches the window's decor view. The two-argument constructor lets the base class
 * bind its own fields first, then fills each field here with a required lookup. unbind clears this
 * class's fields and then calls the base unbind, the reverse of the binding order, and it may run
 * only once per instance.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.flyco.tablayout.SlidingTabLayout;

import ru.noties.scrollable.ScrollableLayout;

public class EdifyTodayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EdifyTodayActivity target;

  public EdifyTodayActivity_ViewBinding(EdifyTodayActivity target) {
    // Searches the whole window, so any id in the activity's content view is found.
    this(target, target.getWindow().getDecorView());
  }

  public EdifyTodayActivity_ViewBinding(EdifyTodayActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException when the id is missing or the view is not
    // of the requested type, and the message names the field.
    target.mEdifyCustomTodayHeadLayout = Utils.findRequiredViewAsType(source, R.id.edify_custom_today_head_layout, "field 'mEdifyCustomTodayHeadLayout'", LinearLayout.class);
    target.mEdifyCustomTodayTab = Utils.findRequiredViewAsType(source, R.id.edify_custom_today_tab, "field 'mEdifyCustomTodayTab'", SlidingTabLayout.class);
    target.mEdifyCustomTodayViewpager = Utils.findRequiredViewAsType(source, R.id.edify_custom_today_viewpager, "field 'mEdifyCustomTodayViewpager'", ViewPager.class);
    target.mEdifyCustomTodayScrollableLayout = Utils.findRequiredViewAsType(source, R.id.edify_custom_today_scrollable_layout, "field 'mEdifyCustomTodayScrollableLayout'", ScrollableLayout.class);
    target.mEdifyTodayBack = Utils.findRequiredViewAsType(source, R.id.edify_today_back, "field 'mEdifyTodayBack'", ImageView.class);
    target.mEdifyTodayTitle = Utils.findRequiredViewAsType(source, R.id.edify_today_title, "field 'mEdifyTodayTitle'", TextView.class);
    // The divider is declared as a plain View, so this lookup does no type check.
    target.mEdifyTodayActionBarLine = Utils.findRequiredView(source, R.id.edify_today_action_bar_line, "field 'mEdifyTodayActionBarLine'");
    target.mEdifyTodayActionBarLayout = Utils.findRequiredViewAsType(source, R.id.edify_today_action_bar_layout, "field 'mEdifyTodayActionBarLayout'", RelativeLayout.class);
    target.mEdifyTodayStatistic = Utils.findRequiredViewAsType(source, R.id.edify_today_statistic, "field 'mEdifyTodayStatistic'", TextView.class);
    target.mEdifyCustomTabLayout = Utils.findRequiredViewAsType(source, R.id.edify_custom_tab_layout, "field 'mEdifyCustomTabLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EdifyTodayActivity target = this.target;
    // The target reference is cleared first, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mEdifyCustomTodayHeadLayout = null;
    target.mEdifyCustomTodayTab = null;
    target.mEdifyCustomTodayViewpager = null;
    target.mEdifyCustomTodayScrollableLayout = null;
    target.mEdifyTodayBack = null;
    target.mEdifyTodayTitle = null;
    target.mEdifyTodayActionBarLine = null;
    target.mEdifyTodayActionBarLayout = null;
    target.mEdifyTodayStatistic = null;
    target.mEdifyCustomTabLayout = null;

    super.unbind();
  }
}
