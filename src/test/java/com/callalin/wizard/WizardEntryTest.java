/*
 * Robolectric tests of RequestPermissionActivity, the screen that asks for storage access. Its
 * grant button only warns until the terms box is ticked, a granted request finishes it with
 * RESULT_OK, and a refusal shows a dialog whose negative button closes it without OK. Each test
 * starts a fresh WhisperServer on port 0, points UrlConfig.baseUrl at it and logs out. The
 * teardown stops the server and restores the default URL, so later tests never reach a stopped
 * server.
 */
package com.callalin.wizard;

import static com.callalin.wizard.WizardTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.permission.RequestPermissionActivity;
import com.callalin.activities.register.CompleteRegisterInfoActivity;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.UrlConfig;
import whisperserver.WhisperServer;

/**
 * Where the wizard is entered (home, for a signed-in user with an incomplete profile) and the
 * storage permission screen; neither inflates a data-binding layout.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardEntryTest {
    private WhisperServer server;
    private Application app;

    @Before
    public void startServer() {
        server = WhisperServer.start(0);
        // baseUrl is a static field, so this redirect outlives the test unless stopServer puts the
        // default back.
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Every test starts with no signed-in user.
        UserHelper.logout(app);
    }

    @After
    public void stopServer() {
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    @Test
    public void storagePermissionNeedsTheTermsTicked() {
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Clicking before the box is ticked must only show the terms reminder and request nothing.
        activity.findViewById(R.id.btn_grant).performClick();
        assertEquals(app.getString(R.string.please_read_terms_and_policy), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getLastRequestedPermission());

        // the box says what it agrees to, and the terms are named (issue 17)
        assertEquals(app.getString(R.string.request_permission_agree), ((CheckBox) activity.findViewById(R.id.cbAgree)).getText().toString());
        assertEquals(app.getString(R.string.user_agreement), ((TextView) activity.findViewById(R.id.tvTerms)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(true);
        // Once the box is ticked, the same click issues a permission request, which the shadow
        // records instead of showing.
        activity.findViewById(R.id.btn_grant).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull(request);

        // The shadow application is told the permissions are granted, so permission checks agree
        // with the result delivered next.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so this reports every
        // requested permission as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // The shadow only records the request, so the result is delivered by calling the callback
        // directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void refusingStorageAfterTheExplanationCloses() {
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(true);
        activity.findViewById(R.id.btn_grant).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // Filling with PERMISSION_DENIED (-1) turns the all-granted zero array into a full
        // refusal.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Runs pending main-thread work so a dialog shown by the result callback is up before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The negative action is the refusal path, and it must finish the screen.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Only "not OK" is checked, so RESULT_CANCELED or any other code passes. The first
        // permission asked for must be READ_EXTERNAL_STORAGE.
        assertFalse(shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }
}
