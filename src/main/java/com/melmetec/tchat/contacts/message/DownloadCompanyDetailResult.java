/*
 * Holds an organization's detail reply under message code 0x10000962, the answer to the 0x962
 * request. It is a plain bean: each field starts at its Java default and is filled only through
 * the setters. Any field left unset stays null, or 0 for createTime. No getter validates, converts
 * or defaults a value. Counts, capital and dates such as employeesCount, registeredCapital and
 * timeEstablished are kept as strings.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DownloadCompanyDetailResult extends WiMessage{
	
	private String orgId;
	private String orgName;
	private String logo;
	private String type;
	private String telephone;
	private String email;
	private String webSite;
	private String status;
	private String industryType;
	private String juridicalPerson;
	private String registeredAddress;
	private String registeredCapital;
	private String location;
	/**
	 * The only numeric field. Its unit and epoch are not fixed by this class, and it reads 0 until
	 * setCreateTime is called.
	 */
	private long createTime;
	private String createPerson;
	/**
	 * Package-private, unlike the other fields, so code in this package can reach the list
	 * directly and bypass the accessors.
	 */
	ArrayList<String> productionLabel;
	private String bankAccNo;
	private String bankName;
	private String taxCode;
	private String employeesCount;
	private String timeEstablished;
	private String customerNo;
	private String uscc;
	
	/**
	 * A new instance has every field empty until the setters run.
	 */
	public DownloadCompanyDetailResult() {
		super(0x10000962);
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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public String getJuridicalPerson() {
		return juridicalPerson;
	}

	public void setJuridicalPerson(String juridicalPerson) {
		this.juridicalPerson = juridicalPerson;
	}

	public String getRegisteredAddress() {
		return registeredAddress;
	}

	public void setRegisteredAddress(String registeredAddress) {
		this.registeredAddress = registeredAddress;
	}

	public String getRegisteredCapital() {
		return registeredCapital;
	}

	public void setRegisteredCapital(String registeredCapital) {
		this.registeredCapital = registeredCapital;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getCreatePerson() {
		return createPerson;
	}

	public void setCreatePerson(String createPerson) {
		this.createPerson = createPerson;
	}

	/**
	 * Returns the stored list itself, not a copy, and null if none was set. Unlike getOrgList in
	 * DownloadCompanyListResult, it creates no empty list.
	 */
	public ArrayList<String> getProductionLabel() {
		return productionLabel;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to it show through
	 * this result.
	 */
	public void setProductionLabel(ArrayList<String> productionLabel) {
		this.productionLabel = productionLabel;
	}

	public String getBankAccNo() {
		return bankAccNo;
	}

	public void setBankAccNo(String bankAccNo) {
		this.bankAccNo = bankAccNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public String getEmployeesCount() {
		return employeesCount;
	}

	public void setEmployeesCount(String employeesCount) {
		this.employeesCount = employeesCount;
	}

	public String getTimeEstablished() {
		return timeEstablished;
	}

	public void setTimeEstablished(String timeEstablished) {
		this.timeEstablished = timeEstablished;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getUscc() {
		return uscc;
	}

	public void setUscc(String uscc) {
		this.uscc = uscc;
	}

	/**
	 * Prints none of the fields, so logging this result shows no organization data.
	 */
	@Override
	public String toString() {
		return "";
	}


}
