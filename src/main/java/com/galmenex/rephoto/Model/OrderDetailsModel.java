/*
 * Maps the full details of one order from JSON. It holds the order's number, name, creation time,
 * contact and phone, input and output URLs, price range, amount, status codes, and free-text
 * assessment and remark. Every field is bound by a SerializedName key equal to its own name.
 * Nothing is derived or checked, so the values are exactly what the response carried.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class OrderDetailsModel {

    @SerializedName("assessment")
    private String assessment;
    /**
     * beginPrice, endPrice and orderAmount are Strings here, so any arithmetic needs parsing
     * first; OrderListModel holds orderAmount as a float instead.
     */
    @SerializedName("beginPrice")
    private String beginPrice;
    @SerializedName("contacts")
    private String contacts;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("endPrice")
    private String endPrice;
    /**
     * inputUrl and outputUrl are plain Strings, and nothing here checks that they are well-formed
     * or non-null.
     */
    @SerializedName("inputUrl")
    private String inputUrl;
    /**
     * makeType, orderStatus and payStatus are ints that stay 0 when their keys are absent, so a
     * real 0 cannot be told apart from a missing value.
     */
    @SerializedName("makeType")
    private int makeType;
    @SerializedName("orderAmount")
    private String orderAmount;
    @SerializedName("orderName")
    private String orderName;
    /**
     * orderNo is the only field name this class shares with PayModel and RechargePayModel.
     */
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("outputUrl")
    private String outputUrl;
    @SerializedName("payStatus")
    private int payStatus;
    @SerializedName("phone")
    private String phone;
    @SerializedName("remark")
    private String remark;

    public String getAssessment() {
        return assessment;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    public String getBeginPrice() {
        return beginPrice;
    }

    public void setBeginPrice(String beginPrice) {
        this.beginPrice = beginPrice;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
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

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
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

    public String getOutputUrl() {
        return outputUrl;
    }

    public void setOutputUrl(String outputUrl) {
        this.outputUrl = outputUrl;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
