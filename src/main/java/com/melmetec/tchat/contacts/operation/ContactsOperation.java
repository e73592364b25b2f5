/*
 * Builds contact and company-directory request messages, sends them through the inherited
 * sendRequest, and handles the server results that come back for them. Request methods usually
 * check their inputs, fill a request object (often with the current company id and uaid from the
 * base class), send it, and show a progress dialog only when sendRequest returns 1. Result
 * handlers show a success toast or a server error through toastRetCode, sometimes reload the
 * contact list through the ContactsUpdateAdapter given to the constructor, and broadcast an intent
 * built from the result so screens can update. Contact-book and owned-auth downloads are tied to
 * app-loader items: downloadContactBook stores a LoadItem under the message sequence, and the
 * matching result handlers remove and notify it.
 */
package com.melmetec.tchat.contacts.operation;

import android.content.Intent;
import android.text.TextUtils;

import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.db.ContactsUpdateAdapter;
import com.melmetec.tchat.contacts.message.AddCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.AddCompanyPostRequest;
import com.melmetec.tchat.contacts.message.AddCompanyUserRequest;
import com.melmetec.tchat.contacts.message.AddCompanyUserResult;
import com.melmetec.tchat.contacts.message.AddOrganizationUserRequest;
import com.melmetec.tchat.contacts.message.AddRoleRequest;
import com.melmetec.tchat.contacts.message.AddUserFailedInfor;
import com.melmetec.tchat.contacts.message.AddUserSuccessInfor;
import com.melmetec.tchat.contacts.message.CompanyUserInforForAdd;
import com.melmetec.tchat.contacts.message.Credentials;
import com.melmetec.tchat.contacts.message.DelCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.DelCompanyUserRequest;
import com.melmetec.tchat.contacts.message.DelGansuUserInfoRequest;
import com.melmetec.tchat.contacts.message.DeleteFriendRequest;
import com.melmetec.tchat.contacts.message.DownloadOrgAddressRequest;
import com.melmetec.tchat.contacts.message.DownloadOwnedAuthRequest;
import com.melmetec.tchat.contacts.message.DownloadRoleListRequest;
import com.melmetec.tchat.contacts.message.DownloadSomeoneRoleRequest;
import com.melmetec.tchat.contacts.message.DownloadUaidsByMstpIdsRequest;
import com.melmetec.tchat.contacts.message.DownloadUserInfoRequest;
import com.melmetec.tchat.contacts.message.GetDepartUserRequest;
import com.melmetec.tchat.contacts.message.ModifyCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.ModifyCompanyUserRequest;
import com.melmetec.tchat.contacts.message.ModifyUserInforRequest;
import com.melmetec.tchat.contacts.message.OrgInfor;
import com.melmetec.tchat.contacts.message.PostInfo;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.SetJobSwapRequest;
import com.melmetec.tchat.contacts.message.UnlockCompanyUserRequest;
import com.melmetec.tchat.contacts.message.UpdateContactBookListRequest;
import com.melmetec.tchat.contacts.message.UpdateContactBookListResult;
import com.melmetec.tchat.contacts.message.UpdateInfoRequest;
import com.melmetec.tchat.contacts.message.UpdateOrganizationUserRequest;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人发送消息业务类
 */
public class ContactsOperation extends BaseOperation {

	// 消息广播到联系人界面
	private ContactsUpdateAdapter contactsUpdateAdapter;

	/**
	 * @param adapter
	 *            联系人更新后的广播类
	 */
	public ContactsOperation(ContactsUpdateAdapter adapter) {
		// Result handlers call updateConatctList on this adapter after successful adds and
		// deletes, so it must be set for those results to reload the list.
		contactsUpdateAdapter = adapter;
	}

	/**
	 * 获取我的请求类型和返回类型和广播接收类型定义
	 */
	@Override
	public int[] getBussinessMsgTypes(int tType) {

		// A new array is built on each call, and the tType argument does not change it; the values
		// are returned as given. Several of them match the message types passed to showDlg in the
		// request methods below, for example 268435992 in addOrganizationUser.
		int[] msgs = { 268436497, 268437777, 268437779, 268437782,
				268437783, 268437784, 268437785, 268436499, 268437778,
				268437812, 268437813, 268437766, 268437811, 268436512,
				268436496, 536872450, 536872480, 536872481, 536872482,
				536871689, 268437794, 268463618, 268435975, 268436025,
				268436232, 268437036, 268503812, 536872471, 268436023,
				268437108, 268435993, 268436000, 268435992, 268436021,
				268436020 };

		return msgs;

	}

	public int addOrganizationUser(String cpyId, String mcitId, String userId,
			String postIds) {
		// TextUtils.isEmpty is true for both null and "", so a missing value in any of the four
		// arguments returns -1 and nothing is sent.
		if (TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(mcitId)
				|| TextUtils.isEmpty(userId) || TextUtils.isEmpty(postIds)) {
			return -1;
		}
		AddOrganizationUserRequest request = new AddOrganizationUserRequest(
				cpyId, mcitId, userId, postIds);
		int ret = sendRequest(request);
		// The processing dialog is shown only when sendRequest reports 1; any other result is
		// returned to the caller with no dialog.
		if (ret == 1) {
			int resource = CPResourceUtil.getStringId("processing");
			showDlg(resource, 268435992);

		}
		return ret;
	}

