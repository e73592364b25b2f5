/*
 * Carries a cpyId string and a numeric appUaid for syncing the read state of robot alarm messages,
 * both set through setters.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 同步机器人（报警信息）已读状态.
 */

public class CommSyncRobotRead extends WiMessage {


    private String cpyId;

    private long appUaid;

    /**
     * With no explicit super call this runs WiMessage's no-argument constructor, so unlike its
     * siblings it passes no code.
     */
    public CommSyncRobotRead() {
    }

    public long getAppUaid() {
        return appUaid;
    }

    public String getCpyId() {
        return cpyId;
    }

    public void setAppUaid(long appUaid) {
        this.appUaid = appUaid;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    @Override
    public String toString() {
        // Prints neither cpyId nor appUaid.
        return "SyncRobotRead{" +
                '}';
    }
}
