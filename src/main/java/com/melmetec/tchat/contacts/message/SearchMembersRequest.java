package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class SearchMembersRequest extends WiMessage {
    public SearchMembersRequest(String keyWord) { super(5889); }
}
