/*
 * Keeps state across calls in a set order. setPublicKey parses the peer JWK into mKty and
 * mPublicKey. encrypt draws or derives the content key into mCek and seals the body. decrypt
 * reuses that same mCek for the reply, and destroy wipes it. Both directions go through gcm, which
 * binds the base64url protected header as AAD, so the header text must reach decrypt byte for
 * byte. Calling decrypt before encrypt, or after destroy, fails with SCL_ERROR_MISSING_KEY.
 */
package com.melmetec.crypto.jwe;

import android.util.Base64;

import com.melmetec.crypto.SinoCryptoException;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * JWE 前后端报文加密（RFC 7516）。
 * <p>
 * 请求用对端公钥（JWK）加密：RSA 公钥走 RSA-OAEP-256 包裹内容密钥，EC P-256 公钥走 ECDH-ES 直接协商内容密钥；
 * 内容加密为 A256GCM。同一对象保留本次的内容密钥，用来解密对端以同一内容密钥加密的响应，
 * 用完后 destroy 清除密钥。序列化模式 1 为 compact，2 为 flattened json。
 */
public class Jwe {

    public static final int MODE_COMPACT = 1;
    public static final int MODE_FLATTEN = 2;

    private static final String ENC = "A256GCM";
    /**
     * 32 bytes is the 256-bit key A256GCM needs; it is also the length asked of concatKdf.
     */
    private static final int CEK_BYTES = 32;
    /**
     * 96-bit GCM nonce; a fresh random one is drawn on every encrypt.
     */
    private static final int IV_BYTES = 12;
    /**
     * GCM tag length; encrypt splits the last TAG_BITS / 8 = 16 bytes of the cipher output off as
     * the tag.
     */
    private static final int TAG_BITS = 128;

    private final SecureRandom mRandom = new SecureRandom();

    private String mKid;
    private PublicKey mPublicKey;
    private String mKty;
    private int mMode = MODE_COMPACT;
    /**
     * Content key from the last encrypt, kept for decrypt; it is null before the first encrypt and
     * after destroy.
     */
    private byte[] mCek;

    /**
     * Private, so instances come only from create.
     */
    private Jwe() {
    }

    public static Jwe create() {
        return new Jwe();
    }

