package com.alipay.mobile.quinox.mtk.pps;

import android.os.SystemClock;

import com.alipay.mobile.quinox.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages PPS resource lifecycle (CPU/IO/GPU) for a single startup scene.
 * Provides convenience API for collecting CPU statistics and requesting/releasing resources.
 */
public final class MtkPpsScene {

    private static final String TAG = "MtkPpsStartupScene";

    /** Snapshot data collected at a point in time. */
    private final PpsStats stats;

    // Track if the after snapshot was already collected
    private boolean ready;

    // Resource tokens held by current scene.
    private String cpuToken = null;
    private String ioToken = null;
    private String gpuToken = null;

    public MtkPpsScene() {
        this.stats = new PpsStats();
    }

    /**
     * Collects PPS initialization status into stats.
     */
    public final void collectStatus() {
        PpsWrapper ppsWrapper = PpsWrapper.getInstance();
        this.stats.enabled = ppsWrapper.isSdkEnabled();
        this.stats.useSdk = ppsWrapper.isSdkUsed();
        this.stats.initResultCode = ppsWrapper.getInitStatus();
    }

    /** Requests CPU, IO and GPU resources for the given source tag. Holds tokens for later release. */
    public final void requestResources(String source) {
        final int timeoutMs = 20000;
        PpsWrapper ppsWrapper = PpsWrapper.getInstance();
        // Without a ready SDK all three tokens keep their previous values.
        if (ppsWrapper.isReady()) {
            long start = SystemClock.elapsedRealtime();
            // Tokens are overwritten without releasing the old ones, so calling twice before
            // releaseResources loses the first set here; PpsWrapper still tracks them for recycle.
            this.cpuToken = ppsWrapper.requestCpuResource(source, timeoutMs);
            this.ioToken = ppsWrapper.requestIoResource(source, timeoutMs);
            this.gpuToken = ppsWrapper.requestGpuResource(source, timeoutMs);
            Log.d(TAG, "request cpu,io,gpu time: " + (SystemClock.elapsedRealtime() - start));
        }
    }

    /** Releases all previously held resource tokens. Safe to call multiple times; ignores null tokens. */
    public final void releaseResources() {
        PpsWrapper ppsWrapper = PpsWrapper.getInstance();
        // When the SDK is no longer ready, the tokens are kept rather than cleared, so a later
        // call after re-init can still release them.
        if (ppsWrapper.isReady()) {
            long startTime = SystemClock.elapsedRealtime();
            ppsWrapper.releaseResource(this.cpuToken);
            this.cpuToken = null;
            ppsWrapper.releaseResource(this.ioToken);
            this.ioToken = null;
            ppsWrapper.releaseResource(this.gpuToken);
            this.gpuToken = null;
            Log.d(TAG, "elapse 3 resource time: " + (SystemClock.elapsedRealtime() - startTime));
        }
    }

    /** Collects the before snapshot. */
    public final void collectCpuStats() {
        collectSnapshot(this.stats.beforeSnap);
    }

    /** Collects the after snapshot and marks it as collected. */
    public final void collectAfterStats() {
        collectSnapshot(this.stats.afterSnap);
        this.ready = true;
    }

    /**
     * Frequencies are read straight after the core count, so totalFreq is the sum of readable
     * per-core values, e.g. [1800000, -1, 2000000] gives 3800000.
     */
    private static void collectSnapshot(PpsStats.CpuSnapshot snapshot) {
        snapshot.cpuCores = CpuInfo.getCpuCount();
        snapshot.statuses = CpuInfo.getOnlineStates();
        snapshot.freqs = CpuInfo.getCpuFrequencies();
        snapshot.totalFreq = CpuInfo.sumPositive(snapshot.freqs);
    }

    /**
     * Builds and returns the report data.
     * Collects the after snapshot first if it was not collected yet.
     * Returns a map suitable for monitor event logging.
     */
    public final Map<String, String> buildReport() {
        Map<String, String> reportData = new HashMap<String, String>();
        // Calling buildReport without collectAfterStats takes the after snapshot now, so the
        // "after" values reflect report time.
        if (!this.ready) {
            collectAfterStats();
        }
        putEntry(reportData, "enable_pps_sdk", String.valueOf(this.stats.enabled));
        putEntry(reportData, "use_pps_sdk", String.valueOf(this.stats.useSdk));
        putEntry(reportData, "initResultCode", String.valueOf(this.stats.initResultCode));
        // The core count comes from the before snapshot; it is zero if collectCpuStats was never
        // called.
        putEntry(reportData, "cpuCore", String.valueOf(this.stats.beforeSnap.cpuCores));
        this.stats.beforeSnap.putInto("before", reportData);
        this.stats.afterSnap.putInto("after", reportData);
        Log.d(TAG, "report data: " + this.stats);
        return reportData;
    }

    private static void putEntry(Map<String, String> map, String key, String value) {
        map.put("mtk_pps_" + key, value);
    }

}
