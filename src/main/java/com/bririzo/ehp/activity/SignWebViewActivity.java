/*
 * Face verification page: it loads the "url" extra in a full-screen WebView with JavaScript on and
 * watches navigations. The first navigation whose URL contains "/face/done" is cancelled, and the
 * activity returns RESULT_OK and finishes. Leaving any other way gives the caller RESULT_CANCELED.
 */
package com.bririzo.ehp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 人脸核验签名页：页面跳到 .../face/done 表示完成，返回 RESULT_OK
 */
public class SignWebViewActivity extends Activity {

    public static int SIGN_REQUEST = 103;
    public static final String URL = "url";
    public static final String DONE_PATH = "/face/done";

    public static void actionStart(Activity activity, String url, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SignWebViewActivity.class).putExtra(URL, url), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is a substring test, so the path matches anywhere in the URL, including
                // before a query string.
                if (url.contains(DONE_PATH)) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                // Returning false lets the WebView load every other page itself.
                return false;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
