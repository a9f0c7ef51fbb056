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

/**
 * Binds FindSearchActivity's view fields from its layout. The base binding in super binds the
 * parent activity's fields first.
 */
public class FindSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindSearchActivity target;

  public FindSearchActivity_ViewBinding(FindSearchActivity target) {
    // With no root view given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FindSearchActivity_ViewBinding(FindSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type. The quoted
    // field name only labels the error message.
    target.mSearchBackup = Utils.findRequiredViewAsType(source, R.id.search_backup, "field 'mSearchBackup'", ImageView.class);
    target.mFindSearchEdit = Utils.findRequiredViewAsType(source, R.id.find_search_edit, "field 'mFindSearchEdit'", CmClearEditText.class);
    target.mFindSearchCancel = Utils.findRequiredViewAsType(source, R.id.find_search_cancel, "field 'mFindSearchCancel'", Button.class);
    target.mFindSearchKeyImg = Utils.findRequiredViewAsType(source, R.id.find_search_key_img, "field 'mFindSearchKeyImg'", ImageView.class);
    target.mSearchKeywordItemTxt = Utils.findRequiredViewAsType(source, R.id.search_keyword_item_txt, "field 'mSearchKeywordItemTxt'", TextView.class);
    target.mSearchKeywordTypeTxt = Utils.findRequiredViewAsType(source, R.id.search_keyword_type_txt, "field 'mSearchKeywordTypeTxt'", TextView.class);
    target.mFindSearchKeyItemLayout = Utils.findRequiredViewAsType(source, R.id.find_search_key_item_layout, "field 'mFindSearchKeyItemLayout'", LinearLayout.class);
    target.mFindSearchHotItemView = Utils.findRequiredViewAsType(source, R.id.find_search_hot_item_view, "field 'mFindSearchHotItemView'", CmFlowLayout.class);
    target.mFindSearchHotViewLayout = Utils.findRequiredViewAsType(source, R.id.find_search_hot_view_layout, "field 'mFindSearchHotViewLayout'", LinearLayout.class);
    target.mFindSearchHistoryItemView = Utils.findRequiredViewAsType(source, R.id.find_search_history_item_view, "field 'mFindSearchHistoryItemView'", CmFlowLayout.class);
    target.mFindHistoryViewLayout = Utils.findRequiredViewAsType(source, R.id.find_history_view_layout, "field 'mFindHistoryViewLayout'", LinearLayout.class);
    target.mFindSearchKeyLayout = Utils.findRequiredViewAsType(source, R.id.find_search_key_layout, "field 'mFindSearchKeyLayout'", LinearLayout.class);
    target.mSearchSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.search_sliding_tab_layout, "field 'mSearchSlidingTabLayout'", SlidingTabLayout.class);
    target.mSearchViewpager = Utils.findRequiredViewAsType(source, R.id.search_viewpager, "field 'mSearchViewpager'", ViewPager.class);
    target.mSearchDeleteRecord = Utils.findRequiredViewAsType(source, R.id.search_delete_record, "field 'mSearchDeleteRecord'", ImageView.class);
  }

  @Override
  public void unbind() {
    FindSearchActivity target = this.target;
    // A binding can be cleared only once. A second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so any later call hits the check above.
    this.target = null;

    target.mSearchBackup = null;
    target.mFindSearchEdit = null;
    target.mFindSearchCancel = null;
    target.mFindSearchKeyImg = null;
    target.mSearchKeywordItemTxt = null;
    target.mSearchKeywordTypeTxt = null;
    target.mFindSearchKeyItemLayout = null;
    target.mFindSearchHotItemView = null;
    target.mFindSearchHotViewLayout = null;
    target.mFindSearchHistoryItemView = null;
    target.mFindHistoryViewLayout = null;
    target.mFindSearchKeyLayout = null;
    target.mSearchSlidingTabLayout = null;
    target.mSearchViewpager = null;
    target.mSearchDeleteRecord = null;

    // The base fields are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
