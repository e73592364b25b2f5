/*
 * Answers a page's query about whether a meeting is running. It reads JitsiMeetManager's
 * isAlreadyMeeting flag, puts it in a map under KEY_RESULT and serializes the map to JSON, giving
 * for example {"isAlreadyMeeting":true}.
 */
package com.melmetec.tchats.meeting.function;

import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.util.JsonTools;

import java.util.HashMap;

import org.jitsi.meet.sdk.JitsiMeetManager;

public class CheckAlreadyMeetingFunction implements BrowserXFunctionHandler{

    /**
     * The page reads the answer under this JSON key.
     */
    public static final String KEY_RESULT = "isAlreadyMeeting";


    @Override
    public String getFunctionName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handlerXFunction(String arg, CallbackFunction callback) {

        HashMap<String,Object> map = new HashMap<>();
        map.put(KEY_RESULT, JitsiMeetManager.getInstance().isAlreadyMeeting);
        // The argument is ignored, and every call answers with code "0".
        callback.onCallBack("0", JsonTools.bean2Json(map));
    }
}
