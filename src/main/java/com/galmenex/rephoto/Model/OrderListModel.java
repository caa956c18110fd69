/*
 * Maps one row of an order list from JSON, using a subset of the keys that OrderDetailsModel reads
 * for a single order. It adds nothing to the raw values and keeps no state beyond its own fields.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class OrderListModel {

    @SerializedName("createTime")
    private String createTime;
    @SerializedName("inputUrl")
    private String inputUrl;
    @SerializedName("makeType")
    private int makeType;
    /**
     * Held as a float, while OrderDetailsModel keeps the same key as a String, so values carry
     * float rounding; for example, 19.9 is stored as 19.899999618530273.
     */
    @SerializedName("orderAmount")
    private float orderAmount;
    @SerializedName("orderName")
    private String orderName;
    @SerializedName("orderNo")
    private String orderNo;
    /**
     * orderStatus and payStatus default to 0 when their keys are missing.
     */
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("payStatus")
    private int payStatus;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInputUrl() {
        return inputUrl;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    public int getMakeType() {
        return makeType;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
