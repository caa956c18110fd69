/*
 * Holds one task entry that Gson fills from JSON. It carries the task's id, description, coin
 * amount, name and finish value. It also has a boolean flag, isDo, which callers set through
 * setDo.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class TaskModel {

    @SerializedName("id")
    private int id;
    /**
     * The JSON key "descr" is stored in desc, and "taskName" below is stored in taskType. Renaming
     * a field does not affect the JSON mapping.
     */
    @SerializedName("descr")
    private String desc;
    @SerializedName("coin")
    private int coin;
    @SerializedName("taskName")
    private String taskType;
    @SerializedName("finish")
    private int finish;
    /**
     * This field has no annotation and starts as false. Gson still maps a JSON key literally named
     * "isDo" onto it.
     */
    private boolean isDo = false;

    public int getCoin() {
        return coin;
    }

    public String getDesc() {
        return desc;
    }

    public int getFinish() {
        return finish;
    }

    public int getId() {
        return id;
    }

    public String getTaskType() {
        return taskType;
    }

    public boolean isDo() {
        return isDo;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDo(boolean do1) {
        isDo = do1;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
