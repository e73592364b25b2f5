/*
 * Request for the list of parameters of one type. The constructor sets the type, and setParamType
 * can replace it later.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 获取参数列表请求: paramType selects the kind of parameter (company type, ...).
 */
public class GetParamListRequest extends WiMessage {

    private int paramType; // 参数类型

    /**
     * This is the only constructor, so every request is created with a paramType.
     */
    public GetParamListRequest(int paramType) {
        super(6402);
        this.paramType = paramType;
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    @Override
    public String toString() {
        return "GetParamListRequest [paramType=" + paramType + "]";
    }
}
