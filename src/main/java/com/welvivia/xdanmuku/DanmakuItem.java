/*
 * Base type for items holding a long show time and an int type code, package-visible fields behind
 * plain accessors.
 */
package com.welvivia.xdanmuku;

public abstract class DanmakuItem {
    long showTime;
    int type;

    public long getShowTime() {
        return showTime;
    }

    public int getType() {
        return type;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
