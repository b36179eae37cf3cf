/*
 * Keeps app-wide settings as static getter/setter pairs over the shared base_sp key-value store,
 * each pair bound to one string key constant. Setters differ on empty input: some swap in the
 * getter's own default, some store an empty string, and some return early so the earlier value
 * survives. A few values are packed into strings: the consult charge list as comma-joined
 * integers, and a limit table that getLimitValue(String,int,int) parses and reads per key.
 * getDeviceId fills its key lazily on first use, and the class holds no state of its own beyond
 * these keys.
 */
package com.bririzo.ehp.util.SP;

import android.content.Context;
import android.text.TextUtils;

import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonParse;
import com.xiaocoder.android.fw.general.util.UtilString;
import com.xiaocoder.android.fw.general.util.UtilSystem;

import java.util.List;

import static com.xiaocoder.android.fw.general.application.XCApplication.base_sp;

public class GlobalConfigSP {

	/**
	 * The string value, not the constant's name, is the key actually stored, so changing a string
	 * leaves data saved under the old one unread.
	 */
	public static final String BATCH_MESSAGE_CONTENT = "batchMessageContent";

	public static final String ALT = "caseAlt";
	public static final String AST = "caseAst";
	public static final String CASEMAINCOMPLAINT = "caseMainComplaint";
	public static final String CASEPAST = "casePast";
	public static final String CASEPRESENTDISEASE = "casePresentDisease";
	public static final String CASE_DOCTOR_ORDER = "caseDoctorOrder ";
	public static final String CUSTOMDEPARTMENT = "customDepartment";
	public static final String CUSTOM_CHARGE_AMOUNT = "customChargeAmount";
	public static final String CUSTOM_CHARGE_NAME = "customChargeName";
	public static final String CUSTOM_CHARGE_SYNOPSIS = "customChargeSynopsis";
	public static final String DIASTOLE_PRESSURE = "caseDiastole";
	public static final String DISTURB_REPLY = "disturbReply";
	public static final String EXPERTISE = "expertise";
	public static final String HBV_DNA = "caseHbvDna";
	public static final String HEART_RATE = "caseHeartRete";
	public static final String MEDICINE_DIRECTION = "medicineDirection";
	public static final String MEDICINE_EAT_TIME = "medicineEatTime";
	public static final String MEDICINE_SEARCH = "medicineSearch";
	public static final String MEDICINE_UNIT = "medicineUnit";
	public static final String MESSAGE_CHARGE_AMOUNT = "messageChargeAmount";
	public static final String MORE_EXAMIN = "caseMoreExamin";
	public static final String PASSWORD = "password";
	public static final String PATIENTRECORDTEXT = "patientRecordText";
	public static final String PATIENT_GROUP_NAME = "patientGroupName";
	public static final String PATIENT_RECORD_PIC_NUM = "patientRecordPicNum";
	public static final String PATIENT_REMARK_ADDRESS = "patientRemarkAddress";
	public static final String PATIENT_REMARK_DISEASE = "patientRemarkDisease";
	public static final String PATIENT_REMARK_NAME = "patientRemarkName";
	public static final String PATIENT_SEARCH = "patientSearch";
	public static final String PHONE_CONTACT_SEARCH = "phoneContactSearch";
	public static final String QUICK_REPLY = "quickReply";
	public static final String REALNAME = "realName";
	public static final String RECOM_CYCLE_DAY = "recomCycleDay";
	public static final String RECOM_DAILY_USAGE = "recomDailyUsage";
	public static final String RECOM_NUM = "recomNum";
	public static final String RECOM_OTHER_UNIT = "recomOtherUnit";
	public static final String RECOM_REMARK = "recomRemark";
	public static final String RECOM_USAGE = "recomUsage";
	public static final String SYSTOLIC_PRESSURE = "caseSystolic";
	public static final String TEMPERATURE = "caseTemperature";
	public static final String WEIGHT = "caseWeight";

	public static final String DEFAULT_MSG = "defaultMsg";
	public static final String RED_MSG = "redMsg";
	public static final String GREEN_MSG = "greenMsg";
	public static final String APP_VERSION = "app_version";
	public static final String CUSTOMER_SERV_PHONE = "customerServPhone";
	public static final String INTRODUCTION = "introduction";
	public static final String MULTI_POINT = "multiPoint";
	public static final String SERVER_TIME = "serverTime";

