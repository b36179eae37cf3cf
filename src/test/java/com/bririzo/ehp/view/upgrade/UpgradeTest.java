/*
 * Checks the version check the main screen runs at start. The server's 'version' state decides
 * whether UpgradeDialogActivity is started; its UpgradeDialog shows version, size and notes,
 * downloads on confirm and handles back by isCancel. launch() waits for the /checkVersion request,
 * then polls for the upgrade intent until waitMillis runs out. openUpgrade() sets a newer version
 * and isCancel, launches, then runs the intent it got as a real activity.
 */
package com.bririzo.ehp.view.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bririzo.ehp.MainActivity;
import com.bririzo.ehp.R;
import com.bririzo.ehp.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** starts the app's main screen; the upgrade intent it opens, or null when none is opened in time */
    private Intent launch(long waitMillis) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idleUntil(() -> server.last("/checkVersion") != null);
        // Each pass settles 20 ms and takes the next started activity. Intents for other screens
        // are consumed and skipped, so only the upgrade intent returns early.
        long until = System.currentTimeMillis() + waitMillis;
        while (System.currentTimeMillis() < until) {
            StandIn.settle(20);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(UpgradeDialogActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    private UpgradeDialogActivity openUpgrade(boolean skippable) {
        server.state.getAsJsonObject("version").addProperty("version", "1.1.0");
        // isCancel '1' lets the user skip the upgrade, '0' forces it.
        server.state.getAsJsonObject("version").addProperty("isCancel", skippable ? "1" : "0");
        Intent upgrade = launch(10000);
        return Robolectric.buildActivity(UpgradeDialogActivity.class, upgrade).setup().get();
    }

    @Test
    public void aNewerServerVersionOpensTheDialog() {
        // With the server's starting version, no upgrade screen is started within 1 s.
        assertNull(launch(1000));
        openUpgrade(true);
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals("最新版本：1.1.0", ((TextView) dialog.findViewById(R.id.xc_id_dialog_query_version)).getText().toString());
        assertEquals("新版本大小：256KB", ((TextView) dialog.findViewById(R.id.xc_id_dialog_query_size)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化处方发送", ((TextView) dialog.findViewById(R.id.xc_id_dialog_query_content)).getText().toString());
    }

    @Test
    public void confirmDownloadsWithProgressThenOffersTheInstaller() {
        UpgradeDialogActivity activity = openUpgrade(false);
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        // In the forced case back leaves the activity running. Confirm downloads to 100% and then
        // starts an ACTION_VIEW intent with the package-archive type.
        dialog.onBackPressed();
        assertFalse(activity.isFinishing());
        dialog.xc_id_dialog_query_confirm.performClick();
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("100%", dialog.xc_id_dialog_fl_percent.getText().toString());
    }

    @Test
    public void backClosesOnlyWhenSkippingIsAllowed() {
        UpgradeDialogActivity activity = openUpgrade(true);
        ((UpgradeDialog) ShadowDialog.getLatestDialog()).onBackPressed();
        // When skipping is allowed, back finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
