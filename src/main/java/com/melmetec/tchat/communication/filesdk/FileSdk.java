/*
 * Sends outgoing messages through a file client on a background thread and manages binding that
 * client to a server. The constructor starts the thread and queues the library and log setup on
 * it. A later bind creates an anonymous or token-based client, points it at the given host and
 * port, and installs a FileSdkMessageHandler as its callback. Each sent message is turned into
 * JSON and posted to the thread's handler with its send type as the message code; that handler
 * passes it on once a message handler exists. A successful bind reports the client's kind and the
 * init flag in a local broadcast.
 */
package com.melmetec.tchat.communication.filesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.mstplib2.HostAddr;
import com.melmetec.mstplib2.MstpException;
import com.melmetec.mstplib2.SdkContext;
import com.melmetec.mstplib2.file.FileClient;
import com.melmetec.mstplib2.impl.ClientCallback;
import com.melmetec.mstplib2.log.Level;
import com.melmetec.mstplib2.log.MLog;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.communication.CommunicationManager;
import com.melmetec.tchat.communication.ICommunicationSender;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.communication.constants.CommunicationLog;
import com.melmetec.tchat.util.JsonTools;

/**
 * fileSDK  消息发送器
 * 
 */
public class FileSdk implements ICommunicationSender {
	
	
    public static final String FILESDK_LOGFILE_NAME					= "fileSdkLog";
	/**
	 * fileSDK状态:未绑定
	 */
	public static final int FILE_SDK_STATE_NOBOUND					= 0;
	/**
	 * fileSDK状态:绑定中
	 */
	public static final int FILE_SDK_STATE_BINDING					= 1;
	/**
	 * fileSDK状态:已绑定
	 */
	public static final int FILE_SDK_STATE_BOUND					= 2;
	/**
	 * fileSDK状态:绑定失败
	 */
	public static final int FILE_SDK_STATE_BOUNDFAIL				= 3;
	
	
	/**
	 * Moves among the four FILE_SDK_STATE values: bindFileSDK sets BINDING and then BOUND or
	 * BOUNDFAIL, and release sets BINDING again. A bind that returns false over a missing token
	 * leaves it at BINDING.
	 */
	private int fileSdkBoundState;
	private FileClient fileClient;
	private HandlerThread fileSDKHandlerThread;
	private FileSdkMgrHandler fileSDKMgrHandler 		= null;
	private FileSdkMessageHandler fileSDKMessageHandler;
	private CommunicationManager communicationManager;
	/**
	 * Set on the worker thread only when initFileSDK completes; until then every bind returns
	 * false.
	 */
	private boolean hasInitFileSDK;
	private Context mContext;
	/**
	 * These three hold the values of the last bind that passed the host and port check, so the
	 * no-argument bind can repeat it.
	 */
	private boolean isAnonymous4FileSDK;
	private String fileSDKHost;
	private String fileSDKPort;
	
