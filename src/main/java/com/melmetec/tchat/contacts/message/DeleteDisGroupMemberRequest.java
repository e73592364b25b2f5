/*
 * Builds the request for removing members from a group. The acting user's id is taken from the
 * session when the object is built. The group id and the list of user ids to remove come from the
 * constructor. Several getters and setters are aliases over the same field. For example,
 * getDelUAIdList and getDelUserIdList both return delUserIdList, getUAId and getUserId return
 * userId, and getgId and getGroupId return groupId.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DeleteDisGroupMemberRequest extends WiMessage {
    private String groupId;

    private ArrayList<String> delUserIdList;

    /**
     * Starts at 1 and is not a constructor argument; only setOperationType changes it.
     */
    private int operationType = 1;

    private String userId;

    /**
     * The list is stored by reference, so adding to or removing from it afterwards changes which
     * users the request names.
     */
    public DeleteDisGroupMemberRequest(String mGroupId, ArrayList<String>
            mDelUserIdList) {
        super(5637);

        // The acting user's id comes from Base.getCurrentUserUaid(), not from a parameter.
        this.userId = Base.getCurrentUserUaid();

        this.groupId = mGroupId;

        this.delUserIdList = mDelUserIdList;
    }

    /**
     * Alias of getDelUserIdList; both return the same list object.
     */
    public ArrayList<String> getDelUAIdList() {
        return delUserIdList;
    }

    public ArrayList<String> getDelUserIdList() {
        return delUserIdList;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getUAId() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getgId() {
        return groupId;
    }

    public void setDelUAIdList(ArrayList<String> delUAIdList) {
        this.delUserIdList = delUAIdList;
    }

    public void setDelUserIdList(ArrayList<String> delUserIdList) {
        this.delUserIdList = delUserIdList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setUAId(String UAId) {
        this.userId = UAId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setgId(String gId) {
        this.groupId = gId;
    }

    /**
     * Returns fixed text with no field values.
     */
    @Override
    public String toString() {
        return "DeleteDisGroupMemberRequest []";
    }
}
