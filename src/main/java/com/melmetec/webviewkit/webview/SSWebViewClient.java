package com.melmetec.webviewkit.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.bean.CertInfo;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

public class SSWebViewClient extends WebViewClient {

    /**
     * Prefixed to every message that logd and loge pass to SSWebViewUtil.
     */
    private String tag = "SSWebViewClient";

    /**
     * Used for header-carrying loads, bridge queue calls and onPageFinished, rather than the view
     * parameter each override receives.
     */
    private SSWebView webView;

    private SSWebViewClientCallback mSSWebViewClientCallback;
    private SSWebViewClientPageLoadCallBack mSSWebViewClientPageloadCallback;
    private static final String WX_PAY = "weixin://wap/pay";

    //处理本地缓存配置
    private final String LocalWebCacheConfig_Enable = "1";

    /**
     * Read from CertInfo but not used by the code in this class.
     */
    private String[] certfile_server_filenames;

    private String certfile_filename;

    private String certfile_password;

    /**
     * Stays null when CertInfo is null or the keystore fails to load, which makes
     * onReceivedClientCertRequest cancel.
     */
    private PrivateKey clientCertPrivateKey;

    /**
     * Built from the chain of the last alias that yields a private key; empty or null means no
     * client certificate is offered.
     */
    private X509Certificate[] certificatesChain;

    private final String WX_NOT_EXIST = "未安装微信";

    private static final String REFERER = "Referer";
    private static final String REFERER_PREFIX = "https://";
    private static final String REFERER_FIX = ".melmetec.com";
    private static final String WXTENPAY = "wx.tenpay.com";


    /**
     * When CertInfo is null, all certificate fields stay null and the keystore is never read.
     */
    public SSWebViewClient(SSWebView w) {
        webView = w;
        CertInfo certInfo = SCPSystemUtil.getCertInfo();
        if (null == certInfo) {
            return;
        }
        certfile_server_filenames = certInfo.getCerFileNames();
        certfile_filename = certInfo.getKbsFileName();
        certfile_password = certInfo.getKbsPwdWord();
        initPrivateKeyAndX509Certificate();
        SCPSystemUtil.getAllTrustManagers(Base.getContext());
    }

    protected void logd(String msg) {
        SSWebViewUtil.logd(tag + " -- " + msg);
    }

    protected void loge(String msg) {
        SSWebViewUtil.loge(tag + " -- " + msg);
    }

    /**
     * 客户端证书初始化
     */
    public void initPrivateKeyAndX509Certificate() {
        // Any failure, such as a missing asset, a null password or a wrong password, is caught and
        // logged, and the loop stops at that point.
        try {
            KeyStore keyStorePkcs12 = KeyStore.getInstance("PKCS12");
            InputStream pkcs_inputStream = Base.getContext().getResources()
                    .getAssets().open(certfile_filename);
            keyStorePkcs12.load(pkcs_inputStream, certfile_password.toCharArray());
            Enumeration<String> enum_aliases = keyStorePkcs12.aliases();
            // Each alias overwrites the key field, so an alias without a key leaves it null. Only
            // aliases that have a key replace the chain.
            while (enum_aliases.hasMoreElements()) {
                String aliase = enum_aliases.nextElement();
                // 获取私钥
                clientCertPrivateKey = (PrivateKey) keyStorePkcs12.getKey(aliase,
                        certfile_password.toCharArray());
                if (clientCertPrivateKey == null)
                    continue;
                // 获取证书链
                Certificate[] certificates = keyStorePkcs12
                        .getCertificateChain(aliase);

                // A null chain for an alias throws inside the try, which ends the loop and logs
                // the error.
                certificatesChain = new X509Certificate[certificates.length];
                for (int i = 0; i < certificatesChain.length; i++) {
                    // A certificate that is not X.509 throws ClassCastException here, which the
                    // outer catch handles.
                    X509Certificate cert = (X509Certificate) certificates[i];
                    certificatesChain[i] = cert;
                }
            }
        } catch (Exception e) {
            loge("initPrivateKeyAndX509Certificate -- " + e.getMessage());
        }
    }

