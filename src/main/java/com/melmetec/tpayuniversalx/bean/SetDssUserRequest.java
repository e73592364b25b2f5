/*
 * Carries the settings for one user on a device: a set type, a user name, the user's id and the
 * ids already added on that device.
 */
package com.melmetec.tpayuniversalx.bean;

import java.util.List;

public class SetDssUserRequest {

    /**
     * Both int fields read 0 until set.
     */
    private int setType;   //设置类型
    private String userName; //设置用户名称
    private int codeUserId;//用户ID
    /**
     * 集合为在该设备上已添加的codeUserId用户集合
     */
    private List<Integer> hasAddedCodeUserListId;

    public int getSetType() {
        return setType;
    }

    public void setSetType(int setType) {
        this.setType = setType;
    }

 public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(int codeUserId) {
        this.codeUserId = codeUserId;
    }



    /**
     * Holds boxed Integers, so a lookup such as contains(codeUserId) autoboxes the int. The list
     * is null until set.
     */
    public List<Integer> getHasAddedCodeUserListId() {
        return hasAddedCodeUserListId;
    }

    public void setHasAddedCodeUserListId(List<Integer> hasAddedCodeUserListId) {
        this.hasAddedCodeUserListId = hasAddedCodeUserListId;
    }

    /**
     * Prints all four fields, with the name in quotes.
     */
    @Override
    public String toString() {
        return "SetDssUserRequest{" +
                "setType=" + setType +
                ", userName='" + userName + '\'' +
                ", codeUserId=" + codeUserId +
                ", hasAddedCodeUserListId=" + hasAddedCodeUserListId +
                '}';
    }
}
