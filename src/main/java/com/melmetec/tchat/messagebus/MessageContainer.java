/*
 * Registers ControllerMessage definitions under three indexes, filled by registControllerMessages
 * and registMessageUrl and queried by MessageBus and CommMessageUtils. Controller types 1 and 2 go
 * into a cache keyed by local message type, used for outgoing sends. Types 3 to 5 go into a map
 * keyed by server command string, used to resolve responses and pushes back to a local type. A
 * separate map keeps URLs per local type. An entry with an existing key replaces the earlier one,
 * and nothing is removed.
 */
package com.melmetec.tchat.messagebus;

import android.text.TextUtils;
import android.util.SparseArray;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.exmessagebus.MessageBusLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 消息类型的容器
 *
 */
public class MessageContainer
{
    /** 按消息类型存储的控制类信息 */
    private SparseArray<ControllerMessage> downlinkMsgCache = new SparseArray<ControllerMessage>();
    /**
     * Keyed by server command string; pushes are looked up here with classify_method keys.
     */
    private HashMap<String, ControllerMessage> uplinkMsgCache = new HashMap<String, ControllerMessage>();
    /**
     * Accumulates every registered entry, including duplicates and those the type switch rejects.
     */
    private ArrayList<ControllerMessage> arrayControlAllMsg = new ArrayList<ControllerMessage>();
    /**
     * Filled from every controller type, not only outgoing ones.
     */
    private SparseArray<String> urlMap = new SparseArray<>();

    public ControllerMessage getControllerMessage (int index)
    {
        return downlinkMsgCache.get(index);
    }

    public ControllerMessage getControllerMessage (String index)
    {
        return uplinkMsgCache.get(index);
    }

    /**
     * 获取指定消息类型的推送命令字
     * 
     * @param msgType
     * @return
     */
    public String getPushMessageCmd (int msgType)
    {
        // Only the first entry whose local type matches is considered, and it returns null if that
        // entry is not a push. HashMap iteration order is unspecified, so with several matches the
        // one chosen can vary.
        Collection<ControllerMessage> cmds = uplinkMsgCache.values();
        if (cmds == null || cmds.isEmpty())
        {
            return null;
        }

        for (ControllerMessage ctlMsg : cmds)
        {
            if (ctlMsg != null && ctlMsg.getWiMsgType() == msgType)
            {
                // 只看第一条匹配的消息
                if (ctlMsg.isPushMessage())
                {
                    return ctlMsg.getPushMessageCmd();
                }
                return null;
            }
        }
        return null;
    }

    /**
     * 获取消息类型对应的命令字
     * 
     * @param msgType
     * @return
     */
    public String getServerCmd (int msgType)
    {
        // Throws NullPointerException for an unregistered type; CommMessageUtils checks
        // registration first.
        return downlinkMsgCache.get(msgType).getServerCmdType();
    }

    public String getSubUrl (int msgType)
    {
        return urlMap.get(msgType);
    }

    /**
     * 增加功能类内的控制类消息
     * 
     * @param controllerMessage
     * @return
     */
    public int registControllerMessages (List<ControllerMessage> controllerMessage)
    {
        if (controllerMessage == null || controllerMessage.isEmpty())
        {
            return 0;
        }
        // Every entry is added here before its controller type is checked.
        arrayControlAllMsg.addAll(controllerMessage);

        for (ControllerMessage tem : controllerMessage)
        {
            if (tem.getControllerMsgType() == 1
                    || (tem.getControllerMsgType() == 2))
            { // 增加到内部消息类型
                downlinkMsgCache.put(tem.getWiMsgType(), tem);
            }
            else if (tem.getControllerMsgType() == 3
                    || tem.getControllerMsgType() == 4
                    || tem.getControllerMsgType() == 5)
            {
                uplinkMsgCache.put(tem.getServerCmdType(), tem);
            }
            else
            { // 其他类型 不处理
                // Entries with any other controller type are only logged and stay out of both
                // caches.
                MessageBusLog.loge("registControllerMessages -->msg type init error!" + tem);
            }
        }
        return 0;
    }
    
    public void registMessageUrl(List<ControllerMessage> controllerMessage)
    {
        if (controllerMessage == null || controllerMessage.isEmpty())
        {
            return;
        }
        for (ControllerMessage tem : controllerMessage)
        {
            if (!TextUtils.isEmpty(tem.getUrl()))
            {
                // Only non-empty URLs are stored, keyed by local type whatever the controller
                // type.
                urlMap.put(tem.getWiMsgType(), tem.getUrl());
            }
        }
    }
}
