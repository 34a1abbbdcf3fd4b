// Stand-in for SQLCipher for Android's net.sqlcipher.Cursor (net.zetetic:android-database-sqlcipher),
// whose native library cannot load on the JVM. It is the platform Cursor under SQLCipher's name.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
