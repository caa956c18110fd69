/*
 * Shows a two-step login prompt: first a confirm popup saying the user is not logged in or the
 * session has expired, then, if the user taps the confirm button, a second popup holding a fresh
 * LoginPopupView. Both public methods end up showing the same confirm popup.
 */
package com.galmenex.rephoto.View;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public abstract class LoginPrompt {

    public static void promptLogin(Context context) {
        promptLoginWithListener(context, null);
    }

    public static void promptLoginWithListener(Context context, LoginListener listener) {

        new XPopup.Builder(context)
                .asConfirm("温馨提示",
                        "您还未登录或登录已过期，请登录后继续操作",
                        "稍后提醒",
                        "去登录",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Only the confirm button leads on to the login form; cancel just
                                // closes the prompt.
                                showLoginPopup(context);
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        },
                        false,
                        2131558690)
                .show();
    }

    /**
     * A new LoginPopupView is built on every call, so the form never keeps state from an earlier
     * showing.
     */
    private static void showLoginPopup(Context context) {
        new XPopup.Builder(context)
                .asCustom(new LoginPopupView(context))
                .show();
    }

    public interface LoginListener {
    }

}
