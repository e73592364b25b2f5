/*
 * Integer codes for the link used to reach the device: Bluetooth, audio, USB, two SPI ports, or a
 * Bluetooth bracelet.
 */
package com.melmetec.yqt.stickdevice.constants;

public class CommTypeConstants {
		public final static int TYPE_BT = 0;
        public final static int TYPE_AUDIO = 1;

        public final static int TYPE_SPI1 = 8;
        public final static int TYPE_SPI2 = 9;
        public final static int TYPE_USB = 7;
        public final static int TYPE_BRACELET = 10;//蓝牙手环通讯模式

}
