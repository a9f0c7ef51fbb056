/*
 * Spins a circular image one full turn per minute, with play, pause and stop controls. An
 * ObjectAnimator on the rotation property is built lazily. mState tracks which of the three states
 * the view is in, so each call can choose between start, resume and pause.
 */
package com.mibelio.ntt.customui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.meg7.widget.CircleImageView;

public class RotateAnimatorView extends CircleImageView {

    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_STOP = 3;

    private ObjectAnimator mObjectAnimator;
    private int mState = STATE_STOP;

    public RotateAnimatorView(Context context) {
        super(context);
        initAnimator();
    }

    public RotateAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public RotateAnimatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimator();
    }

    private void initAnimator() {
        if (mObjectAnimator == null) {
            // 0 to 360 degrees over 60 000 ms, with linear timing and endless restarts, gives one
            // steady turn per minute.
            mObjectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
            mObjectAnimator.setDuration(60 * 1000);
            mObjectAnimator.setInterpolator(new LinearInterpolator()); // 匀速
            mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);  // 无限重复
            mObjectAnimator.setRepeatMode(ValueAnimator.RESTART); // 重新执行
        }
    }

    public void play() {
        initAnimator();
        if (mObjectAnimator == null) {
            return;
        }
        // From stop, the new animator starts at 0; otherwise resume continues a paused turn, and
        // an animator that is already running ignores it.
        if (mState == STATE_STOP) {
            mObjectAnimator.start();
        }else{
            mObjectAnimator.resume();
        }
        mState = STATE_PLAYING;
    }

    public void pause() {
        if (mObjectAnimator == null ) {
            return;
        }
        // A stopped view stays stopped, so the next play starts a fresh turn rather than resuming.
        if (mState == STATE_STOP) {
            return;
        }
        mState = STATE_PAUSE;
        mObjectAnimator.pause();
    }

    public void stop() {
        if (mObjectAnimator == null ) {
            return;
        }
        // end() leaves rotation at 360. The animator is then dropped; play() creates a new one,
        // and pause() does nothing until then.
        mObjectAnimator.end();
        mState = STATE_STOP;
        mObjectAnimator = null;
    }
}
