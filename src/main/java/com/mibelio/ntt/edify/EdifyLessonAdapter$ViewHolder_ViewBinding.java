/*
 * Binds the lesson Button from an inflated row view into EdifyLessonAdapter.ViewHolder.mLesson,
 * and clears that field again on unbind.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class EdifyLessonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EdifyLessonAdapter.ViewHolder target;

  public EdifyLessonAdapter$ViewHolder_ViewBinding(EdifyLessonAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mLesson = Utils.findRequiredViewAsType(source, R.id.lesson, "field 'mLesson'", Button.class);
  }

  @Override
  public void unbind() {
    EdifyLessonAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding instance can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLesson = null;
  }
}
