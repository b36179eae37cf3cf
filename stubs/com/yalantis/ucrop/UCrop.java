// Stand-in for uCrop (com.yalantis.ucrop), which no registry here serves: the crop screen is not
// rebuilt, so start() opens nothing. Its one caller, the certification's crop branch, is never reached.
package com.yalantis.ucrop;

import android.app.Activity;
import android.net.Uri;

public class UCrop {

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop();
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public void start(Activity activity) {
    }
}
