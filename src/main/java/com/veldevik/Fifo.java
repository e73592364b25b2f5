/*
 * Bounded circular queue of shorts shared between threads, with every access synchronized on the
 * Fifo. write blocks while full, and read blocks until an item arrives, its timeout passes, or
 * DeviceConnect reports a disconnect or reset. flush empties the queue and wakes every waiter.
 */
package com.veldevik;

import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.util.Utils;

public class Fifo
{
	static final int DEFAULT_SIZE = 16;
	private int mRdPtr = 0;
	private int mWrPtr = 0;
	private short[] mMsgBuff;
	/**
	 * The queue is full when mCount equals the buffer length. Pointers wrap just before use, so
	 * between calls either one may equal the length.
	 */
	private Integer mCount = 0;

	Fifo()
	{
		this(DEFAULT_SIZE);
	}

	Fifo(int size)
	{
		mMsgBuff = new short[size];
	}
	
	public void flush()
	{
		synchronized (this)
		{
			mRdPtr = 0;
			mWrPtr = 0;
			mCount = 0;
			try
			{
				notifyAll();
			}
			catch (IllegalMonitorStateException e)
			{
				// Should never happen
			}
		}
	}
	
	public int getFreeSize()
	{
		synchronized (this)
		{
			return (mMsgBuff.length - mCount);
		}
	}

	public int getItem()
	{
		return mCount;
	}

	public boolean isEmpty()
	{
		return (mCount == 0);
	}

	public boolean isFull()
	{
		return (mCount >= mMsgBuff.length);
	}

	/**
	 * Reads size items one at a time, each with its own timeout, keeping the low 8 bits. Returns
	 * -1 if the range exceeds buf or any read fails, leaving already copied bytes in buf.
	 */
	public int read(byte[] buf, int offset, int size, int timeoutms)
	{
		int result = 0;
		Utils.printLog("FIFO" , "timeoutms = " + timeoutms);
		if ((offset + size) > buf.length)
		{
			return -1;
		}

		for (int i = 0; i < size; i++)
		{
			short tmp = read(timeoutms);
			if (-1 == tmp)
			{
				return -1;
			}
			buf[offset] = (byte)(tmp & 0xff);
			offset++;
			result++;
		}

		return result;
	}

	/**
	 * While empty, waits in 10 ms steps so the timeout (measured from entry) and the device flags
	 * are rechecked. Returns -1 on timeout, disconnect, reset or interrupt.
	 */
	public short read(long timeoutms)
	{
		short result = -1;
		long currentTime = System.currentTimeMillis();
		synchronized (this)
		{
			while (mCount == 0)
			{
				try
				{
					if (System.currentTimeMillis() >= currentTime + timeoutms)
					{
						Utils.printLog("FIFO" , "read timeout...");
						break;
					}
					if(!DeviceConnect.mIsConnect)
					{
						Utils.printLog("FIFO" ,"device disconnect...");
						break;
					}
					if(DeviceConnect.isReset)
					{
						Utils.printLog("FIFO" ,"device reset...");
						break;
					}
					wait(10);
				}
				catch (InterruptedException e)
				{
					break;
				}
			}

			if (mCount > 0)
			{
				if (mRdPtr >= mMsgBuff.length)
				{
					mRdPtr = 0;
				}
				result = mMsgBuff[mRdPtr++];
				mCount -= 1;
			}
			else
			{
				result = -1;
			}
			try
			{
				notify();
			}
			catch (IllegalMonitorStateException e)
			{
				result = -1;
			}
		}
		return result;
	}

	/**
	 * Blocks with no timeout while full, and returns false if interrupted or if notify fails.
	 */
	public boolean write(short msg)
	{
		boolean result = true;
		synchronized (this)
		{
			while (mCount == mMsgBuff.length)
			{
				try
				{
					Utils.printLog("FIFOW" , "wait");
					wait(10);
				}
				catch (InterruptedException e)
				{
					return false;
				}
			}
			if (mWrPtr >= mMsgBuff.length)
			{
				mWrPtr = 0;
			}
			mMsgBuff[mWrPtr++] = msg;
			mCount += 1;
			try
			{
				notify();
			}
			catch (IllegalMonitorStateException e)
			{
				result = false;
			}
		}
		return result;
	}
}
