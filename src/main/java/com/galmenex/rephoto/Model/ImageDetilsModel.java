/*
 * Describes one image file: its path, name, byte size, a ready-made size label and a creation
 * time, plus flags for selection and a free mark. Nothing here uses Gson, so instances are filled
 * through their setters. It implements Serializable so Java serialization can write it, for
 * example into an Intent extra. type, timeType and sizeType start at 0.
 */
package com.galmenex.rephoto.Model;

import java.io.Serializable;

public class ImageDetilsModel implements Serializable {
    private String path;
    private String name;
    /**
     * A display string kept apart from size; setting one does not update the other.
     */
    private String simpleSize;
    private long size;
    private long createtime;
    private int type = 0;
    /**
     * Both booleans start false. The setter names drop the "is" prefix, while the getters keep it.
     */
    private boolean isSelected = false;
    private int timeType = 0;
    private int sizeType = 0;
    private boolean isFree = false;

    public long getCreatetime() {
        return createtime;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSimpleSize() {
        return simpleSize;
    }

    public long getSize() {
        return size;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getTimeType() {
        return timeType;
    }

    public int getType() {
        return type;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSimpleSize(String simpleSize) {
        this.simpleSize = simpleSize;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
