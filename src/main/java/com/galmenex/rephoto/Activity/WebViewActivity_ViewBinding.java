/*
 * Fills and clears the two @BindView fields of WebViewActivity. The constructor looks each view up
 * by id and type under the given root view; unbind nulls both fields and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.galmenex.rephoto.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import binding.ViewFinder;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WebViewActivity target;

    @Override
    public void unbind() {
        WebViewActivity webViewActivity = this.target;
        if (webViewActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        webViewActivity.llMian = null;
        webViewActivity.wbMain = null;
        super.unbind();
    }

    public WebViewActivity_ViewBinding(WebViewActivity webViewActivity, View view) {
        super(webViewActivity, view);
        this.target = webViewActivity;
        webViewActivity.llMian = (LinearLayout) ViewFinder.findViewAsType(view, R.id.ll_webview, "field 'llMian'", LinearLayout.class);
        webViewActivity.wbMain = (WebView) ViewFinder.findViewAsType(view, R.id.wb_main, "field 'wbMain'", WebView.class);
    }
}
