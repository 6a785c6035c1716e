/*
 * Carries a news list as ListBean rows. Unlike NewsData it has no maxPage field, so a reader gets
 * no page count from this object.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class ActivityNewsData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String news_id;
        private String news_type;
        private String title;
        private String img_heng;
        /**
         * app_imgs is a list of image strings kept beside the single img_heng, so a row may carry
         * both, and either may be null.
         */
        private List<String> app_imgs;
        private String web_url;
        /**
         * comment_count, app_add_date and browser are strings, so they must be parsed before being
         * used as numbers or dates.
         */
        private String comment_count;
        private String app_add_date;
        private String browser;

        public String getNews_id() {
            return news_id;
        }

        public String getNews_type() {
            return news_type;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_heng() {
            return img_heng;
        }

        public List<String> getApp_imgs() {
            return app_imgs;
        }

        public String getWeb_url() {
            return web_url;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getApp_add_date() {
            return app_add_date;
        }

        public String getBrowser() {
            return browser;
        }
    }
}
