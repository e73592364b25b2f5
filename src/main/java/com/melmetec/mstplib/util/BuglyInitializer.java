/*
 * Sets up Bugly crash reporting with ANR and native crash monitoring turned on. It returns without
 * doing anything when the context is null or the device model contains a fixed marker string.
 */
package com.melmetec.mstplib.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.melmetec.mstplib.Version;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyInitializer
{
	private BuglyInitializer ()
	{

	}

	private static final String TAG = BuglyInitializer.class.getSimpleName() ;

	/**
	 * 初始化Bugly崩溃上报
	 */
	public static void initialize ( final Context context )
	{
		if ( context == null )
		{
			return ;
		}

		String deviceModel = SdkBackGround.getDeviceModel() ;
		if ( deviceModel != null && deviceModel.contains( "Coolpad" ) )
		{
			return ;
		}
		final CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(
				context.getApplicationContext() ) ;
		userStrategy.setAppVersion( Version.getSimpleVersion() ) ;
		userStrategy.setAppPackageName( "com.melmetec.mstplib" ) ;
		userStrategy.setEnableANRCrashMonitor( true ) ;
		userStrategy.setEnableNativeCrashMonitor( true ) ;

		// The report setup is posted to the main looper, so initialize returns before it runs. Any
		// Throwable the setup raises is only logged.
		Handler handler = new Handler( context.getMainLooper() ) ;
		handler.post( new Runnable()
		{
			@Override
			public void run ()
			{
				try
				{
					CrashReport.initCrashReport( context.getApplicationContext()
							, "YOUR_BUGLY_APP_ID" , true , userStrategy ) ;
				}
				catch ( Throwable e )
				{
					Log.e( TAG , "initBugly" + e ) ;
				}
			}
		} ) ;
	}
}