	public static final String SINGLE_LOGIN_STATE = "single_login_state";
	public static final String SINGLE_LOGIN_MSG   = "single_login_msg";

	public static final String HTML5_VERSION = "htmlVersion";
	public static final String HTML5_NATIVE_PATH = "html5NativePath";
    public static final String SAVE_INDIVIDUATION_COST_INFO = "saveIndividuationCostInfo";
    /**
     * Private, so this key is only reached through getRequiredFlag and setRequiredFlag.
     */
    private static final String REQUIRED_FLAG = "requiredFlag";
    public static final String CONSULT_CHARGE_LIST = "consultChargeList";
    // 各类限制
    public static final String LIMIT_VALUE = "limitValue";

    public static final String URL_TYPE = "urlType";
    public static final String DEVICE_ID = "device_id";
	public static final String SESSION_TIME_OUT = "sessionTimeout";

    /**
     * Returns false until setFloatBtnFlag has stored a value.
     */
    public static boolean getFloatBtnFlag() {
        return base_sp.getBoolean(FLOAT_BTN_FLAG, false);
    }

    private static final String FLOAT_BTN_FLAG = "floatBtnFlag";
    public static void setFloatBtnFlag(boolean floatBtnFlag) {
        base_sp.putBoolean(FLOAT_BTN_FLAG, floatBtnFlag);
    }

    /**
     * The default "1" matches the fallback in setRequiredFlag, so callers see "1" whether the flag
     * was never set or was set empty.
     */
    public static String getRequiredFlag() {
        return base_sp.getString(REQUIRED_FLAG, "1");
    }

    public static void setRequiredFlag(String requiredFlag) {
        // Null or empty input becomes "1" rather than being stored blank.
        if (TextUtils.isEmpty(requiredFlag)) {
            requiredFlag = "1";
        }
        base_sp.putString(REQUIRED_FLAG, requiredFlag);
    }

    public static String getUrlType() {
        // The default "0" matches the fallback in setUrlType, so an unset key and an empty one
        // read the same.
        return base_sp.getString(URL_TYPE, "0");
    }

    public static void setUrlType(String urlType) {
        if (TextUtils.isEmpty(urlType)) {
            urlType = "0";
        }
        base_sp.putString(URL_TYPE, urlType);
    }

    public static String getSaveIndividuationCostInfo() {
        return base_sp.getString(SAVE_INDIVIDUATION_COST_INFO, "");
    }

    /**
     * The value is stored unchanged, with no empty check, unlike setRequiredFlag and setUrlType.
     */
    public static void setSaveIndividuationCostInfo(String uucId) {
        base_sp.putString(SAVE_INDIVIDUATION_COST_INFO, uucId);
    }

	public static String[] getConsultChargeList() {
        String chargeListStr = base_sp.getString(CONSULT_CHARGE_LIST, "");
        // An empty list yields null, so callers must handle null; "10" gives one entry.
        if (!TextUtils.isEmpty(chargeListStr)) {
            return chargeListStr.split(",");
        }
        return null;
    }

    /**
     * chargeList must not be null, since size() is called on it; an empty list stores "", which
     * getConsultChargeList reads back as null.
     */
    public static void setConsultChargeList(List<Integer> chargeList) {
        String chargeStr = "";
        // A comma follows every item but the last, e.g. [10, 20, 30] gives "10,20,30", which
        // split(",") in getConsultChargeList turns back into three strings.
        for (int i = 0; i < chargeList.size(); i++) {
            if (i != chargeList.size() - 1) {
                chargeStr = chargeStr + String.valueOf(chargeList.get(i)) + ",";
            } else {
                chargeStr = chargeStr + String.valueOf(chargeList.get(i));
            }
        }
        base_sp.putString(CONSULT_CHARGE_LIST, chargeStr);
    }

	public static String getDefaultMsg() {
		// The default text is used only when nothing is stored under DEFAULT_MSG.
		return base_sp.getString(DEFAULT_MSG, "开始编辑发送内容");
	}

	public static String getRedMsg() {
	    return base_sp.getString(RED_MSG, "为了防止打扰用户，今天不能再发群发了");
	}

    public static String getGreenMsg() {
        // The default holds one %s slot, meant to be filled with the remaining count before it is
        // shown.
        return base_sp.getString(GREEN_MSG, "为了防止打扰用户，今天还可以群发%s次");
    }

