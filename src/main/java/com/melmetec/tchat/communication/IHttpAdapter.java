/*
 * HTTP transport that takes an IHttpResponse callback, sends or resends HttpMessage payloads with
 * int results, then releases.
 */
package com.melmetec.tchat.communication;

import com.melmetec.tchat.communication.bean.CommunicationDownMessage;

public interface IHttpAdapter {

    public void setHttpResponse(IHttpResponse response);

    public int send(CommunicationDownMessage.HttpMessage httpMessage);

    public int reSendMessage();

    public void release();

}
