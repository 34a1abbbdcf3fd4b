/*
 * Exposes two tables of an encrypted SQLCipher chat database, "room" and "message", through a
 * ContentProvider. The URI matcher maps each path to code 105 or 106, and getTableName or insert
 * turns that code into a table name; any other URI throws UnsupportedOperationException. Every
 * query, insert, delete and update first opens the database with a key that ChatDbHelper derives.
 * So onCreate must have created the helper before any of them run.
 */
package com.callalin.db.chat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import da.ChatDbHelper;

import fa.MessageUris;
import fa.RoomUris;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

import utils.AppUtils;

public class ChatProvider extends ContentProvider {
    public static final Uri contentUri = Uri.parse("content://com.garverix.whisper.chatProvider");
    /**
     * Codes 105 and 106, registered below, are the only ones the switch statements accept; adding
     * a table needs a matching addURI call and a case in both getTableName and insert.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private final String logTag = this.getClass().getSimpleName();

    static {
        uriMatcher.addURI("com.garverix.whisper.chatProvider", "room", 105);
        uriMatcher.addURI("com.garverix.whisper.chatProvider", "message", 106);
    }

    private ChatDbHelper dbHelper = null;

    @Override
    public boolean onCreate() {
        AppUtils.logDebug(logTag, "onCreate");
        dbHelper = new ChatDbHelper(getContext());
        return true;
    }

    /**
     * Derives the key again on every call from the provider's context; each database open below
     * depends on it.
     */
    private byte[] getDbKey() {
        return dbHelper.deriveKey(getContext());
    }

    /**
     * Throws rather than returning a default; for example, a URI with path "message" matches 106
     * and yields "message", while any unregistered path throws.
     */
    public String getTableName(Uri uri) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (uriMatcher.match(uri)) {
            case 105:
                stringBuilder.append("room");
                break;
            case 106:
                stringBuilder.append("message");
                break;
            default:
                throw new UnsupportedOperationException("URI: " + uri + " not supported.");
        }
        return stringBuilder.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        SQLiteDatabase db = dbHelper.getReadableDatabase(getDbKey());
        String tableName = getTableName(uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(tableName);

        // Passes null for groupBy and having; projection, selection, arguments and sort order go
        // through unchanged.
        cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		/*
		 * 当Cursor所引用的数据改变时通知监听器，
		 * 如果知道数据会发生改变，则使用setNotificationUri(ContentResolver cr, Uri uri)方法注册给定URI相关的内容监听器
		 */
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(getDbKey());

        long id;
        Uri newUri;
        // Picks both the table and the base of the returned URI in one switch instead of going
        // through getTableName.
        switch (uriMatcher.match(uri)) {
            case 105:
                id = db.insert("room", null, contentValues);
                newUri = RoomUris.contentUri;
                break;
            case 106:
                id = db.insert("message", null, contentValues);
                newUri = MessageUris.contentUri;
                break;
            default:
                throw new UnsupportedOperationException("URI: " + uri + " not supported.");
        }
        // db.insert returns -1 on failure, which gives null; otherwise the new row id is appended,
        // so id 42 on a room insert yields RoomUris.contentUri followed by "/42". The base comes
        // from RoomUris or MessageUris, not from this provider's contentUri.
        return (0 <= id) ? newUri.buildUpon().appendPath(String.valueOf(id)).build() : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(getDbKey());
        String tableName = getTableName(uri);
        // Returns the number of rows removed; as in SQLite, a null selection deletes every row of
        // the table.
        return db.delete(tableName, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(getDbKey());
        String tableName = getTableName(uri);
        // Returns the number of rows changed; a null selection updates every row of the table.
        return db.update(tableName, contentValues, selection, selectionArgs);
    }
}
