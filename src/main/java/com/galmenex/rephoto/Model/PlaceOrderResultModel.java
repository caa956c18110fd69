package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of createOrder: the number of the order just placed.
 */
public class PlaceOrderResultModel {

    @SerializedName("orderNo")
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
