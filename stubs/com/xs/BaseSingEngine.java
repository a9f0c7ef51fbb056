// Stand-in for the speech-evaluation engine's BaseSingEngine: its listener types.
package com.xs;

import org.json.JSONObject;

public abstract class BaseSingEngine {

    public interface ResultListener {
        void onReady();

        void onBegin();

        /** errId 0 ends normally; a positive errId is a failure. */
        void onEnd(int errId, String errMsg);

        void onResult(JSONObject result);

        void onUpdateVolume(int volume);

        void onFrontVadTimeOut();

        void onBackVadTimeOut();

        void onRecordLengthOut();

        void onRecordStop();

        void onPlayCompeleted();
    }

    public interface OnRealTimeResultListener extends ResultListener {
        void onRealTimeEval(JSONObject result);

        void onRecordingBuffer(byte[] buffer, int size);
    }

    public interface AudioErrorCallback {
        void onAudioError(int errId);
    }
}
