/*
 * Models the home page as one ListBean holding seven section lists: focus, offer, new, trailer,
 * news, actor and store. Gson's @SerializedName maps the JSON key "1" onto a Java field, because a
 * name starting with a digit cannot be a field name. The news rows mirror
 * ActivityNewsData.ListBean's fields plus an extra app_img, and the store section reuses
 * AppEwHomeStoreBean.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home page: every section of the index screen in one list object.
 */
public class IndexData {
    /**
     * This is the only field, and every section is reached through getList(), so a null here means
     * no section can be read.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Each section is a separate List, and any of them may be null when not filled, so a
         * reader should check before iterating.
         */
        private List<AppEwHomeFocusBean> app_ew_home_focus;
        private List<AppEwHomeOfferBean> app_ew_home_offer;
        private List<AppEwHomeNewBean> app_ew_home_new;
        private List<AppEwHomeTrailerBean> app_ew_home_trailer;
        private List<AppEwHomeNewsBean> app_ew_home_news;
        private List<AppEwHomeActorBean> app_ew_home_actor;
        /**
         * It is typed as the top-level AppEwHomeStoreBean, not a nested class, so the store
         * section keeps that class's TopBean and MovieProduct structure.
         */
        private List<AppEwHomeStoreBean> app_ew_home_store;

        public List<AppEwHomeFocusBean> getApp_ew_home_focus() {
            return app_ew_home_focus;
        }

        public List<AppEwHomeOfferBean> getApp_ew_home_offer() {
            return app_ew_home_offer;
        }

        public List<AppEwHomeNewBean> getApp_ew_home_new() {
            return app_ew_home_new;
        }

        public List<AppEwHomeTrailerBean> getApp_ew_home_trailer() {
            return app_ew_home_trailer;
        }

        public List<AppEwHomeNewsBean> getApp_ew_home_news() {
            return app_ew_home_news;
        }

        public List<AppEwHomeActorBean> getApp_ew_home_actor() {
            return app_ew_home_actor;
        }

        public List<AppEwHomeStoreBean> getApp_ew_home_store() {
            return app_ew_home_store;
        }

        /**
         * Focus entries carry type, id and web_url together as strings. Nothing here says which of
         * id or web_url applies, so readers must branch on type themselves.
         */
        public static class AppEwHomeFocusBean {
            private String img;
            private String type;
            private String id;
            private String web_url;

            public String getImg() {
                return img;
            }

            public String getType() {
                return type;
            }

            public String getId() {
                return id;
            }

            public String getWeb_url() {
                return web_url;
            }
        }

        /**
         * Declares no fields, so each element of app_ew_home_offer exposes nothing but its
         * presence and the list's size.
         */
        public static class AppEwHomeOfferBean {
        }

        public static class AppEwHomeNewBean {
            private String title;
            private String subtitle;
            private String img;
            private String id;
            /**
             * movietype is a String, so any branch on it compares text.
             */
            private String movietype;

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getImg() {
                return img;
            }

            public String getId() {
                return id;
            }

            public String getMovietype() {
                return movietype;
            }
        }

        /**
         * Like AppEwHomeOfferBean it declares no fields, so app_ew_home_trailer yields only a
         * count.
         */
        public static class AppEwHomeTrailerBean {
        }

        public static class AppEwHomeNewsBean {
            private String news_type;
            private String title;
            private String browser;
            private String comment_count;
            private String app_add_date;
            /**
             * app_img holds a single image string, app_imgs holds a list of them, and img_heng is
             * a third image field; any of them may be null.
             */
            private String app_img;
            private List<String> app_imgs;
            private String img_heng;
            private String news_id;
            private String web_url;

            public String getNews_type() {
                return news_type;
            }

            public String getTitle() {
                return title;
            }

            public String getBrowser() {
                return browser;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getApp_add_date() {
                return app_add_date;
            }

            public String getApp_img() {
                return app_img;
            }

            public List<String> getApp_imgs() {
                return app_imgs;
            }

            public String getImg_heng() {
                return img_heng;
            }

            public String getNews_id() {
                return news_id;
            }

            public String getWeb_url() {
                return web_url;
            }
        }

        public static class AppEwHomeActorBean {
            private String title;
            /**
             * Gson reads the JSON key "1" into _$1. Without this annotation no field would match
             * that key and the value would stay null.
             */
            @SerializedName("1")
            private String _$1;
            private String img;
            private String id;

            public String getTitle() {
                return title;
            }

            /**
             * The getter keeps the field's name, so callers read the "1" value through get_$1().
             */
            public String get_$1() {
                return _$1;
            }

            public String getImg() {
                return img;
            }

            public String getId() {
                return id;
            }
        }
    }
}
