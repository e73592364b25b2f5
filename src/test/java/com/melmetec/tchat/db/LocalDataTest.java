/*
 * Checks that WiDbHelperMgr.initDb opens a user's Room database and announces it with a local
 * broadcast. It also checks that a row saved through UserRoomDbHelper's DAO is read back after
 * closeRoom and a second initDb. DAO calls run on a separate executor thread, because on the main
 * thread the helper hands out no DAO.
 */
package com.melmetec.tchat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.db.helper.WiDbHelperMgr;
import com.melmetec.tchat.user.db.room.UserRoomDbHelper;
import com.melmetec.tchat.user.db.room.dao.AccessKeyDao;
import com.melmetec.tchat.user.db.room.entity.AccessKeyEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Local data: the per-user Room databases that WiDbHelperMgr opens at login (over the WCDB factory). */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Test
    public void loginOpensTheUsersDatabaseWhichKeepsWhatIsSavedAcrossReopening() throws Exception {
        AppTestSupport.started();   // the app's modules are up, as when a user logs in
        HandlerThread thread = new HandlerThread("db-test");
        thread.start();
        // The helper gets a Handler on its own HandlerThread, held through a WeakReference; the
        // thread is quit at the end.
        UserRoomDbHelper helper = new UserRoomDbHelper(new WeakReference<>(new Handler(thread.getLooper())));
        List<String> opened = new ArrayList<>();
        // Collects the database name carried by each ACTION_INITDB_OK_BROADCAST, so the test can
        // count the announcements.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened.add(intent.getStringExtra(WiDbHelperMgr.DBNAME));
            }
        }, new IntentFilter(WiDbHelperMgr.ACTION_INITDB_OK_BROADCAST));

        WiDbHelperMgr.getInstance().initDb("10086", "user-key");   // as TUser does once logged in
        // Idling the main looper delivers the local broadcast before the assertion reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one announcement is expected, naming the user id.
        assertEquals(Collections.singletonList("10086"), opened);
        assertNull("never opened on the main thread", helper.getAccessKeyDao());

        AccessKeyEntity key = new AccessKeyEntity();
        key.setKeyNumber(1);
        key.setCompanyId("c1");
        key.setAccessKey("k1");
        // The save runs on a worker thread, where the helper returns a DAO.
        onWorker(() -> {
            helper.getAccessKeyDao().saveAccessKey(Collections.singletonList(key));
            return null;
        });

        // Closing and reopening with the same user and key shows the row was written to the
        // database file and not kept only in memory.
        WiDbHelperMgr.getInstance().closeRoom();
        WiDbHelperMgr.getInstance().initDb("10086", "user-key");
        AccessKeyEntity read = onWorker(() -> {
            AccessKeyDao dao = helper.getAccessKeyDao();
            return dao.getAccessKey(1, "c1");
        });
        assertEquals("k1", read.getAccessKey());
        // The file exists under the app's database path with the name it is given for this user.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("10086_user.db_100").exists());
        thread.quit();
    }

    private static <T> T onWorker(Callable<T> work) throws Exception {
        // get() waits for the work and rethrows its failure wrapped in an ExecutionException, so a
        // failed DAO call fails the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }
}
