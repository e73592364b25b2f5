package com.melmetec.yqt.stickdevice.device;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the YQT security device (the stick, TF card or bracelet) that cannot be had here: a plain device on
 * this machine. It answers the protocol's frames (seq, tag, length, data, LRC in; seq, tag, length, ret, flag, data,
 * LRC out) that come over a port (ShadowSpi, ShadowUsbLink, ShadowBleLink), with a fixed identity (serial
 * 0100000001, an EC P-256 key and its self-signed certificate) and keeps its PIN, users, accounts and bills. The
 * frame data is the stand-in library's command as UTF-8 JSON (ShadowYqtNative); the answer is JSON too. Signatures are
 * SHA256withECDSA made with the JDK; a pay code is a digest of the bill, not a bank algorithm.
 */
public final class StandinYqtDevice {
    public static final String SN = "0100000001";
    /** The device PIN and the first user's password as shipped. */
    public static final String DEFAULT_PIN = "123456";
    public static final String USER_PASSWORD = "123456";
    public static final int PIN_TRIES = 6;
    /** The device's key and certificate (made once with openssl for this stand-in). */
    private static final String KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgfQfTtSDrBlHJe4CvKc7vXdENWkkAzs1wK7KCJEjcZq2hRANCAAT3qphwY3QGnCpW8+tP06WMxCVul4WypjM/SIZq4d84ZFEcM7vCkTCd/evxXYtDr6UQso7QxY5adWQ/az8epb2Q";
    private static final String CERT = "MIIByTCCAW+gAwIBAgIUKvuK7uBeag4k2hGMNa4gcMhYW7cwCgYIKoZIzj0EAwIwOjEmMCQGA1UEAwwdWVFUIHN0YW5kaW4gZGV2aWNlIDAxMDAwMDAwMDExEDAOBgNVBAoMB3N0YW5kaW4wHhcNMjYxMjEyMTkwMzM0WhcNNDYxMjA3MTkwMzM0WjA6MSYwJAYDVQQDDB1ZUVQgc3RhbmRpbiBkZXZpY2UgMDEwMDAwMDAwMTEQMA4GA1UECgwHc3RhbmRpbjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABPeqmHBjdAacKlbz60/TpYzEJW6XhbKmMz9Ihmrh3zhkURwzu8KRMJ396/Fdi0OvpRCyjtDFjlp1ZD9rPx6lvZCjUzBRMB0GA1UdDgQWBBSBFy7GMiJhH6ab3skH9QNoCqf2kTAfBgNVHSMEGDAWgBSBFy7GMiJhH6ab3skH9QNoCqf2kTAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gAMEUCIQCLOiXtke2DLy1ojmuQ92xGS9vBpzXd3Lx+RAvfjjSRmwIgK6YV/ivSxl49I1r9Hq/uycoONXbHC1BuzxwiEIsp3gk=";

    /** Command tags of the stand-in library (ShadowYqtNative). */
    public static final int ENUM = 0x10, OPEN = 0x11, CLOSE = 0x12, DEV_INFO = 0x13, SYS_INFO = 0x14, SN_READ = 0x15,
            GET_TIME = 0x16, SET_TIME = 0x17, SET = 0x18, CERT_READ = 0x20, SIGN = 0x21, VERIFY = 0x22,
            PIN_VERIFY = 0x30, PIN_CHANGE = 0x31, USER_LOGIN = 0x32, USER_LOGOUT = 0x33, USER_MODIFY_PIN = 0x34,
            ACCOUNTS = 0x40, USERS = 0x41, BILL_SIGN = 0x42, PAYCODE = 0x43, HISTORY = 0x44, RESET = 0x7E;

    private static StandinYqtDevice device = new StandinYqtDevice();

    /** Whether the device is plugged in (TF slot / USB) or in BLE range; the ports ask before they talk. */
    public volatile boolean present = true;
    /** The serial it reports and, over BLE, advertises as its name (a bracelet's starts with 0126). */
    public volatile String sn = SN;
    /** SPI slot (0 = TF1, 1 = TF2) it sits in. */
    public int tfSlot = 0;
    private String pin = DEFAULT_PIN;
    private int pinLeft = PIN_TRIES;
    private boolean open;
    private JSONObject loggedIn;
    private final JSONArray users = new JSONArray();
    private final JSONArray accounts = new JSONArray();
    private final JSONArray bills = new JSONArray();
    private final JSONObject settings = new JSONObject();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int lastSeq;

