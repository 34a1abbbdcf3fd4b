// Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase
// (net.zetetic:android-database-sqlcipher), whose native libsqlcipher cannot load on the JVM.
// Every call goes to a wrapped, unencrypted android.database.sqlite.SQLiteDatabase.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorWrapper;

public class SQLiteDatabase {
    /** The context passed to loadLibs; there is no native library to load. */
    private static Context libsContext;

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized void loadLibs(Context context) {
        libsContext = context;
    }

    android.database.sqlite.SQLiteDatabase unwrap() {
        return db;
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CursorWrapper(db.rawQuery(sql, selectionArgs));
    }

    /** Only null is accepted where a factory is asked for (see SQLiteOpenHelper). */
    public interface CursorFactory {
    }
}
