/*
 * Routes messages between business models and the communication layer as a lazily created
 * singleton that registers itself with the default greenrobot EventBus. Outgoing WiMessages go
 * through postMsgToCommunicationModel: it may divert them to the local demo model, checks
 * connectivity, builds an envelope via CommMessageUtils and passes its JSON to the registered
 * communication model. Incoming JSON strings arrive on onEventAsync, are classified by
 * communication type and reach every model registered for the resolved message type. register
 * feeds each model's ControllerMessage list into the MessageContainer, which both directions
 * share.
 */
package com.melmetec.tchat.messagebus;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.impl.IMessageBusHandleImpl;
import com.melmetec.tchat.business.impl.IMessageBusModel;
import com.melmetec.tchat.business.impl.MessageBusInterface;
import com.melmetec.tchat.business.impl.RemoteDispatcher;
import com.melmetec.tchat.communication.ITCommunicationLocal;
import com.melmetec.tchat.communication.bean.CommPushMessage;
import com.melmetec.tchat.communication.bean.CommResponseMessage;
import com.melmetec.tchat.communication.bean.CommWiMessage;
import com.melmetec.tchat.communication.bean.CommunicationUpMessage;
import com.melmetec.tchat.exmessagebus.MessageBusLog;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息总线处理类
 *
 */
public class MessageBus extends MessageBusBase implements IMessageBusModel
{

    private static MessageBus mInstance;
    /**
     * Maps a message type to the models handling it. A list is created on first registration and
     * stays in place even after unRegister empties it.
     */
    private SparseArray<ArrayList<MessageBusInterface>> messageBusRegisterArray = new SparseArray<ArrayList<MessageBusInterface>>();

    /** 异步消息处理model */
    private MessageBusInterface communicationModel = null;

    /** 本地模拟异步处理消息model */
    private MessageBusInterface communicationLocalModel = null;
    /**
     * Set when an operation model of type MODEL_TYPE_IM registers; it alone receives chat messages
     * of communication types 3 and 4.
     */
    private MessageBusInterface modelIM = null;

    private CommMessageUtils mCommMessageUtils = null;

    protected MessageContainer messageContainer;

    /**
     * Read once at construction and used only for the online check before sending.
     */
    protected Context mAppcontext = AbstractBase.getContext();

    /**
     * Registering with EventBus here means onEventAsync starts receiving posted strings as soon as
     * the instance exists; release undoes only this step.
     */
    protected MessageBus ()
    {
        messageContainer = new MessageContainer();
        mCommMessageUtils = new CommMessageUtils(messageContainer);
        AbstractBase.setMessageBus(this);
        EventBus.getDefault().register(this);
    }

    /**
     * The target is wrapped and handled at once on the current thread, which for inbound traffic
     * is the EventBus background thread.
     */
    private void dispatchMsgToModel (MessageBusInterface mbi, int msgType, int comMsgtype, String comMsgContent)
    {
        HandlerMsgInfor infor = new HandlerMsgInfor(mbi, msgType, comMsgtype, comMsgContent);
        handleAllMessage(infor);
    }

    /**
     * 获取http响应对应的消息类型
     * 
     * @param rsp
     * @return
     */
    private int getHttpResponseMessageType (CommResponseMessage rsp)
    {
        // Maps an HTTP response back to the type its listeners registered: the request type
        // selects the outgoing ControllerMessage, its server command keys the inbound cache, and
        // that entry's WiMsgType is returned, or 0 if there is none. An unregistered request type
        // makes the first lookup null and throws, which ends in onEventAsync's catch.
        int type = rsp.getRequestType();
        String cmd = messageContainer.getControllerMessage(type).getServerCmdType();
        ControllerMessage controllerMessage = messageContainer.getControllerMessage(cmd);
        return controllerMessage != null ? controllerMessage.getWiMsgType() : 0;
    }

    public static MessageBus getInstance ()
    {
        if (null == mInstance)
        {
            mInstance = new MessageBus();
        }
        return mInstance;
    }

    /**
     * 获取注册的model集合
     * 
     * @param msgType
     * @return
     */
    private ArrayList<MessageBusInterface> getRegisterModelList (int msgType)
    {
        // Null when no model ever registered for the type.
        ArrayList<MessageBusInterface> array = messageBusRegisterArray.get(msgType);
        return array == null ? null : array;
    }

