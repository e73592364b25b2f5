/*
 * Maps integer message-type codes to the Java Type used for incoming messages. The table is filled
 * once in the constructor and then read through getMsgClassType.
 */
package com.melmetec.tchat.user.config;

import android.util.SparseArray;

import com.melmetec.backup.message.LanRespond;
import com.melmetec.tchat.user.message.FileUploadResult;

import java.lang.reflect.Type;

public class ReceiveMsgConfig {
    private SparseArray<Type> reciveMsgInfor = new SparseArray<>();

    public ReceiveMsgConfig() {
        configRevertMsg();
    }

    private void configRevertMsg(){
        // file upload result
        reciveMsgInfor.put(268435589, FileUploadResult.class);
        // LAN backup respond
        reciveMsgInfor.put(268435792, LanRespond.class);
    }

    /**
     * SparseArray.get returns null for a code that was never registered, so callers must handle a
     * null Type.
     */
    public Type getMsgClassType(int type){
        return reciveMsgInfor.get(type);
    }
}
