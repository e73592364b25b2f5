/*
 * Overrides getServerErrorEnumList to return every TravelErrorCode constant followed by every
 * ServerPublicErrorCodeEnum constant, in a fresh list built on each call.
 */
package com.melmetec.tchat.travel.error;

import com.melmetec.tchat.error.ServerErrorCodeMgr;
import com.melmetec.tchat.error.ServerPublicErrorCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;

public class TravelErrorCodeManager extends ServerErrorCodeMgr {

	@Override
    public ArrayList<Enum> getServerErrorEnumList() {
	    
	    ArrayList<Enum> errorList = new ArrayList<Enum>();
        
        Enum[][] enumArray = { 
                TravelErrorCode.values(),
                ServerPublicErrorCodeEnum.values()
                };
            
        // Order follows enumArray, so travel codes come first; duplicates are kept.
        for (Enum[] enums : enumArray) {
            errorList.addAll(Arrays.asList(enums));
        }
        
        return errorList;
    }

}
