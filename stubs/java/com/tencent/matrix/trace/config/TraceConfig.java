/*
 * Stand-in for Tencent Matrix (com.tencent.matrix), the performance monitor, which no registry
 * serves here. A plain stand-in: plugins are kept and started, but nothing is monitored, so no
 * issue is ever reported to the listener.
 */
package com.tencent.matrix.trace.config;

public class TraceConfig {
    public DynamicConfig dynamicConfig;
    public boolean fpsEnable;
    public boolean evilMethodTraceEnable;
    public boolean anrTraceEnable;
    public boolean startupEnable;
    public boolean debug;
    public boolean devEnv;

    public static class Builder {
        private final TraceConfig mConfig = new TraceConfig();

        public Builder dynamicConfig(DynamicConfig config) {
            mConfig.dynamicConfig = config;
            return this;
        }

        public Builder enableFPS(boolean enable) {
            mConfig.fpsEnable = enable;
            return this;
        }

        public Builder enableEvilMethodTrace(boolean enable) {
            mConfig.evilMethodTraceEnable = enable;
            return this;
        }

        public Builder enableAnrTrace(boolean enable) {
            mConfig.anrTraceEnable = enable;
            return this;
        }

        public Builder enableStartup(boolean enable) {
            mConfig.startupEnable = enable;
            return this;
        }

        public Builder isDebug(boolean debug) {
            mConfig.debug = debug;
            return this;
        }

        public Builder isDevEnv(boolean devEnv) {
            mConfig.devEnv = devEnv;
            return this;
        }

        public TraceConfig build() {
            return mConfig;
        }
    }
}
