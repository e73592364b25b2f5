package com.melmetec.tchat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Public keys of the certificates that signed an APK file and the installed app, so that a
 * downloaded update is installed only when it is signed like the running app.
 */
public class ApkSignatureUtil {

    /** The signer's public key of the APK file (Base64), or null when it cannot be read. */
    public static String getSignatureOfApk(Context context, String apkPath) {
        // getPackageArchiveInfo gives null for a missing or unreadable file. That becomes null
        // here instead of an exception.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        return info == null ? null : publicKeyOf(info.signatures);
    }

    /** The signer's public key of an installed package (Base64), or null. */
    public static String getInstallPackageSignature(Context context, String packageName) {
        try {
            // An uninstalled package name throws NameNotFoundException, which is answered with
            // null like an unreadable APK.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return publicKeyOf(info.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Only the first signer counts. The result is its certificate's public key in Base64 without
     * line breaks, so results compare as plain strings. Any parse failure gives null.
     */
    private static String publicKeyOf(Signature[] signatures) {
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate certificate = (X509Certificate) factory.generateCertificate(
                    new ByteArrayInputStream(signatures[0].toByteArray()));
            return Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
