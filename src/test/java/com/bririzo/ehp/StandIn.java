package com.bririzo.ehp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.sign.config.SignConfig;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the stand-in server, points the app at it and logs the doctor in, as the start does. */
public final class StandIn {
    private StandIn() {
    }

    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start(0);
        // FileProvider keeps each authority's folders in a static cache, and each test has new app folders
        java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
        pointAppAt(server.url());
        logIn(server);
        return server;
    }

    /** the setting that points the app at the server: every base URL and the signing host */
    public static void pointAppAt(String url) {
        AppConfig.host = url;
        AppConfig.chat = url;
        AppConfig.push = url;
        AppConfig.tuijian = url;
        AppConfig.emr_host = url;
        AppConfig.address = url;
        SignConfig.host = url;
    }

    /** what a login would leave in the settings */
    public static void logIn(StandInServer server) {
        JsonObject doctor = server.doctor();
        UtilSP.setUserId(doctor.get("id").getAsString());
        UtilSP.setUserToken(doctor.get("token").getAsString());
        UtilSP.setUserName(doctor.get("name").getAsString());
    }

    /** idles the (paused) main looper until done, for HTTP callbacks posted from other threads */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); // delayed posts too
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** idles the main looper for a while: for answers that change nothing a test could wait on */
    public static void settle(long millis) {
        long until = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < until) {
            idleUntil(() -> true);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
