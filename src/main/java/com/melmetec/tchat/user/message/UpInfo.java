/*
 * Holds one app update description: version name, download URL with its authorization info, update
 * notes and update mode, read and written through plain getters and setters.
 */
package com.melmetec.tchat.user.message;

public class UpInfo {
	private String version;		/**app apk版本号名 **/
	private String url;			/**app下载地址 **/
	private String upDescribe;		/**app版本更新描述 **/
	private String urlAuth;		/**app下载认证授权信息 **/
	/**
	 * Starts at 1, so an update record filled without calling setUpMode reports mode 1 rather than
	 * 0.
	 */
	private int upMode=1;   /**app版本更新方式 **/

	public String getUpDescribe() {
		return upDescribe;
	}

	public int getUpMode() {
		return upMode;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlAuth() {
		return urlAuth;
	}

	public String getVersion() {
		return version;
	}
	public void setUpDescribe(String upDescribe) {
		this.upDescribe = upDescribe;
	}
	public void setUpMode(int upMode) {
		this.upMode = upMode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlAuth(String urlAuth) {
		this.urlAuth = urlAuth;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// The version appears under the label sVersion, not version.
		return "UpInfo [sVersion=" + version + ", url=" + url + ", urlAuth="
				+ urlAuth + ", upDescribe=" + upDescribe + ", upMode=" + upMode
				+ "]";
	}

}
