/*
 * Carries one dispatch: the model that should receive it, the business message type, the
 * communication type it arrived as, and its content string. MessageBus builds one per target model
 * and unpacks it at once in handleAllMessage to call that model's handleMessage; a null model
 * turns the dispatch into a no-op.
 */
package com.melmetec.tchat.messagebus;

import com.melmetec.tchat.business.impl.MessageBusInterface;

/**
 * 调度消息类，分发消息到触发model
 * 
 */
public class HandlerMsgInfor
{
    /** 处理消息的功能model */
    private MessageBusInterface registerModel = null;
    /** 消息类型 */
    private int msgType;
    /** 消息来源类型 */
    private int comMsgType;
    /** 消息内容 */
    private String message;

    public HandlerMsgInfor()
    {
    }

    /**
     * msgType is 0 for chat dispatches. message holds the full inbound envelope JSON for HTTP,
     * push and chat routes, but only the data part for internal component messages.
     */
    public HandlerMsgInfor(MessageBusInterface registerModel, int msgType, int comMsgType, String message)
    {
        this.registerModel = registerModel;
        this.msgType = msgType;
        this.comMsgType = comMsgType;
        this.message = message;
    }

    public int getComMsgType ()
    {
        return comMsgType;
    }

    public String getMessage ()
    {
        return message;
    }

    public int getMsgType ()
    {
        return msgType;
    }

    public MessageBusInterface getRegisterModel ()
    {
        return registerModel;
    }

    public void setComMsgType (int comMsgType)
    {
        this.comMsgType = comMsgType;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public void setMsgType (int msgType)
    {
        this.msgType = msgType;
    }

    public void setRegisterModel (MessageBusInterface registerModel)
    {
        this.registerModel = registerModel;
    }

    @Override
    public String toString ()
    {
        // The target model is left out of the text, so two dispatches to different models print
        // alike.
        return "HandlerMsgInfor [msgType=" + msgType + ", comMsgType=" + comMsgType + ", message=" + message + "]";
    }

}
