/*
 * Builds exactly the footer RefreshFooter builds, because its only constructor just passes the
 * context on.
 */
package com.galvavan.movie.view.customview.lottie;

import android.content.Context;

import com.galvavan.movie.view.customview.refresh.RefreshFooter;

/**
 * The load-more footer paired with LottieRefreshHeader.
 */
public class LottieRefreshFooter extends RefreshFooter {

    public LottieRefreshFooter(Context context) {
        super(context);
    }
}
