package com.melmetec.yqt.stickdevice.device;

import android.util.Base64;

import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;
import com.melmetec.yqt.stickdevice.protocol.RequestPackage;
import com.melmetec.yqt.stickdevice.protocol.ResponsePackage;
import com.melmetec.yqt.stickdevice.protocol.YqtProtocol;
import com.veldevik.Spi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the device library behind YqtNative (libStdCI990Comm / libyqtdssapp), which cannot be had. Like the
 * library it frames each command and sends it through the YqtProtocol registered with initProtocol, so the project's
 * link code (the version protocol of the current port, Comm, RequestPackage/ResponsePackage, ACK/NAK and resend) runs
 * for real; {@link StandinYqtDevice} answers on the port. Commands are JSON (see StandinYqtDevice); a command with no
 * answer fails with the library's time-out error. Natives no job calls answer 0, false or null.
 */
@Implements(YqtNative.class)
public class ShadowYqtNative {
    private static volatile YqtProtocol protocol;
    /** The library's own settings, sent to the device when it is opened. */
    private static final JSONObject workMode = new JSONObject();
    private static int lastError;

    @Implementation
    protected int initProtocol(YqtProtocol p) {
        protocol = p;
        return 0;
    }

    @Implementation
    protected int deinitProtocol() {
        protocol = null;
        return 0;
    }

    /** Sends one command and returns the device's answer; throws the device's error or a time-out. */
    private static JSONObject call(int tag, JSONObject args) throws StickDeviceCodeException {
        YqtProtocol p = protocol;
        if (p == null) {
            throw fail(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INITIAL_FAIL);
        }
        if (p.getComm().getCurPort() instanceof Spi && !((Spi) p.getComm().getCurPort()).Spi_Opened) {
            // the library opens the TF card that is in a slot before it talks to it
            ((Spi) p.getComm().getCurPort()).open_device(DeviceConnect.mIsTF1Connect ? 0 : 1);
        }
        // each command names itself, so no frame is shorter than the bracelet link reads (its byte 11)
        JSONObject command;
        try {
            command = new JSONObject(args == null ? "{}" : args.toString()).put("cmd", tag);
        } catch (JSONException e) {
            throw fail(StickDeviceCodeException.JSON_FORMAT_FAIL);
        }
        byte[] data = command.toString().getBytes(StandardCharsets.UTF_8);
        RequestPackage req = new RequestPackage();
        req.createData((short) data.length, (byte) tag, data);
        byte[] resp = p.sendAndReceiveMessageWithHandshake(req, (byte) tag, 5);
        if (resp == null) {
            throw fail(StickDeviceCodeException.STICKDEVICE_BUSINESS_COMM_TIMEOUT);
        }
        int len = ((resp[2] & 0xff) << 8) | (resp[3] & 0xff);
        ResponsePackage rp = new ResponsePackage((byte) 0x02);
        rp.analysisData(resp, (short) len, (short) resp.length);
        try {
            JSONObject answer = new JSONObject(new String(rp.getData(), StandardCharsets.UTF_8));
            lastError = answer.optInt("ret");
            return answer;
        } catch (JSONException e) {
            throw fail(StickDeviceCodeException.JSON_FORMAT_FAIL);
        }
    }

    /** A command whose non-zero ret is the device's error. */
    private static JSONObject must(int tag, JSONObject args) throws StickDeviceCodeException {
        JSONObject a = call(tag, args);
        if (a.optInt("ret") != 0) {
            throw fail(StickDeviceCodeException.DSS_ERROR_BASE + a.optInt("ret"));
        }
        return a;
    }

    private static StickDeviceCodeException fail(int code) {
        lastError = code;
        return new StickDeviceCodeException(code, "device error 0x" + Integer.toHexString(code));
    }

