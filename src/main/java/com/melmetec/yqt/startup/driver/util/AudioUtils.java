/*
 * Records microphone samples through MyAudioRecord and pulls a digit string out of them with a
 * Qpsk demodulator. startRecord must succeed before read returns data. stopRecord releases the
 * recorder, after which read returns null again.
 */
package com.melmetec.yqt.startup.driver.util;

import android.content.Context;

import com.melmetec.yqt.startup.driver.comm.MyAudioRecord;
import com.veldevik.Qpsk;

/**
 * 声波通讯的录音与解码：从麦克风录下设备发出的 QPSK 声波，再由 QPSK 解调出数据。
 */
public class AudioUtils {

    private static final String TAG = "AudioUtils";
    private static final int BLOCK_SIZE = 512;

    private Context mContext;
    private MyAudioRecord mRecord;

    public AudioUtils(Context context) {
        mContext = context;
    }

    /**
     * 开始录音
     *
     * @return 0 成功，-1 无法录音（如无录音权限）
     */
    public int startRecord() {
        try {
            mRecord = MyAudioRecord.getInstance(mContext);
            return mRecord.init();
        } catch (Exception e) {
            Utils.printLog(TAG, "startRecord: " + e.getMessage());
            mRecord = null;
            return -1;
        }
    }

    public void stopRecord() {
        if (mRecord != null) {
            mRecord.deInit();
            mRecord = null;
        }
    }

    /**
     * 读取 timeMs 毫秒内录到的采样
     *
     * @return 采样数据，未开始录音时为 null
     */
    public short[] read(long timeMs) {
        if (mRecord == null) {
            return null;
        }
        // Sample count for timeMs at the recorder's rate, but never fewer than BLOCK_SIZE: at 8000
        // Hz, 100 ms gives 800 samples, while 10 ms still gets a 512-sample buffer.
        long samples = timeMs * MyAudioRecord.mSampleRateInHz / 1000;
        short[] buffer = new short[(int) Math.max(BLOCK_SIZE, samples)];
        int total = 0;
        long end = System.currentTimeMillis() + timeMs;
        // Stops when the buffer is full, the time is up or the recorder returns nothing; the
        // result is then trimmed to what was read.
        while (total < buffer.length && System.currentTimeMillis() < end) {
            int read = mRecord.read(buffer, total, Math.min(BLOCK_SIZE, buffer.length - total));
            if (read <= 0) {
                break;
            }
            total += read;
        }
        short[] result = new short[total];
        System.arraycopy(buffer, 0, result, 0, total);
        return result;
    }

    /**
     * 从录音数据中解调出设备发来的数字：取解调报文第 8 到 11 字节，按十进制依次拼接，
     * 如 1,2,3,4 得 "1234"。
     *
     * @return 解出的数字串，解调失败为 null
     */
    public String decode(Qpsk qpsk, short[] buf) {
        if (qpsk == null || buf == null || buf.length == 0) {
            return null;
        }
        byte[] res = qpsk.receiveMessage(buf, 1000);
        if (res == null || res.length < 12) {
            return null;
        }
        Utils.printLogHex(res, 0);
        // Each byte is read unsigned and joined without padding, so the length varies: bytes 1,
        // 23, 0, 255 give "1230255".
        return (res[8] & 0xff) + "" + (res[9] & 0xff) + "" + (res[10] & 0xff) + "" + (res[11] & 0xff);
    }
}
