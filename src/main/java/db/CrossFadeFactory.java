/*
 * Serves the message tab's room list: a loader over one account's room rows, newest first. It also
 * deletes a conversation for that account, clearing the messages first and then the room row. The
 * single flag decides whether loaders are notified right away. A batch caller passes false and
 * must send the change notifications itself once the batch is done.
 */
package db;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import da.ChatDbHelper;
import fa.MessageUris;
import fa.RoomUris;

/**
 * The room list of the message tab: loads a user's conversations (latest first) and deletes one
 * with its messages.
 */
public class CrossFadeFactory {
    /**
     * A new, stateless instance on every call; nothing is shared between them.
     */
    public static CrossFadeFactory create() {
        return new CrossFadeFactory();
    }

    public Loader<Cursor> createCursorLoader(Activity activity, String userId) {
        // Rows with the same last_time are ordered by _id descending, so the newer row comes
        // first.
        return new CursorLoader(activity, RoomUris.contentUri, null, ChatDbHelper.OWNER_UID + "=?",
                new String[]{userId == null ? "" : userId},
                ChatDbHelper.LAST_TIME + " DESC, _id DESC");
    }

    /**
     * Removes the room and its messages from uid's store. A single deletion tells the loaders at
     * once; a batch leaves that to its caller (which reloads when the batch is done).
     */
    public void deleteConversation(ContentResolver resolver, String roomId, String uid, boolean isSingle) {
        if (resolver == null) {
            return;
        }
        // Both deletes use the same owner-and-room arguments, so other accounts' copies of the
        // room are kept.
        String[] args = {uid == null ? "" : uid, roomId == null ? "" : roomId};
        String where = ChatDbHelper.OWNER_UID + "=? AND " + ChatDbHelper.ROOM_ID + "=?";
        // The messages are removed before the room row.
        resolver.delete(MessageUris.contentUri, where, args);
        resolver.delete(RoomUris.contentUri, where, args);
        if (isSingle) {
            // Both URIs are notified, so the room list and any open message list both reload.
            resolver.notifyChange(RoomUris.contentUri, null);
            resolver.notifyChange(MessageUris.contentUri, null);
        }
    }
}
