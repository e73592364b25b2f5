package com.melmetec.tchat.communication;

/**
 * 涉密盒子和底层COMMUNICATION SDK交互的Actions定义
 * 
 * 
 */
public class CommunicationActions {


    /** 注册Mstp回调与监听 */
    public static final String ACTIONS_REGISTER_MSTP_CALL_BACK_AND_LISTENER = "RegisterMstpCallBackAndListener";

    /** communcationMsgManager 和App Terminal通信，通过广播intent */
    public static final String COMMPENT_MSG_INTENT_DATA = "COMMPENT_MSG_INTENT_DATA";
}
