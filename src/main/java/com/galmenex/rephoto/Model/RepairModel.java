/*
 * Holds the reply for a single repair task that Gson fills from JSON. It has fewer fields than
 * RepairResultModel, but several keys are the same. Every accessor is a direct read or write of
 * its field.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class RepairModel {

    @SerializedName("taskId")
    private String taskId;
    /**
     * Here id is a String, while RepairListModel maps the same "id" key to an int.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("phase")
    private int phase;
    @SerializedName("inputUrl")
    private String inputUrl;
    /**
     * The JSON key "outputUrl" is stored in a field named source. getSource and setSource are the
     * only way to reach it.
     */
    @SerializedName("outputUrl")
    private String source;
    @SerializedName("diffUrl")
    private String diffUrl;
    @SerializedName("createTime")
    private String createTime;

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

    public int getPhase() {
        return phase;
    }

    public String getSource() {
        return source;
    }

    public String getTaskId() {
        return taskId;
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

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
