/*
 * Drives the other-user profile, the visitor list, the blacklist screen, the report hand-off and
 * the friend card through Robolectric against a fresh in-process WhisperServer for each test. Each
 * test signs in as one user and builds activities from an Intent that carries the peer's uid as a
 * String extra. It then checks the UI through view bindings and the server through SocialStore or
 * direct posts. UrlConfig.baseUrl and the signed-in user are static, so setup points the URL at
 * this server and teardown restores the default and logs out.
 */
package com.callalin.social;

import static com.callalin.social.SocialTestSupport.binding;
import static com.callalin.social.SocialTestSupport.createUser;
import static com.callalin.social.SocialTestSupport.post;
import static com.callalin.social.SocialTestSupport.row;
import static com.callalin.social.SocialTestSupport.signInAs;
import static com.callalin.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callalin.activities.blacklist.BlackListActivity;
import com.callalin.activities.user.OtherUserProfileActivity;
import com.callalin.activities.visitor.VisitorActivity;
import com.callalin.entity.RecentVisitorInfo;
import com.callalin.util.visitor.VisitorHelper;
import com.garverix.whisper.R;
import com.garverix.whisper.databinding.ActivityBlackListBinding;
import com.garverix.whisper.databinding.ActivityOtherUserInfoBinding;
import com.garverix.whisper.databinding.ActivityVisitorBinding;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import config.UrlConfig;
import whisperserver.ServerState;
import whisperserver.SocialStore;
import whisperserver.WhisperServer;

