package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 类名含义：第一帧收到
 */
public class CommCallFirstComing extends WiMessage {
    private String mstpId;// mstpID
    private int width;// 宽度
    private int height;// 高度

    /**
     * With this constructor mstpId starts null and width and height start at 0 until they are set.
     */
    public CommCallFirstComing() {
        super(536871057);
    }

    /**
     * 获取 高度
     *
     * @return 高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取 mstpID
     *
     * @return mstpID
     */
    public String getMstpId() {
        return mstpId;
    }

    /**
     * 获取 宽度
     *
     * @return 宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 设置 高度
     *
     * @param height 高度
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 设置 mstpID
     *
     * @param mstpId mstpID
     */
    public void setMstpId(String mstpId) {
        this.mstpId = mstpId;
    }

    /**
     * 设置 宽度
     *
     * @param width 宽度
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "CallFirstComing [mstpId=" + mstpId + ", width=" + width + ", height=" + height + "]";
    }

    /**
     * The size values are stored unchecked, so zero or negative dimensions pass straight through.
     */
    public CommCallFirstComing(String mstpId, int width, int height) {
        super(536871057);
        this.mstpId = mstpId;
        this.width = width;
        this.height = height;
    }
}
