/*
 * Robolectric tests open PatientMedicalRecordActivity with a disease URL and the id "d1", against
 * a server started in setUp and stopped in tearDown. Setup returns once the patient name has been
 * filled, so every test starts with the server's disease detail already shown. The tests cover the
 * labelled fields and the three file grids, opening a record image in the viewer, and the chain of
 * checks behind the add button.
 */
package com.bririzo.ehp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.model.PatientDisesaeBean;
import com.bririzo.ehp.util.AppConfig;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PatientMedicalRecordTest {

    private StandInServer server;
    private PatientMedicalRecordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // The URL is AppConfig's host joined to the patient_basic_disease path. The id "d1"
        // reaches the server as diseaseId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientMedicalRecordActivity.class)
                .putExtra("DISEASE_URL", AppConfig.getHostUrl(AppConfig.patient_basic_disease))
                .putExtra("DISEASE_ID", "d1");
        activity = Robolectric.buildActivity(PatientMedicalRecordActivity.class, intent).setup().get();
        // An empty name means the detail has not been applied yet, so the wait ends on the first
        // non-empty name.
        StandIn.idleUntil(() -> text(R.id.tv_name).length() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersDisease() {
        assertEquals("d1", server.last("/disease/detail").p("diseaseId"));
        assertEquals("姓名: 王芳", text(R.id.tv_name));
        assertEquals("性别: 女", text(R.id.tv_sex));
        assertEquals("年龄: 35岁", text(R.id.tv_age));
        assertEquals("就诊医院: 无", text(R.id.tv_hospital));
        assertEquals("就诊科室: 呼吸内科", text(R.id.tv_department));
        assertEquals("就诊诊断: 急性支气管炎,咳嗽", text(R.id.tv_attending_diagnosis));
        assertEquals("咳嗽一周，夜间加重", text(R.id.tv_chief_complaint));
        assertEquals("无", text(R.id.tv_taking_drugs));
        assertEquals("无", text(R.id.tv_allergy_history));
        assertEquals("高血压", text(R.id.tv_past_history));
        GridView offline = activity.findViewById(R.id.gv_prescription_list);
        assertEquals(3, offline.getAdapter().getCount());
        assertEquals("门诊病历.pdf", ((PatientDisesaeBean.FileVO) offline.getAdapter().getItem(2)).getName());
        assertEquals(1, ((GridView) activity.findViewById(R.id.gv_inspect_list)).getAdapter().getCount());
        assertEquals(1, ((GridView) activity.findViewById(R.id.gv_patient_and_prescription_list)).getAdapter().getCount());
    }

    @Test
    public void tappingAnOfflineRecordImageOpensItInTheViewer() {
        GridView offline = activity.findViewById(R.id.gv_prescription_list);
        offline.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra(ChatImageShowActivity.POSITION, -1));
        assertTrue(viewer.getStringArrayListExtra(ChatImageShowActivity.URLS).get(1).endsWith("/files/seed-er2.png"));
    }

    @Test
    public void addAsksForFilingThenSignatureThenOpensTheEditor() {
        GlobalConfigSP.setMultiPoint(true);
        GlobalConfigSP.setSignature(true);
        UtilSP.setDoctorStatus("1");
        activity.findViewById(R.id.tv_add).performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先完成多点执业备案再设置电子签名", dialog.tv_content.getText().toString());

        UtilSP.setDoctorStatus("2");
        activity.findViewById(R.id.tv_add).performClick();
        dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("为保障互联网诊疗行为安全有效，请先设置电子签名", dialog.tv_content.getText().toString());
        dialog.tv_rightBtn.performClick();
        assertEquals(SignActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ElectronicSignatureUtil.setSign(true);
        activity.findViewById(R.id.tv_add).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditMedicalRecordActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("王芳", ((PatientDisesaeBean) editor.getSerializableExtra(EditMedicalRecordActivity.DISEASE_BEAN)).getPatientName());
        assertEquals(6, editor.getIntExtra(EditMedicalRecordActivity.REQUEST_VALUE, 0));
        assertTrue(activity.isFinishing());
    }
}
