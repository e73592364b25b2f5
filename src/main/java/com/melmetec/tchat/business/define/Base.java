/*
 * Adds the message entry point on top of AbstractBase: handleMessage converts raw JSON into a
 * WiMessage, logs it except for three WiMessage types, and hands it to mgrHandleMessage for the
 * subclass to act on. It also gathers message types and load items from the registered operations,
 * posts notifications through the shared notification adapter, and listens for other components'
 * local broadcasts. Receive actions must be added before registerComponentMessage, because the
 * intent filter is built once. Background work runs on the global back handler when there is one,
 * and otherwise on a short-lived thread.
 */
package com.melmetec.tchat.business.define;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.base.HttpServerCode;
import com.melmetec.tchat.base.ScpThreadFactory;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CommonNotifyInfo;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.versionmgr.TVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class Base extends AbstractBase {

    /** 组件传递数据key值 **/
    public static final String COMMPENT_MSG_INTENT_DATA = "COMMPENT_MSG_INTENT_DATA";

    /**
     * Static and created only by the first no-argument constructor; the map constructor leaves it
     * as it is.
     */
    private static TVersion mVersion = null;
    /** 本地广播管理器 **/
    private LocalBroadcastManager lbm = null;
    /** 组件接收的消息action **/
    private ArrayList<String> commpentReceiveActions = new ArrayList<>();
    /** 组件发送消息接收接口 **/
    private CommpentMsgLocalReceiver commpentMsgLocalReceiver = null;

    public Base() {
        super();
        // Runs before any subclass constructor body, so the caches are built from
        // getControllerMessage during construction.
        baseInit();

        if(mVersion == null){
            mVersion = new TVersion(
                    "3.0.9",
                    "Base",
                    1);
        }
    }

    public Base(Map<Integer, String> uAMG) {
        super();
        // The message URLs are passed to setMessageUrls before the caches are filled; the default
        // setMessageUrls ignores them.
        setMessageUrls(uAMG);
        baseInit();
    }

    /**
     * The last step of handleMessage; the default does nothing, so a subclass that does not
     * override it never acts on a message.
     */
    public void mgrHandleMessage(WiMessage msg) {
        // 需要子类具体实现， 具体执行
    }

    /**
     * Concatenates each operation's types in list order and keeps duplicates, so operations giving
     * [1, 2] and [2] yield [1, 2, 2]. It returns null, not an empty array, when there are no
     * operations or none of them gives a type.
     */
    @Override
    public int[] getBussinessMsgTypes(final int direction) {
        List<Integer> tmpTypeList = new ArrayList<Integer>();
        if (mOptList == null || mOptList.isEmpty()) {
            return null;
        }
        for (BaseOperation operation : mOptList) {
            int[] tmptypes = operation.getBussinessMsgTypes(direction);
            if (tmptypes != null && tmptypes.length > 0) {
                for (int type : tmptypes) {
                    tmpTypeList.add(type);
                }
            }
        }
        int[] types = null;
        if (!tmpTypeList.isEmpty()) {
            types = new int[tmpTypeList.size()];
            for (int index = 0; index < tmpTypeList.size(); index++) {
                types[index] = tmpTypeList.get(index);
            }
        }
        return types;
    }

    @Override
    public List<LoadItem> getLoadItems() {
        // Unlike getBussinessMsgTypes, this returns an empty list rather than null when there is
        // nothing to collect.
        List<LoadItem> items = new ArrayList<LoadItem>();
        if (mOptList == null || mOptList.isEmpty()) {
            return items;
        }
        for (BaseOperation operation : mOptList) {
            List<LoadItem> itemlist = operation.getLoadItems();
            if (itemlist != null) {
                items.addAll(itemlist);
            }

        }
        return items;
    }

	@Override
	public void handleMessage(final int classify, final int commtype, final String jsonData) {
		// Empty input is logged as an error and dropped before any conversion.
		if (TextUtils.isEmpty(jsonData)) {
			loge("handleMessage -- receive jsonStr = null");
			return;
		}
		WiMessage msg = getWiMessage(classify, commtype, jsonData);
		// A failed or unmapped conversion stops here without logging and without calling
		// mgrHandleMessage.
		if (msg == null) {
			return;
		}
        // Messages whose WiMessage type is one of these three values are never logged, but they
        // still reach mgrHandleMessage.
        if (8320 != msg.getWiType() && 536871047 != msg.getWiType()
                && 536871042 != msg.getWiType()) {
            if (!TextUtils.isEmpty(msg.toString())) {
                PLog.d(Base.class.getSimpleName(), "msgBus recv msg = " + msg);
            } else {
                // When toString is empty, a summary is logged in debug mode only. A ret other than
                // "0" is added to it, along with its description from HttpServerCode when one
                // exists.
                if (SCPSystemUtil.isDebugMode()) {
                    StringBuilder stb = new StringBuilder();
                    stb.append("msgBus recv msg = ").append(msg.getClass().getSimpleName());
                    String ret = msg.getRet();
                    if(!("0".equals(ret))){
                        stb.append(", ret = ").append(ret);
                        String retMsg = HttpServerCode.getServerCodeMap().get(msg.getRet());
                        if(!TextUtils.isEmpty(retMsg)){
                            stb.append(", msg = ").append(retMsg).append("]");
                        }
                    }
                    Log.d(Base.class.getSimpleName(), stb.toString());
                }
            }
        }
		mgrHandleMessage(msg);
	}

    private class CommpentMsgLocalReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards every matching broadcast to onRecvComponentMessage.
            onRecvComponentMessage(intent);
        }
    }


    /**
     * 创建弹出通知数据
     * @param appNotifyHistoryDbName 应用通知历史数据库名
     * @param notifyType 通知类型
     * @param content 通知内容
     * @param payload 透传
     * @return 弹出通知消息
     */
    public CommonNotifyInfo createNotifyData(String appNotifyHistoryDbName, int notifyType, String content,
           String payload, WiMessage msg){
        // The default returns null, so notify passes null to the adapter unless a subclass
        // overrides this.
        return null;
    }

    /**
     * 弹出通知栏消息
     * @param appNotifyHistoryDbName 应用通知历史库名
     * @param notifyType 通知类型
     * @param content 通知内容
     * @param payload 透传
     */
    public void notify(String appNotifyHistoryDbName, String content, String payload, int
            notifyType, WiMessage msg){
        // Its parameters come in a different order from createNotifyData's, with notifyType last
        // here, so keep this in mind when adding calls.
        if(WiNotifactionManagerAdapter.getInstance() != null){
            WiNotifactionManagerAdapter.getInstance().notify(createNotifyData(
                    appNotifyHistoryDbName, notifyType, content, payload, msg));
        }
    }


	/**获取字符串**/
	public String getString(int resId){
		// Requires the shared context to have been set through setContext.
		return mContext.getString(resId);
	}


	/**
	 * 添加组件内接收组件消息
	 * @param rlAction 本组件要接收消息action
	 */
	public void addReceiveComponentMessageAction(String rlAction){
		// An action added after registerComponentMessage has run is not listened for, because the
		// filter is not rebuilt.
		commpentReceiveActions.add(rlAction);
	}
	
	/**
	 * 处理接收其他组件消息
	 * @param msgIntent 接收组件消息
	 */
	protected void onRecvComponentMessage(Intent msgIntent){
		// Splits the intent into its action and its COMMPENT_MSG_INTENT_DATA extra before calling
		// the AbstractBase hook.
		handleRecvComponentMessage(msgIntent.getAction(),msgIntent.getStringExtra(COMMPENT_MSG_INTENT_DATA),msgIntent);
	}

	/**
	 * Registers at most once: it returns early when no actions were added or when a receiver
	 * already exists.
	 */
	public void registerComponentMessage() {
		if(commpentReceiveActions == null || commpentReceiveActions.isEmpty()){
			return;
		}
		if(commpentMsgLocalReceiver != null){
			return;
		}
		lbm = LocalBroadcastManager.getInstance(mContext);
		commpentMsgLocalReceiver = new CommpentMsgLocalReceiver();
		IntentFilter filter = new IntentFilter();
		for(String action : commpentReceiveActions){
			filter.addAction(action);
		}
		lbm.registerReceiver(commpentMsgLocalReceiver, filter);
	}

	/**
	 * Prefers the shared background handler; the thread pool is used only when that handler is
	 * missing.
	 */
	public static void runInExecutorService(Runnable runnable) {
		if (getGlobalBackHandler() != null) {
			getGlobalBackHandler().post(runnable);
		} else {
			runInThreadPool(runnable);
		}
	}

	private static void runInThreadPool(Runnable command) {
		// A single-thread executor is created for each call and shut down right after the task is
		// submitted; shutdown still lets that task finish, and the thread ends afterwards.
		final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L,
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ScpThreadFactory());
		executor.execute(command);
		executor.shutdown();
	}

}
