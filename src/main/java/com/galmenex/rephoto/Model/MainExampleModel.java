package com.galmenex.rephoto.Model;

import e6.c_2;

/**
 * imagePath and repairImagePath are ints despite their names. They are the only fields the
 * constructor sets. The rest stay 0 or null until their setters run.
 */
public class MainExampleModel {

    @c_2("imagePath")
    private int imagePath;
    @c_2("repairImagePath")
    private int repairImagePath;
    @c_2("makeLevel")
    private int makeLevel;
    @c_2("makeTime")
    private String makeTime;
    @c_2("priceDesc")
    private String priceDesc;
    @c_2("type")
    private int type;
    @c_2("id")
    private int id;

    /**
     * Only the two image values are set here. id, makeLevel and type start at 0.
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
