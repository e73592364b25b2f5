/*
 * Stand-in for the MediaTek performance SDK (com.mediatek.pps), a device-specific library that no
 * registry serves and whose native part exists only on MediaTek phones. A plain stand-in for a
 * device: it hands out and takes back resource tokens but boosts nothing.
 */
package com.mediatek.pps;

public class IoResource extends Resource {
    IoResource(int level, int timeout) {
        super(level, timeout);
    }

    public static class IoResourceBuilder {
        private int level;
        private int timeout;

        public IoResourceBuilder setIoLevel(int level) {
            this.level = level;
            return this;
        }

        public IoResourceBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public IoResource create() {
            return new IoResource(level, timeout);
        }
    }
}
