/*
 * Plain holder for login data: a session id, a list of LoginResultCompanyItem entries, a phone
 * number and a user id. The company list is stored by reference through setCpyList, so later
 * changes to that list show through getCpyList.
 */
package com.melmetec.tchat.user.message;

import java.util.ArrayList;

public class LoginResultData
{

    /**
     * session id
     */
    private String SessionId;

    /**
     * CompanyList
     */
    private ArrayList<LoginResultCompanyItem> cpyList;

    /**
     * phoneNumber
     */
    private String phoneNo;

    /**
     * user id
     */
    private String userId;

    public ArrayList<LoginResultCompanyItem> getCpyList()
    {
        return cpyList;
    }

    public String getPhoneNo()
    {
        return phoneNo;
    }

    public String getSessionId()
    {
        return SessionId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setCpyList(ArrayList<LoginResultCompanyItem> cpyList)
    {
        this.cpyList = cpyList;
    }

    public void setPhoneNo(String phoneNo)
    {
        this.phoneNo = phoneNo;
    }

    /**
     * The SessionId field starts with a capital, so the setter assigns it without a this prefix.
     */
    public void setSessionId(String sessionId)
    {
        SessionId = sessionId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
