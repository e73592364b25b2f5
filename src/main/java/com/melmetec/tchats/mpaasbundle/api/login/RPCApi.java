/*
 * RPC proxy interface used by MpaasHttpAdapter: post and get send the routed parameter map,
 * bslPost sends the BSL-wrapped body, and all three calls are signature-checked.
 */
package com.melmetec.tchats.mpaasbundle.api.login;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

import java.util.Map;

public interface RPCApi {

	@OperationType("bizmatePOST")
	@SignCheck
	String post(Map<String, Object> request);

	@OperationType("bizmateGET")
	@SignCheck
	String get(Map<String, Object> request);

	@OperationType("bslPOST")
	@SignCheck
	String bslPost(Map<String, Object> request);

}
