/*
 * Is the element type of IndexData.ListBean's app_ew_home_store list. TopBean carries an image, an
 * id, the titles and its ProductBean items, while each MovieProduct has only an image, titles and
 * an id. Only ProductBean has a price field, so prices can appear only for products under top.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

/**
 * Store selection: the current topic with its products, and the past topics.
 */
public class AppEwHomeStoreBean {
    private TopBean top;
    private List<MovieProduct> list;

    public TopBean getTop() {
        return top;
    }

    public List<MovieProduct> getList() {
        return list;
    }

    public static class TopBean {
        private String img;
        private String id;
        private String title;
        private String subtitle;
        /**
         * Products sit only under top; MovieProduct entries in list have no product list of their
         * own.
         */
        private List<ProductBean> product;

        public String getImg() {
            return img;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class ProductBean {
            private String img;
            private String title;
            /**
             * price is text, so any arithmetic or formatting needs a parse first, for example
             * "59.00".
             */
            private String price;
            /**
             * Both id and productId are kept, as they are in ProductData.ListBean. Nothing here
             * relates the two, so a caller must pick the one its request needs.
             */
            private String id;
            private String productId;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getId() {
                return id;
            }

            public String getProductId() {
                return productId;
            }
        }
    }

    public static class MovieProduct {
        private String img;
        private String title;
        private String subtitle;
        private String id;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getId() {
            return id;
        }
    }
}
