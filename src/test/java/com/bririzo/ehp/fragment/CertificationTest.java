/*
 * Robolectric tests of DoctorPictureCertificationFragment, the picture and number form shown
 * inside PersonalDataActivity, run against a StandInServer that is started before each test and
 * stopped after it. Server state (the "auth" object, the seal type) and the picture cache in
 * DoctorPictureCaCheUtil must be set before open(), because the form loads them while the activity
 * is being set up. open() then waits until the server has recorded the /user/authData request. The
 * tests then click slots, pass picture files straight to the fragment or through activity results,
 * and press commit. They check the toasts, the delete and background icons, the cache contents and
 * the multipart upload the server records.
 */
package com.bririzo.ehp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.activity.ClipImageActivity;
import com.bririzo.ehp.activity.IdentitySubmitSuccessActivity;
import com.bririzo.ehp.activity.PersonalDataActivity;
import com.bririzo.ehp.model.AuthDataInfo;
import com.bririzo.ehp.util.DoctorPictureCaCheUtil;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.sign.config.SignConfig;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaocoder.android.fw.general.application.XCConfig;
import com.xiaocoder.android.fw.general.util.UtilFiles;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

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
public class CertificationTest {

    /**
     * Set by setUp and open() for each test; activity and fragment stay null until open() is
     * called.
     */
    private StandInServer server;
    private PersonalDataActivity activity;
    private DoctorPictureCertificationFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        // Every test opens the activity with authStatus "3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class).putExtra("authStatus", "3");
        activity = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup().get();
        // Assumes the certification fragment is the first fragment the activity adds; if it is
        // not, the cast throws.
        fragment = (DoctorPictureCertificationFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The wait ends once the server has recorded the auth data request; the 500 settle then
        // lets the rest of the loading run before the views are read.
        StandIn.idleUntil(() -> server.last("/user/authData") != null);
        StandIn.settle(500);
    }

    private void emptyServerAuth() {
        // Replaces the server's auth data so that no slot gets a usable picture URL from the
        // server: the practising list is empty and the ID card and certificate lists hold only
        // blank entries.
        server.state.add("auth", JsonParser.parseString("{\"medicalLicense\":{\"urls\":[]},\"idCard\":{\"urls\":[\"\",\"\"]},"
                + "\"certificate\":{\"urls\":[\"\",\"\"]}}"));
    }

