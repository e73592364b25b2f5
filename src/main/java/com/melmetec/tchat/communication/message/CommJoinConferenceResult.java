/*
 * Holds a conference ID and a list of CommConferenceMemberStatus entries as a WiMessage built with
 * the fixed code 268435813. Both start null and are set through setters. toString shows only the
 * conference ID.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.meeting.message.CommConferenceMemberStatus;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * 邀请其他人入会，入会请求的应答
 * 输入: 会议ID   输出:成员状态（电话会议状态，视频状态，音频状态）
 */
public class CommJoinConferenceResult extends WiMessage{

    private String confId;
    /**
     * Package-private, so classes in this package can reach the list without the accessors. The
     * setter stores the caller's list itself rather than a copy.
     */
    List<CommConferenceMemberStatus> conferenceMemberStatus;

    public CommJoinConferenceResult() {
        super(268435813);
    }

    public String getConfId() {
        return confId;
    }

    public List<CommConferenceMemberStatus> getConferenceMemberStatus() {
        return conferenceMemberStatus;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConferenceMemberStatus(List<CommConferenceMemberStatus> conferenceMemberStatus) {
        this.conferenceMemberStatus = conferenceMemberStatus;
    }

    @Override
    public String toString() {
        return "CommJoinConferenceResult{" +
                "confId='" + confId + '\'' +
                '}';
    }
}
