/*
 * Holds one recharge record that Gson fills from the JSON keys given in the SerializedName
 * annotations. Callers read or overwrite the four fields through plain getters and setters, and
 * nothing is validated.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class RechargeRecordModel {

    @SerializedName("id")
    private int id;
    /**
     * Because the amount is stored as a float, some decimal amounts are held only approximately.
     */
    @SerializedName("orderAmount")
    private float orderAmount;
    @SerializedName("payStatus")
    private int payStatus;
    @SerializedName("payTime")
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
