/*
 * Robolectric tests for RecommendActivity, the prescription screen, against a server started
 * before each test. setUp starts RecomMedicineHelper for patient p1 and doctor "1001", turns
 * signature off and removes the first patient's lastCase, so the diagnosis starts empty. Tests add
 * drugs to the helper's shared list before building the screen. They cover the server's init data,
 * the age and sex pickers, the total price, the order of send checks, adding, editing and removing
 * drugs, the diagnosis screen, and sending with signature off, with signing service "1" or "2",
 * after a signing failure, and without real-name status.
 */
package com.bririzo.ehp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.model.DiagnoseBean;
import com.bririzo.ehp.model.DrugBean;
import com.bririzo.ehp.util.RecomMedicineHelper;
import com.bririzo.ehp.util.SP.GlobalConfigSP;
import com.bririzo.ehp.view.CommonDialog;
import com.bririzo.sign.activity.SignActivity;
import com.bririzo.sign.config.SignConfig;
import com.bririzo.sign.utils.ElectronicSignatureUtil;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    private StandInServer server;
    private Application app;
    private ActivityController<RecommendActivity> controller;
    private RecommendActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        ChatModel chat = new ChatModel();
        chat.getUserPatient().setPatientId("p1");
        chat.getUserPatient().setPatientName("王芳");
        chat.getUserDoctor().setDoctorSelfId("1001");
        RecomMedicineHelper.getInstance().start(chat, "1");
        GlobalConfigSP.setSignature(false);
        // Without this, the seeded lastCase would fill the diagnosis on open and the send checks
        // would not start from an empty diagnosis.
        server.state.getAsJsonArray("patients").get(0).getAsJsonObject().remove("lastCase"); // no last case to fill the diagnosis
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The drug id is "m" plus the SKU id, and the SKU id is set on both the drug and its usage
     * bean. Price and quantity are strings, as the screen's total reads them.
     */
    static DrugBean drug(String skuId, String name, String price, String quantity, String usage) {
        DrugBean drug = new DrugBean();
        drug.setSkuId(skuId);
        drug.setId("m" + skuId);
        drug.setName(name);
        drug.setSalePrice(price);
        drug.getMedicineUsageBean().setQuantity(quantity);
        drug.getMedicineUsageBean().setUsages(usage);
        drug.getMedicineUsageBean().setSkuId(skuId);
        return drug;
    }

    /**
     * Drugs go into the helper's list before the screen is built, because the screen shows the
     * list as it stands at setup. The wait ends once the title from /prescription/init is shown.
     */
    private void open(DrugBean... drugs) {
        for (DrugBean d : drugs) {
            RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getList().add(d);
        }
        controller = Robolectric.buildActivity(RecommendActivity.class).setup();
        activity = controller.get();
        StandIn.idleUntil(() -> text(R.id.tv_recommend_tltle).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * lastClickTime is zeroed before each click, so sends made in quick succession within one test
     * all register.
     */
    private void send() {
        ReflectionHelpers.setField(activity, "lastClickTime", 0L);
        activity.findViewById(R.id.btn_recommend_send).performClick();
    }

    /**
     * Fills both the visible diagnosis text and the activity's private diagnosisList, which is
     * reached by reflection.
     */
    private void fillPatient() {
        ((TextView) activity.findViewById(R.id.ym_ordonnance_diacrisis_edt)).setText("急性支气管炎");
        DiagnoseBean d = new DiagnoseBean();
        d.name = "急性支气管炎";
        ((List<DiagnoseBean>) ReflectionHelpers.getField(activity, "diagnosisList")).add(d);
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The chat starts asynchronously after the save, so this waits for a started intent, asserts
     * that it targets the chat and builds that chat screen.
     */
    private ChatDetailActivity chatOpened() {
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = next();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(ChatDetailActivity.class, chat).setup().get();
    }

    @Test
    public void showsTheServersInitData() {
        open();
        assertEquals("p1", server.last("/prescription/init").p("patientId"));
        assertEquals("互联网医院处方笺", text(R.id.tv_recommend_tltle));
        assertEquals(DateFormat.format("yyyy/MM/dd", System.currentTimeMillis()).toString(), text(R.id.ordonnance_patient_date));
        assertEquals("王芳", text(R.id.ym_ordonnance_patient_name));
        assertEquals("35岁", text(R.id.ym_ordonnance_patient_age));
        assertEquals("女", text(R.id.ym_ordonnance_patient_sex));
        assertEquals("编号：RX100001", text(R.id.ym_ordonnance_number));
        assertEquals("张明", text(R.id.ym_ordonnance_doctor_name));
        assertEquals("内科", text(R.id.ym_ordonnance_department_name));
    }

    @Test
    public void ageWheelAndSexDialogSetTheFields() {
        open();
        activity.findViewById(R.id.ym_ordonnance_patient_age).performClick();
        StandIn.idleUntil(() -> true);
        android.app.Dialog ageDialog = ShadowDialog.getLatestDialog();
        WheelView wheel = ageDialog.findViewById(R.id.wheelview);
        assertEquals(4 + 12 + 34, wheel.getCurrentItem());
        wheel.setCurrentItem(6);
        ageDialog.findViewById(R.id.tv_set_price_confirm).performClick();
        assertEquals("3个月", text(R.id.ym_ordonnance_patient_age));

        activity.findViewById(R.id.ym_ordonnance_patient_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_male).performClick();
        assertEquals("男", text(R.id.ym_ordonnance_patient_sex));
    }

    @Test
    public void totalPriceAddsPriceTimesQuantity() {
        open(drug("s1", "阿莫西林胶囊", "12.50", "2", "口服"), drug("s2", "布洛芬缓释胶囊", "23.80", "1", "口服"));
        assertEquals("总金额：¥ 48.80", text(R.id.tv_total_price));
    }

    @Test
    public void sendChecksInOrder() {
        open();
        send();
        assertEquals("药品为空请添加药品", ShadowToast.getTextOfLatestToast());
        RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getList().add(drug("s1", "阿莫西林胶囊", "12.50", "1", ""));
        send();
        assertEquals("以下药品未填写用法用量，请先补充：\n阿莫西林胶囊", ((CommonDialog) ShadowDialog.getLatestDialog()).tv_content.getText().toString());
        RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getList().get(0).getMedicineUsageBean().setUsages("口服");
        send();
        assertEquals("请完整填写患者信息后提交", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.ym_ordonnance_diacrisis_edt)).setText("咳嗽" + new String(Character.toChars(0x1F600)));
        send();
        assertEquals("诊断内容不能包含有特殊字符", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.ym_ordonnance_diacrisis_edt)).setText("咳嗽");
        String[][] blanks = {{"", "王芳", "女"}, {"35岁", "", "女"}, {"35岁", "王芳", ""}};
        for (String[] b : blanks) {
            ((TextView) activity.findViewById(R.id.ym_ordonnance_patient_age)).setText(b[0]);
            ((TextView) activity.findViewById(R.id.ym_ordonnance_patient_name)).setText(b[1]);
            ((TextView) activity.findViewById(R.id.ym_ordonnance_patient_sex)).setText(b[2]);
            // Clearing the toast forces each blank field to raise its own toast instead of reusing
            // the previous one.
            ShadowToast.reset();
            send();
            assertEquals("请完整填写患者信息后提交", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, server.last("/recom/safe/save"));
    }

    @Test
    public void medicineChoiceAndUsageAppendTheDrugUpToFive() {
        open(drug("s1", "阿莫西林胶囊", "12.50", "1", "口服"));
        activity.findViewById(R.id.ym_ordonnance_medicines_add).performClick();
        Intent choice = next();
        assertEquals(4, choice.getIntExtra(AllMedicineClassActivity.FLAG, 0));
        AllMedicineClassActivity medicines = Robolectric.buildActivity(AllMedicineClassActivity.class, choice).setup().get();
        ListView list = medicines.findViewById(R.id.lv_medicine);
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 6);
        list.performItemClick(null, 1, 1);
        Intent usage = shadowOf(medicines).getNextStartedActivity();
        UsageActivity usageActivity = Robolectric.buildActivity(UsageActivity.class, usage).setup().get();
        TextView usageText = usageActivity.findViewById(R.id.et_usage);
        StandIn.idleUntil(() -> usageText.getText().length() > 0);
        assertEquals("口服，一次1粒，一日2次", usageText.getText().toString());
        ((TextView) usageActivity.findViewById(R.id.et_quantity)).setText("2");
        usageActivity.findViewById(R.id.tv_usage_confirm).performClick();
        controller.newIntent(shadowOf(usageActivity).getNextStartedActivity());
        List<DrugBean> drugs = RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getList();
        assertEquals(2, drugs.size());
        assertEquals("布洛芬缓释胶囊", drugs.get(1).getName());
        assertEquals("2", drugs.get(1).getMedicineUsageBean().getQuantity());
        assertEquals("总金额：¥ 60.10", text(R.id.tv_total_price));

        for (int i = 3; i <= 5; i++) {
            drugs.add(drug("s" + i, "药" + i, "1.00", "1", "口服"));
        }
        activity.findViewById(R.id.ym_ordonnance_medicines_add).performClick();
        assertEquals("药品不能超过5个", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingUsageReplacesTheDrugAndRemovingUpdatesThePrice() {
        open(drug("s1", "阿莫西林胶囊", "12.50", "2", "口服"), drug("s2", "布洛芬缓释胶囊", "23.80", "1", "口服"));
        activity.findViewById(R.id.sq_id_ordonnance_edit).performClick();
        ListView list = activity.findViewById(R.id.ym_ordonnance_medicines_lv);
        View firstRow = list.getAdapter().getView(1, null, list);
        firstRow.findViewById(R.id.tv_drug_edit_usage).performClick();
        Intent usage = next();
        assertEquals(2, usage.getIntExtra(UsageActivity.FLAG, 0));
        UsageActivity usageActivity = Robolectric.buildActivity(UsageActivity.class, usage).setup().get();
        ((TextView) usageActivity.findViewById(R.id.et_quantity)).setText("4");
        usageActivity.findViewById(R.id.tv_usage_confirm).performClick();
        shadowOf(activity).receiveResult(usage, Activity.RESULT_OK, shadowOf(usageActivity).getResultIntent());
        List<DrugBean> drugs = RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getList();
        assertEquals("阿莫西林胶囊", drugs.get(0).getName());
        assertEquals("4", drugs.get(0).getMedicineUsageBean().getQuantity());
        assertEquals("总金额：¥ 73.80", text(R.id.tv_total_price));

        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_drug_remove).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).tv_rightBtn.performClick();
        assertEquals(1, drugs.size());
        assertEquals("布洛芬缓释胶囊", drugs.get(0).getName());
        assertEquals("总金额：¥ 23.80", text(R.id.tv_total_price));
    }

    @Test
    public void diagnosisScreenListComesBack() {
        open(drug("s1", "阿莫西林胶囊", "12.50", "2", "口服"));
        activity.findViewById(R.id.ym_ordonnance_diacrisis_rl).performClick();
        Intent intent = next();
        assertEquals("s1", intent.getStringExtra(DiagnoseActivity.SKU_IDS));
        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
        ((TextView) diagnose.findViewById(R.id.et_diagnose)).setText("上呼吸道感染");
        diagnose.findViewById(R.id.tv_diagnose_add).performClick();
        ((TextView) diagnose.findViewById(R.id.et_diagnose)).setText("发热");
        diagnose.findViewById(R.id.tv_diagnose_add).performClick();
        ((ListView) diagnose.findViewById(R.id.lv_diagnose)).performItemClick(null, 0, 0);
        diagnose.findViewById(R.id.tv_diagnose_ok).performClick();
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(diagnose).getResultIntent());
        assertEquals("发热", text(R.id.ym_ordonnance_diacrisis_edt));
    }

    @Test
    public void sendingWithSignatureOffEndsInThePatientsChat() {
        open(drug("s1", "阿莫西林胶囊", "12.50", "2", "口服"));
        fillPatient();
        send();
        ChatDetailActivity chat = chatOpened();
        JsonObject saved = server.state.getAsJsonObject("prescriptions").getAsJsonObject("r1");
        assertEquals("p1", saved.get("patientId").getAsString());
        assertEquals("急性支气管炎", saved.getAsJsonArray("diagnosis").get(0).getAsString());
        assertEquals("s1", saved.getAsJsonArray("items").get(0).getAsJsonObject().get("skuId").getAsString());
        assertEquals("1", saved.get("status").getAsString());
        android.widget.Adapter messages = ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter();
        assertEquals(1, messages.getCount());
        ChatModel message = (ChatModel) messages.getItem(0);
        assertEquals(ChatModel.MSG_TYPE_RECOMMAND_MEDICINE, message.getMsgType());
        assertEquals("r1", message.getRecommandId());
        assertEquals("s-p1", message.getSessionId());
        assertTrue(message.getContent().contains("急性支气管炎"));
    }

    @Test
    public void signingServiceOneSignsThenSends() {
        GlobalConfigSP.setSignature(true);
        ElectronicSignatureUtil.setSign(true);
        SignConfig.setSeviceName("1");
        server.doctor().addProperty("esign", "1");
        open(drug("s1", "阿莫西林胶囊", "12.50", "2", "口服"));
        fillPatient();
        send();
        chatOpened();
        JsonObject saved = server.state.getAsJsonObject("prescriptions").getAsJsonObject("r1");
        assertTrue(saved.get("signed").getAsBoolean());
        assertEquals("false", saved.get("force").getAsString());
    }

    @Test
    public void signingFailureOffersToForceSend() {
        GlobalConfigSP.setSignature(true);
        ElectronicSignatureUtil.setSign(true);
        SignConfig.setSeviceName("1");
        open(drug("s1", "阿莫西林胶囊", "12.50", "2", "口服"));
        fillPatient();
        send();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                && ((CommonDialog) ShadowDialog.getLatestDialog()).tv_content.getText().toString().equals("电子签名异常，是否继续发送处方"));
        ((CommonDialog) ShadowDialog.getLatestDialog()).tv_leftBtn.performClick();
        chatOpened();
        assertEquals("true", server.state.getAsJsonObject("prescriptions").getAsJsonObject("r1").get("force").getAsString());
    }

    @Test
    public void serviceTwoGoesThroughTheFaceCheckPageThenSigns() {
        GlobalConfigSP.setSignature(true);
        ElectronicSignatureUtil.setSign(true);
        SignConfig.setSeviceName("2");
        server.doctor().addProperty("realnameStatus", "1");
        open(drug("s1", "阿莫西林胶囊", "12.50", "2", "口服"));
        fillPatient();
        send();
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent face = next();
        assertEquals(server.url() + "/face?recomId=r1", face.getStringExtra(SignWebViewActivity.URL));
        SignWebViewActivity page = Robolectric.buildActivity(SignWebViewActivity.class, face).setup().get();
        // The WebView is the first child of the page's content view, and its client is driven
        // directly.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/face/done?recomId=r1");
        assertTrue(page.isFinishing());
        shadowOf(activity).receiveResult(face, shadowOf(page).getResultCode(), null);
        chatOpened();
        assertEquals("r1-sign", server.last("/recom/sign").p("uniqueId"));
    }

    @Test
    public void realNameRefusalOffersSignActivity() {
        GlobalConfigSP.setSignature(true);
        ElectronicSignatureUtil.setSign(true);
        SignConfig.setSeviceName("2");
        open(drug("s1", "阿莫西林胶囊", "12.50", "2", "口服"));
        fillPatient();
        send();
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent face = next();
        shadowOf(activity).receiveResult(face, Activity.RESULT_OK, null);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                && ((CommonDialog) ShadowDialog.getLatestDialog()).tv_content.getText().toString().equals("您还没有实名认证，需要实名认证才能进行签名"));
        ((CommonDialog) ShadowDialog.getLatestDialog()).tv_rightBtn.performClick();
        assertEquals(SignActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("0", server.state.getAsJsonObject("prescriptions").getAsJsonObject("r1").get("status").getAsString());
    }
}