	public int updateOrganizationUser(String cpyId, String mbciId,
			String userId, String english, String mobile, String email,
			ArrayList<SSStaffContact.Post> posts, String stfPost, String des,
			ArrayList<PostInfo> postInfos) {
		// Unlike addOrganizationUser, no argument is checked here; whatever values are given go
		// straight into the request.
		UpdateOrganizationUserRequest request = new UpdateOrganizationUserRequest(
				cpyId, mbciId, userId, english, mobile, email, posts, stfPost,
				des, postInfos);

		int ret = sendRequest(request);
		if (ret == 1) {
			int resource = CPResourceUtil.getStringId("processing");
			showDlg(resource, 268435993);

		}
		return ret;
	}

	public int removeOrganizationUser(String orgId, String userId) {
		DelCompanyUserRequest delRequest = new DelCompanyUserRequest(orgId,
				userId);
		int ret = sendRequest(delRequest);
		if (ret == 1) {
			int resource = CPResourceUtil.getStringId("delete_contact");
			showDlg(resource, 268437779);
		}
		return ret;
	}

	public int updateInfo(String usrId, String cpyId, String strName,
			String strMobile, String strEmail, String strDepart,
			String strSignature, String strImgNew, Credentials credentials) {
		int ret = -1;
		// This overload and the one below differ only in the extra position argument passed to
		// UpdateInfoRequest; both show the same dialog for 268436000.
		UpdateInfoRequest request = new UpdateInfoRequest(usrId, cpyId,
				strName, strMobile, strEmail, strDepart, strSignature,
				strImgNew, credentials);
		ret = sendRequest(request);
		if (ret == 1) {
			int resource = CPResourceUtil.getStringId("processing");
			showDlg(resource, 268436000);
		}
		return ret;
	}

	public int updateInfo(String usrId, String cpyId, String strName,
			String strMobile, String strEmail, String strDepart,
			String strSignature, String strImgNew, Credentials credentials,
			String position) {
		int ret = -1;
		UpdateInfoRequest request = new UpdateInfoRequest(usrId, cpyId,
				strName, strMobile, strEmail, strDepart, strSignature,
				strImgNew, credentials, position);
		ret = sendRequest(request);
		if (ret == 1) {
			int resource = CPResourceUtil.getStringId("processing");
			showDlg(resource, 268436000);
		}
		return ret;
	}

	/**
	 * 申请加入公司
	 */
	public int applyJoinCompany(String cpyId, String reMemo,
			CompanyUserInforForAdd userInfor) {
		int nRet = -1;

		// Operation type 2 marks the request as an application; the reMemo argument is stored as
		// the request's UAId.
		AddCompanyUserRequest request = new AddCompanyUserRequest();
		request.setOptType(2);
		request.setCpyId(cpyId);
		request.setUAId(reMemo);

		ArrayList<CompanyUserInforForAdd> userList = new ArrayList<CompanyUserInforForAdd>();
		userList.add(userInfor);
		request.setUserList(userList);

		nRet = sendRequest(request);

		// The send result is inverted for callers: sendRequest returning 1 gives 0, and any other
		// value, for example -1, gives 1. No dialog is shown.
		if (nRet == 1) {
			nRet = 0;
		} else {
			nRet = 1;
		}
		return nRet;
	}

	/**
	 * 审批加入公司
	 */
	public int approveJoinCompany(String cpyId, String reMemo, boolean success) {

		int nRet = -1;
		AddCompanyUserRequest request = new AddCompanyUserRequest();
		// Operation type 3 marks an approval; reMemo here is stored as the applicant's UAId rather
		// than as the sender's.
		request.setOptType(3);
		request.setCpyId(cpyId);
		request.setApplyUAId(reMemo);

		// The approve result is encoded as 1 for accept and 2 for reject.
		if (success) {
			request.setApproveResult(1);
		} else {
			request.setApproveResult(2);
		}

		nRet = sendRequest(request);

		if (nRet == 1) {
			nRet = 0;
		} else {
			nRet = 1;
		}
		return nRet;
	}

	/**
	 * 删除甘肃公司用户
	 */
	public int deleteGansuUserInfo(String cpyId, String delBizMateId,
			List<String> mBizMateIds) {
		DelGansuUserInfoRequest request = new DelGansuUserInfoRequest(cpyId,
				delBizMateId, mBizMateIds);
		// Returns the raw sendRequest result; the delete dialog is tied to 268463618, which
		// proccessDelGansuUserResult handles.
		int nRet = sendRequest(request);

		if (nRet == 1) {
			int resource = CPResourceUtil.getStringId("delete_contact");

			showDlg(resource, 268463618);
		}
		return nRet;
	}

