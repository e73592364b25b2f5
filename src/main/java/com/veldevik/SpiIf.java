/*
 * Background thread that, while running, checks TF presence on ports 0 and 1 every two seconds and
 * copies the answers into DeviceConnect's flags. Callers request a state through mCurCmd, the run
 * loop reports the state it entered in mCurState, and startRun/stopRun poll each millisecond until
 * they match. mCurCmd starts as RUN, so polling begins as soon as init starts the thread; init
 * starts it only once.
 */
package com.veldevik;

import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.util.Utils;

public class SpiIf extends Thread {

	public static final String TAG = "SpiIf";
	private boolean mIsThreadStart = false;
	enum Command {
		SUSPEND, RUN, STOP
	}

	private boolean ret = false;
	protected volatile Command mCurCmd = Command.RUN;
	protected volatile Command mCurState = Command.STOP;
	private Spi mSpiDevice = new Spi();

	public void init() throws Exception {
		if(!mIsThreadStart){
			this.start();
			mIsThreadStart = true;
		}
	}

	/**
	 * No notify is needed; the run loop sees SUSPEND after its current sleep, so this can block
	 * for about two seconds.
	 */
	private void suspendTask() {
		mCurCmd = Command.SUSPEND;
		waitForReady();
	}

	
	private void resumeTask() {
		synchronized(this) {
			mCurCmd = Command.RUN;
			try {
				this.notify();
			} catch (IllegalMonitorStateException e) {
				Utils.printLog(TAG, e.getMessage());
			}
		}
		
		waitForReady();
	}
	
	public void killTask(){
		synchronized(this) {
			Utils.printLog(TAG, "kill--->");
			mCurCmd = Command.STOP;
			try {
				this.notifyAll();
				Utils.printLog(TAG, "notifyAll--->");
			} catch (IllegalMonitorStateException e) {
				Utils.printLog(TAG, e.getMessage());
			}
		}
	}

	private void waitForReady() {
		while (mCurState != mCurCmd) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Utils.printLog(TAG, e.getMessage());
			}
		}
		
	}
	
	
	public void startRun(){
		resumeTask();
	}
	
	public void stopRun(){
		suspendTask();
	}

	@Override
	public void run() {
		Utils.printLog(TAG, "Ready to run");
		while (true) {
			// The command is re-checked under the lock resumeTask holds while setting RUN and
			// notifying, so a resume cannot slip between check and wait.
			while (mCurCmd == Command.SUSPEND) {
				synchronized(this) {
					mCurState = mCurCmd;

					try {
						if (mCurCmd == Command.SUSPEND) wait();
					} catch (InterruptedException e) {
						Utils.printLog(TAG, e.getMessage());
					}
				}
			}
			
			while (mCurCmd == Command.RUN) {
				mCurState = mCurCmd;
				action();

				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// A suspended thread is woken by killTask's notifyAll and ends here; a running one
			// ends after its current sleep.
			if (mCurCmd == Command.STOP) {
				Utils.printLog(TAG, "stop to run");
				return;
			}
		}
	}

	public void action() {
		ret = mSpiDevice.TF_Is_Present(0);

		if (ret) {
			DeviceConnect.mIsTF1Connect = true;
		} else {
			DeviceConnect.mIsTF1Connect = false;
		}

		ret = mSpiDevice.TF_Is_Present(1);
		if (ret) {
			DeviceConnect.mIsTF2Connect = true;
		} else {
			DeviceConnect.mIsTF2Connect = false;
		}
	}
	
}
