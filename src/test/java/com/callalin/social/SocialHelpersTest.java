/*
 * Checks the client logic beneath the social screens. It covers the relation cache in
 * FriendHelper, the A-Z sorting and section titles of IndexBar and SuspensionDecoration, and the
 * gift rankings fetched by RankListVm and laid out by RankListAdapter. The cache and ranking tests
 * use a fresh WhisperServer and a signed-in user, while the index test works on plain data. One
 * test stops the server partway through, so teardown allows a null server.
 */
package com.callalin.social;

import static com.callalin.social.SocialTestSupport.createUser;
import static com.callalin.social.SocialTestSupport.post;
import static com.callalin.social.SocialTestSupport.signInAs;
import static com.callalin.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.callalin.activities.base.BaseVM;
import com.callalin.activities.rank.RankListAdapter;
import com.callalin.activities.rank.RankListVm;
import com.callalin.entity.CheckFriendInfo;
import com.callalin.entity.FriendInfo;
import com.callalin.entity.RankUserInfo;
import com.callalin.entity.RankingResponse;
import com.callalin.util.friend.FriendHelper;
import com.callalin.widget.indexbar.suspension.SuspensionDecoration;
import com.callalin.widget.indexbar.widget.IndexBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.UrlConfig;
import whisperserver.ServerState;
import whisperserver.SocialStore;
import whisperserver.WhisperServer;

/** The rules under the social screens: the friend cache, the A-Z index, the gift ranking. */
@RunWith(RobolectricTestRunner.class)
public class SocialHelpersTest {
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
        // The cache test stops the server itself and sets the field to null, so the server is not
        // stopped twice.
        if (server != null) {
            server.stop();
        }
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
        // leave nobody signed in for the tests that follow
        com.callalin.util.UserHelper.logout(app);
    }

    @Test
    public void theFriendCacheAnswersFromMemoryOnceLoaded() {
        signInAs(app, anna);
        // The blacklist entry is made directly on the server, so the relation to be fetched is
        // blacklisted, not friend.
        post(server, anna, "sneaker/auth/blacklist/add.do", "\"peerUid\":\"" + ben.uid + "\"");
        // The holder array lets the callback hand its result out. It is reset to null before the
        // cached check.
        CheckFriendInfo[] result = new CheckFriendInfo[1];
        FriendHelper.CheckFriendCallBack callback = new FriendHelper.CheckFriendCallBack() {
            @Override
            public void onComplete(CheckFriendInfo info) {
                result[0] = info;
            }

            @Override
            public void onError(String errorMsg) {
            }
        };
        String peer = String.valueOf(ben.uid);
        // refreshFriendInfo asks the server for the relation. The check below shows the answer is
        // also kept in memory.
        FriendHelper.Companion.getInstance().refreshFriendInfo(peer, callback);
        waitFor("the relation", () -> result[0] != null);
        assertTrue(result[0].isBlackList());

        // with the server gone, the stored relation still answers, right away
        server.stop();
        // Nulled so that stop skips it.
        server = null;
        result[0] = null;
        // The assertion follows immediately with no wait, so checkFriend must answer synchronously
        // from the stored relation. The server is already stopped.
        FriendHelper.Companion.getInstance().checkFriend(peer, callback);
        assertTrue(result[0] != null && result[0].isBlackList() && !result[0].isFriend());
    }

    @Test
    public void theIndexSortsFriendsUnderTheirLettersBelowThePinnedRows() {
        List<FriendInfo> list = new ArrayList<>();
        // The row built with the leading true flag and TYPE_NEW_FRIEND stays on top after sorting
        // and gets no index tag.
        list.add(new FriendInfo(true, FriendInfo.TYPE_NEW_FRIEND, "New friends"));
        // The names mix upper and lower case, a Chinese name and one starting with a digit.
        for (String name : Arrays.asList("zoe", "Adam", "李雷", "9lives", "bob")) {
            FriendInfo f = new FriendInfo(FriendInfo.TYPE_FRIEND, name);
            list.add(f);
        }
        IndexBar bar = new IndexBar(app);
        // setSourceData sorts the given list in place, as the order read back afterwards shows.
        bar.setSourceData(list);
        List<String> order = new ArrayList<>();
        for (FriendInfo f : list) {
            order.add(f.getPeerNickName());
        }
        // The letters sort without regard to case. The Chinese name files under L between B and Z,
        // and the digit-led name goes last under #.
        assertEquals(Arrays.asList("New friends", "Adam", "bob", "李雷", "zoe", "9lives"), order);
        assertNull(list.get(0).getBaseIndexTag());
        assertEquals("L", list.get(3).getBaseIndexTag());
        assertEquals("#", list.get(5).getBaseIndexTag());

        // Titles come from the sorted list: none for the pinned row, then a title wherever a new
        // tag begins (A at row 1, B at row 2).
        SuspensionDecoration titles = new SuspensionDecoration(app, list);
        assertNull(titles.getTitleAt(0));
        assertEquals("A", titles.getTitleAt(1));
        assertEquals("B", titles.getTitleAt(2));
        // With the real index, the letter list shrinks to the tags present, A B L Z #. A letter
        // maps to its list position counting the pinned row, so L is 3.
        bar.setNeedRealIndex(true);
        assertEquals(Arrays.asList("A", "B", "L", "Z", "#"), bar.getLetters());
        assertEquals(3, bar.getPositionOfLetter("L"));
    }

    @Test
    public void theRankingPutsTheChampionInTheMiddleEvenAlone() {
        signInAs(app, anna);
        // The gift is written straight into the store: 12 coins from anna to ben.
        SocialStore.of(server.state()).recordGift(anna.uid, ben.uid, 12);
        RankListVm vm = new RankListVm();
        BaseVM.Msg[] last = new BaseVM.Msg[1];
        // observeForever needs no lifecycle owner. Only the last message is kept.
        vm.getLiveData().observeForever(msg -> last[0] = msg);
        vm.fetchReceivedRanking();
        waitFor("the ranking", () -> last[0] != null);
        // The tag rank_receive_success tells a received-ranking reply apart from other messages on
        // the same LiveData.
        assertEquals("rank_receive_success", last[0].getTag());
        RankingResponse ranking = (RankingResponse) last[0].getObj();
        assertEquals(1, ranking.getData().size());
        assertEquals("Ben", ranking.getData().get(0).getNickName());
        assertEquals(12, ranking.getData().get(0).getGiftCoinCount());

        RankListAdapter adapter = new RankListAdapter(app);
        // One ranked user goes into an adapter that lays the top places out in a fixed shape.
        adapter.setItems(ranking.getData());
        // row 0 is the (empty) runner-up, row 1 the champion
        assertEquals(2, adapter.getItemCount());
        // View type 1 is the champion layout, sitting at row 1 even though there is no runner-up.
        assertEquals(1, adapter.getItemViewType(1));

        // the other ranking: who sent the most
        last[0] = null;
        // The sent ranking arrives on the same LiveData, which is why last[0] was reset first.
        vm.fetchSentRanking();
        waitFor("the sent ranking", () -> last[0] != null);
        // With a single gift, the sender, anna, tops the sent ranking.
        assertEquals("Anna", ((RankingResponse) last[0].getObj()).getData().get(0).getNickName());
        RankUserInfo sender = ((RankingResponse) last[0].getObj()).getData().get(0);
        assertFalse(sender.getNickName().isEmpty());
    }
}
