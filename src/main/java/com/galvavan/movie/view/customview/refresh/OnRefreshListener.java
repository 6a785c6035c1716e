package com.galvavan.movie.view.customview.refresh;

/**
 * Called by RefreshLayout when a pull down asks for a refresh or a pull up for the next page.
 */
public interface OnRefreshListener {
    /**
     * Call finishRefresh afterwards, or the layout stays refreshing.
     */
    void onRefresh();

    /**
     * Call finishLoadMore afterwards, or the footer stays shown.
     */
    void onLoadMore();
}
