/*
 * Refresh header that inflates a layout holding a Lottie animation view and drives it from the
 * refresh state callbacks. Pulling loads the pull-down asset and plays it in a loop. The normal,
 * finish and reset states call clearAnimation on the view. Releasing and refreshing change
 * nothing, so the pull animation is left as it was.
 */
package com.galvavan.movie.view.customview.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.refresh.RefreshHeader;

public class LottieRefreshHeader extends RelativeLayout implements RefreshHeader {


    LottieAnimationView animationView;


    public LottieRefreshHeader(Context context) {
        super(context);
        // Attaching the inflated layout to this view lets findViewById locate the animation view
        // right after.
        LayoutInflater.from(context).inflate(R.layout.lottie_refresh_header, this, true);
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
    }

    public LottieRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPulling(int offset, int headerHeight, int extendHeight) {
        // Each call reloads the asset and starts playback again; looping is switched on after
        // playback has started.
        animationView.setAnimation("pulldown.json");
        animationView.playAnimation();
        animationView.loop(true);
    }

    @Override
    public void onNormal(int offset, int headerHeight, int extendHeight) {
        animationView.clearAnimation();
    }

    @Override
    public void onReleasing(int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onRefreshing(int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFinish(int offset, int headerHeight, int extendHeight, boolean success) {
        animationView.clearAnimation();
    }

    @Override
    public void onReset(int offset, int headerHeight, int extendHeight) {
        animationView.clearAnimation();
    }

}
