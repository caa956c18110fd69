/*
 * Shows toasts from any thread by posting to the UI thread. It reuses one static Toast, so a new
 * message replaces the previous text instead of stacking another toast.
 */
package com.galmenex.rephoto.Utils;

import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.galmenex.rephoto.MyApplication;

public abstract class ToastHelper {

    /**
     * Created on first use with that call's duration. Later calls only change its text, so the
     * duration stays whatever the first caller chose.
     */
    public static Toast toast;

    // 静态方法，用于显示Toast
    public static void showLong(final String message) {
        // Nothing is shown while the application context is null.
        if (MyApplication.getAppContext() != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 静态实例，确保整个应用只有一个Toast实例
                   if(toast==null){
                    // Created inside the posted Runnable, so the Toast is always made on the UI
                    // thread.
                    toast = Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_LONG);
                   }else{
                       toast.setText(message);
                   }
                    toast.show();
                }
            });
        }
    }
    // 静态方法，用于显示Toast
    public static void showShort(final String message) {
        if (MyApplication.getAppContext() != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 静态实例，确保整个应用只有一个Toast实例
                    if(toast==null){
                        toast = Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT);
                    }else{
                        toast.setText(message);
                    }
                    toast.show();
                }
            });
        }
    }
}
