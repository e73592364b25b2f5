/*
 * Response message for the lock-device request with no payload fields; it only fixes the command
 * code, and toString returns an empty string.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class LockDeviceResponse  extends  WiMessage  {
    public LockDeviceResponse() {
        super(268443403);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("");
        return sb.toString();
    }
}
