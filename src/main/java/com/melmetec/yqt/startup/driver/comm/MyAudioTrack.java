/*
 * Wraps one shared AudioTrack that plays 16-bit stereo at 32000 Hz on the music stream.
 * getInstance builds it once, keeps the first Context and allocates the interleave buffer. init
 * then creates the semaphore and starts PlayerThread, which starts playback if needed and writes
 * the 320-short buffer repeatedly with a 10 ms pause between writes. write(short[], int) turns
 * mono samples into stereo and pushes them to the track. Callers can hold the semaphore through
 * semaphoreAcquire and semaphoreRelease so the thread's writes do not come between theirs.
 */
package com.melmetec.yqt.startup.driver.comm;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.melmetec.yqt.startup.driver.util.Utils;

import java.util.concurrent.Semaphore;

public class MyAudioTrack extends AudioTrack {
    private static MyAudioTrack mAudioTrack;
    private static int mStreamType = AudioManager.STREAM_MUSIC;
    private static int mSampleRateInHz = 32000;
    private static int mChannelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
    private static int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private static int mAudioMode = AudioTrack.MODE_STREAM;
    private static int mSendBufferSizeInBytes;

    private static Context mContext;
    private short[] mMiniDataBuf;
    private Semaphore mSemaphore;
    private AudioManager mAudioManager;
    private boolean mIsPlay = true;
    private boolean mIsInitOk = false;

    private static int TEMP_BUF_SIZE = 65536;
    private static short[] mTempBuf;

    public MyAudioTrack(int streamType, int sampleRateInHz, int channelConfig,
                        int audioFormat, int bufferSizeInBytes, int mode)
            throws IllegalArgumentException {
        super(streamType, sampleRateInHz, channelConfig, audioFormat,
                bufferSizeInBytes, mode);
    }

    public static MyAudioTrack getInstance(Context context) {
        if (mAudioTrack == null) {

            mSendBufferSizeInBytes = AudioTrack.getMinBufferSize(mSampleRateInHz, mChannelConfig, mAudioFormat);
            String phonemodel = Build.MODEL;

            // 该机型使用两倍的最小缓冲区
            int bufferSize = mSendBufferSizeInBytes;
            // One device model gets twice the minimum buffer; all others use the minimum.
            if (phonemodel != null && phonemodel.equals("M355")) {
                bufferSize = mSendBufferSizeInBytes * 2;
            }

            mAudioTrack = new MyAudioTrack(mStreamType, mSampleRateInHz, mChannelConfig, mAudioFormat, bufferSize,
                    mAudioMode);
            Utils.printLog("MyAudioTrack", "AudioTrack miniBufferSize = " + mSendBufferSizeInBytes);

            // Only the first call stores a Context; later calls return the existing instance and
            // ignore theirs.
            mContext = context;
            mTempBuf = new short[TEMP_BUF_SIZE];
        }
        return mAudioTrack;
    }

    public void init() {
        mAudioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        mSemaphore = new Semaphore(1);
        // Zero-filled on allocation. 320 shorts of interleaved stereo are 160 frames, which is 5
        // ms at 32000 Hz.
        mMiniDataBuf = new short[320];
        mIsPlay = true;
        PlayerThread thread = new PlayerThread();
        thread.start();
        mIsInitOk = true;
    }

    class PlayerThread extends Thread {
        @Override
        public void run() {
            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                startAudioPlay();
            }
            while (mIsPlay) {
                try {
                    // An exception is logged and the loop goes on. mIsPlay is read once per pass,
                    // so deInit ends the loop after the current write.
                    mSemaphore.acquire();
                    write(mMiniDataBuf, 0, mMiniDataBuf.length);

                    mSemaphore.release();
                    Thread.sleep(10);

                } catch (Exception e) {
                    Utils.printLog("MyAudioTrack", e.getMessage());
                }

            }
        }
    }

    public void setMaxVolume() {
        if (mAudioManager == null) {
            return;
        }
        int streamSetVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 800 / 1000;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamSetVolume, 0);
    }

    public void startAudioPlay() {
        if (this.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            try {
                setMaxVolume();
                this.play();
            } catch (Exception e) {
                Utils.printLog("MyAudioTrack", e.getMessage());
            }
        }

    }

    public void deInit() {
        mIsPlay = false;
        mIsInitOk = false;
        if (mAudioTrack != null) {
            if (this.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                this.stop();
            }
            this.release();
            mAudioTrack = null;
        }
    }

    public void semaphoreAcquire() {
        try {
            if (mSemaphore != null) {
                mSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            Utils.printLog("MyAudioTrack", e.getMessage());
        }
    }

    public void semaphoreRelease() {
        if (mSemaphore != null) {
            mSemaphore.release();
        }
    }

    public int write(short[] datas, int bufSize) {
        // Returns -1 before init or after deInit, for null data, and when an exception is caught.
        if (!mIsInitOk) {
            Utils.printLog("MyAudioTrack", "audiotrack not init");
            return -1;
        }

        if (datas != null) {
            try {
                int ret = -1;
                // 每个采样后补一个0，交织成双声道数据
                for (int i = 0; i < bufSize; i++) {
                    // Each mono sample takes two slots, the left one and then a zero right one:
                    // {a, b} becomes {a, 0, b, 0}. mTempBuf holds 65536 shorts, so bufSize counts
                    // mono samples up to half that.
                    mTempBuf[i * 2] = datas[i];
                    mTempBuf[i * 2 + 1] = 0;
                }

                int writeCnt = 0;

                while (writeCnt < bufSize * 2) {

                    // Each pass writes the remaining samples starting from writeCnt. The
                    // return value is the total count written, or the error code.
                    ret = write(mTempBuf, writeCnt, bufSize * 2 - writeCnt);
                    // AudioTrack.write returns how many shorts this call wrote, and that count is
                    // added to writeCnt. A negative error code stops the loop and is returned
                    // instead of the count.
                    if (ret >= 0) {
                        writeCnt += ret;
                    } else {
                        break;
                    }
                }

                return ret < 0 ? ret : writeCnt;

            } catch (Exception e) {
                Utils.printLog("MyAudioTrack", e.getMessage());
            }
        }
        return -1;

    }
}
