/*
 * Connects EdifyCourseAdjustActivity's fields to its layout. It looks up the hint text, the
 * RecyclerView and the confirm button by id, sends confirm clicks to onViewClicked, and undoes all
 * of it in unbind.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class EdifyCourseAdjustActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EdifyCourseAdjustActivity target;

  private View confirmButtonView;

  public EdifyCourseAdjustActivity_ViewBinding(EdifyCourseAdjustActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public EdifyCourseAdjustActivity_ViewBinding(final EdifyCourseAdjustActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has a different
    // type, so the layout and the field types must stay in step.
    target.mEdifyCourseAdjustDes = Utils.findRequiredViewAsType(source, R.id.edify_course_adjust_des, "field 'mEdifyCourseAdjustDes'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'tvConfirmBtn' and method 'onViewClicked'");
    target.tvConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'tvConfirmBtn'", TextView.class);
    // Kept so that unbind can remove the click listener.
    confirmButtonView = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EdifyCourseAdjustActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdifyCourseAdjustDes = null;
    target.mRecycleView = null;
    target.tvConfirmBtn = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    // The superclass's bindings are released only after this class's own fields.
    super.unbind();
  }
}
