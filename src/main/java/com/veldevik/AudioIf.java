/*
 * Records audio on a background thread into a queue and forwards playback samples to a player.
 * init creates the recorder and player and starts the thread, which runs run(). lockAdc takes the
 * recorder semaphore and switches the thread to RUN, so action reads 512-sample segments into
 * mAdcRawDatas for readFromAdc to poll. unlockAdc parks the thread again and releases the
 * semaphore, and killTask ends the thread. Callers set mCurCmd and wait until the thread copies it
 * into mCurState.
 */
package com.veldevik;

import android.content.Context;

import com.melmetec.yqt.startup.driver.comm.MyAudioRecord;
import com.melmetec.yqt.startup.driver.comm.MyAudioTrack;
import com.melmetec.yqt.startup.driver.util.Utils;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName: AudioIf (音频接口封装)
 * @Description: (录音线程与放音的封装)
 */
public class AudioIf implements Runnable{
	public static final String TAG = "AudioIf";
	private boolean mHasInit = false;
	private boolean mIsThreadStart = false;
	public boolean isRecordInit = false;

	private Context mContext;
	public MyAudioRecord mRecorder;		//录音
	public MyAudioTrack mPlayer;			//放音

	/**
	 * Once 1024 segments are waiting unread, offer returns false and each new segment is dropped
	 * until readFromAdc drains some.
	 */
	private static final int QUEQUE_CAPACITY = 1024;
	private static final int RX_SEG_SIZE = 512;
	private LinkedBlockingQueue<short[]> mAdcRawDatas; //录音数据队列

	/**
	 * Callers write mCurCmd and the recording thread writes mCurState; volatile lets each side's
	 * spin or check see the other's change.
	 */
	protected volatile Command mCurCmd;
	protected volatile Command mCurState;
	private short[] mTempAdcBuf;

	enum Command {
		SUSPEND,
		RUN,
		STOP,
	};

	public AudioIf(Context context) {
		super();
		mContext = context;
		mAdcRawDatas = new LinkedBlockingQueue<short[]>(QUEQUE_CAPACITY);
		mCurCmd = Command.SUSPEND;
		mCurState =  Command.STOP;

		// Scratch buffer reused by every read; action copies out of it so queued segments are not
		// overwritten by the next read.
		mTempAdcBuf = new short[RX_SEG_SIZE];    //512
	}

	/** 
	 * @Description: (录音一段数据,放入mAdcRawDatas)
	 */
	private void action() {
		if(null==mRecorder) {
			return;
		}
		int darmin = mTempAdcBuf.length;

		int nbufsize = mRecorder.read(mTempAdcBuf, 0, darmin);

		short[] tmpData = null;

		//没录上
		if (nbufsize <= 0) {
			// A failed or empty read still queues a zero-filled 512-sample segment, so readers get
			// silence rather than a gap.
			Utils.printLog(TAG, "no permission or something error, read len = " + nbufsize);
			tmpData = new short[darmin];
			Arrays.fill(tmpData, (short) 0);
		} else {
			//录上了
			tmpData = new short[nbufsize];
			System.arraycopy(mTempAdcBuf, 0, tmpData, 0, nbufsize);  //把刚录的音复制给tmpData
		}

		try {
			mAdcRawDatas.offer(tmpData);  //录一段数据放入mAdcRawDatas
		} catch (Exception e) {
			Utils.printLog(TAG, e.getMessage());
		}

	}

	/**
	 * The notify is made under the same lock run waits on, then the call blocks until run has set
	 * mCurState to RUN.
	 */
	private void resumeTask() {
		synchronized (this) {
			mCurCmd = Command.RUN;
			try {
				this.notify();
			}
			catch (IllegalMonitorStateException e) {
				Utils.printLog(TAG, e.getMessage());
			}
		}
		waitForReady();
	}

	private void startRun() {
		if (mAdcRawDatas != null) mAdcRawDatas.clear();
		resumeTask();
	}

	private void stopRun() {
		Utils.printLog(TAG, "mAdcRowDatas size = " + mAdcRawDatas.size());
		suspendTask();
	}

	/**
	 * No notify is needed: run's inner loop sees SUSPEND, returns to the outer loop, sets
	 * mCurState and waits, which ends waitForReady. init must have started the thread first,
	 * otherwise the states never match.
	 */
	private void suspendTask() {
		mCurCmd = Command.SUSPEND;
		waitForReady();
	}

