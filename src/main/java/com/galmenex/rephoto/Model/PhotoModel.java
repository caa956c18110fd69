/*
 * Maps a photo result from JSON into three Strings, image, log_id and taskId; each is stored
 * exactly as received and is null when its key is absent.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class PhotoModel {

    @SerializedName("image")
    private String image;
    @SerializedName("log_id")
    private String log_id;
    @SerializedName("taskId")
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