    /**
     * 将消息交给注册的model处理
     * 
     * @param message
     */
    private void handleAllMessage (HandlerMsgInfor message)
    {
        if (message == null)
        {
            return;
        }

        MessageBusInterface model = message.getRegisterModel();
        // A missing model is skipped without logging. Otherwise the model is cast to
        // IMessageBusHandleImpl, so every dispatch target must implement that interface too.
        if (model == null)
        {
            return;
        }

        ((IMessageBusHandleImpl) model).handleMessage(message.getMsgType(),
                message.getComMsgType(),
                message.getMessage());

    }

    /**
     * 处理im消息
     * 
     * @param comMsgType
     * @param message
     */
    private void handleChatMessage (int comMsgType, String message)
    {
        // Chat messages bypass the type registry and go only to the IM model, with type 0 and the
        // full envelope JSON; without an IM model they are dropped.
        if (modelIM != null)
        {
            dispatchMsgToModel(modelIM, 0, comMsgType, message);
        }

    }

    /**
     * 分发httpresponse消息
     * 
     * @param comMsgType
     * @param message
     */
    private void handleHttpResponseMessage (int comMsgType, String message)
    {
        CommResponseMessage rsp = JsonTools.json2BeanObject(message, CommResponseMessage.class);
        if (rsp == null)
        {
            return;
        }
        // 缓存http消息
        ITCommunicationLocal localCommunicationModel = (ITCommunicationLocal) AbstractBase.getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
        if (localCommunicationModel != null)
        {
            localCommunicationModel.writeData(rsp);
        }
        handleOperationMessage(getHttpResponseMessageType(rsp), comMsgType, message);
    }

    /**
     * 从message中解析取出type，分发消息
     * 
     * @param comMsgType
     * @param message
     */
    private void handleNomalMessage (int comMsgType, String message)
    {
        // Inbound side of postMsgToComponent(WiMessage): the envelope carries the type and the
        // serialized message in data, and only data is passed on to the models.
        CommWiMessage msg = JsonTools.json2BeanObject(message, CommWiMessage.class);
        if (msg == null)
        {
            return;
        }
        handleOperationMessage(msg.getType(), comMsgType, msg.getData());

    }

    private void handleOperationMessage (int msgType, int comMsgType, String message)
    {
        // Example: type 0 from an unresolved HTTP response finds no list unless a model registered
        // type 0, so it is only logged.
        ArrayList<MessageBusInterface> uiModelList = getRegisterModelList(msgType);
        if (uiModelList == null)
        {
            MessageBusLog.logd("MessageBus-->onEventAsync-->handleOperationMessage-->UIModelList fail-->msgType = 0x"
                    + Integer.toHexString(msgType));
            return;
        }

        for (MessageBusInterface uiModel : uiModelList)
        {
            // Models whose own type is zero or negative are never dispatched to, even if listed.
            if (uiModel.getModelType() > 0)
            {
                dispatchMsgToModel(uiModel, msgType, comMsgType, message);
            }
        }
    }

    private void unRegisterCommunicationLocalModel (MessageBusInterface model)
    {
        // Drops the registry key equal to the model's type, 19 here, and forgets the local demo
        // reference.
        messageBusRegisterArray.remove(model.getModelType());
        communicationLocalModel = null;
    }

    private void unRegisterCommunicationModel (MessageBusInterface model)
    {
        // Drops the registry key equal to the model's type and clears the communication model
        // reference.
        messageBusRegisterArray.remove(model.getModelType());
        communicationModel = null;

    }

    private void unRegisterOperationModel (MessageBusInterface model)
    {
        // The model is asked for its types with 0 as the range start; it is removed from each
        // matching list, and the lists stay in the registry.
        int[] msgTypeList = model.getBussinessMsgTypes(0);
        if (msgTypeList == null || msgTypeList.length == 0)
        {
            return;
        }

        for (int msgType : msgTypeList)
        {
            ArrayList<MessageBusInterface> array = messageBusRegisterArray.get(msgType);
            if (array != null)
            {
                array.remove(model);
            }
        }
    }

    /**
     * Any failure, such as an unregistered type, yields the empty string.
     */
    public String getUrl (int msgType)
    {
        String ulr = "";
        try
        {
            ControllerMessage controllerMessage = messageContainer.getControllerMessage(msgType);
            ulr = controllerMessage.getUrl();
        }
        catch (Exception e)
        {
        }

        return ulr;
    }

