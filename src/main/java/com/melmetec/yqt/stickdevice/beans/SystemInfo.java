/*
 * Holds a device's system information: version strings, capacity limits, ID ranges,
 * password-verification flags and the list of users, with in-memory edits to that list. The
 * user-list methods (addUser, deleteUser, loginUser, modifyUser, unlockUser, setAccDisplayLen) all
 * work on the one ArrayList held in mUserInfos, reached through getUserInfos. Each of them finds
 * users by the pair of type and id and acts on the first match only. That list starts null and
 * must be supplied through setUserInfos before any of these methods runs, or they throw
 * NullPointerException. The other members are plain getters and setters that store and return
 * references as given.
 */
package com.melmetec.yqt.stickdevice.beans;

import com.melmetec.yqt.startup.driver.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemInfo
{
    private String          mProductName;           // 产品名称
    private String          mFirmwareVersion;       // 固件版本
    private String          mHardwareVersion;       // 硬件版本
    private String          mInnerVersion;          // 加密算法内部版本号
    private byte            mSptSignerCount;        // 支持的签发用户数
    private byte            mSptCheckerCount;       // 支持的审核用户数
    private byte            mSptAuthCount;          // 支持的授权人数
    private byte            mSptAccountCount;       // 支持的账户数
    private byte            mSptBatchedBillMax;     // 支持的最大批量签发交易数
    private byte            mSptTempsaveBillMax;    // 支持的最大暂存签发交易数
    private byte            mPaycodeLen;            // 支付码长度
    private byte            mLockCount;             // 锁定密码的连续输错次数
    private String          mDefaultPassword;       // 初始默认密码
    private SettingParams   mSp;                    // 设置参数
    private int             mBillIdMin;             // 流水号ID范围：最小值
    private int             mBillIdMax;             // 流水号ID范围：最大值
    /**
     * The four ID-range arrays are stored and returned by reference, so a caller that changes an
     * array from a getter changes the array held here.
     */
    private byte[]          mManagerIds;            // 主管用户ID范围
    private byte[]          mSignerIds;             // 签发用户ID范围
    private byte[]          mCheckerIds;            // 审核用户ID范围
    private byte[]          mAuthorizerIds;         // 授权用户ID范围
    /**
     * Shared by every user-list method below; this class never creates it, so it stays null until
     * setUserInfos is called.
     */
    private ArrayList<UserInfo> mUserInfos;              // 用户信息
    // 当前串口波特率
    private int mCurrentUartBaud;
    // 当前用户类型
    private byte mCurrentUserType;
    // 当前用户id
    private byte mCurrentUserId;
    // 验证签名时是否默认为本人密码为真
    private byte mSignPassFlag;
    // 审核时是否默认为本人密码为真
    private byte mCheckPassFlag;
    // 授权时是否默认为本人密码为真
    private byte mAuthorizePassFlag;
    // 验证签名时是否随机密码为真
    private byte mSignPassId;
    // 审核时是否随机密码为真
    private byte mCheckPassId;
    // 授权时是否随机密码为真
    private byte mAuthorizePassId;
    //默认随机数种子
    private String mDefaultRandomPw;

    /**
     * Leaves every field at its Java default: null strings, arrays and list, and zero numbers.
     */
    public SystemInfo()
    {
    }

    /**
     * 添加一个用户的用户信息
     */
    public void addUser(UserInfo u)
    {
        // Appends without checking for a user with the same type and id, so a duplicate can be
        // added; later lookups by type and id only ever reach the first of them.
        ArrayList<UserInfo> infos = getUserInfos();
        
        infos.add(u);
    }

    /**
     * 根据用户类型和用户id，删除对应用户的用户信息
     */
    public void deleteUser(byte type, byte id)
    {
        ArrayList<UserInfo> infos = getUserInfos();
        
        // An index loop lets the match be removed by index; the break right after the removal
        // stops the loop before shifted indices are read, so only the first matching user is
        // removed and no match leaves the list unchanged.
        for (int i = 0; i < infos.size(); i++)
        {
            if (infos.get(i).getType() == type && infos.get(i).getId() == id)
            {
                infos.remove(i);
                break;
            }
        }
    }

    public byte getAuthorizePassFlag()
    {
        return mAuthorizePassFlag;
    }

    public byte getAuthorizePassId()
    {
        return mAuthorizePassId;
    }

    public byte[] getAuthorizerIds()
    {
        return mAuthorizerIds;
    }

    public int getBillIdMax()
    {
        return mBillIdMax;
    }

    public int getBillIdMin()
    {
        return mBillIdMin;
    }

    public byte getCheckPassFlag()
    {
        return mCheckPassFlag;
    }

    public byte getCheckPassId()
    {
        return mCheckPassId;
    }

    public byte[] getCheckerIds()
    {
        return mCheckerIds;
    }

    public int getCurrentUartBaud()
    {
        return mCurrentUartBaud;
    }

    public byte getCurrentUserId()
    {
        return mCurrentUserId;
    }

    public byte getCurrentUserType()
    {
        return mCurrentUserType;
    }

    public String getDefaultPassword()
    {
        return mDefaultPassword;
    }

    public String getDefaultRandomPw()
    {
        return mDefaultRandomPw;
    }

    public String getFirmwareVersion()
    {
        return mFirmwareVersion;
    }

    public String getHardwareVersion()
    {
        return mHardwareVersion;
    }

    public String getInnerVersion()
    {
        return mInnerVersion;
    }

    public byte getLockCount()
    {
        return mLockCount;
    }

    public byte[] getManagerIds()
    {
        return mManagerIds;
    }

    public byte getPaycodeLen()
    {
        return mPaycodeLen;
    }

    public String getProductName()
    {
        return mProductName;
    }

    public byte getSignPassFlag()
    {
        return mSignPassFlag;
    }

    public byte getSignPassId()
    {
        return mSignPassId;
    }

    public byte[] getSignerIds()
    {
        return mSignerIds;
    }

    public SettingParams getSp()
    {
        return mSp;
    }

    public byte getSptAccountCount()
    {
        return mSptAccountCount;
    }

    public byte getSptAuthCount()
    {
        return mSptAuthCount;
    }

    public byte getSptBatchedBillMax()
    {
        return mSptBatchedBillMax;
    }

    public byte getSptCheckerCount()
    {
        return mSptCheckerCount;
    }

    public byte getSptSignerCount()
    {
        return mSptSignerCount;
    }

    public byte getSptTempsaveBillMax()
    {
        return mSptTempsaveBillMax;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes are seen by all the user-list
     * methods.
     */
    public ArrayList<UserInfo> getUserInfos()
    {
        return mUserInfos;
    }

    /**
     * 根据用户类型和用户id，登录某个用户
     */
    public void loginUser(UserInfo u)
    {
        // Replaces the stored entry that has u's type and id; if no stored user matches, nothing
        // is added and u is dropped.
        List<UserInfo> infos = getUserInfos();
        
        for (int i = 0; i < infos.size(); i++)
        {
            if (u.getType() == infos.get(i).getType() && u.getId() == infos.get(i).getId())
            {
                try
                {
                    // Object.clone makes a shallow copy, so the stored copy still shares u's
                    // arrays and lists, and only later reassignments of u's own fields are kept
                    // apart.
                    infos.set(i, (UserInfo) u.clone());
                }
                catch (CloneNotSupportedException e)
                {
                    // On failure the old entry is removed and u itself is appended, so the user
                    // moves to the end and the list holds u by reference. Example: in [A, B, C]
                    // with B matching, the result is [A, C, u].
                    Utils.printLog("SystemInfo", e.getMessage());
                    infos.remove(i);
                    infos.add(u);
                }
                break;
            }
        }
    }

    /**
     * 根据用户类型和用户id，修改对应用户的用户信息
     */
    public void modifyUser(UserInfo u)
    {
        ArrayList<UserInfo> infos = getUserInfos();
        
        // 先查找，找到后并清空账户
        for (int i = 0; i < infos.size(); i++)
        {
            // Matches on id and type, the same key as the other user methods, and updates only the
            // first such user; fields other than the name and account data keep their values.
            if (infos.get(i).getId() == u.getId() && infos.get(i).getType() == u.getType())
            {
                // The name is copied even when it is null.
                infos.get(i).setName(u.getName());
                if (null != u.getAccidlist())
                {
                    // The account ID array is cloned, so the stored user does not share u's array,
                    // even when u is the stored user itself. Example: u's list {3, 7} becomes a new
                    // 2-byte array {3, 7}.
                    infos.get(i).setAccidlist(u.getAccidlist().clone());
                    
                    // The accounts are copied into a new list before the stored list is cleared,
                    // because u's list may be the same object as the stored user's list, and
                    // clearing first would empty the source as well. Example: if u is the stored
                    // user with accounts [a, b], the snapshot keeps [a, b] and they are added back
                    // after the clear.
                    List<AccountInfo> newAccs = null == u.getAccInfoList() ? null
                            : new ArrayList<AccountInfo>(u.getAccInfoList());

                    // The existing list object is cleared and refilled rather than replaced, so
                    // anything else holding that list sees the new accounts; a new list is made
                    // only when the stored user had none.
                    if (null != infos.get(i).getAccInfoList())
                    {
                        infos.get(i).getAccInfoList().clear();
                    }
                    else
                    {
                        infos.get(i).setAccInfoList(new ArrayList<AccountInfo>());
                    }

                    // A null or empty account list from u leaves the stored user with an empty
                    // list, while the ID array copied above may still hold entries.
                    if (newAccs != null && newAccs.size() > 0)
                    {
                        infos.get(i).getAccInfoList().addAll(newAccs);
                    }
                }
                else
                {
                    // A null ID array in u means no accounts: the stored user gets a zero-length
                    // array and a fresh empty list, never null.
                    infos.get(i).setAccidlist(new byte[0]);
                    infos.get(i).setAccInfoList(new ArrayList<AccountInfo>());
                }
                break;
            }
        }
    }

    /**
     * 仅对主管用户：设置第一个主管用户下对应账户的显示长度
     */
    public void setAccDisplayLen(AccountInfo u, byte type, byte[] value)
    {
        // Any type other than the manager type returns at once with no change.
        if (type != UserInfo.TYPE_MANAGER)
        {
            return;
        }

        List<UserInfo> userinfos = this.getUserInfos();
        // Only the first manager in the list is searched; the outer break ends the loop after it
        // whether or not the account was found, so accounts of later managers are never updated.
        for (UserInfo user : userinfos)
        {
            if (user.getType() == UserInfo.TYPE_MANAGER)
            {
                // That first manager must have a non-null account list, or this loop throws
                // NullPointerException.
                for (AccountInfo account : user.getAccInfoList())
                {
                    // Accounts are matched on u's id, and only the first match gets the new
                    // length.
                    if (account.getId() == u.getId())
                    {
                        // Only the first byte of value is used, so value needs at least one
                        // element. Example: value {12} sets the display length to 12.
                        account.setDispLen(value[0]);
                        break;
                    }
                }
                break;
            }
        }
    }

    public void setAuthorizePassFlag(byte authorizePassFlag)
    {
        mAuthorizePassFlag = authorizePassFlag;
    }

    public void setAuthorizePassId(byte authorizePassId)
    {
        mAuthorizePassId = authorizePassId;
    }

    public void setAuthorizerIds(byte[] authorizerIds)
    {
        mAuthorizerIds = authorizerIds;
    }

    public void setBillIdMax(int billIdMax)
    {
        mBillIdMax = billIdMax;
    }

    public void setBillIdMin(int billIdMin)
    {
        mBillIdMin = billIdMin;
    }

    public void setCheckPassFlag(byte checkPassFlag)
    {
        mCheckPassFlag = checkPassFlag;
    }

    public void setCheckPassId(byte checkPassId)
    {
        mCheckPassId = checkPassId;
    }

    public void setCheckerIds(byte[] checkerIds)
    {
        mCheckerIds = checkerIds;
    }

    public void setCurrentUartBaud(int currentUartBaud)
    {
        mCurrentUartBaud = currentUartBaud;
    }

    public void setCurrentUserId(byte currentUserId)
    {
        mCurrentUserId = currentUserId;
    }

    public void setCurrentUserType(byte currentUserType)
    {
        mCurrentUserType = currentUserType;
    }

    public void setDefaultPassword(String defaultPassword)
    {
        mDefaultPassword = defaultPassword;
    }

    public void setDefaultRandomPw(String defaultRandomPw)
    {
        mDefaultRandomPw = defaultRandomPw;
    }

    public void setFirmwareVersion(String firmwareVersion)
    {
        mFirmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion)
    {
        mHardwareVersion = hardwareVersion;
    }

    public void setInnerVersion(String innerVersion)
    {
        mInnerVersion = innerVersion;
    }

    public void setLockCount(byte lockCount)
    {
        mLockCount = lockCount;
    }

    public void setManagerIds(byte[] managerIds)
    {
        mManagerIds = managerIds;
    }

    public void setPaycodeLen(byte paycodeLen)
    {
        mPaycodeLen = paycodeLen;
    }

    public void setProductName(String productName)
    {
        mProductName = productName;
    }

    public void setSignPassFlag(byte signPassFlag)
    {
        mSignPassFlag = signPassFlag;
    }

    public void setSignPassId(byte signPassId)
    {
        mSignPassId = signPassId;
    }

    public void setSignerIds(byte[] signerIds)
    {
        mSignerIds = signerIds;
    }

    public void setSp(SettingParams sp)
    {
        mSp = sp;
    }

    public void setSptAccountCount(byte sptAccountCount)
    {
        mSptAccountCount = sptAccountCount;
    }

    public void setSptAuthCount(byte sptAuthCount)
    {
        mSptAuthCount = sptAuthCount;
    }

    public void setSptBatchedBillMax(byte sptBatchedBillMax)
    {
        mSptBatchedBillMax = sptBatchedBillMax;
    }

    public void setSptCheckerCount(byte sptCheckerCount)
    {
        mSptCheckerCount = sptCheckerCount;
    }

    public void setSptSignerCount(byte sptSignerCount)
    {
        mSptSignerCount = sptSignerCount;
    }

    public void setSptTempsaveBillMax(byte sptTempsaveBillMax)
    {
        mSptTempsaveBillMax = sptTempsaveBillMax;
    }

    /**
     * Stored by reference; this becomes the list that all the user-list methods edit.
     */
    public void setUserInfos(ArrayList<UserInfo> userInfos)
    {
        mUserInfos = userInfos;
    }

    @Override
    public String toString()
    {
        // Arrays are printed element by element through Arrays.toString, while mSp and mUserInfos
        // use their own toString, so each user's text is included.
        return "SystemInfo [mProductName=" + mProductName + ", mFirmwareVersion=" + mFirmwareVersion
                + ", mHardwareVersion=" + mHardwareVersion + ", mInnerVersion=" + mInnerVersion
                + ", mSptSignerCount=" + mSptSignerCount + ", mSptCheckerCount=" + mSptCheckerCount
                + ", mSptAuthCount=" + mSptAuthCount + ", mSptAccountCount=" + mSptAccountCount
                + ", mSptBatchedBillMax=" + mSptBatchedBillMax + ", mSptTempsaveBillMax=" + mSptTempsaveBillMax
                + ", mPaycodeLen=" + mPaycodeLen + ", mLockCount=" + mLockCount + ", mDefaultPassword="
                + mDefaultPassword + ", mSp=" + mSp + ", mBillIdMin=" + mBillIdMin + ", mBillIdMax=" + mBillIdMax
                + ", mManagerIds=" + Arrays.toString(mManagerIds) + ", mSignerIds=" + Arrays.toString(mSignerIds)
                + ", mCheckerIds=" + Arrays.toString(mCheckerIds) + ", mAuthorizerIds=" + Arrays.toString(mAuthorizerIds)
                + ", mUserInfos=" + mUserInfos + ", mCurrentUartBaud=" + mCurrentUartBaud + ", mCurrentUserType="
                + mCurrentUserType + ", mCurrentUserId=" + mCurrentUserId + ", mSignPassFlag=" + mSignPassFlag
                + ", mCheckPassFlag=" + mCheckPassFlag + ", mAuthorizePassFlag=" + mAuthorizePassFlag + ", mSignPassId="
                + mSignPassId + ", mCheckPassId=" + mCheckPassId + ", mAuthorizePassId=" + mAuthorizePassId
                + ", mDefaultRandomPw=" + mDefaultRandomPw + "]";
    }

    /**
     * 根据用户类型和用户id，解锁某个用户
     */
    public void unlockUser(byte type, byte id)
    {
        ArrayList<UserInfo> infos = getUserInfos();
        
        for (int i = 0; i < infos.size(); i++)
        {
            // Resetting the error count to zero is the only change; only the first user with this
            // type and id is touched, and an unknown pair does nothing.
            if (infos.get(i).getType() == type && infos.get(i).getId() == id)
            {
                infos.get(i).setErrorPwCount(0);
                break;
            }
        }
    }
}
