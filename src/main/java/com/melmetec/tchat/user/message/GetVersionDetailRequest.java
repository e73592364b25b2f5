/*
 * Request naming an application and one of its versions. Both are set by the constructor and may
 * be replaced through the setters before sending, while the message type stays fixed.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 获取版本详情请求 (518), answered by GetVersionDetailResult.
 */
public class GetVersionDetailRequest extends WiMessage {
    private String appId;
    private String version;

    /**
     * Neither argument is checked, so null or empty values pass into the message as given.
     */
    public GetVersionDetailRequest(String appId, String version) {
        super(518);
        this.appId = appId;
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "GetVersionDetailRequest [appId=" + appId + ", version=" + version + "]";
    }
}
