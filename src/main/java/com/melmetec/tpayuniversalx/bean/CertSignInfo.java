/*
 * Adds two lists of signing elements to the inherited verify parameters: those to show and those
 * signed but hidden. It also adds a flag for using a soft certificate, which defaults to false.
 */
package com.melmetec.tpayuniversalx.bean;

import com.melmetec.tchat.extendInterface.dss.CertKeyValueBean;
import com.melmetec.tchat.extendInterface.dss.YqtVerifyParamInfor;

import java.util.ArrayList;

/**
 * 签名信息
 */
public class CertSignInfo extends YqtVerifyParamInfor {

    private ArrayList<CertKeyValueBean> dssBbShowBean; //需要展示的签名要素

    public ArrayList<CertKeyValueBean> getDssBbSignNotShowBean() {
        return dssBbSignNotShowBean;
    }

    /**
     * The setters store the caller's list itself, so later changes to that list show through the
     * getters.
     */
    public void setDssBbSignNotShowBean(ArrayList<CertKeyValueBean> dssBbSignNotShowBean) {
        this.dssBbSignNotShowBean = dssBbSignNotShowBean;
    }

    private ArrayList<CertKeyValueBean> dssBbSignNotShowBean; //签名要素,但设置为 不展示

    private boolean useSoftCertificate = false; //是否使用软证书

    public ArrayList<CertKeyValueBean> getDssBbShowBean() {
        return dssBbShowBean;
    }

    public void setDssBbShowBean(ArrayList<CertKeyValueBean> dssBbShowBean) {
        this.dssBbShowBean = dssBbShowBean;
    }

    public boolean isUseSoftCertificate() {
        return useSoftCertificate;
    }

    public void setUseSoftCertificate(boolean useSoftCertificate) {
        this.useSoftCertificate = useSoftCertificate;
    }

    /**
     * Prints only the two lists; the soft-certificate flag and the inherited fields are left out.
     */
    @Override
    public String toString() {
        return "CertSignInfo{" +
                "dssBbShowBean=" + dssBbShowBean +
                ", dssBbSignNotShowBean="+dssBbSignNotShowBean+
                '}';
    }
}
