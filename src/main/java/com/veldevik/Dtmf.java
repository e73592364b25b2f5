/*
 * Generates and detects DTMF tones on 32 kHz, 16-bit audio. encoding() turns keys queued in
 * mTxFifo into tone-and-gap samples, using two phase accumulators and a shared sine table.
 * decoding() correlates incoming samples with all eight DTMF frequencies in 512-sample segments.
 * After each segment it runs a four-state machine that writes detected keypad indices and
 * PACKET_MARK into mRxFifo. txMessage and rxMessage lock the codec and hand synthesis and
 * detection to DtmfNative, then turn received characters into keypad indices. initDecoder must run
 * before decoding(), and initEncoder resets the sender.
 */
package com.veldevik;

import com.melmetec.yqt.startup.driver.util.Utils;

import java.util.Arrays;

public class Dtmf implements CommIf, Modem
{
	public final static int DTMF_FIFO_WAIT_TIME = 1000;
	public final static int MSG_GAP = 100;
	public final static int SINE_WAVE_TIME = 25;
	public final static String TAG = "Dtmf";
	private final static float PI = 3.1415925f;
	private final static int TX_FIFO_SIZE = 256;
	private final static int RX_FIFO_SIZE = 256;
	private final static int DTMF_TONE_SIZE = 8;
	/**
	 * At FREQ_S = 32000 samples per second, 1760 samples last 55 ms and DTMF_OFF_CNT's 1440
	 * samples last 45 ms, so each key sent by encoding() takes 100 ms.
	 */
	private final static int DTMF_ON_CNT = 1760; //55 ms
	private final static int DTMF_OFF_CNT = 1440; //45 ms
	/**
	 * Phase accumulators are 27 bits wide; shifting right by 16 leaves 11 bits (0..2047), exactly
	 * an index into the SIN_TAB table. For example, 134217727 / 32000 is 4194 in integer division,
	 * so the 697 Hz step is about 2923218, or about 44.6 table entries per sample.
	 */
	private final static long PHASE_MSK = 0x07ffffffL;
    private final static int FREQ_S = 32000;

    private final static int ON_PRD = 55;
    private final static int OFF_PRD = 45;
    private final static int RAMP_PRD = 2;
    /**
     * 2 * 32000 / 1000 = 64 samples, the length of the closing amplitude ramp in encoding().
     */
    private final static int RAMP_START = (RAMP_PRD * FREQ_S / 1000);
    private final static int SEG_PRD = 8;
    /**
     * The decoder works in 512-sample segments (16 ms at 32 kHz), and every state-machine count
     * below is in segments.
     */
    private final static int SEG_CNT = 512;

    private final static int ON_CNT = 5;
    private final static int OFF_CNT = 4;

	private final static int SAMPLE_1MS = 32;
	/**
	 * IDLE_CNT segments (7 × 16 ms = 112 ms) in ST_WAIT_ACTIVE end a packet, and OFF_CNT quiet
	 * segments (64 ms) end the gap after a tone.
	 */
	private final static int IDLE_CNT = 7;

	/**
	 * The strongest energy in each tone group must exceed the mean energy of all eight tones.
	 */
	private final static float KEY_THLD = 1;
	private final static float TONE_LEVEL = 16384;
	/**
	 * Compared against mSigLevel, the sum over the eight tones of the squared, segment-averaged
	 * correlations.
	 */
	private final static int ACTIVE_THLD = 100000;
    private final static int SIN_TAB = 2048;
    private final static float FREQ_C0 = 697.0f;
    private final static float FREQ_C1 = 770.0f;
    private final static float FREQ_C2 = 852.0f;
    private final static float FREQ_C3 = 941.0f;
    private final static float FREQ_H0 = 1209.0f;
    private final static float FREQ_H1 = 1336.0f;
    private final static float FREQ_H2 = 1477.0f;
    private final static float FREQ_H3 = 1633.0f;
    /**
     * Row-major keypad: index = row * 4 + column, where the row picks the low tone (C0..C3) and
     * the column picks the high tone (H0..H3). For example, index 5 is row 1 and column 1, which
     * is 770 + 1336 Hz, or '5'.
     */
    private final static int[] DTMF_TAB = { '1', '2', '3', 'A', '4', '5', '6', 'B',
                                     '7', '8', '9', 'C', '*', '0', '#', 'D' };

