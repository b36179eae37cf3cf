/*
 * Holds every server base address and request path the app uses, and joins them into full URLs.
 * The base fields start empty and are filled by initConfig, which the static block runs once when
 * the class loads. The get*Url methods then put the matching base in front of a path constant,
 * rerunning initConfig if a base has since been emptied. initConfig also passes the debug flag to
 * XCConfig, turns off saving of HTTP data, and copies the API host into SignConfig, so those
 * shared settings follow this class. Final paths are fixed, while the non-final ones can be
 * reassigned by other code at runtime.
 */
package com.bririzo.ehp.util;

import android.text.TextUtils;

import com.bririzo.sign.config.SignConfig;
import com.xiaocoder.android.fw.general.application.XCConfig;

/**
 * 通过此类存放整个项目的所有的url链接请求，便于集中管理
 */
public class AppConfig {

    /**
     * Main API base that getHostUrl puts in front of paths; it stays empty until initConfig runs,
     * and its value is then copied into SignConfig.host.
     */
    public static String host = "";
    /**
     * Base for web pages, which getH5Url puts in front of page paths such as the static html pages
     * further down.
     */
    public static String address = "";//链接地址
    /**
     * Defaults to false and is never assigned in this class; initConfig and initIsDev pass it to
     * XCConfig.initDebug, so a change made elsewhere only takes effect after one of them is called
     * again.
     */
    public static boolean S_ISDEVELOP;//调试模式
    public static boolean IS_OPEN_UMENG = true;

    /**
     * Base used by getChatUrl; each getter checks only its own base, so each one triggers
     * re-initialization on its own.
     */
    public static String chat = "";// IM服务，https://host:port
    public static String push = "";// Push服务，https://host:port
    public static String tuijian = "";// 处方推荐服务，https://host:port
    /**
     * Base used by getRecordUrl for record paths.
     */
    public static String emr_host = "";// 电子病历API
    public static String html5_update = "/app/h5/upgrade";// h5更新接口
    /**
     * Stays empty until initConfig sets it to "1".
     */
    public static String html5_Realms = "";


    /**
     * 一、加密密钥
     */
    public static String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final String S_TYPE_URL_DEV = "0";// 开发环境
    public static final String S_TYPE_URL_TEXT = "3";// 测试环境
    public static final String S_TYPE_URL_PRE_ONLINE = "2";// 预上线环境
    public static final String S_TYPE_URL_ONLINE = "1";// 线上环境
    /**
     * Fixed to the online code; initConfig assigns its single set of hosts without reading this
     * value.
     */
    public static final String S_TYPE_URL = S_TYPE_URL_ONLINE;

    /**
     * 二、接口
     */
    // 0、获取当前服务器时间
    public static final String get_time = "/time.jsp";

    // 1、登录
    public static String login_login = "/login";

    // 2、注册验证
    public static String login_validateRegist = "/login/validateRegist";
    // 2-1、注册
    public static String login_regist = "/login/regist";
    // 3、忘记密码
    public static String login_validateForgetPwd = "/login/validateForgetPwd";
    // 3-1、设置密码
    public static String login_setForgetPwd = "/login/setForgetPwd";
    // 4、退出登录
    public static String login_logout = "/login/logout";
    // 5、设置或修改医生的登录密码
    public static String login_setDoctorPwd = "/login/setDoctorPwd";
    // 6、验证登录状态
    public static String validLogin = "/login/validLogin";
    // 7、获取公钥
    public static String login_getPublicKey = "/login/getPublicKey";
    // 8、发送登录密钥
    public static String login_genLoginKey = "/login/genLoginKey";

    // 科室、职称
    public static String doctorInfo_departmentAndTitle = "/doctorInfo/departmentAndTitle";
    // 执业证上传
    public static String doctorLicence_upload = "/doctorLicence/upload";

    // 实名认证校验
    public static final String realname_check = "/auth/realname/check";
    // 实名认证验证码
    public static final String realname_code = "/auth/realname/code";

