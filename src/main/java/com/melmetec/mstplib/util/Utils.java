/*
 * Static helpers shared by the SDK. Random bytes and strings come from one shared SecureRandom,
 * and Base64 encoding and decoding use the same URL-safe, unwrapped flags. Other helpers copy
 * classpath resources to files, read streams into strings, and parse "returnCode"/"data" JSON
 * replies, where getReturnData builds on getReturnCode. The two checkFile overloads check a path
 * and throw MstpException codes in a fixed order, and one of them compares the size against
 * SdkBackGround's upload limit.
 */
package com.melmetec.mstplib.util;

import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.MstpException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

/**
 * 工具类
 */
public class Utils {
    private static final String TAG = Utils.class.getSimpleName();
    private static final String ATTR_RETURN_CODE = "returnCode";
    private static final String ATTR_DATA = "data";

    /**
     * The random-string alphabet: 62 letters and digits.
     */
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private Utils() {
        throw new Error("Don't instantiate me");
    }

    /**
     * Compares the UTF-8 byte count with the char count, which differ exactly when a non-ASCII
     * character is present, so "a中" (2 chars, 4 bytes) and "é" both return true.
     */
    public static boolean hasChinese(String str) throws UnsupportedEncodingException {
        boolean containChinese;
        if (str.getBytes("UTF-8").length != str.length()) {
            containChinese = true;
        } else {
            containChinese = false;
        }
        return containChinese;
    }

    /**
     * Does nothing on null, and a failing close is logged instead of thrown, so finally blocks can
     * call it for every stream.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.i(TAG, "safeClose iOException " + e.toString());
            }
        }
    }

    /**
     * get random bytes
     *
     * @param len number of bytes
     * @return byte array
     */
    public static byte[] getRandomBytes(int len) {
        // The sign is dropped, so getRandomBytes(-4) returns 4 random bytes, and 0 returns an
        // empty array.
        byte[] output = new byte[Math.abs(len)];
        RANDOM.nextBytes(output);
        return output;
    }

    /**
     * fill random bytes of a byte array
     *
     * @param outputBytes a byte array used to fill with random bytes
     */
    public static void fillRandomBytes(byte[] outputBytes) {
        // Null or empty arrays are left alone, so the call never throws for them.
        if (outputBytes == null || outputBytes.length == 0) {
            return;
        }
        RANDOM.nextBytes(outputBytes);
    }

