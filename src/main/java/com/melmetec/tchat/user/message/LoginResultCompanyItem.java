package com.melmetec.tchat.user.message;

/**
 * Plain holder for one company entry: company id, information, name and a user name, all Strings
 * that stay null until set. It extends nothing and has no toString override, so printing it shows
 * only the default Object text.
 */
public class LoginResultCompanyItem
{

    /**
     * company id
     */
    private String cpyId;

    /**
     * company information
     */
    private String cpyInfo;

    /**
     * company name
     */
    private String cpyName;
    /**
     * user name
     */
    private String userName;

    public String getCpyId()
    {
        return cpyId;
    }

    public String getCpyInfo()
    {
        return cpyInfo;
    }

    public String getCpyName()
    {
        return cpyName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setCpyId(String cpyId)
    {
        this.cpyId = cpyId;
    }

    public void setCpyInfo(String cpyInfo)
    {
        this.cpyInfo = cpyInfo;
    }

    public void setCpyName(String cpyName)
    {
        this.cpyName = cpyName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

}
