/*
 * Supplies the server error enums for QR-code requests in a new list built on each call, with the
 * QR-specific codes first and the shared public server codes after them.
 */
package com.melmetec.tchat.qrcode.error;

import com.melmetec.tchat.error.ServerErrorCodeMgr;
import com.melmetec.tchat.error.ServerPublicErrorCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;

public class QrErrorCodeManager extends ServerErrorCodeMgr{

    @Override
    public ArrayList<Enum> getServerErrorEnumList(){
        ArrayList<Enum> rets=new ArrayList<Enum>();
        Enum[] enums[] = {
                QrCodeErrorCodeEnum.values(),
                ServerPublicErrorCodeEnum.values()
        };
        for(int i=0;i<enums.length;i++){
            rets.addAll(Arrays.asList(enums[i]));
        }
        return rets;
    }
    
}
