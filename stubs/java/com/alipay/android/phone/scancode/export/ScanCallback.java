/*
 * Stand-in for Alipay mPaaS scan's ScanCallback, which no registry serves: the scan's result (the
 * code in the Intent's data).
 */
package com.alipay.android.phone.scancode.export;

import android.content.Intent;

public interface ScanCallback {
    void onScanResult(boolean isProcessed, Intent result);
}
