package com.galvavan.movie.view.listener;

import android.view.View;

/**
 * Click on a list item: the clicked view and the item's adapter position.
 */
public interface OnItemClickListener {
    /**
     * position is the adapter position of the clicked item, not its index among the child views on
     * screen.
     */
    void onItemClick(View view, int position);
}
