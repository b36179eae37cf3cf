/*
 * Handles in-app broadcasts that carry a parsed MQTT payload as an XCJsonBean under
 * CHAT_INFO_DETAIL, moving each one off the main thread onto one worker thread. chatReceiver sorts
 * the payload with MqttParser and sends it down one path. New-patient ids and counts go to shared
 * preferences, public-account and platform notices become system messages, and session-end,
 * doctor-status, log-upload, consultation and requirement notices trigger broadcasts or server
 * calls. Anything else is parsed as a chat message, stored in its per-patient database and
 * rebroadcast to the chat window. HTTP requests are posted to a main-looper Handler, while
 * database and preference writes stay on the worker thread.
 */
package com.bririzo.ehp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.bririzo.ehp.MainActivity;
import com.bririzo.ehp.activity.ChatDetailActivity;
import com.bririzo.ehp.db.im.ChatListDB;
import com.bririzo.ehp.db.im.ChatModelDb;
import com.bririzo.ehp.db.im.chatmodel.ChatListModel;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.db.mqttlog.MqttLogDb;
import com.bririzo.ehp.db.mqttlog.MqttLogModel;
import com.bririzo.ehp.model.HomeBaseInfoBean;
import com.bririzo.ehp.model.NotifyModel;
import com.bririzo.ehp.model.NotifySessionEndModel;
import com.bririzo.ehp.model.VideoStatusModel;
import com.bririzo.ehp.parse.Parse2HomeInfoBean;
import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.util.InsertMsg2JsDbUtil;
import com.bririzo.ehp.util.PackMsgUtil;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.util.SettingUtil;
import com.bririzo.ehp.util.SystemMessageUtil;
import com.bririzo.ehp.util.Utils;
import com.xiaocoder.android.fw.general.application.XCApplication;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;
import com.xiaocoder.android.fw.general.util.UtilMedia;
import com.xiaocoder.android.fw.general.util.UtilString;
import com.xiaocoder.android.fw.general.util.UtilSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public class ChatReceiver extends BroadcastReceiver {
	public static final String CHAT_INFO_ACTION = "com.biyi120.hospitalchat.action";
	public static final String CHAT_INFO_DETAIL = "chat_info_receiver";
	/**
	 * Default notification sound, resolved once when the class loads and passed to
	 * UtilMedia.openVoice.
	 */
	public static Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);// 提示音路径

	// 线程池，单线程接受broadcast
	private static ExecutorService singleThread = Executors.newSingleThreadExecutor();
	// 主线程handler
	private static Handler       handler                 = new Handler(Looper.getMainLooper());
	// 分隔符
	public static  String        PATIENT_IDS_SPLIT       = ",";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// onReceive returns at once; the Context and Intent are captured and read later on the
		// worker thread.
		singleThread.execute(new Runnable() {
			@Override
			public void run() {
				chatReceiver(context, intent);
			}
		});
	}

	/**
	 * 接受广播
	 */
	private void chatReceiver(Context context, Intent intent) {
		// A missing extra gives null, and then nothing at all is done for this broadcast.
		XCJsonBean jsonObject = (XCJsonBean)intent.getSerializableExtra(CHAT_INFO_DETAIL);

		if (jsonObject != null) {
			XCApplication.base_log.i(jsonObject.toString() + "---静态广播接收到的原始string");
			// 是否处于免打扰时段
			boolean isTimeRefuse = SettingUtil.isTimeRefuse();
			// voiceHint runs for every payload except session-end and doctor-status notices, and
			// it runs before the type dispatch below.
			if (!MqttParser.isSessionEndNotice(jsonObject)                                        // 如果非会话结束消息
					&& !MqttParser.isDoctorStatusNotice(jsonObject)) {                            // 非医生changeStatus
				voiceHint(context, jsonObject, isTimeRefuse);                                    // 语音和震动提醒
			}

			//添加新患者的通知消息
			if (MqttParser.isAddNewPatientNotice(jsonObject)) {
				// The branches are tested in order and the first match wins; a payload whose c
				// field isn't "1", or whose t code matches no branch, falls through to the
				// chat-message branch at the end.
				saveLog(context, jsonObject);
				receiverNewPatientMessage(context, jsonObject);
			} else if (MqttParser.isPubNotice(jsonObject)) {// 公共账号的通知消息
				saveLog(context, jsonObject);
				// A public-account notice (type "2") is stored as a system message under the id
				// "noticeId"; then the chat detail and system message screens are signalled.
				receiverSystemNoticeMessage(context, jsonObject, 2);

				// This broadcast carries no extras and no package, unlike the one from
				// sendChatDetailReceiver, which includes the chat model and is limited to this
				// app.
				Intent chatDetailIntent = new Intent();
				chatDetailIntent.setAction("com.biyi120.hospitalchat_detail_action");
				context.sendBroadcast(chatDetailIntent);

				Intent systemMessageIntent = new Intent("com.biyi120.hospitalsystemMessage");
				context.sendBroadcast(systemMessageIntent);

			} else if (MqttParser.isAccountStateNotice(jsonObject)) {// 医生授权认证状态通知
				saveLog(context, jsonObject);
				// The static flag is set before the broadcasts below go out, so anything reacting
				// to them already sees it.
				MainActivity.isPubNotice = true;
				// A platform account notice (type "3") is stored under the id "accountId"; parsing
				// it may also update the doctor and auth status in UtilSP.
				receiverSystemNoticeMessage(context, jsonObject, 3);

				Intent broadcastIntent = new Intent();
				broadcastIntent.setAction("com.biyi120.hospitalcom.bririzo.ehp.PA_NEW_MSG");
				context.sendBroadcast(broadcastIntent);

				Intent chatDetailIntent = new Intent();
				chatDetailIntent.setAction("com.biyi120.hospitalchat_detail_action");
				context.sendBroadcast(chatDetailIntent);

				Intent systemMessageIntent = new Intent("com.biyi120.hospitalsystemMessage");
				context.sendBroadcast(systemMessageIntent);

			} else if (MqttParser.isSessionEndNotice(jsonObject)) {// 会话结束提示信息
				// Session end isn't logged; it is rebuilt as a session-end chat message and sent
				// to the chat window.
				receiverSessionEnd(context, jsonObject);

			} else if (MqttParser.isDoctorStatusNotice(jsonObject)) {// 医生状态通知
				// The status is the raw i field of the payload; it is saved first, and then the
				// home base info is fetched again from the server.
				UtilSP.setDoctorStatus(MqttParser.getNoticeDoctorStatus(jsonObject));
				updateDoctorStatus(context);

			} else if (MqttParser.isUploadLogNotice(jsonObject)) {
				// Holds [email, type] when the nested content could be read, and is empty
				// otherwise.
				ArrayList<String> list = MqttParser.getUploadLogsType(jsonObject);

				// An empty list means the content couldn't be read, so no upload is attempted.
				if (list.size() > 0) {
					uploadLog(context, list);
				}

			} else if (MqttParser.isReminderConsultation(jsonObject)) {
				// The reminder flag is saved as "1" before the broadcast, so a screen reacting to
				// it finds the flag already set.
				UtilSP.setReminderConsultation("1");
				Intent i = new Intent();
				i.setAction("com.biyi120.hospitalnew_reminder_consultation");
				context.sendBroadcast(i);


			} else if (MqttParser.isRequire(jsonObject)) {
				Intent requireIntent = new Intent();
				requireIntent.setAction("com.biyi120.hospitalnew_require");
				context.sendBroadcast(requireIntent);


			} else {// 收到其他聊天消息

				// Fallback for every other payload: parse it, store it and rebroadcast it as a
				// chat message.
				ChatModel chatModel = receiveChatMessage(context, jsonObject);
				// 解析失败,直接返回
				if (chatModel == null) {
					// A payload that doesn't parse into a chat model with both ids is not logged
					// either.
					return;
				}

				//保存log
				saveLog(context, jsonObject);
			}
		}
	}

	/**
	 * 上传日志到服务器
	 *
	 * @param list
	 */
	private void uploadLog(final Context context, final ArrayList<String> list) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// list comes from MqttParser.getUploadLogsType: index 0 is the first email address
				// and index 1 the log type.
				String logEmail = list.get(0);
				String logType = list.get(1);// 1-->全部,2-->MQTT

				RequestParams params = new RequestParams();
				params.put("doctorId", UtilSP.getUserId());
				params.put("logType", logType);
				params.put("logEmail", logEmail);

				// Type "1" sends the whole MQTT log string as logData and type "2" sends the
				// request without logData. Any other type returns before a request is made, so
				// type "3", for example, uploads nothing.
				if ("1".equals(logType)) {// 全部
					String allLogString = MqttLogDb.getInstance(context).queryLogString();
					params.put("logData", allLogString);
				} else if (!"2".equals(logType)) {// 其他类型不上传
					return;
				}

				// The response has no effect here: fail does nothing and onFinish only calls the
				// base class.
				XCHttpAsyn.postAsyn(false, context, AppConfig.getChatUrl(AppConfig.logUpload), params, new XCHttpResponseHandler() {

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void fail() {
					}
				});
			}
		});
	}

	/**
	 * 保存mqtt log
	 */
	private void saveLog(Context context, XCJsonBean jsonObject) {
		if (jsonObject != null) {
			try {
				MqttLogModel mqttLogModel = new MqttLogModel();
				// Stores the original MQTT JSON kept on the bean, stamped with the current time in
				// milliseconds as text; any database error is printed and swallowed so the
				// dispatch still goes on.
				mqttLogModel.setMsg(MqttParser.getOriginMqttJson(jsonObject));
				mqttLogModel.setTime(System.currentTimeMillis() + "");
				MqttLogDb.getInstance(context).insert(mqttLogModel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更新医生状态
	 *
	 */
	private void updateDoctorStatus(final Context context) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				RequestParams params = new RequestParams();
				// Posts with empty params; the inherited result_boolean and result_bean are read
				// only after super.onSuccess has handled the response.
				XCHttpAsyn.postAsyn(false, context, AppConfig.getHostUrl(AppConfig.INDEX_BASE_INFO), params, new XCHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
						super.onSuccess(statusCode, headers, bytes);
						if (result_boolean) {
							Parse2HomeInfoBean.parse(result_bean, new HomeBaseInfoBean());
						}
					}
				});
			}
		});
	}

	/**
	 * 语音和震动提醒
	 */
	private void launchVoiceAndVibrate(XCJsonBean jsonObject, Context context, boolean isTimeRefuse) {
		XCJsonBean fromModel = jsonObject.getModel("from");
		String patientId = fromModel.getString("id");
		// 语音
		launchVoice(context, isTimeRefuse, patientId);
		// 震动
		lunchVibrate(context, isTimeRefuse, patientId);
	}

	/**
	 * 维护contacts数据库
	 */
	private void jsDb(Context context, ChatModel chatModel) {
		// Updates the contact list entry first, then reads the stored list row for this patient
		// from the ChatListDB of the message's doctor.
		InsertMsg2JsDbUtil.insert(context, chatModel);

		ChatListDB chatListDB = ChatListDB.getInstance(context, chatModel.getUserDoctor().getDoctorSelfId());
		ChatListModel chatListModel = chatListDB.getChatStatus(chatModel.getUserPatient().getPatientId());

		// 解析出来的名称为空时用已有名称,备注名称沿用已有的
		if (TextUtils.isEmpty(chatModel.getUserPatient().getPatientName())) {
			chatModel.getUserPatient().setPatientName(chatListModel.getUserPatient().getPatientName());
		}
		chatModel.getUserPatient().setPatientMemoName(chatListModel.getUserPatient().getPatientMemoName());
	}

	/**
	 * 接收会话结束,通知聊天窗口
	 */
	private void receiverSessionEnd(Context context, XCJsonBean jsonObject) {
		// Doctor and patient ids come from the payload's fromId/toId, resolved by relation in the
		// parser; an empty string is passed between the begin and end times.
		NotifySessionEndModel notifySessionEndModel = MqttParser.parse2NofifySessionEndModel(jsonObject);

		sendChatDetailReceiver(
				context,
				PackMsgUtil.getSessionEndMsg(context, notifySessionEndModel.getDoctorId(), notifySessionEndModel.getPatientId(),
						notifySessionEndModel.getSessionId(), notifySessionEndModel.getBeginTime(), "", notifySessionEndModel.getEndTime())
		);
	}

	/**
	 * 更新正在聊天的患者未读数
	 */
	private void clearMsgNum(Context context, ChatModel chatModel) {
		// The count is zeroed only while this patient's chat screen is recorded as open and the
		// app is in the foreground.
		if (isChatingWithThePatient(context, chatModel)) {// 如果正在和这个患者聊天,未读消息置0
			ChatListDB.getInstance(context, UtilSP.getUserId()).setUnReadMessageNum2Zero(chatModel.getUserPatient().getPatientId());
		}
	}

	/**
	 * 是否在和这个患者聊天
	 *
	 * @param chatModel
	 * @return
	 */
	private boolean isChatingWithThePatient(Context context, ChatModel chatModel) {
		// 正在和这个患者聊天并且程序在前台
		return ChatDetailActivity.recoder_which_patient_id.equals(chatModel.getUserPatient().getPatientId()) && UtilSystem.isAppToForeground(context);
	}

	// 震动提醒
	private void lunchVibrate(Context context, boolean isTimeRefuse, String patientId) {
		if (!isTimeRefuse) {// 是否拒绝(免打扰)
			if (SettingUtil.isLaunchVibrate(context, patientId)) {
				Utils.vibrate(context, Utils.VIBRATE_TIME);
			}
		}
	}

	// 语音提醒
	private void launchVoice(Context context, boolean isTimeRefuse, String patientId) {

		if (!isTimeRefuse) {// 是否拒绝(免打扰)
			if (SettingUtil.isLaunchVibrate(context, patientId)) {
				AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				int audioSystemMode = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
				int audioRingMode = audioManager.getStreamVolume(AudioManager.STREAM_RING);
				int audioMusicMode = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

				if (audioMusicMode != 0 && audioRingMode != 0 && audioSystemMode != 0) {

					UtilMedia.openVoice(context, uri);

				} else {
					// 系统中静音,不发声
				}
			}

		}

	}

	/**
	 * 语音提醒,目前不做处理
	 *
	 * @param context
	 * @param jsonObject
	 * @param isTimeRefuse
	 */
	private void voiceHint(Context context, XCJsonBean jsonObject, boolean isTimeRefuse) {
	}

	/**
	 * 公共账号接收
	 */
	private void receiverSystemNoticeMessage(Context context, XCJsonBean jsonObject, int msgType) {
		if (jsonObject == null) {
			return;
		}
		ChatModel chatModel = new ChatModel();

		String name = "";
		String patientId = "";

		NotifyModel noticeModel = MqttParser.parse2DbyzNotifyModel(jsonObject);
		// msgType selects a fixed list id: 2 gives "noticeId" and keeps the notice's topic, 3
		// gives "accountId", and any other value leaves the id and name empty.
		if (msgType == 2) {// 公共账号
			patientId = "noticeId";
			name = noticeModel.getTitle();
			chatModel.setTopic(noticeModel.getTopic());

		} else if (msgType == 3) {// 平台消息
			patientId = "accountId";
			name = noticeModel.getTitle();

		}
		// The sender holds msgType as text, e.g. "2", while the chat model's own msgType is fixed
		// to "1" below.
		chatModel.setSender(msgType+"");
		chatModel.getUserPatient().setPatientId(patientId);
		chatModel.getUserPatient().setPatientName(name);
		chatModel.getUserPatient().setPatientImgHead(noticeModel.getHeadImg());

		chatModel.setMessageText(noticeModel.getContent());
		chatModel.setMsgTime(noticeModel.getTime());
		chatModel.setLinkUrl(noticeModel.getLinkUrl());
		// The logged-in user is recorded as the doctor side of this message.
		chatModel.getUserDoctor().setDoctorSelfId(UtilSP.getUserId());

		chatModel.setMsgType(1 + "");
		InsertMsg2JsDbUtil.insert(context, chatModel);

		// 公共账号和平台消息存入系统消息
		if (chatModel.getUserPatient().getPatientId().equals("accountId") || chatModel.getUserPatient().getPatientId().equals("noticeId")) {
			// chatReceiver passes only 2 or 3, so from there this branch is always taken; the
			// notice-dot flag is set after the system message is inserted.
			SystemMessageUtil.insert(chatModel);
			UtilSP.setNoticeDot(true);
		}
	}

	/**
	 * 添加新患者
	 */
	private void receiverNewPatientMessage(Context context, XCJsonBean model) {
		// The i field of the payload is the new patient's id.
		String patientId = MqttParser.getNewPatientId(model);
		Map<String, String> params = new HashMap<String, String>();
		params.put("patientID", patientId);
		params.put("docID", UtilSP.getUserId());
		String newPatientID = UtilSP.getNewPatientIds();
		// patientId becomes the comma-joined list, e.g. stored "11,12" plus new "13" gives
		// "11,12,13".
		if (!UtilString.isBlank(newPatientID)) {
			patientId = newPatientID + PATIENT_IDS_SPLIT + patientId;
		}
		int patientSum = 0;
		// A missing or unparseable stored total counts as 0, so the first increment stores "1".
		try {
			patientSum = Integer.valueOf(UtilSP.getPatientSum());
		} catch (Exception e) {
		}
		UtilSP.setPatientSum(String.valueOf(++patientSum));
		UtilSP.putNewPatientIds(patientId);
		// The stored count is the number of entries in the joined list, e.g. 3 for "11,12,13"; a
		// repeated id is counted again.
		UtilSP.putNewPatientNum(patientId.split(PATIENT_IDS_SPLIT).length);

		Intent intent = new Intent();
		intent.putExtra("refresh_type", "0");
		intent.setAction("com.biyi120.hospitalnew_patient_action");
		context.sendBroadcast(intent);
	}

	/**
	 * 保持原来的代码结构,将接受到的消息都放进去
	 */
	private ChatModel receiveChatMessage(Context context, XCJsonBean jsonObject) {
		// A null parse or a blank patient or doctor id stops the method before any storage
		// happens.
		ChatModel chatModel = MqttParser.parse2ChatModel(jsonObject);
		if(chatModel == null || UtilString.isBlank(chatModel.getUserPatient().getPatientId()) || UtilString.isBlank(chatModel.getUserDoctor().getDoctorSelfId()) ) {
			return null;
		}
		//获取聊天的db
		ChatModelDb chatModelDb = ChatModelDb.getInstance(context, UtilSP.getIMDetailDbName(chatModel.getUserDoctor().getDoctorSelfId(), chatModel.getUserPatient().getPatientId()));

		chatModelDb.checkChatMsgNum();// 检查db中的消息数量
		// This must run before insert: it deletes older rows with the same recommandId, so
		// afterwards the new message is the only row for that prescription.
		checkRecommandMedicineStatus(chatModelDb, chatModel);
        // 保存信息到数据库
		chatModelDb.insert(chatModel);

		// 更新聊天bean
		jsDb(context, chatModel);
		// 如果正在和这个患者聊天,未读消息置0
		clearMsgNum(context, chatModel);

		// The broadcast goes last, after jsDb has filled in the names on the model.
		sendChatDetailReceiver(context, chatModel);
		return chatModel;
	}

	/**
	 * 处方消息:补全sessionId,并删除该处方已有的旧消息
	 *
	 * @param recommandModel
	 */
	private void checkRecommandMedicineStatus(ChatModelDb chatModelDb, ChatModel recommandModel) {
		if (recommandModel == null) {
			return;
		}
		// 处方,待接收,已接收的情况
		if (recommandModel.isDoctorRecommandMedicineType() || recommandModel.isDoctorMedicineRecordType()) {
			// 如果 sessionId是空的,则在db内找对应的recommandId,取出原有的sessionId
			if (UtilString.isBlank(recommandModel.getSessionId())) {
				// The session id is copied from an existing row before the delete below removes
				// it; swapping the two steps would lose it.
				ChatModel model = chatModelDb.queryByRecommandId(recommandModel.getRecommandId());
				if (model != null) {
					recommandModel.setSessionId(model.getSessionId());
				}
			}

			// The delete runs even when the incoming message already had a sessionId.
			chatModelDb.deleteByRecomandId(recommandModel.getRecommandId());
		}
	}

	/**
	 * 发送聊天窗口更新广播
	 */
	private void sendChatDetailReceiver(Context context, ChatModel chatModel) {
		if (chatModel == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction("com.biyi120.hospitalchat_detail_action");
		intent.putExtra("chat_detail_model", chatModel);
		// Limited to this app's package, and the model travels as the chat_detail_model extra.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);

	}

	/**
	 * 通知是视频时需要更新的预约信息
	 */
	public void sendVideoReceiver(Context context, VideoStatusModel model) {
		if (model == null) {
			return;
		}
		Intent intent = new Intent();
		context.sendBroadcast(intent);
	}

}
