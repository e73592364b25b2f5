/*
 * Builds a statistics request carrying the current user's ID, the device IMEI, device details and
 * login timing, all gathered when the object is constructed. The constructor reads the user ID and
 * IMEI first. initDevInfo then fills the OS, model, screen and CPU fields from Build and AppUtil.
 * initLogin fills the app version, network type, login time, login duration and location. orgId
 * and ip stay null unless their setters are called afterwards.
 */
package com.melmetec.tchat.download.message;

import android.content.Context;
import android.os.Build;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

public class AddUserStatisticsInfoRequest extends WiMessage{
	private String bizMateId;// UA账号
	private String orgId;
	private String imei;// 客户端IMEI号
	private String osType;// 设备操作系统版本号
	private String platform;// 设备平台
	private String machine;// 设备终端型号
	private String screenSize;// 屏幕尺寸。eg:480*800,320*480...
	private String appVersion;// 客户端版本信息
	private String osVersion;// 系统版本
	private String cpu;// CPU
	private String ip;// 客户端IP
	private String longitude;// 登录时的经度
	private String latitude;// 登录时的纬度
	private String netWork;// 网络类型
	private long loginTime;// 系统登录时间
	private long consume;// 登录耗时
	private LoginInfo loginInfo;// 登录信息
	
	public AddUserStatisticsInfoRequest(){
		super(5377);
		this.bizMateId = Base.getCurrentUserUaid();
		this.imei = SCPSystemUtil.getImei(Base.getContext());
		initDevInfo();
		initLogin();
	}
	
	private void initDevInfo() {
		setOsType(Build.VERSION.RELEASE);
		setPlatform("Android");
		setMachine(Build.MODEL);
		// Width comes first, for example "1080*1920".
		setScreenSize((AppUtil.getScreenWidth()+"*"+AppUtil.getScreenHeight()));
        setCpu(Build.CPU_ABI);
	}

	private void initLogin() {
		Context context=Base.getContext();
		loginInfo=new LoginInfo();
		
		// Begin and end come from static fields on LoginInfo, shared by every request, not from
		// the loginInfo instance created just above.
		long loginbgin=LoginInfo.loginBeginTime;
		long loginend=LoginInfo.loginEndTime;
		// Each zero timestamp is replaced by the current time. For example, begin 1000 and end
		// 3500 give a consume of 2500. If only begin is zero, it becomes later than end and the
		// duration turns negative.
		if(loginbgin==0){
			loginbgin=System.currentTimeMillis();
		}
		if(loginend==0){
			loginend=System.currentTimeMillis();
		}
		
		// Joins version name and version code with a dot, so "2.1" and 15 give "2.1.15".
		setAppVersion(SCPSystemUtil.getAppVersion()+"."+SCPSystemUtil.getVersionCode());
		setOsVersion("Android"+Build.VERSION.RELEASE);
		setNetWork(NetStatusUtil.getNetworkType(context));
		setLoginTime(loginend);
		// The difference is narrowed to int before being stored in the long field.
		setConsume((int)(loginend-loginbgin));
		// Each getLocation call builds a new WiLocation, so longitude and latitude come from two
		// separate objects. getGpsInfor never reads the context it is passed.
		setLongitude(getLocation(context).getLog());
		setLatitude(getLocation(context).getLat());
	}
	
	/**获得位置信息
	 * @return
	 */
	public WiLocation getLocation(Context context){
		return getGpsInfor(context);
	}
	
	private WiLocation getGpsInfor(Context context) {
		WiLocation location = new WiLocation();
		// 经纬度固定为0
		location.setLat(Double.toString(0.0));
		location.setLog(Double.toString(0.0));		
		return location;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public long getConsume() {
		return consume;
	}

	public String getCpu() {
		return cpu;
	}

	public String getImei() {
		return imei;
	}

	public String getIp() {
		return ip;
	}

	public String getLatitude() {
		return latitude;
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMachine() {
		return machine;
	}

	public String getNetWork() {
		return netWork;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOsType() {
		return osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getPlatform() {
		return platform;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setConsume(long consume) {
		this.consume = consume;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMachine(String machine) {
		this.machine = machine;
	}

	public void setNetWork(String netWork) {
		this.netWork = netWork;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	@Override
	public String toString() {
		// Returns an empty string, so logging this request shows none of its fields.
		return "";
	}
}
