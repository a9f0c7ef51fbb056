/*
 * Attaches the three views of StartLearningActivity from a root view and routes button clicks
 * through a debouncing listener to its onClick. unbind reverses all of this and rejects a second
 * call.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class StartLearningActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StartLearningActivity target;

  private View mStartLearningView;

  public StartLearningActivity_ViewBinding(StartLearningActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public StartLearningActivity_ViewBinding(final StartLearningActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLayoutWordList = Utils.findRequiredViewAsType(source, R.id.layout_word_list, "field 'mLayoutWordList'", RecyclerView.class);
    // The button is found once, then both cast into the field and given the click listener.
    View view = Utils.findRequiredView(source, R.id.StartLearning, "field 'mStartLearning' and method 'onClick'");
    target.mStartLearning = Utils.castView(view, R.id.StartLearning, "field 'mStartLearning'", Button.class);
    mStartLearningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWordNumber = Utils.findRequiredViewAsType(source, R.id.AllWord, "field 'mWordNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    StartLearningActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutWordList = null;
    target.mStartLearning = null;
    target.mWordNumber = null;

    // Detaching the listener stops the button from keeping a reference to the activity.
    mStartLearningView.setOnClickListener(null);
    mStartLearningView = null;

    super.unbind();
  }
}
