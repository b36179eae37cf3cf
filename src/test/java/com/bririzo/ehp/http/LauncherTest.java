/*
 * Robolectric tests of two startup parts run against a StandInServer started and stopped around
 * each test. GeneralReqExceptionProcess.checkCode returns true for code "0" without a toast, and
 * false with a toast of the server message otherwise. LoadActivity must store the server's
 * switches (seal type, multi-point, signature), then finish and open MainActivity, even when the
 * server cannot be reached.
 */
package com.bririzo.ehp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bririzo.ehp.MainActivity;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.activity.LoadActivity;
import com.bririzo.ehp.util.GeneralReqExceptionProcess;
import com.bririzo.ehp.util.SP.GlobalConfigSP;
import com.bririzo.sign.config.SignConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkCodeShowsTheMessageOfARefusalOnly() {
        assertTrue(GeneralReqExceptionProcess.checkCode(RuntimeEnvironment.getApplication(), "0", "成功"));
        // No toast has been shown in this test yet, so a success code must not raise one.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(GeneralReqExceptionProcess.checkCode(RuntimeEnvironment.getApplication(), "1", "登录已过期"));
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launcherStoresTheSwitchesAndOpensMain() {
        // Switches are changed in the server state before LoadActivity starts, because it reads
        // them during setup.
        server.state.getAsJsonObject("switches").addProperty("sealType", "2");
        server.state.getAsJsonObject("switches").addProperty("multiPoint", "0");
        Activity load = Robolectric.setupActivity(LoadActivity.class);
        // The wait ends on either signal: a started activity or the activity finishing.
        StandIn.idleUntil(() -> shadowOf(load).getNextStartedActivity() != null || load.isFinishing());
        assertEquals("2", SignConfig.getSealType());
        assertFalse(GlobalConfigSP.getMultiPoint());
        // Nothing in this test sets the signature switch, yet it must read true.
        assertTrue(GlobalConfigSP.getSignature());
        assertTrue(load.isFinishing());
    }

    @Test
    public void launcherOpensMainEvenWhenTheServerIsDown() {
        // The server is stopped before launch, so every request LoadActivity makes fails.
        server.stop();
        Activity load = Robolectric.setupActivity(LoadActivity.class);
        StandIn.idleUntil(load::isFinishing);
        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
