/*
 * Turns a queue of 16-bit words into QPSK audio samples. Each queued word holds one byte in its
 * low 8 bits, plus the SCRAMBLE_FLG bit that selects scrambling. init resets the shared static
 * state and queues a leading tone and a sync preamble; writeTxData queues payload bytes; encoding
 * drains the queue. Each byte goes out as four two-bit symbols of six samples each, shaped by a
 * 60-coefficient polyphase filter over a 16-entry symbol delay line.
 */
package com.veldevik;

public class QpskEncoder {
	/***************************************************************/
	/* Modem Tx Parameter */
	/***************************************************************/
	final static int SYNC_LENGTH = 192;
	final static int TONE_LENGTH = 64;
	final static short SYMBOL_LEN = 6;
	final static short SYMBOL_BYTE = 4;
	final static char LEADING_TONE = 'D';
	final static char SYNC_PATT = 0xff;
	final static char START_PATT = 0x00;
	final static char SCRAMBLE_FLG = 0x1000;
	
	static final short[] TX_SYM = { 0x4000, -0x4000, 0x4000, -0x4000 };
	final static short[][] SYMB_CODE = { { 0x4000, 0x4000 },
					  				     { 0x4000, -0x4000 },
					  				     { -0x4000, 0x4000 },
					  				     { -0x4000, -0x4000 } };

	/* Tx RRC filter Coefficient */
	final static short RXF_R[] = {     
			-141, -358, -373, 9, -446,
			21628, 784, -979, -942, -293,
			20, -44, 72, -873, -5276,
			10741, -1661, -2050, -787, 38,
			160, 185, -517, -3060, -7857,
			-2120, -3790, -1717, -146, 235,
			235, -146, -1717, -3790, -2120,
			-7857, -3060, -517, 185, 160,
			38, -787, -2050, -1661, 10741,
			-5276, -873, 72, -44, 20,
			-293, -942, -979, 784, 21628,
			-446, 9, -373, -358, -141 };   
	
	final static short TXF_I[] = {  
			400, 106, -286, -381, 306,
			7659, 2649, 1276, -24, -427,
			-12, -18, 303, 1022, -415,
			17527, 4011, 492, -672, -487,
			21, 341, 1084, 567, -7456,
			16108, 2058, -819, -790, -248,
			248, 790, 819, -2058, -16108,
			7456, -567, -1084, -341, -21,
			487, 672, -492, -4011, -17527,
			415, -1022, -303, 18, 12,
			427, 24, -1276, -2649, -7659,
			-306, 381, 286, -106, -400 }; 
	
	static short[] mTxfDr = new short[16];
    static short[] mTxfDi = new short[16];
	static int mTxfPtr;
	static int mTxcPtr;
	static int mSymbolCnt;
	static int mDibitCnt;
	static int mTxdPtr;
	static int mSampleCnt;
	static short mTxData;
	static short mTxR;
	static short mTxI;
	static boolean mTxFlag;
	static boolean mStopFlag;
	static short mScrState;
	static boolean mScramble;
	
	private int mError;
	private Fifo mTxDataFifo;
	
	QpskEncoder(Fifo inTxDataFifo)
	{
		mTxDataFifo = inTxDataFifo;
	}
	
	public int encoding(short[] samples)
	{
		int i;
		boolean stop = false;
		for (i = 0; (i < samples.length) && (!stop); ++i)
		{
			// After the reset to 5, the counter reaches 0 again six samples later. init sets it to
			// 6, so the first six samples come from the cleared delay line.
			if (mSampleCnt-- == 0)
			{
				mSampleCnt = SYMBOL_LEN - 1;
				if (mDibitCnt == 0)
				{
					mDibitCnt = SYMBOL_BYTE - 1;
					// An empty queue loads a scrambled sync word and ends the loop after the
					// current sample, so the return value counts the samples actually filled.
					if (mTxDataFifo.isEmpty())
					{
						mTxData = SYNC_PATT | SCRAMBLE_FLG;
						stop = true;
					}
					else
					{
						mTxData = mTxDataFifo.read(1000);
					}
					mScramble = (mTxData & SCRAMBLE_FLG) != 0 ? true : false;
					mTxData &= 0xFF;
					if (mScramble)
					{
						mScrState ^= mTxData;
						mTxData = mScrState;
					}
				}
				else
				{
					--mDibitCnt;
				}
				
				if (mTxFlag)
				{
					mTxI = SYMB_CODE[mTxData & 3][0];
					mTxR = SYMB_CODE[mTxData & 3][1];
				}
				else
				{
					mTxI = 0;
					mTxR = 0;
				}
				// Once per symbol, state bits 0 and 1 feed back into bits 13/10 and 14/11 before
				// the two-bit shift, and the result supplies the next dibit.
				if (mScramble)
				{
					if ((mScrState & 1) != 0)
					{
						mScrState ^= 0x2400;
					}
					if ((mScrState & 2) != 0)
					{
						mScrState ^= 0x4800;
					}
					mScrState >>= 2;
					mTxData = mScrState;
				}
				else
				{
					mTxData >>= 2;
				}
				
				mTxfPtr = (mTxfPtr - 1) & 0XF;
				mTxfDr[mTxfPtr] = mTxR;
				mTxfDi[mTxfPtr] = mTxI;
				
				mTxcPtr = 0;
				mSymbolCnt++;
			}
			
			int j;
			// 16384 is half of 2^15, so the shift by 15 rounds to nearest.
			int level = 16384;
			int index;
			for (j=0; j<RXF_R.length/6; ++j)
			{
				index = (mTxfPtr + j) & 0xF;
				level += (mTxfDr[index] * RXF_R[mTxcPtr]) - (mTxfDi[index] * TXF_I[mTxcPtr]);
				mTxcPtr++;
			}
			level >>= 15;
			samples[i] =(short)level;
		}
		return i;
	}

	public void init()
	{
		int i;
		for(i=0; i<10; ++i)
		{
			mTxfDr[i] = mTxfDi[i] = 0;
		}
		
		mTxfPtr = 0;
		mTxcPtr = 0;
		mSampleCnt = SYMBOL_LEN;
		mSymbolCnt = 0;
		mDibitCnt = 0;
		mTxdPtr = 0;
		mScrState = 1;
		mTxFlag = true;
		mScramble = false;
		mError = 0;
		mTxDataFifo.flush();
		
		for(i=0; i<TONE_LENGTH; ++i)
		{
			mTxDataFifo.write((short) LEADING_TONE);
		}
		
		for(i=0; i<SYNC_LENGTH; ++i)
		{
			mTxDataFifo.write((short) (SYNC_PATT | SCRAMBLE_FLG));
		}
	}
	
	public boolean writeTxData(byte value)
	{
		return mTxDataFifo.write((short) ((value & 0xFF) | SCRAMBLE_FLG));
	}
	
	public int writeTxData(byte[] data, int length)
	{
		int i;
		// Stops when the queue fills and returns how many bytes were queued; the caller must
		// resend the rest.
		for (i=0; (i<length) && (!mTxDataFifo.isFull()); ++i)
		{
			mTxDataFifo.write((short)((data[i] & 0xFF) | SCRAMBLE_FLG));
		}
		
		return i;
	}
}
