/*
 * Gson fills one package object through the SerializedName keys, so renaming a Java field leaves
 * the JSON mapping intact while editing a key string breaks it. The accessors only read and write
 * the fields, and an int missing from the JSON stays 0.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

/**
 * price and couponFee are floats, while coin, freeCoin and repairCount are ints.
 */
public class SetMealsModel {

    /**
     * Holds the coins without freeCoin; SetMealsAdapter shows both numbers side by side.
     */
    @SerializedName("coin")
    private int coin;
    /**
     * A binary float, so amounts like 9.9 are held as about 9.8999996. Round before showing or
     * subtracting from price.
     */
    @SerializedName("couponFee")
    private float couponFee;
    /**
     * Null when the JSON has no descr; SetMealsAdapter then hides the description line.
     */
    @SerializedName("descr")
    private String descr;
    /**
     * Kept separate from coin. Any total of the two is computed by the caller.
     */
    @SerializedName("freeCoin")
    private int freeCoin;
    @SerializedName("id")
    private int id;
    @SerializedName("level")
    private int level;
    @SerializedName("name")
    private String name;
    /**
     * Stored as a binary float like couponFee. SetMealsAdapter prints it through Float.toString
     * and BigDecimal, so 9.9 shows as "9.9" and not 9.8999996.
     */
    @SerializedName("price")
    private float price;
    @SerializedName("repairCount")
    private int repairCount;
    @SerializedName("timeLevel")
    private int timeLevel;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public float getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(float couponFee) {
        this.couponFee = couponFee;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getFreeCoin() {
        return freeCoin;
    }

    public void setFreeCoin(int freeCoin) {
        this.freeCoin = freeCoin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(int repairCount) {
        this.repairCount = repairCount;
    }

    public int getTimeLevel() {
        return timeLevel;
    }

    public void setTimeLevel(int timeLevel) {
        this.timeLevel = timeLevel;
    }
}
