/*
 * Carries one page of videos: maxPage as text, plus ListBean rows with id, title, type, img_shu,
 * img_heng, vod_mp4, size, playcount, duration and a ShareBean.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class MovieData {
    private String maxPage;
    private List<ListBean> list;

    public String getMaxPage() {
        return maxPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String type;
        /**
         * img_shu and img_heng sit side by side, and either may be null independently.
         */
        private String img_shu;
        private String img_heng;
        private String vod_mp4;
        /**
         * size, playcount and duration are strings, so numeric sorting or formatting needs a parse
         * first; as text, "120" sorts before "95".
         */
        private String size;
        private String playcount;
        private String duration;
        /**
         * share uses the package-level ShareBean, the same type used by ActivityMovieDetailsData
         * and ActicityStarData.InfoBean.
         */
        private ShareBean share;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getImg_shu() {
            return img_shu;
        }

        public String getImg_heng() {
            return img_heng;
        }

        public String getVod_mp4() {
            return vod_mp4;
        }

        public String getSize() {
            return size;
        }

        public String getPlaycount() {
            return playcount;
        }

        public String getDuration() {
            return duration;
        }

        public ShareBean getShare() {
            return share;
        }

    }
}
