/*
 * Stand-in for the MediaTek performance SDK (com.mediatek.pps), a device-specific library that no
 * registry serves and whose native part exists only on MediaTek phones. A plain stand-in for a
 * device: it hands out and takes back resource tokens but boosts nothing.
 */
package com.mediatek.pps;

public class CpuResource extends Resource {
    CpuResource(int level, int timeout) {
        super(level, timeout);
    }

    public static class CpuResourceBuilder {
        private int level;
        private int timeout;

        public CpuResourceBuilder setCpuLevel(int level) {
            this.level = level;
            return this;
        }

        public CpuResourceBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public CpuResource create() {
            return new CpuResource(level, timeout);
        }
    }
}
