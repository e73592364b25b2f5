package com.veldevik;

import com.melmetec.yqt.stickdevice.device.StandinYqtDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SPI driver library behind Spi (the TF-card slots), which cannot be had: a slot holds
 * {@link StandinYqtDevice} when it is present there; frames written go to the device and its answers are read back.
 */
@Implements(Spi.class)
public class ShadowSpi {
    private static boolean in(int port) {
        StandinYqtDevice d = StandinYqtDevice.get();
        return d.present && d.tfSlot == port;
    }

    @Implementation
    protected boolean spi_open(int port) {
        return in(port);
    }

    @Implementation
    protected boolean spi_close() {
        return true;
    }

    @Implementation
    protected boolean TFIsPresent(int port) {
        return in(port);
    }

    @Implementation
    protected int spi_write(byte[] msg, int len) {
        StandinYqtDevice.get().write(msg, len);
        return len;
    }

    @Implementation
    protected int spi_read(byte[] msg, int len) {
        return StandinYqtDevice.get().read(msg, msg.length);
    }
}
