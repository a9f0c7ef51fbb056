/*
 * Carries a start and end time in hours and minutes, fixed when the listener is built, and on
 * cancel of the DialogPlus dialog hands them with that dialog to the activity's duration-dialog
 * cancel handler.
 */
package com.mibelio.ntt.my;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;

public final class LightManagerCancelListener implements OnCancelListener {
  public final LightManagerActivity activity;

  public final int startHour;

  public final int startMin;

  public final int endHour;

  public final int endMin;

  public LightManagerCancelListener(LightManagerActivity activity, int startHour, int startMin,
      int endHour, int endMin) {
    this.activity = activity;
    this.startHour = startHour;
    this.startMin = startMin;
    this.endHour = endHour;
    this.endMin = endMin;
  }

  @Override
  public final void onCancel(DialogPlus dialogPlus) {
    // The times passed are the ones captured at construction; nothing is read back from the
    // dialog.
    this.activity.onDurationDialogCancel(startHour, startMin, endHour, endMin, dialogPlus);
  }
}
