/*
 * End-to-end Robolectric tests of friend requests against an in-process WhisperServer, with the
 * app's static UrlConfig pointed at it. Tests switch the app's signed-in user with signInAs and
 * drive real activities. They use post to call server endpoints directly as a given user, either
 * to build state quickly or to read what the server stored. Screen state arrives asynchronously,
 * so checks go through waitFor with a description and a condition that yields false or null until
 * ready, and settle lets pending work run. The private helpers find the friends tab in home's view
 * pager, read its adapter items, and read a peer's chat history from the IM SDK.
 */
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.friend.FriendListFragment2;
import com.callalin.activities.friend.FriendRequestDetailActivity;
import com.callalin.activities.friend.FriendRequestListActivity;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.activities.user.OtherUserProfileActivity;
import com.callalin.entity.FriendInfo;
import com.callalin.entity.FriendRequestInfo;
import com.callalin.util.friend.FriendHelper;
import com.garverix.whisper.R;
import com.garverix.whisper.databinding.ActivityFriendRequestDetailBinding;
import com.garverix.whisper.databinding.ActivityFriendRequestListBinding;
import com.garverix.whisper.databinding.ActivityOtherUserInfoBinding;
import com.garverix.whisper.databinding.FragmentFriendList2Binding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import config.UrlConfig;
import whisperserver.ServerState;
import whisperserver.SocialStore;
import whisperserver.WhisperServer;

