/*
 * Callback contract through which the PAY module hands each relevant reply WiMessage to a
 * registered listener.
 */
package com.melmetec.tchat.travel;

import com.melmetec.tchat.message.WiMessage;

public interface ICallbackResult {
    public void onCallBack(WiMessage msg);
}
