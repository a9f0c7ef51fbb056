/*
 * Binds the fragment's four view fields from the inflated layout and routes taps on the learn
 * button to its onClick, then undoes all of this on unbind.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class FindWordFragment_ViewBinding implements Unbinder {
  private FindWordFragment target;

  private View mStartLearningView;

  public FindWordFragment_ViewBinding(final FindWordFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type throws, naming the quoted field in
    // the message.
    target.mAllWords = Utils.findRequiredViewAsType(source, R.id.AllWords, "field 'mAllWords'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.StartLearning, "field 'mStartLearning' and method 'onClick'");
    target.mStartLearning = Utils.castView(view, R.id.StartLearning, "field 'mStartLearning'", Button.class);
    mStartLearningView = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCmRecyclerView = Utils.findRequiredViewAsType(source, R.id.cm_recycler_view, "field 'mCmRecyclerView'", RecyclerView.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindWordFragment target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllWords = null;
    target.mStartLearning = null;
    target.mCmRecyclerView = null;
    target.mNotFound = null;

    // The listener is removed so the button no longer holds a reference to the fragment.
    mStartLearningView.setOnClickListener(null);
    mStartLearningView = null;
  }
}
