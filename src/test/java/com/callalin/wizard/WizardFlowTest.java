/*
 * Robolectric tests of the profile wizard and the screens around it, each run against a fresh
 * WhisperServer whose URL is set in UrlConfig and restored afterwards. The wizard tests sign a
 * user in, build CompleteRegisterInfoActivity and move through it one step at a time. step waits
 * for the expected fragment in the container, binding fetches its data binding with bindings
 * flushed, and each step's submit button moves the flow on. Progress is checked along the way, and
 * at the end both the app's stored UserInfo and the server's user must hold the chosen values.
 * Other tests drive the picture-source, privacy hint and SD card screens through their dialogs and
 * activity results.
 */
package com.callalin.wizard;

import static com.callalin.wizard.WizardTestSupport.pngFile;
import static com.callalin.wizard.WizardTestSupport.settle;
import static com.callalin.wizard.WizardTestSupport.signIn;
import static com.callalin.wizard.WizardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.permission.RequestSdCardWritePermissionActivity;
import com.callalin.activities.privacy.PrivacyHintActivity;
import com.callalin.activities.register.BirthdayFragment;
import com.callalin.activities.register.CommunityRuleFragment;
import com.callalin.activities.register.CompleteRegisterInfoActivity;
import com.callalin.activities.register.GenderFragment;
import com.callalin.activities.register.MatchGenderFragment;
import com.callalin.activities.register.NickNameFragment;
import com.callalin.activities.register.SelectTypeActivity;
import com.callalin.activities.register.UploadAvatarFragment;
import com.callalin.activities.sneaker.EntranceActivity;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;
import com.garverix.whisper.databinding.ActivityPrivacyHintBinding;
import com.garverix.whisper.databinding.ActivityRequestSdcardWriteBinding;
import com.garverix.whisper.databinding.FragmentGenderMatchBinding;
import com.garverix.whisper.databinding.FragmentRegisterBirthdayBinding;
import com.garverix.whisper.databinding.FragmentRegisterCommunityRuleBinding;
import com.garverix.whisper.databinding.FragmentRegisterGenderBinding;
import com.garverix.whisper.databinding.FragmentRegisterNicknameBinding;
import com.garverix.whisper.databinding.FramgentRegisterUploadPicBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

