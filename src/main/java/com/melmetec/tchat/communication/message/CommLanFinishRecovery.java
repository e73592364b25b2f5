/*
 * Carries a UA ID and a command string that starts as "recovery.finish", as a CommBaseMessage
 * built with the fixed code 341. Both constructors use that code, and the no-argument one leaves
 * uaid null.
 */
package com.melmetec.tchat.communication.message;

public class CommLanFinishRecovery extends CommBaseMessage {
    private String uaid;
    private String cmd = "recovery.finish";

    public CommLanFinishRecovery() {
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

    public CommLanFinishRecovery(String uaid) {
        super(341);
        this.uaid = uaid;
    }
}
