package com.alipay.mobile.quinox.mtk.pps;

import java.util.Arrays;
import java.util.Map;

/** Internal data class for PPS statistics. */
final class PpsStats {
    /** CPU metrics snapshot at a given point in time. */
    static final class CpuSnapshot {
        int cpuCores;
        int[] freqs;
        int totalFreq;
        int[] statuses;
    
        @Override
        public final String toString() {
            return "cpuCores=" + this.cpuCores + ", freq=" + Arrays.toString(this.freqs) +
                    ", totalFreq=" + this.totalFreq +
                    ", status=" + Arrays.toString(this.statuses);
        }
    
        /**
         * Keys take the form mtk_pps_<prefix>_<name>, e.g. "before" gives mtk_pps_before_freq.
         */
        final void putInto(String prefix, Map<String, String> map) {
            map.put(prefixedKey(prefix, "cpuCore"), String.valueOf(this.cpuCores));
            // A null array is written as the string "null", which happens when the core count was
            // not positive.
            map.put(prefixedKey(prefix, "freq"), Arrays.toString(this.freqs));
            // A totalFreq of -1 means the frequency array was null, while 0 means no core gave a
            // positive reading.
            map.put(prefixedKey(prefix, "totalFreq"), String.valueOf(this.totalFreq));
            map.put(prefixedKey(prefix, "status"), Arrays.toString(this.statuses));
        }
    
        private static String prefixedKey(String scope, String name) {
            return "mtk_pps_" + scope + "_" + name;
        }
    }




    /** Indicates whether PPS SDK is enabled by preference. */
    boolean enabled;

    /** Indicates whether PPS SDK is used. */
    boolean useSdk;

    /** PPS initialization result: 0=success, 1=lib_load_fail, 2=not_initialized, 3=sdk_disabled, 4=sdk_error. */
    int initResultCode;

    /** CPU stats snapshot collected before startup. */
    final CpuSnapshot beforeSnap = new CpuSnapshot();

    /** CPU stats snapshot collected after startup. */
    final CpuSnapshot afterSnap = new CpuSnapshot();
}
