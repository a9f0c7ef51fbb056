package com.mibelio.ntt.my;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;

/**
 * The four ints are fixed when the listener is built. On cancel they are passed, with the dialog,
 * to the activity, so later changes to the source values are not seen.
 */
public final class LightManagerCancelListener implements OnCancelListener {
  public final LightManagerActivity activity;

  public final int firstValue;

  public final int secondValue;

  public final int thirdValue;

  public final int fourthValue;

  public LightManagerCancelListener(LightManagerActivity activity, int firstValue, int secondValue,
      int thirdValue, int fourthValue) {
    this.activity = activity;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
  }

  @Override
  public final void onCancel(DialogPlus dialogPlus) {
    this.activity.onDurationDialogCancel(firstValue, secondValue, thirdValue, fourthValue, dialogPlus);
  }
}
