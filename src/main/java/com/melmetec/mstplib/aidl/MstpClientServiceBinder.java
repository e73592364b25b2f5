/*
 * Defines the remote call surface for the core client service and the Binder plumbing that carries
 * it between processes. Stub is the receiving side: onTransact switches on the transaction code,
 * reads arguments in a fixed order, calls the abstract method and writes a no-exception marker
 * followed by any result. Proxy2 is the calling side: each method writes the interface token and
 * arguments in that same order, waits on transact, rethrows any reported exception and reads the
 * result. asInterface hands back the local object in the same process and a Proxy2 otherwise, so
 * both sides must agree on codes, argument order and result order.
 */
package com.melmetec.mstplib.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.melmetec.mstplib.aidl.callback.AliveBinder;
import com.melmetec.mstplib.aidl.callback.ConnectionListener;
import com.melmetec.mstplib.aidl.callback.FileCallback;
import com.melmetec.mstplib.aidl.callback.MessageListener;
import com.melmetec.mstplib.aidl.callback.MessageSendCallback;
import com.melmetec.mstplib.aidl.callback.NotificationListener;
import com.melmetec.mstplib.aidl.callback.NotificationSendCallback;
import com.melmetec.mstplib.aidl.callback.SdkEventListener;
import java.util.List;
import java.util.Map;

/**
 * MSTP 核心服务的远程调用接口：客户端进程通过它驱动服务进程中的 MstpClientProxy
 * （建立客户端、登录、收发消息与公告、上传下载文件、配置项与注销）。
 */
public interface MstpClientServiceBinder extends IInterface {
	/**
	 * Most methods here take an mstpId, but not always first: sendNotification,
	 * setNotificationSendCallback, haveReadMessage, setClientAliveDetect, sendMessage,
	 * setMessageCallback, revokeMessage and revokeGroupMessage take it second.
	 */
	void init(String mstpId) throws RemoteException;

	/**
	 * Takes no arguments, so only the interface token crosses; destroySdk, setContext, initSdk,
	 * killCoreServiceProcess and createMstpClient are the calls with no mstpId.
	 */
	void destroySdk() throws RemoteException;

	int login(String mstpId, String appToken) throws RemoteException;

	/**
	 * The raw Map result crosses with writeMap and is rebuilt on the calling side with
	 * readHashMap, so a remote caller gets a HashMap, or null, whatever Map type the
	 * implementation returned; keys and values must be types Parcel can write, or writeMap throws.
	 */
	Map queryAccountById(String mstpId, List<String> userIdList) throws RemoteException;

	/**
	 * method and uri are plain ints; paramsMap follows data and is written with writeMap, so its
	 * keys and values face the same Parcel type limits as the query maps.
	 */
	String doSyncHttpRequestWithUrlHead(String mstpId, int method, int uri, String path, String data, Map paramsMap) throws RemoteException;

	/**
	 * Same Map contract as queryAccountById: the list goes out with writeStringList and the answer
	 * comes back as a HashMap.
	 */
	Map queryIdByAccount(String mstpId, List<String> userAccountList) throws RemoteException;

	/**
	 * The notification id comes first and the mstpId second; the String result is returned as the
	 * implementation wrote it, null included.
	 */
	String sendNotification(String notificationId, String mstpId, String ntfJsonStr) throws RemoteException;

	/**
	 * The listener crosses as a binder, so it stays an object of the process that created it and
	 * the service calls back into it; a null listener is sent as a null binder.
	 */
	void setSdkEventListener(String mstpId, SdkEventListener sdkEventListener) throws RemoteException;

	/**
	 * The callback binder is registered against both a notification id and an mstpId, both sent as
	 * strings before it.
	 */
	void setNotificationSendCallback(String notificationId, String mstpId, NotificationSendCallback callback) throws RemoteException;

	/**
	 * returnValues is output only: just its length crosses, the remote side gets a fresh array of
	 * that length, and its entries are copied back into the caller's array after the call, so
	 * values the caller put in it are never sent.
	 */
	int getLocalStringByIndex(String mstpId, String key, long startByte, long length, String[] returnValues) throws RemoteException;

	/**
	 * reason crosses as an int between the two strings.
	 */
	int logoutFinish(String mstpId, int reason, String oldLoginResource) throws RemoteException;

	/**
	 * rawMessageId follows the same output-array pattern as getLocalStringByIndex; the two longs
	 * are sent in start, end order.
	 */
	int getLocalMessage(String mstpId, long startTimeStamp, long endTimeStamp, String[] rawMessageId) throws RemoteException;

	/**
	 * userId goes first and mstpId second; messageIdList goes out with writeStringList, while the
	 * read type and device type are plain strings.
	 */
	String haveReadMessage(String userId, String mstpId, List<String> messageIdList, String haveReadMsgType, String deviceType) throws RemoteException;

	void setNotificationListener(String mstpId, NotificationListener notificationListener) throws RemoteException;

	/**
	 * The only call addressed by an int type plus a string, with no mstpId and no result.
	 */
	void setContext(int contextType, String context) throws RemoteException;

	/**
	 * The boolean crosses as an int, 1 for true and 0 for false, and the calling side treats any
	 * nonzero value as true.
	 */
	boolean isConnected(String mstpId) throws RemoteException;

