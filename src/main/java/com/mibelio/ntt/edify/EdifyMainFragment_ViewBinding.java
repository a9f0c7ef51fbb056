/*
 * Looks up each view that EdifyMainFragment binds from its inflated layout by resource id and
 * casts it to the field's declared type. It stores each view in the matching field, and unbind
 * sets all those fields back to null.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.flyco.tablayout.SlidingTabLayout;

public class EdifyMainFragment_ViewBinding implements Unbinder {
  private EdifyMainFragment target;

  /**
   * Views are assigned in the constructor, so every field is set before fragment code reads it. A
   * missing id or a wrong type makes the lookup throw, naming the field from the description
   * string.
   */
  public EdifyMainFragment_ViewBinding(EdifyMainFragment target, View source) {
    this.target = target;

    // The status bar is held only as a plain View, so no type check is needed.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mResourceNoDes1 = Utils.findRequiredViewAsType(source, R.id.resource_no_des_1, "field 'mResourceNoDes1'", TextView.class);
    target.mResourceNoDes2 = Utils.findRequiredViewAsType(source, R.id.resource_no_des_2, "field 'mResourceNoDes2'", TextView.class);
    target.mResourceNoDeviceBtn = Utils.findRequiredViewAsType(source, R.id.resource_no_device_btn, "field 'mResourceNoDeviceBtn'", Button.class);
    target.mScheduleNoDeviceLayout = Utils.findRequiredViewAsType(source, R.id.schedule_no_device_layout, "field 'mScheduleNoDeviceLayout'", LinearLayout.class);
    target.mBookRack = Utils.findRequiredViewAsType(source, R.id.book_rack, "field 'mBookRack'", TextView.class);
    target.mEdifySlidTab = Utils.findRequiredViewAsType(source, R.id.edify_slid_tab, "field 'mEdifySlidTab'", SlidingTabLayout.class);
    target.mEdifyScheduleSetting = Utils.findRequiredViewAsType(source, R.id.edify_schedule_setting, "field 'mEdifyScheduleSetting'", ImageView.class);
    target.mEdifyAlbumAdd = Utils.findRequiredViewAsType(source, R.id.edify_album_add, "field 'mEdifyAlbumAdd'", ImageView.class);
    target.mEdifyTabViewpager = Utils.findRequiredViewAsType(source, R.id.edify_tab_viewpager, "field 'mEdifyTabViewpager'", ViewPager.class);
    target.mResourceViewLayout = Utils.findRequiredViewAsType(source, R.id.resource_view_layout, "field 'mResourceViewLayout'", LinearLayout.class);
    target.mEdifySubscribeAdd = Utils.findRequiredViewAsType(source, R.id.edify_subscribe_add, "field 'mEdifySubscribeAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    EdifyMainFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view hierarchy; after
    // this, fragment code that touches these fields gets null.
    target.mStatusBar = null;
    target.mResourceNoDes1 = null;
    target.mResourceNoDes2 = null;
    target.mResourceNoDeviceBtn = null;
    target.mScheduleNoDeviceLayout = null;
    target.mBookRack = null;
    target.mEdifySlidTab = null;
    target.mEdifyScheduleSetting = null;
    target.mEdifyAlbumAdd = null;
    target.mEdifyTabViewpager = null;
    target.mResourceViewLayout = null;
    target.mEdifySubscribeAdd = null;
  }
}
