/*
 * Declares the business message types handled by the policy engine, returning the same three fixed
 * type codes whatever company id is passed.
 */
package com.melmetec.tchat.policyengine.operation;

import com.melmetec.tchat.base.BaseOperation;

/**
 * 规则引擎的业务消息处理
 */
public class PolicyOperation extends BaseOperation {
    @Override
    public int[] getBussinessMsgTypes(int compayId) {
        //规则引擎处理的业务消息类型
        int[] BUSINESS_MSG_TYPES = new int[]{536872705, 536872706, 536872707};
        return BUSINESS_MSG_TYPES;
    }
}
