/*
 * Sends the account requests for the WDSS registration and login flow: adding a company, checking
 * a user's status, checking a verification code and logging in by code. Each method builds one
 * request and reports whether sendRequest accepted it. loginByVCode first hashes the password with
 * the ITCryption given to the constructor, and records the account when the request is sent.
 */
package com.melmetec.tchat.user.operation;

import android.content.Context;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.user.db.IUserDbHelper;
import com.melmetec.tchat.user.message.Account;
import com.melmetec.tchat.user.message.AddCompanyRequest;
import com.melmetec.tchat.user.message.CheckUserStatusRequest;
import com.melmetec.tchat.user.message.CheckvcodeRequest;
import com.melmetec.tchat.user.message.LoginByVCodeRequest;
import com.melmetec.tchat.user.message.SSSecAnswer;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

public class WdssUserOperation extends RegisterLoginOperation {
	/**
	 * Calls ITCryption.hashCode(String), which returns a String, not Object.hashCode. Without a
	 * cryption the result is null, which loginByVCode treats as a failed login.
	 */
	public static String passwordToMd5(String pwd, ITCryption cryption) {
		if (cryption != null) {
			return cryption.hashCode(pwd);
		} else {
			return null;
		}
	}
	
	private final ITCryption cryption2;

	public WdssUserOperation(Context ctx, IUserDbHelper db, String companyId, ITCryption cryption2) {
		// The parent receives only the context and company id, with null for its last two
		// parameters.
		super(ctx, companyId, null, null);
		Base.getConfig().getAppType();
		this.cryption2 = cryption2;
	}

	@Override
	public boolean addCompany(String admintAccountName, String adminAccountPhone,
			String adminAccountPassword, String adminAccountToken, ArrayList<Account> accountList, String smscode) {
		AddCompanyRequest req = new AddCompanyRequest(admintAccountName, adminAccountPhone, adminAccountPassword,
				adminAccountToken, accountList, smscode);
		// Any nonzero send result counts as success here, whereas the other methods require
		// exactly 1.
		return sendRequest(req) != 0;
	}
	
	@Override
	public boolean checkUserStatus(String phone, String cpId) {
		CheckUserStatusRequest req = new CheckUserStatusRequest(phone);
		// The company id is attached only when isValidCompanyId accepts it. Otherwise the status
		// check goes by phone number alone.
		if(SCPSystemUtil.isValidCompanyId(cpId))
			req.setCpyId(cpId);
		
		int ret = sendRequest(req);
		return 1 == ret;
	}

	public boolean checkVerifyCode(String phoneNumber, int type, String checkCode) {
		CheckvcodeRequest request = new CheckvcodeRequest(phoneNumber, type + "", checkCode);
		int reqTypeSet = sendRequest(request);
		return 1 == reqTypeSet;
	}

	@Override
	public boolean loginByVCode(String account, String password, String verifyCode, List<SSSecAnswer> secAnswerList,
			String adsUrl) {
		String passwordMD5 = passwordToMd5(password, cryption2);

		if (TextUtils.isEmpty(passwordMD5)) {
			loge("login -- md5 pwd is empty *** return 1");
			return false;
		}

		LoginByVCodeRequest request = new LoginByVCodeRequest(account, passwordMD5, verifyCode, adsUrl);

		// When DateUtil.equalsTime() is true, the login is refused without sending anything.
		if (DateUtil.equalsTime())
			return false;
		if (sendRequest(request) == 1) {
			// Set only after the request is sent, so a refused or unsent login leaves the previous
			// value.
			loginCurrentPhoneNum = account;
			return true;
		} else {
			return false;
		}
	}

}
