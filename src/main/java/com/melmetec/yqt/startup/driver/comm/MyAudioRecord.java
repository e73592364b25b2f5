/*
 * Wraps one shared AudioRecord that captures 16-bit mono at 32000 Hz from the microphone.
 * getInstance builds it once with the platform's minimum buffer size. init then creates the
 * semaphore, resets the flags and starts recording; it must run before RecordThread starts, since
 * the thread acquires that semaphore. RecordThread drains input in 640-sample reads, each made
 * while holding the semaphore, so code that acquires it through getmSemaphore pauses reading.
 * deInit stops the loop, releases the recorder and clears the singleton so the next getInstance
 * builds a new one.
 */
package com.melmetec.yqt.startup.driver.comm;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.melmetec.yqt.startup.driver.util.Utils;

import java.util.concurrent.Semaphore;

public class MyAudioRecord extends AudioRecord {


    private static MyAudioRecord mAudioRecord;

    private static int audioSource = MediaRecorder.AudioSource.MIC;


    public static int mSampleRateInHz = 32000;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    public static int mRecvBufferSizeInBytes;
    private static int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private static boolean mIsStartRecord = false;


    private static Handler mHandler;
    /**
     * 640 samples at 32000 Hz mono is 20 ms of audio per read.
     */
    private short[] mDatas = new short[320 * 2];
    private boolean mIsRecord = true;
    private Semaphore mSemaphore;


    public MyAudioRecord(int audioSource, int sampleRateInHz,
                         int channelConfig, int audioFormat, int bufferSizeInBytes, Context context) throws IllegalArgumentException {
        super(audioSource, sampleRateInHz, channelConfig, audioFormat,
                bufferSizeInBytes);

        // mHandler is static, so each new instance replaces the previous handler; its messages run
        // on the main thread.
        setHandler(context);
    }

    public static MyAudioRecord getInstance(Context context) {
        if (mAudioRecord == null) {
            mRecvBufferSizeInBytes = AudioRecord.getMinBufferSize(mSampleRateInHz, channelConfig, audioFormat);
            Utils.printLog("MyAudioRecord", "AudioRecord miniBufferSize = " + mRecvBufferSizeInBytes);
            mAudioRecord = new MyAudioRecord(audioSource, mSampleRateInHz,
                    channelConfig, audioFormat, mRecvBufferSizeInBytes, context);
        }
        return mAudioRecord;
    }

    public int init() throws Exception {

        mSemaphore = new Semaphore(1);
        int result = 0;
        mIsStartRecord = false;
        mIsRecord = true;

        // Returns 0 if already recording or if startRecording took effect, and -1 if the state is
        // still not recording after the call.
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            this.startRecording();
            Utils.printLog("MyAudioRecord", "startRecording()..." + this.getRecordingState());
            if (this.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                result = -1;
            }
        }
        return result;
    }


    private void setHandler(Context context) {
        mHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    // Any message restarts recording if it has stopped. mIsStartRecord is true
                    // only once startRecording returned without throwing.
                    if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        mIsStartRecord = false;
                        MyAudioRecord.this.startRecording();
                        mIsStartRecord = true;
                        Utils.printLog("MyAudioRecord", "startRecording()..." + MyAudioRecord.this.getRecordingState());

                    }

                    Utils.printLog("MyAudioRecord", "wait release");
                } catch (Exception e) {
                    Utils.printLog("MyAudioRecord", e.getMessage());
                }
            }
        };
    }

    public Semaphore getmSemaphore() {
        return mSemaphore;
    }

    public void setmSemaphore(Semaphore mSemaphore) {
        this.mSemaphore = mSemaphore;
    }

    class RecordThread extends Thread {
        @Override
        public void run() {
            try {
                // mIsRecord is checked once per pass, so after deInit clears it the thread
                // finishes its current read and sleep before ending.
                while (mIsRecord) {
                    mSemaphore.acquire();
                    read(mDatas, 0, mDatas.length);

                    mSemaphore.release();
                    Thread.sleep(10);
                }

            } catch (InterruptedException e) {
                Utils.printLog("MyAudioRecord", e.getMessage());
            }
        }
    }

    public void deInit() {

        mIsRecord = false;
        if (mAudioRecord != null) {
            if (this.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                this.stop();
            }
            this.release();
            mAudioRecord = null;
        }
    }
}
