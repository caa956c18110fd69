/*
 * Maps the payment status of an order from JSON, with its amount, order type, pay time and a list
 * of photos, each pairing an id with an imagePath and a repairPath. payStatus is a String here,
 * unlike the int payStatus in OrderListModel and OrderDetailsModel, so comparisons must use string
 * equality.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayStatusModel {

    /**
     * Bound to the lowercase key maketype, while OrderDetailsModel, OrderListModel and
     * PriceRuleModel use makeType; a response sending makeType leaves this field at 0.
     */
    @SerializedName("maketype")
    private int makeType;
    @SerializedName("orderAmount")
    private String orderAmount;
    @SerializedName("orderType")
    private String orderType;
    @SerializedName("payStatus")
    private String payStatus;
    @SerializedName("payTime")
    private String payTime;
    /**
     * Null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("photos")
    private List<photos> photos;

    public int getMakeType() {
        return makeType;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public List<PayStatusModel.photos> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PayStatusModel.photos> photos) {
        this.photos = photos;
    }

    /**
     * A non-static inner class named in lowercase, so new instances need an enclosing
     * PayStatusModel, as in status.new photos().
     */
    public class photos {

        @SerializedName("id")
        private int id;
        @SerializedName("imagePath")
        private String imagePath;
        @SerializedName("repairPath")
        private String repairPath;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getRepairPath() {
            return repairPath;
        }

        public void setRepairPath(String repairPath) {
            this.repairPath = repairPath;
        }
    }
}
