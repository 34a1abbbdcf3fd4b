/*
 * Drives each registration-wizard view model against a WhisperServer started anew for every test.
 * Each test checks that three places agree: the message the view model posts, the user UserHelper
 * stores in the app, and the user record held in the server state. Setup points the static
 * UrlConfig.baseUrl at that server and signs in a fresh account with an empty profile. Teardown
 * stops the server and puts the default URL back. Tests read the first posted message through
 * Messages.first, and call settle first where they must show that no later request changed
 * anything.
 */
package com.callalin.wizard;

import static com.callalin.wizard.WizardTestSupport.pngFile;
import static com.callalin.wizard.WizardTestSupport.settle;
import static com.callalin.wizard.WizardTestSupport.signIn;
import static com.callalin.wizard.WizardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.callalin.activities.base.BaseVM;
import com.callalin.activities.register.BirthdayFragmentVm;
import com.callalin.activities.register.GenderFragmentVm;
import com.callalin.activities.register.MatchGenderFragmentVm;
import com.callalin.activities.register.NicknameFragmentVm;
import com.callalin.activities.register.UploadAvatarFragmentVm;
import com.callalin.entity.response.UploadAvatarResp;
import com.callalin.entity.response.UserInfo;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import config.UrlConfig;
import utils.AppUtils;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/**
 * The wizard's view models against the server stand-in: each step saves into the stored user, and
 * the server's refusals come back as "error".
 */
@RunWith(RobolectricTestRunner.class)
public class WizardViewModelTest {
    private WhisperServer server;
    private Application app;
    private ServerState.User user;

    @Before
    public void signInWithEmptyProfile() {
        // Port 0 is passed in, so the test never fixes a port and always takes the address from
        // baseUrl().
        server = WhisperServer.start(0);
        // baseUrl is a static shared by every test in the JVM, so it is set before any view model
        // is created here and restored in stopServer.
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Logging out first removes any user a previous test left in app storage, so the stored
        // user is exactly the one signIn saves.
        UserHelper.logout(app);
        // The live server record: later assertions read its fields to see what the server itself
        // saved.
        user = signIn(server, app, "wizard.vm@example.com");
    }