    /**
     * get random string
     *
     * @param len string len
     * @return random string
     */
    public static String getRandomString(int len) {
        // Capacity uses the absolute value, but the loop runs only while i < len, so a negative
        // length gives "".
        StringBuilder sb = new StringBuilder(Math.abs(len));
        for (int i = 0; i < len; i++) {
            sb.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return sb.toString();
    }

    /**
     * encode data using base64
     *
     * @param data that will be encoded
     * @return base64 string
     */
    public static String base64Encode(byte[] data) {
        // Both null and empty input give null instead of "", so encoding an empty array and
        // decoding the result yields an empty array.
        if (data == null || data.length == 0) {
            return null;
        }
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP leaves out line breaks;
        // base64Decode must use the same flags.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * decode base64 string to bytes
     *
     * @param str base64 string
     * @return decoded bytes
     */
    public static byte[] base64Decode(String str) {
        // Null or empty input gives an empty array instead of reaching Base64.decode.
        if (android.text.TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        return Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * 打印调用栈
     *
     * @param tag  打印标签
     * @param head 打印头信息
     */
    public static void printStactTrace(String tag, String head) {
        int i = 0;
        Log.d(tag, "----- call stack: ");
        // Logs each frame of the current thread's stack at debug level, innermost first, with head
        // in brackets before each one.
        StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
        for (i = 0; i < stackTraceElement.length; i++) {
            Log.d(tag, "[" + head + "]" + stackTraceElement[i].toString());
        }
    }

    public static void copyResourceToFile(String source, String dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        // IOExceptions inside the copy are logged and rethrown, so the caller sees the
        // exception when the copy fails partway.
        try {
            File file = new File(dest);
            // Parent directories of dest are created first; a failed mkdirs, delete or
            // createNewFile is only logged, and opening the output stream then reports the real
            // error.
            File dieDir = new File(file.getParent());
            if (!dieDir.exists()) {
                boolean ret = dieDir.mkdirs();
                if (!ret) {
                    Log.d("copyResourceToFile", "copyResourceToFile make die failed ");
                }
            }
            // Any existing file is deleted, so the copy always starts from an empty file.
            if (file.exists()) {
                // 如果文件存在删除它
                boolean ret = file.delete();
                if (!ret) {
                    Log.d("copyResourceToFile", "delFileSucess make die failed ");
                }
            }
            //建立对应的文件
            boolean ret = file.createNewFile();
            if (!ret) {
                Log.d("copyResourceToFile", "mkFileSucess make die failed ");
            }

            ClassLoader loader = Utils.class.getClassLoader();
            in = new BufferedInputStream(loader.getResourceAsStream(source));
            out = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buffer = new byte[1024];

            int count;
            // Copies in 1024-byte chunks until read returns -1, writing only the count actually
            // read.
            while ((count = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "copyResourceToFile exception " + e.toString());
            throw e;
        } finally {

            // Both streams are closed whether or not the copy throws.
            Utils.safeClose(in);
            Utils.safeClose(out);
        }
    }

    /**
     * 将字节流转换成字符串
     */
    public static String convertToString(InputStream is, String encoding) {
        BufferedReader reader = null;
        String result = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, encoding));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine strips line endings, so the lines are joined with no separator; "a\nb"
            // becomes "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();
        } catch (UnsupportedEncodingException uee) {
            MstpLog.error(TAG, "convertToString " + uee.toString());
        } catch (IOException ioe) {
            MstpLog.error(TAG, "convertToString " + ioe.toString());
        } finally {
            // Closing the reader also closes the stream the caller passed in.
            Utils.safeClose(reader);
        }

        // Null after an unsupported encoding or a read error; otherwise the joined text, which is
        // "" for an empty stream.
        return result;
    }

    /**
     * 获取返回字符串中的返回码,不存在返回码时返回-112
     */
    public static int getReturnCode(String returnContent) {
        int code = -112;
        JSONObject json = JSONObject.parseObject(returnContent);
        // A missing key and a JSON null value both leave the default -112; {"returnCode":0} gives
        // 0.
        if (json.containsKey(ATTR_RETURN_CODE) && json.get(ATTR_RETURN_CODE) != null) {
            code = json.getInteger(ATTR_RETURN_CODE);
        }
        return code;
    }

    /**
     * 解析返回字符串中的data字段，返回码非0或无数据时返回null
     */
    public static String getReturnData(String returnContent) {
        if (returnContent == null) {
            return null;
        }
        String data = null;
        try {
            JSONObject json = JSONObject.parseObject(returnContent);
            // The text is parsed a second time inside getReturnCode, and any code other than 0
            // returns null before the data is looked at.
            if (Utils.getReturnCode(returnContent) != 0) {
                return null;
            }
            if (json.containsKey(ATTR_DATA) && json.get(ATTR_DATA) != null) {
                // A nested object or array in "data" comes back as its JSON text, so
                // {"returnCode":0,"data":{"a":1}} gives "{\"a\":1}".
                data = json.getString(ATTR_DATA);
            }
        } catch (NullPointerException | JSONException ex) {
            // 解析失败时返回null
        }
        return data;
    }

    /**
     * 检查文件，文件路径是否存在，是否可读，是否为空
     */
    public static void checkFile(String filePath) throws MstpException {
        // Checks run in a fixed order, so the first failure decides the code: -201 for an empty
        // path, -110 if the file is missing, -111 if it cannot be read, and -405 if it has zero
        // length.
        if (android.text.TextUtils.isEmpty(filePath)) {
            throw new MstpException(-201, "FileMessageBody.filePath is null or empty");
        }
        File file = new File(filePath);
        if (!file.exists()) {
            throw new MstpException(-110, "The file by filePath doesn't exist");
        }

        if (!file.canRead()) {
            throw new MstpException(-111, "The file by filePath doesn't read");
        }

        if (file.length() <= 0) {
            throw new MstpException(-405, "The file is empty");
        }


    }

    /**
     * 检查文件，文件路径是否存在，大小是否超越最大
     */
    public static void checkFile(String filePath, boolean isCheckMaxSize) throws MstpException {
        // Same order as the overload above, but an empty file passes; with isCheckMaxSize, a file
        // longer than the upload limit (10485760 bytes by default) throws -209.
        if (android.text.TextUtils.isEmpty(filePath)) {
            throw new MstpException(-201, "FileMessageBody.filePath is null or empty");
        }
        File file = new File(filePath);
        if (!file.exists()) {
            throw new MstpException(-110, "The file by filePath doesn't exist");
        }

        if (!file.canRead()) {
            throw new MstpException(-111, "The file by filePath doesn't read");
        }

        if (isCheckMaxSize) {
            if (file.length() > SdkBackGround.getUploadFileMaxBytes()) {
                throw new MstpException(-209, "The file size exceeds the maximum");
            }
        }
    }

    public static long getFileSizes(File f) {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                // The size comes from available() on a fresh stream; a missing file or a failed
                // open gives 0.
                size = fis.available();
            } catch (IOException e) {
                // 读取失败时返回已得到的大小
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        // 关闭失败时忽略
                    }
                }
            }
        }
        return size;
    }

    public static byte[] convertFronStringtoByteArray(String str) {
        // Null becomes an empty array, so callers always get a non-null result.
        if (str == null) {
            return new byte[0];
        }
        byte[] array;
        try {
            array = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            array = new byte[0];
        }
        return array;
    }

    public static String convertFronByteArraytoString(byte[] array) {
        // Null stays null here, whereas the reverse conversion turns null into an empty array.
        if (array == null) {
            return null;
        }
        String str;
        try {
            str = new String(array, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            str = null;
        }
        return str;
    }
}
