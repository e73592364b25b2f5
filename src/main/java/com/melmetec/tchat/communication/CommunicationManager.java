/*
 * Connects the app to the MSTP SDK client. On creation it copies an asset file into app storage,
 * builds the SDK wrapper, registers senders and receivers keyed by type, and starts listening for
 * local broadcasts. Outbound JSON from other components is queued onto a dedicated handler thread,
 * parsed into a CommunicationDownMessage and routed by its send type to one registered sender.
 * Results and updates flow back through postMsgToComponent, which serializes them for the message
 * bus and may first let installed adapters intercept them. Most queries delegate to the MstpClient
 * from the SDK wrapper and fall back to null, an empty string or -1 when no client exists.
 */
package com.melmetec.tchat.communication;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.mstplib.GroupManager;
import com.melmetec.mstplib.MstpClient;
import com.melmetec.mstplib.MstpException;
import com.melmetec.mstplib.group.GroupMember;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.IComponentCallback;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.impl.IMessageBusModel;
import com.melmetec.tchat.communication.bean.CommWiMessage;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.communication.bean.CommunicationUpMessage;
import com.melmetec.tchat.communication.constants.CommunicationConstants;
import com.melmetec.tchat.communication.constants.CommunicationLog;
import com.melmetec.tchat.communication.constants.CommunicationMsgCacheMap;
import com.melmetec.tchat.communication.http.HttpManager;
import com.melmetec.tchat.communication.message.CommBaseMessage;
import com.melmetec.tchat.communication.message.CommChatMessage;
import com.melmetec.tchat.communication.message.CommChatMessageForNetwork;
import com.melmetec.tchat.communication.message.CommSendChatMessageResult;
import com.melmetec.tchat.communication.message.CommUpdateMsgId;
import com.melmetec.tchat.communication.util.CommSpTools;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.messagebus.MessageBus;
import com.melmetec.tchat.user.ITUserBase;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.WiBASE64Encoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 通信组件
 *
 */
public class CommunicationManager implements ITCommunication, CommunicationConstants, LoadCallback {
	/**
	 * Wrapper built in init; methods here delegate to it, so it is null until onCreate has run.
	 */
	private CommunicationSDK communicationSDK;

	/**
	 * Outbound strategies keyed by the value each sender returns from getSendType; the handler
	 * thread looks them up by the numeric keys in its routing table.
	 */
	private HashMap<Integer, ICommunicationSender> senderMap = new HashMap<Integer, ICommunicationSender>(7);

	/**
	 * Inbound handlers keyed by getReceiveType; installReceiver(receiver) replaces and releases
	 * any entry with the same type.
	 */
	private HashMap<Integer, ICommunicationReceiver> receiverMap = new HashMap<Integer, ICommunicationReceiver>(4);

	private IMessageBusModel messageBus;
	/**
	 * Adapters consulted by the CommunicationUpMessage overload of postMsgToComponent for message
	 * types 1 and 2.
	 */
	private ArrayList<ICommunicationAdapter> adapterList = new ArrayList<ICommunicationAdapter>(4);
	/**
	 * Set in init before the chat sender and both receivers, which are given it, are built.
	 */
	private long tid;
	private ITCryption mCryption;
	private ITUserBase itUserBase;
	/**
	 * Handler on the communication_thread looper; handleMessage(String) and reSendMessage queue
	 * work on it, so outbound routing runs serially off the caller's thread.
	 */
	private CommunicationHandler mCommThreadHandler;

	private Context context;
	private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("communication", "1.0");

	/**
	 * Returns true after delegating, so gotoBindSDK reports success in every case shown here.
	 */
	private boolean bindSDK() {
		communicationSDK.bindSDK();
		return true;
	}

	/**
	 * The component is cached only when it implements ITUserBase. A missing or mismatched
	 * component is looked up again on the next call, and null is returned meanwhile.
	 */
	private ITUserBase getUser() {
		if (itUserBase == null) {
			ITBusiness business = AbstractBase.getComponent("com.melmetec.tchat.user.TUser");
			if (business instanceof ITUserBase) {
				itUserBase = (ITUserBase) business;
			}
		}
		return itUserBase;
	}

	/**
	 * Reports the outcome to the load item's callback under its description, and returns 1 on
	 * success or 0 otherwise.
	 */
	private int gotoBindSDK(LoadItem item) {
		if (bindSDK()) {
			item.getCallbackResult().onLoadFinish(item.getDesc(), true, true);
			return 1;
		}
		item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
		return 0;
	}

