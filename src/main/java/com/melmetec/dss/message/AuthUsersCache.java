/*
 * Caches who is logged in to the device and how its accounts are displayed. setUserInfoList stores
 * the full identity list and sorts it into four role lists and a list of distinct role types.
 * setLoginedUserInfo records the logged-in role and id, saves the last-login record, serial number
 * and system info through DssSharePereferenceUtils, and fills the account map. getDisAccount uses
 * that map to trim, mask and group account numbers. The four role lists are static, so every
 * instance reads and rebuilds the same lists, and release resets the login fields and can empty
 * them.
 */
package com.melmetec.dss.message;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.SystemInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 盾身份信息缓存
 * 
 */
public class AuthUsersCache {

	/**
	 * Action of the local broadcast sent by updateAccountToAccountInfo; the extra under
	 * ACCOUNT_DISPLAY_UPDATE_KEY carries the updated account number.
	 */
	public static final String ACCOUNT_DISPLAY_UPDATE_BROADCAST = "account_display_update_broadcast";
	public static final String ACCOUNT_DISPLAY_UPDATE_KEY = "account_display_update_key";

	/**
	 * 用户登录的状态
	 */
	private int mDssLoginState = APP_UNLOGIN;

	/**
	 * 表示没有登录账户
	 */
	public static final int APP_UNLOGIN = 0x00;
	/**
	 * 表示登录成功
	 */
	public static final int APP_LOGIN_SUCCESSED = 0x02;

	/**
	 * 管理员用户身份列表
	 */
	public static ArrayList<UserInfo> mUserInfoManager = new ArrayList<UserInfo>();
	/**
	 * 申请员用户身份列表
	 */
	public static ArrayList<UserInfo> mUserInfoApply = new ArrayList<UserInfo>();
	/**
	 * 审批员用户身份列表
	 */
	public static ArrayList<UserInfo> mUserInfoApproval = new ArrayList<UserInfo>();
	/**
	 * 授权员用户身份列表
	 */
	public static ArrayList<UserInfo> mUserInfoAuthor = new ArrayList<UserInfo>();

	/**
	 * 用户登录相关信息
	 */
	private DssLastLoginInfo mDssLastLoginInfo = null;
	
	/**
	 * 所有的用户身份信息
	 */
	private List<UserInfo> mUserInfoList;
	
	/**
	 * 根据本设备的用户身份获取到所有会连接到本设备的身份
	 * @param roleType 0 管理员, 1 申请员, 2 审批员, 3 授权员
	 * @return
	 */
	public ArrayList<UserInfo> getUserListByRoleType(byte roleType){
		// Returns the shared static list itself, not a copy, so callers see later rebuilds by
		// distinguish and any change they make alters the cache; a role type outside 0 to 3 gives
		// null.
		switch (roleType) {
		case 0:
			return mUserInfoManager;
		case 1:
			return mUserInfoApply;
		case 2:
			return mUserInfoApproval;
		case 3:
			return mUserInfoAuthor;
		}
		//比较异常
		return null;
	}

	/**
	 * 用户登录的用户身份信息,如果主动选择登录时是管理，也会存在登录别的身份的信息
	 */
	private UserInfo mCurrentUserInfo;

	/**
	 * 本设备的用户身份类型 同时也是需要连接到的手机用户身份
	 */
	private byte mCurrentRoleType;
	/**
	 * 本设备的用户身份Id 同时也是需要腿连接到的手机用户Id
	 */
	private byte mCurrentUserId;
	
	/**
	 * 该盾上有交易的所有用户对应账号的信息
	 */
	private List<UserInfo> mApprovalUserList;

	/**
	 * Distinct role types found in mUserInfoList, in the order they first appear; rebuilt by
	 * distinguish.
	 */
	private List<Byte> mUserTypeList = new ArrayList<Byte>();
	
	/**
	 * 账号与账号信息
	 */
	private Map<String, AccountInfo> accountToAccountInfo = new HashMap<String, AccountInfo>();
	
