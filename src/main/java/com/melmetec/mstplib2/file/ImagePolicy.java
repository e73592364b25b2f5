package com.melmetec.mstplib2.file;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片策略相关定义
 */
public class ImagePolicy {
    /**
     * 图片输出高度
     */
    private int mHeight;
    /**
     * 图片输出宽度
     */
    private int mWith;
    /**
     * 强制输出图片尺寸标志位
     */
    boolean mIsForceScaling = false;

    public ImagePolicy() {
    }

    /**
     * 图片的策略
     *
     * @param width    输出图层宽度
     * @param height   输出图层高度
     * @param isScaling 是否强制缩放（true 输出图片的高宽一定等于指定的高宽/false 输出图片的宽度或高度任意一个等于指定的宽度或高度即缩放结束）
     */
    public ImagePolicy(int width, int height, boolean isScaling) {
        // Values are stored unchecked; zero or negative sizes pass through to the JSON.
        mWith = width;
        mHeight = height;
        mIsForceScaling = isScaling;
    }

    /**
     * 图片的策略
     *
     * @param width  输出图层宽度
     * @param height 输出图层高度
     */
    public ImagePolicy(int width, int height) {
        // Leaves force scaling at its default false, that is proportional scaling.
        mWith = width;
        mHeight = height;
    }

    /**
     * 获取图片输出高度
     *
     * @return 图片输出高度
     */
    public int getHeight() {
        return this.mHeight;
    }

    /**
     * 获取图片宽度
     *
     * @return 图片输出宽度
     */
    public int getWith() {
        return this.mWith;
    }

    /**
     * 判断是否强制输出图片尺寸
     *
     * @return true 强制输出尺寸 / false 用户默认的按比例输出图片
     */
    public boolean isForceScaling() {
        return this.mIsForceScaling;
    }

    /**
     * 当值为true时，输出图片的高度一定等于高度参数，输出图片的宽度一定等于宽度参数
     * 当值为false时，输出图片的高度一定小于等于高度参数，或者输出图片的宽度一定小于等于宽度参数
     * <p>默认为false</p>
     *
     * @param isForce true 强制缩放 / false 按照比例缩放
     */
    public void setForceScaling(boolean isForce) {
        this.mIsForceScaling = isForce;
    }

    /**
     * 设置图片输出高度
     *
     * @param height 图片输出高度
     */
    public void setHeight(int height) {
        this.mHeight = height;
    }

    /**
     * 设置图片宽度
     *
     * @param width 图片输出宽度
     */
    public void setWith(int width) {
        this.mWith = width;
    }

    /**
     * 将图片策略转化为json字符串
     */
    @Override
    public String toString() {
        // Returns an empty string if building the JSON fails, so the enclosing param then carries
        // an empty imgPolicy.
        String json = "";
        JSONObject tmp = new JSONObject();

        try {
            tmp.put("h", this.mHeight);
            tmp.put("w", this.mWith);
            // The scaling flag is sent as 1 or 0 rather than a boolean.
            tmp.put("l", this.mIsForceScaling ? 1 : 0);

            json = tmp.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }

        return json;
    }
}
