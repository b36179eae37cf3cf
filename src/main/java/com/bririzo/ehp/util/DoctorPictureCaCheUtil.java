/*
 * Keeps one draft of the authentication data and one of the filing data per doctor, as Gson JSON
 * in base_sp under a fixed prefix plus the current user id; read always returns an object, so
 * callers can edit it and write it back without null checks.
 */
package com.bririzo.ehp.util;

import com.bririzo.ehp.model.AuthDataInfo;
import com.bririzo.ehp.parse.Parse2HospitalBackupsBean;
import com.bririzo.ehp.util.SP.UtilSP;
import com.google.gson.Gson;

import static com.xiaocoder.android.fw.general.application.XCApplication.base_sp;

/**
 * 本地缓存尚未提交的认证和备案资料（按医生保存在设置里）
 */
public class DoctorPictureCaCheUtil {

    private static final String AUTH_DATA_INFO = "authDataInfo_";
    private static final String HOSPITAL_BACKUPS = "hospitalBackups_";

    /**
     * A missing entry or unreadable JSON falls back to a fresh instance from the no-arg
     * constructor; if that constructor cannot be called, an IllegalStateException is thrown.
     */
    private static <T> T read(String key, Class<T> cls) {
        T bean = null;
        try {
            bean = new Gson().fromJson(base_sp.getString(key + UtilSP.getUserId(), ""), cls);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            return bean != null ? bean : cls.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(String key, Object bean) {
        // Replaces the whole draft for the current user id, so the user id must be set before
        // saving.
        base_sp.putString(key + UtilSP.getUserId(), new Gson().toJson(bean));
    }

    public static AuthDataInfo getAuthDataInfo() {
        return read(AUTH_DATA_INFO, AuthDataInfo.class);
    }

    public static void saveAuthDataInfo(AuthDataInfo info) {
        write(AUTH_DATA_INFO, info);
    }

    public static Parse2HospitalBackupsBean getHospitalBackupsBean() {
        return read(HOSPITAL_BACKUPS, Parse2HospitalBackupsBean.class);
    }

    public static void saveHospitalBackupsBean(Parse2HospitalBackupsBean bean) {
        write(HOSPITAL_BACKUPS, bean);
    }
}
