package com.melmetec.tchat.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmetec.standin.ContactsHandlers;
import com.melmetec.standin.MstpServer;
import com.melmetec.standin.SignInServer;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchats.UserFlow;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