    private StandinYqtDevice() {
        try {
            accounts.put(new JSONObject().put("id", 1).put("account", "6222020200112233445").put("dispLen", 4));
            users.put(new JSONObject().put("id", 1).put("type", 1).put("name", "admin").put("password", USER_PASSWORD)
                    .put("errorPwCount", 0).put("accIds", new JSONArray().put(1)).put("authMode", 0)
                    .put("authAmount", "0").put("defaultPw", true));
            settings.put("transConfigVersion", "0").put("autoPowerOff", 300);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static StandinYqtDevice get() {
        return device;
    }

    /** A new device in its factory state (a test's own call). */
    public static StandinYqtDevice reset() {
        device = new StandinYqtDevice();
        return device;
    }

    public synchronized int pinLeft() {
        return pinLeft;
    }

    public synchronized JSONArray bills() {
        return bills;
    }

    public static X509Certificate certificate() {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(CERT, Base64.NO_WRAP)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ link layer

    /** A frame the host wrote to the device; its answer waits for {@link #read}. */
    public synchronized void write(byte[] frame, int len) {
        if (!present || frame == null || len < 6) {
            return;
        }
        int dataLen = ((frame[2] & 0xff) << 8) | (frame[3] & 0xff);
        int seq = frame[0] & 0x3f;
        int kind = frame[0] & 0xc0;
        if (kind != 0 && dataLen == 0) {
            return; // the host's ACK of an answer
        }
        if (dataLen + 6 > len || lrc(frame, 0, 4 + dataLen) != (short) (((frame[4 + dataLen] & 0xff) << 8) | (frame[5 + dataLen] & 0xff))) {
            answer(new byte[]{(byte) (0x80 | seq), frame[1], 0, 0}, null); // NAK: send again
            return;
        }
        String body = new String(frame, 4, dataLen, StandardCharsets.UTF_8);
        JSONObject reply;
        try {
            reply = command(frame[1] & 0xff, dataLen == 0 ? new JSONObject() : new JSONObject(body));
        } catch (JSONException e) {
            reply = error(0x0D);
        }
        if (reply == null) {
            return; // no answer (reset)
        }
        lastSeq = seq;
        byte[] data = reply.toString().getBytes(StandardCharsets.UTF_8);
        int l = data.length + 2;
        answer(new byte[]{(byte) seq, frame[1], (byte) (l >> 8), (byte) l, (byte) reply.optInt("ret"), 0}, data);
    }

    /** The device's pending answer, at most {@code max} bytes; 0 when it has nothing to say. */
    public synchronized int read(byte[] buf, int max) {
        if (!present || out.size() == 0) {
            return 0;
        }
        byte[] all = out.toByteArray();
        int n = Math.min(Math.min(all.length, buf.length), max);
        System.arraycopy(all, 0, buf, 0, n);
        out.reset();
        out.write(all, n, all.length - n);
        return n;
    }

    private void answer(byte[] head, byte[] data) {
        byte[] frame = new byte[head.length + (data == null ? 0 : data.length) + 2];
        System.arraycopy(head, 0, frame, 0, head.length);
        if (data != null) {
            System.arraycopy(data, 0, frame, head.length, data.length);
        }
        short lrc = lrc(frame, 0, frame.length - 2);
        frame[frame.length - 2] = (byte) (lrc >> 8);
        frame[frame.length - 1] = (byte) lrc;
        out.reset();
        out.write(frame, 0, frame.length);
    }

    /** The frames' check sum: the running sum of the running sums of the bytes. */
    private static short lrc(byte[] b, int from, int to) {
        short lrc = 0, s = 0;
        for (int i = from; i < to; i++) {
            s = (short) (s + (b[i] & 0xff));
            lrc = (short) (lrc + s);
        }
        return lrc;
    }

    // ------------------------------------------------------------------ commands

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("ret", 0);
    }

    private static JSONObject error(int code) {
        try {
            return new JSONObject().put("ret", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject command(int tag, JSONObject a) throws JSONException {
        if (tag != ENUM && tag != OPEN && tag != RESET && tag != SN_READ && tag != DEV_INFO && !open) {
            return error(0x19); // not opened
        }
        switch (tag) {
            case ENUM:
                return ok().put("handle", a.optInt("index") == 0 ? 1 : 0);
            case OPEN:
                open = a.optInt("handle") == 1;
                return open ? ok() : error(0x19);
            case CLOSE:
                open = false;
                loggedIn = null;
                return ok();
            case RESET:
                open = false;
                loggedIn = null;
                return null;
            case DEV_INFO:
                return ok().put("authFlag", "0x01").put("ICCID", sn).put("manufacturerInfo", "Melmetec YQT stand-in");
            case SN_READ:
                return ok().put("sn", sn);
            case SYS_INFO:
                return ok().put("ID", sn).put("Name", "YQT").put("firmwareVersion", "4.0.9").put("hardwareVersion", "1.0")
                        .put("billIdMin", 1).put("billIdMax", bills.length()).put("defaultPassword", USER_PASSWORD)
                        .put("autoPowerOff", settings.optInt("autoPowerOff")).put("rotateFlag", settings.optBoolean("lcdReverse"))
                        .put("transConfigVersion", settings.optString("transConfigVersion", "0"))
                        .put("accounts", accounts).put("users", publicUsers());
            case GET_TIME:
                return ok().put("time", settings.optString("time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())));
            case SET_TIME:
            case SET:
                for (java.util.Iterator<String> it = a.keys(); it.hasNext(); ) {
                    String k = it.next();
                    settings.put(k, a.get(k));
                }
                return ok();
            case CERT_READ:
                return ok().put("cert", CERT);
            case SIGN:
                return ok().put("sign", sign(Base64.decode(a.getString("data"), Base64.NO_WRAP)));
            case VERIFY:
                return ok().put("valid", verify(Base64.decode(a.getString("data"), Base64.NO_WRAP),
                        Base64.decode(a.getString("sign"), Base64.NO_WRAP)));
            case PIN_VERIFY:
                return checkPin(a.optString("pin"));
            case PIN_CHANGE: {
                JSONObject r = checkPin(a.optString("old"));
                if (r.optInt("ret") == 0) {
                    pin = a.optString("new");
                }
                return r;
            }
            case USER_LOGIN: {
                JSONObject user = userByPassword(a.optString("password"));
                if (user == null) {
                    return error(0x03);
                }
                loggedIn = user;
                return ok().put("status", user.optBoolean("defaultPw") ? 1 : 0);
            }
            case USER_LOGOUT:
                loggedIn = null;
                return ok();
            case USER_MODIFY_PIN: {
                JSONObject user = userByPassword(a.optString("old"));
                if (user == null) {
                    return error(0x09);
                }
                user.put("password", a.optString("new")).put("defaultPw", false);
                return ok();
            }
            case ACCOUNTS:
                return ok().put("list", accounts);
            case USERS:
                return ok().put("list", publicUsers());
            case BILL_SIGN: {
                if (loggedIn == null) {
                    return error(0x04);
                }
                JSONObject bill = new JSONObject(a.getJSONObject("business").toString());
                int id = bills.length() + 1;
                String paycode = paycode(bill);
                bill.put("billId", id).put("billstate", 1).put("signer", loggedIn.optString("name"))
                        .put("signerId", loggedIn.optInt("id"))
                        .put("signerDate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()))
                        .put("paycode", paycode).put("machineNum", sn);
                bills.put(bill);
                return ok().put("billId", id).put("paycode", paycode);
            }
            case PAYCODE:
                return ok().put("paycode", paycode(a.getJSONObject("business")));
            case HISTORY:
                return ok().put("list", bills).put("max", bills.length()).put("min", bills.length() == 0 ? 0 : 1);
            default:
                return error(0x01);
        }
    }

    private JSONObject checkPin(String given) throws JSONException {
        if (pinLeft == 0) {
            return error(0x0D).put("left", 0); // locked
        }
        if (!pin.equals(given)) {
            pinLeft--;
            return error(0x03).put("left", pinLeft);
        }
        pinLeft = PIN_TRIES;
        return ok().put("left", pinLeft);
    }

    private JSONObject userByPassword(String password) {
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.optJSONObject(i);
            if (u != null && u.optString("password").equals(password)) {
                return u;
            }
        }
        return null;
    }

    private JSONArray publicUsers() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = new JSONObject(users.getJSONObject(i).toString());
            u.remove("password");
            list.put(u);
        }
        return list;
    }

    /** A pay code of the bill: eight digits of its digest under the device's key. */
    private static String paycode(JSONObject business) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(KEY.getBytes(StandardCharsets.US_ASCII));
            byte[] h = md.digest(business.toString().getBytes(StandardCharsets.UTF_8));
            long v = ((h[0] & 0xffL) << 24) | ((h[1] & 0xffL) << 16) | ((h[2] & 0xffL) << 8) | (h[3] & 0xffL);
            return String.format(Locale.US, "%08d", v % 100000000L);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(byte[] data) {
        try {
            PrivateKey key = KeyFactory.getInstance("EC").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(KEY, Base64.NO_WRAP)));
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initSign(key);
            s.update(data);
            return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean verify(byte[] data, byte[] sign) {
        try {
            PublicKey key = certificate().getPublicKey();
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initVerify(key);
            s.update(data);
            return s.verify(sign);
        } catch (Exception e) {
            return false;
        }
    }
}
