package com.melmetec.tchat.communication;

import static com.melmetec.tchat.communication.CommTestSupport.communication;
import static com.melmetec.tchat.communication.CommTestSupport.connected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melmetec.standin.MstpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request the app asks the messaging server and its answer: the MSTP id of a user's account and back. */
@RunWith(RobolectricTestRunner.class)
public class BusinessRequestTest {
    private MstpServer server;

    @Before
    public void setUp() {
        server = MstpServer.reset();
        CommTestSupport.appStarted();
    }

    @Test
    public void theServerAnswersTheIdOfAnAccount() {
        server.addAccount("22002", "m22002");
        connected("22001");
        assertEquals("m22002", communication().getMstpID("22002"));
        assertEquals("22002", communication().getUAId("m22002"));
    }

    @Test
    public void anUnknownAccountHasNoId() {
        connected("22003");
        assertNull(communication().getMstpID("22999"));
        assertEquals("0", communication().getUAId("m22999"));
        assertEquals("", communication().getMstpID("0"));
    }
}
