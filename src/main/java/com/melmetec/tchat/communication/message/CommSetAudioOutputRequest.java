/*
 * Asks for the audio of one call, picked by callId, to go to a given AudioOutputDevice. Both
 * fields start null and are filled through setters after the no-argument constructor.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.rtc.AudioOutputDevice;
import com.melmetec.tchat.message.WiMessage;

/**
 * 设置音频输出设备
 *
 */

public class CommSetAudioOutputRequest extends WiMessage {

    private String callId;

    /**
     * Its toString output is embedded in this request's toString, so an unset device prints as the
     * text null.
     */
    private AudioOutputDevice audioOutPutDevice;

    public CommSetAudioOutputRequest() {
        super(158);
    }


    public AudioOutputDevice getAudioOutPutDevice() {
        return audioOutPutDevice;
    }


    public String getCallId() {
        return callId;
    }


    public void setAudioOutPutDevice(AudioOutputDevice audioOutPutDevice) {
        this.audioOutPutDevice = audioOutPutDevice;
    }


    public void setCallId(String callId) {
        this.callId = callId;
    }


    @Override
    public String toString() {
        return "SetAudioOutputRequest [callId=" + callId + ", audioOutPutDevice=" + audioOutPutDevice + "]";
    }

}
