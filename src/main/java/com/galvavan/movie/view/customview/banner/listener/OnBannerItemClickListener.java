package com.galvavan.movie.view.customview.banner.listener;

/**
 * Click on a banner page; position indexes the image list in the order it was given.
 */
public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
