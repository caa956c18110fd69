package com.galmenex.rephoto.Model;

import e6.c_2;

/**
 * All four fields are primitive ints, so each reads 0 until set. niceType uses the same key as in
 * PraiseContentModel.
 */
public class PraiseConfigModel {

    @c_2("giveCoin")
    private int giveCoin;
    @c_2("giveCount")
    private int giveCount;
    @c_2("niceType")
    private int niceType;
    @c_2("showType")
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
