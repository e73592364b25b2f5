/*
 * Carries the data to create a company: company name, manager name and phone, mCode, an optional
 * list of public accounts and an optional mCodeUserId. It goes in a WiMessage built with the fixed
 * number 26625. Two of the three constructors take login data from LoginParam.getLoginParam(); the
 * six-argument one leaves lgParam null until setLgParam is called. Every field also has a setter,
 * so values can change after construction.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

public class AddCompanyRequest extends WiMessage {
    private LoginParam lgParam;
    private String cpyName;
    private String mgrName;
    private String mgrPhone;
    private String mCode;
    private ArrayList<Account> pubAccount;
    private String mCodeUserId;

    /**
     * Leaves pubAccount and mCodeUserId null; they can be filled in later through their setters.
     */
    public AddCompanyRequest(String cpyName, String mgrName, String mgrPhone, String mCode) {
        super(26625);
        // The login data is read once, here; setLgParam can replace it later.
        lgParam = LoginParam.getLoginParam();
        this.cpyName = cpyName;
        this.mgrName = mgrName;
        this.mgrPhone = mgrPhone;
        this.mCode = mCode;
    }

    public String getCpyName() {
        return cpyName;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public String getMgrName() {
        return mgrName;
    }

    public String getMgrPhone() {
        return mgrPhone;
    }

    public ArrayList<Account> getPubAccount() {
        return pubAccount;
    }

    public String getmCode() {
        return mCode;
    }

    public String getmCodeUserId() {
        return mCodeUserId;
    }

    public void setCpyName(String cpyName) {
        this.cpyName = cpyName;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setMgrName(String mgrName) {
        this.mgrName = mgrName;
    }

    public void setMgrPhone(String mgrPhone) {
        this.mgrPhone = mgrPhone;
    }

    public void setPubAccount(ArrayList<Account> pubAccount) {
        this.pubAccount = pubAccount;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public void setmCodeUserId(String mCodeUserId) {
        this.mCodeUserId = mCodeUserId;
    }

    @Override
    public String toString() {
        // pubAccount is printed through ArrayList.toString, which calls Account.toString on each
        // element. lgParam is left out.
        return "AddCompanyRequest{" +
                "cpyName='" + cpyName + '\'' +
                ", mgrName='" + mgrName + '\'' +
                ", mgrPhone='" + mgrPhone + '\'' +
                ", mCode='" + mCode + '\'' +
                ", pubAccount=" + pubAccount +
                ", mCodeUserId='" + mCodeUserId + '\'' +
                '}';
    }

    /**
     * Same as the four-argument form plus the account list, which is kept as the same list object
     * the caller passed.
     */
    public AddCompanyRequest(String cpyName, String mgrName, String mgrPhone, String mCode, ArrayList<Account> pubAccount) {
        super(26625);
        lgParam = LoginParam.getLoginParam();
        this.cpyName = cpyName;
        this.mgrName = mgrName;
        this.mgrPhone = mgrPhone;
        this.mCode = mCode;
        this.pubAccount = pubAccount;
    }

    /**
     * Unlike the other two constructors, this one does not call LoginParam.getLoginParam(), so
     * lgParam stays null unless setLgParam is used.
     */
    public AddCompanyRequest(String cpyName, String mgrName, String mgrPhone, String mCode, ArrayList<Account> pubAccount, String mCodeUserId) {
        super(26625);
        this.cpyName = cpyName;
        this.mgrName = mgrName;
        this.mgrPhone = mgrPhone;
        this.mCode = mCode;
        this.pubAccount = pubAccount;
        this.mCodeUserId = mCodeUserId;
    }
}
