/*
 * Binds the voice-list fragment's count label and RecyclerView from its view by id and clears them
 * on unbind. A missing or wrongly typed view makes construction throw, and a second unbind throws
 * too.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class FindAnnouncerVoiceFragment_ViewBinding implements Unbinder {
  private FindAnnouncerVoiceFragment target;

  public FindAnnouncerVoiceFragment_ViewBinding(FindAnnouncerVoiceFragment target, View source) {
    this.target = target;

    target.mAnnouncerItemCountTxt = Utils.findRequiredViewAsType(source, R.id.announcer_item_count_txt, "field 'mAnnouncerItemCountTxt'", TextView.class);
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindAnnouncerVoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this field is null, the fragment's canScrollVertically returns false.
    target.mAnnouncerItemCountTxt = null;
    target.mCmRecycleView = null;
  }
}
