package com.bririzo.ehp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bririzo.ehp.R;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.db.im.ChatListDB;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.model.DrugBean;
import com.bririzo.ehp.util.RecomMedicineHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionFromChatTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecommendActivity openPrescription(String patientId, String lastCaseType, String lastCaseId) {
        JsonPatients.lastCase(server, patientId, lastCaseType, lastCaseId);
        ChatModel chat = new ChatModel();
        chat.getUserPatient().setPatientId(patientId);
        chat.getUserDoctor().setDoctorSelfId("1001");
        RecomMedicineHelper.getInstance().start(chat, "1");
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        TextView diagnosis = activity.findViewById(R.id.ym_ordonnance_diacrisis_edt);
        StandIn.idleUntil(() -> diagnosis.getText().length() > 0);
        return activity;
    }

    /** sets which case the patient's latest session message links to */
    static final class JsonPatients {
        static void lastCase(StandInServer server, String patientId, String type, String id) {
            server.state.getAsJsonArray("patients").forEach(p -> {
                if (p.getAsJsonObject().get("id").getAsString().equals(patientId)) {
                    com.google.gson.JsonObject lastCase = new com.google.gson.JsonObject();
                    lastCase.addProperty("type", type);
                    lastCase.addProperty("id", id);
                    p.getAsJsonObject().add("lastCase", lastCase);
                }
            });
        }
    }

    @Test
    public void chatPrescriptionEntranceStartsAPrescriptionWithTheChosenDrug() {
        ChatModel message = new ChatModel();
        message.getUserPatient().setPatientId("p1");
        message.getUserPatient().setPatientName("王芳");
        message.getUserDoctor().setDoctorSelfId("1001");
        ChatListDB.getInstance(RuntimeEnvironment.getApplication(), "1001").updateByMessage(message);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra(ChatDetailActivity.PATIENT_ID, "p1");
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().visible().get();
        chat.findViewById(R.id.xc_id_chat_right_change).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        RecyclerView page = (RecyclerView) ((ViewPager) chat.findViewById(R.id.main_home_entrance_vp)).getChildAt(0);
        page.measure(320, 320);
        page.layout(0, 0, 320, 320);
        page.getChildAt(4).performClick();

        AllMedicineClassActivity medicines = Robolectric.buildActivity(AllMedicineClassActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ListView list = medicines.findViewById(R.id.lv_medicine);
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        UsageActivity usage = Robolectric.buildActivity(UsageActivity.class, shadowOf(medicines).getNextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> ((TextView) usage.findViewById(R.id.et_usage)).getText().length() > 0);
        usage.findViewById(R.id.tv_usage_confirm).performClick();
        Intent prescription = shadowOf(usage).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), prescription.getComponent().getClassName());

        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, prescription).setup().get();
        StandIn.idleUntil(() -> ((TextView) activity.findViewById(R.id.ym_ordonnance_patient_name)).getText().length() > 0);
        assertEquals("王芳", ((TextView) activity.findViewById(R.id.ym_ordonnance_patient_name)).getText().toString());
        assertEquals("p1", RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getChatModel().getUserPatient().getPatientId());
        List<DrugBean> drugs = RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getList();
        assertEquals(1, drugs.size());
        assertEquals("阿莫西林胶囊", drugs.get(0).getName());
        assertEquals("口服，一次2粒，一日3次", drugs.get(0).getMedicineUsageBean().getUsages());
    }

    @Test
    public void lastCaseFillsTheDiagnosisFromADiseaseDetail() {
        RecommendActivity activity = openPrescription("p1", "disease", "d1");
        assertEquals("急性支气管炎,咳嗽", ((TextView) activity.findViewById(R.id.ym_ordonnance_diacrisis_edt)).getText().toString());
        assertEquals("d1", server.last("/disease/detail").p("diseaseId"));
    }

    @Test
    public void lastCaseFillsTheDiagnosisFromAPrescriptionOrPatientRecord() {
        RecommendActivity activity = openPrescription("p2", "record", "rec4");
        assertEquals("上呼吸道感染,发热", ((TextView) activity.findViewById(R.id.ym_ordonnance_diacrisis_edt)).getText().toString());
        activity = openPrescription("p2", "record", "rec1");
        assertEquals("过敏性鼻炎", ((TextView) activity.findViewById(R.id.ym_ordonnance_diacrisis_edt)).getText().toString());
        assertEquals("rec1", server.last("/record/medicalRecord").p("recordId"));
    }
}