/**
 * A asks B to be friends from B's profile, B accepts from the request list, both friends tabs show
 * the other, Anna gets Ben's become-friend message, and a second request from the stale profile is
 * refused (-1076) and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestFlowTest {
    /**
     * Started fresh for each test and stopped afterwards, so server state never carries from one
     * test to the next.
     */
    private WhisperServer server;
    private Application app;
    /**
     * Created on the server in start. Their uid serves as the IM user id and as the id in request
     * bodies.
     */
    private ServerState.User anna;
    private ServerState.User ben;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        // Every request the app makes during the test now reaches this server.
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        anna = createUser(server, "anna@example.com", "Anna", 1);
        ben = createUser(server, "ben@example.com", "Ben", 2);
    }

    @After
    public void stop() {
        server.stop();
        // Puts the static default back, so later tests do not call a stopped server.
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        // leave nobody signed in for the tests that follow
        com.callalin.util.UserHelper.logout(app);
    }

    private OtherUserProfileActivity openProfile(ServerState.User of) {
        // The profile screen reads the user id as a string extra, not a number.
        Intent intent = new Intent(app, OtherUserProfileActivity.class).putExtra("user_id", String.valueOf(of.uid));
        return Robolectric.buildActivity(OtherUserProfileActivity.class, intent).setup().get();
    }

    /** Types the greeting into the add-friend dialog and confirms it. */
    private static void confirmGreeting(String greeting) {
        // Assumes the latest dialog is the add-friend MaterialDialog with an input field; any
        // other dialog fails the cast.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(greeting);
        // This click sends the request. Callers wait for the toast to see the reply.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private boolean friendsOnServer(ServerState.User x, ServerState.User y) {
        // Reads the server's state directly, not through the app, so it shows what the server
        // actually stored.
        return SocialStore.of(server.state()).areFriends(x.uid, y.uid);
    }

    /** Opens home, switches to the friends tab and returns the names it lists. */
    private List<String> friendsTabNames(HomeActivity home, String waitForName) {
        // binding is generic, so the home binding type is named by a cast.
        ViewPager pager = ((com.garverix.whisper.databinding.ActivityHomeBinding) binding(home)).viewPager;
        // Index 2 is the third page. settle lets the pager create and attach its fragment.
        pager.setCurrentItem(2);
        settle();
        FriendListFragment2 tab = null;
        // Keeps the last friends fragment that has a view, skipping any instance held without one.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendListFragment2 && f.getView() != null) {
                tab = (FriendListFragment2) f;
            }
        }
        assertTrue("the third tab is the friends tab", tab != null);
        // getBinding returns the binding already attached to the fragment's view rather than
        // inflating a new one.
        FragmentFriendList2Binding b = androidx.databinding.DataBindingUtil.getBinding(tab.requireView());
        RecyclerView list = b.recyclerView;
        // Returning null keeps waitFor polling, so the names come back only once the expected one
        // is listed. For example, while only the new-friends row has loaded, the list is that one
        // title, it lacks the name, and the lambda returns null.
        return waitFor("friend " + waitForName + " in the friends tab", () -> {
            List<String> names = new java.util.ArrayList<>();
            if (list.getAdapter() == null) {
                return null;
            }
            @SuppressWarnings("unchecked")
            List<FriendInfo> items = ((com.callalin.activities.base.BaseRecyclerAdapter<FriendInfo, ?>) list.getAdapter()).getItems();
            for (FriendInfo info : items) {
                names.add(info.getPeerNickName());
            }
            return names.contains(waitForName) ? names : null;
        });
    }

    /** True when the signed-in IM user's history with the peer holds the become-friend message. */
    private static boolean hasBecomeFriendMessage(ServerState.User peer) {
        List<V2TIMMessage> history = new java.util.ArrayList<>();
        // Requests up to 20 messages with the peer, passing null as the last message.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(String.valueOf(peer.uid), 20, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        history.addAll(messages);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        // The callback may come later, so pending work runs before the history is read.
        settle();
        for (V2TIMMessage m : history) {
            // Only custom elements are checked. Their payload is decoded as UTF-8 and searched for
            // the become-friend marker.
            if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                    && new String(m.getCustomElem().getData(), java.nio.charset.StandardCharsets.UTF_8).contains("m.become.friend")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRequestAcceptedFromTheListMakesBothFriendsAndShowsInBothTabs() {
        // Anna asks from Ben's profile
        signInAs(app, anna);
        OtherUserProfileActivity profile = openProfile(ben);
        ActivityOtherUserInfoBinding pb = binding(profile);
        // Waiting on the name and on the button text makes sure the profile and the friendship
        // state have both loaded before the click.
        waitFor("Ben's name", () -> "Ben".contentEquals(pb.tvName.getText()));
        waitFor("the add-friend button", () -> profile.getString(R.string.add_to_friend).contentEquals(pb.btnAction.getText()));
        pb.btnAction.performClick();
        confirmGreeting("Hello Ben");
        waitFor("the request toast", () -> profile.getString(R.string.request_send_successfully).equals(ShadowToast.getTextOfLatestToast()));

        // Ben sees it in his requests and accepts it
        signInAs(app, ben);
        FriendRequestListActivity requests = Robolectric.buildActivity(FriendRequestListActivity.class).setup().get();
        ActivityFriendRequestListBinding lb = binding(requests);
        // Exactly one row is expected: the request just sent.
        waitFor("the request row", () -> lb.recyclerView.getAdapter() != null && lb.recyclerView.getAdapter().getItemCount() == 1);
        View requestRow = row(lb.recyclerView, 0);
        assertEquals("Anna", ((TextView) requestRow.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Hello Ben", ((TextView) requestRow.findViewById(R.id.tvRemark)).getText().toString());
        requestRow.performClick();
        // The row starts the detail for a result. Robolectric only records that start, so the test
        // builds the detail from the captured intent.
        Intent detailIntent = shadowOf(requests).getNextStartedActivityForResult().intent;
        assertEquals(FriendRequestDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The detail receives the whole request as a serializable extra, and its sender is the
        // first user.
        assertEquals(String.valueOf(anna.uid), ((FriendRequestInfo) detailIntent.getSerializableExtra("REQUEST_INFO")).getFromUserId());

        // Ben is signed in to the IM, which carries the become-friend message
        Robolectric.setupContentProvider(com.callalin.db.chat.ChatProvider.class, "com.garverix.whisper.chatProvider");
        // Sets up the IM SDK and logs ben in by uid, so accepting runs with ben's IM session
        // present.
        V2TIMManager.getInstance().initSDK(app, 1, new V2TIMSDKConfig(), null);
        V2TIMManager.getInstance().login(String.valueOf(ben.uid), "sig", null);
        FriendRequestDetailActivity detail = Robolectric.buildActivity(FriendRequestDetailActivity.class, detailIntent).setup().get();
        ActivityFriendRequestDetailBinding db = binding(detail);
        waitFor("the accept button", () -> db.btnFirstAction.getVisibility() == View.VISIBLE);
        db.btnFirstAction.performClick();
        // Both conditions are checked: the server's stored friendship and the detail screen
        // swapping accept for chat.
        waitFor("friends on the server", () -> friendsOnServer(anna, ben));
        waitFor("the chat button instead of accept", () -> db.btnBottomAction.getVisibility() == View.VISIBLE
                && db.btnFirstAction.getVisibility() == View.GONE);

        // the message leaves Ben's IM session before Anna signs in to it, and Anna gets it
        waitFor("the become-friend message sent", () -> hasBecomeFriendMessage(anna));
        V2TIMManager.getInstance().login(String.valueOf(anna.uid), "sig", null);
        // Now anna is the IM user, so the history with ben holds the copy she received.
        waitFor("the become-friend message", () -> hasBecomeFriendMessage(ben));
        // Leaves no IM user signed in for the rest of the test.
        V2TIMManager.getInstance().logout(null);

        // both friends tabs list the other
        HomeActivity benHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<String> benFriends = friendsTabNames(benHome, "Anna");
        // Row 0 of the tab is the new-friends entry, titled by the new_friend string, ahead of the
        // actual friends.
        assertEquals(app.getString(R.string.new_friend), benFriends.get(0));
        // Only the app session changes here. Home loads the friend list from the server, not from
        // the IM.
        signInAs(app, anna);
        HomeActivity annaHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(friendsTabNames(annaHome, "Ben").contains("Ben"));

        // Anna's old profile screen still offers "add friend": the server refuses and says why
        FriendHelper.Companion.getInstance().refreshFriendInfo(String.valueOf(ben.uid), null);
        settle();
        pb.btnAction.performClick();
        confirmGreeting("Hello again");
        // The refusal text comes back in the server's reply and is shown as a toast.
        waitFor("the refusal", () -> "You are already friends".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the profile's button switches to sending a message.
        waitFor("the send-message button", () -> profile.getString(R.string.send_message).contentEquals(pb.btnAction.getText()));
    }

    @Test
    public void theNewFriendsRowCountsUnreadRequestsAndOpensTheList() {
        createUser(server, "cleo@example.com", "Cleo", 1);
        // The user is read back from server state by account instead of taking createUser's return
        // value.
        ServerState.User cleo = server.state().userByAccount("cleo@example.com");
        // two people ask Ben
        post(server, anna, "sneaker/auth/friend/request/send.do", "\"toUserId\":\"" + ben.uid + "\"");
        post(server, cleo, "sneaker/auth/friend/request/send.do", "\"toUserId\":\"" + ben.uid + "\"");
        signInAs(app, ben);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = ((com.garverix.whisper.databinding.ActivityHomeBinding) binding(home)).viewPager;
        pager.setCurrentItem(2);
        // Unlike friendsTabNames, this does not wait for a friend's name, because ben has no
        // friends yet.
        settle();
        FriendListFragment2 tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendListFragment2 && f.getView() != null) {
                tab = (FriendListFragment2) f;
            }
        }
        FragmentFriendList2Binding b = androidx.databinding.DataBindingUtil.getBinding(tab.requireView());
        // Two pending requests should put 2 on the badge of row 0, the new-friends entry, once the
        // unread count has loaded.
        waitFor("the new-friends badge", () -> {
            if (b.recyclerView.getAdapter() == null || b.recyclerView.getAdapter().getItemCount() == 0) {
                return false;
            }
            TextView badge = row(b.recyclerView, 0).findViewById(R.id.tvBadge);
            return badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText());
        });
        // With no friends, the empty text shows the hint, while the new-friends row is still
        // listed.
        assertEquals(app.getString(R.string.friends_added_be_here), b.emptyText.getText().toString());
        row(b.recyclerView, 0).performClick();
        // The click only records the list activity's start; it is built from this intent next.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendRequestListActivity.class.getName(), next.getComponent().getClassName());

        // opening the list marks the requests read: the badge goes once the tab is resumed
        Robolectric.buildActivity(FriendRequestListActivity.class, next).setup();
        // post returns the parsed reply, whose data field is the unread count. It reaches 0 once
        // opening the list has marked both requests read.
        waitFor("the requests marked read", () ->
                post(server, ben, "sneaker/auth/friend/request/unread.do", "").get("data").getAsInt() == 0);
    }

    @Test
    public void premiumUsersSeeWhichFriendsAreOnline() {
        // The friendship is made directly on the server: anna sends a request, ben lists his
        // requests to get its id, then accepts it.
        post(server, anna, "sneaker/auth/friend/request/send.do", "\"toUserId\":\"" + ben.uid + "\"");
        // The first and only request in ben's list is anna's.
        long id = post(server, ben, "sneaker/auth/friend/request/list.do", "").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("requestId").getAsLong();
        post(server, ben, "sneaker/auth/friend/request/process.do", "\"requestId\":" + id + ",\"resp\":\"ACCEPT\""); // Ben is active now

        signInAs(app, anna);
        // Anna is premium on the server; home fetches it when the app starts
        whisperserver.MoneyStore money = whisperserver.MoneyStore.of(server.state());
        // Records a purchase and then restores it for anna's uid, so the server reports her as
        // premium when home fetches it.
        money.recordGooglePurchase("whisper_premium_month", "anna-token", app.getPackageName());
        money.restore(anna.uid, true, "whisper_premium_month", "anna-token", app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Called only to wait until ben is listed; the names are discarded.
        friendsTabNames(home, "Ben");
        FriendListFragment2 tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendListFragment2 && f.getView() != null) {
                tab = (FriendListFragment2) f;
            }
        }
        FragmentFriendList2Binding b = androidx.databinding.DataBindingUtil.getBinding(tab.requireView());
        // ben is the last row because row 0 is the new-friends entry. With one friend, last is 1.
        int last = b.recyclerView.getAdapter().getItemCount() - 1;
        // Returns the view only once it is visible, so waitFor keeps polling until the online
        // state shows.
        TextView state = waitFor("the online state", () -> {
            TextView t = row(b.recyclerView, last).findViewById(R.id.tvOnlineState);
            return t.getVisibility() == View.VISIBLE ? t : null;
        });
        assertEquals(app.getString(R.string.online), state.getText().toString());

        // once premium has ended on the server the state is not shown
        money.clock = java.time.Clock.offset(money.clock, java.time.Duration.ofDays(40));
        // A new home activity fetches the premium state again when it starts.
        HomeActivity plain = Robolectric.buildActivity(HomeActivity.class).setup().get();
        friendsTabNames(plain, "Ben");
        FriendListFragment2 plainTab = null;
        for (Fragment f : plain.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendListFragment2 && f.getView() != null) {
                plainTab = (FriendListFragment2) f;
            }
        }
        FragmentFriendList2Binding pb = androidx.databinding.DataBindingUtil.getBinding(plainTab.requireView());
        // Checks the same last row, which is ben's row, now expecting the online state hidden.
        waitFor("the online state hidden", () -> row(pb.recyclerView, pb.recyclerView.getAdapter().getItemCount() - 1)
                .findViewById(R.id.tvOnlineState).getVisibility() == View.GONE);
    }
}
