// Stand-in for the oppo vendor push channel (org.android.agoo.oppo): the vendor service cannot be
// reached here, so registering only records that it was asked for.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static volatile boolean registered;

    public static void register(Context context, String appKey, String appSecret) {
        registered = context != null;
    }
}
