/*
 * Stand-in for Tencent Matrix (com.tencent.matrix), the performance monitor, which no registry
 * serves here. A plain stand-in: plugins are kept and started, but nothing is monitored, so no
 * issue is ever reported to the listener.
 */
package com.tencent.matrix.trace.constants;

public class Constants {
    /** Kind of a trace issue; the ordinal goes into the issue content as "detail". */
    public enum Type {
        NORMAL, ANR
    }
}
