/*
 * Robolectric tests drive HospitalBackupsActivity against a StandInServer that is started before
 * each test and stopped after it. Tests edit the server's JSON state (the "filing" object and the
 * doctor record) and the local cache before opening the screen. Each opening stores a doctor
 * status in UtilSP, builds the activity and waits for its /record/detail request. The tests check
 * how the status shapes the form, the order of the save checks, the confirm-then-apply post, how
 * cached pictures are sent, and what back and pause do.
 */
package com.bririzo.ehp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bririzo.ehp.MainActivity;
import com.bririzo.ehp.R;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.parse.Parse2HospitalBackupsBean;
import com.bririzo.ehp.util.DoctorPictureCaCheUtil;
import com.bririzo.ehp.util.SP.HospitalBackupsBeanSP;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.view.CommonDialog;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HospitalBackupsTest {

    /**
     * A fresh server for each test; every test reads and edits its state, so no test sees
     * another's changes.
     */
    private StandInServer server;
    /**
     * Kept so a test can drive lifecycle steps such as pause on the screen it opened.
     */
    private ActivityController<HospitalBackupsActivity> controller;
    /**
     * The activity from the latest open call; open replaces it when a test opens the screen again.
     */
    private HospitalBackupsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps every key of the seeded filing but sets each value to an empty string, so the form
     * opens with no server data and the save checks start from the first one.
     */
    private void emptyFiling() {
        JsonObject filing = server.state.getAsJsonObject("filing");
        for (String key : filing.keySet()) {
            filing.addProperty(key, "");
        }
    }

    /**
     * The status is stored before the activity is built, so the screen reads it during setup. The
     * wait ends only once the server has recorded a /record/detail request, so the screen has
     * asked for its filing before any assertion runs.
     */
    private void open(String status) {
        UtilSP.setDoctorStatus(status);
        controller = Robolectric.buildActivity(HospitalBackupsActivity.class).setup();
        activity = controller.get();
        StandIn.idleUntil(() -> server.last("/record/detail") != null);
        StandIn.settle(500);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * The slot is tapped first and the temp PNG is delivered afterwards through
     * onCaremaSelectedFile, so the file arrives after that slot was chosen. A temp file is created
     * on each call.
     */
    private void pick(int slot) throws Exception {
        view(slot).performClick();
        activity.onCaremaSelectedFile(new File(picture(".png")));
    }

    /**
     * Earlier toasts are cleared first, so a toast left over from an earlier check cannot satisfy
     * this one.
     */
    private void saveExpecting(String toast) {
        ShadowToast.reset();
        view(R.id.sx_id_save_text).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachStatusSetsUpTheForm() {
        open("1");
        assertEquals("审核中", ((TextView) view(R.id.sx_id_save_text)).getText().toString());
        view(R.id.sx_id_save_text).performClick();
        // Passes whether no dialog was ever created or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        open("3");
        assertEquals("重新提交", ((TextView) view(R.id.sx_id_save_text)).getText().toString());

        open("2");
        assertEquals(View.GONE, view(R.id.et_number).getVisibility());
        assertEquals("110101198001010011", ((TextView) view(R.id.tv_number)).getText().toString());
        assertEquals(View.GONE, view(R.id.iv_delete_id_card).getVisibility());
        assertEquals(View.GONE, view(R.id.sx_id_save_text).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_qualification_2).getVisibility());
        view(R.id.iv_qualification).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // The viewer gets the server's base URL joined to the relative path seeded in the filing.
        assertEquals(server.url() + "/files/seed-qualification.png", viewer.getStringArrayListExtra(ChatImageShowActivity.URLS).get(0));
    }

    @Test
    public void otherStatusShowsTheSampleAndServerDataWinsOverTheCache() {
        server.state.getAsJsonObject("filing").addProperty("qualificationNumber", "");
        Parse2HospitalBackupsBean cached = new Parse2HospitalBackupsBean();
        cached.setIdCardNum("220101199001010022");
        cached.setQualificationNumber("123456789012345678901234");
        DoctorPictureCaCheUtil.saveHospitalBackupsBean(cached);
        open("0");
        assertEquals("110101198001010011", ((EditText) view(R.id.et_number)).getText().toString());
        assertEquals("123456789012345678901234", ((EditText) view(R.id.et_qualification_number)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.iv_delete_job_title).getVisibility());
    }

    @Test
    public void checksInOrderThenConfirmPostsEveryPart() throws Exception {
        emptyFiling();
        open("0");
        saveExpecting("请填写身份证");
        ((EditText) view(R.id.et_number)).setText("110101199003077777");
        saveExpecting("请上传身份证");
        pick(R.id.iv_work_permit);
        saveExpecting("请上传身份证");
        pick(R.id.iv_id_card2);
        saveExpecting("请上传职称证书");
        pick(R.id.iv_job_title);
        saveExpecting("请上传医师资格证");
        pick(R.id.iv_qualification);
        ((EditText) view(R.id.et_qualification_number)).setText("12345678901234567890123");
        saveExpecting("请输入正确的资格证编号");
        ((EditText) view(R.id.et_qualification_number)).setText("123456789012345678901234");
        view(R.id.sx_id_save_text).performClick();
        CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("审核通过前不可撤销,请再次确认资料真实性", confirm.tv_content.getText().toString());
        confirm.tv_rightBtn.performClick();
        StandIn.idleUntil(() -> "1".equals(UtilSP.getDoctorStatus()));
        StandInServer.Request apply = server.last("/record/apply");
        assertEquals(new HashSet<>(Arrays.asList("idCardUp", "idCardDown", "titleCertificate", "qualification")), apply.files.keySet());
        assertEquals("123456789012345678901234", apply.p("quaNumber"));
        assertEquals("1", server.doctor().get("status").getAsString());

        // The route is set only after submitting and just before the success button is tapped, and
        // that tap opens MainActivity on tab "3".
        HospitalBackupsBeanSP.TO_ACTIVITY = "doctorMine";
        CommonDialog success = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        success.tv_rightBtn.performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("3", main.getStringExtra("tabTag"));
    }

    @Test
    public void aFlagWithoutItsFileAsksToUploadAgain() {
        emptyFiling();
        server.state.getAsJsonObject("filing").addProperty("idCardNum", "110101199003077777");
        server.state.getAsJsonObject("filing").addProperty("idCardUpUrl", "/files/missing.png");
        open("3");
        saveExpecting("加载身份证失败，请重新上传");
    }

    @Test
    public void picturesRestoredFromTheCacheAreSentBeforeTheyAreShown() throws Exception {
        emptyFiling();
        Parse2HospitalBackupsBean cached = new Parse2HospitalBackupsBean();
        cached.setIdCardNum("110101199003077777");
        cached.setIdCardUpUrl(picture("up.png"));
        cached.setIdCardDownUrl(picture("down.png"));
        cached.setTitleCertificateUrl(picture("title.png"));
        cached.setDoctorQuqlificationUp(picture("qualification.png"));
        cached.setQualificationNumber("123456789012345678901234");
        DoctorPictureCaCheUtil.saveHospitalBackupsBean(cached);
        ImageLoader.getInstance().pause(); // the loader has not shown them yet
        open("0");
        view(R.id.sx_id_save_text).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).tv_rightBtn.performClick();
        StandIn.idleUntil(() -> server.last("/record/apply") != null);
        assertEquals(4, server.last("/record/apply").files.size());
        assertTrue(new File(cached.getIdCardUpUrl()).exists()); // a copy was sent, the picture stays
        ImageLoader.getInstance().resume();
    }

    /**
     * Each call makes a new temp file with prefix "cached" and the given name as suffix, fills it
     * with PNG bytes from StandInServer.png, and returns its absolute path.
     */
    private static String picture(String name) throws Exception {
        File file = File.createTempFile("cached", name);
        Files.write(file.toPath(), StandInServer.png(0x558833));
        return file.getAbsolutePath();
    }

    @Test
    public void backKeyRoutesHomeAndPausingSavesBothNumbers() {
        emptyFiling();
        open("0");
        ((EditText) view(R.id.et_number)).setText("110101199003077777");
        ((EditText) view(R.id.et_qualification_number)).setText("1234");
        HospitalBackupsBeanSP.TO_ACTIVITY = ""; // a route that names no page: back just leaves
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        HospitalBackupsBeanSP.TO_ACTIVITY = "home";
        activity.onBackPressed();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", main.getStringExtra("tabTag"));
        assertTrue(main.getBooleanExtra(MainActivity.IS_SHOWN_IDENTYFY_DIALOG, false));
        controller.pause();
        assertEquals("110101199003077777", DoctorPictureCaCheUtil.getHospitalBackupsBean().getIdCardNum());
        assertEquals("1234", DoctorPictureCaCheUtil.getHospitalBackupsBean().getQualificationNumber());
    }
}
