package com.melmetec.yqt.stickdevice.device;

import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

import java.util.List;
import java.util.Map;

/**
 * Operations for the CCB stick: accounts, payment passwords, history and user management. All
 * require an open device.
 */
public  interface ICCBManager extends IBaseManager{

	
	List<AccountInfo> getAccountInfoList() throws StickDeviceCodeException;
	
	String calPayPsw(Map<String, String> mapPswData) throws StickDeviceCodeException;
		
	long getSysDateTime() throws StickDeviceCodeException;

	/**
	 * Inclusive index range, fetched in batches of at most six.
	 */
	List<BillInfo> getHistoryDetailByIdx(int from,int to)throws StickDeviceCodeException;
	
	/**
	 * Arbitrary indexes, fetched in chunks of at most six.
	 */
	List<BillInfo> getHistoryDetailByIdx(int[] values)throws StickDeviceCodeException;

	int[] getHistoryMaxAndMinIdx()throws StickDeviceCodeException;
	
	List<UserInfo> getUserInfoList()throws StickDeviceCodeException;

	int logOut()throws StickDeviceCodeException;

	/**
	 * 登录
	 * @param user
	 * @return 0=> 登录成功 !=0登录失败
	 * @throws StickDeviceCodeException 
	 */
	int login(UserInfo user)throws StickDeviceCodeException;

	/**
	 * 修改用户密码
	 * @param user
	 * @param newPsw
	 * @return 0=> 成功 ！=0 不成功
	 * @throws StickDeviceCodeException 
	 */
	int modifyPassword(UserInfo user, String newPsw)throws StickDeviceCodeException;

	/**
	 * 删除用户
	 * @param currentUser
	 * @param userToDelete
	 */
	int deleteUser(UserInfo currentUser, UserInfo userToDelete)throws StickDeviceCodeException;

	/**
	 * 添加用户
	 * @param currentUser
	 * @param newUser
	 */
	UserInfo addUser(UserInfo currentUser, UserInfo newUser)throws StickDeviceCodeException;

	/**
	 * 修改用户
	 * @param currentUser
	 * @param modifyUser
	 */
	int modifyUser(UserInfo currentUser, UserInfo modifyUser)throws StickDeviceCodeException;

	/**
	 * 
	 * @param currentUser 当前操作员
	 * @param resetUser 被解锁员
	 * @return int
	 * 			0:执行成功
	 * 			非0:执行失败	
	 * @throws StickDeviceCodeException
	 */
	int resetUserPassword(UserInfo currentUser, UserInfo resetUser)throws StickDeviceCodeException;

	/**
	 * Writes the current time to the device clock and returns the protocol status.
	 */
	int setSysDateTime()throws StickDeviceCodeException;

	/**
	 * 识别音频
	 * @param data
	 */
	int decodeAudio(short[] data)throws StickDeviceCodeException;
}
