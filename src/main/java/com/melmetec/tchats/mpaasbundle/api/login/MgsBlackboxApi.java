/*
 * mPaaS RPC interface whose get and post send a parameter map as the bizmateGET or bizmatePOST
 * operation, each with signature checking.
 */
package com.melmetec.tchats.mpaasbundle.api.login;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

import java.util.Map;

public interface MgsBlackboxApi {

    @OperationType("bizmateGET")
    @SignCheck
    String get(Map<String, Object> request);

    @OperationType("bizmatePOST")
    @SignCheck
    String post(Map<String, Object> request);

}
