/*
 * Runs a singleton policy engine whose work is serialized on one HandlerThread. init sends message
 * 1; that message loads the managers, prepares every known policy file and restores the persisted
 * PolicyMsg queue, then sets engineReady and drains the queue and any buffered log events. Add and
 * stop requests become PolicyMsg entries in policyMsgMap, keyed by policy id. cachePolicyMsg
 * deduplicates them, and handleNewPolicyMsgs resolves them in execute-time order by downloading,
 * terminating or replacing policies. Log events that arrive before readiness, or while there is no
 * valid current company id, wait in pendingLogEvents until flushPendingEvents replays them.
 * executeTimeMap holds, per policy id, the execute time that deduplication and resolution treat as
 * current.
 */
package com.melmetec.tchat.policyengine;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.bean.LogEvent;
import com.melmetec.tchat.policyengine.bean.ChannelFeedback;
import com.melmetec.tchat.policyengine.bean.EventAttr;
import com.melmetec.tchat.policyengine.bean.Policy;
import com.melmetec.tchat.policyengine.bean.Policy.Info;
import com.melmetec.tchat.policyengine.bean.Policy.PolicyMsg;
import com.melmetec.tchat.policyengine.bean.PolicyContent;
import com.melmetec.tchat.policyengine.bean.PolicyMessage;
import com.melmetec.tchat.policyengine.bean.PostChannel;
import com.melmetec.tchat.policyengine.bean.TimerTrigger;
import com.melmetec.tchat.policyengine.manager.ContentManager;
import com.melmetec.tchat.policyengine.manager.ExhibitManager;
import com.melmetec.tchat.policyengine.manager.MappingManager;
import com.melmetec.tchat.policyengine.manager.PolicyManager;
import com.melmetec.tchat.policyengine.manager.PolicyManager.DownloadPolicyCallback;
import com.melmetec.tchat.policyengine.manager.TriggerManager;
import com.melmetec.tchat.policyengine.manager.UIActionManager;
import com.melmetec.tchat.policyengine.trigger.EventPolicyTrigger;
import com.melmetec.tchat.policyengine.trigger.TimerPolicyTrigger;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 * 描述：策略引擎核心类，所有业务逻辑在工作线程中串行执行
 * 功能：
 * 1. 策略引擎：包括事件触发和定时器触发
 * 2. 添加、停止和终止策略
 * </pre>
 */

public class PolicyEngine {
	/**
	 * Also used as the name of the work HandlerThread.
	 */
	private static final String TAG = PolicyEngine.class.getSimpleName(); 
	/**
	 * Created lazily by getInstance under a class-level lock.
	 */
	private static PolicyEngine instance;
	
	// 事件触发监听器
	private final EventPolicyTrigger eventTrigger;
	// 定时器触发监听器
	private final TimerPolicyTrigger timerTrigger;
	// 业务逻辑工作线程
	private Handler workHandler;

	// 缺省渠道事件
	private final List<LogEvent> pendingLogEvents = new ArrayList<LogEvent>(4);
	// 全局PolicyMsg数据列表
	private final List<PolicyMsg> policyMsgList = new CopyOnWriteArrayList<PolicyMsg>();
	// 设置标记，只有初始化完成后，才能处理相关业务逻辑
	private volatile boolean engineReady = false;

    /**
     * Message code for starting the earliest timer trigger; codes 1 (initialize) and 3 (log event)
     * are used as literals.
     */
    public static final int WHAT_FIND_LAST_TIME_TRIGGER = 2;
    
    /**
     * Pending add/stop commands per policy id; one list may mix companies and execute times, and
     * the whole map is persisted through PolicyManager.savePolicyMsg after each processing pass.
     */
    private final Map<String, List<PolicyMsg>> policyMsgMap = new ConcurrentHashMap<String, List<PolicyMsg>>();
	
	/**
	 * Replaced wholesale by updateEventAttr and exposed by getEventAttr; it is not read anywhere
	 * else in this class.
	 */
	private EventAttr eventAttr;
	/**
	 * Resolved lazily by getTDownloader.
	 */
	private ITDownloader tDownloader;
	/**
	 * Only raised by updateExecuteTime, seeded by loadPolicyMsgMap, and removed when a policy's
	 * pending list empties or on release.
	 */
	private Map<String, Long> executeTimeMap = new ConcurrentHashMap<String, Long>();
	
