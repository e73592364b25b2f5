/*
 * Builds request objects for travel and payment calls, such as authorization letters, deduction
 * accounts, limits, payment passwords, order payment and refunds, and hands each one to the
 * inherited sendRequest, returning its int result unchanged. Most methods first replace a company
 * id or user id that fails the SCPSystemUtil check with the current user's id from AbstractBase.
 * The payment-password and order-payment methods take both ids from the current user and ignore
 * any caller value. Two methods also show a loading dialog when sendRequest returns 1.
 * getBussinessMsgTypes reports the fixed PAY_MSG_TYPE array to the base class.
 */
package com.melmetec.tchat.travel.operation;

import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.travel.message.ActiveAuthorizationRequest;
import com.melmetec.tchat.travel.message.AuthInfosRequest;
import com.melmetec.tchat.travel.message.CpyDeductAccountRequest;
import com.melmetec.tchat.travel.message.GetBossPayOpenStatusRequest;
import com.melmetec.tchat.travel.message.GetMyCriteriRequest;
import com.melmetec.tchat.travel.message.GetMySpecialPermissionRequest;
import com.melmetec.tchat.travel.message.GetReservationDateRangeRequest;
import com.melmetec.tchat.travel.message.ListMyAvailableAuthLettersRequest;
import com.melmetec.tchat.travel.message.OrderPayMentRequest;
import com.melmetec.tchat.travel.message.PayOrderRequest;
import com.melmetec.tchat.travel.message.PaymentOderRequest;
import com.melmetec.tchat.travel.message.QueryAuthorizationListRequest;
import com.melmetec.tchat.travel.message.QueryPayInfoRequest;
import com.melmetec.tchat.travel.message.QueryWhetherSetPaymentPwdRequest;
import com.melmetec.tchat.travel.message.RefundPayMentRequest;
import com.melmetec.tchat.travel.message.SetPaymentPwdRequest;
import com.melmetec.tchat.travel.message.ValidAuthorized;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 差旅业务业务层
 */
