/*
 * Marks a received vote as a WiMessage built with a fixed code, carrying only a company id.
 * toString prints no fields.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 收到投票内容
 */
public class ImReceiveVoteInfo extends WiMessage {
    private String cpyId;

    public ImReceiveVoteInfo() {
        super(536872470);
    }

    public String getCpyId() {
        return cpyId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    @Override
    public String toString() {
        return "ImReceiveVoteInfo{" +
                '}';
    }
}
