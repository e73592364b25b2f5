/*
 * Uploads a user's avatar as a list of entries, each pairing a size type with file details: URL,
 * its authorization info and file type. The request also carries the company id, a UA id and login
 * parameters captured at construction. IconType lists the size codes that IconListInfo.iconType
 * holds: 1 small, 2 big, 3 high quality.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

public class UploadUserIconRequest extends WiMessage {
	private String cpyId;
	/**
	 * Nothing here checks the entries: a null or empty list, or two entries with the same
	 * iconType, are kept as given, and the list is not copied.
	 */
	private ArrayList<IconListInfo> iconList;  /**头像信息: 1：小图 2：大图 3：高清**/
	private LoginParam lgParam;		/** 登录参数 **/
	private String UAId;
	
	public UploadUserIconRequest(String cpyId,ArrayList<IconListInfo> iconList,String uaId) {
		super(1281);
		this.UAId = uaId;
		// Login parameters are read once, during construction; setLgParam replaces them later.
		this.lgParam =  LoginParam.getLoginParam();
		this.cpyId = cpyId;
		this.iconList = iconList;
	}

	public String getCpyId() {
		return cpyId;
	}

	public ArrayList<IconListInfo> getIconList() {
		return iconList;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setIconList(ArrayList<IconListInfo> iconList) {
		this.iconList = iconList;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		// Only iconList is printed. Each entry prints through IconListInfo and IconInfo toString,
		// so the icon URLs and their authorization info end up in the text.
		return "UploadUserIconRequest [" +  ", iconList=" + iconList + "]";
	}

	/**头像类型**/
	public static class IconType{
		/** 小图 **/
		public static final int SMALL_TYPE=1;
		/** 大图 **/
		public static final int BIG_TYPE=2;
		/** 高清类型 **/
		public static final int HIGH_QUALIFY_TYPE=3;
	}
	
	/**头像列表信息**/
	public static class IconListInfo{
		/**
		 * Holds one of the IconType constants. An entry built without calling setIconType keeps 0,
		 * which matches none of them.
		 */
		private int iconType;
		private IconInfo iconInfo;
		public IconInfo getIconInfo() {
			return iconInfo;
		}
		
		public int getIconType() {
			return iconType;
		}
		
		public void setIconInfo(IconInfo iconInfo) {
			this.iconInfo = iconInfo;
		}
		
		public void setIconType(int iconType) {
			this.iconType = iconType;
		}
		
		@Override
		public String toString() {
			return "IconListInfo [iconType=" + iconType + ", iconInfo="
					+ iconInfo + "]";
		}
		
	}
	
	
	/**头像信息**/
	public static class IconInfo {
		private String url;
		private String urlAuth;
		private int fileType; /**文件类型**/
		
		public int getFileType() {
			return fileType;
		}
		public String getUrl() {
			return url;
		}
		public String getUrlAuth() {
			return urlAuth;
		}
		public void setFileType(int fileType) {
			this.fileType = fileType;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setUrlAuth(String urlAuth) {
			this.urlAuth = urlAuth;
		}
		@Override
		public String toString() {
			return "IconInfo [url=" + url + ", urlAuth=" + urlAuth
					+ ", fileType=" + fileType + "]";
		}
		
	}

}