/** Another user's profile: viewing it makes a visit, and its sheet blacklists; the blacklist screen follows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileVisitorBlacklistTest {
    /**
     * New for every test; its state holds the users, sessions and social records that the tests
     * read back after UI actions.
     */
    private WhisperServer server;
    private Application app;
    /**
     * anna is the acting user: she views, blocks and reports.
     */
    private ServerState.User anna;
    /**
     * ben is the peer whose profile is opened.
     */
    private ServerState.User ben;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        // The app's requests go to UrlConfig.baseUrl, so this must be set before any activity is
        // built.
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // The returned users supply both the uid for intents and server lookups and the session
        // used by signInAs.
        anna = createUser(server, "anna@example.com", "Anna", 1);
        ben = createUser(server, "ben@example.com", "Ben", 2);
    }

    @After
    public void stop() {
        server.stop();
        // The default is restored so that later test classes do not keep the address of a stopped
        // server.
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        // leave nobody signed in for the tests that follow
        com.callalin.util.UserHelper.logout(app);
    }

    /**
     * Opens the profile the way the app does. The uid goes in as a String extra named user_id, and
     * setup() runs the activity up to resumed.
     */
    private OtherUserProfileActivity openProfile(ServerState.User of) {
        Intent intent = new Intent(app, OtherUserProfileActivity.class).putExtra("user_id", String.valueOf(of.uid));
        return Robolectric.buildActivity(OtherUserProfileActivity.class, intent).setup().get();
    }

    @Test
    public void aViewedProfileShowsTheViewerInTheVisitors() {
        // Signing in as anna comes first, so the profile fetch below records anna's visit to ben.
        signInAs(app, anna);
        OtherUserProfileActivity profile = openProfile(ben);
        ActivityOtherUserInfoBinding pb = binding(profile);
        waitFor("Ben's profile", () -> "Ben".contentEquals(pb.tvName.getText()));
        // The action row is already visible once the name has loaded.
        assertEquals(View.VISIBLE, pb.layoutActions.getVisibility());
        // online state is for premium users only
        waitFor("the online state hidden", () -> pb.includeOnlineStatus.layoutOnlineStatus.getVisibility() == View.GONE);

        // The session switches to ben in the same app, so the visitor queries below run as the
        // viewed user.
        signInAs(app, ben);
        // A one-element array lets the anonymous callback write the count. -1 means no callback
        // yet, which keeps it distinct from the 0 expected later.
        int[] count = {-1};
        VisitorHelper.VisitorCallBack callback = new VisitorHelper.VisitorCallBack() {
            @Override
            public void onChange(int newCount, @NotNull List<? extends RecentVisitorInfo> newVisitors) {
                count[0] = newCount;
            }

            @Override
            public void onError(int errorCode, @NotNull String tips) {
            }
        };
        // VisitorHelper.INSTANCE is shared across tests, so the callback is removed in finally to
        // stop later fetches from writing into this array.
        VisitorHelper.INSTANCE.addCallback(callback);
        try {
            // onChange reports the unseen count. It must be 1 because only anna's single view has
            // happened.
            VisitorHelper.INSTANCE.requestRecentVisitors();
            waitFor("one new visitor", () -> count[0] == 1);

            // Opening the visitor screen loads the list. After the list arrives, the screen sends
            // a separate request that marks it seen.
            VisitorActivity visitors = Robolectric.buildActivity(VisitorActivity.class).setup().get();
            ActivityVisitorBinding vb = binding(visitors);
            waitFor("Anna in the visitors", () -> vb.layoutList.recyclerView.getAdapter() != null
                    && vb.layoutList.recyclerView.getAdapter().getItemCount() == 1);
            // Row 0 is the only visitor, anna.
            View visitorRow = row(vb.layoutList.recyclerView, 0);
            // The row shows the nickname in the form produced by AppUtils.formatNickName, so the
            // expected value goes through the same formatter.
            assertEquals(utils.AppUtils.formatNickName("Anna"), ((TextView) visitorRow.findViewById(R.id.tvNickname)).getText().toString());
            // the shown list is marked seen (a request of its own, after the list arrived)
            waitFor("the visitors marked seen", () -> post(server, ben, "/sneaker/auth/visitor/recentInfo.do", "")
                    .getAsJsonObject("data").get("visitorCount").getAsInt() == 0);
            // Fetched again after the server count has dropped, the helper now reports 0. This
            // shows the seen mark reaches the client count.
            VisitorHelper.INSTANCE.requestRecentVisitors();
            waitFor("no new visitors once seen", () -> count[0] == 0);

            // Tapping a visitor opens that visitor's profile. The started intent is read from the
            // shadow and is never launched.
            visitorRow.performClick();
            Intent next = shadowOf(visitors).getNextStartedActivity();
            assertEquals(OtherUserProfileActivity.class.getName(), next.getComponent().getClassName());
            // The user_id extra holds the uid as a string, matching openProfile.
            assertEquals(String.valueOf(anna.uid), next.getStringExtra("user_id"));
        } finally {
            VisitorHelper.INSTANCE.removeCallback(callback);
        }
    }

    @Test
    public void blacklistingFromTheSheetShowsInTheBlacklistAndUnblockingFromTheProfileClearsIt() {
        signInAs(app, anna);
        OtherUserProfileActivity profile = openProfile(ben);
        ActivityOtherUserInfoBinding pb = binding(profile);
        // Waiting for the add-to-friend label ensures the relation check has finished before the
        // sheet is opened.
        waitFor("the relation", () -> profile.getString(R.string.add_to_friend).contentEquals(pb.btnAction.getText()));
        // ivMore shows a dialog sheet, and getLatestDialog returns that most recent dialog.
        pb.ivMore.performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layoutAddToBlacklist).performClick();
        // Blocking shows the success toast, and the profile then finishes itself.
        waitFor("the blacklist toast", () -> profile.getString(R.string.blacklist_friend_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile.isFinishing());
        // The server state confirms the block, independently of the UI.
        assertTrue(SocialStore.of(server.state()).hasBlacklisted(anna.uid, ben.uid));

        // The blacklist screen is built once and kept open. The unblock check later expects this
        // same adapter to empty without the screen being rebuilt.
        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ActivityBlackListBinding bb = binding(blacklist);
        waitFor("Ben in the blacklist", () -> bb.recyclerView.getAdapter() != null && bb.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Ben", ((TextView) row(bb.recyclerView, 0).findViewById(R.id.tvName)).getText().toString());

        // the profile now offers to unblock; doing so empties the blacklist screen
        OtherUserProfileActivity again = openProfile(ben);
        ActivityOtherUserInfoBinding ab = binding(again);
        // A reopened profile of a blocked peer labels btnAction as unblock and shows the
        // blacklisted banner.
        waitFor("the unblock button", () -> again.getString(R.string.remove_from_black_list).contentEquals(ab.btnAction.getText()));
        assertEquals(View.VISIBLE, ab.layoutBlacklisted.getVisibility());
        // The same button now performs the unblock.
        ab.btnAction.performClick();
        waitFor("unblocked on the server", () -> !SocialStore.of(server.state()).hasBlacklisted(anna.uid, ben.uid));
        // bb still belongs to the blacklist screen opened earlier. It must drop to zero rows and
        // show the empty tip without being reopened.
        waitFor("the empty blacklist", () -> bb.recyclerView.getAdapter().getItemCount() == 0
                && blacklist.getString(R.string.black_list_is_empty).contentEquals(bb.tvTip.getText()));
        // Once unblocked, the profile goes back to offering a friend request.
        waitFor("the add-friend button", () -> again.getString(R.string.add_to_friend).contentEquals(ab.btnAction.getText()));
        // A direct query of the server confirms that anna's blacklist is empty.
        assertEquals(0, post(server, anna, "sneaker/auth/blacklist/list.do", "").getAsJsonArray("data").size());
    }

    @Test
    public void reportFromTheProfileSheetTakesAScreenshotIntoTheReportScreen() {
        signInAs(app, anna);
        OtherUserProfileActivity profile = openProfile(ben);
        ActivityOtherUserInfoBinding pb = binding(profile);
        // The test waits for the profile to load before opening the sheet.
        waitFor("Ben's profile", () -> "Ben".contentEquals(pb.tvName.getText()));
        pb.ivMore.performClick();
        // The report row of the sheet starts the report flow.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.layoutReport).performClick();
        // This form of waitFor hands back the supplied value, here the for-result intent started
        // from the profile.
        org.robolectric.shadows.ShadowActivity.IntentForResult report = waitFor("the report screen",
                () -> shadowOf(profile).getNextStartedActivityForResult());
        assertEquals(com.callalin.activities.report.ViolationReportActivity.class.getName(), report.intent.getComponent().getClassName());
        // The report intent carries the reported uid under REPORT_USER_ID, as a string.
        assertEquals(String.valueOf(ben.uid), report.intent.getStringExtra("REPORT_USER_ID"));
        // The screenshot path must name a real file on disk, written before the report screen
        // starts.
        assertTrue(new java.io.File(report.intent.getStringExtra("SCREENSHOT_PATH")).isFile());

        // a sent report closes the profile, with Ben blacklisted
        shadowOf(profile).receiveResult(report.intent, android.app.Activity.RESULT_OK, null);
        // The profile itself reacts to RESULT_OK by blacklisting. The report screen is never built
        // in this test.
        waitFor("Ben blacklisted", () -> SocialStore.of(server.state()).hasBlacklisted(anna.uid, ben.uid));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void theFriendCardShowsTheProfileAndAddsWithAGreeting() {
        signInAs(app, anna);
        // The friend card takes the same user_id string extra as the profile.
        Intent intent = new Intent(app, com.callalin.activities.friend.FriendDetailActivity.class)
                .putExtra("user_id", String.valueOf(ben.uid));
        com.callalin.activities.friend.FriendDetailActivity card =
                Robolectric.buildActivity(com.callalin.activities.friend.FriendDetailActivity.class, intent).setup().get();
        com.garverix.whisper.databinding.ActivityFriendDetailBinding cb = binding(card);
        waitFor("Ben's name on the card", () -> "Ben".contentEquals(cb.baseInfo.nickName.getText()));
        // Because ben is not a friend yet, the add button shows and the friend actions stay
        // hidden.
        waitFor("the add button", () -> cb.tvAddFriend.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cb.friendActions.getVisibility());
        // The dialog is opened through the activity method rather than by clicking tvAddFriend.
        card.showAddFriendDialog();
        com.afollestad.materialdialogs.MaterialDialog dialog =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The positive button sends the request.
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // A disabled add button means the request has gone out.
        waitFor("the request sent", () -> !cb.tvAddFriend.isEnabled());
        // Read back as ben, the recipient. The first request in his list is anna's.
        com.google.gson.JsonObject request = post(server, ben, "sneaker/auth/friend/request/list.do", "")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The remark is the hi_i_am string formatted with the sender's nick name, not text the
        // user typed.
        assertEquals(app.getString(R.string.hi_i_am, "Anna"), request.get("fromRemark").getAsString());
    }
}
