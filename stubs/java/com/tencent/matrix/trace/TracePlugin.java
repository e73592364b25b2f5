/*
 * Stand-in for Tencent Matrix (com.tencent.matrix), the performance monitor, which no registry
 * serves here. A plain stand-in: plugins are kept and started, but nothing is monitored, so no
 * issue is ever reported to the listener.
 */
package com.tencent.matrix.trace;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.trace.config.TraceConfig;

/**
 * Unlike Matrix's, start() here runs no tracer.
 */
public class TracePlugin extends Plugin {
    private final TraceConfig mConfig;

    public TracePlugin(TraceConfig config) {
        mConfig = config;
    }

    public TraceConfig getTraceConfig() {
        return mConfig;
    }
}
