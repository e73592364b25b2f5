/*
 * Checks the communication module's business requests and account-id lookups against an MstpServer
 * that is reset before each test. A request is built as a CommunicationDownMessage.HttpMessage,
 * wrapped in a MessageBusDownMessage of send type 30 and handed to communication().handleMessage.
 * Its answer is then found by polling the recorded bus messages for the request's seq. Account
 * lookups call getMstpID and getUAId after connected() has logged a user in. tearDown unregisters
 * the recorder from the default EventBus.
 */
package com.melmetec.tchat.communication;

import static com.melmetec.tchat.communication.CommTestSupport.communication;
import static com.melmetec.tchat.communication.CommTestSupport.connected;
import static com.melmetec.tchat.communication.CommTestSupport.recordBus;
import static com.melmetec.tchat.communication.CommTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.standin.MstpServer;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.messagebus.MessageBusDownMessage;
import com.melmetec.tchat.util.HttpUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Requests the app asks its servers and their answers: a component's business request over the HTTP channel (send type
 * 30, in the app's default encrypted BSL mode), and the messaging server's id of a user's account and back.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessRequestTest {
    /**
     * The server this test registers path handlers (on) and accounts (addAccount) with.
     */
    private MstpServer server;
    /**
     * Collects what is posted on the bus, so request() can find an answer by a fragment of its
     * JSON.
     */
    private CommTestSupport.BusRecorder bus;

    @Before
    public void setUp() {
        server = MstpServer.reset();
        CommTestSupport.appStarted();
        bus = recordBus();
    }

    @After
    public void tearDown() {
        // Without this, each test's recorder would stay registered on the process-wide default
        // EventBus.
        de.greenrobot.event.EventBus.getDefault().unregister(bus);
    }

    @Test
    public void aBusinessRequestIsAnsweredToTheComponents() {
        // A precondition, so a change of the app's default modes fails here rather than inside the
        // request.
        assertTrue(SCPSystemUtil.isBslMode() && SCPSystemUtil.isEncryptMode());
        // Echoes the request's "text" field back: the short request() overload sends
        // {"text":"hello"}, so result.echo must be "hello".
        server.on("/comm.echo", req -> "{\"resultCode\":\"0\",\"resultMessage\":\"\",\"result\":{\"echo\":\""
                + req.json().getString("text") + "\"}}");
        JSONObject answer = request("/comm.echo", "s-echo", 4711);
        // On success the answer keeps the request's type unchanged: 4711 in, 4711 out.
        assertEquals(4711, answer.getIntValue("requestType"));
        assertEquals("0", answer.getString("ret"));
        // "data" is itself a JSON string of the server's result object, so it is parsed a second
        // time.
        assertEquals("hello", JSON.parseObject(answer.getString("data")).getString("echo"));
    }

    @Test
    public void aPathTheServerDoesNotServeIsReportedAsAServerError() {
        // No handler is registered for this path.
        JSONObject answer = request("/comm.unknown", "s-unknown", 4712);
        // an error answers the request's reply type (offset 0x10000000), with the channel's error code
        assertEquals(268435456 + 4712, answer.getIntValue("requestType"));
        assertEquals("-104", answer.getString("ret"));
        // An error answer carries only the code, with no data.
        assertNull(answer.getString("data"));
    }

    @Test
    public void aGetRequestCarriesEachValueWhole() {
        // A one-element array, so the handler lambda can hand the received value back to the test.
        String[] text = new String[1];
        server.on("/comm.find", req -> {
            // The decoded parameter must equal the sent text whole, so "&", "=", "%" and the
            // non-ASCII character each survived the query string without splitting the value.
            text[0] = Uri.decode(req.param("text"));
            return "{\"resultCode\":\"0\",\"resultMessage\":\"\",\"result\":{}}";
        });
        // GET, so the body's "text" field reaches the server as a query parameter, which the
        // handler reads with param().
        request("/comm.find", "s-find", 4713, "{\"text\":\"Tom & Jerry = 100% 好\"}", CommunicationDownMessage.HttpMessage.GET);
        assertEquals("Tom & Jerry = 100% 好", text[0]);
    }

    @Test
    public void theServerAnswersTheIdOfAnAccount() {
        // The server maps account 22002 to messaging id m22002.
        server.addAccount("22002", "m22002");
        // The lookups run while logged in as a different user, 22001.
        connected("22001");
        assertEquals("m22002", communication().getMstpID("22002"));
        assertEquals("22002", communication().getUAId("m22002"));
    }

    @Test
    public void anUnknownAccountHasNoId() {
        connected("22003");
        // Each way of missing gives a different empty result: null for an unknown account, "0" for
        // an unknown messaging id, and "" for account "0".
        assertNull(communication().getMstpID("22999"));
        assertEquals("0", communication().getUAId("m22999"));
        assertEquals("", communication().getMstpID("0"));
    }

    /** Sends a business request the way the message bus hands one to the communication module; returns its answer. */
    private JSONObject request(String path, String seq, int type) {
        // The default body and POST, used by the echo and unknown-path tests.
        return request(path, seq, type, "{\"text\":\"hello\"}", CommunicationDownMessage.HttpMessage.POST);
    }

    private JSONObject request(String path, String seq, int type, String body, int method) {
        CommunicationDownMessage.HttpMessage http = new CommunicationDownMessage.HttpMessage(
                HttpUtil.getInstance().getCheckUrl(path), seq, type, body, method);
        communication().handleMessage(JsonTools.bean2Json(new MessageBusDownMessage(30, "", JsonTools.bean2Json(http))));
        // Polls until an answer with this seq is on the bus; the first such message is parsed and
        // returned.
        waitFor("the answer on the bus", () -> !bus.containing("\"seq\":\"" + seq + "\"").isEmpty());
        return JSON.parseObject(bus.containing("\"seq\":\"" + seq + "\"").get(0));
    }
}
