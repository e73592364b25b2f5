package com.alipay.mobile.quinox.mtk.pps;

import com.alipay.mobile.quinox.utils.IOUtil;

import java.io.File;
import java.io.FileFilter;

/**
 * CPU metrics collector for PPS scenarios.
 * Reads CPU core count, online status and frequency from sysfs.
 * The CPU core count is cached after the first call.
 */
public class CpuInfo {

    private static final String SYS_CPU_DIR = "/sys/devices/system/cpu/";
    private static final String CPU_POSSIBLE_FILE = SYS_CPU_DIR + "possible";
    private static final String CPU_PRESENT_FILE = SYS_CPU_DIR + "present";

    // Cached CPU core count. -100 means not initialized, -1 means init failed
    static int cachedCpuCount = -100;

    /** Returns CPU core count, or -1 on error. Cached after first call. */
    public static int getCpuCount() {
        // A failed first read is cached as -1, so later calls never touch sysfs again.
        if (cachedCpuCount == -1) {
            return -1;
        } else if (cachedCpuCount == -100) {
            // The lock only serializes the first read; the -100 check happens before it, so two
            // threads can both enter and read again, each writing the same result.
            synchronized (CpuInfo.class) {
                try {
                    cachedCpuCount = readCpuRange(CPU_POSSIBLE_FILE);
                    // The fallback order is "possible", then "present", then counting cpuN
                    // directories; each later source is tried only when the earlier one yields -1.
                    if (cachedCpuCount == -1) {
                        cachedCpuCount = readCpuRange(CPU_PRESENT_FILE);
                    }
                    if (cachedCpuCount == -1) {
                        cachedCpuCount = countCpuDirs();
                    }
                } catch (Throwable e) {
                    // An exception, for example listFiles returning null in countCpuDirs, caches
                    // -1 for the rest of the process.
                    cachedCpuCount = -1;
                }
            }
        }
        return cachedCpuCount;
    }

    /** Returns online status per core (-1 where unreadable), or null if the core count is not positive. */
    public static int[] getOnlineStates() {
        int cpuCount = getCpuCount();
        // A count of 0 also gives null here, so callers see null rather than an empty array.
        if (cpuCount <= 0) {
            return null;
        }
        int[] states = new int[cpuCount];
        for (int i = 0; i < cpuCount; i++) {
            states[i] = readIntValue("/sys/devices/system/cpu/cpu" + i + "/online");
        }
        return states;
    }

    /** Returns current frequency per core (-1 where unreadable), or null on error. */
    public static int[] getCpuFrequencies() {
        int cpuCount = getCpuCount();
        // Unlike getOnlineStates, a count of 0 passes this check and yields an empty array.
        if (cpuCount < 0) {
            return null;
        }
        int[] freqs = new int[cpuCount];
        for (int i = 0; i < cpuCount; i++) {
            freqs[i] = readIntValue("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq");
        }
        return freqs;
    }

    /** Sums positive entries, skipping non-positive ones (e.g. failed reads). Returns -1 for null input. */
    public static int sumPositive(int[] values) {
        if (values == null) {
            return -1;
        }
        int sum = 0;
        for (int v : values) {
            // Unreadable cores report -1 and offline cores may report 0; both are left out so they
            // don't lower the total.
            if (v > 0) {
                sum += v;
            }
        }
        return sum;
    }

    private static int readCpuRange(String path) {
        return parseCpuRange(IOUtil.readStringFromFile(path));
    }

    /** Parses "0-N" format string, returns N+1 as core count, or -1 on error. */
    private static int parseCpuRange(String content) {
        // Only ranges starting at 0 are accepted; "0-7" gives 8, while a gapped list such as
        // "0-3,5" or a lone "0" gives -1.
        if (content == null || !content.matches("0-[\\d]+$")) {
            return -1;
        }
        return Integer.valueOf(content.substring(2)) + 1;
    }

    private static int countCpuDirs() {
        File dir = new File(SYS_CPU_DIR);
        File[] files = dir.listFiles(CPU_DIR_FILTER);
        // A value of 0 is returned when no cpuN directory exists.
        return files.length;
    }

    private static final FileFilter CPU_DIR_FILTER = new FileFilter() {
        @Override
        public final boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                // "cpu" alone has no suffix and is accepted, while "cpufreq" or "cpuidle" are
                // rejected.
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    private static int readIntValue(String filePath) {
        try {
            String content = IOUtil.readStringFromFile(filePath);
            // Any parse failure, such as a null or non-numeric file content, is mapped to -1 by
            // the catch below.
            return Integer.parseInt(content);
        } catch (Exception e) {
            return -1;
        }
    }

}
