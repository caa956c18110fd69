package common;

import com.blankj.utilcode.util.RegexUtils;

/**
 * Phone-number check of the login screen: an exact mainland mobile number, by blankj's RegexUtils.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static boolean isPhoneNumber(String phone) {
        return RegexUtils.isMobileExact(phone);
    }
}
