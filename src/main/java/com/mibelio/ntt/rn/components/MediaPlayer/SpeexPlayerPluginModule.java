/*
 * Lets JavaScript play Speex audio files one at a time and reports progress as SpeexPlayerStatus
 * events with a status string. playAudioWithPath creates a player and starts it along with a 100
 * ms polling timer. Either the timer or stopPlay then ends playback, clears the player and cancels
 * the timer, emitting playFinished or stoped. The player and timer fields are shared between
 * bridge calls and the timer thread.
 */
package com.mibelio.ntt.rn.components.MediaPlayer;

import com.mibelio.ntt.util.UtStringHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gauss.recorder.SpeexPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class SpeexPlayerPluginModule extends ReactContextBaseJavaModule {
    private final String NAME = "SpeexPlayerPlugin";
    private final String SpeexPlayerStatus = "SpeexPlayerStatus";

    SpeexPlayer speexPlayer = null;
    Timer playerTimer = null;
    ReactApplicationContext context = null;

    public SpeexPlayerPluginModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @ReactMethod
    public void playAudioWithPath(String path) {
        // A blank path only emits error; no player is created.
        if (UtStringHelper.isBlank(path)) {
            emitPlayerStatus("error");
            return;
        }
        // A call made while the current player is still playing is ignored, so only one file plays
        // at a time.
        if (speexPlayer == null || speexPlayer.getIsStop()) {
            speexPlayer = new SpeexPlayer(path);
            speexPlayer.startPlay();
            startPlayTimer();
            emitPlayerStatus("started");
        }
    }

    @ReactMethod
    public void stopPlay() {
        // Acts only on a player that is not already paused; otherwise nothing happens and no event
        // is sent.
        if (speexPlayer != null && speexPlayer.getPause() == false) {
            speexPlayer.setPause(true);
            speexPlayer = null;
            stopPlayerTimer();
            emitPlayerStatus("stoped");
        }
    }

    private void startPlayTimer() {
        playerTimer = new Timer();
        // Polls at once and then every 100 ms on the Timer's own thread until the player reports
        // it has stopped.
        playerTimer.schedule(new TimerTask() {
            public void run() {
                try {
                    // The end of playback is found by this polling, so playFinished can arrive up
                    // to about 100 ms after playback ends.
                    if (speexPlayer != null && speexPlayer.getIsStop()) {
                        speexPlayer.setPause(true);
                        speexPlayer = null;
                        stopPlayerTimer();
                        emitPlayerStatus("playFinished");
                    }
                } catch (Exception e) {
                }
            }
        }, 0, 100);
    }

    private void stopPlayerTimer() {
        if (playerTimer != null) {
            playerTimer.cancel();
            playerTimer = null;
        }
    }

    private void emitPlayerStatus(String status) {
        WritableMap event = Arguments.createMap();
        event.putString("status", status);
        // Events are dropped when no active JavaScript instance exists.
        if (context != null && context.hasActiveCatalystInstance()) {
            try {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(SpeexPlayerStatus, event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return NAME;
    }
}
