/*
 * Drives the communication module against MstpServer through login, a dropped connection, logout
 * with a second login, and a kick from another login. Each test resets the server and starts the
 * app in setUp. It then logs in a user of its own with connected(uaid), which hands back the
 * recorded state broadcasts. The checks compare what the server sees with the module's bind and
 * client status, and waitFor holds each test until its condition is met.
 */
package com.melmetec.tchat.communication;

import static com.melmetec.tchat.communication.CommTestSupport.communication;
import static com.melmetec.tchat.communication.CommTestSupport.connected;
import static com.melmetec.tchat.communication.CommTestSupport.lastStatus;
import static com.melmetec.tchat.communication.CommTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melmetec.standin.MstpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Connecting to the messaging server: login with its state broadcasts, reconnect after a lost connection, logout and login again. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationSDKTest {
    private MstpServer server;

    @Before
    public void setUp() {
        // The reset server is kept, so each test can ask it whether a user is online, drop that
        // user's connection or kick the user.
        server = MstpServer.reset();
        CommTestSupport.appStarted();
    }

    @Test
    public void loginConnectsAndBroadcastsTheState() {
        List<Intent> states = connected("20001");
        assertTrue(server.isOnline("20001"));
        // The first broadcast is the connecting state, carried as a boolean extra.
        assertTrue(states.get(0).getBooleanExtra("sdk_connecting_status", false));
        // 4 is the bind status expected after login; the reconnect test expects the same value
        // once the connection is back.
        assertEquals(4, communication().getSdkBindStatus());
    }

    @Test
    public void aLostConnectionIsMadeAgain() {
        List<Intent> states = connected("20002");
        // Counted before the drop, so the wait below needs a broadcast sent after it, not the one
        // left from the first login.
        int before = states.size();
        server.dropConnection("20002");
        // All three must hold together: the server sees the user again, a new broadcast has come,
        // and its status is 4 again.
        waitFor("reconnected", () -> server.isOnline("20002") && states.size() > before && lastStatus(states) == 4);
        assertEquals(4, communication().getSdkBindStatus());
    }

    @Test
    public void logoutEndsTheSessionAndTheUserLogsInAgain() {
        connected("20003");
        communication().release();
        // Logout is done only when the server no longer sees the user and the module has let go of
        // its client.
        waitFor("logged out", () -> !server.isOnline("20003") && communication().getMstpClient() == null);
        // a second login in the same process makes a new session
        connected("20003");
        assertTrue(server.isOnline("20003"));
    }

    @Test
    public void beingLoggedInElsewhereIsReportedAndReleasesTheClient() {
        List<Intent> states = connected("20004");
        // The kick carries -206; the test expects that code back in the last broadcast's
        // sdk_error_code extra, with status 5.
        server.kick("20004", -206);
        waitFor("kicked", () -> lastStatus(states) == 5);
        Intent last = states.get(states.size() - 1);
        assertEquals(-206, last.getIntExtra("sdk_error_code", 0));
        assertFalse(communication().getSdkClientStatus());
    }
}
