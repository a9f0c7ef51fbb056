/*
 * Binds GuideVideoActivity's four views by resource id when constructed, and clears them again in
 * unbind.
 */
package com.mibelio.ntt.manager.guide.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GuideVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideVideoActivity target;

  public GuideVideoActivity_ViewBinding(GuideVideoActivity target) {
    // With no source view given, views are searched in the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GuideVideoActivity_ViewBinding(GuideVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.mGuideVideoView =
        Utils.findRequiredViewAsType(source, R.id.guide_video_view, "field 'mGuideVideoView'",
            StandardGSYVideoPlayer.class);
    target.mGuideViewButton =
        Utils.findRequiredViewAsType(source, R.id.guide_view_button, "field 'mGuideViewButton'",
            TextView.class);
    target.mGuideTips =
        Utils.findRequiredViewAsType(source, R.id.guide_tips, "field 'mGuideTips'", TextView.class);
    target.mCountdown =
        Utils.findRequiredViewAsType(source, R.id.countdown, "field 'mCountdown'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideVideoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideVideoView = null;
    target.mGuideViewButton = null;
    target.mGuideTips = null;
    target.mCountdown = null;

    super.unbind();
  }
}
