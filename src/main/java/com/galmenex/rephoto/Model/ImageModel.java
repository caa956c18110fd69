package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the file upload: where the uploaded image now lives.
 */
public class ImageModel {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
