package com.galvavan.movie.common.retrofitnetwork.modle;

/**
 * What a share of a film, video or star sends: title, picture, text and page address.
 */
public class ShareBean {
    /**
     * Getters only; a field the data leaves out stays null in the share.
     */
    private String title;
    private String img;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
