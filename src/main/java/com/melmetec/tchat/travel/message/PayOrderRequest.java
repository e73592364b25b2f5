/*
 * Request to issue and pay a ticket order within the bank. It carries customer and company IDs,
 * the order number, payment password, an authorisation letter number or list, the payment use, the
 * key-entry encryption type, a signature and the device position. Two nested holders group related
 * values: PositionInfo for IP and MAC, and SignData for data, signature and certificate.
 * setSignData ties them together by copying the signature from SignData into the top-level sign
 * field, so the two match only if SignData is filled before it is passed in.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 *  行内出票消息
 *
 */
public class PayOrderRequest extends WiMessage {
    private String userId;// 客户号(银行侧id)
    private String companyId;// 主企业ID
    private String paymentNo;// 订单号（机票）
    private String paymentPwd;// 支付密码(客户在在消费时输入)
    private String authorizedNo;// 授权书编号
    private String payUse;// 支付用途
    private int secKeybrdType;// 加密方式
    /**
     * Kept independently of authorizedNo; no setter here keeps the two in step.
     */
    private List<ValidAuthorized> authorizedNoList;// 授权书编号

    private String sign;// 签名数据
    /**
     * Starts at 1 rather than 0, so a request sent without setRecDepType carries 1.
     */
    private int recDepType = 1;
    private SignData signData;//处理 签名问题
    private PositionInfo positionInfo;//位置信息

    public PayOrderRequest() {
        super(35);
    }

    public String getAuthorizedNo() {
        return authorizedNo;
    }

    public List<ValidAuthorized> getAuthorizedNoList() {
        return authorizedNoList;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getPayUse() {
        return payUse;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getPaymentPwd() {
        return paymentPwd;
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public int getRecDepType() {
        return recDepType;
    }

    public int getSecKeybrdType() {
        return secKeybrdType;
    }

    public String getSign() {
        return sign;
    }

    public SignData getSignData() {
        return signData;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthorizedNo(String authorizedNo) {
        this.authorizedNo = authorizedNo;
    }

    public void setAuthorizedNoList(List<ValidAuthorized> authorizedNoList) {
        this.authorizedNoList = authorizedNoList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setPayUse(String payUse) {
        this.payUse = payUse;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setPaymentPwd(String paymentPwd) {
        this.paymentPwd = paymentPwd;
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    public void setRecDepType(int recDepType) {
        this.recDepType = recDepType;
    }

    public void setSecKeybrdType(int secKeybrdType) {
        this.secKeybrdType = secKeybrdType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Stores the holder, then copies its current signature into sign. The copy is taken once:
     * setting SignData.sign afterwards does not reach this.sign, and a later setSign call
     * overrides the copied value. Passing null stores null and then throws NullPointerException at
     * getSign.
     */
    public void setSignData(SignData signData) {
        this.signData = signData;
        setSign(signData.getSign());
    }

    /**
     * Device position sent with the payment; the no-arg constructor leaves IP and MAC null, while
     * the two-argument one sets both.
     */
    public static class PositionInfo{
        private String ip;
        private String mac;
        public PositionInfo() {
            super();
        }
        public String getIp() {
            return ip;
        }
        public String getMac() {
            return mac;
        }
        public void setIp(String ip) {
            this.ip = ip;
        }
        public void setMac(String mac) {
            this.mac = mac;
        }
        public PositionInfo(String ip, String mac) {
            super();
            this.ip = ip;
            this.mac = mac;
        }
    }
    /**
     * Groups the signed data, its signature and certificate data; all three start null.
     */
    public static class SignData{
        private String data;
        private String sign;
        private String certData;
        public String getCertData() {
            return certData;
        }
        public void setCertData(String certData) {
            this.certData = certData;
        }
        public String getData() {
            return data;
        }
        public void setData(String data) {
            this.data = data;
        }
        public String getSign() {
            return sign;
        }
        public void setSign(String sign) {
            this.sign = sign;
        }

    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
