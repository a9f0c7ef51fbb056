/*
 * Connects each @BindView field of FindSweepSearchActivity to its view by id, after the base class
 * has bound its own fields. The root is the window's decor view unless another root is given.
 * Utils.findRequiredViewAsType throws when a view is missing or of another type, so every listed
 * id must exist in the layout. unbind clears the same fields and may run only once per binding,
 * because it clears the target reference first.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmClearEditText;
import com.mibelio.ntt.customui.CmFlowLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class FindSweepSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindSweepSearchActivity target;

  public FindSweepSearchActivity_ViewBinding(FindSweepSearchActivity target) {
    // Binding against the decor view searches the whole window for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public FindSweepSearchActivity_ViewBinding(FindSweepSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted string names the field in the failure message if the lookup fails.
    target.mSweepSearchEdit = Utils.findRequiredViewAsType(source, R.id.sweep_search_edit, "field 'mSweepSearchEdit'", CmClearEditText.class);
    target.mSweepSearchBtn = Utils.findRequiredViewAsType(source, R.id.sweep_search_btn, "field 'mSweepSearchBtn'", Button.class);
    target.mSweepSearchKeyImg = Utils.findRequiredViewAsType(source, R.id.sweep_search_key_img, "field 'mSweepSearchKeyImg'", ImageView.class);
    target.mSweepSearchKeywordItemTxt = Utils.findRequiredViewAsType(source, R.id.sweep_search_keyword_item_txt, "field 'mSweepSearchKeywordItemTxt'", TextView.class);
    target.mSweepSearchKeywordTypeTxt = Utils.findRequiredViewAsType(source, R.id.sweep_search_keyword_type_txt, "field 'mSweepSearchKeywordTypeTxt'", TextView.class);
    target.mSweepSearchKeyItemLayout = Utils.findRequiredViewAsType(source, R.id.sweep_search_key_item_layout, "field 'mSweepSearchKeyItemLayout'", LinearLayout.class);
    target.mSweepDeleteTitleImg = Utils.findRequiredViewAsType(source, R.id.sweep_delete_title_img, "field 'mSweepDeleteTitleImg'", ImageView.class);
    target.mSweepSearchHistoryItemView = Utils.findRequiredViewAsType(source, R.id.sweep_search_history_item_view, "field 'mSweepSearchHistoryItemView'", CmFlowLayout.class);
    target.mSweepHistoryViewLayout = Utils.findRequiredViewAsType(source, R.id.sweep_history_view_layout, "field 'mSweepHistoryViewLayout'", LinearLayout.class);
    target.mSweepSearchTab = Utils.findRequiredViewAsType(source, R.id.sweep_search_tab, "field 'mSweepSearchTab'", SlidingTabLayout.class);
    target.mSweepSearchViewpager = Utils.findRequiredViewAsType(source, R.id.sweep_search_viewpager, "field 'mSweepSearchViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FindSweepSearchActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.mSweepSearchEdit = null;
    target.mSweepSearchBtn = null;
    target.mSweepSearchKeyImg = null;
    target.mSweepSearchKeywordItemTxt = null;
    target.mSweepSearchKeywordTypeTxt = null;
    target.mSweepSearchKeyItemLayout = null;
    target.mSweepDeleteTitleImg = null;
    target.mSweepSearchHistoryItemView = null;
    target.mSweepHistoryViewLayout = null;
    target.mSweepSearchTab = null;
    target.mSweepSearchViewpager = null;

    // The base class clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
