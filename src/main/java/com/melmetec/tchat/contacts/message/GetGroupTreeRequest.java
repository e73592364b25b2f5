/*
 * Request message for the group tree with each group's members, sent for the current user.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * @describe 获取组的树结构请求包,会返回组对应的成员列表
 */
public class GetGroupTreeRequest extends WiMessage {
    /**
     * 用户UAID
     */
    private String bizMateId;

    /**
     * bizMateId is read from Base once, at construction.
     */
    public GetGroupTreeRequest() {
        super(0x233);
        bizMateId = Base.getCurrentUserUaid();
    }

    public String getBizMateId() {
        return bizMateId;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }
}