    private static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    private static String b64(byte[] b) {
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    // ------------------------------------------------------------------ container and link

    @Implementation
    protected long deviceEnumerateContainer(int index) throws StickDeviceCodeException {
        return call(StandinYqtDevice.ENUM, json("index", index)).optLong("handle");
    }

    @Implementation
    protected int deviceOpen(int type, int handle) throws StickDeviceCodeException {
        JSONObject a = call(StandinYqtDevice.OPEN, json("handle", handle, "type", type));
        if (a.optInt("ret") == 0 && workMode.length() > 0) {
            call(StandinYqtDevice.SET, workMode);
        }
        return a.optInt("ret");
    }

    @Implementation
    protected void deviceClose() throws StickDeviceCodeException {
        call(StandinYqtDevice.CLOSE, null);
    }

    @Implementation
    protected void reset() {
        YqtProtocol p = protocol;
        if (p != null) {
            RequestPackage req = new RequestPackage();
            req.createData((short) 0, (byte) StandinYqtDevice.RESET, null);
            p.sendMessage(req.getByteDatas());
        }
    }

    @Implementation
    protected int getGmError() {
        return lastError;
    }

    @Implementation
    protected int getGmLastError() {
        return lastError;
    }

    // ------------------------------------------------------------------ device information and settings

    @Implementation
    protected byte[] getDevInfo() {
        try {
            return call(StandinYqtDevice.DEV_INFO, null).toString().getBytes(StandardCharsets.UTF_8);
        } catch (StickDeviceCodeException e) {
            return null;
        }
    }

    @Implementation
    protected byte[] getSystemInfo() throws StickDeviceCodeException {
        return must(StandinYqtDevice.SYS_INFO, null).toString().getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected byte[] ReadSN() throws StickDeviceCodeException {
        return must(StandinYqtDevice.SN_READ, null).optString("sn").getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected byte[] getSysRtcTime() {
        try {
            return must(StandinYqtDevice.GET_TIME, null).toString().getBytes(StandardCharsets.UTF_8);
        } catch (StickDeviceCodeException e) {
            return null;
        }
    }

    @Implementation
    protected int setSysRtcTime(byte[] json) {
        try {
            return call(StandinYqtDevice.SET_TIME, new JSONObject(text(json))).optInt("ret");
        } catch (Exception e) {
            return -1;
        }
    }

    /** Kept by the library and applied when the device is opened (it is set before a device is connected). */
    @Implementation
    protected int setWorkMode(byte free, byte keepLength, byte record, byte keyResp, byte dispAmount, byte memo) {
        try {
            workMode.put("workMode", new JSONArray().put(free).put(keepLength).put(record).put(keyResp)
                    .put(dispAmount).put(memo));
        } catch (JSONException e) {
            return -1;
        }
        return 0;
    }

    private static int set(String key, Object value) throws StickDeviceCodeException {
        return call(StandinYqtDevice.SET, json(key, value)).optInt("ret");
    }

    @Implementation
    protected int setSysPowerOff(int seconds) throws StickDeviceCodeException {
        return set("autoPowerOff", seconds);
    }

    @Implementation
    protected int setSysLcdReverse(boolean reverse) throws StickDeviceCodeException {
        return set("lcdReverse", reverse);
    }

    @Implementation
    protected int setSysTransConfig(byte[] config) throws StickDeviceCodeException {
        return set("transConfig", text(config));
    }

    @Implementation
    protected int setSysTransConfigVersion(short major, short minor) throws StickDeviceCodeException {
        return set("transConfigVersion", String.valueOf((major << 8) | minor));
    }

    // ------------------------------------------------------------------ certificate and signing

    @Implementation
    protected byte[] readCert(long handle, int certType) throws StickDeviceCodeException {
        return Base64.decode(must(StandinYqtDevice.CERT_READ, json("type", certType)).optString("cert"), Base64.NO_WRAP);
    }

    @Implementation
    protected byte[] getPublicKey(boolean withHead, long handle) {
        return StandinYqtDevice.certificate().getPublicKey().getEncoded();
    }

    @Implementation
    protected byte[] cryptSignData(long handle, byte[] data) throws StickDeviceCodeException {
        return Base64.decode(must(StandinYqtDevice.SIGN, json("data", b64(data))).optString("sign"), Base64.NO_WRAP);
    }

    @Implementation
    protected boolean cryptVerifySign(long handle, byte[] data, byte[] sign) throws StickDeviceCodeException {
        return must(StandinYqtDevice.VERIFY, json("data", b64(data), "sign", b64(sign))).optBoolean("valid");
    }

    @Implementation
    protected byte[] cryptXMLSignData(long handle, byte[] json, byte[] xml, int signature) throws StickDeviceCodeException {
        return cryptSignData(handle, xml);
    }

    @Implementation
    protected byte[] xmlPackHash(byte[] xml) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(xml);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ PIN and users

    private static int[] pinResult(JSONObject a) {
        return new int[]{a.optInt("ret"), a.optInt("left")};
    }

    @Implementation
    protected int[] deviceVerifyPin(byte[] pin) throws StickDeviceCodeException {
        return pinResult(call(StandinYqtDevice.PIN_VERIFY, json("pin", text(pin))));
    }

    @Implementation
    protected int[] deviceChangePin(byte[] oldPin, byte[] newPin) {
        try {
            return pinResult(call(StandinYqtDevice.PIN_CHANGE, json("old", text(oldPin), "new", text(newPin))));
        } catch (StickDeviceCodeException e) {
            return null;
        }
    }

    @Implementation
    protected byte[] userVerifyPin(byte[] password) throws StickDeviceCodeException {
        return new byte[]{(byte) must(StandinYqtDevice.USER_LOGIN, json("password", text(password))).optInt("status")};
    }

    @Implementation
    protected int userLogout() throws StickDeviceCodeException {
        return call(StandinYqtDevice.USER_LOGOUT, null).optInt("ret");
    }

    @Implementation
    protected int userModifyPin(byte[] oldPin, byte[] newPin) throws StickDeviceCodeException {
        return call(StandinYqtDevice.USER_MODIFY_PIN, json("old", text(oldPin), "new", text(newPin))).optInt("ret");
    }

    @Implementation
    protected byte[] getAllAccountInfo() throws StickDeviceCodeException {
        return must(StandinYqtDevice.ACCOUNTS, null).optJSONArray("list").toString().getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected byte[] getUserInfoById(byte[] ids, byte[] types, byte[] password) throws StickDeviceCodeException {
        return must(StandinYqtDevice.USERS, null).optJSONArray("list").toString().getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ bills

    private static JSONObject business(byte[] message) throws StickDeviceCodeException {
        try {
            return new JSONObject(text(message));
        } catch (JSONException e) {
            throw fail(StickDeviceCodeException.JSON_FORMAT_FAIL);
        }
    }

    @Implementation
    protected byte[] signDssCode(byte[] voucher, boolean certVoucher, byte[] accId, boolean acctBill, byte billData,
            byte[] billId, byte voucherNo) throws StickDeviceCodeException {
        return call(StandinYqtDevice.BILL_SIGN, json("business", business(voucher))).toString()
                .getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected byte[] dssCmdOnlineCalu(byte[] message, int len) throws StickDeviceCodeException {
        byte[] body = new byte[Math.max(0, len - 1)];
        System.arraycopy(message, 1, body, 0, body.length); // the first byte is the bill type
        return call(StandinYqtDevice.PAYCODE, json("business", business(body))).toString().getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected int[] getHistoryMaxAndMinIdx() {
        try {
            JSONObject a = must(StandinYqtDevice.HISTORY, null);
            return new int[]{a.optInt("max"), a.optInt("min")};
        } catch (StickDeviceCodeException e) {
            return null;
        }
    }

    @Implementation
    protected byte[] getHistoryDetailsById(int[] idx) throws StickDeviceCodeException {
        JSONArray all = must(StandinYqtDevice.HISTORY, null).optJSONArray("list");
        JSONArray picked = new JSONArray();
        for (int id : idx) {
            for (int i = 0; i < all.length(); i++) {
                if (all.optJSONObject(i).optInt("billId") == id) {
                    picked.put(all.optJSONObject(i));
                }
            }
        }
        return picked.toString().getBytes(StandardCharsets.UTF_8);
    }
}