    // 首页--------------------------------------------------------------------------
    public static String patient_spec = "/patient/spec";
    // 14、设置免打扰
    public static final String shieldSet = "/shield/set";
    // 15、患者处方自动回复提醒设置
    public static final String disturb_auto_reply = "/replay";
    // 16、免打扰状态查询
    public static final String disturb_get = "/disturb";
    // 17、获取个人信息
    public static String user_detail = "/user/detail";
    // 18、用户的关键信息保存
    public static String user_save = "/user/save";
    /**
     * Unlike the final paths, these non-final ones are ordinary static fields, so callers always
     * read the current value and other code may repoint them.
     */
    public static String user_saveBase = "/user/saveBase";
    public static String user_authData = "/user/authData";
    // 23、设备校验
    public static String check_device = "/device/verify";
    public static String user_center = "/user/center";
    // 首页公告
    public static String initNotice = "/index/initNotice";

    // 70、消息列表（拿到相关数据）
    public static String patient_my = "/patient/my";

    // 结束会话
    public static String endSession = "/session/finish";
    // 会话详情
    public static String session_details = "/session/details";
    // 74、会话数据状态（服务器）
    public static String serverTimeAndStatus = "/session/status";

    // 75、最后一条消息（获取每一条患者的一条消息和状态）
    public static String findPaList = "/paMessage/findPaList";
    // 76、群发患者列表
    public static final String batch_message_list = "/batch/message/list";
    // 77、获取会话消息列表
    public static String chatRecordList = "/session/list";
    // 78、渠道注册（把id设备号提交到后台）
    public static String pushToken = "/deviceToken/addAndroid";
    // 79、初始化处方信息
    public static String prescriptionInit = "/prescription/init";
    // 80、获取处方信息
    public static String prescriptionDetail = "/prescription/detail";
    // 咨询信息
    public static String consult_info = "/charge/consult/info";

    // 消息
    // 79、消息分组列表
    public static final String batch_group_list = "/batch/message/group/list";
    // 80、群发走的发送消息
    public static final String groupSend = "/batch/message/send";
    // 81、消息删除
    public static final String batch_message_remove = "/batch/message/remove";
    // 85、获取分组个数(可以发送消息分组里面人的个数)
    public static final String groupSendNum = "/batch/message/count/num";

    // 电子病历
    // 01、根据patientId获取病情
    public static final String record_list = "/record/list";
    // 患者病历数量
    public static String record_count = "/record/patient/count";
    // 病历模板
    public static final String RECORD_TEMPLATE = "/record/template";
    // 08、发送聊天图片/消息
    public static String chat_sendMessage = "/chat/sendMessage";
    // 聊天媒体文件上传
    public static String chat_mediaUpload = "/chat/media/upload";
    // 聊天历史图片上传
    public static String imgUpload = "/chat/history/imgUpload";

    /**
     * As a compile-time constant, this value is copied into each class that uses it, so changing
     * it means rebuilding those classes too.
     */
    public static final String repeatRecommand = "/recom/repeat";
    // 52、保存推荐
    public static String recomSave = "/recom/safe/save";
    // 53、获取验证码
    public static String verify_send = "/recom/verify/send";
    // 54、签名或者使用验证码确认
    public static String recomConfirm = "/recom/confirm";
    public static final String COLLECT_PROMPT = "/recom/collect/prompt";
    // 55、疾病资质
    public static String patient_basic_disease = "/disease/detail";
    // 56、保存疾病资质
    public static String save_patient_basic_disease = "/disease/modify";
    // 诊断
    public static final String DIAGNOSE_NEW_LIST = "/diagnosis/new/list";
    public static final String DIAGNOSE_SEARCH = "/diagnosis/search";

    // 开方相关
    // 59、搜索药品
    public static String madicine_search = "/product/search";
    // 60、保存常用医嘱
    public static String customAdd = "/common/custom/add";
    // 61、快捷回复
    public static String quickreply_add = "/quickReply/add";
    public static String quickreply_list = "/quickReply/list";
    public static String quickreply_remove = "/quickReply/remove";
    // 63、包含条形码的添加药品
    public static String madicine_addbox = "/medication/addBox";
    // 库存信息
    public static String inventory_info = "/medication/getInventoryInfo";

    // 64、首页入口切换
    public static final String INDEX_BASE_INFO = "/index/baseInfo";
    public static final String STARTINFO = "/index/startInfo";
    public static final String RECOM_INVALID = "/recom/invalid";
    public static final String RECOM_SIGN = "/recom/sign";
    // 68、病历相关管理
    public static final String CASE_INVALID = "/case/update/status";
    public static final String CASE_SIGN = "/case/sign";
    public static final String CONFIRM_DR_CASE = "/case/confirm";

