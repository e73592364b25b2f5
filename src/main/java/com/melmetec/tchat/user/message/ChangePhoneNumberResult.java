/*
 * Adds no fields; its constructor only hands a fixed numeric code to WiMessage.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * @Description: 修改用户绑定手机号码返回数据
 */

public class ChangePhoneNumberResult extends WiMessage {

    public ChangePhoneNumberResult() {

        super(268435800);
    }
}
