/*
 * Stand-in for Alipay mPaaS logging's LoggerFactory, which no registry serves. The mPaaS log
 * server is a service that is not rebuilt: the log context and the behaviour logger write to the
 * Android log and keep nothing to upload.
 */
package com.alipay.mobile.common.logging.api;

import com.alipay.mobile.common.logging.api.behavor.BehavorLogger;

public class LoggerFactory {
    private static final LogContext LOG_CONTEXT = new LogContext();
    private static final BehavorLogger BEHAVOR_LOGGER = new BehavorLogger();

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR_LOGGER;
    }
}
