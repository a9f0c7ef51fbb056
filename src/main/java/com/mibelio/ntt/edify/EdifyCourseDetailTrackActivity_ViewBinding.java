/*
 * Binds EdifyCourseDetailTrackActivity's view fields to the views in its layout, and clears them
 * again on unbind, after letting the base binding bind its own views first.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class EdifyCourseDetailTrackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EdifyCourseDetailTrackActivity target;

  public EdifyCourseDetailTrackActivity_ViewBinding(EdifyCourseDetailTrackActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EdifyCourseDetailTrackActivity_ViewBinding(EdifyCourseDetailTrackActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, naming the
    // field in the message.
    target.mListMultipleChoiceCount = Utils.findRequiredViewAsType(source, R.id.list_multiple_choice_count, "field 'mListMultipleChoiceCount'", TextView.class);
    target.mListMultipleChoiceButton = Utils.findRequiredViewAsType(source, R.id.list_multiple_choice_button, "field 'mListMultipleChoiceButton'", TextView.class);
    target.mListMultipleChoiceLayout = Utils.findRequiredViewAsType(source, R.id.list_multiple_choice_layout, "field 'mListMultipleChoiceLayout'", RelativeLayout.class);
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EdifyCourseDetailTrackActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListMultipleChoiceCount = null;
    target.mListMultipleChoiceButton = null;
    target.mListMultipleChoiceLayout = null;
    target.mCmRecycleView = null;

    // Subclass fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
