/*
 * Immutable holder for a single integer login response value, set once at construction.
 */
package com.melmetec.tchat.bean;

public class LoginMelmetecBean {
    private int responseData;

    public LoginMelmetecBean(int responseData) {
        this.responseData = responseData;
    }

    public int getResponseData() {
        return responseData;
    }
}