	int loginState(String mstpId) throws RemoteException;

	int userState(String mstpId) throws RemoteException;

	/**
	 * Same boolean encoding as isConnected.
	 */
	boolean cancelMessage(String mstpId, String messageId) throws RemoteException;

	int getConnectionTimeout(String mstpId) throws RemoteException;

	int getSendTimeout(String mstpId) throws RemoteException;

	/**
	 * getConfig and setConfig address an option by int key; setConfig sends the value as a string
	 * and returns an int.
	 */
	String getConfig(String mstpId, int key) throws RemoteException;

	int setConfig(String mstpId, int key, String value) throws RemoteException;

	/**
	 * Takes a JSON string and two ints, and no mstpId.
	 */
	int initSdk(String stringJson, int w, int h) throws RemoteException;

	void killCoreServiceProcess() throws RemoteException;

	/**
	 * The alive binder goes before the mstpId here, the reverse of every listener setter.
	 */
	void setClientAliveDetect(AliveBinder aliveBinder, String mstpId) throws RemoteException;

	void getMessage(String mstpId) throws RemoteException;

	/**
	 * message, mstpId and targetId are strings and conversationType an int; revokeMessage and
	 * revokeGroupMessage take conversationType as a string instead.
	 */
	String sendMessage(String message, String mstpId, String targetId, int conversationType) throws RemoteException;

	void setMessageListener(String mstpId, MessageListener messageListener) throws RemoteException;

	/**
	 * The listener binder sits between the mstpId and the appToken.
	 */
	void setConnectionListener(String mstpId, ConnectionListener connectListener, String appToken) throws RemoteException;

	/**
	 * outInfo uses the output-array pattern; its length is written between serverPath and
	 * saveType, and the receiving case must read that slot in the same place.
	 */
	int downloadFile(String mstpId, String fileId, String fileName, String sourceFilePolicyJson, String serverPath, String[] outInfo, String saveType) throws RemoteException;

	/**
	 * Nine arguments; outInfo's length goes after uri and before errorRetryCounts, and
	 * isNeedCompress travels as a string rather than a boolean.
	 */
	int uploadFile(String mstpId, String path, String destWH, String uri, String[] outInfo, int errorRetryCounts, String isNeedCompress, String uuid, String originalFilename) throws RemoteException;

	/**
	 * Output array again; the int result comes back before the filled array.
	 */
	int getFilePreviewUrl(String mstpId, String path, String[] outInfo) throws RemoteException;

	int deleteFile(String mstpId, String filePath) throws RemoteException;

	/**
	 * This call and the pause, resume, remove and cancel calls below all send two strings and
	 * return one int.
	 */
	int deleteLocalMessage(String mstpId, String messageId) throws RemoteException;

	int pauseUploadFile(String mstpId, String messageId) throws RemoteException;

	int resumeUploadFile(String mstpId, String messageId) throws RemoteException;

	int removeUploadFileInfo(String mstpId, String messageId) throws RemoteException;

	int pauseDownloadFile(String mstpId, String messageId) throws RemoteException;

	int resumeDownloadFile(String mstpId, String messageId) throws RemoteException;

	int removeDownloadFileInfo(String mstpId, String messageId) throws RemoteException;

	int cancelUploadFile(String mstpId, String messageId) throws RemoteException;

	int cancelDownloadFile(String mstpId, String messageId) throws RemoteException;

	/**
	 * The callback binder precedes the path and saveType strings.
	 */
	void setFileCallback(String mstpId, FileCallback callback, String path, String saveType) throws RemoteException;

	/**
	 * userInfo and appToken are both strings; there is no mstpId argument.
	 */
	void createMstpClient(String userInfo, String appToken) throws RemoteException;

	/**
	 * The message id comes first, then the mstpId, then the callback binder.
	 */
	void setMessageCallback(String messageId, String mstpId, MessageSendCallback callback) throws RemoteException;

	/**
	 * The member list goes out with writeStringList after the group id.
	 */
	String revokeSomeMemberGroupMessage(String mstpId, String oldMessageId, String targetGroupId, List<String> revokeMemberList) throws RemoteException;

	String revokeMessage(String oldMessageId, String mstpId, String targetId, String conversationType) throws RemoteException;

	String revokeGroupMessage(String oldMessageId, String mstpId, String targetGroupId, String conversationType) throws RemoteException;

	/**
	 * logDays crosses as a long between the two strings.
	 */
	int collectSDKLog(String mstpId, long logDays, String userId) throws RemoteException;

	int collectSDKLogByPath(String mstpId, String dateDir) throws RemoteException;

