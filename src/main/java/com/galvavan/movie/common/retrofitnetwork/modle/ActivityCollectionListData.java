/*
 * Carries one page of collected items: maxPage as text, plus ListBean rows with mapping_id, type,
 * title, duration and img_heng, all strings.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class ActivityCollectionListData {
    private String maxPage;
    private List<ListBean> list;

    public String getMaxPage() {
        return maxPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String mapping_id;
        /**
         * type and duration are raw strings, so a reader that switches on type or formats duration
         * works on text and must handle null when unset.
         */
        private String type;
        private String title;
        private String duration;
        private String img_heng;

        public String getMapping_id() {
            return mapping_id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDuration() {
            return duration;
        }

        public String getImg_heng() {
            return img_heng;
        }
    }
}
