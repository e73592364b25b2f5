package com.melmetec.tchat.contacts.message;

/**
 * 群组 search entry: a group id with its parent group id.
 */
public class GroupItem extends ContactItem {

    private String parentGId; // 上级群组ID

    public GroupItem(String gId, String parentGId) {
        // The group id is kept in ContactItem through its setter; only the parent id is stored
        // here.
        setgId(gId);
        this.parentGId = parentGId;
    }

    public String getParentGId() {
        return parentGId;
    }

    public void setParentGId(String parentGId) {
        this.parentGId = parentGId;
    }

    @Override
    public String toString() {
        // Shows only parentGId, not the group id held in ContactItem.
        return "GroupItem [parentGId=" + parentGId + "]";
    }
}
