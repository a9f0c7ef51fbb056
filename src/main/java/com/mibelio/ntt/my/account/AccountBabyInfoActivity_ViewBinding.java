/*
 * Binds the baby-info screen's rows, labels, button and frame layout into an
 * AccountBabyInfoActivity and clears them again. The constructor resolves each view by id beneath
 * a root view after the base binding is built, and unbind nulls the same fields before the base
 * binding is released. A binding serves one activity and may be unbound only once.
 */
package com.mibelio.ntt.my.account;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class AccountBabyInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between binding and the first unbind; the null value is what marks the bindings
   * as cleared.
   */
  private AccountBabyInfoActivity target;

  public AccountBabyInfoActivity_ViewBinding(AccountBabyInfoActivity target) {
    // Defaults the search root to the window's decor view, so the activity's layout has to be in
    // place before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountBabyInfoActivity_ViewBinding(AccountBabyInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each call finds the view by id under source and casts it; a missing id or a different view
    // class makes Butter Knife throw IllegalStateException with the quoted field name, so these
    // ids and types must match the layout.
    target.mBabyCover = Utils.findRequiredViewAsType(source, R.id.baby_cover, "field 'mBabyCover'", RoundedImageView.class);
    target.mBabyCoverLayout = Utils.findRequiredViewAsType(source, R.id.baby_cover_layout, "field 'mBabyCoverLayout'", RelativeLayout.class);
    target.mBabyNicknameDes = Utils.findRequiredViewAsType(source, R.id.baby_nickname_des, "field 'mBabyNicknameDes'", TextView.class);
    target.mBabyNicknameLayout = Utils.findRequiredViewAsType(source, R.id.baby_nickname_layout, "field 'mBabyNicknameLayout'", RelativeLayout.class);
    target.mBabySexDes = Utils.findRequiredViewAsType(source, R.id.baby_sex_des, "field 'mBabySexDes'", TextView.class);
    target.mBabySexLayout = Utils.findRequiredViewAsType(source, R.id.baby_sex_layout, "field 'mBabySexLayout'", RelativeLayout.class);
    target.mBabyBirthdayDes = Utils.findRequiredViewAsType(source, R.id.baby_birthday_des, "field 'mBabyBirthdayDes'", TextView.class);
    target.mBabyBirthdayLayout = Utils.findRequiredViewAsType(source, R.id.baby_birthday_layout, "field 'mBabyBirthdayLayout'", RelativeLayout.class);
    target.mBabyFamilyCircleDes = Utils.findRequiredViewAsType(source, R.id.baby_family_circle_des, "field 'mBabyFamilyCircleDes'", TextView.class);
    target.mBabyFamilyCircleIcon = Utils.findRequiredViewAsType(source, R.id.baby_family_circle_icon, "field 'mBabyFamilyCircleIcon'", ImageView.class);
    target.mBabyFamilyCircleLayout = Utils.findRequiredViewAsType(source, R.id.baby_family_circle_layout, "field 'mBabyFamilyCircleLayout'", LinearLayout.class);
    target.mBabySchoolDes = Utils.findRequiredViewAsType(source, R.id.baby_school_des, "field 'mBabySchoolDes'", TextView.class);
    target.mBabySchoolLayout = Utils.findRequiredViewAsType(source, R.id.baby_school_layout, "field 'mBabySchoolLayout'", RelativeLayout.class);
    target.mBabyClassNameDes = Utils.findRequiredViewAsType(source, R.id.baby_class_name_des, "field 'mBabyClassNameDes'", TextView.class);
    target.mBabyClassNameLayout = Utils.findRequiredViewAsType(source, R.id.baby_class_name_layout, "field 'mBabyClassNameLayout'", RelativeLayout.class);
    target.mBabyAddressDes = Utils.findRequiredViewAsType(source, R.id.baby_address_des, "field 'mBabyAddressDes'", TextView.class);
    // Unlike most rows here this one is a LinearLayout, so changing its type in the layout means
    // changing the class named here and the field type too.
    target.mBabyAddressLayout = Utils.findRequiredViewAsType(source, R.id.baby_address_layout, "field 'mBabyAddressLayout'", LinearLayout.class);
    // This field receives the detailed-address row layout, while its text label goes to the next
    // field.
    target.mBabyDetailedAddress = Utils.findRequiredViewAsType(source, R.id.baby_detailed_address_layout, "field 'mBabyDetailedAddress'", RelativeLayout.class);
    target.mTvBabyDetailedAddressDes = Utils.findRequiredViewAsType(source, R.id.baby_detailed_address_des, "field 'mTvBabyDetailedAddressDes'", TextView.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_gone_baby, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AccountBabyInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear already-null fields and unbind
    // the base twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBabyCover = null;
    target.mBabyCoverLayout = null;
    target.mBabyNicknameDes = null;
    target.mBabyNicknameLayout = null;
    target.mBabySexDes = null;
    target.mBabySexLayout = null;
    target.mBabyBirthdayDes = null;
    target.mBabyBirthdayLayout = null;
    target.mBabyFamilyCircleDes = null;
    target.mBabyFamilyCircleIcon = null;
    target.mBabyFamilyCircleLayout = null;
    target.mBabySchoolDes = null;
    target.mBabySchoolLayout = null;
    target.mBabyClassNameDes = null;
    target.mBabyClassNameLayout = null;
    target.mBabyAddressDes = null;
    target.mBabyAddressLayout = null;
    target.mBabyDetailedAddress = null;
    target.mTvBabyDetailedAddressDes = null;
    target.mBtnOk = null;
    target.mFrameLayout = null;

    // Base views are released last, after every field of this class has been cleared.
    super.unbind();
  }
}
