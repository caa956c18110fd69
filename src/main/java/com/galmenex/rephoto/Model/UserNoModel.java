package com.galmenex.rephoto.Model;

import e6.c_2;

public class UserNoModel {

    /**
     * userInfo may be null when never set. Its own userNo is separate from the userNo below, and
     * nothing here keeps the two equal.
     */
    @c_2("userInfo")
    private UserInfoModel userInfo;
    @c_2("userNo")
    private String userNo;
    @c_2("loginStatus")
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
