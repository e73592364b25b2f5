/*
 * Carries the chosen account as five String fields with getters and setters; nothing is checked or
 * formatted here, and unset fields read null.
 */
package com.melmetec.browser.bean;

/**
 * The payment account that the user picked and activated, for the page's payment.
 */
public class PayAccountResult {
    private String userAccount;
    private String userCredencial;
    private String userName;
    private String userPhone;
    /**
     * userAmount is text, not a number, so no rounding or unit conversion happens in this class;
     * any arithmetic on it needs the text parsed first, and a null or non-numeric value has to be
     * handled there.
     */
    private String userAmount;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserCredencial() {
        return userCredencial;
    }

    public void setUserCredencial(String userCredencial) {
        this.userCredencial = userCredencial;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(String userAmount) {
        this.userAmount = userAmount;
    }
}
