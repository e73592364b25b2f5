package com.melmetec.tchat.logs.operation;

import android.content.Context;

import com.melmetec.tchat.communication.ITCommunication;

/**
 * The log service of the logs component (TLog) under the name TLog imports: the log file
 * writer, crash files, clean-up and log collection of
 * com.melmetec.tchat.mpaaslog.operation.LogServiceOperation, whose six-argument handleLog takes
 * TLog's (level, tag, msg, ext, callPoint, extraInfo) in the same order.
 */
public class LogServiceOperation extends com.melmetec.tchat.mpaaslog.operation.LogServiceOperation {

    /**
     * This class adds nothing. Every argument passes unchanged to the mpaaslog constructor, so
     * both class names build the same service.
     */
    public LogServiceOperation(Context context, String tchatLogsDir, ITCommunication communication) {
        super(context, tchatLogsDir, communication);
    }
}
