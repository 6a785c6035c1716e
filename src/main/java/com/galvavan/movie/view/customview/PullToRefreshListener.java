/*
 * Pull callbacks: onRefreshStart on a ready touch-down or manual refresh, onRefresh on release.
 */
package com.galvavan.movie.view.customview;

public interface PullToRefreshListener {
    /**
     * 开启下拉刷新回调
     */
    void onRefresh();

    /**
     *开始刷新
     */
    void onRefreshStart();

}
