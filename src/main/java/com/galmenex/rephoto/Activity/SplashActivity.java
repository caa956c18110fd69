/*
 * Chooses the first screen at launch. When preferences lack the "agree" key, a privacy dialog
 * appears that cannot be dismissed; otherwise PWNewMainActivity opens after 1200 ms. Agreeing
 * stores the key and opens the main screen, and disagreeing closes the task.
 */
package com.galmenex.rephoto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.View.YinSiDialog;

import prefs.SpUtils;
import popup.ConfirmPopup;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Only the key's presence is checked, so any stored value skips the dialog.
        if (!SpUtils.contains("agree")){
            // Cancel, outside touches and the back key are all blocked, so only the agree and
            // disagree callbacks can close the dialog.
            new ConfirmPopup.ConfirmPopupBuilder(this).setCancelable(false).setCanceledOnTouchOutside(false).setDismissOnBackPress(false).asCustom(new YinSiDialog(this, new YinSiDialog.PrivacyCallback() {
                @Override
                public void onAgree(View v) {
                    SpUtils.putString("agree","true");
                    Intent intent = new Intent(SplashActivity.this, PWNewMainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onDisagree(YinSiDialog popup) {
                    popup.dismiss();
                    // finishAffinity closes this activity and those below it in the task, so
                    // disagreeing exits the app.
                    finishAffinity();
                }
            })).show();
        }else {
            // 延迟进入首页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The splash finishes after starting the main screen, so going back does not
                    // return to it.
                    Intent intent = new Intent(SplashActivity.this, PWNewMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1200);
        }
    }
}
