/*
 * Generic web page screen: actionStart passes the url and title extras, and initWidgets shows the
 * title and loads the URL into the layout's WebView with JavaScript on.
 */
package com.bririzo.ehp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.view.TitleCommonLayout;

/**
 * 网页：标题栏加载给定地址的页面
 */
public class WebViewActivity extends DBActivity {

    public static final String URL = "url";
    public static final String TITLE = "title";

    public static void actionStart(Context context, String url, String title) {
        // The context is used as given, and the title and URL travel as extras read back in
        // initWidgets.
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(URL, url).putExtra(TITLE, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        ((TitleCommonLayout) getViewById(R.id.xc_id_model_titlebar)).setTitleCenter(true, getIntent().getStringExtra(TITLE));
        WebView webView = getViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void listeners() {
    }

    @Override
    public void onNetRefresh() {
    }
}
