/*
 * Stand-in for Tencent Matrix (com.tencent.matrix), the performance monitor, which no registry
 * serves here. A plain stand-in: plugins are kept and started, but nothing is monitored, so no
 * issue is ever reported to the listener.
 */
package com.tencent.matrix.trace.config;

/** Switches that the host app hands to the trace plugin. */
public interface DynamicConfig {
    boolean isFPSEnable();

    boolean isTraceEnable();
}
