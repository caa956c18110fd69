/*
 * Maps a recharge payment response into an order number, a total as text, a payType and a nested
 * payData block. That block has string fields with the same Java names as PayModel.payData. The
 * two payData classes are separate types, so one cannot be assigned to the other, and two of their
 * JSON keys differ in case.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class RechargePayModel {

    @SerializedName("orderNo")
    private String orderNo;
    /**
     * The key paydata maps to a field named paydata, so its accessors are getPaydata and
     * setPaydata, unlike PayModel's getPayData.
     */
    @SerializedName("paydata")
    private payData paydata;
    @SerializedName("total")
    private String total;
    @SerializedName("payType")
    private int payType;
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public payData getPaydata() {
        return paydata;
    }

    public void setPaydata(payData paydata) {
        this.paydata = paydata;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * A non-static inner class, so new instances need an enclosing RechargePayModel, as in
     * recharge.new payData().
     */
    public class payData {

        @SerializedName("appid")
        private String appid;
        /**
         * Bound to nonceStr, not the noncestr key that PayModel.payData reads, so a payload using
         * the lowercase key leaves this field null.
         */
        @SerializedName("nonceStr")
        private String noncestr;
        @SerializedName("orderString")
        private String orderString;
        /**
         * package is a Java keyword, so the field is named wxpackage and its JSON key comes from
         * SerializedName.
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
         * Bound to timeStamp with a capital S, so a payload using timestamp leaves this field
         * null.
         */
        @SerializedName("timeStamp")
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
