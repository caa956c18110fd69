package com.galmenex.rephoto.Model;

import e6.c_2;

/**
 * A list-row view of an order. It keeps fewer fields than OrderDetailsModel, and orderAmount here
 * is a float rather than a String.
 */
public class OrderListModel {

    @c_2("createTime")
    private String createTime;
    @c_2("inputUrl")
    private String inputUrl;
    @c_2("makeType")
    private int makeType;
    /**
     * Stored as a binary float. A value such as 9.9 is held as about 9.8999996, so format or round
     * it before display or comparison.
     */
    @c_2("orderAmount")
    private float orderAmount;
    @c_2("orderName")
    private String orderName;
    @c_2("orderNo")
    private String orderNo;
    @c_2("orderStatus")
    private int orderStatus;
    @c_2("payStatus")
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
