/*
 * Reply to a department deletion with no fields beyond its WiMessage code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class DeleteDepartmentResult extends WiMessage {
    public DeleteDepartmentResult() {
        super(268435972);
    }
}
