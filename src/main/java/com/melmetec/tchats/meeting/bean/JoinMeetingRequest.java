/*
 * Holds the parameters for joining a meeting room: group and room ids, a jwt, a secret, mute
 * flags, conference details, a server URL and a user id. The class has only getters and setters
 * and contains no logic.
 */
package com.melmetec.tchats.meeting.bean;

public class JoinMeetingRequest {

    private String groupId;
    private String roomId;
    private String jwt;
    /**
     * Both mute flags default to false, so a request that never sets them reads as unmuted.
     */
    private boolean isAudioMute;
    private boolean isVideoMute;
    private String secret;
    private ConfInfo confInfo;
    private String serverUrl;
    private String userId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public boolean isAudioMute() {
        return isAudioMute;
    }

    public void setAudioMute(boolean audioMute) {
        isAudioMute = audioMute;
    }

    public boolean isVideoMute() {
        return isVideoMute;
    }

    public void setVideoMute(boolean videoMute) {
        isVideoMute = videoMute;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public ConfInfo getConfInfo() {
        return confInfo;
    }

    public void setConfInfo(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * serverUrl has a getter but no setter in this class, so code can read it here but cannot
     * assign it through a method.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
