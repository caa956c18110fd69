/*
 * Holds one entry of a repair task list that Gson builds from JSON. Each field maps to the key
 * named in its annotation. Every accessor reads or writes its field directly, so any parsing or
 * range checks happen in the caller.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class RepairListModel {

    @SerializedName("id")
    private int id;
    @SerializedName("phase")
    private int phase;
    @SerializedName("inputUrl")
    private String inputUrl;
    @SerializedName("createTime")
    private String createTime;
    /**
     * The JSON key and the field share the spelling timeRemianing. Changing the annotation string
     * would stop Gson from filling this field.
     */
    @SerializedName("timeRemianing")
    private String timeRemianing;
    /**
     * Both progress and time remaining are kept as raw strings, so a caller must parse them before
     * using them as numbers.
     */
    @SerializedName("progress")
    private String progress;
    @SerializedName("taskId")
    private String taskId;
    @SerializedName("diffUrl")
    private String diffUrl;
    /**
     * The JSON key "outputUrl" is stored in a field named outUrl. The getter and setter pair use
     * the outUrl name as well.
     */
    @SerializedName("outputUrl")
    private String outUrl;
    /**
     * Here isTest is an int, while RepairResultModel maps the same key to a String. Code that
     * moves the value between the two models has to convert it.
     */
    @SerializedName("isTest")
    private int isTest;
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

    public int getId() {
        return id;
    }

    public String getInputUrl() {
        return inputUrl;
    }

    public int getIsTest() {
        return isTest;
    }

    public String getMakeName() {
        return makeName;
    }

    public int getMakeType() {
        return makeType;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public int getPhase() {
        return phase;
    }

    public String getProgress() {
        return progress;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTimeRemianing() {
        return timeRemianing;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiffUrl(String diffUrl) {
        this.diffUrl = diffUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    /**
     * The parameter is named outputUrl, but it writes the outUrl field.
     */
    public void setOutUrl(String outputUrl) {
        this.outUrl = outputUrl;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTimeRemianing(String timeRemianing) {
        this.timeRemianing = timeRemianing;
    }

}
