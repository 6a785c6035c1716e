/*
 * Holds one live show's fields. status is the only int field, while onlinePeople and the ids stay
 * Strings.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

/**
 * A live show: its state for the player, share texts, live and replay video ids, and its stars.
 */
public class LiveDetailsData {
    private String title;
    /**
     * This is an int, unlike the String status fields of other beans, so comparisons are numeric,
     * and an unset value reads 0.
     */
    private int status;
    private String onlinePeople;
    /**
     * The share texts are four flat fields here rather than a ShareBean, so code that expects a
     * ShareBean must copy them across.
     */
    private String shareTilte;
    private String shareImg;
    private String shareUrl;
    private String shareDesc;
    /**
     * liveVid and backVid are separate ids with backId beside them, and any of them may be null,
     * so a player must check the one it uses.
     */
    private String liveVid;
    private String backId;
    private String backVid;
    private List<StarsBean> stars;

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getOnlinePeople() {
        return onlinePeople;
    }

    public String getShareTilte() {
        return shareTilte;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getLiveVid() {
        return liveVid;
    }

    public String getBackId() {
        return backId;
    }

    public String getBackVid() {
        return backVid;
    }

    public List<StarsBean> getStars() {
        return stars;
    }

    public static class StarsBean {
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
