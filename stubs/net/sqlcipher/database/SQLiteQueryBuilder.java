// Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteQueryBuilder
// (net.zetetic:android-database-sqlcipher): builds the query with the platform SQLiteQueryBuilder
// on the wrapped database.
package net.sqlcipher.database;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorWrapper;

/**
 * SQLCipher's builder also offers setDistinct, appendWhere and a query overload with a limit,
 * which this stub lacks.
 */
public class SQLiteQueryBuilder {
    private final android.database.sqlite.SQLiteQueryBuilder builder =
            new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String inTables) {
        builder.setTables(inTables);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection,
            String[] selectionArgs, String groupBy, String having, String sortOrder) {
        return new CursorWrapper(builder.query(db.unwrap(), projectionIn, selection, selectionArgs,
                groupBy, having, sortOrder));
    }
}
