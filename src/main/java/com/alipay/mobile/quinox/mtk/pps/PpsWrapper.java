package com.alipay.mobile.quinox.mtk.pps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;
import com.mediatek.pps.CpuResource;
import com.mediatek.pps.GpuResource;
import com.mediatek.pps.IoResource;
import com.mediatek.pps.PPS;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton wrapper for MediaTek PPS SDK.
 * Handles native lib loading, initialization, resource request/release (CPU/IO/GPU).
 */
public final class PpsWrapper {

    private static final String TAG = "PpsWrapper";

    // Initialization status codes
    static final int INIT_LIB_LOAD_FAIL = 1; // failed to load native library
    static final int INIT_SDK_DISABLED  = 3; // SDK disabled by preference

    private static final int PPS_TIMEOUT_MS = 20000;

    /**
     * Status 2 is both the initial value and the value recycle restores, and initialize only
     * proceeds while it is 2.
     */
    private int initStatus = 2; // PPS SDK init status: 0=success, 2=not_initialized(default)
    private boolean sdkEnabled;  // PPS SDK enable flag from preferences
    private boolean sdkUsed;     // PPS SDK usage flag from preferences
    /**
     * The map goes from token to source, so tokens still held at recycle can be released and
     * logged with their caller.
     */
    private final Map<String, String> pendingTokens = new HashMap<String, String>();

    // Load native lib only once per process
    private static boolean libLoadAttempted;
    /**
     * Both flags are static and written only inside synchronized instance methods of the single
     * instance, so that lock guards them as well.
     */
    private static boolean libLoaded;

    /** Singleton holder class idiom for lazy initialization. */
    private static final class InstanceHolder {
        static final PpsWrapper INSTANCE = new PpsWrapper();
    }

    public static PpsWrapper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PpsWrapper() {
    }

    /** Returns true if lib is loaded, SDK init succeeded, and SDK is enabled and used. */
    public synchronized boolean isReady() {
        // The lib flag is checked together with the other three because recycle resets initStatus
        // but leaves the library loaded.
        return libLoaded && this.initStatus == 0 && this.sdkEnabled && this.sdkUsed;
    }

    /** Returns init status: 0=success, 1=lib_load_fail, 2=not_initialized(default), 3=disabled, 4=sdk_error. */
    public synchronized int getInitStatus() {
        return initStatus;
    }

    /**
     * Initializes native lib and PPS SDK based on preference flags.
     * Loads pps-jni only once per process.
     *
     * @param context application context
     * @param debug flag passed on to PPS.init
     * @return init result code (PPS.init result, 1=lib_load_fail, 3=disabled, 4=sdk_error)
     */
    public synchronized int initialize(Context context, boolean debug) {
        // A second call returns the cached result and does not reread the preferences; only
        // recycle allows initialization to run again.
        if (this.initStatus != 2) {
            return this.initStatus;
        }

        SharedPreferences pref = SharedPreferenceUtil.getInstance().getDefaultSharedPreference(context);
        sdkEnabled = pref.getBoolean("enable_mtk_pps_sdk", false);
        sdkUsed = pref.getBoolean("use_mtk_pps_sdk", false);

        if (sdkEnabled) {
            // Load native lib (only once per process)
            boolean loadSuccess = loadNativeLib();
            if (loadSuccess) {
                // The status is the raw PPS.init result, and only 0 counts as ready in isReady.
                initStatus = initSdk(context, debug);
            } else {
                initStatus = INIT_LIB_LOAD_FAIL;
            }
        } else {
            initStatus = INIT_SDK_DISABLED;
        }

        Log.d(TAG, "pps init status = " + initStatus + ", enableSdk: " + sdkEnabled + ", useSdk: " + sdkUsed);
        return initStatus;
    }

    /**
     * These getters are not synchronized, so a reader on another thread may see stale flags.
     */
    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public boolean isSdkUsed() {
        return sdkUsed;
    }

    /**
     * Initializes PPS SDK. If sdkUsed, keeps SDK ready; otherwise inits and immediately recycles.
     * @return PPS.init result, or 4 on failure
     */
    private int initSdk(Context context, boolean debug) {
        int status;
        try {
            if (sdkUsed) {
                long start = SystemClock.elapsedRealtime();
                status = PPS.init(context, debug);
                Log.d(TAG, "PPS SDK init time: " + (SystemClock.elapsedRealtime() - start));
            } else {
                // When the SDK is enabled but not used, init then recycle still runs; the stored
                // status may be 0 while isReady stays false because sdkUsed is false.
                status = PPS.init(context, debug);
                PPS.recycle();
            }
        } catch (Throwable ex) {
            Log.e(TAG, "init/recycle failed", ex);
            status = 4;
        }
        return status;
    }

