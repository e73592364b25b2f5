/*
 * Version check request carrying a platform id, a channel id and the local version string. The
 * constructor fixes the platform and keeps the channel and version it is given.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * @Description: 检测版本请求
 */
public class CheckVersionRequest extends WiMessage {

    private String platformId;  //平台标识，1表示手机，2表示pc机
    private String channelId;  //渠道ID,如果是手机平台存放手机渠道标识，PC平台存放PC对应的语言
    private String localVersion; //本地版本号

    /**
     * <pre>
     * uaid:未使用
     * channelid:渠道id
     * version:本地版本号
     * </pre>
     */
    public CheckVersionRequest(String uaid, String channelid, String version) {
        super(513);
        this.channelId = channelid;
        // Always "1" after construction, which is the phone value in the field comment;
        // setPlatformId can change it.
        this.platformId = "1";
        this.localVersion = version;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getLocalVersion() {
        return this.localVersion;
    }

    public String getPlatformId() {
        return this.platformId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    @Override
    public String toString() {

        // Returns an empty string, so logging this request shows none of its fields.
        return "";
    }
}
