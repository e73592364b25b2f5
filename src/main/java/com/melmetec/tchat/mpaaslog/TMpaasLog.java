/*
 * Bridges the app's logging interface to mPaaS logging and page tracking. onCreate runs init,
 * which starts a worker HandlerThread, builds the LogServiceOperation for file logs and registers
 * it, binds PLog to this instance, then turns on native crash tracing and automatic page tracking
 * and reports a client launch. Activity lifecycle calls go to the mPaaS TrackAgent once one
 * exists. Behavior, login and small-app events are written through LoggerFactory, and each is
 * followed by a flush and upload. File-log calls are delegated to the LogServiceOperation. Many
 * notify methods have empty bodies, and their shorter overloads forward to them with null
 * arguments.
 */
package com.melmetec.tchat.mpaaslog;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.monitor.track.AutoTracker;
import com.alipay.mobile.monitor.track.TrackIntegrator;
import com.alipay.mobile.monitor.track.agent.TrackAgent;
import com.mpaas.mpaasadapter.api.MPLogger;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.constants.LogConstant;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.mpaaslog.operation.LogServiceOperation;
import com.melmetec.tchat.versionmgr.TVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description 蚂蚁mpaas的日志监控
 */
public class TMpaasLog extends Base implements ITLogsBase {
    private static final String TAG = "TMpaasLog";
    /**
     * Used as the seed id for every behavior event, whatever seed the caller passes.
     */
    private static final String APP_EVENT_ACTION = "app_event_action";
    private static final String DEFAULT_BEHAVIOR = "behavior";
    /**
     * This key serves two purposes: it is the extra-parameter key that holds the event type, and
     * it is the event name passed to the behavior logger.
     */
    private static final String APPEVENT = "event";
    private static final String APPACTION = "action";
    private static final String APPID = "appId";
    private static final String APPNAME = "appName";
    private static final String TRACE = "trace";
    private static final String APPLOGIN = "smallAppLogin";

    /**
     * Bound to the looper of the thread started in createWorkThread; it is set during onCreate.
     */
    private MpaasLogHandler mHandler;
    private LogServiceOperation mLogServiceOperation;
    private TVersion mVersion = new TVersion("3.0.9", "LOGS", 1);
    /**
     * getModelInfo returns the toString of this value.
     */
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("LOGS", "1.0");

    /**
     * Starts a HandlerThread named after TAG and attaches mHandler to its looper; the thread must
     * be started before getLooper is called.
     */
    private void createWorkThread(){
        HandlerThread ht = new HandlerThread(TAG);
        ht.start();
        mHandler = new MpaasLogHandler(ht.getLooper());
    }

    private ITCommunication communication;
    /**
     * Looks up the communication manager component by class name on first use and caches it; while
     * no component is found it returns null, and the lookup is tried again on the next call.
     */
    private ITCommunication getCommunication() {
        if (communication == null){
            ITBusiness comm = getComponent("com.melmetec.tchat.communication.CommunicationManager");
            if (comm != null){
                communication = (ITCommunication)comm;
            }
        }
        return communication;
    }

    private TrackAgent trackAgent;
    /**
     * Takes the agent from the AutoTracker holder and caches it; it stays null until the holder
     * exists, and the lookup is repeated on each call until then.
     */
    private TrackAgent getTrackAgent(){
        if (trackAgent == null && AutoTracker.getImpl().getAutoTrackerHolder() != null){
            trackAgent = AutoTracker.getImpl().getAutoTrackerHolder().getTrackAgent();
        }
        return trackAgent;
    }

    @Override
    public void onCreate() {
        init();
    }

    @Override
    public void onStart() {
    }

    @Override
    public int release() {
        return 0;
    }

    @Override
    public int switchCompany(String previousCompanyId) {
        return 0;
    }

    @Override
    public void notifyActivityLife(Activity activity, int action) {
        TrackAgent trackAgent = getTrackAgent();
        // Lifecycle events that arrive before mPaaS tracking is ready are dropped, not queued.
        if (trackAgent == null){
            return;
        }

        // 1: created, 2: resumed, 3: paused, 5: destroyed
        switch(action){
            case LogConstant.ACTIVITY_DESTROY:
                trackAgent.onActivityDestroy(activity);
                break;
            case LogConstant.ACTIVITY_CREATE:
                trackAgent.onActivityCreate(activity);
                flush();
                break;
            case LogConstant.ACTIVITY_RESUME:
                trackAgent.onActivityResume(activity);
                break;
            case LogConstant.ACTIVITY_PAUSE:
                trackAgent.onActivityPause(activity);
                flush();
                break;
            // Any other action code is ignored.
            default:
                break;
        }
    }

    @Override
    public void notifyActivityLifeForH5(String page, int action) {

    }

    @Override
    public void notifyClientAction(String page,String eventId,String arg1,String arg2,String arg3,String arg4) {
    }

    @Override
    public void notifyClientAction(String page,String eventId,String arg1,String arg2,String arg3,String arg4,String arg5) {
    }

    @Override
    public void notifyClientAction(String actionName, String actionType, Map<String, String> args) {
    }

    @Override
    public void notifyAnalyticsEvent(String appId, String eventId, Map<String, Object> values) {

    }

    @Override
    public void notifyClientAction(String actionName) {
        // A bare action name defaults to the action type "buttonClick" and then passes through the
        // two-argument overload.
        notifyClientAction(actionName, "buttonClick");
    }

    @Override
    public void notifyClientAction(String actionName, String actionType) {
        notifyClientAction(actionName, actionType, null);
    }

    @Override
    public void notifyPageAction(String pageName, String actionName, Map<String, String> args) {
    }

