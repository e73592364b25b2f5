/*
 * Sets up the app's single sync account and links it to the sync adapter. The constructor reads
 * the authority, account type and account name from resources. It makes sure the account exists
 * and has a daily periodic sync, then binds SyncService with the bind_action intent. When that
 * bind connects, this object is handed through SyncService.LocalServiceBinder to the shared
 * SyncAdapter, whose onPerformSync later calls performSync here. A static first-sync flag is
 * shared by all instances, so the first sync run in a process does no work.
 */
package com.melmetec.tchat.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SyncInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.communication.CommunicationManager;

public class AccountSync {
    private final String tag = AccountSync.class.getSimpleName();

    private String authority;
    private Account defaultAccount;
    private String accountType;
    private String defaultAccountName;
    private AccountManager mAccountManager;
    /**
     * Static, so it is shared by every instance and starts true again only in a new process;
     * performSync clears it on its first call.
     */
    private static boolean firstSync = true;
    private Context context;

    // SyncService
    private ServiceConnection serviceConnection;
    private SyncService.LocalServiceBinder syncBinder;

    public AccountSync(Context activity) {
        this.context = activity;
        this.authority = activity.getResources().getString(R.string.provider_authorities);
        this.accountType = activity.getResources().getString(R.string.account_type);
        this.defaultAccountName = activity.getResources().getString(R.string.app_name);
        this.defaultAccount = new Account(defaultAccountName, accountType);
        this.mAccountManager = (AccountManager) activity
                .getSystemService(Context.ACCOUNT_SERVICE);
        // Must run after mAccountManager and defaultAccount are set, because the account checks
        // read both.
        ensureDefaultAccount();
        bindSyncService();
    }

    private boolean isAccountExisting(Account account) {
        boolean bRet = false;
        if (account == null) {
            return bRet;
        }
        Account[] accounts = getSyncAccount(accountType);
        if (null == accounts) {
            return bRet;
        }
        for (Account a : accounts) {
            // Matches by name only, among accounts of this class's accountType; a null account or
            // a null AccountManager gives false.
            if (a.name.equals(account.name)) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    private boolean isAccountSyncing(Account account) {
        for (SyncInfo sync : ContentResolver.getCurrentSyncs()) {
            // True only while a sync for this exact account and this class's authority is running
            // right now; pending or scheduled syncs do not count.
            if (sync.account.equals(account) && sync.authority.equals(authority)) {
                return true;
            }
        }
        return false;
    }

    private void ensureDefaultAccount() {
        // The periodic sync is scheduled on defaultAccount even when createSyncAccount returns
        // null.
        if (!isAccountExisting(defaultAccount)) {
            createSyncAccount(defaultAccountName);
            syncAccountDataPeriodic(defaultAccount);
        } else {
            if (!isAccountSyncing(defaultAccount)) {
                syncAccountDataPeriodic(defaultAccount);
            } else {
                Log.i(tag, "defaultAccount.has on syncing= " + "");
            }
        }
    }

    public Account createSyncAccount(String accountName) {
        try {
            Account account = new Account(accountName, accountType);
            if (mAccountManager == null) {
                Log.d(tag, "[CreateSyncAccount]....error=");
                return null;
            }
            // The account gets no password and no user data; when the account manager refuses it,
            // null is returned and the account is not marked syncable.
            if (mAccountManager.addAccountExplicitly(account, null, null)) {
                // Syncable state 1 lets the sync framework run the adapter for this account and
                // authority.
                ContentResolver.setIsSyncable(account, authority, 1);
                return account;
            } else {
                Log.d(tag, "[CreateSyncAccount]....error=");
                return null;
            }
        } catch (Exception e) {
            Log.d(tag, "[CreateSyncAccount]....error= " + e.getMessage());
            return null;
        }
    }

    public Account[] getSyncAccount(String accountType) {
        if (mAccountManager == null) {
            return null;
        }
        // A null or empty type returns every account on the device instead of filtering by type.
        if (TextUtils.isEmpty(accountType)) {
            return this.mAccountManager.getAccounts();
        } else {
            return this.mAccountManager.getAccountsByType(accountType);
        }
    }

    public ServiceConnection getmServiceConnection() {
        return serviceConnection;
    }

    public void syncAccountDataPeriodic(Account account) {
        if (account != null) {
            Log.i(tag, "syncAccountDataPeriodic.Account= " + account);
            ContentResolver.setSyncAutomatically(account, authority, true);
            // sync period in seconds: one day
            long everyTime = 24 * 3600;
            Bundle b = Bundle.EMPTY;
            // addPeriodicSync takes seconds, so this asks for a run every 86400 seconds with no
            // extras, after setSyncAutomatically has enabled automatic syncs for the account and
            // authority.
            ContentResolver.addPeriodicSync(account, authority, b, everyTime * 1);
        } else {
            Log.i(tag, "syncAccountDataPeriodic.Account= " + "null ");
        }
    }

    protected int performSync(Account account) {
        // The first call in a process only clears the flag and skips the fetch; each later call
        // asks the communication manager for messages. The result is 1 in both cases.
        if (!firstSync) {
            Log.d(tag, "doSyncOperations...");
            CommunicationManager communicationManager = (CommunicationManager) TchatApp.getCommunication();

            communicationManager.getMessgae();
        } else {
            firstSync = false;
        }
        return 1;
    }

    private void bindSyncService() {
        Log.v(tag, "bindSyncService");

        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast holds because the bind intent carries bind_action, for which
                // SyncService.onBind returns a LocalServiceBinder.
                syncBinder = (SyncService.LocalServiceBinder) service;
                registerSyncWithService();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                syncBinder = null;
            }
        };

        // Sets both the action and the explicit class: the class picks the service, and the action
        // makes SyncService return its local binder instead of the sync adapter binder.
        Intent intent = new Intent(context.getResources()
                .getString(R.string.bind_action));
        intent.setClass(context, SyncService.class);
        // BIND_AUTO_CREATE starts SyncService if needed, and its onCreate builds the shared
        // SyncAdapter before this connection's callback fires.
        context.bindService(intent,
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void registerSyncWithService() {

        // After a disconnect the binder is null and nothing is registered.
        if (syncBinder != null) {
            syncBinder.setSync(this);
        }
    }
}
