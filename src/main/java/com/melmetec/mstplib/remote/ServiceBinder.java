/*
 * Serves the AIDL interface that other processes call to drive MSTP clients held in this process.
 * Nearly every method takes an mstpId, looks the client up in the MstpClientService registry and
 * forwards the call to that MstpClientProxy. A NullPointerException from the lookup or the
 * forwarded call is logged and turned into a fixed fallback: null, false or a negative code.
 * createMstpClient registers a client and stores the token that init later hands over, and
 * logoutFinish removes the client again. A death link on a caller's AliveBinder sends a broadcast
 * when that caller's process dies, gated by a flag that setMessageListener sets again.
 */
package com.melmetec.mstplib.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.FilePolicy;
import com.melmetec.mstplib.MstpException;
import com.melmetec.mstplib.UserInfo;
import com.melmetec.mstplib.aidl.MstpClientServiceBinder;
import com.melmetec.mstplib.aidl.callback.AliveBinder;
import com.melmetec.mstplib.aidl.callback.ConnectionListener;
import com.melmetec.mstplib.aidl.callback.FileCallback;
import com.melmetec.mstplib.aidl.callback.MessageListener;
import com.melmetec.mstplib.aidl.callback.MessageSendCallback;
import com.melmetec.mstplib.aidl.callback.NotificationListener;
import com.melmetec.mstplib.aidl.callback.NotificationSendCallback;
import com.melmetec.mstplib.aidl.callback.SdkEventListener;
import com.melmetec.mstplib.message.Notification;
import com.melmetec.mstplib.remote.mstplib.MstpClientProxy;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.SdkContext;

import java.util.List;
import java.util.Map;

/**
 * 主要作用: 
 *         1. 实现远程MSTP调用
 */
public class ServiceBinder extends MstpClientServiceBinder.Stub {

	/**
	 * Used by initSdk to start the proxy and by sendAppDeadBroadcast to send the broadcast.
	 */
	private Context mContext;
	/**
	 * Static, so every ServiceBinder in the process shares it. It holds the appToken from the
	 * latest createMstpClient and stays null until that first runs, so an earlier init passes
	 * null.
	 */
	private static String mDbPass = null;
	/**
	 * True means the dead-app broadcast may be sent. sendAppDeadBroadcast clears it after sending
	 * and setMessageListener sets it again. Volatile, so the death-recipient thread and the binder
	 * threads see each other's writes.
	 */
	private volatile boolean mSendBroadcastFlag = true; // for send close broadcast
	private static final String ACTION_HAS_MESSAGE = "com.melmetec.mstplib.HAS_MESSAGE";
	private static final String CHECK_SELF_SIGNAL = "com.melmetec.mstp.action.CHECK_ALIVE";
	
	public ServiceBinder(Context context) {
		this.mContext = context;
	}
	 
	/**
	 * Synchronized on this binder, so init and destroySdk never overlap through the same instance.
	 * It passes the shared mDbPass, so createMstpClient must run first for the intended token to
	 * be used. A NullPointerException is only logged and the caller gets no signal.
	 */
	@Override
	public synchronized void init(String mstpId) {
		try {
			MstpClientService.getMstpClient(mstpId).init(mDbPass);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
	}
	
	@Override
	public synchronized void destroySdk() {
		MstpClientProxy.destroySdk();
	}

	/**
	 * Both branches first hand appToken to appLogin. If the client is not connected, the result of
	 * its login() is returned. If it is already connected, no new login runs: 0 is returned at
	 * once and a DelayedConnectionSuccessThread fires the connection-success callback about 100 ms
	 * later. A NullPointerException gives -1.
	 */
	@Override
	public int login(String mstpId, String appToken) {
		int ret = 0;
		try {
			// Each step repeats the registry lookup by mstpId rather than keeping one reference.
			if (!MstpClientService.getMstpClient(mstpId).isConnected()) {
				MstpLog.info("coreService mstpClient(%s) real login", mstpId);
				MstpClientService.getMstpClient(mstpId).appLogin(appToken);
				ret = MstpClientService.getMstpClient(mstpId).login();
			} else {
				MstpLog.info("coreService mstpClient(%s) skip login", mstpId);
				MstpClientService.getMstpClient(mstpId).appLogin(appToken);
				ret = 0;
				DelayedConnectionSuccessThread connectionSuccessThread = new DelayedConnectionSuccessThread(mstpId);
				connectionSuccessThread.start();
				MstpLog.info("ServiceBinder skip login end success");
			}
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
			ret = -1;
		}
		return ret;
	}
	
	/**
	 * One-shot thread that waits 100 ms and then reports a connection success for the given
	 * mstpId. An interrupt only shortens the wait; the callback still runs. If the client was
	 * removed in the meantime, the callback is skipped and an error is logged.
	 */
	public static class DelayedConnectionSuccessThread extends Thread {
		private String mstpId;
		
		DelayedConnectionSuccessThread(String mstpId) {
			this.mstpId = mstpId;
		}
		
		@Override
		public void run() {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				MstpLog.error("DelayCallbackConnectionSuccess InterruptedException");
			}
			try {
				MstpClientService.getMstpClient(mstpId).callbackConnectionSuccess();
			} catch (NullPointerException e) {
				MstpLog.error("localMstpClient is null");
			}
		}
	}

