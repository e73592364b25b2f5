/*
 * CallALiPayFunction builds this result and passes it to JsonTools.bean2Json: ret is 0 on success,
 * -2 on cancel, and -1 on failure with errorMsg set.
 */
package com.melmetec.tchats.aliapi;

public class PayResponseData {
    private int ret;
    private Object responseData;
    private String errorMsg;
	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setResponseData(Object responseData) {
		this.responseData = responseData;
	}

	public int getRet() {
		return ret;
	}
	
	public Object getResponseData() {
		return this.responseData;
	}
	public String getError(){
		return this.errorMsg;
	}
	public void setError(String error){
		this.errorMsg = error;
	}
	
}
