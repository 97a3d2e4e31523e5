package com.talleno.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void anOfferedUpdateIsDownloadedAndOfferedForInstallAgainAndAgain() throws Exception {
        Activity activity = AppHarness.host();
        byte[] apk = "new version of the game".getBytes(StandardCharsets.UTF_8);
        AppHarness.gateway().offerUpdate("game-1.1.apk", apk);
        // The folder the download lands in. The test creates it first, with a stale APK inside, so
        // that the deletion can be seen.
        File dir = new File(Environment.getExternalStorageDirectory(), "com.cynoto.toutiao/16842755");
        File stale = new File(dir, "game-1.0.apk");
        // mkdirs returns false when the folder already exists, so this also fails if an earlier
        // run left the folder behind.
        assertTrue(dir.mkdirs() && stale.createNewFile());

        XgSdk.getInstance().init(activity, AppHarness.APP_ID, AppHarness.APP_KEY, new AppHarness.Result<>());
        // The file checks below run only once the dialog is up.
        assertTrue(AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "game-1.1.apk").toPath()));
        assertFalse(stale.exists());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Empties the queue of activities started for a result, so the next entry read after the
        // click is the installer's intent.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // the permission request that init made
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        // The same code is handed to onActivityResult below, as the system would report the
        // install's outcome.
        assertEquals(10099, install.requestCode);
        assertEquals(new File(dir, "game-1.1.apk").getPath(), install.intent.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());

        // A cancelled result for that request code must bring up a different dialog, not leave the
        // old one as the latest.
        XgSdk.getInstance().onActivityResult(activity, 10099, Activity.RESULT_CANCELED, null);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
