/*
 * Stand-in for the SQLite3 Java wrapper (package SQLite3: Database, Stmt, Callback, TableResult),
 * whose native library cannot be had here. It hands every call on to Android's own SQLite
 * (android.database.sqlite), which also runs under Robolectric. Database keys are accepted but
 * the files are not encrypted.
 */
package SQLite3;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement. */
public class Stmt {
    final SQLiteStatement statement;

    Stmt(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void close() {
        statement.close();
    }
}