    // phase step per sample for each tone frequency (frequency * phase step of 1 Hz)
    private final static long[] DTMF_STEP = { (long) (FREQ_C0 * (PHASE_MSK / FREQ_S)),
                                      (long) (FREQ_C1 * (PHASE_MSK / FREQ_S)),
                                      (long) (FREQ_C2 * (PHASE_MSK / FREQ_S)),
                                      (long) (FREQ_C3 * (PHASE_MSK / FREQ_S)),
                                      (long) (FREQ_H0 * (PHASE_MSK / FREQ_S)),
                                      (long) (FREQ_H1 * (PHASE_MSK / FREQ_S)),
                                      (long) (FREQ_H2 * (PHASE_MSK / FREQ_S)),
                                      (long) (FREQ_H3 * (PHASE_MSK / FREQ_S)), };

    private final static float NORM_FREQ = 0.064f;
    private final static long NORM_STEP = PHASE_MSK / FREQ_S;
	/**
	 * Written into mRxFifo by detectIdle after a long enough stretch following a tone, and passed
	 * to DtmfNative.getMsg.
	 */
	private final static short PACKET_MARK = 10;

	private Fifo mTxFifo = new Fifo(TX_FIFO_SIZE);
	private Fifo mRxFifo = new Fifo(RX_FIFO_SIZE);
	/**
	 * Countdown in segments, reloaded by the state steps (5, OFF_CNT, IDLE_CNT) and decremented
	 * per segment.
	 */
	private short mCurCnt;
	/**
	 * mQvalue and mIvalue sum the correlations over every segment of the current tone, and
	 * getDtmfKey reads them; mSegQ and mSegI hold only the segment in progress.
	 */
	private float[] mQvalue;
	private float[] mIvalue;
    private float[] mSegQ;
    private float[] mSegI;
    private float[] mDtmfFa;
    /**
     * Static and shared by all instances; each constructor, initDecoder and initEncoder refills it
     * with the same values.
     */
    private static float[] sinTab;
    /**
     * Decoder phase per frequency, kept across decoding() calls so the correlation stays
     * continuous between buffers.
     */
    private long[] mCurPhase;
    /**
     * Set to 1 by initEncoder so the first key after it plays 2640 samples (82.5 ms) of tone
     * instead of 1760.
     */
    private int mFirstKey;
    private int mOnCount;
    private int mOffCount;
    private long mStepL;
    private long mStepH;
    private long mPhaseL;
    private long mPhaseH;
    private State mCurSt;
	private AudioIf mAudioCodec;
	private float mSigLevel;
	private short[] mAdcData;
	private short[] mDacData;
	private int mSampleCnt;
	/**
	 * First byte of the last txMessage; rxMessage compares received keys against it.
	 */
	private byte mKey;
	/**
	 * Static and never written, so it stays all zero and playDtmfgap plays silence.
	 */
	private static short[] dtmfBuffer;
	private final boolean mUseNativeDtmf = true;
	private DtmfNative mDtmfNative;

	private static enum State
	{
		ST_WAIT_ACTIVE, ST_ACTIVE, ST_PAUSE, ST_IDLE, MAX_ST
	};

	/**
	 * mCurSt stays null until initDecoder, and decoding() switches on it, so initDecoder must come
	 * first.
	 */
	public Dtmf(AudioIf audioCodec)
	{
		mAudioCodec = audioCodec;
		mAdcData = new short[512];
		mDacData = new short[512];
		mTxFifo = new Fifo(TX_FIFO_SIZE);
		mRxFifo = new Fifo(RX_FIFO_SIZE);
		sinTab = new float[SIN_TAB];
		mCurPhase = new long[DTMF_TONE_SIZE];
		mQvalue = new float[DTMF_TONE_SIZE];
		mIvalue = new float[DTMF_TONE_SIZE];
        mSegQ = new float[DTMF_TONE_SIZE];
        mSegI = new float[DTMF_TONE_SIZE];
        mDtmfFa = new float[DTMF_TONE_SIZE];

        fillZeroToArray(mCurPhase);
        fillZeroToArray(mQvalue);
        fillZeroToArray(mIvalue);
        fillZeroToArray(mSegQ);
        fillZeroToArray(mSegI);
        fillZeroToArray(mDtmfFa);
        
        mSampleCnt = 0;
        initSinTable();
        // 2880 samples give 90 ms at 32 kHz; the static buffer is replaced on every construction.
        dtmfBuffer = new short[getDtmfgap()];
        if(mUseNativeDtmf)
        	mDtmfNative = new DtmfNative();
	}

