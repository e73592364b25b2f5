package com.melmetec.tchat.qrcode;

import android.os.Handler;

import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.qrcode.message.BaseCode;

/**
 * QRCODE is both the module flag and the ModelInfo name.
 */
public interface IQrCode extends ITBusiness {
    /**
     * Module flag returned by getModelFlag.
     */
    String QRCODE = "qrcode";

    /**
     * @param code the parameters of applyQrcode model
     * @return code
     */
    int applyQrCode(BaseCode code);

    /**
     * after an user meet a QRCode of this model,call this functup,it will parset user info corresponding Qr Code
     *
     * @param qrCodeKey qrcode key
     * @param loginKey  login key
     * @return code
     */
    int confirmLoginQrCode(String qrCodeKey, String loginKey);

    /**
     * after an user meet a QRCode of this model,call this functup,it will parset user info corresponding Qr Code
     *
     * @param qrCodeKey qrcode key
     * @return code
     */
    int getQrCodeData(String qrCodeKey);

    /**
     * Handler running on the module's own thread; it is null until init has run.
     */
    Handler getQrCodeHandler();

    /**
     * after an user meet a QRCode of PC Model QR,call this functiup,it will parset user info corresponding Qr Code
     *
     * @param qrCodeKey qrcode key
     * @return code
     */
    int loginQrCodeKey(String qrCodeKey);
}
