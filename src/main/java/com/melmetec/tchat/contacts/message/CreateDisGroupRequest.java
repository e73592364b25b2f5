/*
 * Builds the request for creating a group with an initial member list. The requester id comes from
 * the current session at construction time. After the server answers, generateGroupInfor turns the
 * ids it receives plus this request's name, type and member list into a DisGroupInfo. Several
 * getter and setter pairs are aliases that read and write the same field under two names. For
 * example, getCpyId and getCompanyId both use companyId, and getgCUList and
 * getGroupCreateUserLists both use the member list.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class CreateDisGroupRequest extends WiMessage {

    private String groupName;

    private String userId;

    private int groupType;

    private ArrayList<GCUInfor> groupCreateUserLists;

    /**
     * Starts at 1 and is not a constructor argument; only setOperationType changes it.
     */
    private int operationType = 1;

    private String userName;

    private String companyId;

    /**
     * The member list is kept by reference, so changes the caller makes to it later also change
     * the member count that generateGroupInfor computes.
     */
    public CreateDisGroupRequest(String mCompanyId, int mGroupType, String
            mGroupName, ArrayList<GCUInfor>
            mGroupCreateUserLists, String mUserName) {


        super(5633);

        // The creator id comes from Base.getCurrentUserUaid() at construction time, not from a
        // constructor argument. setUserId or setUAId can replace it afterwards.
        this.userId = Base.getCurrentUserUaid();

        this.userName = mUserName;

        this.companyId = mCompanyId;

        this.groupType = mGroupType;

        this.groupName = mGroupName;

        this.groupCreateUserLists = mGroupCreateUserLists;
    }


    /**
     * Builds the group record from the server-assigned ids passed in and this request's state. The
     * gType field of the record takes mGroupMsgType, and disType takes this request's groupType.
     * The member count is the creator plus the list size. For example, a list of 3 members gives
     * 4, and a null list gives 1.
     */
    public DisGroupInfo generateGroupInfor(String groupId, String
            mstpGroupId, int mGroupMsgType) {
        DisGroupInfo groupInfo = new DisGroupInfo();
        groupInfo.setgId(groupId);
        groupInfo.setgName(groupName);
        groupInfo.setgType(mGroupMsgType);
        groupInfo.setMstpGId(mstpGroupId);

        // Message type is always stored as 1 here, whatever mGroupMsgType is.
        groupInfo.setgMsgType(1);
        groupInfo.setDisType(groupType);

        // the creator counts as a member too
        int groupMemeberNum = 1;
        if (groupCreateUserLists != null) {
            groupMemeberNum += groupCreateUserLists.size();
        }
        groupInfo.setgUserNum(groupMemeberNum);

        return groupInfo;
    }


    public String getCompanyId() {
        return companyId;
    }

    /**
     * Alias of getCompanyId; both return companyId.
     */
    public String getCpyId() {
        return companyId;
    }

    public ArrayList<GCUInfor> getGroupCreateUserLists() {
        return groupCreateUserLists;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * Alias of getUserId; both return the creator id set in the constructor.
     */
    public String getUAId() {
        return userId;
    }


    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Alias of getGroupCreateUserLists; the same list reference is returned.
     */
    public ArrayList<GCUInfor> getgCUList() {
        return groupCreateUserLists;
    }

    public String getgName() {
        return groupName;
    }

    public int getgType() {
        return groupType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCpyId(String cpyId) {
        this.companyId = cpyId;
    }

    public void setGroupCreateUserLists(ArrayList<GCUInfor> groupCreateUserLists) {
        this.groupCreateUserLists = groupCreateUserLists;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setgCUList(ArrayList<GCUInfor> gCUList) {
        this.groupCreateUserLists = gCUList;
    }

    public void setgName(String gName) {
        this.groupName = gName;
    }

    public void setgType(int gType) {
        this.groupType = gType;
    }

    /**
     * Returns fixed text with no field values.
     */
    @Override
    public String toString() {
        return "CreateDisGroupRequest []";
    }

}
