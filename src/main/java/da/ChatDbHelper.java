/*
 * Creates and upgrades the SQLCipher database that holds two tables, "room" and "message", and
 * derives the key for it from the device. Both tables scope every row by owner_uid. Each table has
 * a UNIQUE pair that includes owner_uid, so the same room or message id can exist once per
 * account. The index matches the queries the loaders run: by owner, then room, in time order. The
 * column-name constants are the shared vocabulary that the parsers, loaders and delete code use to
 * build selections.
 */
package da;

import android.content.Context;
import android.provider.Settings;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The encrypted local chat store behind ChatProvider: the "room" table (a signed-in user's
 * conversations) and the "message" table. Rows of both carry owner_uid, so several accounts can
 * share one device without seeing each other's chats.
 */
public class ChatDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "whisper_chat.db";
    /**
     * Raising this number runs onUpgrade on existing installs, which discards every stored chat.
     */
    public static final int DB_VERSION = 1;

    public static final String TABLE_ROOM = "room";
    public static final String TABLE_MESSAGE = "message";

    // room columns
    public static final String ROOM_ID = "room_id";
    public static final String OWNER_UID = "owner_uid";
    public static final String PEER_ID = "peer_id";
    public static final String ROOM_NAME = "room_name";
    public static final String AVATAR_URL = "avatar_url";
    public static final String LAST_MESSAGE = "last_message";
    public static final String LAST_TIME = "last_time";
    public static final String UNREAD_COUNT = "unread_count";

    // message columns (room_id and owner_uid as above)
    public static final String MSG_ID = "msg_id";
    public static final String FROM_USER_ID = "from_user_id";
    public static final String TO_USER_ID = "to_user_id";
    public static final String MSG_TYPE = "msg_type";
    public static final String CONTENT = "content";
    public static final String TIMESTAMP = "timestamp";
    public static final String SEND_STATE = "send_state";
    public static final String READ_STATE = "read_state";
    public static final String AUDIO_UNREAD = "audio_unread";
    public static final String REVOKED = "revoked";

    public ChatDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(room_id, owner_uid) allows at most one room row per account for a room, which is
        // why the room loader needs no sort order.
        db.execSQL("CREATE TABLE " + TABLE_ROOM + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ROOM_ID + " TEXT NOT NULL, "
                + OWNER_UID + " TEXT NOT NULL, "
                + PEER_ID + " TEXT, "
                + ROOM_NAME + " TEXT, "
                + AVATAR_URL + " TEXT, "
                + LAST_MESSAGE + " TEXT, "
                + LAST_TIME + " INTEGER NOT NULL DEFAULT 0, "
                + UNREAD_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + "UNIQUE(" + ROOM_ID + ", " + OWNER_UID + "))");
        // UNIQUE(msg_id, owner_uid) means a message id can be stored once per account, so an
        // update that renames a message to an id already present for that owner collides.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MSG_ID + " TEXT NOT NULL, "
                + ROOM_ID + " TEXT NOT NULL, "
                + OWNER_UID + " TEXT NOT NULL, "
                + FROM_USER_ID + " TEXT, "
                + TO_USER_ID + " TEXT, "
                + MSG_TYPE + " TEXT, "
                + CONTENT + " TEXT, "
                + TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, "
                + SEND_STATE + " INTEGER NOT NULL DEFAULT 0, "
                + READ_STATE + " INTEGER NOT NULL DEFAULT 0, "
                + AUDIO_UNREAD + " INTEGER NOT NULL DEFAULT 0, "
                + REVOKED + " INTEGER NOT NULL DEFAULT 0, "
                + "UNIQUE(" + MSG_ID + ", " + OWNER_UID + "))");
        // The column order matches the loaders' selection (owner, then room) and their ORDER BY
        // timestamp, so a room's history can be read from the index in order.
        db.execSQL("CREATE INDEX message_room ON " + TABLE_MESSAGE + " ("
                + OWNER_UID + ", " + ROOM_ID + ", " + TIMESTAMP + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables and recreates them empty; no rows are carried over.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROOM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
        onCreate(db);
    }

    /**
     * The database key of this installation: SHA-256 over the package name and the device's
     * ANDROID_ID, so the same device and app always derive the same key.
     */
    public byte[] deriveKey(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null, so it is replaced before joining; the package name and
        // ":" are always part of the seed.
        String seed = context.getPackageName() + ":" + (androidId == null ? "" : androidId);
        try {
            return MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required MessageDigest algorithm on Java platforms, so this only turns
            // the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