	/**
	 * Returns null when the lookup or query throws NullPointerException; queryIdByAccount below
	 * follows the same pattern.
	 */
	@Override
	public Map<String, String> queryAccountById(String mstpId, List<String> userIdList) {
		Map<String, String> resultMap = null;
		try {
			resultMap = MstpClientService.getMstpClient(mstpId).queryAccountById(userIdList);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return resultMap;
	}

	/**
	 * method, uri, path, data and paramsMap go to the client's doSyncHttpRequest unchanged. null
	 * means the call threw NullPointerException.
	 */
	@Override
	public String doSyncHttpRequestWithUrlHead(String mstpId, int method, int uri, String path, String data, Map paramsMap) {
		String result = null;
		try {
			result = MstpClientService.getMstpClient(mstpId).doSyncHttpRequest(method, uri, path, data, paramsMap);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return result;
	}

	@Override
	public Map<String, String> queryIdByAccount(String mstpId, List<String> userAccountList) {
		Map<String, String> resultMap = null;
		try {
			resultMap = MstpClientService.getMstpClient(mstpId).queryIdByAccount(userAccountList);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return resultMap;
	}

	/**
	 * ntfJsonStr is parsed with Notification.parseJsonToObj before the client sees it. An
	 * MstpException from the parse or the send is logged the same way as a NullPointerException,
	 * and null is returned.
	 */
	@Override
	public String sendNotification(String notificationId, String mstpId, String ntfJsonStr) {
		String result = null;
		try {
			result = MstpClientService.getMstpClient(mstpId).sendNotification(notificationId, Notification.parseJsonToObj(ntfJsonStr));
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		} catch (MstpException e) {
			MstpLog.error("localMstpClient mstpException " + e.toString());
		}
		return result;
	}

	@Override
	public void setSdkEventListener(String mstpId, SdkEventListener sdkEventListener) {
		try {
			MstpLog.error("setSdkEventListener listener is " + sdkEventListener);
			MstpClientService.getMstpClient(mstpId).setSdkEventListener(sdkEventListener);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
	}

	@Override
	public void setNotificationSendCallback(String notificationId, String mstpId, NotificationSendCallback callback) {
		try {
			MstpClientService.getMstpClient(mstpId).setNotificationCallback(notificationId, callback);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
	}

	/**
	 * returnValues is handed to the client for output and its int result is passed back as is.
	 * -119 is returned when it throws NullPointerException or MstpException.
	 */
	@Override
	public int getLocalStringByIndex(String mstpId, String key, long startByte, long length, String[] returnValues) {
		try {
			MstpLog.info("getLocalStringByIndex mstpId=" + mstpId + ", key=" + key + ", startByte=" + startByte + ", expectLeft=" + length);
			return MstpClientService.getMstpClient(mstpId).getLocalMsgStrPart(key, startByte, length, returnValues);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		} catch (MstpException e) {
			MstpLog.error("mstpException " + e.toString());
		}
		return -119;
	}

	public MstpClientProxy removeCurrentMstpClient(String mstpId) {
		MstpLog.info("remove currentMstpClient mstpId="+mstpId);
		return MstpClientService.removeMstpClient(mstpId);
	}

	/**
	 * An empty or unregistered mstpId returns 0 at once. Otherwise the client's ifLogout decides
	 * from oldLoginResource whether this logout applies. Only then is the client taken out of the
	 * registry and its logoutFinish(reason) result returned. When ifLogout is false the client
	 * stays registered and 0 comes back.
	 */
	@Override
	public int logoutFinish(String mstpId, int reason, String oldLoginResource) {
		if(TextUtils.isEmpty(mstpId)) {
			return 0;
		}
		if(!MstpClientService.contain(mstpId)) {
			return 0;
		}
		MstpLog.info("logoutFinish mstpId is " + mstpId);
		int ret = 0;
		try {
			if(MstpClientService.getMstpClient(mstpId).ifLogout(oldLoginResource)) {
				ret = removeCurrentMstpClient(mstpId).logoutFinish(reason);
			}
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return ret;
	}

	/**
	 * rawMessageId is passed through for the client to use, and -119 signals a
	 * NullPointerException.
	 */
	@Override
	public int getLocalMessage(String mstpId, long startTimeStamp, long endTimeStamp, String[] rawMessageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).getLocalMessage(startTimeStamp, endTimeStamp, rawMessageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null NullPointerException " + e.toString());
		}
		return -119;
	}
	
	@Override
	public String haveReadMessage(String userId, String mstpId, List<String> messageIdList, String haveReadMsgType, String deviceType) {
		String result = null;
		try {
			result = MstpClientService.getMstpClient(mstpId).haveReadMessage(userId, messageIdList, haveReadMsgType, deviceType);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		} catch (MstpException e) {
			MstpLog.error(e.toString());
		}
		return result;
	}

	@Override
	public void setNotificationListener(String mstpId, NotificationListener notificationListener) {
		try {
			MstpClientService.getMstpClient(mstpId).setNotificationListener(notificationListener);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
	}

	/**
	 * Goes to the static MstpClientProxy.setContextWithStr, so it affects no single client and
	 * needs no mstpId.
	 */
	@Override
	public void setContext(int contextType, String context) throws RemoteException {
		MstpClientProxy.setContextWithStr(contextType, context);
	}

    /**
     * An unknown or failing client reads as not connected.
     */
    @Override
    public boolean isConnected(String mstpId) {
        MstpLog.info("ServiceBinder isConnected");
        boolean result = false;
        try {
            result = MstpClientService.getMstpClient(mstpId).isConnected();
        } catch (NullPointerException e) {
            MstpLog.error("localMstpClient is null");
        }
        return result;
    }

	/**
	 * -1 on NullPointerException, the same fallback userState uses.
	 */
	@Override
	public int loginState(String mstpId) {
	    MstpLog.info("ServiceBinder loginState");
		try {
			return MstpClientService.getMstpClient(mstpId).loginState();
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -1;
	}

    @Override
    public int userState(String mstpId) {
        MstpLog.info("ServiceBinder userState");
        try {
            return MstpClientService.getMstpClient(mstpId).userState();
        } catch (NullPointerException e) {
            MstpLog.error("localMstpClient is null");
        }
        return -1;
    }

	/**
	 * false covers both a NullPointerException and a client that reports the message could not be
	 * cancelled.
	 */
	@Override
	public boolean cancelMessage(String mstpId, String messageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).cancelMessage(messageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient uullPointerException " + e.toString());
		}
		return false;
	}

	/**
	 * Unlike most methods here, any other Exception from the client is also caught and leaves -1.
	 * getSendTimeout and setConfig do the same.
	 */
	@Override
	public int getConnectionTimeout(String mstpId) {
	    MstpLog.info("ServiceBinder getConnectionTimeout");
	    int connectionTimeout = -1;
		try {
			connectionTimeout = MstpClientService.getMstpClient(mstpId).getConnectionTimeout();
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		} catch (Exception e) {
		    MstpLog.error("native getConnectionTimeout");
		}
		
		return connectionTimeout;
	}

	@Override
	public int getSendTimeout(String mstpId) {
	    MstpLog.info("ServiceBinder getSendTimeout");
	    int sendTimeout = -1;
		try {
			sendTimeout = MstpClientService.getMstpClient(mstpId).getSendTimeout();
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		} catch (Exception e) {
		    MstpLog.error("native getSendTimeout");
		}
		
		return sendTimeout;
	}

	/**
	 * Only NullPointerException is caught here, so other exceptions from getConfig reach the
	 * caller.
	 */
	@Override
	public String getConfig(String mstpId, int key) {
	    String result = null;
		try {
			result = MstpClientService.getMstpClient(mstpId).getConfig(key);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		} 
		
		return result;
	}

	@Override
	public int setConfig(String mstpId, int key, String value) {
		int result = -1;
		try {
			result = MstpClientService.getMstpClient(mstpId).setConfig(key, value);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		} catch (Exception e) {
			MstpLog.error("native setConfig error, key is " + key + ", value is " + value);
		}
		
		return result;
	}

	/**
	 * h is mapped to a DeviceType and stored in SdkContext first, so it is already set while
	 * MstpClientProxy.initSdk runs. w is passed to initSdk as its third argument. The proxy's
	 * result is returned unchanged.
	 */
	@Override
	public int initSdk(String stringJson, int w, int h) throws RemoteException {
		SdkContext.setDeviceType(DeviceType.valueOf(h));
		Log.i("TAG", "SDK Process call initSDK");
		int result = MstpClientProxy.initSdk(mContext, stringJson, w);
		Log.i("TAG", "SDK jin cheng call initSDK after called");
		return result;
	}
	
    /**
     * Ends the process this binder lives in, so every registered client and any pending
     * DelayedConnectionSuccessThread go with it.
     */
    @Override
    public void killCoreServiceProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Links a death recipient, with flags 0, to the caller-supplied binder. When that remote
     * process dies, binderDied runs on a binder thread here and calls sendAppDeadBroadcast. If the
     * binder is already dead, linkToDeath throws RemoteException, which is declared and reaches
     * the caller.
     */
    @Override
    public void setClientAliveDetect(AliveBinder aliveBinder, String mstpId) throws RemoteException {
        MstpLog.info("ServiceBinder setClientAliveDetect");
        aliveBinder.asBinder().linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                // the client process died, announce it by broadcast
                sendAppDeadBroadcast();
            }
        }, 0);
    }

	/**
	 * Sends only while mSendBroadcastFlag is true and then clears it. After one send, further
	 * deaths or direct calls send nothing until setMessageListener sets the flag again. The Intent
	 * is still built on every call.
	 */
	public void sendAppDeadBroadcast() {
		MstpLog.info("sendAppDeadBroadcast");
		Intent intent = new Intent(CHECK_SELF_SIGNAL);
		if (Build.VERSION.SDK_INT >= 12) {
			intent.setFlags(0x00000020); // for include stop apps in android after 3.1
		}
		if (mSendBroadcastFlag) {
			mContext.sendBroadcast(intent);
			MstpLog.info("send broadcast 4 proxy dead");
			mSendBroadcastFlag = false;
		}
	}

	@Override
	public void getMessage(String mstpId) {
	    MstpLog.info("ServiceBinder getMessage");
		try {
			MstpClientService.getMstpClient(mstpId).getMessage();
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
	}
	
	/**
	 * Returns the client's result. null means a NullPointerException or an MstpException was
	 * logged.
	 */
	@Override
	public String sendMessage(String message, String mstpId, String targetId, int conversationType) {
		try {
			return MstpClientService.getMstpClient(mstpId).sendMessage(message, targetId, conversationType);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient " + e.toString());
		} catch (MstpException e) {
			MstpLog.error("localMstpClient mstpException " + e.toString());
		}
		return null;
	}

	/**
	 * The broadcast flag is set back to true before the lookup, so it takes effect even when the
	 * lookup fails.
	 */
	@Override
	public void setMessageListener(String mstpId, MessageListener messageListener) {
		mSendBroadcastFlag = true;
		try {
			MstpClientService.getMstpClient(mstpId).setMessageListener(messageListener);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}		
	}

	/**
	 * appToken travels with the listener to the client.
	 */
	@Override
	public void setConnectionListener(String mstpId, ConnectionListener connectListener, String appToken) {
		try {
			MstpClientService.getMstpClient(mstpId).setConnectionListener(connectListener, appToken);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}		
	}

	/**
	 * A null or empty sourceFilePolicyJson leaves the policy null. Otherwise fastjson maps it onto
	 * FilePolicy. A NullPointerException during the parse or the download gives -119; other parse
	 * exceptions are not caught and reach the caller.
	 */
	@Override
	public int downloadFile(String mstpId, String fileId, String fileName, String sourceFilePolicyJson, String serverPath,
			String[] outInfo, String saveType) {
		FilePolicy sourceFilePolicy = null;
		try {
			if(!TextUtils.isEmpty(sourceFilePolicyJson)) {
				sourceFilePolicy = JSONObject.parseObject(sourceFilePolicyJson, FilePolicy.class);
			}
			return MstpClientService.getMstpClient(mstpId).downloadFile(fileId, fileName, sourceFilePolicy, serverPath, outInfo, saveType);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -119;
	}

	/**
	 * destWH is parsed as FilePolicy JSON before the try, so a parse exception reaches the caller.
	 * -119 covers only a NullPointerException from the lookup or the upload.
	 */
	@Override
	public int uploadFile(String mstpId, String path, String destWH, String uri, String[] outInfo, int errorRetryCounts, String isNeedCompress,
			String uuid, String originalFilename) {
		FilePolicy filePolicy = JSONObject.parseObject(destWH, FilePolicy.class);
		try {
			return MstpClientService.getMstpClient(mstpId).uploadFile(path, filePolicy, uri, outInfo, errorRetryCounts, isNeedCompress, uuid, originalFilename);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
			return -119;
		}
	}

	/**
	 * -119 means the lookup or client call threw NullPointerException.
	 */
	@Override
	public int getFilePreviewUrl(String mstpId, String path, String[] outInfo) {
		try {
			return MstpClientService.getMstpClient(mstpId).getFilePreviewUrl(path, outInfo);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
			return -119;
		}
	}

	/**
	 * Falls back to -1, not the -119 used by deleteLocalMessage.
	 */
	@Override
	public int deleteFile(String mstpId, String filePath) {
		MstpLog.info("ServiceBinder deleteFile");
		try {
			return MstpClientService.getMstpClient(mstpId).deleteFile(filePath);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -1;		
	}

	/**
	 * -119 on NullPointerException.
	 */
	@Override
	public int deleteLocalMessage(String mstpId, String messageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).deleteLocalMessage(messageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -119;
	}

	/**
	 * The pause, resume and remove methods for uploads and downloads, and cancelDownloadFile, all
	 * fall back to -202. cancelUploadFile falls back to -1.
	 */
	@Override
	public int pauseUploadFile(String mstpId, String messageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).pauseUploadFile(messageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -202;
	}

	@Override
	public int resumeUploadFile(String mstpId, String messageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).resumeUploadFile(messageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -202;
	}

	@Override
	public int removeUploadFileInfo(String mstpId, String messageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).removeUploadFileInfo(messageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -202;
	}

	@Override
	public int pauseDownloadFile(String mstpId, String messageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).pauseDownloadFile(messageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -202;
	}

	@Override
	public int resumeDownloadFile(String mstpId, String messageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).resumeDownloadFile(messageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -202;
	}

	@Override
	public int removeDownloadFileInfo(String mstpId, String messageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).removeDownloadFileInfo(messageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -202;
	}

	/**
	 * Falls back to -1, whereas cancelDownloadFile below returns -202.
	 */
	@Override
	public int cancelUploadFile(String mstpId, String messageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).cancelUploadFile(messageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -1;
	}

	@Override
	public int cancelDownloadFile(String mstpId, String messageId) {
		try {
			return MstpClientService.getMstpClient(mstpId).cancelDownloadFile(messageId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return -202;
	}

	/**
	 * The argument order changes on the way through: the client receives path first, then
	 * callback, then saveType.
	 */
	@Override
	public void setFileCallback(String mstpId, FileCallback callback, String path, String saveType) {
		MstpLog.info("ServiceBinder setFileCallback");
		try {
			MstpClientService.getMstpClient(mstpId).setFileCallback(path, callback, saveType);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
	}

	/**
	 * Stores appToken in the shared mDbPass on every call, even when a client for this mstpId
	 * already exists, so the next init uses the latest token. The userInfo JSON is parsed with
	 * fastjson and its mstpId keys the registry. A new proxy, given this binder and the token, is
	 * added only for an id not yet registered. For a duplicate id the existing proxy stays and the
	 * new userInfo is not applied to it.
	 */
	@Override
	public void createMstpClient(String userInfo, String appToken) {
		mDbPass = appToken;
		UserInfo tempUserInfo = JSON.parseObject(userInfo, UserInfo.class);
		MstpLog.info("ServiceBinder createMstpClient mstpId:" + tempUserInfo.getMstpId());
		if(!MstpClientService.contain(tempUserInfo.getMstpId())) {
			MstpLog.info("make new mstpClient");
			MstpClientProxy tmpMstpClient = new MstpClientProxy(tempUserInfo, this, appToken);
			MstpClientService.addMstpClient(tempUserInfo.getMstpId(), tmpMstpClient);
		}
	}

	/**
	 * Registers the send callback with the client under messageId. A NullPointerException is only
	 * logged.
	 */
	@Override
	public void setMessageCallback(String messageId, String mstpId, MessageSendCallback callback) {
		try {
			MstpClientService.getMstpClient(mstpId).setMessageCallback(messageId, callback);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}	
	}

	/**
	 * Uses the List overload of the client's revokeGroupMessage, while revokeGroupMessage below
	 * uses the String conversationType overload. Both return null after a logged
	 * NullPointerException or MstpException.
	 */
	@Override
	public String revokeSomeMemberGroupMessage(String mstpId, String oldMessageId, String targetGroupId, List<String> revokeMemberList) {
		MstpLog.info("ServiceBinder revokeSomeMemberGroupMessage");
		String result = null;
		try {
			result = MstpClientService.getMstpClient(mstpId).revokeGroupMessage(oldMessageId, targetGroupId, revokeMemberList);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		} catch (MstpException e) {
			MstpLog.error("localMstpClient mstpException "+e.toString());
		}
		return result;
	}

	/**
	 * null is returned after a NullPointerException or an MstpException is logged.
	 */
	@Override
	public String revokeMessage(String oldMessageId, String mstpId, String targetId, String conversationType) {
		String result = null;
		try {
			result = MstpClientService.getMstpClient(mstpId).revokeMessage(oldMessageId, targetId, conversationType);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		} catch (MstpException e) {
			MstpLog.error(e.toString());
		}
		return result;
	}

	@Override
	public String revokeGroupMessage(String oldMessageId, String mstpId, String targetGroupId, String conversationType) {
		String result = null;
		try {
			result = MstpClientService.getMstpClient(mstpId).revokeGroupMessage(oldMessageId, targetGroupId, conversationType);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		} catch (MstpException e) {
			MstpLog.error(e.toString());
		}
		return result;
	}

	/**
	 * logDays and userId go to one collectSdkLog overload, and collectSDKLogByPath below uses the
	 * single-string overload. Both return -1 on NullPointerException.
	 */
	@Override
	public int collectSDKLog(String mstpId, long logDays, String userId) {
		MstpLog.info("ServiceBinder collectSDKLog");
		int result = -1;
		try {
			result = MstpClientService.getMstpClient(mstpId).collectSdkLog(logDays, userId);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return result;
	}

	@Override
	public int collectSDKLogByPath(String mstpId, String dateDir) {
		MstpLog.info("ServiceBinder collectSDKLogByPath");
		int result = -1;
		try {
			result = MstpClientService.getMstpClient(mstpId).collectSdkLog(dateDir);
		} catch (NullPointerException e) {
			MstpLog.error("localMstpClient is null");
		}
		return result;
	}

	/**
	 * No catch here: a NullPointerException from the lookup or the call goes back to the caller
	 * instead of being logged.
	 */
	@Override
	public void stickForeground(String mstpId) {
		MstpClientService.getMstpClient(mstpId).stickForeground();
	}
}