	/**
	 * Returns false only when no MstpClient exists and the content parses as a WiMessage; chat
	 * types 128 and 129 are then turned into a failed-send result. Content that does not parse
	 * yields true even without a client.
	 */
	private boolean handleCheckSdkStatus(String content) {
		WiMessage wiMessage = JsonTools.json2BeanObject(content, WiMessage.class);
		if (!getSdkClientStatus() && null != wiMessage) {
			int msgType = wiMessage.getWiType();
			//如果消息是聊天消息则进行存本地数据库并且回复状态为失败的处理
			if (msgType == 128 || msgType == 129) {
				CommChatMessageForNetwork msg = JsonTools.json2BeanObject(content, CommChatMessageForNetwork.class);
				if (null != msg) {
					handleFailChatMsg(msg);
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Host info supplies the MSTP host, port, public key and asset file name used below.
		SystemConfig.HostInfo hostInfo = AbstractBase.getConfig().getHostInfo();
		// id
		tid = SCPSystemUtil.getTid();
		// app上下文
		context = AbstractBase.getContext();
		// 初始化sp存储工具
		CommSpTools.init(context);
		// 接入地址和端口号
		ArrayList<String> mstpHostArr = new ArrayList<String>();
		// The host list gets two entries, both the configured MSTP host.
		mstpHostArr.add(hostInfo.getMstpHost());
		mstpHostArr.add(hostInfo.getMstpHost());
		String mstpPort = hostInfo.getMstpPort();

		// 初始化消息总线
		messageBus = MessageBus.getInstance();
		// 新建线程
		initHandleThread();
		// 初始化se文件
		initIbcParameter(hostInfo.getMstpSeFile());

		// The asset file has already been copied at this point; the wrapper must exist before
		// startCommunicationBroadcastReceiver, which hands it to the receiver.
		communicationSDK = new CommunicationSDK(context, this, hostInfo.getMstpPublicKey(), mstpHostArr, mstpPort);
		// 安装消息发送策略
		installSender();

		// 安装消息接受接口
		installReceiver();

		// 应用收到的广播接受
		startCommunicationBroadcastReceiver();
	}

	/**
	 * The thread must be started before getLooper is called, because getLooper returns null for a
	 * thread that was never started; only the handler is kept.
	 */
	private void initHandleThread() {
		// 启动子线程，用来调用sdk的接口
		HandlerThread mCommProcessTHread = new HandlerThread("communication_thread");
		mCommProcessTHread.start();
		// 交由子线程管理的Handler
		mCommThreadHandler = new CommunicationHandler(mCommProcessTHread.getLooper());
		CommunicationLog.logd("initHandleThread communication_thread *** ");
	}

	/**
	 * 复制ibc(se)文件
	 * @param ibcName
	 */
	private void initIbcParameter(String ibcName) {
		//先从缓存目录中删除，该文件原则上为第一次运行APK的时候会覆盖一次
		File ibcParamFile = new File(CommunicationConstants.MSTP_IBC_PARAM_FILE);
		if (ibcParamFile != null && ibcParamFile.exists()) {
			// A failed delete is only logged; the copy below still proceeds.
			if (!ibcParamFile.delete()) {
				PLog.d("CommunicationTAG", "delete se file FAILED");
			}
		}
		// apk包解压缩到assets中的se文件
		AssetManager assetMgr = AbstractBase.getContext().getAssets();
		InputStream seStream = null;
		try {
			// An IOException leaves seStream null, which the check below treats as nothing to
			// copy.
			seStream = assetMgr.open(ibcName);
		} catch (IOException e) {
			PLog.d("CommunicationTAG", "open se file FAILED");
		}
		// 判断输入流是否有效
		if (seStream == null) {
			try {
				((FileOutputStream) null).close();
				seStream.close();
			} catch (Exception e) {
				PLog.d("CommunicationTAG", "close se file FAILED");
			}
			// Nothing is written when the asset could not be opened.
			return;
		}
		FileOutputStream seFileOutputStream = null;
		try {
			//在缓存目录下创建必要的信道参数文件
			// se文件
			byte[] buff = new byte[seStream.available()];
			// Mode 0 is Context.MODE_PRIVATE, so the file is written as mstp.se in the app's
			// private files directory, replacing any earlier copy.
			seFileOutputStream = AbstractBase.getContext().openFileOutput("mstp.se", 0);
			
			int len = 0;
			// Reads into a buffer sized by available() until read returns -1, so an asset larger
			// than that estimate is still copied in several passes.
			while ((len = seStream.read(buff)) != -1) {
				seFileOutputStream.write(buff, 0, len);
			}
		} catch (Exception e) {
			PLog.d("CommunicationTAG", "write se file FAILED");
		} finally {
			try {
				seFileOutputStream.close();
				seStream.close();
			} catch (Exception e) {
				PLog.d("CommunicationTAG", "close se file FAILED");
			}
		}
	}

	/**
	 * 安装消息接受接口
	 */
	private void installReceiver() {
		// 聊天消息接受接口
		ICommunicationReceiver receiver = new ChatMessagePullHandler(this, tid);
		// Each receiver is stored under its own getReceiveType, so two handlers reporting the same
		// type would leave only the second.
		receiverMap.put(receiver.getReceiveType(), receiver);
		receiver = new NotificationMessageHandler(this, tid);
		receiverMap.put(receiver.getReceiveType(), receiver);
	}

	/**
	 * 安装消息发送策略
	 */
	private void installSender() {
		// http发送策略
		ICommunicationSender sender = new HttpManager(1, CommunicationManager.this);
		// Each sender is keyed by its getSendType value, which decides which send types the
		// handler thread routes to it.
		senderMap.put(sender.getSendType(), sender);
		// TPAN
		sender = new TpanMessageHandler(CommunicationManager.this);
		senderMap.put(sender.getSendType(), sender);
		// 备份
		sender = new BackupMessageHandler(CommunicationManager.this);
		senderMap.put(sender.getSendType(), sender);
		// 聊天
		sender = new ChatMessageHandler(CommunicationManager.this, tid);
		senderMap.put(sender.getSendType(), sender);
	}

	private void sendCommunicationMessage(int type, CommunicationDownMessage message) {
		// An unregistered type is ignored without logging, so a message routed to a key no sender
		// holds is dropped.
		ICommunicationSender sender = senderMap.get(type);
		if (sender != null) {
			sender.sendMessage(message);
		}
	}

	private void sendRegisterMstpCallBackBroadcast() {
		// Uses the action name itself with empty data.
		sendLocalBroadcast("RegisterMstpCallBackAndListener", "");
	}

	private void startCommunicationBroadcastReceiver() {
		// 注册广播接收者,用于调用sdk接口
		CommunicationBroadcastReceiver commReceiver = new CommunicationBroadcastReceiver(this, communicationSDK);
		IntentFilter commFilter = new IntentFilter();
		commFilter.addAction("com.melmetec.thcat.activitystarted.broadcast");
		commFilter.addAction("updateAccessToken");
		commFilter.addAction("com.melmetec.thcat.switch2front.broadcast");
		commFilter.addAction("com.melmetec.thcat.switch2back.broadcast");
		commFilter.addAction("ACTION_USER_LOGIN_SUCCESS");// 用户登陆成功之后的广播
		LocalBroadcastManager.getInstance(context).registerReceiver(commReceiver, commFilter);
	}

	/**
	 * Created lazily by registMstpEventCallback; while it is null the notify methods do nothing.
	 * Duplicates are allowed, so a callback added twice is notified twice.
	 */
	private List<MstpEventCallback> mMstpEventCallbackList;

	/**
	 * Notifies the registered callbacks in registration order that the SDK is bound.
	 */
	public void bindCallback() {
		if (null != mMstpEventCallbackList) {
			for (MstpEventCallback callbacks : mMstpEventCallbackList) {
				callbacks.onBinded();
			}
		}
	}

	@Override
	public boolean deleteSdkDbMsg(List<Long> msgIds) {
		boolean result = false;
		// Returns false without calling the SDK when the wrapper is missing or the list is null or
		// empty.
		if (communicationSDK != null && msgIds != null && msgIds.size() > 0) {
			MstpClient mClient = getMstpClient();
			if (mClient != null) {
				try {
					mClient.deleteLocalMessage(msgIds);
					// Reached only when deleteLocalMessage did not throw; an MstpException leaves
					// result false.
					result = true;
				} catch (MstpException e) {
					e.printStackTrace();
					CommunicationLog.logd("CommunicationManager-->ChatMessagePullHandler-->deleteSdkDbMsg fail-->size = " + msgIds.size());
				}
			} else {
				CommunicationLog.logd("CommunicationManager-->ChatMessagePullHandler-->deleteSdkDbMsg fail-->mClient is null! ");
			}
		}
		return result;
	}

	@Override
	public int exportSdkLog(long beginTime, String workPath) {
		// Same result as getSdkLog, including -1 when no client exists.
		return getSdkLog(beginTime, workPath);
	}

	/**
	 * 获取加密类
	 * @return
	 */
	public ITCryption getCryption() {
		// Cached after the first lookup that finds a component; setCryption can replace it.
		if (mCryption == null) {
			ITBusiness business = AbstractBase.getComponent("com.melmetec.tchat.cryption.TCryption");
			if (business != null) {
				mCryption = (ITCryption) business;
			}
		}
		return mCryption;
	}

	@Override
	public String getFilePreviewUrl(String fileBosUrl) {
		// Null or empty input returns an empty string without fetching a token.
		if (TextUtils.isEmpty(fileBosUrl)) {
			return "";
		}
		// 文件预览服务器地址
		String filePreviewServerAddr = ExtendInterface.getInstance().getEnvConfig("FilePreviewServerAddr");
		// The full source URL is Base64-encoded from its bytes in the platform default charset and
		// becomes the u query parameter.
		String encodeAddr = WiBASE64Encoder.encode(fileBosUrl.getBytes());
		// 请求access_token
		String access_token = getToken(AbstractBase.getPreviewClientId(), "bos", false);

		Uri fileUri = Uri.parse(filePreviewServerAddr);
		Uri.Builder uriBuilder = fileUri.buildUpon();
		// appendQueryParameter encodes each value, so Base64 characters such as + and / are
		// escaped in the resulting URL.
		uriBuilder.appendQueryParameter("u", encodeAddr);
		uriBuilder.appendQueryParameter("access_token", access_token);
		fileUri = uriBuilder.build();
		return fileUri.toString();
	}

	@Override
	public List<LoadItem> getLoadItems() {
		// Returns one optional item, bind_sdk, at level 3 with state and failure count zero;
		// onLoad recognizes it by that description.
		ArrayList<LoadItem> itemList = new ArrayList<LoadItem>();
		LoadItem item = new LoadItem();
		item.setCallback(this);
		item.setDesc("bind_sdk");
		item.setFailedTimes(0);
		item.setMust(false);
		item.setState(0);
		item.setLevel(3);
		itemList.add(item);
		return itemList;
	}

	/**
	 * 调用该方法会收到离线消息数据，该方法最好异步调用
	 */
	public void getMessgae() {
		if (communicationSDK == null) {
			PLog.d("CommunicationTAG", "getMessgae() communicationSDK == null");
			return;
		}
		communicationSDK.getSDKMessage();
	}

	@Override
	public String getModelInfo() {
		return mModelInfo.toString();
	}

	@Override
	public MstpClient getMstpClient() {
		// Null before onCreate or while the SDK has no client; getSdkClientStatus and most queries
		// treat null as unavailable.
		if (communicationSDK != null) {
			return communicationSDK.getMstpClient();
		}
		return null;
	}

	// 通过UA账号获取MSTPID
	@Override
	public String getMstpID(String uaId) {
		// An id failing isValidUaid yields an empty string instead of an SDK call.
		if (!SCPSystemUtil.isValidUaid(uaId)) {
			return "";
		}
		return communicationSDK.getMstpID(uaId);
	}

	/**
	 * 获取临时表中的消息
	 */
	@Override
	public void getSDKDbTempMsg() {
		// Only the receiver under key 0 is asked; nothing happens if none is registered there.
		ICommunicationReceiver receiver = receiverMap.get(0);
		if (receiver != null) {
			receiver.getMessages();
		}
	}

	/**
	 * 获取sdk绑定状态
	 */
	public int getSdkBindStatus() {
		return communicationSDK.getSdkBindStatus();
	}

	/**
	 * 获取当前客户端状态
	 * @return true 可用, false 不可用
	 */
	public boolean getSdkClientStatus() {
		// True exactly when getMstpClient is non-null, which also requires the SDK wrapper to
		// exist.
		return getMstpClient() != null;
	}

	// 获取sdk日志
	public int getSdkLog(long beginTime, String workPath) {
		// -1 means no client was available; otherwise the SDK's own return value is passed
		// through.
		int result = -1;
		MstpClient mClient = getMstpClient();
		if (mClient != null) {
			result = mClient.collectSdkLog(beginTime, workPath);
		}
		return result;
	}

	public String getToken(boolean force) {
		// Uses the env value PrivateClientIdAddr as the client id, with service name
		// idm_service_name.
		return getToken(ExtendInterface.getInstance().getEnvConfig("PrivateClientIdAddr"),
						"idm_service_name", force);
	}

	public String getToken(String clientId, String serviceName, boolean force) {
		// Returns an empty string when no user component implements ITUserBase.
		ITUserBase user = getUser();
		if (user != null) {
			return user.getAccessToken(clientId, serviceName, force);
		}
		return "";
	}

	/**
	 * 通过账号获取ID
	 * @param accountId
	 */
	@Override
	public String getUAId(String accountId) {
		// 如果传入的参数为空，直接返回0
		if (TextUtils.isEmpty(accountId)) {
			return "0";
		}
		return communicationSDK.getUAID(accountId);

	}

	// 批量查询，根据hectorId查询出对应的账号,返回结果hectorId为key值,账号为value值
	@Override
	public Map<String, String> getUAIds(List<String> hectorIds) {
		// Returns null when no client exists or the query throws MstpException, so callers must
		// handle null rather than an empty map.
		try {
			MstpClient mstpClient = getMstpClient();
			if (mstpClient != null) {
				return mstpClient.queryAccountById(hectorIds);
			}
		} catch (MstpException e) {
			// 打印日志
			CommunicationLog.logd("queryAppAcountByMstpID error: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Marks the message as outgoing with status 3, gives it a new id from the current time in
	 * milliseconds and a timestamp in yyyyMMdd HH:mm:ss. It then posts the id change and then the
	 * send result.
	 */
	public void handleFailChatMsg(CommChatMessageForNetwork msg) {
		if (null == msg) {
			return;
		}
		CommChatMessage chatmessage = new CommChatMessage(msg);
		chatmessage.setIsSend(1);
		chatmessage.setMsgStatus(3);
		chatmessage.setMsgId(System.currentTimeMillis() + "");
		chatmessage.setMsgTime(DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"));
		// Maps the network message's original id to the new time-based id with the same status;
		// updateMsgId also handles the result cache.
		updateMsgId(msg.getMsgId(), chatmessage.getMsgId(), chatmessage.getMsgStatus());
		// 发送消息回调
		sendChatResult(chatmessage.getMsgId(), chatmessage.getMsgStatus(), chatmessage.getSeq(), chatmessage.getRowId(), null, chatmessage.getSimpleEncryptContent());
	}

	/**
	 * 处理从component发送过来的信息
	 */
	@Override
	public void handleMessage(String content) {
		// Empty content is dropped here; parsing and routing happen later on communication_thread.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		// 发送消息到子线程处理
		Message msg = new Message();
		msg.obj = content;
		mCommThreadHandler.sendMessage(msg);
	}

	/**
	 * 重新从本地拿数据解密
	 * @param timeStamp 消息时间戳
	 * @param localId 消息本地ID
	 * @param msgId 消息ID
	 * @param srcData 原始数据
	 * @param fileId fileId
	 */
	@Override
	public void handleReDecryptCommMessage(long timeStamp, int localId, String msgId, String srcData, String fileId) {
		CommunicationLog.logd("CommunicationManager-->handleReDecryptCommMessage timsStamp:" + timeStamp + ", localId:" + localId
				+ ", msgId:" + msgId + ", fileId:" + fileId + ", srcData:" + srcData);
		// localId is only logged; the receiver under key 0 gets the timestamp, msgId, source data
		// and fileId.
		ICommunicationReceiver receiver = receiverMap.get(0);
		if (receiver != null) {
			receiver.decryptMessage(timeStamp, msgId, srcData, fileId);
		}
	}

	/**
	 * 安装信息适配器
	 */
	@Override
	public void installAdapter(ICommunicationAdapter adapter) {
		// No duplicate check; the same adapter added twice is consulted twice.
		adapterList.add(adapter);
	}

	/**
	 * 安装http适配器
	 */
	@Override
	public void installHttpAdapter(IHttpAdapter adapter) {
		// Ignored unless the sender under key 0 is an HttpManager.
		ICommunicationSender sender = senderMap.get(0);
		if (sender instanceof HttpManager) {
			((HttpManager) sender).installHttpAdapter(adapter);
		}
	}

	/**
	 * 安装一个Mock适配器
	 */
	@Override
	public void installMockAdapter(IHttpAdapter adapter) {
		// Ignored unless the sender under key 0 is an HttpManager.
		ICommunicationSender sender = senderMap.get(0);
		if (sender instanceof HttpManager) {
			((HttpManager) sender).installMockAdapter(adapter);
		}
	}

	/**
	 * 程序启动时调用一次
	 */
	@Override
	public void onCreate() {
		// Must run before any method that touches communicationSDK, messageBus or the handler
		// thread.
		init();
	}

	/**
	 * 在程序启动时调用该方法
	 */
	@Override
	public int onLoad(LoadItem item) {
		// Any other description returns -1.
		if ("bind_sdk".equals(item.getDesc())) {
			return gotoBindSDK(item);
		}
		return -1;
	}

	/**
	 * 将socket消息封装返回给上层组件处理，例如wiMessage 
	 * @param socketMessage 需要转换为json
	 */
	public void postMsgToComponent(CommBaseMessage socketMessage) {
		// The bean is serialized twice, once as the data field and then inside the wrapper; with
		// no message bus the message is dropped.
		if (messageBus != null) {
			CommWiMessage wiMessage = new CommWiMessage();
			wiMessage.setData(JsonTools.bean2Json(socketMessage));
			wiMessage.setType(socketMessage.getType());
			messageBus.postMsgToComponent(JsonTools.bean2Json(wiMessage));
		}
	}

	@Override
	public void queryDeviceStatus() {
		communicationSDK.querySdkDeviceStatus();
	}

	/**
	 * 根据版本查询群成员列表,包括群ID下的群主和群成员
	 * @return  返回群成员列表,包括群ID下的群主和群成员
	 * @param groupId  群ID
	 * @param version  群成员版本号,首次传入null,返回最新的群成员列表和版本号;后面的查询现有版本号;如果版本号没有发生变化返回的列表为空
	 */
	@Override
	public List<GroupMember> queryGroupMemberByVersion(String groupId, String version) {
		// Returns null when the client is absent, the group id is empty, or GroupManager throws;
		// the exception is discarded.
		if (getMstpClient() == null) {
			return null;
		}
		// 参数为空判断
		if (TextUtils.isEmpty(groupId)) {
			return null;
		}
		List<GroupMember> list = null;
		try {
			// GroupManager is used as a singleton, not through the client checked above.
			list = GroupManager.getInstance().queryGroupMember(groupId, version);
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 重新发送消息
	 */
	public void reSendMessage() {
		// Posted to communication_thread so resends run in order with queued outbound messages,
		// and CommunicationHandler.dispatchMessage catches their exceptions.
		mCommThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only the senders under keys 0 and 1 are asked to resend.
				ICommunicationSender defaultSend = senderMap.get(0);
				if (defaultSend != null) {
					defaultSend.reSendMessage();
				}
				defaultSend = senderMap.get(1);
				if (defaultSend != null) {
					defaultSend.reSendMessage();
				}
			}
		});
	}

	/**
	 * Synchronized so two concurrent registrations cannot both create the list.
	 */
	public synchronized void registMstpEventCallback(MstpEventCallback callback) {
		if (null == mMstpEventCallbackList) {
			mMstpEventCallbackList = new ArrayList<CommunicationManager.MstpEventCallback>();
		}
		mMstpEventCallbackList.add(callback);
	}

	/**
	 * 销毁通信的模块
	 */
	@Override
	public int release() {
		// Order: the SDK first, then onUnBind on the callbacks, then each sender and each
		// receiver; the maps keep their entries, and the method returns 0.
		communicationSDK.release();
		unBindCallback();
		Iterator<Entry<Integer, ICommunicationSender>> sendIter = senderMap.entrySet().iterator();
		ICommunicationSender sender;
		while (sendIter.hasNext()) {
			sender = sendIter.next().getValue();
			if (sender != null) {
				sender.release();
			}
		}

		Iterator<Entry<Integer, ICommunicationReceiver>> receiverIter = receiverMap.entrySet().iterator();
		ICommunicationReceiver receiver;
		while (receiverIter.hasNext()) {
			receiver = receiverIter.next().getValue();
			if (receiver != null) {
				receiver.release();
			}
		}
		return 0;
	}

	// 发送该消息,聊天消息一条消息发送成功或失败的回调
	public void sendChatResult(String msgId, int result, String seqId, long rowId, String playTime, String content) {
		// msgId goes into the fileId field and playTime into fileURL; ret is set to "0" whatever
		// result holds.
		CommSendChatMessageResult sendResult = new CommSendChatMessageResult();
		if (null != msgId) {
			sendResult.setFileId(msgId);
		}
		sendResult.setResult(result);
		sendResult.setSeq(seqId);
		sendResult.setRet("0");
		sendResult.setRowId(rowId);
		sendResult.setFileURL(playTime);
		sendResult.setEncryptContent(content);
		postMsgToComponent(sendResult);
	}

	/**
	 * 发送本地广播
	 * @param contentId 广播ID
	 * @param broadcastData 广播发送内容
	 */
	public void sendLocalBroadcast(String contentId, String broadcastData) {
		// The action is contentId, and the payload travels under the extra key
		// COMMPENT_MSG_INTENT_DATA; delivery stays in-process.
		Intent intent = new Intent();
		intent.setAction(contentId);
		intent.putExtra("COMMPENT_MSG_INTENT_DATA", broadcastData);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 发送sdk状态广播
	 */
	public void sendSDKStatus(String responseType, String response) {
		if (communicationSDK != null) {
			communicationSDK.sendSDKStatus(responseType, response);
		}
	}

	public void setCallBack() {
		// The registration broadcast goes out before the callbacks are asked to set theirs.
		sendRegisterMstpCallBackBroadcast();
		if (null != mMstpEventCallbackList) {
			for (MstpEventCallback callbacks : mMstpEventCallbackList) {
				callbacks.setCallback();
			}
		}
	}

	/**
	 * 初始化设置回调
	 * @param itc
	 */
	@Override
	public void setCallback(IComponentCallback itc) {
		// Reports this instance as initialized to the given callback immediately.
		itc.initCompleted(this);
	}

	/**
	 * 设置加密对象
	 * @param cryption
	 */
	public void setCryption(ITCryption cryption) {
		// Replaces the component getCryption would otherwise look up.
		mCryption = cryption;
	}

	/**
	 * 设置sdk绑定状态
	 * @param status
	 */
	public void setSdkBindStatus(int status) {
		if (communicationSDK != null) {
			communicationSDK.setSdkBindStatus(status);
		}
	}

	/**
	 * Also called by release, right after the SDK is released.
	 */
	public void unBindCallback() {
		if (null != mMstpEventCallbackList) {
			for (MstpEventCallback callbacks : mMstpEventCallbackList) {
				callbacks.onUnBind();
			}
		}
	}

	/**
	 * 卸载信息适配器
	 */
	@Override
	public void unInstallAdapter(ICommunicationAdapter adapter) {
		// The adapter is released even if it was not in the list.
		adapterList.remove(adapter);
		adapter.release();
	}

	/**
	 * Posts the id change, then looks up a cached result under the new id. If one exists it is
	 * posted and the entry for the old id is removed; otherwise the old id is saved in the cache.
	 */
	public void updateMsgId(String srcMsgId, String destMsgId, int status) {
		CommUpdateMsgId updatemessage = new CommUpdateMsgId();
		updatemessage.setSrcMsgId(srcMsgId);
		updatemessage.setDstMsgId(destMsgId);
		updatemessage.setMsgStatus(status);
		postMsgToComponent(updatemessage);
		CommSendChatMessageResult sendResult = CommunicationMsgCacheMap.getCommSendChatMessageResult(destMsgId);
		if (sendResult != null) {
			postMsgToComponent(sendResult);
			CommunicationMsgCacheMap.deleteResult(srcMsgId);
		} else {
			CommunicationMsgCacheMap.saveMsgId(srcMsgId);
		}
	}

	/**
	 * 安装消息接收者，替换同类型的已有接收者
	 */
	@Override
	public void installReceiver(ICommunicationReceiver receiver) {
		// A null receiver is ignored.
		if (receiver == null) {
			return;
		}
		int receiveType = receiver.getReceiveType();
		ICommunicationReceiver oldReceiver = receiverMap.get(receiveType);
		if (oldReceiver != null) {
			// The displaced receiver is released before the new one takes its key.
			oldReceiver.release();
		}
		receiverMap.put(receiveType, receiver);
	}

	/**
	 * 将消息交给上层组件处理，类型1和2的消息先由适配器检查，被适配器处理后不再投递
	 */
	public void postMsgToComponent(CommunicationUpMessage message) {
		// Only types 1 and 2 reach the adapters. The loop does not stop at the first match: with
		// two adapters returning false and then true, both run and the bus never gets the message.
		if (!adapterList.isEmpty() && message != null
				&& (message.getCommMsgtype() == 1 || message.getCommMsgtype() == 2)) {
			boolean handled = false;
			for (ICommunicationAdapter adapter : adapterList) {
				if (adapter.checkMessage(message)) {
					handled = true;
				}
			}
			if (handled) {
				return;
			}
		}
		// Reached for other types, when no adapter is installed, or when no adapter handled the
		// message.
		if (messageBus != null) {
			messageBus.postMsgToComponent(JsonTools.bean2Json(message));
		}
	}

	/**
	 * 为同类型的已有接收者设置过滤命令
	 */
	@Override
	public void installReceiver(ICommunicationReceiver receiver, ArrayList<String> filterCmds) {
		// The given receiver only supplies the type and is not stored; nothing happens when no
		// receiver of that type is installed.
		if (receiver != null && filterCmds != null && !filterCmds.isEmpty()) {
			int receiveType = receiver.getReceiveType();
			ICommunicationReceiver installedReceiver = receiverMap.get(receiveType);
			if (installedReceiver != null) {
				installedReceiver.setFilterCmd(filterCmds);
			}
		}
	}

	@Override
	public boolean deleteSdkDbMsg(Long msgId) {
		// Negative ids are rejected; zero and positive ids go through the list overload as a
		// one-element list.
		if (msgId < 0L) {
			return false;
		}
		ArrayList<Long> msgIds = new ArrayList<Long>();
		msgIds.add(msgId);
		return deleteSdkDbMsg(msgIds);
	}

	/**
	 * 发送请求消息
	 */
	@Override
	public void sendCacheRequst() {

	}

	/**
	 * 在应用启来的时候，需要在此添加支持解析和处理的信息类型
	 * @param msgTypeIds 
	 */
	@Override
	public int[] getBussinessMsgTypes(int msgTypeIds) {
		// Returns null for any argument.
		return null;
	}

	/**
	 * Listeners in mMstpEventCallbackList: setCallback runs from setCallBack, onBinded from
	 * bindCallback, and onUnBind from unBindCallback, including during release.
	 */
	public static interface MstpEventCallback {
		public void setCallback();

		public void onBinded();

		public void onUnBind();
	}

	@Override
	public int getModelType() {
		// Fixed module number reported alongside the flag communication.
		return 19;
	}

	@Override
	public String getModelFlag() {
		return "communication";
	}

	@Override
	public void onStart() {
		
	}

	/**
	 * 处理controller post的消息
	 */
	@Override
	public void handleMessage(int messageId, int typeId, String content) {
		
	}

	/**
	 * 获取controller的消息
	 */
	@Override
	public ArrayList<ControllerMessage> getControllerMessage() {
		// Returns null, so callers get no list.
		return null;
	}

	/**
	 * 获取组件的错误码
	 * @return IServerErrorCode 错误码接口
	 */
	@Override
	public IServerErrorCode getModelServerErrorCode() {		
		// Returns null, so callers get no error-code table.
		return null;
	}

	/**
	 * 切换企业账号
	 * @param company
	 * @return
	 */
	@Override
	public int switchCompany(String company) {
		// Returns 0 without acting on the company value.
		return 0;
	}


	/**
	 * CommunicationHandler
	 * 处理Component post过来的消息
	 */
	private class CommunicationHandler extends Handler {
		/**
		 * Bound to the communication_thread looper by initHandleThread.
		 */
		public CommunicationHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Catching here covers both queued messages and posted Runnables such as
			// reSendMessage's, so an exception is logged instead of ending the looper thread.
			try {
				super.dispatchMessage(msg);
			} catch (Exception e) {
				CommunicationLog.loge("exception = " + e.getMessage());
			}
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// msg.obj is the JSON string queued by handleMessage(String); a null parse result
				// ends processing.
				CommunicationDownMessage message = JsonTools.json2BeanObject((String) msg.obj,
						CommunicationDownMessage.class);
				if (message == null) {
					CommunicationLog.logd("CommunicationManager-->handleMessage-->message is null,return...");
					return;
				}
				// Ranges are tested in order and the first match wins. 30 lies inside 17..42 but
				// goes to key 0 because its test comes first; 35 goes to key 3, 122 to key 2, 46
				// to key 4 and 350 to key 7.
				int sendType = message.getSendType();
				if (sendType == 30) {//备份型消息
					sendCommunicationMessage(0, message);
				} else if (sendType >= 120
						&& sendType <= 124) {//消息中心消息 120-124
					sendCommunicationMessage(2, message);
				} else if (sendType >= 17
						&& sendType <= 42) { //视频会议、音频、卡聊 17-42
					sendCommunicationMessage(3, message);
				}else if (sendType >= 200 && sendType <= 212){
					//STARTWITH:voip的消息分发
					if (ConfigData.openNewVoip && !ConfigData.isIsGroupVideo()) {//新版本
						sendCommunicationMessage(6, message);
					}else {//老版本群视频
						sendCommunicationMessage(5, message);
					}
					//ENDWITH:voip的消息分发
				}else if (sendType >= 300 && sendType <= 400){
					sendCommunicationMessage(7, message);
				}else if (sendType >= 45 && sendType <= 50){
					sendCommunicationMessage(4, message);
				}else {
					// Unmatched types such as 0 or 100 land here. When the parsed MstpMessage asks
					// for platform installation and handleCheckSdkStatus returns false, the
					// message is dropped; otherwise it goes to key 1.
					CommunicationDownMessage.MstpMessage msgObject = JsonTools.json2BeanObject(
							message.getCommContent(), CommunicationDownMessage.MstpMessage.class);
					if (msgObject != null && msgObject.isbNeedInstallPlatformMessage() && !handleCheckSdkStatus(msgObject.getContent())) {
						CommunicationLog.logd("CommunicationManager-->handleMessage-->handleCheckSdkStatus sdk status is not ok ... return ");
						return;
					}
					sendCommunicationMessage(1, message);
				}
			} catch (Exception e) {
				// Any parse or routing error is logged and the message is discarded.
				e.printStackTrace();
				CommunicationLog.loge("exception = " + e.getMessage());
			}
		}
	}
}