    public void handlePushMessage (String source, int comMsgType, String message)
    {
        // source is not used; every push goes through handleTSPushMessage.
        handleTSPushMessage(comMsgType, message);

    }

    /**
     * 处理推送消息
     * 
     * @param comMsgType
     * @param message
     */
    public void handleTSPushMessage (int comMsgType, String message)
    {
        // The push's classify and method joined by an underscore key the inbound cache; classify
        // "a" and method "b" give "a_b". Unmatched pushes are dropped, and models receive the full
        // push JSON. When reached from onEventAsync, an unparseable push ends in that method's
        // catch.
        CommPushMessage ctrlMsg = JsonTools.json2BeanObject(message, CommPushMessage.class);
        // 推送的功能类
        String classifyAndMethod = ctrlMsg.getClassify() + "_" + ctrlMsg.getMethod();
        ControllerMessage pushInfo = messageContainer.getControllerMessage(classifyAndMethod);
        if (pushInfo != null)
        {
            handleOperationMessage(pushInfo.getWiMsgType(), comMsgType, message);
        }
    }

    /**
     * 该函数为订阅的方法，需要加上onEventAsync这个标签，它代表以异步方式处理消息
     * 
     * @param message
     */
    public void onEventAsync (String message)
    {
        // EventBus calls this for every String posted on the default bus, including the ones this
        // class posts, on a background thread. The string is parsed once for its communication
        // type, and each handler re-parses it into its own bean. Type 1 is an HTTP response, 2 a
        // push, 3 and 4 chat, and 5 an internal component message; others are ignored. Empty or
        // unparseable input is dropped, and exceptions are only logged.
        if (TextUtils.isEmpty(message))
        {
            return;
        }
        try
        {

            CommunicationUpMessage communicationUpMessage = JsonTools.json2BeanObject(message, CommunicationUpMessage.class);
            if (communicationUpMessage == null)
            {
                return;
            }
            int comMsgType = communicationUpMessage.getCommMsgtype();

            switch (comMsgType)
            {
            case 2:
                handleTSPushMessage(comMsgType, message);
                break;

            case 1:
                handleHttpResponseMessage(comMsgType, message);
                break;
            case 3:
            case 4:
                handleChatMessage(comMsgType, message);
                break;

            case 5:
                handleNomalMessage(comMsgType, message);
                break;
            default:
                break;
            }
        }
        catch (Exception e)
        {
            PLog.d("MessageBus", "onEventAsync fail,message = " + message + ",exception = " + e.getStackTrace());
        }

    }

    @Override
    public int postMsgToCommunicationModel (WiMessage message)
    {
        // Sends without an mstpId.
        return postMsgToCommunicationModel(message, null);
    }

    @Override
    public boolean postMsgToComponent (WiMessage msg)
    {
        if (msg == null)
        {
            return false;
        }
        // true only means the string was posted; routing back to models happens later,
        // asynchronously, in onEventAsync.
        CommWiMessage wiMessage = new CommWiMessage();
        wiMessage.setData(JsonTools.bean2Json(msg));
        wiMessage.setType(msg.getWiType());
        String message = JsonTools.bean2Json(wiMessage);
        EventBus.getDefault().post(message);
        return true;
    }

    @Override
    public boolean postMsgToComponentByLocal (String msg)
    {
        if (msg == null)
        {
            return false;
        }
        // Posted unchanged, even in demo mode, unlike postMsgToComponent(String).
        EventBus.getDefault().post(msg);
        return true;
    }

    @Override
    public void register (MessageBusInterface model)
    {
        if (model == null)
        {
            return;
        }

        // Types 19 and 21 are single slots, so a second model of either type replaces the first;
        // every other type becomes an operation model in the type registry.
        switch (model.getModelType())
        {
        // 消息的通用处理model
        case 19:
            communicationModel = model;
            break;

        // 本地模拟消息调度model
        case 21:
            communicationLocalModel = model;
            break;

        default:
            registerOperationModel(model);
            break;
        }

    }

    public int registControllerMessages (List<ControllerMessage> controllerMessages)
    {
        // Always returns 0; entries whose key was already registered replace the earlier ones in
        // the container.
        messageContainer.registControllerMessages(controllerMessages);
        messageContainer.registMessageUrl(controllerMessages);
        return 0;
    }

