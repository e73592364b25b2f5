package com.syrono.signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

/**
 * Stand-in for the native library mse_signature_ops_jni (Robolectric shadow of {@link MseSignature}): the data written
 * is signed, when read, with this device's key (ECDSA P-256 with SHA-256, JDK), made once a process; reading copies
 * the DER signature into the buffer, returns its length (-1 when the buffer is too small) and starts a new signature.
 */
@Implements(MseSignature.class)
public class ShadowMseSignature {
    private static KeyPair deviceKey;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    @Implementation
    protected int NativeWriteMseSignatureData(byte[] data, int len) {
        written.write(data, 0, len);
        return 0;
    }

    @Implementation
    protected int NativeReadMseSignature(byte[] data) {
        try {
            Signature signer = Signature.getInstance("SHA256withECDSA");
            signer.initSign(deviceKey().getPrivate());
            signer.update(written.toByteArray());
            byte[] signature = signer.sign();
            if (data == null || data.length < signature.length) {
                return -1;
            }
            System.arraycopy(signature, 0, data, 0, signature.length);
            written.reset();
            return signature.length;
        } catch (Exception e) {
            return -1;
        }
    }

    private static synchronized KeyPair deviceKey() throws Exception {
        if (deviceKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            deviceKey = generator.generateKeyPair();
        }
        return deviceKey;
    }
}
