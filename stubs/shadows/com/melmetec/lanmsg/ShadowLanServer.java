package com.melmetec.lanmsg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the server side of the native library MstpLanmsg (Robolectric shadow of {@link Server}): a TCP
 * listener on the given port of this machine that answers the stand-in client ({@link ShadowLanClient}), one
 * request a connection: a message goes to Server's message listener and its reply goes back; an uploaded file is
 * stored in the file directory; a download request is vetted by the check callback (0 lets it through) and the file
 * of that name in the file directory is sent. Progress and results go to Server's file callback (1 upload, 2
 * download), as the library's callbacks do.
 */
@Implements(Server.class)
public class ShadowLanServer {
    static final String OP_MESSAGE = "MSG";
    static final String OP_UPLOAD = "UP";
    static final String OP_DOWNLOAD = "DOWN";

    private static ServerSocket listener;
    private static Thread acceptor;
    private static volatile String fileDir = ".";

    @Implementation
    protected static synchronized int nativeStart(int port) {
        if (listener != null) {
            return ErrorCode.EC_PORT_OCCUPIED;
        }
        final ServerSocket socket;
        try {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(port));
        } catch (BindException e) {
            return ErrorCode.EC_PORT_OCCUPIED;
        } catch (IOException e) {
            return ErrorCode.EC_ERROR;
        }
        listener = socket;
        Thread accept = acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread serve = new Thread(() -> serve(client), "lanmsg-server-conn");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    // closed by stop
                }
            }
        }, "lanmsg-server");
        accept.setDaemon(true);
        accept.start();
        ShadowLanLog.line(Log.Level.INFO.getValue(), "server listening on port " + port);
        return ErrorCode.EC_SUCCESS;
    }

    @Implementation
    protected static synchronized int nativeStop() {
        if (listener == null) {
            return ErrorCode.EC_LOGIC_ERROR;
        }
        try {
            listener.close();
            acceptor.join(2000);
        } catch (IOException e) {
            return ErrorCode.EC_ERROR;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            listener = null;
        }
        return ErrorCode.EC_SUCCESS;
    }

    @Implementation
    protected static void nativeSetFileDir(String dir) {
        fileDir = dir;
    }

    private static void serve(Socket socket) {
        try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream());
             DataOutputStream out = new DataOutputStream(s.getOutputStream())) {
            String op = in.readUTF();
            String id = in.readUTF();
            if (OP_MESSAGE.equals(op)) {
                int dataType = in.readInt();
                byte[] data = readBytes(in);
                byte[] reply = ReflectionHelpers.callStaticMethod(Server.class, "nativeJniMessageCallback",
                        ClassParameter.from(String.class, id), ClassParameter.from(int.class, dataType),
                        ClassParameter.from(byte[].class, data));
                out.writeInt(ErrorCode.EC_SUCCESS);
                writeBytes(out, reply);
            } else if (OP_UPLOAD.equals(op)) {
                long size = in.readLong();
                File target = new File(fileDir, new File(id).getName());
                int code = receive(in, target, size, FileCallback.FILE_OPT_TYPE_UPLOAD, id, Server.class, "nativeJniS");
                out.writeInt(code);
                result(Server.class, "nativeJniS", FileCallback.FILE_OPT_TYPE_UPLOAD, id, code);
            } else if (OP_DOWNLOAD.equals(op)) {
                String fileName = in.readUTF();
                String token = in.readUTF();
                int checked = ReflectionHelpers.callStaticMethod(Server.class, "nativeCheckCallback",
                        ClassParameter.from(String.class, id), ClassParameter.from(String.class, fileName),
                        ClassParameter.from(String.class, token));
                File source = new File(fileDir, new File(fileName).getName());
                int code = checked != 0 ? ErrorCode.EC_INVALID_REQUEST
                        : source.isFile() ? ErrorCode.EC_SUCCESS : ErrorCode.EC_PATH_NOT_FOUND;
                out.writeInt(code);
                if (code == ErrorCode.EC_SUCCESS) {
                    out.writeLong(source.length());
                    code = send(source, out, FileCallback.FILE_OPT_TYPE_DOWNLOAD, id, Server.class, "nativeJniS");
                }
                result(Server.class, "nativeJniS", FileCallback.FILE_OPT_TYPE_DOWNLOAD, id, code);
            }
        } catch (IOException e) {
            ShadowLanLog.line(Log.Level.ERROR.getValue(), "server connection failed: " + e);
        }
    }

    /** Length-prefixed bytes; -1 stands for null. */
    static void writeBytes(DataOutputStream out, byte[] data) throws IOException {
        out.writeInt(data == null ? -1 : data.length);
        if (data != null) {
            out.write(data);
        }
        out.flush();
    }

    static byte[] readBytes(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] data = new byte[length];
        in.readFully(data);
        return data;
    }

    /** Sends a file's bytes, reporting progress through owner's {prefix}ProgressCallback; a result code. */
    static int send(File file, OutputStream out, int opt, String id, Class<?> owner, String prefix) {
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out, file.length(), opt, id, owner, prefix);
            out.flush();
            return ErrorCode.EC_SUCCESS;
        } catch (IOException e) {
            return ErrorCode.EC_FILE_CANNOT_READ_OR_WRITE;
        }
    }

    /** Stores size bytes of the stream in target (a partial file is removed); a result code. */
    static int receive(InputStream in, File target, long size, int opt, String id, Class<?> owner, String prefix) {
        File dir = target.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            if (copy(in, out, size, opt, id, owner, prefix) == size) {
                return ErrorCode.EC_SUCCESS;
            }
        } catch (IOException e) {
            ShadowLanLog.line(Log.Level.ERROR.getValue(), "receive " + id + " failed: " + e);
        }
        target.delete();
        return ErrorCode.EC_WRITE_ERROR;
    }

    private static long copy(InputStream in, OutputStream out, long size, int opt, String id, Class<?> owner,
                             String prefix) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        long done = 0;
        while (done < size) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, size - done));
            if (n < 0) {
                break;
            }
            out.write(buffer, 0, n);
            done += n;
            ReflectionHelpers.callStaticMethod(owner, prefix + "ProgressCallback", ClassParameter.from(int.class, opt),
                    ClassParameter.from(String.class, id), ClassParameter.from(long.class, done),
                    ClassParameter.from(long.class, size));
        }
        return done;
    }

    static void result(Class<?> owner, String prefix, int opt, String id, int code) {
        ShadowLanLog.line(Log.Level.INFO.getValue(), (opt == FileCallback.FILE_OPT_TYPE_UPLOAD ? "upload " : "download ")
                + id + " result " + code);
        ReflectionHelpers.callStaticMethod(owner, prefix + "ResultCallback", ClassParameter.from(int.class, opt),
                ClassParameter.from(String.class, id), ClassParameter.from(int.class, code));
    }
}
