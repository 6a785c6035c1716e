/*
 * Holds one related news item's id, title and img_heng image as strings. It differs from
 * AboutMoviesBean only in the name of its image field.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

public class AboutNewsBean {
    private String id;
    private String title;
    private String img_heng;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_heng() {
        return img_heng;
    }
}