	/**
	 * ST_ACTIVE step: the first segment above ACTIVE_THLD starts a tone. Its sums seed the
	 * accumulators, and mCurCnt = 5 sets how many more segments detectTone adds before judging the
	 * key.
	 */
	private int detectActive()
	{
		if (mSigLevel > ACTIVE_THLD)
		{
			for (int i = 0; i < DTMF_TONE_SIZE; i++)
			{
				mQvalue[i] = mSegQ[i];
				mIvalue[i] = mSegI[i];
			}
			mCurCnt = 5;

			return 1;
		}
		return 0;
	}

	/**
	 * ST_WAIT_ACTIVE step: mCurCnt drops every segment, loud or not. Reaching 0 (after IDLE_CNT =
	 * 7 segments) writes PACKET_MARK and moves to ST_ACTIVE. A loud segment before that moves on
	 * without a mark, and that segment itself is not used to seed a tone.
	 */
	private int detectIdle()
	{
		mCurCnt--;
		if ((mCurCnt <= 0) || (mSigLevel > ACTIVE_THLD))
		{
			if (mCurCnt <= 0)
			{
				mRxFifo.write(PACKET_MARK);
			}
			return 1;
		}
		return 0;
	}

	/**
	 * ST_IDLE step: it needs OFF_CNT consecutive quiet segments, and any loud segment reloads the
	 * count to OFF_CNT. On success it loads IDLE_CNT for detectIdle.
	 */
	private int detectPause()
	{
		if (mSigLevel < ACTIVE_THLD)
		{
			mCurCnt--;
			if (mCurCnt <= 0)
			{
				mCurCnt = IDLE_CNT;
				return 1;
			}
			return 0;
		}
		mCurCnt = OFF_CNT;

		return 0;
	}

	/**
	 * ST_PAUSE step: each segment is added to the accumulators. Counting from 5, the key is judged
	 * when mCurCnt reaches 0, so segments 1 to 5 (80 ms) must stay above ACTIVE_THLD, while the
	 * sixth may be quiet. If the level drops earlier, the tone ends with no key written.
	 */
	private int detectTone()
	{
		mCurCnt -= 1;
		for (int i = 0; i < mQvalue.length; i++)
		{
			mQvalue[i] += mSegQ[i];
			mIvalue[i] += mSegI[i];
		}
		if ((mSigLevel >= ACTIVE_THLD) && (0 < mCurCnt))
		{
			return 0;
		}
		if (mCurCnt <= 0)
		{
			byte key = getDtmfKey();
			if (key >= 0)
			{
				mRxFifo.write(key);
			}
		}
		mCurCnt = OFF_CNT ;
		return 1;
	}

