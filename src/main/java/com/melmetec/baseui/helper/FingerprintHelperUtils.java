package com.melmetec.baseui.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * 指纹识别帮助类：判断设备是否支持/已录入指纹，开始、停止监听指纹，并把识别结果回调给页面
 */
public class FingerprintHelperUtils extends FingerprintManager.AuthenticationCallback {

    private final FingerprintManager mFingerprintManager;
    private final Context mContext;
    private final Callback mCallback;
    private CancellationSignal mCancellationSignal;
    /**
     * 由stopListening主动取消时，系统回调的取消错误不再通知页面
     */
    private boolean mSelfCancelled;

    public FingerprintHelperUtils(FingerprintManager fingerprintManager, Context context,
                                  Callback callback) {
        mFingerprintManager = fingerprintManager;
        mContext = context;
        mCallback = callback;
    }

    private boolean hasPermission() {
        return mContext.checkSelfPermission(Manifest.permission.USE_FINGERPRINT)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 设备是否有指纹硬件
     */
    public boolean isHardwareSupportFingerprint() {
        return mFingerprintManager != null && hasPermission()
                && mFingerprintManager.isHardwareDetected();
    }

    /**
     * 设备有指纹硬件并且已录入指纹
     */
    public boolean isFingerprintAuthAvailable() {
        return isHardwareSupportFingerprint() && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        stopListening();
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (mSelfCancelled) {
            return;
        }
        mCancellationSignal = null;
        if (mCallback != null) {
            mCallback.onError();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        if (mCallback != null) {
            mCallback.onFailed();
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        mCancellationSignal = null;
        if (mCallback != null) {
            mCallback.onAuthenticated(result);
        }
    }

    public interface Callback {
        /**
         * 指纹识别成功
         */
        void onAuthenticated(FingerprintManager.AuthenticationResult result);

        /**
         * 指纹不匹配
         */
        void onFailed();

        /**
         * 指纹传感器出错（如尝试次数过多被锁定）
         */
        void onError();
    }
}
