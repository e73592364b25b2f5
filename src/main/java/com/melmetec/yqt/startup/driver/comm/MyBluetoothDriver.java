/*
 * Talks to a device over a Bluetooth RFCOMM socket that init opens and deInit tears down; both
 * methods share the socket and its two streams. Reads poll available() every 5 ms against a
 * deadline instead of blocking, so a timeout yields 0. read assembles one length-prefixed packet
 * and hands it to AudioPacketInstance for unpacking, while readWithoutLinkLayer returns whatever
 * bytes have arrived. Any IOException while reading closes the connection and is rethrown as a
 * StickDeviceCodeException; after that every read throws until init succeeds again.
 */
package com.melmetec.yqt.startup.driver.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 经典蓝牙串口（SPP）驱动：init 连接设备的串口，read 取出一个链路层数据包（长度 2 字节 + 内容）
 * 并解出内容，readWithoutLinkLayer 取出原始数据，write 原样写出。
 */
public class MyBluetoothDriver {

    private static final String TAG = "MyBluetoothDriver";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final String mAddress;
    private BluetoothSocket mSocket;
    private InputStream mInput;
    private OutputStream mOutput;

    public MyBluetoothDriver(String address) {
        mAddress = address;
    }

    /** 连接设备串口，失败时保持未连接 */
    public void init() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mAddress == null) {
            return;
        }
        try {
            BluetoothDevice device = adapter.getRemoteDevice(mAddress);
            // The UUID selects the service record on the remote device; connect blocks until the
            // link is up or fails.
            mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
            mInput = mSocket.getInputStream();
            mOutput = mSocket.getOutputStream();
        } catch (IOException | IllegalArgumentException e) {
            Utils.printLog(TAG, "init: " + e.getMessage());
            deInit();
        }
    }

    public void deInit() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            Utils.printLog(TAG, e.getMessage());
        }
        // The fields are nulled even when close fails, which is what makes checkConnected and
        // write see the driver as disconnected.
        mSocket = null;
        mInput = null;
        mOutput = null;
    }

    private void checkConnected() throws StickDeviceCodeException {
        if (mInput == null) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_COMM_PLUGOUT, "蓝牙未连接");
        }
    }

    /** 在超时内读满 len 字节，超时返回 false */
    private boolean readFully(byte[] buf, int off, int len, long end) throws IOException {
        // Returns false on timeout or interrupt, with the buffer only partly filled; a read that
        // returns -1 means the stream ended and becomes an IOException.
        while (len > 0) {
            if (mInput.available() > 0) {
                int n = mInput.read(buf, off, len);
                if (n < 0) {
                    throw new IOException("closed");
                }
                off += n;
                len -= n;
            } else if (System.currentTimeMillis() >= end) {
                return false;
            } else {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @return 数据包内容长度，超时为 0，数据包错误为 -1
     */
    public int read(byte[] buf, int timeout) throws StickDeviceCodeException {
        checkConnected();
        // One deadline covers both the head and the body, so the whole packet must arrive within
        // timeout.
        long end = System.currentTimeMillis() + timeout;
        try {
            byte[] head = new byte[2];
            if (!readFully(head, 0, 2, end)) {
                return 0;
            }
            // The length is big-endian and unsigned: head bytes 0x01 0x02 give 258, so the packet
            // buffer holds 260 bytes with the head copied in front.
            int length = ((head[0] & 0xff) << 8) | (head[1] & 0xff);
            byte[] packet = new byte[length + 2];
            packet[0] = head[0];
            packet[1] = head[1];
            if (!readFully(packet, 2, length, end)) {
                return 0;
            }
            return AudioPacketInstance.getPacketContent(packet, buf);
        } catch (IOException e) {
            deInit();
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_COMM_PLUGOUT, "蓝牙连接已断开");
        }
    }

    /**
     * @return 读到的字节数，超时为 0
     */
    public int readWithoutLinkLayer(byte[] buf, int timeout) throws StickDeviceCodeException {
        checkConnected();
        long end = System.currentTimeMillis() + timeout;
        try {
            while (mInput.available() == 0) {
                if (System.currentTimeMillis() >= end) {
                    return 0;
                }
                Thread.sleep(5);
            }
            // Reads at most what is available and what fits in buf, so one call may return only
            // part of a transmission.
            return Math.max(0, mInput.read(buf, 0, Math.min(buf.length, mInput.available())));
        } catch (IOException e) {
            deInit();
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_COMM_PLUGOUT, "蓝牙连接已断开");
        } catch (InterruptedException e) {
            return 0;
        }
    }

    /**
     * @return 写出的字节数，失败为 -1
     */
    public int write(byte[] data, int len) {
        if (mOutput == null || data == null) {
            return -1;
        }
        try {
            // Writes min(len, data.length) bytes: len 10 with a 6-byte array writes 6 bytes and
            // returns 6.
            mOutput.write(data, 0, Math.min(len, data.length));
            mOutput.flush();
            return Math.min(len, data.length);
        } catch (IOException e) {
            Utils.printLog(TAG, "write: " + e.getMessage());
            return -1;
        }
    }
}
