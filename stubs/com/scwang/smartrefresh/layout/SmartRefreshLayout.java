// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a frame holding the content, with
// the default header and footer made by the static creators for each new layout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected int[] mPrimaryColors;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableOverScrollDrag = true;

    /**
     * The header and footer are kept but never added as child views, and no pull gesture is
     * handled, unlike the library's layout.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (headerCreator != null) {
            mRefreshHeader = headerCreator.createRefreshHeader(context, this);
        }
        if (footerCreator != null) {
            mRefreshFooter = footerCreator.createRefreshFooter(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        mPrimaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            mPrimaryColors[i] = getResources().getColor(colorIds[i]);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }
}
