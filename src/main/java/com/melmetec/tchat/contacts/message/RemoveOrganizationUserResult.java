/*
 * Result message for the single-member organization removal, created with fixed type code
 * 268436020 and no fields.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class RemoveOrganizationUserResult extends WiMessage
{
    public RemoveOrganizationUserResult()
    {

        super(268436020);
    }
}
