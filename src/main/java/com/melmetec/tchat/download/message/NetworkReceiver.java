/*
 * Turns connectivity broadcasts into callbacks. Once register has attached it, each broadcast is
 * reduced to one of the three type constants and passed to the listener, together with an online
 * flag from NetStatusUtil. While online, it also keeps the last reported NetworkInfo. When a new
 * one has different extra info from the kept one, it asks the lazily looked-up communication
 * component to send its cache request. register and unregister share one lock, so the receiver is
 * attached to the context at most once at a time.
 */
package com.melmetec.tchat.download.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.net.ConnectivityManagerCompat;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.util.NetStatusUtil;

/**
 * 网络状态监听器
 */
public class NetworkReceiver extends BroadcastReceiver{
	private static final String TAG = "NetworkReceiver";
	public static final int NETWORK_TYPE_UNKNOWN = -1;
	public static final int NETWORK_TYPE_MOBILE = 0;
	public static final int NETWORK_TYPE_WIFI = 1;

	/**
	 * Keeps its previous value when a broadcast carries no NetworkInfo, so a callback can repeat
	 * the last known type.
	 */
	private int mNetType = NETWORK_TYPE_UNKNOWN;
	private Context mContext;
	private ConnectivityManager mCM;

	private final Object receiverLock = new Object();
	private boolean receiverRegistered = false;
	public NetworkInfo info;
	private ITCommunication communication;
	
	public NetworkReceiver(Context context) {
		super();
		mContext = context;
		mCM = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
	/**
	 * Looks the component up by name on first use and caches it. A null result is not cached, so
	 * every later call tries the lookup again until it succeeds.
	 */
	private ITCommunication getCommunication() {

		if(communication == null) {
			ITBusiness manager = Base
					.getComponent("com.melmetec.tchat.communication.CommunicationManager");

			if (manager != null) {
				communication = (ITCommunication) manager;
			}
		}
		
		return communication;
	}
	/**
	 * Any type other than mobile or wifi maps to NETWORK_TYPE_UNKNOWN. A null info skips the
	 * switch and returns whatever mNetType already held.
	 */
	private int setAvaiableNetworkType(NetworkInfo info) {
		if (info != null) {
			final int curTy = info.getType();
			switch (curTy) {
			case ConnectivityManager.TYPE_MOBILE:
				mNetType = NETWORK_TYPE_MOBILE;
				break;
			case ConnectivityManager.TYPE_WIFI:
				mNetType = NETWORK_TYPE_WIFI;
				break;

			default:
				mNetType = NETWORK_TYPE_UNKNOWN;
			}
		}
		return mNetType;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean networkAvail = NetStatusUtil.isOnline(Base.getContext());
		// mListener is set only by register, so a broadcast arriving before register has been
		// called would throw a NullPointerException. mNetType is refreshed from the broadcast
		// before it is passed.
		mListener.onNetworkStatusChanged(setAvaiableNetworkType(
				ConnectivityManagerCompat.getNetworkInfoFromBroadcast(mCM, intent)), networkAvail);
		NetworkInfo infoAfterAction = null;
		if(networkAvail){
			infoAfterAction = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(mCM, intent);
			if(info != null 
					&& infoAfterAction != null){
				// A kept info whose extra info is null never triggers the cache request, but it is
				// still replaced by the new info below.
				if(info.getExtraInfo() != null && !info.getExtraInfo().equals(infoAfterAction.getExtraInfo())){
					//发送消息更新缓存
					ITCommunication communication=getCommunication();
					if(communication!=null){
						communication.sendCacheRequst();
					}
				}
				// 这里更新info
				info = infoAfterAction;
			}else{
				info = infoAfterAction;
			}
			
		}

	}
	private OnNetworkStateChangeListener mListener;

	/**
	 * The listener is replaced on every call, while the receiver itself is registered only once
	 * until unregister clears the flag.
	 */
	public void register(OnNetworkStateChangeListener le) {
		mListener = le;
		synchronized (receiverLock) {
			if (!receiverRegistered) {
				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				mContext.registerReceiver(this, filter);
				receiverRegistered = true;
			}
		}
	}

	public void unregister() {
		synchronized (receiverLock) {
			if (receiverRegistered) {
				mContext.unregisterReceiver(this);
				receiverRegistered = false;
			}
		}
	}

	public interface OnNetworkStateChangeListener {
		public void onNetworkStatusChanged(int networkType, boolean availble);
	}

}
