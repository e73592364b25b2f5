package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Reply to AddPubPrivatekeysRequest (28172 + 268435456): the id under which the server keeps the
 * uploaded key pair.
 */
public class AddPubPrivatekeysResult extends WiMessage {
    // 秘钥id
    private long pkId;

    public AddPubPrivatekeysResult() {
        // 28172 + 268435456 = 268463628. The request id and this reply id change together.
        super(268463628);
    }

    public long getPkId() {
        return pkId;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    @Override
    public String toString() {
        return "AddPubPrivatekeysResult [pkId=" + pkId + "]";
    }
}
