// Stand-in for the app framework (com.xiaocoder.android.fw.general): image loader options.
package com.xiaocoder.android.fw.general.imageloader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class XCImageLoaderHelper {

    /** cached options that show defaultResId while loading, for an empty URI and on failure */
    public static DisplayImageOptions getDisplayImageOptions2(int defaultResId) {
        return new DisplayImageOptions.Builder().showStubImage(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).cacheInMemory().cacheOnDisc().build();
    }
}
