// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): the layout's interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);
}
