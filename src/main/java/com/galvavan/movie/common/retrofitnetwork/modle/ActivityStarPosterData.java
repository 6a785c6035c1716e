/*
 * Carries one page of poster items, with maxPage as text and UrlListBean entries, the same shape
 * as ActivityMoviePosterData.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class ActivityStarPosterData {
    private String maxPage;
    private List<UrlListBean> list;

    public String getMaxPage() {
        return maxPage;
    }

    public List<UrlListBean> getList() {
        return list;
    }
}
