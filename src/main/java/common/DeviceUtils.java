package common;

/**
 * Device facts, handed on to blankj's DeviceUtils. getDeviceId is its getUniqueDeviceId.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getModel() {
        return com.blankj.utilcode.util.DeviceUtils.getModel();
    }

    public static String getDeviceId() {
        return com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId();
    }
}