    // 69、获取单个患者历史病历号
    public static final String MEDICAL_RECORD_ID = "/record/medicalRecord";
    // 70、获取单个患者最后一条数据的病历号
    public static final String LAST_MEDICAL_RECORD = "/record/latelyMedicalRecord";
    // 71、电子病历入口传的最后一条会话信息
    public static final String LAST_CASE_DATA = "/session/message";

    public static final String INIT_CASE = "/case/initCase";
    public static final String UPLOAD_CASE_IMG = "/case/uploadCaseImg";
    public static final String SAVE_DR_CASE = "/case/saveDrCase";

    // 患者档案
    public static final String NOTICE_LIST = "/notice/type/list";
    public static final String RECORD_SCALE_URL = "/record/scaleUrl";
    /**
     * Ends with a "/" after a "#" fragment, so text appended to it becomes part of the in-page
     * route rather than part of the path sent to the server.
     */
    public static final String RECOVER_PATIENT_ARCHIVES = "/vue/dist/#/healthRecord/";
    public static final String REQUEST_PATIENT_FAMILY_LIST = "/patient/family/list";

    // 评价
    public static final String EVALUATION_DETAIL = "/consult/comment/detail";
    public static final String EVALUATION_REPLY = "/consult/comment/reply";

    // 通讯录
    public static String global_config = "/doctorInfo/globalConfig";// 开关列表
    public static String newPatientList = "/patient/list/new";
    public static String patientGroup_listUser = "/patientGroup/listUser";
    // 89、修改分组名称
    public static String modify = "/patientGroup/modify";
    public static String modify_patient_group_list = "/patientGroup/modify/patient";
    // 获取患者分组
    public static String patient_group_list = "/patientGroup/list";
    // 92、新增分组
    public static String patient_group_add = "/patientGroup/add";

    public static String patientGroup_addUser = "/patientGroup/addUser";// 93、往分组里面添加患者
    public static String patientGroup_removeUser = "/patientGroup/removeUser";// 94、移除分组里面的患者
    public static String patient_group_remove = "/patientGroup/remove";// 95、删除分组

    // 96、删除患者
    public static final String DELETE_PATIENT = "/patient/delete";
    // 97、恢复患者
    public static String patient_recover = "/patient/recover";
    public static final String RECOVER_DELETE_PATIENT = "/workspace/html/recoverPatientGuidance.html";
    // 98、获取某一状态的下的所有删除的患者
    public static String patient_delete_list = "/patient/delete/list";
    // 99、获取所有患者列表abc排列
    public static String patient_abclist = "/patient/abcList";

    // 患者信息
    public static String patientSimple = "/patient/info/simple";
    public static String patient_detail = "/patient/detail/remark";
    public static String modifyPatientInfo = "/patient/modify";
    public static String addRemark = "/patientRecord/add";

    @Deprecated
    public static String newList = "/patient/newList";

    public static String mqttChatAddress = "/connect/params";
    /**
     * Prefix for MQTT client ids; it is empty until initConfig sets it to "c_dr_", and the static
     * block makes sure that happens before getMqttClientID can run.
     */
    public static String mqtt_client = "";
    public static String doctor_group_list = "/patientGroup/list/all";// 获取分组信息

    // 开处方相关
    public static final String medication_associationSearch = "/product/cueWord"; // 联想搜索
    public static final String require_dr_list = "/medication/require/dr/list"; // 补药需求
    public static final String require_again = "/medication/require/patient/again"; // 需求重新发起
    public static String medicationRequireAnswer = "/medicationRequire/answer";

    public static final String chargeConsult = "/charge/consult/list"; // 咨询组
    public static String patCategories = "/product/category"; // 取得商品分类数据，
    public static final String getDefaultUsage = "/medication/getDefaultUsage"; // 获取常用医嘱

    // 诊后复诊相关
    public static String revisit_doctor = "/revisit/doctor";      // 查询接诊医生

    public static final String consultPatientGroups = "/charge/consult/patient/groups";

    public static final String consultPatients = "/charge/consult/patients";

    public static final String consultSetting = "/charge/consult/setting";

