// Stand-in for the app framework (com.xiaocoder.android.fw.general): the base fragment.
package com.xiaocoder.android.fw.general.base;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * onCreateView returns init(inflater, layout): the layout is inflated into mContainer, then
 * initWidgets() and listeners() run.
 */
public abstract class XCBaseFragment extends Fragment {

    protected View mContainer;

    public View init(LayoutInflater inflater, int layoutResId) {
        mContainer = inflater.inflate(layoutResId, null);
        initWidgets();
        listeners();
        return mContainer;
    }

    public abstract void initWidgets();

    public abstract void listeners();

    public boolean isBodyFragment() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) mContainer.findViewById(id);
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    public void myStartActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void shortToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
