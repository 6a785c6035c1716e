/*
 * Holds seven strings: a description, an id, four image fields (img_fang, img_fang_big, img_heng,
 * img_heng_top) and a url, each with a plain getter and setter.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class. Changing its fields or
 * methods changes that ID, and older serialized instances then fail to load with
 * InvalidClassException.
 */
public class UrlListBean implements Serializable {

    private String desc;//说明
    private String id;
    private String img_fang;
    private String img_fang_big;
    private String img_heng;
    private String img_heng_top;
    private String url;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_fang() {
        return img_fang;
    }

    public void setImg_fang(String img_fang) {
        this.img_fang = img_fang;
    }

    public String getImg_fang_big() {
        return img_fang_big;
    }

    public void setImg_fang_big(String img_fang_big) {
        this.img_fang_big = img_fang_big;
    }

    public String getImg_heng() {
        return img_heng;
    }

    public void setImg_heng(String img_heng) {
        this.img_heng = img_heng;
    }

    public String getImg_heng_top() {
        return img_heng_top;
    }

    public void setImg_heng_top(String img_heng_top) {
        this.img_heng_top = img_heng_top;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
