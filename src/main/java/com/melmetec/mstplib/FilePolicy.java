/*
 * Holds per-file transfer options: an integer encryption switch and an optional image policy
 * string. It can be passed through an Android Parcel, with CREATOR rebuilding it through the
 * Parcel constructor.
 */
package com.melmetec.mstplib;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 文件策略信息<br>
 *
 */
public class FilePolicy implements Parcelable {

    public FilePolicy() {

    }

    public FilePolicy(Parcel in) {

        // Fields are read in the order writeToParcel writes them, the int first and then the
        // string. An empty string read back becomes null again.
        this.mEncrypt = in.readInt();
        this.mImagePolicy = in.readString();
        if (TextUtils.isEmpty(mImagePolicy)) {
            this.mImagePolicy = null;
        }
    }

    // ----------------------------------- 策略属性 ---------------------------------
    
    // 一般策略
    @JSONField
    private int mEncrypt = 0; // 默认策略， 0:不加密   1：加密

    // 图片策略
    private String mImagePolicy;


    public boolean isEncrypt() {

        // Only the value 1 counts as encrypted; any other int, such as 2, reads as false.
        return getEncrypt() == 1;
    }

    /**
     * 文件加密
     *
     * @param encrypt
     */
    public void setEncrypt(int encrypt) {
        this.mEncrypt = encrypt;
    }

    public void setEncrypt(boolean encrypt) {

        // true stores 1 and false stores 0, the two values isEncrypt distinguishes.
        if (encrypt) {
            this.setEncrypt(1);
        } else {
            this.setEncrypt(0);
        }

    }

    public int getEncrypt() {
        return mEncrypt;
    }

    public String getImagePolicy() {
        return mImagePolicy;
    }

    public void setImagePolicy(String imagePolicy) {
        this.mImagePolicy = imagePolicy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.mEncrypt);
        // A null or empty policy is written as "", so the reader always finds a string in that
        // position.
        if (TextUtils.isEmpty(this.mImagePolicy)) {
            out.writeString("");
        } else {
            out.writeString(mImagePolicy);
        }

    }

    public static final Creator<FilePolicy> CREATOR = new Creator<FilePolicy>() {

        @Override
        public FilePolicy createFromParcel(Parcel in) {
            return new FilePolicy(in);
        }

        @Override
        public FilePolicy[] newArray(int size) {
            return new FilePolicy[size];
        }
    };

}
