/*
 * Holds one related movie's id, title and img_heng_top image as strings. Nothing here sets them,
 * so each getter returns null until the object is filled reflectively.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

public class AboutMoviesBean {
    private String id;
    private String title;
    private String img_heng_top;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_heng_top() {
        return img_heng_top;
    }
}
