/*
 * Maps each item to a view type, and each view type to the layout that LayoutListAdapter inflates.
 */
package com.galvavan.movie.view.adapter;

public interface ViewTypeResolver<T> {

    int getLayoutId(int viewType);

    int getItemType(int position, T item);
}
