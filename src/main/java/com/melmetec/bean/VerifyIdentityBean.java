/*
 * Carries one identity-verification request between Android components as a Parcelable: the scene
 * code, the verify type string, a broadcast action, whether the caller started for a result with
 * its request code, and whether a dialog is shown. The SMS_TYPE_ constants are never written to
 * the parcel. writeToParcel and the Parcel constructor must use the same field order for a round
 * trip to work.
 */
package com.melmetec.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 详述：验证类型Bean
 */

public class VerifyIdentityBean implements Parcelable {

    /**
     * Scene codes form one run from 0x0101 to 0x0108; a bean from the no-argument constructor has
     * scene 0, which matches none of them.
     */
    public static final int KEY_VERIFY_SCENES_CHANGE_PHONE = 0x0101;    /*切换手机号码*/
    public static final int KEY_VERIFY_SCENES_GESTURE = 0x0102;    /*手势*/
    public static final int KEY_VERIFY_SCENES_FACE = 0x0103;    /*刷脸登录*/
    public static final int KEY_VERIFY_SCENES_UNREGISTER = 0x0104;  /*账号注销*/
    public static final int KEY_VERIFY_SCENES_FOR_H5 = 0x0105;  /*H5页面签名验证*/
    public static final int KEY_VERIFY_SCENES_SECONDARY = 0x0106;  /*二级认证*/
    public static final int KEY_VERIFY_SCENES_SET_PWD = 0x0107;  /*设置独立密码*/
    public static final int KEY_VERIFY_SCREEN_PROTECT = 0x0108;  /*锁屏保护*/


    public static final String VERIFY_TYPE_ALL = "ALL";          /* 多种验证方式同时验证 */
    public static final String VERIFY_TYPE_PHONE = "PHONE";      /* 手机验证验证方式 */
    public static final String VERIFY_TYPE_PWD = "PWD";          /* 密码验证方式 */
    public static final String SMS_TYPE_RESET_PWD = "SMS_000000007";  /*修改独立密码短信*/
    public static final String SMS_TYPE_CHANGE_PHONE = "SMS_000000005";  /*更换手机号码短信*/
    public static final String SMS_TYPE_DEFAULT = "SMS_000000014";  /*默认短信*/
    private boolean isShowDialog;           //是否显示弹框   true 显示    false 不显示
    private int verifyScenes;              //验证场景
    private String verifyType;            //验证类型
    private String brdCastAction;         //验证中心给当前页面发送广播，action


    private boolean isStartForResult;   //当前页面是否为startActivityForResult
    private int requestCode;            //当前页面的requestCode

    /**
     * Leaves every field at its Java default: scene 0, null strings, false flags and requestCode
     * 0.
     */
    public VerifyIdentityBean() {
    }

    public int getVerifyScenes() {
        return verifyScenes;
    }

    public void setVerifyScenes(int verifyScenes) {
        this.verifyScenes = verifyScenes;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getBrdCastAction() {
        return brdCastAction;
    }

    public void setBrdCastAction(String brdCastAction) {
        this.brdCastAction = brdCastAction;
    }

    public boolean isStartForResult() {
        return isStartForResult;
    }

    public void setStartForResult(boolean startForResult) {
        isStartForResult = startForResult;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as verifyScenes, verifyType, brdCastAction, isStartForResult, requestCode,
        // isShowDialog, which differs from the declaration order; the Parcel constructor reads in
        // exactly this order, and changing one side alone shifts every later value.
        dest.writeInt(this.verifyScenes);
        dest.writeString(this.verifyType);
        dest.writeString(this.brdCastAction);
        // Booleans are written as one byte, 1 or 0.
        dest.writeByte(this.isStartForResult ? (byte) 1 : (byte) 0);
        dest.writeInt(this.requestCode);
        dest.writeByte(this.isShowDialog ? (byte) 1 : (byte) 0);
    }

    protected VerifyIdentityBean(Parcel in) {
        this.verifyScenes = in.readInt();
        this.verifyType = in.readString();
        this.brdCastAction = in.readString();
        // Any nonzero byte reads back as true.
        this.isStartForResult = in.readByte() != 0;
        this.requestCode = in.readInt();
        this.isShowDialog = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a Parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<VerifyIdentityBean> CREATOR = new Creator<VerifyIdentityBean>() {
        @Override
        public VerifyIdentityBean createFromParcel(Parcel source) {
            return new VerifyIdentityBean(source);
        }

        @Override
        public VerifyIdentityBean[] newArray(int size) {
            return new VerifyIdentityBean[size];
        }
    };
}
