/*
 * Binds six views of FindMainVoiceFragment's layout to its fields from a given root view and nulls
 * them again in unbind. Unlike the activity binding, it has no base binding and no decor-view
 * constructor. The caller must pass the fragment's inflated root, and unbind must run only once.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class FindMainVoiceFragment_ViewBinding implements Unbinder {
  private FindMainVoiceFragment target;

  @UiThread
  public FindMainVoiceFragment_ViewBinding(FindMainVoiceFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing under source
    // or the view is not the requested class.
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    target.mMultipleCountTxt = Utils.findRequiredViewAsType(source, R.id.multiple_count_txt, "field 'mMultipleCountTxt'", TextView.class);
    target.mMultipleChoiceBtn = Utils.findRequiredViewAsType(source, R.id.multiple_choice_btn, "field 'mMultipleChoiceBtn'", TextView.class);
    target.mMultipleEdit = Utils.findRequiredViewAsType(source, R.id.multiple_edit, "field 'mMultipleEdit'", TextView.class);
    target.mSortAsc = Utils.findRequiredViewAsType(source, R.id.sort_asc, "field 'mSortAsc'", TextView.class);
    target.mLlAllAudioBars = Utils.findRequiredViewAsType(source, R.id.ll_all_audio_bars, "field 'mLlAllAudioBars'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindMainVoiceFragment target = this.target;
    // A repeat call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;
    target.mMultipleCountTxt = null;
    target.mMultipleChoiceBtn = null;
    target.mMultipleEdit = null;
    target.mSortAsc = null;
    target.mLlAllAudioBars = null;
  }
}
