package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class GetParamListRequest extends WiMessage {
    public GetParamListRequest(int type) { super(6402); }
}
