package com.bririzo.ehp;

import android.content.Intent;
import android.os.Bundle;

import com.bririzo.ehp.base.DBActivity;

/**
 * The tab host. Extras: "tabTag" (the tab to show), "fromPage", IS_SHOWN_IDENTYFY_DIALOG.
 */
public class MainActivity extends DBActivity {

    public static final String IS_SHOWN_IDENTYFY_DIALOG = "isShownIdentyfyDialog";
    /** set when a public-account notice arrives */
    public static boolean isPubNotice;

    private String tabTag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        showTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent);
    }

    private void showTab(Intent intent) {
        String tag = intent.getStringExtra("tabTag");
        if (tag != null) {
            tabTag = tag;
        }
    }

    public String getTabTag() {
        return tabTag;
    }

    @Override
    public void initWidgets() {
    }

    @Override
    public void listeners() {
    }

    @Override
    public void onNetRefresh() {
    }
}
