// Stand-in for the huawei vendor push channel (org.android.agoo.huawei): the vendor service cannot be
// reached here, so registering only records that it was asked for.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static volatile boolean registered;

    public static void register(Application context) {
        registered = context != null;
    }
}
