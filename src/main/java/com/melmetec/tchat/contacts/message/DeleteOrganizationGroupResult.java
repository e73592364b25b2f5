/*
 * Field-less reply that only passes code 268435983 to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class DeleteOrganizationGroupResult extends WiMessage {
    public DeleteOrganizationGroupResult() {
        super(268435983);
    }
}
