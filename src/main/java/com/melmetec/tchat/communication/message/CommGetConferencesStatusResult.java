/*
 * Holds a list of CommConferenceMemberStatus entries as a WiMessage built with the fixed code
 * 268435817, rather than as a CommBaseMessage like the file messages. The list is stored and
 * returned by reference. Changes a caller makes to it through either accessor show in the message.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.meeting.message.CommConferenceMemberStatus;
import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * 获取会议通讯录组织中人员之间的音频和视频状态
 */
public class CommGetConferencesStatusResult extends WiMessage{
    private List<CommConferenceMemberStatus> conferenceMemberStatuses;

    public CommGetConferencesStatusResult() {
        super(268435817);
    }

    public List<CommConferenceMemberStatus> getConferenceMemberStatuses() {
        return conferenceMemberStatuses;
    }

    public void setConferenceMemberStatuses(List<CommConferenceMemberStatus> conferenceMemberStatuses) {
        this.conferenceMemberStatuses = conferenceMemberStatuses;
    }

    @Override
    public String toString() {
        return "CommGetConferencesStatusResult{" +
                '}';
    }
}
