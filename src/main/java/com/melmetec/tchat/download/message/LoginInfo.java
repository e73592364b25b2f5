package com.melmetec.tchat.download.message;

/**
* 登录耗时信息
*/ 
public class LoginInfo {
	/**
	 * The instance fields are plain data with no validation, so any of them may be null or zero
	 * unless the caller set it.
	 */
	private String appVersion; // 客户端版本号
	private String osVersion; // OS版本号
	private String netWork; // 网络类型
	private long loginTime; // 登录时间
	private String ip; // ip地址
	private String longitude; // 经度
	private String latitude; // 纬度
	/**
	 * This is in milliseconds; for example a login that began at 1000 and ended at 1850 gives 850.
	 */
	private long consume; // 耗时，单位ms

	/**
	 * The two timestamps are static, so every LoginInfo shares them; they hold one login at a
	 * time, and a second login overwrites the first.
	 */
	public static long loginBeginTime;// 开始登录时的时间戳
	public static long loginEndTime;// 登录完成时的时间戳
	/**
	 * @return the loginBeginTime
	 */
	public static long getLoginBeginTime() {
		return loginBeginTime;
	}

	/**
	 * @return the loginEndTime
	 */
	public static long getLoginEndTime() {
		return loginEndTime;
	}

	/**
	 * @param loginBeginTime the loginBeginTime to set
	 */
	public static void setLoginBeginTime(long loginBeginTime) {
		LoginInfo.loginBeginTime = loginBeginTime;
	}

	/**
	 * @param loginEndTime the loginEndTime to set
	 */
	public static void setLoginEndTime(long loginEndTime) {
		LoginInfo.loginEndTime = loginEndTime;
	}

	/**
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * @return the consume
	 */
	public long getConsume() {
		return consume;
	}

	/**
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @return the loginTime
	 */
	public long getLoginTime() {
		return loginTime;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @return the netWork
	 */
	public String getNetWork() {
		return netWork;
	}

	/**
	 * @return the osVersion
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * @param appVersion
	 *            the appVersion to set
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @param consume
	 *            the consume to set
	 */
	public void setConsume(long consume) {
		this.consume = consume;
	}

	/**
	 * @param ip
	 *            the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param loginTime
	 *            the loginTime to set
	 */
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @param netWork
	 *            the netWork to set
	 */
	public void setNetWork(String netWork) {
		this.netWork = netWork;
	}

	/**
	 * @param osVersion
	 *            the osVersion to set
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	@Override
	public String toString() {
		// The output leaves out ip, longitude and latitude, so log lines built from it never show
		// the location or the address.
		return "LoginInfo [appVersion=" + appVersion + ", osVersion="
				+ osVersion + ", netWork=" + netWork + ", loginTime="
				+ loginTime + ", consume=" + consume + "]";
	}

}
