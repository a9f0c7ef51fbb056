/*
 * Attaches the video screen's player, top bar pieces, container and loading indicator to the
 * activity's fields, after the base binding has run. unbind clears them before the base binding
 * clears its own. A missing id or a view of the wrong class makes construction throw, naming the
 * field.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.wang.avi.AVLoadingIndicatorView;

public class FindHomeVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindHomeVideoActivity target;

    public FindHomeVideoActivity_ViewBinding(FindHomeVideoActivity target) {
        // The decor view is the lookup root, so the activity's layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    public FindHomeVideoActivity_ViewBinding(FindHomeVideoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mGuideVideoView = Utils.findRequiredViewAsType(source, R.id.guide_video_view, "field 'mGuideVideoView'", StandardGSYVideoPlayer.class);
        // The top bar background is bound as a plain View with no class check; the activity only
        // sets its colour.
        target.mLayoutTopActionBarBackground = Utils.findRequiredView(source, R.id.layout_top_action_bar_background, "field 'mLayoutTopActionBarBackground'");
        target.mLayoutTopActionBarBack = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_back, "field 'mLayoutTopActionBarBack'", ImageView.class);
        target.mLayoutTopActionBarRight = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_right, "field 'mLayoutTopActionBarRight'", ImageView.class);
        target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.r_video_container, "field 'mVideoContainer'", RelativeLayout.class);
        target.mScProgress = Utils.findRequiredViewAsType(source, R.id.sc_progress, "field 'mScProgress'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        FindHomeVideoActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGuideVideoView = null;
        target.mLayoutTopActionBarBackground = null;
        target.mLayoutTopActionBarBack = null;
        target.mLayoutTopActionBarRight = null;
        target.mVideoContainer = null;
        target.mScProgress = null;

        super.unbind();
    }
}
