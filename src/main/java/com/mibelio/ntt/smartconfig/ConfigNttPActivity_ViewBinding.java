/*
 * Binds six views of ConfigNttPActivity's layout, including the video player, into the activity's
 * fields and clears them again. The one-argument constructor roots the lookup at the window's
 * decor view and hands off to the two-argument one. That constructor lets the base binding run
 * first, then finds each view by id and casts it to the field's type. unbind may run only once: it
 * drops the target, nulls every field, then unbinds the base class.
 */
package com.mibelio.ntt.smartconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ConfigNttPActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConfigNttPActivity target;

    public ConfigNttPActivity_ViewBinding(ConfigNttPActivity target) {
        // The decor view is the top of the window's view tree, so any id in the activity's content
        // layout is reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    public ConfigNttPActivity_ViewBinding(ConfigNttPActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", ImageView.class);
        target.mActionBarText = Utils.findRequiredViewAsType(source, R.id.action_bar_text, "field 'mActionBarText'", TextView.class);
        // The view with id config_video_view must really be a StandardGSYVideoPlayer; a missing
        // view or one of another class fails here with an exception.
        target.mConfigVideoView = Utils.findRequiredViewAsType(source, R.id.config_video_view, "field 'mConfigVideoView'", StandardGSYVideoPlayer.class);
        target.mConfigStartBtn = Utils.findRequiredViewAsType(source, R.id.config_start_btn, "field 'mConfigStartBtn'", TextView.class);
        target.mConfigHelpTxt = Utils.findRequiredViewAsType(source, R.id.config_help_txt, "field 'mConfigHelpTxt'", TextView.class);
        target.mTitleTips = Utils.findRequiredViewAsType(source, R.id.title_tips, "field 'mTitleTips'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfigNttPActivity target = this.target;
        // Calling unbind a second time finds target already null and throws, so clearing happens
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBarBack = null;
        target.mActionBarText = null;
        target.mConfigVideoView = null;
        target.mConfigStartBtn = null;
        target.mConfigHelpTxt = null;
        target.mTitleTips = null;

        // The base unbind runs after this class has nulled its own fields.
        super.unbind();
    }
}
