/*
 * Shows a single web page whose address and title arrive as "url" and "title" intent extras.
 * initIntent stores them in fields, initTitleBar puts the title in the bar and initView loads the
 * page, so initIntent must run before the other two. The views come from @BindView fields filled
 * by the matching _ViewBinding class.
 */
package com.galmenex.rephoto.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.ll_webview)
    LinearLayout llMian;
    @BindView(R.id.wb_main)
    WebView wbMain;

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    };
    private String title = null;
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText(title);

        return super.initTitleBar(titleBar);
    }

    @Override
    public void initView() {



        wbMain.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient makes links open inside this WebView instead of in an external
        // browser.
        wbMain.setWebViewClient(new WebViewClient());
        wbMain.loadUrl(url);
        // Downloads are passed to whatever app handles a browsable ACTION_VIEW for the URL; the
        // WebView itself saves nothing.
        wbMain.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can open this link; ignore the download.
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }
}
