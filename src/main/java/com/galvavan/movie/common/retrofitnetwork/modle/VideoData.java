/*
 * A url is reached through getVideos(), getCdns(), getMp4() and getList() in turn, across four
 * levels of nesting. No constructor fills any field, so each step may return null and a caller
 * must check before going deeper. pic sits beside the videos rather than inside them.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

/**
 * Play addresses of a recorded video: videos, each served by cdns, each with mp4 urls.
 */
public class VideoData {
    private String pic;
    private List<VideosBean> videos;

    public String getPic() {
        return pic;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public static class VideosBean {
        private List<CdnsBean> cdns;

        public List<CdnsBean> getCdns() {
            return cdns;
        }

        public static class CdnsBean {
            private Mp4Bean mp4;

            public Mp4Bean getMp4() {
                return mp4;
            }

            public static class Mp4Bean {
                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean {
                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
