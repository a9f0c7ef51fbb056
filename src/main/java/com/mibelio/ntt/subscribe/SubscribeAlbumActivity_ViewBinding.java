/*
 * Wires the album subscription screen's views into SubscribeAlbumActivity's fields and clears them
 * again, in the ButterKnife binding pattern. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches any given root. Both hand off to the base
 * binding first so inherited fields are bound, then look up each id below and store the view
 * directly into the activity. Every lookup is required: a missing id or a view of the wrong class
 * fails construction, and the quoted field name appears in the message. unbind reverses this and
 * may run only once per instance.
 */
package com.mibelio.ntt.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.customui.CmStarView;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.siyamed.shapeimageview.RoundedImageView;

import ru.noties.scrollable.ScrollableLayout;

public class SubscribeAlbumActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity receiving the views; it is set in the constructor and set to null by unbind,
   * which uses that null to detect a second call.
   */
  private SubscribeAlbumActivity target;

  public SubscribeAlbumActivity_ViewBinding(SubscribeAlbumActivity target) {
    // Uses the decor view, so the activity's content view must already be set or the required
    // lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeAlbumActivity_ViewBinding(SubscribeAlbumActivity target, View source) {
    // The base binding runs first so that fields declared in BaseActivity are filled before this
    // subclass's; a failure there aborts before any field here is set.
    super(target, source);

    this.target = target;

    // Each line writes straight into the activity's field, so those fields cannot be private; the
    // string names the field in the error if the id is absent or the view is not of the given
    // class.
    target.mAlbumCover = Utils.findRequiredViewAsType(source, R.id.album_cover, "field 'mAlbumCover'", RoundedImageView.class);
    target.mContentLabelLayout = Utils.findRequiredViewAsType(source, R.id.content_label_layout, "field 'mContentLabelLayout'", RelativeLayout.class);
    target.mAlbumEditFlag = Utils.findRequiredViewAsType(source, R.id.album_edit_flag, "field 'mAlbumEditFlag'", RoundedImageView.class);
    target.mAlbumAnnouncer = Utils.findRequiredViewAsType(source, R.id.album_announcer, "field 'mAlbumAnnouncer'", TextView.class);
    target.mAlbumTrackCount = Utils.findRequiredViewAsType(source, R.id.album_track_count, "field 'mAlbumTrackCount'", TextView.class);
    target.mAlbumPlayCount = Utils.findRequiredViewAsType(source, R.id.album_play_count, "field 'mAlbumPlayCount'", TextView.class);
    target.mAlbumLabel = Utils.findRequiredViewAsType(source, R.id.album_label, "field 'mAlbumLabel'", LinearLayout.class);
    target.mSubscribeBtn = Utils.findRequiredViewAsType(source, R.id.subscribe_btn, "field 'mSubscribeBtn'", TextView.class);
    target.mAlbumSubscribeBtn = Utils.findRequiredViewAsType(source, R.id.album_subscribe_btn, "field 'mAlbumSubscribeBtn'", LinearLayout.class);
    target.mAlbumBindNfcBtn = Utils.findRequiredViewAsType(source, R.id.album_bind_nfc_btn, "field 'mAlbumBindNfcBtn'", TextView.class);
    target.mAlbumBindNfcLayout = Utils.findRequiredViewAsType(source, R.id.album_bind_nfc_layout, "field 'mAlbumBindNfcLayout'", LinearLayout.class);
    target.mAlbumCollectBtn = Utils.findRequiredViewAsType(source, R.id.album_collect_btn, "field 'mAlbumCollectBtn'", TextView.class);
    target.mAlbumCollectLayout = Utils.findRequiredViewAsType(source, R.id.album_collect_layout, "field 'mAlbumCollectLayout'", LinearLayout.class);
    target.mAlbumBindKeyBtn = Utils.findRequiredViewAsType(source, R.id.album_bind_key_btn, "field 'mAlbumBindKeyBtn'", TextView.class);
    target.mAlbumBindKeyLayout = Utils.findRequiredViewAsType(source, R.id.album_bind_key_layout, "field 'mAlbumBindKeyLayout'", LinearLayout.class);
    target.mAlbumAddCourseBtn = Utils.findRequiredViewAsType(source, R.id.album_add_course_btn, "field 'mAlbumAddCourseBtn'", TextView.class);
    target.mAlbumAddCourseLayout = Utils.findRequiredViewAsType(source, R.id.album_add_course_layout, "field 'mAlbumAddCourseLayout'", LinearLayout.class);
    target.mAlbumFunctionLayout = Utils.findRequiredViewAsType(source, R.id.album_function_layout, "field 'mAlbumFunctionLayout'", LinearLayout.class);
    target.mAlbumDetailHeadLayout = Utils.findRequiredViewAsType(source, R.id.album_detail_head_layout, "field 'mAlbumDetailHeadLayout'", LinearLayout.class);
    target.mSubscribeAlbumHeadLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_album_head_layout, "field 'mSubscribeAlbumHeadLayout'", LinearLayout.class);
    target.mSubscribeAlbumScrollableLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_album_scrollable_layout, "field 'mSubscribeAlbumScrollableLayout'", ScrollableLayout.class);
    // Bound without a type check, so the field receives a plain View; the same holds for mViewTop
    // at the end.
    target.mLayoutTopActionBarBackground = Utils.findRequiredView(source, R.id.layout_top_action_bar_background, "field 'mLayoutTopActionBarBackground'");
    target.mLayoutTopActionBarBack = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_back, "field 'mLayoutTopActionBarBack'", ImageView.class);
    target.mLayoutTopActionBarTitle = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_title, "field 'mLayoutTopActionBarTitle'", TextView.class);
    target.mLayoutTopActionBarRight = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_right, "field 'mLayoutTopActionBarRight'", ImageView.class);
    target.mLayoutTopActionBar = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar, "field 'mLayoutTopActionBar'", RelativeLayout.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mLlResume = Utils.findRequiredViewAsType(source, R.id.ll_resume, "field 'mLlResume'", LinearLayout.class);
    target.mAlbumInfo = Utils.findRequiredViewAsType(source, R.id.album_info, "field 'mAlbumInfo'", TextView.class);
    // The ids do not follow the field names here: mSubscribeTab reads subscribe_album_tab and
    // mSubscribeViewPager reads subscribe_tab_viewpager, so renaming either id in the layout needs
    // the matching change here.
    target.mSubscribeTab = Utils.findRequiredViewAsType(source, R.id.subscribe_album_tab, "field 'mSubscribeTab'", SlidingTabLayout.class);
    target.mSubscribeViewPager = Utils.findRequiredViewAsType(source, R.id.subscribe_tab_viewpager, "field 'mSubscribeViewPager'", ViewPager.class);
    target.mAlbumBg = Utils.findRequiredViewAsType(source, R.id.album_bg, "field 'mAlbumBg'", LinearLayout.class);
    // mTopTitle comes from layout_top_action_bar_title_one, a different id from the one behind
    // mLayoutTopActionBarTitle above, so the two fields hold separate views.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_title_one, "field 'mTopTitle'", CmMarqueeTextView.class);
    target.mLlTabEarn = Utils.findRequiredViewAsType(source, R.id.ll_tab_earn, "field 'mLlTabEarn'", LinearLayout.class);
    target.mLlScoreAndStar = Utils.findRequiredViewAsType(source, R.id.ll_score_and_star, "field 'mLlScoreAndStar'", LinearLayout.class);
    target.mTvAlbumScore = Utils.findRequiredViewAsType(source, R.id.tv_album_score, "field 'mTvAlbumScore'", TextView.class);
    target.mAlbumStar = Utils.findRequiredViewAsType(source, R.id.album_star, "field 'mAlbumStar'", CmStarView.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.v_top, "field 'mViewTop'");
  }

  @Override
  public void unbind() {
    // Reads and clears the target before touching any field; a second call sees null and throws,
    // so the activity must unbind only once.
    SubscribeAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set by the constructor so the activity no longer holds views after
    // unbinding; a field added to the constructor needs a matching line here.
    target.mAlbumCover = null;
    target.mContentLabelLayout = null;
    target.mAlbumEditFlag = null;
    target.mAlbumAnnouncer = null;
    target.mAlbumTrackCount = null;
    target.mAlbumPlayCount = null;
    target.mAlbumLabel = null;
    target.mSubscribeBtn = null;
    target.mAlbumSubscribeBtn = null;
    target.mAlbumBindNfcBtn = null;
    target.mAlbumBindNfcLayout = null;
    target.mAlbumCollectBtn = null;
    target.mAlbumCollectLayout = null;
    target.mAlbumBindKeyBtn = null;
    target.mAlbumBindKeyLayout = null;
    target.mAlbumAddCourseBtn = null;
    target.mAlbumAddCourseLayout = null;
    target.mAlbumFunctionLayout = null;
    target.mAlbumDetailHeadLayout = null;
    target.mSubscribeAlbumHeadLayout = null;
    target.mSubscribeAlbumScrollableLayout = null;
    target.mLayoutTopActionBarBackground = null;
    target.mLayoutTopActionBarBack = null;
    target.mLayoutTopActionBarTitle = null;
    target.mLayoutTopActionBarRight = null;
    target.mLayoutTopActionBar = null;
    target.mLlBg = null;
    target.mLlResume = null;
    target.mAlbumInfo = null;
    target.mSubscribeTab = null;
    target.mSubscribeViewPager = null;
    target.mAlbumBg = null;
    target.mTopTitle = null;
    target.mLlTabEarn = null;
    target.mLlScoreAndStar = null;
    target.mTvAlbumScore = null;
    target.mAlbumStar = null;
    target.mViewTop = null;

    // Base fields are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
