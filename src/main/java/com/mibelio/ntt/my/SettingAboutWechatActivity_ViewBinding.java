/*
 * Binds the WeChat about screen's single button into its activity field, after the base binding
 * has bound its own. unbind refuses a second call, nulls the button, then releases the base
 * bindings.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class SettingAboutWechatActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SettingAboutWechatActivity target;

    public SettingAboutWechatActivity_ViewBinding(SettingAboutWechatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingAboutWechatActivity_ViewBinding(SettingAboutWechatActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws an IllegalStateException if setting_attention_btn is missing under source or is
        // not a Button.
        target.mSettingAttentionBtn = Utils.findRequiredViewAsType(source, R.id.setting_attention_btn, "field 'mSettingAttentionBtn'", Button.class);
    }

    @Override
    public void unbind() {
        SettingAboutWechatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference first makes a repeated unbind fail at the check above.
        this.target = null;

        target.mSettingAttentionBtn = null;
        super.unbind();
    }
}
