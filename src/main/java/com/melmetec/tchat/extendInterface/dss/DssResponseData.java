/*
 * Holds the result handed to DssCallBack.callBack: an int return value, an error string and an
 * untyped payload.
 */
package com.melmetec.tchat.extendInterface.dss;

/**响应数据实体
 */
public class DssResponseData{
	
	//调用返回值
	private int ret;
	
	//错误信息
	private String errorCode;
	
	//响应数据
	private Object responseData;

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * The payload is typed as Object, so a reader must cast it to whatever the operation stored,
	 * and it is null if never set.
	 */
	public Object getResponseData() {
		return responseData;
	}

	/**
	 * ret is a primitive int, so it reads 0 until setRet is called.
	 */
	public int getRet() {
		return ret;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setResponseData(Object responseData) {
		this.responseData = responseData;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	@Override
	public String toString() {
		return "DssResponseData{" +
				"ret=" + ret +
				", errorCode='" + errorCode + '\'' +
				", responseData=" + responseData +
				'}';
	}
}
