/*
 * Builds an outgoing WiMessage that asks to switch a meeting chat setting, carrying a UA id, a
 * parameter type and its value. The constructor fixes the message number at 1091 through the
 * WiMessage super call. Each instance takes the LoginParam returned by LoginParam.getLoginParam()
 * when it is built, and setLgParam can replace it.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class MeetingChatSwitchRequest extends WiMessage{
    /**
     * This initializer runs before the constructor body, so the LoginParam is the one current when
     * the request is created.
     */
    private LoginParam lgParam = LoginParam.getLoginParam();
    private String UAId;
    private int    paramType;
    private int    paramValue;

    public MeetingChatSwitchRequest(String UAId, int paramType, int paramValue) {
        // 会议聊天开关请求的消息编号
        super(1091);
        this.UAId = UAId;
        this.paramType = paramType;
        this.paramValue = paramValue;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public int getParamType() {
        return paramType;
    }

    public int getParamValue() {
        return paramValue;
    }

    public String getUAId() {
        return UAId;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public void setParamValue(int paramValue) {
        this.paramValue = paramValue;
    }

    public void setUAId(String UAId) {
        this.UAId = UAId;
    }


    @Override
    public String toString() {
        // Only paramType and paramValue appear in the text; UAId and lgParam are omitted.
        return "MeetingChatSwitchRequest{" +
                "paramType=" + paramType +
                ", paramValue=" + paramValue +
                '}';
    }
}
