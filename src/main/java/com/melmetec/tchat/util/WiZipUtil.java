/*
 * Compresses a string into GZIP bytes and expands such bytes back into a string, entirely in
 * memory. Both directions convert text with the platform default charset, so a round trip restores
 * the string only where both sides share that charset. Any failure is logged through log and
 * rethrown wrapped in a plain Exception, after the streams are closed in finally.
 */
package com.melmetec.tchat.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZip压缩工具类
 */
public class WiZipUtil {  
	
	public static final String TAG = "WiZip";	
	
    /** 
     * 对数据使用GZip进行压缩
     * 
     * @exception 压缩数据异常
     */
    public static byte[] gZip(String data) throws Exception {  
        byte[] b = null;  
        ByteArrayOutputStream bos = null;  
        GZIPOutputStream gzip = null;  
        try {  
            bos = new ByteArrayOutputStream();  
            gzip = new GZIPOutputStream(bos);  
            gzip.write(data.getBytes());  
            // finish writes the remaining compressed data and the GZIP trailer, so it must come
            // before toByteArray or the bytes would be cut short.
            gzip.finish();  
  
            b = bos.toByteArray();  
        } catch (Exception e) {  
            log("gZip数据异常"+e);
            throw new Exception("gZip数据异常", e);
        } finally {  
            if(gzip != null) {  
            	gzip.close();
            }  
            if(bos != null) {  
            	bos.close();
            }  
        }  
  
        return b;  
    }  
  
    /** 
     * 对数据使用GZip进行解压缩
     * 
     * @exception 解压数据异常
     */
    public static String unGZip(byte[] data) throws Exception {  
        byte[] b = null;  
        ByteArrayInputStream bis = null;  
        GZIPInputStream gzip = null;  
        ByteArrayOutputStream bos = null; 
        try {  
            bis = new ByteArrayInputStream(data);  
            gzip = new GZIPInputStream(bis);  
            byte[] buf = new byte[1024];  
            int num = -1;  
            bos = new ByteArrayOutputStream();
            // Reads the expanded data in 1024-byte chunks until read returns -1 at end of stream,
            // writing only the num bytes each call filled.
            while((num = gzip.read(buf, 0, buf.length)) != -1) {  
            	bos.write(buf, 0, num);  
            }  
            
            b = bos.toByteArray(); 
            bos.flush();  
        } catch (Exception e) {  
        	log("unGZip数据异常"+e);
            throw new Exception("unGZip数据异常", e);
        } finally {  
            if (bos != null) {  
            	bos.close();  
            }  
            if (gzip != null) {  
            	gzip.close();  
            }  
            if (bis != null) {  
            	bis.close();  
            }  
        }  
  
        return new String(b);  
    }  
    
	public static void log(String msg)
	{
		Log.i(TAG,"[WIZIP] "+msg);
	}
    
    
}