    public SSWebViewClientPageLoadCallBack getmSSWebViewClientPageloadCallback() {
        return mSSWebViewClientPageloadCallback;
    }

    public SSWebViewClientCallback getmSSWebViewClientCallback() {
        return mSSWebViewClientCallback;
    }

    public void setWebViewPageLoadCallback(
            SSWebViewClientPageLoadCallBack mSSWebViewClientPageloadCallback) {
        this.mSSWebViewClientPageloadCallback = mSSWebViewClientPageloadCallback;
    }

    public void setWebViewCallback(
            SSWebViewClientCallback mSSWebViewClientCallback) {
        this.mSSWebViewClientCallback = mSSWebViewClientCallback;
    }

    public SSWebView getmWebView() {
        return webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Anything but the bridge's yy scheme that is neither a web URL pattern nor a valid URL per
        // URLUtil, such as a custom scheme, is handed to the system and never loaded in this WebView.
        if (!url.startsWith("yy://") && !(Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url))) {
            loge("shouldOverrideUrlLoading url = " + url);
            // When the pay URL is seen and the required app is missing, the toast replaces the
            // intent and the navigation is still consumed.
            if (url.contains(WX_PAY) && !checkWeiXinAvilible(view.getContext())) {
                VDialogAdapter.getDialogInstance().toast(WX_NOT_EXIST);
                return true;
            }
            // Failures such as no app handling the scheme are swallowed, and the navigation is
            // still reported as handled.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }
        // Starts as the raw URL, so a decoding failure falls back to matching on the undecoded
        // form.
        String decodedUrl = url;
        try {
            // Decoded before the substring checks below so percent-encoded hosts and prefixes
            // still match; the original form is what gets loaded later.
            decodedUrl = URLDecoder.decode(url, "UTF-8");
            logd("shouldOverrideUrlLoading -- url : " + decodedUrl);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            loge("shouldOverrideUrlLoading -- " + e.getMessage());
        }
        // If the app is missing, returning false lets the WebView load the page itself without the
        // extra header.
        if (decodedUrl.contains(WXTENPAY)) {
            if (!checkWeiXinAvilible(view.getContext())) {
                VDialogAdapter.getDialogInstance().toast(WX_NOT_EXIST);
                return false;
            }
            String packageName = Base.getContext().getApplicationContext().getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                // Dots are removed from the package name. For example, com.example.app gives
                // comexampleapp, and the Referer becomes REFERER_PREFIX + comexampleapp +
                // REFERER_FIX.
                String prefix = packageName.replace(".", "");
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put(REFERER, REFERER_PREFIX + prefix + REFERER_FIX);
                // The raw URL is reloaded with the header, and returning true stops the WebView's
                // own load of the same URL. An empty package name skips this and falls through to
                // the checks below.
                webView.loadUrl(url, extraHeaders);
                // true表示此事件在此处被处理，不需要再广播
                return true;
            }
        }
        if (decodedUrl.startsWith("yy://return/")) {
            // 如果是返回数据
            webView.handlerJsFetchQueue(decodedUrl);
            return true;
        } else if (decodedUrl.startsWith("yy://")) {
            webView.flushMessageQueue();
            return true;
        }
        // The callback is told about every ordinary navigation, but its answer does not affect the
        // result, which comes from the default implementation.
        if (null != mSSWebViewClientCallback) {
            mSSWebViewClientCallback.loadUrlInCurrentFragment((SSWebView) view,
                    url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (null != mSSWebViewClientPageloadCallback) {
            mSSWebViewClientPageloadCallback.onPagestarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The view's own finish hook runs whether or not a page-load callback is set, and before
        // that callback.
        webView.onPageFinished();
        if (null != mSSWebViewClientPageloadCallback) {
            mSSWebViewClientPageloadCallback.onPageFinished((SSWebView) view,
                    url);

        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only the legacy error overload is forwarded, and the callback receives no code or URL.
        if (null != mSSWebViewClientPageloadCallback) {
            mSSWebViewClientPageloadCallback.onPagesError();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (mSSWebViewClientPageloadCallback != null) {
            String url = "";
            if (request != null && request.getUrl() != null) {
                url = request.getUrl().toString();
            }
            // Missing details are reported as status -1 and an empty URL, not skipped.
            mSSWebViewClientPageloadCallback.onHttpError(errorResponse != null ? errorResponse.getStatusCode() : -1, url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        if (SCPSystemUtil.isDebugMode()) {
            handler.proceed();
            return;
        }
        // A match with the trust list proceeds; anything else is cancelled and the page load
        // fails.
        if (checkCert(error)) {
            handler.proceed(); // 证书在信任列表中
        } else {
            handler.cancel();
        }
    }

    /**
     * Returns false when the error or trust list is null or the certificate cannot be parsed.
     * Otherwise it matches by Certificate.equals, which compares encoded forms.
     */
    private boolean checkCert(SslError error) {
        ArrayList<Certificate> trustCertificates = SCPSystemUtil.getAllTrustCertificates();
        if (null == error || null == trustCertificates) {
            return false;
        }
        SslCertificate sslCertificate = error.getCertificate();
        Certificate x509Certificate = getX509Certificate(sslCertificate);
        if (null == x509Certificate) {
            return false;
        }
        for (Certificate certificate : trustCertificates) {
            if (x509Certificate.equals(certificate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the encoded certificate bytes that saveState stores in its bundle and parses them with
     * an X.509 factory. Returns null when the bundle or bytes are missing or parsing fails.
     */
    private Certificate getX509Certificate(SslCertificate sslCertificate) {
        Bundle bundle = SslCertificate.saveState(sslCertificate);
        if (bundle == null) {
            return null;
        }
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            return null;
        } else {
            CertificateFactory certFactory = null;
            try {
                certFactory = CertificateFactory.getInstance("X.509");
                return certFactory.generateCertificate(new ByteArrayInputStream(bytes));
            } catch (CertificateException e) {
                return null;
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // 加载本地离线包资源
        if (LocalWebCacheConfig_Enable.equals(SCPSystemUtil
                .getProductConfig("Env_WebLocalCache"))) {
            WebResourceResponse resource = SSWebViewUtil.getLocalResponse(url);
            if (resource != null) {
                return resource;
            }
        }
        //获取联系人头像
        if (!TextUtils.isEmpty(url) && url.contains("communication_icon")) {
            // The callback's result is returned as is, so a null from it leaves the request to the
            // WebView's normal network load.
            if (mSSWebViewClientCallback != null) {
                return mSSWebViewClientCallback.getUserIcon(url);
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    /**
     * The same key and chain are offered to every host that asks. Both must have been loaded by
     * the constructor, otherwise the request is cancelled.
     */
    @Override
    public void onReceivedClientCertRequest(WebView view,
                                            ClientCertRequest request) {
        // 当服务器要求客户端提供证书时，触发此事件。
        if (this.clientCertPrivateKey == null
                || this.certificatesChain == null
                || this.certificatesChain.length == 0) {
            // 使用cancel()取消本次请求
            request.cancel();
        } else {
            // 使用proceed()处理本次请求
            request.proceed(this.clientCertPrivateKey, this.certificatesChain);
        }
    }

    /**
     * Shared by both payment paths in shouldOverrideUrlLoading to decide between launching the app
     * and showing WX_NOT_EXIST.
     */
    private boolean checkWeiXinAvilible(Context context) {
        return SCPSystemUtil.isPackageInstalled(context, "com.tencent.mm");
    }

}
