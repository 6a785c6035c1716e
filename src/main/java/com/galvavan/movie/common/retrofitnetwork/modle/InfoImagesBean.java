/*
 * Holds one image's src; being Serializable lets it pass through Java object serialization.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.io.Serializable;

public class InfoImagesBean implements Serializable {
    private String src;

    public String getSrc() {
        return src;
    }
}
