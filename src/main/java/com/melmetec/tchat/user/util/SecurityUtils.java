/*
 * Checks the running package for tampering by comparing hex digests with expected values. One
 * check uses an MD5 of the whole installed package file and the other a SHA-1 of its first signing
 * certificate. Both public checks pass when the expected value is null or empty. The helpers
 * return an empty string, or -1, on any error, so a failed read makes a non-empty comparison fail.
 * Further helpers read the classes.dex CRC from the package zip, the classes.dex digest from the
 * first META-INF .SF file, and the signature or MD5 of another package file given by path.
 */
package com.melmetec.tchat.user.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * app安全校验工具类
 */
public class SecurityUtils {

    public static final String TAG = "SecurityUtils";
    private static final String CERT_MD5 = "MD5";
    private static final String CERT_SHA1 = "SHA-1";
    private static final String CERT_SHA256 = "SHA-256";
    private static final String DEX = "classes.dex";
    /**
     * This is resolved once, at class load, from Base's context. It is the file that getApkMd5()
     * hashes and that the zip readers open.
     */
    final static String APK_PATH = Base.getContext().getPackageCodePath();
    static Context mContext = Base.getContext();

    /**
     * When md5 is null or empty the method returns true, so the check is skipped. Otherwise it
     * compares case-insensitively against the package file's hex MD5.
     */
    public static boolean checkMD5(String md5) {
        if (md5 != null && !md5.isEmpty()) {
            return getApkMd5().equalsIgnoreCase(md5);
        }
        return true;
    }

    public static boolean checkSignatureSHA1(String signature) {
        if (signature != null && !signature.isEmpty()) {
            return getSignatureSHA1().equalsIgnoreCase(signature);
        }
        return true;
    }

    private static String getApkMd5() {
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance(CERT_MD5);
            byte dataBytes[] = new byte[1024];
            int bytes;
            fis = new FileInputStream(new File(APK_PATH));
            // The file is read in 1024-byte chunks, so the whole package never has to sit in
            // memory at once.
            while ((bytes = fis.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, bytes);
            }
            byte[] mdBytes = md.digest();
            // Signum 1 keeps the value positive. toString(16) gives lowercase hex with no leading
            // zeros, so a digest starting with bytes 0x0a 0xff yields a string starting "aff".
            // Expected values must use this form to match.
            BigInteger bigInt = new BigInteger(1, mdBytes);
            return bigInt.toString(16);
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {

                }
            }
        }
        return "";
    }

    private static long getDexCrc() {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(APK_PATH);
            ZipEntry dexEntry = zipFile.getEntry(DEX);
            // getEntry returns null when there is no classes.dex; the exception that follows is
            // logged and -1 is returned.
            return dexEntry.getCrc();
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {

                }
            }
        }
        return -1;
    }

    private static String getSignatureSHA1() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // A package that reports no signatures yields an empty string. Otherwise only the
            // first certificate is hashed.
            if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length <= 0) {
                return "";
            }
            Signature certificate = packageInfo.signatures[0];

            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(certificate.toByteArray());
            byte[] mdBytes = md.digest();
            BigInteger bigInt = new BigInteger(1, mdBytes);
            return bigInt.toString(16);
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
        return "";
    }

    private static String getSignedDexAbstract(String entryName) {
        ZipFile zipFile = null;
        BufferedReader reader = null;
        try {
            zipFile = new ZipFile(APK_PATH);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String zipEntryName = zipEntry.getName();
                // Signature files list a digest for each entry after its "Name:" line. Only the
                // first .SF file found is read, because of the break below.
                if (zipEntryName.startsWith("META-INF/") && zipEntryName.endsWith(".SF")) {
                    try {
                        reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
                        String line;
                        boolean foundDex = false;
                        while ((line = reader.readLine()) != null) {
                            if (!foundDex) {
                                if (line.equals("Name: classes.dex")) {
                                    foundDex = true;
                                }
                            } else {
                                // Once the classes.dex section is found, only its next line is
                                // examined. The method returns the text after "-Digest: ", whose
                                // length is 9 characters, or an empty string if nothing follows
                                // it.
                                if (line.length() > (line.indexOf("-Digest: ") + 9))
                                    return line.substring(line.indexOf("-Digest: ") + 9);
                                return "";
                            }
                        }
                    } catch (Exception e) {
                        PLog.e(e.toString());
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {

                            }
                        }
                    }
                    // 只检查第一个签名文件
                    break;
                }
            }
        } catch (IOException e) {

        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {

                }
            }
        }
        return "";
    }

    /**
     * Reads signatures from a package file that need not be installed and hashes the first
     * certificate the same way as getSignatureSHA1. Any failure gives an empty string and is not
     * logged.
     */
    private static String getUninstalledSignature(String apkPath) {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(
                    apkPath, PackageManager.GET_SIGNATURES);

            if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length <= 0) {
                return "";
            }
            Signature certificate = packageInfo.signatures[0];

            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(certificate.toByteArray());
            byte[] mdBytes = md.digest();
            BigInteger bigInt = new BigInteger(1, mdBytes);
            return bigInt.toString(16);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Uses the same chunked MD5 and hex form as getApkMd5(), but for any file path.
     */
    private static String getApkMd5(String apkPath) {
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance(CERT_MD5);
            byte dataBytes[] = new byte[1024];
            int bytes;
            fis = new FileInputStream(new File(apkPath));
            while ((bytes = fis.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, bytes);
            }
            byte[] mdBytes = md.digest();
            BigInteger bigInt = new BigInteger(1, mdBytes);
            return bigInt.toString(16);
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {

                }
            }
        }
        return "";
    }
}
