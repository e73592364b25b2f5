/*
 * Stand-in for WCDB's SQLiteCipherSpec (Tencent WCDB). The served WCDB 1.0.8 is built on android.arch, not
 * AndroidX, and its native library does not load on the JVM; this holds the cipher settings that the app passes.
 */
package com.tencent.wcdb.database;

public class SQLiteCipherSpec {
    public int pageSize = 4096;
    public int kdfIteration;

    public SQLiteCipherSpec setPageSize(int size) {
        pageSize = size;
        return this;
    }

    public SQLiteCipherSpec setKDFIteration(int iter) {
        kdfIteration = iter;
        return this;
    }
}
