/*
 * Base screen with only a centred title bar. The title comes from getTitleText, which here reads
 * the "title" extra and which subclasses override to fix the text.
 */
package com.bririzo.ehp.activity;

import android.os.Bundle;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.view.TitleCommonLayout;

/**
 * 只有标题栏的页面（本代码对这些页面没有其他定义），标题为 extra "title"
 */
public class PlainTitleActivity extends DBActivity {

    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plain);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        ((TitleCommonLayout) getViewById(R.id.xc_id_model_titlebar)).setTitleCenter(true, getTitleText());
    }

    protected String getTitleText() {
        // With no extra this returns null and the title is left empty.
        return getIntent().getStringExtra(TITLE);
    }

    @Override
    public void listeners() {
    }

    @Override
    public void onNetRefresh() {
    }
}
