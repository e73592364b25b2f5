/*
 * Stand-in for the Agora RTC engine (io.agora.rtc), which no registry serves here. A plain
 * stand-in for a media engine: it keeps the channel state and answers with the engine events, but
 * captures, sends and renders no audio or video.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {

    private static RtcEngine sInstance;

    private final IRtcEngineEventHandler mHandler;
    private String mChannel;
    private int mUid;
    private long mJoinTime;
    private boolean mVideoEnabled;
    private boolean mLocalVideoMuted;
    private boolean mLocalAudioMuted;
    private boolean mRemoteVideoMuted;
    private boolean mSpeakerphone;
    private boolean mPreviewing;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    /**
     * Gives a fixed text, unlike Agora, which returns the version of the SDK it runs.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Joins alone: the channel holds only this user, so no remote user ever joins. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (mChannel != null) {
            return -17;
        }
        mChannel = channelName;
        mUid = uid;
        mJoinTime = System.currentTimeMillis();
        if (mHandler != null) {
            // The handler is called synchronously on the caller's thread, unlike Agora, which
            // reports the join asynchronously from its own callback thread.
            mHandler.onJoinChannelSuccess(channelName, uid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - mJoinTime) / 1000);
        mChannel = null;
        if (mHandler != null) {
            mHandler.onLeaveChannel(stats);
        }
        return 0;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        mVideoEnabled = false;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        mLocalVideoMuted = !enabled;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        mLocalVideoMuted = muted;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        mRemoteVideoMuted = muted;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean speakerphone) {
        mSpeakerphone = speakerphone;
        return 0;
    }

    /**
     * Ignores the canvas and renders nothing, unlike Agora, which draws local video into the
     * canvas's view; setupRemoteVideo below does the same.
     */
    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setLocalRenderMode(int mode) {
        return 0;
    }

    public int setRemoteRenderMode(int uid, int mode) {
        return 0;
    }

    public int startPreview() {
        mPreviewing = true;
        return 0;
    }

    public int stopPreview() {
        mPreviewing = false;
        return 0;
    }

    public int switchCamera() {
        return mVideoEnabled ? 0 : -7;
    }
}
