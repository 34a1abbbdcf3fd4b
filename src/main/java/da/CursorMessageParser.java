/*
 * Builds loaders and reads and writes rows of the message table, always through the content
 * provider's message URI. Queries are scoped by owner uid and room id and sorted oldest first.
 * parse and toValues map between a ChatMessage and a row, in both directions. Inserts are stamped
 * with the signed-in user's uid. Each writer takes a notify flag. When it is true, notifyChange is
 * sent on the message URI, so loaders watching it reload. A caller that passes false must notify
 * later itself.
 */
package da;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.callalin.application.SneakerApplication;
import com.callalin.util.UserHelper;

import fa.MessageUris;
import message.ChatMessage;

/**
 * Reads and writes rows of the local "message" table through ChatProvider. The loaders list one
 * room's rows of one owner, oldest first; writers tell the loaders to refresh when asked to
 * notify.
 */
public class CursorMessageParser {
    /**
     * Owner comes first, matching the message_room index. The arguments must be passed in the same
     * order: uid, then roomId.
     */
    private static final String ROOM_SELECTION =
            ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.ROOM_ID + "=?";
    /**
     * Rows that share a timestamp fall back to _id, i.e. insertion order, so equal-time messages
     * keep a stable order across reloads.
     */
    private static final String ORDER = ChatDbHelper.TIMESTAMP + " ASC, _id ASC";

    /**
     * Lazily created, shared instance; getInstance is synchronized so two threads cannot both
     * create one.
     */
    private static CursorMessageParser instance;

    public static synchronized CursorMessageParser getInstance() {
        if (instance == null) {
            instance = new CursorMessageParser();
        }
        return instance;
    }

    /** All messages of the room, oldest first. */
    public CursorLoader createLoader(Context context, String roomId, String uid) {
        // A null projection returns every column, which parse needs. Null ids are replaced so
        // every selection argument is a non-null string.
        return new CursorLoader(context, MessageUris.contentUri, null, ROOM_SELECTION,
                new String[]{nonNull(uid), nonNull(roomId)}, ORDER);
    }

    /**
     * The room's image messages that are not recalled, in the same order for the image pager and
     * the thumbnail grid (the grid's position is used as the pager's position).
     */
    public Loader<Cursor> createImageCursorLoader(Context context, String roomId, String uid) {
        // Adds a type filter ("m.image", bound as the third argument) and keeps only rows whose
        // revoked flag is 0.
        String selection = ROOM_SELECTION + " AND " + ChatDbHelper.MSG_TYPE + "=? AND "
                + ChatDbHelper.REVOKED + "=0";
        return new CursorLoader(context, MessageUris.contentUri, null, selection,
                new String[]{nonNull(uid), nonNull(roomId), "m.image"}, ORDER);
    }

    /** Inserts the message for the signed-in user. */
    public void insertMessage(ContentResolver resolver, ChatMessage message, boolean notify) {
        // The owner comes from the signed-in user at the time of the call, not from the message.
        // msg_id and room_id are NOT NULL in the schema, so the message must carry both to be
        // stored.
        resolver.insert(MessageUris.contentUri, toValues(message, currentOwner()));
        notifyIf(resolver, notify);
    }

    public void updateMessageStatus(ContentResolver resolver, String msgId, int status, boolean notify) {
        ContentValues values = new ContentValues();
        values.put(ChatDbHelper.SEND_STATE, status);
        // Sets only the send state; the rest of the row is left unchanged.
        resolver.update(MessageUris.contentUri, values, ChatDbHelper.MSG_ID + "=?", new String[]{nonNull(msgId)});
        notifyIf(resolver, notify);
    }

    /** Replaces the local id of a sent message with the IM id, setting its send state. */
    public void updateMessageId(ContentResolver resolver, String oldId, String newId, int status, boolean notify) {
        ContentValues values = new ContentValues();
        values.put(ChatDbHelper.MSG_ID, newId);
        values.put(ChatDbHelper.SEND_STATE, status);
        // Rows are found by the old id. If newId already exists for the same owner, the
        // UNIQUE(msg_id, owner_uid) constraint is hit.
        resolver.update(MessageUris.contentUri, values, ChatDbHelper.MSG_ID + "=?", new String[]{nonNull(oldId)});
        notifyIf(resolver, notify);
    }

    /** The message at the cursor's current row. */
    public ChatMessage parse(Cursor cursor) {
        ChatMessage message = new ChatMessage();
        // getColumnIndexOrThrow throws when a column is missing, so the cursor must come from a
        // query over all message columns, such as these loaders.
        message.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.MSG_ID)));
        message.setRoomId(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.ROOM_ID)));
        message.setFromUserId(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.FROM_USER_ID)));
        message.setToUserId(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.TO_USER_ID)));
        message.setType(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.MSG_TYPE)));
        message.setContent(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.CONTENT)));
        message.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(ChatDbHelper.TIMESTAMP)));
        message.setSendState(cursor.getInt(cursor.getColumnIndexOrThrow(ChatDbHelper.SEND_STATE)));
        message.setReadState(cursor.getInt(cursor.getColumnIndexOrThrow(ChatDbHelper.READ_STATE)));
        // Flags are stored as 0/1; any value other than 1 reads as false.
        message.setAudioUnread(cursor.getInt(cursor.getColumnIndexOrThrow(ChatDbHelper.AUDIO_UNREAD)) == 1);
        message.setRevoked(cursor.getInt(cursor.getColumnIndexOrThrow(ChatDbHelper.REVOKED)) == 1);
        return message;
    }

    /** The row values of a message kept for owner. */
    public ContentValues toValues(ChatMessage message, String owner) {
        ContentValues values = new ContentValues();
        // Mirrors parse column for column; a column added to one must be added to the other.
        values.put(ChatDbHelper.MSG_ID, message.getMsgId());
        values.put(ChatDbHelper.ROOM_ID, message.getRoomId());
        // owner_uid is NOT NULL in the schema, so a null owner is replaced before the insert.
        values.put(ChatDbHelper.OWNER_UID, nonNull(owner));
        values.put(ChatDbHelper.FROM_USER_ID, message.getFromUserId());
        values.put(ChatDbHelper.TO_USER_ID, message.getToUserId());
        values.put(ChatDbHelper.MSG_TYPE, message.getType());
        values.put(ChatDbHelper.CONTENT, message.getContent());
        values.put(ChatDbHelper.TIMESTAMP, message.getTime());
        values.put(ChatDbHelper.SEND_STATE, message.getSendState());
        values.put(ChatDbHelper.READ_STATE, message.getReadState());
        values.put(ChatDbHelper.AUDIO_UNREAD, message.isAudioUnread() ? 1 : 0);
        values.put(ChatDbHelper.REVOKED, message.isRevoked() ? 1 : 0);
        return values;
    }

    public void notifyIf(ContentResolver resolver, boolean notify) {
        if (notify) {
            // Only the message URI is notified; room-list loaders watching the room URI are not
            // told.
            resolver.notifyChange(MessageUris.contentUri, null);
        }
    }

    private static String currentOwner() {
        // The uid of the signed-in user, looked up through the application instance on every call.
        return UserHelper.getUid(SneakerApplication.getSharedApplication());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
