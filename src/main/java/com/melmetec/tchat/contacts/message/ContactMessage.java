/*
 * Message body for contact requests and notices. businessType selects the kind of request, status
 * tracks whether it is pending, refused or accepted, and UAId names the account that applied or
 * was invited. All fields are plain bean properties with no checking.
 */
package com.melmetec.tchat.contacts.message;

/**
 * AI(AIChatMessage)的消息体
 *
 */
public class ContactMessage  {

    /**
     * The comment lists the known codes, for example 400 for an application to join this company
     * and 500 for an invitation to join it. Any other int is stored as given.
     */
    private int businessType;//业务类型{好友邀请：1、邀请入群、通知入群：100、好友关系确认：200、直聊邀请：300、申请加入本企业：400、某某人超过3天没注册邀请:401、邀请加入本企业：500}
    private String title;//消息标题
    private String uName;//申请人名称
    private String friendId;//好友ID
    private String uFriendName;//好友名称
    /**
     * Starts at 0, which the listed codes treat as pending.
     */
    private int status;//接受状态{待处理：0、拒绝：1、接受：2}
    private long timestamp;//申请时间
    private String mark;//附言
    /**
     * Starts as "-1" rather than null, so an unset company reads as "-1".
     */
    private String cpyId = "-1";
    /** 必填 , 申请或者被邀请人的账号 */
    private String UAId;

    public int getBusinessType() {
        return businessType;
    }
    public String getCpyId() {
        return cpyId;
    }
    public String getFriendId() {
        return friendId;
    }
    public String getMark() {
        return mark;
    }
    public int getStatus() {
        return status;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public String getTitle() {
        return title;
    }

    public String getUAId() {
        return UAId;
    }
    public String getuFriendName() {
        return uFriendName;
    }
    public String getuName() {
        return uName;
    }
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }
    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
    public void setMark(String mark) {
        this.mark = mark;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUAId(String uAId) {
        UAId = uAId;
    }
    public void setuFriendName(String uFriendName) {
        this.uFriendName = uFriendName;
    }
    public void setuName(String uName) {
        this.uName = uName;
    }
    @Override
    public String toString() {
        // cpyId and UAId are left out, so a logged message cannot be traced to its company or
        // account.
        return "ContactMessage [businessType=" + businessType + ", title="
                + title + ", uName=" + uName + ", friendId=" + friendId
                + ", uFriendName=" + uFriendName + ", status=" + status
                + ", timestamp=" + timestamp + ", mark=" + mark + "]";
    }

}
