/*
 * Process-wide singleton cache with three synchronized maps: app values split into const and
 * non-const maps by MemoryCacheAppRegister's type lookup, and bitmaps keyed by image path. Reads
 * run on the caller's thread. Every bitmap insert, removal and clear is posted to one background
 * HandlerThread, so these apply in the order they were sent, and a put only becomes visible to get
 * once its runnable has run. A static list of collected file paths is kept alongside.
 */
package com.melmetec.tchat.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.melmetec.tchat.log.PLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache implements MemoryCacheAppConfig {
	
	private static final String TAG = "MemoryCache";
	
	/**
	 * Message.what codes handled by CacheHandler: CLEAR empties the bitmap map, and REMOVE deletes
	 * the key carried in Message.obj.
	 */
	private static final int CLEAR = 1;
	private static final int REMOVE = 0;

	private static MemoryCache instance;
	/**
	 * The true flag orders each map by access, so iteration runs from least to most recently used;
	 * no eviction is defined, so entries stay until they are removed or cleared.
	 */
	private Map<String, Object> appCache = Collections
			.synchronizedMap(new LinkedHashMap<String, Object>(20, 1.5f, true));
	private Map<String, Object> appCacheConstParam = Collections
			.synchronizedMap(new LinkedHashMap<String, Object>(20, 1.5f, true));
	/**
	 * Changed only on the cacheHandler thread (put, REMOVE, CLEAR) and read directly by get and
	 * containsKey checks on caller threads.
	 */
	private Map<String, BitmapInfor> cache = Collections
			.synchronizedMap(new LinkedHashMap<String, BitmapInfor>(30, 1.5f, true));// Last
																					// argument
																					// true
																					// for
																					// LRU
																					// ordering
	
	
	
	private final CacheHandler cacheHandler ;
	/**
	 * Static, so it is shared by every caller; entries are only ever added, and
	 * addCollectFileByPath skips exact duplicates.
	 */
	private static ArrayList<String> mCollectedFiles = new ArrayList<String>();//记录要收藏的文件path
	public final static int BITMAP_TYPE_HEAD_IMG = 1 ;
	
	private Map<View, String> validViewCache = Collections
			.synchronizedMap(new HashMap<View, String>());
	
	/**
	 * getLooper blocks until the new thread has prepared its looper, so cacheHandler is bound to
	 * that thread before the constructor returns.
	 */
	private MemoryCache() {
		HandlerThread thread = new HandlerThread("MemoryCache");
		thread.start();
		cacheHandler = new CacheHandler(thread.getLooper());
	}

	/**
	 * Takes the class lock only while the instance is still null, so later calls return the
	 * existing instance without locking.
	 */
	public static MemoryCache getInstance() {
		if (instance == null) {
			synchronized (MemoryCache.class) {
				if (instance == null) {
					instance = new MemoryCache();
				}
			}
		}
		return instance;
	}
	
	public void addCollectFileByPath(String path){
		if(!mCollectedFiles.contains(path)){
			mCollectedFiles.add(path);
		}
	}

	/**
	 * appCache is emptied at once, but bitmaps are cleared later on the cache thread;
	 * appCacheConstParam is left untouched.
	 */
	public void clear() {
		cacheHandler.obtainMessage(CLEAR).sendToTarget();
		appCache.clear();
	}

	/**
	 * Removal is queued only if the path is present at call time, and it runs later on the cache
	 * thread.
	 */
	public void clearBimap(String path) {
		if(cache.containsKey(path)){
			cacheHandler.obtainMessage(REMOVE, path).sendToTarget();
		}
	}
	
	public Bitmap get(String path) {
		if (!cache.containsKey(path)){
			return null;
		}
		BitmapInfor infor =  cache.get(path);
		if(infor == null){
			return null ;
		}
		Bitmap bitmap = infor.getBitmap();
		if(bitmap == null || bitmap.isRecycled()){
			// A null or recycled bitmap can't be drawn, so its entry is queued for removal and the
			// caller sees a miss.
			cacheHandler.obtainMessage(REMOVE, path).sendToTarget();
			return null ;
		}
		return infor.getBitmap();
	}

	/**
	 * Keys registered as const read from appCacheConstParam; any other key, including unregistered
	 * ones (type 2), reads from appCache. A missing key and a key stored with a null value both
	 * return null.
	 */
	public Object getValue(String appCacheParamName) {
		if (MEMORY_CACHE_APP_CONFIG_PARAM_CONST == MemoryCacheAppRegister
				.getAppCacheParamType(appCacheParamName)) {
			if (!appCacheConstParam.containsKey(appCacheParamName)) {
				return null;
			}
			return appCacheConstParam.get(appCacheParamName);
		} else {
			if (!appCache.containsKey(appCacheParamName)) {
				return null;
			}
			return appCache.get(appCacheParamName);
		}
	}
	
	/**
	 * Matches by substring, not equality: with "/a/b" recorded, "/a/b/c.txt" returns true.
	 */
	public boolean isFileCollected(String filePath){
		for(String path :mCollectedFiles){
			if(filePath.contains(path)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Empty keys and keys already present are skipped. That check runs before the insert is
	 * queued, so two puts of a new key sent close together can both run, and the later one
	 * replaces the earlier.
	 */
	public void put(final int bitmapType,final String key, final Bitmap bitmap ) {
		if(TextUtils.isEmpty(key) || cache.containsKey(key) ){
			return ;
		}
		cacheHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					cache.put(key, new BitmapInfor(bitmapType, bitmap, key));
				} catch (Exception e) {
					PLog.e(TAG, e.getMessage());
				}
			}
		});
	}

	public void removeValue(String appCacheParamName) {
		if (MEMORY_CACHE_APP_CONFIG_PARAM_CONST == MemoryCacheAppRegister
				.getAppCacheParamType(appCacheParamName)) {
			appCacheConstParam.remove(appCacheParamName);
		} else {
			appCache.remove(appCacheParamName);
		}
	}

	/**
	 * Uses the same routing as getValue, so a value is read back from the same map only while its
	 * key's registered type stays the same.
	 */
	public void setValue(String appCacheParamName, Object appCacheParam) {
		if (MEMORY_CACHE_APP_CONFIG_PARAM_CONST == MemoryCacheAppRegister
				.getAppCacheParamType(appCacheParamName)) {
			appCacheConstParam.put(appCacheParamName, appCacheParam);
		} else {
			appCache.put(appCacheParamName, appCacheParam);
		}
	}

	/**
	 * Handles messages on the MemoryCache thread, in the same queue as the runnables posted by
	 * put; any exception is logged and the message is dropped.
	 */
	private class CacheHandler extends Handler {
		
		private CacheHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case CLEAR:
					cache.clear();
					break;
				case REMOVE:
					String path = (String)msg.obj;
					cache.remove(path);
					break;
				}
			} catch (Exception e) {
				PLog.e(TAG, e.getMessage());
			}

		}

	}
	
	/**
	 * Holds a cached bitmap together with its display type and the path used as its key.
	 */
	static class BitmapInfor {
		/**bitmap界面上显示的对象类型 端局头像表示角色等**/
		private int bitmapType ;
		/**bitmap文件在sd卡中的绝对路径**/
		private String imgPath ;
		/**头像图片**/
		private Bitmap bitmap ;
		
		public BitmapInfor(int bitmapType,Bitmap bitmap,String imgPath) {
			this.bitmapType = bitmapType ;
			this.bitmap = bitmap ;
			this.imgPath = imgPath ;
		}
		
		public Bitmap getBitmap() {
			return bitmap;
		}
		public int getBitmapType() {
			return bitmapType;
		}
		public String getImgPath() {
			return imgPath;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}
	}
}
