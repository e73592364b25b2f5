/*
 * Carries the result of a share as a Parcelable: share and content type ints, an int result code
 * and a text description. Instances come either from the public no-arg constructor plus setters or
 * from the Builder, whose chained setters collect values that build copies into a new bean.
 * writeToParcel and the Parcel constructor must agree on the order shareType, contentType, code,
 * desc.
 */
package com.melmetec.tchat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareResponseBean implements Parcelable {
    private int shareType;
    private int contentType;
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDesc() {
        return desc;
    }

    public int getShareType() {
        return shareType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three ints, then one string; the Parcel constructor reads them back in this same order.
        dest.writeInt(this.shareType);
        dest.writeInt(this.contentType);
        dest.writeInt(this.code);
        dest.writeString(this.desc);
    }

    public ShareResponseBean() {
    }

    /**
     * Copies the builder's fields, so later changes to the builder do not affect a bean already
     * built.
     */
    private ShareResponseBean(Builder builder) {
        shareType = builder.shareType;
        contentType = builder.contentType;
        code = builder.code;
        desc = builder.desc;
    }

    protected ShareResponseBean(Parcel in) {
        this.shareType = in.readInt();
        this.contentType = in.readInt();
        this.code = in.readInt();
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<ShareResponseBean> CREATOR = new Parcelable.Creator<ShareResponseBean>() {
        @Override
        public ShareResponseBean createFromParcel(Parcel source) {
            return new ShareResponseBean(source);
        }

        @Override
        public ShareResponseBean[] newArray(int size) {
            return new ShareResponseBean[size];
        }
    };

    public static final class Builder {
        private int shareType;
        private int contentType;
        private int code;
        private String desc;

        public Builder() {
        }

        /**
         * Each call yields a new bean; the same builder can be reused, and fields never set
         * default to 0 or null.
         */
        public ShareResponseBean build() {
            return new ShareResponseBean(this);
        }

        /**
         * Returns this builder so setters can be chained, e.g. new
         * Builder().setCode(0).setDesc(text).build().
         */
        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }
    }



}
