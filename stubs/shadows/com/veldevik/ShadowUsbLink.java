package com.veldevik;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.melmetec.yqt.stickdevice.device.StandinYqtDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the YQT device on the USB port, which cannot be had: the host's bulk transfers (MyUsbDriver) go to
 * {@link StandinYqtDevice}, frames written on the OUT endpoint and its answer read back in packets on the IN endpoint.
 * Robolectric's USB manager lists the device once {@link #plugIn} has put it there.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowUsbLink extends ShadowUsbDeviceConnection {
    /** The device's USB identity (the ids MyUsbDriver looks for). */
    private static final int VENDOR_ID = 0x1D30, PRODUCT_ID = 0x0201;

    /** Plugs the stand-in device into the USB port: interface 0 with endpoint 0 IN and endpoint 1 OUT (bulk). */
    public static UsbDevice plugIn(Context context) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "yqt", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        usbInterface.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "yqt", 0, 50);
        configuration.setInterfaces(new Parcelable[]{usbInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, PRODUCT_ID, 0, 0, 0, "YQT", "YQT",
                "1.0", new UsbConfiguration[]{configuration}, StandinYqtDevice.SN, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return StandinYqtDevice.SN;
                    }
                });
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    /**
     * The timeout is ignored and the call never waits; Android's bulkTransfer blocks for up to
     * timeout milliseconds, with 0 meaning no limit.
     */
    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        StandinYqtDevice device = StandinYqtDevice.get();
        if (!device.present) {
            return -1;
        }
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            device.write(Arrays.copyOfRange(buffer, offset, offset + length), length);
            return length;
        }
        byte[] packet = new byte[length];
        int n = device.read(packet, length);
        System.arraycopy(packet, 0, buffer, offset, n);
        return n > 0 ? n : -1;
    }
}
