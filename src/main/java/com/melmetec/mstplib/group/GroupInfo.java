/*
 * Extends the basic group settings with an extra-info string and a list of member login ids. The
 * constructors always start the list empty, and addMember2MemberIdList recreates it if a caller
 * has set it to null.
 */
package com.melmetec.mstplib.group;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupInfo，继承 GroupBasicInfo，定义了群组基本信息
 * 
 */
public class GroupInfo extends GroupBasicInfo {

    /**
     * 扩展字段
     */
    private String mExtraInfo;

    /**
     * 群成员登陆账号列表
     */
    private List<String> mMemberIdList;

    /**
     * constructor
     */
    public GroupInfo() {
        // Creates a group with no identity fields, no extra info and an empty member list; the
        // defaults from the base class still apply.
        this(null, null, null, null, null);
    }

    /**
     * constructor
     * 
     * @param groupAccount
     * @param groupName
     * @param groupDesc
     * @param onwer
     * @param extraInfo
     */
    public GroupInfo(String groupAccount, String groupName, String groupDesc, String onwer, String extraInfo) {
        super(groupAccount, groupName, groupDesc, onwer);
        this.mExtraInfo = extraInfo;
        this.mMemberIdList = new ArrayList<String>();
    }

    /**
     * 向群成员列表中单个添加群成员的字段
     * 
     * @param memberId
     */
    public void addMember2MemberIdList(String memberId) {
        // setMemberIdList may have stored null, so the list is created again before adding.
        if (null == mMemberIdList) {
            this.mMemberIdList = new ArrayList<String>();
        }
        mMemberIdList.add(memberId);
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    /**
     * Returns the stored list itself, so changes by the caller show up in this object.
     */
    public List<String> getMemberIdList() {
        return mMemberIdList;
    }

    /**
     * 设置扩展字段
     * 
     * @param extraInfo
     */
    public void setExtraInfo(String extraInfo) {
        this.mExtraInfo = extraInfo;
    }

    /**
     * 设置群账号列表
     * 
     * @param memberIdList
     */
    public void setMemberIdList(List<String> memberIdList) {
        // Stores the given reference as is; passing null is allowed and the next
        // addMember2MemberIdList replaces it.
        this.mMemberIdList = memberIdList;
    }

}
