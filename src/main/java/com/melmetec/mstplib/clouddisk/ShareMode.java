/*
 * Describes how a share is to be created: visibility, destination user type and id, expiry time
 * and password. The constructors chain from one argument to four, filling omitted values with
 * null. Every path sets the expiry to EXPIRED_TIME, and only setExpiredTime changes it. isPublic
 * tests the visibility against VisibilityPolicy.PUBLIC.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 分享模式
 * 
 *
 */
public class ShareMode {

    /**
     * Starting expiry value, 0, used by every constructor.
     */
    private static final long EXPIRED_TIME = 0; // 默认过期时间

    private VisibilityPolicy mVisibilityPolicy; // 可见性
    private UserType mDestMstpIdType; // userType
    private String mDestMstpId; // destMstpId
    private long mExpiredTime; // 过期时间
    private String mPassword; // 密码

    /**
     * 分享文件存放模式
     * 
     * @param visibilityPolicy 分享可见性
     */
    public ShareMode(VisibilityPolicy visibilityPolicy) {
        // Example: new ShareMode(VisibilityPolicy.PUBLIC) leaves the destination type, id and
        // password null, sets the expiry to 0, and isPublic returns true.
        this(visibilityPolicy, null, null);
    }

    /**
     * 分享文件存放模式
     * 
     * @param visibilityPolicy 分享可见性
     * @param userType 用户类型
     * @param destMstpId mstpid
     */
    public ShareMode(VisibilityPolicy visibilityPolicy, UserType userType, String destMstpId) {
        this(visibilityPolicy, userType, destMstpId, null);
    }

    /**
     * 分享文件存放模式
     * 
     * @param visibilityPolicy 分享可见性
     * @param destMstpIdType 用户类型
     * @param destMstpId mstpid
     * @param password 密码
     */
    public ShareMode(VisibilityPolicy visibilityPolicy,
            UserType destMstpIdType,
            String destMstpId,
            String password) {
        mVisibilityPolicy = visibilityPolicy;
        mDestMstpIdType = destMstpIdType;
        mDestMstpId = destMstpId;
        // Every constructor chain ends here, so a new object always starts with expiry 0.
        mExpiredTime = EXPIRED_TIME;
        mPassword = password;
    }

    /** 获得userid */
    public String getDestMstpId() {
        return mDestMstpId;
    }

    /** 获取UserType */
    public UserType getDestMstpIdType() {
        return mDestMstpIdType;
    }

    /** 获得过期时间 */
    public long getExpiredTime() {
        return mExpiredTime;
    }

    /** 获取密码 */
    public String getPassword() {
        return mPassword;
    }

    /** 可见性 */
    public VisibilityPolicy getVisibilityPolicy() {
        return mVisibilityPolicy;
    }

    /**
     * Identity comparison works for enum constants. A null visibility returns false.
     */
    public boolean isPublic() {
        return (mVisibilityPolicy == VisibilityPolicy.PUBLIC);
    }

    /** 设置userid */
    public void setDestMstpId(String destMstpId) {
        mDestMstpId = destMstpId;
    }

    /** 设置UserType */
    public void setDestMstpIdType(UserType destMstpIdType) {
        mDestMstpIdType = destMstpIdType;
    }

    /** 设置过期时间 */
    public void setExpiredTime(long expiredTime) {
        mExpiredTime = expiredTime;
    }

    /** 设置密码 */
    public void setPassword(String password) {
        mPassword = password;
    }

    /** 使用权限 */
    public void setVisibilityPolicy(VisibilityPolicy visibilityPolicy) {
        mVisibilityPolicy = visibilityPolicy;
    }
}
