package com.melmetec.standin;

import android.net.Uri;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in of the sign-in (authorisation) server, a service that is not rebuilt: the OpenID Connect server of the
 * Keycloak kind at the settings' PrivateAuthAddr/PrivateTokenAddr, which the app's AppAuth flows and
 * net.openid.appauth.Utils talk to. It answers in this process (ShadowDefaultConnectionBuilder hands it the
 * connections) and keeps users, login sessions, codes and tokens:
 * <ul>
 * <li>GET .../auth: the authorization request. With a live session cookie it redirects to redirect_uri with a code;
 * else it shows the login page, a form posting phone and password to .../login-actions/authenticate.</li>
 * <li>POST .../login-actions/authenticate: right credentials set the session cookie and redirect with a code; wrong
 * ones show the login page again.</li>
 * <li>POST .../token: the authorization_code grant (PKCE checked) and the refresh_token grant; the answer holds an
 * access token and an id token whose claims carry the user's uaid (bizmateId) and phone (mobile).</li>
 * <li>GET .../logout?id_token_hint=...: ends the user's sessions.</li>
 * </ul>
 * Requests to any other host fail as an unreachable server would.
 */
public final class SignInServer {

    /** The session cookie's name. */
    public static final String SESSION_COOKIE = "KEYCLOAK_IDENTITY";
    private static final long TOKEN_SECONDS = 300;

    private static SignInServer instance;

    /** A user of the sign-in server. */
    static final class Account {
        final String phone;
        final String uaid;
        volatile String password;

        Account(String phone, String password, String uaid) {
            this.phone = phone;
            this.password = password;
            this.uaid = uaid;
        }
    }

    /** An authorization request waiting for its user (login page shown) or answered with a code. */
    private static final class Grant {
        final String clientId;
        final String redirectUri;
        final String state;
        final String codeChallenge;
        Account account;

        Grant(Uri request) {
            clientId = request.getQueryParameter("client_id");
            redirectUri = request.getQueryParameter("redirect_uri");
            state = request.getQueryParameter("state");
            codeChallenge = request.getQueryParameter("code_challenge");
        }
    }

    /** An answer: status, headers and body. */
    public static final class Response {
        public final int code;
        public final Map<String, List<String>> headers = new LinkedHashMap<>();
        public final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        Response header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
            }
            return null;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, Grant> waiting = new ConcurrentHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private final byte[] signingKey = new byte[32];
    private final SecureRandom random = new SecureRandom();

    private SignInServer() {
        random.nextBytes(signingKey);
    }

    public static synchronized SignInServer get() {
        if (instance == null) instance = new SignInServer();
        return instance;
    }

    /** Drops all users, sessions and tokens. */
    public static synchronized SignInServer reset() {
        instance = new SignInServer();
        return instance;
    }

    /** Adds a user (or sets the password of a known phone). */
    public SignInServer addUser(String phone, String password, String uaid) {
        Account a = accounts.get(phone);
        if (a == null) {
            accounts.put(phone, new Account(phone, password, uaid));
        } else {
            a.password = password;
        }
        return this;
    }

    Account account(String phone) {
        return phone == null ? null : accounts.get(phone);
    }

    /** Whether the user has a live session (a browser or the app holds its cookie). */
    public boolean hasSession(String phone) {
        return sessions.values().stream().anyMatch(a -> a.phone.equals(phone));
    }

    // ---- transport ----

    /** A connection to the sign-in server; a URL on another host is unreachable. */
    HttpURLConnection open(Uri uri) throws IOException {
        if (!servesHost(uri)) {
            throw new ConnectException("no server answers at " + uri.getScheme() + "://" + uri.getEncodedAuthority());
        }
        return new Connection(new URL(uri.toString()), this);
    }

    private static boolean servesHost(Uri uri) {
        String auth = SCPSystemUtil.getProductConfig("PrivateAuthAddr");
        String token = SCPSystemUtil.getProductConfig("PrivateTokenAddr");
        String authority = uri.getEncodedAuthority();
        return authority != null && (authority.equals(Uri.parse(auth).getEncodedAuthority())
                || authority.equals(Uri.parse(token).getEncodedAuthority()));
    }

