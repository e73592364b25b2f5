/*
 * Receive side of the QPSK link. action reads ADC samples, up to RX_SEG_SIZE at a time, into a
 * QpskDecoder that writes decoded bytes into mRxFifo. rxMessage and rxMessageWithoutLinkLayer
 * flush the FIFO and call startRun, which resets the decoder, locks the ADC and resumes the task.
 * They then read a 2-byte length and that many bytes, and call stopRun once reading ends.
 * receiveMessage decodes a caller-supplied sample array instead of live ADC input.
 */
package com.veldevik;

import com.melmetec.yqt.startup.driver.comm.AudioPacketInstance;
import com.melmetec.yqt.startup.driver.util.Utils;

public class QpskDecThread extends ModemThread 
{
    private static final String LOG_TAG = "QpskDecThread";
    protected static final int MSG_RX_BUFF_SIZE = 2304;
    protected static final int RX_SEG_SIZE = 512;
	private Fifo mRxFifo = new Fifo(MSG_RX_BUFF_SIZE);	//接收队列
	private QpskDecoder mQpskModem = new QpskDecoder(mRxFifo);
	private short[] mAdcData = new short[RX_SEG_SIZE];	//每次最多从ADC中读取的数据缓存区
	private static byte[] mTempBuf;
	
	private AudioIf mAudioAdc;
	
	public QpskDecThread(AudioIf audioIf) 
	{
		super();
		mTempBuf = new byte[MSG_RX_BUFF_SIZE];
		mAudioAdc = audioIf;
		mName = "QPSK_DECODER";
	}
	
	@Override
	void action() 
	{
		// The count from readFromAdc is passed straight to the decoder as the number of samples.
		int readLen = mAudioAdc.readFromAdc(mAdcData);
		mQpskModem.decoding(mAdcData, 0, readLen);
	}
	
	public boolean decoding(short[] input, int offset, int len)
	{
		boolean bRet = false;
		bRet = mQpskModem.decoding(input, offset, len);
		
		return bRet;
	}
    public byte[] receiveMessage(short[] adcData, int timeOutMs)
    {
    	// Decodes the caller's whole sample array and reads a fixed 12 bytes. The count returned
    	// by read is not checked, so the result is always a 12-byte array, however many bytes
    	// arrived in time.
    	mRxFifo.flush();
    	
    	mQpskModem.init();
    	decoding(adcData, 0, adcData.length);
    	
    	byte[]cmd = new byte[12];
    	mRxFifo.read(cmd, 0, 12, timeOutMs);
    	
    	
    	return cmd;
    }
	public int rxMessage(byte[] pRespBuff, int timeOutMs)
	{
		int readLen = 0;
		int realDataLen = 0;
		boolean bRet = false;
		
		byte [] pInBuffCopy = mTempBuf;
		
		if(!isAlive())
		{
			return -1;
		}
		// Flushing first drops bytes left from an earlier receive, so the next two bytes read are
		// this packet's length.
		mRxFifo.flush();
		startRun();
		readLen = mRxFifo.read(mTempBuf, 0, 2, timeOutMs);	
		Utils.printLogHex(mTempBuf, 0, 2);
		if(readLen > 0)
		{
		}
		else
		{
			stopRun();
			return readLen;
		}

		{
			int packet_len = 0;
			short lrc_part_orig;
			short lrc_part_calc;
			
			// The length prefix is little-endian, so 0x0A, 0x01 gives 266.
			packet_len = ((mTempBuf[0] & 0xFF) | (mTempBuf[1] & 0xFF)<<8);
			packet_len = packet_len & 0xFFFF;
			Utils.printLog(LOG_TAG, "QPSK Packet len = " + packet_len);

			if (packet_len > mTempBuf.length)
			{
				readLen = -1;
			}
			else
			{
				// The packet is read from offset 0, overwriting the length prefix.
				readLen = mRxFifo.read(mTempBuf, 0, packet_len, timeOutMs);	
				Utils.printLogHex(mTempBuf, 0, packet_len);
			}
			
			if(readLen > 0)
			{
				
				// Inside the packet, bytes 0 and 1 hold a big-endian length that includes 4 header
				// bytes, and bytes 4 and 5 hold the LRC of bytes 0 to 3. For example, 0x00, 0x0E
				// gives 14, so 10 data bytes start at offset 6.
				packet_len = ((mTempBuf[1] & 0xFF) | (mTempBuf[0] & 0xFF)<<8);
				packet_len = packet_len & 0xFFFF;
				Utils.printLog(LOG_TAG, "1 packet len  = " + packet_len);
				packet_len -= 4;
				realDataLen = packet_len;
				lrc_part_calc = AudioPacketInstance.getLrcArray(mTempBuf, 0, 4);
				lrc_part_orig = (short) (((0x0000 | mTempBuf[4] & 0xFF)<<8 | mTempBuf[5] & 0xFF));
				if ((lrc_part_orig != lrc_part_calc))
				{
					readLen = -1;
					Utils.printLog(LOG_TAG, " LRC check failed, lrc_part_orig =  " + ((int) lrc_part_orig )+ ", lrc_part_calc = " + ((int)lrc_part_calc));
				}
				if (readLen > 0 && realDataLen + 6 > mTempBuf.length)
				{
					readLen = -1;
					Utils.printLog(LOG_TAG, "invalad len = " + realDataLen);
				}

			}	
			else
			{
				Utils.printLog(LOG_TAG, "invalad len = " + readLen);
			}
	
		}
		stopRun();
		
		
		// The caller's buffer must hold realDataLen bytes, or the method returns -1.
		if (readLen > 0 && pInBuffCopy != null) 
		{
			if(pRespBuff.length >= realDataLen)
			{	
				bRet = true;
			}
			else
			{
				bRet = false;
			}
			
		}

		if(bRet)
		{
			// 跳过6字节的包头（长度与LRC）
			for(int i = 0; i < realDataLen; i++)
			{
				pRespBuff[i] = pInBuffCopy[i + 6];
			}
			return realDataLen;
		}
		// A failed read returns the read's own value, and a good read that failed a check returns
		// -1.
		return readLen > 0 ? -1 : readLen;
	}
	
