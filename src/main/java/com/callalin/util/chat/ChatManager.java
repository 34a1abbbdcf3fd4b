/*
 * Every query, insert, update and delete is scoped to the signed-in uid from UserHelper, so rows
 * stored under another uid are left alone. Incoming IM messages go through toLocal, which maps
 * element kinds to local types, and through summary, which gives the room list text. touchRoom
 * then creates the room row, or moves its last message forward in time. Room-only changes notify
 * the room URI, while message changes notify both URIs through notifyMessages. The singleton keeps
 * no state of its own, and the application context supplies the resolver.
 */
package com.callalin.util.chat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.callalin.application.SneakerApplication;
import com.callalin.entity.message.AudioMessage;
import com.callalin.entity.message.CustomMessage;
import com.callalin.entity.message.CustomTextInfo;
import com.callalin.entity.message.GifMessage;
import com.callalin.entity.message.ImageMessage;
import com.callalin.entity.response.BottleInfo;
import com.callalin.entity.response.UserProfileInfo;
import com.callalin.util.GsonUtil;
import com.callalin.util.UserHelper;
import com.garverix.whisper.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import java.nio.charset.StandardCharsets;
import java.util.List;

import da.ChatDbHelper;
import da.CursorMessageParser;
import fa.MessageUris;
import fa.RoomUris;
import message.ChatMessage;
import ua.CacheManager;
import utils.AppUtils;

/**
 * Writes the signed-in user's chats into the local store (ChatProvider): IM messages become rows
 * of the "message" table (custom texts and images mapped to m.text / m.image), and each
 * conversation a row of the "room" table with its peer, name, avatar, last message and unread
 * count. Every change tells the loaders to refresh.
 */
public class ChatManager {
    /**
     * A file message whose name ends with this is shown as an image; toLocal skips every other
     * file message.
     */
    public static final String CUSTOM_IMAGE_SUFFIX = ".whisper_custom_image";
    private static final String TAG = "ChatManager";
    private static ChatManager instance;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    private Context context() {
        return SneakerApplication.getSharedApplication();
    }

    private ContentResolver resolver() {
        return context().getContentResolver();
    }

    /**
     * Read on every call, so after a user switch the next write goes to the new owner without
     * resetting the singleton.
     */
    private String owner() {
        return UserHelper.getUid(context());
    }

