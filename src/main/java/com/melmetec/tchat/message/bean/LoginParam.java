/*
 * Keeps one saved login, a session and a sequence, in a static field and hands out fresh copies of
 * it. setLoginParam parses a JSON string into the saved login. getLoginParam gives a new object
 * with the saved session and a new seq. clearLoginParam drops the saved login. All three methods
 * are synchronized on the class.
 */
package com.melmetec.tchat.message.bean;

import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.util.JsonTools;

/**
 * 登陆参数对象
 * 
 */
public class LoginParam {

	/**
	 * The saved login: null until setLoginParam parses one, and null again after clearLoginParam.
	 */
	private static LoginParam loginParam;

	/**
	 * Copies the session from the saved login if there is one; otherwise session stays null.
	 */
	public LoginParam(long seq) {
		super();
		if (loginParam != null)
			this.session = loginParam.getSession();

		this.seq = seq;
	}

	/**
	 * 清除登陆参数
	 * 
	 */
	public synchronized static void clearLoginParam() {
		// Synchronized, like getLoginParam and setLoginParam.
		if (loginParam != null) {
			loginParam = null;
		}
	}

	/**
	 * 获取LoginParam
	 * <p>
	 * 请求一次seq+1
	 * 
	 * @return 新的LoginParam，未保存时为null
	 */
	public synchronized static LoginParam getLoginParam() {
		
		if (loginParam != null) {
			// The seq is the current time in ms plus ConfigData.seqId, which is post-incremented.
			// Example: 1000 ms with counter 3 gives 1003 and leaves the counter at 4. The saved
			// login gets the same seq so the two stay in step.
			long seqId = System.currentTimeMillis() + ConfigData.seqId++;
			loginParam.setSeq(seqId);
			return new LoginParam(seqId);
		} else {
			return null;
		}
	}

	/**
	 * 保存LoginParam
	 * 
	 * @param userdataOk
	 */
	public synchronized static void setLoginParam(String userdataOk) {
		// If parsing yields null, the saved login is cleared as well, because the result is stored
		// before the null check.
		LoginParam param = JsonTools.json2BeanObject(userdataOk,
				LoginParam.class);
		loginParam = param;
		if (param != null)
			loginParam.setSeq(System.currentTimeMillis() + ConfigData.seqId++);
	}

	private String session;

	private long seq;

	public long getSeq() {
		return seq;
	}

	public String getSession() {
		return session;
	}

	public void setSeq(long seq) {
		this.seq = seq;
	}

	public void setSession(String session) {
		this.session = session;
	}

	@Override
	public String toString() {
		return "LoginParam [session=" + session + ", seq=" + seq + "]";
	}

}
