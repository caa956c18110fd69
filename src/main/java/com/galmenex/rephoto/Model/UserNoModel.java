/*
 * Holds a login-style reply that Gson fills from JSON. It contains a nested UserInfoModel, a user
 * number and a login status.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class UserNoModel {

    /**
     * Gson parses the nested "userInfo" object into a UserInfoModel. If the key is absent, the
     * field stays null, so callers must check before using it.
     */
    @SerializedName("userInfo")
    private UserInfoModel userInfo;
    @SerializedName("userNo")
    private String userNo;
    @SerializedName("loginStatus")
    private int loginStatus;

    public int getLoginStatus() {
        return loginStatus;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

}
