/*
 * Robolectric tests of the push handling the application sets up, driven through the push SDK's
 * PushAgent and its message handler. Each test starts with a launcher package as the top task, so
 * the app counts as in the background; topActivity changes that mid-test to check that nothing is
 * posted while the app is in front. The tests check the stored push settings, the tap intent and
 * where it leads, the device token saved by the register callback, and the once-only ring and
 * vibration. Two Robolectric shadows replace RingtoneManager and Ringtone so plays can be counted
 * through the static ShadowRingtones.played, which each test that reads it resets first.
 */
package com.bririzo.ehp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririzo.ehp.MainActivity;
import com.bririzo.ehp.R;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.activity.LoadActivity;
import com.bririzo.ehp.util.SP.UtilSP;
import com.umeng.message.NotificationProxyBroadcastReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.xiaocoder.android.fw.general.application.XCApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EHPApplicationTest {

    /**
     * The cast throws ClassCastException if the Robolectric application is not an EHPApplication,
     * so every test depends on the application the test runtime creates.
     */
    private EHPApplication app() {
        return (EHPApplication) RuntimeEnvironment.getApplication();
    }

    private UMessage message(String text, String custom) throws Exception {
        // The fixed JSON only gives the constructor a valid notification payload; text and custom
        // are overwritten below, so the JSON's body text never reaches the assertions.
        UMessage msg = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"t\",\"text\":\"x\",\"ticker\":\"t\"}}"));
        msg.text = text;
        msg.custom = custom;
        return msg;
    }

    /** the push SDK asks the system for the top task to tell whether the app is in front */
    private void topActivity(String packageName) {
        // Only the package of the top activity is varied; the class name "Top" is the same in
        // every call.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, "Top");
        // setTasks replaces the whole task list, so the latest call decides what the SDK sees as
        // the front task.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Before
    public void appInBackground() {
        // Also called directly inside a test to put the app back in the background after it was
        // brought to the front.
        topActivity("com.android.launcher");
    }

    @Test
    public void pushSettingsReadBackAsInitUmengSetThem() {
        PushAgent agent = PushAgent.getInstance(app());
        StandIn.idleUntil(() -> agent.getDisplayNotificationNumber() == 10); // the SDK writes them on a worker thread
        assertEquals("com.bririzo.ehp", agent.getResourcePackageName());
        // These four values are what the application's push setup is expected to have stored:
        // resource package, no notifications while in front, a 5-second mute window and at most 10
        // notifications shown.
        assertFalse(agent.getNotificationOnForeground());
        assertEquals(5, agent.getMuteDurationSeconds());
        assertEquals(10, agent.getDisplayNotificationNumber());
    }

    @Test
    @Config(shadows = {ShadowRingtones.class, ShadowCountingRingtone.class})
    public void aNotificationPostedOnlyInTheBackgroundReachesTheSdksReceiverWhichOpensTheApp() throws Exception {
        UmengMessageHandler handler = (UmengMessageHandler) PushAgent.getInstance(app()).getMessageHandler();
        StandIn.idleUntil(() -> !PushAgent.getInstance(app()).getNotificationOnForeground()); // written on the SDK's worker thread
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // With the app's own package on top and foreground notifications turned off (checked just
        // above), the next message must post nothing.
        topActivity(app().getPackageName());
        handler.dealWithNotificationMessage(app(), message("王女士发来一条消息", ""));
        assertEquals(0, shadowOf(manager).getAllNotifications().size()); // none while the app is in front
        appInBackground();
        handler.dealWithNotificationMessage(app(), message("王女士发来一条消息", ""));
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // getSavedIntent gives the Intent wrapped in the PendingIntent, so the test can read the
        // tap target without firing it first.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotificationProxyBroadcastReceiver.class.getName(), tap.getComponent().getClassName());
        app().getPackageManager().getReceiverInfo(tap.getComponent(), 0); // declared in the manifest, or NameNotFoundException
        // Firing the PendingIntent sends the broadcast; the main looper must be idled so the SDK's
        // receiver runs and starts the next activity before it is read.
        posted.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoadActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerCallbackStoresTheDeviceToken() {
        // The callback is called directly with a made-up token, so no registration with the push
        // service takes place.
        PushAgent.getInstance(app()).getRegisterCallback().onSuccess("device-token-1");
        assertEquals("device-token-1", XCApplication.base_sp.getString(UtilSP.DEVICE_TOKEN, ""));
    }

    @Test
    public void notificationOpensLoadActivityThenMainActivityWhileItLives() throws Exception {
        UmengMessageHandler handler = (UmengMessageHandler) PushAgent.getInstance(app()).getMessageHandler();
        // getNotification also keeps the message's custom field in the static
        // XCApplication.PUSH_PARAM, which the next line checks.
        Notification n = handler.getNotification(app(), message("王女士发来一条消息", "{\"t\":\"1\"}"));
        assertEquals("{\"t\":\"1\"}", XCApplication.PUSH_PARAM);
        assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
        // Applying the RemoteViews inflates notification_view into a real view, so the texts can
        // be read; the title is a fixed string and not the message title "t".
        View shown = n.contentView.apply(app(), new FrameLayout(app()));
        assertEquals("你有一条新的消息", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("王女士发来一条消息", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        // No MainActivity exists yet, so the tap goes to LoadActivity.
        assertEquals(LoadActivity.class.getName(), target.getComponent().getClassName());

        // Only inside this block is a MainActivity set up, and a notification built there must
        // target MainActivity instead.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            n = handler.getNotification(app(), message("again", "x"));
            target = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
            // The tabTag is "1" although this message's custom is "x", so the extra is not read
            // from this message's custom field.
            assertEquals("1", target.getStringExtra("tabTag"));
        }
    }

    /** Robolectric has no notification sound: a ringtone that counts its plays */
    @Implements(RingtoneManager.class)
    public static class ShadowRingtones {
        /**
         * Static so that ShadowCountingRingtone can increment it; the value survives between tests
         * in the same JVM, which is why the test resets it before use.
         */
        static int played;

        @Implementation
        protected static Ringtone getRingtone(Context context, Uri uri) {
            // Returns a Ringtone built by Robolectric, so the handler gets a non-null ringtone
            // whose play() is counted by the shadow below.
            return Shadow.newInstanceOf(Ringtone.class);
        }
    }

    @Implements(Ringtone.class)
    public static class ShadowCountingRingtone {
        @Implementation
        protected void play() {
            ShadowRingtones.played++;
        }
    }

    @Test
    @Config(shadows = {ShadowRingtones.class, ShadowCountingRingtone.class})
    public void twoMessagesWithinASecondRingAndVibrateOnce() throws Exception {
        UmengMessageHandler handler = (UmengMessageHandler) PushAgent.getInstance(app()).getMessageHandler();
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        // Reset because the count is static and another test may already have played a ringtone.
        ShadowRingtones.played = 0;
        handler.dealWithNotificationMessage(app(), message("one", ""));
        assertTrue(shadowOf(vibrator).isVibrating());
        // Cancelling after the first message lets the next assertion show that the second message
        // did not start vibration again.
        vibrator.cancel();
        // Sent right after the first, inside the mute window, so it must neither vibrate nor ring;
        // played stays at 1.
        handler.dealWithNotificationMessage(app(), message("two", ""));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(1, ShadowRingtones.played);
    }
}
