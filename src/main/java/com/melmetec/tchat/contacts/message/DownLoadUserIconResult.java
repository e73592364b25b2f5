package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * Reply to the 0x502 icon request. Its message code is the request code with bit 0x10000000 set,
 * and the same holds for every result in this package.
 */
public class DownLoadUserIconResult extends WiMessage{
	
	public DownLoadUserIconResult() {
		super(0x10000502);
	}

	/**
	 * Stays null until it is set, so callers must check for null before iterating.
	 */
	private ArrayList<IconListInfo> iconList;
	
	/**
	 * @return the iconList
	 */
	public ArrayList<IconListInfo> getIconList() {
		return iconList;
	}

	/**
	 * @param iconList the iconList to set
	 */
	public void setIconList(ArrayList<IconListInfo> iconList) {
		this.iconList = iconList;
	}


	/**
	 * One entry per icon size. iconType holds one of the IconType constants.
	 */
	public static class IconListInfo{
		private int iconType;
		private IconInfo iconInfo;
		/**
		 * @return the iconType
		 */
		public int getIconType() {
			return iconType;
		}
		/**
		 * @return the iconInfo
		 */
		public IconInfo getIconInfo() {
			return iconInfo;
		}
		/**
		 * @param iconType the iconType to set
		 */
		public void setIconType(int iconType) {
			this.iconType = iconType;
		}
		/**
		 * @param iconInfo the iconInfo to set
		 */
		public void setIconInfo(IconInfo iconInfo) {
			this.iconInfo = iconInfo;
		}
		@Override
		public String toString() {
			return "IconListInfo [iconType=" + iconType + ", iconInfo=" + iconInfo + "]";
		}
	}
	
	/**
	 * Values for IconListInfo.iconType.
	 */
	public static class IconType{
		
		public static final int SMALL_TYPE = 1; //小头像
		public static final int BIG_TYPE = 2; //大头像
		public static final int HIGH_QUALIFY_TYPE = 3; //高清头像
		
	}
	
	/**
	 * Location of one icon file. urlAuth travels alongside url.
	 */
	public static class IconInfo{
		private String urlAuth;
		private String url;
		private int fileType;
		/**
		 * @return the urlAuth
		 */
		public String getUrlAuth() {
			return urlAuth;
		}
		/**
		 * @return the url
		 */
		public String getUrl() {
			return url;
		}
		/**
		 * @return the fileType
		 */
		public int getFileType() {
			return fileType;
		}
		/**
		 * @param urlAuth the urlAuth to set
		 */
		public void setUrlAuth(String urlAuth) {
			this.urlAuth = urlAuth;
		}
		/**
		 * @param url the url to set
		 */
		public void setUrl(String url) {
			this.url = url;
		}
		/**
		 * @param fileType the fileType to set
		 */
		public void setFileType(int fileType) {
			this.fileType = fileType;
		}
		/**
		 * Returns an empty string, so an IconListInfo prints its icon as blank in logs.
		 */
		@Override
		public String toString() {
			return "";
		}
		
	}

	@Override
	public String toString() {
		return "DownLoadUserIconResult [iconList=" + iconList + "]";
	}

}
