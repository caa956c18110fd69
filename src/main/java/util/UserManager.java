package util;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Called by the order screens right after a contact phone number was accepted; the screen stays
 * open and no login state is touched, so "logout" only closes the soft keyboard (blankj's
 * KeyboardUtils.hideSoftInput).
 */
public final class UserManager {

    private UserManager() {
    }

    public static void logout(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
