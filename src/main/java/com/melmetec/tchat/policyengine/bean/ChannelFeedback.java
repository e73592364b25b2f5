/*
 * Carries one channel feedback record (unit id, policy id, content id, trigger id, and whether the
 * ad was closed or is in its pop-up stage) as an Android Parcelable so it can travel through a
 * Parcel. writeToParcel writes the four strings and then the two flags. Both the Parcel
 * constructor and readFromParcel read them back in that same order, so all three must change
 * together.
 */
package com.melmetec.tchat.policyengine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推广渠道反馈对象
 */

public class ChannelFeedback implements Parcelable {
    /**
     * 用户所属单位id
     */
    private String cpyId;

    /**
     * 策略版本id
     */
    private String policyId;


    /**
     * 内容id,如果没有id则为空
     */
    private String contentId;


    /**
     * 触发器的id
     */
    private String triggerId;


    /**
     * 广告是否被关闭过
     */
    private boolean isClose;

    /**
     * 广告是否处于弹窗阶段
     */
    private boolean isInPopWin;


    public ChannelFeedback() {
        super();
    }


    /**
     * Reads the fields in the exact order writeToParcel wrote them. Each flag comes back true for
     * any nonzero byte, so a written 1 gives true and a written 0 gives false.
     */
    protected ChannelFeedback(Parcel in) {
        cpyId = in.readString();
        policyId = in.readString();
        contentId = in.readString();
        triggerId = in.readString();
        isClose = in.readByte() != 0;
        isInPopWin = in.readByte() != 0;
    }

    /**
     * Lets the Android framework rebuild instances from a Parcel. newArray only allocates an array
     * of the requested size whose slots are null.
     */
    public static final Creator<ChannelFeedback> CREATOR = new Creator<ChannelFeedback>() {
        @Override
        public ChannelFeedback createFromParcel(Parcel in) {
            return new ChannelFeedback(in);
        }

        @Override
        public ChannelFeedback[] newArray(int size) {
            return new ChannelFeedback[size];
        }
    };

    public String getContentId() {
        return contentId;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isInPopWin() {
        return isInPopWin;
    }

    /**
     * Refills this existing object from a Parcel using the same read order as the Parcel
     * constructor, overwriting every field.
     */
    public void readFromParcel(Parcel source) {
        cpyId = source.readString();
        policyId = source.readString();
        contentId = source.readString();
        triggerId = source.readString();
        isClose = source.readByte() != 0;
        isInPopWin = source.readByte() != 0;
    }

    public void setClose(boolean aClose) {
        isClose = aClose;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setInPopWin(boolean inPopWin) {
        isInPopWin = inPopWin;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }


    @Override
    public int describeContents() {
        // Zero states that the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cpyId);
        parcel.writeString(policyId);
        parcel.writeString(contentId);
        parcel.writeString(triggerId);
        // Booleans are stored as a single byte, 1 for true and 0 for false, which the readers turn
        // back into booleans.
        parcel.writeByte((byte) (isClose ? 1 : 0));
        parcel.writeByte((byte) (isInPopWin ? 1 : 0));
    }
}
