package com.galvavan.movie.view.customview.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (the path handed to Banner.setImages) into the page's ImageView.
 */
public abstract class BannerImageLoader {

    /**
     * path is typed Object, so each subclass decides which kinds of path it can load.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
