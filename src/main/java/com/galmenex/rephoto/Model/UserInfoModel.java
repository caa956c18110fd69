package com.galmenex.rephoto.Model;

import e6.c_2;

public class UserInfoModel {

    @c_2("id")
    private int id;
    @c_2("nickName")
    private String nickName;
    /**
     * The key headimgurl is all lowercase, and the field and accessors keep that spelling.
     */
    @c_2("headimgurl")
    private String headimgurl;
    /**
     * sex is an int, so an unset value reads as 0.
     */
    @c_2("sex")
    private int sex;
    @c_2("userPhone")
    private String userPhone;
    /**
     * userNo also appears in UserNoModel.
     */
    @c_2("userNo")
    private String userNo;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
