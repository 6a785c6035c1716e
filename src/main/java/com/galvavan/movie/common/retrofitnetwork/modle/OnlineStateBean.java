/*
 * Holds one unpaged list of entries with id, title, img and online_people; there is no maxPage
 * field.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class OnlineStateBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String img;
        /**
         * online_people is text, like onlinePeople in LiveDetailsData, so comparing or summing
         * counts needs parsing.
         */
        private String online_people;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getOnline_people() {
            return online_people;
        }
    }
}
