/*
 * Connects MyMainFragment to the views in its layout, and later releases them, through
 * ButterKnife's Unbinder contract. The constructor looks up each view by resource ID inside the
 * source view and stores it directly in a field of the fragment. unbind sets those same fields
 * back to null. Between the two calls the binding holds the fragment in target, and that field
 * also ensures unbind can succeed only once. The constructor needs a view tree that contains every
 * listed ID, and unbind belongs where that tree is discarded.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmScrollView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * One instance serves one view tree: after unbind it has no target and no way to rebind, so each
 * new inflation needs a new binding.
 */
public class MyMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it to reach the fragment and then clears
   * it.
   */
  private MyMainFragment target;

  /**
   * The source view is searched, not the fragment, so it must be the root of the inflated layout
   * that holds these IDs. Every lookup is required: ButterKnife's Utils throws
   * IllegalStateException when an ID is absent or its view is not the named class, and the quoted
   * string names the field in that message.
   */
  public MyMainFragment_ViewBinding(MyMainFragment target, View source) {
    // Stored first so that unbind can later reach the fragment whose fields are filled below.
    this.target = target;

    // mBabyCover plus the four numbered covers make five circular image views. The same shape, one
    // unsuffixed view plus four numbered ones, recurs below for name layouts, name texts, icon
    // layouts, select angles and bubbles.
    target.mBabyCover = Utils.findRequiredViewAsType(source, R.id.baby_cover, "field 'mBabyCover'", CircularImageView.class);
    target.mBabyScrollView = Utils.findRequiredViewAsType(source, R.id.baby_scroll_view, "field 'mBabyScrollView'", CmScrollView.class);
    // Typed as the refresh library's SmartRefreshLayout, so the fragment can call its refresh API
    // on this field without a cast.
    target.mMyMainRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_main_refresh_layout, "field 'mMyMainRefreshLayout'", SmartRefreshLayout.class);
    target.mBabyServiceLayout = Utils.findRequiredViewAsType(source, R.id.baby_service_layout, "field 'mBabyServiceLayout'", LinearLayout.class);
    target.mBabySettingNewFlag = Utils.findRequiredViewAsType(source, R.id.baby_setting_new_flag, "field 'mBabySettingNewFlag'", ImageView.class);
    target.mBabyIntegral = Utils.findRequiredViewAsType(source, R.id.baby_integral, "field 'mBabyIntegral'", TextView.class);
    // Field name and ID differ here; only the ID decides which view is found.
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'mIntegral'", LinearLayout.class);
    target.mBabyIvAd = Utils.findRequiredViewAsType(source, R.id.baby_iv_ad, "field 'mBabyIvAd'", ImageView.class);
    // This resource name begins with an upper-case letter, and R.id names are case-sensitive, so
    // the layout must declare it exactly so.
    target.mVersionInformation = Utils.findRequiredViewAsType(source, R.id.Version_information, "field 'mVersionInformation'", TextView.class);
    target.mCustomerServiceIcon = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'mCustomerServiceIcon'", ImageView.class);
    target.mGoldIcon = Utils.findRequiredViewAsType(source, R.id.gold_logo, "field 'mGoldIcon'", ImageView.class);
    // Only the RecyclerView instances are bound; no adapter or layout manager is attached in this
    // class.
    target.mBabyCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.baby_device_card_recycler, "field 'mBabyCardRecyclerView'", RecyclerView.class);
    target.mRvBabyFunction = Utils.findRequiredViewAsType(source, R.id.recycler_function, "field 'mRvBabyFunction'", RecyclerView.class);
    target.mRvBabyDeviceFunction = Utils.findRequiredViewAsType(source, R.id.recycle_device_function, "field 'mRvBabyDeviceFunction'", RecyclerView.class);
    target.mBabyFamilyName = Utils.findRequiredViewAsType(source, R.id.baby_family_name, "field 'mBabyFamilyName'", TextView.class);
    // Uses findRequiredView with no class check, so whatever view type the layout declares at this
    // ID is accepted as a plain View.
    target.mBabyTitleBg = Utils.findRequiredView(source, R.id.baby_title_bg, "field 'mBabyTitleBg'");
    target.mBabySetup = Utils.findRequiredViewAsType(source, R.id.baby_setup, "field 'mBabySetup'", TextView.class);
    target.mBabyCoverOne = Utils.findRequiredViewAsType(source, R.id.baby_cover_1, "field 'mBabyCoverOne'", CircularImageView.class);
    target.mBabyCoverTwo = Utils.findRequiredViewAsType(source, R.id.baby_cover_2, "field 'mBabyCoverTwo'", CircularImageView.class);
    target.mBabyCoverThree = Utils.findRequiredViewAsType(source, R.id.baby_cover_3, "field 'mBabyCoverThree'", CircularImageView.class);
    target.mBabyCoverFour = Utils.findRequiredViewAsType(source, R.id.baby_cover_4, "field 'mBabyCoverFour'", CircularImageView.class);
    target.mLlMyCloud = Utils.findRequiredViewAsType(source, R.id.ll_cloud_disk, "field 'mLlMyCloud'", LinearLayout.class);
    target.mLLMyCollection = Utils.findRequiredViewAsType(source, R.id.ll_my_collection, "field 'mLLMyCollection'", LinearLayout.class);
    target.mLlShoppingMall = Utils.findRequiredViewAsType(source, R.id.ll_shopping_mall, "field 'mLlShoppingMall'", LinearLayout.class);
    target.mMoreFamilyImage = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'mMoreFamilyImage'", ImageView.class);
    target.mBabyEditImage = Utils.findRequiredViewAsType(source, R.id.baby_edit_image, "field 'mBabyEditImage'", ImageView.class);
    // The unsuffixed ll_baby_name sits between _2 and _3 in this list; order has no effect because
    // each call resolves its own ID independently.
    target.mLlBabyName1 = Utils.findRequiredViewAsType(source, R.id.ll_baby_name_1, "field 'mLlBabyName1'", LinearLayout.class);
    target.mLlBabyName2 = Utils.findRequiredViewAsType(source, R.id.ll_baby_name_2, "field 'mLlBabyName2'", LinearLayout.class);
    target.mLlBabyName = Utils.findRequiredViewAsType(source, R.id.ll_baby_name, "field 'mLlBabyName'", LinearLayout.class);
    target.mLlBabyName3 = Utils.findRequiredViewAsType(source, R.id.ll_baby_name_3, "field 'mLlBabyName3'", LinearLayout.class);
    target.mLlBabyName4 = Utils.findRequiredViewAsType(source, R.id.ll_baby_name_4, "field 'mLlBabyName4'", LinearLayout.class);
    target.mDeviceBabyName = Utils.findRequiredViewAsType(source, R.id.device_baby_name, "field 'mDeviceBabyName'", TextView.class);
    target.mDeviceBabyName1 = Utils.findRequiredViewAsType(source, R.id.device_baby_name_1, "field 'mDeviceBabyName1'", TextView.class);
    target.mDeviceBabyName2 = Utils.findRequiredViewAsType(source, R.id.device_baby_name_2, "field 'mDeviceBabyName2'", TextView.class);
    target.mDeviceBabyName3 = Utils.findRequiredViewAsType(source, R.id.device_baby_name_3, "field 'mDeviceBabyName3'", TextView.class);
    target.mDeviceBabyName4 = Utils.findRequiredViewAsType(source, R.id.device_baby_name_4, "field 'mDeviceBabyName4'", TextView.class);
    target.mRlBabyIcon1 = Utils.findRequiredViewAsType(source, R.id.rl_baby_icon_1, "field 'mRlBabyIcon1'", RelativeLayout.class);
    target.mRlBabyIcon2 = Utils.findRequiredViewAsType(source, R.id.rl_baby_icon_2, "field 'mRlBabyIcon2'", RelativeLayout.class);
    target.mRlBabyIcon = Utils.findRequiredViewAsType(source, R.id.rl_baby_icon, "field 'mRlBabyIcon'", RelativeLayout.class);
    target.mRlBabyIcon3 = Utils.findRequiredViewAsType(source, R.id.rl_baby_icon_3, "field 'mRlBabyIcon3'", RelativeLayout.class);
    target.mRlBabyIcon4 = Utils.findRequiredViewAsType(source, R.id.rl_baby_icon_4, "field 'mRlBabyIcon4'", RelativeLayout.class);
    target.mBabySelectAngle1 = Utils.findRequiredViewAsType(source, R.id.baby_select_angle_1, "field 'mBabySelectAngle1'", ImageView.class);
    target.mBabySelectAngle2 = Utils.findRequiredViewAsType(source, R.id.baby_select_angle_2, "field 'mBabySelectAngle2'", ImageView.class);
    target.mBabySelectAngle = Utils.findRequiredViewAsType(source, R.id.baby_select_angle, "field 'mBabySelectAngle'", ImageView.class);
    target.mBabySelectAngle3 = Utils.findRequiredViewAsType(source, R.id.baby_select_angle_3, "field 'mBabySelectAngle3'", ImageView.class);
    target.mBabySelectAngle4 = Utils.findRequiredViewAsType(source, R.id.baby_select_angle_4, "field 'mBabySelectAngle4'", ImageView.class);
    target.mBabyBubble = Utils.findRequiredViewAsType(source, R.id.baby_name_bubble, "field 'mBabyBubble'", ImageView.class);
    target.mBabyBubble1 = Utils.findRequiredViewAsType(source, R.id.baby_name_bubble_1, "field 'mBabyBubble1'", ImageView.class);
    target.mBabyBubble2 = Utils.findRequiredViewAsType(source, R.id.baby_name_bubble_2, "field 'mBabyBubble2'", ImageView.class);
    target.mBabyBubble3 = Utils.findRequiredViewAsType(source, R.id.baby_name_bubble_3, "field 'mBabyBubble3'", ImageView.class);
    target.mBabyBubble4 = Utils.findRequiredViewAsType(source, R.id.baby_name_bubble_4, "field 'mBabyBubble4'", ImageView.class);
    target.mTvFunctionTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_function_title_1, "field 'mTvFunctionTitle1'", TextView.class);
    target.mTvFunctionTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_function_title_2, "field 'mTvFunctionTitle2'", TextView.class);
    target.mLlFunction1 = Utils.findRequiredViewAsType(source, R.id.ll_function_1, "field 'mLlFunction1'", LinearLayout.class);
    target.mLlFunction2 = Utils.findRequiredViewAsType(source, R.id.ll_function_2, "field 'mLlFunction2'", LinearLayout.class);
    // Typed as the banner library's Banner, so a layout declaring another class at this ID fails
    // the type check and the constructor throws.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // Checked only as ViewGroup, so any container class in the layout satisfies this lookup.
    target.layoutResLv = Utils.findRequiredViewAsType(source, R.id.layoutResLv, "field 'layoutResLv'", ViewGroup.class);
    target.tvResLvInfo = Utils.findRequiredViewAsType(source, R.id.tvResLvInfo, "field 'tvResLvInfo'", TextView.class);
    target.tvResLvRate = Utils.findRequiredViewAsType(source, R.id.tvResLvRate, "field 'tvResLvRate'", TextView.class);
    // A ConstraintLayout Group has no children of its own; changing its visibility changes that of
    // every view it references, so gResLv can show or hide them together.
    target.gResLv = Utils.findRequiredViewAsType(source, R.id.gResLv, "field 'gResLv'", Group.class);
  }

  /**
   * Drops the fragment's references to the discarded view tree so it no longer holds those views.
   */
  @Override
  public void unbind() {
    MyMainFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as spent from here on; the local copy is
    // what the lines below use.
    this.target = null;

    // Every field the constructor assigned is nulled here in the same order; a field added there
    // must also be added here, or the fragment keeps a stale view.
    target.mBabyCover = null;
    target.mBabyScrollView = null;
    target.mMyMainRefreshLayout = null;
    target.mBabyServiceLayout = null;
    target.mBabySettingNewFlag = null;
    target.mBabyIntegral = null;
    target.mIntegral = null;
    target.mBabyIvAd = null;
    target.mVersionInformation = null;
    target.mCustomerServiceIcon = null;
    target.mGoldIcon = null;
    target.mBabyCardRecyclerView = null;
    target.mRvBabyFunction = null;
    target.mRvBabyDeviceFunction = null;
    target.mBabyFamilyName = null;
    target.mBabyTitleBg = null;
    target.mBabySetup = null;
    target.mBabyCoverOne = null;
    target.mBabyCoverTwo = null;
    target.mBabyCoverThree = null;
    target.mBabyCoverFour = null;
    target.mLlMyCloud = null;
    target.mLLMyCollection = null;
    target.mLlShoppingMall = null;
    target.mMoreFamilyImage = null;
    target.mBabyEditImage = null;
    target.mLlBabyName1 = null;
    target.mLlBabyName2 = null;
    target.mLlBabyName = null;
    target.mLlBabyName3 = null;
    target.mLlBabyName4 = null;
    target.mDeviceBabyName = null;
    target.mDeviceBabyName1 = null;
    target.mDeviceBabyName2 = null;
    target.mDeviceBabyName3 = null;
    target.mDeviceBabyName4 = null;
    target.mRlBabyIcon1 = null;
    target.mRlBabyIcon2 = null;
    target.mRlBabyIcon = null;
    target.mRlBabyIcon3 = null;
    target.mRlBabyIcon4 = null;
    target.mBabySelectAngle1 = null;
    target.mBabySelectAngle2 = null;
    target.mBabySelectAngle = null;
    target.mBabySelectAngle3 = null;
    target.mBabySelectAngle4 = null;
    target.mBabyBubble = null;
    target.mBabyBubble1 = null;
    target.mBabyBubble2 = null;
    target.mBabyBubble3 = null;
    target.mBabyBubble4 = null;
    target.mTvFunctionTitle1 = null;
    target.mTvFunctionTitle2 = null;
    target.mLlFunction1 = null;
    target.mLlFunction2 = null;
    target.mBanner = null;
    // Fragment code that reads any of these fields after unbind gets null.
    target.layoutResLv = null;
    target.tvResLvInfo = null;
    target.tvResLvRate = null;
    target.gResLv = null;
  }
}
