package com.galmenex.rephoto.Model;

import e6.c_2;

/**
 * The total and payType names differ from PayModel's price and paymentType, so the two models are
 * not interchangeable.
 */
public class RechargePayModel {

    @c_2("orderNo")
    private String orderNo;
    @c_2("paydata")
    private payData paydata;
    @c_2("total")
    private String total;
    @c_2("payType")
    private int payType;
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The getter is getPaydata, in lower case, unlike PayModel.getPayData.
     */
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
     * Non-static inner class tied to an enclosing RechargePayModel instance.
     */
    public class payData {

        @c_2("appid")
        private String appid;
        /**
         * The key is "nonceStr" and the field is noncestr. PayModel.payData uses the key
         * "noncestr", so the two cannot share one key spelling.
         */
        @c_2("nonceStr")
        private String noncestr;
        @c_2("orderString")
        private String orderString;
        /**
         * "package" is a Java keyword, so the field is wxpackage and the key stays in the
         * annotation.
         */
        @c_2("package")
        private String wxpackage;
        @c_2("partnerid")
        private String partnerid;
        @c_2("prepayid")
        private String prepayid;
        @c_2("sign")
        private String sign;
        /**
         * The key "timeStamp" is camel case here, but "timestamp" in PayModel.payData.
         */
        @c_2("timeStamp")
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
