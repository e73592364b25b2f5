package com.melmetec.mstplib.group;

/**
 * 失败成员，用于给调用方返回失败的成员
 * 
 */
public class FailElement {

    /**
     * 失败成员登陆账号
     */
    private String mMember;

    /**
     * 错误码
     */
    private String mCode;

    /**
     * constructor
     * 
     * @param member
     * @param code
     */
    public FailElement(String member, String code) {
        // Both values are stored as given, with no validation, and either one may be null.
        this.mMember = member;
        this.mCode = code;
    }

    /**
     * getCode
     * 
     * @return
     */
    public String getCode() {
        return mCode;
    }

    /**
     * getMember
     * 
     * @return
     */
    public String getMember() {
        return mMember;
    }

    /**
     * setCode
     * 
     * @param code
     */
    public void setCode(String code) {
        this.mCode = code;
    }

    /**
     * setMember
     * 
     * @param member
     */
    public void setMember(String member) {
        this.mMember = member;
    }

}