    /**
     * Recycles PPS SDK and resets init status.
     */
    public synchronized void recycle() {
        Log.d(TAG, "recycle pps sdk");
        // This uses initStatus != 2 rather than == 0, so recycle also runs after a non-zero init
        // result as long as the lib is loaded and both flags are set.
        if (libLoaded && this.initStatus != 2 && this.sdkEnabled && this.sdkUsed) {
            long start = SystemClock.elapsedRealtime();
            releaseUnmatchedTokens();
            try {
                PPS.recycle();
            } catch (Throwable ex) {
                Log.e(TAG, "recycle failed", ex);
            }
            Log.d(TAG, "recycle pps sdk time: " + (SystemClock.elapsedRealtime() - start));
        }
        // The reset happens even when no recycle was done, letting initialize run again.
        this.initStatus = 2; // reset to not_initialized after recycle
    }

    private void releaseUnmatchedTokens() {
        if (this.pendingTokens.isEmpty()) {
            return;
        }
        // Still holding unreleased tokens when recycle() is called
        Log.e(TAG, "request**Resource() and releaseResource() do not match, unreleased token size: " + this.pendingTokens.size());
        // Each entry is released on its own try, so one failure does not stop the rest; the map is
        // cleared afterwards anyway.
        for (Map.Entry<String, String> entry : this.pendingTokens.entrySet()) {
            String token = entry.getKey();
            Log.e(TAG, "unreleased token: " + token + ", from: " + entry.getValue());
            try {
                // Actively release the token
                PPS.releaseResource(token);
            } catch (Throwable ex) {
                Log.e(TAG, "fail release resource", ex);
            }
        }
        this.pendingTokens.clear();
    }

    /**
     * Requests CPU resource. Returns token on success, null if not ready.
     * @param source  caller identifier for tracking
     * @param timeout requested timeout in milliseconds
     */
    public synchronized String requestCpuResource(String source, int timeout) {
        if (!libLoaded) {
            return null;
        }
        
        String token = null;
        // A loaded library but an SDK that is not ready returns null while still logging the
        // request.
        if (isReady()) {
            timeout = Math.min(PPS_TIMEOUT_MS, PPS_TIMEOUT_MS);
            token = PPS.requireResource(
                    new CpuResource.CpuResourceBuilder()
                            .setCpuLevel(0)
                            .setTimeout(timeout)
                            .create());
            // A null token returned by the SDK would be stored under a null key and released later
            // at recycle.
            this.pendingTokens.put(token, source);
        }
        Log.d(TAG, "request cpu resource, from: " + source + ", timeout: " + timeout + ", token: " + token);
        return token;
    }

    /**
     * Requests IO resource. Returns token on success, null if not ready.
     * @param source  caller identifier for tracking
     * @param timeout requested timeout in milliseconds
     */
    public synchronized String requestIoResource(String source, int timeout) {
        if (!libLoaded) {
            return null;
        }

        String token = null;
        if (isReady()) {
            timeout = Math.min(PPS_TIMEOUT_MS, PPS_TIMEOUT_MS);
            token = PPS.requireResource(
                    new IoResource.IoResourceBuilder()
                            .setIoLevel(0)
                            .setTimeout(timeout)
                            .create());
            this.pendingTokens.put(token, source);
        }
        Log.d(TAG, "request io resource, from: " + source + ", timeout: " + timeout + ", token: " + token);
        return token;
    }

    /**
     * Requests GPU resource. Returns token on success, null if not ready.
     * @param source  caller identifier for tracking
     * @param timeout requested timeout in milliseconds
     */
    public synchronized String requestGpuResource(String source, int timeout) {
        if (!libLoaded) {
            return null;
        }

        String token = null;
        if (isReady()) {
            timeout = Math.min(PPS_TIMEOUT_MS, PPS_TIMEOUT_MS);
            token = PPS.requireResource(
                    new GpuResource.GpuResourceBuilder()
                            .setGpuLevel(0)
                            .setTimeout(timeout)
                            .create());
            this.pendingTokens.put(token, source);
        }
        Log.d(TAG, "request gpu resource, from: " + source + ", timeout: " + timeout + ", token: " + token);
        return token;
    }

    /**
     * Releases a previously allocated resource token.
     * No-op if token is null or SDK is not ready.
     */
    public synchronized void releaseResource(String token) {
        // Tokens released while not ready stay in pendingTokens until a later recycle.
        if (token == null || !isReady()) {
            return;
        }
        // The source is null for tokens this wrapper never recorded; the release still goes
        // through.
        String source = this.pendingTokens.remove(token);

        Log.d(TAG, "release resourceToken: " + token + ", from: " + source);
        PPS.releaseResource(token);
    }

    /**
     * Loads native lib once per process. Called from initialize while holding the instance lock.
     * @return true if lib is loaded (or was already loaded), false on failure.
     */
    private static boolean loadNativeLib() {
        // The attempt flag is set before loading, so a failed load is never retried in this
        // process.
        if (libLoadAttempted) {
            return libLoaded;
        }
        libLoadAttempted = true;

        // The library is only tried on API level 27 and above; older devices are recorded as a
        // load failure.
        boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
        if (supported) {
            try {
                long start = SystemClock.elapsedRealtime();
                System.loadLibrary("pps-jni");
                Log.d(TAG, "load pps-jni time: " + (SystemClock.elapsedRealtime() - start));
            } catch (Throwable ex) {
                Log.e(TAG, "fail load pps-jni so");
                supported = false;
            }
        }
        libLoaded = supported;
        return supported;
    }

}
