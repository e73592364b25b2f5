/*
 * Static device and environment helpers shared across the library. setContext must first be called
 * with a non-null context, because getBundleId reads the stored context. The file checks validate
 * a path and throw MstpException carrying the code of the first check that fails. The return
 * helpers read returnCode and data from a JSON response. Device type and the upload limit are
 * process-wide settings, and their setters ignore null or non-positive values.
 */
package com.melmetec.mstplib.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.MstpException;

import java.io.File;
import java.util.List;

public class AndroidUtil
{
	private static final String TAG = AndroidUtil.class.getSimpleName();
	/**
	 * Holds the application context rather than the context passed in; it is null until setContext
	 * is called.
	 */
	private static Context context;
	private static final int ANDROID_OS = 1;
	// 设备类型
	private static DeviceType deviceType = DeviceType.DEVICE_TYPE_1;
	/**
	 * Defaults to 10 × 1024 × 1024 = 10,485,760 bytes; setUploadFileMaxBytes replaces it only with
	 * a positive value.
	 */
	private static int uploadFileMaxBytes = 10 * 1024 * 1024;

	/**
	 * 如果检查到文件不合法将抛出异常
	 * 
	 * @param filePath
	 * @throws MstpException
	 */
	public static void checkFile ( String filePath ) throws MstpException
	{
		// The checks run in a fixed order: empty path, existence, readability, zero length, then
		// size. The first failure decides which code is thrown. The size limit comes from
		// SdkContext, not from this class's uploadFileMaxBytes field.
		if ( android.text.TextUtils.isEmpty( filePath ) )
		{
			throw new MstpException( -201
					, "FileMessageBody.filePath is null or empty" ) ;
		}
		File file = new File( filePath ) ;
		if ( !file.exists() )
		{
			throw new MstpException( -110
					, "The file by filePath doesn't exist" ) ;
		}
		if ( !file.canRead() )
		{
			throw new MstpException( -111
					, "The file by filePath doesn't read" ) ;
		}
		// A zero-length file is rejected here, but the two-argument overload has no such check and
		// lets empty files pass.
		if( file.length() <= 0 )
		{
			throw new MstpException( -405
					, "The file is empty" ) ;
		}
		if ( file.length() > SdkContext.getUploadFileMaxBytes() )
		{
			throw new MstpException( -209
					, "The file size exceeds the maximum" ) ;
		}
	}

	/**
	 * 如果检查到文件不合法将抛出异常
	 * 
	 * @param filePath
	 * @param checkMaxSize
	 *            检查文件是否太大
	 * @throws MstpException
	 */
	public static void checkFile ( String filePath , boolean checkMaxSize )
			throws MstpException
	{
		if ( android.text.TextUtils.isEmpty( filePath ) )
		{
			throw new MstpException( -201
					, "FileMessageBody.filePath is null or empty" ) ;
		}
		File file = new File( filePath ) ;
		if ( !file.exists() )
		{
			throw new MstpException( -110
					, "The file by filePath doesn't exist" ) ;
		}
		if ( !file.canRead() )
		{
			throw new MstpException( -111
					, "The file by filePath doesn't read" ) ;
		}
		// With checkMaxSize false, only the path, existence and readability are checked, so a file
		// of any size passes.
		if ( checkMaxSize && file.length() > SdkContext.getUploadFileMaxBytes() )
		{
			throw new MstpException( -209
					, "The file size exceeds the maximum" ) ;
		}
	}
	
	public static String getBundleId ()
	{
		return AndroidUtil.getContext().getPackageName();
	}

	public static Context getContext ()
	{
		return context;
	}
	
	/**
	 * 设备的cpu架构
	 * 
	 * @return
	 */
	public static String getCpuArch ()
	{
		return System.getProperty( "os.arch" ) ;
	}

    public static int getDeviceCapability(){
        return -1;
    }

    /**
     * 设备型号
     * 
     * @return
     */
    public static String getDeviceModel ()
    {
        return Build.MODEL;
    }