    public void startRun()	//开始接收数据
    {
    	
    	mQpskModem.init();
    	// Must be paired with stopRun, which releases the ADC lock taken here.
    	mAudioAdc.lockAdc();
    	resumeTask();
    }
	
    public void stopRun()	//停止接收
    {
    	suspendTask();
    	Utils.printLog("Qpsk", "Adc StopRun...");
    	mAudioAdc.unlockAdc();
    	return;
    }
	
	public int rxMessageWithoutLinkLayer(byte[] pRespBuff, int timeOutMs) 
	{
		//参量的初始化
		int readLen = 0;
		// Uses a fresh local buffer rather than the shared mTempBuf, and returns the packet as
		// read, with no header stripped.
		byte[] mInBuff = new byte[MSG_RX_BUFF_SIZE];
		int realDataLen = 0;
		boolean bRet = false;
		byte [] pInBuffCopy = mInBuff;
		
		if(!isAlive())
		{
			return -1;
		}
		
		mRxFifo.flush();
		startRun();
		readLen = mRxFifo.read(mInBuff, 0, 2, timeOutMs);	
		Utils.printLogHex(mInBuff, 0, 2);
		
		if(readLen > 0)
		{
			int packet_len = 0;
			packet_len = ((mInBuff[0] & 0xFF) | (mInBuff[1] & 0xFF)<<8);
			packet_len = packet_len & 0xFFFF;
			realDataLen = packet_len;
			Utils.printLog(LOG_TAG, "QPSK Packet len = " + packet_len);

			if (packet_len > mInBuff.length)
			{
				readLen = -1;
				Utils.printLog(LOG_TAG, "invalad len = " + packet_len);
			}
			else
			{
				readLen = mRxFifo.read(mInBuff, 0, packet_len, timeOutMs);	
				Utils.printLogHex(mInBuff, 0, packet_len);
			}
	
		}
		
		stopRun();
		
		
		if (readLen > 0 && pInBuffCopy != null) 
		{
			if(pRespBuff.length >= realDataLen)
			{	
				bRet = true;
			}
			else
			{
				bRet = false;
			}
			
		}

		if(bRet)
		{
			for(int i = 0; i < readLen; i++)
			{
				pRespBuff[i] = pInBuffCopy[i];
			}
		}
	
		// Returns the byte count on success or a failed read's own value, and -1 when pRespBuff is
		// shorter than the declared length.
		return bRet || readLen <= 0 ? readLen : -1;
	}

}
