/*
 * Records a short camera video to an MP4 file and plays a video file on a SurfaceView, through a
 * single shared instance. Recording runs startRecordMedia, then stopRecordMedia, which measures
 * the length and calls releaseRecord; starting again also releases any recorder still held first.
 * Playback runs initMedia, which prepares a new MediaPlayer, then playMedia, which starts it and
 * reports the position on the main thread, then exitPlay. The recorder and the player share the
 * surfaceView field, and each of them keeps at most one live MediaRecorder or MediaPlayer. A
 * static helper turns a tap on the preview into a camera focus area, and two helpers switch the
 * torch on and off.
 */
package com.melmetec.chatui.video;

import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.FileUtil;

import java.io.File;

/**
 * 小视频录制与播放: records a short video from the camera into a file (MediaRecorder, MPEG-4 with
 * H.264 and AAC) and plays a video file on a surface (MediaPlayer). One recording and one player
 * at a time, shared by the small-video, video-identify and playback screens.
 */
public class EaseRecordVideo {

    private static final String TAG = "EaseRecordVideo";
    /**
     * Appended to FileUtil.APP_ROOT_DIR to name the folder that recordings go into.
     */
    private static final String VIDEO_FOLDER = "video";

    /**
     * Created eagerly, so every screen that calls getSSEaseRecordVideoInstance shares the same
     * recorder, player and surface.
     */
    private static final EaseRecordVideo INSTANCE = new EaseRecordVideo();

    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * Set by setMediaType for the recording preview and replaced by initMedia for playback;
     * whichever was set last is the one used.
     */
    private SurfaceView surfaceView;
    private String videoPath;
    private long recordStart;
    /**
     * Filled only by stopRecordMedia and reset to 0 when a new recording starts.
     */
    private long recordMillis;
    /**
     * Bound to the main looper, so progress callbacks run on the UI thread whichever thread called
     * playMedia.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that exitPlay can take the pending tick off the handler before it releases the
     * player.
     */
    private Runnable progressTask;

    /**
     * Told while a video plays: its position every half second and when it is ready.
     */
    public interface PlayParCallback {
        /**
         * Gets MediaPlayer.getCurrentPosition, which is in milliseconds, about every 500 ms while
         * the video is playing.
         */
        void procressCallBack(int mediaTime);

        /**
         * Called once for each playMedia call that has a callback, right after the player has
         * started.
         */
        void readyMediaPlayer();
    }

    private EaseRecordVideo() {
    }

    public static EaseRecordVideo getSSEaseRecordVideoInstance() {
        return INSTANCE;
    }

    /**
     * The focus or metering area for a tap at (x, y), in the camera's -1000..1000 coordinates,
     * sized width x height times coefficient and kept inside the preview bounds (minX..maxX,
     * minY..maxY, screen pixels).
     */
    public static Rect calculateTapArea(int width, int height, float coefficient, float x, float y,
                                        int minX, int maxX, int minY, int maxY) {
        // Example: a 100 x 100 area with coefficient 1.0 tapped at x 50 on a preview spanning
        // 0..1000 keeps its centre at 50 (clamped to 50..950), so left maps to (0)*2000/1000-1000
        // = -1000 and right to (100)*2000/1000-1000 = -800.
        int areaWidth = (int) (width * coefficient);
        int areaHeight = (int) (height * coefficient);
        // The centre is pulled inward by half the area, so the whole area stays inside the preview
        // when it fits.
        int centerX = clamp((int) x, minX + areaWidth / 2, maxX - areaWidth / 2);
        int centerY = clamp((int) y, minY + areaHeight / 2, maxY - areaHeight / 2);
        // At least 1, so a preview with no width or height does not divide by zero.
        int spanX = Math.max(1, maxX - minX);
        int spanY = Math.max(1, maxY - minY);
        // Maps a preview offset 0..span linearly onto -1000..1000.
        int left = (centerX - areaWidth / 2 - minX) * 2000 / spanX - 1000;
        int top = (centerY - areaHeight / 2 - minY) * 2000 / spanY - 1000;
        int right = (centerX + areaWidth / 2 - minX) * 2000 / spanX - 1000;
        int bottom = (centerY + areaHeight / 2 - minY) * 2000 / spanY - 1000;
        // Integer rounding or an area larger than the preview can go past the range, so each edge
        // is clamped again.
        return new Rect(clamp(left, -1000, 1000), clamp(top, -1000, 1000),
                clamp(right, -1000, 1000), clamp(bottom, -1000, 1000));
    }

    private static int clamp(int value, int min, int max) {
        // Happens when the area is wider than the range it must fit in; the middle of that range
        // is used instead.
        if (min > max) {
            return (min + max) / 2;
        }
        return Math.max(min, Math.min(max, value));
    }

    // ------------------------------------------------------------------ recording

