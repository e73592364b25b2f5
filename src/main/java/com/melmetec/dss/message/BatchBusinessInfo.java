/*
 * Database record for one batch business item, stored in table dss_batchBusinessInfo through
 * xUtils annotations. The constructor that takes a DssBusinessInfo copies its six bill fields and
 * stamps the serial number currently saved in DssSharePereferenceUtils. getBusinessInfo copies the
 * same six fields back into a fresh DssBusinessInfo. The id, user fields, payer account id and
 * display service id are set only through the setters.
 */
package com.melmetec.dss.message;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.melmetec.yqt.stickdevice.beans.DssBusinessInfo;

/**
 * DssBusinessInfo类似，DssBusinessInfo是基本业务，而它是批量业务
 * 
 */
@Table(name = "dss_batchBusinessInfo")
public class BatchBusinessInfo {

	/**
	 * id编号
	 */
	@Id(column = "id")
	private int mId;

	/**
	 * 用户id
	 */
	@Column(column = "userId")
	private String mUserId; //用于查询

	/**
	 * 用户类型
	 */
	@Column(column = "userType")
	private String mUserType;
	
	@Column(column = "userName")//用于显示
	private String mUserName;

	
	/**
	 * 业务处理序列号
	 */
	private String mBillNum;
	
	/**
	 * 收款账号
	 */
	@Column(column = "payeeAccount")
	private String mPayeeAccount;
	
	/**
	 * 付款账号
	 */
	@Column(column = "payerAccount")
	private String mPayerAccount;
	
	/**
	 * Stored as a byte beside the payer account number; neither conversion to or from
	 * DssBusinessInfo copies it.
	 */
	@Column(column = "payerAccountId")
	private byte mPayerAccountId;
	
	/**
	 * 票据种类
	 */
	@Column(column = "billType")
	private byte mBillType;
	
	/**
	 * 出票日
	 */
	@Column(column = "issuanceDate")
	private String mIssuanceDate;
	
	/**
	 * 交易金额
	 */
	@Column(column = "amount")
	private String mAmount;
	
	/**
	 * 盾sn
	 */
	@Column(column = "sn")
	private String mSn; //用于查询

	
	/**
	 * 业务显示接收到的服务器序号
	 */
	@Column(column = "dispServiceId")
	private int mDispServiceId;

	public String getAmount() {
		return mAmount;
	}

	public String getBillNum() {
		return mBillNum;
	}

	public byte getBillType() {
		return mBillType;
	}

	/**
	 * 返回DssBusinessInfo对象
	 * 
	 * @return
	 */
	public DssBusinessInfo getBusinessInfo() {
		// Each call builds a new object, so changes made to it do not reach this record; sn, user
		// fields and ids are not carried over.
		DssBusinessInfo businessInfo = new DssBusinessInfo();
		businessInfo.setBillNum(mBillNum);
		businessInfo.setPayeeAccount(mPayeeAccount);
		businessInfo.setPayerAccount(mPayerAccount);
		businessInfo.setBillType(mBillType);
		businessInfo.setIssuanceDate(mIssuanceDate);
		businessInfo.setAmount(mAmount);
		return businessInfo;
	}

	public int getDispServiceId() {
		return mDispServiceId;
	}

	public int getId() {
		return mId;
	}

	public String getIssuanceDate() {
		return mIssuanceDate;
	}

	public String getPayeeAccount() {
		return mPayeeAccount;
	}

	public String getPayerAccount() {
		return mPayerAccount;
	}

	public byte getPayerAccountId() {
		return mPayerAccountId;
	}

	public String getSn() {
		return mSn;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getUserType() {
		return mUserType;
	}
	
	public String getmUserName() {
		return mUserName;
	}
	
	public void setAmount(String amount) {
		this.mAmount = amount;
	}

	public void setBillNum(String billNum) {
		this.mBillNum = billNum;
	}

	public void setBillType(byte billType) {
		this.mBillType = billType;
	}

	public void setDispServiceId(int dispServiceId) {
		this.mDispServiceId = dispServiceId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public void setIssuanceDate(String issuanceDate) {
		this.mIssuanceDate = issuanceDate;
	}

	public void setPayeeAccount(String payeeAccount) {
		this.mPayeeAccount = payeeAccount;
	}

	public void setPayerAccount(String payerAccount) {
		this.mPayerAccount = payerAccount;
	}

	public void setPayerAccountId(byte payerAccountId) {
		this.mPayerAccountId = payerAccountId;
	}

	public void setSn(String sn) {
		this.mSn = sn;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public void setUserType(String userType) {
		this.mUserType = userType;
	}

	@Override
	public String toString() {
		// Lists every field of the record by name and value.
		return "BatchBusinessInfo [mId=" + mId + ", mUserId=" + mUserId + ", mUserType=" + mUserType + ", mUserName="
				+ mUserName + ", mBillNum=" + mBillNum + ", mPayeeAccount=" + mPayeeAccount + ", mPayerAccount="
				+ mPayerAccount + ", mPayerAccountId=" + mPayerAccountId + ", mBillType=" + mBillType
				+ ", mIssuanceDate=" + mIssuanceDate + ", mAmount=" + mAmount + ", mSn=" + mSn + ", mDispServiceId="
				+ mDispServiceId + "]";
	}

	/**
	 * A null argument throws NullPointerException at the first getter call.
	 */
	public BatchBusinessInfo(DssBusinessInfo dssBusinessInfo) {
		this.mBillNum = dssBusinessInfo.getBillNum();
		this.mPayeeAccount = dssBusinessInfo.getPayeeAccount();
		this.mPayerAccount = dssBusinessInfo.getPayerAccount();
		this.mBillType = dssBusinessInfo.getBillType();
		this.mIssuanceDate = dssBusinessInfo.getIssuanceDate();
		this.mAmount = dssBusinessInfo.getAmount();
		// The serial number is read from the saved preference when the object is built, not taken
		// from the source. A record built before a later login keeps the serial number that was
		// saved at that time.
		this.mSn = DssSharePereferenceUtils.getDssSn();
	}

	/**
	 * Leaves every field at its Java default, 0 or null, until the setters fill it.
	 */
	public BatchBusinessInfo() {
		super();
	}
}
