/*
 * Stand-in for the SQLite3 Java wrapper (package SQLite3: Database, Stmt, Callback, TableResult),
 * whose native library cannot be had here. It hands every call on to Android's own SQLite
 * (android.database.sqlite), which also runs under Robolectric. Database keys are accepted but
 * the files are not encrypted.
 */
package SQLite3;

import java.util.Vector;

/** All rows of a query, each value as text. */
public class TableResult {
    public String[] column = new String[0];
    public String[] types;
    public Vector<String[]> rows = new Vector<String[]>();
    public int ncolumns;
    public int nrows;
}