    protected void registerOperationModel (MessageBusInterface model)
    {
        if (model.getModelType() == MessageBusModeType.MODEL_TYPE_IM)
        {
            modelIM = model;
        }
        // Controller messages are registered before types are collected. generateModelMsgTypeRange
        // advances the shared range counter for each non-system model, even if the model then
        // reports no types.
        registControllerMessages(model.getControllerMessage());
        int[] msgTypeList = model.getBussinessMsgTypes(generateModelMsgTypeRange(model));
        if (msgTypeList == null || msgTypeList.length == 0)
        {
            MessageBusLog.logd("MessageBus-->registerOperationModel-->handleMessageType is null-->model name = " + model.getClass().getSimpleName());
            return;
        }
        for (int msgType : msgTypeList)
        {
            if (messageBusRegisterArray.get(msgType) == null)
            {
                ArrayList<MessageBusInterface> list = new ArrayList<MessageBusInterface>();
                messageBusRegisterArray.put(msgType, list);
            }

            // Registering the same model twice for a type adds it only once.
            if (!messageBusRegisterArray.get(msgType).contains(model))
            {
                messageBusRegisterArray.get(msgType).add(model);
            }
        }
    }

    public void release ()
    {
        // Stops EventBus delivery only; registrations and the singleton stay in place.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRemoteDispatcher (RemoteDispatcher dispatch)
    {
    }

    @Override
    public void unRegister (MessageBusInterface model)
    {
        switch (model.getModelType())
        {
        // 消息的通用处理model
        case 19:
            unRegisterCommunicationModel(model);
            break;

        // 本地模拟消息调度model
        case 21:
            unRegisterCommunicationLocalModel(model);
            break;

        default:
            unRegisterOperationModel(model);
            break;
        }
    }

    @Override
    public int postMsgToCommunicationModel (WiMessage message, String socketId)
    {
        // Returns -1 for a null message, 0 when the message is dropped offline or envelope
        // generation fails, and 1 when it is handed on. In demo mode it returns whatever the local
        // model returns.
        if (message == null)
        {
            return -1;// 消息为空
        }

        int type = message.getWiType();

        // demo模式下由本地模拟模块处理请求
        if (communicationLocalModel != null && ((ITCommunicationLocal) communicationLocalModel).isDemoModeOpen())
        {
            return ((ITCommunicationLocal) communicationLocalModel).handleRequestByLocal(message);
        }
        else
        {// 非demo模式下准备存储请求
            // Outside demo mode the local model is told about each request before it is sent.
            if (communicationLocalModel != null)
            {
                ((ITCommunicationLocal) communicationLocalModel).prepareForWriteData(message);
            }
        }

        // The full message is logged when its toString is non-empty; otherwise only its class
        // name, and only in debug mode.
        if (mCommMessageUtils.needPrintMsg(message))
        {
            if (!TextUtils.isEmpty(message.toString()))
            {
                PLog.d("Base", "msgBus send msg = " + message);
            }
            else
            {
                if (SCPSystemUtil.isDebugMode())
                {
                    Log.d("Base", "msgBus send msg = " + message.getClass().getSimpleName());
                }
            }
        }

        // 网络无效不发送数据
        if (type != 128 && type != 129
                && !NetStatusUtil.isOnline(mAppcontext))
        {
            // Reached only when offline and the type is neither 128 nor 129; those two types go
            // out regardless of connectivity.
            return 0;// 网络无效
        }

        MessageBusDownMessage commMessage = mCommMessageUtils.generateCommMessage(message, socketId);

        if (commMessage == null)
        {
            MessageBusLog.loge("postMsgToControllerSendModel generate CommMessage FAILED ... " + message);
            return 0;
        }

        String jsonMessage = JsonTools.bean2Json(commMessage);

        // A model of type 19 must have registered before any send reaches this point.
        communicationModel.handleMessage(jsonMessage);
        return 1;
    }

    @Override
    public boolean postMsgToComponent (String jsonMsg)
    {
        if (jsonMsg == null)
        {
            return false;
        }

        // 本地模拟通信模块处于demo模式时不发送
        if (communicationLocalModel != null && ((ITCommunicationLocal) communicationLocalModel).isDemoModeOpen())
        {
            // In demo mode the string is refused, so nothing reaches onEventAsync.
            return false;
        }

        EventBus.getDefault().post(jsonMsg);
        return true;
    }

}
