/*
 * Carries one page of comment rows: maxPage as text, plus ListBean rows holding cm_mapping_id,
 * cm_type, cm_content, cm_addtime, title and status, all strings. No code here assigns a field, so
 * every getter returns null until the object is filled reflectively.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class ActicityCommentListData {
    /**
     * Kept as a String, so paging code must parse it (for example "3" to 3) and must handle null.
     */
    private String maxPage;
    private List<ListBean> list;

    public String getMaxPage() {
        return maxPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String cm_mapping_id;
        private String cm_type;
        private String cm_content;
        private String cm_addtime;
        private String title;
        private String status;

        public String getCm_mapping_id() {
            return cm_mapping_id;
        }

        public String getCm_type() {
            return cm_type;
        }

        public String getCm_content() {
            return cm_content;
        }

        public String getCm_addtime() {
            return cm_addtime;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }
    }
}