	/**
	 * Runs on the work thread, so every case here is serialized with the posted runnables;
	 * returning true keeps Handler from trying any other dispatch.
	 */
	private final Handler.Callback workCallback = new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// 初始化引擎
			case 1:
				initializeEngine();
				break;
			case WHAT_FIND_LAST_TIME_TRIGGER:
				startNextTimerTrigger();
				break;
			// 处理操作事件
			case 3:
				handleLogEventMessage(msg);
				break;
			default:
				break;
			}
			return true;
		}
	};
	
    /**
     * The work thread starts before the triggers are built, so workHandler is non-null by the time
     * they receive this engine.
     */
    private PolicyEngine() {
    	startWorkThread();
    	// 事件触发监听器
    	eventTrigger = new EventPolicyTrigger(this);
    	// 定时器触发监听器
    	timerTrigger = new TimerPolicyTrigger(this);
    }
	
	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two racing callers from both constructing one.
	 */
	public static PolicyEngine getInstance() {
		if (null == instance) {
            synchronized (PolicyEngine.class) {
            	if (instance == null) {
            		instance = new PolicyEngine();
				}
            }   
        }   
		return instance;
	}
    
    /**
     * 立即启动下一次最早到达的定时器策略触发
     */
    private void startNextTimerTrigger() {
    	timerTrigger.startNextTrigger();
    }
    
    /**
     * 对外提供的唯一入口接口，添加一个新的策略
     * @param cpyId 公司Id
     * @param policyId 策略Id
     * @param executeTime 服务器指定执行时间，为0表示立即执行
     * @param url 策略执行文件的下载地址，为空则不处理
     */
    public void addNewPolicy(final String cpyId, final String policyId, 
    		final long executeTime, final String url) {
    	// An empty url is dropped here, so stop commands (empty url) only enter through
    	// stopPolicy.
    	if (TextUtils.isEmpty(url)) {
			return;
		}
    	
    	// Posting moves the deduplication in cachePolicyMsg onto the work thread, where it cannot
    	// interleave with processPolicyMsgMap.
    	workHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				cachePolicyMsg(cpyId, policyId, executeTime, url);
			}
		}, 50);
    }

    /**
     * The request runs startNextTimerTrigger asynchronously on the work thread.
     */
    public void checkTimerTrigger() {
    	workHandler.sendEmptyMessage(WHAT_FIND_LAST_TIME_TRIGGER);
    }
    
	/**
	 * 拷贝文件到根目录下的XML文件夹中
	 * @param context 上下文
	 */
	public void copyXmlFileToDir(Context context) {
		// The asset copy runs synchronously on the caller's thread; the default policies are
		// parsed 3 seconds later on the work thread.
		copyAssetDir(context, "policy", FileUtil.APP_ROOT_DIR);
		workHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// 解析默认xml文件
				List<Info> infoList = PolicyManager.getInstance().parserDefaultPolicy();
				if (null == infoList || infoList.isEmpty()) {
					return;
				}
				
				// Each parsed default policy is either parsed from its existing file or downloaded
				// without refresh.
				for (Info info : infoList) {
					preparePolicy(info);
				}
			}
		}, 3000);
	}

	/**
	 * 下载策略指定的文件，完成后解析文件到内存中
	 * @param info 策略组件信息
	 */
	public void downloadPolicyFile(final Info info) {
		downloadPolicyFile(info, false);
	}
	
	/**
	 * 反馈弹出框反馈
	 * @param feedback
	 */
	public void feedbackPopWin(ChannelFeedback feedback) {
		// The method stops quietly when the feedback or its policy is missing.
		if (null == feedback) {
			return;
		}
		String cpyId = feedback.getCpyId();
		String policyId = feedback.getPolicyId();
		Policy policy = PolicyManager.getInstance().getPolicy(cpyId, policyId);
		if (null == policy) {
			return;
		}
		String triggerId = feedback.getTriggerId();
		List<TimerTrigger> timerList = getTimerTriggers(policy);
		// Feedback whose trigger id belongs to one of the policy's timer triggers is ignored; only
		// non-timer triggers are acted on.
		boolean isExists = false;
		if (timerList != null && !timerList.isEmpty()) {
			for (TimerTrigger trigger : timerList) {
				if (trigger.getId().equals(triggerId)) {
					// 是定时器触发，则不处理
					isExists = true;
					break;
				}
			}
		}
		if (isExists) {
			return;
		}
		int result = PolicyManager.getInstance().feedbackPopWin(policy, feedback);
		// PolicyManager's result picks the action: 0 terminates the whole policy for this company,
		// -1 removes the trigger named in the feedback, and any other value does nothing.
		if (result == 0) {
			// 终止弹出其它弹出框
			terminationPolicy(cpyId, policy);
		} else if (result == -1) {
			// 数据异常，移除弹出触发器
    		PolicyManager.getInstance().feedbackTrigger(policy, feedback);
		}
	}

	public EventAttr getEventAttr() {
		return eventAttr;
	}

	/**
	 * When the component lookup returns null, the field stays null, so the lookup is repeated on
	 * the next call.
	 */
	public ITDownloader getTDownloader() {
		if (tDownloader == null) {
			ITBusiness business = AbstractBase.getComponent("com.melmetec.tchat.download.Tdownloader");
			if (business != null) {
				tDownloader = (ITDownloader) business;
			}
		}
		return tDownloader;
	}

	public Handler getWorkHandler() {
		return workHandler;
	}

	/**
	 * 处理操作事件
	 * @param logEvent
	 */
	public void handleOperationEvent(LogEvent logEvent) {
		// Events rejected by the readiness check are not lost: isReadyToHandle has buffered them
		// in pendingLogEvents.
		if (!isReadyToHandle(logEvent)) {
			return;
		}
		
		sendLogEventMessage(logEvent, 0);
	}

	/**
	 * 初始化应用程序
	 */
	public void init() {
		// startWorkThread recreates the thread after release has nulled workHandler; message 1
		// then runs initializeEngine on it.
		startWorkThread();
		// 开启初始化工作线程
		workHandler.sendEmptyMessage(1);
	}
	
	/**
	 * 准备工作，如果策略文件已经存在，则解析到内存，否则下载下来后，再解析到内存
	 * @param info
	 */
    public void preparePolicy(Info info) {
    	if (null == info) {
			return;
		}
    	// An existing file is parsed at once; otherwise it is downloaded with refresh off, so it
    	// is not handed to the timer trigger.
    	if (isPolicyFileExists(info)) {
			parsePolicyInfo(info);
		} else {
			downloadPolicyFile(info);
		}
	}

    /**
     * 释放资源接口
     */
	public void release() {
		// Locks the list that isReadyToHandle and flushPendingEvents also lock, so no event is
		// appended while it is cleared.
		synchronized (pendingLogEvents) {
			pendingLogEvents.clear();
		}
		policyMsgList.clear();
		// 开关置为false
		engineReady = false;
		// After this, workHandler is null, so init must run again before any method that posts
		// work.
		if (workHandler != null) {
			workHandler.removeCallbacksAndMessages(null);
			workHandler.getLooper().quit();
			workHandler = null;
		}

		// policyMsgMap is kept here and is replaced from persisted data by loadPolicyMsgMap on the
		// next initialization.
		executeTimeMap.clear();
		
		eventTrigger.release();
		timerTrigger.release();
	}
	
	/**
	 * 停止一个策略
	 * @param cpyId 公司Id
	 * @param policyId 策略Id
	 * @param executeTime 执行时间
	 */
	public void stopPolicy(final String cpyId, final String policyId, final long executeTime) {
		// A null url marks the cached PolicyMsg as a stop command for that company and execute
		// time.
		workHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				cachePolicyMsg(cpyId, policyId, executeTime, null);
			}
		}, 50);
	}
    
	/**
	 * 切换公司
	 * @param oldCompanyId 上一个公司Id
	 */
	public void switchCompany(String oldCompanyId) {
		// 正在等待初始化时不处理
		if (workHandler.hasMessages(1)) {
			return;
		}
		
		// This drops every queued message and runnable, including pending add/stop posts,
		// processing passes and queued log events, before the triggers switch company.
		workHandler.removeCallbacksAndMessages(null);
		eventTrigger.switchCompany();
		timerTrigger.switchCompany();
		
		flushPendingEvents();
	}

	/**
	 * 终止策略文件，包括该策略对应的策略触发信息、策略内容等
	 * @param cpyId
	 * @param policyId
	 */
	public void terminationPolicy(String cpyId, String policyId, Policy policy) {
		// Without a policy id nothing can be cleaned up, so it only logs.
		if (TextUtils.isEmpty(policyId)) {
			PLog.e(TAG, "terminate: " + cpyId + "; policyId is null");
			return;
		}
		
		PLog.debug(TAG, "terminate: " + cpyId + "; " + policyId + "; " + 
				(policy == null ? "null" : policy.getPolicyId()));
		// Exhibits are stopped before any stored data is removed, because stopExhibits needs
		// TriggerManager's trigger info and content list, and both are deleted below.
		if (null != policy) {
			// 结束当前正在相应该策略的所有弹出框
			stopExhibits(cpyId, policy);
			timerTrigger.removePolicy(cpyId, policy);
			eventTrigger.removePolicy(cpyId, policy);
		}
		
		// 从本地数据移除无效的策略
		PolicyManager.getInstance().removeInvalidPolicy(cpyId, policyId);
		// 移除该策略Id对应的内容数据
		ContentManager.getInstance().removePolicyContent(policyId);
		// 移除该策略Id对应的触发器数据
		TriggerManager.getInstance().removePolicyTriggerInfo(cpyId, policyId);
	}
	
	/**
	 * 更新事件属性
	 * @param eventAttr 用户、设备和APK属性
	 */
	public void updateEventAttr(EventAttr eventAttr) {
		this.eventAttr = eventAttr;
	}
	
	/**
	 * 更新弹出框动作的文件
	 * @param type 弹出框类型
	 * @param filePath 文件路径
	 */
	public void updatePolicyActionFile(int type, String filePath) {
		// Empty paths are ignored so UIActionManager only ever receives a real path.
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		UIActionManager.getInstance().updateActionFile(type, filePath);
	}
	
	/**
	 * 解析策略文件
	 * @param info 策略组件
	 */
	private void parsePolicyInfo(Info info) {
		if (null == info) {
			return;
		}
		// The parsed policy's messages are then registered with ContentManager under its policy
		// id.
		Policy policy = PolicyManager.getInstance().parsePolicy(info);
		cachePolicyContent(policy);
	}
	
	/**
	 * 开启初始化工作线程
	 */
	private void startWorkThread() {
		// Reuses an existing handler; a new thread is created only on first use or after release.
		if (null == workHandler) {
			// 开启工作handler线程，执行所有业务逻辑
			HandlerThread handlerThread = new HandlerThread(TAG);
			handlerThread.start();
			workHandler = new Handler(handlerThread.getLooper(), workCallback);
		}
	}
	
	/**
	 * 初始化引擎，包括策略组件、策略文件和策略内容
	 */
	private void initializeEngine() {
		// Managers are initialized in dependency order before any policy file is prepared, since
		// preparing parses policies into those managers.
		MappingManager.getInstance().init();
		// 组件初始化
		PolicyManager.getInstance().initPolicy();
        // 策略内容初始化
		ContentManager.getInstance().initPolicyContent();
		// 事件触发器信息初始化
		TriggerManager.getInstance().init();
        // 弹出动作文件解析
        UIActionManager.getInstance().parserActionModel();
        // 准备工作，如果策略文件已经存在，则解析到内存，否则下载下来后，再解析到内存
		preparePolicyInfoList();
		
		// The persisted queue is loaded after the files are prepared, so handleNewPolicyMsgs can
		// see which policies already have local info.
		loadPolicyMsgMap();
		// 设置开关
		engineReady = true;
		
		processPolicyMsgMap();
        
        // 判断是否有存储未处理到的事件数据，如果有做相应的处理
        flushPendingEvents();
	}

	/**
	 * 准备工作，如果策略文件已经存在，则解析到内存，否则下载下来后，再解析到内存
	 */
	private void preparePolicyInfoList() {
		// Every stored policy info is prepared: parsed when its file exists, otherwise downloaded.
		List<Info> infoList = PolicyManager.getInstance().getPolicyInfoList();
        if (infoList == null || infoList.isEmpty()) {
			return;
		}
        for (Info info : infoList) {
			preparePolicy(info);
        }
	}
	
	/**
	 * @param info 组件信息
	 * @param refresh 提交策略引擎执行
	 */
	public void downloadPolicyFile(final Info info, final boolean refresh) {
		// 下载策略文件
		workHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Success parses the file into memory and, when refresh is true, passes the policy
				// id to the timer trigger; failure only logs, and nothing is re-queued here.
				PolicyManager.getInstance().downloadPolicyFile(info, new DownloadPolicyCallback() {
					
					@Override
					public void onSuccess(Info info) {
						parsePolicyInfo(info);
						// 提交策略引擎执行
						if (refresh) {
							// 立即执行
							timerTrigger.addPolicy(info.getPolicyId());
						}
					}
					
					@Override
					public void onFailed(String failedMsg) {
						PLog.e(TAG, "downloadPolicyFile onFailed: " + failedMsg);
					}
				});
			}
		});
	}
	
	/**
	 * 缓存策略，主要缓存策略内容信息
	 * @param policy 策略对象
	 */
	private void cachePolicyContent(Policy policy) {
		// A null parse result adds no content.
		if (null == policy) {
			return;
		}
		List<PolicyMessage> contentList = policy.getPolicyMessageList();
		// 新增该策略Id对应的策略内容
		ContentManager.getInstance().parsePolicyContent(policy.getPolicyId(), contentList);
	}

	/**
     * 把asset目录中的的Dir目录中的所有文件拷贝到SDcard的dir文件夹下
     * @param context
     * @param asset
     * @param destDirPath
     */
    private void copyAssetDir(Context context, String asset, String destDirPath) {
    	// AssetManager.list returns children for a folder and an empty array for a file. For
    	// example, "policy" listing "a.xml" recurses into "policy/a.xml", whose empty listing
    	// deletes any old destDir/policy/a.xml and copies the asset. An exception is logged and
    	// ends that branch.
    	if (TextUtils.isEmpty(asset) || TextUtils.isEmpty(destDirPath)) {
			return;
		}

    	AssetManager assetManager = context.getAssets();

        String[] assets = null;
        try {
			assets = assetManager.list(asset);
	        if (null != assets && assets.length > 0) {
	            for (String val : assets) {
	            	copyAssetDir(context, asset + File.separator + val, destDirPath);
	            }
	        } else {
	        	FileUtil.deleteFile(destDirPath + File.separator + asset);
	        	FileUtil.copyAssetFileToDir(context, asset, destDirPath);

        	}
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
    }
    
    /**
     * Only runs on the work thread; commands with an invalid company id or empty policy id are
     * dropped before executeTimeMap is touched.
     */
    private void cachePolicyMsg(String cpyId, String policyId, long executeTime, String downloadUrl) {
    	if (!SCPSystemUtil.isValidCompanyId(cpyId) || TextUtils.isEmpty(policyId)) {
			return;
		}
    	
    	PLog.debug(TAG, "cachePolicyMsg: " + policyId + "; " + cpyId + "; " 
    			+ executeTime + "; " + !TextUtils.isEmpty(downloadUrl));
    	
    	// executeTimeMap is raised before deduplication, so even a command removed below can raise
    	// the current time.
    	updateExecuteTime(policyId, executeTime);
    	
    	boolean isAdd = true;
    	// This is the pending list for this policy id, not the policyMsgList field.
    	List<PolicyMsg> policyMsgList = policyMsgMap.get(policyId);
    	if (null != policyMsgList) {
    		// 去重，同一个PolicyMsg只处理一次
    		Iterator<PolicyMsg> iterator = policyMsgList.iterator();
    		while (iterator.hasNext()) {
    			PolicyMsg policyMsg = iterator.next();
    			if (!cpyId.equals(policyMsg.getCpyId())) {
					// 同一个策略的不同公司，不需要去重
					continue;
				}
    			if (policyMsg.getExecuteTime() != executeTime) {
    				// 同一个公司的同一个策略，但是执行时间不同，不需要去重
					continue;
				}
    			// Only an entry with the same company and execute time matches. With a positive
    			// time, a match removes the cached entry and the new one is not added, so a repeat
    			// cancels the first. With time 0, the expression reduces to "one has a url and the
    			// other does not": an add and a stop are kept together, while two adds or two
    			// stops cancel.
    			if (executeTime > 0) {
    				// executeTime大于0时，需要过滤掉
    				isAdd = false;
				} else {
					// downloadUrl不为空，而policyMsg没有，不需要过滤掉
					// downloadUrl为空，而policyMsg有，不需要过滤掉
					// 其它都过滤掉，包括都有，处理重复过滤
					isAdd = !((!TextUtils.isEmpty(downloadUrl) || !hasDownloadUrl(policyMsg)) && 
							(TextUtils.isEmpty(downloadUrl) || hasDownloadUrl(policyMsg)));
				}
    			if (!isAdd) {
    				// 移除已缓存的相同指令
					iterator.remove();
					PLog.debug(TAG, "cachePolicyMsg remove policyMsg: " + policyId + "; " 
							+ executeTime + "; " + cpyId);
					break;
				}
			}
    	} else {
    		// 增加新的策略数据，用于去重
    		policyMsgList = new ArrayList<PolicyMsg>();
    		policyMsgMap.put(policyId, policyMsgList);
		}
    	// An accepted command is added unless the list already contains an equal PolicyMsg, by
    	// PolicyMsg's equals; a cancellation that empties the list removes the key, so processing
    	// never sees an empty entry.
    	if (isAdd) {
			final PolicyMsg policyMsg = new PolicyMsg();
			policyMsg.setCpyId(cpyId);
			policyMsg.setPolicyId(policyId);
			policyMsg.setExecuteTime(executeTime);
			policyMsg.setDownloadUrl(downloadUrl);
			if (policyMsgList.contains(policyMsg)) {
				return;
			}
			policyMsgList.add(policyMsg);
		} else if (policyMsgList.isEmpty()){
			// 这里要移除未被消费的空key
			policyMsgMap.remove(policyId);
		}
    	
		// Before initialization the command is only cached; initializeEngine's processPolicyMsgMap
		// handles it.
		if (!engineReady) {
			// 没有初始化完成，直接返回，在初始化时统一处理
			return;
		}
		// Each accepted command posts one processing pass 50 ms later; cancellations schedule
		// none.
		if (isAdd) {
			workHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
		        	// 检查是否需要终止旧的或者立即执行新的
					processPolicyMsgMap();
				}
			}, 50);
		}
    }
	
	/**
	 * 终止一个策略
	 * @param cpyId 公司Id
	 * @param policy 策略对象
	 */
	public void terminationPolicy(String cpyId, Policy policy) {
		// A null policy is only logged here, whereas the three-argument overload still clears
		// stored data for the id.
		if (policy == null) {
			PLog.e(TAG, "terminate: " + cpyId + "; policy is null");
			return;
		}
		terminationPolicy(cpyId, policy.getPolicyId(), policy);
	}

	/**
	 * 判断策略文件是否存在
	 * @param info 组件信息
	 * @return
	 */
	private boolean isPolicyFileExists(Info info) {
		// A missing or empty file path counts as absent, which makes preparePolicy download the
		// file.
		if (null == info) {
			return false;
		}
		String filePath = info.getFilePath();
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		return FileUtil.isExists(filePath);
	}
    
	/**
	 * 根据策略Id，停止指定策略下的内容
	 * @param cpyId 公司Id
	 * @param policyId 策略Id
	 */
	private void terminatePolicyById(String cpyId, String policyId) {
		// An execute time of 0 makes the lookup use getPolicy instead of the time-specific
		// getPolicyWithExecTime.
		terminatePolicyByExecTime(cpyId, policyId, 0);
	}

	private void terminatePolicyByExecTime(String cpyId, String policyId,
			long execTime) {
		Policy policy = null;
		// A positive execTime selects the policy instance stored with exactly that time.
		if (execTime > 0) {
			policy = PolicyManager.getInstance().getPolicyWithExecTime(cpyId, policyId, execTime);
		} else {
			policy = PolicyManager.getInstance().getPolicy(cpyId, policyId);
		}
		terminationPolicy(cpyId, policyId, policy);
	}
	
	/**
	 * 停止当前正在执行的一些弹出框
	 * @param cpyId 公司Id
	 * @param policy 策略对象
	 */
	private void stopExhibits(final String cpyId, Policy policy) {
		// Nothing is stopped unless the company still has trigger info for the policy and the
		// policy has content. For each content id, an exhibit is created for the policy's post
		// channel and asked to stop.
		if (null == policy) {
			return;
		}
		final String policyId = policy.getPolicyId();
		if (!TriggerManager.getInstance().hasTriggerInfo(cpyId, policy.getPolicyId())) {
			return;
		}
		// 获取该策略下的内容信息列表
		List<PolicyContent.Info> contentInfoList = ContentManager.getInstance().getContentInfoList(policyId);
		if (null == contentInfoList || contentInfoList.isEmpty()) {
			return;
		}
		PostChannel postChannel = policy.getPostChannel();
		for (PolicyContent.Info contentInfo : contentInfoList) {
			if (null == contentInfo) {
				continue;
			}
			final String contentId = contentInfo.getContentId();
			
			PolicyExhibit exhibit = ExhibitManager.getInstance().createExhibit(contentId, postChannel);
			if (null != exhibit) {
				exhibit.stopExhibit(AbstractBase.getContext(), cpyId, policyId, contentId);
			}
		}
	}
	
	/**
	 * Keeps the maximum: stored 100 and new 50 leaves 100; new 200 stores 200; a first command
	 * stores its own time, even 0.
	 */
	private void updateExecuteTime(String policyId, long executeTime) {
		Long execute = executeTimeMap.get(policyId);
		if (null == execute || execute < executeTime) {
			executeTimeMap.put(policyId, executeTime);
		}
	}
	
	/**
	 * Commands with an invalid company, empty policy id or empty url are ignored. Otherwise the
	 * info is registered with its execute time and downloaded with refresh, so the policy reaches
	 * the timer trigger once parsed.
	 */
	private void addNewPolicyInternal(String cpyId, String policyId, long executeTime, String url) {
    	// 如果策略id不存在，则需要添加到策略组件中 
    	if (SCPSystemUtil.isValidCompanyId(cpyId) && !TextUtils.isEmpty(policyId) && !TextUtils.isEmpty(url)) {
			// 新增策略组件信息
			Info info = PolicyManager.getInstance().addPolicyInfo(cpyId, policyId, executeTime, url);
			downloadPolicyFile(info, true);
		}
    }
	
	/**
	 * Returns null for a null policy, which feedbackPopWin treats as having no timer triggers.
	 */
	private List<TimerTrigger> getTimerTriggers(Policy policy) {
		if (policy == null) {
			return null;
		}
		return policy.getTimerTriggerList();
	}
	
	/**
	 * Message code 3 is dispatched to handleLogEventMessage on the work thread after the given
	 * delay.
	 */
	private void sendLogEventMessage(LogEvent logEvent, long delay) {
		if (null == logEvent) {
			return;
		}
		Message message = Message.obtain();
		// 处理操作事件
		message.what = 3;
		message.obj = logEvent;
		workHandler.sendMessageDelayed(message, delay);
	}
	
	/**
	 * Lists emptied during handling are removed together with their executeTimeMap entry; lists
	 * that still hold messages stay queued for a later pass. The map is saved after every pass.
	 */
	private void processPolicyMsgMap() {
		if (policyMsgMap.isEmpty()) {
			return;
		}

    	Iterator<Entry<String, List<PolicyMsg>>> iterator = policyMsgMap
				.entrySet().iterator();
    	while (iterator.hasNext()) {
    		Entry<String, List<PolicyMsg>> entry = iterator.next();
    		String policyId = entry.getKey();
    		List<PolicyMsg> policyMsgList = entry.getValue();
    		// 按执行时间从小到大排序后处理
    		handlePolicyMsgList(policyId, policyMsgList);
    		if (policyMsgList.isEmpty()) {
				iterator.remove();
				executeTimeMap.remove(policyId);
			}
		}
    	// 数据备份到本地
    	PolicyManager.getInstance().savePolicyMsg(policyMsgMap);
	}
    
    /**
     * Shares a lock with flushPendingEvents, so an event cannot be appended while the buffer is
     * being drained. An event is buffered both before initialization and while there is no valid
     * current company.
     */
    private boolean isReadyToHandle(LogEvent logEvent) {
    	synchronized (pendingLogEvents) {
	    	if (!engineReady) {
				// 没有初始化完成，缓存事件
				pendingLogEvents.add(logEvent);
				return false;
			}
	    	if (!SCPSystemUtil.isValidCompanyId(AbstractBase.getCurrentUserCompanyId())) {
				pendingLogEvents.add(logEvent);
				return false;
			}
    	}
    	// 其它情况均可以继续执行
    	return true;
	}
	
	/**
	 * Sorting first lets the handler see commands from the oldest execute time to the newest.
	 */
	private void handlePolicyMsgList(String policyId, List<PolicyMsg> policyMsgList) {
		if (null == policyMsgList || policyMsgList.isEmpty()) {
			return;
		}
    				
		sortPolicyMsgs(policyMsgList);
		
		handleNewPolicyMsgs(policyId, policyMsgList);
	}
    
    /**
     * Without local info, only messages whose time equals executeTimeMap's value and that carry a
     * url are added and removed; the rest stay queued. With info, each message is checked against
     * the info's time: older ones are dropped, and newer ones terminate the policy for a mapped
     * company. Equal ones stop or add for that company. Example: info time 100, executeTimeMap
     * 150, and messages [50 url, 150 url] for a mapped company. Then 50 is dropped, 150 terminates
     * the current policy, and the retry, if the info is gone, adds 150.
     */
    private void handleNewPolicyMsgs(String policyId, List<PolicyMsg> policyMsgs) {
		if (null == policyMsgs || policyMsgs.isEmpty()) {
			return;
		}
    	// 本地解析对象为空，需要添加新策略
		Info policyInfo = PolicyManager.getInstance().getPolicyInfo(policyId);
		PLog.debug(TAG, "handleNewPolicyMsg: " + policyId + "; info: " + 
				(policyInfo == null ? "null" : policyInfo.getExecuteTime()));
		// 内存中执行的最大执行时间
		Long execTime = executeTimeMap.get(policyId);
		if (null == execTime) {
			// With no entry the current time is taken as 0, so only immediate commands qualify in
			// the no-info branch.
			execTime = 0l;
		}
    	if (null == policyInfo) {
			Iterator<PolicyMsg> iterator = policyMsgs.iterator();
			while (iterator.hasNext()) {
				PolicyMsg policyMsg = iterator.next();
				long msgExecTime = policyMsg.getExecuteTime();
				PLog.debug(TAG, "execTime: " + execTime + "; msgExecTime: "
						+ msgExecTime + "; " + policyMsg.getPolicyId() + "; "
						+ policyMsg.getCpyId());
				if (msgExecTime != execTime || !hasDownloadUrl(policyMsg)) {
					// 执行时间不是内存中最大的执行时间，或者没有下载地址，不处理
					continue;
				}
				PLog.debug(TAG, "addNewPolicyInternal ==> 2: " + policyMsg.getCpyId() + "; " 
						+ policyMsg.getPolicyId() + "; " + policyMsg.getExecuteTime());
				// 本地不存在该策略文件，改为立即执行
				addNewPolicyInternal(policyMsg.getCpyId(), policyMsg.getPolicyId(), policyMsg.getExecuteTime(), 
						policyMsg.getDownloadUrl());
				iterator.remove();
			}
		} else {
			long infoTime = policyInfo.getExecuteTime();
			Iterator<PolicyMsg> iterator = policyMsgs.iterator();
			boolean reLoad = false;
			while (iterator.hasNext()) {
				PolicyMsg policyMsg = iterator.next();
				long msgExecTime = policyMsg.getExecuteTime();
				
				PLog.debug(TAG, "handleNewPolicyMsg infoTime: " + infoTime 
						+ "; msgExecTime: " + msgExecTime 
						+ "; " + policyMsg.getPolicyId() + "; " + policyMsg.getCpyId());
				
				if (msgExecTime < infoTime) {
					// 如果下发的执行时间比内存数据小，直接丢掉
					iterator.remove();
					continue;
				}
				
				// 查询本地执行文件，如果返回为空，需要重新处理
				Info execInfo = PolicyManager.getInstance().getPolicyInfo(policyId);
				// If an earlier iteration terminated the policy and its info vanished, the loop
				// stops and the whole list is re-run through the no-info branch.
				if (execInfo == null) {
					reLoad = true;
					break;
				}
				
				// 查找该策略Id对应的公司Id列表
				List<String> cpyIdList = MappingManager.getInstance().getCpyIdListWithPolicyId(policyId);
				PLog.debug(TAG, "handleNewPolicyMsg cpyIdList: " + JsonTools.bean2Json(cpyIdList));
				// The newer command itself stays in the list; reLoad makes the recursive call pick
				// it up once the old policy is gone.
				if (msgExecTime > infoTime) {
					// 执行时间比内存数据大
					if (cpyIdList != null && cpyIdList.contains(policyMsg.getCpyId())) {
						PLog.debug(TAG, "stopPolicyInternal ==>1 : " + 
								policyMsg.getCpyId() + "; " + policyId + "; " + infoTime);
						// 停止该策略的弹出框，并移除该策略组件信息，防止下次初始化时加载到内存中
						terminatePolicyById(policyMsg.getCpyId(), execInfo.getPolicyId());
						reLoad = true;
					}
				} else {
					// 执行时间与内存数据相同
					if (!hasDownloadUrl(policyMsg)) {
						// downloadUrl为空，表示终止指令
						if (cpyIdList != null && cpyIdList.contains(policyMsg.getCpyId())) {
							// 终止该策略
							PLog.debug(TAG, "stopPolicyInternal ==> 2: " + 
									policyMsg.getCpyId() + "; " + policyId + "; " + infoTime);
							terminatePolicyByExecTime(policyMsg.getCpyId(), policyMsg.getPolicyId(), msgExecTime);
							iterator.remove();
						}
						continue;
					} else {
						PLog.debug(TAG, "handleNewPolicyMsg execTime: " + execTime);
						// An add with the same time is applied only when it also matches the
						// current time and its company is not yet mapped to the policy;
						// already-mapped adds stay queued.
						if (execTime == msgExecTime) {
							// 该公司已有此策略，不处理
							if (cpyIdList != null && cpyIdList.contains(policyMsg.getCpyId())) {
								continue;
							}
							PLog.debug(TAG, "addNewPolicyInternal ==> 3: " + 
									policyMsg.getCpyId() + "; " + policyId + "; " + policyMsg.getExecuteTime());
							addNewPolicyInternal(policyMsg.getCpyId(), policyMsg.getPolicyId(), policyMsg.getExecuteTime(), 
									policyMsg.getDownloadUrl());
							iterator.remove();
							continue;
						}
					}
				}
			}
			// The recursion re-reads the policy info, so the re-run can take the no-info branch.
			if (reLoad) {
				// 重新处理
				handleNewPolicyMsgs(policyId, policyMsgs);
			}
		}
    }
    
    private boolean hasDownloadUrl(PolicyMsg policyMsg) {
		// A non-empty url marks an add command; an empty or null one marks a stop command.
		return !TextUtils.isEmpty(policyMsg.getDownloadUrl());
	}
    
	/**
	 * 数据从小到大排列
	 * @param policyMsgList
	 */
	private void sortPolicyMsgs(List<PolicyMsg> policyMsgList) {
		// 对list排序
		Collections.sort(policyMsgList, new Comparator<PolicyMsg>() {
    		
			// Compares explicitly rather than subtracting, so large long differences cannot
			// overflow an int; because Collections.sort is stable, equal times keep their arrival
			// order.
			@Override
			public int compare(PolicyMsg lhs, PolicyMsg rhs) {
				// 根据执行时间，从小到大排列
				if (lhs.getExecuteTime() > rhs.getExecuteTime()) {
					return 1;
				}
				if (lhs.getExecuteTime() < rhs.getExecuteTime()) {
					return -1;
				}
				return 0;
			}
		});
	}
	
	private void flushPendingEvents() {
		// Does nothing until the engine is ready and a valid company is current; otherwise it also
		// schedules a timer-trigger check.
		if (engineReady && SCPSystemUtil.isValidCompanyId(AbstractBase.getCurrentUserCompanyId())) {
			checkTimerTrigger();
			synchronized (pendingLogEvents) {
				if (pendingLogEvents.isEmpty()) {
					return;
				}
				Iterator<LogEvent> iterator = pendingLogEvents.iterator();
				while (iterator.hasNext()) {
					LogEvent logEvent = iterator.next();
					// Buffered events are replayed in arrival order, each 200 ms after this call,
					// and removed from the buffer under the lock.
					sendLogEventMessage(logEvent, 200);
					iterator.remove();
				}
			}
		}
	}

	private void loadPolicyMsgMap() {
		// The in-memory queue is replaced by the persisted one, not merged with it.
		policyMsgMap.clear();
		policyMsgMap.putAll(PolicyManager.getInstance().getPolicyMsgMap());
		Iterator<Entry<String, List<PolicyMsg>>> iterator = policyMsgMap
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, List<PolicyMsg>> entry = iterator.next();
			String policyId = entry.getKey();
			List<PolicyMsg> value = entry.getValue();
			if (value == null || value.isEmpty()) {
				iterator.remove();
				continue;
			}
			// executeTimeMap is seeded from the execute time of each list's last entry; empty or
			// null lists are discarded instead.
			PolicyMsg policyMsg = value.get(value.size() - 1);
			executeTimeMap.put(policyId, policyMsg.getExecuteTime());
		}
	}
	
	private void handleLogEventMessage(Message msg) {
		// The message code is re-checked, so only log-event messages are handled.
		if (msg == null || msg.what != 3) {
			return;
		}
		LogEvent logEvent = (LogEvent) msg.obj;
		if (null == logEvent) {
			return;
		}
		// The company id is read when the message is handled, not when the event was recorded, so
		// events replayed after a company switch go to the new company.
		eventTrigger.handleLogEventData(AbstractBase.getCurrentUserCompanyId(),
				logEvent);
	}
}
