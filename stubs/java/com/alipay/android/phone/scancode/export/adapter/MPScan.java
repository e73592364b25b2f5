/*
 * Stand-in for Alipay mPaaS scan's MPScan, which no registry serves. The scanner is a device
 * (camera) that is not rebuilt: the scan ends at once with nothing scanned.
 */
package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;

import com.alipay.android.phone.scancode.export.ScanCallback;
import com.alipay.android.phone.scancode.export.ScanRequest;

public class MPScan {
    public static void startMPaasScanActivity(Activity activity, ScanRequest request, ScanCallback callback) {
        if (callback != null) {
            callback.onScanResult(false, null);
        }
    }
}
