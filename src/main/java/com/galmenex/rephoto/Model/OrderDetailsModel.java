package com.galmenex.rephoto.Model;

import e6.c_2;

/**
 * Prices, orderAmount and createTime arrive as Strings, while OrderListModel holds orderAmount as
 * a float. Convert before comparing values taken from the two models.
 */
public class OrderDetailsModel {

    @c_2("assessment")
    private String assessment;
    @c_2("beginPrice")
    private String beginPrice;
    @c_2("contacts")
    private String contacts;
    @c_2("createTime")
    private String createTime;
    @c_2("endPrice")
    private String endPrice;
    @c_2("inputUrl")
    private String inputUrl;
    /**
     * Primitive ints (makeType, orderStatus, payStatus) read 0 until set and cannot be null, so 0
     * cannot be told apart from a missing value.
     */
    @c_2("makeType")
    private int makeType;
    @c_2("orderAmount")
    private String orderAmount;
    @c_2("orderName")
    private String orderName;
    @c_2("orderNo")
    private String orderNo;
    @c_2("orderStatus")
    private int orderStatus;
    @c_2("outputUrl")
    private String outputUrl;
    @c_2("payStatus")
    private int payStatus;
    /**
     * phone and contacts are separate fields and are not derived from each other.
     */
    @c_2("phone")
    private String phone;
    @c_2("remark")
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