    /** Answers one request. */
    public synchronized Response handle(String method, Uri uri, Map<String, String> headers, String body) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if ("GET".equals(method) && path.endsWith("/auth")) {
            return authorize(uri, cookie(headers));
        }
        if ("POST".equals(method) && path.endsWith("/login-actions/authenticate")) {
            return authenticate(uri, form(body));
        }
        if ("POST".equals(method) && path.endsWith("/token")) {
            return token(form(body), headers);
        }
        if ("GET".equals(method) && path.endsWith("/logout")) {
            Account a = accountOfToken(uri.getQueryParameter("id_token_hint"));
            if (a != null) sessions.values().removeIf(s -> s == a);
            return new Response(200, "");
        }
        return new Response(404, "");
    }

    private Response authorize(Uri request, String sessionId) {
        Grant grant = new Grant(request);
        if (grant.clientId == null || grant.redirectUri == null) {
            return new Response(400, "invalid_request");
        }
        Account a = sessionId == null ? null : sessions.get(sessionId);
        if (a != null) {
            grant.account = a;
            return redirectWithCode(grant, null);
        }
        String sessionCode = newId();
        waiting.put(sessionCode, grant);
        return loginPage(request, sessionCode, null);
    }

    private Response authenticate(Uri action, Map<String, String> form) {
        Grant grant = waiting.get(String.valueOf(action.getQueryParameter("session_code")));
        if (grant == null) {
            return new Response(400, "expired login page");
        }
        String phone = form.containsKey("phone") ? form.get("phone") : form.get("username");
        Account a = account(phone);
        if (a == null || !a.password.equals(form.get("password"))) {
            return loginPage(action, action.getQueryParameter("session_code"), "Invalid phone or password.");
        }
        waiting.remove(action.getQueryParameter("session_code"));
        grant.account = a;
        MstpServer server = MstpServer.get();   // the app server shares the sign-in service's users
        if (server.store("users").get(a.uaid) == null) ContactsHandlers.addUser(server, a.uaid, a.phone, a.phone);
        String sessionId = newId();
        sessions.put(sessionId, a);
        return redirectWithCode(grant, SESSION_COOKIE + "=" + sessionId + "; Path=" + realmPath(action) + "; HttpOnly");
    }

    private Response redirectWithCode(Grant grant, String setCookie) {
        String code = newId();
        codes.put(code, grant);
        Uri.Builder location = Uri.parse(grant.redirectUri).buildUpon().appendQueryParameter("code", code);
        if (grant.state != null) location.appendQueryParameter("state", grant.state);
        Response r = new Response(302, "").header("Location", location.build().toString());
        return setCookie == null ? r : r.header("Set-Cookie", setCookie);
    }

    private Response loginPage(Uri request, String sessionCode, String error) {
        String action = request.getScheme() + "://" + request.getEncodedAuthority() + realmPath(request)
                + "login-actions/authenticate?session_code=" + sessionCode + "&amp;client_id=" + request.getQueryParameter("client_id");
        String html = "<html><body><h1>Sign in</h1>" + (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form id=\"kc-form-login\" action=\"" + action + "\" method=\"post\">"
                + "<input type=\"hidden\" name=\"configId\" value=\"password-login\"/>"
                + "<input name=\"phone\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
        return new Response(200, html).header("Content-Type", "text/html; charset=utf-8");
    }

    private Response token(Map<String, String> form, Map<String, String> headers) {
        Grant grant;
        String clientId = clientOf(form, headers);
        if ("authorization_code".equals(form.get("grant_type"))) {
            grant = codes.remove(String.valueOf(form.get("code")));
            if (grant == null || !grant.clientId.equals(clientId) || !grant.redirectUri.equals(form.get("redirect_uri"))
                    || (grant.codeChallenge != null && !grant.codeChallenge.equals(s256(form.get("code_verifier"))))) {
                return error("invalid_grant", "code not valid");
            }
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            grant = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (grant == null || !grant.clientId.equals(clientId)) {
                return error("invalid_grant", "refresh token not valid");
            }
        } else {
            return error("unsupported_grant_type", null);
        }
        String refresh = newId();
        refreshTokens.put(refresh, grant);
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("access_token", jwt(grant, "Bearer"));
        out.put("token_type", "Bearer");
        out.put("expires_in", TOKEN_SECONDS);
        out.put("refresh_token", refresh);
        out.put("id_token", jwt(grant, "ID"));
        out.put("scope", "openid email profile offline_access");
        return new Response(200, out.toJSONString()).header("Content-Type", "application/json");
    }

    private static Response error(String error, String description) {
        JSONObject out = new JSONObject();
        out.put("error", error);
        if (description != null) out.put("error_description", description);
        return new Response(400, out.toJSONString()).header("Content-Type", "application/json");
    }

    /** The client of a token request: HTTP basic authentication, else the client_id field. */
    private static String clientOf(Map<String, String> form, Map<String, String> headers) {
        String auth = headers.get("authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String pair = new String(Base64.decode(auth.substring(6), Base64.DEFAULT), StandardCharsets.UTF_8);
            return decode(pair.substring(0, Math.max(0, pair.indexOf(':'))));
        }
        return form.get("client_id");
    }

    /** A signed token (HS256) whose claims carry the user. */
    private String jwt(Grant grant, String type) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", "https://" + Uri.parse(SCPSystemUtil.getProductConfig("PrivateAuthAddr")).getEncodedAuthority()
                + realmPath(Uri.parse(SCPSystemUtil.getProductConfig("PrivateAuthAddr"))).replaceAll("/$", ""));
        claims.put("aud", grant.clientId);
        claims.put("sub", grant.account.uaid);
        claims.put("typ", type);
        claims.put("iat", now);
        claims.put("exp", now + TOKEN_SECONDS);
        claims.put("jti", newId());
        claims.put("bizmateId", grant.account.uaid);
        claims.put("mobile", grant.account.phone);
        String signed = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(new JSONObject(claims).toJSONString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return signed + "." + b64(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Account accountOfToken(String token) {
        if (token == null || token.split("\\.").length != 3) return null;
        try {
            JSONObject claims = JSONObject.parseObject(new String(Base64.decode(token.split("\\.")[1],
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8));
            return account(claims.getString("mobile"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The realm's path, e.g. "/auth/realms/tchat/" of ".../auth/realms/tchat/protocol/openid-connect/auth". */
    private static String realmPath(Uri uri) {
        List<String> segments = uri.getPathSegments();
        StringBuilder p = new StringBuilder("/");
        for (int i = 0; i < Math.min(3, segments.size()); i++) p.append(segments.get(i)).append('/');
        return p.toString();
    }

    private static String cookie(Map<String, String> headers) {
        String cookie = headers.get("cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String kv = part.trim();
            if (kv.startsWith(SESSION_COOKIE + "=")) return kv.substring(SESSION_COOKIE.length() + 1);
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return out;
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static String s256(String verifier) {
        if (verifier == null) return null;
        try {
            return b64(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private String newId() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return b64(b);
    }

    /** An HTTP connection whose answer comes from the server when the client first reads it. */
    static final class Connection extends HttpURLConnection {
        private final SignInServer server;
        private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        private Response response;

        Connection(URL url, SignInServer server) {
            super(url);
            this.server = server;
        }

        private Response answer() {
            if (response == null) {
                Map<String, String> headers = new TreeMap<>();
                for (Map.Entry<String, List<String>> e : getRequestProperties().entrySet()) {
                    if (e.getKey() != null && !e.getValue().isEmpty()) headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
                response = server.handle(getRequestMethod(), Uri.parse(url.toString()), headers,
                        new String(sent.toByteArray(), StandardCharsets.UTF_8));
                connected = true;
            }
            return response;
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public OutputStream getOutputStream() {
            return sent;
        }

        @Override
        public int getResponseCode() {
            return answer().code;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (answer().code >= 400) throw new IOException("server answered " + response.code);
            return new ByteArrayInputStream(response.body.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public InputStream getErrorStream() {
            return answer().code >= 400 ? new ByteArrayInputStream(response.body.getBytes(StandardCharsets.UTF_8)) : null;
        }

        @Override
        public String getHeaderField(String name) {
            return answer().header(name);
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            return Collections.unmodifiableMap(answer().headers);
        }

        @Override
        public String getContentType() {
            return getHeaderField("Content-Type");
        }
    }
}
