/*
 * Stand-in for the banner library 1.4 (com.youth.banner), which no registry serves here.
 * Own code written from this project's callers: only the members they use.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载器：Banner为每一页创建ImageView，由子类把数据显示到其中
 */
public abstract class ImageLoader {

    /**
     * 把一项数据显示到图片控件
     *
     * @param path 数据列表中的一项（网址、资源id或自定义对象）
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * 创建一页的图片控件
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
