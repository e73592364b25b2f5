/*
 * Message of type 341 whose command defaults to "recovery.finish", with an optional uaid. Both
 * constructors pass the same type. The no-arg one leaves uaid null until setUaid is called.
 */
package com.melmetec.backup.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <pre>
 *     desc   : TLAN完全恢复完成请求相Api
 * </pre>
 */
public class LanFinishRecovery extends WiMessage {

    private String cmd = "recovery.finish";
    private String uaid;

    public LanFinishRecovery() {
        super(341);
    }

    public String getCmd() {
        return cmd;
    }

    public String getUaid() {
        return uaid;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    public LanFinishRecovery(String uaid) {
        super(341);
        this.uaid = uaid;
    }
}
