/*
 * Reads fields from an MQTT payload bean. Message notices carry "1" in the c field and a type code
 * in t, and the i field holds either a plain value, such as a doctor status or a new patient id,
 * or a JSON string that getContentBean parses for structured notices. The isXxx checks pair the c
 * test with one t code, and ChatReceiver dispatches with them, while the parse2 methods fill
 * models from the nested content. Except parse2ChatModel, the parsers return an empty or partly
 * filled model, not null, when content is missing or reading it throws. parse2DbyzNotifyModel also
 * writes doctor and auth status into UtilSP.
 */
package com.bririzo.ehp.receiver;

import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.model.NotifyConfirmMedicineModel;
import com.bririzo.ehp.model.NotifyModel;
import com.bririzo.ehp.model.NotifySessionEndModel;
import com.bririzo.ehp.model.PushModelV2;
import com.bririzo.ehp.model.VideoStatusModel;
import com.bririzo.ehp.parse.Parse2RecoderList;
import com.bririzo.ehp.util.SP.UtilSP;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonParse;
import com.xiaocoder.android.fw.general.util.UtilString;

import java.util.ArrayList;

public class MqttParser {

	/**
	 * Payload keys: t holds the notice type code, c is the value isMessageNotice checks, and i
	 * holds the notice's value or its nested JSON.
	 */
	public static final String type = "t";
	public static final String c    = "c";
	public static final String info = "i";
	//静态广播消息类型
	// 新患者
	public static final String NOTICE_ADD_NEW_PATIENT      = "1";
	// 公共账号
	public static final String NOTICE_PUB                  = "2";
	// 账号
	public static final String NOTICE_ACCOUNT_STATE        = "3";
	// 会话结束
	public static final String NOTICE_SESSION_END          = "4";
	// 是否确认用药
	public static final String NOTICE_CONFIRM_MEDICINE     = "5";
	// 视频
	public static final String NOTICE_VIDEO = "6";
	// 医生状态改变
	public static final String NOTICE_DOCTOR_STATUS        = "7";
	// 上传日志
	public static final String NOTICE_UPLOAD_LOGS          = "8";
	// 评价提示
	public static final String NOTICE_EVALUATE             = "9";
	// 公共教育
	public static final String NOTICE_PUBILCITYEDUCATION   = "9";
	// 会诊提醒
	public static final String REMINDER_CONSULTATION      = "10";
	// 需求提示
	public static final String new_Require                 = "11";
	/**
	 * 是否为消息
	 */
	public static boolean isMessageNotice(XCJsonBean bean) {
		// Every type check goes through this method, so a payload with any c other than "1"
		// matches none of them, whatever its t.
		return NOTICE_ADD_NEW_PATIENT.equals(bean.getString(c));
	}

	/**
	 * 是否添加患者
	 */
	public static boolean isAddNewPatientNotice(XCJsonBean bean) {
		return isMessageNotice(bean) && NOTICE_ADD_NEW_PATIENT.equals(bean.getString(type));
	}

	/**
	 * 是否添加公共账号消息
	 */
	public static boolean isPubNotice(XCJsonBean bean) {
		return isMessageNotice(bean) && NOTICE_PUB.equals(bean.getString(type));
	}

	/**
	 * 是否为账号
	 */
	public static boolean isAccountStateNotice(XCJsonBean bean) {
		return isMessageNotice(bean) && NOTICE_ACCOUNT_STATE.equals(bean.getString(type));
	}

	/**
	 * 是否为会话结束
	 */
	public static boolean isSessionEndNotice(XCJsonBean bean) {
		return isMessageNotice(bean) && NOTICE_SESSION_END.equals(bean.getString(type));
	}

	/**
	 * 是否为是否确认用药
	 */
	public static boolean isConfirmMedicineNotice(XCJsonBean bean) {
		return isMessageNotice(bean) && NOTICE_CONFIRM_MEDICINE.equals(bean.getString(type));
	}

	/**
	 * 是否为视频类型
	 */
	public static boolean isVideoNotice(XCJsonBean bean) {
		return isMessageNotice(bean) && NOTICE_VIDEO.equals(bean.getString(type));
	}

	/**
	 * 是否为医生状态改变
	 */
	public static boolean isDoctorStatusNotice(XCJsonBean bean) {
		return isMessageNotice(bean) && NOTICE_DOCTOR_STATUS.equals(bean.getString(type));
	}

