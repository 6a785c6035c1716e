/*
 * Holds one page of a thematic product list: maxPage, kept as a String, beside the list of entries
 * on that page.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class ThematicListData {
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
        private String productId;
        private String title;
        private String img;
        /**
         * userPrice is a String, so it must be parsed before any arithmetic, and maxPage likewise.
         */
        private String userPrice;

        public String getId() {
            return id;
        }

        public String getProductId() {
            return productId;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUserPrice() {
            return userPrice;
        }
    }
}
