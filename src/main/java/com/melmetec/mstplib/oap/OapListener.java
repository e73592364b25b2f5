package com.melmetec.mstplib.oap;

/**
 * 用户收到OAC消息的监听器
 *
 */
public interface OapListener {
  /**
   *
   * @param msgType :消息类型 @see OapMessageType
   * @param oacId : 公众号ID
   * @param feedId : feedId
   * @param payload : 实际OAC消息的payload
   * @param mimetype :消息类型 @see OapMessageType
   */
  void onOapMessageReceive(OapMessageType msgType, String oacId, String feedId, String payload, String mimetype);
}
