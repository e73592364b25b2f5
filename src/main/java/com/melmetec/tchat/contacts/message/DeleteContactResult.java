/*
 * Reply to a contact deletion with no fields beyond its WiMessage code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class DeleteContactResult extends WiMessage {
    public DeleteContactResult() {
        super(268436021);
    }
}
