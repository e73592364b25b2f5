/*
 * Keeps one shared Bluetooth LE UART link: connect opens a GATT connection and polls the state
 * that the callback object sets until the link is ready or time runs out. The callback discovers
 * services, turns on TX notifications and appends each notification to a shared byte buffer. read
 * and readWithoutLinkLayer block on that buffer's monitor and consume bytes from its front.
 * writeRXCharacteristic sends data in chunks, waiting between them on a separate lock that the
 * write callback releases. getInstance hands out one instance until deInit closes the GATT and
 * clears it.
 */
package com.veldevik.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.comm.AudioPacketInstance;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * 蓝牙 4.0 串口（Nordic UART Service）连接：连接设备的 GATT，打开 TX 特征的通知接收数据，
 * 向 RX 特征分包（20 字节）写数据。连接过程与数据到达以 "com.nordicsemi.nrfUART.ACTION_*"
 * 广播告知；通知打开后发 "action.write.start"，连接断开时另发 "35"。
 * read 从收到的数据中取出一个链路层数据包（长度 2 字节 + 内容）并解出内容；
 * readWithoutLinkLayer 取出已收到的原始数据。
 */
public class UartConnect {

    private static final String TAG = "UartConnect";

    public static final String ACTION_GATT_CONNECTED = "com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE";
    private static final String ACTION_WRITE_START = "action.write.start";
    private static final String ACTION_DISCONNECT = "35";

    private static final UUID UART_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Milliseconds that connect keeps polling before it gives up waiting for readiness.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * Largest chunk passed to one characteristic write; longer data is split by
     * writeRXCharacteristic.
     */
    private static final int MAX_WRITE = 20;

    private static UartConnect mInstance;

    private Context mContext;
    private BluetoothGatt mGatt;
    /**
     * Written by the GATT callback and read by polling threads; volatile makes each write visible
     * to connect, read and getStickDeviceState.
     */
    private volatile int mState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * True once notifications are on (or no CCCD descriptor exists); connect waits on it unless
     * the device was connected before.
     */
    private volatile boolean mReady = false;
    private final Object mWriteLock = new Object();
    /**
     * Set before each chunk write and cleared by onCharacteristicWrite; guarded by mWriteLock.
     */
    private volatile boolean mWriting = false;
    /**
     * Bytes received from TX notifications and not yet consumed; its own monitor guards it and
     * carries the wait/notify between the callback and the readers.
     */
    private final ByteArrayOutputStream mRxData = new ByteArrayOutputStream();

