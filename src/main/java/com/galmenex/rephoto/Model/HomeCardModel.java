/*
 * Holds one card entry parsed by Gson, with two ints and three strings each taken from its own
 * JSON key. It implements Serializable, so a whole card can go into an Intent or Bundle extra.
 * Every field is a string or an int, and each serializes as it is.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeCardModel implements Serializable {

    @SerializedName("classifyName")
    private String classifyName;

    /**
     * makeType and classify are separate ints from separate keys, and both stay 0 if their key is
     * absent.
     */
    @SerializedName("makeType")
    private int makeType;

    @SerializedName("classify")
    private int classify;

    @SerializedName("subName")
    private String subName;

    @SerializedName("makeName")
    private String makeName;

    public int getClassify() {
        return classify;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getMakeName() {
        return makeName;
    }

    public int getMakeType() {
        return makeType;
    }

    public String getSubName() {
        return subName;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
