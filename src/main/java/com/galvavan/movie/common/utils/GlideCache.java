/*
 * A Glide module that sets global options while Glide is built: prefer ARGB_8888 decoding and use
 * a disk LRU cache in a glide folder under the app's directory.
 */
package com.galvavan.movie.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * description：缓存
 */

public class GlideCache implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //这里我们把风格设置为了PREFER_ARGB_8888
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        String dir = DeviceUtils.getEnlightDirPath() + "cache//glide";
        //磁盘缓存大小设置为最大可用内存的十分之一
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 10;
        builder.setDiskCache(new DiskLruCacheFactory(dir, memoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {

    }
}
