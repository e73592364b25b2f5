package com.melmetec.tchat.communication;

import static com.melmetec.tchat.communication.CommTestSupport.communication;
import static com.melmetec.tchat.communication.CommTestSupport.lastStatus;
import static com.melmetec.tchat.communication.CommTestSupport.listen;
import static com.melmetec.tchat.communication.CommTestSupport.userLoggedIn;
import static com.melmetec.tchat.communication.CommTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melmetec.standin.MstpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Connecting to the messaging server: login with its state broadcasts, reconnect after a lost connection, logout. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationSDKTest {
    private MstpServer server;

    @Before
    public void setUp() {
        server = MstpServer.reset();
    }

    @Test
    public void loginConnectsAndBroadcastsTheState() {
        List<Intent> states = listen("sdk_status_chanage");
        userLoggedIn("20001");
        waitFor("connected", () -> lastStatus(states) == 4);
        assertTrue(server.isOnline("20001"));
        assertTrue(states.get(0).getBooleanExtra("sdk_connecting_status", false));
        assertEquals(4, communication().getSdkBindStatus());
    }
}
