/*
 * App-terminal event sent from the backup side, fixed to message type 536871322. toString uses the
 * parent's fixed label.
 */
package com.melmetec.backup.message;

/**
 * <pre>
 *     desc   : 多终端网络请求，备份终端发送给其他多终端消息实例
 * </pre>
 */
public class SSBackupAppTerminalEvent extends SSAppTerminalEvent {

    public SSBackupAppTerminalEvent() {
        super(536871322);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