	// 除非mCurCmd == mCurState否则一直都在这个while休眠
	private void waitForReady() {
		while (true) {
			if (mCurState != mCurCmd) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					Utils.printLog(TAG, e.getMessage());
				}
			} else {
				break;  //只有相同,才不休眠
			}
		}
	}


	public void deInit() {
		if (mAdcRawDatas != null) {
			mAdcRawDatas.clear();
		}
		if (mRecorder != null) {
			mRecorder.deInit();
			mRecorder = null;
		}
		if (mPlayer != null) {
			mPlayer.deInit();
			mPlayer = null;
		}
		isRecordInit = false;
		mHasInit = false;
	}

	/**
	 * Each step is guarded by its flag, so repeated calls redo only what has not succeeded. If the
	 * recorder's init returns -1 or throws, -1 is returned before the player or thread is set up.
	 */
	public int init() throws Exception {

		//isRecordInit:是否初始化成功
		if (!isRecordInit) {
			Utils.printLog(TAG, "mRecorder.init()...");
			mRecorder = MyAudioRecord.getInstance(mContext);  //获取录音实例
			try {
				if (mRecorder.init() == -1) {  //mRecorder初始化
					isRecordInit = false;
					return -1;
				} else {
					isRecordInit = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isRecordInit = false;
				return -1;
			}
		}

		if (!mHasInit) {
			mPlayer = MyAudioTrack.getInstance(mContext);  //mPlayer进行初始化
			mPlayer.init();
			mHasInit = true;
		}

		// deInit does not clear mIsThreadStart, so a later init never starts a second thread.
		if (!mIsThreadStart) {
			Thread thread = new Thread(this);  //this指 AudioIf 线程
			thread.start();			//执行 AudioIf 线程的 run()
			mIsThreadStart = true;
		}

		return 0;
	}

	/**
	 * Does not wait: a parked thread is woken by notifyAll and then exits, and a recording thread
	 * exits on its next inner-loop check.
	 */
	public void killTask() {
		synchronized (this) {
			Utils.printLog(TAG, "kill--->");
			mCurCmd = Command.STOP;
			try {
				notifyAll();
				Utils.printLog(TAG, "notifyAll--->");
			}
			catch (IllegalMonitorStateException e) {
				Utils.printLog(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Blocks until a recorder permit is free. An interrupt returns -1 without starting. Otherwise
	 * stale segments are cleared before recording resumes.
	 */
	public int lockAdc() {
		if (mRecorder != null) {
			if (mRecorder.getmSemaphore() != null) {
				try {
					mRecorder.getmSemaphore().acquire();
				} catch (InterruptedException e) {
					return -1;
				}
			}
		}
		startRun();
		return 1;
	}

	public int lockDac() {
		if (mPlayer != null) {
			mPlayer.semaphoreAcquire();
		}
		return 1;
	}

	/**
	 * Wakes a thread in onWait, first from its recorder wait and then from its player wait.
	 */
	public void onNotify() {
		synchronized (mRecorder) { mRecorder.notify(); }
		synchronized (mPlayer) { mPlayer.notify(); }
	}

	public void onWait() {
		try {
			// mPlayer is held while waiting on mRecorder, so onNotify's second notify waits until this
			// thread waits on mPlayer and is not lost.
			synchronized (mPlayer) {
				synchronized (mRecorder) { mRecorder.wait(); }
				mPlayer.wait();
			}
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Waits up to 500 ms and returns the segment length (at most 512). It returns 0 on timeout or
	 * with no queue, and -1 if interrupted. buffer must hold a full segment.
	 */
	public int readFromAdc(short[] buffer) {
		if (mAdcRawDatas != null) {
			try {
				short[] tmpData = mAdcRawDatas.poll(500, TimeUnit.MILLISECONDS);
				if (tmpData != null) {
					System.arraycopy(tmpData, 0, buffer, 0, tmpData.length);
					return tmpData.length;
				}
			} catch (InterruptedException e) {
				return -1;
			}
		}
		return 0;
	} 	

	/**
	 * Releases one permit on each semaphore without changing the recording state.
	 */
	public void reset() {
		if (mPlayer != null) mPlayer.semaphoreRelease();
		if (mRecorder != null) mRecorder.getmSemaphore().release();
	}

	/**
	 * The outer loop parks while SUSPEND. The inner loop records segments back to back while RUN,
	 * falls back on SUSPEND and leaves both loops on STOP.
	 */
	@Override
	public void run() {
		Utils.printLog(TAG, "Ready to run");
		OuterLoop:
		while (true) {
			if (mCurCmd == Command.SUSPEND) {
				synchronized (this) {
					mCurState = mCurCmd;
					try {
						// Checked again under the lock, so a resume that set RUN and notified
						// after the outer check is not missed.
						if (mCurCmd == Command.SUSPEND) this.wait();
					}
					catch (InterruptedException e) {
						Utils.printLog(TAG, e.getMessage());
					}
				}
			}

			while (true) {
				if (mCurCmd == Command.RUN) {
					mCurState = mCurCmd;
					//录制audio
					this.action();
				}
				else if (mCurCmd == Command.STOP) {
					Utils.printLog(TAG, "stop to run");
					break OuterLoop;
				}
				else break;
			}
		}
	}

	/**
	 * Recording is parked before the permit is released, so the next lockAdc holder starts with
	 * the thread idle.
	 */
	public int unlockAdc() {
		stopRun();
		if (mRecorder != null) {
			if (mRecorder.getmSemaphore() != null) {
				mRecorder.getmSemaphore().release();
			}
		}
		return 1;
	}

	public int unlockDac() {
		if (mPlayer != null) {
			Utils.printLog("unlockDAC", "unlockDAC");
			mPlayer.semaphoreRelease();
			Utils.printLog("unlockDAC", "unlockDAC stop...");
		}
		return 1;
	}

	public int writeToDac(short[] buffer, int length) {
		int nWrite = 0;
		if (mPlayer != null) {
			nWrite = mPlayer.write(buffer, length);
		}
		return nWrite;
	}

	/**
	 * Reads 10 samples straight from the recorder, bypassing the queue, and needs a non-null
	 * mRecorder.
	 */
	public boolean isRead() {
		boolean bRet = false;
		short[] tmpBuf = new short[10];
		int nRet = mRecorder.read(tmpBuf, 0, 10);
		Utils.printLog(TAG, "isRead ret = " + nRet);
		if (nRet > 0) {
			bRet = true;
		}
		return bRet;
	}

}
