package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to ModifyPubPrivateKeysRequest; the outcome is carried by ret alone.
 */
public class ModifyPubPrivateKeysResult extends WiMessage {

    public ModifyPubPrivateKeysResult() {
        // 268463629 is one above AddPubPrivatekeysResult's 268463628. The outcome is read from
        // getRet() alone.
        super(268463629);
    }

    @Override
    public String toString() {
        return "ModifyPubPrivateKeysResult [ret=" + getRet() + "]";
    }
}