    /**
     * 设备类型。1表示Android 设备
     * 
     * @return
     */
    public static int getDeviceOs ()
    {
        return ANDROID_OS;
    }

    /**
     * 设备操作系统版本
     * 
     * @return
     */
    public static String getDeviceOsVersion ()
    {
        return Build.VERSION.RELEASE;
    }
	
	/**
	 * 获取设备类型。
	 * @return
	 */
	public static DeviceType getDeviceType()
	{
		return deviceType;
	}

	/**
	 * 获取设备类型。
	 * @return
	 */
	public static int getDeviceTypeValue()
	{
		return deviceType.value();
	}

	public static String getManufactory ()
	{
		return Build.MANUFACTURER;
	}

	public static String getPlatform ()
	{
		return "Android";
	}

	public static int getReturnCode ( String data )
	{
		try
		{
			// Empty input and malformed JSON both return -112, so that value cannot tell the two
			// cases apart.
			if ( android.text.TextUtils.isEmpty( data ) )
				return -112 ;
			JSONObject jsonObject = JSON.parseObject( data ) ;
			return jsonObject.getInteger( "returnCode" ) ;
		}
		catch ( JSONException e )
		{
			return -112 ;
		}
	}

	public static String getReturnData ( String data )
	{
	    Log.i( TAG , "to be parsed data getReturnData is :"  + data);
		try
		{
			if ( android.text.TextUtils.isEmpty( data ) )
				return null ;
			JSONObject jsonObject = JSON.parseObject( data ) ;
			Integer errCode = jsonObject.getInteger( "returnCode" ) ;
			// A missing returnCode leaves errCode null. Unboxing it here throws
			// NullPointerException, which the catch turns into a null result. Any non-zero code
			// also returns null.
			if ( 0 != errCode )
				return null ;

			// 有些协议返回的data为空
			if ( jsonObject.containsKey( "data" ) && null != jsonObject.get( "data" ) )
			{
				// getString returns the value as text, so a nested object or array comes back
				// serialized as JSON.
				return jsonObject.getString( "data" ) ;
			}
			return null ;
		}catch ( JSONException |NullPointerException e ){
			return null ;
		}
	}
	
	
	public static int getUploadFileMaxBytes ()
    {
        return uploadFileMaxBytes;
    }

    public static boolean isAppBackground ( Context context )
    {
        boolean isAppBackground = false;
        ActivityManager activityManager = ( ActivityManager ) context
                .getSystemService( Context.ACTIVITY_SERVICE ) ;
        List< RunningAppProcessInfo > runningProcesses = activityManager
                .getRunningAppProcesses() ;
        // Only the process whose name equals the package name is examined, and if none matches the
        // result is false. Any importance other than IMPORTANCE_FOREGROUND counts as background.
        for ( RunningAppProcessInfo processInfo : runningProcesses )
        {
            if ( processInfo.processName.equals( context.getPackageName() ) )
            {
                if ( processInfo.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND )
                {
                    isAppBackground = true;
                }
                break;
            }
        }
        return isAppBackground;
    }
	
	/**
	 * 更新Context。
	 * @param context
	 */
	public static void setContext ( Context context )
	{
		if(context != null)
		{
			// The application context is stored here, while ContextInitializer receives the
			// caller's original context. A null argument leaves both unchanged.
			AndroidUtil.context = context.getApplicationContext();
			ContextInitializer.setContext( context );

		}
	}

    /**
     * 设备类型设置,
     * @param deviceT 设备类型
     */
    public static void setDeviceType(DeviceType deviceT)
    {
    	// A null argument is ignored, so deviceType always holds a value and getDeviceTypeValue
    	// can always dereference it.
    	if ( null != deviceT )
    		deviceType = deviceT ;
    }

    /**
     * 上传文件的大小限制
     * @param uploadFileMaxSize 大小(字节)
     */
    public static void setUploadFileMaxBytes(int uploadFileMaxSize)
    {
    	if ( uploadFileMaxSize > 0 )
    		uploadFileMaxBytes = uploadFileMaxSize ;
    }
}