    /**
     * Uses the surface for the camera preview while recording.
     */
    public void setMediaType(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Starts recording from the camera (cameraType 1: front, turned the other way) into a new file.
     */
    public void startRecordMedia(Camera camera, int cameraType) {
        // A recorder left over from an earlier start is reset and released first, so only one is
        // ever held.
        releaseRecord();
        try {
            // When APP_ROOT_DIR is null, no folder is made and the path is the bare file name;
            // otherwise the file is named by the start time in milliseconds.
            String dir = FileUtil.APP_ROOT_DIR == null ? null : FileUtil.APP_ROOT_DIR + VIDEO_FOLDER;
            if (dir != null) {
                new File(dir).mkdirs();
            }
            videoPath = (dir == null ? "" : dir + File.separator) + System.currentTimeMillis() + ".mp4";
            mediaRecorder = new MediaRecorder();
            if (camera != null) {
                // The camera must be unlocked before MediaRecorder can take it over.
                camera.unlock();
                mediaRecorder.setCamera(camera);
            }
            // MediaRecorder needs this order: sources before the output format, and encoders, size
            // and bit rate after it.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            // Stored as a rotation hint in the file, so players turn the picture by 270 degrees
            // for cameraType 1 and by 90 otherwise.
            mediaRecorder.setOrientationHint(cameraType == 1 ? 270 : 90);
            if (surfaceView != null) {
                mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            }
            mediaRecorder.setOutputFile(videoPath);
            // prepare must come after every setter and before start.
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Timing begins only once start has succeeded.
            recordStart = System.currentTimeMillis();
            recordMillis = 0;
        } catch (Exception e) {
            PLog.e(TAG, "startRecordMedia " + e.toString());
            // After a failure mediaRecorder is null, so a later stopRecordMedia returns at once.
            releaseRecord();
        }
    }

    public void stopRecordMedia() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws when no usable data was recorded, for example when it is
            // stopped straight after start; the error is logged and the length and release still
            // happen.
            mediaRecorder.stop();
        } catch (Exception e) {
            PLog.e(TAG, "stopRecordMedia " + e.toString());
        }
        recordMillis = System.currentTimeMillis() - recordStart;
        releaseRecord();
    }

    public void releaseRecord() {
        if (mediaRecorder != null) {
            try {
                // reset returns the recorder to its idle state before release; mediaRecorder is
                // cleared below even when either call throws.
                mediaRecorder.reset();
                mediaRecorder.release();
            } catch (Exception e) {
                PLog.e(TAG, "releaseRecord " + e.toString());
            }
            mediaRecorder = null;
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * The length of the last recording in whole seconds, as text.
     */
    public String getRecordTime() {
        // Integer division drops the remainder, so 2500 ms reads as "2" and anything under a
        // second as "0".
        return String.valueOf(recordMillis / 1000);
    }

    // ------------------------------------------------------------------ camera light

    public void openLight(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void offLight(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Reads, changes and writes back the whole parameter set; a mode the camera refuses ends in a
     * logged exception.
     */
    private static void setFlash(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (Exception e) {
            PLog.e(TAG, "setFlash " + e.toString());
        }
    }

    // ------------------------------------------------------------------ playing

    /**
     * Prepares the file for playing on the surface (looping when loop is true); playMedia starts
     * it, or it starts by itself when looping (the preview of a recording).
     */
    public void initMedia(String path, SurfaceView surfaceView, final boolean loop) {
        // Any earlier player and its progress task are released first, so one player at most
        // exists.
        exitPlay();
        this.surfaceView = surfaceView;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(loop);
            // The display is attached only to a surface that is valid at this moment; otherwise
            // the player is prepared with no display.
            if (surfaceView != null && surfaceView.getHolder().getSurface() != null
                    && surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            // prepare is synchronous and returns only once the file can be played.
            mediaPlayer.prepare();
            if (loop) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            PLog.e(TAG, "initMedia " + e.toString());
        }
    }

    public void playMedia(final PlayParCallback callback) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            PLog.e(TAG, "playMedia " + e.toString());
            return;
        }
        // Without a callback the video still plays, but no position is reported.
        if (callback == null) {
            return;
        }
        callback.readyMediaPlayer();
        progressTask = new Runnable() {
            @Override
            public void run() {
                // The field is read on every tick, so once exitPlay has set it to null the next
                // tick stops.
                MediaPlayer player = mediaPlayer;
                if (player == null) {
                    return;
                }
                try {
                    callback.procressCallBack(player.getCurrentPosition());
                    // Rescheduled only while playing; after a pause or the end, one last position
                    // is reported and the ticks stop until playMedia is called again.
                    if (player.isPlaying()) {
                        handler.postDelayed(this, 500);
                    }
                } catch (IllegalStateException e) {
                    // released meanwhile
                }
            }
        };
        // The first position is reported straight away, then every 500 ms.
        handler.post(progressTask);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void exitPlay() {
        // Taken off the handler before the release below, so no tick runs against a released
        // player.
        if (progressTask != null) {
            handler.removeCallbacks(progressTask);
            progressTask = null;
        }
        if (mediaPlayer != null) {
            try {
                // isPlaying and stop throw IllegalStateException in some player states; release
                // runs in any case.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                // not prepared
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
