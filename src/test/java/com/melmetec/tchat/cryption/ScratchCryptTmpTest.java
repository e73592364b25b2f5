package com.melmetec.tchat.cryption;

import static org.junit.Assert.*;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.cryption.message.KeyInfo;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchCryptTmpTest {
    @Test
    public void scratch() throws Exception {
        TCryptionTest.cryption();
        java.lang.reflect.Field f = SCPSystemUtil.class.getDeclaredField("productConfig");
        f.setAccessible(true);
        Map<String,String> m = (Map<String,String>) f.get(null);
        m.put("PrivateBslKid", "standin-bsl");
        m.put("privateBslKey", "{\"kty\":\"EC\",\"crv\":\"P-256\",\"x\":\"oAZtBAH2YdTxD2hC4xZb3-p283CETywGpA-Tkwxffxc\",\"y\":\"YLvyJGkAhGVmb_7obQ0cPvevat0JmsPMCWKyGaFSQjc\"}");
        AbstractBase.getConfig().seFilePath = "httpSecret.se";
        TCryption c = new TCryption();
        c.onCreate();
        ITCryption cryption = c;
        KeyInfo mine = cryption.generateSM2KeyPair();
        mine.setCompanyId("1001");
        KeyInfo other = cryption.generateSM2KeyPair();
        other.setCompanyId("1002");
        cryption.setPrivateKey(JsonTools.bean2Json(Collections.singletonList(mine)));
        cryption.setPrivateKey(JsonTools.bean2Json(Collections.singletonList(other)));
        assertTrue(cryption.isPrivateKeyValid(2L, "1001"));
        String order = "{\"amount\":\"12.50\"}";
        for (boolean withId : new boolean[]{true, false}) {
            String signature = cryption.signData("1001", order, withId);
            assertNotNull(signature);
            assertTrue(cryption.verifyData("1001", signature, order, null, withId));
            assertFalse(cryption.verifyData("1001", signature, order.replace("12.50", "92.50"), null, withId));
            assertFalse(cryption.verifyData("1002", signature, order, null, withId));
        }
        String body = "{\"url\":\"/user.login\"}";
        String sealed = cryption.jweCrypt(1, body, "req-1");
        System.out.println("JWE " + sealed);
        assertNotNull(sealed);
        assertNull(cryption.jweDecrypt(sealed, "req-2"));
        assertEquals(body, cryption.jweDecrypt(sealed, "req-1"));
        // IBC
        byte[] enc = cryption.asymmetricEncryptData(2L, "u1001", "k".getBytes());
        assertNotNull(enc);
        System.out.println("SCRATCH OK");
    }
}
