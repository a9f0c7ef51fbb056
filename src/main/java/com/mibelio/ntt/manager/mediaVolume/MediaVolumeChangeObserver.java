/*
 * Watches the system's volume-change broadcasts and reports the current media and system stream
 * volumes to one listener. registerReceiver registers, on the given context, a receiver that holds
 * this observer only weakly. Each matching broadcast for the music stream makes the receiver call
 * both emit methods, and these read the AudioManager and pass the value on. unregisterReceiver
 * must later be called on the same context; it acts only after a successful registration. The
 * listener can be swapped at any time, because it is read again at every emit.
 */
package com.mibelio.ntt.manager.mediaVolume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

public class MediaVolumeChangeObserver {

    private Context mContext;

    private boolean mRegistered = false;

    private AudioManager mAudioManager;

    private MediaVolumeBroadcastReceiver mVolumeBroadcastReceiver;

    private MediaVolumeChangeListener mListener;

    public MediaVolumeChangeObserver(Context context) {
        this.mContext = context;
        // The AudioManager comes from the application context, while receiver registration below
        // uses the context exactly as passed.
        this.mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public MediaVolumeChangeObserver(Context context, MediaVolumeChangeListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeListener(MediaVolumeChangeListener listener) {
        this.mListener = listener;
    }

    public MediaVolumeChangeListener getVolumeListener() {
        return this.mListener;
    }

    public void emitMusicVolume () {
        // -1 is reported when no AudioManager could be obtained, a value below any real stream
        // volume, so listeners can tell it apart.
        int volume = -1;
        if (this.mAudioManager != null) {
            volume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (this.mListener != null) {
            this.mListener.onChangeMusicVolume(volume);
        }
    }

    /**
     * Reads STREAM_SYSTEM; the receiver calls it right after emitMusicVolume, so a system value is
     * only reported when the music stream changes.
     */
    public void emitSystenVolume () {
        int volume = -1;
        if (this.mAudioManager != null) {
            volume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        }
        if (this.mListener != null) {
            this.mListener.onChangeSystemVolume(volume);
        }
    }

    public void registerReceiver() {
        // Each call creates a new receiver and overwrites the stored one, so unregisterReceiver
        // only removes the most recent registration.
        this.mVolumeBroadcastReceiver = new MediaVolumeBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mContext.registerReceiver(this.mVolumeBroadcastReceiver, intentFilter);
        this.mRegistered = true;
    }

    public void unregisterReceiver() {
        // If unregistering throws, mRegistered stays true and a later call tries again; the
        // exception is only printed.
        if (this.mRegistered) {
            try {
                mContext.unregisterReceiver(this.mVolumeBroadcastReceiver);
                this.mRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class MediaVolumeBroadcastReceiver extends BroadcastReceiver {

        /**
         * The weak reference lets the observer be collected while the system still holds this
         * receiver; after that, broadcasts are silently ignored.
         */
        private WeakReference<MediaVolumeChangeObserver> mObserverWeakReference;

        public MediaVolumeBroadcastReceiver(MediaVolumeChangeObserver volumeChangeObserver) {
            this.mObserverWeakReference = new WeakReference<>(volumeChangeObserver);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                return;
            }
            // Broadcasts for any other stream, or without the extra (read as -1), end here.
            int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
            if (streamType != AudioManager.STREAM_MUSIC) {
                return;
            }
            MediaVolumeChangeObserver observer = this.mObserverWeakReference.get();
            if (observer != null) {
                observer.emitMusicVolume();
                observer.emitSystenVolume();
            }
        }
    }

    /**
     * When driven by the receiver, onChangeMusicVolume is always called before
     * onChangeSystemVolume, on the thread that delivers broadcasts for this registerReceiver form.
     */
    public interface MediaVolumeChangeListener {
        public void onChangeMusicVolume(int volume);
        public void onChangeSystemVolume(int volume);
    }
}
