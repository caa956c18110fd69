package com.galmenex.rephoto.Model;

import e6.c_2;

/**
 * Key spellings differ: "log_id" uses an underscore and "taskId" uses camel case. The accessors
 * follow the field names.
 */
public class PhotoModel {

    @c_2("image")
    private String image;
    @c_2("log_id")
    private String log_id;
    @c_2("taskId")
    private String taskId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
