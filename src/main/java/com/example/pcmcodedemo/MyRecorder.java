/*
 * Records microphone PCM with AudioRecord on a background thread and feeds it in fixed-size frames
 * to a native word decoder. Recognized text goes to a Handler as DECODE_MSG_ID messages and state
 * changes as STATE_MSG_ID messages. setRecorderParam must come before prepare, which builds the
 * AudioRecord; start launches RecordThread, and stop or release raise mThreadExitFlag and join it.
 * A read can end mid-frame, so the thread carries the leftover bytes in saveArrayBuf and savesize
 * and completes the frame from the start of the next read.
 */
package com.example.pcmcodedemo;

import static com.example.pcmcodedemo.MediaState.*;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Arrays;

public class MyRecorder {

    private static final String TAG = "MyRecorder";
    /**
     * STATE_MSG_ID messages carry an Integer state in obj; DECODE_MSG_ID messages carry the
     * decoded String.
     */
    protected static final int STATE_MSG_ID = 0x00000020;
    protected static final int DECODE_MSG_ID = 0x00000030;

    private  boolean mBReady;
    private AudioRecord audioRecord;
    private int mRecorderState;
    /**
     * Set by prepare to AudioRecord's minimum buffer size; it is both the read buffer length and
     * the byte count asked of each read.
     */
    private int bufferSizeInBytes;
    private RecordThread mRecordThread;

    /**
     * Return codes of JNIdecoderWrite: ERROR and END each reset the decoder, END after the result
     * is posted; NORMAL and NOTREADY lead to no action.
     */
    protected static final int RET_DEC_NORMAL = 0;
    protected static final int RET_DEC_NOTREADY = 1;
    protected static final int RET_DEC_END = 2;
    protected static final int RET_DEC_ERROR = -1;

    private volatile boolean mThreadExitFlag;
    private Handler mHandler;
    private AudioParam mAudioParam;
    private WordsHandle mWordsHandle;//语音解码模块

    public MyRecorder(Handler handler, Context context) {
        this.mHandler = handler;
        //解码器初始化
        mWordsHandle = new WordsHandle(context);
    }

    public void setRecorderParam(AudioParam audioParam) {
        this.mAudioParam = audioParam;
    }

