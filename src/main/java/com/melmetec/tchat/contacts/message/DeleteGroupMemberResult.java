/*
 * Reply object that carries the group version after a member removal; the no-argument constructor
 * passes code 268437251 to WiMessage and leaves groupVersion at 0 until setGroupVersion fills it.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * @functions: 删除群成员回复
 */
public class DeleteGroupMemberResult extends WiMessage {
    private int groupVersion;   //群版本号
    public DeleteGroupMemberResult() {
        super(268437251);
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    @Override
    public String toString() {
        return "DeleteGroupMemberResult [groupVersion=" + groupVersion + "]";
    }
}