	public FileSdk(CommunicationManager communicationManager, Context context) {
		this.communicationManager = communicationManager;
		this.mContext = context;
		isAnonymous4FileSDK = true;
		fileSDKHost = null;
		fileSDKPort = null;
		fileSdkBoundState = FILE_SDK_STATE_NOBOUND;
		// The handler must exist before the post below, because the post runs the work on its
		// looper.
		initThread();
		//在工作线程中初始化FileSDK
		fileSDKMgrHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Runs on the worker thread, so the constructor returns before setup is done, and
				// a bind made right after construction can still find hasInitFileSDK false.
				FileSdk.this.initFileSDK();
			}
		});
		
		
	}
	
	public int getFileSdkBoundState() {
		return fileSdkBoundState;
	}

	public void setFileSdkBoundState(int fileSdkBoundState) {
		this.fileSdkBoundState = fileSdkBoundState;
	}

	private void initThread(){
		fileSDKHandlerThread = new HandlerThread("filesdkMgr_Thread");
		fileSDKHandlerThread.start();
		fileSDKMgrHandler = new FileSdkMgrHandler(fileSDKHandlerThread.getLooper());
	}
	
	private void releaseThread(){
		if(fileSDKHandlerThread != null && fileSDKHandlerThread.getLooper() != null){
			// Quitting the looper ends the thread; removeCallbacksAndMessages below drops anything
			// still queued on the handler.
			fileSDKHandlerThread.getLooper().quit();
			fileSDKHandlerThread = null;
		}
		if(fileSDKMgrHandler != null){
			fileSDKMgrHandler.removeCallbacksAndMessages(null);
			fileSDKMgrHandler = null;
		}
	}
	
	
	@Override
	public void sendMessage(CommunicationDownMessage message) {
		handleMessage(message);
	}

	@Override
	public void reSendMessage() {
		
	}

	@Override
	public int getSendType() {
		return 2;
	}

	public void handleMessage(CommunicationDownMessage message) {
		// Posting only queues the work on the background thread, so this returns before the
		// message is handled; the handler receives the JSON string in obj.
		fileSDKMgrHandler.obtainMessage(message.getSendType(), JsonTools.bean2Json(message)).sendToTarget();
	}

	@Override
	public void release() {
		// Only the client reference is dropped; the thread and the message handler stay, and since
		// the state is no longer BOUND, a later bind builds a new client.
		if(getFileClient() != null ){
			setFileClient(null);
			setFileSdkBoundState(FILE_SDK_STATE_BINDING);
		}
	}
	
	public CommunicationManager getCommunicationManager() {
		return communicationManager;
	}

	public void setCommunicationManager(CommunicationManager communicationManager) {
		this.communicationManager = communicationManager;
	}

	public FileClient getFileClient() {
		return fileClient;
	}

	public void setFileClient(FileClient fileClient) {
		this.fileClient = fileClient;
	}

	public FileSdkMessageHandler getFileSDKMessageHandler() {
		return fileSDKMessageHandler;
	}

	public void setFileSDKMessageHandler(
			FileSdkMessageHandler fileSDKMessageHandler) {
		this.fileSDKMessageHandler = fileSDKMessageHandler;
	}
	
	class FileSdkMgrHandler extends Handler{

		public FileSdkMgrHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages with code 111 are discarded while no client is set; other codes still go on
			// to the message handler.
			if(getFileClient() == null && msg.what == 111){
				return ;
			}
			// Before the first successful bind there is no message handler, so a message is logged
			// and then lost.
			if (getFileSDKMessageHandler()!=null) {
				getFileSDKMessageHandler().handlerFileSDKMessage(msg);
			}else{
				CommunicationLog.logd("FileSdkMgrHandler  handleMessage getFileSDKMessageHandler=null ");
			}
			
			
		}
		
	}
	
	/**
	 * 初始化FILESDK
	 */
	public void initFileSDK(){
		String logPath =  WiCacheTools.getSDkLogsRootPath();
		// Without a log root path the library is never set up and hasInitFileSDK stays false, so
		// every later bind fails.
		if(TextUtils.isEmpty(logPath)){
			CommunicationLog.logd("initFileSDK faile logPath= "+logPath);
			
			return ;
		}
		SdkContext.init();
		MLog.setLogPath(logPath);
		MLog.setName(FILESDK_LOGFILE_NAME);
		MLog.setLevel(Level.VERBOSE);
		MLog.setSwitchStdOut(true);
		
		hasInitFileSDK = true;
	}
	
	/**
	 * 绑定FileSDK
	 * @param isFileSDKAnonymous   是否匿名用户
	 * @param fileToken	用户token
	 * @param fileSDKHost 绑定的host
	 * @param fileSDKPort 绑定的port
	 * @return true绑定成功;false绑定失败
	 */
	public boolean bindFileSDK(boolean isFileSDKAnonymous,Token fileToken,String fileSDKHost,String fileSDKPort){
		// The lock makes concurrent binds run one after another, so the second one sees BOUND and
		// returns true at once.
		synchronized(this){
			int bindSate = getFileSdkBoundState();
			if(bindSate == FILE_SDK_STATE_BOUND){
				CommunicationLog.loge("bindFileSDK status is FILE_SDK_STATE_BOUND, return true");
				
				return true;
			}
			
			if(!hasInitFileSDK){
				CommunicationLog.loge("bindFileSDK hasInitFileSDK = false, return false");
				return false;
			}
			
			if(TextUtils.isEmpty(fileSDKHost) || TextUtils.isEmpty(fileSDKPort)){
				CommunicationLog.loge("bindFileSDK fileSDKHost = null, fileSDKPort = null return false");
				return false;
			}
			// Stored before the client is built, so even a failed attempt is what the no-argument
			// bind repeats.
			this.isAnonymous4FileSDK = isFileSDKAnonymous;
			this.fileSDKHost = fileSDKHost;
			this.fileSDKPort = fileSDKPort;
			
			setFileSdkBoundState(FILE_SDK_STATE_BINDING);
			try {
				if (isFileSDKAnonymous) {
					setFileClient(FileClient.getAnonymousFileClient());
				}else {
					// A named client needs a token with app id, MSTP id and signature; if any is
					// missing, this returns false before a client is made.
					if (fileToken == null ||TextUtils.isEmpty(fileToken.getAppId())|| TextUtils.isEmpty(fileToken.getMstpID())
							|| TextUtils.isEmpty(fileToken.getSignature())) {
						
						CommunicationLog.loge("bindFileSDK fail no case is fulfilled");
						return false;
					}
					setFileClient(FileClient.getInsatnce(fileToken.getAppId(), fileToken.getMstpID()));
					com.melmetec.mstplib2.Token token = new com.melmetec.mstplib2.Token(fileToken.getSignature(),fileToken.getCreationTime()+"",fileToken.getExptime());
					getFileClient().getSdkContext().setToken(token);
				}
				// The port string is parsed to an int here, for example "8080" becomes 8080.
				getFileClient().getSdkContext().setFileServerAddr(new HostAddr(fileSDKHost,Integer.valueOf(fileSDKPort)));
				// The same handler object becomes both the client's callback and the target that
				// the background handler forwards messages to.
				setFileSDKMessageHandler(new FileSdkMessageHandler(this, fileClient));
				getFileClient().setCallback(getFileSDKMessageHandler());
				// This callback only logs; it returns 0 for every event and claims no event id.
				getFileClient().getSdkContext().setCallback(new ClientCallback() {
					
					@Override
					public int onEventCallback(int eventId, String eventData, int eventCode,
							String eventDesc) {
						CommunicationLog.logd("ClientCallback onEventCallback i= "+eventId+";s="+eventData+";i1="+eventCode+";s1="+eventDesc);
						return 0;
					}
					
					@Override
					public boolean isMyDuty(int eventId) {
						CommunicationLog.logd("ClientCallback isMyDuty i= "+eventId);
						
						return false;
					}
				});
				
				
				
				setFileSdkBoundState(FILE_SDK_STATE_BOUND);
				
				// The broadcast goes out only after the state is BOUND, when a client is sure to
				// be set.
				sendSDKStatus(null, null);

			} catch (MstpException e) {
				
				// Any library failure while building or configuring the client ends in BOUNDFAIL;
				// the client field keeps whatever client was set before the failure.
				setFileSdkBoundState(FILE_SDK_STATE_BOUNDFAIL);
				
				CommunicationLog.logd("bindFileSDK mstpException= "+e);
				
				return false;
			}finally{
				CommunicationLog.logd("bindFileSDK finally.fileClient= "+fileClient);
			}
			
			return true;
		}
	}
	
	/**
	 * 绑定FileSDK
	 */
	public boolean bindFileSDK(){
		// This check runs outside the lock; the four-argument bind checks the state again inside
		// it.
		if(getFileSdkBoundState() == FILE_SDK_STATE_BOUND){
			CommunicationLog.loge("bindFileSDK status is FILE_SDK_STATE_BOUND, return true");
			return true;
		}
		// This uses the kind of user, host and port of the last four-argument bind that got a host
		// and port; before such a bind they are null and the empty check there returns false.
		boolean bindOK = bindFileSDK(isAnonymous4FileSDK, AbstractBase.getCurrentUserToken(), fileSDKHost, fileSDKPort);
		// onBinded runs only when this form performs a bind that succeeds; the early return for
		// BOUND skips it, as does a direct call to the four-argument bind.
		if(bindOK){
			if(getFileSDKMessageHandler() != null){
				getFileSDKMessageHandler().onBinded();
			}
		}
		return bindOK;
	}
	
	
	/**
	 * 发送FileSDK 绑定状态
	 */
	public void sendSDKStatus(String fileSDKHost,String fileSDKPort){
		CommunicationLog.logd("sendSDKStatus bindStatus = "+hasInitFileSDK);
		Intent intent = new Intent("action_file_sdk_status_broadcast");

		// getFileClient() must be non-null here, which holds when this is called from a bind that
		// has just set the client.
		intent.putExtra("is_anonymous", getFileClient().isAnonymous());
		intent.putExtra("sdk_status", hasInitFileSDK);
		
		
		// A local broadcast reaches only receivers registered inside this app's process.
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
}
