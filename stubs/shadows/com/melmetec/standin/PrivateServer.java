package com.melmetec.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in of the app's private HTTP server (the business requests of ControllerMessage send type 30, sent with
 * Volley): a loopback listener on the host the settings name (PrivateServerHost), answering each path with the
 * {@link MstpServer} command for it. Requests in the BSL envelope (POST /proxy/bsl/request with {method, path, param,
 * headers, body, reqid}) are unwrapped and answered as {"code":200,"body":...}. With the header x-bplus-encryption
 * true (the app's default, Env_HTTPEncryptMode) the envelope comes as a JWE (flattened JSON, ECDH-ES with A256GCM) to
 * the key the settings name (PrivateBslKid, privateBslKey): the server opens it with its private key and seals the
 * answer with the same content key. It takes the port of the settings (PrivateServerPort) when that is free, else a
 * free one, and writes the port it got back into the settings. Under OBJECT_PATH it is the object storage that
 * presigned URLs point at: an upload (PUT) is kept and fetched again by GET. Answers that are pages (the e-bank's web
 * pages, the create-company form) go out as HTML; the settings naming the e-bank pages follow the port it got.
 */
final class PrivateServer {
    private static final String BSL_PATH = "/proxy/bsl/request";
    static final String OBJECT_PATH = "/objects/";
    /** The settings naming the e-bank screen's pages, which this listener serves (BankHandlers). */
    private static final String[] EBANK_PAGES = {"EbankMainUrl", "EbankLeftMainUrl"};
    /** The server's private keys (JWK "d", P-256) by key id; the settings hold their public halves. */
    private static final Map<String, String> BSL_KEYS =
            Collections.singletonMap("standin-bsl", "PwhRtxvFI6NttpXI5oCywk_Svu5ioDvijqJwD8nyFt4");
    private final HttpServer http;
    private SystemConfig pointed;

    private PrivateServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the listener for the server, or returns null when the settings name no private server host. */
    static PrivateServer start(MstpServer server) {
        SystemConfig config = AbstractBase.getConfig();
        SystemConfig.HostInfo host = config == null ? null : config.getHostInfo();
        if (host == null || host.getHttpHost() == null || host.getHttpHost().isEmpty()) {
            return null;
        }
        int port = 0;
        try {
            port = Integer.parseInt(host.getHttpPort());
        } catch (NumberFormatException e) {
            // no port in the settings: take a free one
        }
        HttpServer http;
        try {
            try {
                http = HttpServer.create(new InetSocketAddress(host.getHttpHost(), port), 0);
            } catch (BindException e) {
                http = HttpServer.create(new InetSocketAddress(host.getHttpHost(), 0), 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException("private server stand-in cannot listen on " + host.getHttpHost(), e);
        }
        http.createContext("/", exchange -> answer(server, exchange));
        http.start();
        PrivateServer p = new PrivateServer(http);
        p.pointSettings();
        return p;
    }

    /** Writes the port it listens on into the app's settings (again when a new app instance has new settings). */
    void pointSettings() {
        SystemConfig config = AbstractBase.getConfig();
        if (config == null || config == pointed || config.getHostInfo() == null) return;
        String bound = String.valueOf(http.getAddress().getPort());
        config.getHostInfo().setHttpPort(bound);
        config.getHostInfo().put("PrivateServerPort", bound);
        SCPSystemUtil.setProductConfig("PrivateServerPort", bound);
        String here = "^(https?://" + java.util.regex.Pattern.quote(config.getHostInfo().getHttpHost()) + "):\\d+/";
        for (String page : EBANK_PAGES) { // the bank's pages it serves are addresses on this listener
            SCPSystemUtil.setProductConfig(page, SCPSystemUtil.getProductConfig(page).replaceFirst(here, "$1:" + bound + "/"));
        }
        pointed = config;
    }

    void stop() {
        http.stop(0);
    }

    /** The URL of an object in the presigned storage (this listener, OBJECT_PATH): a presign command hands it out. */
    static String objectUrl(String key) {
        SystemConfig.HostInfo host = AbstractBase.getConfig().getHostInfo();
        return "http://" + host.getHttpHost() + ":" + host.getHttpPort() + OBJECT_PATH + key;
    }

    /** Presigned object storage: a PUT keeps the bytes under the path, GET (HEAD) gives them back, else 404. */
    private static void object(MstpServer server, HttpExchange exchange, String path, byte[] body) throws IOException {
        Map<String, byte[]> objects = server.store("objects");
        String method = exchange.getRequestMethod();
        byte[] out = new byte[0];
        int status = 200;
        if ("PUT".equals(method)) {
            objects.put(path, body);
        } else if (objects.containsKey(path)) {
            out = objects.get(path);
        } else {
            status = 404;
        }
        boolean head = "HEAD".equals(method);
        exchange.sendResponseHeaders(status, head ? -1 : out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (!head) os.write(out);
        }
    }

    private static void answer(MstpServer server, HttpExchange exchange) throws IOException {
        byte[] raw = readBytes(exchange.getRequestBody());
        String path = exchange.getRequestURI().getRawPath();
        if (path.startsWith(OBJECT_PATH)) {
            object(server, exchange, path, raw);
            return;
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        int status = 200;
        String out;
        if (path.endsWith(BSL_PATH) && "true".equals(exchange.getRequestHeaders().getFirst("x-bplus-encryption"))) {
            JweEnvelope jwe = JweEnvelope.open(body);
            if (jwe == null) {
                status = 400;
                out = "400";
            } else {
                out = jwe.seal(bsl(server, jwe.plainText));
            }
        } else if (path.endsWith(BSL_PATH)) {
            out = bsl(server, body);
        } else {
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            out = server.handle(new MstpServer.Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), body, null, headers));
            if (out == null) {
                status = 404;
                out = "404";
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (out.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Unwraps a BSL request and wraps the command's answer; a request that is no plain envelope answers 400. */
    private static String bsl(MstpServer server, String body) {
        JSONObject reply = new JSONObject();
        JSONObject req;
        try {
            req = JSON.parseObject(body);
        } catch (RuntimeException e) {
            req = null;
        }
        if (req == null || req.getString("path") == null) {
            reply.put("code", 400);
            return reply.toJSONString();
        }
        Map<String, String> headers = new HashMap<>();
        JSONArray list = req.getJSONArray("headers");
        for (int i = 0; list != null && i < list.size(); i++) {
            String h = list.getString(i);
            int c = h.indexOf(':');
            if (c > 0) headers.put(h.substring(0, c), h.substring(c + 1));
        }
        String param = req.getString("param");
        String answer = server.handle(new MstpServer.Request(req.getString("method"), req.getString("path"),
                param == null || param.isEmpty() ? null : param, req.getString("body"), null, headers));
        reply.put("reqid", req.getString("reqid"));
        if (answer == null) {
            reply.put("code", 404);
        } else {
            reply.put("code", 200);
            reply.put("body", answer);
        }
        return reply.toJSONString();
    }

    /** A request's JWE, opened: its text and the content key the answer is sealed with. */
    private static final class JweEnvelope {
        private static final Base64.Decoder DECODE = Base64.getUrlDecoder();
        private static final Base64.Encoder ENCODE = Base64.getUrlEncoder().withoutPadding();
        final String plainText;
        private final byte[] cek;

        private JweEnvelope(String plainText, byte[] cek) {
            this.plainText = plainText;
            this.cek = cek;
        }

        /** Opens a flattened JWE (ECDH-ES direct key agreement, A256GCM); null when it is none or not for our keys. */
        static JweEnvelope open(String body) {
            try {
                JSONObject flat = JSON.parseObject(body);
                String protectedHeader = flat.getString("protected");
                JSONObject header = JSON.parseObject(new String(DECODE.decode(protectedHeader), StandardCharsets.UTF_8));
                String d = BSL_KEYS.get(header.getString("kid"));
                JSONObject epk = header.getJSONObject("epk");
                // Only kid, alg, enc and epk are read here. The epk's crv is taken to be P-256
                // without a look, a crit list is not rejected, and a zip of DEF is not inflated;
                // JWE would check or honour each of these.
                if (d == null || epk == null || !"ECDH-ES".equals(header.getString("alg"))
                        || !"A256GCM".equals(header.getString("enc"))) {
                    return null;
                }
                AlgorithmParameters p = AlgorithmParameters.getInstance("EC");
                p.init(new ECGenParameterSpec("secp256r1"));
                ECParameterSpec curve = p.getParameterSpec(ECParameterSpec.class);
                KeyFactory ec = KeyFactory.getInstance("EC");
                KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                agreement.init(ec.generatePrivate(new ECPrivateKeySpec(uint(d), curve)));
                agreement.doPhase(ec.generatePublic(new ECPublicKeySpec(
                        new ECPoint(uint(epk.getString("x")), uint(epk.getString("y"))), curve)), true);
                // This Concat KDF always uses empty PartyUInfo and PartyVInfo. A header that
                // carries apu or apv therefore gives a different key than JWE's ECDH-ES would, and
                // the open then fails.
                byte[] cek = concatKdf(agreement.generateSecret(), "A256GCM");
                byte[] ct = DECODE.decode(flat.getString("ciphertext"));
                byte[] tag = DECODE.decode(flat.getString("tag"));
                byte[] sealed = Arrays.copyOf(ct, ct.length + tag.length);
                System.arraycopy(tag, 0, sealed, ct.length, tag.length);
                // The IV's length is not checked here. JWE's A256GCM requires a 96-bit IV, while
                // Java's GCM also accepts other lengths.
                byte[] plain = gcm(Cipher.DECRYPT_MODE, cek, DECODE.decode(flat.getString("iv")), protectedHeader, sealed);
                return new JweEnvelope(new String(plain, StandardCharsets.UTF_8), cek);
            } catch (Exception e) {
                return null;
            }
        }

        /** The answer as a flattened JWE under the request's content key. */
        String seal(String text) {
            try {
                String protectedHeader = ENCODE.encodeToString("{\"alg\":\"dir\",\"enc\":\"A256GCM\"}"
                        .getBytes(StandardCharsets.US_ASCII));
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                byte[] sealed = gcm(Cipher.ENCRYPT_MODE, cek, iv, protectedHeader, text.getBytes(StandardCharsets.UTF_8));
                int split = sealed.length - 16;
                JSONObject flat = new JSONObject(true);
                flat.put("protected", protectedHeader);
                flat.put("encrypted_key", "");
                flat.put("iv", ENCODE.encodeToString(iv));
                flat.put("ciphertext", ENCODE.encodeToString(Arrays.copyOfRange(sealed, 0, split)));
                flat.put("tag", ENCODE.encodeToString(Arrays.copyOfRange(sealed, split, sealed.length)));
                return flat.toJSONString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private static byte[] gcm(int mode, byte[] key, byte[] iv, String aad, byte[] data) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            cipher.updateAAD(aad.getBytes(StandardCharsets.US_ASCII));
            return cipher.doFinal(data);
        }

        /** JWA's Concat KDF for ECDH-ES direct agreement: SHA-256, no PartyU/PartyV info, a 256-bit key. */
        private static byte[] concatKdf(byte[] z, String enc) throws Exception {
            byte[] alg = enc.getBytes(StandardCharsets.US_ASCII);
            ByteBuffer info = ByteBuffer.allocate(4 + z.length + 4 + alg.length + 4 + 4 + 4);
            info.putInt(1).put(z).putInt(alg.length).put(alg).putInt(0).putInt(0).putInt(256);
            return MessageDigest.getInstance("SHA-256").digest(info.array());
        }

        private static BigInteger uint(String b64url) {
            return new BigInteger(1, DECODE.decode(b64url));
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
