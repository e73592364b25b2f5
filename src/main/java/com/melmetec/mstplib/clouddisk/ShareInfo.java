/*
 * Details needed to open someone else's share: share id, optional password and sharer's mstp id.
 * Plain bean; the default constructor leaves all three null and nothing validates them.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 分享信息
 * 
 *
 */
public class ShareInfo {
    private String mSharedId; //分享标识（通过分享者得到）
    private String mPassword; //密码（分享时有密码）
    private String mSourceMstpId; //分享者

    public ShareInfo() {

    }

    /**
     * The password may be null for a share without one; it is stored as given.
     */
    public ShareInfo(String sharedId, String password, String sourceMstpId) {
        mSharedId = sharedId;
        mPassword = password;
        mSourceMstpId = sourceMstpId;
    }

    /** 获取密码 */
    public String getPassword() {
        return mPassword;
    }

    /** 获取分享标识 */
    public String getSharedId() {
        return mSharedId;
    }

    /** 获取分享者 */
    public String getSourceMstpId() {
        return mSourceMstpId;
    }

    /** 设置密码 */
    public void setPassword(String password) {
        mPassword = password;
    }

    /** 设置分享标识 */
    public void setSharedId(String sharedId) {
        mSharedId = sharedId;
    }

    /** 设置分享者 */
    public void setSourceMstpId(String sourceMstpId) {
        mSourceMstpId = sourceMstpId;
    }
}