    /**
     * @param kid 密钥标识
     * @param jwk 对端公钥，JWK json
     */
    public void setPublicKey(String kid, String jwk) throws SinoCryptoException {
        // Only RSA keys and EC keys with crv P-256 are accepted. Anything else throws
        // SCL_ERROR_ALG_UNSUPPORTED, which the first catch rethrows unchanged, while JSON or
        // key-spec errors become SCL_ERROR_INVALID_PUBKEY_ATTR. mKid is set only once a key has
        // been built.
        try {
            JSONObject key = new JSONObject(jwk);
            mKty = key.getString("kty");
            if ("RSA".equals(mKty)) {
                // JWK n, e, x and y are base64url big-endian unsigned integers; uint reads them
                // with signum 1, so a high first bit is not taken as negative.
                mPublicKey = KeyFactory.getInstance("RSA").generatePublic(
                        new RSAPublicKeySpec(uint(key.getString("n")), uint(key.getString("e"))));
            } else if ("EC".equals(mKty) && "P-256".equals(key.optString("crv"))) {
                mPublicKey = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(
                        new ECPoint(uint(key.getString("x")), uint(key.getString("y"))), p256()));
            } else {
                throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_ALG_UNSUPPORTED);
            }
            mKid = kid;
        } catch (SinoCryptoException e) {
            throw e;
        } catch (Exception e) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_PUBKEY_ATTR);
        }
    }

    /**
     * Any value other than MODE_FLATTEN gives compact output.
     */
    public void setSerializationMode(int mode) {
        mMode = mode;
    }

    /**
     * 加密明文
     *
     * @return 按序列化模式输出的 JWE
     */
    public String encrypt(String kid, byte[] plainText) throws SinoCryptoException {
        // Needs setPublicKey first. Each call replaces mCek, so a reply to an earlier encrypt on
        // this object can no longer be decrypted.
        if (mPublicKey == null || plainText == null) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_MISSING_KEY);
        }
        try {
            JSONObject header = new JSONObject();
            byte[] encryptedKey;
            if ("RSA".equals(mKty)) {
                header.put("alg", "RSA-OAEP-256");
                // RSA branch: a random 32-byte key is wrapped with OAEP, using SHA-256 for both
                // the digest and MGF1, as RSA-OAEP-256 defines.
                mCek = new byte[CEK_BYTES];
                mRandom.nextBytes(mCek);
                Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
                rsa.init(Cipher.ENCRYPT_MODE, mPublicKey, new OAEPParameterSpec("SHA-256", "MGF1",
                        MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
                encryptedKey = rsa.doFinal(mCek);
            } else {
                // ECDH-ES branch: a fresh ephemeral P-256 pair agrees a secret with the peer key,
                // and concatKdf turns that secret into the content key. The ephemeral public point
                // goes into the header as epk so the peer can derive the same key. Direct
                // agreement wraps no key, so encrypted_key is empty.
                header.put("alg", "ECDH-ES");
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"), mRandom);
                KeyPair ephemeral = generator.generateKeyPair();
                KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                agreement.init(ephemeral.getPrivate());
                agreement.doPhase(mPublicKey, true);
                mCek = concatKdf(agreement.generateSecret(), ENC, CEK_BYTES);
                ECPoint w = ((ECPublicKey) ephemeral.getPublic()).getW();
                JSONObject epk = new JSONObject();
                epk.put("kty", "EC");
                epk.put("crv", "P-256");
                // Coordinates are written as exactly 32 bytes, as JWK requires for P-256; fixed
                // strips a BigInteger sign byte or left-pads a short value.
                epk.put("x", b64(fixed(w.getAffineX(), 32)));
                epk.put("y", b64(fixed(w.getAffineY(), 32)));
                header.put("epk", epk);
                encryptedKey = new byte[0];
            }
            header.put("enc", ENC);
            // An explicit kid wins; null falls back to the one given to setPublicKey.
            header.put("kid", kid != null ? kid : mKid);
            // The encoded header string, not the JSON object, serves as both the first part and
            // the GCM AAD.
            String protectedHeader = b64(header.toString().getBytes(StandardCharsets.UTF_8));

            byte[] iv = new byte[IV_BYTES];
            mRandom.nextBytes(iv);
            // Java's GCM output is the ciphertext followed by the tag. For example, a 100-byte
            // body gives 116 bytes, split at 100 into ciphertext and tag.
            byte[] sealed = gcm(Cipher.ENCRYPT_MODE, iv, protectedHeader, plainText);
            int split = sealed.length - TAG_BITS / 8;
            String[] parts = {protectedHeader, b64(encryptedKey), b64(iv),
                    b64(Arrays.copyOfRange(sealed, 0, split)), b64(Arrays.copyOfRange(sealed, split, sealed.length))};
            if (mMode == MODE_FLATTEN) {
                JSONObject flat = new JSONObject();
                flat.put("protected", parts[0]);
                flat.put("encrypted_key", parts[1]);
                flat.put("iv", parts[2]);
                flat.put("ciphertext", parts[3]);
                flat.put("tag", parts[4]);
                return flat.toString();
            }
            // Compact form is five base64url parts joined by dots; in ECDH-ES the encrypted_key
            // part is empty, so two dots stand together.
            return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3] + "." + parts[4];
        } catch (Exception e) {
            // Any failure while building or sealing is reported as SCL_ERROR_ALG_INTERNAL.
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_ALG_INTERNAL);
        }
    }

    /**
     * 用本对象加密时的内容密钥解密对端的 JWE 响应（compact 或 flattened json 均可）
     */
    public byte[] decrypt(String jwe) throws SinoCryptoException {
        // Only the protected header, iv, ciphertext and tag are read. The header serves only as
        // AAD, and encrypted_key is skipped because the key is the stored mCek.
        if (mCek == null || jwe == null) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_MISSING_KEY);
        }
        try {
            String protectedHeader;
            String iv;
            String cipherText;
            String tag;
            String trimmed = jwe.trim();
            // Input starting with "{" after trimming is read as flattened JSON; otherwise it must
            // split into exactly five parts. The -1 limit keeps empty parts, so an empty
            // encrypted_key still counts.
            if (trimmed.startsWith("{")) {
                JSONObject flat = new JSONObject(trimmed);
                protectedHeader = flat.getString("protected");
                iv = flat.getString("iv");
                cipherText = flat.getString("ciphertext");
                tag = flat.getString("tag");
            } else {
                String[] parts = trimmed.split("\\.", -1);
                if (parts.length != 5) {
                    throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_DATA_FORMAT);
                }
                protectedHeader = parts[0];
                iv = parts[2];
                cipherText = parts[3];
                tag = parts[4];
            }
            byte[] ct = unb64(cipherText);
            byte[] t = unb64(tag);
            // The tag is appended back after the ciphertext because Cipher expects the two joined
            // in decrypt mode.
            byte[] sealed = Arrays.copyOf(ct, ct.length + t.length);
            System.arraycopy(t, 0, sealed, ct.length, t.length);
            // A wrong key, a changed header or altered data fails the GCM tag check. That failure,
            // like bad base64 or bad JSON, surfaces as SCL_ERROR_INVALID_MAC.
            return gcm(Cipher.DECRYPT_MODE, unb64(iv), protectedHeader, sealed);
        } catch (SinoCryptoException e) {
            throw e;
        } catch (Exception e) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_MAC);
        }
    }

    /**
     * Zeroes the key bytes before dropping the reference. After this, encrypt and decrypt both
     * throw SCL_ERROR_MISSING_KEY until setPublicKey and encrypt run again.
     */
    public void destroy() {
        if (mCek != null) {
            Arrays.fill(mCek, (byte) 0);
            mCek = null;
        }
        mPublicKey = null;
    }

    private byte[] gcm(int mode, byte[] iv, String aad, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(mCek, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        // The AAD bytes are the ASCII of the base64url header, as RFC 7516 defines.
        cipher.updateAAD(aad.getBytes(StandardCharsets.US_ASCII));
        return cipher.doFinal(data);
    }

    /** Concat KDF (NIST SP 800-56A) as JWA uses it for ECDH-ES in direct key agreement mode. */
    private static byte[] concatKdf(byte[] z, String algId, int keyBytes) throws Exception {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        byte[] alg = algId.getBytes(StandardCharsets.US_ASCII);
        // Round counter 1; one SHA-256 round gives 32 bytes, which is exactly the 32 requested
        // here.
        sha256.update(new byte[]{0, 0, 0, 1});
        sha256.update(z);
        // AlgorithmID is length-prefixed, and PartyUInfo and PartyVInfo are empty, written as zero
        // lengths. SuppPubInfo is the key length in bits, 256 here.
        sha256.update(int32(alg.length));
        sha256.update(alg);
        sha256.update(int32(0));
        sha256.update(int32(0));
        sha256.update(int32(keyBytes * 8));
        return Arrays.copyOf(sha256.digest(), keyBytes);
    }

    /**
     * Big-endian 32-bit encoding; for example, 256 becomes 00 00 01 00.
     */
    private static byte[] int32(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Curve parameters for the peer's point, looked up by name through AlgorithmParameters.
     */
    private static ECParameterSpec p256() throws Exception {
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec("secp256r1"));
        return parameters.getParameterSpec(ECParameterSpec.class);
    }

    /**
     * Fits an unsigned BigInteger into exactly length bytes. toByteArray may add a leading zero
     * sign byte (33 bytes for a 32-byte value with the high bit set) or give fewer bytes for a
     * small value. The low bytes are right-aligned and the rest stay zero.
     */
    private static byte[] fixed(BigInteger value, int length) {
        byte[] raw = value.toByteArray();
        if (raw.length == length) {
            return raw;
        }
        byte[] out = new byte[length];
        int copy = Math.min(raw.length, length);
        System.arraycopy(raw, raw.length - copy, out, length - copy, copy);
        return out;
    }

    private static BigInteger uint(String b64url) {
        return new BigInteger(1, unb64(b64url));
    }

    /**
     * URL-safe alphabet, with no "=" padding and no line breaks, as JOSE base64url requires.
     */
    private static String b64(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static byte[] unb64(String data) {
        return Base64.decode(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
