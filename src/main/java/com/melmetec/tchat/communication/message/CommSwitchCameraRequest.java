/*
 * A camera switch request that carries no fields, only the code 259 given to WiMessage.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 切换摄像头请求.
 *
 */

public class CommSwitchCameraRequest extends WiMessage {



    public CommSwitchCameraRequest() {
        super(259);
    }


    @Override
    public String toString() {
        return "SwitchCameraRequest []";
    }

}
