package com.callalin.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import whisperserver.ServerState;
import whisperserver.SocialStore;
import whisperserver.WhisperServer;

/** The server stand-in's social rules: requests, friendships, blacklist, moments, visits, reports, rankings. */
public class SocialServerRulesTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private WhisperServer server;
    private ServerState.User a;
    private ServerState.User b;
    private ServerState.User c;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        synchronized (server.state()) {
            a = user("a@example.com", "Anna");
            b = user("b@example.com", "Ben");
            c = user("c@example.com", "Cleo");
        }
    }

    private ServerState.User user(String account, String nick) {
        ServerState.User u = server.state().createUser(account);
        u.nickName = nick;
        server.state().newSession(u);
        return u;
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(ServerState.User as, String path, String fields) throws Exception {
        String body = "{\"uid\":" + as.uid + ",\"sessionKey\":\"" + as.sessionKey + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}";
        HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path.replaceFirst("^/", "")))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private static int code(JsonObject envelope) {
        return envelope.get("code").getAsInt();
    }

    private JsonObject request(ServerState.User from, ServerState.User to) throws Exception {
        return post(from, "sneaker/auth/friend/request/send.do", "\"toUserId\":\"" + to.uid + "\",\"fromUserRemark\":\"hi\"");
    }

    private long firstRequestId(ServerState.User to) throws Exception {
        return post(to, "sneaker/auth/friend/request/list.do", "\"pageIndex\":1,\"pageSize\":100")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("requestId").getAsLong();
    }

    private boolean friends(ServerState.User x, ServerState.User y) throws Exception {
        return post(x, "sneaker/auth/friend/check.do", "\"peerUid\":\"" + y.uid + "\"")
                .getAsJsonObject("data").get("isFriend").getAsBoolean();
    }

    @Test
    public void aRequestWaitsForAnAnswerAndAcceptingMakesBothFriends() throws Exception {
        assertEquals(0, code(request(a, b)));
        assertEquals(SocialStore.REQUEST_PENDING, code(request(a, b)));
        assertEquals(1, post(b, "sneaker/auth/friend/request/unread.do", "").get("data").getAsInt());
        assertEquals(0, code(post(b, "sneaker/auth/friend/request/unread/update.do", "")));
        assertEquals(0, post(b, "sneaker/auth/friend/request/unread.do", "").get("data").getAsInt());

        JsonObject req = post(b, "sneaker/auth/friend/request/list.do", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(String.valueOf(a.uid), req.get("fromUserId").getAsString());
        assertEquals("Anna", req.get("fromUserNickname").getAsString());
        assertEquals("hi", req.get("fromRemark").getAsString());
        assertEquals("PROCESSING", req.get("resp").getAsString());
        // only the recipient answers
        assertEquals(SocialStore.REQUEST_NOT_PENDING, code(post(a, "sneaker/auth/friend/request/process.do",
                "\"requestId\":" + req.get("requestId").getAsLong() + ",\"resp\":\"ACCEPT\"")));

        assertEquals(0, code(post(b, "sneaker/auth/friend/request/process.do",
                "\"requestId\":" + req.get("requestId").getAsLong() + ",\"resp\":\"ACCEPT\"")));
        assertTrue(friends(a, b));
        assertTrue(friends(b, a));
        assertEquals(SocialStore.REQUEST_NOT_PENDING, code(post(b, "sneaker/auth/friend/request/process.do",
                "\"requestId\":" + req.get("requestId").getAsLong() + ",\"resp\":\"IGNORE\"")));
        assertEquals(SocialStore.ALREADY_FRIENDS, code(request(a, b)));
        JsonArray list = post(a, "sneaker/auth/friend/list.do", "\"pageIndex\":1,\"pageSize\":10").getAsJsonArray("data");
        assertEquals(1, list.size());
        assertEquals("Ben", list.get(0).getAsJsonObject().get("peerNickName").getAsString());
    }

    @Test
    public void crossedRequestsMakeFriendsAndIgnoredOnesDoNot() throws Exception {
        request(a, b);
        assertEquals(SocialStore.ALREADY_FRIENDS, code(request(b, a)));
        assertTrue(friends(a, b));

        request(c, a);
        assertEquals(0, code(post(a, "sneaker/auth/friend/request/process.do",
                "\"requestId\":" + firstRequestId(a) + ",\"resp\":\"IGNORE\"")));
        assertFalse(friends(a, c));
        assertEquals("IGNORE", post(a, "sneaker/auth/friend/request/list.do", "").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("resp").getAsString());
        // once answered, a new request may be sent
        assertEquals(0, code(request(c, a)));
        assertEquals(-1000, code(request(a, a)));
        assertEquals(SocialStore.USER_NOT_EXIST, code(post(a, "sneaker/auth/friend/request/send.do", "\"toUserId\":\"999999\"")));
    }

    @Test
    public void deleteAliasAndBlacklistFollowTheFriendship() throws Exception {
        request(a, b);
        post(b, "sneaker/auth/friend/request/process.do", "\"requestId\":" + firstRequestId(b) + ",\"resp\":\"ACCEPT\"");
        assertEquals(0, code(post(a, "sneaker/auth/friend/alias/update.do", "\"peerUid\":\"" + b.uid + "\",\"peerAlias\":\" Benny \"")));
        assertEquals("Benny", post(a, "sneaker/auth/chat/profile/view.do", "\"peerUid\":\"" + b.uid + "\"")
                .getAsJsonObject("data").get("peerAlias").getAsString());
        assertEquals(SocialStore.NOT_FRIENDS, code(post(a, "sneaker/auth/friend/alias/update.do", "\"peerUid\":\"" + c.uid + "\",\"peerAlias\":\"x\"")));

        // blacklisting ends the friendship, and the blocked user cannot ask again
        assertEquals(0, code(post(a, "sneaker/auth/blacklist/add.do", "\"peerUid\":\"" + b.uid + "\"")));
        assertFalse(friends(a, b));
        JsonObject relation = post(a, "sneaker/auth/friend/check.do", "\"peerUid\":\"" + b.uid + "\"").getAsJsonObject("data");
        assertTrue(relation.get("isBlackList").getAsBoolean());
        assertEquals(SocialStore.BLOCKED, code(request(b, a)));
        assertEquals(SocialStore.BLOCKED, code(request(a, b)));
        assertEquals(1, post(a, "sneaker/auth/blacklist/list.do", "").getAsJsonArray("data").size());
        assertEquals(0, code(post(a, "sneaker/auth/blacklist/remove.do", "\"peerUid\":\"" + b.uid + "\"")));
        assertEquals(0, post(a, "sneaker/auth/blacklist/list.do", "").getAsJsonArray("data").size());
        assertEquals(SocialStore.NOT_FRIENDS, code(post(a, "sneaker/auth/friend/delete.do", "\"peerUid\":\"" + b.uid + "\"")));
    }

    @Test
    public void viewingAProfileRecordsAVisitUntilTheListIsOpened() throws Exception {
        JsonObject profile = post(a, "sneaker/auth/chat/profile/view.do", "\"peerUid\":\"" + b.uid + "\"").getAsJsonObject("data");
        assertEquals("Ben", profile.get("nickName").getAsString());
        post(c, "sneaker/auth/chat/profile/view.do", "\"peerUid\":\"" + b.uid + "\"");
        post(b, "sneaker/auth/chat/profile/view.do", "\"peerUid\":\"" + b.uid + "\""); // one's own view is no visit

        JsonObject recent = post(b, "/sneaker/auth/visitor/recentInfo.do", "").getAsJsonObject("data");
        assertEquals(2, recent.get("visitorCount").getAsInt());
        JsonArray visitors = post(b, "/sneaker/auth/visitor/list.do", "").getAsJsonArray("data");
        assertEquals(2, visitors.size());
        assertEquals(String.valueOf(c.uid), visitors.get(0).getAsJsonObject().get("uid").getAsString());
        assertEquals(1, visitors.get(0).getAsJsonObject().get("isOnline").getAsInt());

        post(b, "/sneaker/auth/visitor/viewVisitorList.do", "");
        assertEquals(0, post(b, "/sneaker/auth/visitor/recentInfo.do", "").getAsJsonObject("data").get("visitorCount").getAsInt());
        assertEquals(SocialStore.USER_NOT_EXIST, code(post(a, "sneaker/auth/chat/profile/view.do", "\"peerUid\":\"424242\"")));
    }

    @Test
    public void hiddenUsersAreNotOnline() throws Exception {
        post(b, "/sneaker/auth/visitor/recentInfo.do", ""); // b is active
        assertEquals(1, post(a, "/sneaker/auth/online/info/query.do", "\"queryUid\":\"" + b.uid + "\"")
                .getAsJsonObject("data").get("isOnline").getAsInt());
        synchronized (server.state()) {
            b.hideOnlineStatus = 1;
        }
        assertEquals(0, post(a, "/sneaker/auth/online/info/query.do", "\"queryUid\":\"" + b.uid + "\"")
                .getAsJsonObject("data").get("isOnline").getAsInt());
    }

    /** Publishes as multipart/form-data, as the app does. */
    private JsonObject publish(ServerState.User as, String text, String visibility, byte[] image) throws Exception {
        String boundary = "b0undary";
        StringBuilder sb = new StringBuilder();
        for (String[] f : new String[][]{{"uid", String.valueOf(as.uid)}, {"session", as.sessionKey},
                {"mediaType", image == null ? "TEXT" : "IMAGE"}, {"visibility", visibility}, {"text", text}}) {
            sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f[0])
                    .append("\"\r\n\r\n").append(f[1]).append("\r\n");
        }
        byte[] head = sb.toString().getBytes(StandardCharsets.UTF_8);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(head);
        if (image != null) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file1\"; filename=\"a.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(image);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "sneaker/post/publish.do"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(out.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void momentsKeepTheirPicturesLikesAndVisibility() throws Exception {
        assertEquals(0, code(publish(b, "Sunny day", "0", PNG)));
        assertEquals(0, code(publish(b, "Just me", "1", null)));
        assertEquals(-1025, code(publish(b, "bad", "0", "not a picture".getBytes(StandardCharsets.UTF_8))));
        assertEquals(-1000, code(publish(b, "", "0", null)));

        JsonArray mine = post(b, "/sneaker/auth/post/my/list.do", "").getAsJsonArray("data");
        assertEquals(2, mine.size());
        JsonArray seen = post(a, "/sneaker/auth/post/user/list.do", "\"viewUserId\":\"" + b.uid + "\"").getAsJsonArray("data");
        assertEquals(1, seen.size());
        JsonObject post = seen.get(0).getAsJsonObject();
        String url = post.getAsJsonArray("mediaInfoList").get(0).getAsJsonObject().get("mediaUrl").getAsString();
        HttpResponse<byte[]> picture = http.send(HttpRequest.newBuilder(URI.create(url)).GET().build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, picture.statusCode());
        String id = post.get("postId").getAsString();
        long privateId = mine.get(0).getAsJsonObject().get("postId").getAsLong();
        assertEquals(SocialStore.POST_NOT_FOUND, code(post(a, "/sneaker/auth/post/detail.do", "\"postId\":\"" + privateId + "\"")));

        assertEquals(0, code(post(a, "/sneaker/auth/post/like.do", "\"postId\":\"" + id + "\"")));
        assertEquals(0, code(post(a, "/sneaker/auth/post/like.do", "\"postId\":\"" + id + "\"")));
        JsonObject detail = post(a, "/sneaker/auth/post/detail.do", "\"postId\":\"" + id + "\"").getAsJsonObject("data");
        assertEquals(1, detail.get("likeCount").getAsInt());
        assertTrue(detail.get("isLiked").getAsBoolean());
        assertEquals("Anna", detail.getAsJsonArray("likeUserInfoList").get(0).getAsJsonObject().get("nickName").getAsString());
        JsonObject notice = SocialStore.of(server.state()).likeNotices(b.uid).get(0);
        assertEquals("NOTIFY_LIKE", notice.get("notifyType").getAsString());
        assertEquals(Long.parseLong(id), notice.get("notifyPostId").getAsLong());

        assertEquals(SocialStore.NOT_POST_OWNER, code(post(a, "/sneaker/auth/post/delete.do", "\"postId\":\"" + id + "\"")));
        assertEquals(0, code(post(a, "/sneaker/auth/post/unlike.do", "\"postId\":\"" + id + "\"")));
        assertEquals(0, post(b, "/sneaker/auth/post/detail.do", "\"postId\":\"" + id + "\"").getAsJsonObject("data").get("likeCount").getAsInt());
        assertEquals(0, code(post(b, "/sneaker/auth/post/delete.do", "\"postId\":\"" + id + "\"")));
        assertEquals(SocialStore.POST_NOT_FOUND, code(post(a, "/sneaker/auth/post/detail.do", "\"postId\":\"" + id + "\"")));
        assertTrue(SocialStore.of(server.state()).likeNotices(b.uid).isEmpty());
        // a blacklisted user sees no moments
        publish(b, "again", "0", null);
        post(b, "sneaker/auth/blacklist/add.do", "\"peerUid\":\"" + a.uid + "\"");
        assertEquals(0, post(a, "/sneaker/auth/post/user/list.do", "\"viewUserId\":\"" + b.uid + "\"").getAsJsonArray("data").size());
    }

    @Test
    public void aReportNeedsAListedReasonAndUploadedPictures() throws Exception {
        JsonArray reasons = post(a, "sneaker/auth/profile/report/list.do", "").getAsJsonArray("data");
        String reason = reasons.get(0).getAsJsonObject().get("reportContent").getAsString();
        String upload = post(a, "sneaker/auth/upload/image.do", "\"base64\":\"" + Base64.getEncoder().encodeToString(PNG) + "\",\"format\":\"png\"")
                .getAsJsonObject("data").get("imageUrl").getAsString();

        assertEquals(-1000, code(post(a, "sneaker/auth/profile/report/reportSomebody.do",
                "\"reporteeUid\":" + b.uid + ",\"reportInfo\":{\"reportContent\":\"made up\"}")));
        assertEquals(-1000, code(post(a, "sneaker/auth/profile/report/reportSomebody.do",
                "\"reporteeUid\":" + b.uid + ",\"reportInfo\":{\"reportContent\":\"" + reason + "\"},\"imageList\":[\"http://elsewhere.example/x.png\"]")));
        assertEquals(0, code(post(a, "sneaker/auth/profile/report/reportSomebody.do",
                "\"reporteeUid\":" + b.uid + ",\"reportInfo\":{\"reportContent\":\"" + reason + "\"},\"imageList\":[\"" + upload + "\"]")));
        SocialStore.Report report = SocialStore.of(server.state()).reports().get(0);
        assertEquals(a.uid, report.reporter);
        assertEquals(b.uid, report.reportee);
        assertEquals(upload, report.images.get(0));
    }

    @Test
    public void rankingsAddUpTheCoinsOfGifts() throws Exception {
        SocialStore store = SocialStore.of(server.state());
        store.recordGift(a.uid, b.uid, 10);
        store.recordGift(c.uid, b.uid, 5);
        store.recordGift(a.uid, c.uid, 30);
        JsonObject received = post(a, "/sneaker/auth/gift/rank/receive.do", "\"pageIndex\":1,\"pageSize\":100");
        assertEquals(0, code(received));
        JsonArray list = received.getAsJsonArray("data");
        assertEquals("Cleo", list.get(0).getAsJsonObject().get("nickName").getAsString());
        assertEquals(30, list.get(0).getAsJsonObject().get("giftCoinCount").getAsInt());
        assertEquals(15, list.get(1).getAsJsonObject().get("giftCoinCount").getAsInt());
        JsonArray sent = post(a, "/sneaker/auth/gift/rank/send.do", "").getAsJsonArray("data");
        assertEquals("Anna", sent.get(0).getAsJsonObject().get("nickName").getAsString());
        assertEquals(40, sent.get(0).getAsJsonObject().get("giftCoinCount").getAsInt());
    }

    @Test
    public void aDeletedAccountLeavesNoSocialTraces() throws Exception {
        request(a, b);
        post(b, "sneaker/auth/friend/request/process.do", "\"requestId\":" + firstRequestId(b) + ",\"resp\":\"ACCEPT\"");
        post(a, "sneaker/auth/chat/profile/view.do", "\"peerUid\":\"" + b.uid + "\"");
        synchronized (server.state()) {
            server.state().deleteUser(a);
        }
        assertEquals(0, post(b, "sneaker/auth/friend/list.do", "").getAsJsonArray("data").size());
        assertEquals(0, post(b, "/sneaker/auth/visitor/list.do", "").getAsJsonArray("data").size());
        assertNull(SocialStore.of(server.state()).aliasOf(b.uid, a.uid));
    }
}
