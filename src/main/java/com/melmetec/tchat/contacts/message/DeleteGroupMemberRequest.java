/*
 * Holds a request to remove one member, delUAId, from group gId. The caller supplies the group and
 * the member; the constructor adds the current user's UAId and the login parameters as they are at
 * creation time, and passes code 1795 to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * @functions: 删除部门群成员
 */
public class DeleteGroupMemberRequest extends WiMessage {

    private String gId; //群ID
    private String delUAId;

    private String UAId;
    private LoginParam lgParam; //登陆参数

    public DeleteGroupMemberRequest(String gId, String delUAId) {
        super(1795);
        this.gId = gId;
        this.delUAId = delUAId;

        UAId = Base.getCurrentUserUaid();
        lgParam = LoginParam.getLoginParam();
    }

    public String getDelUAId() {
        return delUAId;
    }

    public LoginParam getLgParam() {
        return lgParam;
    }

    public String getUAId() {
        return UAId;
    }

    public String getgId() {
        return gId;
    }

    public void setDelUAId(String delUAId) {
        this.delUAId = delUAId;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setUAId(String uAId) {
        UAId = uAId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    @Override
    public String toString() {
        // Only gId is printed; delUAId, UAId and lgParam are left out of the text.
        return "DeleteGroupMemberRequest [, gId=" + gId + "]";
    }


}