    @Override
    public void notifyPageAction(String pageName, String actionName) {
        notifyPageAction(pageName, actionName, null);
    }

    @Override
    public void notifySlideAction(String viewName, String actionName, Map<String, String> args) {
    }

    @Override
    public void notifySlideAction(String viewName, String actionName) {
        notifySlideAction(viewName, actionName, null);
    }

    @Override
    public void notifySystemAction(String clock, String actionName, Map<String, String> args) {
    }

    @Override
    public void notifySystemAction(String clock, String actionName) {
        notifySystemAction(clock, actionName, null);
    }

    @Override
    public void notifySmallAppEvent(String featureId, String actionType, String appId, String appName, String actionName, Map<String, String> args) {

    }

    @Override
    public void notifySmallAppEvent(String featureId, String actionType, String appId, String appName, String actionName) {
        notifySmallAppEvent(featureId,actionType, appId, appName, actionName,null);
    }

    @Override
    public void notifyEnterFeatureEvent(String featureId, String actionType, String PageName, Map<String, String> args) {

    }

    @Override
    public void notifyClientEvent(boolean bOut) {
        // bOut is not read. The user id is the current uaid turned into a string, for example uaid
        // 42 gives "42"; it is set on the log context before the userLogin event is reported.
        String  userId = "" + getCurrentUserUaid();
        LoggerFactory.getLogContext().setUserId(userId);
        LoggerFactory.getLogContext().notifyClientEvent("userLogin", userId);
        flush();
    }

    @Override
    public void notifyLoginForCompany(String userName, String companyName, Map<String, Object> userInfo, List<String> plist) {

    }

    @Override
    public void notifyCrash(int level, String msgLog) {

    }

    @Override
    public void notifyEvent(String mode, String action, String detail, Map<String, String> args) {
    }

    @Override
    public void notifyEvent(String mode, String action, String detail) {
        notifyEvent(mode, action, detail, null);
    }

    @Override
    public void handleLog(int level, String mode, String tag, String exceptionInfo, String msgLog, String method) {
        mLogServiceOperation.handleLog( level,  mode,  tag,  exceptionInfo,  msgLog,  method);
    }

    @Override
    public void flush() {
        LoggerFactory.getLogContext().flush(false);
        LoggerFactory.getLogContext().uploadAfterSync(null);
    }

    @Override
    public void notifySmallApp(long uaid, String appId) {
        notifyBehaviorEvent(TRACE, APPLOGIN, "" + uaid, appId, "");
    }


    @Override
    public void notifyBehaviorEvent(String type,String seed,String arg1,String arg2,String arg3) {
        Behavor behavor = new Behavor();
        behavor.setBehaviourPro(DEFAULT_BEHAVIOR);
        behavor.setSeedID(APP_EVENT_ACTION);
        behavor.addExtParam(APPID, arg1);
        behavor.addExtParam(APPNAME, arg2);
        behavor.addExtParam(APPEVENT, type);
        behavor.addExtParam(APPACTION, seed);
        LoggerFactory.getBehavorLogger().event(APPEVENT, behavor);
        flush();
    }

    @Override
    public String getModelFlag() {
        return "LOGS";
    }

    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    @Override
    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_LOG;
    }

    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return getServerErrorCode();
    }

    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return new ArrayList<>();
    }

    @Override
    public void toCrashFile(String crash) {
        mLogServiceOperation.toCrashFile(crash);
    }

    @Override
    public boolean isLogServiceWoring() {
        // This check covers calls made before onCreate; they report false instead of failing.
        if (mLogServiceOperation != null){
           return mLogServiceOperation.isLogServiceWoring();
        }
        return false;
    }

    @Override
    public void delLogByData() {
        mLogServiceOperation.delLogByData();
    }

    @Override
    public String getLogByData(long time, ArrayList<String> arrayList) {
        return mLogServiceOperation.getLogByData(time, arrayList);
    }

    @Override
    public void getLogByDataNoDeleteFiles(long time, ArrayList<String> arrayList) {
        mLogServiceOperation.copyAllLogsByData(time, arrayList);
    }

    @Override
    public void notifyLauncherTime(long time) {
        MPLogger.monitorLauncherTime(Base.getContext());
    }


    /**
     * Order matters: the LogServiceOperation is built and registered before PLog is bound to this
     * instance, and mPaaS setup runs last. getCommunication may still return null here if the
     * communication component is not yet available.
     */
    private void init (){
        createWorkThread();
        mLogServiceOperation = new LogServiceOperation(mContext,WiCacheTools.getLogsRootPath(),getCommunication());
        addOperation(mLogServiceOperation);

        // 打印日志 需要
        PLog.getInstanse(this);

        initMpaas();
    }
    private void initMpaas(){
        // 抓native crash 上报
        LoggerFactory.getLogContext().traceNativeCrash(null,null,true);

        // 窗口变化
        TrackIntegrator.getInstance().autoTrackPage(true);

        // 通知客户端启动
        LoggerFactory.getLogContext().notifyClientEvent("ClientEvent_ClientLaunch", null);

        // Uses the same flush-and-upload sequence as the other events, so the launch event is sent
        // right away.
        flush();
    }

    /**
     * Handler for the worker thread; every message is routed through the guarded dispatchMessage
     * below.
     */
    private class MpaasLogHandler extends Handler {
        MpaasLogHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void dispatchMessage(Message msg) {
            // Catches exceptions thrown while handling a message and logs them, so they do not
            // propagate out of dispatch and end the worker thread's looper.
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                PLog.e(TAG,"exception: "+ e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // There are no cases, so every message reaches default and is ignored.
            switch (msg.what) {
                default:
                    break;
            };
        }
    }
}
