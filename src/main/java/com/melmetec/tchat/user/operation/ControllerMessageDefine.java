/*
 * Builds one static registry of ControllerMessage entries. Each entry ties a numeric code and a
 * name to the message class used for it, with a flag, a small integer and, for many entries, a URL
 * from MessageTypeDefine.getMessageUrl. The entries are written out in three private arrays. The
 * static initializer copies them into sControlAllMsgList in the order responseMessages,
 * requestMessages, commandMessages, then appends ten local-network entries built inline. Nothing
 * is searched or changed here: the list is assembled once, when the class is initialized, and
 * getControllerMessage hands callers that same shared list.
 */
package com.melmetec.tchat.user.operation;

import com.melmetec.backup.message.LanDownloadRequest;
import com.melmetec.backup.message.LanFinishRecovery;
import com.melmetec.backup.message.LanRespond;
import com.melmetec.backup.message.LanUploadRequest;
import com.melmetec.backup.message.SSAppTerminalEvent;
import com.melmetec.backup.message.TlanBackUpVerifyRequest;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.user.message.AccountCancelRequest;
import com.melmetec.tchat.user.message.AddCompanyRequest;
import com.melmetec.tchat.user.message.AddCompanyResult;
import com.melmetec.tchat.user.message.AddPubPrivatekeysRequest;
import com.melmetec.tchat.user.message.AddPubPrivatekeysResult;
import com.melmetec.tchat.user.message.AppStoreLoginRequest;
import com.melmetec.tchat.user.message.AppStoreLoginResponse;
import com.melmetec.tchat.user.message.AppStoreLogoutRequest;
import com.melmetec.tchat.user.message.AppStoreLogoutResponse;
import com.melmetec.tchat.user.message.BindRequest;
import com.melmetec.tchat.user.message.BossVerifyRequest;
import com.melmetec.tchat.user.message.BoundPhoneNumberRequest;
import com.melmetec.tchat.user.message.ChangePhoneNumberRequest;
import com.melmetec.tchat.user.message.ChangePhoneNumberResult;
import com.melmetec.tchat.user.message.CheckCpyStatusRequest;
import com.melmetec.tchat.user.message.CheckCpyStatusResult;
import com.melmetec.tchat.user.message.CheckDeviceStateRequest;
import com.melmetec.tchat.user.message.CheckDeviceStateResponse;
import com.melmetec.tchat.user.message.CheckPhoneNumberRequest;
import com.melmetec.tchat.user.message.CheckPhoneNumberResult;
import com.melmetec.tchat.user.message.CheckPriPubKeysRequest;
import com.melmetec.tchat.user.message.CheckPwdResult;
import com.melmetec.tchat.user.message.CheckUserDeviceRequest;
import com.melmetec.tchat.user.message.CheckUserDeviceResult;
import com.melmetec.tchat.user.message.CheckUserStatusRequest;
import com.melmetec.tchat.user.message.CheckUserStatusResult;
import com.melmetec.tchat.user.message.CheckVerifyCodeRequest;
import com.melmetec.tchat.user.message.CheckVerifyCodeResult;
import com.melmetec.tchat.user.message.CheckVersionRequest;
import com.melmetec.tchat.user.message.CheckVersionResult;
import com.melmetec.tchat.user.message.CheckvcodeRequest;
import com.melmetec.tchat.user.message.CollectDataRequest;
import com.melmetec.tchat.user.message.CollectDataResponse;
import com.melmetec.tchat.user.message.CompanyRegisterArgCheckRequest;
import com.melmetec.tchat.user.message.CompanyRegisterArgCheckResult;
import com.melmetec.tchat.user.message.CompanyRegisterRequest;
import com.melmetec.tchat.user.message.CompanyRegisterResult;
import com.melmetec.tchat.user.message.CreateVerifyCodeRequest;
import com.melmetec.tchat.user.message.CreateVerifyCodeResult;
import com.melmetec.tchat.user.message.DelTerminalRequest;
import com.melmetec.tchat.user.message.DelUserIconRequest;
import com.melmetec.tchat.user.message.DelUserIconResult;
import com.melmetec.tchat.user.message.DownPubAccountRequest;
import com.melmetec.tchat.user.message.DownPubAccountResult;
import com.melmetec.tchat.user.message.DownloadMgrFunctionListRequest;
import com.melmetec.tchat.user.message.DownloadMgrFunctionListResult;
import com.melmetec.tchat.user.message.DownloadPriKeyRequest;
import com.melmetec.tchat.user.message.DownloadPriKeyResult;
import com.melmetec.tchat.user.message.DownloadPrivateKeyRequest;
import com.melmetec.tchat.user.message.DownloadPrivateKeyResult;
import com.melmetec.tchat.user.message.DownloadTerminalListRequest;
import com.melmetec.tchat.user.message.DownloadTerminalListResult;
import com.melmetec.tchat.user.message.ExtendTokenRequest;
import com.melmetec.tchat.user.message.ExtendTokenResult;
import com.melmetec.tchat.user.message.GetAuthorizeCodeRequest;
import com.melmetec.tchat.user.message.GetAuthorizeCodeResult;
import com.melmetec.tchat.user.message.GetBankCardNumRequest;
import com.melmetec.tchat.user.message.GetBankCardNumResult;
import com.melmetec.tchat.user.message.GetIdTokenRequest;
import com.melmetec.tchat.user.message.GetIdTokenResult;
import com.melmetec.tchat.user.message.GetServerIpRequest;
import com.melmetec.tchat.user.message.GetServerIpResult;
import com.melmetec.tchat.user.message.GetTgcRequest;
import com.melmetec.tchat.user.message.GetTgcResult;
import com.melmetec.tchat.user.message.GetUnLoginTokenRequest;
import com.melmetec.tchat.user.message.GetUnLoginTokenResult;
import com.melmetec.tchat.user.message.GetUserPwdQuestionListRequest;
import com.melmetec.tchat.user.message.GetUserPwdQuestionListResult;
import com.melmetec.tchat.user.message.GetUserSecQuestionRequest;
import com.melmetec.tchat.user.message.GetUserSecQuestionResult;
import com.melmetec.tchat.user.message.GetVerifyCodeRequest;
import com.melmetec.tchat.user.message.GetVersionDetailRequest;
import com.melmetec.tchat.user.message.GetVersionDetailResult;
import com.melmetec.tchat.user.message.GetWhitelistdataRequest;
import com.melmetec.tchat.user.message.GetWhitelistdataResponse;
import com.melmetec.tchat.user.message.LockDeviceRequest;
import com.melmetec.tchat.user.message.LockDeviceResponse;
import com.melmetec.tchat.user.message.LoginByVCodeRequest;
import com.melmetec.tchat.user.message.LoginByVCodeResult;
import com.melmetec.tchat.user.message.LoginRequest;
import com.melmetec.tchat.user.message.LoginRequest4YQT;
import com.melmetec.tchat.user.message.LoginResult;
import com.melmetec.tchat.user.message.LoginResult4YQT;
import com.melmetec.tchat.user.message.LogoutRequest;
import com.melmetec.tchat.user.message.ModifyPubPrivateKeysRequest;
import com.melmetec.tchat.user.message.ModifyPubPrivateKeysResult;
import com.melmetec.tchat.user.message.MpaasDeviceReportRequest;
import com.melmetec.tchat.user.message.MpaasUserBindRequest;
import com.melmetec.tchat.user.message.PushPKUpdate;
import com.melmetec.tchat.user.message.ReceiveAppUpdate;
import com.melmetec.tchat.user.message.ReceiveAuthUpdate;
import com.melmetec.tchat.user.message.ReceiveDeviceCommand;
import com.melmetec.tchat.user.message.RegistRequest;
import com.melmetec.tchat.user.message.RegistResult;
import com.melmetec.tchat.user.message.ResetUserPwdRequest;
import com.melmetec.tchat.user.message.SetSecretQuestionRequest;
import com.melmetec.tchat.user.message.UpPubAccountRequest;
import com.melmetec.tchat.user.message.UpdateUserPwdRequest;
import com.melmetec.tchat.user.message.UploadPublicKeyRequest;
import com.melmetec.tchat.user.message.UploadPublicKeyResult;
import com.melmetec.tchat.user.message.UploadQuestionRequest;
import com.melmetec.tchat.user.message.UploadQuestionResult;
import com.melmetec.tchat.user.message.UploadUserIconRequest;
import com.melmetec.tchat.user.message.UploadUserIconResult;
import com.melmetec.tchat.user.message.VerifyUserPwdRequest;