	/**
	 * 添加公司组织
	 */
	public int doAddCompanyOrgRequest(String parentOrgId, String orgName) {
		// An empty name returns -1 before any request is built.
		if (TextUtils.isEmpty(orgName)) {
			loge("[doAddCompanyOrgRequest] -- params error : orgName is empty *** ");
			return -1;
		}

		// The reserved ungrouped-department name cannot be created: the user gets a toast and the
		// method returns 0 without sending.
		if (orgName.equals(OrgInfor.ORG_UN_GROUP_NAME)) {
			toast(CPResourceUtil.getStringContent("scp_contact_ungrouped_department"));
			return 0;
		}

		// The company id and uaid come from the current session, so this overload always targets
		// the company the user is in now.
		String cpyId = getCurrentCompanyId();
		AddCompanyOrgRequest request = new AddCompanyOrgRequest();
		request.setUAId(getCurrentUaid());
		request.setCpyId(cpyId);
		request.setOrgInfo(new AddCompanyOrgRequest.OrgInfor(parentOrgId, orgName));
		// Delegates to the request overload, which repeats the reserved-name check so that
		// prebuilt requests are checked too.
		return doAddCompanyOrgRequest(request);
	}

	/**
	 * 添加公司组织
	 */
	public int doAddCompanyOrgRequest(AddCompanyOrgRequest request) {
		int nRet = -1;

		// A null request returns -1 with an error log and sends nothing.
		if (request == null) {
			loge("[doAddCompanyOrgRequest] -- params error : request is null *** ");
			return nRet;
		}

		AddCompanyOrgRequest.OrgInfor orgInfor = request.getOrgInfo();

		// Calling equals on the constant keeps this check from throwing when the org name is null.
		if (OrgInfor.ORG_UN_GROUP_NAME.equals(orgInfor.getOrgName())) {
			nRet = 0;
			toast(CPResourceUtil.getStringContent("scp_contact_ungrouped_department"));
			return nRet;
		}

		nRet = sendRequest(request);

		if (nRet == 1) {
			showDlg(CPResourceUtil.getStringId("tips_add_org_proceessing"), 268437782);
		}

		return nRet;

	}

	/**
	 * 添加公司岗位
	 */
	public int doAddCompanyPostRequest(String postName, String postDesc) {
		// An empty post name returns -1; the description is not checked and may be empty or null.
		if (TextUtils.isEmpty(postName)) {
			loge("[doAddCompanyPostRequest] -- params error : postName is empty *** ");
			return -1;
		}

		AddCompanyPostRequest request = new AddCompanyPostRequest();
		String cpyId = getCurrentCompanyId();
		request.setUAId(getCurrentUaid());
		request.setCpyId(cpyId);
		request.setPostInfo(new AddCompanyPostRequest.AddPostInfo(postName, postDesc));
		// The prebuilt request is passed on, so the null check and dialog handling live only in
		// the request overload.
		return doAddCompanyPostRequest(request);
	}

	/**
	 * 添加公司岗位
	 */
	public int doAddCompanyPostRequest(AddCompanyPostRequest request) {

		int nRet = -1;

		if (request == null) {
			loge("[doAddCompanyPostRequest] -- params error : request is null *** ");
			return nRet;
		}

		nRet = sendRequest(request);

		if (nRet == 1) {
			showDlg(CPResourceUtil.getStringId("tips_add_post_proceessing"), 268437785);
		}

		return nRet;

	}

	/**
	 * 添加公司用户
	 */
	public int doAddCompanyUserRequest(String cpyId,
			ArrayList<CompanyUserInforForAdd> userList) {
		int nRet = -1;

		// A null or empty user list returns -1 without building a request.
		if (userList == null || userList.size() == 0) {
			loge("[doAddCompanyUserRequest] -- params error : userList is empty *** ");
			return nRet;
		}

		// This overload leaves the UAId unset; the overload below also sets it from its uaId
		// argument.
		AddCompanyUserRequest request = new AddCompanyUserRequest();
		request.setUserList(userList);
		request.setCpyId(cpyId);

		nRet = sendRequest(request);

		if (nRet == 1) {
			int resource = CPResourceUtil.getStringId("addcontactpeople");
			showDlg(resource, 268437777);
		}

		return nRet;

	}

	/**
	 * 添加公司用户
	 */
	public int doAddCompanyUserRequest(String cpyId, String uaId,
			ArrayList<CompanyUserInforForAdd> userList) {
		int nRet = -1;

		if (userList == null || userList.size() == 0) {
			loge("[doAddCompanyUserRequest] -- params error : userList is empty *** ");
			return nRet;
		}

		AddCompanyUserRequest request = new AddCompanyUserRequest();
		request.setUserList(userList);
		request.setCpyId(cpyId);
		request.setUAId(uaId);

		nRet = sendRequest(request);

		if (nRet == 1) {
			int resource = CPResourceUtil.getStringId("addcontactpeople");
			showDlg(resource, 268437777);
		}

		return nRet;

	}

