/*
 * Describes an example before-and-after pair with both images held as ints. It also has level,
 * time, price text, type and id fields, which can be read from JSON under the SerializedName keys.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class MainExampleModel {

    /**
     * An int despite the path name, so a JSON value under this key must be a number.
     */
    @SerializedName("imagePath")
    private int imagePath;
    @SerializedName("repairImagePath")
    private int repairImagePath;
    @SerializedName("makeLevel")
    private int makeLevel;
    @SerializedName("makeTime")
    private String makeTime;
    @SerializedName("priceDesc")
    private String priceDesc;
    @SerializedName("type")
    private int type;
    @SerializedName("id")
    private int id;

    /**
     * Sets only the two image ints; makeLevel, type and id start at 0, and makeTime and priceDesc
     * start at null until their setters run.
     */
    public MainExampleModel(int imagePath,int repairImagePath){
        this.imagePath = imagePath;
        this.repairImagePath = repairImagePath;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImagePath() {
        return imagePath;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }

    public int getMakeLevel() {
        return makeLevel;
    }

    public void setMakeLevel(int makeLevel) {
        this.makeLevel = makeLevel;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRepairImagePath() {
        return repairImagePath;
    }

    public void setRepairImagePath(int repairImagePath) {
        this.repairImagePath = repairImagePath;
    }
}
