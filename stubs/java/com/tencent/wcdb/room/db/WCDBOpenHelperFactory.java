/*
 * Stand-in for WCDB's Room open-helper factory (Tencent WCDB). The served WCDB 1.0.8 is built on android.arch,
 * not AndroidX, and its native SQLCipher library does not load on the JVM, so this factory hands on to
 * AndroidX's FrameworkSQLiteOpenHelperFactory over Android's own SQLite: the passphrase and cipher spec are
 * kept but the file is not encrypted.
 */
package com.tencent.wcdb.room.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.tencent.wcdb.database.SQLiteCipherSpec;

public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private byte[] passphrase;
    private SQLiteCipherSpec cipherSpec;
    private boolean writeAheadLog;
    private boolean asyncCheckpoint;

    public WCDBOpenHelperFactory passphrase(byte[] passphrase) {
        this.passphrase = passphrase;
        return this;
    }

    public WCDBOpenHelperFactory cipherSpec(SQLiteCipherSpec cipherSpec) {
        this.cipherSpec = cipherSpec;
        return this;
    }

    public WCDBOpenHelperFactory writeAheadLoggingEnabled(boolean enabled) {
        writeAheadLog = enabled;
        return this;
    }

    public WCDBOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        asyncCheckpoint = enabled;
        return this;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // Passphrase, cipher spec and async checkpoint are unused; WCDB opens the file encrypted
        // with them.
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(configuration);
        helper.setWriteAheadLoggingEnabled(writeAheadLog);
        return helper;
    }
}
