package com.bririzo.sign.config;

import static com.xiaocoder.android.fw.general.application.XCApplication.base_sp;

/**
 * The signing module's settings: its server and the switches the launcher stores.
 */
public class SignConfig {

    public static String host = "";

    public static final String SEAL_TYPE = "sign_sealType";
    public static final String SEVICE_NAME = "sign_seviceName";
    public static final String REALNAME_STATUS = "sign_realnameStatus";

    /** "1" text stamp, "2" handwritten signature */
    public static String getSealType() {
        return base_sp.getString(SEAL_TYPE, "1");
    }

    public static void setSealType(String sealType) {
        base_sp.putString(SEAL_TYPE, sealType);
    }

    /** "1" signing service, "2" face check page */
    public static String getSeviceName() {
        return base_sp.getString(SEVICE_NAME, "1");
    }

    public static void setSeviceName(String seviceName) {
        base_sp.putString(SEVICE_NAME, seviceName);
    }

    /** 实名认证状态："1" 已实名 */
    public static void setRealnameStatus(String realnameStatus) {
        base_sp.putString(REALNAME_STATUS, realnameStatus);
    }
}
