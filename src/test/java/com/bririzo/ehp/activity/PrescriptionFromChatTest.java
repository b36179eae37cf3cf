/*
 * Robolectric tests for how RecommendActivity, the prescription screen, is reached and filled,
 * against a server started before each test. A screen is opened either directly after
 * RecomMedicineHelper.start, or through the chat's prescription entrance, the medicine list and
 * the usage screen, each built from the intent the previous one started. The singleton
 * RecomMedicineHelper carries the patient and the drug list across these screens. Each patient's
 * lastCase entry in the server state names a disease or a record, and the screen fills its
 * diagnosis from that case.
 */
package com.bririzo.ehp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.model.DrugBean;
import com.bririzo.ehp.util.RecomMedicineHelper;
import com.bririzo.ehp.util.SP.GlobalConfigSP;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * Points the patient's lastCase at the given case, starts the helper for that patient with
     * doctor "1001", then builds the screen. It returns only after the diagnosis text is
     * non-empty, so callers see the filled diagnosis.
     */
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
        /**
         * Replaces lastCase on every patient entry whose id matches; an id with no match leaves
         * the state unchanged.
         */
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

    /** "处方" in the patient's chat, the first medicine and its usage: the prescription screen that opens */
    private static ActivityController<RecommendActivity> prescribeFromChat(String patientId, String name) {
        // Opens the chat and taps entrance 4, the one the comment above calls 处方.
        ChatDetailActivity chat = ChatDetailTest.openChat(patientId, name);
        ChatDetailTest.tapEntrance(chat, 4);
        // Built from the intent the chat started, so the medicine list receives the chat's extras
        // as a real navigation would.
        AllMedicineClassActivity medicines = Robolectric.buildActivity(AllMedicineClassActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ListView list = medicines.findViewById(R.id.lv_medicine);
        // The list fills asynchronously from the server, so the wait comes before tapping row 0.
        StandIn.idleUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        UsageActivity usage = Robolectric.buildActivity(UsageActivity.class, shadowOf(medicines).getNextStartedActivity()).setup().get();
        // Confirming before the usage text arrives would send an empty usage, hence the wait.
        StandIn.idleUntil(() -> ((TextView) usage.findViewById(R.id.et_usage)).getText().length() > 0);
        usage.findViewById(R.id.tv_usage_confirm).performClick();
        Intent prescription = shadowOf(usage).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), prescription.getComponent().getClassName());
        // The controller is returned, not the activity, so a caller can destroy the screen later.
        ActivityController<RecommendActivity> controller = Robolectric.buildActivity(RecommendActivity.class, prescription).setup();
        StandIn.idleUntil(() -> ((TextView) controller.get().findViewById(R.id.ym_ordonnance_diacrisis_edt)).getText().length() > 0);
        return controller;
    }

    @Test
    public void chatPrescriptionEntranceStartsAPrescriptionWithTheChosenDrug() {
        RecommendActivity activity = prescribeFromChat("p1", "王芳").get();
        assertEquals("王芳", ((TextView) activity.findViewById(R.id.ym_ordonnance_patient_name)).getText().toString());
        assertEquals("p1", RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getChatModel().getUserPatient().getPatientId());
        List<DrugBean> drugs = RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getList();
        assertEquals(1, drugs.size());
        assertEquals("阿莫西林胶囊", drugs.get(0).getName());
        assertEquals("口服，一次2粒，一日3次", drugs.get(0).getMedicineUsageBean().getUsages());
    }

    @Test
    public void afterSendingTheChatComesBackAndTheNextPatientGetsANewPrescription() {
        GlobalConfigSP.setSignature(false);
        ActivityController<RecommendActivity> controller = prescribeFromChat("p1", "王芳");
        RecommendActivity first = controller.get();
        first.findViewById(R.id.btn_recommend_send).performClick();
        StandIn.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent back = shadowOf(first).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("p1", back.getStringExtra(ChatDetailActivity.PATIENT_ID));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0); // the prescription screens above the chat close
        controller.destroy(); // as that flag does on a phone

        RecommendActivity second = prescribeFromChat("p2", "李强").get();
        ReflectionHelpers.setField(second, "lastClickTime", 0L);
        second.findViewById(R.id.btn_recommend_send).performClick();
        StandIn.idleUntil(() -> server.state.getAsJsonObject("prescriptions").has("r2"));
        JsonObject saved = server.state.getAsJsonObject("prescriptions").getAsJsonObject("r2");
        assertEquals("p2", saved.get("patientId").getAsString());
        assertEquals(1, saved.getAsJsonArray("items").size());
    }

    @Test
    public void lastCaseFillsTheDiagnosisFromADiseaseDetail() {
        RecommendActivity activity = openPrescription("p1", "disease", "d1");
        assertEquals("急性支气管炎,咳嗽", ((TextView) activity.findViewById(R.id.ym_ordonnance_diacrisis_edt)).getText().toString());
        assertEquals("d1", server.last("/disease/detail").p("diseaseId"));

        // the doctor keeps those diagnoses, and the screen opens again: they are not counted twice
        activity.findViewById(R.id.ym_ordonnance_diacrisis_rl).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, choose).setup().get();
        diagnose.findViewById(R.id.tv_diagnose_ok).performClick();
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(diagnose).getResultIntent());
        StandInServer.Request firstCase = server.last("/disease/detail");
        RecommendActivity again = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // The != compares request objects by identity, so any new /disease/detail request ends the
        // wait, even one with the same parameters.
        StandIn.idleUntil(() -> server.last("/disease/detail") != firstCase);
        StandIn.settle(500);
        again.findViewById(R.id.ym_ordonnance_diacrisis_rl).performClick();
        List<?> sent = (List<?>) shadowOf(again).getNextStartedActivity().getSerializableExtra(DiagnoseActivity.DIAGNOSIS);
        assertEquals(2, sent.size());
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
