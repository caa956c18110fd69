/*
 * Maps a payment order response into an order number, price text, payment type and a nested
 * payData block. That block holds the string fields appid, noncestr, orderString, package,
 * partnerid, prepayid, sign and timestamp. None of these values are checked or combined here, and
 * which payData fields are filled is left for callers to read.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class PayModel {

    @SerializedName("orderNo")
    private String orderNo;
    /**
     * The JSON key is lowercase paydata, while the Java accessors are named getPayData and
     * setPayData.
     */
    @SerializedName("paydata")
    private payData payData;
    @SerializedName("price")
    private String price;
    @SerializedName("paymentType")
    private int paymentType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public payData getPayData() {
        return payData;
    }

    public void setPayData(payData payData) {
        this.payData = payData;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * A non-static inner class, so creating one with new requires an enclosing PayModel instance,
     * as in model.new payData().
     */
    public class payData {

        @SerializedName("appid")
        private String appid;
        @SerializedName("noncestr")
        private String noncestr;
        @SerializedName("orderString")
        private String orderString;
        /**
         * The JSON key is package, which is a Java keyword, so the field is named wxpackage and
         * SerializedName supplies the real key.
         */
        @SerializedName("package")
        private String wxpackage;
        @SerializedName("partnerid")
        private String partnerid;
        @SerializedName("prepayid")
        private String prepayid;
        @SerializedName("sign")
        private String sign;
        /**
         * The timestamp is kept as text, so it passes through exactly as received with no numeric
         * conversion.
         */
        @SerializedName("timestamp")
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getOrderString() {
            return orderString;
        }

        public void setOrderString(String orderString) {
            this.orderString = orderString;
        }

        public String getWxpackage() {
            return wxpackage;
        }

        public void setWxpackage(String wxpackage) {
            this.wxpackage = wxpackage;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
