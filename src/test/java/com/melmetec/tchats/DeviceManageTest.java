/*
 * Checks the device management screen end to end. A signed-in user gets two extra devices on the
 * MstpServer, and the screen must list both, the later login first. A leftward drag on a row must
 * slide it open, and Remove with its confirmation must take one device out of both the list and
 * the server's records. The list is read through its adapter, and its rows through getChildAt, so
 * each check runs against what is laid out on the screen.
 */
package com.melmetec.tchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.standin.UserHandlers;
import com.melmetec.tchat.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Device management: the user's other devices the app server knows are listed (newest login first), and one the
 * user removes (its delete button, confirmed) is gone from the list and from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageTest {

    @Test
    public void theOtherDevicesAreListedAndOneIsRemoved() throws Exception {
        // The sign-in server is reset before the user is added, so no account from an earlier test
        // can answer this phone number.
        SignInServer.reset().addUser("13800000040", "Pass1234", "10140");
        UserFlow.signedIn("13800000040", "Pass1234");
        MstpServer server = MstpServer.get();
        // The last argument is the login time. The PC's is 500 later than the tablet's, so with
        // newest-first ordering the PC row comes first.
        UserHandlers.addDevice(server, "10140", "imei-tablet", "Android", "Tab S9", 1_700_000_000L);
        UserHandlers.addDevice(server, "10140", "imei-pc", "PC", "Desktop", 1_700_000_500L);
        DeviceManageActivity devices = UserFlow.open(new Intent(BaseApp.getContext(), DeviceManageActivity.class));
        ListView list = devices.findViewById(com.melmetec.mainui.R.id.list_other_devices);
        // Devices arrive asynchronously, so the test polls until the adapter exists and holds
        // exactly the two devices added above.
        assertTrue("no devices listed", UserFlow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertTrue(UserFlow.texts(devices).containsAll(java.util.Arrays.asList("PC Desktop", "Android Tab S9")));
        // This checks order, not just presence: "PC Desktop" must appear before "Android Tab S9"
        // among the screen's texts.
        assertTrue(UserFlow.texts(devices).indexOf("PC Desktop") < UserFlow.texts(devices).indexOf("Android Tab S9"));

        View row = list.getChildAt(1); // the user's finger drags the row's name leftwards: the row slides open
        // The time of the first touch, which is the down time of every event in the drag.
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        row.findViewById(com.melmetec.mainui.R.id.tv_device_name).getLocationInWindow(at);
        // Four events 20 ms apart: a down at 200 px right of the name's left edge, then moves to
        // 150, 100 and 50. That is a 150 px leftward drag kept 2 px below the name's top.
        for (int i = 0; i < 4; i++) row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i,
                i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, at[0] + 200 - 50 * i, at[1] + 2, 0));
        assertTrue("the row does not slide", row.getScrollX() > 0);
        // Remove is tapped in the first row, the PC, which is why the tablet is the device
        // expected to remain.
        UserFlow.tap(list.getChildAt(0), "Remove");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.melmetec.sinosunuilib.R.id.positive_bt).performClick();
        assertTrue("not removed", UserFlow.waitFor(() -> list.getAdapter().getCount() == 1));
        // The server must hold exactly the tablet for this user, not just one fewer device.
        assertEquals(Collections.singletonList("imei-tablet"), UserHandlers.devicesOf(server, "10140"));
        assertTrue(UserFlow.texts(devices).contains("Android Tab S9"));
    }
}