    private File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The image is written into the app's cache dir under the given name, so tests can later
        // check cached paths by their file name.
        Files.write(file.toPath(), StandInServer.png(0x336699));
        return file;
    }

    private <T extends View> T view(int id) {
        // The generic return lets callers assign straight to EditText or TextView; a wrong type
        // shows up as a ClassCastException at the call site.
        return fragment.getView().findViewById(id);
    }

    private void commitExpecting(String toast) {
        view(R.id.tv_commit).performClick();
        // This compares only the latest toast, so if a commit raised no toast, a stale text from
        // an earlier commit would be compared.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void pick(int slot, String name) throws Exception {
        // The slot is clicked first so the fragment knows which slot the file passed to
        // onCaremaSelectedFile fills; the camera itself is skipped.
        view(slot).performClick();
        fragment.onCaremaSelectedFile(image(name));
    }

    @Test
    public void showsTheServersCertificationAndTheCacheWhereItHasNone() throws Exception {
        AuthDataInfo cached = new AuthDataInfo();
        cached.setZigeUrl(image("zige.png").getAbsolutePath());
        // The cache holds only a qualification picture, which must fill the first qualification
        // slot while the second stays empty.
        DoctorPictureCaCheUtil.saveAuthDataInfo(cached);
        open();
        // The ID and licence numbers come from the server's default auth data, since this test
        // leaves the server state unchanged.
        assertEquals("110101198001010011", ((EditText) view(R.id.et_number)).getText().toString());
        assertEquals("110000000001", ((EditText) view(R.id.et_qualifications)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.iv_delete_head).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_delete_id_card2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_delete_zige).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_delete_zige2).getVisibility());
        // seal type "1": the text stamp with the doctor's name
        assertEquals(View.VISIBLE, view(R.id.tv_doctor_red_sign).getVisibility());
        assertTrue(((TextView) view(R.id.tv_doctor_red_sign)).getText().toString().contains("张明"));
        assertEquals(View.GONE, view(R.id.iv_sign).getVisibility());
    }

    @Test
    public void checksInOrderThenUploadsEveryPart() throws Exception {
        emptyServerAuth();
        // Seal type "2" is set before open so the form asks for a signature picture, unlike seal
        // type "1", which shows a text stamp.
        SignConfig.setSealType("2");
        open();
        // Commit checks run in a fixed order and stop at the first gap: avatar, ID front, ID back,
        // ID number, first practising certificate, first qualification certificate, signature.
        commitExpecting("请上传个人头像");
        view(R.id.iv_head).performClick();
        // The avatar result is read from the clipped-head file in the chat photo directory, so it
        // is written there before the result arrives with null data.
        File clip = new File(UtilFiles.createDirInAndroid(XCConfig.CHAT_PHOTO_DIR, activity), ClipImageActivity.CLIPHEAD_NAME);
        Files.write(clip.toPath(), StandInServer.png(0x123456));
        fragment.onActivityResult(1000, 1, null);
        commitExpecting("请上传身份证正面图片");
        pick(R.id.iv_id_card, "up.png");
        commitExpecting("请上传身份证背面图片");
        pick(R.id.iv_id_card2, "down.png");
        commitExpecting("请填写身份证号码");
        ((EditText) view(R.id.et_number)).setText("110101199003077777");
        commitExpecting("第一张执业证书图片必须上传!");
        // the album: started from the activity, its result reaches the fragment
        view(R.id.iv_qualifications).performClick();
        // Picks the local album option in the dialog the slot click opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.xc_id_pop_localAlbum).performClick();
        Intent album = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertNotNull(album);
        // Delivered through the activity because the album was started from it; the activity
        // passes the result on to the fragment, with the picked File under "outputList".
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("outputList", image("medical.png")));
        commitExpecting("第一张医师资格证图片必须上传!");
        pick(R.id.iv_id_zige, "zige.png");
        commitExpecting("请上传签名图片");
        view(R.id.iv_sign).performClick();
        Intent sign = shadowOf(activity).getNextStartedActivity();
        // The signature result carries a File under the "base64" extra.
        shadowOf(activity).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("base64", image("sign.png")));
        ((EditText) view(R.id.et_qualifications)).setText("110000000009");
        view(R.id.tv_commit).performClick();
        // A successful upload finishes the activity, so waiting for finishing means the upload
        // request has been recorded.
        StandIn.idleUntil(activity::isFinishing);

        StandInServer.Request upload = server.last("/doctorLicence/upload");
        // Exactly these six file parts must be sent, one for each picture slot and the signature.
        assertEquals(new java.util.HashSet<>(Arrays.asList("avatar", "idCardUp", "idCardDown", "medical", "qualification", "sealImg")),
                upload.files.keySet());
        assertEquals("110101199003077777", upload.p("idNumber"));
        assertEquals("110000000009", upload.p("licenseNumber"));
        // After the upload, both the locally stored auth status and the server's doctor record
        // read "0".
        assertEquals("0", UtilSP.getAuthStatus());
        assertEquals("0", server.doctor().get("authStatus").getAsString());
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentitySubmitSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(success.getBooleanExtra(IdentitySubmitSuccessActivity.SHOW_BACK_DIALOG, false));
    }

    @Test
    public void theCameraWritesTheFullSizePhotoThatReachesTheSlot() throws Exception {
        emptyServerAuth();
        // The CAMERA permission is granted so the photo option starts the capture intent at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        open();
        view(R.id.iv_qualifications).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.xc_id_pop_photoUpload).performClick();
        Intent capture = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output URI is where the capture intent told the camera to write.
        android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // the camera writes a 1600×1200 photo where it was told
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            // The desktop JDK's ImageIO plays the camera and writes a full-size JPEG into that
            // URI.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1600, 1200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The result data is null, so the fragment must read the photo from the output URI; width
        // 1600 shows the full image was used.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, view(R.id.iv_delete_qualification).getVisibility());
        android.graphics.drawable.BitmapDrawable shown = (android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) view(R.id.iv_qualifications)).getDrawable();
        assertEquals(1600, shown.getBitmap().getWidth());
    }

    @Test
    public void deletingASlotClearsItAndTheCache() throws Exception {
        emptyServerAuth();
        open();
        pick(R.id.iv_id_zige, "zige.png");
        assertEquals(View.VISIBLE, view(R.id.iv_delete_zige).getVisibility());
        view(R.id.iv_delete_zige).performClick();
        assertEquals(View.GONE, view(R.id.iv_delete_zige).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_zige_bg).getVisibility());
        // After the deletion, commit still stops at the first check, so no upload is started.
        commitExpecting("请上传个人头像");
        // Removing the fragment with commitNow runs its teardown right away, which must write the
        // emptied slot back to the cache.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(null, DoctorPictureCaCheUtil.getAuthDataInfo().getZigeUrl());
    }

    @Test
    public void practisingCertificateSlotsKeepTheCachedListInOrder() throws Exception {
        emptyServerAuth();
        open();
        pick(R.id.iv_qualifications, "a.png");
        pick(R.id.iv_qualifications_2, "b.png");
        // Picking again into a filled slot replaces its picture: a then c in slot 1 and b then d
        // in slot 2 give [c, d].
        pick(R.id.iv_qualifications, "c.png");
        pick(R.id.iv_qualifications_2, "d.png");
        // onPause is called directly to make the fragment write its slots into the cache.
        fragment.onPause();
        java.util.List<String> urls = DoctorPictureCaCheUtil.getAuthDataInfo().getMedicalLicense().getUrls();
        assertEquals(2, urls.size());
        assertTrue(urls.get(0).endsWith("c.png"));
        assertTrue(urls.get(1).endsWith("d.png"));
        view(R.id.iv_delete_qualification).performClick();
        fragment.onPause();
        urls = DoctorPictureCaCheUtil.getAuthDataInfo().getMedicalLicense().getUrls();
        // Deleting the first certificate leaves an empty first entry instead of shifting d to the
        // front, so each picture keeps its slot.
        assertEquals(Arrays.asList("", urls.get(1)), urls);
        assertTrue(urls.get(1).endsWith("d.png"));
        // A second activity built from the same cache shows the first slot empty and the second
        // filled.
        open(); // revisited: the second certificate is still the second
        assertEquals(View.GONE, view(R.id.iv_delete_qualification).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_delete_qualification2).getVisibility());
    }

    @Test
    public void aCertificateDeletedWhileItsPictureLoadsStaysDeleted() {
        // Adds a second server picture so both practising certificate slots get a server URL.
        server.state.getAsJsonObject("auth").getAsJsonObject("medicalLicense").getAsJsonArray("urls").add("/files/seed-medical2.png");
        // While the loader is paused, both deletes happen before the pictures arrive; after
        // resuming, the late loads must not paint the slots again.
        ImageLoader.getInstance().pause(); // the server's pictures are still loading
        open();
        view(R.id.iv_delete_qualification).performClick();
        view(R.id.iv_delete_qualification2).performClick();
        ImageLoader.getInstance().resume();
        StandIn.settle(1000);
        assertNull(((ImageView) view(R.id.iv_qualifications)).getDrawable());
        assertNull(((ImageView) view(R.id.iv_qualifications_2)).getDrawable());
    }

    @Test
    public void aPictureRestoredFromTheCacheIsSentBeforeItIsShown() throws Exception {
        emptyServerAuth();
        AuthDataInfo cached = new AuthDataInfo();
        cached.setAvatar(image("head.png").getAbsolutePath());
        DoctorPictureCaCheUtil.saveAuthDataInfo(cached);
        // With the loader paused, the cached avatar is restored but not yet displayed; commit
        // moving on to the ID front check shows that the path alone counts.
        ImageLoader.getInstance().pause(); // the loader has not shown it yet
        open();
        commitExpecting("请上传身份证正面图片");
        ImageLoader.getInstance().resume();
    }

    @Test
    public void idKeyboardTypesIntoTheNumberField() {
        emptyServerAuth();
        open();
        EditText number = view(R.id.et_number);
        View keyboard = view(R.id.customKeyboard);
        // A touch down on the number field must open the custom ID keyboard instead of the system
        // one.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0);
        number.dispatchTouchEvent(down);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // Keys are found by tag: "1" then "X" give "1X", the delete key removes the X, and "0"
        // gives "10".
        keyboard.findViewWithTag("1").performClick();
        keyboard.findViewWithTag("X").performClick();
        keyboard.findViewWithTag("删除").performClick();
        keyboard.findViewWithTag("0").performClick();
        assertEquals("10", number.getText().toString());
        keyboard.findViewWithTag("完成").performClick();
        assertEquals(View.GONE, keyboard.getVisibility());
    }
}