	/**
	 * 是否上传日志
	 */
	public static boolean isUploadLogNotice(XCJsonBean bean) {
		return isMessageNotice(bean) && NOTICE_UPLOAD_LOGS.equals(bean.getString(type));
	}

	/**
	 * 是否为评估类型
	 */
	public static boolean isEvaluateNotice(XCJsonBean bean) {
		// NOTICE_EVALUATE and NOTICE_PUBILCITYEDUCATION are both "9", so this check and
		// isPublicityEducationNotice give the same answer for any bean.
		return isMessageNotice(bean) && NOTICE_EVALUATE.equals(bean.getString(type));
	}

	/**
	 * 是否为公共教育账号
	 */
	public static boolean isPublicityEducationNotice(XCJsonBean bean) {
		return isMessageNotice(bean) && NOTICE_PUBILCITYEDUCATION.equals(bean.getString(type));
	}
	/**
	 * 是否为会诊提醒类型
	 */
	public static boolean isReminderConsultation(XCJsonBean bean) {
		return isMessageNotice(bean) && REMINDER_CONSULTATION.equals(bean.getString(type));
	}

	/**
	 * 是否为需求提示
	 */
	public static boolean isRequire(XCJsonBean bean) {
		return isMessageNotice(bean) && new_Require.equals(bean.getString(type));
	}



	/**
	 * 获取医生状态
	 */
	public static String getNoticeDoctorStatus(XCJsonBean bean) {
		// Returns the raw i string without parsing it as JSON.
		return bean.getString(info);
	}

	/**
	 * 获取添加新患者的id
	 */
	public static String getNewPatientId(XCJsonBean bean) {
		return bean.getString(info);
	}

	/**
	 * 获取content json
	 */
	private static XCJsonBean getContentBean(XCJsonBean bean) {
		// The i field is itself a JSON string; the result may be null, and each caller checks for
		// that.
		return XCJsonParse.getJsonParseData(bean.getString(info));
	}

