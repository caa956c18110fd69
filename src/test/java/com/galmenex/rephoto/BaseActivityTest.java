/*
 * Robolectric test that starts WebViewActivity with a title and a url extra. It checks that the
 * title bar shows the title and that the WebView loaded the url. Both checks hold only if the
 * activity reads its extras before it builds those views.
 */
package com.galmenex.rephoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.galmenex.rephoto.Activity.WebViewActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The intent hooks run before the title bar and the views, which read what they stored. */
    @Test
    public void intentHooksRunBeforeTitleBarAndViews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "隐私政策").putExtra("url", "https://example.org/privacy");
        // setup() takes the activity through create, start, resume and visible, so the views exist
        // and the first load has already been requested.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        CommonTitleBar bar = activity.findViewById(R.id.titlebar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("隐私政策", bar.getCenterTextView().getText().toString());
        WebView web = activity.findViewById(R.id.wb_main);
        // The shadow only records the url passed to loadUrl; nothing is fetched.
        assertEquals("https://example.org/privacy", shadowOf(web).getLastLoadedUrl());
    }
}
