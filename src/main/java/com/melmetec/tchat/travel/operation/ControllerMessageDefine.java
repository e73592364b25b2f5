/*
 * Builds one registry of the payment and travel-policy messages this module handles, as
 * ControllerMessage entries. Request entries pass 1 first, then a type, a command string, a class,
 * true, 30, and the server path from MessageTypeDefine. Reply entries pass 3 and a type equal to
 * 0x10000000 plus the request type; push entries pass 4. A request and its reply share the same
 * command string, for example both resolve to MSG_CMD_SET_PAYMENT_PWD, so only the type number
 * tells them apart. A static block copies the three arrays into sControlAllMsgList once, when the
 * class is first used.
 */
package com.melmetec.tchat.travel.operation;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.travel.message.ActiveAuthorizationRequest;
import com.melmetec.tchat.travel.message.ActiveAuthorizationtResult;
import com.melmetec.tchat.travel.message.AuthInfosRequest;
import com.melmetec.tchat.travel.message.AuthInfosResult;
import com.melmetec.tchat.travel.message.CpyDeductAccountRequest;
import com.melmetec.tchat.travel.message.CpyDeductAccountResult;
import com.melmetec.tchat.travel.message.GetBossPayOpenStatusRequest;
import com.melmetec.tchat.travel.message.GetBossPayOpenStatusResult;
import com.melmetec.tchat.travel.message.GetMyCriteriRequest;
import com.melmetec.tchat.travel.message.GetMySpecialPermissionRequest;
import com.melmetec.tchat.travel.message.GetReservationDateRangeRequest;
import com.melmetec.tchat.travel.message.GetReservationDateRangeResult;
import com.melmetec.tchat.travel.message.ListMyAvailableAuthLettersRequest;
import com.melmetec.tchat.travel.message.ListMyAvailableAuthLettersResult;
import com.melmetec.tchat.travel.message.OrderPayMentRequest;
import com.melmetec.tchat.travel.message.OrderPayMentResult;
import com.melmetec.tchat.travel.message.PayOrderRequest;
import com.melmetec.tchat.travel.message.PaymentOderRequest;
import com.melmetec.tchat.travel.message.QueryAuthorizationListRequest;
import com.melmetec.tchat.travel.message.QueryAuthorizationListResult;
import com.melmetec.tchat.travel.message.QueryPayInfoRequest;
import com.melmetec.tchat.travel.message.QueryPayInfoResult;
import com.melmetec.tchat.travel.message.QueryWhetherSetPaymentPwdRequest;
import com.melmetec.tchat.travel.message.QueryWhetherSetPaymentPwdResult;
import com.melmetec.tchat.travel.message.RefundPayMentRequest;
import com.melmetec.tchat.travel.message.SetPaymentPwdRequest;
import com.melmetec.tchat.travel.message.SetPaymentPwdResult;

import java.util.ArrayList;

/**
 * 
 * Description: 定义了T-Chat支持的所有的信息
 */