	/**
	 * 修改公司组织
	 */
	public int doModifyCompanyOrgRequest(OrgInfor newOrgInfor) {
		int nRet = -1;
		// A null org object returns -1 and sends nothing.
		if (newOrgInfor == null) {
			return nRet;
		}

		String cpyId = getCurrentCompanyId();

		// The org is always modified under the current company, not under an id taken from the org
		// object.
		ModifyCompanyOrgRequest request = new ModifyCompanyOrgRequest(cpyId,
				newOrgInfor);
		nRet = sendRequest(request);

		if (nRet == 1) {
			showDlg(CPResourceUtil.getStringId("tips_modify_org_proceessing"),
					268437783);
		}

		return nRet;

	}

	/**
	 * 修改公司用户
	 */
	public int doModifyCompanyUserRequest(
			ModifyCompanyUserRequest.CompanyUserInforForMdy companyUserInforForMdy) {
		int nRet = -1;

		// 组织Id使用公司Id
		String orgId = getCurrentCompanyId();
		// Both the company id and the sender uaid come from the current session; only the user
		// details come from the caller.
		ModifyCompanyUserRequest request = new ModifyCompanyUserRequest();
		request.setCpyId(orgId);
		request.setUAId(getCurrentUaid());
		request.setUserInfo(companyUserInforForMdy);
		nRet=sendRequest(request);
		if (nRet == 1) {
			showDlg(CPResourceUtil.getStringId("proccessupdategroupname"),268437778);
		}
		// Returns sendRequest's result, so callers can tell whether the modify request was sent.
		return nRet;
	}

	public int doModifyUserInforRequest(ModifyUserInforRequest request) {

		// The request is sent as given, with no null check; the dialog uses the same text as
		// doModifyCompanyUserRequest but a different message type.
		int ret = sendRequest(request);
		if (ret == 1) {
			int resource = CPResourceUtil.getStringId("proccessupdategroupname");

			showDlg(resource, 268436512);
		}

		return ret;
	}

	public int doUnlockUser(String strOrgID, String strPermissions) {
		// The result type 268437813 is what makes proccessNormalResult show unlock texts instead
		// of reset texts.
		int ret = sendRequest(new UnlockCompanyUserRequest(strOrgID,
				strPermissions));

		if (ret == 1) {
			int resource = CPResourceUtil.getStringId("unlock_user");
			showDlg(resource, false, 268437813);
		}

		return ret;
	}

	public int deleteContact(String uaId) {

		// Only the uaid of the friend to delete is sent; the result is returned to the caller
		// unchanged.
		int ret = sendRequest(new DeleteFriendRequest(uaId));

		if (ret == 1) {
			int resource = CPResourceUtil.getStringId("delete_contact");
			showDlg(resource, 268441352);
		}

		return ret;

	}

	/**
	 * 下载联系人本地广播
	 * 
	 * @param strCpyId
	 *            公司编号
	 * @param nNum
	 *            获取条目
	 */
	public int doUpdateContactBookListRequest(String strCpyId, int nNum) {
		int ret = -1;

		// The request goes out only for a valid company id that is not the friend company;
		// otherwise -1 is returned and nothing is sent.
		if (SCPSystemUtil.isValidCompanyId(strCpyId)
				&& !SCPSystemUtil.isFriendCompanyId(strCpyId)) {
			UpdateContactBookListRequest request = new UpdateContactBookListRequest(
					strCpyId, nNum);
			// Unlike downloadContactBook, no LoadItem is saved here, so
			// proccessUpdateContactBookListResult will broadcast its result to the screens.
			ret = super.sendRequest(request);
		}
		return ret;
	}

	/**
	 * 根据用户Id下载联系人信息
	 * 
	 * @param applyUserId
	 *            :申请着id
	 */
	public int doDownloadUserInfoRequest(String strCyID, String applyUserId) {
		// The result starts at 1, so when the company check fails the method logs and returns 1
		// without sending anything.
		int nRet = 1;
		if (SCPSystemUtil.isValidCompanyId(strCyID)
				&& !SCPSystemUtil.isFriendCompanyId(strCyID)) {

			WiMessage message = new DownloadUserInfoRequest(strCyID,
					applyUserId);
			// This request uses sendRequestNotNet rather than sendRequest, and its result is
			// returned as given.
			nRet = sendRequestNotNet(message);
		} else {
			logd("[doDownloadUserInfoRequest] doDownloadUserInfoRequest fail cpyId = 0 -- || uaId <= 0 ");
		}

		return nRet;
	}

	/**
	 * 删除公司组织
	 */
	public int doDelCompanyOrgRequest(String delOrgId) {
		// Builds the delete request from the current company and uaid, then delegates.
		String cpyId = getCurrentCompanyId();
		DelCompanyOrgRequest request = new DelCompanyOrgRequest();
		request.setUAId(getCurrentUaid());
		request.setCpyId(cpyId);
		request.setDelOrgId(delOrgId);
		return doDelCompanyOrgRequest(request);
	}

