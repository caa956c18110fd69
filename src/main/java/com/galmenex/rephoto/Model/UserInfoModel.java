/*
 * Holds a user's profile that Gson fills from JSON. It includes the id, nickname, avatar URL, sex
 * code, phone and user number. UserNoModel embeds this class in its userInfo field.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class UserInfoModel {

    @SerializedName("id")
    private int id;
    @SerializedName("nickName")
    private String nickName;
    /**
     * The JSON key is all lower case, "headimgurl". The annotation string has to match that exact
     * spelling.
     */
    @SerializedName("headimgurl")
    private String headimgurl;
    /**
     * Sex is stored as a plain int code, and this class does not define what its values mean.
     */
    @SerializedName("sex")
    private int sex;
    @SerializedName("userPhone")
    private String userPhone;
    /**
     * A userNo also appears at the top level of UserNoModel. Nothing here keeps the two values
     * equal.
     */
    @SerializedName("userNo")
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
