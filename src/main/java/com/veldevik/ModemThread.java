/*
 * Worker thread driven by a command handshake: callers set mCurCmd, run() acknowledges it by
 * copying it into mCurSt, and waitForReady spins until the two match. RUN calls the subclass's
 * action() over and over, SUSPEND parks in wait() until notified, and STOP ends run().
 */
package com.veldevik;

import com.melmetec.yqt.startup.driver.util.Utils;

abstract class ModemThread extends Thread
{
	protected volatile Command mCurCmd;
	/**
	 * Starts as STOP while the command is SUSPEND, so waitForReady returns only after run() has
	 * started.
	 */
	protected volatile Command mCurSt;
	protected String mName;

	enum Command
	{
		SUSPEND, RUN, STOP
	}

	ModemThread()
	{
		mCurCmd = Command.SUSPEND;
		mCurSt = Command.STOP;
	}

	abstract void action();

	/**
	 * Wakes a suspended loop but does not wait for the thread to end.
	 */
	public void killTask()
	{
		synchronized (this)
		{
			mCurCmd = Command.STOP;
			try
			{
				notifyAll();
			}
			catch (IllegalMonitorStateException e)
			{
				Utils.printLog("Qpsk" , e.getMessage());
			}
		}
	}

	public void resumeTask()
	{
		synchronized (this)
		{
			mCurCmd = Command.RUN;
			try
			{
				notify();
			}
			catch (IllegalMonitorStateException e)
			{
				Utils.printLog("Qpsk" , e.getMessage());
			}
		}
		waitForReady();
	}

	@Override
	public void run()
	{
		Utils.printLog("Qpsk" , (mName + ": Ready"));
		while (true)
		{
			switch (mCurCmd)
			{
				case SUSPEND:
					synchronized (this)
					{
						mCurSt = mCurCmd;
						try
						{
							// Checking again under the lock lets a resumeTask that already set RUN
							// skip the wait instead of losing its notify.
							if (mCurCmd == Command.SUSPEND)
							{
								wait();
							}
						}
						catch (InterruptedException e)
						{
							Utils.printLog("Qpsk" , e.getMessage());
						}
					}
					break;
				case RUN:
					mCurSt = mCurCmd;;
					action();
					break;
				case STOP:
				default:
					Utils.printLog("Qpsk" , "stop to run");
					return;
			}

		}
	}

	/**
	 * Sends no notify; it returns once the current action() finishes and the loop records SUSPEND.
	 */
	public void suspendTask()
	{
		mCurCmd = Command.SUSPEND;
		waitForReady();
	}

	public void waitForReady()
	{
		while (mCurSt != mCurCmd)
		{
			try
			{
				Thread.sleep(1);
			}
			catch (InterruptedException e)
			{
				Utils.printLog("Qpsk" , e.getMessage());
			}
		}
	}
}