	/**
	 * 删除公司组织
	 */
	public int doDelCompanyOrgRequest(DelCompanyOrgRequest request) {
		// The uaid is set again here so that requests built by callers also carry the current
		// user's uaid.
		request.setUAId(getCurrentUaid());

		int ret = sendRequest(request);

		if (ret == 1) {
			int resource = CPResourceUtil.getStringId("tips_del_org_proceessing");
			showDlg(resource, 268437784);
		}
		return ret;

	}

	public int doDownloadOrgAddressRequest(String strOrgId) {
		// The org address is always looked up within the current company.
		String strCompanyId = getCurrentCompanyId();
		DownloadOrgAddressRequest request = new DownloadOrgAddressRequest(
				strCompanyId, strOrgId);
		int ret = sendRequest(request);

		if (ret == 1) {
			int resource = CPResourceUtil.getStringId("tips_add_org_proceessing");
			showDlg(resource, 268436497);
		}
		return ret;
	}

	public void proccessUpdateContactBookListResult(boolean success,
			WiMessage result, UpdateContactBookListResult mUpdateResult) {
		WiMessage request = result;

		// The loader check is made before removeAndNotifyOnLoadItem runs, so the broadcast
		// decision reflects whether the sequence belonged to a loader item when the result
		// arrived.
		boolean isFromLoadItem = isApploaderOnload(request.getSeq());

		// The load item is removed and notified in both branches; only the success flag passed to
		// it differs.
		if (success) {

			removeAndNotifyOnLoadItem(request.getSeq(),
					"update_contactbook", true, true);

		} else {
			removeAndNotifyOnLoadItem(request.getSeq(),
					"update_contactbook", false, true);
		}
		// Screens get a broadcast only for downloads that were not started by the app loader;
		// loader-driven downloads report through the load item.
		if (!isFromLoadItem) {
			Intent intent = getBaseNotifyIntent(result);
			sendBroadcast(intent);
		}
	}

	public int proccessDownloadUserInfoResult(boolean bSuccess, WiMessage results,
			DownloadUserInfoRequest request, String companyName) {

		// The intent is built before the success check, so a broadcast is sent on failure too,
		// just without the extras.
		Intent mIntent = getBaseNotifyIntent(results);

		if (bSuccess) {
			// Extras are added only when the matching request is known; the companyName argument
			// is sent under the key "userName".
			if (null != request) {
				mIntent.putExtra("uaId", request.getDlUAId());
				mIntent.putExtra("companyId", request.getCpyId());
				mIntent.putExtra("userName", companyName);
			}
		} else {
			logd("[proccessDownloadUserInfoResult] -- query contact detail FAILED *** ");
		}
		sendBroadcast(mIntent);
		return 1;
	}

	/**
	 * 添加公司组织返回
	 */
	public int proccessAddCompanyOrgResult(boolean bSuccess, WiMessage result) {
		// On failure the server return code from the result picks the message, and the given text
		// is the fallback.
		if (bSuccess) {
			toast(CPResourceUtil.getStringContent("tips_add_org_successed"));
		} else {
			toastRetCode((result).getRet(),
					CPResourceUtil.getStringContent("tips_add_org_failed"));
		}
		// 发送消息到界面
		Intent mIntent = getBaseNotifyIntent(result);
		sendBroadcast(mIntent);
		return 0;
	}

	/**
	 * 添加公司岗位返回
	 */
	public int proccessAddCompanyPostResult(boolean bSuccess, WiMessage result) {
		// Follows the same pattern as the org result: toast, then an unconditional broadcast, then
		// return 0.
		if (bSuccess) {
			toast(CPResourceUtil.getStringContent("tips_add_post_successed"));
		} else {
			toastRetCode((result).getRet(),
					CPResourceUtil.getStringContent("tips_add_post_failed"));
		}
		// 发送消息到界面
		Intent mIntent = getBaseNotifyIntent(result);
		sendBroadcast(mIntent);
		return 0;
	}

	/**
	 * 添加公司用户返回
	 */
	public int proccessAddCompanyUserResult(boolean bSuccess,
			WiMessage results, AddCompanyUserRequest request,
			AddCompanyUserResult errorResult) {
		Intent mIntent = getBaseNotifyIntent(results);
		if (bSuccess) {
			// The detailed handling runs only when both the parsed result and the original request
			// are present; otherwise a success gives only the broadcast.
			if (errorResult != null && request != null) {
				String cpyId = request.getCpyId();
				ArrayList<AddUserFailedInfor> failedList = errorResult
						.getFailList();
				ArrayList<AddUserSuccessInfor> successList = errorResult
						.getSuccList();
				// Each failed user's description is toasted in turn; the generic success toast
				// appears only when the failure list is null or empty.
				if (failedList != null && !failedList.isEmpty()) {
					for (int i = 0; i < errorResult.getFailList().size(); i++) {
						toast(errorResult.getFailList().get(i).getDesc());
					}
				} else {
					toast(CPResourceUtil.getStringId("tips_add_contact_successed"));
				}
				// 更新联系人界面数据

				if (successList != null && !successList.isEmpty()) {
					// The contact list is reloaded only when at least one user was added and the
					// request's company is still the current one, so adds for another company do
					// not reload the screen.
					if (TextUtils.equals(getCurrentCompanyId(), cpyId)) {
						contactsUpdateAdapter.updateConatctList(cpyId);
					}
				}
				// Both lists are serialised to JSON in the broadcast so screens can show per-user
				// outcomes.
				mIntent.putExtra("flag_faided_list",
						JsonTools.bean2Json(failedList));
				mIntent.putExtra("flag_success_list",
						JsonTools.bean2Json(successList));
			}

		} else {

			toastRetCode(results.getRet(),
					CPResourceUtil.getStringContent("tips_add_contact_failed"));

		}
		sendBroadcast(mIntent);
		return 0;
	}

