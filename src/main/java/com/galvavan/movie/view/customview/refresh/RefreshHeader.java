package com.galvavan.movie.view.customview.refresh;

/**
 * The header's view of a pull down. offset is how far the content is pulled; the header is
 * headerHeight high and can be pulled extendHeight further.
 */
public interface RefreshHeader {

    /**
     * Pulled less than the header's height: releasing now goes back without a refresh.
     */
    void onPulling(int offset, int headerHeight, int extendHeight);

    /**
     * Back at rest without a refresh.
     */
    void onNormal(int offset, int headerHeight, int extendHeight);

    /**
     * Pulled past the header's height: releasing now refreshes.
     */
    void onReleasing(int offset, int headerHeight, int extendHeight);

    /**
     * RefreshLayout passes headerHeight as offset, since it scrolls to exactly that height.
     */
    void onRefreshing(int offset, int headerHeight, int extendHeight);

    /**
     * offset is how far the content is still pulled at the moment the refresh ends.
     */
    void onFinish(int offset, int headerHeight, int extendHeight, boolean success);

    /**
     * Back at rest after a refresh.
     */
    void onReset(int offset, int headerHeight, int extendHeight);
}
