/*
 * Looks up the record screen's views by resource id, stores each one in the matching field of a
 * RecordMainActivity, and later sets those fields back to null. The one-argument constructor
 * passes the activity's window decor view to the two-argument constructor, which does every lookup
 * at once. The binding keeps the activity in a field until unbind, and unbind clears that field,
 * so unbind works once per binding.
 */
package com.mibelio.ntt.interact.record;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmCustomActionBar;

/**
 * Implements Butterknife's Unbinder so the caller can keep this object and later call unbind to
 * release the views it assigned.
 */
public class RecordMainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; it is null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private RecordMainActivity target;

  public RecordMainActivity_ViewBinding(RecordMainActivity target) {
    // The decor view is the root of the activity's whole window, so the layout must already be set
    // as content before this runs or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for each id. The activity only receives the found views
   * and is not used for the lookups.
   */
  public RecordMainActivity_ViewBinding(RecordMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result to the given class.
    // If the view is missing or has another type, it throws an IllegalStateException whose message
    // uses the quoted field description. The lookups run in order, so a failure leaves the fields
    // bound before it set.
    target.mRecordActionbar = Utils.findRequiredViewAsType(source, R.id.record_actionbar, "field 'mRecordActionbar'", CmCustomActionBar.class);
    target.mRecordWaveLayout = Utils.findRequiredViewAsType(source, R.id.record_wave_layout, "field 'mRecordWaveLayout'", RelativeLayout.class);
    target.mRecordPlayBtn = Utils.findRequiredViewAsType(source, R.id.record_play_btn, "field 'mRecordPlayBtn'", ImageView.class);
    target.mRecordDurationTxt = Utils.findRequiredViewAsType(source, R.id.record_duration_txt, "field 'mRecordDurationTxt'", TextView.class);
    target.mRecordPlayTimeTxt = Utils.findRequiredViewAsType(source, R.id.record_play_time_txt, "field 'mRecordPlayTimeTxt'", TextView.class);
    // The two background-music slots, suffixes 1 and 2, each bind the same eight views with the
    // same types, so a change to one slot's layout ids needs the same change in the other.
    target.mRecordAddBgMusicTitle1 = Utils.findRequiredViewAsType(source, R.id.record_add_bg_music_title_1, "field 'mRecordAddBgMusicTitle1'", TextView.class);
    target.mRecordPlayBgMusicBtn1 = Utils.findRequiredViewAsType(source, R.id.record_play_bg_music_btn_1, "field 'mRecordPlayBgMusicBtn1'", ImageView.class);
    target.mRecordAddBgMusicName1 = Utils.findRequiredViewAsType(source, R.id.record_add_bg_music_name_1, "field 'mRecordAddBgMusicName1'", TextView.class);
    target.mRecordBgMusicPlayProgressBar1 = Utils.findRequiredViewAsType(source, R.id.record_bg_music_play_progress_bar_1, "field 'mRecordBgMusicPlayProgressBar1'", ProgressBar.class);
    target.mRecordPlayTotalTime1 = Utils.findRequiredViewAsType(source, R.id.record_play_total_time_1, "field 'mRecordPlayTotalTime1'", TextView.class);
    target.mRecordBgMusicLayout1 = Utils.findRequiredViewAsType(source, R.id.record_bg_music_layout_1, "field 'mRecordBgMusicLayout1'", LinearLayout.class);
    target.mRecordPlayBgMusicMode1 = Utils.findRequiredViewAsType(source, R.id.record_play_bg_music_mode_1, "field 'mRecordPlayBgMusicMode1'", ImageView.class);
    target.mRecordBgMusicProgressLayout1 = Utils.findRequiredViewAsType(source, R.id.record_bg_music_progress_layout_1, "field 'mRecordBgMusicProgressLayout1'", LinearLayout.class);
    target.mRecordAddBgMusicTitle2 = Utils.findRequiredViewAsType(source, R.id.record_add_bg_music_title_2, "field 'mRecordAddBgMusicTitle2'", TextView.class);
    target.mRecordPlayBgMusicBtn2 = Utils.findRequiredViewAsType(source, R.id.record_play_bg_music_btn_2, "field 'mRecordPlayBgMusicBtn2'", ImageView.class);
    target.mRecordAddBgMusicName2 = Utils.findRequiredViewAsType(source, R.id.record_add_bg_music_name_2, "field 'mRecordAddBgMusicName2'", TextView.class);
    target.mRecordBgMusicPlayProgressBar2 = Utils.findRequiredViewAsType(source, R.id.record_bg_music_play_progress_bar_2, "field 'mRecordBgMusicPlayProgressBar2'", ProgressBar.class);
    target.mRecordPlayTotalTime2 = Utils.findRequiredViewAsType(source, R.id.record_play_total_time_2, "field 'mRecordPlayTotalTime2'", TextView.class);
    target.mRecordBgMusicLayout2 = Utils.findRequiredViewAsType(source, R.id.record_bg_music_layout_2, "field 'mRecordBgMusicLayout2'", LinearLayout.class);
    target.mRecordPlayBgMusicMode2 = Utils.findRequiredViewAsType(source, R.id.record_play_bg_music_mode_2, "field 'mRecordPlayBgMusicMode2'", ImageView.class);
    target.mRecordBgMusicProgressLayout2 = Utils.findRequiredViewAsType(source, R.id.record_bg_music_progress_layout_2, "field 'mRecordBgMusicProgressLayout2'", LinearLayout.class);
    // The volume controls below are shared by both music slots and have no numeric suffix.
    target.mRecordAddBgMusicVolumeText = Utils.findRequiredViewAsType(source, R.id.record_add_bg_music_volume_text, "field 'mRecordAddBgMusicVolumeText'", TextView.class);
    target.mRecordBgMusicVolume = Utils.findRequiredViewAsType(source, R.id.record_bg_music_volume, "field 'mRecordBgMusicVolume'", ImageView.class);
    target.mRecordRestartBtn = Utils.findRequiredViewAsType(source, R.id.record_restart_btn, "field 'mRecordRestartBtn'", Button.class);
    target.mRecordCtrlBtn = Utils.findRequiredViewAsType(source, R.id.record_ctrl_btn, "field 'mRecordCtrlBtn'", ImageButton.class);
    target.mRecordDoneBtn = Utils.findRequiredViewAsType(source, R.id.record_done_btn, "field 'mRecordDoneBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local variable so it can be checked and cleared before the activity's
    // fields are released.
    RecordMainActivity target = this.target;
    // A second unbind finds the field already null and throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before releasing the views ensures the binding no longer holds the
    // activity, even as the lines below run.
    this.target = null;

    // Setting each field to null drops the activity's references to the views. Code in the
    // activity that reads these fields after unbind gets null.
    target.mRecordActionbar = null;
    target.mRecordWaveLayout = null;
    target.mRecordPlayBtn = null;
    target.mRecordDurationTxt = null;
    target.mRecordPlayTimeTxt = null;
    target.mRecordAddBgMusicTitle1 = null;
    target.mRecordPlayBgMusicBtn1 = null;
    target.mRecordAddBgMusicName1 = null;
    target.mRecordBgMusicPlayProgressBar1 = null;
    target.mRecordPlayTotalTime1 = null;
    target.mRecordBgMusicLayout1 = null;
    target.mRecordPlayBgMusicMode1 = null;
    target.mRecordBgMusicProgressLayout1 = null;
    target.mRecordAddBgMusicTitle2 = null;
    target.mRecordPlayBgMusicBtn2 = null;
    target.mRecordAddBgMusicName2 = null;
    target.mRecordBgMusicPlayProgressBar2 = null;
    target.mRecordPlayTotalTime2 = null;
    target.mRecordBgMusicLayout2 = null;
    target.mRecordPlayBgMusicMode2 = null;
    target.mRecordBgMusicProgressLayout2 = null;
    target.mRecordAddBgMusicVolumeText = null;
    target.mRecordBgMusicVolume = null;
    target.mRecordRestartBtn = null;
    target.mRecordCtrlBtn = null;
    target.mRecordDoneBtn = null;
  }
}
