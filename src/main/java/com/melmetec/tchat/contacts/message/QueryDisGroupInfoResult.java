/*
 * Result counterpart to the discussion-group info request; its type code 0x1000160e is that
 * request's 0x160e plus 0x10000000. Most fields have two accessor pairs, a long name such as
 * getGroupId and a short one such as getgId, and both pairs read and write the same field, so a
 * value set through one name is seen through the other. gLevel and createUserName have only one
 * pair each.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 查询讨论组资料 返回 消息
 * 
 * @ClassName: QueryDisGroupInfoResult
 * 
 */
public class QueryDisGroupInfoResult extends WiMessage {

	/* 讨论组Id */
	private String groupId;

	/* 等级 */
	private int gLevel;

	/*
	 * 讨论组类型（1:固定讨论组 2:临时讨论组） （三方讨论组讨论组类型为0x1000000，四方讨论组为 0x1000001）
	 */
	private int groupType;

	/* 创建用户Id */
	private String createUserId;

	/* 讨论组名称 */
	private String groupName;

	/* 创建日期 */
	private int createDate;

	/* 联会序列Id */
	private String mstpGroupId;

	/* 初始用户数1-50 */
	private int userNum;

	/* 用户组消息类型,兼容老的会议 0多方留言类型，1表示多方群组类型，机构内的讨论组默认采用群组类型，客户端进行兼容处理 */
	private int messageType;

	/* 创建机构Id */
	private String createCompanyId;

	/**
	 * Leaves every field at its Java default (null or 0), so the values must be filled afterwards
	 * through the setters.
	 */
	public QueryDisGroupInfoResult() {
		super(0x1000160e); // 将收到的系统消息的类型转成消息类
	}

	public String getCreateCompanyId() {
		return createCompanyId;
	}

	public int getCreateDate() {
		return createDate;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	/**
	 * createUserName is declared further down, next to its setter; Java lets a method use a field
	 * that is declared later in the class.
	 */
	public String getCreateUserName() {
		return createUserName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupType() {
		return groupType;
	}

	public int getMessageType() {
		return messageType;
	}

	/**
	 * getMstpGId and getMstpGroupId both return mstpGroupId, and setMstpGId and setMstpGroupId
	 * both write it.
	 */
	public String getMstpGId() {
		return mstpGroupId;
	}

	public String getMstpGroupId() {
		return mstpGroupId;
	}

	public int getUserNum() {
		return userNum;
	}

	/**
	 * The g-prefixed accessors from here on map to the long-named fields: gCrtCpyId to
	 * createCompanyId, gCrtDate to createDate, gCrtUAId to createUserId, gMsgType to messageType,
	 * gUserNum to userNum, gName to groupName, gType to groupType.
	 */
	public String getgCrtCpyId() {
		return createCompanyId;
	}

	public int getgCrtDate() {
		return createDate;
	}

	public String getgCrtUAId() {
		return createUserId;
	}

	public String getgId() {
		return groupId;
	}

	public int getgLevel() {
		return gLevel;
	}

	public int getgMsgType() {
		return messageType;
	}

	public String getgName() {
		return groupName;
	}

	public int getgType() {
		return groupType;
	}

	public int getgUserNum() {
		return userNum;
	}

	public void setCreateCompanyId(String createCompanyId) {
		this.createCompanyId = createCompanyId;
	}

	public void setCreateDate(int createDate) {
		this.createDate = createDate;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	/* 创建用户名称 */
	private String createUserName;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setMstpGId(String mstpGroupId) {
		this.mstpGroupId = mstpGroupId;
	}

	public void setMstpGroupId(String mstpGroupId) {
		this.mstpGroupId = mstpGroupId;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}

	public void setgCrtCpyId(String createCompanyId) {
		this.createCompanyId = createCompanyId;
	}

	public void setgCrtDate(int createDate) {
		this.createDate = createDate;
	}

	public void setgCrtUAId(String createUserId) {
		this.createUserId = createUserId;
	}

	public void setgId(String groupId) {
		this.groupId = groupId;
	}

	public void setgLevel(int gLevel) {
		this.gLevel = gLevel;
	}

	public void setgMsgType(int messageType) {
		this.messageType = messageType;
	}

	public void setgName(String groupName) {
		this.groupName = groupName;
	}

	public void setgType(int groupType) {
		this.groupType = groupType;
	}

	public void setgUserNum(int userNum) {
		this.userNum = userNum;
	}

	@Override
	public String toString() {
		// Fixed text; no field values are printed.
		return "QueryDisGroupInfoResult []";
	}

}
