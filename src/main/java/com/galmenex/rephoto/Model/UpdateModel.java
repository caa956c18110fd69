package com.galmenex.rephoto.Model;

import e6.c_2;

public class UpdateModel {

    @c_2("version")
    private String version;
    /**
     * size is a string, not a byte count; parse it before doing arithmetic.
     */
    @c_2("size")
    private String size;
    @c_2("updateTime")
    private String updateTime;
    /**
     * version and newVersion are both plain strings, so comparing them as strings puts "10" before
     * "9".
     */
    @c_2("newVersion")
    private String newVersion;
    @c_2("memo")
    private String memo;
    @c_2("url")
    private String url;
    @c_2("status")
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
