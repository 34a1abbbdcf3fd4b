/*
 * Holds the content URI of the room table in the local chat store, used by the room loaders, the
 * deletes and their change notifications.
 */
package fa;

import android.net.Uri;

/**
 * Address of the local chat store's "room" table (one row per conversation of a signed-in user).
 */
public class RoomUris {
    public static final Uri contentUri = Uri.parse("content://com.garverix.whisper.chatProvider/room");
}
