// Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteOpenHelper
// (net.zetetic:android-database-sqlcipher). The database is opened by a platform
// android.database.sqlite.SQLiteOpenHelper and is NOT encrypted: the key is accepted, not used for
// encryption. Like a real encrypted file, a helper refuses a key other than the first one it saw.
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import java.util.Arrays;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper delegate;
    private SQLiteDatabase wrapped;
    private byte[] firstKey;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        if (factory != null) {
            throw new IllegalArgumentException("custom CursorFactory is not supported");
        }
        delegate = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion,
                    int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized SQLiteDatabase getReadableDatabase(byte[] key) {
        checkKey(key);
        return wrap(delegate.getReadableDatabase());
    }

    /**
     * Only the byte[] key form exists here; SQLCipher's helper also takes the password as a String
     * or a char[].
     */
    public synchronized SQLiteDatabase getWritableDatabase(byte[] key) {
        checkKey(key);
        return wrap(delegate.getWritableDatabase());
    }

    private void checkKey(byte[] key) {
        byte[] given = key == null ? new byte[0] : key;
        if (firstKey == null) {
            firstKey = given.clone();
        } else if (!Arrays.equals(firstKey, given)) {
            throw new SQLiteException("file is not a database (key differs from the one first used)");
        }
    }

    /**
     * This stub has no close(), unlike SQLCipher's helper.
     */
    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (wrapped == null || wrapped.unwrap() != db) {
            wrapped = new SQLiteDatabase(db);
        }
        return wrapped;
    }
}
