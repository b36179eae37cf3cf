/*
 * Wraps base_sp with one fixed key per value, so every screen reads and writes the logged-in
 * doctor's data under the same names; string getters return "" when a value was never set, except
 * the patient sum, which returns "0".
 */
package com.bririzo.ehp.util.SP;

import static com.xiaocoder.android.fw.general.application.XCApplication.base_sp;

/**
 * The logged-in doctor's data and the app's counters, kept in the settings.
 */
public class UtilSP {

    /**
     * These key names are what is stored on disk; changing one loses the value saved under the old
     * name.
     */
    public static final String DEVICE_TOKEN = "deviceToken";
    public static final String USER_ID = "userId";
    public static final String USER_TOKEN = "userToken";
    public static final String USER_NAME = "userName";
    public static final String USER_HEADER = "userHeader";
    public static final String DOCTOR_STATUS = "doctorStatus";
    public static final String AUTH_STATUS = "authStatus";
    public static final String TITLE_RECORD = "titleRecord";
    public static final String DEPARTMENT_NAME = "departmentName";
    public static final String FIRST_DEPARTMENT_NAME = "firstDepartmentName";
    public static final String HOSPITAL_NAME = "hospitalName";
    public static final String REMINDER_CONSULTATION = "reminderConsultation";
    public static final String NOTICE_DOT = "noticeDot";
    public static final String NEW_PATIENT_IDS = "newPatientIds";
    public static final String NEW_PATIENT_NUM = "newPatientNum";
    public static final String PATIENT_SUM = "patientSum";

    public static void setDeviceToken(String token) {
        base_sp.putString(DEVICE_TOKEN, token);
    }

    public static void setUserId(String userId) {
        base_sp.putString(USER_ID, userId);
    }

    /**
     * Also suffixes the per-doctor drafts in DoctorPictureCaCheUtil and sets the doctor id of
     * prescription messages, so it must be set at login before those run.
     */
    public static String getUserId() {
        return base_sp.getString(USER_ID, "");
    }

    public static void setUserToken(String token) {
        base_sp.putString(USER_TOKEN, token);
    }

    public static String getUserToken() {
        return base_sp.getString(USER_TOKEN, "");
    }

    public static void setUserName(String name) {
        base_sp.putString(USER_NAME, name);
    }

    public static String getUserName() {
        return base_sp.getString(USER_NAME, "");
    }

    public static void putUserHeader(String url) {
        base_sp.putString(USER_HEADER, url);
    }

    /** 多点执业备案状态 */
    public static String getDoctorStatus() {
        return base_sp.getString(DOCTOR_STATUS, "");
    }

    public static void setDoctorStatus(String status) {
        base_sp.putString(DOCTOR_STATUS, status);
    }

    /** 医生认证状态 */
    public static String getAuthStatus() {
        return base_sp.getString(AUTH_STATUS, "");
    }

    public static void setAuthStatus(String status) {
        base_sp.putString(AUTH_STATUS, status);
    }

    /**
     * Stored as an int, unlike most values here, so it must be read back with an int getter.
     */
    public static void setTitleRecord(int titleRecord) {
        base_sp.putInt(TITLE_RECORD, titleRecord);
    }

    public static String getDepartmentName() {
        return base_sp.getString(DEPARTMENT_NAME, "");
    }

    public static void setDepartmentName(String name) {
        base_sp.putString(DEPARTMENT_NAME, name);
    }

    public static String getFirstDepartmentName() {
        return base_sp.getString(FIRST_DEPARTMENT_NAME, "");
    }

    public static void setFirstDepartmentName(String name) {
        base_sp.putString(FIRST_DEPARTMENT_NAME, name);
    }

    public static String getHospitalName() {
        return base_sp.getString(HOSPITAL_NAME, "");
    }

    public static void setHospitalName(String name) {
        base_sp.putString(HOSPITAL_NAME, name);
    }

    public static void setReminderConsultation(String value) {
        base_sp.putString(REMINDER_CONSULTATION, value);
    }

    public static void setNoticeDot(boolean show) {
        base_sp.putBoolean(NOTICE_DOT, show);
    }

    /** new patients' ids, comma separated */
    public static String getNewPatientIds() {
        return base_sp.getString(NEW_PATIENT_IDS, "");
    }

    /**
     * Stored as given; callers join the ids with commas themselves, e.g. "12,34".
     */
    public static void putNewPatientIds(String ids) {
        base_sp.putString(NEW_PATIENT_IDS, ids);
    }

    /**
     * Stored on its own, not derived from the id list here.
     */
    public static void putNewPatientNum(int num) {
        base_sp.putInt(NEW_PATIENT_NUM, num);
    }

    /**
     * Kept as a string, so the default is "0" rather than 0.
     */
    public static String getPatientSum() {
        return base_sp.getString(PATIENT_SUM, "0");
    }

    public static void setPatientSum(String sum) {
        base_sp.putString(PATIENT_SUM, sum);
    }

    /** one chat database per doctor and patient */
    public static String getIMDetailDbName(String doctorId, String patientId) {
        // Doctor "12" and patient "34" give "im_12_34.db", so each pair has its own file and the
        // same patient under another doctor does not share it.
        return "im_" + doctorId + "_" + patientId + ".db";
    }
}
