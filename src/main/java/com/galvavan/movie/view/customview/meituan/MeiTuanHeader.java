/*
 * Pull-to-refresh header built from two stacked images. The first is a pull-down icon that scales
 * with pull distance. The second plays frame animations, first a release prompt and then a
 * refreshing loop. Pull callbacks turn the offset into a fraction for updatePullProgress, which
 * switches to the release prompt past a threshold. Refreshing swaps in the refreshing animation,
 * and finish or reset stop both animations and bring back the pull-down icon. The two animation
 * fields hold whichever drawable is playing and are nulled when stopped, so stopping again does
 * nothing.
 */
package com.galvavan.movie.view.customview.meituan;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.refresh.RefreshHeader;

public class MeiTuanHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Both resources are cast to AnimationDrawable once shown, so they must be frame animations.
     */
    private int changeToReleaseRes = R.drawable.bga_refresh_mt_change_to_release_refresh;
    private int refreshingRes = R.drawable.bga_refresh_mt_refreshing;

    private ImageView pullDownView;//下拉刷新图标
    private ImageView releaseRefreshingView; //拉到了一定位置时松开释放的图标/正在刷新的图标
    private AnimationDrawable changeToReleaseAnimation;//松开释放提示的动画
    private AnimationDrawable refreshingAnimation;//正在刷新的动画

    public MeiTuanHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.meituan_refresh_view, this, true);
        pullDownView = (ImageView) findViewById(R.id.iv_meituan_pull_down);
        releaseRefreshingView = (ImageView) findViewById(R.id.iv_meituan_release_refreshing);
        //初始化图片
        releaseRefreshingView.setImageResource(changeToReleaseRes);
        pullDownView.setImageResource(R.mipmap.bga_refresh_mt_pull_down);
    }

    public MeiTuanHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updatePullProgress(float progress) {
        // Maps progress 0..1 onto 0.1..1 so the icon never scales to nothing. A fraction of 0.5
        // gives 0.55, and the 0.8 threshold below is reached at a raw fraction of about 0.78.
        progress = (0.9f) * progress + 0.1f;
        ViewCompat.setScaleX(pullDownView, progress);
        // With the pivot on the bottom edge, the icon keeps its base fixed while it grows;
        // getHeight is 0 before the first layout pass.
        ViewCompat.setPivotY(pullDownView, pullDownView.getHeight());
        ViewCompat.setScaleY(pullDownView, progress);
        // Above the threshold, each call sets the prompt resource again and restarts its
        // animation.
        if (progress >= 0.8f) {
            showChangeToRelease();
        } else {
            stopAnimations();
        }
    }

    public void reset() {
        stopChangeToReleaseAnimation();
        stopRefreshingAnimation();
        pullDownView.setVisibility(VISIBLE);
        releaseRefreshingView.setVisibility(INVISIBLE);
    }

    public void showPullDownView() {
        pullDownView.setVisibility(View.VISIBLE);
        releaseRefreshingView.setVisibility(View.INVISIBLE);
    }

    public void showChangeToRelease() {
        releaseRefreshingView.setImageResource(changeToReleaseRes);
        // The drawable is read back after the resource is set, so the field points at the instance
        // now on screen and a later stop reaches it.
        changeToReleaseAnimation = (AnimationDrawable) releaseRefreshingView.getDrawable();
        releaseRefreshingView.setVisibility(View.VISIBLE);
        pullDownView.setVisibility(View.INVISIBLE);
        changeToReleaseAnimation.start();
    }

    public void showRefreshing() {
        // Stopping the prompt first keeps only one animation running on the shared image.
        stopChangeToReleaseAnimation();
        releaseRefreshingView.setImageResource(refreshingRes);
        refreshingAnimation = (AnimationDrawable) releaseRefreshingView.getDrawable();
        releaseRefreshingView.setVisibility(View.VISIBLE);
        pullDownView.setVisibility(View.INVISIBLE);
        refreshingAnimation.start();
    }

    public void stopAnimations() {
        stopChangeToReleaseAnimation();
        stopRefreshingAnimation();
    }

    private void stopRefreshingAnimation() {
        // The null check lets stop be called any number of times; clearing the field marks that
        // nothing is playing.
        if (refreshingAnimation != null) {
            refreshingAnimation.stop();
            refreshingAnimation = null;
        }
    }

    private void stopChangeToReleaseAnimation() {
        if (changeToReleaseAnimation != null) {
            changeToReleaseAnimation.stop();
            changeToReleaseAnimation = null;
        }
    }


    @Override
    public void onPulling(int offset, int headerHeight, int extendHeight) {
        //显示下拉刷新
        showPullDownView();
        // Uses the absolute offset, so its sign does not matter: offset 60 with height 120 gives
        // 0.5. Pulls past the header height give more than 1, and a height of 0 gives Infinity or
        // NaN in float math.
        float fraction = 1f * Math.abs(offset) / headerHeight;
        updatePullProgress(fraction);
    }

    @Override
    public void onNormal(int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onRefreshing(int offset, int headerHeight, int extendHeight) {
        // The refreshing loop replaces the release prompt on the same image.
        showRefreshing();
    }

    @Override
    public void onFinish(int offset, int headerHeight, int extendHeight, boolean success) {
        stopAnimations();
        // Shows the pull-down icon again and hides the animation image, ready for the next pull.
        reset();
    }

    @Override
    public void onReset(int offset, int headerHeight, int extendHeight) {
        stopAnimations();
        reset();
    }
}
