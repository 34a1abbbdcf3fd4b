/*
 * Holds the content URI of the message table in the local chat store, which every message loader,
 * write and notifyChange uses.
 */
package fa;

import android.net.Uri;

/**
 * Address of the local chat store's "message" table (one row per message of a conversation).
 */
public class MessageUris {
    public static final Uri contentUri = Uri.parse("content://com.garverix.whisper.chatProvider/message");
}