import java.util.ArrayList;

/**
 * Description:controller message
 */
public class ControllerMessageDefine {

	/**
	 * Only the static block below fills this list. It starts empty because Java runs static
	 * initializers in source order and this field comes first. Once the block finishes it holds 53
	 * + 45 + 23 + 10 = 131 entries, at indices that follow the order of the add calls. It is
	 * protected and static, so code in this package and subclasses reach the same instance that
	 * getControllerMessage returns. ArrayList does no locking of its own, so concurrent changes
	 * through any of these paths need outside coordination.
	 */
	protected static ArrayList<ControllerMessage> sControlAllMsgList = new ArrayList<ControllerMessage>(); //控制器中所有消息列表

	/**
	 * Entries here carry three different first arguments. Those with 1 pass a URL built by
	 * MessageTypeDefine.getMessageUrl from their own code. Those with 3 or 4 pass no URL. Entries
	 * with 3 share a name with an entry with 1, and their code is that entry's code plus
	 * 268435456: for MSG_CMD_CHECK_DEVICESTATE, 7948 + 268435456 = 268443404. Some 1-entries here,
	 * such as MSG_CMD_LOGOUT (1090) and MSG_CMD_APPSTORELOGIN (7943), have their 3-entries
	 * (268436546, 268443399) in responseMessages. Every entry in this array passes true and 30.
	 * Each getMessageUrl call runs during class initialization, so an exception there fails the
	 * whole class with ExceptionInInitializerError.
	 */
	private static ControllerMessage[] commandMessages = { // 命令请求消息
			new ControllerMessage(4,
							536871321,
							"operationMgr_pushCommand",
							ReceiveDeviceCommand.class,
							true,
							30),

					new ControllerMessage(1,
							7948,
							"MSG_CMD_CHECK_DEVICESTATE",
							CheckDeviceStateRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(7948)),

					new ControllerMessage(3,
							268443404,
							"MSG_CMD_CHECK_DEVICESTATE",
							CheckDeviceStateResponse.class,
							true,
							30),

					new ControllerMessage(1,
							7947,
							"MSG_CMD_LOCK_DEVICE",
							LockDeviceRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(7947)),

					new ControllerMessage(3,
							268443403,
							"MSG_CMD_LOCK_DEVICE",
							LockDeviceResponse.class,
							true,
							30),

					new ControllerMessage(1,
							7946,
							"MSG_CMD_COLLECT_DATA",
							CollectDataRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(7946)),

					new ControllerMessage(3,
							268443402,
							"MSG_CMD_COLLECT_DATA",
							CollectDataResponse.class,
							true,
							30),

					new ControllerMessage(1,
							2393,
							"MSG_CMD_DOWNLOAD_MGR_FUNCTIONLIST",
							DownloadMgrFunctionListRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(2393)),

					new ControllerMessage(3,
							268437849,
							"MSG_CMD_DOWNLOAD_MGR_FUNCTIONLIST",
							DownloadMgrFunctionListResult.class,
							true,
							30),

					new ControllerMessage(1,
							7945,
							"MSG_CMD_GET_WHITELISTDATA",
							GetWhitelistdataRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(7945)),

					new ControllerMessage(3,
							268443401,
							"MSG_CMD_GET_WHITELISTDATA",
							GetWhitelistdataResponse.class,
							true,
							30),

					new ControllerMessage(4,
							536871681,
							"app_pushAppUpdate",
							ReceiveAppUpdate.class,
							true,
							30),

					new ControllerMessage(1,
							1047,
							"MSG_CMD_EXTEND_TOKEN",
							ExtendTokenRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(1047)),

					new ControllerMessage(4,
							536872451,
							"user_pushAuthUpdate",
							ReceiveAuthUpdate.class,
							true,
							30),

					new ControllerMessage(4,
							536871072,
							"user_pushPKUpdate",
							PushPKUpdate.class,
							true,
							30),

					new ControllerMessage(4,
							536871322,
							"appTerminal.doBackup",
							SSAppTerminalEvent.class,
							true,
							30),

					new ControllerMessage(1, 7943,
							"MSG_CMD_APPSTORELOGIN",
							AppStoreLoginRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(7943)),
					new ControllerMessage(1,
							1090,
							"MSG_CMD_LOGOUT",
							LogoutRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(1090)),

					new ControllerMessage(1, 7944,
							"MSG_CMD_APPSTORELOGOUT",
							AppStoreLogoutRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(7944)),
					new ControllerMessage(1, 7951,
							"MSG_CMD_BY_LOGIN_VCODE",
							LoginByVCodeRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(7951)),

					new ControllerMessage(1, 7950,
							"MSG_CMD_CHECKVCODE",
							CheckvcodeRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(7950)),

					new ControllerMessage(1, 551,
							"MSG_CMD_BOSS_VERIFY",
							BossVerifyRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(551)),

					new ControllerMessage(1, 7949,
							"MSG_CMD_CHECKUSERSTATUS",
							CheckUserStatusRequest.class,
							true,
							30,
							MessageTypeDefine.getMessageUrl(7949)),
};

