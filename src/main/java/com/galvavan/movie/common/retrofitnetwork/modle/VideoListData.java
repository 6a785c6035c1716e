package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

/**
 * Video list: the items have the shape of MovieData.ListBean.
 */
public class VideoListData {
    /**
     * maxPage is text here too, so parse it before comparing it with a page number.
     */
    private String maxPage;
    private List<MovieData.ListBean> list;

    public String getMaxPage() {
        return maxPage;
    }

    public List<MovieData.ListBean> getList() {
        return list;
    }
}
