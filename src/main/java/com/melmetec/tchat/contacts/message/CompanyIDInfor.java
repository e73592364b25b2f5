/*
 * Describes one company: its identity and name, flags for active, full address and manager,
 * display data, type, member count, source and unread-notice state. Each of the three int flags
 * has a boolean helper that compares it with one constant. fillCompanyInfo merges the identity
 * fields from another instance into this one.
 */
package com.melmetec.tchat.contacts.message;

/**
 * 物理机构信息
 *
 */
public class CompanyIDInfor {
	/**是否是有效的物理机构**/
	public static class IsActive{
		public static final int UNACTIVE = 0;//无效
		public static final int ACTIVED = 1;//有效
	}
	
	/**是否是机构管理员**/
	public static class IsCompanyMgr{
		public static final int NO = 0;
		public static final int YES = 1;
	}
	
	public static class IsFullAddress{
		public static final int NO = 0;
		public static final int YES = 1;
	}
	
	/**物理机构认证状态**/
	public static class CompanyAuth{		
		/**
		 * The auth states start at 1, not 0, so an unset int of 0 matches none of them.
		 */
		public static final int AUTH_NO = 1;//未认证
		public static final int AUTH_ING = 2;//认证中,已提交码,未确认
		public static final int AUTH_OK = 3;//认证成功
	}
	
	

	private String orgName;
	private String cUAId;
	private String cUName;
	private String orgId;
	/**
	 * By default a new object is active, has no full address and is not a manager, until the
	 * setters change this.
	 */
	private int isActive=IsActive.ACTIVED;
	private int isFullAddr=IsFullAddress.NO;
	private int isCpyMgr = IsCompanyMgr.NO;
	private String logoUrl;
	private String homePageUrl;
	private String summary;
	private long createTime;
	/**
	 * companyGid starts as an empty string rather than null, unlike the other String fields.
	 */
	private String companyGid = "";
	private int cpyType;
	private int cpyUNum;

	private int industryType;
	private String customerNo;//客户编号

	private int srcType = 0;//0：同步通讯录；1：搜索添加

	/**
	 * hasUnreadMsg starts as false until setHasUnreadMsg changes it.
	 */
	private boolean hasUnreadMsg = false;//企业通知是否有未读消息

	public String getcUAId() {
		return cUAId;
	}
	public void setcUAId(String cUAId) {
		this.cUAId = cUAId;
	}
	public String getcUName() {
		return cUName;
	}
	public void setcUName(String cUName) {
		this.cUName = cUName;
	}


	public int getIsActive() {
		return isActive;
	}
	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}
	public int getIsFullAddr() {
		return isFullAddr;
	}
	public void setIsFullAddr(int isFullAddr) {
		this.isFullAddr = isFullAddr;
	}
	public int getIsCpyMgr() {
		return isCpyMgr;
	}
	public void setIsCpyMgr(int isCpyMgr) {
		this.isCpyMgr = isCpyMgr;
	}

	/**
	 * Only the exact value ACTIVED (1) counts, so an isActive of 0 or 2 both return false;
	 * isFullAddress and isCpyMgr likewise accept only YES (1).
	 */
	public boolean isActived(){
		return isActive == IsActive.ACTIVED;
	}
	
	public boolean isFullAddress(){
		return isFullAddr == IsFullAddress.YES;
	}
	
	public boolean isCpyMgr(){
		return isCpyMgr == IsCompanyMgr.YES;
	}
	
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getHomePageUrl() {
		return homePageUrl;
	}

	public void setHomePageUrl(String homePageUrl) {
		this.homePageUrl = homePageUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * A null argument does nothing. orgId and orgName are copied unconditionally, even when the
	 * source holds null, but createTime is copied only when the source's value is nonzero. For
	 * example, merging a source whose createTime is 0 keeps this object's existing time. Flags,
	 * URLs and the other fields are left untouched.
	 */
	public void fillCompanyInfo(CompanyIDInfor companyIDInfor) {
		if (null == companyIDInfor) {
			return;
		}
		setOrgId(companyIDInfor.getOrgId());
		setOrgName(companyIDInfor.getOrgName());
		if (companyIDInfor.getCreateTime() != 0) {
			setCreateTime(companyIDInfor.getCreateTime());
		}
	}

	/**
	 * Reads status, which is declared further down; Java allows this inside a method. The output
	 * leaves out orgId, the URLs, the summary and the member count.
	 */
	@Override
	public String toString() {
		return "CompanyIDInfor{" +
				", cpyName='" + orgName + '\'' +
				", isActive=" + isActive +
				", isCpyMgr=" + isCpyMgr +
				", companyGid=" + companyGid +
				", status=" + status +
				", cpyType=" + cpyType +
				", industryType=" + industryType +
				'}';
	}

	public void setCompanyGid(String companyGid) {
		this.companyGid = companyGid;
	}
	
	public String getCompanyGid(){
		return companyGid;
	}

	/**
	 * Declared after the methods; its position has no effect on initialization order here, since
	 * it has no initializer.
	 */
	private String status;
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getStatus(){
		return status;
	}

	public int getIndustryType() {
		return industryType;
	}

	public void setIndustryType(int industryType) {
		this.industryType = industryType;
	}

	public int getCpyType() {
		return cpyType;
	}

	public int getCpyUNum() {
		return cpyUNum;
	}

	public void setCpyType(int cpyType) {
		this.cpyType = cpyType;
	}

	public void setCpyUNum(int cpyUNum) {
		this.cpyUNum = cpyUNum;
	}
	/**
	 * @return the srcType
	 */
	public int getSrcType() {
		return srcType;
	}

	/**
	 * @param srcType the srcType to set
	 */
	public void setSrcType(int srcType) {
		this.srcType = srcType;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public boolean isHasUnreadMsg() {
		return hasUnreadMsg;
	}

	public void setHasUnreadMsg(boolean hasUnreadMsg) {
		this.hasUnreadMsg = hasUnreadMsg;
	}
}
