// Stand-in for the app framework (com.xiaocoder.android.fw.general): the base activity.
package com.xiaocoder.android.fw.general.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Subclasses set their layout before super.onCreate, which then runs initWidgets() and listeners().
 */
public abstract class XCBaseActivity extends FragmentActivity {

    public boolean isDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWidgets();
        listeners();
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }

    public abstract void initWidgets();

    public abstract void listeners();

    public abstract void onNetRefresh();

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    public void shortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void myFinish() {
        finish();
    }

    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitNowAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitNowAllowingStateLoss();
    }
}