	/**
	 * 响应消息
	 */
	private static ControllerMessage[] responseMessages = {
			new ControllerMessage(3,
					268436503,
					"MSG_CMD_EXTEND_TOKEN",
					ExtendTokenResult.class,
					true,
					30),
			new ControllerMessage(3,
					268436521,
					"MSG_CMD_DOWNLOAD_TERMINALLIST",
					DownloadTerminalListResult.class,
					true,
					30),
			new ControllerMessage(3,
					268436528,
					"MSG_CMD_DEL_TERMINAL",
					WiMessage.class, true,
					30),
			new ControllerMessage(3,
					268436007,
					"MSG_CMD_BOSS_VERIFY",
					WiMessage.class, true,
					30),
			new ControllerMessage(3,
					268436534,
					"MSG_CMD_GET_IMG_VERIFYCODE",
					CreateVerifyCodeResult.class,
					true,
					30),
			new ControllerMessage(3,
					268436536,
					"MSG_CMD_CHECK_IMG_VERIFYCODE",
					CheckVerifyCodeResult.class,
					true,
					30),
			new ControllerMessage(
					3,
					268435799,
					"MSG_CMD_CHECK_PHONE_NUMBER",
					CheckPhoneNumberResult.class,
					true,
					30),
			new ControllerMessage(
					3,
					268435800,
					"MSG_CMD_CHANGE_PHONE_NUMBER",
					ChangePhoneNumberResult.class,
					true,
					30),
			new ControllerMessage(
					3,
					268435801,
					"MSG_CMD_CHECK_USER_DEVICE",
					CheckUserDeviceResult.class,
					true,
					30),
			new ControllerMessage(3,
					268435969,
					"MSG_CMD_CHECK_VERSION",
					CheckVersionResult.class,
					true,
					30),
			new ControllerMessage(3,
					268435974,
					"MSG_CMD_GET_VERSION_DETAIL",
					GetVersionDetailResult.class,
					true,
					30),
			new ControllerMessage(3,
					268435976,
					"MSG_CMD_GET_TGC",
					GetTgcResult.class,
					true,
					30),
			new ControllerMessage(
					1,
					521,
					"MSG_CMD_GET_UNLOGIN_TOKEN",
					GetUnLoginTokenRequest.class,
					true,
					30,
					MessageTypeDefine.getMessageUrl(521)),

					new ControllerMessage(
					3,
					268435984,
					"MSG_CMD_GET_ID_TOKEN",
					GetIdTokenResult.class,
					true,
					30),
			new ControllerMessage(
					3,
					268435985,
					"MSG_CMD_ACCOUNT_CANCEL",
					WiMessage.class,
					true,
					30),
			new ControllerMessage(
					3,
					268436740,
					"MSG_CMD_BOUNDPHONENUMBER",
					WiMessage.class,
					true,
					30),
			new ControllerMessage(
					3,
					268463362,
					"MSG_CMD_LOGIN4YQT",
					LoginResult4YQT.class,
					true,
					30),

			new ControllerMessage(3,
					268436482,
					"MSG_CMD_GET_VERIFYCODE",
					WiMessage.class,
					true,
					30),

			new ControllerMessage(3,
					268436483,
					"MSG_CMD_REGIST",
					RegistResult.class,
					true,
					30),

			new ControllerMessage(3,
					268440070,
					"MSG_CMD_MPAAS_DEVICE_REPORT",
					WiMessage.class,
					true,
					30),

			new ControllerMessage(3,
					268440071,
					"MSG_CMD_MPAAS_USER_BIND",
					WiMessage.class,
					true,
					30),

			new ControllerMessage(3,
					268448257,
					"MSG_CMD_BIND",
					WiMessage.class,
					true,
					30),

			new ControllerMessage(3,
					268448258,
					"MSG_CMD_GET_AUTHORIZECODE",
					GetAuthorizeCodeResult.class,
					true,
					30),

			new ControllerMessage(3,
					268436484,
					"MSG_CMD_LOGIN",
					LoginResult.class,
					true,
					30),

			new ControllerMessage(3,
					268436485,
					"GET_USER_SEC_QUESTION",
					GetUserSecQuestionResult.class,
					true,
					30),

			new ControllerMessage(3,
					268436546,
					"MSG_CMD_LOGOUT",
					WiMessage.class,
					true,
					30),

			new ControllerMessage(3,
					268437814,
					"MSG_CMD_CHECK_CPY_STATUS",
					CheckCpyStatusResult.class,
					true,
					30),

			new ControllerMessage(3,
					268436488,
					"MSG_CMD_DOWNLOAD_PRIVATEKEY",
					DownloadPrivateKeyResult.class,
					true,
					30),

			new ControllerMessage(3,
					268436549,
					"MSG_CMD_UPLOAD_PUBLICKEY",
					UploadPublicKeyResult.class,
					true,
					30),

			new ControllerMessage(3,
					268436515,
					"MSG_CMD_MODIFY_USERPWD",
					WiMessage.class,
					true,
					30),

			new ControllerMessage(3,
					268436516,
					"MSG_CMD_GET_USERPWDQUESTIONLIST",
					GetUserPwdQuestionListResult.class,
					true,
					30),

			new ControllerMessage(3,
					268436517,
					"MSG_CMD_RESET_USERPWD",
					WiMessage.class,
					true,
					30),


			new ControllerMessage(3,
					268436518,
					"MSG_CMD_SET_SECRET",
					WiMessage.class,
					true,
					30),

			new ControllerMessage(3,
					268436535,
					"MSG_CMD_VERIFY_USERPWD",
					CheckPwdResult.class,
					true,
					30),

			new ControllerMessage(3,
					268436537,
					"MSG_CMD_UPLOAD_QUESTION",
					UploadQuestionResult.class,
					true,
					30),

			new ControllerMessage(3,
					268435827,
					"MSG_CMD_GET_BACKCARDNUM",
					GetBankCardNumResult.class,
					true,
					30),

			new ControllerMessage(3,
					268437761,
					"MSG_CMD_COMPANY_REGISTER_ARG_CHECK",
					CompanyRegisterArgCheckResult.class,
					true,
					30),
			new ControllerMessage(3,
					268437762,
					"MSG_CMD_COMPANY_REGISTER",
					CompanyRegisterResult.class,
					true,
					30),

		   new ControllerMessage(3,
					268441857,
					"MSG_CMD_GET_SERVER_IP",
					GetServerIpResult.class,
					true,
					30),


		   new ControllerMessage(3,
					268462081,
					"MSG_CMD_ADDCOMPANY",
					AddCompanyResult.class,
					true,
					30),

		   new ControllerMessage(3,
					268462082,
					"MSG_CMD_UPPUBACCOUNT",
					WiMessage.class,
					true,
					30),


		   new ControllerMessage(3,
					268462083,
					"MSG_CMD_DOWNPUBACCOUNT",
					DownPubAccountResult.class,
					true,
					30),

		   new ControllerMessage(3,
					268436737,
					"MSG_CMD_UPLOAD_USERICON",
					UploadUserIconResult.class,
					true,
					30),

		   new ControllerMessage(3,
					268436739,
					"MSG_CMD_DEL_USERICON",
					DelUserIconResult.class,
					true,
					30),

	           new ControllerMessage(3,
					268463628,
					"MSG_CMD_ADDPUBPRIVATEKEYS",
					AddPubPrivatekeysResult.class,
					true,
					30),

		   new ControllerMessage(3,
					268463629,
					"MSG_CMD_MODIFYPUBPRIVATEKEYS",
					ModifyPubPrivateKeysResult.class,
					true,
					30),

		   new ControllerMessage(3,
					268463630,
					"MSG_CMD_DOWNLOADPRIKEY",
					DownloadPriKeyResult.class,
					true,
					30),

		   new ControllerMessage(3,
					268463631,
					"MSG_CMD_CHECKPRIPUBKEYS",
					WiMessage.class,
					true,
					30),

            new ControllerMessage(3, 268443399,
					"MSG_CMD_APPSTORELOGIN",
					AppStoreLoginResponse.class,
					true,
					30),
			new ControllerMessage(3, 268443400,
					"MSG_CMD_APPSTORELOGOUT",
					AppStoreLogoutResponse.class,
					true,
					30),

			new ControllerMessage(3,
					268443407,
					"MSG_CMD_BY_LOGIN_VCODE",
					LoginByVCodeResult.class,
					true,
					30),

			new ControllerMessage(3,
					268443406,
					"MSG_CMD_CHECKVCODE",
					CheckPwdResult.class,
					true,
					30),

			new ControllerMessage(3,
			    268443405,
				"MSG_CMD_CHECKUSERSTATUS",
					CheckUserStatusResult.class,
				true,
					30)

	};

