/*
 * Settings for processing an image: target width and height, quality, scaling policy, and whether
 * to process an image larger than the target. The fields are package-private, so code in the same
 * package can read them without the getters.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 图片策略，对图片进行处理的策略
 * 
 *
 */
public class ImagePolicy {

    int mWidth, mHeigth;
    int mAbsoluteQuality;

    ScalingPolicy mScalingPolicy;
    boolean mIsProcessWhenBigger;

    /**
     * Defaults: width 1, height 1, quality 90, SHORTPRIORITY, processing on when bigger.
     */
    public ImagePolicy() {
        mWidth = 1;
        mHeigth = 1;
        mAbsoluteQuality = 90;
        mScalingPolicy = ScalingPolicy.SHORTPRIORITY;
        mIsProcessWhenBigger = true;
    }

    /**
     * 图片策略，对图片进行处理的策略
     * 
     * @param width 宽
     * @param height 高
     * @param absoluteQuality 清晰度
     * @param scalingPolicyEnum 缩放策略
     * @param isProcessWhenBigger 图片大于宽高时是否处理
     */
    public ImagePolicy(int width,
            int height,
            int absoluteQuality,
            ScalingPolicy scalingPolicyEnum,
            boolean isProcessWhenBigger) {
        mWidth = width;
        mHeigth = height;
        mAbsoluteQuality = absoluteQuality;
        mScalingPolicy = scalingPolicyEnum;
        mIsProcessWhenBigger = isProcessWhenBigger;
    }

    /**
     * 取得绝对质量
     * @return 绝对质量
     */
    public int getAbsoluteQuality() {
        return mAbsoluteQuality;
    }

    /**
     * 取得高
     * @return 高
     */
    public int getHeigth() {
        // The field and its accessors are spelled Heigth; callers must use getHeigth and
        // setHeigth.
        return mHeigth;
    }

    /**
     * 取得图片大于宽高时是否处理
     * @return 图片大于宽高时是否处理
     */
    public boolean getProcessChoiseWhenBigger() {
        return mIsProcessWhenBigger;
    }

    /**
     * 取得缩放策略
     * @return 缩放策略
     */
    public ScalingPolicy getScalingPolicy() {
        return mScalingPolicy;
    }

    /**
     * 取得宽
     * @return 宽
     */
    public int getWidth() {
        return mWidth;
    }

    public void setAbsoluteQuality(int absoluteQuality) {
        mAbsoluteQuality = absoluteQuality;
    }

    public void setHeigth(int heigth) {
        mHeigth = heigth;
    }

    public void setProcessChoiseWhenBigger(boolean isProcessWhenBigger) {
        mIsProcessWhenBigger = isProcessWhenBigger;
    }

    public void setScalingPolicy(ScalingPolicy scalingPolicy) {
        mScalingPolicy = scalingPolicy;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

}
