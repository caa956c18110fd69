/*
 * Holds one goods entry parsed by Gson from the JSON keys named in its SerializedName annotations,
 * with one getter and one setter per field.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class GoodsModel {

    @SerializedName("id")
    private int id;

    /**
     * Stays 0 if the key is missing.
     */
    @SerializedName("makeType")
    private int makeType;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Filled from the key imagePath but read and written as imgpath; path comes from a separate
     * key named path.
     */
    @SerializedName("imagePath")
    private String imgpath;

    @SerializedName("path")
    private String path;

    /**
     * Kept as a string, so any arithmetic needs parsing and a null check.
     */
    @SerializedName("coin")
    private String coin;

    /**
     * Null when the reply has no btnText key.
     */
    @SerializedName("btnText")
    private String btnText;

    public String getBtnText() {
        return btnText;
    }

    public String getCoin() {
        return coin;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImgpath() {
        return imgpath;
    }

    public int getMakeType() {
        return makeType;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