	/**
	 * 删除公司组织返回
	 */
	public int proccessDelCompanyOrgResult(boolean bSuccess, WiMessage result) {
		if (bSuccess) {
			// The success toast goes through VDialogAdapter with the Base context rather than
			// through the inherited toast method.
			VDialogAdapter
					.getDialogInstance()
					.toast(Base.getContext(),
							CPResourceUtil.getStringContent("tips_del_org_successed"));
		} else {

			toastRetCode((result).getRet(),
					CPResourceUtil.getStringContent("tips_del_org_failed"));
		}
		// 发送消息到界面
		Intent mIntent = getBaseNotifyIntent(result);
		sendBroadcast(mIntent);
		return 0;
	}

	/**
	 * 删除公司用户返回
	 */
	public int proccessDelCompanyUserResult(boolean success, WiMessage result,
			DelCompanyUserRequest request) {

		// Without the original request, nothing is toasted or broadcast and -1 is returned.
		if (request == null) {
			PLog.e("ContactsOperation",
					"proccessDelCompanyUserResult request is null");

			return -1;
		}

		if (success) {
			// On success the list reloaded is the request's org id, not the current company id.
			contactsUpdateAdapter.updateConatctList(request.getOrgId());
			toast(CPResourceUtil.getStringContent("tips_delete_contact_success"));
		} else {

			toastRetCode((result).getRet(),
					CPResourceUtil.getStringContent("tips_delete_contact_failed"));
		}
		// 发送消息到界面
		Intent mIntent = getBaseNotifyIntent(result);
		// Only failed deletes carry the target ids, serialised to JSON under "uaId", so the screen
		// can tell which contacts remain.
		if (!success) {
			mIntent.putExtra("uaId",
					JsonTools.bean2Json(request.getTargetBizMateId()));
		}

		sendBroadcast(mIntent);
		return 0;
	}

	/**
	 * 删除甘肃公司用户返回
	 */
	public int proccessDelGansuUserResult(boolean success, WiMessage result,
			DelGansuUserInfoRequest request) {

		if (success) {

			// A missing request skips only the list reload; the success toast and broadcast still
			// happen.
			if (request != null) {
				String cpyId = request.getCpyId();
				contactsUpdateAdapter.updateConatctList(cpyId);
			}
			toast(CPResourceUtil.getStringContent("tips_delete_contact_success"));
		} else {

			toastRetCode((result).getRet(),
					CPResourceUtil.getStringContent("tips_delete_contact_failed"));
		}
		// 发送消息到界面
		Intent mIntent = getBaseNotifyIntent(result);

		sendBroadcast(mIntent);
		return 0;
	}

	/**
	 * 修改公司组织返回
	 */
	public int proccessModifyCompanyOrgResult(boolean bSuccess, WiMessage result) {
		if (bSuccess) {
			VDialogAdapter
					.getDialogInstance()
					.toast(Base.getContext(),
							CPResourceUtil.getStringContent("tips_modify_org_successed"));
		} else {
			toastRetCode((result).getRet(),
					CPResourceUtil.getStringContent("tips_modify_org_failed"));
		}
		// 发送消息到界面
		Intent mIntent = getBaseNotifyIntent(result);
		sendBroadcast(mIntent);
		return 0;
	}

	@Override
	public void toastRetCode(String errorCode, String msg) {
		// If parsing throws NumberFormatException the error is logged and no toast is shown at
		// all, not even the fallback text.
		int mErrorCode = -1;
		try {
			mErrorCode = StringUtil.parseInt(errorCode);
		} catch (NumberFormatException e) {
			PLog.e("ContactsOperation", e.toString());
			return;
		}

		boolean isNeedOthelloTip = false;
		// The server error table is asked for a description of the parsed code; a null or empty
		// description means the table has no text for it.
		String content = getServerErrorCode().getErrorCodeDescription(
				mErrorCode);
		if (content == null || content.isEmpty()) {
			isNeedOthelloTip = true;
		}
		// Example: code "1001" with no table text shows msg; a code that has text is shown through
		// showServerErrorCode using the original string.
		if (isNeedOthelloTip) {
			VDialogAdapter.getDialogInstance().toast(mContext, msg);
		} else {
			getServerErrorCode().showServerErrorCode(errorCode);
		}
	}

