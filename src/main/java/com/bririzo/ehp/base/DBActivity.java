package com.bririzo.ehp.base;

import android.view.View;

import com.xiaocoder.android.fw.general.base.XCBaseActivity;

/**
 * The app's activities: set the layout, then super.onCreate runs initWidgets() and listeners();
 * views registered with this as their listener reach onClick.
 */
public abstract class DBActivity extends XCBaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
