/*
 * Plain data holder for a discussion group announcement notice. actionType says whether the
 * announcement is posted, changed or removed, msgFromType names the table the message was stored
 * in, and result carries the outcome code; the remaining fields identify the group, its company,
 * the operator and the text. Nothing is validated: setters store values as given, and every int
 * starts at 0, which for actionType and msgFromType matches the first listed value.
 */
package com.melmetec.tchat.contacts.message;

/**
 * @Description: 讨论组公告通知:
 */

public class DisGroupAnnoInfo {
	private String gId;        //群ID
	private int actionType; //操作类型:0:发公告（只有群主可以发公告）  1:修改  2:删除
	private long createTime;  //消息生成时间
	private String companyId;   //公司id
	/**
	 * setContent does not check that length; a longer string is stored unchanged.
	 */
	private String content; 	 //公告内容长度小于200
	private int msgFromType; //消息入库表 0:消息漫游入库表 1:消息临时表 2:组织的通知表
	private int result; 	 //结果码
	private String gName; 	 //讨论组名称
	private String notifyDesc; //组公告
	private String optName;      //操作用户的名称
	private String optUAID;   //操作用户id
	
	public String getgId() {
		return gId;
	}
	public int getActionType() {
		return actionType;
	}
	
	public long getCreateTime() {
		return createTime;
	}
	public String getCompanyId() {
		return companyId;
	}
	public String getContent() {
		return content;
	}
	public int getMsgFromType() {
		return msgFromType;
	}
	public int getResult() {
		return result;
	}
	public String getgName() {
		return gName;
	}
	public String getNotifyDesc() {
		return notifyDesc;
	}
	public String getOptName() {
		return optName;
	}
	public String getOptUAID() {
		return optUAID;
	}
	public void setgId(String gId) {
		this.gId = gId;
	}
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setMsgFromType(int msgFromType) {
		this.msgFromType = msgFromType;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setgName(String gName) {
		this.gName = gName;
	}
	public void setNotifyDesc(String notifyDesc) {
		this.notifyDesc = notifyDesc;
	}
	public void setOptName(String optName) {
		this.optName = optName;
	}
	public void setOptUAID(String optUAID) {
		this.optUAID = optUAID;
	}
	
	/**
	 * Prints the announcement content in full, and omits companyId and optUAID.
	 */
	@Override
	public String toString() {
		return "DisGroupAnnoInfo [gId=" + gId + ", actionType=" + actionType
				+ ", createTime=" + createTime + ", content=" + content + ", msgFromType="
				+ msgFromType + ", result=" + result + ", gName=" + gName
				+ ", notifyDesc=" + notifyDesc + ", , optName=" + optName + "]";
	}

}
