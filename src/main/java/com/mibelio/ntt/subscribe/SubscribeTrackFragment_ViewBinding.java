/*
 * Connects the fragment's four bound view fields to views in its inflated layout and clears them
 * again on unbind. The constructor does the lookups, and unbind may be called only once.
 */
package com.mibelio.ntt.subscribe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class SubscribeTrackFragment_ViewBinding implements Unbinder {
  private SubscribeTrackFragment target;

  /**
   * findRequiredViewAsType throws if an id is absent from the layout or its view is not of the
   * given class, naming the field in the message.
   */
  public SubscribeTrackFragment_ViewBinding(SubscribeTrackFragment target, View source) {
    this.target = target;

    target.mLlAllAudioBars = Utils.findRequiredViewAsType(source, R.id.ll_all_audio_bars, "field 'mLlAllAudioBars'", LinearLayout.class);
    target.mMultipleCountTxt = Utils.findRequiredViewAsType(source, R.id.multiple_count_txt, "field 'mMultipleCountTxt'", TextView.class);
    target.mMultipleChoiceBtn = Utils.findRequiredViewAsType(source, R.id.multiple_choice_btn, "field 'mMultipleChoiceBtn'", TextView.class);
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubscribeTrackFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlAllAudioBars = null;
    target.mMultipleCountTxt = null;
    target.mMultipleChoiceBtn = null;
    target.mCmRecycleView = null;
  }
}
