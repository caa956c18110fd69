/*
 * Describes a local video: its path, display name, size in two forms, creation time, selection
 * state, three integer type codes and a free flag. It implements Serializable without declaring a
 * serialVersionUID, so the identifier is computed from the class shape. Adding or changing fields
 * can therefore stop older serialized instances from being read back.
 */
package com.galmenex.rephoto.Model;

import java.io.Serializable;

public class VideoInfoModel implements Serializable {

    /**
     * Gson's reading of field names has no bearing here; this class is moved only through Java
     * serialization.
     */
    private String path;
    private String displayName;
    /**
     * simpleSize is a display string kept apart from the numeric size below. Nothing here keeps
     * the two in step, so callers must update both.
     */
    private String simpleSize;
    private long size;
    private long createtime;
    /**
     * This flag starts false and changes only through setSelected.
     */
    private boolean isSelected;
    /**
     * type, timeType and sizeType all start at 0. Their meaning is set by the code that calls the
     * setters.
     */
    private int type = 0;
    private int timeType = 0;
    private int sizeType = 0;
    /**
     * isFree starts false and is read through isFree and written through setFree.
     */
    private boolean isFree = false;

    public long getCreatetime() {
        return createtime;
    }

    public String getDisplayName() {
        return displayName;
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

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFree(boolean free) {
        isFree = free;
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
