/*
 * Carries two version numbers returned after group members are removed; both start at 0 until
 * their setters run.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class DeleteDisGroupMemberResult  extends WiMessage {
    private int userVersion;
    private int groupVersion;
    public DeleteDisGroupMemberResult() {
        super(268441093);
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public int getUserVersion() {
        return userVersion;
    }

    /**
     * Alias of getUserVersion; setgUserVersion and setUserVersion likewise both write userVersion.
     */
    public int getgUserVersion() {
        return userVersion;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setUserVersion(int userVersion) {
        this.userVersion = userVersion;
    }

    public void setgUserVersion(int gUserVersion) {
        this.userVersion = gUserVersion;
    }

    /**
     * Returns fixed text without either version.
     */
    @Override
    public String toString() {
        return "DeleteDisGroupMemberResult []";
    }
}
