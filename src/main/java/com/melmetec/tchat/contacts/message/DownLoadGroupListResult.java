/*
 * Reply to the group table download, code 268437271, carrying the group version and a list of
 * GroupOpList entries; these stay 0 and null until the setters fill them.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * @Description: 下载群表回复
 */
public class DownLoadGroupListResult extends WiMessage {
    private int groupVersion;       //群版本号

    private List<GroupOpList> opList;   //群操作列表

    public DownLoadGroupListResult() {
        super(268437271);
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public List<GroupOpList> getOpList() {
        return opList;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setOpList(List<GroupOpList> opList) {
        this.opList = opList;
    }

    /**
     * opList is printed through the list's own toString, which prints each entry's toString, or
     * the word null when unset.
     */
    @Override
    public String toString() {
        return "DownLoadGroupListResult [groupVersion=" + groupVersion
                + ", opList=" + opList + "]";
    }


}
