/*
 * Holds the result of an identity verification as a Parcelable: a return code, a signature string
 * and an error message, written and read in that order.
 */
package com.melmetec.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyIdentityResult implements Parcelable {

    /**
     * 验证结果码
     */
    private int retCode = -2;

    /**
     * 签章信息
     */
    private String signature;

    /**
     * 错误信息
     */
    private String errMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order retCode, signature, errMsg must match the reads in the Parcel constructor;
        // writeString accepts null, and readString returns it.
        dest.writeInt(this.retCode);
        dest.writeString(this.signature);
        dest.writeString(this.errMsg);
    }

    /**
     * Leaves retCode at its field default of -2 and both strings null; the Parcel constructor
     * overwrites all three.
     */
    public VerifyIdentityResult() {
    }

    protected VerifyIdentityResult(Parcel in) {
        this.retCode = in.readInt();
        this.signature = in.readString();
        this.errMsg = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<VerifyIdentityResult> CREATOR = new Parcelable.Creator<VerifyIdentityResult>() {
        @Override
        public VerifyIdentityResult createFromParcel(Parcel source) {
            return new VerifyIdentityResult(source);
        }

        @Override
        public VerifyIdentityResult[] newArray(int size) {
            return new VerifyIdentityResult[size];
        }
    };

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