public class ControllerMessageDefine {
	/**
	 * 所有支持的信息列表
	 */
	protected static ArrayList<ControllerMessage> sControlAllMsgList = new ArrayList<ControllerMessage>();
	/**
	 * 这些信息需要是从Client往Server发
	 */
	private static ControllerMessage[] sArrayControlCmdMsg_SendToServer = {
			new ControllerMessage(1,
					352,
					MessageCmdDefine.MSG_CMD_PAYMENT_ORDER_REQUEST,
					PaymentOderRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(352)),
			new ControllerMessage(1,
					353,
					MessageCmdDefine.MSG_CMD_REFUND_PAYMENT_REQUEST,
					RefundPayMentRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(353)),
			new ControllerMessage(1,
					354,
					MessageCmdDefine.MSG_CMD_ORDERPAYMENT_REQUEST,
					OrderPayMentRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(354)),
			new ControllerMessage(1,
					355,
					MessageCmdDefine.MSG_CMD_GETMYCRITERIA_REQUEST,
					GetMyCriteriRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(355)),
			new ControllerMessage(1,
					356,
					MessageCmdDefine.MSG_CMD_GETMYSPECIALPERMISSION_REQUEST,
					GetMySpecialPermissionRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(356)),
			new ControllerMessage(1,
					36,
					MessageCmdDefine.MSG_CMD_QUERY_AUTHORIZATION_LIST_REQUEST,
					QueryAuthorizationListRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(36)),
			new ControllerMessage(1,
					37,
					MessageCmdDefine.MSG_CMD_ACTIVE_AUTHORIZATION_REQUEST,
					ActiveAuthorizationRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(37)),
			new ControllerMessage(1,
					34,
					MessageCmdDefine.MSG_CMD_GET_AUTHORIZED_INFO_REQUEST,
					AuthInfosRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(34)),
			new ControllerMessage(1,
					40,
					MessageCmdDefine.MSG_CMD_GET_CPY_DEDUCT_ACCOUNT_INFO_REQUEST,
					CpyDeductAccountRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(40)),
			new ControllerMessage(1,
					41,
					MessageCmdDefine.MSG_CMD_GET_BOSS_PAY_OPEN_STATUS_REQUEST,
					GetBossPayOpenStatusRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(41)),
			new ControllerMessage(1,
					48,
					MessageCmdDefine.MSG_CMD_LIST_USER_VALID_LETTER_AUTHORIZED_REQUEST,
					ListMyAvailableAuthLettersRequest.class,
					true,
					30,
					MessageTypeDefine.getMessageUrl(48)),
			new ControllerMessage(1,
					38,
					MessageCmdDefine.MSG_CMD_QUERY_PAY_INFO_REQUEST,
					QueryPayInfoRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(38)),
			new ControllerMessage(1,
					35,
					MessageCmdDefine.MSG_CMD_QUICK_PAY_ORDER_REQUEST,
					PayOrderRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(35)),
			new ControllerMessage(1,
					66,
					MessageCmdDefine.MSG_CMD_GET_RESERVATION_DATERANGE_REQUEST,
					GetReservationDateRangeRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(66)),
			new ControllerMessage(1,
					8225,
					MessageCmdDefine.MSG_CMD_SET_PAYMENT_PWD_REQUEST,
					SetPaymentPwdRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(8225)),
			new ControllerMessage(1,
					8226,
					MessageCmdDefine.MSG_CMD_WHETHER_SET_PAYMENT_PWD_REQUEST,
					QueryWhetherSetPaymentPwdRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(8226)) };
	/**
	 * 这些信息需要是从Server发往Client的
	 * 应答类型 = 0x10000000 + 请求类型
	 */
	private static ControllerMessage[] sArrayControlCmdMsg_ServerAck = {
			new ControllerMessage(3,
					268435808,
					MessageCmdDefine.MSG_CMD_PAYMENT_ORDER_RESULT,
					WiMessage.class, true, 30),
			new ControllerMessage(3,
					268435809,
					MessageCmdDefine.MSG_CMD_REFUND_PAYMENT_RESULT,
					WiMessage.class, true, 30),
			new ControllerMessage(3,
					268435810,
					MessageCmdDefine.MSG_CMD_ORDERPAYMENT_RESULT,
					OrderPayMentResult.class, true, 30),
			new ControllerMessage(3,
					268435811,
					MessageCmdDefine.MSG_CMD_GETMYCRITERIA_RESULT,
					WiMessage.class, true, 30),
			new ControllerMessage(3,
					268435812,
					MessageCmdDefine.MSG_CMD_GETMYSPECIALPERMISSION_RESULT,
					WiMessage.class, true, 30),
			new ControllerMessage(
					3,
					268435492,
					MessageCmdDefine.MSG_CMD_QUERY_AUTHORIZATION_LIST_RESULT,
					QueryAuthorizationListResult.class, true, 30),
			new ControllerMessage(3,
					268435490,
					MessageCmdDefine.MSG_CMD_GET_AUTHORIZED_INFO_RESULT,
					AuthInfosResult.class, true, 30),
			new ControllerMessage(3,
					268435491,
					MessageCmdDefine.MSG_CMD_QUICK_PAY_ORDER_RESULT,
					WiMessage.class, true, 30),
			new ControllerMessage(3,
					268435496,
					MessageCmdDefine.MSG_CMD_GET_CPY_DEDUCT_ACCOUNT_INFO_RESULT,
					CpyDeductAccountResult.class, true, 30),
			new ControllerMessage(
					3,
					268435497,
					MessageCmdDefine.MSG_CMD_GET_BOSS_PAY_OPEN_STATUS_RESULT,
					GetBossPayOpenStatusResult.class, true, 30),
			new ControllerMessage(
					3,
					268435504,
					MessageCmdDefine.MSG_CMD_LIST_USER_VALID_LETTER_AUTHORIZED_RESULT,
					ListMyAvailableAuthLettersResult.class, true, 30),
			new ControllerMessage(3,
					268435494,
					MessageCmdDefine.MSG_CMD_QUERY_PAY_INFO_RESULT,
					QueryPayInfoResult.class, true, 30),
			new ControllerMessage(3,
					268435493,
					MessageCmdDefine.MSG_CMD_ACTIVE_AUTHORIZATION_RESULT,
					ActiveAuthorizationtResult.class, true, 30),
			new ControllerMessage(
					3,
					268435522,
					MessageCmdDefine.MSG_CMD_GET_RESERVATION_DATERANGE_RESULT,
					GetReservationDateRangeResult.class, true, 30),
					new ControllerMessage(3,
							268443681,
							MessageCmdDefine.MSG_CMD_SET_PAYMENT_PWD_RESULT,
							SetPaymentPwdResult.class, true, 30),
					new ControllerMessage(3,
							268443682,
							MessageCmdDefine.MSG_CMD_WHETHER_SET_PAYMENT_PWD_RESULT,
							QueryWhetherSetPaymentPwdResult.class, true, 30) };
	/**
	 * 
	 * 定义出从Server发往Client的信息
	 */
	private static ControllerMessage[] sArrayControlCmdMsg_Recv = {
			new ControllerMessage(4,
					536872473,
					MessageCmdDefine.MSG_CMD_RECEIVE_PUSHSPECIALPERMISSION,
					WiMessage.class, true, 30),
			new ControllerMessage(4,
					536872473,
					MessageCmdDefine.MSG_CMD_RECEIVE_PUSHSPECIALPERMISSION,
					WiMessage.class, true, 30) };

