/*
 * Company QR code payload that carries an orgId and an application url, and fixes codeType to
 * CPY_QRCODE in its constructor. With that type, applyQrCode keeps the prefix taken from the
 * product config, and setQRData only delegates to the empty base method.
 */
package com.melmetec.tchat.qrcode.message;

import com.melmetec.tchat.util.JsonTools;

/**
 * 企业二维码数据
 */
public class CompanyCode extends BaseCode {
    /**
     * 企业号orgId
     */
    private String orgId;

    /**
     * 应用信息
     */
    private String url;

    public CompanyCode(String orgId, String url) {
        this.orgId = orgId;
        this.url = url;
        setCodeType(CPY_QRCODE);
    }

    public String getOrgId() {
        return orgId;
    }

    public String getQRData() {
        return JsonTools.bean2Json(this);
    }

    public String getUrl() {
        return url;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setQRData(BaseCode info) {
        super.setQRData(info);
    }

}
