/*
 * Serves two binders chosen by intent action. Binds carrying the bind_action string get a
 * LocalServiceBinder, which AccountSync uses to register itself; all others, such as the sync
 * framework's, get the sync adapter's binder. One SyncAdapter is kept in a static field for the
 * whole process.
 */
package com.melmetec.tchat.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.melmetec.mainui.R;

public class SyncService extends Service {

    private static final Object lock = new Object();

    private static SyncAdapter syncAdapter = null;

    @Override
    public IBinder onBind(Intent intent) {
        if (getResources().getString(R.string.bind_action).equals(
                intent.getAction())) {
            return new SyncService.LocalServiceBinder();
        } else {
            return syncAdapter.getSyncAdapterBinder();
        }
    }

    @Override
    public void onCreate() {
        Log.v("SyncService", "onCreate=");
        synchronized (lock) {
            // The lock and null check make repeated onCreate calls reuse the existing adapter,
            // which is built on the application context.
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    public static class LocalServiceBinder extends Binder {
        public void setSync(AccountSync accountSync) {
            // Does nothing if no adapter has been created yet.
            if (syncAdapter != null) {
                syncAdapter.setSync(accountSync);
            }
        }
    }
}
