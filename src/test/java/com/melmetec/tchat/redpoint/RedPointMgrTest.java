/*
 * Checks the shared red point manager under Robolectric by setting counts per company, app and
 * item and reading the sums back at app, company and overall level. The two tests also check that
 * a local broadcast names each item set with the last flag true, and that closing a point or
 * setting a mark changes what the sums include. Each test starts the app first and releases the
 * manager afterwards, so every test's sums begin from nothing.
 */
package com.melmetec.tchat.redpoint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.redpoint.constants.RedPointConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The red point tree: items add up to their app, apps to their company, companies to the whole. */
@RunWith(RobolectricTestRunner.class)
public class RedPointMgrTest {
    /**
     * The one app id that every point in these tests is filed under, used only as an opaque key.
     */
    private static final String CHATS = "-9223372036854775808";
    private final RedPointMgr mgr = RedPointMgr.getInstance();

    @Before
    public void setUp() {
        AppTestSupport.started();
    }

    @After
    public void tearDown() {
        // The manager comes from getInstance and is shared across tests, so releasing it keeps one
        // test's points out of the next test's sums, which the second test's zero expects.
        mgr.release();
    }

    @Test
    public void unreadCountsAddUpAndBroadcastTheChange() {
        List<String> changed = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changed.add(intent.getStringExtra(RedPointConstant.ITEM_ID));
            }
        }, new IntentFilter(RedPointConstant.UPDATE_REDPOINT));

        mgr.setRedPoint("c1", CHATS, "conv1", 3, true);
        mgr.setRedPoint("c1", CHATS, "conv2", 2, true);
        mgr.setRedPoint("c2", CHATS, "conv3", 4, false);
        // Company c1 holds 3 + 2 = 5; the overall sum adds c2's 4 and gives 9.
        assertEquals(5, mgr.queryRedPoint("c1", CHATS, false));
        assertEquals(5, mgr.queryRedPoint("c1", false));
        assertEquals(9, mgr.queryRedPoint(false));
        // Local broadcasts are delivered through the main looper, so it has to run before the
        // receiver has recorded anything; conv3 was set with false and is not announced.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("conv1", "conv2"), changed);

        mgr.setRedPoint("c1", CHATS, "conv1", -1, false);   // a count never goes below zero
        // conv1 now counts as 0 rather than -1, so c1 falls from 5 to conv2's 2 instead of to 1.
        assertEquals(2, mgr.queryRedPoint("c1", false));
        mgr.deleteRedPoint("c1", CHATS, "conv2");
        assertEquals(0, mgr.queryRedPoint("c1", false));
    }

    @Test
    public void closedPointsAreLeftOutAndMarksCountOnlyWhenAsked() {
        mgr.setRedPoint("c1", CHATS, "muted", 7, false);
        mgr.setRedPoint("c1", "app9", "todo", 1, true, false);   // a mark, not a number
        mgr.configRedPoint("c1", CHATS, "muted", false, false);
        // The closed point's 7 is left out even when marks are included, and the mark counts only
        // with the flag true, giving 0 here and 1 on the next line.
        assertEquals(0, mgr.queryRedPoint("c1", false));
        assertEquals(1, mgr.queryRedPoint("c1", true));
        mgr.configRedPoint("c1", CHATS, "muted", true, false);
        // Reopened, the point's 7 joins the mark's 1 and gives 8.
        assertEquals(8, mgr.queryRedPoint("c1", true));
    }
}
