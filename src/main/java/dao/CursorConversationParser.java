/*
 * Builds a loader for one room row of one account and turns that row into a ConversationInfo. The
 * loader's cursor goes straight to fromCursor, which returns null when no row matched. A cursor
 * that is not yet positioned is moved to its first row before it is read. One shared instance is
 * used through getInstance.
 */
package dao;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.CursorLoader;

import da.ChatDbHelper;
import fa.RoomUris;
import model.ConversationInfo;

/**
 * Reads rows of the local "room" table (a signed-in user's conversations).
 */
public class CursorConversationParser {
    /**
     * Lazily created shared instance; creation is synchronized.
     */
    private static CursorConversationParser instance;

    public static synchronized CursorConversationParser getInstance() {
        if (instance == null) {
            instance = new CursorConversationParser();
        }
        return instance;
    }

    /** The one room row of the owner uid for roomId. */
    public CursorLoader createLoader(Context context, String roomId, String uid) {
        // No sort order is given because UNIQUE(room_id, owner_uid) leaves at most one matching
        // row. Null ids become empty strings so the arguments are never null.
        return new CursorLoader(context, RoomUris.contentUri, null,
                ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.ROOM_ID + "=?",
                new String[]{uid == null ? "" : uid, roomId == null ? "" : roomId}, null);
    }

    /**
     * The conversation at the cursor's row; a cursor still before its first row is moved to it.
     * Null when there is no row.
     */
    public ConversationInfo fromCursor(Cursor cursor) {
        // A null or empty cursor gives null, so callers must handle a missing room.
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        // The cursor is only moved when it is off a row. A cursor already on a row is read where
        // it stands and not rewound.
        if (cursor.isBeforeFirst() || cursor.isAfterLast()) {
            cursor.moveToFirst();
        }
        ConversationInfo info = new ConversationInfo();
        info.setRoomId(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.ROOM_ID)));
        info.setPeerId(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.PEER_ID)));
        info.setRoomName(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.ROOM_NAME)));
        info.setAvatarUrl(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.AVATAR_URL)));
        info.setLastMessage(cursor.getString(cursor.getColumnIndexOrThrow(ChatDbHelper.LAST_MESSAGE)));
        // last_time and unread_count are NOT NULL DEFAULT 0 in the schema, so they read as 0 when
        // never set.
        info.setLastTime(cursor.getLong(cursor.getColumnIndexOrThrow(ChatDbHelper.LAST_TIME)));
        info.setUnreadCount(cursor.getInt(cursor.getColumnIndexOrThrow(ChatDbHelper.UNREAD_COUNT)));
        return info;
    }
}
