/*
 * Runs commands from a bounded queue on its own thread, handing the data of each "downloadHistory"
 * command to the listener. Two volatile states tie callers to the worker: mCurCmd is the state
 * callers request and mCurSt is the state run() has reached, and callers spin in waitForReady
 * until the two match. Call init() once to start the worker, addCommand to enqueue,
 * resumeCommandThread after a pause, and deInit to stop.
 */
package com.melmetec.yqt.stickdevice.protocol;

import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.beans.BillInfo;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/*************************************************************************
 * @description :用于下载历史账单的命令队列线程
 *************************************************************************
 */
public class CommandQueue extends Thread{

	private DownLoadListener mDownLoadListener = null;

	public interface DownLoadListener{
		
		/**
		 * A null return counts as failure and makes the worker clear every pending command.
		 */
		ArrayList<BillInfo> downloadHistory(int[] data);
	};

	private static final String TAG="CommandQueue";
	/**
	 * offer never blocks: once 512 commands are waiting, addCommand drops further ones without an
	 * error.
	 */
	private static final int QUEQUE_CAPACITY = 512;
	protected volatile RunState mCurCmd;
	protected volatile RunState mCurSt;
	private LinkedBlockingQueue<Command> mCommands;
	
	enum RunState{
		SUSPEND,
		RUN,
		STOP,
	}

	public CommandQueue(DownLoadListener listener) {
		this.mDownLoadListener = listener;
		mCommands = new LinkedBlockingQueue<Command>(QUEQUE_CAPACITY);
		mCurCmd = RunState.SUSPEND;
		mCurSt = RunState.STOP;
	}

	private void action() {
		int r;

		if (mCommands == null) {
			return ;
		}

		// A SUSPEND or STOP request takes effect only after the current poll or command ends.
		if (mCurCmd != RunState.RUN) {
			return ;
		}
		try {
			// Waits at most 500 ms; an empty queue then suspends the worker until init or
			// resumeCommandThread wakes it.
			Command cmd = mCommands.poll(500, TimeUnit.MILLISECONDS);
			if (null != cmd) {
				r = handleCommand(cmd);
				// Any nonzero result drops all pending commands, so one failed download cancels
				// the rest of the batch.
				if ( r != 0) {
					Utils.printLog(TAG, "something error while handling the command");
					if (mCommands != null) {
						mCommands.clear();
					}
					suspendTask();
				}
			} else{			
				Utils.printLog(TAG, "empty queue");	
				suspendTask();				
			}
		} catch (InterruptedException e) {
			Utils.printLog(TAG, e.getMessage());
		}

	}
	/**处理下载账单命令**/
	private int handleCommand(Command cmd) {
		Utils.printLog(TAG, "handling cmd---> "+ cmd.toString());
		int[] data = cmd.getData();
		ArrayList<BillInfo> billInfos = null;
		int result = -1;

		try{
			// Only this name can give 0; any other name, a missing listener or a null list leaves
			// -1, which clears the queue.
			if(cmd.getName().equals("downloadHistory")) {
				if (mDownLoadListener != null) {
					Utils.printLog(TAG, "downloadHistory --->");

					billInfos = mDownLoadListener.downloadHistory(data);				
					if (billInfos == null) {
						result = -1;
					} else {
						result = 0;
					}
				}

				
			}
			sleep(200);
			
		} catch (InterruptedException e) {
			Utils.printLog(TAG, e.getMessage());
		}

		return result;
	}

	private void resumeTask() {

		synchronized (this) {
			mCurCmd = RunState.RUN;
			try {
				// mCurCmd is set under the same lock that run() holds while it rechecks and waits,
				// so this notify cannot slip in unseen.
				notify();
			} catch (IllegalMonitorStateException e) {
				Utils.printLog(TAG, e.getMessage());
			}
		}
		waitForReady();
	}

	private void suspendTask() {
		if (mCurCmd == RunState.SUSPEND) {
			return;
		}
		
		mCurCmd = RunState.SUSPEND;
		// When called by the worker itself through action, it returns at once: only run() updates
		// mCurSt, so waiting here would never end.
		if (Thread.currentThread() != this) {
			waitForReady();
		}
	}

	private void waitForReady() {
		while (mCurSt != mCurCmd) {
			try {
				sleep(20);
			} catch (InterruptedException e) {
				Utils.printLog(TAG, e.getMessage());
			}
		}
	}

	public void addCommand(Command cmd) {
		if (mCommands != null) {
			try {
				mCommands.offer(cmd);
			} catch (Exception e) {
				Utils.printLog(TAG, e.getMessage());
			}
			Utils.printLog(TAG, "add command, queque size = " + mCommands.size());
		}

	}

	public void clearAllCommands(){
		if( mCommands != null ){
			mCommands.clear();
		}
	}

	public void deInit() {
		Utils.printLog(TAG, "deInit--->");
		killTask();

		if (mCommands != null) {
			mCommands.clear();
			// From here on, addCommand, clearAllCommands and action do nothing, since each checks
			// for a null queue.
			mCommands = null;
		}
	}

	public void init() {
		Utils.printLog(TAG, "Init--->");
		// A Thread can be started only once, so a second init() throws
		// IllegalThreadStateException.
		start();
		resumeTask();
	}
	
	public void killTask() {
		synchronized (this) {
			Utils.printLog(TAG, "kill--->");
			mCurCmd = RunState.STOP;
			try {
				// Does not wait for the worker; run() returns once it sees STOP, either after
				// wait() wakes or after the current poll and command finish.
				notifyAll();
				Utils.printLog(TAG, "notifyAll--->");
			} catch (IllegalMonitorStateException e) {
				Utils.printLog(TAG,e.getMessage());
				
			}
		}	
	}

	public void pauseCommandThread() {
		Utils.printLog(TAG, "pause the Command thread");

		suspendTask();
	}

	public void resumeCommandThread() {
		if (mCommands != null && mCommands.size() > 0) {
			Utils.printLog(TAG, "resume the Command thread");
			resumeTask();
		} else {
			Utils.printLog(TAG, "resume the Command thread, but no commands to run");
		}

	}


	@Override
	public void run() {
		Utils.printLog(TAG, "Ready to run");
		while (true) {
			if (mCurCmd == RunState.SUSPEND) {
				synchronized (this) {
					// Publishing SUSPEND lets a caller's waitForReady return; rechecking under the
					// lock keeps the worker from sleeping after a resume that arrived before the
					// lock was taken.
					mCurSt = mCurCmd;
					try {
						//wait命令调用后会释放掉锁
						if (mCurCmd == RunState.SUSPEND) {
							wait();
						}
					} catch (InterruptedException ex) {
						Utils.printLog(TAG, ex.getMessage());
					}
				}
				continue;
			}

			while (mCurCmd == RunState.RUN) {
				mCurSt = mCurCmd;
				action();
			}
			// Reached after a STOP request, including one whose notifyAll woke the worker from
			// wait().
			if (mCurCmd == RunState.STOP) {
				Utils.printLog(TAG, "stop to run"); 
				return;
			}
		}
	}


}
