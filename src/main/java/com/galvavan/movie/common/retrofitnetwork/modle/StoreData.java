/*
 * Categories nest through the child array, whose entries are CategoryBean again. A walk over them
 * must therefore recurse, and it must stop where child is null or empty.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

/**
 * Store home: the categories (each with its sub-categories) and the store selection.
 */
public class StoreData {
    private List<CategoryBean> category;
    private List<AppEwHomeStoreBean> app_ew_home_store;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<AppEwHomeStoreBean> getApp_ew_home_store() {
        return app_ew_home_store;
    }

    public static class CategoryBean {
        private String id;
        private String showName;
        private String imageUrl;
        private CategoryBean[] child;

        public String getId() {
            return id;
        }

        public String getShowName() {
            return showName;
        }

        /**
         * This is the only setter in the file, so showName is the one field here that can be
         * changed after the bean is filled.
         */
        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public CategoryBean[] getChild() {
            return child;
        }
    }
}
