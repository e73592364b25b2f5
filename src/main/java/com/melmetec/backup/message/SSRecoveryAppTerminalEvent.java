/*
 * App-terminal event sent from the recovery side, fixed to message type 536871322. toString uses
 * the parent's fixed label.
 */
package com.melmetec.backup.message;

/**
 * <pre>
 *     desc   : 恢复端发给多终端信息实例
 * </pre>
 */
public class SSRecoveryAppTerminalEvent extends SSAppTerminalEvent {

    public SSRecoveryAppTerminalEvent() {
        super(536871322);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
