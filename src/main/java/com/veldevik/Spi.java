/*
 * Java side of a native SPI link. open_device stores the native open result in Spi_Opened, and the
 * transfer methods reach native code only while that flag is set.
 */
package com.veldevik;

public class Spi implements CommIf
{
	public boolean Spi_Opened;

	public native boolean spi_open(int port);

	public native boolean spi_close();

	public native int spi_write(byte msg[], int len);

	public native int spi_read(byte msg[], int len);

	public native byte[] getMsePub(int port);
	
	public native boolean TFIsPresent(int port) ;
	
	public native int spi_read_WithoutLinkLayer(byte msg[], int len);

	public native int spi_write_WithoutLinkLayer(byte msg[], int len);
	
	@Override
	public boolean init() {
		return true;
	}
	
	public boolean open_device(int port) {
		Spi_Opened = spi_open(port);
		return Spi_Opened;
	}

	public boolean close_device() {
		Spi_Opened = false;
		return spi_close();
	}
	
	public boolean TF_Is_Present(int port) {
		return TFIsPresent(port);
	}

	@Override
	public boolean txMessage(byte[] buffer, int length) {
		boolean b = true;

		if (Spi_Opened) {
			// Only the first length bytes of buffer are written.
			int i = spi_write(buffer, Math.min(length, buffer.length));
			if (i >= 0) {
				b = true;
			} else {
				b = false;
			}
		}
		return b;
	}


	@Override
	public int rxMessage(byte[] buffer, int length) {
		int i = 0;

		if (Spi_Opened) {
			i = spi_read(buffer, length);
		}
		return i;
	}

	@Override
	public boolean sendMessageWithoutLinkLayer(byte[] buffer, int length) {
		boolean bRet = true;
		int iRet = 0;
		if (Spi_Opened) {
			if (buffer != null) {
				iRet = spi_write_WithoutLinkLayer(buffer, buffer.length);
				bRet = iRet >= 0 ? true : false;
			}
		}
		return bRet;
	}

	@Override
	public int receiveMessageWithoutLinkLayer(byte[] recv, int length) {
		int num = 0;
		if (Spi_Opened) {
			num = spi_read_WithoutLinkLayer(recv, length);
		}

		return num;
	}

	

}
