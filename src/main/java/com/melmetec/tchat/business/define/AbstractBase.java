/*
 * Holds login and session state in static fields shared by every business component, and turns
 * incoming JSON into WiMessage objects using per-instance lookup caches. baseInit fills a downlink
 * cache keyed by WiMessage type and an uplink cache keyed by server command string, from the list
 * a subclass returns from getControllerMessage. getWiMessage then chooses a path by comm type:
 * HTTP responses go through both caches, pushes go through the uplink cache, and chat and custom
 * types go to overridable hooks. Outgoing messages go through a static message bus, which must be
 * set with setMessageBus before any send method can deliver.
 */
package com.melmetec.tchat.business.define;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.melmetec.tchat.base.ActivityUtilsAdapter;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.base.ComponentAssistant;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.business.impl.IMessageBusModel;
import com.melmetec.tchat.communication.bean.CommPushMessage;
import com.melmetec.tchat.communication.bean.CommResponseMessage;
import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.JsonTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the controller message list and override the hooks that return null or do
 * nothing here.
 */
public abstract class AbstractBase implements ITBusiness {
    /**
     * Shared by all components; getString in Base and getFileProviderAuthority read it, so
     * setContext must run before either is called.
     */
    protected static Context mContext = null;
    /**
     * Stays null until setMessageBus runs; until then the send methods return false or -1 without
     * posting anything.
     */
    private static IMessageBusModel messageBus = null;
    //当前登录请求参数
    private String currentLoginParam = "";

    //当前用户的服务器端生产的公司标识
    private static String currentUserCompanyId = null;
    //当前用户所在公司名称
    private static String currentUserCompanyName = "";
    //当前用户的服务器端生产的uaid
    private static String currentUserUaid = null;
    //当前用户login成功后的Token
    private static Token currentUserToken = null;
    //当前用户登录使用的手机号
    private static String currentUserPhone = null;
    //未登录前使用的token
    private static Token unloginToken;

    //上次登录公司id
    private static String lastUserCompanyId = null;

    //登录返回的action
    private static String loginBackAction = null;

    //MSTP 登录Appid 
    private static String mstpClientId = null;
    //MSTP 登录secret
    private static String mstpClientSecret = null;
    //预览应用标识
    private static String previewClientId = null;
    //application引用
    protected static Application realApplication = null;
    //是否从银行登录跳转到主页面
    private static boolean bankLoginToMain = false;
    //文件转provider 需要的provider的权限
    private static String fileProviderAuthority = null;

    //交易响应处理消息缓存
    private SparseArray<ControllerMessage> downlinkMsgCache = new SparseArray<ControllerMessage>();
    //交易请求消息缓存
    private HashMap<String, ControllerMessage> uplinkMsgCache = new HashMap<String, ControllerMessage>();

    /**
     * Resolved from the runtime class, so log lines carry the concrete subclass name rather than
     * AbstractBase.
     */
    protected String tag = this.getClass().getSimpleName();

    /**
     * App初始化状态(完成标志) true表示完毕
     */
    private static boolean appInitSuccess = false;

    /**
     * Filled only through addOperation; Base walks it in insertion order to collect message types
     * and load items.
     */
    protected List<BaseOperation> mOptList = new ArrayList<BaseOperation>();
    /**
     * Handed to an operation only at the moment that operation is added, so calling
     * setServerErrorCode later does not reach operations already in mOptList.
     */
    private IServerErrorCode serverErrorCode = null;

    public IServerErrorCode getServerErrorCode() {
        return serverErrorCode;
    }

    public void setServerErrorCode(IServerErrorCode serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }

    protected void addOperation(BaseOperation operation) {
        mOptList.add(operation);
        if (this.serverErrorCode != null) {
            operation.setServerErrorCode(serverErrorCode);
        }
    }


