/*
 * Loads banner images through Glide as center-cropped bitmaps, shows a placeholder while loading,
 * and displays them with rounded corners. The request is bound to the application context held in
 * ApplicationData, not to the context passed in, so it follows the application's lifecycle rather
 * than a screen's. The custom BitmapImageViewTarget replaces the default bitmap assignment with a
 * RoundedBitmapDrawable.
 */
package com.galvavan.movie.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvavan.movie.R;
import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.view.customview.banner.loader.BannerImageLoader;

/**
 * description：轮播图图片加载，以圆角图片显示
 */

public class GlideBannerLoader extends BannerImageLoader {

    @Override
    public void displayImage(Context context, Object path, final ImageView imageView) {
        // FIT_XY stretches the drawable to the view bounds, and Glide has already center-cropped
        // the bitmap to that size.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide 加载图片高级用法
        Glide.with(ApplicationData.globalContext).load(path).asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.enlight_default_wide_load_img).into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(ApplicationData.globalContext.getResources(), resource);
                                // The radius is in pixels, so the corners look smaller on denser
                                // screens.
                                circularBitmapDrawable.setCornerRadius(20);
                                imageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });

    }

}
