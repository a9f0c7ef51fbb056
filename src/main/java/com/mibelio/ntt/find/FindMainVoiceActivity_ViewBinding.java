/*
 * Binds the views of FindMainVoiceActivity's layout to its fields and later releases them. The
 * constructor first lets the base binding bind its own fields, then resolves each field here by
 * resource id under a source view, checking that the view exists and has the expected type. unbind
 * nulls the same fields in the same order and then hands off to the base unbind. The target
 * reference held between those two calls is what allows unbind to succeed only once, on the UI
 * thread, after construction.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.customui.CmStarView;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.siyamed.shapeimageview.RoundedImageView;

import ru.noties.scrollable.ScrollableLayout;

/**
 * Extends BaseActivity_ViewBinding, so the base activity's bound fields are handled by the
 * superclass and only this activity's own fields appear here.
 */
public class FindMainVoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value means the bindings were
   * already released.
   */
  private FindMainVoiceActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the content views must already be inflated, for example by setContentView, or the
   * first required lookup fails.
   */
  @UiThread
  public FindMainVoiceActivity_ViewBinding(FindMainVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so callers can bind against a view other than the decor view; every id
   * below must exist under that root.
   */
  @UiThread
  public FindMainVoiceActivity_ViewBinding(FindMainVoiceActivity target, View source) {
    // Runs first so the base class fields are in place before this class's fields; unbind reverses
    // this by calling super last.
    super(target, source);

    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If the id is
    // absent or the view has another type, it throws IllegalStateException whose message names the
    // field from the quoted description. A layout change that drops or retypes one of these views
    // therefore fails here at bind time, not later as a null field.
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
    // RoundedImageView fields only bind if the layout declares that class or a subclass of it for
    // these ids.
    target.mAlbumAdImageView = Utils.findRequiredViewAsType(source, R.id.album_ad_image_view, "field 'mAlbumAdImageView'", RoundedImageView.class);
    target.mAlbumPayCoinCost = Utils.findRequiredViewAsType(source, R.id.album_pay_coin_cost, "field 'mAlbumPayCoinCost'", TextView.class);
    target.mAlbumPayVipCost = Utils.findRequiredViewAsType(source, R.id.album_pay_vip_cost, "field 'mAlbumPayVipCost'", TextView.class);
    target.mAlbumPayVipDes = Utils.findRequiredViewAsType(source, R.id.album_pay_vip_des, "field 'mAlbumPayVipDes'", LinearLayout.class);
    target.mAlbumListenFreeBtn = Utils.findRequiredViewAsType(source, R.id.album_listen_free_Btn, "field 'mAlbumListenFreeBtn'", LinearLayout.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'mPriceLayout'", LinearLayout.class);
    target.mFindMainVoiceHeadLayout = Utils.findRequiredViewAsType(source, R.id.find_main_voice_head_layout, "field 'mFindMainVoiceHeadLayout'", LinearLayout.class);
    // Library widgets such as SlidingTabLayout, ViewPager and ScrollableLayout are checked the
    // same way, so swapping one for another widget class in the layout breaks binding.
    target.mFindMainVoiceSlidTab = Utils.findRequiredViewAsType(source, R.id.find_main_voice_slid_tab, "field 'mFindMainVoiceSlidTab'", SlidingTabLayout.class);
    target.mFindMainVoiceTabViewpager = Utils.findRequiredViewAsType(source, R.id.find_main_voice_tab_viewpager, "field 'mFindMainVoiceTabViewpager'", ViewPager.class);
    target.mFindMainContentLayout = Utils.findRequiredViewAsType(source, R.id.find_main_content_layout, "field 'mFindMainContentLayout'", LinearLayout.class);
    target.mFindMainVoiceScrollableLayout = Utils.findRequiredViewAsType(source, R.id.find_main_voice_scrollable_layout, "field 'mFindMainVoiceScrollableLayout'", ScrollableLayout.class);
    target.mAlbumCurrentPriceText = Utils.findRequiredViewAsType(source, R.id.album_current_price_text, "field 'mAlbumCurrentPriceText'", TextView.class);
    target.mAlbumOriginalPriceText = Utils.findRequiredViewAsType(source, R.id.album_original_price_text, "field 'mAlbumOriginalPriceText'", TextView.class);
    target.mAlbumVipPurchaseBtn = Utils.findRequiredViewAsType(source, R.id.album_vip_purchase_btn, "field 'mAlbumVipPurchaseBtn'", TextView.class);
    target.mAlbumSinglePurchase = Utils.findRequiredViewAsType(source, R.id.album_single_purchase, "field 'mAlbumSinglePurchase'", TextView.class);
    target.mAlbumPurchaseLayout = Utils.findRequiredViewAsType(source, R.id.album_purchase_layout, "field 'mAlbumPurchaseLayout'", RelativeLayout.class);
    // Bound with findRequiredView rather than the typed variant, so only presence is checked and
    // the field receives a plain View of whatever class the layout declares.
    target.mLayoutTopActionBarBackground = Utils.findRequiredView(source, R.id.layout_top_action_bar_background, "field 'mLayoutTopActionBarBackground'");
    target.mLayoutTopActionBarBack = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_back, "field 'mLayoutTopActionBarBack'", ImageView.class);
    target.mLayoutTopActionBarTitle = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_title, "field 'mLayoutTopActionBarTitle'", CmMarqueeTextView.class);
    target.mLayoutTopActionBarRight = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_right, "field 'mLayoutTopActionBarRight'", ImageView.class);
    target.mAlbumBg = Utils.findRequiredViewAsType(source, R.id.Album_bg, "field 'mAlbumBg'", LinearLayout.class);
    // The field is typed LinearLayout, so vip_free must be a LinearLayout in the layout.
    target.mVipFreeIcon = Utils.findRequiredViewAsType(source, R.id.vip_free, "field 'mVipFreeIcon'", LinearLayout.class);
    target.mLayoutTopActionBarTitleOne = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_title_one, "field 'mLayoutTopActionBarTitleOne'", CmMarqueeTextView.class);
    target.mLlAdvertisementBg = Utils.findRequiredViewAsType(source, R.id.ll_advertisement_bg, "field 'mLlAdvertisementBg'", LinearLayout.class);
    // Like the action bar background, filler_strip and ll_line are checked for presence only and
    // kept as untyped View.
    target.mFillerStrip = Utils.findRequiredView(source, R.id.filler_strip, "field 'mFillerStrip'");
    target.mLlLine = Utils.findRequiredView(source, R.id.ll_line, "field 'mLlLine'");
    target.mAlbumInfo = Utils.findRequiredViewAsType(source, R.id.album_info, "field 'mAlbumInfo'", TextView.class);
    target.mTvAlbumScore = Utils.findRequiredViewAsType(source, R.id.tv_album_score, "field 'mTvAlbumScore'", TextView.class);
    target.mAlbumStar = Utils.findRequiredViewAsType(source, R.id.album_star, "field 'mAlbumStar'", CmStarView.class);
    target.mLlScoreAndStar = Utils.findRequiredViewAsType(source, R.id.ll_score_and_star, "field 'mLlScoreAndStar'", LinearLayout.class);
    target.mLlTabEarn = Utils.findRequiredViewAsType(source, R.id.ll_tab_earn, "field 'mLlTabEarn'", LinearLayout.class);
    target.mLlResume = Utils.findRequiredViewAsType(source, R.id.ll_resume, "field 'mLlResume'", LinearLayout.class);
  }

  /**
   * Releases every view reference, so the activity no longer points into the view tree once it is
   * torn down.
   */
  @Override
  public void unbind() {
    FindMainVoiceActivity target = this.target;
    // A second call finds target already null and throws, so double unbinding fails loudly instead
    // of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled; the check above relies on this for every later call.
    this.target = null;

    // Fields are nulled in the order they were bound. This list must stay in step with the
    // constructor whenever a field is added or removed, or a bound view reference stays held after
    // unbind.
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
    target.mAlbumAdImageView = null;
    target.mAlbumPayCoinCost = null;
    target.mAlbumPayVipCost = null;
    target.mAlbumPayVipDes = null;
    target.mAlbumListenFreeBtn = null;
    target.mPriceLayout = null;
    target.mFindMainVoiceHeadLayout = null;
    target.mFindMainVoiceSlidTab = null;
    target.mFindMainVoiceTabViewpager = null;
    target.mFindMainContentLayout = null;
    target.mFindMainVoiceScrollableLayout = null;
    target.mAlbumCurrentPriceText = null;
    target.mAlbumOriginalPriceText = null;
    target.mAlbumVipPurchaseBtn = null;
    target.mAlbumSinglePurchase = null;
    target.mAlbumPurchaseLayout = null;
    target.mLayoutTopActionBarBackground = null;
    target.mLayoutTopActionBarBack = null;
    target.mLayoutTopActionBarTitle = null;
    target.mLayoutTopActionBarRight = null;
    target.mAlbumBg = null;
    target.mVipFreeIcon = null;
    target.mLayoutTopActionBarTitleOne = null;
    target.mLlAdvertisementBg = null;
    target.mFillerStrip = null;
    target.mLlLine = null;
    target.mAlbumInfo = null;
    target.mTvAlbumScore = null;
    target.mAlbumStar = null;
    target.mLlScoreAndStar = null;
    target.mLlTabEarn = null;
    target.mLlResume = null;

    // Called last, so the base class clears its own fields after this class's, the reverse of the
    // constructor's order.
    super.unbind();
  }
}