	/**
	 * 修改公司用户返回
	 */
	public int proccessModifyCompanyUserResult(boolean bSuccess, String errCode,
			WiMessage result) {
		// Both the success flag and the error code are ignored; screens read the outcome from the
		// broadcast intent.
		Intent mIntent = getBaseNotifyIntent(result);
		sendBroadcast(mIntent);
		return 1;
	}

	public int proccessModifyUserInforResult(boolean bSuccess, WiMessage result) {

		// Success and failure both end with a broadcast, and 1 is returned either way.
		if (bSuccess) {
			toast(CPResourceUtil.getStringContent("update_suceess"));
		} else {

			toastRetCode((result).getRet(),
					CPResourceUtil.getStringContent("updatefail"));
		}
		Intent mIntent = getBaseNotifyIntent(result);
		sendBroadcast(mIntent);
		return 1;
	}

	/**
	 * 公用的通知返回数据结果,解锁的通过wiMsg进行判断
	 * */
	public int proccessNormalResult(boolean bSuccess, String errCode,
			WiMessage results) {
		findWiMessageFromMap(results);
		// The reset texts are the defaults; only the unlock result type switches both texts.
		int successRes = CPResourceUtil.getStringId("reset_suceess");
		int failRes = CPResourceUtil.getStringId("resetfail");
		// 解锁提示
		if (results.getWiType() == 268437813) {
			successRes = CPResourceUtil.getStringId("unlock_suceess");
			failRes = CPResourceUtil.getStringId("unlockfail");
		}
		if (bSuccess) {
			this.toast(CPResourceUtil.getString(successRes));

		} else {
			// Failures use the errCode argument rather than the return code stored in the message.
			toastRetCode(errCode, CPResourceUtil.getString(failRes));
		}
		Intent mIntent = getBaseNotifyIntent(results);
		sendBroadcast(mIntent);
		return 1;
	}

	public void processDownloadMgrCpyOrgListResult(boolean bSuccess,
			WiMessage results) {
		// The loader check is made before the item is removed, as in
		// proccessUpdateContactBookListResult.
		boolean isFromLoadItem = isApploaderOnload(results.getSeq());

		// Only a successful download that the loader did not start is broadcast; a failed one is
		// reported only through the load item.
		if (bSuccess) {
			removeAndNotifyOnLoadItem(results.getSeq(),
					"download_mgrcpyorglist", true, true);
			if (!isFromLoadItem) {
				Intent mIntent = getBaseNotifyIntent(results);
				sendBroadcast(mIntent);
			}
		} else {
			removeAndNotifyOnLoadItem(results.getSeq(),
					"download_mgrcpyorglist", false, true);
		}
	}

	/**
	 * 获取用户权限返回
	 */
	public void processDownloadOwnedAuthResult(boolean bSuccess,
			WiMessage result, DownloadOwnedAuthRequest request) {
		// The load item is removed and notified whatever the outcome, and the broadcast below is
		// sent even when the download was started by the loader.
		if (bSuccess) {
			removeAndNotifyOnLoadItem(result.getSeq(),
					"download_owned_auth", true, true);

		} else {
			removeAndNotifyOnLoadItem(result.getSeq(),
					"download_owned_auth", false, true);
		}
		Intent mIntent = getBaseNotifyIntent(result);
		// The company id is added only when the original request is known.
		if (request != null) {
			mIntent.putExtra("companyId", request.getCompanyId());
		}
		sendBroadcast(mIntent);
	}

	// 添加角色
	public void processAddRoleResult(boolean bSuccess, WiMessage results) {

		// The success flag is not checked; screens get the result in every case.
		Intent mIntent = getBaseNotifyIntent(results);
		sendBroadcast(mIntent);
	}

	public void processUpdateInfo(boolean bSuccess, String origMessageType,
			WiMessage result) {

	}

	public void processUpdateOrganizationUser(boolean bSuccess,
			String origMessageType, WiMessage results) {
		UpdateOrganizationUserRequest request = (UpdateOrganizationUserRequest) results;
	}

	// 添加公司通讯录
	public void processAddOrganizationUser(boolean bSuccess,
			String origMessageType, WiMessage results) {
		
		// The result is broadcast whether or not the add succeeded.
		sendBroadcast(getBaseNotifyIntent(results));
	}

	public void processRemoveOrganizationUser(boolean bSuccess,
			String origMessageType, WiMessage results) {
		// Only a successful removal is broadcast; failures produce no notification here.
		if (bSuccess) {
			sendBroadcast(getBaseNotifyIntent(results));
		}
	}

	public void processDeleteContact(boolean bSuccess, String origMessageType,
			WiMessage results) {
		// As with organization users, only a successful delete is broadcast.
		if (bSuccess) {
			sendBroadcast(getBaseNotifyIntent(results));
		}
	}

	// 获取角色列表
	public int proccessDownloadRoleListResult(boolean bSuccess,
			WiMessage result) {
		// The role list result is forwarded to the screens unchanged, and 0 is returned.
		Intent mIntent = getBaseNotifyIntent(result);
		sendBroadcast(mIntent);
		return 0;
	}