public class TravelOperation extends BaseOperation implements
		LoadCallback {
	
	/**
	 * Message types this operation declares to the base class through getBussinessMsgTypes. The
	 * same array instance is returned on each call, so a caller that writes into it changes it for
	 * all later calls.
	 */
	private static int[] PAY_MSG_TYPE = {
		268435808,
		268435809,
		268435810,
		268435811,
		268435812,
		536872472,
		536872473,
		268435491,
		268435492,
		268435493,
		268435522,
		268435490,
		268435496,
		268435497,
		268435504,
		268435494,
		268443681,
		268443682,
	};


	/**
	 * Resource names resolved through CPResourceUtil.getStringId to get the text of the loading
	 * dialogs shown by activeAuthorization and queryAuthorizationList.
	 */
	public static final String TIPS_TRAVEL_ACTIVE_AUTHORIZATION = "travel_active_authorization";
	public static final String TIPS_TRAVEL_QUERY_AUTHORIZATION_LIST = "travel_query_authorization_list";

	/**
	 * Holds no resources of its own, so it only logs.
	 */
	public void release() {
		logd("release");
	}

	/**
	 * An invalid companyId is replaced by the current user's company before the request is built.
	 */
	public int getBossPayOpenStatus(String companyId) {
		if (!SCPSystemUtil.isValidCompanyId(companyId)) {
			companyId = AbstractBase.getCurrentUserCompanyId();
		}

		GetBossPayOpenStatusRequest request = new GetBossPayOpenStatusRequest();
		request.setCompanyId(companyId);

		return sendRequest(request);
	}

	/**
	 * 
	 * 获取授权函
	 * <p>
	 * 无效的企业id或用户id会使用当前用户的id代替
	 */
	public int getAuthorizedInfos(String companyId, String sessionId) {
		// Delegates to the list overload with no extra ids, so the request's user list ends up
		// holding only the resolved user id.
		return getAuthorizedInfos(companyId, sessionId, (List<String>) null);
	}

	
	/**
	 * 
	 * 获取授权函
	 * <p>
	 * 无效的企业id或用户id会使用当前用户的id代替，当前用户id总会加入到用户列表中
	 */
	public int getAuthorizedInfos(String companyId, String userId,
			List<String> assignIds) {
		// 校验企业id和用户id
		if (!SCPSystemUtil.isValidCompanyId(companyId)) {
			companyId = AbstractBase.getCurrentUserCompanyId();
		}
		if (!SCPSystemUtil.isValidUaid(userId)) {
			userId = AbstractBase.getCurrentUserUaid();
		}
		AuthInfosRequest authInfosRequest = new AuthInfosRequest();
		authInfosRequest.setUserId(userId);
		authInfosRequest.setCompanyId(companyId);
		// 1 生效中的授权函
		authInfosRequest.setStatusList(new ArrayList<Integer>() {
			{
				add(1);
			}
		});
		// 2 出发人视角的授权函

		authInfosRequest.setType(2);

		authInfosRequest.setOptType(1);

		// The caller's list is changed in place: the resolved user id is appended unless already
		// present. For example, a list ["a"] with user "u" becomes ["a","u"], and the caller sees
		// "u" afterwards.
		if (assignIds == null)
			assignIds = new ArrayList<String>(1);
		if (!assignIds.contains(userId)) {
			assignIds.add(userId);
		}
		authInfosRequest.setUserIdList(assignIds);
		// 分页：第1页，每页200条
		authInfosRequest.setPageNum(1);
		// Only the first page is requested, so any matching letters past the first 200 are not
		// fetched by this method.
		authInfosRequest.setPageSize(200);
		return sendRequest(authInfosRequest);

	}

	/**
	 * 获取授权函，按时间范围过滤
	 */
	public int getAuthorizedInfos(String companyId, String userId,
			long filterStartTime, long filterEndTime) {
		// Same as the list overload but with a null list, so the user list holds only the resolved
		// user id.
		return getAuthorizedInfos(companyId, userId, null, filterStartTime, filterEndTime);
	}

	/**
	 * 获取授权函，按时间范围过滤
	 * <p>
	 * 无效的企业id或用户id会使用当前用户的id代替，当前用户id总会加入到用户列表中
	 */
	public int getAuthorizedInfos(String companyId, String userId,
			List<String> assignIds, long filterStartTime, long filterEndTime) {
		// 校验企业id和用户id
		if (!SCPSystemUtil.isValidCompanyId(companyId)) {
			companyId = AbstractBase.getCurrentUserCompanyId();
		}
		if (!SCPSystemUtil.isValidUaid(userId)) {
			userId = AbstractBase.getCurrentUserUaid();
		}
		AuthInfosRequest authInfosRequest = new AuthInfosRequest();
		authInfosRequest.setUserId(userId);
		authInfosRequest.setCompanyId(companyId);
		// 1 生效中的授权函
		authInfosRequest.setStatusList(new ArrayList<Integer>() {
			{
				add(1);
			}
		});
		// 2 出发人视角的授权函

		authInfosRequest.setType(2);

		authInfosRequest.setOptType(1);

		// As in the overload without a time range, a null list is replaced by a new one, and a
		// non-null list gets the user id appended in place.
		if (assignIds == null)
			assignIds = new ArrayList<String>(1);
		if (!assignIds.contains(userId)) {
			assignIds.add(userId);
		}
		authInfosRequest.setUserIdList(assignIds);
		// The start and end times are passed through without any check of their order or range.
		authInfosRequest.setFilterStartTime(filterStartTime);
		authInfosRequest.setFilterEndTime(filterEndTime);
		// 分页：第1页，每页200条
		authInfosRequest.setPageNum(1);
		authInfosRequest.setPageSize(200);
		return sendRequest(authInfosRequest);

	}

	// 查询可用授权函
	public int listMyAvailableAuthLetters(String companyId, String userId,
			BigDecimal totalAmt) {
		if (!SCPSystemUtil.isValidCompanyId(companyId)) {
			companyId = AbstractBase.getCurrentUserCompanyId();
		}
		if (!SCPSystemUtil.isValidUaid(userId)) {
			userId = AbstractBase.getCurrentUserUaid();
		}

		ListMyAvailableAuthLettersRequest request = new ListMyAvailableAuthLettersRequest();
		request.setUserId(userId);
		request.setCompanyId(companyId);
		// totalAmt is forwarded as is, with no scaling or rounding here.
		request.setAmount(totalAmt);// 订单总金额
		return sendRequest(request);
	}

	/**
	 * 查询代扣账户
	 */
	public int getCpyDeductAccount(String companyId) {
		// 校验id
		if (!SCPSystemUtil.isValidCompanyId(companyId)) {
			companyId = AbstractBase.getCurrentUserCompanyId();
		}

		// Only the company id goes into the request.
		CpyDeductAccountRequest authInfosRequest = new CpyDeductAccountRequest();
		authInfosRequest.setCompanyId(companyId);
		return sendRequest(authInfosRequest);
	}

	/**
	 * 查询代扣账户（用户id不参与请求）
	 */
	public int getCpyDeductAccount(String companyId, String userId) {
		// 校验id
		if (!SCPSystemUtil.isValidCompanyId(companyId)) {
			companyId = AbstractBase.getCurrentUserCompanyId();
		}

		CpyDeductAccountRequest authInfosRequest = new CpyDeductAccountRequest();
		authInfosRequest.setCompanyId(companyId);
		return sendRequest(authInfosRequest);
	}

	@Override
	public int[] getBussinessMsgTypes(int msgType) {
		// msgType is not consulted, so every value yields the same array.
		return PAY_MSG_TYPE;
	}

	/**
	 * 启用授权函
	 * 
	 * @param companyId
	 *            企业id
	 * @param userId
	 *            用户id
	 * @param amount
	 *            启用当前授权函的订单总金额
	 * @return
	 */
	public int activeAuthorization(String companyId, String userId, long amount) {
		// Unlike most methods here, companyId and userId are not checked or replaced, so invalid
		// values reach the request unchanged.
		ActiveAuthorizationRequest request = new ActiveAuthorizationRequest(
				companyId, userId, amount);
		int reqId = sendRequest(request);
		// The dialog is shown only when sendRequest returns exactly 1. Any other value is returned
		// without a dialog.
		if (reqId == 1) {
			showNoLodingDlg(
					CPResourceUtil.getStringId(TIPS_TRAVEL_ACTIVE_AUTHORIZATION),
					true, 268435493);
		}
		return reqId;
	}

	/**
	 * 获取我的额度信息
	 * 
	 * @param cpyId
	 * @param userId
	 */
	public int getMyCriteria(String cpyId, String userId) {
		if (!SCPSystemUtil.isValidCompanyId(cpyId)) {
			cpyId = AbstractBase.getCurrentUserCompanyId();
		}
		if (!SCPSystemUtil.isValidUaid(userId)) {
			userId = AbstractBase.getCurrentUserUaid();
		}
		// Both ids are checked and replaced separately. The constructor takes the user id first
		// and the company id second.
		return sendRequest(new GetMyCriteriRequest(userId, cpyId));
	}

	/** 获取我的特殊权限 **/
	public int getMySpecialPermissionRequest(String cpyId, String userId) {
		if (!SCPSystemUtil.isValidCompanyId(cpyId)) {
			cpyId = AbstractBase.getCurrentUserCompanyId();
		}
		if (!SCPSystemUtil.isValidUaid(userId)) {
			userId = AbstractBase.getCurrentUserUaid();
		}
		// The constructor takes the user id first and the company id second, which is the reverse
		// of this method's parameter order.
		return sendRequest(new GetMySpecialPermissionRequest(userId, cpyId));
	}

	/**
	 * 查询授权函列表
	 * 
	 * @param cpyId
	 * @param auth
	 */
	public int queryAuthorizationList(String cpyId, String auth) {
		// cpyId is not checked here. The constructor receives auth first and cpyId second.
		int reqId = sendRequest(new QueryAuthorizationListRequest(auth, cpyId));
		if (reqId == 1) {
			showNoLodingDlg(
					CPResourceUtil
							.getStringId(TIPS_TRAVEL_QUERY_AUTHORIZATION_LIST),
					true, 268435492);
		}
		return reqId;
	}

	/**
	 * 仅在错误码有描述时提示服务端错误
	 */
	@Override
	public void toastRetCode(String errCode, String msg){
		// The code is parsed once to look up its description, but the original string is what gets
		// shown.
		int errorCode = StringUtil.parseInt(errCode);
        String errorCodeDescription = getServerErrorCode().getErrorCodeDescription(errorCode);
        // When the description is null or empty, nothing is shown and the error is silently
        // dropped.
        if(errorCodeDescription != null && !errorCodeDescription.isEmpty()) {
            getServerErrorCode().showServerErrorCode(errCode);
        }
	}

	/**
	 * 查询支付信息
	 * 
	 * @param shopId
	 * @param paymentNo
	 */
	public int queryPayInfo(String shopId, String paymentNo) {
		QueryPayInfoRequest request = new QueryPayInfoRequest();
		request.setPaymentNo(paymentNo);
		request.setShopId(shopId);
		return sendRequest(request);
	}

	/**
	 * 发送确认支付信息
	 * @param paymentNo
	 * @param authorizedNoList 授权函列表
	 * @param signData
	 * @param positionInfo
	 * @param secKeybrdType
	 *              安全键盘类型
	 * @param paymentPwd
	 * @param payType
	 * @param payUse
	 * @return
	 */
	public int sendConfirmPayInfo(String paymentNo, List<ValidAuthorized> authorizedNoList, PayOrderRequest.SignData signData, 
			PayOrderRequest.PositionInfo positionInfo, int secKeybrdType, String paymentPwd, int payType, String payUse) {
		// Company and user ids come from the current user, not from parameters. payType is stored
		// through setRecDepType.
		PayOrderRequest request = new PayOrderRequest();
		request.setPaymentNo(paymentNo);
		request.setCompanyId(AbstractBase.getCurrentUserCompanyId());
		request.setUserId(AbstractBase.getCurrentUserUaid());
		request.setSignData(signData);
		request.setAuthorizedNoList(authorizedNoList);
		request.setPositionInfo(positionInfo);
		request.setSecKeybrdType(secKeybrdType);
		request.setPaymentPwd(paymentPwd);
		request.setRecDepType(payType);
		request.setPayUse(payUse);
		return sendRequest(request);

	}

	/**
	 * 查询是否设置支付密码
	 */
	public int queryWhetherSetPaymentPwd() {
		QueryWhetherSetPaymentPwdRequest request = new QueryWhetherSetPaymentPwdRequest();
		request.setUserId(AbstractBase.getCurrentUserUaid());
		request.setCompanyId(AbstractBase.getCurrentUserCompanyId());
		return sendRequest(request);

	}

	/**
	 * 设置 支付密码
	 * 
	 * @param isSetProtect
	 *            安全键盘类型
	 * @param oldPwd
	 *            登录密码
	 * @param newPayPwd
	 *            支付密码
	 */
	public int setPaymentPwd(int isSetProtect, String oldPwd,
			String newPayPwd) {
		// isSetProtect is stored as the secure keyboard type, and oldPwd is stored as the login
		// password.
		SetPaymentPwdRequest request = new SetPaymentPwdRequest();
		request.setUAId(AbstractBase.getCurrentUserUaid());
		request.setCpyId(AbstractBase.getCurrentUserCompanyId());
		request.setSecKeybrdType(isSetProtect);
		request.setLoginPwd(oldPwd);
		request.setPaymentPwd(newPayPwd);
		return sendRequest(request);
	}

	
	/**
	 * 查询单个订单的支付情况
	 * @param shopId 商城id
	 * @param orderNo 订单号
	 */
	public int queryOrderPayment(String shopId, String orderNo) {
		// Neither id is checked; both go to the request as given.
		OrderPayMentRequest request = new OrderPayMentRequest();
		request.setShopId(shopId);
		request.setOrderNo(orderNo);
		return sendRequest(request);

	}

	/**
	 * 快捷支付 订单
	 * @param shopId 商城id
	 * @param orderNo 订单号
	 * @param amount 金额
	 * @param notifyUrl url
	 * @param remark 备注
	 * @return
	 */
	public int quickPaymentOrderPay(String shopId, String orderNo, long amount,
			String notifyUrl, String remark) {
		// 构建请求对象
		PaymentOderRequest request = new PaymentOderRequest();
		request.setUAId(AbstractBase.getCurrentUserUaid());
		request.setCpyId(AbstractBase.getCurrentUserCompanyId());
		request.setShopId(shopId);
		request.setOrderNo(orderNo);
		request.setAmount(amount);
		// Timestamp in whole seconds: integer division drops the milliseconds, so 12345678 ms
		// becomes 12345.
		request.setTimestamp(System.currentTimeMillis() / 1000);
		request.setNotifyUrl(notifyUrl);
		request.setRemark(remark);
		return sendRequest(request);
	}

	/**
	 * 快捷支付退款
	 * 
	 * @param shopId
	 * @param orderNo
	 * @param amount
	 * @param reason
	 */
	public int quickPaymentRefund(String shopId, String orderNo,
			long amount, String reason) {
		// Unlike quickPaymentOrderPay, this request carries no user, company or timestamp.
		RefundPayMentRequest request = new RefundPayMentRequest();
		request.setShopId(shopId);
		request.setOrderNo(orderNo);
		request.setAmount(amount);
		request.setReason(reason);
		return sendRequest(request);
	}

	/**
	 * 获取支持预订机票的时间范围
	 */
	public int getReservationDateRange(String cpyId) {
		if(!SCPSystemUtil.isValidCompanyId(cpyId)) {
			cpyId = AbstractBase.getCurrentUserCompanyId();
		}

		return sendRequest(new GetReservationDateRangeRequest(cpyId));
	}

	@Override
	public int onLoad(LoadItem item) {
		// Loading callback with no work; always reports 0.
		return 0;
	}
}
