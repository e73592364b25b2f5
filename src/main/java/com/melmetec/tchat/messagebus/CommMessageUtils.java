/*
 * Turns an outgoing WiMessage into a MessageBusDownMessage envelope, which MessageBus then
 * serializes and hands to the communication model. generateCommMessage looks up the message's
 * ControllerMessage in the shared MessageContainer and picks one of three builders. Send type 30
 * yields an HTTP envelope carrying URL, sequence, type, a trimmed JSON body and method. Any other
 * send type chooses, by the isbNeedInstallPlatformMsg flag, between an MstpMessage with an mstpId
 * and one without. needPrintMsg separately decides which outgoing messages are logged.
 */
package com.melmetec.tchat.messagebus;

import android.text.TextUtils;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;
import com.melmetec.tchat.exmessagebus.MessageBusLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.HttpUtil;
import com.melmetec.tchat.util.JsonTools;

public class CommMessageUtils
{
    /**
     * Passed in by the owner and not copied, so lookups see every registration the owner adds
     * after construction.
     */
    protected MessageContainer messageContainer;

    public CommMessageUtils (MessageContainer messageContainer)
    {
        this.messageContainer = messageContainer;
    }

    /**
     * The URL is resolved only when a sub URL was registered for the type and otherwise stays
     * null, while getMethod is still called with that possibly null sub URL. The body is the
     * WiMessage JSON after JsonTools.removeWiMsgData. The whole HttpMessage is JSON-encoded again
     * into the envelope's content with send type 30.
     */
    private MessageBusDownMessage handleHttpMsgGenerate (WiMessage wiMessage)
    {
        String subUrl = messageContainer.getSubUrl(wiMessage.getWiType());
        String url = null;
        if (!TextUtils.isEmpty(subUrl))
        {
            url = HttpUtil.getInstance().getCheckUrl(subUrl);
        }

        String content = JsonTools.bean2Json(wiMessage);
        content = JsonTools.removeWiMsgData(content);
        CommunicationDownMessage.HttpMessage httpMessage = new CommunicationDownMessage.HttpMessage(url,
                wiMessage.getSeq(),
                wiMessage.getWiType(),
                content,
                HttpUtil.getInstance().getMethod(subUrl));
        String httpMsg = JsonTools.bean2Json(httpMessage);
        MessageBusDownMessage ulibDownMsg = new MessageBusDownMessage(30,
                                                                      messageContainer.getServerCmd(wiMessage.getWiType()),
                                                                      httpMsg);
        return ulibDownMsg;
    }

    /**
     * Wraps the message JSON in an MstpMessage flagged true and stamps the caller's mstpId, which
     * is null when postMsgToCommunicationModel is called without a socket id. The MstpMessage is
     * itself JSON-encoded, so the envelope content holds JSON nested as a string.
     */
    private MessageBusDownMessage handleMstpMsgGenerate (int sendType, WiMessage mstpMessage, String mstpId)
    {
        MessageBusDownMessage.MstpMessage mstp = new MessageBusDownMessage.MstpMessage(JsonTools.bean2Json(mstpMessage), true);
        mstp.setMstpId(mstpId);
        MessageBusDownMessage message = new MessageBusDownMessage(sendType,
                                                                  messageContainer.getServerCmd(mstpMessage.getWiType()),
                                                                  JsonTools.bean2Json(mstp));
        return message;
    }

    /**
     * Same nesting as the platform builder, but with the flag false and no mstpId set.
     */
    private MessageBusDownMessage handleWiMsgGenerate (int sendType, WiMessage mstpMessage)
    {
        MessageBusDownMessage.MstpMessage mstp = new MessageBusDownMessage.MstpMessage(JsonTools.bean2Json(mstpMessage), false);
        MessageBusDownMessage message = new MessageBusDownMessage(sendType,
                                                                  messageContainer.getServerCmd(mstpMessage.getWiType()),
                                                                  JsonTools.bean2Json(mstp));
        return message;
    }

    /**
     * Returns null when no controller message is registered for the type, which also keeps
     * getServerCmd from being reached with an unknown type. Example: a type registered with send
     * type 30 takes the HTTP route and ignores mstpId; a type with send type 7 gets 7 copied into
     * the envelope's sendType.
     */
    public MessageBusDownMessage generateCommMessage (WiMessage msg, String mstpId)
    {
        MessageBusDownMessage bd = null;
        ControllerMessage ctlMsg = messageContainer.getControllerMessage(msg.getWiType());
        if (ctlMsg == null)
        {
            MessageBusLog.loge("sendMessage -- can not find controllerMessage, please register the msg in controler model,msgType =  0x"
                    + Integer.toHexString(msg.getWiType()));
            return null;
        }
        int lastSendType = ctlMsg.getuLibSendType();

        // 发送类型 30 为 http 消息
        if (lastSendType == 30)
        {
            bd = handleHttpMsgGenerate(msg);
        }
        else
        {
            // The platform flag is consulted only for non-HTTP send types.
            if (ctlMsg.isbNeedInstallPlatformMsg())
            {
                bd = handleMstpMsgGenerate(lastSendType, msg, mstpId);
            }
            else
            {
                bd = handleWiMsgGenerate(lastSendType, msg);
            }
        }
        return bd;
    }

    /**
     * 是否需要打印消息
     * 
     * @param wiMessage
     * @return
     */
    public boolean needPrintMsg (WiMessage wiMessage)
    {
        // 类型 130 的消息不打印
        if (wiMessage.getWiType() == 130)
        {
            // Type 130 is the only one excluded; every other type, registered or not, is logged.
            return false;
        }

        return true;
    }

}
