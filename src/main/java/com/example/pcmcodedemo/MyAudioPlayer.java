/*
 * Plays a raw PCM byte array through a stream-mode AudioTrack on a background thread and reports
 * each state change to a Handler as a STATE_MSG_ID message. Callers set the parameters and the
 * data, then call prepare to build the track, then play, pause and stop, and finally release. The
 * worker writes mData in chunks from mPlayOffset until the data runs out or mThreadExitFlag is
 * raised. Pause keeps the offset for resuming, while stop and natural completion return the player
 * to MPS_PREPARE, from which play starts again at offset 0.
 */
package com.example.pcmcodedemo;

import static com.example.pcmcodedemo.MediaState.*;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.pcmcodedemo2.AudioParam;
import com.example.pcmcodedemo2.PlayComplete;

/**
 * 自定义播放类
 *
 */
public class MyAudioPlayer implements PlayComplete {

    private static final String TAG = "AudioPlayer";


    public static final int STATE_MSG_ID = 0x00000010;

    private AudioParam mAudioParam;
    private boolean mBReady = false;
    private byte[] mData;
    private AudioTrack mAudioTrack;
    private PlayAudioThread mPlayAudioThread;
    private Handler mHandler;
    /**
     * volatile because callers set it while the worker reads it before each write.
     */
    private volatile boolean mThreadExitFlag =false;
    /**
     * Largest byte count per write, twice the AudioTrack minimum buffer size.
     */
    private int mPrimePlaySize = 0;
    private int  mPlayOffset = 0;
    private int mMediaState = MPS_UNINIT;


    /**
     * 构造方法
     *
     * @param handler
     */
    public MyAudioPlayer(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * 构造方法
     *
     * @param handler
     * @param audioParam
     */
    public MyAudioPlayer(Handler handler,AudioParam audioParam) {
        this.mHandler = handler;
        this.setAudioParam(audioParam);
    }

    /**
     * 设置一些基本的音频参数
     *
     * @param audioParam
     */
    public void setAudioParam(AudioParam audioParam) {
        this.mAudioParam = audioParam;
    }

    /**
     * 播放数据源：原始音频数据
     *
     * @param data
     */
    public void setDataSource(byte[] data) {
        this.mData = data;
    }

    /**
     * 做一些播放前准备
     *
     * @return
     */
    public boolean prepare() {
        if (null == mData || null == mAudioParam) {
            return false;
        }
        // A second prepare keeps the existing track and posts no state.
        if (mBReady) {
            return true;
        }

        try {
            createAudioTrack();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        mBReady = true;
        setMediaState(MPS_PREPARE);
        return true;
    }

    /**
     * 释放底层播放资源
     *
     * @return
     */
    public boolean release() {
        // stop joins the worker first, so the track is not stopped and released while a write is
        // still running on it.
        stop();
        releaseAudioTrack();
        mBReady = false;
        setMediaState(MPS_UNINIT);
        return true;
    }

    /**
     * 播放功能，如果状态是暂停状态，就继续播放
     *
     */
    public boolean play() {
        if (!mBReady) {
            return false;
        }

        switch (mMediaState) {
            case MPS_PREPARE:
                mPlayOffset = 0;
                setMediaState(MPS_PLAYING);
                startThread();
                break;
            // Resumes from the kept mPlayOffset instead of resetting it.
            case MPS_PAUSE:
                setMediaState(MPS_PLAYING);
                startThread();
                break;

            // In any other state the call changes nothing yet still returns true.
            default:
                break;
        }
        return true;
    }

    /**
     * 执行暂停功能
     *
     */
    public boolean pause() {
        if (!mBReady) {
            return false;
        }
        if (mMediaState== MPS_PLAYING) {
            setMediaState(MPS_PAUSE);
            // stopThread raises the exit flag and waits for the worker to finish its current write.
            stopThread();
        }
        return true;
    }

    /**
     * 执行停止功能
     *
     */
    public boolean stop() {
        if (!mBReady) {
            return false;
        }
        // Setting PREPARE before joining means the next play starts again from offset 0.
        setMediaState(MPS_PREPARE);
        stopThread();
        return true;
    }


    /**
     * 设置播放器状态，发送Handler消息
     * @param mediaState
     */
    private synchronized void setMediaState(int mediaState) {
        mMediaState = mediaState;
        if (null != mHandler) {
            Message message = mHandler.obtainMessage(STATE_MSG_ID);
            message.obj = mMediaState;
            message.sendToTarget();
        }
    }

    /**
     * 创建播放器底层
     *
     */
    private void createAudioTrack() throws Exception {
        // E.g. a minimum buffer of 3840 bytes gives writes of up to 7680 bytes, while the track
        // itself is built with the 3840-byte size.
        int bufferSize = AudioTrack.getMinBufferSize(mAudioParam.mFrequency, mAudioParam.mChannel, mAudioParam.mSampBit);

        //   提供2倍的播放缓冲区大小
        mPrimePlaySize= 2 * bufferSize;
        Log.d(TAG, "mPrimePlaySize = " +mPrimePlaySize);

        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                mAudioParam.mFrequency, mAudioParam.mChannel,
                mAudioParam.mSampBit, bufferSize,
                AudioTrack.MODE_STREAM);
    }


    /**
     * 释放播放器底层
     *
     */
    private void releaseAudioTrack() {
        if (null != mAudioTrack) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    /**
     * 开启播放线程
     *
     */
    private void startThread() {
        if (null == mPlayAudioThread) {
            mThreadExitFlag = false;
            mPlayAudioThread = new PlayAudioThread();
            mPlayAudioThread.start();
        }
    }

    /**
     * 结束播放线程
     *
     */
    private void stopThread() {
        if (null != mPlayAudioThread) {
            mThreadExitFlag = true;
            PlayAudioThread oldThread = mPlayAudioThread;
            // Cleared before joining so a startThread right after this creates a new worker.
            mPlayAudioThread = null;
            try {
                // Wait for the worker to finish its current write so that a following start
                // cannot overlap with it.
                oldThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status that was cleared when join threw.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 播放完成工作
     *
     */
    @Override
    public void onPlayComplete() {
        // Runs on the worker thread; clearing the reference lets the next play start a fresh
        // worker.
        mPlayAudioThread = null;
        if (mMediaState!= MPS_PAUSE) {
            // The handler sees MPS_FINISH immediately followed by MPS_PREPARE; a player paused at
            // this point stays in MPS_PAUSE.
            setMediaState(MPS_FINISH);
            setMediaState(MPS_PREPARE);
        }
    }

    /**
     * 播放线程
     *
     */
    class PlayAudioThread extends Thread {
        @Override
        public void run() {
            Log.d(TAG, "********PlayAudioThread run*********" +mPlayOffset);
            mAudioTrack.play();
            while (!mThreadExitFlag) {
                try {
                    // E.g. 10000 bytes with 7680-byte chunks: the first write sends 7680 bytes
                    // from 0, the second 2320 bytes from 7680, after which the offset 15360 passes
                    // the end and playback completes.
                    mAudioTrack.write(mData, mPlayOffset,
                            Math.min(mPrimePlaySize, mData.length - mPlayOffset));
                    mPlayOffset +=mPrimePlaySize;
                } catch (Exception e) {
                    e.printStackTrace();
                    onPlayComplete();
                    break;
                }
                if (null==mData || (null!=mData && mPlayOffset >= mData.length)) {
                    //play complete
                    onPlayComplete();
                    break;
                }
            }
            try {
                // Stops the track on every loop exit, whether from the flag, the end of data or a
                // write failure.
                mAudioTrack.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "********PlayAudioThread stop*********");
        }
    }

}