    /**
     * Stores an IM message of the room under msgId. isSelf: the signed-in user is sending it (it
     * is kept as "sending" until the IM confirms); otherwise it was received (or read from the
     * history, where the sender decides whose it is).
     */
    public void saveMessage(V2TIMMessage v2Message, String msgId, String roomId, boolean isSelf) {
        // A null message or an empty room id stores nothing and notifies nobody.
        if (v2Message == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        String me = owner();
        String peer = AppUtils.toUid(roomId);
        String sender = v2Message.getSender();
        // The sender field wins when present: a history message whose sender is the signed-in uid
        // counts as mine even if isSelf is false. Only when the IM gives no sender does isSelf
        // decide.
        boolean mine = sender == null ? isSelf : TextUtils.equals(sender, me);
        ChatMessage message = new ChatMessage();
        message.setMsgId(msgId);
        message.setRoomId(roomId);
        message.setFromUserId(mine ? me : peer);
        message.setToUserId(mine ? peer : me);
        long seconds = v2Message.getTimestamp();
        // The IM timestamp is in seconds, so 12 becomes 12000 ms; a zero or negative stamp falls
        // back to the current time.
        message.setTime(seconds > 0 ? seconds * 1000 : System.currentTimeMillis());
        // An unsupported kind is logged and nothing is stored, not even a room row.
        if (!toLocal(v2Message, message)) {
            AppUtils.logDebug(TAG, "unsupported message type " + v2Message.getElemType());
            return;
        }
        // 1 only when the message is mine and has no sender; received messages and my history
        // messages get 0, and updateReadReceipts later marks only rows with state 0.
        message.setSendState(mine && sender == null ? 1 : 0);
        // Only received voice messages start out unplayed; markAudioPlayed clears the flag.
        message.setAudioUnread(!mine && "m.audio".equals(message.getType()));
        // A msgId already stored for this owner stops everything here, so a redelivered message
        // neither duplicates the row nor moves the room's last message.
        if (exists(msgId, me)) {
            return;
        }
        resolver().insert(MessageUris.contentUri, CursorMessageParser.getInstance().toValues(message, me));
        // touchRoom creates the room on its first message; later messages replace its summary only
        // when they are not older than what the room shows.
        touchRoom(roomId, peer, summary(message), message.getTime());
        notifyMessages();
    }

    /** The picked bottle becomes the first message of the room, from the bottle's owner. */
    public void saveBottleMessage(BottleInfo bottleInfo, String roomId) {
        if (bottleInfo == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        String me = owner();
        ChatMessage message = new ChatMessage();
        message.setMsgId(bottleInfo.getMessageId());
        message.setRoomId(roomId);
        message.setFromUserId(bottleInfo.getUserId());
        message.setToUserId(me);
        // Unlike saveMessage, the bottle timestamp is used as is, with no seconds-to-milliseconds
        // conversion; 0 or less means now.
        message.setTime(bottleInfo.getTimeStamp() > 0 ? bottleInfo.getTimeStamp() : System.currentTimeMillis());
        // A bottle with a resource URL and no text becomes a GIF (m.emote); if it has text, the
        // text is stored and the URL is not.
        if (!TextUtils.isEmpty(bottleInfo.getResUrl()) && TextUtils.isEmpty(bottleInfo.getChatMsg())) {
            GifMessage gif = new GifMessage();
            gif.setUrl(bottleInfo.getResUrl());
            message.setType("m.emote");
            message.setContent(GsonUtil.toJson(gif));
        } else {
            message.setType("m.text");
            message.setContent(bottleInfo.getChatMsg());
        }
        // Unlike saveMessage, an existing message does not stop the room update and the name and
        // avatar refresh below, so saving the same bottle twice still refreshes the room.
        if (!exists(message.getMsgId(), me)) {
            resolver().insert(MessageUris.contentUri, CursorMessageParser.getInstance().toValues(message, me));
        }
        // The bottle owner's id becomes the peer of a newly created room row.
        touchRoom(roomId, bottleInfo.getUserId(), summary(message), message.getTime());
        ContentValues values = new ContentValues();
        values.put(ChatDbHelper.ROOM_NAME, bottleInfo.getNickName());
        values.put(ChatDbHelper.AVATAR_URL, bottleInfo.getAvatarUrl());
        updateRoom(roomId, me, values);
        notifyMessages();
    }

    /** Removes the conversation with the user, its messages included. */
    public void deleteConversationData(String userId) {
        String roomId = AppUtils.toRoomId(userId);
        String[] args = {owner(), roomId};
        String where = ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.ROOM_ID + "=?";
        // Messages and the room row are removed with the same owner-and-room filter, and both URIs
        // are notified once afterwards.
        resolver().delete(MessageUris.contentUri, where, args);
        resolver().delete(RoomUris.contentUri, where, args);
        notifyMessages();
    }

    /** The conversation as the IM reports it, with the peer's name and avatar. */
    public void updateConversationUser(V2TIMConversation conversation, UserProfileInfo userInfo) {
        // Runs the unread and last-message update first, so the room row exists before its name
        // and avatar are set; with a null profile only that part happens.
        updateConversation(conversation);
        if (conversation == null || userInfo == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // The alias set for the peer wins over their nickname, and an empty alias falls back to
        // the nickname.
        String name = !TextUtils.isEmpty(userInfo.getPeerAlias()) ? userInfo.getPeerAlias() : userInfo.getNickName();
        values.put(ChatDbHelper.ROOM_NAME, name);
        values.put(ChatDbHelper.AVATAR_URL, userInfo.getAvatarUrl());
        updateRoom(AppUtils.toRoomId(conversation.getUserID()), owner(), values);
        resolver().notifyChange(RoomUris.contentUri, null);
    }

    /** The room's unread count and last message as the IM conversation reports them. */
    public void updateConversation(V2TIMConversation conversation) {
        // A conversation names the peer; one naming the signed-in user itself belongs to another
        // account's session (an event that arrived after a switch of users) and is not kept.
        if (conversation == null || TextUtils.isEmpty(conversation.getUserID())
                || TextUtils.equals(AppUtils.toRoomId(conversation.getUserID()), owner())) {
            return;
        }
        String roomId = AppUtils.toRoomId(conversation.getUserID());
        V2TIMMessage last = conversation.getLastMessage();
        String summary = null;
        long time = 0;
        if (last != null) {
            ChatMessage lastMessage = new ChatMessage();
            // If the last message's kind is unsupported, summary stays null, and touchRoom leaves
            // an existing room's text and time as they are.
            if (toLocal(last, lastMessage)) {
                summary = summary(lastMessage);
            }
            // Seconds to milliseconds. With no last message, time stays 0 and summary null, so
            // touchRoom only creates a missing room and never overwrites what it shows.
            time = last.getTimestamp() * 1000;
        }
        touchRoom(roomId, conversation.getUserID(), summary, time);
        ContentValues values = new ContentValues();
        // The IM's count replaces the stored count rather than adding to it, and the same value is
        // mirrored into CacheManager under the room id.
        values.put(ChatDbHelper.UNREAD_COUNT, conversation.getUnreadCount());
        updateRoom(roomId, owner(), values);
        CacheManager.getInstance().setUnread(roomId, conversation.getUnreadCount());
        resolver().notifyChange(RoomUris.contentUri, null);
    }

    /** The peers read the conversations: every sent message to them counts as read. */
    public void updateReadReceipts(List<V2TIMMessageReceipt> receipts) {
        if (receipts == null) {
            return;
        }
        String me = owner();
        for (V2TIMMessageReceipt receipt : receipts) {
            ContentValues values = new ContentValues();
            values.put(ChatDbHelper.READ_STATE, 1);
            resolver().update(MessageUris.contentUri, values,
                    ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.ROOM_ID + "=? AND "
                            + ChatDbHelper.FROM_USER_ID + "=? AND " + ChatDbHelper.SEND_STATE + "=0",
                    new String[]{me, AppUtils.toRoomId(receipt.getUserID()), me});
        }
        notifyMessages();
    }

    /** The peer recalled a message: its row stays as a "recalled" notice. */
    public void onMessageRevoked(String msgId, String operatorUserId) {
        // The operator is the peer, so the room id is derived from their uid.
        markRevoked(msgId, AppUtils.toRoomId(operatorUserId));
    }

    /** The signed-in user recalled the message (the IM accepted it). */
    public void recallMessage(String msgId, String roomId) {
        markRevoked(msgId, roomId);
    }

    public void deleteMessage(String msgId) {
        // Removes only the message row; the room keeps whatever last message it shows.
        resolver().delete(MessageUris.contentUri,
                ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.MSG_ID + "=?",
                new String[]{owner(), String.valueOf(msgId)});
        notifyMessages();
    }

    /** played 1: the voice message was listened to. */
    public void markAudioPlayed(String msgId, int played) {
        ContentValues values = new ContentValues();
        // played 1 gives AUDIO_UNREAD 0, and any other value, 0 or 2 alike, marks the message
        // unplayed again.
        values.put(ChatDbHelper.AUDIO_UNREAD, played == 1 ? 0 : 1);
        resolver().update(MessageUris.contentUri, values,
                ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.MSG_ID + "=?",
                new String[]{owner(), String.valueOf(msgId)});
        notifyMessages();
    }

    private void markRevoked(String msgId, String roomId) {
        ContentValues values = new ContentValues();
        values.put(ChatDbHelper.REVOKED, 1);
        // The content is cleared but the row remains, so the message list keeps the entry in place
        // with REVOKED set.
        values.put(ChatDbHelper.CONTENT, "");
        resolver().update(MessageUris.contentUri, values,
                ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.MSG_ID + "=?",
                new String[]{owner(), String.valueOf(msgId)});
        // The room summary becomes the recalled notice even when the recalled message was not the
        // room's last one; the room's time is left unchanged.
        if (!TextUtils.isEmpty(roomId)) {
            ContentValues room = new ContentValues();
            room.put(ChatDbHelper.LAST_MESSAGE, context().getString(R.string.chat_summary_recalled));
            updateRoom(roomId, owner(), room);
        }
        notifyMessages();
    }

    /**
     * Fills type and content of message from the IM message. False for a kind the chat does not
     * show.
     */
    boolean toLocal(V2TIMMessage v2Message, ChatMessage message) {
        switch (v2Message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                message.setType("m.text");
                // A missing text element is stored as empty content rather than being rejected.
                message.setContent(v2Message.getTextElem() == null ? "" : v2Message.getTextElem().getText());
                return true;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE: {
                V2TIMImageElem image = v2Message.getImageElem();
                // The image's path from getPath is stored as the URL; a null element gives a null
                // URL, and setImage still returns true.
                return setImage(message, image == null ? null : image.getPath());
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE: {
                V2TIMFileElem file = v2Message.getFileElem();
                // Only names ending in CUSTOM_IMAGE_SUFFIX count: "a.jpg" is rejected, while
                // "a.jpg.whisper_custom_image" is shown as an image.
                if (file == null || file.getFileName() == null || !file.getFileName().endsWith(CUSTOM_IMAGE_SUFFIX)) {
                    return false;
                }
                return setImage(message, file.getPath());
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND: {
                V2TIMSoundElem sound = v2Message.getSoundElem();
                AudioMessage audio = new AudioMessage();
                // A null sound element still yields an m.audio message, with a null URL and a
                // duration of 0.
                audio.setUrl(sound == null ? null : sound.getPath());
                audio.setDuration(sound == null ? 0 : sound.getDuration());
                message.setType("m.audio");
                message.setContent(GsonUtil.toJson(audio));
                return true;
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                return setCustom(message, v2Message);
            default:
                return false;
        }
    }

    private boolean setImage(ChatMessage message, String path) {
        ImageMessage image = new ImageMessage();
        image.setUrl(path);
        message.setType("m.image");
        message.setContent(GsonUtil.toJson(image));
        return true;
    }

    private boolean setCustom(ChatMessage message, V2TIMMessage v2Message) {
        if (v2Message.getCustomElem() == null || v2Message.getCustomElem().getData() == null) {
            return false;
        }
        // The custom element's bytes are read as UTF-8 JSON; malformed JSON, a null result or a
        // missing msgType rejects the message.
        String json = new String(v2Message.getCustomElem().getData(), StandardCharsets.UTF_8);
        CustomMessage custom;
        try {
            custom = GsonUtil.fromJson(json, CustomMessage.class);
        } catch (RuntimeException e) {
            return false;
        }
        if (custom == null || custom.getMsgType() == null) {
            return false;
        }
        switch (custom.getMsgType()) {
            case "m.custom.text":
                message.setType("m.text");
                try {
                    // A decryption failure keeps the message as an empty text instead of dropping
                    // it.
                    message.setContent(CustomTextInfo.getDecryptText(custom.getContent()));
                } catch (Exception e) {
                    AppUtils.logDebug(TAG, "custom text cannot be read: " + e.getMessage());
                    message.setContent("");
                }
                return true;
            case "m.custom.image":
                message.setType("m.image");
                // The content is stored as sent, without the ImageMessage JSON wrapping that
                // setImage applies.
                message.setContent(custom.getContent());
                return true;
            default:
                // Any other custom type, such as m.custom.gift, is stored under its own type name,
                // and summary decides how it reads in the room list.
                message.setType(custom.getMsgType());
                message.setContent(custom.getContent());
                return true;
        }
    }

    /** What the room list shows for the message. */
    String summary(ChatMessage message) {
        Context context = context();
        // String.valueOf turns a null type into "null", which falls to the default case instead of
        // throwing inside the switch.
        switch (String.valueOf(message.getType())) {
            case "m.text":
                // Text and friend notices show their content verbatim, so an empty decrypted text
                // gives an empty summary.
                return message.getContent();
            case "m.image":
                return context.getString(R.string.chat_summary_image);
            case "m.audio":
                return context.getString(R.string.chat_summary_voice);
            case "m.emote":
                return context.getString(R.string.chat_summary_gif);
            case "m.custom.gift":
                return context.getString(R.string.chat_summary_gift);
            case "m.become.friend":
                return message.getContent();
            default:
                // Any type not listed above reads as the generic received-a-message string.
                return context.getString(R.string.you_receive_a_message);
        }
    }

    private boolean exists(String msgId, String owner) {
        // A null cursor counts as absent, and a null msgId is searched as the text "null".
        try (Cursor cursor = resolver().query(MessageUris.contentUri, new String[]{"_id"},
                ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.MSG_ID + "=?",
                new String[]{owner, String.valueOf(msgId)}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    /**
     * Makes sure the room row exists and, when summary is given and newer than what it shows,
     * sets it as the room's last message.
     */
    private void touchRoom(String roomId, String peerId, String summary, long time) {
        String me = owner();
        // -1 stands for "no row"; an existing row replaces it with its stored LAST_TIME.
        long shownTime = -1;
        try (Cursor cursor = resolver().query(RoomUris.contentUri, new String[]{ChatDbHelper.LAST_TIME},
                ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.ROOM_ID + "=?",
                new String[]{me, roomId}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                shownTime = cursor.getLong(0);
            }
        }
        // A missing room is created with whatever summary and time were given, including null and
        // 0.
        if (shownTime < 0) {
            ContentValues values = new ContentValues();
            values.put(ChatDbHelper.ROOM_ID, roomId);
            values.put(ChatDbHelper.OWNER_UID, me);
            values.put(ChatDbHelper.PEER_ID, AppUtils.toUid(peerId));
            values.put(ChatDbHelper.LAST_MESSAGE, summary);
            values.put(ChatDbHelper.LAST_TIME, time);
            resolver().insert(RoomUris.contentUri, values);
        } else if (summary != null && time >= shownTime) {
            ContentValues values = new ContentValues();
            values.put(ChatDbHelper.LAST_MESSAGE, summary);
            values.put(ChatDbHelper.LAST_TIME, time);
            updateRoom(roomId, me, values);
        }
    }

    /**
     * Matches by owner and room; updating a room that does not exist changes nothing and adds no
     * row.
     */
    private void updateRoom(String roomId, String owner, ContentValues values) {
        resolver().update(RoomUris.contentUri, values,
                ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.ROOM_ID + "=?",
                new String[]{owner, roomId});
    }

    /**
     * Both URIs are notified, because a message change can also move the room's summary.
     */
    private void notifyMessages() {
        resolver().notifyChange(MessageUris.contentUri, null);
        resolver().notifyChange(RoomUris.contentUri, null);
    }
}
