/*
 * Describes a share request as a Parcelable so it can be passed between Android components: app id
 * and name, an int share target, an int content kind and a nested ShareContent holding the payload
 * strings. The int fields are expected to take the values named in the ShareType and ContentType
 * constant holders, but nothing enforces that. writeToParcel writes the fields and the Parcel
 * constructor reads them back, reached through CREATOR, so both must keep the same field order.
 * ShareContent is written as a nested Parcelable with the same pairing.
 */
package com.melmetec.tchat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBean implements Parcelable {

    private String appId;
    private String appName;
    private int shareType;
    private int contentType;
    private ShareContent content;

    /**
     * No-arg constructor for filling the bean through setters; every field starts null or 0, so an
     * unset shareType reads as BIZMATE and an unset contentType as TEXT.
     */
    public ShareBean() {
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public ShareContent getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getShareType() {
        return shareType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContent(ShareContent content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public String toString() {
        return "ShareBean{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName +
                ", shareType=" + shareType +
                ", contentType=" + contentType +
                ", content=" + content +
                '}';
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so the content-description
        // bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: strings appId and appName, then ints shareType and
        // contentType, then the nested content; the Parcel constructor must read in exactly this
        // order or values land in the wrong fields.
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeInt(this.shareType);
        dest.writeInt(this.contentType);
        // writeParcelable records the concrete class name before the object, which lets a null
        // content be written and read back as null.
        dest.writeParcelable(this.content, flags);
    }

    protected ShareBean(Parcel in) {
        this.appId = in.readString();
        this.appName = in.readString();
        this.shareType = in.readInt();
        this.contentType = in.readInt();
        // The class loader is passed so the nested class can be found when unparcelling in a
        // process whose default loader does not know it.
        this.content = in.readParcelable(ShareContent.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<ShareBean> CREATOR = new Parcelable.Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel source) {
            return new ShareBean(source);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    /**
     * Values for shareType; these are plain int constants, so any other int still compiles and
     * parcels.
     */
    public static class ShareType {
        public static final int BIZMATE = 0;
        public static final int WECHAT = 1;
        public static final int WECHAT_FRIEND_CIRCLE = 2;
        public static final int COPY_URL = 3;
        public static final int SMS = 4;
    }

    /**
     * Values for contentType; the numbering skips 3 and 4, so WEB_LINK is 5, not 3.
     */
    public static class ContentType {
        public static final int TEXT = 0;
        public static final int IMAGE = 1;
        public static final int FILE = 2;
        public static final int WEB_LINK = 5;
    }

    /**
     * Payload strings for a share, any of which may stay null; parcelled as nine strings in
     * declaration order.
     */
    public static class ShareContent implements Parcelable {

        protected String title;
        protected String desc;
        private String data;
        protected String contentUrl;
        protected String thumbUrl;
        protected String fileUrl;
        protected String filePath;
        protected String musicUrl;
        protected String videoUrl;

        public ShareContent() {
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getData() {
            return data;
        }

        public String getDesc() {
            return desc;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public String toString() {
            return "ShareContent{" +
                    "title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", data='" + data + '\'' +
                    ", contentUrl='" + contentUrl + '\'' +
                    ", thumbUrl='" + thumbUrl + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", filePath='" + filePath + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine strings are written in this fixed order and the Parcel constructor below reads
            // them back in the same order, so adding a field means adding it at the same position
            // in both.
            dest.writeString(this.title);
            dest.writeString(this.desc);
            dest.writeString(this.data);
            dest.writeString(this.contentUrl);
            dest.writeString(this.thumbUrl);
            dest.writeString(this.fileUrl);
            dest.writeString(this.filePath);
            dest.writeString(this.musicUrl);
            dest.writeString(this.videoUrl);
        }

        protected ShareContent(Parcel in) {
            this.title = in.readString();
            this.desc = in.readString();
            this.data = in.readString();
            this.contentUrl = in.readString();
            this.thumbUrl = in.readString();
            this.fileUrl = in.readString();
            this.filePath = in.readString();
            this.musicUrl = in.readString();
            this.videoUrl = in.readString();
        }

        public static final Parcelable.Creator<ShareContent> CREATOR = new Parcelable.Creator<ShareContent>() {
            @Override
            public ShareContent createFromParcel(Parcel source) {
                return new ShareContent(source);
            }

            @Override
            public ShareContent[] newArray(int size) {
                return new ShareContent[size];
            }
        };
    }
}
