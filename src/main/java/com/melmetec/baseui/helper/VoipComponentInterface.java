package com.melmetec.baseui.helper;

/**
 * 音视频通话UI组件对外提供的能力（注册名 com.melmetec.tchat.voip.TVoip）
 */
public interface VoipComponentInterface extends ComponentCallInterface {

    /**
     * 是否正在通话中
     */
    boolean isAnsCall();

    /**
     * 关闭视频通话悬浮窗
     */
    void videoChatFloatClose();

    void hangupCall(String callId, boolean isNotify);
}
