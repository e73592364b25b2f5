/*
 * Hosts the account authenticator for the system account framework: onCreate builds an
 * Authenticator bound to this service, and onBind hands back that authenticator's binder, so
 * onCreate must have run before any bind. All three callbacks write a log line only when verbose
 * logging is enabled for their tag.
 */
package com.melmetec.tchat.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AccountService extends Service {
    private Authenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        if (Log.isLoggable("AuthenticationService", Log.VERBOSE)) {
            Log.v("AuthenticationService",
                    "getBinder()...  returning the AccountAuthenticator binder for intent "
            );
        }
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        if (Log.isLoggable("AuthenticationService", Log.VERBOSE)) {
            Log.v("AuthenticationService", "SampleSyncAdapter Authentication Service started.");
        }
        authenticator = new Authenticator(this);
    }

    @Override
    public void onDestroy() {
        if (Log.isLoggable("AuthenticationService", Log.VERBOSE)) {
            Log.v("AuthenticationService", "SampleSyncAdapter Authentication Service stopped.");
        }
    }
}
