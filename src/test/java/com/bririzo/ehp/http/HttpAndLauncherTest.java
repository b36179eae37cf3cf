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
import com.loopj.android.http.RequestParams;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpAndLauncherTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** a response model as Gson fills it */
    public static class Envelope {
        String code;
        List<Map<String, Object>> data;
    }

    static class Recorder<T> extends XCHttpResponseHandler<T> {
        boolean done;
        boolean succeeded;

        Recorder() {
        }

        Recorder(Class<T> model) {
            super(null, model);
        }

        @Override
        public void success() {
            succeeded = true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            done = true;
        }
    }

    @Test
    public void formPostFillsResultBean() {
        Recorder<Object> handler = new Recorder<>();
        RequestParams params = new RequestParams();
        params.put("doctorId", "1001");
        XCHttpAsyn.postAsyn(false, RuntimeEnvironment.getApplication(), server.url() + "/doctorInfo/globalConfig", params, handler);
        StandIn.idleUntil(() -> handler.done);
        assertTrue(handler.succeeded);
        assertEquals("0", handler.getCode());
        assertEquals("1", handler.result_bean.getList("data").get(0).getString("multiPoint"));
        assertEquals("1001", server.last("/doctorInfo/globalConfig").p("doctorId"));
    }

    @Test
    public void multipartAndJsonPostsReachTheServer() throws Exception {
        java.io.File file = java.io.File.createTempFile("upload", ".png");
        java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});
        Recorder<Object> multipart = new Recorder<>();
        RequestParams params = new RequestParams();
        params.put("idNumber", "110101199003077777");
        params.put("avatar", file);
        XCHttpAsyn.postAsyn(true, RuntimeEnvironment.getApplication(), server.url() + "/doctorInfo/globalConfig", params, multipart);
        StandIn.idleUntil(() -> multipart.done);
        assertTrue(multipart.result_boolean);
        StandInServer.Request got = server.last("/doctorInfo/globalConfig");
        assertEquals("110101199003077777", got.p("idNumber"));
        assertEquals(3, server.file(got.files.get("avatar")).length);

        Recorder<Object> json = new Recorder<>();
        XCHttpAsyn.postAsync(true, true, RuntimeEnvironment.getApplication(), server.url() + "/doctorInfo/globalConfig?doctorId=1001",
                "{\"patientName\":\"王芳\"}", json);
        StandIn.idleUntil(() -> json.done);
        assertTrue(json.result_boolean);
        got = server.last("/doctorInfo/globalConfig");
        assertEquals("王芳", got.json.get("patientName").getAsString());
        assertEquals("1001", got.p("doctorId"));
    }

    @Test
    public void typedGetFillsTheModelAndARefusalIsNoSuccess() {
        Recorder<Envelope> handler = new Recorder<>(Envelope.class);
        XCHttpAsyn.getAsyn(false, RuntimeEnvironment.getApplication(), server.url() + "/doctorInfo/globalConfig", new RequestParams(), handler);
        StandIn.idleUntil(() -> handler.done);
        assertEquals("1", ((Envelope) handler.mResultModel).data.get(0).get("signature"));

        Recorder<Object> refused = new Recorder<>();
        XCHttpAsyn.postAsyn(RuntimeEnvironment.getApplication(), server.url() + "/no/such", new RequestParams(), refused);
        StandIn.idleUntil(() -> refused.done);
        assertFalse(refused.result_boolean);
        assertFalse(refused.succeeded);
        assertEquals("404", refused.getCode());
    }

    @Test
    public void checkCodeShowsTheMessageOfARefusalOnly() {
        assertTrue(GeneralReqExceptionProcess.checkCode(RuntimeEnvironment.getApplication(), "0", "成功"));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(GeneralReqExceptionProcess.checkCode(RuntimeEnvironment.getApplication(), "1", "登录已过期"));
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launcherStoresTheSwitchesAndOpensMain() {
        server.state.getAsJsonObject("switches").addProperty("sealType", "2");
        server.state.getAsJsonObject("switches").addProperty("multiPoint", "0");
        Activity load = Robolectric.setupActivity(LoadActivity.class);
        StandIn.idleUntil(() -> shadowOf(load).getNextStartedActivity() != null || load.isFinishing());
        assertEquals("2", SignConfig.getSealType());
        assertFalse(GlobalConfigSP.getMultiPoint());
        assertTrue(GlobalConfigSP.getSignature());
        assertTrue(load.isFinishing());
    }

    @Test
    public void launcherOpensMainEvenWhenTheServerIsDown() {
        server.stop();
        Activity load = Robolectric.setupActivity(LoadActivity.class);
        StandIn.idleUntil(load::isFinishing);
        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
