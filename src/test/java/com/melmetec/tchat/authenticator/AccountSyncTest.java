/*
 * Builds AccountSync twice for the same app, then checks that exactly one account of the app's
 * account type exists. It must be named after the app and set to sync its provider authority
 * automatically. It must also carry a single periodic sync of one day.
 */
package com.melmetec.tchat.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.PeriodicSync;

import com.melmetec.mainui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's sync account: one account of its type, synced once a day, kept when the main screen comes again. */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    @Test
    public void oneDailySyncedAccountIsMadeOnce() {
        Application app = RuntimeEnvironment.getApplication();
        new AccountSync(app);
        // The second construction must add neither a second account nor a second periodic sync,
        // which the counts of one below check.
        new AccountSync(app);

        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type));
        assertEquals(1, accounts.length);
        assertEquals(app.getString(R.string.app_name), accounts[0].name);
        String authority = app.getString(R.string.provider_authorities);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(accounts[0], authority);
        assertEquals(1, syncs.size());
        // The period is in seconds: 24 × 3600 = 86400, one day.
        assertEquals(24 * 3600, syncs.get(0).period);
    }
}
