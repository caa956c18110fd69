/*
 * Pairs a make type with a task id. Both values are set through the constructor, and each can be
 * replaced later with its setter.
 */
package com.galmenex.rephoto.Model;

public class ResultTypeModel {
    private int makeType;
    private String taskId;

    /**
     * This is the only constructor, so an instance always starts with both values supplied.
     */
    public ResultTypeModel(int tye,String taskId){
        this.makeType = tye;
        this.taskId = taskId;
    }

    public int getMakeType() {
        return makeType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
