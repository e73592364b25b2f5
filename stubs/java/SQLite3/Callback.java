/*
 * Stand-in for the SQLite3 Java wrapper (package SQLite3: Database, Stmt, Callback, TableResult),
 * whose native library cannot be had here. It hands every call on to Android's own SQLite
 * (android.database.sqlite), which also runs under Robolectric. Database keys are accepted but
 * the files are not encrypted.
 */
package SQLite3;

/** Receives the rows of a query run through Database.exec. */
public interface Callback {
    void columns(String[] coldata);

    void types(String[] types);

    /** Returns true to stop the query. */
    boolean newrow(String[] rowdata);
}
