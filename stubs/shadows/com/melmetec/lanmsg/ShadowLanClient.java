package com.melmetec.lanmsg;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the client side of the native library MstpLanmsg (Robolectric shadow of {@link Client}): each send,
 * upload or download opens a TCP connection to the remote address set (the stand-in server,
 * {@link ShadowLanServer}, on this machine). A send waits for the reply; uploads and downloads run on their own
 * thread and report progress and the result through Client's file callback (1 upload with the file name as id,
 * 2 download with the request id), as the library's callbacks do.
 */
@Implements(Client.class)
public class ShadowLanClient {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    private static volatile String host;
    private static volatile int port;
    private static volatile String clientId = "";

    @Implementation
    protected static void nativeSetRemoteAddr(String remoteHost, int remotePort) {
        host = remoteHost;
        port = remotePort;
    }

    @Implementation
    protected static void nativeSetClientId(String id) {
        clientId = id == null ? "" : id;
    }

    @Implementation
    protected static SendResult nativeSend(int dataType, byte[] data, int timeout) {
        if (host == null || host.isEmpty()) {
            return new SendResult(ErrorCode.EC_HOST_EMPTY);
        }
        String id = clientId + "-" + SEQUENCE.incrementAndGet();
        try (Socket socket = connect(timeout); DataOutputStream out = new DataOutputStream(socket.getOutputStream());
             DataInputStream in = new DataInputStream(socket.getInputStream())) {
            out.writeUTF(ShadowLanServer.OP_MESSAGE);
            out.writeUTF(id);
            out.writeInt(dataType);
            ShadowLanServer.writeBytes(out, data);
            SendResult result = new SendResult(in.readInt(), ShadowLanServer.readBytes(in));
            result.setId(id);
            return result;
        } catch (IOException e) {
            ShadowLanLog.line(Log.Level.ERROR.getValue(), "send " + id + " to " + host + ":" + port + " failed: " + e);
            return new SendResult(ErrorCode.EC_ERROR);
        }
    }

    @Implementation
    protected static int nativeUpload(String jsonPara) {
        try {
            JSONObject para = new JSONObject(jsonPara);
            File file = new File(para.getString("path"));
            int timeout = para.getInt("timeout");
            return transfer(() -> {
                int code;
                try (Socket socket = connect(timeout);
                     DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                     DataInputStream in = new DataInputStream(socket.getInputStream())) {
                    out.writeUTF(ShadowLanServer.OP_UPLOAD);
                    out.writeUTF(file.getName());
                    out.writeLong(file.length());
                    code = ShadowLanServer.send(file, out, FileCallback.FILE_OPT_TYPE_UPLOAD, file.getName(),
                            Client.class, "nativeJni");
                    if (code == ErrorCode.EC_SUCCESS) {
                        code = in.readInt();
                    }
                } catch (IOException e) {
                    code = ErrorCode.EC_ERROR;
                }
                ShadowLanServer.result(Client.class, "nativeJni", FileCallback.FILE_OPT_TYPE_UPLOAD, file.getName(), code);
            });
        } catch (JSONException e) {
            return ErrorCode.EC_JSON_PARSE_ERROR;
        }
    }

    @Implementation
    protected static int nativeDownload(String jsonPara) {
        try {
            JSONObject para = new JSONObject(jsonPara);
            String fileName = para.getString("fileName");
            String requestId = para.getString("requestId");
            String token = para.getString("token");
            int timeout = para.getInt("timeout");
            File path = new File(para.getString("path"));
            File target = path.isDirectory() ? new File(path, fileName) : path;
            return transfer(() -> {
                int code;
                try (Socket socket = connect(timeout);
                     DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                     DataInputStream in = new DataInputStream(socket.getInputStream())) {
                    out.writeUTF(ShadowLanServer.OP_DOWNLOAD);
                    out.writeUTF(requestId);
                    out.writeUTF(fileName);
                    out.writeUTF(token);
                    out.flush();
                    code = in.readInt();
                    if (code == ErrorCode.EC_SUCCESS) {
                        code = ShadowLanServer.receive(in, target, in.readLong(), FileCallback.FILE_OPT_TYPE_DOWNLOAD,
                                requestId, Client.class, "nativeJni");
                    }
                } catch (IOException e) {
                    code = ErrorCode.EC_ERROR;
                }
                ShadowLanServer.result(Client.class, "nativeJni", FileCallback.FILE_OPT_TYPE_DOWNLOAD, requestId, code);
            });
        } catch (JSONException e) {
            return ErrorCode.EC_JSON_PARSE_ERROR;
        }
    }

    private static int transfer(Runnable work) {
        if (host == null || host.isEmpty()) {
            return ErrorCode.EC_HOST_EMPTY;
        }
        Thread thread = new Thread(work, "lanmsg-transfer");
        thread.setDaemon(true);
        thread.start();
        return ErrorCode.EC_SUCCESS;
    }

    private static Socket connect(int timeoutSeconds) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), timeoutSeconds * 1000);
            socket.setSoTimeout(timeoutSeconds * 1000);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }
}
