/*
 * Empty reply marker: it only passes code 268436016 to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class DeleteGroupResult extends WiMessage{
    public DeleteGroupResult() {
        super(268436016);
    }
}
