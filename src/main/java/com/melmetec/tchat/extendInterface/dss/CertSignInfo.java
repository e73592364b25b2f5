/*
 * Carries signing results for a key device by adding two CertKeyValueBean lists to the check,
 * signature and source-text strings inherited from YqtVerifyParamInfor. The setters store the
 * caller's list reference as given. toString prints only the two lists and leaves out the
 * inherited strings.
 */
package com.melmetec.tchat.extendInterface.dss;

import java.util.ArrayList;

/**云签通签名信息
 */
public class CertSignInfo extends YqtVerifyParamInfor{

	private ArrayList<CertKeyValueBean> dssBbShowBean;

	private ArrayList<CertKeyValueBean> dssBbSignNotShowBean;

	public ArrayList<CertKeyValueBean> getDssBbShowBean() {
		return dssBbShowBean;
	}

	public ArrayList<CertKeyValueBean> getDssBbSignNotShowBean() {
		return dssBbSignNotShowBean;
	}

	public void setDssBbShowBean(ArrayList<CertKeyValueBean> dssBbShowBean) {
		this.dssBbShowBean = dssBbShowBean;
	}

	public void setDssBbSignNotShowBean(ArrayList<CertKeyValueBean> dssBbSignNotShowBean) {
		this.dssBbSignNotShowBean = dssBbSignNotShowBean;
	}

	@Override
	public String toString() {
		return "CertSignInfo{" +
				"dssBbShowBean=" + dssBbShowBean +
				", dssBbSignNotShowBean=" + dssBbSignNotShowBean +
				'}';
	}
}
