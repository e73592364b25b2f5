/*
 * Supplies a per-install device identifier stored in shared preferences. setContext must be called
 * first, because getDeviceId uses the stored context directly.
 */
package com.melmetec.mstplib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceId
{
	private final static String SDK_NAME = "mstplib" ;

	private final static String KEY_DEVICE_ID = "device_id" ;

	private final static String INVALID_MAC = "02:00:00:00:00:00" ;

	private static final String TAG = DeviceId.class.getSimpleName() ;

	private static Context context = null ;

	public static Context getContext ()
	{
		return context ;
	}

	public static String getDeviceId ()
	{
		SharedPreferences sp = context.getSharedPreferences( SDK_NAME
				, android.content.Context.MODE_MULTI_PROCESS ) ;
		String deviceId = sp.getString( KEY_DEVICE_ID , null ) ;
		String uuid ;
		// 判断是否已经生成设备随机ID
		if ( android.text.TextUtils.isEmpty( deviceId ) || deviceId.equals( INVALID_MAC ) )
		{
			// An empty stored value, or one equal to INVALID_MAC, is replaced by a random UUID.
			// The UUID is committed synchronously before it is returned, so later calls return
			// that same UUID.
			uuid = UUID.randomUUID().toString() ;

			// 随机数保存设备号
			SharedPreferences.Editor editor = sp.edit() ;
			editor.putString( KEY_DEVICE_ID , uuid ) ;
			editor.commit() ;
		}
		else
		{
			uuid = deviceId ;
		}
		return uuid ;
	}

	public static void setContext ( Context context )
	{
		if ( context != null )
		{
			DeviceId.context = context.getApplicationContext() ;
		}
	}

}
