/*
 * Binds the announcer detail screen's views into the given activity's fields by resource id, and
 * later releases them. The constructor first hands the activity and root view to the base binding.
 * It then looks up each view under that root. A missing id, or a view of the wrong class, makes
 * the lookup throw, and the message names the field. unbind can run only once per binding: it
 * nulls every field set here, then lets the base class run its own cleanup.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmExpandableTextView;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.kyleduo.switchbutton.SwitchButton;

import ru.noties.scrollable.ScrollableLayout;

public class FindAnnouncerDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is also how a second unbind is
   * detected.
   */
  private FindAnnouncerDetailActivity target;

  /**
   * Form for an activity: the window's decor view is the root, so ids are searched across the
   * whole window, not only the content layout.
   */
  public FindAnnouncerDetailActivity_ViewBinding(FindAnnouncerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain every id below. Lookups run in the order written and stop at the
   * first missing or mistyped view, leaving the fields bound before it already set.
   */
  public FindAnnouncerDetailActivity_ViewBinding(FindAnnouncerDetailActivity target, View source) {
    // The base binding runs before any field here is assigned, so whatever it does happens before
    // these lookups.
    super(target, source);

    this.target = target;

    target.mFindAnnouncerDetailDetailBtn = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_detail_btn, "field 'mFindAnnouncerDetailDetailBtn'", Button.class);
    target.mFindAnnouncerDetailHeaderImg = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_header_img, "field 'mFindAnnouncerDetailHeaderImg'", RoundedImageView.class);
    target.mFindAnnouncerDetailNameTxt = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_name_txt, "field 'mFindAnnouncerDetailNameTxt'", TextView.class);
    target.mFindAnnouncerDetailFansTxt = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_fans_txt, "field 'mFindAnnouncerDetailFansTxt'", TextView.class);
    target.mFindAnnouncerDetailPlayCountTxt = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_play_count_txt, "field 'mFindAnnouncerDetailPlayCountTxt'", TextView.class);
    target.mFindAnnouncerDetailCollectCountTxt = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_collect_count_txt, "field 'mFindAnnouncerDetailCollectCountTxt'", TextView.class);
    // Like every field here, these are found by searching the whole tree under source, so their
    // place in the layout does not matter as long as the id occurs. If an id occurs more than
    // once, findViewById returns the first match.
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", TextView.class);
    target.mExpandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'mExpandCollapse'", ImageButton.class);
    target.mFindAnnouncerDetailInfoTxt = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_info_txt, "field 'mFindAnnouncerDetailInfoTxt'", CmExpandableTextView.class);
    target.mFindAnnouncerDetailAuthorizationText = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_authorization_text, "field 'mFindAnnouncerDetailAuthorizationText'", TextView.class);
    target.mFindAnnouncerDetailAuthorizationLayout = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_authorization_layout, "field 'mFindAnnouncerDetailAuthorizationLayout'", RelativeLayout.class);
    target.mFindAnnouncerDetailLayout = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_layout, "field 'mFindAnnouncerDetailLayout'", LinearLayout.class);
    target.mFindAnnouncerDetailHeadView = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_head_view, "field 'mFindAnnouncerDetailHeadView'", RelativeLayout.class);
    target.mFindAnnouncerDetailMainTab = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_main_tab, "field 'mFindAnnouncerDetailMainTab'", SlidingTabLayout.class);
    target.mFindAnnouncerDetailMainViewpager = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_main_viewpager, "field 'mFindAnnouncerDetailMainViewpager'", ViewPager.class);
    target.mFindAnnouncerDetailScrollableLayout = Utils.findRequiredViewAsType(source, R.id.find_announcer_detail_scrollable_layout, "field 'mFindAnnouncerDetailScrollableLayout'", ScrollableLayout.class);
    target.mAnchorBg = Utils.findRequiredViewAsType(source, R.id.anchor_bg, "field 'mAnchorBg'", LinearLayout.class);
    target.mLayoutTopActionBarBack = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_back, "field 'mLayoutTopActionBarBack'", ImageView.class);
    target.mLayoutTopActionBarTitleOne = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_title_one, "field 'mLayoutTopActionBarTitleOne'", CmMarqueeTextView.class);
    target.mLayoutTopActionBarRight = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_right, "field 'mLayoutTopActionBarRight'", Button.class);
    // findRequiredView skips the class check, so this field takes whatever View carries the id;
    // the same holds for mFillerStrip below.
    target.mLayoutTopActionBarBackground = Utils.findRequiredView(source, R.id.layout_top_action_bar_background, "field 'mLayoutTopActionBarBackground'");
    target.mFollowOne = Utils.findRequiredViewAsType(source, R.id.follow_one, "field 'mFollowOne'", ImageView.class);
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollow'", ImageView.class);
    target.mFillerStrip = Utils.findRequiredView(source, R.id.filler_strip, "field 'mFillerStrip'");
    target.mSwitchMemoryResources = Utils.findRequiredViewAsType(source, R.id.switch_memory_resources, "field 'mSwitchMemoryResources'", SwitchButton.class);
    target.mMemoryResourcesLayout = Utils.findRequiredViewAsType(source, R.id.ll_memory_resources, "field 'mMemoryResourcesLayout'", LinearLayout.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEdSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the fields can still be cleared after the member is nulled.
    FindAnnouncerDetailActivity target = this.target;
    // A second call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to these views; any later use of these fields in the
    // activity sees null.
    target.mFindAnnouncerDetailDetailBtn = null;
    target.mFindAnnouncerDetailHeaderImg = null;
    target.mFindAnnouncerDetailNameTxt = null;
    target.mFindAnnouncerDetailFansTxt = null;
    target.mFindAnnouncerDetailPlayCountTxt = null;
    target.mFindAnnouncerDetailCollectCountTxt = null;
    target.mExpandableText = null;
    target.mExpandCollapse = null;
    target.mFindAnnouncerDetailInfoTxt = null;
    target.mFindAnnouncerDetailAuthorizationText = null;
    target.mFindAnnouncerDetailAuthorizationLayout = null;
    target.mFindAnnouncerDetailLayout = null;
    target.mFindAnnouncerDetailHeadView = null;
    target.mFindAnnouncerDetailMainTab = null;
    target.mFindAnnouncerDetailMainViewpager = null;
    target.mFindAnnouncerDetailScrollableLayout = null;
    target.mAnchorBg = null;
    target.mLayoutTopActionBarBack = null;
    target.mLayoutTopActionBarTitleOne = null;
    target.mLayoutTopActionBarRight = null;
    target.mLayoutTopActionBarBackground = null;
    target.mFollowOne = null;
    target.mFollow = null;
    target.mFillerStrip = null;
    target.mSwitchMemoryResources = null;
    target.mMemoryResourcesLayout = null;
    target.mEdSearch = null;

    // The base cleanup runs last, after this class's fields are cleared, which reverses the order
    // used when binding.
    super.unbind();
  }
}
