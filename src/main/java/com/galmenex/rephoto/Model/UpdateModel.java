/*
 * Holds update information that Gson fills from JSON: a version and a new version, the size, the
 * update time, a memo, a URL and a status. Status is the only numeric field. The version strings
 * are never compared here, so deciding whether to update is left to the caller.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class UpdateModel {

    @SerializedName("version")
    private String version;
    /**
     * size and both version fields are raw strings, so a caller must parse them before comparing
     * or calculating with them.
     */
    @SerializedName("size")
    private String size;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("newVersion")
    private String newVersion;
    @SerializedName("memo")
    private String memo;
    @SerializedName("url")
    private String url;
    @SerializedName("status")
    private int status;

    public String getMemo() {
        return memo;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
