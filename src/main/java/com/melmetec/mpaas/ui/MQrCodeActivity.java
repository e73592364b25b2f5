/*
 * Scans a QR code with the mPaaS scanner and routes the result. Payloads that carry the
 * "qrCodeKey=" marker go out as a local broadcast. Web links open in the app's web view, after a
 * confirmation dialog unless the host matches a configured list. Any other text is shown with a
 * copy option through BaseUtils. The activity starts the scan in onCreate and finishes at once, so
 * the scan callback works with the activity that MyActivityManager reports as current rather than
 * with this one.
 */
package com.melmetec.mpaas.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.android.phone.scancode.export.ScanCallback;
import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.adapter.MPScan;
import com.melmetec.baseui.util.TextUrlUtils;
import com.melmetec.mpaas.R;
import com.melmetec.mpaas.utils.BaseUtils;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;

public class MQrCodeActivity extends Activity {

    /**
     * 二维码扫描成功的广播
     */
    public static final String QRCODE_SCAN_SUCCESS_BROADCAST = "com.melmetec.thcat.qrcode_scan_success.broadcast";
    /**
     * Marker searched for in the scanned text; everything after its first occurrence is the value
     * broadcast to listeners.
     */
    public static final String QRCODE_KEY = "qrCodeKey=";

    private static void openWithMyWebviewBrowser(final String url) {

        // This activity has already finished when the result arrives, so dialogs and pages are
        // shown on whichever activity is current then; when there is none, the result is dropped.
        Activity ac = MyActivityManager.getActivityManager().currentActivity();

        if(ac == null){
            return;
        }

        try{

            if (TextUtils.isEmpty(url)) {
               return;
            }

            // The config value is a comma-separated list of host fragments; an empty value skips
            // the host check and opens any link directly.
            String domainType = SCPSystemUtil.getProductConfig(
                    "App_LinkParameter");
            // 获取不同运行环境的域名后缀

            if(TextUtils.isEmpty(domainType)){
                TextUrlUtils.openWeb(ac, url);
                return;
            }

            String[] argArray = domainType.split(",");
            boolean isMobilink = false;
            String host = Uri.parse(url.startsWith("www.") ? "http://" + url : url).getHost();
            if (host != null && argArray != null && argArray.length > 0) {
                for (int i = 0; i < argArray.length; i++) {
                    if (host.contains(argArray[i])) {
                        isMobilink = true;
                        break;
                    }
                }
            }

            // "http" also covers "https". A host-matched link opens directly, an unmatched one
            // first asks through a dialog showing link_tips, and non-links such as plain text go
            // to the copy dialog.
            boolean isHttp = (url.startsWith("http") || url.startsWith("https") || url.startsWith("www."));// 是http链接

            // 内置白名单访问
            if (isHttp) {// http链接
                if(!isMobilink) {
                    final CommonDialog dlg = new CommonDialog(ac);
                    dlg.setMessage(ac.getResources().getString(R.string.link_tips));
                    dlg.setOnKeyListener(dlg.keylistener);
                    dlg.setPositiveBtColor(ContextCompat.getColor(ac,
                            R.color.message_list_seletor));

                    dlg.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dlg.dismiss();
                                    com.melmetec.baseui.util.TextUrlUtils.openWeb(ac,
                                            url);

                                }
                            });

                    dlg.setNegativeButton(R.string.tchat_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dlg.dismiss();
                                }
                            });

                    dlg.show();
                }else{
                    TextUrlUtils.openWeb(ac, url);
                }
            } else {
                BaseUtils.showRqContent(ac,url);
            }
        }catch(Exception e){
            BaseUtils.showRqContent(ac,url);
        }

    }

    private void startScan(){

        ScanRequest request =  new ScanRequest();
        request.setScanType(ScanRequest.ScanType.QRCODE);
        request.setTitleText(getString(R.string.scan));
        MPScan.startMPaasScanActivity(MQrCodeActivity.this, request, new ScanCallback() {
            @Override
            public void onScanResult(boolean b, final Intent result) {
                // When the first argument is false, the result is ignored.
                if (!b) {
                    return;
                }
                // The result is handled on the main thread because it shows dialogs and starts
                // pages.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != result && null != result.getData()) {

                            String retStr = result.getData().toString();
                            Intent intent = new Intent(QRCODE_SCAN_SUCCESS_BROADCAST);
                            if (retStr.contains(QRCODE_KEY)) {
                                int start = retStr.indexOf(QRCODE_KEY) + QRCODE_KEY.length();
                                retStr = retStr.substring(start, retStr.length());
                                intent.putExtra("qrcode_check_str", retStr);
                                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(Base.getContext());
                                broadcastManager.sendBroadcast(intent);
                            } else {
                                openWithMyWebviewBrowser(retStr);
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish follows straight after, so this activity never shows a screen of its own; it only
        // launches the scanner through MPScan.
        startScan();
        finish();
    }
}