    /**
     * Fills the caches only when the list is non-empty and both caches are still empty, so a
     * second call does not add entries twice. It runs from the Base constructors, so an overriding
     * getControllerMessage must not rely on the subclass's own instance fields, which are not yet
     * assigned.
     */
    protected void baseInit() {
        ArrayList<ControllerMessage> controllerMsgs = getControllerMessage();
        if (controllerMsgs != null && controllerMsgs.size() > 0 && 0 == downlinkMsgCache.size()
                && 0 == uplinkMsgCache.size()) {
            initDownUpLinkMsgCache(controllerMsgs);
        }
    }

    /**
     * Controller types 1 and 2 are stored under their WiMessage type and types 3 to 5 under their
     * server command type; any other type is dropped. If two entries share a key, put keeps the
     * later one.
     */
    protected void initDownUpLinkMsgCache(ArrayList<ControllerMessage> controllerMsgs) {
        for (ControllerMessage controllerMessage : controllerMsgs) {
            if (controllerMessage.getControllerMsgType() == 1 || controllerMessage.getControllerMsgType() == 2) {
                downlinkMsgCache.put(controllerMessage.getWiMsgType(), controllerMessage);
            } else if (controllerMessage.getControllerMsgType() == 3 || controllerMessage.getControllerMsgType() == 4
                    || controllerMessage.getControllerMsgType() == 5) {
                uplinkMsgCache.put(controllerMessage.getServerCmdType(), controllerMessage);
            }
        }
    }