    @After
    public void stopServer() {
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    /**
     * Reads storage on each call, so an assertion sees what the view model saved, not a copy the
     * test kept.
     */
    private UserInfo stored() {
        return UserHelper.getUserInfo(app);
    }

    @Test
    public void nicknameIsSavedOnTheServerAndInTheStoredUser() {
        NicknameFragmentVm vm = new NicknameFragmentVm();
        WizardTestSupport.Messages messages = WizardTestSupport.Messages.of(vm);
        vm.updateNickname("Mia");
        // The assertions on stored() and user come after first(), so they rely on the view model
        // saving the user before it posts success.
        assertEquals("success", messages.first().getTag());
        assertEquals("Mia", stored().getRealNickName());
        assertEquals("Mia", user.nickName);
    }

    @Test
    public void blankNicknameIsRefused() {
        NicknameFragmentVm vm = new NicknameFragmentVm();
        WizardTestSupport.Messages messages = WizardTestSupport.Messages.of(vm);
        // Three spaces count as blank: the expected outcome is an error with some text and nothing
        // saved on either side.
        vm.updateNickname("   ");
        BaseVM.Msg msg = messages.first();
        assertEquals("error", msg.getTag());
        assertFalse(String.valueOf(msg.getObj()).isEmpty());
        assertNull(stored().getRealNickName());
        assertNull(user.nickName);
    }

    @Test
    public void genderIsSavedAndCanBeChosenOnlyOnce() {
        GenderFragmentVm first = new GenderFragmentVm();
        WizardTestSupport.Messages firstMessages = WizardTestSupport.Messages.of(first);
        // First option on, second off: the expected gender code for this choice is 2, on the
        // server and in storage.
        first.getFirstOptionSelected().set(true);
        first.getSecondOptionSelected().set(false);
        first.submitGender();
        assertEquals("success", firstMessages.first().getTag());
        assertEquals(2, stored().getGender());
        assertEquals(2, user.gender);

        // A new view model with its own recorder, so the refusal of a second, different choice is
        // not mixed with the first result; both copies must keep 2.
        GenderFragmentVm again = new GenderFragmentVm();
        WizardTestSupport.Messages againMessages = WizardTestSupport.Messages.of(again);
        again.getFirstOptionSelected().set(false);
        again.getSecondOptionSelected().set(true);
        again.submitGender();
        assertEquals("error", againMessages.first().getTag());
        assertEquals(2, stored().getGender());
        assertEquals(2, user.gender);
    }

    @Test
    public void genderWithoutAChoiceIsNotSent() {
        GenderFragmentVm vm = new GenderFragmentVm();
        WizardTestSupport.Messages messages = WizardTestSupport.Messages.of(vm);
        // With neither option chosen, the error carries the app's own please_choose_your_gender
        // string.
        vm.getFirstOptionSelected().set(false);
        vm.getSecondOptionSelected().set(false);
        vm.submitGender();
        BaseVM.Msg msg = messages.first();
        assertEquals("error", msg.getTag());
        assertEquals(app.getString(R.string.please_choose_your_gender), msg.getObj());
        // settle runs before the server user is read, so a request sent late would still show up
        // as a gender other than the empty profile's 0.
        settle();
        assertEquals(0, user.gender);
    }

    @Test
    public void birthdayIsSavedAndAFutureOneIsRefused() {
        BirthdayFragmentVm vm = new BirthdayFragmentVm();
        WizardTestSupport.Messages messages = WizardTestSupport.Messages.of(vm);
        // The date-time text is stored verbatim, in this yyyy-MM-dd HH:mm:ss form, both in the app
        // and on the server.
        vm.updateBirthday("2000-01-31 08:00:00");
        assertEquals("success", messages.first().getTag());
        assertEquals("2000-01-31 08:00:00", stored().getBirthDate());
        assertEquals("2000-01-31 08:00:00", user.birthDate);

        BirthdayFragmentVm future = new BirthdayFragmentVm();
        WizardTestSupport.Messages futureMessages = WizardTestSupport.Messages.of(future);
        // A year far in the future must be refused, and the stored date from the first step must
        // stay as it was.
        future.updateBirthday("2999-01-01 00:00:00");
        assertEquals("error", futureMessages.first().getTag());
        assertEquals("2000-01-31 08:00:00", stored().getBirthDate());
    }

    @Test
    public void sexualPreferenceIsSavedAndAnUnknownOneRefused() {
        MatchGenderFragmentVm vm = new MatchGenderFragmentVm();
        WizardTestSupport.Messages messages = WizardTestSupport.Messages.of(vm);
        // "both" is accepted; the empty string below must be refused without touching the saved
        // value.
        vm.updateSexualPreference("both");
        assertEquals("success", messages.first().getTag());
        assertEquals("both", stored().getSexualPreference());
        assertEquals("both", user.sexualPreference);

        MatchGenderFragmentVm other = new MatchGenderFragmentVm();
        WizardTestSupport.Messages otherMessages = WizardTestSupport.Messages.of(other);
        other.updateSexualPreference("");
        assertEquals("error", otherMessages.first().getTag());
        assertEquals("both", stored().getSexualPreference());
    }

    @Test
    public void avatarIsUploadedAsBase64AndTheResultArrivesOnTheMainThread() throws Exception {
        File png = pngFile(app, "avatar_test.png");
        UploadAvatarFragmentVm vm = new UploadAvatarFragmentVm();
        WizardTestSupport.Messages messages = WizardTestSupport.Messages.of(vm);
        // A file Uri to the real PNG bytes, so the upload goes through the same path as a picked
        // picture.
        vm.startUpload(Uri.fromFile(png));

        BaseVM.Msg msg = messages.first();
        assertEquals("success", msg.getTag());
        // Every message, the success included, must have been delivered on the main looper.
        assertFalse(messages.offMainThread);
        String url = ((UploadAvatarResp) msg.getObj()).getAvatarUrl();
        // The URL is the assertion's message, so a failure prints it; it must be served by this
        // test's server.
        assertTrue(url, url.startsWith(server.baseUrl()));
        assertEquals(url, stored().getProfileUrl());
        assertEquals(url, user.profileUrl);
    }

    @Test
    public void unreadablePictureSendsNoUpload() {
        UploadAvatarFragmentVm vm = new UploadAvatarFragmentVm();
        WizardTestSupport.Messages messages = WizardTestSupport.Messages.of(vm);
        // The file does not exist, so reading the picture fails before any request can be built.
        vm.startUpload(Uri.fromFile(new File(app.getCacheDir(), "missing.jpg")));

        BaseVM.Msg msg = messages.first();
        assertEquals("error", msg.getTag());
        assertEquals(app.getString(R.string.message_failed_to_upload), msg.getObj());
        assertFalse(messages.offMainThread);
        // Waits so that a request sent despite the failure would have time to add its own message
        // before the count is checked.
        settle();
        // A request without image data would have come back as a second error from the server.
        assertEquals(1, messages.all.size());
        assertNull(user.profileUrl);
        assertNull(stored().getProfileUrl());
    }

    @Test
    public void pictureIsEncodedAsPlainBase64() throws Exception {
        File png = pngFile(app, "encode_test.png");
        // uriToBase64 must yield Base64 with no line breaks, such as android.util.Base64.DEFAULT
        // inserts; java.util's basic decoder rejects line separators, so decoding back to the same
        // bytes proves plain encoding.
        String base64 = AppUtils.uriToBase64(Uri.fromFile(png));
        assertFalse(base64.contains("\n"));
        assertTrue(java.util.Arrays.equals(WizardTestSupport.PNG, java.util.Base64.getDecoder().decode(base64)));
    }

    @Test
    public void storedUserIsCompleteOnlyWithAllFourSteps() {
        // The signed-in user has an empty profile, so it is not complete.
        assertFalse(UserHelper.isRegisterInfoComplete(app));
        UserInfo info = stored();
        // Nickname, gender and birth date are set, but without a profile URL the check still
        // fails.
        info.setNickName("Mia");
        info.setGender(1);
        info.setBirthDate("2000-01-31 08:00:00");
        UserHelper.saveUserInfo(app, info);
        assertFalse(UserHelper.isRegisterInfoComplete(app));
        // Adding the profile URL completes the four steps.
        info.setProfileUrl(server.baseUrl() + "avatars/a.png");
        UserHelper.saveUserInfo(app, info);
        assertTrue(UserHelper.isRegisterInfoComplete(app));
    }
}
