/*
 * Maps a praise configuration from JSON into four ints, giveCoin, giveCount, niceType and
 * showType, each left at 0 when its key is missing.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class PraiseConfigModel {

    @SerializedName("giveCoin")
    private int giveCoin;
    @SerializedName("giveCount")
    private int giveCount;
    /**
     * niceType uses the same key as in PraiseContentModel and is the only field the two classes
     * share.
     */
    @SerializedName("niceType")
    private int niceType;
    @SerializedName("showType")
    private int showType;

    public int getGiveCoin() {
        return giveCoin;
    }

    public void setGiveCoin(int giveCoin) {
        this.giveCoin = giveCoin;
    }

    public int getGiveCount() {
        return giveCount;
    }

    public void setGiveCount(int giveCount) {
        this.giveCount = giveCount;
    }

    public int getNiceType() {
        return niceType;
    }

    public void setNiceType(int niceType) {
        this.niceType = niceType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
