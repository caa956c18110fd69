package com.galmenex.rephoto.Model;

import e6.c_2;

/**
 * payStatus is not part of this model. The price arrives as a String.
 */
public class PayModel {

    @c_2("orderNo")
    private String orderNo;
    /**
     * The annotation key is "paydata" in lower case, while the field and accessors use payData.
     */
    @c_2("paydata")
    private payData payData;
    @c_2("price")
    private String price;
    @c_2("paymentType")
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
     * Non-static inner class, so every instance is tied to an enclosing PayModel instance.
     */
    public class payData {

        /**
         * Keys here are "noncestr" and "timestamp" in lower case. RechargePayModel.payData uses
         * "nonceStr" and "timeStamp" for the same fields.
         */
        @c_2("appid")
        private String appid;
        @c_2("noncestr")
        private String noncestr;
        @c_2("orderString")
        private String orderString;
        /**
         * "package" is a Java keyword and cannot be a field name, so the field is wxpackage and
         * the key is kept in the annotation.
         */
        @c_2("package")
        private String wxpackage;
        @c_2("partnerid")
        private String partnerid;
        @c_2("prepayid")
        private String prepayid;
        @c_2("sign")
        private String sign;
        @c_2("timestamp")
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
