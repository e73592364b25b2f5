/*
 * Asks to change oldPhone to newPhone in a WiMessage built with the fixed number 344, carrying a
 * verification code, the device IMEI, the UAId and login parameters. Login data and IMEI are
 * filled in when the object is created. The two phones, verifyCode and UAId start null and are
 * supplied through the setters.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.util.SCPSystemUtil;

public class ChangePhoneNumberRequest extends WiMessage {
    private LoginParam lgParam;
    private String oldPhone;
    private String newPhone;
    private String verifyCode;
    /**
     * Read from Base.getContext() each time a request is built, before the constructor body runs;
     * setIMEI can override it.
     */
    private String IMEI = SCPSystemUtil.getImei(Base.getContext());
    private String UAId;

    public ChangePhoneNumberRequest() {
        super(344);
        // The login data is read once, here; setLgParam can replace it.
        lgParam = LoginParam.getLoginParam();
    }

    public String getIMEI() {
        return IMEI;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public String getUAId() {
        return UAId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setIMEI(String iMEI) {
        IMEI = iMEI;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
    }

    public void setUAId(String uAId) {
        UAId = uAId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        // lgParam and UAId are left out of the text.
        return "ChangePhoneNumberRequest{" +
        ", oldPhone='" + oldPhone + '\'' +
        ", newPhone='" + newPhone + '\'' +
        ", verifyCode='" + verifyCode + '\'' +
        ", IMEI='" + IMEI + '\'' +
        '}';
    }
}
