/*
 * Handles sync requests from the framework by forwarding each one to the AccountSync registered
 * through setSync. Until SyncService.LocalServiceBinder has passed one in, onPerformSync only
 * logs.
 */
package com.melmetec.tchat.authenticator;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private AccountSync accountSync;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        Log.v("SyncAdapter", "onPerformSync...account=" + account);
        Log.v("SyncAdapter", "onPerformSync...getSync()=" + getSync());
        // The performSync return value is ignored and syncResult is left untouched, so no errors
        // or stats are reported to the framework.
        if (getSync() != null) {
            getSync().performSync(account);
        }
    }

    public AccountSync getSync() {
        return accountSync;
    }

    public void setSync(AccountSync accountSync) {
        this.accountSync = accountSync;
    }
}