	/**
	 * 区分各个用户的身份列表
	 */
	private void distinguish(){
		// All five lists are emptied first so a new identity list replaces the previous sorting
		// instead of adding to it; a null mUserInfoList leaves them all empty.
		mUserInfoApply.clear();
		mUserInfoApproval.clear();
		mUserInfoAuthor.clear();
		mUserInfoManager.clear();
		mUserTypeList.clear();
		if(mUserInfoList != null){
			for (UserInfo userInfo: mUserInfoList) {
				// The type is recorded even when it is not 0 to 3, so mUserTypeList can hold a
				// type with no role list. Example: types 0, 2, 2, 5 give mUserTypeList [0, 2, 5],
				// one manager and two approvers.
				if(!mUserTypeList.contains(userInfo.getType())) {
					mUserTypeList.add(userInfo.getType());
				}
				
				switch (userInfo.getType()) {
				case 0://管理员
					mUserInfoManager.add(userInfo);
					break;
				case 2://审批员
					mUserInfoApproval.add(userInfo);
					break;
				case 3://授权员
					mUserInfoAuthor.add(userInfo);
					break;
				case 1://申请员
					mUserInfoApply.add(userInfo);
					break;

				default:
					break;
				}
			}
		}
	}


	/**
	 * @param need2ClearAllList 是否清空所有Id列表
	 */
	public void release(boolean need2ClearAllList) {
		mDssLoginState = APP_UNLOGIN;
		// -1 marks no logged-in role or id until setLoginedUserInfo sets them again.
		mCurrentRoleType = -1;
		mCurrentUserId = -1;
		// mUserInfoList is the same object passed to setUserInfoList, so clearing it also empties
		// the caller's list; mUserTypeList, the account map, the current user and the cached
		// last-login record are left as they are.
		if (need2ClearAllList) {
			clearList(mUserInfoList);
			clearList(mUserInfoApply);
			clearList(mUserInfoApproval);
			clearList(mUserInfoAuthor);
			clearList(mUserInfoManager);
		}
	}


	private <T> void  clearList(List<T> list) {
		if(list != null){
			list.clear();
		}
	}
	
	
	/**
	 * 设置审批员用户身份信息列表
	 * @param mApprovalUserList
	 */
	public void setApprovalUserList(List<UserInfo> mApprovalUserList) {
		this.mApprovalUserList = mApprovalUserList;
	}

	/**
	 * 
	 * @return 查询该盾上该账单中所有用户信息
	 */
	public List<UserInfo> getApprovalUserList() {
		return mApprovalUserList;
	}
	
	/**
	 * 获取用户的身份列表信息
	 * @return
	 */
	public List<UserInfo> getUserInfoList() {
		return mUserInfoList;
	}
	/**
	 * 设置用户的身份列表信息
	 * @param info
	 */
	public void setUserInfoList(List<UserInfo> info) {
		// The list is kept by reference and sorted into the static role lists at once; later
		// changes to it reach those lists only when this method runs again.
		this.mUserInfoList = info;
		distinguish();
	}
	

	/**
	 * 设置登录的用户身份
	 * 
	 * @param info
	 */
	public void setCurrentUserInfo(UserInfo info) {
		// setLoginedUserInfo does not set this field; isLastBillInfoValid reads the accounts of
		// this user.
		this.mCurrentUserInfo = info;
	}
	
	/**
	 * 获取当前登录的用户身份
	 * @return
	 */
	public UserInfo getCurrentUserInfo() {
		return mCurrentUserInfo;
	}
	
	/**
	 * 设置当前盾的所有账号信息表
	 * 
	 * @param userInfo
	 */
	private void fillAccountToAccountInfo(UserInfo userInfo) {
		// Adds or overwrites entries keyed by account number and skips empty numbers; entries are
		// never removed here, so accounts from an earlier login stay in the map.
		if (null != userInfo && userInfo.getAccInfoList() != null) {
			List<AccountInfo> accountInfoList = userInfo.getAccInfoList();
			for (int i = 0; i < accountInfoList.size(); i++) {
				AccountInfo accountInfo = accountInfoList.get(i);
				String accountNumber = accountInfo.getAccount();
				if (!TextUtils.isEmpty(accountNumber)) {
					accountToAccountInfo.put(accountNumber, accountInfo);
				}
			}
		}
	}


	/**
	 * 获取登录的盾信息
	 * @return
	 */
	public DssLastLoginInfo getDssLastLoginInfo() {
		// Loaded lazily from shared preferences once and then cached; setDssLastLoginInfo saves
		// and refreshes this cache.
		if (mDssLastLoginInfo==null) {
			mDssLastLoginInfo=DssSharePereferenceUtils.getLastDssLoginInfo();
		}
		return mDssLastLoginInfo;
	}
	

