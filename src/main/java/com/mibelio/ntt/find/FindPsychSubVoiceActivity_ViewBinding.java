/*
 * Binds the search-voice screen's views to fields of its activity and releases them again. The
 * two-argument constructor first lets the base binding do its own lookups, then finds each
 * required view under the given root and stores it on the target. unbind nulls those same fields,
 * then hands over to the base class, and it may run only once per binding.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

/**
 * Class for <strong>FindPsychSubVoiceActivity</strong>'s ViewBinding.
 * Providing specific view binding for FindPsychSubVoice view.
 */
public class FindPsychSubVoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields were filled; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private FindPsychSubVoiceActivity target;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole activity layout.
   */
  public FindPsychSubVoiceActivity_ViewBinding(FindPsychSubVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPsychSubVoiceActivity_ViewBinding(FindPsychSubVoiceActivity target, View source) {
    // The base binding runs first, so the fields it owns are in place before this subclass adds
    // its own.
    super(target, source);
    this.target = target;
    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name only feeds that error message.
    target.mFindPsychSubVoiceTitleTxt = Utils.findRequiredViewAsType(source, R.id.find_psych_sub_voice_title_txt, "field 'mFindPsychSubVoiceTitleTxt'", TextView.class);
    target.mFindPsychSubVoiceInfoTxt = Utils.findRequiredViewAsType(source, R.id.find_psych_sub_voice_info_txt, "field 'mFindPsychSubVoiceInfoTxt'", TextView.class);
    target.mFindPsychSubVoiceInfoLayout = Utils.findRequiredViewAsType(source, R.id.find_psych_sub_voice_info_layout, "field 'mFindPsychSubVoiceInfoLayout'", LinearLayout.class);
    target.mFindPsychSubVoiceCountTxt = Utils.findRequiredViewAsType(source, R.id.find_psych_sub_voice_count_txt, "field 'mFindPsychSubVoiceCountTxt'", TextView.class);
    target.mFindPsychSubVoiceChoiceTxt = Utils.findRequiredViewAsType(source, R.id.find_psych_sub_voice_choice_txt, "field 'mFindPsychSubVoiceChoiceTxt'", TextView.class);
    target.mFindPsychSubVoiceCountLayout = Utils.findRequiredViewAsType(source, R.id.find_psych_sub_voice_count_layout, "field 'mFindPsychSubVoiceCountLayout'", RelativeLayout.class);
    target.mFindPsychSubVoiceSelectedContentLayout = Utils.findRequiredViewAsType(source, R.id.find_psych_sub_voice_selected_content_layout, "field 'mFindPsychSubVoiceSelectedContentLayout'", LinearLayout.class);
    target.mFindPsychSubVoiceSelectedScrollLayout = Utils.findRequiredViewAsType(source, R.id.find_psych_sub_voice_selected_scroll_layout, "field 'mFindPsychSubVoiceSelectedScrollLayout'", HorizontalScrollView.class);
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    target.mFindPsySubVoiceParentLayout = Utils.findRequiredViewAsType(source, R.id.find_psy_sub_voice_parent_layout, "field 'mFindPsySubVoiceParentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindPsychSubVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFindPsychSubVoiceTitleTxt = null;
    target.mFindPsychSubVoiceInfoTxt = null;
    target.mFindPsychSubVoiceInfoLayout = null;
    target.mFindPsychSubVoiceCountTxt = null;
    target.mFindPsychSubVoiceChoiceTxt = null;
    target.mFindPsychSubVoiceCountLayout = null;
    target.mFindPsychSubVoiceSelectedContentLayout = null;
    target.mFindPsychSubVoiceSelectedScrollLayout = null;
    target.mCmRecycleView = null;
    target.mFindPsySubVoiceParentLayout = null;

    // Base fields are released last, after this class's own.
    super.unbind();
  }
}
