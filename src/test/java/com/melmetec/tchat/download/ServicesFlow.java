package com.melmetec.tchat.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.admediaui.AdMediaUI;
import com.melmetec.baseui.BaseUi;
import com.melmetec.qrcodeui.QrCodeUI;
import com.melmetec.tchat.admedia.AdvertiseManagerFactory;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.policyengine.manager.PolicyManager;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchats.UserFlow;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** The services part's tests' steps: a signed-in user, and a small file server on this machine. */
public final class ServicesFlow {
    private ServicesFlow() {
    }

    /**
     * The app from its start, with the user signed in (the user's databases open) and working in the friends' company
     * "-1" (picked as the company chooser picks it: the app's loader does not select one by itself), on a fresh server
     * stand-in; the device has free storage.
     */
    public static MstpServer signedIn(String phone, String uaid) throws Exception {
        // a new process starts without the last test's policy engine (its work thread has ended) and ads' screens part
        // (listening to the last App's local broadcasts)
        for (String name : new String[]{"PolicyEngine", "manager.ContentManager", "manager.ExhibitManager",
                "manager.MappingManager", "manager.PolicyManager", "manager.TriggerManager", "manager.UIActionManager"}) {
            ReflectionHelpers.setStaticField(Class.forName("com.melmetec.tchat.policyengine." + name), "instance", null);
        }
        ReflectionHelpers.setStaticField(AdMediaUI.class, "instance", null);
        // and the ads' popup manager, which keeps the last App's AdMedia and the popup ads it had shown
        ReflectionHelpers.setStaticField(AdvertiseManagerFactory.class, "popupAdvertiseManager", null);
        ReflectionHelpers.<Map<String, ?>>getStaticField(BaseUi.class, "componentCallImpMap")
                .remove("com.melmetec.tchat.admedia.AdMedia");
        ReflectionHelpers.setStaticField(QrCodeUI.class, "instance", null); // and the QR code's screens part, with its
        ReflectionHelpers.setStaticField(QrCodeUI.class, "mIQrCode", null); // receiver and the last App's TQrCode
        ReflectionHelpers.<Map<String, ?>>getStaticField(BaseUi.class, "componentCallImpMap")
                .remove("com.melmetec.tchat.qrcode.TQrCode");
        MstpServer server = MstpServer.reset();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // the device's storage has room
        SignInServer.reset().addUser(phone, "Pass1234", uaid);
        ContactsHandlers.addUser(server, uaid, "User " + uaid, phone);
        UserFlow.signedIn(phone, "Pass1234");
        assertTrue("no company list", UserFlow.waitFor(() -> BaseApp.getContacts().getCompanyBaseInfo("-1") != null));
        assertEquals(0, BaseApp.getContacts().switchCompany("-1"));
        UserFlow.waitFor(() -> true);
        return server;
    }

    /**
     * The app server starts a policy for the user (company "-1") on a channel (3 start page, 6 float window ...): its
     * one content (the content file's XML, served with the policy file by the file server) is shown when the user's
     * main screen opens (the shipped UI action "openMainScreen"). Returns the policy id once the app holds the policy.
     */
    public static String startPolicy(MstpServer server, String uaid, FileServer files, String channel, String content) {
        return startPolicy(server, uaid, files, channel, content, "");
    }

    /** As above, with more conditions (e.g. an appVer) beside the event condition. */
    public static String startPolicy(MstpServer server, String uaid, FileServer files, String channel, String content,
                                     String conditions) {
        String policyId = "p" + System.nanoTime();
        String contentUrl = files.put("/policy/" + policyId + "-c1.xml", content.getBytes(StandardCharsets.UTF_8));
        String policy = files.put("/policy/" + policyId + ".xml", ("<policy><policyId>" + policyId + "</policyId>"
                + "<version>1</version><startTime>2020-01-01T00:00:00.000+00:00</startTime>"
                + "<endTime>2099-01-01T00:00:00.000+00:00</endTime><postChannel><channel>" + channel + "</channel>"
                + "</postChannel><contents><message><operationCondition><eventCondition id=\"e1\"><action>"
                + "<UIAction>openMainScreen</UIAction></action></eventCondition>" + conditions + "</operationCondition>"
                + "<content link=\"" + contentUrl + "\">c1</content></message></contents></policy>")
                .getBytes(StandardCharsets.UTF_8));
        JSONObject start = new JSONObject();
        start.put("companyId", "-1");
        start.put("policyId", policyId);
        start.put("executeTime", 0);
        start.put("policyXmlDownloadUrl", policy);
        // the push reaches the app once the user is online at the messaging server (the app's messaging login)
        assertTrue("the user is not online", UserFlow.waitFor(() -> server.isOnline(uaid)));
        server.pushFromAppServer(server.mstpIdOf(uaid), String.valueOf(SCPSystemUtil.getTid()),
                "policyengine", "startPolicy", start.toJSONString());
        assertTrue("the pushed policy was not loaded",
                UserFlow.waitFor(() -> PolicyManager.getInstance().getPolicy("-1", policyId) != null));
        return policyId;
    }

    /**
     * An HTTP file server on the loopback address: serves the bytes put under a path, honours Range (the ranges asked
     * for are kept as "path range"), and sends each file in 8 KB pieces with a pause between them (so a download of a
     * large file takes a while), at most 60 s; counts the bytes sent of each file.
     */
    public static final class FileServer implements AutoCloseable {
        private final HttpServer http;
        private final Map<String, byte[]> files = new ConcurrentHashMap<>();
        public final List<String> ranges = new CopyOnWriteArrayList<>();
        private final Map<String, AtomicLong> sent = new ConcurrentHashMap<>();
        public volatile int pieceDelayMs;

        public FileServer() throws IOException {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", exchange -> {
                byte[] data = files.get(exchange.getRequestURI().getPath());
                if (data == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = 0;
                int to = data.length - 1;
                if (range != null && range.startsWith("bytes=")) {
                    ranges.add(exchange.getRequestURI().getPath() + " " + range);
                    String[] fromTo = range.substring(6).split("-", -1);
                    from = Integer.parseInt(fromTo[0]);
                    to = fromTo[1].isEmpty() ? to : Math.min(to, Integer.parseInt(fromTo[1]));
                    exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                }
                exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
                exchange.getResponseHeaders().add("ETag", "\"" + data.length + "\"");
                exchange.sendResponseHeaders(range != null ? 206 : 200, to + 1 - from);
                long end = System.currentTimeMillis() + 60_000;
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int i = from; i <= to && System.currentTimeMillis() < end; i += 8192) {
                        out.write(data, i, Math.min(8192, to + 1 - i));
                        out.flush();
                        sent(exchange.getRequestURI().getPath()).addAndGet(Math.min(8192, to + 1 - i));
                        if (pieceDelayMs > 0) Thread.sleep(pieceDelayMs);
                    }
                } catch (IOException | InterruptedException e) {
                    // the client went away (a paused download)
                }
                exchange.close();
            });
            http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            http.start();
        }

        /** The bytes sent of the file at the path so far. */
        public AtomicLong sent(String path) {
            return sent.computeIfAbsent(path, p -> new AtomicLong());
        }

        /** Serves the bytes at the path; returns the file's URL. */
        public String put(String path, byte[] data) {
            files.put(path, data);
            return "http://127.0.0.1:" + http.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            http.stop(0);
        }
    }
}
