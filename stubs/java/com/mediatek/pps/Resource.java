/*
 * Stand-in for the MediaTek performance SDK (com.mediatek.pps), a device-specific library that no
 * registry serves and whose native part exists only on MediaTek phones. A plain stand-in for a
 * device: it hands out and takes back resource tokens but boosts nothing.
 */
package com.mediatek.pps;

/** A request for more of a device resource for some time. */
public abstract class Resource {
    final int level;
    final int timeout;

    Resource(int level, int timeout) {
        this.level = level;
        this.timeout = timeout;
    }
}
