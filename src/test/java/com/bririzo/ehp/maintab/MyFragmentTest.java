/*
 * Builds the main screen against the server started by StandIn and checks its first fragment. The
 * profile header and badges must show the server's doctor record, and each row must open the right
 * screen, dialog or toast for the statuses stored in UtilSP. setUp turns the filing and signature
 * rows on through GlobalConfigSP before any activity is built; the switch-off test sets them false
 * before building its own. open() waits until the header is filled, then taps go through tap().
 * tap() returns the intent the click started, or null.
 */
package com.bririzo.ehp.maintab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bririzo.ehp.MainActivity;
import com.bririzo.ehp.R;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.activity.DoctorBaseInfoActivity;
import com.bririzo.ehp.activity.HospitalBackupsActivity;
import com.bririzo.ehp.activity.PersonalDataActivity;
import com.bririzo.ehp.activity.WebViewActivity;
import com.bririzo.ehp.util.SP.GlobalConfigSP;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.view.CommonDialog;
import com.bririzo.sign.activity.SignActivity;
import com.bririzo.sign.utils.ElectronicSignatureUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private StandInServer server;
    private MainActivity main;
    private MyFragment mine;

    @Before
    public void setUp() throws Exception {
        // Each test gets the server from StandIn.start(), and tearDown stops it after every test.
        server = StandIn.start();
        GlobalConfigSP.setMultiPoint(true);
        GlobalConfigSP.setSignature(true);
        ReflectionHelpers.setStaticField(MyFragment.class, "refreshBannerInfoFlag", true); // a static another test may have left
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes fragment index 0 to be MyFragment; the cast fails if another fragment comes first
        // in the manager's list.
        mine = (MyFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The header counts as loaded only when the hospital line has text and the department line
        // holds the '|' that joins department and title. This way the asserts read values filled
        // from the server, not the text the layout starts with.
        StandIn.idleUntil(() -> text(R.id.tv_hospital).length() > 0 && text(R.id.tv_department_and_title).contains("|"));
        StandIn.settle(500); // the tab asks the user centre again after the base info
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent tap(int row) {
        main.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap sees only what that
        // click started. It gives null when the click showed a dialog or toast instead.
        return shadowOf(main).getNextStartedActivity();
    }

    private String dialogText() {
        // Reads the message of the most recently shown dialog; the cast assumes that dialog is a
        // CommonDialog.
        return ((CommonDialog) ShadowDialog.getLatestDialog()).tv_content.getText().toString();
    }

    @Test
    public void showsTheServersProfileAndBadges() {
        // Set before the screen opens so the signature badge reads as set.
        ElectronicSignatureUtil.setSign(true);
        // One million points should be shortened to '100万+' (100 万 is 1,000,000), which is read
        // back from the private totalPoint field below.
        server.doctor().addProperty("totalPoint", "1000000");
        open();
        assertEquals("张明", text(R.id.tv_doctor_name));
        assertEquals("内科 | 主治医师", text(R.id.tv_department_and_title));
        assertEquals("示例互联网医院", text(R.id.tv_hospital));
        assertEquals("已认证", text(R.id.tv_auth));
        assertEquals("未备案", text(R.id.tv_goto_hospital_record));
        assertEquals("已设置", text(R.id.tv_sign_state));
        assertEquals("100万+", ReflectionHelpers.getField(mine, "totalPoint"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_hospital_record).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_sign).getVisibility());
    }

    @Test
    public void withoutATitleTheHeaderShowsTheDepartmentAlone() {
        server.doctor().remove("title");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no title there is no '|' in the header, so this test waits for any text rather than
        // calling open().
        StandIn.idleUntil(() -> text(R.id.tv_department_and_title).length() > 0);
        StandIn.settle(500);
        assertEquals("内科", text(R.id.tv_department_and_title));
    }

    @Test
    public void switchesOffHideFilingAndSignatureRows() {
        GlobalConfigSP.setMultiPoint(false);
        GlobalConfigSP.setSignature(false);
        // Visibility is checked right after setup, without waiting on the server.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.rl_hospital_record).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_sign).getVisibility());
    }

    @Test
    public void authRowRoutesByStatus() {
        // The server's authStatus '2' sends the tap to PersonalDataActivity and is passed on as
        // the intent's authStatus extra.
        server.doctor().addProperty("authStatus", "2");
        open();
        Intent personal = tap(R.id.rl_goto_auth);
        assertEquals(PersonalDataActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("2", personal.getStringExtra("authStatus"));
        // From here the row routes by the status in UtilSP: '1' opens DoctorBaseInfoActivity, and
        // '0' shows the in-review dialog.
        UtilSP.setAuthStatus("1");
        assertEquals(DoctorBaseInfoActivity.class.getName(), tap(R.id.rl_goto_auth).getComponent().getClassName());
        UtilSP.setAuthStatus("0");
        tap(R.id.rl_goto_auth);
        assertEquals("您提交的康信云诊平台医生认证，正在认证中，请耐心等待。", dialogText());
        assertEquals(SignActivity.class.getName(), tap(R.id.rl_sign).getComponent().getClassName());
    }

    @Test
    public void filingRowRoutesByStatus() {
        open();
        // Doctor status '2' makes the filing row start no screen, so tap() returns null.
        UtilSP.setDoctorStatus("2");
        assertEquals(null, tap(R.id.rl_hospital_record));
        UtilSP.setDoctorStatus("0");
        // With doctor status '0', auth status '4' gets only a toast asking for authentication
        // first.
        UtilSP.setAuthStatus("4");
        tap(R.id.rl_hospital_record);
        assertEquals("请先在个人资料页提交认证后备案", ShadowToast.getTextOfLatestToast());
        UtilSP.setAuthStatus("1");
        // titleRecord is set by reflection. A value of 0 shows the dialog about the title
        // requirement; 1 opens WebViewActivity on the server's url plus
        // /internetHospitalRecord.html.
        ReflectionHelpers.setField(mine, "titleRecord", 0);
        tap(R.id.rl_hospital_record);
        assertEquals("根据国家互联网医院法规，申请互联网多点执业资格需要符合国家规定（中级及以上职称)", dialogText());
        ReflectionHelpers.setField(mine, "titleRecord", 1);
        Intent page = tap(R.id.rl_hospital_record);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/internetHospitalRecord.html", page.getStringExtra(WebViewActivity.URL));
        // Doctor status '1' shows the filing in-progress dialog, and an empty status opens
        // HospitalBackupsActivity.
        UtilSP.setDoctorStatus("1");
        tap(R.id.rl_hospital_record);
        assertEquals("您提交的康信云诊平台医生备案，正在备案中，请耐心等待。", dialogText());
        UtilSP.setDoctorStatus("");
        assertEquals(HospitalBackupsActivity.class.getName(), tap(R.id.rl_hospital_record).getComponent().getClassName());
    }

    @Test
    public void signActivitySetsUpTheSignatureAtTheSigningService() {
        // Runs SignActivity without the main screen. Tapping the open button must end with esign
        // '1' in the server's doctor record and the screen showing the signature as set.
        SignActivity sign = Robolectric.setupActivity(SignActivity.class);
        sign.findViewById(R.id.tv_sign_open).performClick();
        StandIn.idleUntil(() -> ElectronicSignatureUtil.isSetSign(sign));
        assertEquals("1", server.doctor().get("esign").getAsString());
        assertEquals("您已设置电子签名", ((TextView) sign.findViewById(R.id.tv_sign_state)).getText().toString());
    }
}
