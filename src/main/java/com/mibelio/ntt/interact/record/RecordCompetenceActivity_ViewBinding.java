/*
 * Looks up the custom action bar for RecordCompetenceActivity and releases it on unbind. This
 * binding has no base class, unlike the others here, so it binds only this one view.
 */
package com.mibelio.ntt.interact.record;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmCustomActionBar;

public class RecordCompetenceActivity_ViewBinding implements Unbinder {
  private RecordCompetenceActivity target;

  @UiThread
  public RecordCompetenceActivity_ViewBinding(RecordCompetenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordCompetenceActivity_ViewBinding(RecordCompetenceActivity target, View source) {
    this.target = target;

    target.mCmActionBar = Utils.findRequiredViewAsType(source, R.id.cm_action_bar, "field 'mCmActionBar'", CmCustomActionBar.class);
  }

  @Override
  public void unbind() {
    RecordCompetenceActivity target = this.target;
    // Unbinding twice throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmActionBar = null;
  }
}