	public static void setDefaultMsg(String defaultMsg) {
		// Null becomes "", so the key is written even for empty input; the same holds in setRedMsg
		// and setGreenMsg.
		defaultMsg = TextUtils.isEmpty(defaultMsg) ? "" : defaultMsg;
		base_sp.putString(DEFAULT_MSG, defaultMsg);
	}

    public static void setRedMsg(String redMsg) {
        redMsg = TextUtils.isEmpty(redMsg) ? "" : redMsg;
        base_sp.putString(RED_MSG, redMsg);
    }

    public static void setGreenMsg(String greenMsg) {
        greenMsg = TextUtils.isEmpty(greenMsg) ? "" : greenMsg;
        base_sp.putString(GREEN_MSG, greenMsg);
    }

	public static boolean isSendNotice() {
		// Defaults to true, so notices are on until setSendNotice(false) is called.
		return base_sp.getBoolean(IS_SEND_NOTICE, true);
	}
    public static final String IS_SEND_NOTICE = "isSendNotice";

	public static void setSendNotice(boolean isSendNotice) {
		base_sp.putBoolean(IS_SEND_NOTICE, isSendNotice);
	}

	public static String getApp_version() {
		return base_sp.getString(APP_VERSION, "");
	}

	public static void setApp_version(String version) {
		base_sp.putString(APP_VERSION, version);
	}
    public static final String IS_VERSION_UPDATE = "is_version_update";
	public static boolean getIsVersionUpdate() {
		// Defaults to true until setISVersionUpdate stores a value.
		return base_sp.getBoolean(IS_VERSION_UPDATE, true);
	}

	public static void setISVersionUpdate(boolean isVersionUpdate) {
		base_sp.putBoolean(IS_VERSION_UPDATE, isVersionUpdate);
	}

    public static final String PATIENT_LIST_JSON = "patient_list_json";
	/**
	 * The JSON string is stored as given, with no empty check; getMD5PatientListJson returns ""
	 * when none is stored.
	 */
	public static void putMD5PatientListJson(String json) {
		base_sp.putString(PATIENT_LIST_JSON, json);
	}

	public static String getMD5PatientListJson() {
		return base_sp.getString(PATIENT_LIST_JSON, "");
	}

	public static void setSessionTimeOut(String sessionTimeOut) {
		// Null becomes "" so getSessionTimeOut then returns "" as well.
		sessionTimeOut = TextUtils.isEmpty(sessionTimeOut) ? "" : sessionTimeOut;
		base_sp.putString(SESSION_TIME_OUT, sessionTimeOut);
	}

	public static String getSessionTimeOut() {
		return base_sp.getString(SESSION_TIME_OUT, "");
	}

	public static boolean getSingleLoginState() {
		return base_sp.getBoolean(SINGLE_LOGIN_STATE, false );
	}

	public static void setSingleLoginState(boolean state) {
		base_sp.putBoolean(SINGLE_LOGIN_STATE, state);
	}

	public static void setSingleLoginMsg(String msg) {
		msg = TextUtils.isEmpty(msg) ? "" : msg;
		base_sp.putString(SINGLE_LOGIN_MSG, msg);
	}

	public static String getSingleLoginMsg() {
		return base_sp.getString(SINGLE_LOGIN_MSG, "");
	}

	public static void setHtml5Version(String version) {
		base_sp.putString(HTML5_VERSION, version);
	}

	public static String getHtml5Version() {
		return base_sp.getString(HTML5_VERSION, "");
	}

	public static void setHtml5NativePath(String path) {
		// Empty input is ignored, so the previously stored path stays in place.
		if ( TextUtils.isEmpty(path) ) {
			return;
		}
		base_sp.putString(HTML5_NATIVE_PATH, path);
	}

	public static String getHtml5NativePath() {
		return base_sp.getString(HTML5_NATIVE_PATH, "");
	}

	public static String getServerTime() {
		String serverTime = base_sp.getString(SERVER_TIME, "");
		// Any stored value that UtilString.isBlank flags comes back as "" instead.
		if(!UtilString.isBlank(serverTime)){
			return serverTime;
		}
		return "";
	}

	public static void setServerTime(String serverTime) {
		// Input that UtilString.isBlank flags is dropped, keeping the last stored server time.
		if(UtilString.isBlank(serverTime)){
			return;
		}
		base_sp.putString(SERVER_TIME, serverTime);
	}

