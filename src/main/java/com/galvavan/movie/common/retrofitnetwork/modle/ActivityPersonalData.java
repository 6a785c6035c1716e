/*
 * Holds a user's profile fields as strings, plus one boolean flag.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

public class ActivityPersonalData {
    private String username;
    private String nickname;
    private String headurl;
    private String phone;
    private String word;
    /**
     * This is a primitive boolean, so it reads false when never set, whereas the String fields
     * read null.
     */
    private boolean updateUserNameMax;
    /**
     * issetPass is a String, not a boolean, so any check must compare its text.
     */
    private String issetPass;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getPhone() {
        return phone;
    }

    public String getWord() {
        return word;
    }

    public boolean isUpdateUserNameMax() {
        return updateUserNameMax;
    }

    public String getIssetPass() {
        return issetPass;
    }
}
