/*
 * Binds five views of ConfigNttRActivity's layout into the activity's fields and clears them
 * again. The one-argument constructor roots the lookup at the window's decor view and hands off to
 * the two-argument one. That constructor lets the base binding run first, then finds each view by
 * id and casts it to the field's declared type. unbind may run only once: it drops the target,
 * nulls the fields, then unbinds the base class.
 */
package com.mibelio.ntt.smartconfig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ConfigNttRActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConfigNttRActivity target;

    public ConfigNttRActivity_ViewBinding(ConfigNttRActivity target) {
        // Using the decor view as the root means the lookup covers every view the activity has set
        // as its content.
        this(target, target.getWindow().getDecorView());
    }

    public ConfigNttRActivity_ViewBinding(ConfigNttRActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", ImageView.class);
        target.mActionBarText = Utils.findRequiredViewAsType(source, R.id.action_bar_text, "field 'mActionBarText'", TextView.class);
        target.mConfigVideoView = Utils.findRequiredViewAsType(source, R.id.config_video_view, "field 'mConfigVideoView'", StandardGSYVideoPlayer.class);
        // Here config_start_btn is cast to Button to match the activity's field, so the view in
        // the layout must be a Button or a subclass of it; otherwise binding throws.
        target.mConfigStartBtn = Utils.findRequiredViewAsType(source, R.id.config_start_btn, "field 'mConfigStartBtn'", Button.class);
        target.mConfigHelpTxt = Utils.findRequiredViewAsType(source, R.id.config_help_txt, "field 'mConfigHelpTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfigNttRActivity target = this.target;
        // A repeated unbind sees target already null and throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBarBack = null;
        target.mActionBarText = null;
        target.mConfigVideoView = null;
        target.mConfigStartBtn = null;
        target.mConfigHelpTxt = null;

        // The base class is unbound only after this binding has nulled its own fields.
        super.unbind();
    }
}
