/*
 * Holds a title and a list of VideosBean entries, each with only a playUrl string. A null or empty
 * list leaves nothing to play.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class LiveVodData {
    private String title;
    private List<VideosBean> videos;

    public String getTitle() {
        return title;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public static class VideosBean {
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
