/*
 * Checks that pushes from the app server reach the components over the bus. One push is sent while
 * the user is online, and three are queued before login, arrive after it, and leave the client's
 * local store empty. setUp resets MstpServer, starts the app, records bus posts and takes the app
 * server id from SCPSystemUtil.getTid(). tearDown unregisters the recorder.
 */
package com.melmetec.tchat.communication;

import static com.melmetec.tchat.communication.CommTestSupport.communication;
import static com.melmetec.tchat.communication.CommTestSupport.connected;
import static com.melmetec.tchat.communication.CommTestSupport.recordBus;
import static com.melmetec.tchat.communication.CommTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.util.SCPSystemUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Messages from the server: a business push while online, and messages waiting while offline that the app pulls. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiveTest {
    private MstpServer server;
    private CommTestSupport.BusRecorder bus;
    private String appServer;

    @Before
    public void setUp() {
        server = MstpServer.reset();
        CommTestSupport.appStarted();
        bus = recordBus();
        // The id the pushes below name as their sender.
        appServer = String.valueOf(SCPSystemUtil.getTid());
    }

    @After
    public void tearDown() {
        de.greenrobot.event.EventBus.getDefault().unregister(bus);
    }

    @Test
    public void aPushOfTheAppServerReachesTheComponents() {
        connected("21001");
        server.pushFromAppServer("21001", appServer, "operationMgr", "pushCommand", "{\"command\":\"lock\"}");
        waitFor("the push on the bus", () -> !bus.containing("pushCommand").isEmpty());
        JSONObject push = JSON.parseObject(bus.containing("pushCommand").get(0));
        assertEquals("operationMgr", push.getString("classify"));
        // The data field carries the push's payload unchanged, as a string.
        assertEquals("{\"command\":\"lock\"}", push.getString("data"));
    }

    @Test
    public void messagesWaitingWhileOfflineArePulledAfterLogin() throws Exception {
        for (int i = 0; i < 3; i++) {
            server.pushFromAppServer("21002", appServer, "notice", "n" + i, "{\"i\":" + i + "}");
        }
        // All three wait on the server, because user 21002 has not logged in yet.
        assertEquals(3, server.waiting("21002"));
        connected("21002");
        waitFor("three pushes on the bus", () -> bus.containing("\"classify\":\"notice\"").size() == 3);
        // each handled push is taken out of the client's local store
        waitFor("the local store emptied", () -> {
            try {
                // Any exception counts as not yet empty, so the wait keeps polling instead of
                // failing.
                return communication().getMstpClient().getLocalMessage(0, 31).isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        List<String> got = bus.containing("\"classify\":\"notice\"");
        // The first post is n0 and the third is n2, so the pushes reach the bus in the order they
        // were queued.
        assertTrue(got.get(0).contains("\"method\":\"n0\"") && got.get(2).contains("\"method\":\"n2\""));
    }
}
