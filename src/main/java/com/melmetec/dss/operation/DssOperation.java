package com.melmetec.dss.operation;

import android.content.Intent;

import com.melmetec.dss.config.DssConst;
import com.melmetec.dss.message.DssAccountLengthRequest;
import com.melmetec.dss.message.DssApproveRequest;
import com.melmetec.dss.message.DssAuditSettingRequest;
import com.melmetec.dss.message.DssAuthBalanceRequest;
import com.melmetec.dss.message.DssAuthorRequest;
import com.melmetec.dss.message.DssAuthorizSettingRequest;
import com.melmetec.dss.message.DssBatchApproveRequest;
import com.melmetec.dss.message.DssBatchAuthorRequest;
import com.melmetec.dss.message.DssBatchIsueFormRequest;
import com.melmetec.dss.message.DssCalculateRequest;
import com.melmetec.dss.message.DssCommandCheckRequest;
import com.melmetec.dss.message.DssDelFormRequest;
import com.melmetec.dss.message.DssGetAccountListRequest;
import com.melmetec.dss.message.DssGetFormDetailRequest;
import com.melmetec.dss.message.DssGetFormsRequest;
import com.melmetec.dss.message.DssIsueFormRequest;
import com.melmetec.dss.message.DssLcdSettingRequest;
import com.melmetec.dss.message.DssLoginRequest;
import com.melmetec.dss.message.DssLogoutRequest;
import com.melmetec.dss.message.DssModifyPassWordRequest;
import com.melmetec.dss.message.DssResetUserRequest;
import com.melmetec.dss.message.DssStandbyTimeRequest;
import com.melmetec.dss.message.DssUnlockUserRequest;
import com.melmetec.dss.message.DssUserManagerRequest;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

import java.util.List;

/**
 * Builds DSS device request messages; every method creates a new request and sends nothing itself.
 */
public class DssOperation extends BaseOperation {
	
	public static String TAG = DssOperation.class.getSimpleName();

	/**
	 * 登录dss设备
	 *
	 * @param userInfo
	 *            设备用户信息
	 * @return loginDssRequest实例
	 */
    public WiMessage loginDssrequest(UserInfo userInfo){
		return new DssLoginRequest(userInfo);
	}
    
    /**
     * 查询设备命令状态
     * @param userInfo uiserInfo对象
     * @return
     */
    public WiMessage commandCheckRequest(UserInfo userInfo) {
    	return new DssCommandCheckRequest(userInfo);
    }

	@Override
	public int[] getBussinessMsgTypes(int msgType) {
		// Returns null rather than an empty array, so callers must check for null before looping
		// over the result.
		return null;
	}

	/**
	 * Turns a response into a notify intent tagged with intentKey and removes the matching request
	 * from the pending map; a null response returns null and leaves the map as it is.
	 */
	public Intent handlerOperationMsg(WiMessage res, String intentKey) {
		if (res == null) {
			return null;
		}
		Intent intent = getBaseNotifyIntent(res);
		// Receivers look up the "intent_key" extra to match the intent to the caller that started
		// the request.
		intent.putExtra("intent_key", intentKey);
		// Runs after the intent is built, so the request entry is removed only once a notify
		// intent exists for it.
		removeWiMessageRequestFromMap(res);
		return intent;
	}

	/**
	 * 重置用户请求
	 *
	 * @param userInfo
	 *            userInfo实例
	 * @return 请求实例
	 */
	public WiMessage resetUserRequest(UserInfo userInfo) {
		return new DssResetUserRequest(userInfo);
	}


	/**
	 * 登出dss设备
	 *
	 * @return logOutRequset实例
	 */
	public WiMessage logOutRequest() {
		return new DssLogoutRequest();
	}

	/**
	 * 锁定及解锁设备
	 *
	 * @param isLcdOn
	 *            是否锁定
	 * @return lcdSettingRequest实例
	 */
	public WiMessage lcdSettingRequest(boolean isLcdOn) {
		return new DssLcdSettingRequest(isLcdOn);
	}

	/**
	 * 解锁用户
	 *
	 * @param info
	 *            用户信息
	 * @return UnlockUserRequest实例
	 */
	public WiMessage unlockUserRequest(UserInfo info) {
		return new DssUnlockUserRequest(info);
	}

	/**
	 * 删除用户
	 *
	 * @param info
	 *            用户信息
	 * @return DssUserManagerRequest实例
	 */
	public WiMessage deleteUserRequest(UserInfo info) {
		// Operation code 1 marks a delete; addUserRequest uses 0 and modifyUserRequest uses 2 with
		// the same request class.
		return new DssUserManagerRequest(info, DssConst.KEY_DELETE_USER);
	}

