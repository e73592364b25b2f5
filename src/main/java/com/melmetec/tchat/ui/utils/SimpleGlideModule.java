/*
 * Sets up Glide's disk cache in the app's internal cache directory, under the ImgCache folder, and
 * registers no extra components.
 */
package com.melmetec.tchat.ui.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * 功能：glide缓存配置
 */
public class SimpleGlideModule implements GlideModule {

    // 内部缓存中存储缓存数据的文件夹名
    private static final String IMAGECACHE_KEY = "ImgCache";
    /**
     * 1024 * 1024 * 150 = 157,286,400 bytes, or 150 MB.
     */
    private static final int maxCacheSize = 1024 * 1024 * 150;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(
                new InternalCacheDiskCacheFactory(context, IMAGECACHE_KEY, maxCacheSize));//内部缓存
    }

    public void registerComponents(Context context, Glide glide) {

    }

    /**
     * Left empty, so Glide keeps its default loaders and decoders.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // NO-OP
    }
}
