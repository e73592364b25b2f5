/*
 * Result message shared by the add, delete and modify user operations. It picks its message type
 * from the operation code passed to the constructor and carries a UserInfo that is set after
 * construction.
 */
package com.melmetec.dss.message;

import com.melmetec.dss.config.DssConst;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

public class DssUserManagerResult extends WiMessage {

    public DssUserManagerResult(int operationType) {
        // An operation code that matches none of the cases below keeps this add-user result type,
        // 0x9014.
        super(DssWiMessageResult.MSG_TYPE_DSS_ADD_USER_RESULT);
        // For example, KEY_DELETE_USER switches the type to 0x9015 and KEY_MODIFY_USER to 0x9016;
        // the DssConst keys must stay compile-time constants to be valid case labels.
        switch (operationType) {
            case DssConst.KEY_ADD_USER:
                this.setWiType(DssWiMessageResult.MSG_TYPE_DSS_ADD_USER_RESULT);
                break;
            case DssConst.KEY_DELETE_USER:
                this.setWiType(DssWiMessageResult.MSG_TYPE_DSS_DELETE_USER_RESULT);
                break;
            case DssConst.KEY_MODIFY_USER:
                this.setWiType(DssWiMessageResult.MSG_TYPE_DSS_MODIFY_USER_RESULT);
                break;
        }
    }

    /**
     * 用户信息
     */
    private UserInfo mUserInfo;


    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public String toString() {
        // The getClass() entry names DssUserManagerResult, so the type value is what shows which
        // of the three operations this reply belongs to.
        return "DSSUserManagerResult [getType()=" + this.getWiType()
                + ", getRet()=" + this.getRet() + ", getCreatedTime()="
                + this.getCreatedTime() + ", getSeq()=" + this.getSeq()
                + ", toString()=" + super.toString() + ", getClass()="
                + DssUserManagerResult.class + ", hashCode()=" + this.hashCode() + "]";
    }

}