	/**
	 * Last method; its transaction code is FIRST_CALL_TRANSACTION + 51.
	 */
	void stickForeground(String mstpId) throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends Binder implements MstpClientServiceBinder {
		/**
		 * Written first by every proxy call and checked by enforceInterface on receipt, which
		 * throws SecurityException on a mismatch; it is also the answer to INTERFACE_TRANSACTION,
		 * so both processes must use the same string.
		 */
		private static final String DESCRIPTOR = "com.melmetec.mstplib.aidl.MstpClientServiceBinder";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
			// caller lives in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.melmetec.mstplib.aidl.MstpClientServiceBinder interface,
		 * generating a proxy if needed.
		 */
		public static MstpClientServiceBinder asInterface(IBinder obj) {
			// A null binder gives null rather than a proxy, so callers must check the result
			// before use.
			if ((obj == null)) {
				return null;
			}
			// Non-null only when the binder is this process's own Stub; calls then run as direct
			// Java calls with no parceling, and output arrays are filled in place.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof MstpClientServiceBinder))) {
				return ((MstpClientServiceBinder) iin);
			}
			// A binder from another process is wrapped in a new Proxy2 on each call; the wrapper
			// holds nothing but the binder.
			return new Proxy2(obj);
		}

		@Override
		public IBinder asBinder() {
			// The Stub itself is the binder handed to clients.
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Each case must read arguments in exactly the order the matching Proxy2 method wrote
			// them and write the reply in the order it reads; Parcel carries no field names, so
			// two swapped strings would be accepted without any error.
			switch (code) {
			// Answers the framework's interface query with DESCRIPTOR; no token is checked for
			// this code.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Reads the single mstpId; the reply carries only the no-exception marker.
			case TRANSACTION_init: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.init(_arg0);
				reply.writeNoException();
				return true;
			}
			// No arguments follow the token.
			case TRANSACTION_destroySdk: {
				data.enforceInterface(DESCRIPTOR);
				this.destroySdk();
				reply.writeNoException();
				return true;
			}
			// Reads mstpId then appToken and replies with the marker followed by the int.
			case TRANSACTION_login: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.login(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// createStringArrayList rebuilds the list, null if the sender wrote null; the returned
			// Map goes out through writeMap.
			case TRANSACTION_queryAccountById: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				List<String> _arg1 = data.createStringArrayList();
				Map _result = this.queryAccountById(_arg0, _arg1);
				reply.writeNoException();
				reply.writeMap(_result);
				return true;
			}
			// The two ints come between mstpId and path; the params map is read with the class
			// loader of the concrete Stub subclass, which must be able to load any value classes
			// inside it.
			case TRANSACTION_doSyncHttpRequestWithUrlHead: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				int _arg2 = data.readInt();
				String _arg3 = data.readString();
				String _arg4 = data.readString();
				Map _arg5 = data.readHashMap(getClass().getClassLoader());
				String _result = this.doSyncHttpRequestWithUrlHead(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// Same shape as queryAccountById: a string list in, a map out.
			case TRANSACTION_queryIdByAccount: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				List<String> _arg1 = data.createStringArrayList();
				Map _result = this.queryIdByAccount(_arg0, _arg1);
				reply.writeNoException();
				reply.writeMap(_result);
				return true;
			}
			// Three strings in order notification id, mstpId, JSON; one string back.
			case TRANSACTION_sendNotification: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _result = this.sendNotification(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// The listener is rebuilt from the strong binder through its own Stub.asInterface
			// before the call.
			case TRANSACTION_setSdkEventListener: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				SdkEventListener _arg1 = SdkEventListener.Stub.asInterface(data.readStrongBinder());
				this.setSdkEventListener(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			// Two id strings, then the callback binder.
			case TRANSACTION_setNotificationSendCallback: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				NotificationSendCallback _arg2 = NotificationSendCallback.NotificationSendCallbackStub.asInterface(data.readStrongBinder());
				this.setNotificationSendCallback(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			// Only the array length was sent: a negative length means the caller passed null,
			// otherwise a fresh empty array of that length is built. After the call the int result
			// is written, then the array, matching the proxy's read order. Example: a caller array
			// of length 2 arrives as new String[2] with both entries null.
			case TRANSACTION_getLocalStringByIndex: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				long _arg2 = data.readLong();
				long _arg3 = data.readLong();
				String[] _arg4;
				int _arg4_length = data.readInt();
				if ((_arg4_length < 0)) {
					_arg4 = null;
				} else {
					_arg4 = new String[_arg4_length];
				}
				int _result = this.getLocalStringByIndex(_arg0, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeStringArray(_arg4);
				return true;
			}
			// mstpId, the int reason, then the old login resource string.
			case TRANSACTION_logoutFinish: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				String _arg2 = data.readString();
				int _result = this.logoutFinish(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// Same output-array handling as getLocalStringByIndex, after the two longs.
			case TRANSACTION_getLocalMessage: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				long _arg1 = data.readLong();
				long _arg2 = data.readLong();
				String[] _arg3;
				int _arg3_length = data.readInt();
				if ((_arg3_length < 0)) {
					_arg3 = null;
				} else {
					_arg3 = new String[_arg3_length];
				}
				int _result = this.getLocalMessage(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeStringArray(_arg3);
				return true;
			}
			// userId before mstpId, then the id list and two strings.
			case TRANSACTION_haveReadMessage: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				List<String> _arg2 = data.createStringArrayList();
				String _arg3 = data.readString();
				String _arg4 = data.readString();
				String _result = this.haveReadMessage(_arg0, _arg1, _arg2, _arg3, _arg4);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// Listener binder after the mstpId.
			case TRANSACTION_setNotificationListener: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				NotificationListener _arg1 = NotificationListener.NotificationListenerStub.asInterface(data.readStrongBinder());
				this.setNotificationListener(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			// The int type is read before the string.
			case TRANSACTION_setContext: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				String _arg1 = data.readString();
				this.setContext(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			// The boolean result goes out as 1 or 0.
			case TRANSACTION_isConnected: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.isConnected(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_loginState: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _result = this.loginState(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_userState: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _result = this.userState(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// mstpId then messageId; the boolean result goes out as 1 or 0.
			case TRANSACTION_cancelMessage: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				boolean _result = this.cancelMessage(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_getConnectionTimeout: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _result = this.getConnectionTimeout(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getSendTimeout: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _result = this.getSendTimeout(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// mstpId then the int key; one string back.
			case TRANSACTION_getConfig: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				String _result = this.getConfig(_arg0, _arg1);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// mstpId, int key, string value; one int back.
			case TRANSACTION_setConfig: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				String _arg2 = data.readString();
				int _result = this.setConfig(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// JSON string then two ints, no mstpId.
			case TRANSACTION_initSdk: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				int _arg2 = data.readInt();
				int _result = this.initSdk(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// No arguments; the marker is written only after the call returns.
			case TRANSACTION_killCoreServiceProcess: {
				data.enforceInterface(DESCRIPTOR);
				this.killCoreServiceProcess();
				reply.writeNoException();
				return true;
			}
			// The binder is read before the mstpId here, the reverse of the listener setters.
			case TRANSACTION_setClientAliveDetect: {
				data.enforceInterface(DESCRIPTOR);
				AliveBinder _arg0 = AliveBinder.Stub.asInterface(data.readStrongBinder());
				String _arg1 = data.readString();
				this.setClientAliveDetect(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			// Only mstpId; nothing returned beyond the marker.
			case TRANSACTION_getMessage: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.getMessage(_arg0);
				reply.writeNoException();
				return true;
			}
			// Three strings then the int conversation type; returns a string.
			case TRANSACTION_sendMessage: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				int _arg3 = data.readInt();
				String _result = this.sendMessage(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// Listener binder after the mstpId.
			case TRANSACTION_setMessageListener: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				MessageListener _arg1 = MessageListener.MessageListenerStub.asInterface(data.readStrongBinder());
				this.setMessageListener(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			// mstpId, listener binder, then appToken.
			case TRANSACTION_setConnectionListener: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				ConnectionListener _arg1 = ConnectionListener.Stub.asInterface(data.readStrongBinder());
				String _arg2 = data.readString();
				this.setConnectionListener(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			// The output array length is read after serverPath and before saveType; the filled
			// array is written after the int result.
			case TRANSACTION_downloadFile: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				String _arg4 = data.readString();
				String[] _arg5;
				int _arg5_length = data.readInt();
				if ((_arg5_length < 0)) {
					_arg5 = null;
				} else {
					_arg5 = new String[_arg5_length];
				}
				String _arg6 = data.readString();
				int _result = this.downloadFile(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeStringArray(_arg5);
				return true;
			}
			// Nine slots in write order: four strings, the output array length, the int retry
			// count, then three strings.
			case TRANSACTION_uploadFile: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				String[] _arg4;
				int _arg4_length = data.readInt();
				if ((_arg4_length < 0)) {
					_arg4 = null;
				} else {
					_arg4 = new String[_arg4_length];
				}
				int _arg5 = data.readInt();
				String _arg6 = data.readString();
				String _arg7 = data.readString();
				String _arg8 = data.readString();
				int _result = this.uploadFile(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeStringArray(_arg4);
				return true;
			}
			// Output array length read after the path; array written after the int result.
			case TRANSACTION_getFilePreviewUrl: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String[] _arg2;
				int _arg2_length = data.readInt();
				if ((_arg2_length < 0)) {
					_arg2 = null;
				} else {
					_arg2 = new String[_arg2_length];
				}
				int _result = this.getFilePreviewUrl(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result);
				reply.writeStringArray(_arg2);
				return true;
			}
			// Two strings in, one int out; the same shape repeats through cancelDownloadFile.
			case TRANSACTION_deleteFile: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.deleteFile(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_deleteLocalMessage: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.deleteLocalMessage(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_pauseUploadFile: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.pauseUploadFile(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_resumeUploadFile: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.resumeUploadFile(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_removeUploadFileInfo: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.removeUploadFileInfo(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_pauseDownloadFile: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.pauseDownloadFile(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_resumeDownloadFile: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.resumeDownloadFile(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_removeDownloadFileInfo: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.removeDownloadFileInfo(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_cancelUploadFile: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.cancelUploadFile(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_cancelDownloadFile: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.cancelDownloadFile(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// mstpId, callback binder, then path and saveType.
			case TRANSACTION_setFileCallback: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				FileCallback _arg1 = FileCallback.FileCallbackStub.asInterface(data.readStrongBinder());
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				this.setFileCallback(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			// Two strings, no mstpId, nothing returned beyond the marker.
			case TRANSACTION_createMstpClient: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				this.createMstpClient(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			// messageId, mstpId, then the callback binder.
			case TRANSACTION_setMessageCallback: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				MessageSendCallback _arg2 = MessageSendCallback.MessageSendCallbackStub.asInterface(data.readStrongBinder());
				this.setMessageCallback(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			// Three strings then the member list.
			case TRANSACTION_revokeSomeMemberGroupMessage: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				List<String> _arg3 = data.createStringArrayList();
				String _result = this.revokeSomeMemberGroupMessage(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// Four strings, the conversation type last and as a string.
			case TRANSACTION_revokeMessage: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				String _result = this.revokeMessage(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// Same four-string layout as revokeMessage with a group id in third place.
			case TRANSACTION_revokeGroupMessage: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				String _result = this.revokeGroupMessage(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// A long day count between two strings.
			case TRANSACTION_collectSDKLog: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				long _arg1 = data.readLong();
				String _arg2 = data.readString();
				int _result = this.collectSDKLog(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// Two strings in, one int out.
			case TRANSACTION_collectSDKLogByPath: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				int _result = this.collectSDKLogByPath(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			// mstpId only; nothing returned beyond the marker.
			case TRANSACTION_stickForeground: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.stickForeground(_arg0);
				reply.writeNoException();
				return true;
			}
			// Codes outside this set go to Binder.onTransact, which handles framework codes and
			// returns false for any other, so an unknown code is reported as not handled rather
			// than dispatched.
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		/**
		 * Calling-side wrapper around a remote binder; each method borrows two Parcels, writes the
		 * token and arguments, performs a blocking transact, reads the reply and recycles both
		 * Parcels in finally so they return to the pool even when the call throws.
		 */
		private static class Proxy2 implements MstpClientServiceBinder {
			/**
			 * Binder of the remote Stub; every call goes through it.
			 */
			private IBinder mRemote;

			Proxy2(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				// Returns the remote binder, not this wrapper, so it can be passed on to other
				// processes.
				return mRemote;
			}

			/**
			 * Flags 0 make transact wait for the reply; readException rethrows any exception the
			 * remote method reported before anything else is read.
			 */
			@Override
			public void init(String mstpId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends only the token.
			 */
			@Override
			public void destroySdk() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_destroySdk, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The int result is read after readException and held in a local, since the Parcels
			 * are recycled in finally before the return.
			 */
			@Override
			public int login(String mstpId, String appToken) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(appToken);
					mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * writeStringList sends a null list as null; the reply map is rebuilt with readHashMap
			 * using Proxy2's class loader.
			 */
			@Override
			public Map queryAccountById(String mstpId, List<String> userIdList) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Map _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeStringList(userIdList);
					mRemote.transact(Stub.TRANSACTION_queryAccountById, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readHashMap(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Arguments go out in declaration order; paramsMap goes through writeMap, whose keys
			 * and values must be Parcel-writable types.
			 */
			@Override
			public String doSyncHttpRequestWithUrlHead(String mstpId, int method, int uri, String path, String data, Map paramsMap) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeInt(method);
					_data.writeInt(uri);
					_data.writeString(path);
					_data.writeString(data);
					_data.writeMap(paramsMap);
					mRemote.transact(Stub.TRANSACTION_doSyncHttpRequestWithUrlHead, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Same list-out, map-back shape as queryAccountById.
			 */
			@Override
			public Map queryIdByAccount(String mstpId, List<String> userAccountList) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Map _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeStringList(userAccountList);
					mRemote.transact(Stub.TRANSACTION_queryIdByAccount, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readHashMap(getClass().getClassLoader());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Strings go in parameter order, notification id before mstpId.
			 */
			@Override
			public String sendNotification(String notificationId, String mstpId, String ntfJsonStr) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(notificationId);
					_data.writeString(mstpId);
					_data.writeString(ntfJsonStr);
					mRemote.transact(Stub.TRANSACTION_sendNotification, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * A null listener becomes a null binder; otherwise its asBinder() is written so the
			 * remote side can call back into it.
			 */
			@Override
			public void setSdkEventListener(String mstpId, SdkEventListener sdkEventListener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeStrongBinder(((((sdkEventListener != null)) ? (sdkEventListener.asBinder()) : (null))));
					mRemote.transact(Stub.TRANSACTION_setSdkEventListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The callback binder follows the two id strings.
			 */
			@Override
			public void setNotificationSendCallback(String notificationId, String mstpId, NotificationSendCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(notificationId);
					_data.writeString(mstpId);
					_data.writeStrongBinder(((((callback != null)) ? (callback.asBinder()) : (null))));
					mRemote.transact(Stub.TRANSACTION_setNotificationSendCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Only returnValues.length is sent, or -1 for null; after the int result,
			 * readStringArray copies the returned entries into the same array, so the caller reads
			 * its output from the array it passed. Example: passing new String[1] leaves
			 * returnValues[0] set to whatever the remote side stored there.
			 */
			@Override
			public int getLocalStringByIndex(String mstpId, String key, long startByte, long length, String[] returnValues) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(key);
					_data.writeLong(startByte);
					_data.writeLong(length);
					if ((returnValues == null)) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(returnValues.length);
					}
					mRemote.transact(Stub.TRANSACTION_getLocalStringByIndex, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					_reply.readStringArray(returnValues);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * reason goes between the two strings.
			 */
			@Override
			public int logoutFinish(String mstpId, int reason, String oldLoginResource) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeInt(reason);
					_data.writeString(oldLoginResource);
					mRemote.transact(Stub.TRANSACTION_logoutFinish, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Same output-array handling as getLocalStringByIndex; the timestamps go out as longs
			 * before the array length.
			 */
			@Override
			public int getLocalMessage(String mstpId, long startTimeStamp, long endTimeStamp, String[] rawMessageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeLong(startTimeStamp);
					_data.writeLong(endTimeStamp);
					if ((rawMessageId == null)) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(rawMessageId.length);
					}
					mRemote.transact(Stub.TRANSACTION_getLocalMessage, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					_reply.readStringArray(rawMessageId);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * userId goes before mstpId, then the list and two strings.
			 */
			@Override
			public String haveReadMessage(String userId, String mstpId, List<String> messageIdList, String haveReadMsgType, String deviceType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(userId);
					_data.writeString(mstpId);
					_data.writeStringList(messageIdList);
					_data.writeString(haveReadMsgType);
					_data.writeString(deviceType);
					mRemote.transact(Stub.TRANSACTION_haveReadMessage, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * A null listener becomes a null binder.
			 */
			@Override
			public void setNotificationListener(String mstpId, NotificationListener notificationListener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeStrongBinder(((((notificationListener != null)) ? (notificationListener.asBinder()) : (null))));
					mRemote.transact(Stub.TRANSACTION_setNotificationListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The int type then the string, no mstpId.
			 */
			@Override
			public void setContext(int contextType, String context) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(contextType);
					_data.writeString(context);
					mRemote.transact(Stub.TRANSACTION_setContext, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Any nonzero reply int counts as true.
			 */
			@Override
			public boolean isConnected(String mstpId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					mRemote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int loginState(String mstpId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					mRemote.transact(Stub.TRANSACTION_loginState, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int userState(String mstpId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					mRemote.transact(Stub.TRANSACTION_userState, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Two strings out; a nonzero int back means true.
			 */
			@Override
			public boolean cancelMessage(String mstpId, String messageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(messageId);
					mRemote.transact(Stub.TRANSACTION_cancelMessage, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getConnectionTimeout(String mstpId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					mRemote.transact(Stub.TRANSACTION_getConnectionTimeout, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int getSendTimeout(String mstpId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					mRemote.transact(Stub.TRANSACTION_getSendTimeout, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * The int key follows mstpId; one string comes back.
			 */
			@Override
			public String getConfig(String mstpId, int key) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeInt(key);
					mRemote.transact(Stub.TRANSACTION_getConfig, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * The int key sits between mstpId and value.
			 */
			@Override
			public int setConfig(String mstpId, int key, String value) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeInt(key);
					_data.writeString(value);
					mRemote.transact(Stub.TRANSACTION_setConfig, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * JSON string, then w and h as ints.
			 */
			@Override
			public int initSdk(String stringJson, int w, int h) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(stringJson);
					_data.writeInt(w);
					_data.writeInt(h);
					mRemote.transact(Stub.TRANSACTION_initSdk, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Token only; no result is read.
			 */
			@Override
			public void killCoreServiceProcess() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_killCoreServiceProcess, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The binder is written before the mstpId to match the receiving case's read order.
			 */
			@Override
			public void setClientAliveDetect(AliveBinder aliveBinder, String mstpId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(((((aliveBinder != null)) ? (aliveBinder.asBinder()) : (null))));
					_data.writeString(mstpId);
					mRemote.transact(Stub.TRANSACTION_setClientAliveDetect, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Nothing but the marker is read back.
			 */
			@Override
			public void getMessage(String mstpId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					mRemote.transact(Stub.TRANSACTION_getMessage, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The int conversation type goes last; one string comes back.
			 */
			@Override
			public String sendMessage(String message, String mstpId, String targetId, int conversationType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(message);
					_data.writeString(mstpId);
					_data.writeString(targetId);
					_data.writeInt(conversationType);
					mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * A null listener becomes a null binder.
			 */
			@Override
			public void setMessageListener(String mstpId, MessageListener messageListener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeStrongBinder(((((messageListener != null)) ? (messageListener.asBinder()) : (null))));
					mRemote.transact(Stub.TRANSACTION_setMessageListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The binder sits between mstpId and appToken.
			 */
			@Override
			public void setConnectionListener(String mstpId, ConnectionListener connectListener, String appToken) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeStrongBinder(((((connectListener != null)) ? (connectListener.asBinder()) : (null))));
					_data.writeString(appToken);
					mRemote.transact(Stub.TRANSACTION_setConnectionListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * outInfo's length goes out in sixth position, and the returned entries are copied
			 * back into outInfo after the int result.
			 */
			@Override
			public int downloadFile(String mstpId, String fileId, String fileName, String sourceFilePolicyJson, String serverPath, String[] outInfo, String saveType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(fileId);
					_data.writeString(fileName);
					_data.writeString(sourceFilePolicyJson);
					_data.writeString(serverPath);
					if ((outInfo == null)) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(outInfo.length);
					}
					_data.writeString(saveType);
					mRemote.transact(Stub.TRANSACTION_downloadFile, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					_reply.readStringArray(outInfo);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * outInfo's length goes between uri and errorRetryCounts; its entries are copied back
			 * after the int result.
			 */
			@Override
			public int uploadFile(String mstpId, String path, String destWH, String uri, String[] outInfo, int errorRetryCounts, String isNeedCompress, String uuid, String originalFilename) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(path);
					_data.writeString(destWH);
					_data.writeString(uri);
					if ((outInfo == null)) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(outInfo.length);
					}
					_data.writeInt(errorRetryCounts);
					_data.writeString(isNeedCompress);
					_data.writeString(uuid);
					_data.writeString(originalFilename);
					mRemote.transact(Stub.TRANSACTION_uploadFile, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					_reply.readStringArray(outInfo);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * outInfo is handled as in downloadFile, its length written after the path.
			 */
			@Override
			public int getFilePreviewUrl(String mstpId, String path, String[] outInfo) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(path);
					if ((outInfo == null)) {
						_data.writeInt(-1);
					} else {
						_data.writeInt(outInfo.length);
					}
					mRemote.transact(Stub.TRANSACTION_getFilePreviewUrl, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
					_reply.readStringArray(outInfo);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * This method and the nine after it all send two strings and read one int.
			 */
			@Override
			public int deleteFile(String mstpId, String filePath) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(filePath);
					mRemote.transact(Stub.TRANSACTION_deleteFile, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int deleteLocalMessage(String mstpId, String messageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(messageId);
					mRemote.transact(Stub.TRANSACTION_deleteLocalMessage, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int pauseUploadFile(String mstpId, String messageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(messageId);
					mRemote.transact(Stub.TRANSACTION_pauseUploadFile, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int resumeUploadFile(String mstpId, String messageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(messageId);
					mRemote.transact(Stub.TRANSACTION_resumeUploadFile, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int removeUploadFileInfo(String mstpId, String messageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(messageId);
					mRemote.transact(Stub.TRANSACTION_removeUploadFileInfo, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int pauseDownloadFile(String mstpId, String messageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(messageId);
					mRemote.transact(Stub.TRANSACTION_pauseDownloadFile, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int resumeDownloadFile(String mstpId, String messageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(messageId);
					mRemote.transact(Stub.TRANSACTION_resumeDownloadFile, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int removeDownloadFileInfo(String mstpId, String messageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(messageId);
					mRemote.transact(Stub.TRANSACTION_removeDownloadFileInfo, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int cancelUploadFile(String mstpId, String messageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(messageId);
					mRemote.transact(Stub.TRANSACTION_cancelUploadFile, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int cancelDownloadFile(String mstpId, String messageId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(messageId);
					mRemote.transact(Stub.TRANSACTION_cancelDownloadFile, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * The binder goes second, then path and saveType.
			 */
			@Override
			public void setFileCallback(String mstpId, FileCallback callback, String path, String saveType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeStrongBinder(((((callback != null)) ? (callback.asBinder()) : (null))));
					_data.writeString(path);
					_data.writeString(saveType);
					mRemote.transact(Stub.TRANSACTION_setFileCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * userInfo then appToken; no mstpId.
			 */
			@Override
			public void createMstpClient(String userInfo, String appToken) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(userInfo);
					_data.writeString(appToken);
					mRemote.transact(Stub.TRANSACTION_createMstpClient, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * messageId, mstpId, then the callback binder.
			 */
			@Override
			public void setMessageCallback(String messageId, String mstpId, MessageSendCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(messageId);
					_data.writeString(mstpId);
					_data.writeStrongBinder(((((callback != null)) ? (callback.asBinder()) : (null))));
					mRemote.transact(Stub.TRANSACTION_setMessageCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The member list is written last with writeStringList.
			 */
			@Override
			public String revokeSomeMemberGroupMessage(String mstpId, String oldMessageId, String targetGroupId, List<String> revokeMemberList) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(oldMessageId);
					_data.writeString(targetGroupId);
					_data.writeStringList(revokeMemberList);
					mRemote.transact(Stub.TRANSACTION_revokeSomeMemberGroupMessage, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * conversationType goes out as a string, unlike the int in sendMessage.
			 */
			@Override
			public String revokeMessage(String oldMessageId, String mstpId, String targetId, String conversationType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(oldMessageId);
					_data.writeString(mstpId);
					_data.writeString(targetId);
					_data.writeString(conversationType);
					mRemote.transact(Stub.TRANSACTION_revokeMessage, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Same layout as revokeMessage with the group id third.
			 */
			@Override
			public String revokeGroupMessage(String oldMessageId, String mstpId, String targetGroupId, String conversationType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(oldMessageId);
					_data.writeString(mstpId);
					_data.writeString(targetGroupId);
					_data.writeString(conversationType);
					mRemote.transact(Stub.TRANSACTION_revokeGroupMessage, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * logDays is written as a long between the two strings.
			 */
			@Override
			public int collectSDKLog(String mstpId, long logDays, String userId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeLong(logDays);
					_data.writeString(userId);
					mRemote.transact(Stub.TRANSACTION_collectSDKLog, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Two strings out, one int back.
			 */
			@Override
			public int collectSDKLogByPath(String mstpId, String dateDir) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					_data.writeString(dateDir);
					mRemote.transact(Stub.TRANSACTION_collectSDKLogByPath, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * mstpId only; nothing read back but the marker.
			 */
			@Override
			public void stickForeground(String mstpId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(mstpId);
					mRemote.transact(Stub.TRANSACTION_stickForeground, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}

		/**
		 * Codes start at IBinder.FIRST_CALL_TRANSACTION, which is 1, and rise by one per method,
		 * so TRANSACTION_stickForeground is 52; both processes must use the same numbering, or a
		 * call lands in a different case and reads its arguments in the wrong shape.
		 */
		static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_destroySdk = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_login = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_queryAccountById = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_doSyncHttpRequestWithUrlHead = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_queryIdByAccount = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_sendNotification = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_setSdkEventListener = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_setNotificationSendCallback = (IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_getLocalStringByIndex = (IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_logoutFinish = (IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_getLocalMessage = (IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_haveReadMessage = (IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int TRANSACTION_setNotificationListener = (IBinder.FIRST_CALL_TRANSACTION + 13);
		static final int TRANSACTION_setContext = (IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int TRANSACTION_isConnected = (IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int TRANSACTION_loginState = (IBinder.FIRST_CALL_TRANSACTION + 16);
		static final int TRANSACTION_userState = (IBinder.FIRST_CALL_TRANSACTION + 17);
		static final int TRANSACTION_cancelMessage = (IBinder.FIRST_CALL_TRANSACTION + 18);
		static final int TRANSACTION_getConnectionTimeout = (IBinder.FIRST_CALL_TRANSACTION + 19);
		static final int TRANSACTION_getSendTimeout = (IBinder.FIRST_CALL_TRANSACTION + 20);
		static final int TRANSACTION_getConfig = (IBinder.FIRST_CALL_TRANSACTION + 21);
		static final int TRANSACTION_setConfig = (IBinder.FIRST_CALL_TRANSACTION + 22);
		static final int TRANSACTION_initSdk = (IBinder.FIRST_CALL_TRANSACTION + 23);
		static final int TRANSACTION_killCoreServiceProcess = (IBinder.FIRST_CALL_TRANSACTION + 24);
		static final int TRANSACTION_setClientAliveDetect = (IBinder.FIRST_CALL_TRANSACTION + 25);
		static final int TRANSACTION_getMessage = (IBinder.FIRST_CALL_TRANSACTION + 26);
		static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 27);
		static final int TRANSACTION_setMessageListener = (IBinder.FIRST_CALL_TRANSACTION + 28);
		static final int TRANSACTION_setConnectionListener = (IBinder.FIRST_CALL_TRANSACTION + 29);
		static final int TRANSACTION_downloadFile = (IBinder.FIRST_CALL_TRANSACTION + 30);
		static final int TRANSACTION_uploadFile = (IBinder.FIRST_CALL_TRANSACTION + 31);
		static final int TRANSACTION_getFilePreviewUrl = (IBinder.FIRST_CALL_TRANSACTION + 32);
		static final int TRANSACTION_deleteFile = (IBinder.FIRST_CALL_TRANSACTION + 33);
		static final int TRANSACTION_deleteLocalMessage = (IBinder.FIRST_CALL_TRANSACTION + 34);
		static final int TRANSACTION_pauseUploadFile = (IBinder.FIRST_CALL_TRANSACTION + 35);
		static final int TRANSACTION_resumeUploadFile = (IBinder.FIRST_CALL_TRANSACTION + 36);
		static final int TRANSACTION_removeUploadFileInfo = (IBinder.FIRST_CALL_TRANSACTION + 37);
		static final int TRANSACTION_pauseDownloadFile = (IBinder.FIRST_CALL_TRANSACTION + 38);
		static final int TRANSACTION_resumeDownloadFile = (IBinder.FIRST_CALL_TRANSACTION + 39);
		static final int TRANSACTION_removeDownloadFileInfo = (IBinder.FIRST_CALL_TRANSACTION + 40);
		static final int TRANSACTION_cancelUploadFile = (IBinder.FIRST_CALL_TRANSACTION + 41);
		static final int TRANSACTION_cancelDownloadFile = (IBinder.FIRST_CALL_TRANSACTION + 42);
		static final int TRANSACTION_setFileCallback = (IBinder.FIRST_CALL_TRANSACTION + 43);
		static final int TRANSACTION_createMstpClient = (IBinder.FIRST_CALL_TRANSACTION + 44);
		static final int TRANSACTION_setMessageCallback = (IBinder.FIRST_CALL_TRANSACTION + 45);
		static final int TRANSACTION_revokeSomeMemberGroupMessage = (IBinder.FIRST_CALL_TRANSACTION + 46);
		static final int TRANSACTION_revokeMessage = (IBinder.FIRST_CALL_TRANSACTION + 47);
		static final int TRANSACTION_revokeGroupMessage = (IBinder.FIRST_CALL_TRANSACTION + 48);
		static final int TRANSACTION_collectSDKLog = (IBinder.FIRST_CALL_TRANSACTION + 49);
		static final int TRANSACTION_collectSDKLogByPath = (IBinder.FIRST_CALL_TRANSACTION + 50);
		static final int TRANSACTION_stickForeground = (IBinder.FIRST_CALL_TRANSACTION + 51);
	}
}
