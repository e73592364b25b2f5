package com.melmetec.tchat.user;

import com.melmetec.tchat.message.WiMessage;

/**
 * Description: 用户业务错误回调
 * <p>
 * Package: com.melmetec.tchat.user
 */
public interface IUserCallbackResult {

    /**
     * success tells whether response is a valid answer to request.
     */
    void onCallBack(boolean success,WiMessage request, WiMessage response);
}