	/**
	 * 请求消息
	 */
	private static ControllerMessage[] requestMessages = {

			new ControllerMessage(1,
					1065,
					"MSG_CMD_DOWNLOAD_TERMINALLIST",
					DownloadTerminalListRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1065)),
			new ControllerMessage(1,
					1072,
					"MSG_CMD_DEL_TERMINAL",
					DelTerminalRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1072)),
			new ControllerMessage(1,
					1078,
					"MSG_CMD_GET_IMG_VERIFYCODE",
					CreateVerifyCodeRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1078)),
			new ControllerMessage(
					1,
					1080,
					"MSG_CMD_CHECK_IMG_VERIFYCODE",
					CheckVerifyCodeRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1080)),
			new ControllerMessage(
					1,
					343,
					"MSG_CMD_CHECK_PHONE_NUMBER",
					CheckPhoneNumberRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(343)),
			new ControllerMessage(
					1,
					344,
					"MSG_CMD_CHANGE_PHONE_NUMBER",
					ChangePhoneNumberRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(344)),
			new ControllerMessage(
					1,
					345,
					"MSG_CMD_CHECK_USER_DEVICE",
					CheckUserDeviceRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(345)),
			new ControllerMessage(1,
					513,
					"MSG_CMD_CHECK_VERSION",
					CheckVersionRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(513)),
			new ControllerMessage(1,
					518,
					"MSG_CMD_GET_VERSION_DETAIL",
					GetVersionDetailRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(518)),
			new ControllerMessage(1,
					520,
					"MSG_CMD_GET_TGC",
					GetTgcRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(520)),
			new ControllerMessage(
					3,
					268435977,
					"MSG_CMD_GET_UNLOGIN_TOKEN",
					GetUnLoginTokenResult.class,
					true,
					30),
			new ControllerMessage(
					1,
					528,
					"MSG_CMD_GET_ID_TOKEN",
					GetIdTokenRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(528)),
			new ControllerMessage(
					1,
					529,
					"MSG_CMD_ACCOUNT_CANCEL",
					AccountCancelRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(529)),
			new ControllerMessage(
					1,
					1284,
					"MSG_CMD_BOUNDPHONENUMBER",
					BoundPhoneNumberRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1284)),

			new ControllerMessage(
					1,
					27906,
					"MSG_CMD_LOGIN4YQT",
					LoginRequest4YQT.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(27906)),

			new ControllerMessage(
					1,
					1026,
					"MSG_CMD_GET_VERIFYCODE",
					GetVerifyCodeRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1026)),

			new ControllerMessage(
					1,
					1027,
					"MSG_CMD_REGIST",
					RegistRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1027)),

			new ControllerMessage(
					1,
					1028,
					"MSG_CMD_LOGIN",
					LoginRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1028)),

			new ControllerMessage(
					1,
					4614,
					"MSG_CMD_MPAAS_DEVICE_REPORT",
					MpaasDeviceReportRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(4614)),

			new ControllerMessage(
					1,
					4615,
					"MSG_CMD_MPAAS_USER_BIND",
					MpaasUserBindRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(4615)),

			new ControllerMessage(
					1,
					1029,
					"GET_USER_SEC_QUESTION",
					GetUserSecQuestionRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1029)),

			new ControllerMessage(
					1,
					12801,
					"MSG_CMD_BIND",
					BindRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(12801)),

			new ControllerMessage(
					1,
					12802,
					"MSG_CMD_GET_AUTHORIZECODE",
					GetAuthorizeCodeRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(12802)),


			new ControllerMessage(
					1,
					2358,
					"MSG_CMD_CHECK_CPY_STATUS",
					CheckCpyStatusRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(2358)),

			new ControllerMessage(
					1,
					1032,
					"MSG_CMD_DOWNLOAD_PRIVATEKEY",
					DownloadPrivateKeyRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1032)),

			new ControllerMessage(
					1,
					1093,
					"MSG_CMD_UPLOAD_PUBLICKEY",
					UploadPublicKeyRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1093)),


			new ControllerMessage(
					1,
					1059,
					"MSG_CMD_MODIFY_USERPWD",
					UpdateUserPwdRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1059)),

			new ControllerMessage(
					1,
					1060,
					"MSG_CMD_GET_USERPWDQUESTIONLIST",
					GetUserPwdQuestionListRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1060)),

			new ControllerMessage(
					1,
					1061,
					"MSG_CMD_RESET_USERPWD",
					ResetUserPwdRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1061)),

			new ControllerMessage(
					1,
					1062,
					"MSG_CMD_SET_SECRET",
					SetSecretQuestionRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1062)),

			new ControllerMessage(
					1,
					1079,
					"MSG_CMD_VERIFY_USERPWD",
					VerifyUserPwdRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1079)),

			new ControllerMessage(
					1,
					1081,
					"MSG_CMD_UPLOAD_QUESTION",
					UploadQuestionRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1081)),

			new ControllerMessage(
					1,
					371,
					"MSG_CMD_GET_BACKCARDNUM",
					GetBankCardNumRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(371)),

			new ControllerMessage(
					1,
					2305,
					"MSG_CMD_COMPANY_REGISTER_ARG_CHECK",
					CompanyRegisterArgCheckRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(2305)),

			new ControllerMessage(
					1,
					2306,
					"MSG_CMD_COMPANY_REGISTER",
					CompanyRegisterRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(2306)),

			new ControllerMessage(
					1,
					6401,
					"MSG_CMD_GET_SERVER_IP",
					GetServerIpRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(6401)),


           new ControllerMessage(
					1,
					26625,
					"MSG_CMD_ADDCOMPANY",
					AddCompanyRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(26625)),

			  new ControllerMessage(
					1,
					26626,
					"MSG_CMD_UPPUBACCOUNT",
					UpPubAccountRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(26626)),

			new ControllerMessage(
					1,
					26627,
					"MSG_CMD_DOWNPUBACCOUNT",
					DownPubAccountRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(26627)),

			new ControllerMessage(
					1,
					1281,
					"MSG_CMD_UPLOAD_USERICON",
					UploadUserIconRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1281)),

			new ControllerMessage(
					1,
					1283,
					"MSG_CMD_DEL_USERICON",
					DelUserIconRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(1283)),

			new ControllerMessage(
					1,
					28172,
					"MSG_CMD_ADDPUBPRIVATEKEYS",
					AddPubPrivatekeysRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(28172)),


			new ControllerMessage(
					1,
					28173,
					"MSG_CMD_MODIFYPUBPRIVATEKEYS",
					ModifyPubPrivateKeysRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(28173)),

			new ControllerMessage(
					1,
					28174,
					"MSG_CMD_DOWNLOADPRIKEY",
					DownloadPriKeyRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(28174)),

			new ControllerMessage(
					1,
					28175,
					"MSG_CMD_CHECKPRIPUBKEYS",
					CheckPriPubKeysRequest.class,
					true,
					30,
					MessageTypeDefine
							.getMessageUrl(28175)),

	};

	static {

		// 响应消息
		for(ControllerMessage responseMes : responseMessages){
			// responseMessages is copied first, so its 53 entries take indices 0 to 52 of the
			// shared list. The order of these three loops decides where every entry sits. A reader
			// that walks the list meets response entries before their matching requests, for
			// example MSG_CMD_EXTEND_TOKEN's 268436503 entry long before the 1047 entry, which is
			// in commandMessages. The arrays must stay declared above this block, because Java
			// rejects reading a static field by simple name in an initializer that comes before
			// its declaration.
			sControlAllMsgList.add(responseMes);
		}

		// 请求消息
		for(ControllerMessage requestMes : requestMessages){
			// The 45 entries of requestMessages follow at indices 53 to 97. The array names do not
			// decide an entry's kind. This array holds one entry with first argument 3
			// (MSG_CMD_GET_UNLOGIN_TOKEN, code 268435977, GetUnLoginTokenResult). The matching
			// entry with first argument 1 (code 521, with its URL) is in responseMessages. Both
			// still end up in the same list, and each keeps its own first argument, code and
			// class. All 45 entries pass true and 30 like the responses.
			sControlAllMsgList.add(requestMes);
		}

		// 命令请求消息
		for(ControllerMessage commandMes : commandMessages){
			// The 23 entries of commandMessages take indices 98 to 120, the last of the
			// array-based entries. Five of them use first argument 4 and codes above 536870912,
			// such as 536871321 for ReceiveDeviceCommand and 536871072 for PushPKUpdate. None of
			// these five has a same-named entry with 1 or 3 anywhere in this file, and none
			// carries a URL.
			sControlAllMsgList.add(commandMes);
		}

		// 局域网消息
		//局域网请求下载请求，与服务端无关
		ControllerMessage lanDownLoadRequest = new ControllerMessage(1,
				338,
				"MSG_CMD_LAN_DOWNLOAD",
				LanDownloadRequest.class, false,
				48);

		//局域网请求下载响应，与服务端无关
		ControllerMessage lanDownloadResp = new ControllerMessage(
				3, 268435792,
				"MSG_CMD_LAN_DOWNLOAD", LanRespond.class,
				false, 48);

		//局域网授权验证请求，与服务端无关
		ControllerMessage backupReq = new ControllerMessage(1,
				336,
				"MSG_CMD_BACKUP_VERIFY",
				TlanBackUpVerifyRequest.class, false,
				45);

		//局域网授权验证响应，与服务端无关
		ControllerMessage backupResp = new ControllerMessage(3,
				268435792,
				"MSG_CMD_BACKUP_VERIFY", LanRespond.class,
				false, 45);

		//局域网恢复验证请求，与服务端无关
		ControllerMessage recoveryReq = new ControllerMessage(
				1,
				340,
				"MSG_CMD_RECOVERY_VERIFY",
				TlanBackUpVerifyRequest.class, false,
				49);

		//局域网恢复验证响应，与服务端无关
		ControllerMessage recoveryResp = new ControllerMessage(
				3,
				268435792,
				"MSG_CMD_RECOVERY_VERIFY",
				LanRespond.class, false, 49);

		//局域网上传授权请求		与服务端无关
		ControllerMessage upLoadReq = new ControllerMessage(
				1,
				339,
				"MSG_CMD_LAN_UPLOAD",
				LanUploadRequest.class, false, 46);

		//局域网上传授权响应		与服务端无关
		ControllerMessage upLoadResp = new ControllerMessage(
				3, 268435792,
				"MSG_CMD_LAN_UPLOAD", LanRespond.class,
				false, 46);

		//局域网数据恢复完成请求		与服务端无关
		ControllerMessage fishRecoveryReq = new ControllerMessage(
				1,
				341,
				"MSG_CMD_LAN_RECOVERY_FINISH",
				LanFinishRecovery.class, false,
				50);

		//局域网数据恢复完成响应		与服务端无关
		ControllerMessage fishRecoveryResp = new ControllerMessage(
				3,
				268435792,
				"MSG_CMD_LAN_RECOVERY_FINISH",
				LanRespond.class, false, 50);

		// 添加局域网消息
		sControlAllMsgList.add(lanDownloadResp);
		// This is where the ten local-network entries begin, at index 121 with lanDownloadResp,
		// followed by its request at 122. These entries differ from all earlier ones. They pass
		// false instead of true, pass 45 to 50 instead of 30, and never pass a URL. Each request
		// and response pair shares its final argument and its name, here 48 and
		// MSG_CMD_LAN_DOWNLOAD. The pair is added response first, so a forward scan of the list
		// reaches the 268435792 response before the 338 request.
		sControlAllMsgList.add(lanDownLoadRequest);

		// backupResp goes in at index 123. It has the same code 268435792 and class LanRespond as
		// lanDownloadResp. Only its name, MSG_CMD_BACKUP_VERIFY, and its final argument, 45, set
		// it apart. 268435792 is 336 + 268435456, which is the backup-verify request code plus the
		// offset seen in the array pairs. All five LAN responses carry this one code, so code
		// alone cannot pick out a LAN response in this list.
		sControlAllMsgList.add(backupResp);
		// backupReq, code 336, goes in at index 124, again after its response. Its class,
		// TlanBackUpVerifyRequest, is the same one recoveryReq uses. The two requests differ only
		// by code (336 and 340), name and final argument (45 and 49), so code that tells them
		// apart cannot rely on the class.
		sControlAllMsgList.add(backupReq);

		// This is the first local-network pair added request first. recoveryReq goes in at index
		// 125 and its response at 126, the reverse of the download, backup and upload pairs. The
		// list keeps exactly this insertion order. Anything that relies on position, for instance
		// the first entry with a given name, sees the request here but the response for the pairs
		// around it.
		sControlAllMsgList.add(recoveryReq);
		// recoveryResp goes in at index 126 and is the third entry with code 268435792. It shares
		// LanRespond and false with the other LAN responses. Name MSG_CMD_RECOVERY_VERIFY and
		// final argument 49 tie it to recoveryReq above.
		sControlAllMsgList.add(recoveryResp);

		// upLoadResp goes in at index 127, response first again like the download and backup
		// pairs. It is the fourth entry with code 268435792. Its final argument 46 and name
		// MSG_CMD_LAN_UPLOAD are shared with upLoadReq, which follows directly.
		sControlAllMsgList.add(upLoadResp);
		// upLoadReq, code 339 with class LanUploadRequest, goes in at index 128. Like every LAN
		// request it passes false and no URL, unlike the array requests, which pass true and a URL
		// from MessageTypeDefine.getMessageUrl.
		sControlAllMsgList.add(upLoadReq);

		// fishRecoveryReq goes in at index 129, request first like the recovery pair. It uses code
		// 341 and class LanFinishRecovery, and its final argument 50 and name
		// MSG_CMD_LAN_RECOVERY_FINISH match fishRecoveryResp on the next line.
		sControlAllMsgList.add(fishRecoveryReq);
		// This last add makes fishRecoveryResp index 130, the fifth entry with code 268435792, and
		// completes the 131-entry list. Nothing in this class adds to or removes from the list
		// after the static block ends. Later changes can only come through the protected field or
		// the reference that getControllerMessage returns.
		sControlAllMsgList.add(fishRecoveryResp);
	}

	/**
	 * Calling this static method triggers class initialization if it has not yet happened. The
	 * arrays, the getMessageUrl calls and the static block therefore all run before the first
	 * result is returned. The result is never null, because the field is set in its declaration,
	 * and every call returns the same fully built list.
	 */
	public static ArrayList<ControllerMessage> getControllerMessage() {
		// The field itself is returned, not a copy. Adding, removing or sorting through this
		// reference changes the list for every other caller and for subclasses that use
		// sControlAllMsgList, including the index order set up by the static block.
		return sControlAllMsgList;
	}
}
