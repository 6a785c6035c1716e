/*
 * Holds login results as four strings: a user token, an expiry time, a client IP and a cookie
 * value. The accessors only store and return them; nothing checks or parses the values, so the
 * expiry stays as text.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

public class ActivityLoginData {
    private String user_token;
    private String expire_time;
    private String  client_ip;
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

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
