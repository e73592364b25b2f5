/*
 * Request message pairing an image verification key with the entered code. The no-argument
 * constructor leaves both fields null until their setters are called.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CheckVerifyCodeRequest extends WiMessage {

    //图片验证的标识
    private String imgVerifyKey;

    //图片验证输入内容
    private String verifyCode;

    public CheckVerifyCodeRequest() {

        super(1080);
    }

    public String getImgVerifyKey() {
        return this.imgVerifyKey;
    }

    public String getVerifyCode() {
        return this.verifyCode;
    }

    public void setImgVerifyKey(String imgVerifyKey) {
        this.imgVerifyKey = imgVerifyKey;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        // Prints only imgVerifyKey; verifyCode is left out of the text.
        return ("CheckVerifyCodeRequest{"
                + ", imgVerifyKey='" + imgVerifyKey + '\'' + '}'
        );
    }

}
