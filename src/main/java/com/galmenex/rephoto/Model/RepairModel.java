package com.galmenex.rephoto.Model;

import e6.c_2;

public class RepairModel {

    @c_2("taskId")
    private String taskId;
    /**
     * id is a String here, unlike the int id in RepairListModel.
     */
    @c_2("id")
    private String id;
    @c_2("phase")
    private int phase;
    @c_2("inputUrl")
    private String inputUrl;
    /**
     * The outputUrl key lands in a field named source, so getSource and setSource carry the output
     * URL.
     */
    @c_2("outputUrl")
    private String source;
    @c_2("diffUrl")
    private String diffUrl;
    @c_2("createTime")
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
