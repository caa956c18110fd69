/*
 * Holds one record parsed by Gson; each field is filled from the JSON key named in its
 * SerializedName annotation, with a plain getter and setter per field.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class ColorRecordModel {
    @SerializedName("id")
    private int id;

    /**
     * Kept as the int the JSON gives; a missing key leaves it 0, and missing string keys stay
     * null.
     */
    @SerializedName("isTest")
    private int isTest;

    /**
     * Both image fields hold the strings as received, and nothing here checks their form.
     */
    @SerializedName("resultImg")
    private String resultImg;

    @SerializedName("sourceImg")
    private String sourceImg;

    @SerializedName("taskId")
    private String taskId;

    /**
     * Kept as the raw string, and nothing here parses it.
     */
    @SerializedName("createTime")
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsTest() {
        return isTest;
    }

    public String getResultImg() {
        return resultImg;
    }

    public String getSourceImg() {
        return sourceImg;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public void setResultImg(String resultImg) {
        this.resultImg = resultImg;
    }

    public void setSourceImg(String sourceImg) {
        this.sourceImg = sourceImg;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
