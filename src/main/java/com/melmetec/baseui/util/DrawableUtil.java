package com.melmetec.baseui.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {
    /**
         * 创建圆形或矩形drawable
         *
         * @param bgColor 背景色
         * @param shape 形状 GradientDrawable.RECTANGLE ，GradientDrawable.OVAL
         * @return
         * */
    public static Drawable getDrawable(int bgColor,int shape){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setShape(shape);
        return gradientDrawable;
    }
    /**
         * 创建圆角drawable
         *
         * @param bgColor 背景色
         * @param radius 圆角弧度
         * @return
         * */
    public static Drawable getRectDrawable(int bgColor,float radius){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(bgColor);
        return gradientDrawable;
    }

        /**
         * 创建圆形或椭圆边框drawable
         *
         * @param width drawable宽度
         * @param height drawable高度
         * @param bgColor 背景色
         * @param shape 形状 GradientDrawable.RECTANGLE ，GradientDrawable.OVAL
         * @param strokeWidth 边框宽度
         * @param strokeColor 边框色
         * @return
         * */
        public static Drawable getDrawable(int width, int height, int bgColor, int shape, int strokeWidth, int strokeColor){
            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setSize(width,height);
            gradientDrawable.setColor(bgColor);
            gradientDrawable.setShape(shape);
            gradientDrawable.setStroke(strokeWidth,strokeColor);
            return gradientDrawable;
        }


    /**
     * 创建圆角drawable
     *
     * @param bgColor 背景色
     * @param radius 圆角弧度
     * @param strokeWidth 边框宽度
     * @param strokeColor 边框色
     * @return
     * */
    public static Drawable getRectDrawable(int bgColor,float radius,int strokeWidth,int strokeColor){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setStroke(strokeWidth,strokeColor);
        return gradientDrawable;
    }

        /**
         * 创建圆角drawable
         *
         * @param width drawable宽度
         * @param height drawable高度
         * @param bgColor 背景色
         * @param radius 圆角弧度
         * @return
         * */
    public static Drawable getDrawable(int width, int height, int bgColor, float radius){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setSize(width,height);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(bgColor);
        return gradientDrawable;
    }
    /**
     * 创建指定四角弧度矩形drawable
     *
     * @param bgColor 背景色
     * @param leftTopRadius 左上圆角弧度
     * @param rightTopRadius 右上圆角弧度
     * @param rightBottomRadius 右下圆角弧度
     * @param leftBottomRadius 左下圆角弧度
     * @return
     * */
    public static Drawable getRectDrawable(int bgColor,float leftTopRadius, float rightTopRadius, float rightBottomRadius,float leftBottomRadius){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius,leftBottomRadius, leftBottomRadius});
        gradientDrawable.setColor(bgColor);
        return gradientDrawable;
    }
        /**
         * 创建圆角边框drawable
         *
         * @param width drawable宽度
         * @param height drawable高度
         * @param bgColor 背景色
         * @param radius 圆角弧度
         * @param strokeWidth 边框宽度
         * @param strokeColor 边框色
         * @return
         * */
        public static Drawable getDrawable(int width, int height, int bgColor, float radius, int strokeWidth, int strokeColor){
            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setSize(width,height);
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setColor(bgColor);
            gradientDrawable.setStroke(strokeWidth,strokeColor);
            return gradientDrawable;
        }
    /**
     * 创建指定四角弧度矩形drawable
     *
     * @param width drawable宽度
     * @param height drawable高度
     * @param bgColor 背景色
     * @param leftTopRadius 左上圆角弧度
     * @param rightTopRadius 右上圆角弧度
     * @param rightBottomRadius 右下圆角弧度
     * @param leftBottomRadius 左下圆角弧度
     * @return
     * */
    public static Drawable getDrawable(int width, int height, int bgColor,float leftTopRadius, float rightTopRadius, float rightBottomRadius,float leftBottomRadius){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setSize(width,height);
        gradientDrawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius,leftBottomRadius, leftBottomRadius});
        gradientDrawable.setColor(bgColor);
        return gradientDrawable;
    }
    /**
     * 创建指定四角弧度边框矩形drawable
     *
     * @param width drawable宽度
     * @param height drawable高度
     * @param bgColor 背景色
     * @param leftTopRadius 左上圆角弧度
     * @param rightTopRadius 右上圆角弧度
     * @param rightBottomRadius 右下圆角弧度
     * @param leftBottomRadius 左下圆角弧度
     * @param strokeWidth 边框宽度
     * @param strokeColor 边框色
     * @return
     * */
    public static Drawable getDrawable(int width, int height, int bgColor,float leftTopRadius, float rightTopRadius, float rightBottomRadius,float leftBottomRadius,int strokeWidth, int strokeColor){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setSize(width,height);
        gradientDrawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius,leftBottomRadius, leftBottomRadius});
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setStroke(strokeWidth,strokeColor);
        return gradientDrawable;
    }
}
