/*
 * Supplies a page indicator with the page count and each page's width.
 */
package com.galvavan.movie.view.pageindicator;

public interface PageIndicatorProvider {

    int getPageWidth(int position);

    int getCount();


}