    private UartConnect(Context context) {
        // The singleton outlives its callers, so it keeps the application context when there is
        // one.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UartConnect getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UartConnect(context);
        }
        return mInstance;
    }

    private void broadcast(String action) {
        Intent intent = new Intent(action);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mState = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Utils.printLog(TAG, "connected, discover services");
                broadcast(ACTION_GATT_CONNECTED);
                // Discovery starts only after the link is up; its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Utils.printLog(TAG, "disconnected");
                mReady = false;
                broadcast(ACTION_GATT_DISCONNECTED);
                broadcast(ACTION_DISCONNECT);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            broadcast(ACTION_GATT_SERVICES_DISCOVERED);
            BluetoothGattCharacteristic tx = characteristic(gatt, TX_CHAR_UUID);
            // On failure mReady stays false, so connect with isConnection false keeps polling
            // until its timeout.
            if (status != BluetoothGatt.GATT_SUCCESS || tx == null) {
                Utils.printLog(TAG, "uart service not found, status = " + status);
                return;
            }
            // Enabling notification locally is not enough; the CCCD write tells the device to send
            // them, and readiness is reported from onDescriptorWrite.
            gatt.setCharacteristicNotification(tx, true);
            BluetoothGattDescriptor descriptor = tx.getDescriptor(CCCD);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            } else {
                setReady();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // A failed descriptor write leaves mReady false.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                setReady();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (TX_CHAR_UUID.equals(characteristic.getUuid())) {
                byte[] value = characteristic.getValue();
                if (value != null) {
                    synchronized (mRxData) {
                        mRxData.write(value, 0, value.length);
                        // Wakes any read or readWithoutLinkLayer waiting on the buffer.
                        mRxData.notifyAll();
                    }
                    broadcast(ACTION_DATA_AVAILABLE);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (mWriteLock) {
                // Cleared whatever the status, so the writer proceeds to its next chunk.
                mWriting = false;
                mWriteLock.notifyAll();
            }
        }
    };

    private void setReady() {
        mReady = true;
        broadcast(ACTION_WRITE_START);
    }

    /**
     * Returns null when there is no GATT, no UART service or no such characteristic; callers treat
     * null as unavailable.
     */
    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, UUID uuid) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UART_SERVICE_UUID);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    /**
     * 连接设备并等待串口服务可用
     *
     * @param address      设备地址
     * @param isConnection 是否是已连接过的设备（此时不等待通知打开）
     * @param commType     通讯方式
     * @return 是否连接成功
     */
    public boolean connect(String address, boolean isConnection, int commType) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null) {
            return false;
        }
        BluetoothDevice device;
        try {
            device = adapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            Utils.printLog(TAG, "bad address " + address);
            return false;
        }
        // Only one GATT is held; the previous one is closed before a new connection.
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        // Clears readiness and leftover bytes so data from an earlier link is not read on the new
        // one.
        mReady = false;
        synchronized (mRxData) {
            mRxData.reset();
        }
        Utils.printLog(TAG, "connect " + address + ", commType = " + commType);
        // Set before connectGatt so the poll below does not see an older DISCONNECTED state and
        // return false at once.
        mState = BluetoothProfile.STATE_CONNECTING;
        mGatt = device.connectGatt(mContext, false, mGattCallback);
        if (mGatt == null) {
            mState = BluetoothProfile.STATE_DISCONNECTED;
            return false;
        }
        long end = System.currentTimeMillis() + CONNECT_TIMEOUT;
        // Polls every 5 ms; the loop also stops when DeviceConnect.isReset is set.
        while (System.currentTimeMillis() < end && !DeviceConnect.isReset) {
            if (mState == BluetoothProfile.STATE_CONNECTED && (isConnection || mReady)) {
                return true;
            }
            if (mState == BluetoothProfile.STATE_DISCONNECTED) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
        // After timeout or reset the result depends only on the state, not on readiness.
        return mState == BluetoothProfile.STATE_CONNECTED;
    }

    public void disconnect() {
        if (mGatt != null) {
            // Only requests the disconnect; the state changes later through
            // onConnectionStateChange and mGatt stays open until deInit or the next connect.
            mGatt.disconnect();
        }
    }

    public void deInit() {
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        mState = BluetoothProfile.STATE_DISCONNECTED;
        mReady = false;
        // Same lock as the synchronized static getInstance, so the next getInstance builds a fresh
        // object.
        synchronized (UartConnect.class) {
            mInstance = null;
        }
    }

    /**
     * @return 0 已连接，-1 未连接
     */
    public int getStickDeviceState() {
        return mState == BluetoothProfile.STATE_CONNECTED ? 0 : -1;
    }

    /**
     * 分包写入 RX 特征，每包等待写完成
     *
     * @return 写入的字节数，失败为 -1
     */
    public int writeRXCharacteristic(byte[] data) {
        BluetoothGattCharacteristic rx = characteristic(mGatt, RX_CHAR_UUID);
        if (rx == null || data == null) {
            return -1;
        }
        // Example: 45 bytes are written as chunks of 20, 20 and 5.
        for (int off = 0; off < data.length; off += MAX_WRITE) {
            int len = Math.min(MAX_WRITE, data.length - off);
            byte[] part = new byte[len];
            System.arraycopy(data, off, part, 0, len);
            // Held per chunk; wait below releases it so onCharacteristicWrite can enter and clear
            // mWriting.
            synchronized (mWriteLock) {
                rx.setValue(part);
                mWriting = true;
                if (!mGatt.writeCharacteristic(rx)) {
                    mWriting = false;
                    return -1;
                }
                // Waits at most about 1000 ms, in 50 ms steps, for the write callback.
                long end = System.currentTimeMillis() + 1000;
                while (mWriting && System.currentTimeMillis() < end) {
                    try {
                        mWriteLock.wait(50);
                    } catch (InterruptedException e) {
                        return -1;
                    }
                }
            }
        }
        return data.length;
    }

    /**
     * 等待并取出一个链路层数据包的内容
     *
     * @param buf     接收内容的缓冲区
     * @param timeout 超时（毫秒）
     * @return 内容长度，超时为 0，数据包错误为 -1
     * @throws StickDeviceCodeException 连接已断开
     */
    public int read(byte[] buf, int timeout) throws StickDeviceCodeException {
        long end = System.currentTimeMillis() + timeout;
        // wait inside releases this monitor so onCharacteristicChanged can append while a reader
        // is blocked.
        synchronized (mRxData) {
            while (true) {
                byte[] data = mRxData.toByteArray();
                if (data.length >= 2) {
                    // Big-endian 2-byte length at the front of the buffer.
                    int length = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
                    // Example: bytes 0x00 0x05 give length 5, so 7 bytes are needed; with 10 held,
                    // the first 7 form the packet and 3 stay.
                    if (data.length >= length + 2) {
                        byte[] packet = new byte[length + 2];
                        System.arraycopy(data, 0, packet, 0, packet.length);
                        // The bytes after the packet are put back for the next read.
                        mRxData.reset();
                        mRxData.write(data, packet.length, data.length - packet.length);
                        return AudioPacketInstance.getPacketContent(packet, buf);
                    }
                }
                // Checked only when no whole packet is held, so packets already buffered are still
                // returned after a disconnect.
                if (mState != BluetoothProfile.STATE_CONNECTED) {
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_COMM_PLUGOUT,
                            "蓝牙连接已断开");
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0 || DeviceConnect.isReset) {
                    return 0;
                }
                try {
                    // Waits at most 50 ms so the disconnect, timeout and reset checks run again
                    // even without new data.
                    mRxData.wait(Math.min(left, 50));
                } catch (InterruptedException e) {
                    return 0;
                }
            }
        }
    }

    /**
     * 等待并取出已收到的原始数据（最多 buf.length 字节）
     *
     * @return 取出的字节数，超时为 0
     */
    public int readWithoutLinkLayer(byte[] buf, int timeout) throws StickDeviceCodeException {
        long end = System.currentTimeMillis() + timeout;
        synchronized (mRxData) {
            // Returns as soon as any byte is held, with no packet framing.
            while (mRxData.size() == 0) {
                if (mState != BluetoothProfile.STATE_CONNECTED) {
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_COMM_PLUGOUT,
                            "蓝牙连接已断开");
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0 || DeviceConnect.isReset) {
                    return 0;
                }
                try {
                    mRxData.wait(Math.min(left, 50));
                } catch (InterruptedException e) {
                    return 0;
                }
            }
            byte[] data = mRxData.toByteArray();
            // Example: buf of 8 with 12 bytes held copies 8 and leaves 4 for the next call.
            int len = Math.min(buf.length, data.length);
            System.arraycopy(data, 0, buf, 0, len);
            mRxData.reset();
            mRxData.write(data, len, data.length - len);
            return len;
        }
    }
}
