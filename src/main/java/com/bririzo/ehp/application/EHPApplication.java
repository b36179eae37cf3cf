/*
 * Sets up the app process at startup: a static block installs default pull-to-refresh header and
 * footer builders, and onCreate records the process name, builds emoji data, starts the X5 web
 * environment, then configures push. initUmeng initialises the Umeng SDK, registers vendor push
 * channels and installs a message handler. Its getNotification builds each push notification from
 * a custom layout and picks the tap target by whether MainActivity is alive. Its
 * dealWithNotificationMessage plays sound and vibration through playRingTone and playVibrate,
 * using lastNotificationTime to allow at most one alert per second.
 */
package com.bririzo.ehp.application;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.emoji.util.EmojiDataUtils;
import com.bririzo.ehp.MainActivity;
import com.bririzo.ehp.R;
import com.bririzo.ehp.activity.LoadActivity;
import com.bririzo.ehp.util.SP.UtilSP;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.xiaocoder.android.fw.general.application.XCApplication;

import dagger.hilt.android.HiltAndroidApp;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

@HiltAndroidApp
public class EHPApplication extends Hilt_EHPApplication {


    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each SmartRefreshLayout that does not set its own header, so every such
            // layout gets white and black as its primary colours and a MaterialHeader.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.c_white_ffffff, android.R.color.black);//全局设置主题颜色
                return new MaterialHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * Filled once in onCreate from getCurProcessName; it holds an empty string when no running
     * process matches this pid.
     */
    private String curProcessName;

    // 上一次播放通知提示音和震动的时间
    private long lastNotificationTime = 0;

    @Override
    public void onCreate() {
        // Runs first so the Hilt base class finishes its own setup before the SDKs below are
        // initialised.
        super.onCreate();
        curProcessName = getCurProcessName(this);
        new EmojiDataUtils(getBaseContext());
        QbSdk.initX5Environment(base_context, null);
        initUmeng();
    }

    /**
     * UMConfigure.init is called before the vendor registrations and any PushAgent call, so those
     * run against an initialised SDK.
     */
    private void initUmeng() {
        //在此处调用基础组件包提供的初始化函数 相应信息可在应用管理 -> 应用信息 中找到
        //参数一：当前上下文context；
        //参数二：应用申请的Appkey；
        //参数三：渠道名称；
        //参数四：设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子；默认为手机；
        //参数五：Push推送业务的secret 填充Umeng Message Secret对应信息
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        // Each vendor registrar gets this application context; HuaWeiRegister takes no keys, while
        // the Mi and OPPO registrars each take an id and key pair.
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        HuaWeiRegister.register(this);
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setResourcePackageName("com.bririzo.ehp");
        mPushAgent.setNotificaitonOnForeground(false);
        mPushAgent.setMuteDurationSeconds(5);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                base_log.i("友盟注册成功：-------->  " + deviceToken);
                // Each successful registration stores the token it receives through UtilSP, so
                // other code can read the latest token later.
                UtilSP.setDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure only logs both values; nothing is stored, so a token saved by an earlier
                // success stays as it was.
                base_log.i("友盟注册失败：-------->  s:" + s + ",s1:" + s1);
            }
        });
        // 创建一个自定义的handler
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // The same default notification sound goes on the channel for Android O and later,
                // and on the builder, which older versions use instead.
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The id "default" must match the id given to the builder below; recreating an
                    // existing channel does not change its importance or sound on a device where
                    // it already exists.
                    NotificationChannel notificationChannel = new NotificationChannel("default", "Default_Channel", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setSound(alarmSound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
                // The status-bar icon comes from the superclass handler, while the custom layout
                // uses the launcher icon in both of its image slots.
                int smallIconId = this.getSmallIconId(context, msg);
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                remoteViews.setTextViewText(R.id.notification_title, "你有一条新的消息");
                remoteViews.setTextViewText(R.id.notification_text, msg.text);
                remoteViews.setImageViewResource(R.id.notification_large_icon, R.mipmap.ic_app_launcher);
                remoteViews.setImageViewResource(R.id.notification_small_icon, R.mipmap.ic_app_launcher);
                builder.setContent(remoteViews)
                        .setSmallIcon(smallIconId)
                        .setSound(alarmSound)
                        .setTicker("你有一条新的消息")
                        .setAutoCancel(true);
                // Assigned each time a notification is built, so it holds the custom payload of
                // the most recently built notification.
                PUSH_PARAM = msg.custom;
                Intent intent;
                // If MainActivity is alive the tap reopens it with tab and source extras;
                // otherwise it starts LoadActivity in a new task, as a start from outside an
                // activity needs.
                if (XCApplication.isActivityExist(MainActivity.class)) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("tabTag", "1");
                    intent.putExtra("fromPage", "fromHtml5Update");
                } else {
                    intent = new Intent(context, LoadActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
                // PendingIntent whose extras the newest replaces, so tapping an older notification
                // opens the newest one's target.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                return builder.build();
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // The superclass shows the notification first; the code after it only decides
                // whether to add sound and vibration.
                super.dealWithNotificationMessage(context, uMessage);
                long curNotificationTime = System.currentTimeMillis();
                // 一秒内多条通知只提醒一次
                if (curNotificationTime - lastNotificationTime > 1000) {
                    playRingTone(context);
                    playVibrate(context);
                    lastNotificationTime = curNotificationTime;
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        //设置通知栏最多显示的通知条数
        mPushAgent.setDisplayNotificationNumber(10);

    }

    /**
     * Finds the running-process entry whose pid equals this process's pid and returns its name.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // Reached only when no entry has this pid.
        return "";
    }


    /**
     * 播放提示音
     *
     * @param context 传入上下文关系
     */
    public void playRingTone(Context context) {

        //参数一：上下文
        //参数二：返回与给定类型关联的默认 Uri（即系统默认通知声音），类型一共有 TYPE_NOTIFICATION、TYPE_ALARM 和 TYPE_RINGTONE 三种
        //该方法返回一个Uri（资源标识符），里面包含该资源的地址信息、
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //该方法根据参数一的上下文关系和参数二的 Uri 获得相对应类型的序列(RingTone)
        Ringtone r = RingtoneManager.getRingtone(context, uri);
        //播放当前的序列(即，播放当前的通知声音)
        r.play();
    }

    /**
     * 手机震动
     *
     * @param context 传入上下文关系
     */
    public void playVibrate(Context context) {
        //震动效果
        long[] pattern = {0, 180, 80, 120};
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms, 380 ms in
        // all; the repeat index -1 plays it once.
        vibrator.vibrate(pattern, -1);
    }
}
