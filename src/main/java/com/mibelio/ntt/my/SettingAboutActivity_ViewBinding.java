/*
 * Binds the about-settings screen's views into fields of its activity, and later clears them. The
 * constructor first lets the base binding bind its own fields, then looks up each id in the given
 * root view and assigns the result to the matching field on the target. unbind reverses this: it
 * refuses a second call, nulls every field it set, and then hands off to the base class. The
 * binding keeps the target only between construction and unbind.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class SettingAboutActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * The bound activity, kept so unbind can reach its fields; null after unbind, which marks the
     * bindings as cleared.
     */
    private SettingAboutActivity target;

    /**
     * Uses the window's decor view as the lookup root, so every id in the activity's content can
     * be found; the layout must already be set on the window, or the required lookups below fail.
     */
    public SettingAboutActivity_ViewBinding(SettingAboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingAboutActivity_ViewBinding(SettingAboutActivity target, View source) {
        // Base fields are bound first, from the same root, before this class adds the
        // screen-specific ones.
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredViewAsType throws an IllegalStateException if the id is
        // absent under source or the view is not of the given class; the quoted text names the
        // field in that error message.
        target.mSettingAboutIcon = Utils.findRequiredViewAsType(source, R.id.setting_about_icon, "field 'mSettingAboutIcon'", ImageView.class);
        target.mAboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'mAboutVersion'", TextView.class);
        target.mSettingAboutVersion = Utils.findRequiredViewAsType(source, R.id.setting_about_version, "field 'mSettingAboutVersion'", LinearLayout.class);
        target.mSettingAboutLinkText = Utils.findRequiredViewAsType(source, R.id.setting_about_link_text, "field 'mSettingAboutLinkText'", TextView.class);
        target.mSettingAboutCopyRight = Utils.findRequiredViewAsType(source, R.id.setting_about_copy_right, "field 'mSettingAboutCopyRight'", TextView.class);
        target.mSettingAboutConnectPhone = Utils.findRequiredViewAsType(source, R.id.setting_about_connect_phone, "field 'mSettingAboutConnectPhone'", TextView.class);
        target.mSettingAboutWeChatTitle = Utils.findRequiredViewAsType(source, R.id.setting_about_we_chat_title, "field 'mSettingAboutWeChatTitle'", TextView.class);
        target.mAboutFunctionLayout = Utils.findRequiredViewAsType(source, R.id.about_function_layout, "field 'mAboutFunctionLayout'", RelativeLayout.class);
        target.mAboutWelcomeTitle = Utils.findRequiredViewAsType(source, R.id.about_welcome_title, "field 'mAboutWelcomeTitle'", TextView.class);
        target.mAboutWelcomeLayout = Utils.findRequiredViewAsType(source, R.id.about_welcome_layout, "field 'mAboutWelcomeLayout'", RelativeLayout.class);
        target.mAboutDeclareTitle = Utils.findRequiredViewAsType(source, R.id.about_declare_title, "field 'mAboutDeclareTitle'", TextView.class);
        target.mAboutDeclareLayout = Utils.findRequiredViewAsType(source, R.id.about_declare_layout, "field 'mAboutDeclareLayout'", RelativeLayout.class);
        target.mAboutUserDeclareLayout = Utils.findRequiredViewAsType(source, R.id.about_user_declare_layout, "field 'mAboutUserDeclareLayout'", RelativeLayout.class);
        target.mAboutRevokeLayout = Utils.findRequiredViewAsType(source, R.id.about_revoke_layout, "field 'mAboutRevokeLayout'", RelativeLayout.class);
        target.mAboutUploadLayout = Utils.findRequiredViewAsType(source, R.id.about_upload_layout, "field 'mAboutUploadLayout'", RelativeLayout.class);
        // The id here and the one on the next line lack the _layout suffix that the field names
        // carry, so renaming a field does not require changing the layout id.
        target.mAboutCollectionInfoLayout = Utils.findRequiredViewAsType(source, R.id.about_collection_info, "field 'mAboutCollectionInfoLayout'", RelativeLayout.class);
        target.mAboutThirdSDKLayout = Utils.findRequiredViewAsType(source, R.id.about_third_sdk, "field 'mAboutThirdSDKLayout'", RelativeLayout.class);
        target.rlCertificate = Utils.findRequiredViewAsType(source, R.id.rl_certificate, "field 'rlCertificate'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SettingAboutActivity target = this.target;
        // A second unbind call fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind call hit the check above, even if a
        // field assignment below throws.
        this.target = null;

        target.mSettingAboutIcon = null;
        target.mAboutVersion = null;
        target.mSettingAboutVersion = null;
        target.mSettingAboutLinkText = null;
        target.mSettingAboutCopyRight = null;
        target.mSettingAboutConnectPhone = null;
        target.mSettingAboutWeChatTitle = null;
        target.mAboutFunctionLayout = null;
        target.mAboutWelcomeTitle = null;
        target.mAboutWelcomeLayout = null;
        target.mAboutDeclareTitle = null;
        target.mAboutDeclareLayout = null;
        target.mAboutUserDeclareLayout = null;
        target.mAboutRevokeLayout = null;
        target.mAboutUploadLayout = null;
        target.mAboutCollectionInfoLayout = null;
        target.mAboutThirdSDKLayout = null;
        target.rlCertificate = null;

        // The base bindings are released last, the reverse of the order used in the constructor.
        super.unbind();
    }
}