	/**
	 * 解析聊天信息体
	 *
	 * @param bean
	 *            原始聊天信息体
	 */
	public static ChatModel parse2ChatModel(XCJsonBean bean) {
		try {
			// Any exception is printed and turned into null, which receiveChatMessage treats as a
			// parse failure.
			return Parse2RecoderList.getChatModel(true, "", bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析公共教育消息体
	 */
	public static PushModelV2 parse2PublicityEducationModel(XCJsonBean bean) {
		PushModelV2 model = new PushModelV2();
		try {
			// A payload without readable content still yields a model, just with no ids set.
			XCJsonBean jsonBean = getContentBean(bean);
			if (jsonBean == null) {
				return model;
			}
			model.setMessageId(jsonBean.getString("messageId"));
			model.setPatientId(jsonBean.getString("patientId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 解析公共账号消息体
	 */
	public static NotifyModel parse2DbyzNotifyModel(XCJsonBean bean) {
		NotifyModel model = new NotifyModel();
		try {
			XCJsonBean jsonBean = getContentBean(bean);
			if (jsonBean == null) {
				return model;
			}
			model.setHeadImg(jsonBean.getString("headImg"));
			model.setContent(jsonBean.getString("content"));
			model.setTime(jsonBean.getString("time"));
			model.setLinkUrl(jsonBean.getString("linkUrl"));

			// recordStatus and status are written to UtilSP only when not blank, so a notice
			// lacking them leaves the stored values as they were; this happens during parsing,
			// before the caller stores the message.
			String status = jsonBean.getString("recordStatus");
			String authStatus = jsonBean.getString("status");
			if(!UtilString.isBlank(status)){
				UtilSP.setDoctorStatus(status);
			}
			if(!UtilString.isBlank(authStatus)){
				UtilSP.setAuthStatus(authStatus);
			}
			model.setTitle(jsonBean.getString("title"));
			// 公共账号的topic
			model.setTopic(jsonBean.getString("topic"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 解析会话结束消息体
	 */
	public static NotifySessionEndModel parse2NofifySessionEndModel(XCJsonBean bean) {
		NotifySessionEndModel notifySessionEndModel = new NotifySessionEndModel();
		// A null bean or unreadable content gives a model with no fields set.
		if (bean == null) {
			return notifySessionEndModel;
		}
		try {
			XCJsonBean jsonBean = getContentBean(bean);
			if (jsonBean == null) {
				return notifySessionEndModel;
			}
			String beginTime = jsonBean.getString("beginTime");
			String endTime = jsonBean.getString("endTime");
			String sessionId = jsonBean.getString("sessionId");
			notifySessionEndModel.setBeginTime(beginTime);
			notifySessionEndModel.setEndTime(endTime);
			notifySessionEndModel.setSessionId(sessionId);

			String relation = jsonBean.getString("relation");
			notifySessionEndModel.setRelation(relation);

			String patientId = "";
			String doctorId = "";

			// 根据relation区分fromId/toId对应的医生和患者
			if ("0".equals(relation)) {
				// relation "0" means fromId is the patient and toId the doctor; any other value,
				// including a missing one, swaps them, e.g. relation "1" with fromId "d7" and toId
				// "p3" gives doctor d7 and patient p3.
				patientId = jsonBean.getString("fromId");
				doctorId = jsonBean.getString("toId");
			} else {
				patientId = jsonBean.getString("toId");
				doctorId = jsonBean.getString("fromId");
			}
			notifySessionEndModel.setPatientId(patientId);
			notifySessionEndModel.setDoctorId(doctorId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return notifySessionEndModel;
	}

	/**
	 * 解析是否确认用药消息体
	 */
	@Deprecated
	public static NotifyConfirmMedicineModel parse2NofifyConfirmMedicineModel(XCJsonBean bean) {
		NotifyConfirmMedicineModel notifyConfirmMedicineModel = new NotifyConfirmMedicineModel();
		if (bean == null) {
			return notifyConfirmMedicineModel;
		}
		try {
			XCJsonBean jsonBean = getContentBean(bean);
			if (jsonBean == null) {
				return notifyConfirmMedicineModel;
			}
			String sessionId = jsonBean.getString("sessionId");
			String endTime = jsonBean.getString("endTime");
			String beginTime = jsonBean.getString("beginTime");
			notifyConfirmMedicineModel.setSessionId(sessionId);
			notifyConfirmMedicineModel.setEndTime(endTime);
			notifyConfirmMedicineModel.setBeginTime(beginTime);
			notifyConfirmMedicineModel.setPatientId(jsonBean.getString("patientId"));
			notifyConfirmMedicineModel.setDoctorId(jsonBean.getString("doctorId"));
			notifyConfirmMedicineModel.setTime(jsonBean.getString("time"));
			notifyConfirmMedicineModel.setRequireId(jsonBean.getString("requireId"));
			notifyConfirmMedicineModel.setRecommedId(jsonBean.getString("recommedId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notifyConfirmMedicineModel;
	}

	/**
	 * 解析是否确认视频状态消息体
	 */
	public static VideoStatusModel parse2VideoStatusModel(XCJsonBean bean) {
		VideoStatusModel videoStatusModel = new VideoStatusModel();
		if (bean == null) {
			return videoStatusModel;
		}
		try {
			XCJsonBean jsonBean = getContentBean(bean);
			if (jsonBean == null) {
				return videoStatusModel;
			}
			// Patient id, reservation id and reservation status are copied as strings from the
			// nested content.
			String patientId = jsonBean.getString("patientId");
			String reservationId = jsonBean.getString("reservationId");
			String reservationStatus = jsonBean.getString("reservationStatus");
			videoStatusModel.setPatientId(patientId);
			videoStatusModel.setReservationId(reservationId);
			videoStatusModel.setReservationStatus(reservationStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videoStatusModel;
	}

	/**
	 * 获取上传日志的的邮箱和类型
	 *
	 * @return
	 */
	public static ArrayList<String> getUploadLogsType(XCJsonBean bean) {
		// Returns [first email, type] in that order, which uploadLog relies on; the list stays
		// empty when the content is missing or the email list has no first element.
		ArrayList<String> emails = new ArrayList<String>();
		try {
			XCJsonBean jsonBean = getContentBean(bean);
			if (jsonBean == null) {
				return emails;
			}
			// get(0) throws on an empty email list, which lands in the catch with nothing added.
			emails.add(jsonBean.getStringList("email").get(0));
			emails.add(jsonBean.getString("type"));
			return emails;
		} catch (Exception e) {
			e.printStackTrace();
			return emails;
		}
	}

	/**
	 * 获取原始mqtt接收到的数据
	 *
	 * @param bean
	 *            接收的数据会被封装成bean,然后保留有原始字段 , origin_mqtt_msg_json 解析的时候key
	 * @return
	 */
	public static String getOriginMqttJson(XCJsonBean bean) {
		// The raw MQTT text is kept on the bean under this key; a null bean gives an empty string.
		if (bean != null) {
			return bean.getString("origin_mqtt_msg_json");
		}
		return "";
	}

}
