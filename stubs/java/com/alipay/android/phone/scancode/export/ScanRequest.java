/*
 * Stand-in for Alipay mPaaS scan's ScanRequest, which no registry serves: what to scan and the
 * scan screen's title.
 */
package com.alipay.android.phone.scancode.export;

public class ScanRequest {
    public enum ScanType {
        QRCODE, BARCODE
    }

    private ScanType scanType = ScanType.QRCODE;
    private String titleText;

    public ScanRequest setScanType(ScanType scanType) {
        this.scanType = scanType;
        return this;
    }

    public ScanType getScanType() {
        return scanType;
    }

    public ScanRequest setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public String getTitleText() {
        return titleText;
    }
}