    public static final String recordCheck = "/recom/record/check"; // 是否创建初复诊标记

    public static final String patientMedicationRemind = "/doctorNotify/patient/list";

    // 求药单暂停接口，有患者需求时，医生可以点击暂停按钮
    public static final String require_suspend = "/medication/require/dr/suspend";

    // 病历备份
    public static final String backups = "/record/apply";
    public static final String backups_detail = "/record/detail";

    // 日志上传
    public static final String logUpload = "/analyse/logUpload";

    // 静态页面
    public static String doctor_about_us = "/workspace/html/about.html";
    public static String doctor_private_publicy = "/workspace/html/privacyPolicy.html";
    public static String doctor_service_contract = "/workspace/html/service-contract.html";

    // 人民币符号
    public static final String renminbi = "\u00a5";

    public static String checkVersion = "/checkVersion";

    public static String sendSms = "/sendSms";

    static {
        // The block sits after every field declaration, so their empty-string initializers run
        // first and do not overwrite what initConfig assigns; it also guarantees the bases are set
        // before any static method of this class runs.
        initConfig();
    }

    /**
     * Appends the path to chat with no separator added, so the path must begin with "/"; for
     * example, getChatUrl("/x") gives chat followed by "/x".
     */
    public static String getChatUrl(String type) {
        // TextUtils.isEmpty treats null and "" alike, so a base cleared to either value triggers a
        // fresh initConfig before the join.
        if (TextUtils.isEmpty(chat)) {
            initConfig();
        }
        return chat + type;
    }

    /**
     * Follows the same pattern as getChatUrl, using the push base.
     */
    public static String getPushUrl(String type) {
        if (TextUtils.isEmpty(push)) {
            initConfig();
        }
        return push + type;
    }

    public static String getTuijianUrl(String type) {
        if (TextUtils.isEmpty(tuijian)) {
            initConfig();
        }
        return tuijian + type;
    }

    /**
     * For example, getHostUrl(login_login) gives host with "/login" appended; a null path would
     * append the text "null" through string concatenation.
     */
    public static String getHostUrl(String type) {
        if (TextUtils.isEmpty(host)) {
            initConfig();
        }
        return host + type;
    }

    /**
     * Joins address with a page path such as doctor_about_us.
     */
    public static String getH5Url(String type) {
        if (TextUtils.isEmpty(address)) {
            initConfig();
        }
        return address + type;
    }

    /**
     * Puts emr_host in front of the path; this re-init check looks at the path argument, and
     * emr_host has already been set by the static block before any call.
     */
    public static String getRecordUrl(String type) {
        if (TextUtils.isEmpty(type)) {
            initConfig();
        }
        return AppConfig.emr_host + type;
    }

    /*
     * 拼接mqttCid
     * **/
    public static String getMqttClientID(String doctorId) {
        // Plain concatenation: with the prefix "c_dr_" and doctorId "1024" the result is
        // "c_dr_1024", and a null doctorId gives "c_dr_null".
        return mqtt_client + doctorId;
    }

    /**
     * Synchronized on the class so that two threads re-initializing through the getters cannot
     * interleave their writes; every call assigns the same fixed values, so calling it again
     * yields the same result.
     */
    public synchronized static void initConfig() {
        // Applies the current S_ISDEVELOP first, so the framework's debug mode matches this class
        // on each init.
        XCConfig.initDebug(S_ISDEVELOP);
        host = "https://api.medapp.example/ad";
        chat = "https://api.medapp.example/im";
        push = "https://api.medapp.example/push";
        tuijian = "https://api.medapp.example/recommend";
        emr_host = "https://api.medapp.example/emr";
        address = "https://doctor.medapp.example";
        mqtt_client = "c_dr_";
        html5_Realms = "1";

        // Set to false on every call, whatever the debug flag is.
        XCConfig.IS_SAVE_HTTP_DATA = false;// 打印线上静默

        // Must come after the host assignment above, so the signing module receives the filled-in
        // value rather than the earlier empty one.
        SignConfig.host = host;

    }

    /**
     * Re-applies only the debug flag and leaves every base address untouched; call it after
     * changing S_ISDEVELOP.
     */
    public static void initIsDev() {
        XCConfig.initDebug(S_ISDEVELOP);
    }

}//end
