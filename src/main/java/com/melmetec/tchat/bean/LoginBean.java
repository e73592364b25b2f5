package com.melmetec.tchat.bean;

/**
 * Login state sent to the web page of the left drawer when the user is not logged in. It carries
 * its value under the same name as LoginMelmetecBean ("responseData"), so the page reads both
 * states alike.
 */
public class LoginBean {
    /**
     * Keep this name in step with LoginMelmetecBean's field, which the class comment relies on.
     */
    private int responseData;

    public void setValue(int value) {
        this.responseData = value;
    }
}
