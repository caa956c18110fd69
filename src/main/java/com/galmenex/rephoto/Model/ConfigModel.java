/*
 * Carries a configuration object parsed by Gson, each field taken from the JSON key in its
 * SerializedName annotation, with one getter and one setter per field. Fees and counts arrive as
 * strings and are stored unconverted, while the flags are ints. Keys missing from the JSON leave
 * strings null and ints 0, except vipShow and niceShow, which keep their default of 1.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class ConfigModel {
    /**
     * The fee values are strings, so a caller doing arithmetic must parse them and handle null or
     * non-numeric text.
     */
    @SerializedName("addPriceFee")
    private String addPriceFee;
    @SerializedName("aiFee")
    private String aiFee;
    @SerializedName("androidUrl")
    private String androidUrl;
    @SerializedName("customerUrl")
    private String customerUrl;
    @SerializedName("customerWxId")
    private String customerWxId;
    @SerializedName("freeBrand")
    private String freeBrand;
    @SerializedName("freeCounts")
    private String freeCounts;
    /**
     * The key is spelled ishowFree and must stay that way to match the JSON.
     */
    @SerializedName("ishowFree")
    private int ishowFree;
    @SerializedName("newUser")
    private int newUser;
    @SerializedName("phone")
    private String phone;
    @SerializedName("qq")
    private String qq;
    /**
     * An int, unlike the fee strings, so Gson fails the parse if the JSON holds a non-integer
     * value here.
     */
    @SerializedName("repairCoinNeed")
    private int repairCoinNeed;
    /**
     * The string in SerializedName decides which JSON key fills the field; the Java name can
     * change freely, but changing that string changes which key is read.
     */
    @SerializedName("sorceImg")
    private String sorceImg;
    /**
     * A single string, not a list; any splitting is left to callers.
     */
    @SerializedName("versionList")
    private String versionList;
    @SerializedName("wx")
    private String wx;
    @SerializedName("isshowSp")
    private int isshowSp;
    @SerializedName("onlineCustomer")
    private int onlineCustomer;
    /**
     * Defaults to 1. Gson runs this field initialiser through the class's no-argument constructor
     * before reading the JSON, so a reply without vipShow leaves 1 rather than 0.
     */
    @SerializedName("vipShow")
    private int vipShow = 1;
    /**
     * Also defaults to 1 when the key is absent, as vipShow does.
     */
    @SerializedName("niceShow")
    private int niceShow = 1;

    public String getAddPriceFee() {
        return addPriceFee;
    }

    public String getAiFee() {
        return aiFee;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public String getCustomerWxId() {
        return customerWxId;
    }

    public String getFreeBrand() {
        return freeBrand;
    }

    public String getFreeCounts() {
        return freeCounts;
    }

    public int getIsshowSp() {
        return isshowSp;
    }

    public int getIshowFree() {
        return ishowFree;
    }

    public int getNewUser() {
        return newUser;
    }

    public int getNiceShow() {
        return niceShow;
    }

    public int getOnlineCustomer() {
        return onlineCustomer;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public int getRepairCoinNeed() {
        return repairCoinNeed;
    }

    public String getSorceImg() {
        return sorceImg;
    }

    public String getVersionList() {
        return versionList;
    }

    public int getVipShow() {
        return vipShow;
    }

    public String getWx() {
        return wx;
    }

    public void setAddPriceFee(String addPriceFee) {
        this.addPriceFee = addPriceFee;
    }

    public void setAiFee(String aiFee) {
        this.aiFee = aiFee;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public void setCustomerWxId(String customerWxId) {
        this.customerWxId = customerWxId;
    }

    public void setFreeBrand(String freeBrand) {
        this.freeBrand = freeBrand;
    }

    public void setFreeCounts(String freeCounts) {
        this.freeCounts = freeCounts;
    }

    public void setIsshowSp(int isshowSp) {
        this.isshowSp = isshowSp;
    }

    public void setIshowFree(int ishowFree) {
        this.ishowFree = ishowFree;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setNiceShow(int niceShow) {
        this.niceShow = niceShow;
    }

    public void setOnlineCustomer(int onlineCustomer) {
        this.onlineCustomer = onlineCustomer;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRepairCoinNeed(int repairCoinNeed) {
        this.repairCoinNeed = repairCoinNeed;
    }

    public void setSorceImg(String sorceImg) {
        this.sorceImg = sorceImg;
    }

    public void setVersionList(String versionList) {
        this.versionList = versionList;
    }

    public void setVipShow(int vipShow) {
        this.vipShow = vipShow;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
