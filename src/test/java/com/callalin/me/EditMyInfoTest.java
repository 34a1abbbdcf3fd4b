/*
 * Tests each edit on UserInfoActivity against a local WhisperServer. Nickname and motto go through
 * their editor activities; gender, birthday and match preference go through dialogs; the avatar
 * comes from the gallery or the camera. Robolectric records started activities without running
 * them, so each test builds the launched editor itself or feeds the result back through the
 * shadow. It then polls until the change is on the server's user record and in UserHelper's stored
 * user. The PNG bytes are written to the cache directory to serve as the picked or captured
 * picture.
 */
package com.callalin.me;

import static com.callalin.me.MeTestSupport.settle;
import static com.callalin.me.MeTestSupport.signIn;
import static com.callalin.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.register.SelectTypeActivity;
import com.callalin.activities.user.EditMottoActivity;
import com.callalin.activities.user.EditNicknameActivity;
import com.callalin.activities.user.UserInfoActivity;
import com.callalin.util.ImageSelectHelper;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import config.UrlConfig;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** Editing my info on UserInfoActivity: each accepted change reaches the server and the stored user. */
@RunWith(RobolectricTestRunner.class)
public class EditMyInfoTest {
    /** A 1x1 PNG. */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 0x1F, 0x15, (byte) 0xC4, (byte) 0x89, 0, 0, 0, 0x0D, 'I', 'D', 'A', 'T',
            0x78, (byte) 0x9C, 0x63, 0, 1, 0, 0, 5, 0, 1, 0x0D, 0x0A, 0x2D, (byte) 0xB4, 0, 0, 0, 0, 'I', 'E', 'N', 'D',
            (byte) 0xAE, 0x42, 0x60, (byte) 0x82};

    private WhisperServer server;
    private Application app;
    private ServerState.User user;

    @Before
    public void start() {
        // Each test gets its own server on a free port and a newly signed-in user, so no edit
        // carries over between tests.
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        UserHelper.logout(app);
        user = signIn(server, app, "me@example.com");
    }

    @After
    public void stop() {
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    private UserInfoActivity openUserInfo() {
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /** Taps the row, runs the editor it opens with the text typed, and hands its result back. */
    static Activity edit(UserInfoActivity info, int rowId, Class<? extends Activity> editor, int fieldId, String text) {
        // Taps the row, then builds the editor from the intent the row recorded, types the text
        // and presses the send menu item. The result goes back to the info screen only if the
        // editor finished, so refused input leaves the editor open and UserInfoActivity unchanged.
        // The editor is returned so callers can check which of the two happened.
        info.findViewById(rowId).performClick();
        // Takes the oldest recorded launch, which must be the one this tap made; a launch left
        // over from earlier would fail the class check below.
        ShadowActivity.IntentForResult open = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(editor.getName(), open.intent.getComponent().getClassName());
        Activity e = Robolectric.buildActivity(editor, open.intent).setup().get();
        ((EditText) e.findViewById(fieldId)).setText(text);
        shadowOf(e).clickMenuItem(R.id.action_send);
        if (e.isFinishing()) {
            // Delivers the editor's result code and intent as if the system returned them, matched
            // to the request UserInfoActivity made with the same intent.
            shadowOf(info).receiveResult(open.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        }
        return e;
    }

    @Test
    public void nicknameAndMottoReachTheServerTheStoredUserAndTheScreen() {
        UserInfoActivity info = openUserInfo();

        // The padding is typed so that the stored, sent and shown nickname can all be checked as
        // trimmed.
        edit(info, R.id.tvNickname, EditNicknameActivity.class, R.id.etNickname, "  Nemo  ");
        waitFor("the stored nickname", () -> "Nemo".equals(UserHelper.getUserInfo(app).getNickName()));
        assertEquals("Nemo", user.nickName);
        assertEquals("Nemo", ((TextView) info.findViewById(R.id.tvNickname)).getText().toString());

        edit(info, R.id.tvMotto, EditMottoActivity.class, R.id.etMott, "Sailing far");
        waitFor("the stored motto", () -> "Sailing far".equals(UserHelper.getUserInfo(app).getMotto()));
        assertEquals("Sailing far", user.motto);
        assertEquals("Sailing far", ((TextView) info.findViewById(R.id.tvMotto)).getText().toString());
    }

    @Test
    public void genderIsChosenOnceWhileUnset() {
        UserInfoActivity info = openUserInfo();
        info.findViewById(R.id.tvGender).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0); // male
        // Picking an item opens a MaterialDialog; nothing is sent until its positive button is
        // pressed.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        // Choosing the first item must end as gender 2 in both the stored user and the server
        // record.
        waitFor("the stored gender", () -> UserHelper.getUserInfo(app).getGender() == 2);
        assertEquals(2, user.gender);

        // once set, the row no longer opens the choice
        UserInfoActivity again = openUserInfo();
        View gender = again.findViewById(R.id.tvGender);
        assertFalse(gender.hasOnClickListeners());
        assertEquals(again.getString(R.string.gender_male), ((TextView) gender).getText().toString());
    }

    @Test
    public void aOneLetterNicknameIsRefusedBeforeSending() {
        UserInfoActivity info = openUserInfo();
        // " a " trims to a single letter, which must be refused.
        Activity editor = edit(info, R.id.tvNickname, EditNicknameActivity.class, R.id.etNickname, " a ");

        assertFalse(editor.isFinishing());
        assertEquals(editor.getString(R.string.nickname_at_least_2), ShadowToast.getTextOfLatestToast());
        // settle runs any pending work, so a request that had slipped out would reach the server
        // before the null checks below.
        settle();
        assertNull(user.nickName);
        assertNull(UserHelper.getUserInfo(app).getRealNickName());
    }

    @Test
    public void theBirthdayPickerOffersNoAgeUnder18() {
        UserInfoActivity info = openUserInfo();
        info.findViewById(R.id.tvBirthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(picker);

        Calendar youngest = Calendar.getInstance();
        // The youngest allowed birthday is today minus 18 years; the oldest, set next, is today
        // minus 60.
        youngest.add(Calendar.YEAR, -18);
        Calendar oldest = Calendar.getInstance();
        oldest.add(Calendar.YEAR, -60);
        // One day in milliseconds. The picker's bounds and these calendars are taken at different
        // moments, so the bounds are compared within a day rather than exactly.
        long day = 24L * 60 * 60 * 1000;
        assertTrue(Math.abs(picker.getDatePicker().getMaxDate() - youngest.getTimeInMillis()) < day);
        assertTrue(Math.abs(picker.getDatePicker().getMinDate() - oldest.getTimeInMillis()) < day);

        // the latest day the picker allows: exactly 18
        picker.updateDate(youngest.get(Calendar.YEAR), youngest.get(Calendar.MONTH), youngest.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("the birthday on the server", () -> user.birthDate != null);
        // age() is computed from the birthDate held on the server record.
        assertEquals(18, user.age());
        waitFor("the stored birthday", () -> user.birthDate.equals(UserHelper.getUserInfo(app).getBirthDate()));
        // The row shows only the part of birthDate before its first space.
        assertEquals(user.birthDate.split(" ")[0], ((TextView) info.findViewById(R.id.tvBirthday)).getText().toString());
    }

    @Test
    public void aMatchPreferenceReachesTheServerAndTheStoredUser() {
        UserInfoActivity info = openUserInfo();
        info.findViewById(R.id.tvMatchGender).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // both

        waitFor("the stored preference", () -> "both".equals(UserHelper.getUserInfo(app).getSexualPreference()));
        assertEquals("both", user.sexualPreference);
        assertEquals(info.getString(R.string.gender_both), ((TextView) info.findViewById(R.id.tvMatchGender)).getText().toString());
    }

    @Test
    public void anAvatarFromTheGalleryIsUploadedAndStored() throws Exception {
        UserInfoActivity info = openUserInfo();
        info.findViewById(R.id.ivProfile).performClick();
        ShadowActivity.IntentForResult select = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(SelectTypeActivity.class.getName(), select.intent.getComponent().getClassName());

        // SelectTypeActivity answers 10402: the gallery
        shadowOf(info).receiveResult(select.intent, 10402, null);
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The request code is how the screen recognises the gallery's answer when the result comes
        // back.
        assertEquals(ImageSelectHelper.REQUEST_GALLERY, gallery.requestCode);

        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(PNG);
        }
        // Returns a file URI to the copy written in the cache, as the gallery would return a
        // picked image.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The upload finishes in two steps, first on the server and then in the stored user, so
        // each is awaited separately.
        waitFor("the avatar on the server", () -> user.profileUrl != null);
        waitFor("the avatar in the stored user", () -> user.profileUrl.equals(UserHelper.getUserInfo(app).getProfileUrl()));
        // The upload spinner must be hidden once the upload is done.
        assertEquals(View.GONE, info.findViewById(R.id.progressUpload).getVisibility());
    }

    @Test
    public void theCameraChoiceOpensTheCamera() throws Exception {
        // The controller is kept so the same activity can be recreated later in the test.
        org.robolectric.android.controller.ActivityController<UserInfoActivity> controller =
                Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        info.findViewById(R.id.ivProfile).performClick();
        ShadowActivity.IntentForResult select = shadowOf(info).getNextStartedActivityForResult();
        // Answering with 10403 must lead the screen to start the capture intent checked below.
        shadowOf(info).receiveResult(select.intent, 10403, null);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(ImageSelectHelper.REQUEST_CAMERA, camera.requestCode);
        // The output URI tells the camera where to write; the test writes the PNG there itself.
        Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);

        // the screen is recreated (e.g. rotated) while the camera writes the photo; the photo still arrives
        File photo = new File(new File(app.getCacheDir(), "camera"), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PNG);
        }
        // recreate destroys the activity and builds a new one; the result then goes to the new
        // instance, so the photo's location must survive recreation.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor("the avatar on the server", () -> user.profileUrl != null);
    }
}
