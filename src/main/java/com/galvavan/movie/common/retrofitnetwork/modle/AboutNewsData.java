package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

/**
 * One page of the news about a film or a star.
 */
public class AboutNewsData {
    /**
     * The page count arrives as a string; parse it before comparing page numbers.
     */
    private String maxPage;
    private List<AboutNewsBean> list;

    public String getMaxPage() {
        return maxPage;
    }

    public List<AboutNewsBean> getList() {
        return list;
    }
}
