// Stand-in for SQLCipher for Android's net.sqlcipher.CursorWrapper (net.zetetic:android-database-sqlcipher):
// wraps a platform cursor so it can be handed out as a net.sqlcipher.Cursor.
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
