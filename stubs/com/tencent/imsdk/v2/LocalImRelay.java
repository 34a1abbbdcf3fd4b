// Part of the stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); not an SDK class. The real SDK
// relays messages through Tencent's servers from a native core that cannot load here, so this relay
// does that work in-process: it keeps, per user id, the registered listeners and the C2C
// conversations with their messages, and delivers every event and result on the Android main thread
// (Handler(Looper.getMainLooper())) as the SDK does. The state is static, so one process can play
// several users: listeners added while a user is logged in stay with that user; listeners added while
// nobody is logged in follow whoever is logged in on V2TIMManager when an event is delivered.
// A message, read receipt, recall or new conversation that reaches a user with no listener waits and
// is delivered when that user next logs in.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LocalImRelay {
    static final String C2C_PREFIX = "c2c_";

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final Object LOCK = new Object();
    private static final Map<String, UserState> USERS = new HashMap<>();
    private static final List<V2TIMAdvancedMsgListener> UNBOUND_MSG_LISTENERS = new ArrayList<>();
    private static V2TIMConversationListener unboundConversationListener;
    private static long orderCounter;
    private static Handler mainHandler;

    private LocalImRelay() {
    }

    private static final class UserState {
        final List<V2TIMAdvancedMsgListener> msgListeners = new ArrayList<>();
        V2TIMConversationListener conversationListener;
        final Map<String, Chat> chats = new HashMap<>();
        // Received while the user had no message listener; delivered at the user's next login.
        final List<V2TIMMessage> pending = new ArrayList<>();
        // Read receipts and recalls of the user's messages that came while it had no listener.
        final List<V2TIMMessageReceipt> pendingReceipts = new ArrayList<>();
        final List<String[]> pendingRevokes = new ArrayList<>();
        // Peers whose conversation began while the user had no conversation listener; announced
        // as new conversations at the user's next login, as the server sync does.
        final List<String> pendingNewConversations = new ArrayList<>();
    }

    /** One C2C conversation as one side holds it; messages oldest first. */
    private static final class Chat {
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        long order;

        Chat(String peer) {
            this.peer = peer;
            this.order = ++orderCounter;
        }

        void add(V2TIMMessage message) {
            messages.add(message);
            order = ++orderCounter;
        }

        int indexOf(String msgID) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMsgID().equals(msgID)) {
                    return i;
                }
            }
            return -1;
        }

        V2TIMConversation snapshot() {
            int unread = 0;
            for (V2TIMMessage m : messages) {
                if (!m.isRead()) {
                    unread++;
                }
            }
            V2TIMMessage last = messages.isEmpty() ? null
                    : new V2TIMMessage(messages.get(messages.size() - 1), peer);
            return new V2TIMConversation(peer, unread, last);
        }
    }

    // ---- main-thread delivery ----

    static void post(Runnable task) {
        Handler handler;
        synchronized (LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(task);
    }

    static void success(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static void error(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static <T> void value(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void error(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static void notLoggedIn(V2TIMCallback callback) {
        error(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
    }

    static void notLoggedIn(V2TIMValueCallback<?> callback) {
        error(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
    }

    // ---- listeners (all under LOCK) ----

    private static UserState user(String userID) {
        UserState state = USERS.get(userID);
        if (state == null) {
            state = new UserState();
            USERS.put(userID, state);
        }
        return state;
    }

    private static boolean isLoginUser(String userID) {
        return userID.equals(V2TIMManager.getInstance().loginUser());
    }

    private static List<V2TIMAdvancedMsgListener> msgListenersOf(String userID) {
        List<V2TIMAdvancedMsgListener> result = new ArrayList<>(user(userID).msgListeners);
        if (isLoginUser(userID)) {
            for (V2TIMAdvancedMsgListener listener : UNBOUND_MSG_LISTENERS) {
                if (!result.contains(listener)) {
                    result.add(listener);
                }
            }
        }
        return result;
    }

    private static List<V2TIMConversationListener> conversationListenersOf(String userID) {
        List<V2TIMConversationListener> result = new ArrayList<>();
        V2TIMConversationListener bound = user(userID).conversationListener;
        if (bound != null) {
            result.add(bound);
        }
        if (isLoginUser(userID) && unboundConversationListener != null
                && unboundConversationListener != bound) {
            result.add(unboundConversationListener);
        }
        return result;
    }

    private static void postConversation(String userID, V2TIMConversation conversation, boolean isNew) {
        List<V2TIMConversationListener> listeners = conversationListenersOf(userID);
        if (isNew && listeners.isEmpty()) {
            user(userID).pendingNewConversations.add(conversation.getUserID());
        }
        for (V2TIMConversationListener listener : listeners) {
            post(() -> {
                List<V2TIMConversation> list = new ArrayList<>();
                list.add(conversation);
                if (isNew) {
                    listener.onNewConversation(list);
                } else {
                    listener.onConversationChanged(list);
                }
            });
        }
    }

    /** userID null: nobody is logged in, the listener follows the login user. */
    static void addMsgListener(String userID, V2TIMAdvancedMsgListener listener) {
        synchronized (LOCK) {
            List<V2TIMAdvancedMsgListener> list =
                    userID == null ? UNBOUND_MSG_LISTENERS : user(userID).msgListeners;
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /** userID null: nobody is logged in, the listener follows the login user. */
    static void setConversationListener(String userID, V2TIMConversationListener listener) {
        synchronized (LOCK) {
            if (userID == null) {
                unboundConversationListener = listener;
            } else {
                user(userID).conversationListener = listener;
            }
        }
    }

    /** Delivers messages that waited for a listener (unless revoked or deleted meanwhile). */
    static void syncAfterLogin(String userID) {
        synchronized (LOCK) {
            List<V2TIMConversationListener> conversationListeners = conversationListenersOf(userID);
            for (V2TIMConversationListener listener : conversationListeners) {
                post(listener::onSyncServerStart);
            }
            UserState state = user(userID);
            List<V2TIMAdvancedMsgListener> msgListeners = msgListenersOf(userID);
            if (!msgListeners.isEmpty()) {
                for (V2TIMMessage waiting : state.pending) {
                    Chat chat = state.chats.get(waiting.getUserID());
                    if (chat == null || chat.indexOf(waiting.getMsgID()) < 0) {
                        continue;
                    }
                    V2TIMMessage delivered = new V2TIMMessage(waiting, waiting.getUserID());
                    for (V2TIMAdvancedMsgListener listener : msgListeners) {
                        post(() -> listener.onRecvNewMessage(delivered));
                    }
                }
                state.pending.clear();
                if (!state.pendingReceipts.isEmpty()) {
                    List<V2TIMMessageReceipt> receipts = new ArrayList<>(state.pendingReceipts);
                    for (V2TIMAdvancedMsgListener listener : msgListeners) {
                        post(() -> listener.onRecvC2CReadReceipt(new ArrayList<>(receipts)));
                    }
                    state.pendingReceipts.clear();
                }
                for (String[] revoke : state.pendingRevokes) {
                    V2TIMUserFullInfo operator = new V2TIMUserFullInfo(revoke[1]);
                    for (V2TIMAdvancedMsgListener listener : msgListeners) {
                        post(() -> {
                            listener.onRecvMessageRevoked(revoke[0]);
                            listener.onRecvMessageRevoked(revoke[0], operator, "");
                        });
                    }
                }
                state.pendingRevokes.clear();
            }
            if (!conversationListeners.isEmpty()) {
                for (String peer : state.pendingNewConversations) {
                    Chat chat = state.chats.get(peer);
                    if (chat == null) {
                        continue;
                    }
                    V2TIMConversation conversation = chat.snapshot();
                    for (V2TIMConversationListener listener : conversationListeners) {
                        post(() -> {
                            List<V2TIMConversation> list = new ArrayList<>();
                            list.add(conversation);
                            listener.onNewConversation(list);
                        });
                    }
                }
                state.pendingNewConversations.clear();
            }
            for (V2TIMConversationListener listener : conversationListeners) {
                post(listener::onSyncServerFinish);
            }
        }
    }

    // ---- messages ----

    static void send(String me, V2TIMMessage message, String peer, boolean onlineOnly,
                     V2TIMOfflinePushInfo pushInfo, V2TIMSendCallback callback) {
        synchronized (LOCK) {
            message.markSent(me, peer, System.currentTimeMillis(), pushInfo);
            boolean toSelf = peer.equals(me);
            if (onlineOnly) {
                // Online-only messages reach the peer's listeners but are neither stored nor
                // counted in a conversation.
                if (!toSelf) {
                    V2TIMMessage delivered = new V2TIMMessage(message, me);
                    for (V2TIMAdvancedMsgListener listener : msgListenersOf(peer)) {
                        post(() -> listener.onRecvNewMessage(delivered));
                    }
                }
                value(callback, message);
                return;
            }

            UserState mine = user(me);
            boolean newForMe = !mine.chats.containsKey(peer);
            Chat myChat = newForMe ? new Chat(peer) : mine.chats.get(peer);
            mine.chats.put(peer, myChat);
            V2TIMMessage myCopy = new V2TIMMessage(message, peer);
            myCopy.setRead(true);
            myChat.add(myCopy);
            postConversation(me, myChat.snapshot(), newForMe);
            value(callback, message);
            if (toSelf) {
                return;
            }

            UserState theirs = user(peer);
            boolean newForThem = !theirs.chats.containsKey(me);
            Chat theirChat = newForThem ? new Chat(me) : theirs.chats.get(me);
            theirs.chats.put(me, theirChat);
            V2TIMMessage received = new V2TIMMessage(message, me);
            received.setRead(false);
            theirChat.add(received);
            List<V2TIMAdvancedMsgListener> peerListeners = msgListenersOf(peer);
            if (peerListeners.isEmpty()) {
                theirs.pending.add(received);
            }
            V2TIMMessage delivered = new V2TIMMessage(received, me);
            for (V2TIMAdvancedMsgListener listener : peerListeners) {
                post(() -> listener.onRecvNewMessage(delivered));
            }
            postConversation(peer, theirChat.snapshot(), newForThem);
        }
    }

    /** Newest first, up to count, older than lastMsg when one is given. */
    static void history(String me, String peer, int count, V2TIMMessage lastMsg,
                        V2TIMValueCallback<List<V2TIMMessage>> callback) {
        synchronized (LOCK) {
            List<V2TIMMessage> result = new ArrayList<>();
            Chat chat = user(me).chats.get(peer);
            if (chat != null && count > 0) {
                int end = chat.messages.size();
                if (lastMsg != null) {
                    end = chat.indexOf(lastMsg.getMsgID());
                    if (end < 0) {
                        error(callback, ERR_INVALID_PARAMETERS, "lastMsg is not in this conversation");
                        return;
                    }
                }
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(new V2TIMMessage(chat.messages.get(i), peer));
                }
            }
            value(callback, result);
        }
    }

    static void markRead(String me, String peer, V2TIMCallback callback) {
        synchronized (LOCK) {
            Chat chat = user(me).chats.get(peer);
            int marked = 0;
            if (chat != null) {
                for (V2TIMMessage m : chat.messages) {
                    if (!m.isRead()) {
                        m.setRead(true);
                        marked++;
                    }
                }
            }
            if (marked > 0) {
                postConversation(me, chat.snapshot(), false);
                V2TIMMessageReceipt receipt = new V2TIMMessageReceipt(me, System.currentTimeMillis());
                List<V2TIMAdvancedMsgListener> peerListeners = msgListenersOf(peer);
                if (peerListeners.isEmpty()) {
                    user(peer).pendingReceipts.add(receipt);
                }
                for (V2TIMAdvancedMsgListener listener : peerListeners) {
                    post(() -> {
                        List<V2TIMMessageReceipt> list = new ArrayList<>();
                        list.add(receipt);
                        listener.onRecvC2CReadReceipt(list);
                    });
                }
            }
            success(callback);
        }
    }

    static void find(String me, List<String> msgIDs, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        synchronized (LOCK) {
            List<V2TIMMessage> result = new ArrayList<>();
            for (String msgID : msgIDs) {
                for (Chat chat : user(me).chats.values()) {
                    int index = chat.indexOf(msgID);
                    if (index >= 0) {
                        result.add(new V2TIMMessage(chat.messages.get(index), chat.peer));
                        break;
                    }
                }
            }
            value(callback, result);
        }
    }

    /** Only the sender revokes; the message leaves both sides' history and the peer is told. */
    static void revoke(String me, V2TIMMessage message, V2TIMCallback callback) {
        synchronized (LOCK) {
            String peer = message.getUserID();
            Chat chat = peer == null ? null : user(me).chats.get(peer);
            int index = chat == null ? -1 : chat.indexOf(message.getMsgID());
            if (index < 0) {
                error(callback, ERR_INVALID_PARAMETERS, "message not found");
                return;
            }
            if (!me.equals(chat.messages.get(index).sender())) {
                error(callback, ERR_INVALID_PARAMETERS, "only the sender can revoke a message");
                return;
            }
            // The message is removed from both histories here, and its age is never checked; the
            // SDK keeps a recalled message with a revoked status, and its server refuses a recall
            // once a set time window has passed.
            String msgID = message.getMsgID();
            chat.messages.remove(index);
            postConversation(me, chat.snapshot(), false);
            if (!peer.equals(me)) {
                Chat theirChat = user(peer).chats.get(me);
                int theirIndex = theirChat == null ? -1 : theirChat.indexOf(msgID);
                if (theirIndex >= 0) {
                    theirChat.messages.remove(theirIndex);
                    postConversation(peer, theirChat.snapshot(), false);
                }
                V2TIMUserFullInfo operator = new V2TIMUserFullInfo(me);
                List<V2TIMAdvancedMsgListener> peerListeners = msgListenersOf(peer);
                if (peerListeners.isEmpty()) {
                    user(peer).pendingRevokes.add(new String[]{msgID, me});
                }
                for (V2TIMAdvancedMsgListener listener : peerListeners) {
                    post(() -> {
                        listener.onRecvMessageRevoked(msgID);
                        listener.onRecvMessageRevoked(msgID, operator, "");
                    });
                }
            }
            success(callback);
        }
    }

    // ---- conversations ----

    /** Latest activity first; nextSeq is the offset of the page, count its size. */
    static void conversations(String me, long nextSeq, int count,
                              V2TIMValueCallback<V2TIMConversationResult> callback) {
        synchronized (LOCK) {
            List<Chat> chats = new ArrayList<>(user(me).chats.values());
            chats.sort((a, b) -> Long.compare(b.order, a.order));
            int from = (int) Math.max(0, Math.min(nextSeq, chats.size()));
            int to = Math.min(chats.size(), from + Math.max(0, count));
            List<V2TIMConversation> page = new ArrayList<>();
            for (Chat chat : chats.subList(from, to)) {
                page.add(chat.snapshot());
            }
            value(callback, new V2TIMConversationResult(page));
        }
    }

    /** Removes the conversation and its messages from this user's side only. */
    static void deleteConversation(String me, String conversationID, V2TIMCallback callback) {
        // Only C2C ids are accepted here; the SDK also deletes group conversations, whose ids use
        // a group_ prefix.
        if (conversationID == null || !conversationID.startsWith(C2C_PREFIX)) {
            error(callback, ERR_INVALID_PARAMETERS, "not a C2C conversation id: " + conversationID);
            return;
        }
        synchronized (LOCK) {
            user(me).chats.remove(conversationID.substring(C2C_PREFIX.length()));
        }
        success(callback);
    }
}
