/*
 * Holds an organization's profile as returned to the client: identity, registration and tax
 * details, bank details, contact channels and product labels. The constructor only passes a fixed
 * integer to WiMessage; every other field is set one by one through its setter, with no checks or
 * conversion. Every value, numeric-looking ones included, is held as text.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class GetOrganizationInfoResult extends WiMessage {
    /**
     * The fields are package-private, so code in this package can read or write them without the
     * accessors.
     */
    String bankAccNo;
    String bankName;
    String createPerson;
    String email;
    /**
     * Kept as a String, so a count such as "120" is not parsed here and callers must convert it
     * themselves.
     */
    String employeesCount;
    String industryType;
    String juridicalPerson;
    String location;
    String logo;
    String orgId;
    String orgName;
    /**
     * The only list field; it is null until setProductionLabel runs, and the setter keeps the
     * caller's list, so later changes to that list show through getProductionLabel.
     */
    List<String> productionLabel;
    String registeredAddress;
    /**
     * A String too, so any amount or unit text passes through unchanged.
     */
    String registeredCapital;
    /**
     * Plain text with no fixed set of values checked in this class.
     */
    String status;
    String taxCode;
    String telephone;
    /**
     * Stored as text, not as a date or timestamp; no format is enforced.
     */
    String timeEstablished;
    String uscc;
    String webSite;

    /**
     * Every field starts null after construction.
     */
    public GetOrganizationInfoResult() {
        super(268435991);
    }

    public String getBankAccNo() {
        return bankAccNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeesCount() {
        return employeesCount;
    }

    public String getIndustryType() {
        return industryType;
    }

    public String getJuridicalPerson() {
        return juridicalPerson;
    }

    public String getLocation() {
        return location;
    }

    public String getLogo() {
        return logo;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getProductionLabel() {
        return productionLabel;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public String getStatus() {
        return status;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTimeEstablished() {
        return timeEstablished;
    }

    public String getUscc() {
        return uscc;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setBankAccNo(String bankAccNo) {
        this.bankAccNo = bankAccNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeesCount(String employeesCount) {
        this.employeesCount = employeesCount;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public void setJuridicalPerson(String juridicalPerson) {
        this.juridicalPerson = juridicalPerson;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setProductionLabel(List<String> productionLabel) {
        this.productionLabel = productionLabel;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTimeEstablished(String timeEstablished) {
        this.timeEstablished = timeEstablished;
    }

    public void setUscc(String uscc) {
        this.uscc = uscc;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
}
