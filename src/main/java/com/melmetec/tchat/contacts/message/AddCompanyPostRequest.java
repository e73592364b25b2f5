/*
 * Request for adding a post to a company: cpyId plus an AddPostInfo holding a post name and
 * description. UAId and lgParam are taken from Base.getCurrentUserUaid() and
 * LoginParam.getLoginParam() at construction. cpyId and postInfo start null and must be set
 * through the setters. toString shows only postInfo.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class AddCompanyPostRequest extends WiMessage {
	
	/**
	 * Read once, after the WiMessage constructor runs; setUAId can override it later.
	 */
	private String UAId = Base.getCurrentUserUaid();
	private LoginParam lgParam = LoginParam.getLoginParam();
	private String cpyId;
	private AddPostInfo postInfo;
	public AddCompanyPostRequest() {
		super(2329);
	}
	public String getCpyId() {
		return cpyId;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public AddPostInfo getPostInfo() {
		return postInfo;
	}
	public String getUAId() {
		return UAId;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setPostInfo(AddPostInfo postInfo) {
		this.postInfo = postInfo;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	@Override
	public String toString() {
		return "AddCompanyPostRequest [, postInfo="
				+ postInfo + "]";
	}
	
	/**
	 * The constructor takes the name before the description; the no-arg form leaves both null
	 * until set.
	 */
	public static class AddPostInfo{
	    	private String postName;
	    	private String postDesc;
	    	
	    	public AddPostInfo(){
	    		
	    	}
	    	public AddPostInfo(String postName,String postDesc){
	    		this.postName = postName;
	    		this.postDesc = postDesc;
	    	}
			public String getPostDesc() {
				return postDesc;
			}
			public String getPostName() {
				return postName;
			}
			public void setPostDesc(String postDesc) {
				this.postDesc = postDesc;
			}
			public void setPostName(String postName) {
				this.postName = postName;
			}
			@Override
			public String toString() {
				return "PostInfo [postName=" + postName + ", postDesc="
						+ postDesc + "]";
			}
	    	
	    }
	
}