	/**
	 * Runs one step per segment, cycling ST_ACTIVE → ST_PAUSE → ST_IDLE → ST_WAIT_ACTIVE →
	 * ST_ACTIVE, each step returning nonzero to advance.
	 */
	private void doStateAction()
	{
		Utils.printLog("cDtmf", "curCnt = " + mCurCnt);
		switch (mCurSt)
		{
			case ST_WAIT_ACTIVE:
				if (0 != detectIdle())
				{
					mCurSt = State.ST_ACTIVE;
					Utils.printLog("Dtmf", "action state ST_WAIT_ACTIVE -> ST_ACTIVE");
				}
				break;
			case ST_ACTIVE:
				if (0 != detectActive())
				{
					mCurSt = State.ST_PAUSE;
					Utils.printLog("Dtmf", "action state ST_ACTIVE -> ST_PAUSE");
				}
				break;
			case ST_PAUSE:
				if (0 != detectTone())
				{
					mCurSt = State.ST_IDLE;
					Utils.printLog("Dtmf", "action state ST_PAUSE -> ST_IDLE");
				}
				break;
			case ST_IDLE:
				if (0 != detectPause())
				{
					mCurSt = State.ST_WAIT_ACTIVE;
					Utils.printLog("Dtmf", "action state ST_IDLE -> ST_WAIT_ACTIVE");
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * A null or empty array is left as is.
	 */
	private void fillZeroToArray(long longArray[])
	{
		if(longArray == null || longArray.length <= 0)
		{
			return;
		}
		for(int i = 0; i < longArray.length; i++)
		{
			longArray[i] = 0;
		}
		return;
	}

	private void fillZeroToArray(float floatArray[])
	{
		if(floatArray == null || floatArray.length <= 0)
		{
			return;
		}
		for(int i = 0; i < floatArray.length; i++)
		{
			floatArray[i] = 0;
		}
		return;
	}
	
	/**
	 * Energy is Q² + I² of each accumulated correlation. The function picks the strongest
	 * low-group index and the strongest high-group index; on a tie the first one wins, since only
	 * a larger value replaces it. It returns (row << 2) | column, a DTMF_TAB index rather than a
	 * character; for example, 697 Hz with 1477 Hz gives 2, which is '3'. If all energies are zero,
	 * both ratios are NaN, the test fails and the result is -1.
	 */
	private byte getDtmfKey()
	{
		float avg = 0.0f;
		float max_l = 0.0f;
		float max_h = 0.0f;
		byte key_l = 0;
		byte key_h = 0;

		for (byte i = 0; i < 4; i++)
		{
			mDtmfFa[i] = (mQvalue[i] * mQvalue[i] + mIvalue[i] * mIvalue[i]) ;
			avg += mDtmfFa[i];
			if (max_l < mDtmfFa[i])
			{
				max_l = mDtmfFa[i];
				key_l = i;
			}
			mDtmfFa[i + 4] =  (mQvalue[i + 4] * mQvalue[i + 4] + mIvalue[i + 4] * mIvalue[i + 4]) ;
			avg += mDtmfFa[i + 4];
			if (max_h < mDtmfFa[i + 4])
			{
				max_h = mDtmfFa[i + 4];
				key_h = i;
			}
		}
		avg /= DTMF_TONE_SIZE;

		if ((max_l / avg > KEY_THLD) && (max_h / avg > KEY_THLD))
		{
			return (byte) ((key_l << 2) | key_h);
		}

		return -1;
	}

	/**
	 * Returns -1 for any character not in the keypad table.
	 */
	private int getKeyIndex(byte key)
	{
		for (int i = 0; i < DTMF_TAB.length; i++)
		{
			if (DTMF_TAB[i] == key)
			{
				return i;
			}
		}
		return -1;
	}

	private void initSinTable()
	{
		for (int i = 0; i < SIN_TAB; i++)
		{
			// One full period of sin(2π·i/2048).
			sinTab[i] = (float) Math.sin(2.0f * i * PI / SIN_TAB);
		}
	}

	/**
	 * Row i >> 2 selects the low step, and column i & 3 selects the high step, four entries
	 * further on. For example, '#' is index 14: row 3 (941 Hz) and column 2 (1477 Hz). Both phases
	 * restart at 0 for every key.
	 */
	private int initTone(int key)
	{
		int i;
		for (i = 0; i < DTMF_TAB.length; i++)
		{
			if (key == DTMF_TAB[i])
			{
				break;
			}
		}
		if ((i >= 0) && (i <= DTMF_TAB.length))
		{
			mStepL = DTMF_STEP[i >> 2];
			mStepH = DTMF_STEP[(i & 0x03) + 4];
			mPhaseL = 0;
			mPhaseH = 0;
			return 1;
		}
		return 0;
	}
	
	/**
	 * Checks only the first len samples.
	 */
	private boolean isZeroArray(short[] data, int len)
	{
		boolean ret = true;
		for(int i = 0; i < len; i++)
		{
			if(data[i] != 0)
			{
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * Each sample is mixed with the sine and cosine of every tone, and every 512th sample closes a
	 * segment and steps the state machine. Returns true while no key or mark has been queued.
	 */
	@Override
	public boolean decoding(short[] data, int len)
	{
		for (int i = 0; i < len; i++)
		{
			// mix the sample with sine and cosine of every tone frequency
			for (int key = 0; key < mQvalue.length; key++)
			{
				int mixIndex = 0;
				int cosIndex = 0;
				mixIndex = (short) (mCurPhase[key] >> 16);
				// Adding a quarter table (512 entries) shifts the sine by 90° to give a cosine,
				// and the mask wraps it; for example, 1800 + 512 = 2312 becomes 264.
				cosIndex = (short) (mixIndex + (SIN_TAB >> 2)) & (SIN_TAB - 1);
				mSegQ[key] += data[i] * sinTab[mixIndex];
				mSegI[key] += data[i] * sinTab[cosIndex];
				// Masking keeps the phase within 27 bits, so the >> 16 above never exceeds 2047.
				mCurPhase[key] = (mCurPhase[key] + DTMF_STEP[key]) & PHASE_MSK;
			}
			mSampleCnt++;
			// mSampleCnt persists across calls, so segment boundaries don't depend on how the
			// caller splits its buffers.
			if ((mSampleCnt % SEG_CNT) == 0)
			{
				mSigLevel = 0;
				for (int key = 0; key < mQvalue.length; key++)
				{
					// Averages over the segment before squaring.
					long mixi = (long) (mSegQ[key] / SEG_CNT);
					long mixq = (long) (mSegI[key] / SEG_CNT);

					mSigLevel += (mixi * mixi + mixq * mixq);
					mDtmfFa[key] =  (mixi * mixi + mixq * mixq) ;
				}
				Utils.printLog("cDTMF", "sigLevel = " + mSigLevel);
				doStateAction();
				// Cleared only after doStateAction has copied or added the sums into mQvalue and
				// mIvalue.
				fillZeroToArray(mSegQ);
				fillZeroToArray(mSegI);
			}
		}
		return mRxFifo.isEmpty();
	}

	/**
	 * Fills the whole buffer. A new key starts only once the previous tone and gap have both run
	 * out, so one key can span several calls. Returns true once the queue was found empty.
	 */
	@Override
	public boolean encoding(short[] data)
	{
		boolean finished = false;
		for (int i = 0; i < data.length; i++)
		{
			if ((0 == mOnCount) && (0 == mOffCount))
			{
				if (!mTxFifo.isEmpty())
				{
					int key = mTxFifo.read(DTMF_FIFO_WAIT_TIME);
					key = (char) key;
					initTone(key);
					mOnCount = DTMF_ON_CNT;
					mOffCount = DTMF_OFF_CNT;
					if (1 == mFirstKey){
						mOnCount = 2640;
						mFirstKey = 0;
					}
				}
				else
				{
					// Pads the rest of this buffer with zeros; the next call sees both counts at
					// zero and checks the queue again.
					mOffCount = data.length - i;
					finished = true;
				}

			}
			if (mOnCount > 0)
			{
				float tempSum;
				int mixi = (int) (mPhaseL >> 16);
				int mixq = (int) (mPhaseH >> 16);
				// The sum of the two group sines, scaled by TONE_LEVEL.
				tempSum = sinTab[mixi] + sinTab[mixq];
				tempSum *= TONE_LEVEL;
				mPhaseL = (mPhaseL + mStepL) & PHASE_MSK;
				mPhaseH = (mPhaseH + mStepH) & PHASE_MSK;

				// fade in at the end of the tone
				if (mOnCount < RAMP_START)
				{
					// Over the last 64 samples, the amplitude scales by mOnCount / 64; for
					// example, 32 samples left gives half amplitude.
					tempSum *= mOnCount;
					tempSum /= (1.0f * RAMP_START);
				}

				data[i] = (short) tempSum;
				mOnCount--;
			}
			else if (mOffCount > 0)
			{
				data[i] = 0;
				mOffCount--;
			}
			else
			{
				break;
			}
		}
		return finished;
	}

	/**
	 * Starts in ST_ACTIVE, so the first segment above the threshold begins a tone.
	 */
	@Override
	public void initDecoder()
	{
		initSinTable();
		mRxFifo.flush();
		fillZeroToArray(mCurPhase);
		fillZeroToArray(mQvalue);
		fillZeroToArray(mIvalue);
		fillZeroToArray(mSegQ);
		fillZeroToArray(mSegI);
		fillZeroToArray(mDtmfFa);
		mSampleCnt = 0;

		mCurSt = State.ST_ACTIVE;
	}

	/**
	 * Clears the send queue and counts, and marks the next key as the first.
	 */
	@Override
	public void initEncoder()
	{
		initSinTable();
		mTxFifo.flush();
		mOnCount = 0;
		mOffCount = 0;
        mFirstKey = 1;
	}

	/**
	 * Waits up to DTMF_FIFO_WAIT_TIME ms and returns -1 if nothing arrives.
	 */
	@Override
	public short readRxData()
	{
		return mRxFifo.read(DTMF_FIFO_WAIT_TIME);
	}

	/**
	 * Returns the number of keypad indices stored in data, or -6 if an ADC read fails or every
	 * sample read was zero. Time is estimated from sample counts: a 512-sample block adds 16 ms.
	 */
	@Override
    public int rxMessage(byte[] data, int timeoutMs)
    {
        Utils.printLog("Dtmf", "RxMessage--->");
        mDtmfNative.initDecoder();
        int cnt = 0;
        int i = 0;
        // As a byte, 0xFF is -1, so the comparison below is skipped until a valid key arrives.
        byte mLast = (byte) 0xFF;
        boolean mIsSilent = true;
        mAudioCodec.lockAdc();
        while(cnt < timeoutMs && i < data.length)
        {
        	int len = mAudioCodec.readFromAdc(mAdcData);
        	if(len <= 0)
        	{
        		i = -6;
        		break;
        	}
	        // Re-checked only while still true, so one non-zero block clears it for good.
	        if(mIsSilent)
	        {
	        	mIsSilent = isZeroArray(mAdcData, len);
	        }
        	cnt += (len/(FREQ_S/1000));
        	len = mDtmfNative.decoding(mAdcData, len);
        	if(len > 0)
        	{
        		byte[] key = mDtmfNative.getMsg(PACKET_MARK);
	        	if(key != null)
	        	{
	        		for(int j = 0; j < key.length && i < data.length; j++)
		        	{
		        		// Characters outside DTMF_TAB are dropped, and the stored values are
		        		// indices 0..15.
		        		if(getKeyIndex(key[j]) != -1)
		        		{
		        			data[i++] = (byte)getKeyIndex(key[j]);
		        			mLast = (byte)getKeyIndex(key[j]);
		        		}
		        	}
		        	// stop once a key other than the sent one arrives
		        	if(mLast != -1)
		        	{
		        		// If no txMessage has run, mKey is 0, which matches no DTMF_TAB entry, so
		        		// the first key ends the loop.
		        		if(mKey == DTMF_TAB[mLast])
		        		{
		        			continue;
		        		}
		        		else
		        		{
		        			break;
		        		}
		        	}
	        	}
        	}
        }
        if(mIsSilent == false)
        {
        	mAudioCodec.unlockAdc();
        	return i;
        }
        mAudioCodec.unlockAdc();
        return -6;
    }

	/**
	 * Stops at a full queue instead of blocking, and returns how many bytes were queued.
	 */
	@Override
    public int writeTxData(byte[] data, int maxLen)
    {
        int i = 0;
        while (i < maxLen && i < data.length)
        {
            if (mTxFifo.isFull())
            {
                break;
            }
            mTxFifo.write(data[i]);
            i++;
        }

        return i;
    }

	@Override
	public boolean writeTxData(short data)
	{
		return mTxFifo.write(data);
	}

	/**
	 * Copies from offset onward until the queue empties or the array ends, truncating each value
	 * to a byte, and returns the count copied.
	 */
	@Override
	public int readRxData(byte[] data, int offset)
	{
		int i = 0;
		while (i < data.length - offset)
		{
			if (mRxFifo.isEmpty())
			{
				break;
			}
			data[i + offset] = (byte) mRxFifo.read(DTMF_FIFO_WAIT_TIME);
			i++;
		}
		return i;
	}

	/**
	 * Writes getDtmfgap() zero samples, which is 90 ms of silence.
	 */
	public void playDtmfgap()
	{
		mAudioCodec.writeToDac(dtmfBuffer, dtmfBuffer.length);
	}

	public int getDtmfgap()
	{
		return 2880;
	}

	/**
	 * Returns false only when maxLen exceeds data.length; otherwise it returns true after the
	 * native samples have been written.
	 */
	@Override
	public boolean txMessage(byte[] data, int maxLen)
	{
		mKey = data[0];
		if(maxLen > data.length)
			return false;
		short[] buf;
		mDtmfNative.initEncoder(data, maxLen);
		mAudioCodec.lockDac();
		boolean flag = true;
		// The DAC samples come from DtmfNative; the bytes queued here in mTxFifo are read only by
		// encoding().
		for(int i = 0; i < maxLen && !mTxFifo.isFull(); i++)
		{
			writeTxData(data[i]);
		}//end for
		// a buffer shorter than requested marks the end of the tones
		while(flag)
		{
			// Asks for 512 samples per call, and a shorter or null result ends playback.
			buf = mDtmfNative.encoding(mDacData.length);
			if(buf != null)
			{
				mAudioCodec.writeToDac(buf, buf.length);
				if(buf.length != mDacData.length)
				{
					flag = false;//end
				}
			}
			else
			{
				flag = false;
			}
		}
		Arrays.fill(mDacData, (short)0);
		mAudioCodec.unlockDac();
		
		return true;
	}

	@Override
	public boolean sendMessageWithoutLinkLayer(byte[] data, int maxLen)
	{
		return false;
	}

	@Override
	public int receiveMessageWithoutLinkLayer(byte[] data, int timeoutMs)
	{
		return 0;
	}

	@Override
	public boolean init()
	{
		return false;
	}
}
