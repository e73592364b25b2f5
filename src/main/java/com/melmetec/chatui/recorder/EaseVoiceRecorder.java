package com.melmetec.chatui.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.FileUtil;

import java.io.File;

/**
 * 录音: records one voice message at a time with MediaRecorder (AMR, 8 kHz, one channel) into
 * the voice folder under the app's files. While recording it posts the input level, 0 to 13, to
 * the given handler every 100 ms as the message code.
 */
public class EaseVoiceRecorder {

    private static final String TAG = "EaseVoiceRecorder";
    private static final String EXTENSION = ".amr";
    private static final String VOICE_FOLDER = "voice";

    private MediaRecorder recorder;
    private boolean isRecording = false;
    private long startTime;
    private String voiceFilePath = null;
    private String voiceFileName = null;
    private File file;
    private final Handler handler;

    public EaseVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * The folder voice recordings are written to (created when missing).
     */
    public static String getRecodingPath() {
        // Returns null when the app root is unknown; startRecording then writes to the app's files
        // folder.
        String root = FileUtil.APP_ROOT_DIR;
        if (root == null) {
            return null;
        }
        File dir = new File(root, VOICE_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Starts recording into a new file named by the start time; returns its path, or null when
     * the recorder could not start.
     */
    public String startRecording(Context appContext) {
        // Cleared first, so a start that fails before the file is named leaves no stale file for
        // stop or discard to delete.
        file = null;
        try {
            // Releases a recorder left from an earlier start, so only one recorder holds the
            // microphone.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, then output format, then encoder and its
            // settings, then output file, then prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            voiceFileName = System.currentTimeMillis() + EXTENSION;
            String dir = getRecodingPath();
            if (dir == null) {
                dir = appContext.getFilesDir().getPath();
            }
            voiceFilePath = dir + File.separator + voiceFileName;
            file = new File(voiceFilePath);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            isRecording = true;
            recorder.start();
        } catch (Exception e) {
            PLog.e(TAG, "prepare() failed " + e.toString());
            isRecording = false;
            return null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isRecording) {
                        // Read once per pass, because stop and discard null the field from another
                        // thread.
                        MediaRecorder current = recorder;
                        if (current == null) {
                            break;
                        }
                        // Maps amplitude 0..32767 to 0..13; 16384 gives 6.
                        int level = current.getMaxAmplitude() * 13 / 0x7FFF;
                        handler.sendEmptyMessage(level);
                        SystemClock.sleep(100);
                    }
                } catch (Exception e) {
                    PLog.e(TAG, e.toString());
                }
            }
        }).start();
        startTime = System.currentTimeMillis();
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Stops and deletes the current recording.
     */
    public void discardRecording() {
        if (recorder != null) {
            try {
                // stop throws when no data was recorded yet; the recorder is released either way.
                recorder.stop();
            } catch (Exception e) {
                PLog.e(TAG, e.toString());
            }
            recorder.release();
            recorder = null;
            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }
            isRecording = false;
        }
    }

    /**
     * Stops recording; returns the length in seconds, or 0 when nothing usable was recorded (the
     * file is then deleted), or -1 when no recording was running.
     */
    public int stopRecoding() {
        if (recorder == null) {
            return -1;
        }
        // Cleared first so the level thread stops before the recorder goes away.
        isRecording = false;
        try {
            recorder.stop();
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
        recorder.release();
        recorder = null;
        if (file == null || !file.exists() || !file.isFile() || file.length() == 0) {
            if (file != null) {
                file.delete();
            }
            return 0;
        }
        // Whole seconds, truncated: 2500 ms gives 2, and anything under one second gives 0 and
        // deletes the file.
        int seconds = (int) (System.currentTimeMillis() - startTime) / 1000;
        if (seconds <= 0) {
            file.delete();
        }
        return seconds;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }
}
