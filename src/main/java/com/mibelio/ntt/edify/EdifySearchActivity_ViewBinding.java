/*
 * Binds eleven views from the search screen's layout into the matching fields of an
 * EdifySearchActivity, looking each one up by resource id under a root view, and clears those
 * fields again in unbind. The constructor must run after the activity's content view is set, since
 * every lookup is required; unbind must run at most once per binding.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmClearEditText;
import com.mibelio.ntt.customui.CmFlowLayout;

public class EdifySearchActivity_ViewBinding implements Unbinder {
  private EdifySearchActivity target;

  /**
   * Uses the window's decor view as the lookup root, so this form only works once the activity's
   * layout has been set on its window.
   */
  public EdifySearchActivity_ViewBinding(EdifySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EdifySearchActivity_ViewBinding(EdifySearchActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is absent under source or the view is not of
    // the given class; the quoted field name appears in that failure message.
    target.mEdifySearchCourseEdit = Utils.findRequiredViewAsType(source, R.id.edify_search_course_edit, "field 'mEdifySearchCourseEdit'", CmClearEditText.class);
    target.mEdifySearchCourseBtn = Utils.findRequiredViewAsType(source, R.id.edify_search_course_btn, "field 'mEdifySearchCourseBtn'", Button.class);
    target.mEdifySearchSearchKeyImg = Utils.findRequiredViewAsType(source, R.id.edify_search_search_key_img, "field 'mEdifySearchSearchKeyImg'", ImageView.class);
    target.mEdifySearchKeywordItemTxt = Utils.findRequiredViewAsType(source, R.id.edify_search_keyword_item_txt, "field 'mEdifySearchKeywordItemTxt'", TextView.class);
    target.mEdifySearchKeywordTypeTxt = Utils.findRequiredViewAsType(source, R.id.edify_search_keyword_type_txt, "field 'mEdifySearchKeywordTypeTxt'", TextView.class);
    target.mEdifySearchKeyItemLayout = Utils.findRequiredViewAsType(source, R.id.edify_search_key_item_layout, "field 'mEdifySearchKeyItemLayout'", LinearLayout.class);
    target.mDialogplusTitleTxt = Utils.findRequiredViewAsType(source, R.id.dialogplus_title_txt, "field 'mDialogplusTitleTxt'", TextView.class);
    target.mDialogplusTitleImg = Utils.findRequiredViewAsType(source, R.id.dialogplus_title_img, "field 'mDialogplusTitleImg'", ImageView.class);
    target.mEdifySearchHistoryItemView = Utils.findRequiredViewAsType(source, R.id.edify_search_history_item_view, "field 'mEdifySearchHistoryItemView'", CmFlowLayout.class);
    target.mEdifyHistoryViewLayout = Utils.findRequiredViewAsType(source, R.id.edify_history_view_layout, "field 'mEdifyHistoryViewLayout'", LinearLayout.class);
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EdifySearchActivity target = this.target;
    // The target reference is nulled before the fields are cleared, so a second unbind call lands
    // here and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's hold on its views.
    target.mEdifySearchCourseEdit = null;
    target.mEdifySearchCourseBtn = null;
    target.mEdifySearchSearchKeyImg = null;
    target.mEdifySearchKeywordItemTxt = null;
    target.mEdifySearchKeywordTypeTxt = null;
    target.mEdifySearchKeyItemLayout = null;
    target.mDialogplusTitleTxt = null;
    target.mDialogplusTitleImg = null;
    target.mEdifySearchHistoryItemView = null;
    target.mEdifyHistoryViewLayout = null;
    target.mCmRecycleView = null;
  }
}
