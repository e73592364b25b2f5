/*
 * Mutable holder for three strings used in the device check and signing flow, extended by
 * CertSignInfo. Every field starts null and is set only through its setter.
 */
package com.melmetec.tchat.extendInterface.dss;

/**云签通签名数据对象实体
 * 云签通证书检查+签名数据实体
 */
public class YqtVerifyParamInfor {
	
	/* 用于云签通证书检查  */
	
	//证书id=证书序列号
	private String checkSignData;
	
	/*用于签名发布*/
	
	//签名字符串值
	private String signData;
	
	//签名数据源明文
	private String sourceSignData;
	
	public String getCheckSignData() {
		return checkSignData;
	}

	public String getSignData() {
		return signData;
	}

	public String getSourceSignData() {
		return sourceSignData;
	}

	public void setCheckSignData(String checkSignData) {
		this.checkSignData = checkSignData;
	}

	public void setSignData(String signData) {
		this.signData = signData;
	}

	/**
	 * The parameter is named sigSourceData, but it is stored into sourceSignData.
	 */
	public void setSourceSignData(String sigSourceData) {
		this.sourceSignData = sigSourceData;
	}


	@Override
	public String toString() {
		// All three fields appear in the output, and any unset field prints as null.
		return "YqtVerifyParamInfor [checkSignData=" + this.checkSignData +  ", signData=" + this.signData +  ", sourceSignData=" + this.sourceSignData + "]";
	}
	
}
