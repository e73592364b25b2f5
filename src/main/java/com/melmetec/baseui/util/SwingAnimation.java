/*
 * A view Animation that rotates its target about a pivot in three legs over its run: from the
 * start angle to the middle angle, then to the end angle, then back to the start angle. initialize
 * turns the pivot description into pixels once the sizes are known, and applyTransformation reads
 * those pixels every frame.
 */
package com.melmetec.baseui.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 摆动动画：绕支点从起始角度摆到一侧，再摆到另一侧，最后回到起始角度
 */
public class SwingAnimation extends Animation {

    private final float mFromDegrees;
    private final float mMiddleDegrees;
    private final float mToDegrees;
    private final int mPivotXType;
    private final float mPivotXValue;
    private final int mPivotYType;
    private final float mPivotYValue;
    /**
     * Pivot in pixels, filled in by initialize. Both stay 0 until the framework calls it.
     */
    private float mPivotX;
    private float mPivotY;

    /**
     * @param fromDegrees   起始（也是结束）角度
     * @param middleDegrees 先摆到的角度
     * @param toDegrees     再摆到的角度
     */
    public SwingAnimation(float fromDegrees, float middleDegrees, float toDegrees,
                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        mFromDegrees = fromDegrees;
        mMiddleDegrees = middleDegrees;
        mToDegrees = toDegrees;
        mPivotXType = pivotXType;
        mPivotXValue = pivotXValue;
        mPivotYType = pivotYType;
        mPivotYValue = pivotYValue;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Animation.resolveSize turns the type and value (absolute pixels, or a fraction of the
        // view's own size or the parent's size) into pixels. For example, RELATIVE_TO_SELF with
        // 0.5 on a 200px wide view gives 100.
        mPivotX = resolveSize(mPivotXType, mPivotXValue, width, parentWidth);
        mPivotY = resolveSize(mPivotYType, mPivotYValue, height, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees;
        // The legs take 25%, 50% and 25% of the interpolated time. With from 0, middle 10 and to
        // -10: t=0.25 gives 10; t=0.5 gives 10 + (-20)*0.25/0.5 = 0; t=1 gives back 0.
        if (interpolatedTime <= 0.25f) {
            degrees = mFromDegrees + (mMiddleDegrees - mFromDegrees) * interpolatedTime / 0.25f;
        } else if (interpolatedTime <= 0.75f) {
            degrees = mMiddleDegrees + (mToDegrees - mMiddleDegrees) * (interpolatedTime - 0.25f) / 0.5f;
        } else {
            degrees = mToDegrees + (mFromDegrees - mToDegrees) * (interpolatedTime - 0.75f) / 0.25f;
        }
        // The pivot is multiplied by the animation's scale factor so the rotation center stays in
        // the right place when the framework scales the animation.
        float scale = getScaleFactor();
        t.getMatrix().setRotate(degrees, mPivotX * scale, mPivotY * scale);
    }
}
