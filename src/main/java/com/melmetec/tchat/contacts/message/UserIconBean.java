package com.melmetec.tchat.contacts.message;

/**
 * 用户头像信息类
 * 
 */
public class UserIconBean {
	private String cpyId;
	private String uaId;
	private String name;
	private String path;

	public UserIconBean() {
	}

	/**
	 * @param cpyId
	 * @param uaId
	 */
	public UserIconBean(String cpyId, String uaId) {
		this.cpyId = cpyId;
		this.uaId = uaId;
	}

	/**
	 * @return cpyId
	 */
	public String getCpyId() {
		return cpyId;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @return uaId
	 */
	public String getUaId() {
		return uaId;
	}

	/**
	 * @param cpyId
	 *            要设置的 cpyId
	 */
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	/**
	 * @param name
	 *            要设置的 name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param path
	 *            要设置的 path
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @param uaId
	 *            要设置的 uaId
	 */
	public void setUaId(String uaId) {
		this.uaId = uaId;
	}

}
