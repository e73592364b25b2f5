package com.melmetec.tchat.contacts.message;

/**
 * Member details used for group status: id, nickname and pinyin.
 */
public class GroupStatusUserInfor {

    // 用户id
    private String UAId;
    // 成员昵称
    private String userName;
    /**
     * Set through setPinyinn or the three-argument constructor; there is no setPinyin.
     */
    private String pinyin;

    public GroupStatusUserInfor() {
    }

    /**
     * @return the pinyin
     */
    public String getPinyin() {
        return pinyin;
    }

    /**
     * @return the uAId
     */
    public String getUAId() {
        return UAId;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param pinyin the pinyin to set
     */
    public void setPinyinn(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * @param uAId the uAId to set
     */
    public void setUAId(String uAId) {
        UAId = uAId;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "GroupStatusUserInfor [, userName=" + userName + ", pinyin=" + pinyin + "]";
    }

    /**
     * Takes uaid, name and pinyin in that order; swapping two Strings would compile silently.
     */
    public GroupStatusUserInfor(String uAId, String userName, String pinyin) {
        this.UAId = uAId;
        this.userName = userName;
        this.pinyin = pinyin;
    }

}