	public static String getCustomerServPhone() {
		String customerPhone = base_sp.getString(CUSTOMER_SERV_PHONE, "");
		if(!UtilString.isBlank(customerPhone)){
			return customerPhone;
		}
		return "";
	}

	public static void setCustomerServPhone(String customerPhone) {
		// Unlike setServerTime, this stores any value, including blank ones, which
		// getCustomerServPhone then maps to "".
		base_sp.putString(CUSTOMER_SERV_PHONE, customerPhone);
	}

	public static void setMedicineEatTime(String medicineEatTime) {
		// Empty input returns early here and in setMedicineUnit and setMedicineDirection, leaving
		// the old value; these three setters have no matching getters in this class.
		if(TextUtils.isEmpty(medicineEatTime)){
			return;
		}
		base_sp.putString(MEDICINE_EAT_TIME, medicineEatTime);
	}

	public static void setMedicineUnit(String medicineUnit) {
		if(TextUtils.isEmpty(medicineUnit)){
			return;
		}
		base_sp.putString(MEDICINE_UNIT, medicineUnit);
	}

	public static void setMedicineDirection(String medicineDirection) {
		if(TextUtils.isEmpty(medicineDirection)){
			return;
		}
		base_sp.putString(MEDICINE_DIRECTION, medicineDirection);
	}

	/**
	 * Reads the cached id first and only asks UtilSystem when the stored one is blank, so after
	 * one successful call later calls skip the system lookup.
	 */
	public static String getDeviceId(Context mContext) {
		String device_id = base_sp.getString(DEVICE_ID, "");

		if(UtilString.isBlank(device_id)){
			/* 获取手机信息 作为唯一 ID */
			device_id = UtilSystem.getDeviceId(mContext);
			// The fetched id is cached at once; if UtilSystem returns null or empty, setDeviceId
			// stores "" and the next call tries the lookup again.
			setDeviceId(device_id);
		}
		return device_id;
	}

	private static void setDeviceId(String deviceId){
		deviceId = TextUtils.isEmpty(deviceId) ? "" : deviceId;
		base_sp.putString(DEVICE_ID, deviceId);
	}

	public static void setLimitValue(String limitValue) {
		// Empty input is ignored, so a stored limit table is not wiped by an empty update.
		if(TextUtils.isEmpty(limitValue)){
			return;
		}
		base_sp.putString(LIMIT_VALUE, limitValue);
	}

	public static String getLimitValue() {
		String limitValue = base_sp.getString(LIMIT_VALUE, "");
		if(UtilString.isBlank(limitValue)){
			return "";
		}
		return limitValue;
	}

	public static void setSignature(boolean isSignature){
		base_sp.putBoolean(SIGNATURE, isSignature);
	}
    public static final String SIGNATURE = "signature";

	public static boolean getSignature(){
		return base_sp.getBoolean(SIGNATURE, false);
	}

	public static void setMultiPoint(boolean isMultiPoint){
		base_sp.putBoolean(MULTI_POINT, isMultiPoint);
	}

	public static boolean getMultiPoint(){
		return base_sp.getBoolean(MULTI_POINT, false);
	}

    /**
     * Reads one integer from the stored limit table: the text from getLimitValue() is parsed by
     * XCJsonParse, the entry under key is taken as an XCJsonBean, and a field is chosen by type;
     * def is returned when the table is blank, the key is absent, or anything fails.
     */
    public static int getLimitValue(String key, int type, int def) {
		try {
			String mLimitValue = getLimitValue();
			if (!UtilString.isBlank(mLimitValue)) {
				XCJsonBean bean = XCJsonParse.getJsonParseData(mLimitValue);
				if (bean != null) {
					bean = (XCJsonBean) bean.get(key);
					if (bean != null) {
						// type 0 reads "max", type 1 reads "min", and any other type reads "def";
						// e.g. type 1 with "min" holding "18" returns 18.
						Integer mInt = type == 0 ? Integer.valueOf(bean.getString("max")) : type == 1 ? Integer.valueOf(bean.getString("min")) : Integer.valueOf(bean.getString("def"));
						if (mInt != null) {
							return mInt;
						}
					}
				}
			}
		}catch (Exception e){
		}
		return def;
    }
}
