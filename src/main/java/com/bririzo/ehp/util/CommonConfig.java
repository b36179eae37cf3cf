/*
 * Collects shared constants: Intent extra keys, activity request codes, string codes for how a
 * record or prescription screen was entered, hint texts, and a broadcast action name. Code that
 * sets a value and code that reads it agree only when both take it from here. Every field is final
 * except RESERVATION_ID, which other code can reassign.
 */
package com.bririzo.ehp.util;

public final class CommonConfig {

    /**
     * 会话列表
     */
    // 初诊推荐
    public static final String RECOMMEND_OLD = "recommendOld";

    // 复诊推荐
    public static final String RECOMMEND_NEW = "recommendNew";

    // 底部推荐
    public static final String RECOMMEND_BOTTOM = "recommendBottom";

    public static final String RECOMMEND_CHAT = "recommend_chat";

    /*备案资料提示*/
    public static final String RECOMMEND_PATH = "稍后您可以在\n个人中心>互联网医院备案，提交备案资料";

    /*电子签名设置提示*/
    public static final String SIGN_PATH = "稍后您可以在\n个人中心>互联网医院备案>电子签名，设置电子签名";

    /**
     * 增加实名认证
     */
    public static final String REAL_NAME = "realName";

    public static final String CHAT_SETTING_PATIENT_INFO = "chatSettingPatientInfo";

    public static final String CHAT_PARAMS_MODEL = "chat_params_model";

    /**
     * 聊天 跳转到 查看患者信息 聊天的接口没有病情描述。聊天bean放不下内容
     */
    public static final String PATIENT_MEDICALRECORD = "patient_medcialrecord_params_model";

    /**
     * 聊天内容是不是 医生查看的电子病历
     */
    public static final String RECOMMEND_SHOW = "NewRecommendShow";

    /**
     * 聊天内容是不是 新的推荐信息
     */
    public static final String RECOMMEND_PERSCIPTION = "NewRecommendPersciption";

    /**
     * 聊天内容是不是要跳转到推荐，给我推荐消息
     */
    public static final String RECOMMEND = "recommendActivity";

    /**
     * 聊天内容是不是要跳转到处方信息
     */
    public static final String RECIPE_DETAIL = "recipeDetail";

    // 患者点击消息编辑（获取当前推荐类型）
    public static final String RECOMMEND_RECORD_MODEL = "drRecordVOBean";
    // 保存患者初复诊推荐类型
    public static final String RECOMMEND_Type = "caseType";

    /**
     * 免费处方量用完， 是否提示重购
     */
    public static final String RE_BUY_NOTIC = "reBuyNotic";

    public static final String MEDICINE_FIFTER_CODE = "30320";
    /**
     * 无病历id
     */
    public static final String NO_MEDICAL_RECORD = "-1";
    /**
     * 病历
     */
    public static final String MEDICAL_RECORD = "0";
    /**
     * 老患者处方
     */
    public static final String MEDICAL_PRESCRIPTION = "2";
    /**
     * 新患者 病历
     */
    public static final String MEDICAL_PATIENT_NEW = "3";
    /**
     * 老患者 病历
     */
    public static final String MEDICAL_PATIENT_OLD = "1";
    /**
     * 系统 列表进入 病历
     */
    public static final String MEDICAL_DOCTOR = "4";

    /**
     * 系统 列表进入 病情
     */
    public static final String MEDICAL_CONDITION_RECORD = "5";
    /**
     * 系统 列表进入 病情 处方
     */
    public static final String MEDICAL_CONDITION_PRESCRIPTION = "6";
    /**
     * 重新开方 系统 列表进入 病情
     */
    public static final String MEDICAL_DOCTOR_PRESCRIPTION = "7";

    /**
     * 评估
     */
    public static final String MEDICAL_PATIENT_SCALE = "9";

    /**
     * The entry codes run from "-1" to "9" and are compared as text; each one is distinct, and "8"
     * fills the gap between the "7" and "9" codes above.
     */
    public static final String MEDICAL_CONSULT_ROOM = "8";

    /* 增加完整跳转，根据各自所需 */
    public static final int REQUEST_CODE_QUICK_REPLY = 101;
    /**
     * Request codes 101 to 106 and 108 are all distinct, so a result handler can tell which screen
     * returned from the code alone.
     */
    public static final int REQUEST_CODE_CHOICE_MEDICINE = 102;
    public static final int REQUEST_CODE_CHAT_SETTING = 103;
    public static final int REQUEST_CODE_PATIENT_INFO = 104;
    public static final int REQUEST_CODE_SESSION_END = 105;

    /* 外层会话 患者备注 */
    public static final String REMARK_NAME = "remarkName";
    public static final String INDIVIDUATION_COST_JSON = "IndividuationCostJson";

    /*视频进入标记，视频返回再次接诊用到*/
    public static final String COME_FROM_VIDEO = "come_from_video";

    // 进入简易患者信息编辑页面 标记
    public static final String PATIENT_ID = "patientId";
    // 预约ID
    public static String RESERVATION_ID = "reservationId";

    /**
     * 106 continues the 101 to 105 run declared above.
     */
    public static final int INDIVIDUATION_COST_REQUESED_CODE = 106;

    /* 进入评论是否只是查看标志 */
    public static final String EXPLAIN_FLAG = "explainFlag";
    public static final String CHAT_SETTING_FROM_PATIENT = "patientFrom";

    /* 快捷回复 回传vale */
    public static final String QUICK_REPLY_KEY = "reply_result";
    /* 第一或者一直的患者正确或者错误状态下的全部药品加载值 */
    public static final int ALL_MEDICINE_FLAG_0 = 0;
    /* 第一或者一直的患者正确状态下的全部药品加载值 */
    public static final int ALL_MEDICINE_FLAG_1 = 1;
    /* 第一或者一直的患者错误状态下的全部药品加载值 */
    public static final int ALL_MEDICINE_FLAG_2 = 2;
    /* 解除困难的患者正确状态下的全部药品加载值 */
    public static final int ALL_MEDICINE_FLAG_3 = 3;
    /* 解除困难的患者错误状态下的全部药品加载值 */
    public static final int ALL_MEDICINE_FLAG_4 = 4;
    public static final String CHAT_SETTING_FROM = "chatFrom";
    /**
     * Both this key and CHAT_SETTING_FROM are the string "chatFrom", so an extra written under
     * either name is read under the other.
     */
    public static final String CHAT_SETTING_FROM_CHAT = "chatFrom";
    public static final String UNAVOID = "13050119";
    /* 专家咨询费 */
    public static final String PERSONAL_CONSULTING_FEES = "PersonalConsultingFees";
    public static final int SET_PERSONAL_CONSULTING_FEES_CODE = 108;
    /*会话结束接单提醒*/
    public static final String SESSION_END_REOPEN_MESSAGE = "session_end_reopen_message";
    /*PUBLICITY_EDUCATION_DATA*/
    public static final String PUBLICITY_EDUCATION_DATA = "publicity_education_data";

    // ---------性别---------
    public static final String GENDER_MALE = "1";
    /**
     * Gender is passed as a string code, "1" for male and "0" for female, not as a number.
     */
    public static final String GENDER_FEMALE = "0";
    // ---------婚姻---------
    public static final String MARRIED = "已婚";
    public static final String UNMARRIED = "未婚";

    public static final String EREA = "city";

    // 删除患者的广播
    public static final String DEL_PATIENT_ACTION = "com.biyi120.hospitaldel_patient";
}
