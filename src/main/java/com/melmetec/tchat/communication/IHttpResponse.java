/*
 * Callback for HTTP outcomes: a plain or annotated response body, or an error.
 */
package com.melmetec.tchat.communication;

public interface IHttpResponse {

    public void onResponse(String response, int ciperTextFlag,String mstpId, String appId, String transactionId);

    public void onResponse(String response);

    public void onError(int status, String error, int errorCode);

}
