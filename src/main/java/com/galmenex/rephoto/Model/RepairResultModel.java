/*
 * Holds the full result of a repair or make task that Gson fills from JSON. It covers the task's
 * URLs, its video metadata, its coin cost and a preview flag. Two pairs of accessors
 * (getOutUrl/getOutputUrl and setOutUrl/setOutputUrl) share one field, so callers using either
 * name see the same value. The nested DiffUrlBean is a separate small holder with a URL and a list
 * of coordinates.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RepairResultModel {

    @SerializedName("taskId")
    private String taskId;
    @SerializedName("id")
    private String id;
    @SerializedName("phase")
    private int phase;
    @SerializedName("inputUrl")
    private String inputUrl;
    @SerializedName("outputUrl")
    private String outputUrl;
    @SerializedName("diffUrl")
    private String diffUrl;
    @SerializedName("createTime")
    private String createTime;
    /**
     * videoTime and videoSize are longs, but the width, height and rate below are strings. Only
     * the first two can be used in arithmetic without parsing.
     */
    @SerializedName("videoTime")
    private long videoTime;
    @SerializedName("videoWidth")
    private String videoWidth;
    @SerializedName("videoHeight")
    private String videoHeight;
    @SerializedName("videoRate")
    private String videoRate;
    @SerializedName("videoSize")
    private long videoSize;
    @SerializedName("wordDesc")
    private String wordDesc;
    /**
     * In this model isTest is a String, while RepairListModel stores it as an int.
     */
    @SerializedName("isTest")
    private String isTest;
    @SerializedName("needCoin")
    private int needCoin;
    /**
     * The class uses its implicit no-arg constructor, so Gson runs this initializer. If the JSON
     * has no "preview" key, the field stays 1 rather than 0.
     */
    @SerializedName("preview")
    private int preview=1;
    @SerializedName("makeName")
    private String makeName;
    @SerializedName("makeType")
    private int makeType;

    public String getCreateTime() {
        return createTime;
    }

    public String getDiffUrl() {
        return diffUrl;
    }

    public String getId() {
        return id;
    }

    public String getInputUrl() {
        return inputUrl;
    }

    public String getIsTest() {
        return isTest;
    }

    public String getMakeName() {
        return makeName;
    }

    public int getMakeType() {
        return makeType;
    }

    public int getNeedCoin() {
        return needCoin;
    }

    /**
     * This returns the same outputUrl field as getOutputUrl. The two getters can never differ.
     */
    public String getOutUrl() {
        return outputUrl;
    }

    public String getOutputUrl() {
        return outputUrl;
    }

    public int getPhase() {
        return phase;
    }

    public int getPreview() {
        return preview;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public String getVideoRate() {
        return videoRate;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public String getWordDesc() {
        return wordDesc;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiffUrl(String diffUrl) {
        this.diffUrl = diffUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public void setNeedCoin(int needCoin) {
        this.needCoin = needCoin;
    }

    /**
     * This writes the same field as setOutputUrl. Whichever of the two setters is called last
     * decides the value.
     */
    public void setOutUrl(String outputUrl) {
        this.outputUrl = outputUrl;
    }

    public void setOutputUrl(String outputUrl) {
        this.outputUrl = outputUrl;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoRate(String videoRate) {
        this.videoRate = videoRate;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setWordDesc(String wordDesc) {
        this.wordDesc = wordDesc;
    }

    /**
     * A static nested holder whose fields have no SerializedName annotations. Gson therefore maps
     * it by the field names url and coords.
     */
    public static class DiffUrlBean {
        private String url;
        /**
         * The wildcard element type means each element comes back untyped, so callers must check
         * its runtime type and cast it.
         */
        private List<?> coords;

        public List<?> getCoords() {
            return coords;
        }

        public String getUrl() {
            return url;
        }

        public void setCoords(List<?> coords) {
            this.coords = coords;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
