package com.galmenex.rephoto.Model;

import e6.c_2;

import java.util.List;

public class RepairResultModel {

    @c_2("taskId")
    private String taskId;
    @c_2("id")
    private String id;
    @c_2("phase")
    private int phase;
    @c_2("inputUrl")
    private String inputUrl;
    @c_2("outputUrl")
    private String outputUrl;
    @c_2("diffUrl")
    private String diffUrl;
    @c_2("createTime")
    private String createTime;
    @c_2("videoTime")
    private long videoTime;
    /**
     * Width, height and rate are strings, while videoTime and videoSize are longs; arithmetic on
     * the string fields needs parsing first.
     */
    @c_2("videoWidth")
    private String videoWidth;
    @c_2("videoHeight")
    private String videoHeight;
    @c_2("videoRate")
    private String videoRate;
    @c_2("videoSize")
    private long videoSize;
    @c_2("wordDesc")
    private String wordDesc;
    /**
     * isTest is a String here, while RepairListModel reads the same key as an int.
     */
    @c_2("isTest")
    private String isTest;
    @c_2("needCoin")
    private int needCoin;
    /**
     * A RepairResultModel built with new starts with preview at 1, not 0. Code that expects the
     * int default of 0 sees 1.
     */
    @c_2("preview")
    private int preview=1;
    @c_2("makeName")
    private String makeName;
    @c_2("makeType")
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
     * getOutUrl and getOutputUrl read the same field, so either name returns the one outputUrl
     * value.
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
     * setOutUrl and setOutputUrl both write outputUrl; the later call wins.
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
     * DiffUrlBean carries no key annotations. Its coords list is untyped, so each element must be
     * checked before use.
     */
    public static class DiffUrlBean {
        private String url;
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
