/*
 * Maps a login response, via Gson's SerializedName keys, into a login status, a user number and a
 * nested UserInfoBean with device, profile and phone fields. The user number appears twice, at the
 * top level and inside UserInfoBean. Each copy is read from its own JSON key, and nothing checks
 * that the two agree.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

    /**
     * Left at 0 when the key is missing, since Gson does not touch absent fields.
     */
    @SerializedName("loginStatus")
    private int loginStatus;
    /**
     * Null when the response has no userInfo object, so callers reading getUserInfo() must check
     * it before use.
     */
    @SerializedName("userInfo")
    private UserInfoBean userInfo;
    @SerializedName("userNo")
    private String userNo;

    public int getLoginStatus() {
        return loginStatus;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    /**
     * Static nested, so it can be built or parsed on its own without a LoginModel instance.
     */
    public static class UserInfoBean {

        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("deviceInfo")
        private String deviceInfo;
        @SerializedName("headimgurl")
        private String headimgurl;
        @SerializedName("nickName")
        private String nickName;
        /**
         * Typed Object, so Gson stores whatever JSON shape arrives here, such as a number, a
         * string or null, and callers must check the type before casting; unionid below works the
         * same way.
         */
        @SerializedName("sex")
        private Object sex;
        @SerializedName("unionid")
        private Object unionid;
        @SerializedName("userNo")
        private String userNo;
        @SerializedName("userPhone")
        private String userPhone;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceInfo() {
            return deviceInfo;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickName() {
            return nickName;
        }

        public Object getSex() {
            return sex;
        }

        public Object getUnionid() {
            return unionid;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public void setUnionid(Object unionid) {
            this.unionid = unionid;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }
}
