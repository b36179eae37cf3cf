package com.bririzo.ehp;

import android.content.Intent;
import android.os.Bundle;

import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.maintab.MyFragment;

/**
 * The tab host. Extras: "tabTag" (the tab to show), "fromPage", IS_SHOWN_IDENTYFY_DIALOG. The Mine tab
 * (MyFragment) is the only tab this code holds, so every tabTag shows it.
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
        addFragment(R.id.main_tab_content, new MyFragment());
    }

    @Override
    public void listeners() {
    }

    @Override
    public void onNetRefresh() {
    }
}
