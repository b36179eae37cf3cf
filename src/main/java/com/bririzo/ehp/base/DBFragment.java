package com.bririzo.ehp.base;

import android.view.View;

import com.xiaocoder.android.fw.general.base.XCBaseFragment;

/**
 * The app's fragments: onCreateView returns init(inflater, layout); views registered with this as
 * their listener reach onClick.
 */
public abstract class DBFragment extends XCBaseFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
