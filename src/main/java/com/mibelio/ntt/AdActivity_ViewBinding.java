/*
 * Binds AdActivity's four view fields with ButterKnife by looking up each id in the source view,
 * which defaults to the activity's decor view, and sets them back to null on unbind.
 * findRequiredViewAsType requires each view to exist with the right type. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.mibelio.ntt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.customui.CmVideoView;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  public AdActivity_ViewBinding(AdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdActivity_ViewBinding(AdActivity target, View source) {
    this.target = target;

    target.mAdVideoView = Utils.findRequiredViewAsType(source, R.id.ad_video_view, "field 'mAdVideoView'", CmVideoView.class);
    target.mAdCoverView = Utils.findRequiredViewAsType(source, R.id.ad_cover_view, "field 'mAdCoverView'", ImageView.class);
    target.mAdSkip = Utils.findRequiredViewAsType(source, R.id.ad_skip, "field 'mAdSkip'", TextView.class);
    target.mAdContentLayout = Utils.findRequiredViewAsType(source, R.id.ad_content_layout, "field 'mAdContentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target before the fields is what makes a repeated unbind call fail the null check
    // above.
    this.target = null;

    target.mAdVideoView = null;
    target.mAdCoverView = null;
    target.mAdSkip = null;
    target.mAdContentLayout = null;
  }
}
