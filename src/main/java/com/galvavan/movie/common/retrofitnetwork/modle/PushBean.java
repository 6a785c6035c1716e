package com.galvavan.movie.common.retrofitnetwork.modle;

/**
 * Extra of a pushed message: jumpType picks the page, nid/type/title/webUrl fill it.
 */
public class PushBean {
    /**
     * There are no setters, so these values are only read here; any field left unset stays null.
     */
    private String jumpType;
    private String nid;
    private String type;
    private String title;
    private String webUrl;

    public String getJumpType() {
        return jumpType;
    }

    public String getNid() {
        return nid;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