	/**
	 * 修改用户
	 *
	 * @param info
	 *            用户信息
	 * @return DssUserManagerRequest实例
	 */
	public WiMessage modifyUserRequest(UserInfo info) {
		// Operation code 2 marks a modify of the same user record.
		return new DssUserManagerRequest(info, DssConst.KEY_MODIFY_USER);
	}

	/**
	 * 审核开关设定
	 *
	 * @param ui
	 *            用户信息
	 * @param isAudit
	 *            是否为审核
	 * @return DssAuditSettingRquest实例
	 */
	public WiMessage settingAuditRequest(UserInfo ui, boolean isAudit) {
		DssAuditSettingRequest request = new DssAuditSettingRequest();
		request.setInfo(ui);
		request.setSpt(isAudit);
		return request;
	}

	/**
	 * 授权开关设定
	 *
	 * @param ui
	 *            用户信息
	 * @param isAuthor
	 *            是否为授权
	 * @return DssAuthorizSettingRequest实例
	 */
	public WiMessage settingAuthorizRequest(UserInfo ui, boolean isAuthor) {
		DssAuthorizSettingRequest request = new DssAuthorizSettingRequest();
		request.setInfo(ui);
		request.setSpt(isAuthor);
		return request;
	}

	/**
	 * 计算密码请求
	 *
	 * @param ui
	 *            用户信息
	 * @return CalculateRequest 实例
	 */
	public WiMessage calculatePasswordRequest(UserInfo ui, int opin) {
		return new DssCalculateRequest(ui, opin);
	}

	/**
	 * 添加用户
	 *
	 * @return DssUserManagerRequest实例
	 */
	public WiMessage addUserRequest(UserInfo info) {
		// Operation code 0 marks an add, unlike modify (2) and delete (1).
		return new DssUserManagerRequest(info, DssConst.KEY_ADD_USER);
	}

	/**
	 * AuthurRequest授权
	 *
	 * @param ui
	 *            用户信息
	 * @param bi
	 *            账单信息
	 * @param isAuthur
	 *            布尔，是否授权
	 * @return AuthurRequest实例
	 */
	public WiMessage authorRequest(UserInfo ui, BillInfo bi, boolean isAuthur) {
		// Authorize, approve and their batch versions all set the same three fields, user, bill
		// and pass flag, and differ only in the request class used.
		DssAuthorRequest request = new DssAuthorRequest();
		request.setUi(ui);
		request.setBillInfo(bi);
		request.setPass(isAuthur);
		return request;
	}

	/**
	 * ApproveRequest审核
	 *
	 * @param ui
	 *            用户信息
	 * @param bi
	 *            账单信息
	 * @param isApprove
	 *            布尔，是否审核
	 * @return ApproveRequest实例
	 */
	public WiMessage approvalRequest(UserInfo ui, BillInfo bi, boolean isApprove) {
		DssApproveRequest request = new DssApproveRequest();
		request.setUi(ui);
		request.setBillInfo(bi);
		request.setPass(isApprove);
		return request;
	}

	/**
	 * BatchApproverRequest批量审核
	 *
	 *
	 * @param ui
	 *            用户信息
	 * @param bi
	 *            余款记录
	 * @param isPass
	 *            是否通过
	 * @return BatchApproverRequest实例
	 */
	public WiMessage batchApproverRequest(UserInfo ui, BillInfo bi,
			boolean isPass) {
		// The batch request takes a single BillInfo, not a list; only batchIsueFormRequest takes a
		// list.
		DssBatchApproveRequest request = new DssBatchApproveRequest();
		request.setUi(ui);
		request.setBillInfo(bi);
		request.setPass(isPass);
		return request;
	}

	/**
	 * BatchAuthurRequest批量授权
	 *
	 * @param ui
	 *            用户信息
	 * @param bi
	 *            余款记录
	 * @param isPass
	 *            是否通过
	 * @return BatchAuthurRequest实例
	 */
	public WiMessage batchAuthorRequest(UserInfo ui, BillInfo bi, boolean isPass) {
		DssBatchAuthorRequest request = new DssBatchAuthorRequest();
		request.setUi(ui);
		request.setBillInfo(bi);
		request.setPass(isPass);
		return request;
	}
	
	/**
	 * BatchIsueForm批量出单
	 *
	 * @param ui
	 *            用户信息
	 * @param billList
	 *            余款记录
	 * @return BatchIsueForm实例
	 */
	public WiMessage batchIsueFormRequest(UserInfo ui, List<BillInfo> billList) {
		return new DssBatchIsueFormRequest(ui,billList);
	}