import config.UrlConfig;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/**
 * The profile wizard screens, started the way the app starts them (home sends a signed-in user
 * with an incomplete profile there), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardFlowTest {
    private WhisperServer server;
    private Application app;

    @Before
    public void startServer() {
        server = WhisperServer.start(0);
        // Because baseUrl is static, stopServer has to put the default back so the redirect does
        // not leak into other test classes.
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Each test starts signed out, and the wizard tests then call signIn themselves.
        UserHelper.logout(app);
    }

    @After
    public void stopServer() {
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    /** The wizard as its manifest entry starts it (no screen of the app opens it). */
    private CompleteRegisterInfoActivity openWizardFromHome() {
        // setup() takes the wizard through to a resumed, visible state. Idling the main looper
        // then lets the first step's fragment transaction run.
        CompleteRegisterInfoActivity wizard =
                Robolectric.buildActivity(CompleteRegisterInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return wizard;
    }

    private static <T extends Fragment> T step(CompleteRegisterInfoActivity wizard, Class<T> cls) {
        // The check passes only for a fragment of the wanted class whose view exists, so a step
        // still being replaced or not yet created gives null. The class's simple name is the label
        // handed to waitFor.
        return waitFor(cls.getSimpleName(), () -> {
            Fragment f = wizard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return cls.isInstance(f) && f.getView() != null ? cls.cast(f) : null;
        });
    }

    private static <B extends ViewDataBinding> B binding(Fragment fragment) {
        // requireView throws if the fragment has no view, and a null binding means the layout was
        // not inflated through data binding; both fail here.
        B b = DataBindingUtil.getBinding(fragment.requireView());
        assertNotNull(b);
        // Flushes pending bindings so bound texts and enabled states are current before assertions
        // read them.
        b.executePendingBindings();
        return b;
    }

    private static int progress(CompleteRegisterInfoActivity wizard) {
        // The progress bar belongs to the wizard activity, not to the step fragment, so it is read
        // from the activity.
        return ((ProgressBar) wizard.findViewById(R.id.progressBar)).getProgress();
    }

    /** Opens the birthday picker, turns it to the day and confirms. */
    private static void pickBirthday(FragmentRegisterBirthdayBinding b, int year, int month, int day) {
        // Clicking the field opens the picker, and idling lets it show before it is fetched as the
        // latest dialog.
        b.etBirthday.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no date picker", dialog);
        // Months are zero-based as in Calendar, so Calendar.MARCH (2) means March.
        dialog.updateDate(year, month, day);
        // The positive button hands the date to the fragment, and the idle that follows lets its
        // handling finish before the field is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyProfileWalksEveryStepAndLandsHome() throws Exception {
        // signIn returns the server's user object, so the end of the test can check what the
        // server stored.
        ServerState.User user = signIn(server, app, "wizard.flow@example.com");
        CompleteRegisterInfoActivity wizard = openWizardFromHome();

        CommunityRuleFragment rule = step(wizard, CommunityRuleFragment.class);
        // Progress runs 20, 40, 60, 80 and 100 across the rule, nickname, gender, birthday and
        // avatar steps. The match-gender step is not checked for it.
        assertEquals(20, progress(wizard));
        FragmentRegisterCommunityRuleBinding ruleBinding = binding(rule);
        ruleBinding.submitButton.performClick();

        NickNameFragment nick = step(wizard, NickNameFragment.class);
        assertEquals(40, progress(wizard));
        FragmentRegisterNicknameBinding nickBinding = binding(nick);
        // issue 17: each step names its choices and can't be submitted before one is made
        assertEquals(app.getString(R.string.edit_nickname), nickBinding.etNickName.getHint().toString());
        // Submit starts disabled and becomes enabled once the nickname is non-empty.
        assertFalse(nickBinding.btnSubmit.isEnabled());
        nickBinding.etNickName.setText("Mia");
        assertTrue(nickBinding.btnSubmit.isEnabled());
        nickBinding.btnSubmit.performClick();

        GenderFragment gender = step(wizard, GenderFragment.class);
        assertEquals(60, progress(wizard));
        FragmentRegisterGenderBinding genderBinding = binding(gender);
        assertEquals(app.getString(R.string.gender_male), genderBinding.first.getText().toString());
        assertEquals(app.getString(R.string.gender_female), genderBinding.second.getText().toString());
        assertFalse(genderBinding.btnSubmit.isEnabled());
        // Choosing the second option, female, is what later appears as gender 1 in both the stored
        // UserInfo and the server's user.
        genderBinding.second.performClick();
        genderBinding.btnSubmit.performClick();

        MatchGenderFragment match = step(wizard, MatchGenderFragment.class);
        FragmentGenderMatchBinding matchBinding = binding(match);
        assertEquals(app.getString(R.string.gender_both), matchBinding.btnBoth.getText().toString());
        assertFalse(matchBinding.btnSubmit.isEnabled());
        // Choosing both is later stored as the sexual preference string "both".
        matchBinding.btnBoth.performClick();
        matchBinding.btnSubmit.performClick();

        BirthdayFragment birthday = step(wizard, BirthdayFragment.class);
        assertEquals(80, progress(wizard));
        FragmentRegisterBirthdayBinding birthdayBinding = binding(birthday);
        assertEquals(app.getString(R.string.wizard_birthday_hint), birthdayBinding.etBirthday.getHint().toString());
        assertFalse(birthdayBinding.btnSubmit.isEnabled());
        // Going twenty-five years back keeps the date inside the 18-to-60 range the birthday step
        // accepts, whatever the current year is.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 25;
        pickBirthday(birthdayBinding, year, Calendar.MARCH, 14);
        // The field shows year-month-day with a two-digit month, so March 14 twenty-five years ago
        // shows as that year followed by -03-14.
        assertEquals(String.format(java.util.Locale.US, "%d-03-14", year), birthdayBinding.etBirthday.getText().toString());
        birthdayBinding.btnSubmit.performClick();

        UploadAvatarFragment upload = step(wizard, UploadAvatarFragment.class);
        assertEquals(100, progress(wizard));
        FramgentRegisterUploadPicBinding uploadBinding = binding(upload);
        assertFalse(uploadBinding.nextStep.isEnabled());
        assertEquals(app.getString(R.string.login_next), uploadBinding.nextStep.getText().toString());
        // Tapping the avatar first asks SelectTypeActivity for a picture source rather than
        // opening the gallery directly.
        uploadBinding.ivAvatar.performClick();
        ShadowActivity shadow = shadowOf(wizard);
        ShadowActivity.IntentForResult selectType = shadow.getNextStartedActivityForResult();
        assertEquals(SelectTypeActivity.class.getName(), selectType.intent.getComponent().getClassName());
        // Result code 10402 is the code SelectTypeActivity finishes with once photo access is
        // granted, as the selectType test below shows. Feeding it back here makes the fragment
        // open the gallery.
        shadow.receiveResult(selectType.intent, 10402, null);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertNotNull("the gallery was not opened", gallery);
        File png = pngFile(app, "wizard_flow.png");
        // The gallery result points at a real PNG in the cache dir, so the upload reads actual
        // image bytes.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Next stays disabled until the upload completes, so waiting on its enabled state waits on
        // the server round trip.
        waitFor("the upload", () -> uploadBinding.nextStep.isEnabled());
        uploadBinding.nextStep.performClick();

        // Finishing the last step must start HomeActivity and close the wizard.
        Intent home = shadow.getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(wizard.isFinishing());

        UserInfo stored = UserHelper.getUserInfo(app);
        assertEquals("Mia", stored.getRealNickName());
        assertEquals(1, stored.getGender());
        assertEquals("both", stored.getSexualPreference());
        // Only the date prefix is compared, so anything stored after the day does not affect the
        // check.
        assertTrue(stored.getBirthDate().startsWith(String.format(java.util.Locale.US, "%d-03-14", year)));
        assertEquals(user.profileUrl, stored.getProfileUrl());
        assertTrue(UserHelper.isRegisterInfoComplete(app));
        // The server-side user object is read directly, which confirms that the nickname and
        // gender reached the server and not just local storage.
        assertEquals("Mia", user.nickName);
        assertEquals(1, user.gender);
    }

    @Test
    public void birthdayUnder18OrOver60IsRefused() {
        ServerState.User user = signIn(server, app, "wizard.age@example.com");
        // Prefilling the nickname and gender locally makes the wizard go from the rules step
        // straight to the birthday step.
        UserInfo info = UserHelper.getUserInfo(app);
        info.setNickName("Ann");
        info.setGender(1);
        UserHelper.saveUserInfo(app, info);
        CompleteRegisterInfoActivity wizard = openWizardFromHome();
        ((FragmentRegisterCommunityRuleBinding) binding(step(wizard, CommunityRuleFragment.class))).submitButton.performClick();

        FragmentRegisterBirthdayBinding b = binding(step(wizard, BirthdayFragment.class));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Ten years ago is under 18 and seventy years ago is over 60. Each pick must leave the
        // field empty or hold a year the picker has kept within range.
        pickBirthday(b, year - 10, Calendar.JANUARY, 1);
        assertNotTaken(b, year);
        pickBirthday(b, year - 70, Calendar.JANUARY, 1);
        assertNotTaken(b, year);
        // After settle, the server's user must still have no birth date, which shows neither
        // refused pick was saved there.
        settle();
        assertNull(user.birthDate);

        // A pick thirty years back is inside the range, so it is accepted and shown.
        pickBirthday(b, year - 30, Calendar.JUNE, 1);
        assertEquals(String.format(java.util.Locale.US, "%d-06-01", year - 30), b.etBirthday.getText().toString());
    }

    /** The field shows no day, or (where the picker itself keeps to its range) one between 18 and 60 years ago. */
    private static void assertNotTaken(FragmentRegisterBirthdayBinding b, int thisYear) {
        String shown = b.etBirthday.getText().toString();
        // An empty field counts as refused; otherwise the first four characters are parsed as the
        // year. If this year is Y, a shown year must lie between Y-60 and Y-18, so Y-10 fails and
        // Y-30 passes.
        if (!shown.isEmpty()) {
            int year = Integer.parseInt(shown.substring(0, 4));
            assertTrue(shown, year <= thisYear - 18 && year >= thisYear - 60);
        }
    }

    @Test
    public void emptyNicknameCannotBeSubmitted() {
        signIn(server, app, "wizard.nick@example.com");
        CompleteRegisterInfoActivity wizard = openWizardFromHome();
        ((FragmentRegisterCommunityRuleBinding) binding(step(wizard, CommunityRuleFragment.class))).submitButton.performClick();
        FragmentRegisterNicknameBinding b = binding(step(wizard, NickNameFragment.class));
        // A single character is enough to enable submit, and clearing the text disables it again.
        b.etNickName.setText("M");
        assertTrue(b.btnSubmit.isEnabled());
        b.etNickName.setText("");
        assertFalse(b.btnSubmit.isEnabled());
    }

    @Test
    public void selectTypeReturnsTheGalleryCodeOnceThePermissionIsGranted() {
        SelectTypeActivity activity = Robolectric.buildActivity(SelectTypeActivity.class).setup().get();
        // This is the root of the picture-source layout after its bindings are flushed. Its third
        // child, index 2, is the option tapped here.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        DataBindingUtil.getBinding(root).executePendingBindings();
        root.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MaterialDialog hint = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no permission hint", hint);
        // Accepting the hint dialog is what sends the READ_MEDIA_IMAGES request.
        hint.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(request.requestedPermissions);
        // {0} reports PERMISSION_GRANTED for the single permission requested. The activity then
        // finishes with result code 10402 rather than RESULT_OK.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertTrue(activity.isFinishing());
        assertEquals(10402, shadowOf(activity).getResultCode());
    }

    @Test
    public void decliningThePrivacyHintClosesTheEntrance() {
        // Building the entrance immediately starts PrivacyHintActivity for a result, which the
        // shadow captures.
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(entrance);
        ShadowActivity.IntentForResult hint = shadow.getNextStartedActivityForResult();
        assertNotNull("the privacy hint did not open", hint);
        assertEquals(PrivacyHintActivity.class.getName(), hint.intent.getComponent().getClassName());

        // The hint is built from the intent the entrance sent, so it sees the same extras.
        PrivacyHintActivity activity = Robolectric.buildActivity(PrivacyHintActivity.class, hint.intent).setup().get();
        ActivityPrivacyHintBinding b = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        b.executePendingBindings();
        // Disagreeing must finish the hint with a result other than OK.
        b.tvDisagree.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultCode() == Activity.RESULT_OK);

        // The hint's result and data are fed back to the entrance by hand, and a result other than
        // OK must close the entrance too.
        shadow.receiveResult(hint.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void sdCardScreenTakesOnlyTheCardsTopFolder() {
        RequestSdCardWritePermissionActivity activity =
                Robolectric.buildActivity(RequestSdCardWritePermissionActivity.class).setup().get();
        ActivityRequestSdcardWriteBinding b = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The hint text is the format string filled in with the SD card's display name.
        assertEquals(app.getString(R.string.get_sdcard_permission, app.getString(R.string.wizard_sd_card)),
                b.tvHint.getText().toString());

        // Without a folder picker on the device the screen says so.
        b.btnOk.performClick();
        // No activity resolves ACTION_OPEN_DOCUMENT_TREE at this point, so nothing is started and
        // a dialog explains this instead.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowDialog.getLatestDialog());

        // With one, a folder that is not the card's top folder is not taken.
        Intent tree = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        android.content.pm.ResolveInfo picker = new android.content.pm.ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        // Registering a resolver for the tree intent makes the screen launch the folder picker on
        // the next click.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(tree, picker);
        b.btnOk.performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(open);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, open.intent.getAction());
        // This is a tree URI on the primary volume, which is not a card's top folder. Receiving it
        // must leave the screen open with no OK result.
        Uri internal = android.provider.DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", "primary:Download");
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(internal));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultCode() == Activity.RESULT_OK);
    }

    @Test
    public void privacyHintAgreeReturnsOk() {
        // Started without an intent from the entrance, so only the hint's own result is checked.
        PrivacyHintActivity activity = Robolectric.buildActivity(PrivacyHintActivity.class).setup().get();
        ActivityPrivacyHintBinding b = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        b.executePendingBindings();
        // Agreeing must finish the hint with RESULT_OK, the opposite of the disagree case above.
        b.tvAgree.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