    /**
     * 录音准备
     *
     * @return
     */
    public boolean prepare() {
        if (null == mAudioParam) {
            return false;
        }

        // Repeat calls keep the existing AudioRecord and post no state.
        if (mBReady) {
            return true;
        }

        int audioSource = MediaRecorder.AudioSource.MIC;

        //创建AudioRecorder对象
        // 获取最小缓冲区
        try {
            bufferSizeInBytes = AudioRecord.getMinBufferSize(mAudioParam.mFrequency,
                    mAudioParam.mChannel, mAudioParam.mSampBit);
            //通过AudioRecorder构造器创建AudioRecord实例对象.
            audioRecord = new AudioRecord(audioSource, mAudioParam.mFrequency, mAudioParam.mChannel, mAudioParam.mSampBit, bufferSizeInBytes);
            // A record that failed to initialise is released at once and prepare reports false,
            // leaving mBReady false.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        mBReady = true;
        setRecordState(REC_PREPARE);
        return true;
    }

    public boolean release() {
        // stop joins the record thread before the AudioRecord is stopped and released, so no read
        // is in progress on it.
        stop();
        //释放（关闭）音频录制资源
        releaseAudioRecord();
        mBReady = false;
        setRecordState(REC_UNINIT);
        return true;
    }

    /**
     * 释放音频录制实例对象
     */
    private void releaseAudioRecord() {
        if (audioRecord != null) {
            //停止录音
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }


    /**
     * 改变当前的录音状态，发送Handler消息
     *
     * @param recorderState 录音状态码
     */
    private void setRecordState(int recorderState) {
        mRecorderState = recorderState;
        if (null != mHandler) {
            Message message = mHandler.obtainMessage(STATE_MSG_ID);
            message.obj = recorderState;
            message.sendToTarget();
        }
    }

    /**
     * 开始录音
     */
    public boolean start() {
        if (!mBReady) {
            return false;
        }
        // State is posted before the thread starts; a second start while recording only reposts
        // REC_RECORDING.
        setRecordState(REC_RECORDING);
        startThread();

        return true;
    }


    public boolean stop() {
        if (!mBReady) {
            return false;
        }
        setRecordState(REC_STOPED);
        stopThread();

        return true;
    }

    /**
     * 开始录音线程
     */
    private void startThread() {
        if (null == mRecordThread) {
            mThreadExitFlag = false;
            mRecordThread = new RecordThread();
            mRecordThread.start();
        }
    }


    /**
     * 结束录音线程
     */
    private void stopThread() {
        if (null != mRecordThread) {
            RecordThread thread = mRecordThread;
            // Cleared before joining so a later start can create a new thread.
            mThreadExitFlag = true;
            mRecordThread = null;
            try {
                // The thread checks the flag only between reads, so this waits for the current
                // read and its frames to finish before returning.
                thread.join();/*等待线程结束 */
            } catch (InterruptedException e) {
                // An interrupted join is only logged, so the method can return before the thread
                // has exited.
                e.printStackTrace();
            }
        }
    }

    /**
     * 录音线程
     */
    class RecordThread extends Thread {
        private byte[] buffer;
        private byte[] saveArrayBuf;
        private int savesize;
        private int ret;
        private int pcmbufferpos;

        @Override
        public void run() {
            Log.d(TAG, "********RecordThread run*********"+ bufferSizeInBytes);

            //获取一帧的字节数
            int blocksize = mWordsHandle.JNIdecoderPrepare();
            // blocksize is the frame size in bytes; every JNIdecoderWrite call below receives
            // exactly this many bytes.
            Log.e(TAG,"blocksize="+blocksize);
            //buffer存放每次读取的录音数据
            buffer = new byte[bufferSizeInBytes];
            //记录上一次剩余数据长度
            savesize = 0;

            //开始录制
            audioRecord.startRecording();
            while (!mThreadExitFlag) {//stop()会调用stopThread()将mThreadExitFlag置为true，子线程while循环结束
                //读取录音数据到buffer
                int recordSize = audioRecord.read(buffer, 0, bufferSizeInBytes);
                // A negative return is an AudioRecord error code; the loop ends and the decoder is
                // still destroyed after it.
                if (recordSize < 0) {
                    Log.e(TAG, "read error " + recordSize);
                    break;
                }

                //取出一帧语音数据进行解码
                pcmbufferpos = 0;
                //录得数据为0
                if (recordSize == 0){
                    // An empty read leaves any saved partial frame untouched for the next read.
                    continue;
                }

                /*
                 * 处理数据不足一整帧的情况
                 */
                //recordSize是读取到的有效数据长度
                //开始解码，一次读取的数据可能需多次解码
                while (true) {
                    //上次剩余的数据长度不为0
                    if (savesize != 0) {
                        //剩余长度+新读的长度都不够一帧
                        if(recordSize < (blocksize -savesize)){
                            //直接把新读的数据合到剩余数据后面
                            saveArrayBuf = byteMerger(saveArrayBuf, Arrays.copyOfRange(buffer, 0, recordSize));
                            // E.g. blocksize 320, 40 bytes saved and a 100-byte read, which is
                            // less than 280: all 100 bytes are appended, savesize becomes 140 and
                            // the next read continues the frame.
                            savesize += recordSize;
                            break;
                        }
                        //剩余数据加上新读的部分数据凑成一帧语音数据
                        byte[] srcArrayBuf = new byte[blocksize];
                        // E.g. 40 saved bytes and a 1000-byte read: the first 280 new bytes
                        // complete the frame, pcmbufferpos moves to 280 and the rest of the read
                        // is cut into frames in the other branch.
                        int partsz = blocksize - savesize;

                        //凑齐一帧数据
                        srcArrayBuf = byteMerger(saveArrayBuf, Arrays.copyOfRange(buffer, 0, partsz));

                        //更新pcmbufferpos
                        pcmbufferpos += (blocksize - savesize);
                        savesize = 0;

                        //解码这一帧数据
                        ret = mWordsHandle.JNIdecoderWrite(srcArrayBuf);

                        // ERROR resets the decoder and drops the frame; processing continues with
                        // the next bytes.
                        if (ret == RET_DEC_ERROR) {
                            mWordsHandle.JNIdecoderReset();
                            Log.e(TAG, "JNIdecoderWrite error!!!!");
                        } else if (ret == RET_DEC_END) {
                            //得到语音对应的文字
                            final String result = mWordsHandle.JNIgetDecordResult();
                            Log.e(TAG, "words:" + result);

                            //将文字传递给主线程
                            Message message = mHandler.obtainMessage(DECODE_MSG_ID);
                            message.obj = result;
                            message.sendToTarget();

                            //进行reset
                            mWordsHandle.JNIdecoderReset();
                        }
                    }else {
                        //上次剩余数据长度为0
                        if ((recordSize - pcmbufferpos) < blocksize) {
                            // E.g. a 1000-byte read with blocksize 320 from position 0 yields
                            // frames at 0, 320 and 640; at 960 only 40 bytes remain, so they are
                            // saved and the loop exits.
                            savesize = recordSize - pcmbufferpos;
                            // When the read ends exactly on a frame boundary nothing is copied;
                            // saveArrayBuf keeps its old bytes, but savesize 0 means the next read
                            // does not use them.
                            if( savesize!=0){
                                saveArrayBuf = Arrays.copyOfRange(buffer, pcmbufferpos, recordSize);
                            }
                            //记录剩余长度
                            break;
                        }

                        byte[] srcArrayBuf = Arrays.copyOfRange(buffer, pcmbufferpos, pcmbufferpos + blocksize);
                        //复制出来了一帧数据，那么buffer中的下次复制，需要指定的pcmbufferpos起点位置要更新

                        pcmbufferpos += blocksize;

                        //发送一帧数据
                        ret = mWordsHandle.JNIdecoderWrite(srcArrayBuf);

                        if (ret == RET_DEC_ERROR) {
                            mWordsHandle.JNIdecoderReset();
                            Log.e(TAG, "JNIdecoderWrite error!!!!");
                        } else if (ret == RET_DEC_END) {
                            //得到语音对应的文字
                            final String result = mWordsHandle.JNIgetDecordResult();
                            Log.e(TAG, "words:" + result);

                            //将文字传递给主线程
                            Message message = mHandler.obtainMessage(DECODE_MSG_ID);
                            message.obj = result;
                            message.sendToTarget();

                            //进行reset
                            mWordsHandle.JNIdecoderReset();
                        }
                    }

                }

            }
            //释放资源
            mWordsHandle.JNIdecorderDestoy();

            Log.d(TAG, "********RecordThread stop*********");
        }
    }

    //两个字节数组合并
    public static byte[] byteMerger(byte[] byte_1, byte[] byte_2){
        // Both arrays must be non-null; the result holds byte_1 followed by byte_2, e.g. 40 + 280
        // bytes make one 320-byte frame.
        byte[] byte_3 = new byte[byte_1.length+byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }
}
