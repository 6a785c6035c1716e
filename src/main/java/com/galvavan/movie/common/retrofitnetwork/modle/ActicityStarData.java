/*
 * Describes one star's page: an InfoBean header, then poster, video and news lists, each paired
 * with a total, and a list of other stars. Each total is a separate String beside its list and is
 * not derived from that list's size.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class ActicityStarData {
    private InfoBean info;
    /**
     * Poster entries reuse UrlListBean, the same item type used in the poster page beans and in
     * AtlasBean.
     */
    private List<UrlListBean> poster_actor;
    /**
     * This total is text, not a number, so parse it before comparing it with poster_actor.size(),
     * for example "12" against a list of 6.
     */
    private String poster_total;
    private List<VideoActorBean> video_actor;
    private String video_total;
    private List<NewsActorBean> news_actor;
    private String news_total;
    /**
     * No total field goes with this list, unlike the three lists above.
     */
    private List<OtherActorBean> other_actor;

    public InfoBean getInfo() {
        return info;
    }

    public List<UrlListBean> getPoster_actor() {
        return poster_actor;
    }

    public String getPoster_total() {
        return poster_total;
    }

    public List<VideoActorBean> getVideo_actor() {
        return video_actor;
    }

    public String getVideo_total() {
        return video_total;
    }

    public List<NewsActorBean> getNews_actor() {
        return news_actor;
    }

    public String getNews_total() {
        return news_total;
    }

    public List<OtherActorBean> getOther_actor() {
        return other_actor;
    }

    /**
     * The header's collect is a String, so any flag or count it carries must be parsed. share uses
     * the package-level ShareBean type.
     */
    public static class InfoBean {
        private String id;
        private String name;
        private String introduction;
        private String illustrate;
        private String collect;
        private ShareBean share;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getIllustrate() {
            return illustrate;
        }

        public String getCollect() {
            return collect;
        }

        public ShareBean getShare() {
            return share;
        }

    }

    /**
     * This is also the item type of ActorVideoData pages, so the star page's video list and the
     * paged video list share one shape.
     */
    public static class VideoActorBean {
        private String id;
        private String title;
        private String img_heng;
        private String img_heng_top;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_heng() {
            return img_heng;
        }

        public String getImg_heng_top() {
            return img_heng_top;
        }
    }

    /**
     * It has the same fields as AboutNewsBean but is a distinct type, so one cannot be passed
     * where the other is expected without copying.
     */
    public static class NewsActorBean {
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

    public static class OtherActorBean {
        private String id;
        private String name;
        private String img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
