/*
 * Turns media-button broadcasts into play/pause, next or previous commands on the app's play
 * control manager, chosen from the key code of the attached KeyEvent. Each command fires only on
 * ACTION_DOWN, so one press and release gives one command. Nothing happens when the play manager
 * has no music service or the intent carries no key event.
 */
package com.mibelio.ntt.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.play.manager.PlayManager;

/**
 * 监听耳机控制广播
 */
public class HeadsetButtonReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {

    int keyCode;
    int action;
    String intentAction = intent.getAction();
    // Prevent issues if this gets called for any other intent
    if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
      return;
    }
    // With no music service there is nothing to control, so the event is dropped before the key is
    // read.
    if (PlayManager.getInstance().getMusicService() == null) {
      return;
    }
    KeyEvent event = (KeyEvent) intent
            .getParcelableExtra(Intent.EXTRA_KEY_EVENT);
    if (event == null) {
      return;
    }
    keyCode = event.getKeyCode();
    action = event.getAction();
    // Any key code other than these three falls through and is ignored.
    if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
      if (action == KeyEvent.ACTION_DOWN) {
        //点击播放、暂停
        AppPlayControlManager.getInstance().controlPlayOrPause();
      }
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
      if (action == KeyEvent.ACTION_DOWN) {
        //下一首
        AppPlayControlManager.getInstance().controlNext();
      }
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
      if (action == KeyEvent.ACTION_DOWN) {
        //上一首
        AppPlayControlManager.getInstance().controlPrevious();
      }
    }
  }
}
