/*
 * Groups poster lists into five DataBean slots: data_all, data_hb, data_jz, data_xz and
 * data_other. Each slot wraps a UrlListBean list.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

/**
 * Posters of a movie or an actor, all of them and by kind.
 */
public class AtlasBean {
    private DataBean data_all;
    private DataBean data_hb;
    private DataBean data_jz;
    private DataBean data_xz;
    private DataBean data_other;

    public DataBean getData_all() {
        return data_all;
    }

    public DataBean getData_hb() {
        return data_hb;
    }

    public DataBean getData_jz() {
        return data_jz;
    }

    public DataBean getData_xz() {
        return data_xz;
    }

    public DataBean getData_other() {
        return data_other;
    }

    /**
     * This wrapper holds only the list, and either a slot or its list may be null, so a reader
     * must check both levels.
     */
    public static class DataBean {
        private List<UrlListBean> list;

        public List<UrlListBean> getList() {
            return list;
        }
    }
}
