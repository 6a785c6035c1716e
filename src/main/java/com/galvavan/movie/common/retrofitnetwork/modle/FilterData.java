/*
 * Holds four lists of strings, labelled recommend, classification, theme and price, as a
 * Serializable value. The setters keep the caller's list itself, so later changes to that list
 * show through the getters.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.io.Serializable;
import java.util.List;

public class FilterData implements Serializable {
    /**
     * This is fixed at 1 so that Java serialization does not derive an ID from the class shape.
     * Adding a field keeps older serialized data readable, with the new field left null.
     */
    private static final long serialVersionUID = 1L;
    private List<String> recommendData;

    private List<String> classificationData;
    private List<String> themeData;

    private List<String> priceData;

    public List<String> getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(List<String> recommendData) {
        this.recommendData = recommendData;
    }

    public List<String> getClassificationData() {
        return classificationData;
    }

    public void setClassificationData(List<String> classificationData) {
        this.classificationData = classificationData;
    }

    public List<String> getThemeData() {
        return themeData;
    }

    public void setThemeData(List<String> themeData) {
        this.themeData = themeData;
    }

    public List<String> getPriceData() {
        return priceData;
    }

    public void setPriceData(List<String> priceData) {
        this.priceData = priceData;
    }
}
