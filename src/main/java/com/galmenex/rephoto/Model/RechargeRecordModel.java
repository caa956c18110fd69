package com.galmenex.rephoto.Model;

import e6.c_2;

/**
 * payTime stays the raw string as received; nothing here parses it. orderAmount is a float, so
 * amounts such as 0.1 are held only approximately.
 */
public class RechargeRecordModel {

    @c_2("id")
    private int id;
    @c_2("orderAmount")
    private float orderAmount;
    @c_2("payStatus")
    private int payStatus;
    @c_2("payTime")
    private String payTime;

    public int getId() {
        return id;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
