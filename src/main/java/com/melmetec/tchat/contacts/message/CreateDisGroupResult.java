/*
 * Holds the server's answer to a group creation: two group ids, a version number and a list of
 * user ids. Several getters and setters are aliases over the same fields under two names. The ids
 * and the list stay null until their setters run, and the version starts at 0.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class CreateDisGroupResult extends WiMessage {
    private String mstpGroupId;

    private String groupId;

    private int groupVersion;

    private List<String> invalidUserList;

    public CreateDisGroupResult() {
        super(268441089);
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public List<String> getInvalidUserList() {
        return invalidUserList;
    }

    /**
     * Alias of getMstpGroupId; setMstpGId and setMstpGroupId also both write mstpGroupId.
     */
    public String getMstpGId() {
        return mstpGroupId;
    }

    public String getMstpGroupId() {
        return mstpGroupId;
    }

    /**
     * Alias of getGroupId; setgId and setGroupId also write the same field.
     */
    public String getgId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setInvalidUserList(List<String> invalidUserList) {
        this.invalidUserList = invalidUserList;
    }

    public void setMstpGId(String mMstpGId) {
        this.mstpGroupId = mMstpGId;
    }

    public void setMstpGroupId(String mstpGroupId) {
        this.mstpGroupId = mstpGroupId;
    }

    public void setgId(String gId) {
        this.groupId = gId;
    }

    /**
     * The invalid user list is not printed; only the two ids and the version appear.
     */
    @Override
    public String toString() {
        return "CreateDisGroupResult [" +
                "gId=" + groupId +
                ", mstpGId=" + mstpGroupId +
                ", groupVersion=" + groupVersion +
                ']';
    }
}
