/*
 * Holds the online people count as an unparsed string, with a getter and a setter.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

public class OnlineData {

    private String onlinePeople;

    public String getOnlinePeople() {
        return onlinePeople;
    }

    public void setOnlinePeople(String onlinePeople) {
        this.onlinePeople = onlinePeople;
    }
}
