package com.galmenex.rephoto.Model;

import e6.c_2;

/**
 * niceType has the same key and type as in PraiseConfigModel.
 */
public class PraiseContentModel {

    @c_2("content")
    private String content;
    @c_2("niceType")
    private int niceType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNiceType() {
        return niceType;
    }

    public void setNiceType(int niceType) {
        this.niceType = niceType;
    }
}
