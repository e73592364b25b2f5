/*
 * Plain bean for one buddy: mstp id, nickname and extra info. All three start as empty strings, so
 * the getters return non-null until a setter stores null.
 */
package com.melmetec.mstplib.buddy;

/**
 * 好友信息
 * 
 *
 */
public class BuddyMember {
    public BuddyMember(){
    	
    }

    /**额外信息*/
    private String extraInfo = "";

    /**好友别名*/
    private String nickName = "";

    /**好友mstpid*/
    private String buddyMstpId  = "";

    /**
     * Accessor names are irregular (getBbuddyMstpId, setbuddyMstpId, setbuddyNickName). Callers
     * must use them exactly as spelled.
     */
    public String getBbuddyMstpId() {
        return buddyMstpId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getNickName() {
        return nickName;
    }

    // 设置额外信息
    public void setExtraInfo(String extraInfo){
        this.extraInfo = extraInfo;
    }

    // 设置mstpId
    public void setbuddyMstpId(String buddyMstpId){
        this.buddyMstpId = buddyMstpId;
    }

    // 设置好友别名
    public void setbuddyNickName(String nickName){
        this.nickName = nickName;
    }
}