	static {
		// Requests go in first, in array order, then replies, then pushes, so the sixteen requests
		// sit at indexes 0 to 15. This block comes after the array initialisers in the source, so
		// it runs after them. By then the request initialiser has already called
		// MessageTypeDefine.getMessageUrl for each type, and each of the sixteen types has a
		// mapped path; for example 8225 gets /bosspay.addPaymentPwd.
		for (ControllerMessage msg : sArrayControlCmdMsg_SendToServer) {
			// ArrayList.add only appends; there is no duplicate check here.
			sControlAllMsgList.add(msg);
		}
		// Reply types follow the rule in the array's comment, with 0x10000000 equal to 268435456:
		// 352 pairs with 268435808 and 8225 with 268443681. The two arrays are not in the same
		// order. Request 36 is sixth and so is its reply 268435492, but request 34 is eighth while
		// its reply 268435490 is seventh. Several replies use WiMessage.class in place of a
		// dedicated result class.
		for (ControllerMessage ack : sArrayControlCmdMsg_ServerAck) {
			sControlAllMsgList.add(ack);
		}
		// Push entries, like replies, get no server path. This array holds the same type 536872473
		// and command twice, and both copies are appended, which brings the list to 34 entries.
		for (ControllerMessage msg : sArrayControlCmdMsg_Recv) {
			sControlAllMsgList.add(msg);
		}
	}

	/**
	 * Returns the shared static list itself, not a copy, so a change any caller makes, such as
	 * adding or removing entries, is seen by every later caller. The static block has already
	 * filled the list before this method can run.
	 */
	public static ArrayList<ControllerMessage> getControllerMessage() {
		return sControlAllMsgList;
	}
}
