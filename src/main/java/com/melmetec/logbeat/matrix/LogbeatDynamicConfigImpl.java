/*
 * Both switches return a constant true, so under this config Matrix always runs FPS and trace
 * monitoring.
 */
package com.melmetec.logbeat.matrix;

import com.tencent.matrix.trace.config.DynamicConfig;

/**
 * Matrix 监测开关：ui 卡顿（FPS）监测，以及慢方法、ANR 与启动耗时监测
 */
public class LogbeatDynamicConfigImpl implements DynamicConfig {

    @Override
    public boolean isFPSEnable() {
        return true;
    }

    @Override
    public boolean isTraceEnable() {
        return true;
    }
}