    /**
     * Default of null makes baseInit a no-op, so a component with no override has empty caches and
     * every conversion returns null.
     */
    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return null;
    }

    /**
     * Returns null when the WiMessage type has no downlink entry.
     */
    public ControllerMessage getControllerMessage(int type) {
        return downlinkMsgCache.get(type);
    }

    /**
     * Returns null when the key has no uplink entry; the key is a server command type or a push
     * key such as "7_update".
     */
    public ControllerMessage getControllerMessage(String methodKey) {
        return uplinkMsgCache.get(methodKey);
    }

    /**
     * Reports completion synchronously, before this method returns, passing this component itself.
     */
    @Override
    public void setCallback(IComponentCallback callBack) {
        callBack.initCompleted(this);
    }

    @Override
    public void handleMessage(String jsonData) {
    }

    /**
     * Does nothing here; the shared token is changed only through setCurrentUserToken.
     */
    public void setCurrentToken(Token token) {
    }

    public void setCurrentCompanyId(String companyId) {
    }

    public void setCurrentCompanyName(String companyName) {
    }

    /**
     * Delegates to the static getter, so it returns "0" when no company id has been set.
     */
    public String getCurrentCompanyId() {
        return getCurrentUserCompanyId();
    }

    public String getCurrentCompanyName() {
        return getCurrentUserCompanyName();
    }

    public void setCurrentUaid(String uaid) {
    }

    public String getCurrentUaid() {
        return getCurrentUserUaid();
    }

    /**
     * Looks the component up by name in the ComponentAssistant singleton.
     */
    public static ITBusiness getComponent(String componentName) {
        return ComponentAssistant.getInstance().getComponent(componentName);
    }

    public static Handler getGlobalHandler() {
        return ComponentAssistant.getInstance().getsGlobalHandler();
    }

    public static Handler getGlobalBackHandler() {
        return ComponentAssistant.getInstance().getsGlobalBackHandler();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        AbstractBase.mContext = context;
    }

    public static SystemConfig getConfig() {
        return ComponentAssistant.getInstance().getSystemConfig();
    }

    public static boolean isAppInitSuccess() {
        return appInitSuccess;
    }

    public static void setAppInitSuccess(boolean appinitSuccess) {
        AbstractBase.appInitSuccess = appinitSuccess;
    }

    /**
     * A null or empty id is replaced with "0" and stored, so once this getter has run the field
     * holds "0" rather than null.
     */
    public static String getCurrentUserCompanyId() {
        if (TextUtils.isEmpty(currentUserCompanyId)) {
            currentUserCompanyId = "0";
        }
        return currentUserCompanyId;
    }

    public static void setCurrentUserCompanyId(String currentUserCompanyId) {
        AbstractBase.currentUserCompanyId = currentUserCompanyId;
    }

    public static String getCurrentUserCompanyName() {
        return currentUserCompanyName;
    }

    public static void setCurrentUserCompanyName(String currentUserCompanyName) {
        AbstractBase.currentUserCompanyName = currentUserCompanyName;
    }

    /**
     * Same rule as the company id: an empty uaid becomes "0" and is kept.
     */
    public static String getCurrentUserUaid() {
        if (TextUtils.isEmpty(currentUserUaid)) {
            currentUserUaid = "0";
        }
        return currentUserUaid;
    }

    public static void setCurrentUserUaid(String currentUserUaid) {
        AbstractBase.currentUserUaid = currentUserUaid;
    }

    /**
     * Null until a login stores a token; the token used before login is held separately in
     * unloginToken.
     */
    public static Token getCurrentUserToken() {
        return currentUserToken;
    }

    public static void setCurrentUserToken(Token currentUserToken) {
        AbstractBase.currentUserToken = currentUserToken;
    }

    public static String getCurrentUserPhone() {
        return currentUserPhone;
    }

    public static void setCurrentUserPhone(String currentUserPhone) {
        AbstractBase.currentUserPhone = currentUserPhone;
    }

    /**
     * An empty previous company id also becomes "0" and is stored.
     */
    public static String getLastUserCompanyId() {
        if (TextUtils.isEmpty(lastUserCompanyId)) {
            lastUserCompanyId = "0";
        }
        return lastUserCompanyId;
    }

    public static void setLastUserCompanyId(String lastUserCompanyId) {
        AbstractBase.lastUserCompanyId = lastUserCompanyId;
    }

    public static void setLoginBackAction(String loginBackAction) {
        AbstractBase.loginBackAction = loginBackAction;
    }

    public static String getLoginBackAction() {
        return loginBackAction;
    }

    public static void setMessageBus(IMessageBusModel messageBus) {
        AbstractBase.messageBus = messageBus;
    }

    // 全局发送
    public static boolean sendRequestToCompent(final WiMessage msg) {
        // False means no bus has been set; otherwise the bus result is returned unchanged.
        if (messageBus == null) {
            return false;
        }
        return messageBus.postMsgToComponent(msg);
    }

    /**
     * Returns -1 when no bus has been set; any other value comes from the bus.
     */
    public static int sendRequest(WiMessage msg) {
        if (null == messageBus) {
            return -1;
        }
        return messageBus.postMsgToCommunicationModel(msg);
    }

    public static int sendRequest(final WiMessage msg, final String routingKey) {
        if (null == messageBus) {
            return -1;
        }
        // The routing key is passed to the bus unchanged.
        return messageBus.postMsgToCommunicationModel(msg, routingKey);
    }

    /**
     * Default only logs. getWiMessage calls it with the conversion result of each parsed push, and
     * that result is null when no uplink entry matches, so overrides must accept null.
     */
    public void handleRecvNotifyMessage(WiMessage msg) {
        logd("handleRecvNotifyMessage-->WiMessage message = " + msg);
    }

    /**
     * 组件接收消息
     * @param rlAction
     * @param rlJsonData
     * @param msgIntent
     */
    public void handleRecvComponentMessage(String rlAction, String rlJsonData, Intent msgIntent) {
    }

    /**
     * Returns null for empty JSON or a null type; otherwise returns whatever JsonTools produces
     * for that type.
     */
    public WiMessage converCustomMsg(String jsonData, Type classTtype) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        if (classTtype != null) {
            return JsonTools.json2BeanObject(jsonData, classTtype);
        }
        return null;
    }

    public WiMessage handleCommMstpChatMessage(int commType, String jsonData) {
        return null;
    }

    /**
     * Empty JSON or an unknown comm type gives null. For example, commType 2 parses a
     * CommPushMessage, converts it and fires both notification paths, while commType 5 hands
     * classify and the raw JSON to getCustomMessage.
     */
    protected WiMessage getWiMessage(int classify, int commType, String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        WiMessage base = null;
        switch (commType) {
            case 1:
                CommResponseMessage responseMessage = JsonTools.json2BeanObject(jsonData, CommResponseMessage.class);
                if (responseMessage != null) {
                    base = handleHttpResponseMessageType(responseMessage);
                }
                break;
            case 2:
                CommPushMessage pushMessage = JsonTools.json2BeanObject(jsonData, CommPushMessage.class);
                if (pushMessage != null) {
                    base = handlePushMessage(pushMessage);
                    // Both notification calls run after conversion whether or not it produced a
                    // message.
                    handleRecvNotifyMessage(base);
                    if (WiNotifactionManagerAdapter.getInstance() != null) {
                        WiNotifactionManagerAdapter.getInstance().otherMsgNotify(base);
                    }
                }
                break;
            case 3:
            case 4:
                // 聊天逻辑
                base = handleCommMstpChatMessage(commType, jsonData);
                break;
            case 5:
                // Only comm type 5 passes classify on; the other branches ignore it.
                base = getCustomMessage(classify, jsonData);
                break;
            default:
                break;
        }
        return base;
    }

    /**
     * 处理http 正常应答
     */
    private WiMessage handleHttpResponseMessageType(CommResponseMessage responseMessage) {
        return getWiMsgByHttpResponseMessage(responseMessage);
    }

    private WiMessage handlePushMessage(CommPushMessage pushMessage) {
        return getWiMsgByPushMessage(pushMessage);
    }

    public WiMessage getCustomMessage(int classify, String jsonData) {
        return null;
    }

    /**
     * Two lookups: the request type (the WiMessage type of the request) maps to its downlink
     * entry, whose server command type then picks the uplink entry that says which class and
     * WiMsgType to use. A miss at either step drops the response.
     */
    private WiMessage getWiMsgByHttpResponseMessage(CommResponseMessage responseMessage) {

        int requestType = responseMessage.getRequestType();
        // First lookup: the request type selects a downlink entry, and a miss drops the response.
        ControllerMessage ctrlMsg = getControllerMessage(requestType);
        if (ctrlMsg == null) {
            return null;
        }
        ControllerMessage downContrlMsg = getControllerMessage(ctrlMsg.getServerCmdType());
        if (downContrlMsg == null) {
            return null;
        }
        int wimsgType = downContrlMsg.getWiMsgType();
        String jsonData = responseMessage.getData();
        WiMessage msg = null;
        if (!TextUtils.isEmpty(jsonData)) {
            // Parsed into the class held by the uplink entry; if parsing fails, null is returned
            // before any field is set.
            msg = JsonTools.json2BeanObject(jsonData, downContrlMsg.getClassTtype());
            if (msg == null) {
                return msg;
            }
            // 保存原始json串
            msg.setTransparentStr(jsonData);
            // The server time is copied only when there is a data body; an empty body leaves it
            // unset.
            msg.setServerTime(responseMessage.getServerTime());
        } else {
            // An empty body still yields a message, one of the mapped type with no payload.
            msg = new WiMessage(wimsgType);
        }
        // These four fields are set on both paths. The creation time is the local clock, and the
        // WiMessage type from the uplink entry replaces any type that came from the JSON.
        msg.setRet(responseMessage.getRet());
        msg.setCreatedTime(System.currentTimeMillis());
        msg.setWiType(wimsgType);
        // The sequence number is copied from the response so the reply can be matched to its
        // request.
        msg.setSeq(responseMessage.getSeq());
        return msg;
    }

    private WiMessage getWiMsgByPushMessage(CommPushMessage pushMessage) {
        // Builds the uplink key from classify and method, so classify 7 with method "update" gives
        // "7_update".
        String methodKey = pushMessage.getClassify() + "_" + pushMessage.getMethod();
        String jsonData = pushMessage.getData();
        ControllerMessage downControllerMsg = getControllerMessage(methodKey);
        if (downControllerMsg == null) {
            return null;
        }
        WiMessage msg = null;
        msg = JsonTools.json2BeanObject(jsonData, downControllerMsg.getClassTtype());
        if (msg == null) {
            return msg;
        }
        // A WiMessage type already set by the JSON is kept; the uplink entry's type fills it only
        // when it is 0.
        if (msg.getWiType() == 0) {
            msg.setWiType(downControllerMsg.getWiMsgType());
        }
        // 保存原始json串
        msg.setTransparentStr(jsonData);
        // Pushes are always marked with ret "0", and their creation time comes from the push
        // itself rather than the local clock.
        msg.setRet("0");
        msg.setCreatedTime(pushMessage.getMessageTime());
        msg.setWiMsgId(pushMessage.getMsgId());
        return msg;
    }

    /**
     * Stored per instance, unlike the rest of the login state, which is static.
     */
    public void setCurrentLoginParam(String currentLoginParam) {
        this.currentLoginParam = currentLoginParam;
    }

    public String getCurrentLoginParam() {
        return currentLoginParam;
    }

    /**
     * 设置消息url
     *
     * @param uAMG 多分类的url
     */
    protected void setMessageUrls(Map<Integer, String> uAMG) {
    }

    /**
     * The tag is used both as the log tag and as a prefix in the message text.
     */
    protected void logd(String msg) {
        PLog.d(tag, tag + " -- " + msg);
    }

    protected void loge(String msg) {
        PLog.e(tag, tag + " -- " + msg);
    }

    public static void setMstpClientId(String mstpClientId) {
        AbstractBase.mstpClientId = mstpClientId;
    }

    public static String getMstpClientId() {
        return mstpClientId;
    }

    public static void setMstpClientSecret(String mstpClientSecret) {
        AbstractBase.mstpClientSecret = mstpClientSecret;
    }

    public static String getMstpClientSecret() {
        return mstpClientSecret;
    }

    /**
     * @param realApplication the reall Application to set
     */
    public static void setRealApplication(Application realApplication) {
        AbstractBase.realApplication = realApplication;
    }

    /**
     * @return the realApplication
     */
    public static Application getRealApplication() {
        return realApplication;
    }

    /**
     * @param unloginToken the unloginToken to set
     */
    public static void setUnloginToken(Token unloginToken) {
        AbstractBase.unloginToken = unloginToken;
    }

    /**
     * @return the unloginToken
     */
    public static Token getUnloginToken() {
        return unloginToken;
    }

    public static boolean isBankLoginToMain() {
        return bankLoginToMain;
    }

    public static void setBankLoginToMain(boolean bankLoginToMain) {
        AbstractBase.bankLoginToMain = bankLoginToMain;
    }

    /**
     * @param previewClientId the previewClientId to set
     */
    public static void setPreviewClientId(String previewClientId) {
        AbstractBase.previewClientId = previewClientId;
    }

    /**
     * @return the previewClientId
     */
    public static String getPreviewClientId() {
        return previewClientId;
    }


    /**
     * Delegates to the ActivityUtilsAdapter singleton.
     */
    public static Class<?> getClassByAction(Context context, String action) {
        return ActivityUtilsAdapter.getInstance().getClassByAction(context, action);
    }

    /**
     * Built on the first call as the package name followed by ".fileprovider" and then cached, so
     * a later setContext does not change it.
     */
    public static String getFileProviderAuthority() {
        if (fileProviderAuthority == null) {
            fileProviderAuthority = getContext().getPackageName() + ".fileprovider";
        }
        return fileProviderAuthority;
    }
}
