/*
 * Holds the activities page as a tree of plain values: RecruitData wraps one ListBean, which
 * carries a list of offers and a list of categories, and each category carries its own list of
 * activities. No constructor or setter is declared, so every getter returns its field as stored,
 * lists included, with no copy and no null check.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

/**
 * Activities page: the offers on top and the activity categories.
 */
public class RecruitData {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<OfferBean> offer;
        private List<ShowBean> show;

        public List<OfferBean> getOffer() {
            return offer;
        }

        public List<ShowBean> getShow() {
            return show;
        }

        public static class OfferBean {
            private String id;
            private String title;
            private String short_title;
            private String img_heng;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getShort_title() {
                return short_title;
            }

            public String getImg_heng() {
                return img_heng;
            }
        }

        public static class ShowBean {
            private String category_name;
            /**
             * Activities of the category named by category_name, in the order of the list.
             */
            private List<ActivityBean> activity;

            public String getCategory_name() {
                return category_name;
            }

            public List<ActivityBean> getActivity() {
                return activity;
            }

            /**
             * An activity is identified by news_id, where an offer uses id.
             */
            public static class ActivityBean {
                private String news_id;
                private String title;
                private String img_heng;

                public String getNews_id() {
                    return news_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getImg_heng() {
                    return img_heng;
                }
            }
        }
    }
}
