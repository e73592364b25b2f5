/*
 * Every object the native library would keep lives in one static map, keyed by a long handle that
 * only grows. put registers an object, get looks it up and throws the caller's error code when the
 * handle is gone or holds another type, and the destroy calls only drop the entry. The IBC calls
 * run in this order: load the parameter file, open a key file written by issueIbcPrivateKey with
 * createPrvKeyObjectFromFileM, then cryptImportData. SM2 signing runs in this order: getSM2ZValue,
 * hash that result with genHashObject, then cryptSignDataEx or cryptVerifySignDataEx on the hash
 * handle.
 */
package com.melmetec.crypto;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.DefaultBufferedBlockCipher;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native libraries SinoCryptoLib/SinoCryptoLib4j: a Robolectric shadow of {@link SinoCryptoLib}
 * doing the work in Java. Real cryptography with Bouncy Castle's bcprov (on Robolectric's test classpath; the JDK
 * has no SM algorithms): symmetric algorithm 0x11 is AES-128-CBC and 0x51 SM4-CBC, keyed by the first 16 bytes of
 * the key (the app pads its keys to 16 characters), PKCS#7 padding unless JAVA_USE_NO_PADDING, a null IV is zeros;
 * hash 0x180 is SHA-256 and 0x380 SM3; PBK_ALG is PBKDF2-HMAC-SHA256; SM2 keys, encryption (C1C2C3) and
 * signatures (DER r,s over a given digest) on curve sm2p256v1.
 * The identity-based (SM9/IBC) calls have no served implementation and get a plain stand-in: the parameter file's
 * SM3 is the domain's master secret, an identity's key is HMAC-SM3(master, id), data is sealed with it
 * (SM4-CBC + HMAC-SM3), and a private key file is the JSON that {@link #issueIbcPrivateKey} writes.
 * Objects are handed out as handles, as the library does. "/data/data/PKG/" paths mean the app's data directory.
 */
@Implements(SinoCryptoLib.class)
public class ShadowSinoCryptoLib {

    private static final int ALG_AES = 0x11;
    private static final int ALG_SM4 = 0x51;
    private static final int HASH_SHA256 = 0x180;
    private static final int HASH_SM3 = 0x380;
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(0x5100);
    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();

    private static final class IbcParam {
        final byte[] master;

        IbcParam(byte[] master) {
            this.master = master;
        }
    }

    private static final class IbcPrivateKey {
        final String id;
        final byte[] key;
        final String domain;
        final int version;
        final long begin;
        final long end;

        IbcPrivateKey(String id, byte[] key, String domain, int version, long begin, long end) {
            this.id = id;
            this.key = key;
            this.domain = domain;
            this.version = version;
            this.begin = begin;
            this.end = end;
        }
    }

    private static final class HashObject {
        final byte[] digest;

        HashObject(byte[] digest) {
            this.digest = digest;
        }
    }

    @Implementation
    protected long createLibCtx() {
        return put(new Object());
    }

    /**
     * ctx is only checked to be a live handle of any type, since get with Object.class accepts
     * every stored object. The parameters come back under a new handle and are not attached to
     * ctx.
     */
    @Implementation
    protected long loadIBCParamIntoLibCtx(long ctx, String ibcpFile) throws SinoCryptoException {
        get(ctx, Object.class, SinoCryptoException.SCL_ERROR_INVALID_LIBCTX);
        byte[] content = read(ibcpFile, SinoCryptoException.SCL_ERROR_OPEN_FILE);
        if (content.length == 0) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_CORRUPTED_PARAM);
        }
        return put(new IbcParam(digest(new SM3Digest(), content)));
    }

    @Implementation
    protected byte[] cryptEncrypt(int algId, byte[] key, byte[] iv, byte[] data, int padding) throws SinoCryptoException {
        return symmetric(true, algId, key, iv, data, padding);
    }

    @Implementation
    protected byte[] cryptDecrypt(int algId, byte[] key, byte[] iv, byte[] data, int padding) throws SinoCryptoException {
        return symmetric(false, algId, key, iv, data, padding);
    }

    @Implementation
    protected byte[] cryptHash(int hashAlg, byte[] data) throws SinoCryptoException {
        if (data == null) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_PARAM);
        }
        return digest(hashDigest(hashAlg), data);
    }

    /** As Cryptogram calls it: password, its length, salt, salt length, iterations, hash type, key length. */
    @Implementation
    protected byte[] PBKDF2(byte[] password, int length, byte[] salt, int saltLength, int iterations, int hashType,
                            int keyLength) {
        // hashType is ignored. copyOf pads with zero bytes or cuts, so a 5-byte password passed
        // with length 8 is hashed as those 5 bytes plus 3 zeros, and a negative length throws
        // instead of returning null.
        if (password == null || salt == null || iterations <= 0 || keyLength <= 0) {
            return null;
        }
        return pbkdf2(java.util.Arrays.copyOf(password, length), java.util.Arrays.copyOf(salt, saltLength), iterations,
                keyLength);
    }

    @Implementation
    protected byte[] generateSM2KeyPair() {
        BigInteger d = BigIntegers.createRandomInRange(BigInteger.ONE, SM2.getN().subtract(BigInteger.valueOf(2)), RANDOM);
        ECPoint q = new FixedPointCombMultiplier().multiply(SM2.getG(), d).normalize();
        return Arrays.concatenate(BigIntegers.asUnsignedByteArray(32, q.getAffineXCoord().toBigInteger()),
                BigIntegers.asUnsignedByteArray(32, q.getAffineYCoord().toBigInteger()),
                BigIntegers.asUnsignedByteArray(32, d));
    }

    /** The public key is X||Y (64 bytes) or 04||X||Y. */
    @Implementation
    protected long createSM2PubKeyObjectFromMem(byte[] publicKey, int vipUser, int netZone) throws SinoCryptoException {
        if (publicKey == null || (publicKey.length != 64 && publicKey.length != 65)) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_IBCPUBKEY);
        }
        try {
            byte[] encoded = publicKey.length == 65 ? publicKey : Arrays.prepend(publicKey, (byte) 4);
            return put(new ECPublicKeyParameters(SM2.getCurve().decodePoint(encoded), DOMAIN));
        } catch (IllegalArgumentException e) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_IBCPUBKEY);
        }
    }

    /** The private key is the 32-byte scalar d. */
    @Implementation
    protected long createSM2PrvKeyObjectFromMem(long ibcParamCtx, byte[] privateKey, int length, String credentialCode,
                                                int num) throws SinoCryptoException {
        // ibcParamCtx, credentialCode and num are not used. The only check is that the scalar is
        // not zero and is below the curve order n.
        if (privateKey == null || length != 32) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_CORRUPTED_PRVKEY);
        }
        BigInteger d = new BigInteger(1, privateKey);
        if (d.signum() == 0 || d.compareTo(SM2.getN()) >= 0) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_CORRUPTED_PRVKEY);
        }
        return put(new ECPrivateKeyParameters(d, DOMAIN));
    }

    @Implementation
    protected byte[] cryptExportDataEx(long keyObj, byte[] data) throws SinoCryptoException {
        ECPublicKeyParameters key = get(keyObj, ECPublicKeyParameters.class, SinoCryptoException.SCL_ERROR_MISSING_KEY);
        return sm2(true, new ParametersWithRandom(key, RANDOM), data);
    }

    @Implementation
    protected byte[] cryptImportDataEx(long keyObj, byte[] data) throws SinoCryptoException {
        return sm2(false, get(keyObj, ECPrivateKeyParameters.class, SinoCryptoException.SCL_ERROR_MISSING_KEY), data);
    }

    @Implementation
    protected long genHashObject(byte[] data, int hmd) throws SinoCryptoException {
        return put(new HashObject(cryptHash(hmd, data)));
    }

    /** Z (GB/T 32918: SM3 of the id and the curve and key points) followed by the data; its SM3 is what is signed. */
    @Implementation
    protected byte[] getSM2ZValue(long pubKeyObj, byte[] userId, byte[] data) throws SinoCryptoException {
        ECPublicKeyParameters key = get(pubKeyObj, ECPublicKeyParameters.class, SinoCryptoException.SCL_ERROR_MISSING_KEY);
        if (userId == null || data == null) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_PARAM);
        }
        int bits = userId.length * 8;
        ECPoint q = key.getQ().normalize();
        byte[] z = digest(new SM3Digest(), Arrays.concatenate(new byte[][]{{(byte) (bits >> 8), (byte) bits}, userId,
                field(SM2.getCurve().getA().toBigInteger()), field(SM2.getCurve().getB().toBigInteger()),
                field(SM2.getG().getAffineXCoord().toBigInteger()), field(SM2.getG().getAffineYCoord().toBigInteger()),
                field(q.getAffineXCoord().toBigInteger()), field(q.getAffineYCoord().toBigInteger())}));
        return Arrays.concatenate(z, data);
    }

    @Implementation
    protected byte[] cryptSignDataEx(long prvKeyObj, long hash) throws SinoCryptoException {
        BigInteger d = get(prvKeyObj, ECPrivateKeyParameters.class, SinoCryptoException.SCL_ERROR_MISSING_KEY).getD();
        // e is the hash object's digest taken as it is, so the caller must already have hashed Z
        // followed by the message. A new k is drawn whenever r is 0, r plus k equals n, or s is 0.
        BigInteger e = new BigInteger(1, get(hash, HashObject.class, SinoCryptoException.SCL_ERROR_INVALID_PARAM).digest);
        BigInteger n = SM2.getN();
        while (true) {
            BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
            BigInteger x1 = new FixedPointCombMultiplier().multiply(SM2.getG(), k).normalize()
                    .getAffineXCoord().toBigInteger();
            BigInteger r = e.add(x1).mod(n);
            if (r.signum() == 0 || r.add(k).equals(n)) {
                continue;
            }
            BigInteger s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            if (s.signum() != 0) {
                try {
                    return StandardDSAEncoding.INSTANCE.encode(n, r, s);
                } catch (java.io.IOException ex) {
                    throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_SIGNING_FAILURE);
                }
            }
        }
    }

    /** 1 when the signature holds, 0 when it does not, a negative error code on bad handles. */
    @Implementation
    protected int cryptVerifySignDataEx(long pubKeyObj, byte[] signature, long hash) {
        Object key = OBJECTS.get(pubKeyObj);
        Object hashObject = OBJECTS.get(hash);
        if (!(key instanceof ECPublicKeyParameters) || !(hashObject instanceof HashObject) || signature == null) {
            return SinoCryptoException.SCL_ERROR_INVALID_PARAM;
        }
        BigInteger n = SM2.getN();
        BigInteger[] rs;
        try {
            rs = StandardDSAEncoding.INSTANCE.decode(n, signature);
        } catch (Exception e) {
            return 0;
        }
        BigInteger r = rs[0];
        BigInteger s = rs[1];
        BigInteger t = r.add(s).mod(n);
        if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0 || t.signum() == 0) {
            return 0;
        }
        ECPoint p = ECAlgorithms.sumOfTwoMultiplies(SM2.getG(), s, ((ECPublicKeyParameters) key).getQ(), t).normalize();
        if (p.isInfinity()) {
            return 0;
        }
        BigInteger e = new BigInteger(1, ((HashObject) hashObject).digest);
        return e.add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r) ? 1 : 0;
    }

    /** Seals data for the identity named: only the holder of that identity's private key opens it. */
    @Implementation
    protected byte[] cryptExportData(long paramCtx, int encKeyType, String recipientId, byte[] data)
            throws SinoCryptoException {
        IbcParam param = get(paramCtx, IbcParam.class, SinoCryptoException.SCL_ERROR_INVALID_IBCPARAM);
        if (recipientId == null || recipientId.isEmpty()) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_MISSING_ID);
        }
        if (data == null) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_PARAM);
        }
        return seal(identityKey(param.master, recipientId), data);
    }

    @Implementation
    protected byte[] cryptImportData(long prvKeyObj, byte[] data) throws SinoCryptoException {
        IbcPrivateKey key = get(prvKeyObj, IbcPrivateKey.class, SinoCryptoException.SCL_ERROR_MISSING_KEY);
        byte[] plain = open(key.key, data);
        if (plain == null) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_MAC);
        }
        return plain;
    }

    @Implementation
    protected long createPrvKeyObjectFromFileM(long paramCtx, String prvKeyFile, String passwd)
            throws SinoCryptoException {
        IbcParam param = get(paramCtx, IbcParam.class, SinoCryptoException.SCL_ERROR_INVALID_IBCPARAM);
        String text = new String(read(prvKeyFile, SinoCryptoException.SCL_ERROR_OPEN_FILE), StandardCharsets.UTF_8);
        try {
            JSONObject json = new JSONObject(text);
            String id = json.getString("id");
            byte[] kek = pbkdf2(String.valueOf(passwd).getBytes(StandardCharsets.UTF_8),
                    Base64.getDecoder().decode(json.getString("salt")), 1000, 32);
            byte[] key = open(kek, Base64.getDecoder().decode(json.getString("key")));
            if (key == null || !Arrays.constantTimeAreEqual(key, identityKey(param.master, id))) {
                throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_CORRUPTED_PRVKEY);
            }
            return put(new IbcPrivateKey(id, key, json.optString("domain"), json.optInt("version", 1),
                    json.getLong("begin"), json.getLong("end")));
        } catch (org.json.JSONException | IllegalArgumentException e) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_CORRUPTED_PRVKEY);
        }
    }

    @Implementation
    protected void getPrivateValidTime(long obj, long[] beginTime, long[] endTime) throws SinoCryptoException {
        IbcPrivateKey key = get(obj, IbcPrivateKey.class, SinoCryptoException.SCL_ERROR_MISSING_KEY);
        // Only index 0 of each array is written. A null or empty array throws an unchecked
        // exception, not a SinoCryptoException.
        beginTime[0] = key.begin;
        endTime[0] = key.end;
    }

    @Implementation
    protected void destroyPrvKeyObject(long obj) {
        OBJECTS.remove(obj);
    }

    @Implementation
    protected void destroySm2PrvKeyObject(long obj) {
        OBJECTS.remove(obj);
    }

    @Implementation
    protected void destroySm2PubKeyObject(long obj) {
        OBJECTS.remove(obj);
    }

    /**
     * The key generation centre's side of the IBC stand-in, for a server stand-in that hands out private keys: the
     * private key file text for an identity under the domain of the given parameter file, locked with a password.
     */
    public static String issueIbcPrivateKey(byte[] paramFile, String id, String password, long beginSeconds,
                                            long endSeconds) throws Exception {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        byte[] kek = pbkdf2(password.getBytes(StandardCharsets.UTF_8), salt, 1000, 32);
        byte[] key = identityKey(digest(new SM3Digest(), paramFile), id);
        return new JSONObject().put("id", id).put("domain", "standin").put("version", 1)
                .put("begin", beginSeconds).put("end", endSeconds)
                .put("salt", Base64.getEncoder().encodeToString(salt))
                .put("key", Base64.getEncoder().encodeToString(seal(kek, key))).toString();
    }

    private static byte[] symmetric(boolean encrypt, int algId, byte[] key, byte[] iv, byte[] data, int padding)
            throws SinoCryptoException {
        // Only key bytes 0 to 15 are used, so seal's 32-byte key gives the same cipher as its
        // first half. With JAVA_USE_NO_PADDING, data whose length is not a multiple of 16 fails in
        // doFinal and comes out as SDR_SYMOPERR.
        if (key == null || key.length < 16 || data == null || (iv != null && iv.length != 16)) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_PARAM);
        }
        BlockCipher engine;
        if (algId == ALG_AES) {
            engine = AESEngine.newInstance();
        } else if (algId == ALG_SM4) {
            engine = new SM4Engine();
        } else {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_ALG_UNSUPPORTED);
        }
        BlockCipher cbc = CBCBlockCipher.newInstance(engine);
        BufferedBlockCipher cipher = padding == SinoCryptoLib.JAVA_USE_NO_PADDING
                ? new DefaultBufferedBlockCipher(cbc) : new PaddedBufferedBlockCipher(cbc, new PKCS7Padding());
        CipherParameters params = new ParametersWithIV(new KeyParameter(key, 0, 16), iv != null ? iv : new byte[16]);
        try {
            cipher.init(encrypt, params);
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int n = cipher.processBytes(data, 0, data.length, out, 0);
            n += cipher.doFinal(out, n);
            return java.util.Arrays.copyOf(out, n);
        } catch (Exception e) {
            throw new SinoCryptoException(SinoCryptoException.SDR_SYMOPERR);
        }
    }

    private static byte[] sm2(boolean encrypt, CipherParameters key, byte[] data) throws SinoCryptoException {
        if (data == null || data.length == 0) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_PARAM);
        }
        try {
            SM2Engine engine = new SM2Engine();
            engine.init(encrypt, key);
            return engine.processBlock(data, 0, data.length);
        } catch (Exception e) {
            throw new SinoCryptoException(encrypt ? SinoCryptoException.SCL_ERROR_KEYEXPORT_FAILURE
                    : SinoCryptoException.SCL_ERROR_KEYIMPORT_FAILURE);
        }
    }

    /** iv || SM4-CBC(key[0..16]) || HMAC-SM3(key[16..32], iv || ciphertext). */
    private static byte[] seal(byte[] key, byte[] data) throws SinoCryptoException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] body = Arrays.concatenate(iv, symmetric(true, ALG_SM4, key, iv, data, 0));
        return Arrays.concatenate(body, hmac(java.util.Arrays.copyOfRange(key, 16, 32), body));
    }

    /** The data that {@link #seal} sealed, or null when the key is not the one it was sealed with. */
    private static byte[] open(byte[] key, byte[] sealed) {
        // 64 is the smallest size the layout allows: a 16-byte IV, at least one 16-byte cipher
        // block and the 32-byte HMAC-SM3 tag.
        if (sealed == null || sealed.length < 16 + 16 + 32) {
            return null;
        }
        byte[] body = java.util.Arrays.copyOf(sealed, sealed.length - 32);
        byte[] mac = java.util.Arrays.copyOfRange(sealed, sealed.length - 32, sealed.length);
        if (!Arrays.constantTimeAreEqual(mac, hmac(java.util.Arrays.copyOfRange(key, 16, 32), body))) {
            return null;
        }
        try {
            return symmetric(false, ALG_SM4, key, java.util.Arrays.copyOf(body, 16),
                    java.util.Arrays.copyOfRange(body, 16, body.length), 0);
        } catch (SinoCryptoException e) {
            return null;
        }
    }

    private static byte[] identityKey(byte[] master, String id) {
        return hmac(master, id.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return out;
    }

    private static byte[] pbkdf2(byte[] password, byte[] salt, int iterations, int keyLength) {
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(new SHA256Digest());
        generator.init(password, salt, iterations);
        return ((KeyParameter) generator.generateDerivedParameters(keyLength * 8)).getKey();
    }

    private static Digest hashDigest(int hashAlg) throws SinoCryptoException {
        if (hashAlg == HASH_SHA256) {
            return new SHA256Digest();
        } else if (hashAlg == HASH_SM3) {
            return new SM3Digest();
        }
        throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_HASH_ALG);
    }

    private static byte[] digest(Digest digest, byte[] data) {
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    private static byte[] field(BigInteger value) {
        return BigIntegers.asUnsignedByteArray(32, value);
    }

    /** Reads a file; a device path under /data/data/PKG/ is looked up in the app's data directory. */
    private static byte[] read(String path, int error) throws SinoCryptoException {
        if (path == null) {
            throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_PARAM);
        }
        File file = new File(path);
        String prefix = "/data/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        if (!file.exists() && path.startsWith(prefix)) {
            file = new File(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(),
                    path.substring(prefix.length()));
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            throw new SinoCryptoException(error);
        }
    }

    /**
     * Handles count up from 0x5101 and are never reused, so a destroyed handle stays unknown and
     * get rejects it.
     */
    private static long put(Object object) {
        long handle = NEXT_HANDLE.incrementAndGet();
        OBJECTS.put(handle, object);
        return handle;
    }

    private static <T> T get(long handle, Class<T> type, int error) throws SinoCryptoException {
        Object object = OBJECTS.get(handle);
        if (!type.isInstance(object)) {
            throw new SinoCryptoException(error);
        }
        return type.cast(object);
    }
}
