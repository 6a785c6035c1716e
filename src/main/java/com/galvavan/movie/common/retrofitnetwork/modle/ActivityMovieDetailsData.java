/*
 * Holds a movie's detail page as one flat object: text fields for title, status, dates, ratings
 * and counts, a ShareBean, and three related lists with poster and news totals. Ratings and counts
 * are Strings, so readers must parse them before doing arithmetic or comparisons.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class ActivityMovieDetailsData {
    private String title;
    private String status;
    private String pubdate;
    private String buy;
    private String description;
    private String collect;
    /**
     * The two ratings are separate fields, and either may be null on its own, so a screen showing
     * both must check each one.
     */
    private String maoyan_rating_num;
    private String douban_rating_num;
    private String detail_wish_count;
    private String detail_num;
    private ShareBean share;
    /**
     * Posters use UrlListBean, as the poster page types do. totalPosters is a separate String that
     * need not equal this list's size.
     */
    private List<UrlListBean> aboutPosters;
    private String totalPosters;
    /**
     * aboutMovies has no total field, unlike the poster and news lists.
     */
    private List<AboutMoviesBean> aboutMovies;
    private List<AboutNewsBean> aboutNews;
    private String totalNews;

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getBuy() {
        return buy;
    }

    public String getDescription() {
        return description;
    }

    public String getCollect() {
        return collect;
    }

    public String getMaoyan_rating_num() {
        return maoyan_rating_num;
    }

    public String getDouban_rating_num() {
        return douban_rating_num;
    }

    public String getDetail_wish_count() {
        return detail_wish_count;
    }

    public String getDetail_num() {
        return detail_num;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<UrlListBean> getAboutPosters() {
        return aboutPosters;
    }

    public String getTotalPosters() {
        return totalPosters;
    }

    public List<AboutMoviesBean> getAboutMovies() {
        return aboutMovies;
    }

    public List<AboutNewsBean> getAboutNews() {
        return aboutNews;
    }

    public String getTotalNews() {
        return totalNews;
    }

}