	/**
	 * ModifyPassWordRequest修改密码
	 *
	 * @param ui
	 *            用户信息
	 * @param password
	 *            新密码
	 * @return ModifyPassWord实例
	 */
	public WiMessage modifyPassWordRequest(UserInfo ui, String password) {
		DssModifyPassWordRequest request = new DssModifyPassWordRequest(ui);
		request.setNewPin(password);
		return request;
	}

	/**
	 * DeleteBill 删除余款记录
	 *
	 * @param billId
	 *            余款记录ID
	 * @return deleteBill实例
	 */
	public WiMessage deleteBillRequest(UserInfo ui, int billId) {
		// Code 3 deletes one bill chosen by billId; deleteAllBillRequest uses code 4 and sets no
		// bill id.
		DssDelFormRequest request = new DssDelFormRequest(DssConst.KEY_DELETE_FORM);
		request.setBillId(billId);
		request.setUser(ui);
		return request;
	}

	/**
	 * deleteAllBill 删除所有余款记录
	 *
	 * @param ui UserInfo实例
	 * @return deleteAllBill实例
	 */
	public WiMessage deleteAllBillRequest(UserInfo ui) {
		// Code 4 covers every bill, so no bill id is set.
		DssDelFormRequest request = new DssDelFormRequest(DssConst.KEY_DELETE_ALL_FORM);
		request.setUser(ui);
		return request;
	}

	/**
	 * setAccountLength 设置账号长度
	 *
	 * @param accountInfo
	 *            账号信息
	 * @param accountlenth
	 *            账号长度
	 * @return DssAccountLengthRequest实例
	 */
	public WiMessage setAccountLengthRequest(AccountInfo accountInfo,
			int accountlenth) {
		DssAccountLengthRequest request = new DssAccountLengthRequest();
		request.setAccountInfo(accountInfo);
		request.setAccountLength(accountlenth);
		return request;
	}

	/**
	 * setPowerOffRequest 设置多少秒后关机
	 *
	 * @param second
	 *            多少秒后关机
	 * @return DssStandbyTimeRequest实例
	 */
	public WiMessage setPowerOffRequest(int second) {
		DssStandbyTimeRequest request = new DssStandbyTimeRequest();
		// The value is passed through as given, with no range check on the number of seconds.
		request.setmSecond(second);
		return request;
	}

	/**
	 * getApplyAccountListRequest展示账号列表请求
	 * 
	 * @param ui
	 *            用户信息
	 * @return getApplyAccountList实例
	 */
	public WiMessage getApplyAccountListRequest(UserInfo ui) {
		return new DssGetAccountListRequest(ui);
	}

	/**
	 * getApprovalList展示余款请求
	 *
	 * @param ui
	 *            用户信息
	 * @param billType
	 *            记录类型
	 * @return DssGetFormsRequest实例
	 */
	public WiMessage getApprovalListRequest(UserInfo ui, byte billType) {
		DssGetFormsRequest request = new DssGetFormsRequest(ui);
		// The bill type is a byte, so only values from -128 to 127 can be sent.
		request.setBillType(billType);
		return request;
	}

	/**
	 * getApprovalRequest展示余款记录详情请求
	 *
	 * @param billId
	 *            余款记录号
	 * @return DssGetFormDetailRequest实例
	 */
	public WiMessage getApprovalDetailRequest(int billId) {
		// This request carries only the bill id, with no user info attached.
		DssGetFormDetailRequest request = new DssGetFormDetailRequest();
		request.setBillId(billId);
		return request;
	}

	/**
	 * isueFormRequest出单请求
	 *
	 * @param ui
	 *            用户信息
	 * @param bi
	 *            余款记录
	 * @return DssIsueFormRequest实例
	 */
	public WiMessage isueFormRequest(UserInfo ui, BillInfo bi) {
		return new DssIsueFormRequest(ui, bi);
	}

	/**
	 * authBlanRequest授权余款请求
	 *
	 * @param ui
	 *            用户信息
	 * @param amount
	 *            金额
	 * @return DssAuthBalanceRequest实例
	 */
	public WiMessage authBlanRequest(UserInfo ui, String amount) {
		DssAuthBalanceRequest authBalanceRequest = new DssAuthBalanceRequest(ui);
		// The amount is kept as a String and passed through unparsed, so any formatting check is
		// left to the request class.
		authBalanceRequest.setAmount(amount);
		return authBalanceRequest;
	}
}
