/*
 * Logout request for one UAId under a fixed command code, attaching the login parameters read at
 * construction; it has no accessors, and toString prints no field values.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class LogoutRequest extends WiMessage
{

    private LoginParam lgParam;
    private String UAId;

    public LogoutRequest(String UAId)
    {
        super(1090);
        this.UAId = UAId;
        this.lgParam = LoginParam.getLoginParam();
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("LogoutRequest [");
        sb.append("]");
        return sb.toString();
    }
}
