/*
 * Maps one praise text entry from JSON, pairing a content string with the int niceType also
 * carried by PraiseConfigModel; content is null and niceType is 0 when absent.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class PraiseContentModel {

    @SerializedName("content")
    private String content;
    @SerializedName("niceType")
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
