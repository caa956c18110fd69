/*
 * Holds VIP data that Gson fills from JSON. It has two nested parts: a membership period with a
 * level and begin and end times, and a coin tally with total, made and remaining counts. Each part
 * is a separate inner class that its own getters and setters expose.
 */
package com.galmenex.rephoto.Model;

import com.google.gson.annotations.SerializedName;

public class VipDataModel {
    /**
     * The field's type and its name are both the identifier longTime. Java allows this because
     * types and variables live in separate namespaces. The same applies to virtualCoin below.
     */
    @SerializedName("longTime")
    private longTime longTime;
    @SerializedName("virtualCoin")
    private virtualCoin virtualCoin;

    public longTime getLongTime() {
        return longTime;
    }

    public virtualCoin getVirtualCoin() {
        return virtualCoin;
    }

    public void setLongTime(longTime longTime) {
        this.longTime = longTime;
    }

    public void setVirtualCoin(virtualCoin virtualCoin) {
        this.virtualCoin = virtualCoin;
    }

    /**
     * This is a non-static inner class. Code outside Gson can only create one through an existing
     * VipDataModel instance, for example outer.new longTime().
     */
    public class longTime {
        @SerializedName("timeLevel")
        private int timeLevel;
        /**
         * beginTime and endTime are strings, so any date comparison requires parsing them first.
         */
        @SerializedName("beginTime")
        private String beginTime;
        @SerializedName("endTime")
        private String endTime;

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getTimeLevel() {
            return timeLevel;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setTimeLevel(int timeLevel) {
            this.timeLevel = timeLevel;
        }
    }

    /**
     * This is also a non-static inner class, so creating one outside Gson needs an enclosing
     * VipDataModel instance.
     */
    public class virtualCoin {

        /**
         * All three counts are strings. Checking that remaining equals total minus made would
         * require parsing them, and nothing here does that.
         */
        @SerializedName("totalCount")
        private String totalCount;
        @SerializedName("makeCount")
        private String makeCount;
        @SerializedName("remainCount")
        private String remainCount;

        public String getMakeCount() {
            return makeCount;
        }

        public String getRemainCount() {
            return remainCount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setMakeCount(String makeCount) {
            this.makeCount = makeCount;
        }

        public void setRemainCount(String remainCount) {
            this.remainCount = remainCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
    }
}
