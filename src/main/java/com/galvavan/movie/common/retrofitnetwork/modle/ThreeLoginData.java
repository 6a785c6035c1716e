/*
 * Holds three login strings: the client IP, an expiry time and a cookie value. It matches
 * ActivityLoginData but has no user token, and its values are stored and returned as given.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

public class ThreeLoginData {
    private String  client_ip;
    private String expire_time;
    private String setCookie;

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getSetCookie() {
        return setCookie;
    }

    public void setSetCookie(String setCookie) {
        this.setCookie = setCookie;
    }
}
