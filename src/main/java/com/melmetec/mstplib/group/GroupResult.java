/*
 * Collects the outcome of a group operation on several members: the ids that succeeded and a
 * FailElement for each one that failed. Both lists start as null. The failed list is created the
 * first time setFailEle adds an entry, or it is replaced outright by setFailedList.
 */
package com.melmetec.mstplib.group;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupResult封装了多个群成员操作结果，例如，邀请人成员操作
 * 
 */
public class GroupResult {

    /**
     * 群mstpId
     */
    private String mGroupMstpId;

    /**
     * 成功列表
     */
    private List<String> mSuccessList;

    /**
     * 失败列表
     */
    private List<FailElement> mFailedList;


    /**
     * constructor
     * 
     * @param groupMstpId
     */
    public GroupResult(String groupMstpId) {
        // Neither list is created here, so both getters return null until something is set.
        this.mGroupMstpId = groupMstpId;
    }

    /**
     * getFailedList
     * 
     * @return
     */
    public List<FailElement> getFailedList() {
        return mFailedList;
    }

    /**
     * getGroupMstpId
     * 
     * @return
     */
    public String getGroupMstpId() {
        return mGroupMstpId;
    }

    /**
     * getSuccessList
     * 
     * @return
     */
    public List<String> getSuccessList() {
        return mSuccessList;
    }

    /**
     * setFailEle
     * 
     * @param failedElement
     */
    public void setFailEle(FailElement failedElement) {
        if (mFailedList == null) {
            mFailedList = new ArrayList<FailElement>();
        }
        // contains relies on equals, which FailElement does not override, so only the very same
        // instance is skipped and two elements with equal values are both kept.
        if (!mFailedList.contains(failedElement)) {
            mFailedList.add(failedElement);
        }
    }

    /**
     * setFailedList
     * 
     * @param failedList
     */
    public void setFailedList(List<FailElement> failedList) {
        // Replaces the list by reference; later setFailEle calls add into the caller's list.
        this.mFailedList = failedList;
    }

    /**
     * setGroupMstpId
     * 
     * @param groupMstpId
     */
    public void setGroupMstpId(String groupMstpId) {
        this.mGroupMstpId = groupMstpId;
    }

    /**
     * setSuccessList
     * 
     * @param successList
     */
    public void setSuccessList(List<String> successList) {
        this.mSuccessList = successList;
    }
}