	/**
	 * 设置登录的盾信息
	 * @param info
	 */
	public void setDssLastLoginInfo(DssLastLoginInfo info) {
		// A null argument is ignored, so this cannot clear the cached or saved record.
		if (info != null) {
			DssSharePereferenceUtils.saveDssLoginInfo(info);
			this.mDssLastLoginInfo = info;
		}
	}
	
	/**
	 * 设置App的登录状态
	 * 
	 * @param state
	 */
	public void setDssLoginState(int state) {
		this.mDssLoginState = state;
	}
	
	/**
	 * @return App的登录状态
	 */
	public int getDssLoginState() {
		return mDssLoginState;
	}
	
	/**
	 * 登录和注册成功后保存所需的信息
	 * 
	 * @param loginedUser
	 *            登录到的用户信息
	 * @param mDssSn
	 *            登录到的盾的Sn
	 * @param mDssSystemInfo
	 *            登录到的盾的系统信息
	 */
	public void setLoginedUserInfo(UserInfo loginedUser, String mDssSn, SystemInfo mDssSystemInfo) {
		// A null user changes nothing, leaving the previous login state and saved data untouched.
		if (loginedUser != null) {
			//登录到盾的用户信息
			mCurrentRoleType = loginedUser.getType();
			mCurrentUserId = loginedUser.getId();
			mDssLoginState = AuthUsersCache.APP_LOGIN_SUCCESSED;
			DssLastLoginInfo dssLastLoginInfo = new DssLastLoginInfo( );
			dssLastLoginInfo.setDssSn(mDssSn);
			dssLastLoginInfo.setType(loginedUser.getType());
			dssLastLoginInfo.setAutomaticLogin(true);
			dssLastLoginInfo.setUserId(loginedUser.getId());
			dssLastLoginInfo.setUserName(loginedUser.getName());
			dssLastLoginInfo.setUserInfo(loginedUser);
			
			//保存当前Sn
			DssSharePereferenceUtils.saveDssSn(dssLastLoginInfo.getDssSn());
			//登录的盾塞和用户信息
			DssSharePereferenceUtils.saveDssLoginInfo(dssLastLoginInfo);
			//保存盾的基本信息
			DssSharePereferenceUtils.saveDssSystemInfo(mDssSystemInfo);
			// The cache is updated after saving, so getDssLastLoginInfo returns this record
			// without reading preferences again.
			this.mDssLastLoginInfo = dssLastLoginInfo;
			//填充AccountInfo 用于给显示的包含了显示长度信息 dispLength
			fillAccountToAccountInfo(loginedUser);
		}

	}

	/**
	 * 登录到盾的mUi的拥有权限
	 * @return
	 */
	public byte getCurrentRoleType() {
		return mCurrentRoleType;
	}
	
	/**
	 * 登录到盾的mUi的UserId
	 * @return
	 */
	public byte getCurrentUserId() {
		return mCurrentUserId;
	}
	
	
	/**
	 * 当前不同身份在主界面对应的账户标题
	 * @return
	 */
	public List<Byte> getUserTypeList() {
		return mUserTypeList;
	}
	
	/**
	 * 根据用户类型和Id返回用户信息
	 * 
	 * @param userType
	 * @param id
	 * @return
	 */
	public UserInfo getUserInfo(byte userType, byte id) {
		// Linear search in list order that returns the first entry whose type and id both match;
		// null entries are skipped, and null is returned when the list is unset or nothing
		// matches.
		if (mUserInfoList != null) {
			for (UserInfo userInfo: mUserInfoList) {
				if (userInfo != null && userInfo.getType() == userType && userInfo.getId() == id) {
					return userInfo;
				}
			}
		}
		return null;
	}
	
