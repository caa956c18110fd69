package utils;

import java.util.Date;

/**
 * Time helpers under the app's names, handed on to blankj's TimeUtils: format = millis2String /
 * date2String, toDate = string2Date ("yyyy-MM-dd HH:mm:ss"), getTimeSpanToNow = getTimeSpanByNow,
 * nowMillis = getNowMills. A unit is a length in ms (e.g. 86400000 for days).
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String format(long millis, String pattern) {
        return com.blankj.utilcode.util.TimeUtils.millis2String(millis, pattern);
    }

    public static String format(Date date, String pattern) {
        return com.blankj.utilcode.util.TimeUtils.date2String(date, pattern);
    }

    public static Date toDate(String time) {
        return com.blankj.utilcode.util.TimeUtils.string2Date(time);
    }

    public static long nowMillis() {
        return com.blankj.utilcode.util.TimeUtils.getNowMills();
    }

    /** (millis1 - millis2) in whole units. */
    public static long getTimeSpan(long millis1, long millis2, int unit) {
        return com.blankj.utilcode.util.TimeUtils.getTimeSpan(millis1, millis2, unit);
    }

    /** (millis - now) in whole units. */
    public static long getTimeSpanToNow(long millis, int unit) {
        return com.blankj.utilcode.util.TimeUtils.getTimeSpanByNow(millis, unit);
    }
}
