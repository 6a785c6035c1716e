/*
 * Holds two strings, paydata and tradeId, each with a plain getter and setter and no validation.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

public class Paydata {
    private String paydata;
    private String tradeId;

    public String getPaydata() {
        return paydata;
    }

    public void setPaydata(String paydata) {
        this.paydata = paydata;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
