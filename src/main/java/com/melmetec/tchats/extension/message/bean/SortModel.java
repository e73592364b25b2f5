/*
 * Holds one contact for a sorted list: name, nickname, icon, sort letter, the SSStaffContact
 * record, group IDs, work details, a leave flag and reward amounts. PinyinComparator orders these
 * by sortLetters, then name. AmountComparator orders them by amount. Each collection field starts
 * empty per instance, getters return the live collection, and setters replace it with the
 * caller's.
 */
package com.melmetec.tchats.extension.message.bean;

import com.melmetec.tchat.contacts.message.SSStaffContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排序联系人对象
 *
 */
public class SortModel {
	/** 手机号码显示规则0手机号码，1直接显示为工作电话2公司邮箱、3电话编号、4公司编号 5.内线*/
    private int stateType;
	
	/** 显示的数据**/
	private String name;
	/** 显示的数据**/
	private String nickName;
	/** 显示的数据**/
	private int icon;
	/** 显示数据拼音的首字母**/
	private String sortLetters;
	/** 联系人信息*/
	private SSStaffContact baseInfo;
	/** 所属群组ID*/
	private List<String> groupIDS=new ArrayList<String>();
	/** 离职*/
	private boolean isBJR;
	/** 职务*/
	private String zhiW;
	/** 部门*/
	private String wBuMen;
	/** 单位邮箱*/
	private String wMail;
	/** 座机*/
	private String wPhone;

	/** 每个模版编号的打赏金额*/
	private Map<Long, Long> templetAmounts = new HashMap<Long, Long>();
	private List<Long> useCpyTempletId = new ArrayList<Long>();
	
	/**
	 * Sort key for AmountComparator, which puts -1 ahead of every other amount and the rest
	 * largest first; e.g. 5, -1, 9 sort as -1, 9, 5.
	 */
	private long amount;
	
	public long getAmount() {
		return amount;
	}

	public SSStaffContact getBaseInfo() {
		return baseInfo;
	}

	public List<String> getGroupIDS() {
		return groupIDS;
	}
	
	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}
	
	public String getNickName() {
		return nickName;
	}

	/**
	 * Reads the phone through baseInfo, so calling this before setBaseInfo throws
	 * NullPointerException.
	 */
	public String getPhone() {
		return baseInfo.getuPhone();
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public int getStateType() {
		return stateType;
	}

	public Map<Long, Long> getTempletAmounts() {
		return templetAmounts;
	}

	public List<Long> getUseCpyTempletId() {
		return useCpyTempletId;
	}

	public String getZhiW() {
		return zhiW;
	}
	
	public String getwBuMen() {
		return wBuMen;
	}
	
	public String getwMail() {
		return wMail;
	}

	public String getwPhone() {
		return wPhone;
	}
	
	public boolean isBJR() {
		return isBJR;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setBaseInfo(SSStaffContact baseInfo) {
		this.baseInfo = baseInfo;
	}

	public void setBJR(boolean isBJR) {
		this.isBJR = isBJR;
	}

	public void setGroupIDS(List<String> groupIDS) {
		this.groupIDS = groupIDS;
	}
	
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setStateType(int stateType) {
		this.stateType = stateType;
	}

	public void setTempletAmounts(Map<Long, Long> templetAmounts) {
		this.templetAmounts = templetAmounts;
	}

	public void setUseCpyTempletId(List<Long> useCpyTempletId) {
		this.useCpyTempletId = useCpyTempletId;
	}

	public void setZhiW(String zhiW) {
		this.zhiW = zhiW;
	}
	
	public void setwBuMen(String wBuMen) {
		this.wBuMen = wBuMen;
	}
	
	public void setwMail(String wMail) {
		this.wMail = wMail;
	}

	public void setwPhone(String wPhone) {
		this.wPhone = wPhone;
	}
}