	public int downloadContactBook(LoadItem loadItem, int state, String cpyId) {
		// Nothing is sent until the current user has a valid uaid; the method then returns -1.
		if (!SCPSystemUtil.isValidUaid(Base.getCurrentUserUaid())) {
			return -1;
		}

		if (SCPSystemUtil.isValidCompanyId(cpyId)
				&& !SCPSystemUtil.isFriendCompanyId(cpyId)) {

			// The state argument fills the same constructor slot as nNum in
			// doUpdateContactBookListRequest.
			WiMessage message = new UpdateContactBookListRequest(cpyId, state);

			int ret = sendRequest(message);
			// Any nonzero send result, not only 1, stores the LoadItem under the message sequence
			// so the result handler can find and notify it.
			if (ret != 0) {
				saveOnLoadItem(message.getSeq(), loadItem);
			}
			return ret;
		}
		// Invalid company ids and the friend company return -1 without sending.
		return -1;
	}

	/**
	 * 获取用户权限
	 * 
	 * @param uaId
	 */
	public void doDownloadOwnedAuth(String uaId) {
		// The send result is ignored; the reply is handled by processDownloadOwnedAuthResult.
		WiMessage request = new DownloadOwnedAuthRequest(uaId);
		sendRequest(request);
	}

	/**
	 * 设置岗位互换
	 * 
	 * @param cpyId
	 * @param applyUserId
	 *            换岗岗位拥有者
	 * @param strPostId
	 *            需要更换的岗位
	 */
	public int setJobSwap(String cpyId, String applyUserId,
			List<String> strPostId) {
		int iRet = -1;

		// No dialog is shown and the send result is returned unchanged.
		WiMessage request = new SetJobSwapRequest(cpyId, applyUserId, strPostId);

		iRet = sendRequest(request);

		return iRet;

	}

	/**
	 * 结果处理:设置岗位互换
	 * 
	 * @param bSuccess
	 * @param result
	 */
	public void processSetJobSwapResult(boolean bSuccess, WiMessage result) {
		// Only failures produce feedback; a successful swap shows no toast and sends no broadcast.
		if (!bSuccess) {
			toastRetCode((result).getRet(),
					CPResourceUtil.getStringContent("tips_delete_contact_failed"));
		}
	}

	/**
	 * @param roleName
	 * @param desc
	 */
	public int addRole(String roleName, String desc) {
		AddRoleRequest req = new AddRoleRequest(roleName, desc);
		// The raw sendRequest result is returned, with no dialog.
		int result = sendRequest(req);

		return result;
	}

	/**
	 * 根据用户id获取角色列表
	 * 
	 * @param uaId
	 */
	public void doDownloadSomeoneRoleRequest(String uaId) {
		// The send result is ignored; callers learn the outcome only from the reply.
		DownloadSomeoneRoleRequest req = new DownloadSomeoneRoleRequest(uaId);
		sendRequest(req);
	}

	/**
	 * 获取企业下所有角色列表
	 * 
	 * @param cpyId
	 */
	public void doDownloadRoleListRequest(String cpyId) {
		DownloadRoleListRequest req = new DownloadRoleListRequest(cpyId);
		sendRequest(req);
	}

	// 批量获取用户uaid
	public void doDownloadUaidsByMstpIds(ArrayList<String> mstpIdList) {
		// A null or empty id list sends nothing.
		if (mstpIdList != null && !mstpIdList.isEmpty()) {
			DownloadUaidsByMstpIdsRequest request = new DownloadUaidsByMstpIdsRequest();
			request.setMstpIdList(mstpIdList);
			sendRequest(request);
		}
	}

	/**
	 * 查询组织下用户
	 */
	public int getDepartUser(String orgId, List<String> mBizMateIdList) {
		// Both getDepartUser overloads pass the fixed value "RESIGNED" as the active filter.
		return getAllOrganizationUsers(orgId, "RESIGNED", mBizMateIdList);
	}
	public  int getDepartUser(String orgId){
		return getAllOrganizationUsers(orgId, "RESIGNED");
	}
	
	public int getAllOrganizationUsers(String orgId,String active) {
		// Passes null for the id list, so the request carries no bizMate ids.
		return getAllOrganizationUsers(orgId, active, null);
		
	}
	
	/**
	 * 查询组织下用户的公有方法
	 * 
	 * @param orgId
	 * @param active 是否离职 
	 * @param mBizMateIdList
	 */
	public int getAllOrganizationUsers(String orgId,String active, List<String> mBizMateIdList) {
		int ret=-1;
		GetDepartUserRequest request = new GetDepartUserRequest();
		request.setOrgId(orgId);
		request.setActive(active);
		request.setBizMateIds(mBizMateIdList);
		ret=sendRequest(request);
		
		// The send result is mapped to 0 when sendRequest returns 1 and to -1 for any other value.
		if (ret == 1) {
			ret=0;
		} else {
			ret=-1;
		}
		return ret;
	}

}
