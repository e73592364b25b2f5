/*
 * Allocates each non-system model its own block of message types. Each call for a non-system model
 * returns the current start and then advances it by 1000. So the first such model gets 1342177279
 * and the next 1342178279. Models of type 1 to 4095 always get 1342177279 and leave the counter
 * unchanged.
 */
package com.melmetec.tchat.messagebus;

import com.melmetec.tchat.business.impl.MessageBusInterface;

/**
 * 消息总线的公共部分
 * 
 *
 */
public class MessageBusBase
{
    /** 记录下一个可分配消息区间的开始 index */
    protected int mCurrentCostMsgType = 1342177279;

    /** 每个模块消息区间的长度 */
    protected int maxModelMsgtypeRange = 1000;

    /**
     * 动态生成模块的消息区间起始值，系统model返回固定值
     * 
     * @param model
     * @return
     */
    protected int generateModelMsgTypeRange (MessageBusInterface model)
    {
        if (isSystemModel(model))
        {
            return 1342177279;
        }
        int index = mCurrentCostMsgType;
        mCurrentCostMsgType += maxModelMsgtypeRange;
        return index;
    }

    /**
     * 是否是系统级别的model，系统model不需要分配区间
     * 
     * @param model
     * @return
     */
    protected boolean isSystemModel (MessageBusInterface model)
    {
        return model.getModelType() > 0 && model.getModelType() < 4096;
    }

}
