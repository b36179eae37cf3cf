// Stand-in for the xiaomi vendor push channel (org.android.agoo.xiaomi): the vendor service cannot be
// reached here, so registering only records that it was asked for.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static volatile boolean registered;

    public static void register(Context context, String appId, String appKey) {
        registered = context != null;
    }
}
