package com.galmenex.rephoto.Model;

import e6.c_2;

public class TaskModel {

    @c_2("id")
    private int id;
    /**
     * The descr key fills desc, and the taskName key fills taskType, so field names differ from
     * keys.
     */
    @c_2("descr")
    private String desc;
    @c_2("coin")
    private int coin;
    @c_2("taskName")
    private String taskType;
    @c_2("finish")
    private int finish;
    /**
     * isDo has no key annotation and starts false. It is set only through setDo.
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

    /**
     * The parameter is do1 because do is a reserved word in Java.
     */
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
