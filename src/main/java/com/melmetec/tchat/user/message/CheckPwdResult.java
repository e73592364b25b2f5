/*
 * Result message with a single boolean flag, which is false until setCheckResult stores an
 * outcome.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CheckPwdResult extends WiMessage {

    /**
     * Package-private, so other classes in this package can also read it directly.
     */
    boolean checkResult;

    public CheckPwdResult() {

        super(268436535);
    }

    public boolean isCheckResult() {
        return this.checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

}
