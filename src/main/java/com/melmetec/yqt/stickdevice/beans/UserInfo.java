/*
 * Describes one device user, keyed by type and id, with name, password, failed-password count,
 * account IDs, authorization data, and the account and bill lists attached to the user. Objects
 * are built empty or through the seven-value constructor and then filled through setters, and
 * every array and list is stored and returned by reference.
 */
package com.melmetec.yqt.stickdevice.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class UserInfo implements Serializable 
{

    /**
     * These type codes are what SystemInfo's lookups compare against getType; WorkMode's USER_OF
     * constants use the same values 0 to 3.
     */
    public static final byte TYPE_MANAGER = 0;
    public static final byte TYPE_SIGNER = 1;
    public static final byte TYPE_CHECKER = 2;
    public static final byte TYPE_AUTHORIZER = 3;

    private byte mId;
    private byte mType;
    private String mName;
    private String mPassword;
    private int mErrorPwCount;
    private byte[] mAccIdList;
    private byte mAuthMode;
    private String mAuthAmount;
    private boolean mDefaultPw;
    private ArrayList<AccountInfo> mAccInfoList;
    private int[] mBillIdList;
    private ArrayList<BillInfo> mBillInfoList;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return  super.clone();
    }

    public ArrayList<AccountInfo> getAccInfoList() {
        return mAccInfoList;
    }
    public byte[] getAccidlist() {
        return mAccIdList;
    }

    public String getAuthAmount() {
        return mAuthAmount;
    }
    public byte getAuthMode() {
        return mAuthMode;
    }
    public int[] getBillIdList() {
        return mBillIdList;
    }
    public ArrayList<BillInfo> getBillInfoList() {
        return mBillInfoList;
    }
    public int getErrorPwCount() {
        return mErrorPwCount;
    }
    public byte getId() {
        return mId;
    }
    public String getName() {
        return mName;
    }
    public String getPassword() {
        return mPassword;
    }
    public byte getType() {
        return mType;
    }
    public boolean isDefaultPw() {
        return mDefaultPw;
    }
    public void setAccInfoList(ArrayList<AccountInfo> accInfoList) {
        mAccInfoList = accInfoList;
    }

    public void setAccidlist(byte[] accidlist) {
        mAccIdList = accidlist;
    }

    public void setAuthAmount(String authAmount) {
        mAuthAmount = authAmount;
    }
    public void setAuthMode(byte authMode) {
        mAuthMode = authMode;
    }
    public void setBillIdList(int[] billIdList) {
        mBillIdList = billIdList;
    }
    public void setBillInfoList(ArrayList<BillInfo> billInfoList) {
        mBillInfoList = billInfoList;
    }
    public void setDefaultPw(boolean defaultPw) {
        mDefaultPw = defaultPw;
    }
    public void setErrorPwCount(int errorPwCount) {
        mErrorPwCount = errorPwCount;
    }
    public void setId(byte id) {
        mId = id;
    }
    public void setName(String name) {
        mName = name;
    }
    public void setPassword(String password) {
        mPassword = password;
    }
    public void setType(byte type) {
        mType = type;
    }
    @Override
    public String toString()
    {
        // The password is left out of the text.
        return "UserInfo [id=" + mId + ", type=" + mType + ", name=" + mName + ", errorPWCount=" + mErrorPwCount
                + ", accIdList=" + Arrays.toString(mAccIdList) + ", authMode=" + mAuthMode + ", authAmount=" + mAuthAmount + ", defaultPW="
                + mDefaultPw + ", accInfoList=" + mAccInfoList + ", billIdList=" + Arrays.toString(mBillIdList) + ", billInfoList=" + mBillInfoList + "]";
    }

    /**
     * The account ID array is kept as passed, not copied; the authorization amount, the
     * default-password flag and both lists keep their defaults (null or false) until set.
     */
    public UserInfo(byte id, byte type, String name, String password,
            int errorPWCount, byte[] accIdList, byte authMode) {
        super();
        mId = id;
        mType = type;
        mName = name;
        mPassword = password;
        mErrorPwCount = errorPWCount;
        mAccIdList = accIdList;
        mAuthMode = authMode;
    }
    /**
     * All fields keep their defaults, so the type is 0, equal to TYPE_MANAGER, until setType is
     * called.
     */
    public UserInfo() {
    }
    /**
     * Maps the code passed in, not this user's own type, to a label; any value outside 0 to 3
     * gives "未知". Example: getTypeStr((byte) 2) returns "审核人".
     */
    public String getTypeStr(byte type)
    {
        String typeStr;
        
        switch (type)
        {
            case TYPE_MANAGER:
                typeStr = "主管";
                break;
            case TYPE_SIGNER:
                typeStr = "签发人";
                break;
            case TYPE_CHECKER:
                typeStr = "审核人";
                break;
            case TYPE_AUTHORIZER:
                typeStr = "授权人";
                break;
            default:
                typeStr = "未知";
                break;
        }
        return typeStr;
    }
}
