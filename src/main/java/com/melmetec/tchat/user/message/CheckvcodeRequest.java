/*
 * Request message for checking an SMS verification code. It carries the phone number, the template
 * type and the code, all set from the constructor arguments.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CheckvcodeRequest extends  WiMessage{
    
    private String phoneNum;        /** 手机号*/

    private String templateCode;     /** 短信模板类型*/
    
    private String code;         /** 验证码*/
        
    
    /**
     * Arguments are stored as given; null or empty values are not checked here.
     */
    public CheckvcodeRequest(String phone,String type,String code) {

        super(7950);
        this.phoneNum =phone ;
        // The parameter named type is stored as templateCode.
        this.templateCode = type;
        this.code = code;
    }

    public String getCode() {
    
        return code;
    }

    public String getPhoneNum() {
    
        return phoneNum;
    }

    public String getTemplateCode() {
    
        return templateCode;
    }

    public void setCode(String code) {
    
        this.code = code;
    }

    public void setPhoneNum(String phoneNum) {
    
        this.phoneNum = phoneNum;
    }

    public void setTemplateCode(String templateCode) {
    
        this.templateCode = templateCode;
    }
}
