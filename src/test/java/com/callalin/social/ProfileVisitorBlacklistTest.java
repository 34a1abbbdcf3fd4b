package com.callalin.social;

import static com.callalin.social.SocialTestSupport.binding;
import static com.callalin.social.SocialTestSupport.createUser;
import static com.callalin.social.SocialTestSupport.post;
import static com.callalin.social.SocialTestSupport.row;
import static com.callalin.social.SocialTestSupport.settle;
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
    private WhisperServer server;
    private Application app;
    private ServerState.User anna;
    private ServerState.User ben;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        anna = createUser(server, "anna@example.com", "Anna", 1);
        ben = createUser(server, "ben@example.com", "Ben", 2);
    }

    @After
    public void stop() {
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    private OtherUserProfileActivity openProfile(ServerState.User of) {
        Intent intent = new Intent(app, OtherUserProfileActivity.class).putExtra("user_id", String.valueOf(of.uid));
        return Robolectric.buildActivity(OtherUserProfileActivity.class, intent).setup().get();
    }

    @Test
    public void aViewedProfileShowsTheViewerInTheVisitors() {
        signInAs(app, anna);
        OtherUserProfileActivity profile = openProfile(ben);
        ActivityOtherUserInfoBinding pb = binding(profile);
        waitFor("Ben's profile", () -> "Ben".contentEquals(pb.tvName.getText()));
        assertEquals(View.VISIBLE, pb.layoutActions.getVisibility());
        // online state is for premium users only
        settle();
        assertEquals(View.GONE, pb.includeOnlineStatus.layoutOnlineStatus.getVisibility());

        signInAs(app, ben);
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
        VisitorHelper.INSTANCE.addCallback(callback);
        VisitorHelper.INSTANCE.requestRecentVisitors();
        waitFor("one new visitor", () -> count[0] == 1);

        VisitorActivity visitors = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        ActivityVisitorBinding vb = binding(visitors);
        waitFor("Anna in the visitors", () -> vb.layoutList.recyclerView.getAdapter() != null
                && vb.layoutList.recyclerView.getAdapter().getItemCount() == 1);
        View visitorRow = row(vb.layoutList.recyclerView, 0);
        assertEquals(utils.AppUtils.formatNickName("Anna"), ((TextView) visitorRow.findViewById(R.id.tvNickname)).getText().toString());
        // a non-empty list is marked seen
        VisitorHelper.INSTANCE.requestRecentVisitors();
        waitFor("no new visitors once seen", () -> count[0] == 0);
        VisitorHelper.INSTANCE.removeCallback(callback);

        visitorRow.performClick();
        Intent next = shadowOf(visitors).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(anna.uid), next.getStringExtra("user_id"));
    }

    @Test
    public void blacklistingFromTheSheetShowsInTheBlacklistAndUnblockingFromTheProfileClearsIt() {
        signInAs(app, anna);
        OtherUserProfileActivity profile = openProfile(ben);
        ActivityOtherUserInfoBinding pb = binding(profile);
        waitFor("the relation", () -> profile.getString(R.string.add_to_friend).contentEquals(pb.btnAction.getText()));
        pb.ivMore.performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layoutAddToBlacklist).performClick();
        waitFor("the blacklist toast", () -> profile.getString(R.string.blacklist_friend_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile.isFinishing());
        assertTrue(SocialStore.of(server.state()).hasBlacklisted(anna.uid, ben.uid));

        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ActivityBlackListBinding bb = binding(blacklist);
        waitFor("Ben in the blacklist", () -> bb.recyclerView.getAdapter() != null && bb.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Ben", ((TextView) row(bb.recyclerView, 0).findViewById(R.id.tvName)).getText().toString());

        // the profile now offers to unblock; doing so empties the blacklist screen
        OtherUserProfileActivity again = openProfile(ben);
        ActivityOtherUserInfoBinding ab = binding(again);
        waitFor("the unblock button", () -> again.getString(R.string.remove_from_black_list).contentEquals(ab.btnAction.getText()));
        assertEquals(View.VISIBLE, ab.layoutBlacklisted.getVisibility());
        ab.btnAction.performClick();
        waitFor("unblocked on the server", () -> !SocialStore.of(server.state()).hasBlacklisted(anna.uid, ben.uid));
        waitFor("the empty blacklist", () -> bb.recyclerView.getAdapter().getItemCount() == 0
                && blacklist.getString(R.string.black_list_is_empty).contentEquals(bb.tvTip.getText()));
        waitFor("the add-friend button", () -> again.getString(R.string.add_to_friend).contentEquals(ab.btnAction.getText()));
        assertEquals(0, post(server, anna, "sneaker/auth/blacklist/list.do", "").getAsJsonArray("data").size());
    }
}
