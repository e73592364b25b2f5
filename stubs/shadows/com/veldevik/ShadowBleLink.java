package com.veldevik;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import com.melmetec.yqt.startup.driver.comm.AudioPacketInstance;
import com.melmetec.yqt.stickdevice.device.StandinYqtDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the YQT bracelet on Bluetooth LE, which cannot be had: it advertises under its serial and serves the
 * UART service (UartConnect) over Robolectric's GATT. Link packets the host writes on the RX characteristic (length,
 * index, header LRC, content; in 20-byte parts) go to {@link StandinYqtDevice}; its answer comes back as one packet
 * (length twice, 0x0A, index, content, LRC) in a notification on the TX characteristic.
 */
@Implements(BluetoothGatt.class)
public class ShadowBleLink extends ShadowBluetoothGatt {
    public static final String ADDRESS = "C0:26:00:00:00:01";
    private static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @RealObject
    private BluetoothGatt gatt;
    private final ByteArrayOutputStream in = new ByteArrayOutputStream();
    private BluetoothGattCharacteristic tx;
    private boolean notifying;

    /** Brings the device into range: the phone has BLE and a scan finds the device under its serial. */
    public static void placeInRange(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(StandinYqtDevice.get().sn);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0L));
    }

    /** The host connects: the device, when it is there, offers its service and the link comes up. */
    @Override
    public void setGattCallback(BluetoothGattCallback callback) {
        super.setGattCallback(callback);
        if (!ADDRESS.equals(gatt.getDevice().getAddress()) || !StandinYqtDevice.get().present) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        addDiscoverableService(service);
        allowCharacteristicNotification(tx);
        notifyConnection(ADDRESS);
    }

    @Implementation
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        notifying |= CCCD.equals(descriptor.getUuid())
                && Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
        return super.writeDescriptor(descriptor);
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (!super.writeCharacteristic(characteristic)) {
            return false;
        }
        byte[] part = characteristic.getValue();
        in.write(part, 0, part.length);
        byte[] packet = in.toByteArray();
        int length = packet.length < 2 ? Integer.MAX_VALUE : ((packet[0] & 0xff) << 8 | (packet[1] & 0xff)) + 2;
        if (packet.length < length) {
            return true; // more parts to come
        }
        in.reset();
        StandinYqtDevice device = StandinYqtDevice.get();
        device.write(Arrays.copyOfRange(packet, 6, length), length - 6);
        byte[] answer = new byte[4096];
        int n = device.read(answer, answer.length);
        if (n > 0 && notifying) {
            tx.setValue(AudioPacketInstance.protocolContentBytes(Arrays.copyOf(answer, n)));
            // The answer reaches the callback on the calling thread, before writeCharacteristic
            // returns; Android delivers onCharacteristicChanged later, on another thread.
            getGattCallback().onCharacteristicChanged(gatt, tx);
        }
        return true;
    }
}