	/**
	 * 返回当前盾的管理员用户的Id
	 * @return
	 */
	public byte getManagerId() {
		// Stays -1 when no entry has type UserInfo.TYPE_MANAGER; otherwise it is the id of the
		// first such entry in list order.
		byte managerId = -1;
		for (UserInfo userInfo: mUserInfoList) {
			if(userInfo.getType() == UserInfo.TYPE_MANAGER){
				managerId = userInfo.getId();
				break;
			}
		}
		return managerId;
	}
	
	
	public void updateAccountToAccountInfo(AccountInfo accountInfo) {
		// The map entry is replaced and a local broadcast carrying the account number is sent; a
		// null info or an empty account number does nothing.
		if (null != accountInfo) {
			String accountNumber = accountInfo.getAccount();
			if (!TextUtils.isEmpty(accountNumber)) {
				accountToAccountInfo.put(accountNumber, accountInfo);
				Intent intent = new Intent(ACCOUNT_DISPLAY_UPDATE_BROADCAST);
				intent.putExtra(ACCOUNT_DISPLAY_UPDATE_KEY, accountInfo.getAccount());
				LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
			}
		}
	}
	
	
	public String getDisAccount(AccountInfo accountInfo, boolean mack) {
		if (null == accountInfo) {
			return "";
		}
		int length = 0;
		AccountInfo accountInfoTmp = null;
		if (null != accountToAccountInfo) {
			accountInfoTmp = accountToAccountInfo.get(accountInfo.getAccount());
		}
		// The display length comes from the cached entry for the same account number, not from the
		// given object; an account missing from the map uses 32.
		if (null != accountInfoTmp) {
			length = accountInfoTmp.getDispLen();
		} else {
			length = 32;
		}
		return getSpritAccount(accountInfo.getAccount(), length, mack);
	}

	public String getDisAccount(String account, boolean mack) {
		AccountInfo accountInfo = null;
		// An empty or null account skips the lookup and is handed back unchanged by
		// getSpritAccount.
		if (!TextUtils.isEmpty(account) && null != accountToAccountInfo) {
			accountInfo = accountToAccountInfo.get(account);
		}
		int length = 0;
		if (null != accountInfo) {
			length = accountInfo.getDispLen();
		} else {
			length = 32;
		}
		return getSpritAccount(account, length, mack);
	}


	private String getSpritAccount(String account, int length, boolean mack) {
		if(TextUtils.isEmpty(account))
			return account;
		// Keeps only the last length characters: a 19-character account with display length 12
		// keeps its final 12.
		if(length < account.length()){
			account = account.substring(account.length() - length);
		}
		if (mack) {
			// Accounts of 24 or more characters become the first 8, four asterisks and the last 8,
			// so 24 characters shrink to 20 and spit shows five groups with "****" in the middle;
			// shorter ones are only grouped.
			if (account.length() >= 24) {
				account = account.substring(0, 8) + "****" + account.substring(account.length() - 8);
			}
			return spit(account);
		} else {
			return spitMutilLineAccount(account);
		}
	}

	/**
	 * 每4位添加一个空格
	 * 
	 * @param account
	 * @return
	 */
	public static String spit(String account) {
		StringBuilder sb = new StringBuilder(account);
		// i steps by 5 because each inserted space shifts the later text one place: "1234567890"
		// becomes "1234 567890", then "1234 5678 90".
		for(int i = 4 ;i < sb.length(); i += 5){
			sb.insert(i, " ");
		}
		return sb.toString();
	}
	
	
	/**
	 * 每4位添加一个空格，第4组之后改为换行
	 * 
	 * @param account
	 * @return
	 */
	public static String spitMutilLineAccount(String account) {
		if (TextUtils.isEmpty(account)) {
			return account;
		}
		StringBuilder sb = new StringBuilder(account);
		for (int i = 4; i < sb.length(); i += 5) {
			// Index 19 is the fourth separator once three spaces are in, so only that one becomes
			// a line break: a 20-character account gives four groups on the first line and its
			// last four characters on the second.
			if (i == 19) {
				sb.insert(i, "\n");
			} else {
				sb.insert(i, " ");
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * 是否最后的可显账单里面的账号与当前盾的账号相匹配，主用来过滤之前保存数据库里面不匹配的账单
	 * @param billInfo
	 * @return
	 */
	public boolean isLastBillInfoValid(LastBillInfo billInfo) {
		// True when the bill's account id equals the id of any account of the current user; a null
		// bill, no current user or no account list gives false.
		if(billInfo != null && mCurrentUserInfo != null){
			List<AccountInfo> accounts = mCurrentUserInfo.getAccInfoList();
			if(accounts != null){
				for (AccountInfo info : accounts) {
					if(billInfo.getAccountId() == info.getId()){
						return true;
					}
				}
			}
		}
		return false;
	}
}
