/*
 * Exercises the encryption module that BaseApp holds once the app's modules report ready. It
 * covers values stored through SpUtil, a symmetric call with an algorithm argument, SM2 signing by
 * company, JWE sealing tied to a request id, and streamed file encryption in SinoCryptoLib. Every
 * test first calls cryption(), which waits on RunningApp.started, so the library is ready even
 * when a test then calls SinoCryptoLib directly.
 */
package com.melmetec.tchat.cryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melmetec.crypto.SinoCryptoLib;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.cryption.message.KeyInfo;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SpUtil;
import com.melmetec.tchat.util.WiBASE64Encoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app's encryption module (TCryption, as App installs it) over the crypto library's shadow. */
@RunWith(RobolectricTestRunner.class)
public class TCryptionTest {

    /** The TCryption module as App installs it. */
    private static ITCryption cryption() {
        // Blocks until the app reports its modules initialised; only after that is BaseApp's
        // cryption set.
        RunningApp.started();
        return BaseApp.getCryption();
    }

    @Test
    public void storedValueEncryptsAndDecryptsBack() {
        ITCryption cryption = cryption();
        // The stored form is Base64 text. Its decoded bytes must not hold the plaintext, and
        // SpUtil must turn it back into the same string.
        String stored = SpUtil.getCryptionStr("imei-860000011112222");
        assertNotNull(stored);
        assertFalse(new String(WiBASE64Encoder.decode(stored), StandardCharsets.ISO_8859_1).contains("imei"));
        assertEquals("imei-860000011112222", SpUtil.getDecryptStr(stored));
        // a wrong key does not open it
        assertNull(cryption.symmetricDecryptData("com.melmetec.other", WiBASE64Encoder.decode(stored)));
    }

    @Test
    public void keyboardSm4AlgorithmRoundTrips() {
        ITCryption cryption = cryption();
        byte[] data = "123456".getBytes(StandardCharsets.UTF_8);
        // The third argument selects the algorithm, and the next line shows the result differs
        // from the two-argument form on the same key and data.
        byte[] sealed = cryption.symmetricEncryptData("8765432187654321", data, 34);
        assertNotEquals(new String(cryption.symmetricEncryptData("8765432187654321", data)), new String(sealed));
        assertEquals("123456", new String(cryption.symmetricDecryptData("8765432187654321", sealed, 34)));
    }

    @Test
    public void paySignatureVerifiesOnlyForItsDataAndKey() {
        ITCryption cryption = cryption();
        KeyInfo mine = cryption.generateSM2KeyPair();
        mine.setCompanyId("1001");
        KeyInfo other = cryption.generateSM2KeyPair();
        other.setCompanyId("1002");
        // Two separate calls, each with a one-key list. The check that 1001 is still valid after
        // the second call shows that setting 1002's key keeps 1001's.
        cryption.setPrivateKey(JsonTools.bean2Json(Collections.singletonList(mine)));
        cryption.setPrivateKey(JsonTools.bean2Json(Collections.singletonList(other)));
        assertTrue(cryption.isPrivateKeyValid(2L, "1001"));

        String order = "{\"amount\":\"12.50\",\"payee\":\"6222020000000001\"}";
        // Both signing modes go through the same three checks.
        for (boolean withId : new boolean[]{true, false}) {
            String signature = cryption.signData("1001", order, withId);
            assertNotNull(signature);
            assertTrue(cryption.verifyData("1001", signature, order, null, withId));
            // A changed amount or another company's key must both fail verification.
            assertFalse(cryption.verifyData("1001", signature, order.replace("12.50", "92.50"), null, withId));
            assertFalse(cryption.verifyData("1002", signature, order, null, withId));
        }
    }

    @Test
    public void jweRequestDecryptsWithItsRequestKeyOnce() {
        ITCryption cryption = cryption();
        String body = "{\"url\":\"/user.login\",\"body\":\"{}\"}";
        String sealed = cryption.jweCrypt(1, body, "req-1");
        assertNotNull(sealed);
        assertFalse(sealed.contains("user.login"));
        // A wrong request id gives null. The right id opens the body once, and a second attempt
        // with the same id gives null.
        assertNull(cryption.jweDecrypt(sealed, "req-2"));
        assertEquals(body, cryption.jweDecrypt(sealed, "req-1"));
        assertNull("the request key is used once", cryption.jweDecrypt(sealed, "req-1"));
    }

    @Test
    public void fileReadFromAStreamInPiecesEncryptsAndDecryptsWhole() throws Exception {
        // Called only so the app, and with it the crypto library, is started.
        cryption();
        SinoCryptoLib lib = SinoCryptoLib.getInstance();
        byte[] key = "8765432187654321".getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[5000];
        for (int i = 0; i < file.length; i++) {
            // The cast wraps, so the 5000 bytes repeat the values from 0 to 255 and every byte
            // value appears.
            file[i] = (byte) i;
        }
        ByteArrayOutputStream sealed = new ByteArrayOutputStream();
        lib.encryptFile(0x51, key, inPieces(file), sealed);
        ByteArrayOutputStream opened = new ByteArrayOutputStream();
        // The sealed output is read back in pieces as well, so decryption must also join its input
        // across reads.
        lib.decryptFile(0x51, key, inPieces(sealed.toByteArray()), opened);
        assertArrayEquals(file, opened.toByteArray());
    }

    /** A stream that hands out its bytes 1000 at a time, as a pipe or network stream does. */
    private static InputStream inPieces(byte[] data) {
        // A SequenceInputStream read never crosses from one piece to the next, so no single read
        // returns more than 1000 bytes. For 5000 bytes this gives five full pieces; any other
        // length ends with a shorter piece of Math.min(1000, length - i) bytes.
        List<InputStream> pieces = new ArrayList<>();
        for (int i = 0; i < data.length; i += 1000) {
            pieces.add(new ByteArrayInputStream(data, i, Math.min(1000, data.length - i)));
        }
        return new SequenceInputStream(Collections.enumeration(pieces));
    }
}
